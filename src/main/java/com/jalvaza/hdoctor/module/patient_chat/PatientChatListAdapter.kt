/*
 * Binds a doctor-side chat list, choosing one of nine layouts from each MsgContentDetails row's
 * itemType. Those layouts are registered at construction, and convert hands every bound row to
 * onNext. onNext makes three passes over the same holder. First it decides whether to show a
 * timestamp by comparing the row's send_datetime with the previous row in data. Then it sets the
 * right-hand avatar (types 0-2) or the left-hand avatar (types 3-5). Last, it fills the content by
 * message_type, building card text through the shared SpannableUtil builder. Each click and
 * long-click listener is built with the same observer, so user actions leave the adapter through
 * that object.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.PatientMessageBean
import com.jalvaza.hdoctor.bean.chat.ChatPrescriptionBean
import com.jalvaza.hdoctor.bean.chat.ChatPrescriptionItemBean
import com.jalvaza.hdoctor.bean.patientlist.MsgContent.MsgContentDetails
import com.jalvaza.hdoctor.glide.LoadImgUtil

import java.io.IOException
import java.text.SimpleDateFormat

import lib.quasar.chat.ChatModel
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.db.table.User
import lib.quasar.util.DateUtil
import lib.quasar.util.SpannableUtil
import lib.quasar.widget.bubble.BubbleLinearLayout
import lib.quasar.widget.emoji.EmojiUtil
import lib.quasar.widget.radius.RadiusTextView
import lib.quasar.db.manager.SharedPerferenceManager

/**
 * The three constructor values are exposed as internal properties and passed together into the
 * observer. Up-fetch and load-more come from the quick-adapter library modules mixed in here, not
 * from code in this class.
 */
class PatientChatListAdapter(internal val presenter: PatientChatPresenter,
                             internal val chatView: PatientChatView,
                             internal val layoutManager: LinearLayoutManager)
    : BaseMultiItemQuickAdapter<MsgContentDetails, BaseViewHolder>(), UpFetchModule, LoadMoreModule {

    /**
     * One observer per adapter, handed to every listener that onNext creates. It is built during
     * construction, so it exists before the first row binds.
     */
    internal val observer = InitListObserver(presenter, layoutManager, chatView)

    init {
        // Layouts must be registered before any row is bound, so the registration runs from init.
        addItemsType()
    }

    /**
     * The library calls convert for each row it binds. holder.adapterPosition is passed on so
     * onNext can look up the previous row in data. For example, binding position 4 compares
     * data[4] with data[3].
     */
    override fun convert(holder: BaseViewHolder, model: MsgContentDetails) {
        onNext(holder, model, holder.adapterPosition)
    }

    /**
     * Maps each integer itemType to a layout: 0-2 are right-hand bubbles (text, image,
     * inspection), 3-5 are the left-hand equivalents, and 6-8 are special rows. onNext tests these
     * same numbers through holder.itemViewType, so renumbering here means changing those checks
     * too.
     */
    fun addItemsType() {
        // 右侧用户头像的聊天信息
        addItemType(0, R.layout.activity_patient_chat_child_type_text_right)
        addItemType(1, R.layout.activity_patient_chat_child_type_image_right)
        // Type 2 is the right-hand card that the advise, inspection, diagnose and prescription
        // branches fill with the doctor's own wording.
        addItemType(2, R.layout.activity_patient_chat_child_type_inspection_right)

        // 左侧用户头像的聊天信息
        addItemType(3, R.layout.activity_patient_chat_child_type_text_left)
        addItemType(4, R.layout.activity_patient_chat_child_type_image_left)
        // Type 5 is the left-hand card; the same content branches fill it with patient-facing
        // wording and different click listeners.
        addItemType(5, R.layout.activity_patient_chat_child_type_inspection_left)

        // 特殊的聊天信息样式
        addItemType(6, R.layout.activity_patient_chat_child_type_begin)
        // Types 6, 7 and 8 fall outside the avatar when in onNext, so these rows bind no avatar
        // and no avatar listener.
        addItemType(7, R.layout.activity_patient_chat_child_type_warning)
        addItemType(8, R.layout.activity_patient_chat_child_type_date)
    }

    /** 绑定单条聊天消息的视图 */
    fun onNext(holder: BaseViewHolder, model: MsgContentDetails, position: Int) {
        // 设置聊天时间
        try {
            // A missing or unparseable send_datetime hides the date view, directly on the first
            // row and through the catch on later rows.
            val cellChatDate = holder.getView<RadiusTextView>(R.id.patient_chat_child_date)
            // The first row has no predecessor, so its date is shown whenever send_datetime is
            // non-empty.
            if (position == 0) {
                if (cellChatDate != null && !TextUtils.isEmpty(model.send_datetime)) {
                    cellChatDate.text = DateUtil.getChatTime(model.send_datetime)
                    cellChatDate.visibility = View.VISIBLE
                } else {
                    cellChatDate.visibility = View.GONE
                }
            } else { // 5分钟显示一次时间
                // Later rows compare against the row just above in data. Both values are parsed
                // with simpleDateFormat, so a null or unparseable datetime on either row throws
                // and lands in the catch below.
                val lastModel: MsgContentDetails = data[position - 1]
                val d1 = simpleDateFormat.parse(model.send_datetime)
                val d2 = simpleDateFormat.parse(lastModel.send_datetime)
                val diff = d1.time - d2.time//这样得到的差值是毫秒级别
                // Integer division truncates. Example: 10:03:00 after 09:59:30 differs by 210000
                // ms, which gives 3 minutes, so the date is hidden. 10:05:00 after 09:59:30
                // differs by 330000 ms, which gives 5 minutes, so the date is shown.
                val minutes = diff / (1000 * 60)

                // Only forward gaps of five minutes or more can show the date. A negative gap,
                // where a row is older than the one above it, also counts as under five and hides
                // it.
                if (minutes < 5) {
                    cellChatDate.visibility = View.GONE
                } else if (cellChatDate != null && !TextUtils.isEmpty(model.send_datetime)) {
                    cellChatDate.text = DateUtil.getChatTime(model.send_datetime)
                    cellChatDate.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            // getViewOrNull returns null instead of throwing, so a layout without a date view
            // passes through this handler quietly.
            holder.getViewOrNull<View>(R.id.patient_chat_child_date)?.visibility = View.GONE
        }

        // 设置用户头像
        when (model.itemType) {
            // Right-hand rows: tapping the avatar goes to the doctor detail listener. send_sex 0
            // selects the male placeholder and any other value the female one. The image URL is
            // the stored file URL prefix joined with send_icon.
            0,
            1,
            2 -> {
                holder.getView<ImageView>(R.id.doctor_chat_head_right).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.doctor_chat_head_right).setOnClickListener(DoctorDetailClickListener(observer))
                if (model.send_sex == 0) {
                    LoadImgUtil.loadUserIcon(holder.itemView.findViewById(R.id.doctor_chat_head_right), SharedPerferenceManager.getInstance().fileUrl + model.send_icon,
                            R.drawable.ic_comm_doctor_man)
                } else {
                    LoadImgUtil.loadUserIcon(holder.itemView.findViewById(R.id.doctor_chat_head_right), SharedPerferenceManager.getInstance().fileUrl + model.send_icon,
                            R.drawable.ic_comm_doctor_woman)
                }
            }
            3,
            4,
            5 -> {
                // Each bind sets a new listener carrying this row's model, so a recycled view
                // opens the current row's patient, not an earlier one.
                holder.getView<ImageView>(R.id.doctor_chat_head_left).setOnClickListener(PatientInfoClickListener(observer, model))
                // The left avatar is shown here; the recall logic further down hides it for a
                // recalled message.
                holder.getView<ImageView>(R.id.doctor_chat_head_left).visibility = View.VISIBLE
                if (holder.getView<ImageView>(R.id.doctor_chat_head_left).visibility == View.VISIBLE) {
                    // Left rows choose the placeholder by receive_sex: 0 gives the woman drawable
                    // and any other value the man drawable. The URL is still built from send_icon.
                    if (model.receive_sex == 0) {
                        LoadImgUtil.loadUserIcon(holder.itemView.findViewById(R.id.doctor_chat_head_left), SharedPerferenceManager.getInstance().fileUrl + model.send_icon,
                                R.drawable.ic_comm_patient_woman)
                    } else {
                        LoadImgUtil.loadUserIcon(holder.itemView.findViewById(R.id.doctor_chat_head_left), SharedPerferenceManager.getInstance().fileUrl + model.send_icon,
                                R.drawable.ic_comm_patient_man)
                    }
                }
            }
        }

        // 设置聊天内容
        when (model.message_type) {
            "message" -> { // 文字聊天信息
                // Emoji codes in the text become image spans. If that throws IOException, message
                // is null and the bubble is later given null text.
                val message: SpannableStringBuilder? = try {
                    EmojiUtil.handlerEmojiText(model.message, BaseApp.getContext()) // 将表情转换成图片显示
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }
                // The branch follows holder.itemViewType rather than model.itemType. The two agree
                // because the multi-item adapter picks the layout from the model's type.
                if (holder.itemViewType == 0 ||
                        holder.itemViewType == 1 ||
                        holder.itemViewType == 2) {
                    // run provides a label, so return@run can skip the normal-display steps for a
                    // recalled message. The long-click setup after the if still runs in both
                    // cases.
                    run {
                        // 判断是否有撤回消息,如果有就改变消息的显示并对部分控件的可见性控制
                        if (model.status == 2) {
                            // Status 2 marks a recalled message. The current doctor is read from
                            // the local database each time such a row binds.
                            val userModel: User = DBManager.getInstance().syncGetUserModel()
                            val currendId: Long? = userModel.doctorid
                            val sendid: Long = model.sendid
                            // A right-hand row shows as recalled only when its sender is the
                            // logged-in doctor. A null doctor id or any other sender falls through
                            // to the normal display.
                            if (currendId != null && currendId == sendid) {//判断是否是本人的消息
                                // 如果是本人并且是撤回消息
                                Log.d("testRecallTAG", "onNext: 医生撤回消息")
                                holder.getView<View>(R.id.recall_chat_message).visibility = View.VISIBLE
                                holder.setText(R.id.recall_chat_message, "您撤回了一条消息")
                                holder.getView<View>(R.id.patient_chat_child_message).visibility = View.GONE
                                holder.getView<View>(R.id.doctor_chat_head_right).visibility = View.GONE
                                return@run
                            }
                        }
                        Log.d("testRecallTAG", "onNext: 正常显示医生消息")
                        // The normal path resets all three views because a recycled holder may
                        // still carry the recalled state set above.
                        holder.getView<View>(R.id.recall_chat_message).visibility = View.GONE
                        holder.getView<View>(R.id.patient_chat_child_message).visibility = View.VISIBLE
                        holder.getView<View>(R.id.doctor_chat_head_right).visibility = View.VISIBLE
                        holder.setText(R.id.patient_chat_child_message, message)
                    }
                } else if (holder.itemViewType == 3 ||
                        holder.itemViewType == 4 ||
                        holder.itemViewType == 5) {
                    run {
                        // 判断是否有撤回消息,如果有就改变消息的显示并对部分控件的可见性控制
                        if (model.status == 2) {
                            val userModel: User = DBManager.getInstance().syncGetUserModel()
                            val currendId: Long? = userModel.doctorid
                            val sendid: Long = model.sendid

                            // Left rows invert the check: the recall notice shows when the sender
                            // is not the logged-in doctor, including when no doctor id is stored.
                            if (currendId == null || currendId != sendid) {//判断是否是本人的消息
                                // 如果不是本人并且是撤回消息
                                Log.d("testRecallTAG", "onNext: 患者撤回消息")
                                holder.getView<View>(R.id.recall_chat_message).visibility = View.VISIBLE
                                // The notice is the sender's name followed by the fixed recall
                                // text.
                                holder.setText(R.id.recall_chat_message, model.send_name + "   撤回了一条消息")
                                holder.getView<View>(R.id.patient_chat_child_message).visibility = View.GONE
                                holder.getView<View>(R.id.doctor_chat_head_left).visibility = View.GONE
                                return@run
                            }
                        }
                        Log.d("testRecallTAG", "onNext: 正常显示患者消息")
                        holder.getView<View>(R.id.recall_chat_message).visibility = View.GONE
                        holder.getView<View>(R.id.patient_chat_child_message).visibility = View.VISIBLE
                        holder.getView<View>(R.id.doctor_chat_head_left).visibility = View.VISIBLE
                        holder.setText(R.id.patient_chat_child_message, message)
                    }
                }
                // 设置聊天内容的长点击事件
                holder.getView<View>(R.id.patient_chat_child_message).setOnLongClickListener(TextMsgLongClickListener(observer, model, holder, position))
            }
            "advise" -> { // 医生建议回复的内容
                holder.setText(R.id.patient_chat_child_name, "建议结果")
                // The parsed PatientMessageBean supplies record_content and inspection_date for
                // both sides of the advise card.
                val msg = Gson().fromJson(model.json_message_content, PatientMessageBean::class.java)
                if (holder.itemViewType == 2) {
                    // SpannableUtil acts as one shared builder. Text is appended across these
                    // calls and collected by build below, so the order of append and newline calls
                    // is the order of lines on the card.
                    SpannableUtil.append("您诊疗了", BaseApp.getColors(R.color.color_black))
                    SpannableUtil.append(model.receive_name, BaseApp.getColors(R.color.color_black))
                    SpannableUtil.append("的化验单，并回复：", BaseApp.getColors(R.color.color_black))

                    SpannableUtil.newline()
                    SpannableUtil.append("\"" + msg.record_content + "\"", BaseApp.getColors(R.color.color_black))
                    holder.getView<BubbleLinearLayout>(R.id.patient_chat_child_bubble).setOnClickListener(InspectionPatientClickListener(observer, model))

                    SpannableUtil.newline()
                    // The date line keeps the first ten characters, the yyyy-MM-dd part of a
                    // yyyy-MM-dd HH:mm:ss value. A shorter or null value makes substring throw,
                    // and the catch then appends the whole value instead.
                    try {
                        SpannableUtil.append("时间：" + msg.inspection_date.substring(0, 10), BaseApp.getColors(R.color.color_black))
                    } catch (e: Exception) {
                        SpannableUtil.append("时间：" + msg.inspection_date, BaseApp.getColors(R.color.color_black))
                    }

                } else if (holder.itemViewType == 5) {
                    // The patient side starts from the row's own message text, and its bubble
                    // opens the list listener rather than the single-inspection one.
                    SpannableUtil.append(model.message, BaseApp.getColors(R.color.color_black))
                    SpannableUtil.newline()
                    SpannableUtil.append("并回复：", BaseApp.getColors(R.color.color_black))
                    SpannableUtil.append("\"" + msg.record_content + "\"", BaseApp.getColors(R.color.color_black))
                    holder.getView<BubbleLinearLayout>(R.id.patient_chat_child_bubble).setOnClickListener(InspectionPatientListClickListener(observer, model))

                    SpannableUtil.newline()
                    SpannableUtil.append("时间：" + msg.inspection_date.substring(0, 10), BaseApp.getColors(R.color.color_black))
                }
                // Runs after either branch and sets the card from whatever the builder collected.
                holder.setText(R.id.patient_chat_child_inspection, SpannableUtil.build())
                // 长点击事件
                holder.getView<BubbleLinearLayout>(R.id.patient_chat_child_bubble).setOnLongClickListener(ShowDeleteLongClickListener(observer, model, position))
            }
            "picture" -> {  // 发送医学照片
                // Typed as RecyclerView.ViewHolder so the setImageRadius extension on that type
                // can be called. For pictures, json_message_content holds the image URL.
                val imageHolder: RecyclerView.ViewHolder = holder
                val url = model.json_message_content // 单独设置这个图片消息的处理方法
                imageHolder.setImageRadius(holder, R.id.patient_chat_child_image, url)
                // Both image listeners capture this row. The long click also receives holder and
                // position so it can act on this exact row.
                holder.getView<View>(R.id.patient_chat_child_image).setOnClickListener(ImageClickListener(observer, model))
                holder.getView<View>(R.id.patient_chat_child_image).setOnLongClickListener(ImageMsgLongClickListener(observer, model, holder, position))
            }
            "inspection" -> {   // 发送化验单检验结果
                holder.setText(R.id.patient_chat_child_name, "化验单结果")
                // The !! throws on a null json_message_content before any text is built.
                val jsonObj = model.json_message_content!!
                val inspectionModel = Gson().fromJson<ChatModel.InspectionModel>(jsonObj, ChatModel.InspectionModel::class.java)

                // Type 5 shows the patient's inspection request and type 2 the doctor's own edit.
                // Since itemViewType has one value, at most one of the two ifs runs.
                if (holder.itemViewType == 5) { // 化验单申请
                    SpannableUtil.append(model.send_name + "向您提起了化验单申请", BaseApp.getColors(R.color.color_black))
                    holder.getView<BubbleLinearLayout>(R.id.patient_chat_child_bubble)
                            .setOnClickListener(InspectionModelClickListener(observer, inspectionModel, model))
                    SpannableUtil.newline()
                    // inspection_date is cut to its first ten characters, the date part of the
                    // timestamp.
                    SpannableUtil.append("时间：" + inspectionModel.inspection_date.substring(0, 10), BaseApp.getColors(R.color.color_black))
                }

                if (holder.itemViewType == 2) { // 填写化验单内容
                    SpannableUtil.append("您修改了" + model.receive_name + "的化验单", BaseApp.getColors(R.color.color_black))
                    holder.getView<BubbleLinearLayout>(R.id.patient_chat_child_bubble)
                            .setOnClickListener(ReceiveInspectionModelClickListener(observer, inspectionModel, model))
                    SpannableUtil.newline()
                    SpannableUtil.append("时间：" + inspectionModel.inspection_date.substring(0, 10), BaseApp.getColors(R.color.color_black))
                }

                holder.setText(R.id.patient_chat_child_inspection, SpannableUtil.build())
                // The inspection card uses ShowDeleteLongClickListener2, a different long-click
                // class from the one the advise card uses.
                holder.getView<BubbleLinearLayout>(R.id.patient_chat_child_bubble).setOnLongClickListener(ShowDeleteLongClickListener2(observer, model, position))
            }
            "diagnose" -> { // 化验单的诊断结果
                holder.setText(R.id.patient_chat_child_name, "诊断结果")
                val jsonObj = model.json_message_content
                val inspectionModel = Gson().fromJson<ChatModel.InspectionModel>(jsonObj, ChatModel.InspectionModel::class.java)
                val inspection = model.json_message_content
                // A null or empty payload skips all text building, so
                // patient_chat_child_inspection is not set on this bind.
                val isTrue = inspection == null || inspection.isEmpty()

                if (!isTrue) { // 内容不为空时显示诊断结果
                    if (holder.itemViewType == 2) {
                        SpannableUtil.append("您查看了", BaseApp.getColors(R.color.color_black))
                        SpannableUtil.append(model.receive_name, BaseApp.getColors(R.color.color_black))
                        SpannableUtil.append("的化验记录, 并给出诊疗结果：", BaseApp.getColors(R.color.color_black))
                        SpannableUtil.newline()
                        val msg = Gson().fromJson(inspection, PatientMessageBean::class.java)
                        SpannableUtil.append("\"" + msg.record_content + "\"", BaseApp.getColors(R.color.color_black))
                        holder.getView<BubbleLinearLayout>(R.id.patient_chat_child_bubble).setOnClickListener(ReceiveNameInspectionClickListener(observer, model))
                        SpannableUtil.newline()
                        SpannableUtil.append("日期: " + msg.inspection_date.substring(0, 10), BaseApp.getColors(R.color.color_black))
                    } else if (holder.itemViewType == 5) {
                        SpannableUtil.append(model.message, BaseApp.getColors(R.color.color_black))
                        SpannableUtil.append("并给出诊疗结果：", BaseApp.getColors(R.color.color_black))
                        SpannableUtil.newline()
                        val msg = Gson().fromJson(inspection, PatientMessageBean::class.java)
                        SpannableUtil.append("\"" + msg.record_content + "\"", BaseApp.getColors(R.color.color_black))
                        holder.getView<BubbleLinearLayout>(R.id.patient_chat_child_bubble).setOnClickListener(InspectionPatientListClickListener(observer, model))
                        SpannableUtil.newline()
                        SpannableUtil.append("日期: " + msg.inspection_date.substring(0, 10), BaseApp.getColors(R.color.color_black))
                    }
                    // Converting with toString drops any colour spans SpannableUtil attached, so
                    // this card shows plain text, unlike the other card branches.
                    holder.setText(R.id.patient_chat_child_inspection, SpannableUtil.build().toString())
                }
                // The long click is attached even when the payload was empty.
                holder.getView<BubbleLinearLayout>(R.id.patient_chat_child_bubble).setOnLongClickListener(DeleteOnLongClickListener(observer, model, position))
            }
            "prescription" -> {
                val jsonObj = model.json_message_content!!
                // A payload that fails to parse becomes a default ChatPrescriptionBean. Its
                // record_content is then parsed again for the nested item.
                val prescriptionModel: ChatPrescriptionBean = try {
                    Gson().fromJson(jsonObj, ChatPrescriptionBean::class.java)
                } catch (e: Exception) {
                    ChatPrescriptionBean()
                }
                //解析成我们需要的对象
                val prescriptionSubModel: ChatPrescriptionItemBean? = Gson().fromJson(prescriptionModel.record_content, ChatPrescriptionItemBean::class.java)

                // 药单调整结果
                holder.setText(R.id.patient_chat_child_name, "药单调整结果")
                // The doctor side builds the card through SpannableUtil. The patient side below
                // writes one plain string directly.
                if (holder.itemViewType == 2) {
                    SpannableUtil.append("您调整了", BaseApp.getColors(R.color.color_black))
                    SpannableUtil.append(model.receive_name, BaseApp.getColors(R.color.color_black))
                    SpannableUtil.append("服药单：", BaseApp.getColors(R.color.color_black))
                    SpannableUtil.newline()
                    // If the nested item is null, the ?. call yields null, and string
                    // concatenation renders it as the word null inside the quotes.
                    SpannableUtil.append("\"" + prescriptionSubModel?.editcontent + "\"", BaseApp.getColors(R.color.color_black))
                    SpannableUtil.newline()
                    // The time line here comes from send_datetime, not from a payload date, cut to
                    // its first ten characters.
                    SpannableUtil.append("时间：" + model.send_datetime.substring(0, 10), BaseApp.getColors(R.color.color_black))
                    holder.setText(R.id.patient_chat_child_inspection, SpannableUtil.build())
                    // On the bubble, as every other type 2 row, so a recycled row keeps none of them.
                    holder.getView<BubbleLinearLayout>(R.id.patient_chat_child_bubble).setOnLongClickListener(ShowDeleteLongClickListener(observer, model, position))
                    // The bubble click opens the doctor-side medicine record through the observer,
                    // while the type 5 side below uses MedicineRecordClickListener2.
                    holder.getView<BubbleLinearLayout>(R.id.patient_chat_child_bubble).setOnClickListener(MedicineRecordClickListener(observer, model))
                } else if (holder.itemViewType == 5) {
                    // Example: message "A " and editcontent "B" render as A B, then a CRLF, then
                    // 时间: followed by the first ten characters of send_datetime.
                    holder.setText(R.id.patient_chat_child_inspection,
                            "${model.message}${prescriptionSubModel?.editcontent}\r\n" +
                                    "时间:${model.send_datetime.substring(0, 10)}")
                    holder.getView<BubbleLinearLayout>(R.id.patient_chat_child_bubble).setOnClickListener(MedicineRecordClickListener2(observer, model))
                }
            }
            "datetime" -> {
                // Writes the raw send_datetime into the date view. The date logic at the top of
                // onNext has already set that view's visibility for this row.
                holder.setText(R.id.patient_chat_child_date, model.send_datetime)
            }
        }
    }

    /**
     * Initialised at construction, so it exists before any bind even though it is declared last.
     * The pattern must match send_datetime for the five-minute check to work. One instance serves
     * every bind of this adapter.
     */
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
}

/*
 * Shows one patient's detail screen, using the patient id and name passed in the launching intent.
 * The presenter does the network and list work. Its patient detail result comes back through
 * refreshInfo, which stores it in patientInfo, fills the header views and shows or hides sections
 * by relation_type. Click handlers for calling, remark editing and the avatar viewer read
 * patientInfo, so until the first refresh they fall back to a toast or do nothing. The review and
 * date dialogs reopen each other, passing the chosen date and the typed text back and forth.
 */
package com.jalvaza.hdoctor.module.patient_info

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean
import com.jalvaza.hdoctor.bean.patient.ReviewHint
import com.jalvaza.hdoctor.dialog.AddRemarkDialog
import com.jalvaza.hdoctor.dialog.DateDialog
import com.jalvaza.hdoctor.dialog.InputRoundDialog
import com.jalvaza.hdoctor.dialog.ReviewDialog
import com.jalvaza.hdoctor.dialog.SuggestStep2Dialog
import com.jalvaza.hdoctor.glide.LoadImgUtil
import com.jalvaza.hdoctor.module.patient_chat.PatientChatActivity

import lib.quasar.base.frame.BaseActivity
import lib.quasar.context.BaseApp
import lib.quasar.db.table.PatientInfoBean
import lib.quasar.util.ToastUtil
import lib.quasar.widget.photo.PhotoLayout
import lib.quasar.widget.radius.RadiusTextView
import lib.quasar.widget.sign.SignView
import lib.quasar.widget.toolbar.TextToolbar

class PatientInfoActivity : BaseActivity<PatientInfoPresenter>(), PatientInfoView {

    /**
     * Keys for the intent extras that start this screen. PATIENT_ID and PATIENT_NAME are read with
     * !!, so every caller must supply both.
     */
    companion object {
         const val PATIENT_ID = "PATIENT_ID"
         const val PATIENT_NAME = "PATIENT_NAME"
         const val RELATION_TYPE = "RELATION_TYPE"
         const val MODEL= "MODEL"
         const val RESULT_CODE = 1119
    }

    override fun initView(): Int {
        return R.layout.activity_patient_info_temp
    }

    /**
     * Last patient detail received in refreshInfo. It is null until the first response arrives and
     * is replaced on every later refresh.
     */
    var patientInfo:PatientInfoBean? = null
    @SuppressLint("SetTextI18n")
    override fun initDataLocal() {
        // Both extras are read once here and captured by the click handlers below. A missing extra
        // throws right away instead of failing later on a click.
        val patientid = intent.getStringExtra(PATIENT_ID)!!
        val patientName = intent.getStringExtra(PATIENT_NAME)!!

        var mToolBar=findViewById<TextToolbar>(R.id.patient_info_child_menu)
        // Only the left menu button is handled, and it goes back. Clicks on either right-side
        // button are ignored.
        mToolBar?.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener {
            override fun onChange(clickMenuLeft: Boolean, clickMenuRight1: Boolean, clickMenuRight2: Boolean) {
                if (clickMenuLeft) {
                    onBackPressed()
                }
            }
        })

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. If
        // the detail has not loaded yet or the phone field is empty, a toast says the patient has
        // no phone number on record.
        findViewById<ImageView>(R.id.patient_info_call)?.setOnClickListener {
            if (patientInfo!=null && !TextUtils.isEmpty(patientInfo!!.phone)){
                var uri =  Uri.parse("tel:"+patientInfo!!.phone);
                var intent =  Intent(Intent.ACTION_DIAL, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else{
                ToastUtil.showCenterToast("该患者未录入手机号，暂不能通话")
            }
        }

        // Chat uses the id and name from the intent, not patientInfo, so it works even before the
        // detail response has arrived.
        findViewById<RadiusTextView>(R.id.patient_info_child_chat)?.setOnClickListener {
            var intent= Intent(BaseApp.getContext(), PatientChatActivity::class.java)
            intent.putExtra(PatientInfoActivity.PATIENT_ID,patientid)
            intent.putExtra(PatientInfoActivity.PATIENT_NAME,patientName)
            startActivity(intent)
        }
        // The presenter gets the intent and the header views it fills from there. refreshInfo
        // later writes to the same view ids with server data.
        presenter?.initInfo(this,intent,
                findViewById(R.id.patient_info_child_name),
                findViewById(R.id.patient_info_child_sex),
                findViewById(R.id.patient_info_child_age),
                findViewById(R.id.patient_info_child_head),
                findViewById(R.id.patient_info_child_sign),
                findViewById(R.id.patient_info_child_length),
                findViewById(R.id.patient_info_child_hospital),
                findViewById(R.id.patient_info_child_from),
                findViewById(R.id.patient_info_child_remark),
                findViewById(R.id.length_title)
        )
        presenter?.initList(this,
                findViewById(R.id.patient_info_list),
                patientid,
                patientName)


       // Opens a free-text dialog for the refusal reason. Its confirm button passes the reason to
       // presenter.refuse.
       findViewById<RadiusTextView>(R.id.patient_info_child_refuse).setOnClickListener {
           showRefuseInputDialog(patientid)
       }

        findViewById<RadiusTextView>(R.id.patient_info_child_sure).setOnClickListener {
            presenter?.sureAdd(this,patientid)
        }

       findViewById<ImageView>(R.id.patient_info_child_delete).setOnClickListener {
           presenter?.showDletePatientDialog(this,patientid)
       }

        // The dialog is pre-filled with the current remark only when the detail has loaded. On
        // confirm, the new text goes to the server and is also written to the remark view and the
        // cached bean. That way the screen shows it at once, and the next call to showHeadBigImg
        // or this dialog sees it too.
        findViewById<ImageView>(R.id.edit_remark).setOnClickListener {
            var dialog=AddRemarkDialog(this);
            if(patientInfo!=null){
                dialog.show(patientInfo!!.remark)
            }
            dialog.setSureClick{
                presenter.modifyRemark(this,dialog.inputData(),patientid)
                dialog.cancel()
                var view = findViewById<TextView>(R.id.patient_info_child_remark)
                view.text= dialog.inputData()
                patientInfo!!.remark = dialog.inputData()
            }
        }
        findViewById<ImageView>(R.id.patient_info_child_head).setOnClickListener {
            showHeadBigImg()
        }
    }

    /**
     * Opens a full-screen viewer with a single photo, which returns at once if no detail has
     * loaded. The view list and the URL list each hold one entry, so the head ImageView is paired
     * with that picture. With no icon, the picture falls back to a bundled default path. That path
     * is chosen by getSexs: "女" (female) gets one path and any other value gets the other.
     */
    private fun showHeadBigImg() {
        patientInfo ?:return
        var imgList = ArrayList<ImageView>()
        imgList.add(findViewById<ImageView>(R.id.patient_info_child_head))
        var bean = AlbumPhotoBean()
        if (TextUtils.isEmpty(patientInfo?.icon)) {
            if ("女" == patientInfo?.getSexs()) {
                bean.picture = "default_icon/870862119251231921.png"
            } else {
                bean.picture = "default_icon/87102142589255624.png"
            }
        }else{
            bean.picture = patientInfo?.icon
        }
        var bimPhotoList = ArrayList<AlbumPhotoBean>()
        bimPhotoList.add(bean)
        // The same one-item list serves as both the full and the thumbnail URL list. Long-press
        // saving stays on while the download, save, rotate and delete buttons are hidden, and the
        // viewer opens on black without a transition animation.
        val builder = PhotoLayout.Builder(this)
                .setPhotoLongPressSave(true)
                .setPhotoOpenTransAnim(false)
                .setPhotoBackgroundColor(Color.BLACK)
                .setPhotoDefaultResource(R.drawable.default_empty)
                .setPhotoViewList(imgList)
                .setPhotoUrlList(bimPhotoList)
                .setPhotoLittleUrlList(bimPhotoList)
                .setShowDown(false)
                .setShowSave(false)
                .setShowRote(false)
                .setShowDelete(false)
        builder.show()

    }


    /**
     * Requests the patient detail from the network. onResume sends the same request again each
     * time the screen comes to the front.
     */
    override fun initDataNet() {
        val patientid = intent.getStringExtra(PATIENT_ID)!!
        presenter?.patientDetail(this, patientid)
    }


    /**
     * Shows the review dialog with the given date and reminder text. Tapping the time field opens
     * the date picker and hands it the current text so it is not lost. Confirming sends the
     * dialog's time and warning strings to presenter.setAlertMessage together with the patient id
     * and name from the intent.
     */
    @SuppressLint("SetTextI18n")
    override fun showReview(time:String?,content:String?) {
        val dialog = ReviewDialog(this)
        dialog.show()
        dialog.setTime(time)
        dialog.setContentText(content)
        dialog.setOnDialogChangeListener(object : ReviewDialog.OnDialogChangeListener {
            override fun onChange(clickTime: Boolean, clickSure: Boolean,timeStr: String?, warningStr: String?) {
                if (clickTime) {
                    this@PatientInfoActivity.showTime(dialog.getContentText())
                }else if (clickSure){
                    val patientid = intent.getStringExtra(PATIENT_ID)!!
                    val patientName = intent.getStringExtra(PATIENT_NAME)!!
                    presenter?.setAlertMessage(this@PatientInfoActivity,timeStr,warningStr,patientid,patientName)
                }
            }
        })
    }

    /**
     * The picked year, month and day strings are joined with hyphens exactly as DateDialog gives
     * them. A new review dialog then opens with that date and the text saved from the previous
     * dialog.
     */
    override fun showTime(content:String?) {
        val dialog = DateDialog(this)
        dialog.setOnDateChangeListener(object : DateDialog.OnDateChangeListener {
            override fun onDateChange(year: String, month: String, day: String) {
              showReview("${year}-${month}-${day}",content)
            }
        })
        dialog.show()
    }

    /**
     * Opens the suggestion dialog.
     */
    override fun showDoctor(result: ReviewHint?) {
        val dialog = SuggestStep2Dialog(this)
        dialog.show()
    }


    /**
     * Stores the response as patientInfo. It returns early if the head view cannot be found, which
     * leaves every other view unchanged. The avatar placeholder is picked by recieveSexs: "男"
     * (male) gets the man drawable and every other value gets the woman drawable. The avatar
     * viewer in showHeadBigImg chooses its default by getSexs instead.
     */
    override fun refreshInfo(result: PatientInfoBean?) {
        patientInfo=result!!
        findViewById<ImageView>(R.id.patient_info_child_head)?:return;
        if ("男" == result.recieveSexs()){
            LoadImgUtil.loadUserIcon(findViewById<ImageView>(R.id.patient_info_child_head),result.getUrl(),R.drawable.ic_comm_patient_man)
        }else{
            LoadImgUtil.loadUserIcon(findViewById<ImageView>(R.id.patient_info_child_head),result.getUrl(),R.drawable.ic_comm_patient_woman)
        }

        findViewById<TextToolbar>(R.id.patient_info_child_menu).setTitle(result.real_name)
        setText(findViewById<TextView>(R.id.patient_info_child_name), result.real_name)
        setText(findViewById<TextView>(R.id.patient_info_child_sex), BaseApp.getContext().getString(R.string.gender, result.getSexs()))
        setText(findViewById<TextView>(R.id.patient_info_child_age), BaseApp.getContext().getString(R.string.age, result.getAges()))

        // An empty operation_date or the all-zero datetime counts as no surgery. In that case the
        // length view is blanked and the title reads "未手术" (not operated). Any other value shows
        // operation_length under "已手术" (operated).
        if (TextUtils.isEmpty(result.operation_date)
                || "0000-00-00 00:00:00" == result.operation_date) {
            setText(findViewById<TextView>(R.id.patient_info_child_length), "")
            setText(findViewById<TextView>(R.id.length_title), "未手术")
        }else{
            setText(findViewById<TextView>(R.id.patient_info_child_length), result.operation_length)
            setText(findViewById<TextView>(R.id.length_title), "已手术")
        }


        setText(findViewById<TextView>(R.id.patient_info_child_hospital),
                result.hospital_name)
        setText(findViewById<TextView>(R.id.patient_info_child_from), result.source_type)
        setText(findViewById<TextView>(R.id.patient_info_child_remark), result.remark)
        setSign(findViewById<SignView>(R.id.patient_info_child_sign), result.getSingle(), result.getColor())

        // relation_type controls the layout. In branch 1 the delete button is hidden, and the sign
        // and the remark layout (holding getInfos) are shown. In branch 2 delete is shown and the
        // sign is hidden. In branch 30 delete, the sign and the follow section (holding
        // getFollowText) are shown. Any other value also hides the accept and refuse buttons. Only
        // that branch touches those two buttons, so once hidden they stay hidden for this activity
        // even if a later refresh brings a different type.
        when (result.relation_type) {
            1 -> {
                findViewById<ImageView>(R.id.patient_info_child_delete).visibility = View.GONE
                findViewById<SignView>(R.id.patient_info_child_sign).visibility = View.VISIBLE
                setSign(findViewById<SignView>(R.id.patient_info_child_sign), result.getSingle(), result.getColor())

                findViewById<LinearLayout>(R.id.remark_layout).visibility = View.VISIBLE
                setText(findViewById<TextView>(R.id.patient_remark),result.getInfos())

                findViewById<LinearLayout>(R.id.remark_container).visibility = View.VISIBLE

                findViewById<LinearLayout>(R.id.follow_container).visibility = View.GONE

                return
            }
            2 -> {
                findViewById<ImageView>(R.id.patient_info_child_delete).visibility = View.VISIBLE
                findViewById<SignView>(R.id.patient_info_child_sign).visibility = View.GONE

                findViewById<LinearLayout>(R.id.remark_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.remark_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.follow_container).visibility = View.GONE
            }
            30 -> {
                findViewById<ImageView>(R.id.patient_info_child_delete).visibility = View.VISIBLE
                findViewById<SignView>(R.id.patient_info_child_sign).visibility = View.VISIBLE

                setSign(findViewById<SignView>(R.id.patient_info_child_sign), result.getSingle(), result.getColor())

                findViewById<LinearLayout>(R.id.remark_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.remark_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.follow_container).visibility = View.VISIBLE
                setText(findViewById<TextView>(R.id.patient_info_child_follow), result.getFollowText())

            }
            else -> {
                findViewById<ImageView>(R.id.patient_info_child_delete).visibility = View.GONE
                findViewById<SignView>(R.id.patient_info_child_sign).visibility = View.GONE
                findViewById<RadiusTextView>(R.id.patient_info_child_sure).visibility = View.GONE

                findViewById<LinearLayout>(R.id.remark_layout).visibility = View.GONE
                findViewById<RadiusTextView>(R.id.patient_info_child_refuse).visibility = View.GONE

                findViewById<LinearLayout>(R.id.remark_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.follow_container).visibility = View.GONE
            }
        }
    }

    /**
     * Cancel only closes the dialog. Confirm closes it and then reads contentText from the same
     * dialog object, so the typed reason is still available when it is sent to presenter.refuse.
     */
    override fun showRefuseInputDialog(patientId: String) {
        val dialog = InputRoundDialog(this)
        dialog.show()
        dialog.setDialogTitleText(BaseApp.getContext().getString(R.string.refuse_reason))
        dialog.setClickCancelListener {
            dialog.dismiss()
        }
        dialog.setClickSureListener {
            dialog.dismiss()
            presenter.refuse(this, patientId, dialog.contentText)

        }

    }

    /**
     * Reloads the detail whenever the screen returns to the front, for example after the chat
     * screen. Changes made elsewhere then show up through refreshInfo.
     */
    override fun onResume() {
        super.onResume()
        val patientid = intent.getStringExtra(PATIENT_ID)!!
        presenter?.patientDetail(this, patientid)
    }

    /**
     * Leaves the screen the same way as the toolbar's left button, through onBackPressed.
     */
    override fun closePage() {
        onBackPressed()
    }
}

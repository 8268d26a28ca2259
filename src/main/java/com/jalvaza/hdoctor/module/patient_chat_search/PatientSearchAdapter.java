/*
 * Drives the list on the patient chat search screen, showing message results, contact results and
 * section titles, or a single loading row while the result list is empty. getItemViewType maps
 * each ChatSearchModel's dataType to one of four view types, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands the model to that holder. Message and contact
 * holders highlight the current search term, load an avatar, and on tap report the chosen chat
 * back through PatientChatSearchView.callBack. The logged-in User and the avatar list are read
 * from DBManager once, in the constructor, and shared with every message holder.
 */
package com.jalvaza.hdoctor.module.patient_chat_search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.chat.ChatSearchModel;
import com.jalvaza.hdoctor.glide.LoadImgUtil;
import com.jalvaza.hdoctor.utils.KeywordsUtil;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.BaseView;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.User;
import lib.quasar.db.table.UserImg;

public class PatientSearchAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. Their values
     * only need to differ from each other; NULL_ITEM is used solely for the placeholder row shown
     * when there are no models.
     */
    private final int NULL_ITEM = 100;
    private final int DATA_ITEM = 101;
    private final int DATA_USER_ITEM = 102;
    private final int DATA_TITLE_ITEM = 103;
    private BaseView baseView;
    private BasePresenter basePresenter;
    private List<ChatSearchModel> models;
    /**
     * Snapshot of the logged-in doctor, used to tell the doctor's own messages from a patient's.
     * It is loaded once in the constructor, so later database changes are not seen by this
     * adapter.
     */
    private User user;
    /**
     * Avatar records searched by user id for message senders other than the doctor; also loaded
     * once in the constructor.
     */
    private List<UserImg> userImgs;

    public PatientSearchAdapter(BaseView baseView, BasePresenter basePresenter) {
        this.models = new ArrayList<>();
        this.baseView = baseView;
        this.basePresenter = basePresenter;
        this.user = DBManager.getInstance().syncGetUserModel();
        this.userImgs = DBManager.getInstance().getUserImgs();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NULL_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_loading, parent, false);
            return new NullItemHolder(view);
        } else if (viewType == DATA_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_patient_chat_search_child_message, parent, false);
            return new DataItemHolder(view);
        } else if (viewType == DATA_USER_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_patient_chat_search_child_user, parent, false);
            return new UserItemHolder(view);
        } else if (viewType == DATA_TITLE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_chat_search_title, parent, false);
            return new TitleItemHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The setters must run before bindHolder, because bindHolder reads baseView, basePresenter
        // and userImgs from the holder. Holders are recycled, so they are set again on every bind.
        if (holder instanceof DataItemHolder) {
            ((DataItemHolder) holder).setBaseView(baseView);
            ((DataItemHolder) holder).setBasePresenter(basePresenter);
            ((DataItemHolder) holder).setUserImgs(userImgs);
            ((DataItemHolder) holder).bindHolder(models.get(position), user);
        } else if (holder instanceof TitleItemHolder) {
            ((TitleItemHolder) holder).bindHolder(models.get(position).getTitleContent());
        } else if (holder instanceof UserItemHolder) {
            ((UserItemHolder) holder).setBaseView(baseView);
            ((UserItemHolder) holder).setBasePresenter(basePresenter);
            ((UserItemHolder) holder).bindHolder(models.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // With no results the list still reports one row, so the loading layout chosen by
        // getItemViewType at position 0 is shown instead of a blank list.
        if (models.size() == 0) return 1;
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (models.size() == 0) return NULL_ITEM;
        // dataType 0 is a message, 1 a contact and 2 a section title; any other value falls
        // through to the message layout below.
        switch (models.get(position).getDataType()) {
            //数据
            case 0:
                return DATA_ITEM;
            //联系人
            case 1:
                return DATA_USER_ITEM;
            //标题
            case 2:
                return DATA_TITLE_ITEM;
        }
        return DATA_ITEM;
    }

    public BaseView getBaseView() {
        return baseView;
    }

    public void setBaseView(BaseView baseView) {
        this.baseView = baseView;
    }

    /**
     * Only replaces the list reference and does not notify RecyclerView, so the caller must call a
     * notify method afterwards for the rows to redraw.
     */
    public void setModels(List<ChatSearchModel> models) {
        this.models = models;
    }

    public List<ChatSearchModel> getModels() {
        return models;
    }

    private static class NullItemHolder extends RecyclerView.ViewHolder {
        public NullItemHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for a matched chat message: sender name, message text, send time and sender avatar, each
     * filled by bindHolder.
     */
    private static class DataItemHolder extends RecyclerView.ViewHolder {

        private TextView messageName, messageContent, msgSendTime;
        private ImageView imageView;
        private BasePresenter basePresenter;
        private BaseView baseView;
        private List<UserImg> userImgs;
        private User user;

        DataItemHolder(View itemView) {
            super(itemView);
            messageName = itemView.findViewById(R.id.patient_chat_search_message_name);
            messageContent = itemView.findViewById(R.id.patient_chat_search_message_info);
            msgSendTime = itemView.findViewById(R.id.patient_chat_search_message_time);
            imageView = itemView.findViewById(R.id.patient_chat_search_message_image);
        }

        /**
         * The user is kept on the holder because the click listener reads it later to decide which
         * side of the chat to open.
         */
        void bindHolder(ChatSearchModel model, User user) {
            this.user = user;
            //搜索关键字
            String searchContent = "";
            // The highlight term comes from the hosting view only when it is a
            // PatientChatSearchView; otherwise it stays empty and all text is shown without
            // highlighting.
            if (baseView != null && baseView instanceof PatientChatSearchView) {
                searchContent = ((PatientChatSearchView) baseView).currentSearchContent();
            }
            //设置值
            if (TextUtils.isEmpty(model.getSend_name())) {
                baseView.setText(messageName, "");
            } else {
                if (TextUtils.isEmpty(searchContent)) {
                    baseView.setText(messageName, model.getSend_name());
                } else {
                    // The match uses String.contains, so it is case-sensitive: a search for "ann"
                    // highlights nothing in "Anna".
                    if (model.getSend_name().contains(searchContent)) {
                        baseView.setText(messageName, KeywordsUtil.matcherSearchTitle(itemView.getContext(), R.color.color_bg_theme, model.getSend_name(), searchContent));
                    } else {
                        baseView.setText(messageName, model.getSend_name());
                    }
                }
            }
            if (TextUtils.isEmpty(model.getMessage())) {
                baseView.setText(messageContent, "");
            } else {
                if (TextUtils.isEmpty(searchContent)) {
                    baseView.setText(messageContent, model.getMessage());
                } else {
                    if (model.getMessage().contains(searchContent)) {
                        baseView.setText(messageContent, KeywordsUtil.matcherSearchTitle(itemView.getContext(), R.color.color_bg_theme, model.getMessage(), searchContent));
                    } else {
                        baseView.setText(messageContent, model.getMessage());
                    }
                }
            }
            // Keeps characters 5 to 15 of the timestamp; for a string laid out as yyyy-MM-dd
            // HH:mm:ss this leaves MM-dd HH:mm. Strings shorter than 16 characters show an empty
            // time instead of throwing.
            if (model.getSend_datetime() != null && model.getSend_datetime().length() >= 16) {
                baseView.setText(msgSendTime, model.getSend_datetime().substring(5, 16));
            } else {
                baseView.setText(msgSendTime, "");
            }
            //头像
            if (model.getSendid().equals(user.getDoctorid())) {
                if (user.getSex() == 0) {
                    LoadImgUtil.loadUserIcon(imageView, user.getUrl(), R.drawable.ic_comm_doctor_woman);
                } else {
                    LoadImgUtil.loadUserIcon(imageView, user.getUrl(), R.drawable.ic_comm_doctor_man);
                }
            } else {
                UserImg userImg = getUserImg(model.getSendid());
                if ("0".equals(userImg.getSex())) {
                    LoadImgUtil.loadUserIcon(imageView, userImg.getUrl(), R.drawable.ic_comm_patient_woman);
                } else {
                    LoadImgUtil.loadUserIcon(imageView, userImg.getUrl(), R.drawable.ic_comm_patient_man);
                }
            }
            itemView.setTag(model);
            itemView.setOnClickListener(onClickListener);
        }

        /**
         * Linear scan that compares each record's userid, parsed as a long, with the sender id.
         * When the list is empty or nothing matches, it returns a new empty UserImg, so the caller
         * can still read sex and url from it.
         */
        private UserImg getUserImg(Long sendid) {
            if (userImgs.size() == 0) return new UserImg();
            for (UserImg img : userImgs) {
                if (sendid == Long.parseLong(img.getUserid())) {
                    return img;
                }
            }
            return new UserImg();
        }

        /**
         * The model is read back from the tag set in bindHolder, so a recycled holder always opens
         * the row it currently shows.
         */
        private View.OnClickListener onClickListener = v -> {
            ChatSearchModel model = (ChatSearchModel) itemView.getTag();
            Long messageId;
            // The id passed on is the other party in the chat: the receiver when the doctor sent
            // the message, otherwise the sender.
            if (model.isMines(user.getDoctorid())) {
                messageId = model.getReceiveid();
            } else {
                messageId = model.getSendid();
            }
            String messagename;
            // The displayed name follows the same rule, but checks ownership against the
            // presenter's doctor id rather than the stored user.
            if (model.isMines(Long.valueOf(basePresenter.getDoctorId()))) {
                messagename = model.getReceive_name();
            } else {
                messagename = model.getSend_name();
            }
            // The message's own id is passed as the third argument, so the chat screen can locate
            // that message.
            Long chatId = model.getId();
            if (baseView != null && baseView instanceof PatientChatSearchView) {
                ((PatientChatSearchView) baseView).callBack(messageId, messagename, chatId);
            }
        };

        public BasePresenter getBasePresenter() {
            return basePresenter;
        }

        public void setBasePresenter(BasePresenter basePresenter) {
            this.basePresenter = basePresenter;
        }

        public BaseView getBaseView() {
            return baseView;
        }

        public void setBaseView(BaseView baseView) {
            this.baseView = baseView;
        }

        public List<UserImg> getUserImgs() {
            return userImgs;
        }

        public void setUserImgs(List<UserImg> userImgs) {
            this.userImgs = userImgs;
        }
    }

    /**
     * Row for a matched contact, showing only the name and avatar taken directly from the model.
     */
    private static class UserItemHolder extends RecyclerView.ViewHolder {

        private TextView messageName;
        private ImageView imageView;
        private BasePresenter basePresenter;
        private BaseView baseView;

        UserItemHolder(View itemView) {
            super(itemView);
            messageName = itemView.findViewById(R.id.patient_chat_search_message_name);
            imageView = itemView.findViewById(R.id.patient_chat_search_message_image);
        }

        /**
         * Name highlighting follows the same rules as the message row. The avatar URL and sex come
         * from the model itself rather than the shared avatar list.
         */
        void bindHolder(ChatSearchModel model) {
            //搜索关键字
            String searchContent = "";
            if (baseView != null && baseView instanceof PatientChatSearchView) {
                searchContent = ((PatientChatSearchView) baseView).currentSearchContent();
            }
            //设置值
            if (TextUtils.isEmpty(model.getSend_name())) {
                baseView.setText(messageName, "");
            } else {
                if (TextUtils.isEmpty(searchContent)) {
                    baseView.setText(messageName, model.getSend_name());
                } else {
                    if (model.getSend_name().contains(searchContent)) {
                        baseView.setText(messageName, KeywordsUtil.matcherSearchTitle(itemView.getContext(), R.color.color_bg_theme, model.getSend_name(), searchContent));
                    } else {
                        baseView.setText(messageName, model.getSend_name());
                    }
                }
            }
            //头像
            if ("0".equals(model.getSex())) {
                LoadImgUtil.loadUserIcon(imageView, model.sendIconUrl(), R.drawable.ic_comm_patient_woman);
            } else {
                LoadImgUtil.loadUserIcon(imageView, model.sendIconUrl(), R.drawable.ic_comm_patient_man);
            }
            itemView.setTag(model);
            itemView.setOnClickListener(onClickListener);
        }



        private View.OnClickListener onClickListener = v -> {
            ChatSearchModel model = (ChatSearchModel) itemView.getTag();
            // For a contact there is no single message to jump to, so the sender id is passed both
            // as the chat partner and as the third argument.
            if (baseView != null && baseView instanceof PatientChatSearchView) {
                ((PatientChatSearchView) baseView).callBack(model.getSendid(), model.getSend_name(), model.getSendid());
            }
        };

        public void setBasePresenter(BasePresenter basePresenter) {
            this.basePresenter = basePresenter;
        }

        public void setBaseView(BaseView baseView) {
            this.baseView = baseView;
        }
    }

    /**
     * Section header row separating the message results from the contact results.
     */
    private static class TitleItemHolder extends RecyclerView.ViewHolder {

        private TextView titleContent;

        public TitleItemHolder(View itemView) {
            super(itemView);
            titleContent = itemView.findViewById(R.id.patient_chat_search_message_title);
        }

        public void bindHolder(String titleName) {
            if (TextUtils.isEmpty(titleName)) {
                titleContent.setText("");
            } else {
                titleContent.setText(titleName);
            }
        }
    }


}

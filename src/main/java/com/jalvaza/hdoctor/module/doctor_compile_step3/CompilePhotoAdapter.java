/*
 * Shows up to three photos in a RecyclerView, followed by an add tile while fewer than three
 * exist. Both holders inflate the same item layout and load their image through the attached
 * BaseView, so no image is set until setBaseView has been called. Clicks reach the view only when
 * it is a DoctorCompileStep3View, and they carry listType. listType starts at 0 unless a caller
 * sets it, for example to a LIST_TYPE constant.
 */
package com.jalvaza.hdoctor.module.doctor_compile_step3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.photo.PhotoListBean;

import java.util.ArrayList;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.BaseView;

public class CompilePhotoAdapter extends RecyclerView.Adapter {

    /**
     * These view type codes come from getItemViewType and are checked in onCreateViewHolder.
     */
    private final int ADD_ITEM = 100;
    private final int IMG_ITEM = 101;

    public static final int LIST_TYPE_1 = 110;
    public static final int LIST_TYPE_2 = 111;
    public static final int LIST_TYPE_3 = 112;

    /**
     * This value is passed back unchanged with every click, so one view can tell several adapters
     * apart.
     */
    private int listType = 0;

    /**
     * setListBeans replaces this list without copying it. getListBeans returns the live list, so
     * outside edits show only after a notify call.
     */
    private ArrayList<PhotoListBean> listBeans = new ArrayList<>();

    public ArrayList<PhotoListBean> getListBeans() {
        return listBeans;
    }

    private BaseView baseView;

    private BasePresenter basePresenter;

    public BaseView getBaseView() {
        return baseView;
    }

    public void setBaseView(BaseView baseView) {
        this.baseView = baseView;
    }

    public BasePresenter getBasePresenter() {
        return basePresenter;
    }

    public void setBasePresenter(BasePresenter basePresenter) {
        this.basePresenter = basePresenter;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Replaces the list and redraws everything, including whether the add tile is shown.
     */
    public void setListBeans(ArrayList<PhotoListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //根据viewtype来绑定不同的vh
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_compile_img, parent, false);
        if (viewType == ADD_ITEM) {
            return new AddHolder(view);
        } else if (viewType == IMG_ITEM) {
            return new ImgItemHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof AddHolder) {
            ((AddHolder) holder).bindHolder();
        } else if (holder instanceof ImgItemHolder) {
            ((ImgItemHolder) holder).bindHolder(listBeans.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        //保证最多有3个，多的隐藏掉就可以
        if (listBeans.size() < 3) {
            return listBeans.size() + 1;
        }
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 photos, position 2 is the add tile and positions 0 and 1 are photos. With 3 or
        // more photos, every position is a photo.
        if (listBeans.size() < 3) {
            if(position == listBeans.size())
                return ADD_ITEM;

            else
                return IMG_ITEM;
        }
        return IMG_ITEM;
    }

    class ImgItemHolder extends RecyclerView.ViewHolder {
        public ImgItemHolder(View itemView) {
            super(itemView);
        }

        public void bindHolder(PhotoListBean listBean, int position) {
            ImageView imageView = itemView.findViewById(R.id.photo_img);
            // With no view attached, the ImageView keeps whatever the recycled item showed before.
            if (baseView != null) {
                baseView.setImage(imageView, listBean.getUrl());
            }
            imageView.setOnClickListener(v -> {
                if(baseView instanceof DoctorCompileStep3View) {
                    ((DoctorCompileStep3View)baseView).showPic(adapter().listType, position, imageView);
                }
            });
        }

        /**
         * Gives the click lambda an explicit path to the outer adapter's listType.
         */
        private CompilePhotoAdapter adapter(){
            return CompilePhotoAdapter.this;
        }
    }

    class AddHolder extends RecyclerView.ViewHolder {
        public AddHolder(View itemView) {
            super(itemView);
        }
        public void bindHolder() {
            ImageView imageView = itemView.findViewById(R.id.photo_img);
            if (baseView != null) {
                // The add tile always shows the fixed add drawable, never a photo URL.
                baseView.setImage(imageView, R.drawable.ic_comm_album_pic_add);
            }
            imageView.setOnClickListener(v -> {
                if(baseView instanceof DoctorCompileStep3View) {
                    ((DoctorCompileStep3View)baseView).addPic(listType);
                }
            });
        }
    }
}

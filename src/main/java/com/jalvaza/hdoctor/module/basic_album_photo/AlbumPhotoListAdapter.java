/*
 * RecyclerView adapter for the photo grid. When havCamera is set, position 0 is a camera tile that
 * calls goCamera and every photo row shifts down by one. Photo tiles show their image and, if
 * selected, their 1-based order in the selection. Tapping a tile toggles it in mSelect and its
 * check flag, then asks the view to refresh the grid. The selection lives in its own list, apart
 * from mDatas, so it can be reset without replacing the photos. setPhotoView must be called before
 * any row binds, because every bind calls into it.
 */
package com.jalvaza.hdoctor.module.basic_album_photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;

import java.util.ArrayList;
import java.util.List;

public class AlbumPhotoListAdapter extends RecyclerView.Adapter {

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder. They only need
     * to be distinct.
     */
    private final int TAKE_PIC_TYPE = 1000;

    private final int PIC_TIPE = 1001;

    private final int NULL_ITEM = 1002;

    private ArrayList<AlbumPhotoBean> mDatas;
    /**
     * Holds the picks in tap order. A photo's index here plus one is the number on its badge.
     */
    private ArrayList<AlbumPhotoBean> mSelect;
    private AlbumPhotoView photoView;
    private boolean havCamera;
    /**
     * Passed to every photo tile so that a tap can hand this grid back to the view for refreshing.
     */
    private RecyclerView recyclerView;

    public AlbumPhotoListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        mDatas = new ArrayList<>();
        mSelect = new ArrayList<>();
    }

    public ArrayList<AlbumPhotoBean> getmDatas() {
        return mDatas;
    }

    public void setmDatas(ArrayList<AlbumPhotoBean> mDatas) {
        this.mDatas = mDatas;
        // setmDatas redraws and setmSelect does not, so the presenter sets the selection first and
        // lets this one redraw cover both.
        this.notifyDataSetChanged();
    }

    public ArrayList<AlbumPhotoBean> getmSelect() {
        return mSelect;
    }

    public void setmSelect(ArrayList<AlbumPhotoBean> mSelect) {
        this.mSelect = mSelect;
    }

    public boolean isHavCamera() {
        return havCamera;
    }

    public void setHavCamera(boolean havCamera) {
        this.havCamera = havCamera;
    }

    public AlbumPhotoView getPhotoView() {
        return photoView;
    }

    public void setPhotoView(AlbumPhotoView photoView) {
        this.photoView = photoView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Camera and photo tiles share this layout. Only the empty-item type inflates a different
        // one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_comm_album_photo_child, parent, false);
        if (viewType == TAKE_PIC_TYPE) {
            return new TakePictureHolder(view);
        } else if (viewType == PIC_TIPE) {
            return new ShowPictureHolder(view);
        } else if (viewType == NULL_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_loading, parent, false);
            return new NullItemHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TakePictureHolder) {
            ((TakePictureHolder) holder).bindHolder(photoView);
        } else if (holder instanceof ShowPictureHolder) {
            ((ShowPictureHolder) holder).bindHolder(photoView, havCamera ? mDatas.get(position - 1) : mDatas.get(position), mSelect, recyclerView);
        }
    }

    @Override
    public int getItemCount() {

        if (havCamera) {
            // The camera tile adds one row; for example, 10 photos give 11 rows.
            return mDatas.size() + 1;
        }

        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (havCamera) {
            if (position == 0) {
                return TAKE_PIC_TYPE;
            } else {
                return PIC_TIPE;
            }
        } else {
            if (mDatas.size() == 0) {
                return NULL_ITEM;
            } else {
                return PIC_TIPE;
            }
        }
    }

    class TakePictureHolder extends RecyclerView.ViewHolder {
        ImageView image;

        TakePictureHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fragment_comm_album_photo_child_image);
        }

        /**
         * The camera tile has the same image and click action at every bind.
         */
        void bindHolder(AlbumPhotoView view) {
            view.setImage(image, R.drawable.ic_comm_album_camera);
            image.setOnClickListener((v) ->

                view.goCamera()
            );
        }
    }

    class ShowPictureHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView tip;

        ShowPictureHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fragment_comm_album_photo_child_image);
            tip = itemView.findViewById(R.id.fragment_comm_album_photo_child_tip);
        }

        void bindHolder(AlbumPhotoView view, final AlbumPhotoBean model, final List<AlbumPhotoBean> mSelectList, RecyclerView recyclerView) {
            view.setImage(image, model.getPicture());
            // Membership and order come from the list's equals-based contains and indexOf. For
            // example, the third photo picked shows "3".
            tip.setVisibility(mSelectList.contains(model) ? View.VISIBLE : View.GONE);
            tip.setText(mSelectList.contains(model) ? String.valueOf(mSelectList.indexOf(model) + 1) : "");
            image.setOnClickListener((v) -> {
                // List membership and the model's check flag are kept in step, so one tap always
                // flips both.
                if (mSelectList.contains(model)) {
                    mSelectList.remove(model);
                    model.setCheck(false);
                } else {
                    model.setCheck(true);
                    mSelectList.add(model);
                }

                // Removing a pick shifts the numbers of those picked after it, so the whole grid
                // is handed back for a refresh rather than only this tile.
                view.refreshList(recyclerView);
            });
        }
    }

    class NullItemHolder extends RecyclerView.ViewHolder {
        NullItemHolder(View itemView) {
            super(itemView);
        }
    }

}

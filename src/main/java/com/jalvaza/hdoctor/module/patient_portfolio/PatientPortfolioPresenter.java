/*
 * Loads a patient's inspection photos from the server and shows them in a five-column grid grouped
 * by inspection date. initList builds the section adapter over mDates. portfolioList requests the
 * archive, appends to that same list with one header entry per date before its photos, and then
 * refreshes the view. Tapping a photo gathers the pictures from the same date and asks the view to
 * open them in the photo viewer, starting at the tapped one.
 */
package com.jalvaza.hdoctor.module.patient_portfolio;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean;
import com.jalvaza.hdoctor.bean.patient.PatientPortfolio;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.context.BaseApp;
import lib.quasar.recycler.BaseCommonSectionAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.recycler.manager.CrashGridLayoutManager;
import lib.quasar.widget.photo.PhotoModel;

import okhttp3.RequestBody;

public class PatientPortfolioPresenter implements BasePresenter {

    /**
     * Flat list shared by the adapter and the loader: a date header entry followed by that date's
     * photos, repeated for each date.
     */
    LinkedList<PatientPortfolio> mDates = new LinkedList<>();

    @Override
    public void recycler() {

    }

    public void initList(PatientPortfolioView view, RecyclerView recycler) {
        if (null == view || null == recycler)
            return;
        BaseCommonSectionAdapter<PatientPortfolio> bindAdapter = new BaseCommonSectionAdapter<PatientPortfolio>(mDates,
                R.layout.activity_patient_portfolio_child_image,
                R.layout.activity_patient_portfolio_child_title) {
            @Override
            protected void onNext(RecyclerHolder holder, PatientPortfolio model, int position) {
                if (model.isSection()) {//显示标题栏
                    view.setText(holder, R.id.patient_portfolio_child_title, model.getSection());
                } else {//图片展示
                    view.setImage(holder, R.id.patient_portfolio_child_image, model.getUrl());
                    ImageView imageView = holder.getView(R.id.patient_portfolio_child_image);
                    imageView.setOnClickListener(v -> {
                        // Keeps entries that share the tapped entry's inspection date and have a
                        // non-empty picture.
                        String selectPicDate = mDates.get(position).getInspection_date();
                        List<PatientPortfolio> tFileList = new ArrayList<>();
                        for (int i = 0; i < mDates.size(); i++) {
                            if (selectPicDate.equals(mDates.get(i).getInspection_date()) && !TextUtils.isEmpty(mDates.get(i).getPicture())) {
                                tFileList.add(mDates.get(i));
                            }

                        }
                        // Builds one AlbumPhotoBean per matching picture and adds the tapped
                        // ImageView once per photo, so both lists have the same length. Example:
                        // pictures A, B and C on the tapped date with B tapped give clickPosition
                        // 1 and three copies of the view.
                        List<ImageView> imageViews = new ArrayList<>();
                        List<PhotoModel> photoBeans = new ArrayList<>();
                        int clickPosition = 0;
                        for (int i = 0; i < tFileList.size(); i++) {
                            imageViews.add(imageView);
                            AlbumPhotoBean photoModel = new AlbumPhotoBean();
                            photoModel.setPicture(tFileList.get(i).getPicture());
                            photoBeans.add(photoModel);
                            if (mDates.get(position).getPicture().equals(tFileList.get(i).getPicture())) {
                                clickPosition = i;
                            }
                        }
                        // The same photo list is passed as both the thumbnail list and the
                        // full-size list.
                        view.showPhoto(clickPosition, photoBeans, photoBeans, imageViews);
                    });
                }
            }
        };
        // A blank footer is appended, and the loading layout is shown while the list is empty.
        bindAdapter.addFoot(LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.layout_recycler_foot_null, null));
        bindAdapter.setNullView(BaseApp.getContext(), R.layout.layout_recycler_loading);
        view.setRecycler(recycler, bindAdapter, new CrashGridLayoutManager(BaseApp.getContext(), 5));
    }

    public void portfolioList(PatientPortfolioView view, RecyclerView recycler, String patiendId) {
        // No request is sent without a view, a list or a patient id.
        if (null == view || null == recycler || TextUtils.isEmpty(patiendId)) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("patientid", patiendId);
        RequestBody params = createParams(map, "00040006");
        Observable<HttpResult<Map<String, List<PatientPortfolio>>>> portfolioList = HttpClient.Companion.getSingleHolder().getHttpService().patientPortfolioList(params);
        request(portfolioList, new OnModelAcceptChangeListener<Map<String, List<PatientPortfolio>>>() {
            @Override
            public void modelSucc(Map<String, List<PatientPortfolio>> result, String resultCode) {
                // A missing or empty map counts as failure, which sets the loading layout as the
                // list's empty view.
                if (null == result || result.isEmpty()) {
                    modelFail();
                    return;
                }
                // Dates with an empty photo list are skipped, so no header appears without
                // pictures beneath it; entries are appended after whatever mDates already holds.
                for (String key : result.keySet()) {
                    List<PatientPortfolio> list = result.get(key);
                    if (!list.isEmpty()) {
                        PatientPortfolio model = new PatientPortfolio();
                        model.setInspection_date(key);
                        mDates.add(model);
                        mDates.addAll(list);
                    }
                }
                // If mDates is still empty after the loop, nothing usable arrived, so this also
                // counts as failure.
                if (mDates.isEmpty())
                    modelFail();
            }

            @Override
            public void modelFail() {
                super.modelFail();
                view.setListNull(recycler, R.layout.layout_recycler_loading);
            }

            @Override
            public void modelComplete() {
                super.modelComplete();
                // Redraws the grid once the request completes, so the appended entries appear.
                view.refreshList(recycler);
            }
        });
    }
}

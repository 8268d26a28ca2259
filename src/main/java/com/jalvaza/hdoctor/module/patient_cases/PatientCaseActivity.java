/*
 * Screen that lists one patient's medical cases, lets the user filter them by a preset period or a
 * custom date range, and opens the editor to add or change a case. The patient id arrives in the
 * PATIENTID extra and is passed to every presenter call, while the presenter owns the list data
 * and requests it. The filter chosen last is kept in filterMode, or in filterBegin and filterEnd,
 * and every resume after the first reloads with it. An edit result is first patched into the list
 * locally through refreshDate, then the reload on resume replaces the list with a fresh request.
 */
package com.jalvaza.hdoctor.module.patient_cases;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.dialog.ChooseSingleDialog;
import com.jalvaza.hdoctor.dialog.ChooseTimeDialog;
import com.jalvaza.hdoctor.dialog.DateDialog;
import com.jalvaza.hdoctor.module.patient_case_edit.PatientCaseEditActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.context.BaseApp;
import lib.quasar.widget.photo.OnPhotoChangeListener;
import lib.quasar.widget.photo.PhotoLayout;
import lib.quasar.widget.photo.PhotoModel;
import lib.quasar.widget.toolbar.TextToolbar;

public final class PatientCaseActivity extends BaseActivity<PatientCasePresenter> implements PatientCaseView {
    /**
     * Set to false by the first onResume, which does no reload; each later resume reloads the
     * list.
     */
    private boolean firstIn = true;

    /**
     * Last chosen filter label, or null when a custom range or no filter is in use.
     */
    private String filterMode;
    /**
     * Bounds of the last custom range, read by onResume only when filterMode is null. Before any
     * custom pick both are null, so a resume then calls caseList with two nulls, the same request
     * as the "全部" choice.
     */
    private String filterBegin;
    private String filterEnd;

    /**
     * Request code shared by the toolbar's new-case button and each row's edit button in the
     * presenter; onActivityResult accepts results only under it.
     */
    public final static int REQUEST_CODE = 1111;
    public final static String PATIENTID = "PATIENTID";
    String patientid;

    @Override
    public int initView() {
        return R.layout.activity_mine_case;
    }

    @Override
    public void initDataLocal() {
        // A missing extra leaves patientid null, and that null then goes into every request and
        // editor intent.
        patientid = getIntent().getStringExtra(PATIENTID);

        final PatientCaseActivity activity = this;
        TextToolbar mRight = findViewById(R.id.mine_case_menu);

        // Left menu goes back. The first right menu opens the editor with only the patient id and
        // no CASE_ID, so its result comes back with the default -1 and refreshDate inserts a new
        // case at the top. The second right menu does nothing.
        mRight.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                onBackPressed();
            } else if (isClickMenuRight1) {
                Intent intent = new Intent(BaseApp.getContext(), PatientCaseEditActivity.class);
                intent.putExtra("PATIENT_ID", patientid);
                activity.goNextResult(intent, REQUEST_CODE);
            }
        });

        TextView mTime = findViewById(R.id.mine_case_search);
        mTime.setOnClickListener(v -> activity.showSearch(mTime));

        RecyclerView recycler = findViewById(R.id.mine_case_list);

        // Binds the adapter over the presenter's list; the rows are filled later by initDataNet
        // and by filter choices.
        getPresenter().initList(this, recycler, patientid);
    }

    @Override
    public void initDataNet() {
        RecyclerView recycler = findViewById(R.id.mine_case_list);

        // Nulls make caseList use its default bounds, the same as picking "全部".
        getPresenter().caseList(this, recycler, null, null, patientid);
    }

    /**
     * Opens the full-screen viewer at defaultPosition with long-press save, the open animation,
     * save, rotate and delete turned off and only download shown. If any of the three lists is
     * empty, nothing is shown.
     */
    final public void showPhoto(final int defaultPosition,final List<? extends PhotoModel> imageLittleUrlList,final List<? extends PhotoModel> imageUrlList,final List<ImageView> imageViews) {
        if(!imageLittleUrlList.isEmpty()&&!imageUrlList.isEmpty()&&!imageViews.isEmpty()){
            final PhotoLayout.Builder builder = new PhotoLayout.Builder(this);
            builder.setPhotoLongPressSave(false);
            builder.setPhotoOpenTransAnim(false);
            builder.setPhotoDefaultPosition(defaultPosition);
            builder.setPhotoBackgroundColor(Color.BLACK);
            builder.setPhotoDefaultResource(R.mipmap.ic_launcher);
            builder.setPhotoViewList(imageViews);
            builder.setPhotoUrlList(imageUrlList);
            builder.setShowSave(false);
            builder.setShowRote(false);
            builder.setShowDelete(false);
            builder.setShowDown(true);
            builder.setPhotoLittleUrlList(imageLittleUrlList);
            // Both callbacks close the viewer; saving also sets the shared
            // PhotoLayout.canClickSave flag back to true.
            builder.setOnPhotoChangeListener(new OnPhotoChangeListener() {
                @Override
                protected void onDelete(int index) {
                    builder.dismiss();
                }

                @Override
                protected void onSave(String imagePath, int width, int height, long size, int index) {
                    builder.dismiss();
                    PhotoLayout.canClickSave = true;
                }
            });
            builder.show();
        }else{
            return;
        }
    }

    @Override
    final public void showSearch(TextView date) {
        final PatientCaseActivity activity = this;

        ChooseSingleDialog dialog = new ChooseSingleDialog(this);
        dialog.show();
        dialog.setList(Arrays.asList("全部","一周", "两周", "一月", "三月", "半年", "自定义"));
        // The chosen label is shown at once. "自定义" opens a range picker and reloads only when a
        // range is confirmed; every other label, "全部" included, is stored in filterMode and turned
        // into dates by caculDate.
        dialog.setOnDialogChangeListener(message -> {
            date.setText(message);

            RecyclerView recycler = activity.findViewById(R.id.mine_case_list);

            if ("自定义".equals(message)) {
                ChooseTimeDialog length = new ChooseTimeDialog(activity);
                length.show();
                length.setMenuName("开始时间", "结束时间");
                length.setOnDialogChangeListener(new ChooseTimeDialog.OnDialogChangeListener() {
                    @Override
                    public void onChange(String begin, String end) {
                        RecyclerView recycler = activity.findViewById(R.id.mine_case_list);
                        date.setText(begin + "至" + end);
                        // Clearing filterMode makes onResume reuse this range instead of the last
                        // preset label.
                        filterMode = null;
                        filterBegin = begin;
                        filterEnd = end;
                        getPresenter().caseList(activity, recycler, begin, end,patientid);
                    }

                    @Override
                    public void onTop() {
                        DateDialog dateDialog = new DateDialog(activity);
                        dateDialog.show();
                        // Fills the start field with the picked day as year, month and day joined
                        // by hyphens.
                        dateDialog.setOnDateChangeListener((year, month, day) -> length.setTop(year + "-" + month + "-" + day));
                    }

                    @Override
                    public void onBottom() {
                        DateDialog dateDialog = new DateDialog(activity);
                        dateDialog.show();
                        // Same as the start field, but fills the end field.
                        dateDialog.setOnDateChangeListener((year, month, day) -> length.setBottom(year + "-" + month + "-" + day));
                    }
                });
            } else {
                filterMode = message;
                getPresenter().caculDate(activity, recycler, message, patientid);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every later resume reloads with the last chosen filter, so the list matches the label.
        // Android delivers onActivityResult before onResume, so this reload runs after the local
        // patch from refreshDate.
        if (firstIn) {
            firstIn = false;
        } else {
            RecyclerView recycler = findViewById(R.id.mine_case_list);
            if (filterMode != null) {
                getPresenter().caculDate(this, recycler, filterMode, patientid);
            } else {
                getPresenter().caseList(this, recycler, filterBegin, filterEnd, patientid);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result from the editor under REQUEST_CODE, with the editor's RESULT_CODE and a
        // non-null intent, is used. A missing CASE_ID reads as -1, which refreshDate treats as a
        // newly created case.
        if (requestCode == REQUEST_CODE && resultCode == PatientCaseEditActivity.RESULT_CODE && data != null) {
            int caseid = data.getIntExtra("CASE_ID", -1);
            String title = data.getStringExtra("CASE_TITLE");
            String date = data.getStringExtra("CASE_DATE");
            String name = data.getStringExtra("CASE_NAME");
            String head = data.getStringExtra("CASE_INSPECTION");
            ArrayList<String> list = data.getStringArrayListExtra("CASE_PICTURE");

            RecyclerView recycler = findViewById(R.id.mine_case_list);
            // Patches the list right away so the edit shows without waiting for a reload.
            getPresenter().refreshDate(this, recycler, list, caseid, title, name, date, head);
        }
    }
}

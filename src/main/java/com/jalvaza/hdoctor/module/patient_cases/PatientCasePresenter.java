/*
 * Holds the case list for the patient cases screen and fills it, both from network requests and
 * from edit results. initList binds a two-layout adapter to mDatas once. caseList and caculDate
 * replace its contents from a filtered request, refreshDate patches one entry or inserts a new
 * one, and each of them ends in view.refreshList. Row binding lays out hospital and date on one or
 * two lines by measured width, fills a nested horizontal picture strip, and wires the edit button
 * back to the screen under PatientCaseActivity.REQUEST_CODE.
 */
package com.jalvaza.hdoctor.module.patient_cases;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.patient.MineCaseBean;
import com.jalvaza.hdoctor.module.patient_case_edit.PatientCaseEditActivity;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.camera.util.ScreenUtils;
import lib.quasar.context.BaseApp;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.BaseCommonMultAdapter;
import lib.quasar.recycler.decoration.SpaceDecoration;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.recycler.manager.CrashLinearLayoutManager;
import lib.quasar.util.DimenUtil;
import lib.quasar.util.SpannableUtil;

import okhttp3.RequestBody;

public final class PatientCasePresenter implements BasePresenter {
    /**
     * Backing list shared by the adapter, caseList and refreshDate. The field is final and only
     * changed in place, so the adapter built in initList keeps seeing the current contents.
     */
    final ArrayList<MineCaseBean> mDatas = new ArrayList<>();

    @Override
    public void recycler() {

    }

    final void initList(PatientCaseView view, RecyclerView recycler, String patientid) {
        if (recycler == null || view == null) return;

        // Registers layouts for view types 0 and 1; which type a case uses is not chosen in this
        // method, while the picture strip is filled only when the case reports isPicture.
        BaseCommonMultAdapter<MineCaseBean> adapter = new BaseCommonMultAdapter<MineCaseBean>(mDatas) {
            @Override
            protected void onMult() {
                addMult(0, R.layout.activity_mine_case_type_list);
                addMult(1, R.layout.activity_mine_case_type_text);
            }

            @Override
            protected void onNext(RecyclerHolder holder, MineCaseBean model, int position) {
                Paint mPaint;

                // Hospital name and date are measured at the same 16.5sp text size to decide
                // whether both fit on one line.
                mPaint = new Paint();
                mPaint.setTextSize(DimenUtil.sp2px(16.5f));
                int hospitalWidth = (int) mPaint.measureText(model.getHospital_name());

                mPaint = new Paint();
                mPaint.setTextSize(DimenUtil.sp2px(16.5f));
                int dateWidth = (int) mPaint.measureText(model.getDates());

                // Example at density 3 on a 1080px screen: 14dp plus 20dp is 102px, so a 700px
                // hospital name and a 300px date give 1080 - 700 = 380, which is less than 102 +
                // 300 = 402, and the row switches to two lines.
                int screenWid = ScreenUtils.getScreenWidth(holder.itemView.getContext());

                //还要加上边距和ImageView的宽度.
                int marginAndImg = DimenUtil.dp2px(14) + DimenUtil.dp2px(20);

                //如果不够就换成两行显示.
                if (screenWid - hospitalWidth < marginAndImg + dateWidth) {
                    // Two-line mode: the separate date view is emptied, and the hospital view
                    // shows the name in the theme color, a line break, then the date in black.
                    view.setText(holder, R.id.mine_case_date, "");
                    SpannableUtil.append(model.getHospital_name(), ContextCompat.getColor(BaseApp.getContext(), R.color.color_bg_theme));
                    SpannableUtil.newline();
                    SpannableUtil.append(model.getDates(), ContextCompat.getColor(BaseApp.getContext(), R.color.color_black));

                    TextView hosView = (TextView) holder.getView(R.id.mine_case_hispital);
                    LinearLayout.LayoutParams hosParams = (LinearLayout.LayoutParams) hosView.getLayoutParams();
                    // The view's layout width and height are stored once, with its own id as the
                    // tag key, so a recycled row can get them back when a later case fits on one
                    // line.
                    if (hosView.getTag(R.id.mine_case_hispital) == null) {
                        hosView.setTag(R.id.mine_case_hispital, new int[]{hosParams.width, hosParams.height});
                    }
                    hosParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;

                    view.setText(holder, R.id.mine_case_hispital, SpannableUtil.build());

                    // Line count is known only after layout, so the height is set in a posted
                    // task: 70dp for three lines, 50dp for two, unchanged otherwise. The
                    // wrap-content width set above is applied here as well.
                    hosView.post(() -> {
                        if (hosView.getLayout().getLineCount() == 3) {
                            hosParams.height = DimenUtil.dp2px(70);
                        } else if (hosView.getLayout().getLineCount() == 2) {
                            hosParams.height = DimenUtil.dp2px(50);
                        }

                        hosView.setLayoutParams(hosParams);
                    });
                } else {
                    TextView hosView = (TextView) holder.getView(R.id.mine_case_hispital);
                    // Restores the saved size if this row was laid out in two-line mode before; a
                    // row never switched has no tag and keeps its layout size.
                    int[] hosSize = (int[]) hosView.getTag(R.id.mine_case_hispital);
                    if (hosSize != null) {
                        LinearLayout.LayoutParams hosParams = (LinearLayout.LayoutParams) hosView.getLayoutParams();
                        hosParams.width = hosSize[0];
                        hosParams.height = hosSize[1];
                        hosView.setLayoutParams(hosParams);
                    }
                    view.setText(holder, R.id.mine_case_hispital, model.getHospital_name());
                    view.setText(holder, R.id.mine_case_date, model.getDates());
                }

                view.setText(holder, R.id.mine_case_name, model.getMedical_title());
                view.setText(holder, R.id.mine_case_info, model.getJson_content());


                // The case is stored on the inner list so its click handler reads the case now
                // bound to the row, not the one from the first bind. The strip's adapter is
                // created on the first bind and afterwards only has its data replaced.
                if (model.isPicture()) {
                    RecyclerView picture = (RecyclerView) holder.getView(R.id.mine_case_list);
                    List<MineCaseBean.MinePictureBean> list = model.getList();
                    picture.setTag(R.id.mine_case_list, model);

                    if (picture.getAdapter() == null) {
                        initPicture(view, picture, list, position);
                    } else {
                        ((BaseCommonAdapter<MineCaseBean.MinePictureBean>) picture.getAdapter()).clearInsertData(list);
                    }
                }

                // Sends every shown field and the picture URLs to the editor; its result returns
                // through the activity's onActivityResult and then refreshDate.
                holder.setOnClickListener(R.id.mine_case_edit, v -> {
                    Intent intent = new Intent(BaseApp.getContext(), PatientCaseEditActivity.class);
                    intent.putExtra("CASE_ID", model.getId());
                    intent.putExtra("CASE_NAME", model.getHospital_name());
                    intent.putExtra("CASE_DATE", model.getDates());
                    intent.putExtra("CASE_TITLE", model.getMedical_title());
                    intent.putExtra("CASE_INSPECTION", model.getJson_content());
                    intent.putExtra("PATIENT_ID", patientid);
                    intent.putStringArrayListExtra("CASE_PICTURE", model.getJson_pic());

                    view.goNextResult(intent, PatientCaseActivity.REQUEST_CODE);
                });

            }
        };

        CrashLinearLayoutManager manager = new CrashLinearLayoutManager(BaseApp.getContext());

        view.setRecycler(recycler, adapter, manager);
    }

    /**
     * Turns a preset label into a range: "一周" and "两周" step back 7 and 14 days, and "一月", "三月" and
     * "半年" step back 1, 3 and 6 months from now. Each preset passes getDate() as begin and the
     * earlier day, formatted yyyy-MM-dd, as end; for "一周" end is the day seven days before today.
     * Any other label, "全部" included, passes nulls.
     */
    final void caculDate(PatientCaseView view, RecyclerView recycler, String message, String patientId) {
        if ("一周".equals(message)) {
            Calendar cal = Calendar.getInstance();
            Date curdate = new Date();
            cal.setTime(curdate);
            cal.add(Calendar.DATE, -7);
            Date df = cal.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            caseList(view, recycler, getDate(), sdf.format(df),patientId);
        } else if ("两周".equals(message)) {
            Calendar cal = Calendar.getInstance();
            Date curdate = new Date();
            cal.setTime(curdate);
            cal.add(Calendar.DATE, -14);
            Date df = cal.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            caseList(view, recycler, getDate(), sdf.format(df),patientId);
        } else if ("一月".equals(message)) {
            Calendar cal = Calendar.getInstance();
            Date curdate = new Date();
            cal.setTime(curdate);
            cal.add(Calendar.MONTH, -1);
            Date df = cal.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            caseList(view, recycler, getDate(), sdf.format(df),patientId);
        } else if ("三月".equals(message)) {
            Calendar cal = Calendar.getInstance();
            Date curdate = new Date();
            cal.setTime(curdate);
            cal.add(Calendar.MONTH, -3);
            Date df = cal.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            caseList(view, recycler, getDate(), sdf.format(df),patientId);
        } else if ("半年".equals(message)) {
            Calendar cal = Calendar.getInstance();
            Date curdate = new Date();
            cal.setTime(curdate);
            cal.add(Calendar.MONTH, -6);
            Date df = cal.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            caseList(view, recycler, getDate(), sdf.format(df),patientId);
        } else {
            caseList(view, recycler, null, null,patientId);
        }
    }

    /**
     * Empty bounds fall back to getDate() for begin_date and to the epoch string for end_date, so
     * two nulls send getDate() and the epoch. Set bounds go through getDate(String). The map and
     * the fixed code form the body built by createParams.
     */
    final void caseList(PatientCaseView view, RecyclerView recycler, String begin, String end, String patiendId) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("begin_date", TextUtils.isEmpty(begin) ? getDate() : getDate(begin));
        map.put("end_date", TextUtils.isEmpty(end) ? "1970-01-01 00:00:00" : getDate(end));
        map.put("patientid",patiendId);

        RequestBody params = createParams(map, "00010017");
        Observable<HttpResult<List<MineCaseBean>>> observable = HttpClient.Companion.getSingleHolder().getHttpService().patientCaseList(params);
        request(observable, new OnModelAcceptChangeListener<List<MineCaseBean>>() {
            @Override
            public void modelSucc(List<MineCaseBean> models, String name) {
                // A success always replaces the whole list; a null result leaves it empty, and the
                // view is refreshed in both cases.
                mDatas.clear();

                if (models == null) {
                    view.refreshList(recycler);
                    return;
                }

                mDatas.addAll(models);

                view.refreshList(recycler);
            }

            @Override
            public void modelFail() {
                super.modelFail();
                Log.e("EEEEEEEEE","Fail");
            }
        });
    }

    /**
     * caseid -1 marks a case created in the editor, which is inserted at the top and keeps id -1.
     * Any other id updates the matching entry in place; if none matches, nothing changes but the
     * list is still refreshed.
     */
    final void refreshDate(PatientCaseView view, RecyclerView recycler, ArrayList<String> list, int caseid, String title, String hospital, String date, String head) {
        if (caseid != -1) {
            for (MineCaseBean temp : mDatas) {
                if (temp.getId() == caseid) {

                    temp.setJson_pic(list);
                    temp.setId(caseid);
                    temp.setJson_content(head);
                    temp.setMedical_title(title);
                    temp.setHospital_name(hospital);
                    temp.setMedical_history_date(date);

                    break;
                }
            }
        } else {
            MineCaseBean news = new MineCaseBean();

            news.setJson_pic(list);
            news.setId(caseid);
            news.setJson_content(head);
            news.setMedical_title(title);
            news.setHospital_name(hospital);
            news.setMedical_history_date(date);

            mDatas.add(0, news);
        }

        view.refreshList(recycler);
    }

    /**
     * Each thumbnail's URL goes to view.setImage, and tapping one opens the viewer at that
     * thumbnail's position in the strip.
     */
    private void initPicture(final PatientCaseView view, final RecyclerView recycler, final List<MineCaseBean.MinePictureBean> list, final int index) {
        if (recycler == null || view == null) return;

        // Horizontal picture strip with 10dp spacing. The click handler uses the case currently
        // bound to the row.
        BaseCommonAdapter<MineCaseBean.MinePictureBean> adapter = new BaseCommonAdapter<MineCaseBean.MinePictureBean>(list, R.layout.activity_mine_case_type_list_picture) {
            @Override
            protected void onNext(RecyclerHolder holder, MineCaseBean.MinePictureBean model, int position) {
                ImageView image = (ImageView) holder.getView(R.id.mine_case_type_list_picture);

                String url = model.getUrl();
                view.setImage(image, url);

                image.setOnClickListener(v -> {
                    // The viewer gets the tapped ImageView once for each entry of json_pic in
                    // the case currently bound to the row. The same picture list is passed as
                    // both the small and the full URL list.
                    LinkedList<ImageView> images = new LinkedList<>();
                    MineCaseBean current = (MineCaseBean) recycler.getTag(R.id.mine_case_list);

                    for (int i = 0; i < current.getJson_pic().size(); i++) {
                        images.add(image);
                    }

                    view.showPhoto(position, current.getList(), current.getList(), images);
                });
            }
        };
        CrashLinearLayoutManager manager = new CrashLinearLayoutManager(BaseApp.getContext());
        SpaceDecoration decoration = new SpaceDecoration(DimenUtil.dp2px(10), RecyclerView.HORIZONTAL);

        // The manager is turned horizontal before setRecycler receives it together with the 10dp
        // horizontal spacing.
        manager.setOrientation(RecyclerView.HORIZONTAL);

        view.setRecycler(recycler, adapter, manager, decoration);
    }
}

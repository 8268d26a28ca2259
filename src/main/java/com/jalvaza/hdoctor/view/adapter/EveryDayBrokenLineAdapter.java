/*
 * Renders a list of daily health measurements in two row layouts: blood-pressure rows and rows for
 * all other items. For blood pressure, ddd grades the systolic value, ppp grades the diastolic
 * value, and Judge combines the two grades into a code that picks a coloured label. For other
 * rows, the intakeoutput mode passed to the constructor decides how the name and value views are
 * filled. judgestatus then writes a coloured status for the measurement into the unit view.
 * Colours come from color(), which reads resources through the context stored at construction.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.medicalmodel.EverydayBrokenLine;
import com.jalvaza.hdoctor.utils.Spanny;
import com.vise.log.ViseLog;

import java.math.BigDecimal;
import java.util.List;

/**
 * 描述：每日明细页面
 */
public class EveryDayBrokenLineAdapter extends BaseMultiItemQuickAdapter<EverydayBrokenLine, BaseViewHolder> {


    String Standard;
    String status;
    /**
     * Display mode chosen by the caller; convert compares it with "出量", "入量", "夜尿量" and "正常". A
     * null or empty value leaves the name and value views of type-2 rows unwritten.
     */
    private String intakeoutput;

    /**
     * Item type 1 inflates the blood-pressure layout and type 2 inflates the general layout, so
     * each EverydayBrokenLine must report one of these two types. A different type falls into the
     * default branch and nothing is bound.
     */
    public EveryDayBrokenLineAdapter(Context mContext, List<EverydayBrokenLine> data,String intakeoutput) {
        super(data);
        this.intakeoutput=intakeoutput;
        addItemType(1, R.layout.everydaybrokenline_specific);
        addItemType(2, R.layout.everydaybrokenline_normal);
        // color() reads this field, so the context passed here must be non-null before any row is
        // bound.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EverydayBrokenLine item) {
        // A null item skips binding entirely, and the recycled view keeps whatever it showed
        // before.
        if (item != null) {
            switch (baseViewHolder.getItemViewType()) {
                case 1:
                    //血压
                  final TextView etv=   baseViewHolder.getView(R.id.every_specific_top_unit);
                    if (item.getEverydayBrokenLineItem()!=null){
                        Spanny spanny = new Spanny();
                        // Bold is reset before every bind because recycled holders keep the paint
                        // flag set for an earlier, abnormal reading. Only the abnormal branches
                        // below turn it back on.
                        etv.getPaint().setFakeBoldText(false);
                    baseViewHolder.setText(R.id.every_specific_name,item.getEverydayBrokenLineItem().getDailyitemName());
                    // Systolic and diastolic values are shown together, e.g. 135 and 85 become
                    // "135/85".
                    baseViewHolder.setText(R.id.every_specific_top_value,item.getEverydayBrokenLineItem().getLogValue()+"/"+item.getEverydayBrokenLineItem().getPaired());
                    // Logs the systolic grade from ddd and the diastolic grade from ppp, e.g.
                    // "3----3" for 135/85.
                    ViseLog.d(ddd(""+item.getEverydayBrokenLineItem().getLogValue())+"----"+ppp(""+item.getEverydayBrokenLineItem().getPaired()));
                    // Drops the last three characters of the log time, e.g. "08:30:15" becomes
                    // "08:30". A time shorter than three characters makes substring throw.
                    baseViewHolder.setText(R.id.every_specific_time,item.getEverydayBrokenLineItem().getLogTime().substring(0,item.getEverydayBrokenLineItem().getLogTime().length()-3));
                    // Judge is recomputed for each branch with the same inputs, so every call
                    // returns the same code. Codes "1" to "7" each choose one label, and a "0"
                    // result matches no branch and leaves the unit view untouched.
                    if (Judge(""+ item.getEverydayBrokenLineItem().getLogValue(),""+ item.getEverydayBrokenLineItem().getPaired()).equals("1")){

                        spanny.append("低血压", new ForegroundColorSpan(color(R.color.red)));
                        etv.getPaint().setFakeBoldText(true);
                        baseViewHolder.setText(R.id.every_specific_top_unit,(spanny));
                    }else if (Judge(""+ item.getEverydayBrokenLineItem().getLogValue(),""+ item.getEverydayBrokenLineItem().getPaired()).equals("2")){

                        spanny.append("正常", new ForegroundColorSpan(color(R.color.btcolor)));
                        baseViewHolder.setText(R.id.every_specific_top_unit,(spanny));

                    }else if (Judge(""+ item.getEverydayBrokenLineItem().getLogValue(),""+ item.getEverydayBrokenLineItem().getPaired()).equals("3")){
                        spanny.append("正常高值", new ForegroundColorSpan(color(R.color.btcolor)));
                        baseViewHolder.setText(R.id.every_specific_top_unit,(spanny));

                    }else if (Judge(""+ item.getEverydayBrokenLineItem().getLogValue(),""+ item.getEverydayBrokenLineItem().getPaired()).equals("4")){
                        etv.getPaint().setFakeBoldText(true);
                        spanny.append("1级高血压(轻度)", new ForegroundColorSpan(color(R.color.red)));
                        baseViewHolder.setText(R.id.every_specific_top_unit,(spanny));

                    }else if (Judge(""+ item.getEverydayBrokenLineItem().getLogValue(),""+ item.getEverydayBrokenLineItem().getPaired()).equals("5")){
                        etv.getPaint().setFakeBoldText(true);
                        spanny.append("2级高血压(中度)", new ForegroundColorSpan(color(R.color.red)));
                        baseViewHolder.setText(R.id.every_specific_top_unit,(spanny));

                    }else if (Judge(""+ item.getEverydayBrokenLineItem().getLogValue(),""+ item.getEverydayBrokenLineItem().getPaired()).equals("6")){
                        etv.getPaint().setFakeBoldText(true);
                        spanny.append("3级高血压(重度)", new ForegroundColorSpan(color(R.color.red)));
                        baseViewHolder.setText(R.id.every_specific_top_unit,(spanny));

                    }else if (Judge(""+ item.getEverydayBrokenLineItem().getLogValue(),""+ item.getEverydayBrokenLineItem().getPaired()).equals("7")){
                        etv.getPaint().setFakeBoldText(true);
                        spanny.append("单纯收缩期高血压", new ForegroundColorSpan(color(R.color.red)));
                        baseViewHolder.setText(R.id.every_specific_top_unit,(spanny));
                    }
                }
                    break;
                case 2:
                    // Name view of the general layout; some branches below make it visible
                    // explicitly.
                    final TextView tv=   baseViewHolder.getView(R.id.everyday_tv_name);
                    // Standard receives a reference range chosen by matching a substring of the
                    // item name. A 心率 name leaves Standard holding the value from the previous
                    // row.
                    if (item.getEverydayBrokenLineItem().getDailyitemName().contains("血压")) {
                        Standard = PublicConstant.systolicpressure;

                    } else if (item.getEverydayBrokenLineItem().getDailyitemName().contains("血糖")) {
                        Standard = PublicConstant.bloodglucose;
                        tv.setVisibility(View.VISIBLE);
                    } else if (item.getEverydayBrokenLineItem().getDailyitemName().contains("体温")) {
                        Standard = PublicConstant.animalheat;

                    } else if (item.getEverydayBrokenLineItem().getDailyitemName().contains("心率")) {

                    } else {
                        Standard = "0.1~0.001";
                    }
                LinearLayout ll_outjoinValue=baseViewHolder.getView(R.id.ll_outjoinValue);
                    // Trims the time the same way as the blood-pressure row.
                    baseViewHolder.setText(R.id.everyday_tv_time,item.getEverydayBrokenLineItem().getLogTime().substring(0,item.getEverydayBrokenLineItem().getLogTime().length()-3));
                  //出入量
                    if(intakeoutput!=null&&intakeoutput.length()>0){
                        // The "出量", "入量" and "夜尿量" modes fill the row identically. A row named
                        // exactly "出量" shows its own log value, and any other row is labelled "入量"
                        // and shows its paired value.
                        if(intakeoutput.equals("出量")){
                            tv.setVisibility(View.VISIBLE);
                            // The name shows the mark value when one is present; otherwise it
                            // falls back to "出量".
                            if(item.getEverydayBrokenLineItem().getDailyitemName().equals("出量")){
                                if(item.getEverydayBrokenLineItem().getMarkValue()!=null&&item.getEverydayBrokenLineItem().getMarkValue().length()>0){
                                    baseViewHolder.setText(R.id.everyday_tv_name,item.getEverydayBrokenLineItem().getMarkValue());
                                }
                                else{
                                    baseViewHolder.setText(R.id.everyday_tv_name,"出量");
                                }
                                // This "正常" is overwritten by judgestatus after the mode branches
                                // finish.
                                baseViewHolder.setText(R.id.everyday_tv_unit,"正常");
                                // The value is parsed as a BigDecimal and written without exponent
                                // notation, e.g. "1E+3" becomes "1000". Valuecolor then colours it
                                // against 0 to 100000; an unparseable value throws during binding.
                                baseViewHolder.setText(R.id.everyday_tv_vaule,Valuecolor(""+ new BigDecimal(item.getEverydayBrokenLineItem().getLogValue()).toPlainString(),"0~100000"));

                            }else {
                                baseViewHolder.setText(R.id.everyday_tv_name,"入量");
                                baseViewHolder.setText(R.id.everyday_tv_unit,"正常");
                                // Intake is read from the paired field, not the log value, so the
                                // row shows the second number of the record.
                                baseViewHolder.setText(R.id.everyday_tv_vaule,Valuecolor(""+ new BigDecimal(item.getEverydayBrokenLineItem().getPaired()).toPlainString(),"0~100000"));
                            }
                        }
                        else if(intakeoutput.equals("入量")){
                            tv.setVisibility(View.VISIBLE);
                            if(item.getEverydayBrokenLineItem().getDailyitemName().equals("出量")){
                                if(item.getEverydayBrokenLineItem().getMarkValue()!=null&&item.getEverydayBrokenLineItem().getMarkValue().length()>0){
                                    baseViewHolder.setText(R.id.everyday_tv_name,item.getEverydayBrokenLineItem().getMarkValue());
                                }
                                else{
                                    baseViewHolder.setText(R.id.everyday_tv_name,"出量");
                                }
                                baseViewHolder.setText(R.id.everyday_tv_unit,"正常");
                                baseViewHolder.setText(R.id.everyday_tv_vaule,Valuecolor(""+ new BigDecimal(item.getEverydayBrokenLineItem().getLogValue()).toPlainString(),"0~100000"));

                            }else {
                                baseViewHolder.setText(R.id.everyday_tv_name,"入量");
                                baseViewHolder.setText(R.id.everyday_tv_unit,"正常");
                                baseViewHolder.setText(R.id.everyday_tv_vaule,Valuecolor(""+ new BigDecimal(item.getEverydayBrokenLineItem().getPaired()).toPlainString(),"0~100000"));
                            }

                        }
                        else if(intakeoutput.equals("夜尿量")){
                            tv.setVisibility(View.VISIBLE);
                            if(item.getEverydayBrokenLineItem().getDailyitemName().equals("出量")){
                                if(item.getEverydayBrokenLineItem().getMarkValue()!=null&&item.getEverydayBrokenLineItem().getMarkValue().length()>0){
                                    baseViewHolder.setText(R.id.everyday_tv_name,item.getEverydayBrokenLineItem().getMarkValue());
                                }
                                else{
                                    baseViewHolder.setText(R.id.everyday_tv_name,"出量");
                                }
                                baseViewHolder.setText(R.id.everyday_tv_unit,"正常");
                                baseViewHolder.setText(R.id.everyday_tv_vaule,Valuecolor(""+ new BigDecimal(item.getEverydayBrokenLineItem().getLogValue()).toPlainString(),"0~100000"));

                            }else {
                                baseViewHolder.setText(R.id.everyday_tv_name,"入量");
                                baseViewHolder.setText(R.id.everyday_tv_unit,"正常");
                                baseViewHolder.setText(R.id.everyday_tv_vaule,Valuecolor(""+ new BigDecimal(item.getEverydayBrokenLineItem().getPaired()).toPlainString(),"0~100000"));
                            }

                        }
                        else if(intakeoutput.equals("正常")){
                            // In "正常" mode only an exact 血糖 name gets the mark value as its label,
                            // defaulting to "随机". The raw log value is shown uncoloured.
                            if(item.getEverydayBrokenLineItem().getDailyitemName().equals("血糖")){
                                tv.setVisibility(View.VISIBLE);
                                if(item.getEverydayBrokenLineItem().getMarkValue()!=null&&item.getEverydayBrokenLineItem().getMarkValue().length()>0){
                                    baseViewHolder.setText(R.id.everyday_tv_name,item.getEverydayBrokenLineItem().getMarkValue());
                                }
                                else{
                                    baseViewHolder.setText(R.id.everyday_tv_name,"随机");
                                }
                                baseViewHolder.setText(R.id.everyday_tv_vaule,""+item.getEverydayBrokenLineItem().getLogValue());
                            }
                            else{
                                // Every other item shows its own name and raw log value.
                                baseViewHolder.setText(R.id.everyday_tv_name,item.getEverydayBrokenLineItem().getDailyitemName());
                                baseViewHolder.setText(R.id.everyday_tv_vaule,item.getEverydayBrokenLineItem().getLogValue());
                            }
                        }

                    }
                  final TextView  etvs =baseViewHolder.getView(R.id.everyday_tv_unit);
                    // Runs for every type-2 row, whatever the mode, and replaces any unit text set
                    // above. For example, a 心率 row with value 120 ends up showing a red, bold
                    // "心动过速".
                    baseViewHolder.setText(R.id.everyday_tv_unit,judgestatus(item.getEverydayBrokenLineItem().getDailyitemName(),""+item.getEverydayBrokenLineItem().getLogValue(),etvs));
                    break;
                    default:
                        break;
            }
        }
    }

    //这里是正常合格标准的判定
    private Spanny Valuecolor(String value, String std) {
        // std must have the form "min~max". Every call in this adapter passes "0~100000".
        String[] str = std.split("~");
        // If either bound is empty, e.g. "~5", the value is shown in red without being parsed.
        if (str[0].toString().length() != 0 && str[1].toString().length() != 0) {
            Spanny spanny = new Spanny();
            float f1 = Float.parseFloat(str[0].toString());
            float f2 = Float.parseFloat(str[1].toString());
            // A value that is not a float throws NumberFormatException here.
            float f3 = Float.parseFloat("" + value);
            // Both bounds are inclusive: with "0~100000", the value 0 is normal and -5 is red.
            if (f1 > f3) {
                spanny.append("", new ForegroundColorSpan(color(R.color.red)));
                spanny.append(""+value, new ForegroundColorSpan(color(R.color.red)));
                return spanny;
            } else if (f3 > f2) {
                spanny.append("", new ForegroundColorSpan(color(R.color.red)));
                spanny.append(""+value, new ForegroundColorSpan(color(R.color.red)));
                return spanny;
            } else {
                // In-range values use the normal colour, e.g. 250 against "0~100000".
                spanny.append(""+value, new ForegroundColorSpan(color(R.color.btcolor)));
                return spanny;
            }
        } else {
            Spanny spanny = new Spanny();
            spanny.append("" + value, new ForegroundColorSpan(color(R.color.red)));
            return spanny;
        }
    }

    /**
     * Builds the status label for a named daily item from its numeric log value and sets bold on
     * the given view for serious states. The label text is also stored in the status field. A name
     * that matches none of the cases returns an empty Spanny, which clears the unit view.
     */
    public Spanny judgestatus(String dailyitemName, String logValue, TextView etv) {
        Spanny spanny = new Spanny();
        // Clears bold left over from a recycled row before any case decides whether to set it
        // again.
        etv.getPaint().setFakeBoldText(false);
        // Thresholds are in degrees Celsius. For example, 36.8 is 正常, 37.6 is 低热 in red without
        // bold, and 38.5 is 高热 in red and bold.
        if (dailyitemName.equals("体温")) {
            Float value = Float.parseFloat(logValue);
            if (value < 36.0) {
                status = "体温过低";
                etv.getPaint().setFakeBoldText(true);
                spanny.append("" + status, new ForegroundColorSpan(color(R.color.red)));
                return spanny;
            } else if (value >= 36.0 && value < 37.3) {
                status = "正常";
                spanny.append("" + status, new ForegroundColorSpan(color(R.color.btcolor)));
                return spanny;

            } else if (value >= 37.3 && value < 38.1) {
                status = "低热";
                spanny.append("" + status, new ForegroundColorSpan(color(R.color.red)));
                return spanny;

            } else if (value > 38.1 && value < 42.1) {
                status = "高热";
                etv.getPaint().setFakeBoldText(true);
                spanny.append("" + status, new ForegroundColorSpan(color(R.color.red)));
                return spanny;

            } else if (value > 42.1) {
                status = "高热";
                etv.getPaint().setFakeBoldText(true);
                spanny.append("" + status, new ForegroundColorSpan(color(R.color.red)));
                return spanny;
            }
        }
        // Between roughly 60 and 100 beats the result is 正常. For example, 110 gives a bold 心动过速,
        // and 50 gives 心动过缓 in red without bold.
        if (dailyitemName.equals("心率")) {
            Float value = Float.parseFloat(logValue);
            if (value > 100.1) {
                status = "心动过速";
                etv.getPaint().setFakeBoldText(true);
                spanny.append("" + status, new ForegroundColorSpan(color(R.color.red)));
                return spanny;

            } else if (value < 59.9) {
                status = "心动过缓";
                spanny.append("" + status, new ForegroundColorSpan(color(R.color.red)));
                return spanny;
            } else if (value > 59.9 && value < 100.1) {
                status = "正常";
                spanny.append("" + status, new ForegroundColorSpan(color(R.color.btcolor)));
                return spanny;
            }
        }
        // Branch order matters: 10.95 satisfies both the first range and the 正常 range, but the 高血糖
        // check comes first and wins. For example, 30 gives 危机血糖, 6.5 gives 正常 and 2.5 gives 低血糖,
        // all except 正常 in bold red.
        if (dailyitemName.equals("血糖")) {
            Float value = Float.parseFloat(logValue);
            if (value > 10.9 && value < 24.9) {
                status = "高血糖";
                etv.getPaint().setFakeBoldText(true);
                spanny.append("" + status, new ForegroundColorSpan(color(R.color.red)));
                return spanny;
            } else if (value > 24.9) {
                status = "危机血糖";
                etv.getPaint().setFakeBoldText(true);
                spanny.append("" + status, new ForegroundColorSpan(color(R.color.red)));
                return spanny;
            } else if (value > 2.79 && value < 11) {
                status = "正常";
                spanny.append("" + status, new ForegroundColorSpan(color(R.color.btcolor)));
                return spanny;
            } else if (value <= 2.79) {
                status = "低血糖";
                etv.getPaint().setFakeBoldText(true);
                spanny.append("" + status, new ForegroundColorSpan(color(R.color.red)));
                return spanny;
            }
        }
        if (dailyitemName.equals("身高")) {
            // The height is still parsed, so a non-numeric value throws even though every
            // parseable height ends with an uncoloured "正常".
            Float value = Float.parseFloat(logValue);
            if (value <= 50 && value >=300) {
                status = "正常";
                return spanny;
            } else {
                status = "正常";
                spanny.append("" + status);
                return spanny;
            }
        }
        // These remaining items are labelled "正常" without parsing the value, so any text is
        // accepted.
        if (dailyitemName.equals("体重")) {
            status = "正常";
            spanny.append("" + status);
            return spanny;
        }
        if (dailyitemName.equals("睡眠时间")) {
            status = "正常";
            spanny.append("" + status);
            return spanny;
        }
        if (dailyitemName.equals("运动量")) {
            status = "正常";
            spanny.append("" + status);
            return spanny;
        }
        if (dailyitemName.equals("引流量")) {
            status = "正常";
            spanny.append("" + status);
            return spanny;
        }
        if (dailyitemName.equals("出量")) {
            status = "正常";
            spanny.append("" + status);
            return spanny;
        }
        if (dailyitemName.equals("入量")) {
            status = "正常";
            spanny.append("" + status);
            return spanny;
        }
        if (dailyitemName.equals("BMI")) {
            status = "正常";
            spanny.append("" + status);
            return spanny;
        }
        // An item name not handled above, or a value that falls outside every tested range, leaves
        // the Spanny empty.
        return spanny;
    }

    //获取收缩压的等级
    public int ddd(String sys) {
        // Grades systolic pressure from 1 (below 80) to 6 (above 179.1). For example, "135" gives
        // 3 and "150" gives 4. A value between two ranges, such as 80.05, returns 0.
        Float ss = Float.parseFloat(sys);
        if (ss < 80) {
            return 1;
        } else if (ss > 80.1 && ss < 120.1) {
            return 2;
        } else if (ss > 120.1 && ss < 139.1) {
            return 3;
        } else if (ss > 139.1 && ss < 159.1) {
            return 4;
        } else if (ss > 159.1 && ss < 179.1) {
            return 5;
        } else if (ss > 179.1) {
            return 6;
        } else
            return 0;
    }

    //获取舒张压的等级
    public int ppp(String sys) {
        // Grades diastolic pressure from 1 (below 40.1) to 6 (above 109.1). For example, "85"
        // gives 3 and "95" gives 4. A value between two ranges returns 0.
        Float dd = Float.parseFloat(sys);
        if (dd < 40.1) {
            return 1;
        } else if (dd > 40.1 && dd < 80.1) {
            return 2;
        } else if (dd > 80.1 && dd < 89.1) {
            return 3;
        } else if (dd > 89.1 && dd < 99.1) {
            return 4;
        } else if (dd > 99.1 && dd < 109.1) {
            return 5;
        } else if (dd > 109.1) {
            return 6;
        } else return 0;
    }

    /**
     * Combines the two grades into the category code read by convert. The worse grade decides,
     * except for a high systolic paired with a lower diastolic grade.
     */
    private String Judge(String sys, String dia) {
        int sy = ddd(sys);
        int di = ppp(dia);

        // A systolic grade of 4 or more with a diastolic grade below 4 means isolated systolic
        // hypertension. For example, 150/85 gives grades 4 and 3, so the code is "7".
        if (sy >= 4 && di < 4) {
            return "7";
        } else if (sy > di) {
            ViseLog.d(sys);
            return "" + sy;
        } else if (sy < di) {

            return "" + di;
        } else {
            // Equal grades return that grade, e.g. 110/70 gives "2".
            return "" + di;
        }
    }



    private Context mContext;
    /**
     * Resolves a colour resource id to an ARGB int through the stored context.
     */
    private int color(int color) {
        return mContext.getResources().getColor(color);
    }
}

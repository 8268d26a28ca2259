/*
 * Renders daily health-record rows in two layouts picked by item type. Type 1 shows an "a/b"
 * reading graded into levels, and type 2 shows a named measurement with its unit. On each bind,
 * convert reads the item's single-record bean, writes the name, unit and value, and colours the
 * value with a Spanny span: btcolor for in-range values, red or bold red otherwise. Type 1 grades
 * through Judge, which combines ddd and ppp. Type 2 routes by item name to judgestatus, or for any
 * other name to Valuecolor, which checks against the bean's "low~high" reference range; a null log
 * value, an empty one in type 1, or "0" in type 2 shows "-".
 */
package com.jalvaza.hdoctor.view.adapter;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.EverydayDailySingRecord;
import com.jalvaza.hdoctor.utils.Spanny;

import java.util.List;

/**
 * des:每日记录适配器
 */
public class EverydayrecordsItemAdapter extends BaseMultiItemQuickAdapter<EverydayDailySingRecord, BaseViewHolder>{
    /**
     * Context from the constructor, used only by color() to resolve colour resources.
     */
    private Context mContext;
    String Standard;
    /**
     * Holds the label judgestatus last assigned; the field is shared by all rows, so it reflects
     * only the most recent call.
     */
    String status;
    /**
     * Registers item type 1 with the every_specific layout and type 2 with everydayrecords_item;
     * the base adapter inflates by the type each EverydayDailySingRecord reports, so only types 1
     * and 2 have a layout here. The data list is passed through as a raw List.
     */
    public EverydayrecordsItemAdapter(Context mContext, List data) {
        super(data);
        addItemType(1, R.layout.every_specific);
        addItemType(2, R.layout.everydayrecords_item);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, EverydayDailySingRecord item) {
        // Both ids are registered on every row regardless of type, so a tap on the name view in
        // either layout reaches the adapter's item-child click listener.
        helper.addOnClickListener(R.id.every_specific_name);
        helper.addOnClickListener(R.id.everyday_tv_name);
        switch (helper.getItemViewType()){
            case 1:
                if (item!=null){
                    if (item.getDailySingleRecorditemBean()!=null){
                        helper.setText(R.id.every_specific_bottom_unit,""+item.getDailySingleRecorditemBean().getDailyitemDose());
                        helper.setText(R.id.every_specific_name,item.getDailySingleRecorditemBean().getDailyitemName());
                        if (item.getDailySingleRecorditemBean().getLogValue()!=null&&item.getDailySingleRecorditemBean().getLogValue().length()>0){
                            Spanny text = new Spanny();
                            // The reading is expected as "a/b": ddd grades a and ppp grades b. If
                            // either half is missing or empty, the reading is shown uncoloured.
                            String value[]=item.getDailySingleRecorditemBean().getLogValue().split("/");
                            // The paint is reset to non-bold first because views are recycled: a
                            // row that was bold red would otherwise keep its fake-bold flag, and
                            // only levels 4 to 7 set it again.
                            TextView every_specific_top_value =helper.getView(R.id.every_specific_top_value);
                            every_specific_top_value.getPaint().setFakeBoldText(false);
                            // The plain reading is written first so that readings that cannot be
                            // graded, and level 0, still display; each coloured branch below
                            // overwrites it with the spanned version.
                            helper.setText(R.id.every_specific_top_value,item.getDailySingleRecorditemBean().getLogValue());
                            // Only the first two parts are graded, so "120/80/70" is judged as 120
                            // and 80 while the full text is still shown.
                            if (value.length>=2&&value[0].toString().length()!=0&&value[1].toString().length()!=0){
                                String value_1=value[0].toString();
                                String value_2=value[1].toString();
                                // Levels 1 to 3 are shown in btcolor and levels 4 to 7 in bold
                                // red. Level 0, when both halves fall in no band, leaves the
                                // reading uncoloured.
                                // Example: "130/95" grades 3 and 4, so Judge gives "4" and the
                                // value turns bold red.
                                if (Judge(value_1,value_2).equals("1")){
                                    text.append(""+item.getDailySingleRecorditemBean().getLogValue(),new ForegroundColorSpan(color(R.color.btcolor)));
                                    helper.setText(R.id.every_specific_top_value, text);
                                }else if (Judge(value_1,value_2).equals("2")){
                                    text.append(""+item.getDailySingleRecorditemBean().getLogValue(),new ForegroundColorSpan(color(R.color.btcolor)));
                                    helper.setText(R.id.every_specific_top_value, text);
                                }else if (Judge(value_1,value_2).equals("3")){
                                    text.append(""+item.getDailySingleRecorditemBean().getLogValue(), new ForegroundColorSpan(color(R.color.btcolor)));
                                    helper.setText(R.id.every_specific_top_value, text);
                                }else if (Judge(value_1,value_2).equals("4")){
                                    // Bold is set on the view's Paint rather than as a span, so it
                                    // applies to the whole text view.
                                    every_specific_top_value.getPaint().setFakeBoldText(true);
                                    text.append(""+item.getDailySingleRecorditemBean().getLogValue(), new ForegroundColorSpan(color(R.color.red)));
                                    helper.setText(R.id.every_specific_top_value, text);
                                }else if (Judge(value_1,value_2).equals("5")){
                                    every_specific_top_value.getPaint().setFakeBoldText(true);
                                    text.append(""+item.getDailySingleRecorditemBean().getLogValue(), new ForegroundColorSpan(color(R.color.red)));
                                    helper.setText(R.id.every_specific_top_value, text);
                                }else if (Judge(value_1,value_2).equals("6")){
                                    every_specific_top_value.getPaint().setFakeBoldText(true);
                                    text.append(""+item.getDailySingleRecorditemBean().getLogValue(), new ForegroundColorSpan(color(R.color.red)));
                                    helper.setText(R.id.every_specific_top_value, text);
                                }else if (Judge(value_1,value_2).equals("7")){
                                    every_specific_top_value.getPaint().setFakeBoldText(true);
                                    text.append(""+item.getDailySingleRecorditemBean().getLogValue(), new ForegroundColorSpan(color(R.color.red)));
                                    helper.setText(R.id.every_specific_top_value, text);
                                }
                            }
                        }else {
                            // Reached when the log value is null or empty.
                            helper.setText(R.id.every_specific_top_value,"-");
                        }
                    }else{
                        //没数据的时候处理
                        helper.setText(R.id.every_specific_top_value,"-");
                    }
                }
                break;
            case 2:
                TextView everyday_tv_vaule =helper.getView(R.id.everyday_tv_vaule);
                // Reset for the same recycling reason as in type 1; judgestatus turns bold back on
                // only for the readings it marks as severe.
                everyday_tv_vaule.getPaint().setFakeBoldText(false);
                if (item!=null&&item.getDailySingleRecorditemBean()!=null){
                    // Dispatch is by substring of the item name, checked in this order, so a name
                    // containing two of the keys takes the first matching branch.
                    if (item.getDailySingleRecorditemBean().getDailyitemName().contains("血压")){
                        if (item.getDailySingleRecorditemBean().getLogValue()!=null){
                            // A stored "0" is treated as no data and shown as "-" rather than
                            // graded.
                            if (!item.getDailySingleRecorditemBean().getLogValue().equals("0")){
                                judgestatus("血压",item.getDailySingleRecorditemBean().getLogValue(),everyday_tv_vaule);
                                // The blood-pressure value is written as its plain text.
                                helper.setText(R.id.everyday_tv_vaule,item.getDailySingleRecorditemBean().getLogValue());
                            }else{
                                //暂无数据
                                helper.setText(R.id.everyday_tv_vaule,"-");
                            }
                        }else{
                            helper.setText(R.id.everyday_tv_vaule,"-");
                        }
                    }else if (item.getDailySingleRecorditemBean().getDailyitemName().contains("血糖")){
                        if (item.getDailySingleRecorditemBean().getLogValue()!=null){
                            if (!item.getDailySingleRecorditemBean().getLogValue().equals("0")){
                                // judgestatus parses the text as a float, so a non-numeric value
                                // throws NumberFormatException out of convert.
                                helper.setText(R.id.everyday_tv_vaule,judgestatus("血糖",item.getDailySingleRecorditemBean().getLogValue(),everyday_tv_vaule));
                            }else{
                                //暂无数据
                                helper.setText(R.id.everyday_tv_vaule,"-");
                            }
                        }else{
                            helper.setText(R.id.everyday_tv_vaule,"-");
                        }
                    }else if (item.getDailySingleRecorditemBean().getDailyitemName().contains("体温")){
                        if (item.getDailySingleRecorditemBean().getLogValue()!=null){
                            if (!item.getDailySingleRecorditemBean().getLogValue().equals("0")){
                                // Temperature goes through the same parse, with the same
                                // NumberFormatException on non-numeric text.
                                helper.setText(R.id.everyday_tv_vaule,judgestatus("体温",item.getDailySingleRecorditemBean().getLogValue(),everyday_tv_vaule));
                            }else{
                                //暂无数据
                                helper.setText(R.id.everyday_tv_vaule,"-");
                            }
                        }else{
                            helper.setText(R.id.everyday_tv_vaule,"-");
                        }
                    }else if (item.getDailySingleRecorditemBean().getDailyitemName().contains("心率")){
                        if (item.getDailySingleRecorditemBean().getLogValue()!=null){
                            if (!item.getDailySingleRecorditemBean().getLogValue().equals("0")){
                                // Heart rate is parsed with Integer.parseInt, so a reading such as
                                // "72.5" throws NumberFormatException instead of being graded.
                                helper.setText(R.id.everyday_tv_vaule,judgestatus("心率",item.getDailySingleRecorditemBean().getLogValue(),everyday_tv_vaule));
                            }else{
                                //暂无数据
                                helper.setText(R.id.everyday_tv_vaule,"-");
                            }
                        }else{
                            helper.setText(R.id.everyday_tv_vaule,"-");
                        }
                    }else{
                        if (item.getDailySingleRecorditemBean().getLogValue()!=null){
                            if (!item.getDailySingleRecorditemBean().getLogValue().equals("0")){
                                // Any other item is graded against its own reference range;
                                // Valuecolor splits that string on "~", so the bean's reference
                                // value must be non-null here.
                                helper.setText(R.id.everyday_tv_vaule,Valuecolor(""+item.getDailySingleRecorditemBean().getLogValue(),item.getDailySingleRecorditemBean().getReferenceValue()));
                            }else{
                                //暂无数据
                                helper.setText(R.id.everyday_tv_vaule,"-");
                            }
                        }else{
                            helper.setText(R.id.everyday_tv_vaule,"-");
                        }
                    }
                    // Name and unit are written for every non-null bean, whichever value branch
                    // ran above.
                    helper.setText(R.id.everyday_tv_name,item.getDailySingleRecorditemBean().getDailyitemName());
                    helper.setText(R.id.everyday_tv_unit,""+item.getDailySingleRecorditemBean().getDailyitemDose());
                }
        }
    }
    /**
     * Resolves a colour resource id to an ARGB int through the constructor's context.
     */
    private int color(int color) {
        return mContext.getResources().getColor(color);
    }


    /**
     * 判断血压值的等级
     * @param value1
     * @return
     */
    public int ddd(String value1) {
        // Bands for the first half: [40.1,80.1) gives 1, [80.1,120.1) 2, [120.1,140) 3, [140,160)
        // 4, [160,180) 5, and 180 or more 6; anything below 40.1, or "NaN", gives 0. Non-numeric
        // text throws NumberFormatException, which reaches convert uncaught.
        Float value=Float.parseFloat(value1);
        if (value >= 40.1 && value < 80.1) {
            return 1;
        } else if (value >= 80.1 && value <120.1) {
            return 2;
        } else if (value >= 120.1 && value < 140) {
            return 3;
        } else if (value >= 140 && value < 160) {
            return 4;
        } else if (value >= 160 && value < 180) {
            return 5;
        } else if (value >= 180) {
            return 6;
        }else{
            return 0;
        }
    }
    public int ppp(String value1) {
        // Bands for the second half: [30.1,40.1) gives 1, [40.1,80.1) 2, [80.1,89.1] 3, [90,99] 4,
        // [100,109] 5, and 110 or more 6; a value in none of these, such as 25 or 89.5, gives 0.
        Float value=Float.parseFloat(value1);
        if (value >= 30.1 && value < 40.1) {
            return 1;
        } else if (value >= 40.1 && value < 80.1) {
            return 2;
        } else if (value >= 80.1 && value <= 89.1) {
            return 3;
        } else if (value >= 90 && value <= 99) {
            return 4;
        } else if (value >= 100 && value <= 109) {
            return 5;
        } else if (value >= 110) {
            return 6;
        }else{
        return 0;
    }
    }
    /**
     * A first-half grade of 4 or more paired with a second-half grade under 4 gives "7"; otherwise
     * the higher grade wins. Example: "150/85" grades 4 and 3, giving "7"; "110/70" grades 2 and
     * 2, giving "2". The greater, less and equal cases cover every pair of ints, so the result is
     * never null.
     */
    private String Judge(String value1,String value2){
        String value = null;
        if (ddd(value1) >= 4 &&ppp(value2)<4) {
            value = "7";
        }else if (ddd(value1) >ppp(value2) ) {
            value = ddd(value1)+"";
        } else if (ddd(value1) <ppp(value2) ) {
            value = ppp(value2)+"";
        } else if (ddd(value1) == ppp(value2)) {
            value = ppp(value2)+"";
        }
        return value;
    }

    public  Spanny judgestatus(String key,String value,TextView statusTv){
        // Returns the value as a coloured Spanny and, for severe readings, sets fake bold on
        // statusTv; the caller still has to put the returned text on a view. A key with no block
        // here, or a value in no band of its key, returns an empty Spanny.
        Spanny text = new Spanny();
           if (key.equals("体温")){
               // The shown text is the parsed Float's string form, so an input of "37" displays as
               // "37.0".
               Float temp1=Float.parseFloat(value);
               // Below 36 is bold red, 36 up to 37.3 is btcolor, above 37.3 up to 38.1 is plain
               // red, and above 38.1 is bold red.
               if (temp1 < 36){
                   statusTv.getPaint().setFakeBoldText(true);
                   text.append(""+temp1, new ForegroundColorSpan(color(R.color.red)));
                   return text;
               }else if (temp1 >= 36 && temp1 < 37.3){
                   text.append(""+temp1, new ForegroundColorSpan(color(R.color.btcolor)));
                   return text;
               }else if (temp1 > 37.3 && temp1 < 38.1){
                   text.append(""+temp1, new ForegroundColorSpan(color(R.color.red)));
                   return text;
               }else if (temp1 > 38.1 && temp1 < 42.1){
                   statusTv.getPaint().setFakeBoldText(true);
                   text.append(""+temp1, new ForegroundColorSpan(color(R.color.red)));
                   return text;
               }else if (temp1 > 42.1){
                   statusTv.getPaint().setFakeBoldText(true);
                   text.append(""+temp1, new ForegroundColorSpan(color(R.color.red)));
                   return text;
               }
           }
          if (key.equals("心率")){
              // An int is compared with 100.1 and 59.9, so 101 and above is bold red, 59 and below
              // is red, and 60 to 100 is btcolor. These three cases cover every int, and status
              // gets the matching label.
              int RateValue=Integer.parseInt(value);
              if (RateValue>100.1){
                  status="心动过速";
                  statusTv.getPaint().setFakeBoldText(true);
                  text.append(""+RateValue, new ForegroundColorSpan(color(R.color.red)));
                  return text;
              }else if (RateValue<59.9){
                  status="心动过缓";
                  text.append(""+RateValue, new ForegroundColorSpan(color(R.color.red)));
                  return text;
              }else if (RateValue>59.9&&RateValue<100.1){
                  status="正常";
                  text.append(""+RateValue, new ForegroundColorSpan(color(R.color.btcolor)));
                  return text;
              }
          }
          if (key.equals("血糖")){
              // Sugar below 2.8 is red, from 2.8 to 11 is normal, and anything above 11 is bold red.
              Float SugarValue=Float.parseFloat(value);
              // Exactly 25 is caught by this first branch; both branches above 11 render
              // identically.
              if (SugarValue>11&&SugarValue<=25){
                  statusTv.getPaint().setFakeBoldText(true);
                  text.append(""+SugarValue, new ForegroundColorSpan(color(R.color.red)));
                  return text;
              }else if (SugarValue>=25){
                  statusTv.getPaint().setFakeBoldText(true);
                  text.append(""+SugarValue, new ForegroundColorSpan(color(R.color.red)));
                  return text;
              }else if (SugarValue<2.8){
                  text.append(""+SugarValue, new ForegroundColorSpan(color(R.color.red)));
                  return text;
              }else if (SugarValue>=2.8&&SugarValue<=11){
                  text.append(""+SugarValue, new ForegroundColorSpan(color(R.color.btcolor)));
                  return text;
              }
          }
           // Height and the keys after it are not graded: each parses the value, sets status to
           // the normal label and returns it uncoloured, e.g. "170" becomes "170.0".
           if (key.equals("身高")){
               Float shengao=Float.parseFloat(value);
               if (shengao<=50&&shengao>=300){
                   status="正常";
                   return text;
               }
               status="正常";
               text.append(""+shengao);
               return text;
           }
           if (key.equals("体重")){
               Float tizhong=Float.parseFloat(value);
               status="正常";
               text.append(""+tizhong);
               return text;
           }

           if (key.equals("睡眠时间")){
               Float sleeptime=Float.parseFloat(value);
               status="正常";
               text.append(""+sleeptime);
               return text;
           }
           if (key.equals("运动量")){
               Float sportamount=Float.parseFloat(value);
               status="正常";
               text.append(""+sportamount);
               return text;
           }
           if (key.equals("引流量")){
               Float sexiequantity=Float.parseFloat(value);
               status="正常";
               text.append(""+sexiequantity);
               return text;
           }
           if (key.equals("出量")){
               Float daXiaobianquantity=Float.parseFloat(value);
               status="正常";
               text.append(""+daXiaobianquantity);
               return text;
           }
           if (key.equals("入量")){
               Float intakeoralquantity=Float.parseFloat(value);
               status="正常";
               text.append(""+intakeoralquantity);
               return text;
           }
          if (key.equals("BMI")){
              Float bodyShape=Float.parseFloat(value);
              status="正常";
              text.append(""+bodyShape);
              return text;
          }
        // Reached only for keys that match no block above, or values that fall in no band.
        return text;
    }

    /**
     * 设置Value值的颜色,超出参考范围(或无法解析参考范围)时显示红色
     * @param Value
     * @param item_logValues 参考范围,格式为"下限~上限"
     * @return
     */
    private Spanny Valuecolor(String Value,String item_logValues){
        Spanny text = new Spanny();
       // With "3.5~5.5", a value of 6 is above the upper bound and shows red, 4 shows btcolor, and
       // 3 shows red; the bounds themselves count as in range.
       String log[]=item_logValues.split("~");
        // A range with a missing or empty bound, such as "~5.5" or "3.5", skips the comparison and
        // falls through to the red text at the end.
        if (log.length>=2){
            if (log[0].toString().length()!=0&&log[1].toString().length()!=0){
                float val=Float.parseFloat(log[0].toString());
                float vaa=Float.parseFloat(log[1].toString());
                // The value is parsed too, so a non-numeric value throws NumberFormatException
                // even when the range is valid.
                float val_comefrom=Float.parseFloat(""+Value);
                if (val>val_comefrom){//Value小于正常值(不遵医嘱)
                    text.append("",new ForegroundColorSpan(color(R.color.red)));
                    String value_full=""+Value;
                    text.append(""+value_full,new ForegroundColorSpan(color(R.color.red)));
                }else if(val_comefrom>vaa){//Value大于正常值(不遵医嘱)
                    text.append("",new ForegroundColorSpan(color(R.color.red)));
                    String value_full=""+Value;
                    text.append(""+value_full,new ForegroundColorSpan(color(R.color.red)));
                }else{//遵医嘱
                    String value_full=""+Value;
                    text.append(""+value_full, new ForegroundColorSpan(color(R.color.btcolor)));
                }
                return text;
            }
        }
        text.append(""+Value,new ForegroundColorSpan(color(R.color.red)));
        return text;
    }
}

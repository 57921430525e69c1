/*
 * Static helpers for autos and their actions. Remark text for an action comes from its ActionEnum
 * type and a DetailBean. getRemark parses both from a stored ActionBean and prefers a user-entered
 * remark, while getDetailRemark goes straight to the shared builder, remarkMethod. Other helpers
 * look autos up through AutoBeanSqlUtil to find an action's place in its list or to match it
 * against SDK.nowAutoID. The rest order actions by sortNum, check edit and upload rights, open the
 * action editor, join auto names and show a shareable QR dialog for an auto.
 */
package com.ixbenex.xiadefineshortcut.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.google.gson.Gson;
import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.ActionEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.DesignMyWidgetActivity;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.DetailBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.ActionBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.Bean.ZxingBean;
import com.ixbenex.xiadefineshortcut.R;
import com.ixbenex.xiadefineshortcut.Util.ImgUtil;
import com.ixbenex.xiadefineshortcut.Util.LayoutDialogUtil;
import com.ixbenex.xiadefineshortcut.wxapi.PhoneUtil;
import com.xiaoyi.intentsdklibrary.SDK.SDK;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaseAutoUtils {


    /**
     * Ignores any user remark and builds the text from the type and detail alone. Unlike getRemark
     * it catches nothing, so a null type, or a null detail for most types that have details,
     * throws to the caller.
     */
    public static String getDetailRemark(ActionEnum type, DetailBean bean) {


        return remarkMethod(type, bean);
    }

    /*
     * 添加备注
     * 如果actionRemark 不为空 就直接使用actionRemark
     * 如果没有备注，根据类型去拿数据
     *
     * */
    public static String getRemark(ActionBean bean) {

        try {
            // Enum.valueOf throws for a null or unknown type name, and Gson fails on malformed
            // JSON; both land in the catch below. The detail is parsed before the remark check, so
            // a bad detail sends even a non-empty remark down the fallback path, which returns
            // that same remark.
            ActionEnum type= Enum.valueOf(ActionEnum.class,bean.getActionType());
            DetailBean detailBean=new Gson().fromJson(bean.getJsonDetail(), DetailBean.class);
            String actionRemark = bean.getActionRemark();

            if(!TextUtils.isEmpty(actionRemark)){
                return actionRemark;
            }

            return remarkMethod(type, detailBean);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Fallback after any failure: string concatenation turns a null remark into the text
        // "null" rather than returning null.
        return ""+bean.getActionRemark();

    }

    /*
        根据类型生成动作备注

    * */
    private static String remarkMethod(ActionEnum type, DetailBean detailBean) {
        // Types whose enum reports no detail get the same placeholder as the default branch,
        // without reading detailBean.
        if (!type.isHasDetail()) {
            return "点击此处可备注";
        }

        String remark = "";
        switch (type) {
            case TEXT_CLICK:
                // viewLimitType picks the suffix: 1 appends the rect, 2 appends the index, and
                // anything else appends nothing. For example, text OK with repeat 3, type 2 and
                // limit value 1 gives 点击文字：OK,3次,限制第:1个.
                int viewLimitType=detailBean.getViewLimitType();
                switch (viewLimitType){
                    case 1://指定区域
                        String rectString = getRectString(detailBean.getRect());
                        remark = "点击文字：" + detailBean.getText() + "," + detailBean.getRepeat()
                                + "次,限制区域:" + rectString ;
                        break;
                    case 2://指定第几个
                        remark = "点击文字：" + detailBean.getText() + "," + detailBean.getRepeat()
                                + "次,限制第:" + detailBean.getViewLimitValue() + "个" ;
                        break;
                    case 0://不限制
                    default:
                        remark = "点击文字：" + detailBean.getText() + "," + detailBean.getRepeat() + "次";
                        break;
                }

                break;
            case ACTION_CLICK_PLUS:
            case ACTION_LONG_CLICK:
                // Both press kinds share one format: position, repeat count, then the getDruation
                // value followed by ms. For example, 100, 200, 1 and 500 give 位置100,200,1次,500ms.
                remark = "位置" + detailBean.getPointX0() + "," + detailBean.getPointY0()
                        + "," + detailBean.getRepeat() + "次," + detailBean.getDruation() + "ms";
                break;
            case TEXT_INPUT:

                // The ternary covers only the part after the text. With cover set, the remark ends
                // at (覆盖); otherwise it adds (不覆盖) and the input box index, e.g.
                // 输入文字：hi(不覆盖),第2个输入框.
                remark = "输入文字：" + detailBean.getText()
                        + (detailBean.isCover() ? "(覆盖)" : "(不覆盖)," + "第" + detailBean.getValue() + "个输入框");
                break;
            //执行动作

            case TOOL_WEB:
                remark = "打开网页：" + detailBean.getText();
                break;

            case TOOL_QQ:
                remark = "QQ号码：" + detailBean.getText();
                break;
            case TOOL_CALL:
                remark = "电话号码：" + detailBean.getText();
                break;
            case APP_OPEN:
                remark = "打开应用【" + detailBean.getAppName() + "】";
                break;
            case TOOL_SYS_INTENT:
                remark = "系统intent：" + detailBean.getText();
                break;
            case TOOL_URL_SCHEME:
                remark = "URL Scheme：" + detailBean.getText();
                break;

            //系统动作
            case SYSTEM_BLUE:
                // The four toggle types read only isOpen to choose between the on and off wording.
                remark = detailBean.isOpen() ? "打开蓝牙" : "关闭蓝牙";
                break;
            case SYSTEM_LIGHT:
                remark = detailBean.isOpen() ? "打开手电筒" : "关闭手电筒";
                break;
            case SYSTEM_NOTC:
                remark = detailBean.isOpen() ? "下拉通知栏" : "收取通知栏";
                break;
            case SYSTEM_WIFI:
                remark = detailBean.isOpen() ? "打开wifi" : "关闭wifi";
                break;


            case SYSTEM_SCREEN_NUM:
                // Brightness and volume show the raw progress value with no unit, while ring and
                // vibrate below append 秒.
                remark = "屏幕亮度：" + detailBean.getProgress();
                break;
            case SYSTEM_VOLUME_NUM:
                remark = "音量大小：" + detailBean.getProgress();
                break;

            //提示动作
            case TIP_SPEAK:
                remark = "播报内容：" + detailBean.getText();
                break;
            case TIP_RING:
                remark = "响铃时间：" + detailBean.getProgress() + "秒";
                break;
            case TIP_VIBRARY:
                remark = "振动时间：" + detailBean.getProgress() + "秒";
                break;
            case TIP_DIALOG_IMG_ONE:
                remark = "显示图片：" + detailBean.getText();
                break;
            case TIP_DIALOG_IMG_NEW:
                // This type takes its label from the enum itself, so it never reads detailBean.
                remark = ActionEnum.TIP_DIALOG_IMG_NEW.getActionName();
                break;
            case TIP_MUSIC:
                remark = "播放音乐：" + detailBean.getText();
                break;
            default:
                remark = "点击此处可备注";
                break;
        }
        return remark;
    }



    private static String getRectString(Rect rect) {
        // A null rect yields a fixed marker text instead of throwing, so a TEXT_CLICK remark with
        // an area limit still builds.
        String temp = "区域为null";
        if (rect != null) {
            temp = "(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")";
        }

        return temp;
    }

    /*添加action页面*/
    public static void gotAddActionActivity(Context context, String autoID, String autoName) {

        // The editor receives the auto's ID and name as extras under the keys autoID and autoName.
        Intent intent = new Intent(context, DesignMyWidgetActivity.class);
        intent.putExtra("autoID", autoID);
        intent.putExtra("autoName", autoName);
        // Only a MyApp context gets FLAG_ACTIVITY_NEW_TASK. Android requires this flag when an
        // activity is started from a context that is not itself an activity.
        if(context instanceof MyApp){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);

    }
    //对动作列表排序
    public  static void sortList(List<ActionBean> actionList) {


        // Sorts in place, ascending by sortNum. Comparing with > and == avoids the int overflow
        // that subtracting two far-apart values could cause. Collections.sort is stable, so equal
        // sortNums keep their list order; for example, 3,1,2 becomes 1,2,3.
        Collections.sort(actionList, new Comparator<ActionBean>() {
            //重写compare()方法
            @Override
            public int compare(ActionBean bean0, ActionBean bean1) {
                //正序
                return bean0.getSortNum()>bean1.getSortNum()?1:(bean0.getSortNum()==bean1.getSortNum()?0:-1);
            }


        });
    }


    //判断某个actionBean是否属于当前的自动
    public  static boolean isInsignAction(ActionBean actionBean) {

        // With no current auto set, every action is treated as belonging.
        if(TextUtils.isEmpty(SDK.nowAutoID)){
            return true;
        }

        // Otherwise the action's autoID is looked up, and an auto missing from storage counts as
        // no match.
        AutoBean autoBean=AutoBeanSqlUtil.getInstance().searchByID(actionBean.getAutoID());

        if(autoBean==null){
            return false;
        }

        // The stored auto's ID must equal SDK.nowAutoID exactly, since String.equals is
        // case-sensitive.
        if(autoBean.getAutoID().equals(SDK.nowAutoID)){
            return true;
        }

       return false;

    }
    public static int getActionNum(ActionBean actionBean) {
        // Returns the action's position in its auto's list. A missing action or auto also returns
        // 0, the same as the first position.
        AutoBean autoBean= AutoBeanSqlUtil.getInstance().searchByID(actionBean.getAutoID());
        List<ActionBean> actionBeans= autoBean==null?null:autoBean.getActionList();
        if(actionBeans!=null&&actionBeans.size()>0){
            // Linear scan by actionID where the first match wins: in a list a, b, c the action b
            // returns 1.
            for (int i = 0; i <actionBeans.size() ; i++) {
                ActionBean actionBean1=actionBeans.get(i);
                if(actionBean1.getActionID().equals(actionBean.getActionID())){
                    return i;
                }
            }
        }

        return 0;
    }

    public static boolean canEdit(AutoBean autoBean) {
        try{
            // Passes when the auto's userID equals the PhoneUtil.getIMEI value for the app
            // context, or when the password is null or empty. Any exception, such as a null
            // autoBean or a null userID, yields false.
            String password=autoBean.getPassword();
            if(autoBean.getUserID().equals(PhoneUtil.getIMEI(MyApp.getContext()))){
                return true;
            }else if(TextUtils.isEmpty(password)){
                return true;
            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }  public static boolean canUpLoad(AutoBean autoBean) {
        // Applies exactly the same rule as canEdit: a userID match or an empty password, and false
        // on any exception.
        try{
            String password=autoBean.getPassword();
            if(autoBean.getUserID().equals(PhoneUtil.getIMEI(MyApp.getContext()))){
                return true;
            }else if(TextUtils.isEmpty(password)){
                return true;
            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    public  static  void showAutoZxing(final Context context,String title,
                                       String autoName, String autoID, String fileName){
        // The dialog's views come from the dialog_zxing_auto layout and are filled with the title
        // and auto name before the QR code is built.
        final  Dialog dialog= LayoutDialogUtil.createDailog(context,R.layout.dialog_zxing_auto);
        final ImageView id_img=dialog.findViewById(R.id.id_img);
        final LinearLayout id_code_layout= dialog.findViewById(R.id.id_code_layout);
        TextView tv_title=dialog.findViewById(R.id.tv_title);
        TextView tv_detail=dialog.findViewById(R.id.tv_detail);
        TextView tv_sure=dialog.findViewById(R.id.tv_sure);
        TextView tv_cancel=dialog.findViewById(R.id.tv_cancel);

        tv_title.setText(title);
        tv_detail.setText("动作名称："+autoName+"\n\n" +
                "使用方式：请使用《自定义小组件》APP扫描下载即可");

        //二维码的数据
        ZxingBean zxingBean=new ZxingBean();
        // The QR payload is tagged ZXING_TYPE_AUTO. Its downType carries the autoID, alongside the
        // file name and the PhoneUtil brand, model and getIMEI values.
        zxingBean.setType(BaseActionData.ZXING_TYPE_AUTO);
        zxingBean.setDownType(autoID);
        zxingBean.setFileName(fileName);
        zxingBean.setUserBrand(PhoneUtil.getBrand());
        zxingBean.setUserModel(PhoneUtil.getModel());
        zxingBean.setUserID(PhoneUtil.getIMEI(MyApp.getContext()));
        // The bean is serialised to JSON, and that string is what the QR encodes, with size
        // argument 500 and the icon drawable passed in as well.
        String zxingData=new Gson().toJson(zxingBean);
        //生成二维码图片
        Bitmap codeBitmap= ZxingSdk.createQRCode(zxingData, 500, BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon));
        // If QR creation returns null, the image view keeps whatever the layout gave it.
        if(codeBitmap!=null){
            id_img.setImageBitmap(codeBitmap);
        }

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Share renders the whole code layout into a bitmap, not only the QR image. It
                // saves this as a JPG named from the getIMEI value plus ZxingCodeAuto, passes the
                // path to shareImg, then closes the dialog.
                Bitmap bitmap=ImgUtil.viewToBitmap(id_code_layout);
                String imgPath=ImgUtil.saveBitmpToAPPFileJPG(bitmap,PhoneUtil.getIMEI(context)+"ZxingCodeAuto");
                MyApp.getInstance().shareImg(MyApp.getContext(),imgPath);
                dialog.dismiss();
            }
        });            tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel only closes the dialog, and nothing is saved.
                dialog.dismiss();
            }
        });



    }





    //auto 的名字
    public static String findName(List<AutoBean> autoBeans){

        // Joins auto names with commas and no trailing separator, so A, B, C gives "A,B,C". An
        // empty list gives an empty string, and a null list throws.
        StringBuffer buffer=new StringBuffer();

        for (int i = 0; i <autoBeans.size() ; i++) {
            AutoBean autoBean=autoBeans.get(i);
            buffer.append(autoBean.getAutoName());
            if(i!=autoBeans.size()-1){
                buffer.append(",");
            }
        }

        return buffer.toString();
    }




}

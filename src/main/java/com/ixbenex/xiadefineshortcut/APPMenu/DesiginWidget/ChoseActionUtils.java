/*
 * Collects the settings for one chosen shortcut action and hands them back as a new DetailBean.
 * choseActionType picks the editor from the action: a one-line text dialog, an open/close menu, a
 * seek-bar dialog, or a picture or mp3 picker that runs after a storage permission request. It can
 * also open a floating overlay for picking a point, or bottom dialogs for text clicks and text
 * input. The text, seek-bar and point editors prefill from an earlier DetailBean when one is
 * given. Results come back later through an OnDetailBeanListener, once the user confirms. The
 * singleton keeps the arrow buttons' repeat timer and the overlay's coordinate readout between
 * calls, so a new press stops the earlier repeat before starting its own.
 */
package com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.FloatView.BaseFloatEnum;
import com.ixbenex.xiadefineshortcut.R;
import com.ixbenex.xiadefineshortcut.Util.KeyBordUtils;
import com.ixbenex.xiadefineshortcut.Util.LayoutDialogUtil;
import com.ixbenex.xiadefineshortcut.Util.StateBarUtil;
import com.ixbenex.xiadefineshortcut.Util.ToastUtil;
import com.ixbenex.xiadefineshortcut.View.MyButtomView;
import com.ixbenex.xiadefineshortcut.View.PointView;
import com.ixbenex.xiadefineshortcut.inteface.OnDetailBeanListener;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：选择某个动作时候，填充详细的数据
 */
public class ChoseActionUtils {

    /**
     * Created once, up front. mTimer, mTask and mLocation live on this one instance, so every
     * caller shares a single repeat timer and a single coordinate readout.
     */
    private static final ChoseActionUtils ourInstance = new ChoseActionUtils();

    public static ChoseActionUtils getInstance() {
        return ourInstance;
    }

    /**
     * Private, so getInstance is the only way to reach the shared timer and readout state.
     */
    private ChoseActionUtils() {
    }

    /**
     * Timer that repeats a marker step while an arrow is held down. setTouch replaces it on each
     * press, and stopTimer clears it.
     */
    private Timer mTimer;
    /**
     * The task scheduled on mTimer, kept so stopTimer can cancel it before cancelling the timer
     * itself.
     */
    private TimerTask mTask;


    /**
     * Opens the editor that fits the chosen action and reports through listener. detailBean
     * carries earlier values for prefilling; null means defaults. Each branch reports a new
     * DetailBean, never the one passed in. Actions not listed fall to default and get no callback.
     */
    public void choseActionType(Context context, ActionEnum actionEnum, DetailBean detailBean, final OnDetailBeanListener listener) {
        switch (actionEnum) {
            case TOOL_QQ:
            case TOOL_URL_SCHEME:
            case TOOL_SYS_INTENT:
            case TOOL_CALL:
            case TIP_SPEAK:
                // Defaults for the text-entry group. The inner switch only changes the hint and
                // keyboard type, and the header always stays the action's own name. For example,
                // TOOL_CALL gets a phone keypad with the phone-number hint, while TIP_SPEAK keeps
                // a plain text keyboard.
                String input = "请输入";//输入的提示语
                String action = actionEnum.getActionName();//头部展示的动作名称
                int inputType = InputType.TYPE_CLASS_TEXT;//键盘输入类型
                switch (actionEnum) {
                    case TOOL_QQ:
                        input = "请输入QQ号码";
                        inputType = InputType.TYPE_CLASS_NUMBER;
                        break;
                    case TOOL_URL_SCHEME:
                        input = "请输入URL Scheme";
                        break;
                    case TOOL_SYS_INTENT:
                        input = "请输入intent";
                        break;
                    case TOOL_CALL:
                        input = "请输入手机号码";
                        inputType = InputType.TYPE_CLASS_PHONE;
                        break;
                    case TIP_SPEAK:
                        input = "请输入要播报的内容";
                        break;
                }
                buttomToolText(context, detailBean, action, inputType, input, new OnDetailBeanListener() {
                    @Override
                    public void result(boolean isSure, DetailBean detailBean) {
                        // The flag is passed on as true no matter what arrives; buttomToolText
                        // itself only ever reports true.
                        listener.result(true, detailBean);
                    }
                });
                break;
            // The four open/close actions share buttomSwitch and pass its flag through unchanged,
            // so a dismissed menu reaches the caller as false with an empty bean.
            case SYSTEM_WIFI:
                buttomSwitch(context, "打开wifi", "关闭wifi", new OnDetailBeanListener() {
                    @Override
                    public void result(boolean result, DetailBean detailBean) {
                        listener.result(result, detailBean);
                    }
                });
                break;
            case SYSTEM_BLUE:
                buttomSwitch(context, "打开蓝牙", "关闭蓝牙", new OnDetailBeanListener() {
                    @Override
                    public void result(boolean result, DetailBean detailBean) {
                        listener.result(result, detailBean);
                    }
                });
                break;
            case SYSTEM_LIGHT:
                buttomSwitch(context, "打开手电筒", "关闭手电筒", new OnDetailBeanListener() {
                    @Override
                    public void result(boolean result, DetailBean detailBean) {
                        listener.result(result, detailBean);
                    }
                });
                break;
            case SYSTEM_NOTC:
                buttomSwitch(context, "打开通知栏", "关闭通知栏", new OnDetailBeanListener() {
                    @Override
                    public void result(boolean result, DetailBean detailBean) {
                        listener.result(result, detailBean);
                    }
                });
                break;
            case SYSTEM_VOLUME_NUM:
            case SYSTEM_SCREEN_NUM:
            case TIP_RING:
            case TIP_VIBRARY:
                // These starting values match the volume case. Volume and brightness use a percent
                // unit, ring and vibration use seconds, so TIP_RING at 30 shows as 30秒.
                String title = "设置音量大小", unit = "%";
                switch (actionEnum) {
                    case SYSTEM_VOLUME_NUM:
                        title = "设置音量大小";
                        unit = "%";
                        break;
                    case SYSTEM_SCREEN_NUM:
                        title = "设置屏幕亮度";
                        unit = "%";
                        break;
                    case TIP_RING:
                        title = "设置铃声提示时间";
                        unit = "秒";
                        break;
                    case TIP_VIBRARY:
                        title = "设置手机震动时间";
                        unit = "秒";
                        break;
                }
                // buttomProgress prefills from detailBean's progress, or from 50 when there is
                // none, and its result bean carries only the progress.
                buttomProgress(context, detailBean, title, unit, new OnDetailBeanListener() {
                    @Override
                    public void result(boolean result, DetailBean detailBean) {
                        listener.result(result, detailBean);
                    }
                });
                break;
            case TIP_DIALOG_IMG_ONE:
                // The picker opens only after storage permission is granted. A refusal ends with
                // no callback, and so does cancelling the picker, since onCancel is empty.
                YYPerUtils.sdMIThree(context, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String s) {
                        if (isSuccess) {
                            // Asks for a single picture (count 1), so the first entry's path is
                            // the chosen image and is stored as the bean's text.
                            YYChoseSDK.getInstance(context).chosePic(false, 1,
                                    new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> arrayList, boolean b) {
                                            DetailBean detailBean = new DetailBean();
                                            detailBean.setText(arrayList.get(0).path);
                                            listener.result(true, detailBean);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    }
                            );
                        }
                    }
                });
                break;
            case TIP_MUSIC:
                YYPerUtils.sdThree(context, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String s) {
                        if (isSuccess) {
                            // Asks for exactly one mp3 file. Only a successful pick reports, with
                            // the file's path stored as text.
                            YYPickSDK.getInstance(context).choseFile("mp3", 1, false, new YYPickSDK.OnPickListener() {
                                @Override
                                public void result(boolean isSuccess, String s, List<String> list) {
                                    if (isSuccess) {
                                        DetailBean detailBean = new DetailBean();
                                        detailBean.setText(list.get(0));
                                        listener.result(true, detailBean);
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case ACTION_CLICK_PLUS:
            case ACTION_LONG_CLICK:
                // The point overlay needs the draw-over-apps permission. Without it the user is
                // warned and sent to that setting, and the call returns with no callback, so the
                // action has to be chosen again once permission is granted.
                if (!YYPerUtils.hasOp()) {
                    ToastUtil.warning("请先打开悬浮权限！");
                    YYPerUtils.openOp();
                    return;
                }

                // Starts from the stored first point, or from (0,0) when there is no earlier bean.
                int pointX = 0, pointY = 0;
                if (detailBean != null) {
                    pointX = detailBean.getPointX0();
                    pointY = detailBean.getPointY0();
                }
                // The point reported here already includes the status-bar offset that addPointView
                // adds to y.
                addPointView(pointX, pointY, new OnPointListener() {
                    @Override
                    public void result(int pointX, int pointY) {
                        DetailBean detailBean = new DetailBean();
                        detailBean.setPointX0(pointX);
                        detailBean.setPointY0(pointY);
                        listener.result(true, detailBean);
                    }
                });
                break;
            case TEXT_CLICK:
                // Only TEXT_CLICK reaches this branch, so both the point fields and the view-limit
                // section end up shown.
                boolean showPoint, showLimit;
                switch (actionEnum) {
                    case TEXT_CLICK:
                        showPoint = true;
                        showLimit = true;
                        break;
                    default:
                        showPoint = false;
                        showLimit = false;
                        break;
                }

                buttomText(context, detailBean, showLimit, showPoint, new OnDetailBeanListener() {
                    @Override
                    public void result(boolean isSure, DetailBean detailBean) {
                        // Unlike the other text editors, this passes the editor's own flag through
                        // rather than forcing true.
                        listener.result(isSure, detailBean);
                    }
                });
                break;
            /**
             * 点击文本输入框的数据填充
             */
            case TEXT_INPUT:
                // TEXT_INPUT edits a text, a cover flag and a number. Its result is always
                // reported as true.
                buttomInput(context, detailBean, new OnDetailBeanListener() {
                    @Override
                    public void result(boolean isSure, DetailBean detailBean) {
                        listener.result(true, detailBean);
                    }
                });
                break;
            case TOOL_WEB:
                // Same one-line editor as the tool group above, with a plain text keyboard and a
                // web-page hint.
                buttomToolText(context, detailBean, actionEnum.getActionName(), InputType.TYPE_CLASS_TEXT, "请输入要打开的网页", new OnDetailBeanListener() {
                            @Override
                            public void result(boolean b, DetailBean detailBean) {
                                listener.result(true, detailBean);
                            }
                        }
                );
                break;
            default:
                break;
        }
    }

    /**
     * Coordinate readout inside the point overlay. addPointView reassigns it on each call, and the
     * PointView location listener writes to it.
     */
    private TextView mLocation;

    /**
     * 增加一个手势点选择
     */
    private void addPointView(int x, int y, final OnPointListener l) {
        try {
            // The overlay is shown before its views are looked up, because they are read through
            // getView; the show call at the end comes after all listeners are attached.
            BaseFloatEnum.show(BaseFloatEnum.pointPlusView);
            View menuLayout = BaseFloatEnum.pointPlusView.getView();
            TextView cancel = menuLayout.findViewById(R.id.id_cancel);
            TextView sure = menuLayout.findViewById(R.id.id_sure);

            mLocation = menuLayout.findViewById(R.id.id_location);

            ImageView left = menuLayout.findViewById(R.id.id_left);//左
            ImageView right = menuLayout.findViewById(R.id.id_right);//右
            ImageView up = menuLayout.findViewById(R.id.id_up);//上
            ImageView down = menuLayout.findViewById(R.id.id_down);//下

            //设置位置
            final PointView pointView = menuLayout.findViewById(R.id.id_pointview);
            // Places the marker at the starting point. Later moves come back through the location
            // listener below.
            pointView.setLocation(x, y);

            pointView.setOnLocationListener(new PointView.onLocationListener() {
                @Override
                public void result(int x, int y) {
                    // Adds the status-bar height to y in either orientation, so the readout
                    // matches what sure reports. For example, a marker at y=400 with a 60 px bar
                    // shows Y=460.
                    y = y + (ActionNormalSDK.getInstance().isScreenPortrait(MyApp.getContext()) ? StateBarUtil.getStatusBarHeight(MyApp.getContext()) : StateBarUtil.getStatusBarHeight(MyApp.getContext()));
                    mLocation.setText("X=" + x + ",Y=" + y);
                }
            });

            // Each arrow moves the marker by passing its direction word to PointView.change for as
            // long as it is pressed.
            setTouch(left, "left", pointView);
            setTouch(right, "right", pointView);
            setTouch(up, "up", pointView);
            setTouch(down, "down", pointView);


            // Cancel only hides the overlay. The listener is never called, so the caller gets no
            // result.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFloatEnum.hide(BaseFloatEnum.pointPlusView);
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the overlay, then reports the marker's centre, with y shifted by the
                    // same status-bar height the readout shows.
                    BaseFloatEnum.hide(BaseFloatEnum.pointPlusView);
                    int x = pointView.getCententX();
                    int y = pointView.getCententY();
                    y = y + (ActionNormalSDK.getInstance().isScreenPortrait(MyApp.getContext()) ? StateBarUtil.getStatusBarHeight(MyApp.getContext()) : StateBarUtil.getStatusBarHeight(MyApp.getContext()));
                    if (l != null) {
                        l.result(x, y);
                    }
                }
            });
            BaseFloatEnum.show(BaseFloatEnum.pointPlusView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上下左右的滑动
     */
    private void setTouch(View touch, final String flag, final PointView pointView) {
        // Setting a new touch listener replaces any earlier one on this arrow view.
        touch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getAction()) {
                    // The marker moves once at once, so a short tap gives exactly one step.
                    // Holding then repeats the step every interval milliseconds (20 ms, about 50
                    // steps per second) until release or cancel.
                    case MotionEvent.ACTION_DOWN://按下后启动计时器持续移动
                        pointView.change(flag);

                        // Cancels a repeat still running from an earlier press. Without this,
                        // mTimer would be overwritten while the old timer kept stepping the
                        // marker.
                        stopTimer();
                        mTimer = new Timer();
                        mTask = new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the Timer's own background thread, not on the main
                                // thread.
                                pointView.change(flag);
                            }
                        };
                        mTimer.schedule(mTask, interval, interval);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopTimer();
                        break;
                }
                // Returning true consumes the press, so this view keeps getting the later events,
                // including ACTION_UP or ACTION_CANCEL, which stops the timer.
                return true;
            }
        });
    }

    /**
     * Cancels the task first and then the timer, and nulls both fields. When nothing is running it
     * does nothing, and any exception is printed rather than thrown.
     */
    private void stopTimer() {
        try {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Bottom dialog for text-click actions. It holds a required target text, optional point fields
     * (repeat, duration, x and y offsets) and an optional limit section whose spinner picks no
     * limit, a screen area or a text order. The listener hears back only after sure passes
     * validation.
     */
    public void buttomText(final Context context, final DetailBean detailBean, final boolean showLimit, final boolean isShowPoint, final OnDetailBeanListener l) {
        final Dialog dialog = LayoutDialogUtil.createBottomDailog(context, R.layout.dialog_buttom_edit_text);
        final EditText text = dialog.findViewById(R.id.text);
        final EditText textRepeat = dialog.findViewById(R.id.text_repeat);
        final EditText textTime = dialog.findViewById(R.id.text_time);
        final EditText textOffsetX = dialog.findViewById(R.id.text_offset_x);
        final EditText textOffsetY = dialog.findViewById(R.id.text_offset_y);

        final LinearLayout showPiontLayout = dialog.findViewById(R.id.id_showpoint_layout);
        final LinearLayout id_limit_layout = dialog.findViewById(R.id.id_limit_layout);
        final LinearLayout id_limit_value_layout = dialog.findViewById(R.id.id_limit_value_layout);

        final Spinner limitSpinner = dialog.findViewById(R.id.limit_spinner);//控件限制
        final EditText limitEdit = dialog.findViewById(R.id.limit_edit);
        final TextView limitRectValue = dialog.findViewById(R.id.limit_rect_value);
        final TextView limitRectEdit = dialog.findViewById(R.id.limit_rect_edit);


        // Hidden sections stay in the layout, but sure neither checks nor saves them.
        showPiontLayout.setVisibility(isShowPoint ? View.VISIBLE : View.GONE);
        id_limit_layout.setVisibility(showLimit ? View.VISIBLE : View.GONE);
        // The limit section is prefilled only when shown. The stored rect goes into
        // limitRectValue's tag, which is where the chosen area lives until sure copies it into the
        // new bean.
        if (detailBean != null && showLimit) {
            fillValue(limitEdit, "" + detailBean.getViewLimitValue());
            int viewLimitValue = detailBean.getViewLimitType();
            Rect oldRect = detailBean.getRect();
            if (oldRect != null) {
                limitRectValue.setTag(oldRect);
                limitRectValue.setText("(" + oldRect.left + "," + oldRect.top + "," + oldRect.right + "," + oldRect.bottom + ")");
                limitRectEdit.setText("重选");
            } else {
                limitRectValue.setText("您还没选择区域哦");
                limitRectEdit.setText("选择");
            }
            // The listener is attached after this call, but Spinner delivers the selection after
            // layout, so the listener still sets which limit widgets show for the stored type.
            limitSpinner.setSelection(viewLimitValue);
        }

        View.OnClickListener clickLimitRect = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is hidden while the area picker runs and shown again in its callback.
                // Because it is the same Dialog object, values already typed are kept.
                dialog.dismiss();
                // The tag holds the area chosen now (the stored one until another is picked).
                Rect oldRect = (Rect) limitRectValue.getTag();
                YYScreenCutSDK.getInstance().getRectData(context, oldRect, new YYScreenCutSDK.OnRectListener() {
                    @Override
                    public void result(boolean isCut, Rect rect) {
                        dialog.show();
                        // A null rect clears the tag, so sure then saves no area.
                        if (rect != null) {
                            limitRectValue.setText("(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")");
                            limitRectEdit.setText("重选");
                            limitRectValue.setTag(rect);
                        } else {
                            limitRectValue.setText("您还没选择区域哦");
                            limitRectEdit.setText("选择");
                            limitRectValue.setTag(null);
                        }
                    }
                });
            }
        };

        limitRectEdit.setOnClickListener(clickLimitRect);

        limitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner positions: 0 hides the value row; 1 shows the area text and its choose
                // button; 2 shows a number field for which occurrence of the text to use.
                switch (i) {
                    case 1://屏幕区域
                        id_limit_value_layout.setVisibility(View.VISIBLE);
                        limitEdit.setVisibility(View.GONE);
                        limitRectValue.setVisibility(View.VISIBLE);
                        limitRectEdit.setVisibility(View.VISIBLE);
                        // Redraws from the tag, so switching back to the area type shows the
                        // latest pick rather than the stored one.
                        Rect rect = (Rect) limitRectValue.getTag();
                        if (rect != null) {
                            limitRectValue.setText("(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")");
                            limitRectEdit.setText("重选");
                        } else {
                            limitRectValue.setText("您还没选择区域哦");
                            limitRectEdit.setText("选择");
                        }
                        break;
                    case 2://文字顺序
                        id_limit_value_layout.setVisibility(View.VISIBLE);
                        limitEdit.setVisibility(View.VISIBLE);
                        limitRectValue.setVisibility(View.GONE);
                        limitRectEdit.setVisibility(View.GONE);
                        //第几个文字
                        limitEdit.setHint("请输入为第几个文字");
                        // Number keyboard with the decimal flag. sure stores this value as trimmed
                        // text and does not parse it.
                        limitEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        break;
                    // Position 0 only hides the row. The widgets inside keep their own visibility
                    // for the next switch.
                    case 0:
                        id_limit_value_layout.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The point fields are prefilled only when shown. The target text is prefilled here too,
        // so when isShowPoint is false it starts empty even with an earlier bean.
        if (detailBean != null && isShowPoint) {
            fillValue(text, "" + detailBean.getText());
            fillValue(textRepeat, "" + detailBean.getRepeat());
            fillValue(textTime, "" + detailBean.getDruation());
            fillValue(textOffsetX, "" + detailBean.getOffsetX());
            fillValue(textOffsetY, "" + detailBean.getOffsetY());
        }
        KeyBordUtils.openKeybord(context, text);
        MyButtomView myView = dialog.findViewById(R.id.id_my_buttomview);
        myView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View v) {
                // The keyboard is hidden first, even when validation then keeps the dialog open.
                InputMethodManager imm = (InputMethodManager) MyApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(text.getWindowToken(), 0); //强制隐藏键盘

                // The target text is always required. The four point fields are required only when
                // shown, and the first empty one stops the save with a warning.
                if (checkEmpty(text)) {
                    return;
                }
                if (isShowPoint) {
                    if (checkEmpty(textRepeat, textTime, textOffsetX, textOffsetY)) {
                        return;
                    }
                }
                dialog.dismiss();
                DetailBean detailBean = new DetailBean();
                // All three limit values are saved whatever type the spinner shows, so an area and
                // a typed number both survive a type change.
                if (showLimit) {
                    detailBean.setViewLimitType(limitSpinner.getSelectedItemPosition());
                    detailBean.setViewLimitValue(limitEdit.getText().toString().trim() + "");
                    detailBean.setRect((Rect) limitRectValue.getTag());
                }
                detailBean.setText(getStrValue(text));
                if (isShowPoint) {
                    // These go through getIntValue, so a field that is not a plain integer is
                    // saved as 0.
                    detailBean.setRepeat(getIntValue(textRepeat));
                    detailBean.setDruation(getIntValue(textTime));
                    detailBean.setOffsetX(getIntValue(textOffsetX));
                    detailBean.setOffsetY(getIntValue(textOffsetY));
                }
                l.result(true, detailBean);
            }
        });
    }

    /**
     * 输入
     */
    public void buttomInput(final Context context, DetailBean detailBean, final OnDetailBeanListener l) {
        // Text-input editor. Only the text is required; the number falls back to 0 when blank or
        // not an integer.
        final Dialog dialog = LayoutDialogUtil.createBottomDailog(context, R.layout.dialog_buttom_edit_text_input);
        final EditText text = dialog.findViewById(R.id.text);
        CheckBox cover = dialog.findViewById(R.id.text_cover_checkbox);
        final EditText inputNum = dialog.findViewById(R.id.input_num);


        if (detailBean != null) {
            fillValue(text, "" + detailBean.getText());
            cover.setChecked(detailBean.isCover());
            // The stored number is shown as text, and sure parses it back with getIntValue.
            fillValue(inputNum, "" + detailBean.getValue());
        }
        KeyBordUtils.openKeybord(MyApp.getContext(), text);
        MyButtomView myView = dialog.findViewById(R.id.id_my_buttomview);
        myView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View v) {
                InputMethodManager imm = (InputMethodManager) MyApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(text.getWindowToken(), 0); //强制隐藏键盘

                if (checkEmpty(text)) {
                    return;
                }
                dialog.dismiss();
                DetailBean detailBean = new DetailBean();
                detailBean.setText(getStrValue(text));
                detailBean.setCover(cover.isChecked());
                detailBean.setValue(getIntValue(inputNum));
                l.result(true, detailBean);
            }
        });
    }

    /**
     * 输入
     */
    public void buttomToolText(final Context context, DetailBean detailBean, final String title, final int inputType, final String placeHolder, final OnDetailBeanListener l) {
        // A null detailBean leaves the field empty.
        String value = "";
        if (detailBean != null) {
            value = detailBean.getText();
        }
        // Each input the edit dialog passes to EditMethod becomes a new bean that is reported as
        // true.
        LayoutDialogUtil.getInstance().edit(context, inputType, title,
                placeHolder, value, new LayoutDialogUtil.EditMethod() {
                    @Override
                    public void edit(String input) {
                        DetailBean detailBean = new DetailBean();
                        detailBean.setText(input);
                        l.result(true, detailBean);
                    }
                });
    }


    /**
     * 打开/关闭选择
     */
    private void buttomSwitch(final Context context, String openText, String closeText, final OnDetailBeanListener lis) {
        // Index 0 means open and index 1 means close, matching the switch below.
        final List<LayoutDialogUtil.MenuBean> list = new ArrayList<>();
        list.add(new LayoutDialogUtil.MenuBean(0, openText, null));
        list.add(new LayoutDialogUtil.MenuBean(0, closeText, null));
        LayoutDialogUtil.getInstance().buttomMenuListDialog(context, false, list,
                new LayoutDialogUtil.OnMenuClickListener() {
                    @Override
                    public void click(int which) {
                        DetailBean detailBean = new DetailBean();
                        switch (which) {
                            // -1 is reported as false with an empty bean. Any index other than -1,
                            // 0 or 1 reports nothing.
                            case -1:
                                lis.result(false, detailBean);
                                break;
                            case 0:
                                detailBean.setOpen(true);
                                lis.result(true, detailBean);
                                break;
                            case 1:
                                detailBean.setOpen(false);
                                lis.result(true, detailBean);
                                break;
                        }
                    }
                }, false);
    }


    public void buttomProgress(final Context context, final DetailBean detailBean, final String title, final String unit, final OnDetailBeanListener l) {
        final Dialog dialog = LayoutDialogUtil.createBottomDailog(context, R.layout.dialog_buttom_edit_progress);
        final TextView tvValue = dialog.findViewById(R.id.id_value);
        final SeekBar seekBar = dialog.findViewById(R.id.id_seekbar);
        // Defaults to 50 without an earlier bean. The tag mirrors the current progress, so sure
        // can read it without asking the SeekBar.
        int progress = 50;
        if (detailBean != null) {
            progress = detailBean.getProgress();
        }
        tvValue.setText("" + progress + unit);
        tvValue.setTag(progress);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Each move rewrites both the label and the tag. For example, moving to 73 with
                // unit 秒 shows 73秒 and sets the tag to 73.
                tvValue.setText("" + progress + unit);
                tvValue.setTag(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        MyButtomView myView = dialog.findViewById(R.id.id_my_buttomview);
        myView.setTitle(title);
        myView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View v) {
                dialog.dismiss();
                DetailBean detailBean = new DetailBean();
                // The tag is set before the dialog opens and on every move, so this cast gets the
                // last progress shown.
                detailBean.setProgress((Integer) tvValue.getTag());
                l.result(true, detailBean);
            }
        });

    }


    /**
     * 填充值
     */
    private void fillValue(EditText text, String str) {
        text.setText(str + "");
    }

    /**
     * 获取String
     */
    private String getStrValue(EditText text) {
        // The text is trimmed, so leading and trailing spaces are not saved.
        return text.getText().toString().trim();
    }

    /**
     * 获取int
     */
    private int getIntValue(EditText text) {
        // Parses the raw, untrimmed text. Blank or non-integer input, such as " 5" or 1.5, prints
        // the error and returns 0.
        try {
            return Integer.parseInt(text.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 判断是否为空
     */
    private boolean checkEmpty(EditText... texts) {
        // Checks fields in the order given and shows one warning for the first blank field; text
        // made only of spaces counts as blank. Called with no fields, it returns false.
        for (EditText edit : texts) {
            if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                LayoutDialogUtil.topToast(LayoutDialogUtil.MyToastType.warn, "内容不能为空!");
                return true;
            }
        }
        return false;
    }


    /**
     * Callback for the point overlay. The x and y it receives already include the status-bar
     * offset.
     */
    public interface OnPointListener {
        void result(int x, int y);
    }

    /**
     * Used in setTouch both as the delay before the first repeat and as the period between
     * repeats.
     */
    private static final int interval = 20;
}

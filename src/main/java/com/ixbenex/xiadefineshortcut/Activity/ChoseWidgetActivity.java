/*
 * Shows the widget layouts that belong to one size group and binds the one the user picks to a
 * home-screen widget id. onCreate reads the group name from the "size" extra and the widget id
 * from the "appWidgetId" extra. onResume rebuilds the grid, and each cell's button hands its
 * WidgetEnum to addWidget. addWidget stores the choice in DataUtil's static fields, inserts a
 * MyWidgetBean row for the widget id, asks AppWidgetUtils to redraw that widget, and finishes the
 * activity in every case.
 */
package com.ixbenex.xiadefineshortcut.Activity;

import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.AppWidgetUtils;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Enum.WidgetEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Enum.WidgetGroupEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.DetailBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.MyWidgetBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.MyWidgetBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.R;
import com.ixbenex.xiadefineshortcut.Util.DataUtil;
import com.ixbenex.xiadefineshortcut.Util.TimeUtils;
import com.ixbenex.xiadefineshortcut.Util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ChoseWidgetActivity extends BaseActivity {

    private static final String TAG = "ChoseWidgetActivity";
    TitleBarView mIdTitleBar;
    GridView mIdGirdview;
    private WidgetGroupEnum mWidgetGroupEnum;
    private int mAppWidgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_chose);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdGirdview = findViewById(R.id.id_girdview);
        String group = getIntent().getStringExtra("size");
        // A missing extra gives 0, and that 0 is still written into the saved row in addWidget.
        mAppWidgetId = getIntent().getIntExtra("appWidgetId", 0);
        // The "size" extra must be the exact name of a WidgetGroupEnum constant; valueOf throws on
        // any other string or on null, which ends onCreate with an exception.
        mWidgetGroupEnum = WidgetGroupEnum.valueOf(group);

    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 显示列表
         */
        showGridview();
    }

    /**
     * Keeps only the WidgetEnum constants whose group equals the one from the intent, in
     * declaration order. Runs on every resume, so the adapter is replaced each time.
     */
    private void showGridview() {
        List<WidgetEnum> widgetList = new ArrayList<>();

        for (WidgetEnum info : WidgetEnum.values()) {
            if (info.getWidgetGroupEnum().equals(mWidgetGroupEnum)) {
                widgetList.add(info);
            }
        }
        WidgetAdapter mAdapter = new WidgetAdapter(widgetList);
        mIdGirdview.setAdapter(mAdapter);

    }

    private class WidgetAdapter extends BaseAdapter {

        private List<WidgetEnum> mList;

        public WidgetAdapter(List<WidgetEnum> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final WidgetEnum mWidgetEnum = mList.get(position);
            // Each cell inflates the layout resource its enum names and ignores convertView. Every
            // such layout must contain a bt_shortcut view, or the next line throws.
            View mView = View.inflate(ChoseWidgetActivity.this, mWidgetEnum.getResShow(), null);
            TextView mIdBtShortcut = mView.findViewById(R.id.bt_shortcut);
            mIdBtShortcut.setText("绑定此组件");
            mIdBtShortcut.setOnClickListener(new ShortCutListener(mWidgetEnum));
            return mView;
        }
    }

    private class ShortCutListener implements View.OnClickListener {
        private WidgetEnum mWidgetEnum;

        public ShortCutListener(WidgetEnum mWidgetEnum) {
            this.mWidgetEnum = mWidgetEnum;
        }


        @Override
        public void onClick(View v) {

            // Widgets bound from this screen carry no DetailBean.
            addWidget(null, mWidgetEnum);

        }
    }

    private void addWidget(DetailBean mDetailBean, WidgetEnum mWidgetEnum) {

        try{
            // Both static fields are set first because the row built below reads its enum and
            // detail back from DataUtil.
            DataUtil.mDetailBean = mDetailBean;
            DataUtil.mWidgetEnum = mWidgetEnum;

            // The row is saved before the API check, so on older systems it is stored even though
            // the widget is not redrawn.
            MyWidgetBeanSqlUtil.getInstance().add(new MyWidgetBean(null,
                    mAppWidgetId,
                    "",
                    DataUtil.mWidgetEnum,
                    DataUtil.mDetailBean,
                    "",
                    TimeUtils.getCurrentTime()
            ));
            // getSystemService(Class) needs API 23, so older systems get only the error toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppWidgetManager mAppWidgetManager = ChoseWidgetActivity.this.getSystemService(AppWidgetManager.class);
                AppWidgetUtils.getInstance().updateByappWidgetId(MyApp.getContext(),mAppWidgetManager,mWidgetGroupEnum,mAppWidgetId);
                ToastUtil.success("添加成功,请打开手机桌面查看！");
            } else {
                ToastUtil.err("此手机不支持绑定！");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finish();
    }

}

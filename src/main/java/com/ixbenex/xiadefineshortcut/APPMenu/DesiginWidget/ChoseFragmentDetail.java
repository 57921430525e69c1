/*
 * Shows the actions of one GroupEnum as a list and reports the one the user taps. For the APP
 * group it gathers installed apps on a background thread, then builds the adapter on the UI
 * thread; for any other group it synchronously picks the ActionEnum values whose group type
 * matches. The search box filters mChoseActionBeanList into a new list and passes the query to the
 * adapter, which marks matches in red through the shared mSearchName. A tap sends the result to
 * DataUtil.mOnChoseActionLitener, going through ChoseActionUtils first for non-app actions that
 * need details, and then finishes the host activity.
 */
package com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.R;
import com.ixbenex.xiadefineshortcut.Util.BackgroundExecutor;
import com.ixbenex.xiadefineshortcut.Util.DataUtil;
import com.ixbenex.xiadefineshortcut.inteface.OnDetailBeanListener;
import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Description: 选择操作详情
 */

public class ChoseFragmentDetail extends Fragment {

    MySearchView mIdSearchView;
    TextView mIdLoading;
    ListView mIdListview;
    /**
     * Null until the list is built, which in the APP case happens only after loading, so the
     * search listener checks it before use.
     */
    private ChoseActionAdapter mChoseActionAdapter;
    private GroupEnum mGroupEnum;
    /**
     * Full list for the current group, rebuilt by showListView; the search filter always reads
     * from it, so a new query never narrows an already filtered result.
     */
    private List<ChoseActionBean> mChoseActionBeanList;
    private Context mContext;
    private Intent mIntent;
    /**
     * Current search text, shared by the text listener, setData and getView; null or empty means
     * no filtering and no highlighting.
     */
    private String mSearchName;
    private static final String TAG = "ChoseFragmentDetail";

    public ChoseFragmentDetail() {

    }


    /**
     * The group is also put into arguments, so a fragment re-created through the empty
     * constructor gets it back, and the attached activity as mContext. showListView switches on
     * mGroupEnum when the view is created, and the click path hands mContext to ChoseActionUtils.
     */
    public ChoseFragmentDetail(Context context, GroupEnum groupEnum) {
        mContext = context;
        mGroupEnum = groupEnum;
        Bundle args = new Bundle();
        args.putSerializable("group", groupEnum);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chose_action, null);
        if (mContext == null) {
            mContext = getActivity();
        }
        // mGroupEnum must be non-null before showListView, since a switch on a null enum throws
        // NullPointerException.
        if (getArguments() != null) {
            mGroupEnum = (GroupEnum) getArguments().getSerializable("group");
        }
        mIdSearchView = view.findViewById(R.id.id_search_view);
        mIdLoading = view.findViewById(R.id.id_loading);
        mIdListview = view.findViewById(R.id.id_listview);
        // Runs only after the three views are bound, because showListView sets their visibility
        // and the list's adapter.
        showListView(mGroupEnum);
        mIdSearchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
            @Override
            public void change(String content) {
                mSearchName = content;
                // An empty query shows the whole list again; a non-empty one keeps the rows whose
                // name contains it, case-sensitively, e.g. "Ca" keeps "Camera" but not "calendar".
                if (TextUtils.isEmpty(mSearchName)) {
                    if (mChoseActionAdapter != null)
                        mChoseActionAdapter.setData(mChoseActionBeanList, mSearchName);
                } else {
                    List<ChoseActionBean> temList = new ArrayList<>();
                    for (ChoseActionBean bean : mChoseActionBeanList) {
                        if (bean.getActionName().contains(mSearchName) || bean.getActionName().equals(mSearchName)) {
                            temList.add(bean);
                        }
                    }
                    if (mChoseActionAdapter != null)
                        mChoseActionAdapter.setData(temList, mSearchName);
                }
            }

            @Override
            public void onclick(String content) {

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showListView(GroupEnum groupEnum) {
        // A new list on each call; in the APP case it is filled from the background thread and
        // only handed to an adapter after every app has been added.
        mChoseActionBeanList = new ArrayList<>();
        switch (groupEnum) {
            case APP:
                // 显示 加载页面
                mIdSearchView.setVisibility(View.GONE);
                mIdLoading.setVisibility(View.VISIBLE);
                // 异步获取应用. The activity is taken now: getActivity is null once the screen is left.
                final Activity activity = getActivity();
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 应用
                        List<AppBean> appList = YYSDK.getAllApp(MyApp.getContext());
                        for (AppBean bean : appList) {
                            // Each app becomes an APP_OPEN bean with its package name as detail
                            // and its icon as drawable; the click path later reads that package
                            // name back.
                            mChoseActionBeanList.add(new ChoseActionBean(ActionEnum.APP_OPEN, bean.getAppName(),
                                    bean.getPackageName(), bean.getAppIcon()));
                        }
                        // 切换UI线程
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 显示 搜索框
                                mIdSearchView.setVisibility(View.VISIBLE);
                                mIdLoading.setVisibility(View.GONE);
                                // 加载列表
                                mChoseActionAdapter = new ChoseActionAdapter(mChoseActionBeanList);
                                mIdListview.setAdapter(mChoseActionAdapter);
                            }
                        });
                    }
                });
                break;
            default:
                // 不显示 搜索框
                mIdSearchView.setVisibility(View.GONE);
                mIdLoading.setVisibility(View.GONE);
                // 获取 数据
                ActionEnum[] values = ActionEnum.values();
                for (ActionEnum value : values) {
                    // Keeps only the actions whose group type equals this group; no icon is
                    // stored, because getView loads it from getActionImg.
                    if (groupEnum.equals(value.getGroupType())) {
                        mChoseActionBeanList.add(new ChoseActionBean(value, value.getActionName(), value.getActionRemark(), null));
                    }
                }
                // 加载列表
                mChoseActionAdapter = new ChoseActionAdapter(mChoseActionBeanList);
                mIdListview.setAdapter(mChoseActionAdapter);
                break;
        }
    }

    private class ChoseActionAdapter extends BaseAdapter {

        /**
         * The list being shown, either the full list or a filtered copy; the adapter replaces it
         * through setData and does not change it in place.
         */
        List<ChoseActionBean> mList;

        public ChoseActionAdapter(List<ChoseActionBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View itemView = View.inflate(MyApp.getContext(), R.layout.item_grouptype_action, null);

            final TextView id_name = itemView.findViewById(R.id.id_name);
            final TextView id_detail = itemView.findViewById(R.id.id_detail);
            final ImageView id_img = itemView.findViewById(R.id.id_img);
            final ImageView id_app_icon = itemView.findViewById(R.id.id_app_icon);
            // The bean is captured as final, so the click listener acts on this row's action even
            // if the list is filtered again later.
            final ChoseActionBean choseActionBean = mList.get(i);
            // 事件类型
            final ActionEnum actionType = choseActionBean.getActionEnum();
            // Cycles through 16 backgrounds by row position: row 0 gets cbg1, row 15 falls to the
            // default cbg16, and row 17 gives 17 % 16 = 1, so cbg2.
            switch (i % 16) {
                case 0:
                    id_img.setBackgroundResource(R.drawable.cbg1);
                    break;
                case 1:
                    id_img.setBackgroundResource(R.drawable.cbg2);
                    break;
                case 2:
                    id_img.setBackgroundResource(R.drawable.cbg3);
                    break;
                case 3:
                    id_img.setBackgroundResource(R.drawable.cbg4);
                    break;
                case 4:
                    id_img.setBackgroundResource(R.drawable.cbg5);
                    break;
                case 5:
                    id_img.setBackgroundResource(R.drawable.cbg6);
                    break;
                case 6:
                    id_img.setBackgroundResource(R.drawable.cbg7);
                    break;
                case 7:
                    id_img.setBackgroundResource(R.drawable.cbg8);
                    break;
                case 8:
                    id_img.setBackgroundResource(R.drawable.cbg9);
                    break;
                case 9:
                    id_img.setBackgroundResource(R.drawable.cbg10);
                    break;
                case 10:
                    id_img.setBackgroundResource(R.drawable.cbg11);
                    break;
                case 11:
                    id_img.setBackgroundResource(R.drawable.cbg12);
                    break;
                case 12:
                    id_img.setBackgroundResource(R.drawable.cbg13);
                    break;
                case 13:
                    id_img.setBackgroundResource(R.drawable.cbg14);
                    break;
                case 14:
                    id_img.setBackgroundResource(R.drawable.cbg15);
                    break;
                default:
                    id_img.setBackgroundResource(R.drawable.cbg16);
                    break;
            }
            // 判断是 应用 还是 系统操作
            switch (choseActionBean.getActionEnum()) {
                // App rows show the stored app icon in id_app_icon and hide id_img; every other
                // action shows id_img, with the background chosen above and the enum's image
                // loaded into it.
                case APP_OPEN:  //应用
                    id_app_icon.setVisibility(View.VISIBLE);
                    id_img.setVisibility(View.GONE);
                    Glide.with(MyApp.getContext())
                            .load(choseActionBean.getDrawable())
                            .into(id_app_icon);
                    break;
                default:
                    id_app_icon.setVisibility(View.GONE);
                    id_img.setVisibility(View.VISIBLE);
                    Glide.with(MyApp.getContext())
                            .load(choseActionBean.getActionEnum().getActionImg())
                            .into(id_img);
                    break;
            }


            String actionName = choseActionBean.getActionName();
            if (TextUtils.isEmpty(mSearchName)) {
                id_name.setText(actionName);
            } else {
                // Every occurrence of the query is wrapped in a red font tag and the result is
                // parsed as HTML, e.g. the name "Camera" with the query "am" becomes C<font
                // color='#FF0000'>am</font>era, with "am" drawn in red.
                id_name.setText(Html.fromHtml(actionName.replace(mSearchName + "",
                        "<font color='#FF0000'>" + mSearchName + "</font>")));
            }

            String detail = choseActionBean.getActionDetail();
            // An empty detail hides the second line; app rows show their package name here.
            if (TextUtils.isEmpty(detail)) {
                id_detail.setVisibility(View.GONE);
            } else {
                id_detail.setVisibility(View.VISIBLE);
                id_detail.setText(detail);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There are three outcomes. An app reports a DetailBean built from its package
                    // and app name. Another action that has details first asks ChoseActionUtils
                    // for them. An action without details reports a null DetailBean. Each path
                    // finishes the host activity after reporting, whether or not a listener is
                    // set; the ChoseActionUtils path does so only once its callback runs.
                    if (choseActionBean.getActionEnum().isHasDetail()) {
                        if (choseActionBean.getActionEnum().equals(ActionEnum.APP_OPEN)) {
                            // 设置选取应用的详情
                            DetailBean detailBean = new DetailBean();
                            // 需要包名
                            detailBean.setPackName(choseActionBean.getActionDetail());
                            detailBean.setAppName(choseActionBean.getActionName());
                            if (DataUtil.mOnChoseActionLitener != null)
                                DataUtil.mOnChoseActionLitener.result(true, detailBean, choseActionBean);
                            getActivity().finish();
                        } else {
                            // mContext and the captured action type go to ChoseActionUtils; its
                            // callback forwards success and detail unchanged, and the activity
                            // closes even when success is false.
                            ChoseActionUtils.getInstance().choseActionType(mContext, actionType, null, new OnDetailBeanListener() {
                                @Override
                                public void result(boolean success, DetailBean detail) {
                                    if (DataUtil.mOnChoseActionLitener != null)
                                        DataUtil.mOnChoseActionLitener.result(success, detail, choseActionBean);
                                    getActivity().finish();
                                }
                            });
                        }

                    } else {
                        if (DataUtil.mOnChoseActionLitener != null)
                            DataUtil.mOnChoseActionLitener.result(true, null, choseActionBean);
                        getActivity().finish();
                    }
                }
            });
            return itemView;
        }

        /**
         * Replaces the shown list and sets the outer mSearchName, which getView uses for
         * highlighting, then redraws the rows.
         */
        public void setData(List<ChoseActionBean> list, String searchName) {
            mList = list;
            mSearchName = searchName;
            notifyDataSetChanged();
        }
    }
}

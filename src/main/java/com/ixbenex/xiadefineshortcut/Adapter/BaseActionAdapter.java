/*
 * RecyclerView adapter that shows one component's ActionBean steps and edits them in place. The
 * constructor sets up long-press dragging on the SwipeMenuRecyclerView, and each drag step swaps
 * two entries. Each bound row shows the step's ActionEnum icon, its name and its remark. Its
 * buttons post a try-run event, delete the row, or edit the remark in a dialog. Tapping the row
 * reopens the detail editor and stores the result back as JSON. The list belongs to the caller and
 * is changed directly. Every add, move and delete rewrites sortNum.
 */
package com.ixbenex.xiadefineshortcut.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.ActionEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.ChoseActionUtils;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.DetailBean;
import com.ixbenex.xiadefineshortcut.AutoUtils.BaseAutoUtils;
import com.ixbenex.xiadefineshortcut.Bean.DoActionBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.ActionBean;
import com.ixbenex.xiadefineshortcut.R;
import com.ixbenex.xiadefineshortcut.Util.LayoutDialogUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

/**
 * 组件的动作列表：图标、名称、备注（点击修改），试运行、删除，点击一行重新编辑详情，长按拖动排序。
 * sortNum 始终等于在列表中的位置。
 */
public class BaseActionAdapter extends RecyclerView.Adapter<BaseActionAdapter.Holder> {

    private Context mContext;
    /**
     * The caller's list itself, not a copy. Changes made here show up in the caller's list, and
     * getData returns this same object.
     */
    private List<ActionBean> mList;

    /**
     * @param type 列表类型，设计页传 1（目前只有这一种）
     */
    public BaseActionAdapter(Context context, int type, final SwipeMenuRecyclerView recyclerView, List<ActionBean> list) {
        mContext = context;
        mList = list;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        recyclerView.setLongPressDragEnabled(true);
        recyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Adapter positions count the SwipeMenuRecyclerView's header rows, so the header
                // count is subtracted to get a list index. For example, with one header, adapter
                // position 3 becomes index 2.
                int from = srcHolder.getAdapterPosition() - recyclerView.getHeaderItemCount();
                int to = targetHolder.getAdapterPosition() - recyclerView.getHeaderItemCount();
                // A header row or a stale holder maps outside the list. Returning false refuses
                // the move and leaves the list unchanged.
                if (from < 0 || to < 0 || from >= mList.size() || to >= mList.size()) {
                    return false;
                }
                Collections.swap(mList, from, to);
                // Renumbering right after the swap moves sortNum with the list. For example,
                // dragging index 0 onto 1 leaves the two beans with sortNum 1 and 0.
                renumber();
                notifyItemMoved(from, to);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        });
    }

    public void addBean(ActionBean bean) {
        // The new bean's sortNum is the size before appending, which is its index afterward. For
        // example, a list of 3 gives sortNum 3.
        bean.setSortNum(mList.size());
        mList.add(bean);
        notifyItemInserted(mList.size() - 1);
    }

    public List<ActionBean> getData() {
        return mList;
    }

    /**
     * Rewrites sortNum as 0 to size-1 in list order. It runs after each move and each delete.
     */
    private void renumber() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSortNum(i);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_base_action, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // 监听里用 bean 本身而不是位置：拖动后位置会变
        final ActionBean bean = mList.get(position);
        ActionEnum actionEnum = null;
        try {
            // valueOf throws for a null or unknown type name. The catch leaves actionEnum null, so
            // the icon is cleared and row taps are ignored.
            actionEnum = ActionEnum.valueOf(bean.getActionType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (actionEnum != null) {
            holder.img.setImageResource(actionEnum.getActionImg());
        } else {
            holder.img.setImageDrawable(null);
        }
        holder.name.setText(bean.getActionName());
        holder.remark.setText(BaseAutoUtils.getRemark(bean));
        // The try-run button only posts a DoActionBean on EventBus. Whichever subscriber receives
        // it runs the step.
        holder.tryRun.setOnClickListener(v -> EventBus.getDefault().post(new DoActionBean(bean)));
        holder.del.setOnClickListener(v -> {
            // The bean's index is looked up when the click happens, because drags may have moved
            // it. When the bean is already gone, indexOf returns -1 and the click does nothing.
            int index = mList.indexOf(bean);
            if (index >= 0) {
                mList.remove(index);
                renumber();
                notifyItemRemoved(index);
            }
        });
        // The dialog opens with the current remark filled in. The row text comes from
        // BaseAutoUtils.getRemark, so the row is refreshed after the remark is stored.
        holder.remark.setOnClickListener(v -> LayoutDialogUtil.getInstance().edit(mContext, InputType.TYPE_CLASS_TEXT,
                "修改备注", "请输入备注", bean.getActionRemark(), input -> {
                    bean.setActionRemark(input);
                    refresh(bean);
                }));
        final ActionEnum finalEnum = actionEnum;
        holder.itemView.setOnClickListener(v -> {
            if (finalEnum == null || !finalEnum.isHasDetail()) {
                return;
            }
            // The stored JSON is parsed back to fill the editor. A parse failure leaves oldDetail
            // null, and the editor opens without previous values.
            DetailBean oldDetail = null;
            try {
                oldDetail = new Gson().fromJson(bean.getJsonDetail(), DetailBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ChoseActionUtils.getInstance().choseActionType(mContext, finalEnum, oldDetail, (success, detail) -> {
                // Only a successful, non-null result replaces jsonDetail. A cancelled edit keeps
                // the old detail.
                if (success && detail != null) {
                    bean.setJsonDetail(new Gson().toJson(detail));
                    refresh(bean);
                }
            });
        });
    }

    /**
     * Finds the bean's current index and redraws that row. A bean no longer in the list is
     * ignored.
     */
    private void refresh(ActionBean bean) {
        int index = mList.indexOf(bean);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Holds the five views of one item_base_action row, found once when the holder is created.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name, remark, tryRun, del;

        Holder(View view) {
            super(view);
            img = view.findViewById(R.id.id_action_img);
            name = view.findViewById(R.id.id_action_name);
            remark = view.findViewById(R.id.id_action_remark);
            tryRun = view.findViewById(R.id.id_action_try);
            del = view.findViewById(R.id.id_action_del);
        }
    }
}

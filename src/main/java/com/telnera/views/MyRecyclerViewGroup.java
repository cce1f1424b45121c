/*
 * Combines a SmartRefreshLayout, the RecyclerView inside it and an empty-state container into one
 * view inflated from view_my_recyclerview_group. Callers set the adapter and layout manager and
 * register refresh and load-more listeners. They call the finish methods when their data request
 * completes, so the refresh header or footer stops. The caller shows or hides the empty-state
 * container explicitly. The scroll helpers move item n into view by an animated scroll to the
 * position, by a measured pixel scroll, or by an instant offset scroll.
 */
package com.telnera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyRecyclerViewGroup extends RelativeLayout {

    private RecyclerView list;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rlEmpty;
    private ImageView ivEmpty;
    private TextView tvEmpty;

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public RecyclerView getList() {
        return list;
    }

    public MyRecyclerViewGroup(Context context) {
        super(context);
        initView(context);
    }

    public MyRecyclerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyRecyclerViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The inflated root is added as a child after inflation, and every field below comes from
        // it. A missing id leaves that field null, and the methods that use it would then fail.
        View view = LayoutInflater.from(context).inflate(R.layout.view_my_recyclerview_group, this, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        list = view.findViewById(R.id.rv_list);
        rlEmpty = view.findViewById(R.id.rl_empty);
        ivEmpty = view.findViewById(R.id.iv_empty);
        tvEmpty = view.findViewById(R.id.tv_empty);
        addView(view);
    }

    public void addItemDecoration(Context context) {
        // The VERTICAL orientation draws a divider between stacked rows. Each call adds one more
        // decoration.
        list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        list.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        list.setLayoutManager(layoutManager);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        refreshLayout.setOnLoadMoreListener(listener);
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    /**
     * Stops both the refresh and load-more animations at once, whichever one is active.
     */
    public void finishAll() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void setEnableRefresh(boolean enable) {
        refreshLayout.setEnableRefresh(enable);
    }

    public void setEnableLoadMore(boolean enable) {
        refreshLayout.setEnableLoadMore(enable);
    }

    public void setEnableAutoLoadMore(boolean enable) {
        refreshLayout.setEnableAutoLoadMore(enable);
    }

    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    public void autoLoadMore() {
        refreshLayout.autoLoadMore();
    }

    public void showEmptyView() {
        rlEmpty.setVisibility(VISIBLE);
    }

    public void hideEmptyView() {
        rlEmpty.setVisibility(GONE);
    }


    /**
     * Uses the layout positions of the first and last attached children as the on-screen range.
     * For n outside it, it scrolls to the position with animation. For n inside it, it scrolls by
     * the top of child n minus first. Example: the range is 4 to 9 and n is 6, so child 2 is used;
     * if its top is 180, the list scrolls 180 px and item 6 ends at the top. The list needs at
     * least one attached child.
     */
    public void moveToPosition(int n) {
        //    smoothScrollToPosition(int position)：
        //          这个方法的作用是滚动到指定position，如果要显示的position在最后一个可见的item的后面，那么会将指定的item滚动到可见区域的最后面，也就是说在这种情况下要显示的项目不会在第一个位置；
        //  如果要显示的position位于第一个可见的item的前面或者中间，那么它会智能的滚动到该item，并使它显示在第一个位置。
        //    scrollToPosition(int position):
        //          这个方法的作用是用于滚动到指定的position的item,但是它不保证指定的item一定会位于第一个的位置。
        //  只是保证这个item会显示出来。
        int position = list.getChildLayoutPosition(list.getChildAt(0));
        int lastPosition = list.getChildLayoutPosition(list.getChildAt(list.getChildCount() - 1));
        if (n < position || n > lastPosition) {
            list.smoothScrollToPosition(n);
        } else {
            int top = list.getChildAt(n - position).getTop();
            list.smoothScrollBy(0, top);
        }
    }

    /**
     * Uses the LinearLayoutManager's first and last visible positions instead of the attached
     * children. With another manager type, or with none, the call does nothing.
     */
    public void moveToPosition1(int n) {

        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            //找到当前界面第一个可见的item位置
            int firstItem = llm.findFirstVisibleItemPosition();
            //找到当前界面最后一个可见的item位置
            int lastItem = llm.findLastVisibleItemPosition();
            // Logs each value and branch at error level under the same tag, as a trace.
            Log.e("smoothScrollToPosition", "firstItem:" + firstItem);
            Log.e("smoothScrollToPosition", "lastItem:" + lastItem);
            //要显示的item在可见范围内
            if (n >= firstItem && n <= lastItem) {
                int top = list.getChildAt(n - firstItem).getTop();
                Log.e("smoothScrollToPosition", "top:" + top);
                //smoothScrollBy() 让列表滚动指定的位移
                list.smoothScrollBy(0, top);
                Log.e("smoothScrollToPosition", "smoothScrollToPosition1");
            } else { //要显示的item不在可见范围内
                //让列表滚动到指定位置
                list.smoothScrollToPosition(n);
                Log.e("smoothScrollToPosition", "smoothScrollToPosition");
            }
        }
    }

    public void MoveToPosition(int n) {
        // The cast requires a LinearLayoutManager.
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) list.getLayoutManager();
        //n为要置顶的项的position。
        mLinearLayoutManager.scrollToPositionWithOffset(n, 0);
        // Keeps stack-from-end off so later layout passes still anchor from the top.
        mLinearLayoutManager.setStackFromEnd(false);
    }
}

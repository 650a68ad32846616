package com.dallaza.cartoon.loadadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallaza.cartoon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging RecyclerView adapter: the rows of list (made by setItemViewHolder/onBindItemViewHolder of
 * the subclass) followed by one footer row of view type 2 that shows the paging state (more to
 * load / loading / error / no more). LoadMoreScrollListener calls LoadingMore() at the end of the
 * list; the subclass asks its owner for the next page, which is then given to addList(...) or ends
 * with setLastedStatus() / setErrorStatus().
 */
public abstract class BaseLoadAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private static final int STATE_MORE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_LASTED = 3;

    protected List<T> list;

    private boolean loading = false;
    private boolean hasMore = true;
    private int footerState = STATE_MORE;

    /**
     * Asks for the next page (called at the end of the list).
     */
    protected abstract void LoadingMore();

    protected abstract RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            setFooterState(STATE_LOADING);
        } else if (footerState == STATE_LOADING) {
            setFooterState(hasMore ? STATE_MORE : STATE_LASTED);
        }
    }

    /**
     * The last page request failed: the footer says so.
     */
    public void setErrorStatus() {
        loading = false;
        setFooterState(STATE_ERROR);
    }

    /**
     * All pages are loaded: the footer says so and no more pages are asked for.
     */
    public void setLastedStatus() {
        loading = false;
        hasMore = false;
        setFooterState(STATE_LASTED);
    }

    /**
     * Appends a page.
     */
    public void addList(List<T> data) {
        loading = false;
        footerState = hasMore ? STATE_MORE : STATE_LASTED;
        if (list == null) {
            list = new ArrayList<>();
        }
        if (data != null && data != list) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows with data (the first page again).
     */
    public void refreshList(List<T> data) {
        loading = false;
        hasMore = true;
        footerState = STATE_MORE;
        if (list == null) {
            list = new ArrayList<>();
        }
        if (data != list) {
            List<T> copy = data == null ? new ArrayList<T>() : new ArrayList<>(data);
            list.clear();
            list.addAll(copy);
        }
        notifyDataSetChanged();
    }

    private int dataCount() {
        return list == null ? 0 : list.size();
    }

    private void setFooterState(int state) {
        if (footerState != state) {
            footerState = state;
            if (getItemCount() > dataCount()) {
                notifyItemChanged(dataCount());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position >= dataCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return dataCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar_item, parent, false));
        }
        return setItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseLoadAdapter.FooterViewHolder) {
            ((BaseLoadAdapter<?>.FooterViewHolder) holder).bind(footerState);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progressBar;
        private final TextView tv;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }

        void bind(int state) {
            progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
            switch (state) {
                case STATE_LOADING:
                    tv.setText("正在加载…");
                    break;
                case STATE_ERROR:
                    tv.setText("加载失败");
                    break;
                case STATE_LASTED:
                    tv.setText("没有更多了");
                    break;
                default:
                    tv.setText("上拉加载更多");
                    break;
            }
        }
    }
}

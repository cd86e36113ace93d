/*
 * A horizontal RecyclerView that scrolls a list of drawable resource ids slowly and without end.
 * The adapter reports Integer.MAX_VALUE items and maps each position back onto the list with a
 * modulo, so scrolling never reaches a last item. A Handler on the main looper posts a message to
 * itself every AUTO_PLAY_DURATION milliseconds. While isPlaying is true, each message shifts the
 * view by mCurrentIndex pixels. setList and onResume start this loop, and onPause or detaching
 * from the window stops it.
 */
package com.telmetia.boomoji.sub.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.sub.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewBanner extends RecyclerView {

    /**
     * WHAT_AUTO_PLAY is the message code for the scroll tick, and 80 ms is the delay between
     * ticks. With a 2-pixel step that is 12.5 ticks a second, or 25 px per second.
     */
    private int WHAT_AUTO_PLAY = 1000, AUTO_PLAY_DURATION = 80;
    private BannerAdapter mBannerAdapter;

    /**
     * Used as the pixel distance passed to scrollBy on each tick, not as a list position.
     */
    private int mCurrentIndex = 2;
    private boolean isPlaying;

    public RecyclerViewBanner(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RecyclerViewBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerViewBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);

        mBannerAdapter = new BannerAdapter();
        setAdapter(mBannerAdapter);
        // Content changes never resize the RecyclerView itself, so the layout can skip
        // re-measuring it when the data changes.
        setHasFixedSize(true);
    }

    public void setList(List<Integer> list) {
        mBannerAdapter.setList(list);
        mBannerAdapter.notifyDataSetChanged();
        // Restarts the tick chain after every new list, so the scrolling begins as soon as the
        // data is bound.
        startPlay();
    }

    class BannerAdapter extends RecyclerView.Adapter<ViewHolder> {

        private List<Integer> mList = new ArrayList<>();

        public BannerAdapter() {
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.a_item_recycler_view_banner, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The guard keeps an empty or missing list from reaching the modulo, which would
            // divide by zero.
            if (EmptyUtil.isNotEmpty(mList)) {
                // Folds the huge virtual position onto the real list. For example, with 3 ids,
                // position 7 shows 7 % 3 = 1.
                int showPosition = position % mList.size();
                holder.ivIcon.setImageResource(mList.get(showPosition));
            }
        }

        @Override
        public int getItemCount() {
            // Makes the list effectively endless, so the continuous scroll never runs out of
            // items.
            return Integer.MAX_VALUE;
        }

        public void setList(List<Integer> list) {
            mList = list;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView ivIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_AUTO_PLAY) {
                if (isPlaying) {
                    scrollBy(mCurrentIndex, 0);
                }
                // Re-posts on every tick whether or not playback is on. Only removeMessages in
                // startPlay or onPause ends or resets the chain.
                mHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, AUTO_PLAY_DURATION);
            }
        }
    };

    private synchronized void startPlay() {
        // Removing any pending tick first means repeated calls keep a single chain. Parallel
        // chains would multiply the scroll speed.
        mHandler.removeMessages(WHAT_AUTO_PLAY);
        mHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, AUTO_PLAY_DURATION);
        isPlaying = true;
    }

    public void onResume() {
        startPlay();
    }

    public void onPause() {
        isPlaying = false;
        mHandler.removeMessages(WHAT_AUTO_PLAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-posting Handler once the view leaves the window, so ticks stop arriving
        // for a detached view.
        onPause();
    }
}

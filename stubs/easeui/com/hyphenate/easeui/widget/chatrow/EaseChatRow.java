// Stand-in for the EaseUI 3.x chat kit (on top of the Hyphenate chat SDK, never published to a
// registry): base of a chat message row. The constructor inflates the row's layout into itself
// (onInflateView), looks up the send progress bar (id "progress_bar"), the send status icon
// (id "msg_status") and the time label (id "timestamp") of that layout, then calls
// onFindViewById. setUpView shows the message's time in the label (for the first message and after
// a gap of more than 5 minutes, else hides it) and binds the message (onSetUpView). A click on the
// layout's view with id "bubble", if any, calls onBubbleClick.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;

import java.util.Date;

public abstract class EaseChatRow extends LinearLayout {

    private static final long TIME_LABEL_GAP = 5 * 60 * 1000;

    protected Context context;
    protected LayoutInflater inflater;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;
    /** Shown while an outgoing message is being sent; null if the layout has none. */
    protected ProgressBar progressBar;
    /** Shown when an outgoing message was not sent; null if the layout has none. */
    protected ImageView statusView;
    /** The message's time; null if the layout has none. */
    protected TextView timeStampView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        onInflateView();
        progressBar = (ProgressBar) findViewByName("progress_bar");
        statusView = (ImageView) findViewByName("msg_status");
        timeStampView = (TextView) findViewByName("timestamp");
        onFindViewById();
        View bubble = findViewByName("bubble");
        if (bubble != null) {
            bubble.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBubbleClick();
                }
            });
        }
    }

    private View findViewByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    /** Binds message (at position in the list) to the row's views. */
    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        if (timeStampView != null) {
            if (position == 0 || message.getMsgTime() - ((EMMessage) adapter.getItem(position - 1)).getMsgTime() > TIME_LABEL_GAP) {
                timeStampView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                timeStampView.setVisibility(VISIBLE);
            } else {
                timeStampView.setVisibility(GONE);
            }
        }
        onSetUpView();
    }

    /** Calls onUpdateView on the UI thread when sending the message ends. */
    protected void setMessageSendCallback() {
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                updateView();
            }

            @Override
            public void onError(int code, String error) {
                updateView();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void updateView() {
        post(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    /** Inflates the row's layout into this row (inflater.inflate(layout, this)). */
    protected abstract void onInflateView();

    /** Looks up the row's own views. */
    protected abstract void onFindViewById();

    /** Refreshes the row after the send status changed. */
    protected abstract void onUpdateView();

    /** Fills the views from message. */
    protected abstract void onSetUpView();

    /** Handles a click on the message bubble. */
    protected abstract void onBubbleClick();
}

/*
 * Chat row that shows a share message as a card with a title, a shortened text and a preview
 * image. onInflateView picks the receive or send layout for messages that DemoHelper classifies as
 * shares, onFindViewById grabs four views, and onSetUpView fills them from the message's extension
 * attributes and wires the card. A long press hands the message to the OnShareLongClickListener
 * given to the constructor. handleTextMessage shows send progress, or acknowledges a received
 * one-to-one message as read, the same way MingPianChatRow does.
 */
package com.torvitor.edu.hyphenate.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;
import com.torvitor.edu.R;
import com.torvitor.edu.hyphenate.DemoHelper;
import com.torvitor.edu.hyphenate.utils.ShareConstant;

public class ShareChatRow extends EaseChatRow {
    TextView shareName;
    TextView ShareContent;
    private Context context;
    /**
     * Link read from the message's htmlUrl attribute in onSetUpView; it is kept on the row and not
     * displayed.
     */
    String htmlUrl;
    private OnShareLongClickListener longClickListener;
    private LinearLayout ll_share;
    ImageView shareHead;

    /**
     * 长点击事件监听
     */
    public interface OnShareLongClickListener {
        /**
         * Called with the row's message when its card is long-pressed.
         */
        void OnLongClick(EMMessage message);
    }


    /**
     * longClickListener may be null; long presses are then consumed with no callback.
     */
    public ShareChatRow(Context context, OnShareLongClickListener longClickListener, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.context = context;
        this.longClickListener = longClickListener;
    }

    /**
     * 从资源文件中把布局搞过来
     */
    @Override
    protected void onInflateView() {
        if (DemoHelper.getInstance().isShareTxtMessage(message)) {
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                            R.layout.view_share_chat_row_rev : R.layout.view_share_chat_row_send,
                    this);
        }
    }

    /*para:
    初始化控件*/
    @Override
    protected void onFindViewById() {
        shareName = (TextView) findViewById(R.id.share_name);
        ShareContent = (TextView) findViewById(R.id.share_content);
        shareHead = (ImageView) findViewById(R.id.share_headpic);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            shareName.setText(messageBody.getMessage());
        }
        // With a default of true, the branch runs unless "shareType" is present and set to false.
        if (message.getBooleanAttribute("shareType", true)) {
            //解析扩展字段的值
            String extType = message.getStringAttribute(ShareConstant.shareExtType, null);
            String detailId = message.getStringAttribute(ShareConstant.detailId, null);
            String title = message.getStringAttribute(ShareConstant.textTitle, null);
            String imageUrl = message.getStringAttribute(ShareConstant.imageUrl, null);
            String textContent = message.getStringAttribute(ShareConstant.textContent, null);
            htmlUrl = message.getStringAttribute(ShareConstant.htmlUrl, null);

            //赋值
            if (TextUtils.isEmpty(title)) {
                // An empty or missing title clears the name, overwriting the body text placed
                // there for received messages.
                shareName.setText("");
            } else {
                shareName.setText(title);
            }

            if (TextUtils.isEmpty(textContent)) {
                ShareContent.setText("");
            } else {
                // Content longer than 22 characters is cut to its first 22 plus "...", so 30
                // characters show as 25; content of exactly 22 is shown whole. Lengths are counted
                // in UTF-16 units.
                if (textContent.length() > 22) {
                    String str = textContent.substring(0, 22);
                    str = str + "...";
                    ShareContent.setText(str);
                } else {
                    ShareContent.setText(textContent);
                }

            }
            // Without an image URL the placeholder resource is set directly. With one, Glide shows
            // that same resource while loading and on failure, without a fade, sized to 280 by 280
            // pixels.
            if (TextUtils.isEmpty(imageUrl)) {
                shareHead.setImageResource(R.mipmap.z_lianjie5);
            } else {
                shareHead.setVisibility(VISIBLE);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.z_lianjie5)
                        .error(R.mipmap.z_lianjie5)
                        .dontAnimate()
                        .override(280, 280);
                Glide.with(context).load(imageUrl).apply(options)
                        .into(shareHead);
            }


            handleTextMessage();
            // The tap handler does nothing.
            ll_share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            ll_share.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (longClickListener != null) {
                        longClickListener.OnLongClick(message);
                    }
                    // Returning true marks the long press as handled, so the card's tap handler
                    // does not also fire for it.
                    return true;
                }
            });
        }

    }


    /**
     * Same status mapping and read-ack rule as in MingPianChatRow: CREATE and FAIL show the status
     * view, SUCCESS hides both, and INPROGRESS shows only the progress bar. Only received
     * one-to-one messages that are not yet acked get a read ack.
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();

            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        } else {
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onBubbleClick() {

    }


}

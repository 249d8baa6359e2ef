/*
 * Chat row that shows a MingPian message as a card with the owner's name, phone number and head
 * image. onInflateView picks the receive or send layout, onFindViewById grabs its four views, and
 * onSetUpView fills them from the message's extension attributes. handleTextMessage then shows
 * send progress, or acknowledges a received one-to-one message as read. Tapping the card shows a
 * toast with the row position and the owner id.
 */
package com.torvitor.edu.hyphenate.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;
import com.torvitor.edu.R;
import com.torvitor.edu.hyphenate.DemoHelper;
import com.torvitor.edu.hyphenate.utils.MingPianConstant;
import com.torvitor.edu.utils.ImageLoadUtil;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.widget.CircleImageView;

public class MingPianChatRow extends EaseChatRow {
    private Context context;
    /*	自定义消息*/
    CircleImageView MingPianHead;
    TextView MingPianName;
    TextView MingPianPhone;
    /**
     * Owner id from the latest onSetUpView; the click toast reads this field at the moment of the
     * tap.
     */
    String MingPianID;
    private LinearLayout ll_mingpian;

    public MingPianChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.context = context;
    }

    /**
     * 从资源文件中把布局搞过来
     */
    @Override
    protected void   onInflateView() {
            // Only a message that DemoHelper classifies as MingPian gets a layout: received
            // messages use the _rev layout, and all others use the _send layout.
            if (DemoHelper.getInstance().isMingPianTxtMessage(message)) {
                inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                        R.layout.rt_item_mingpian_rev : R.layout.rt_item_mingpian_send,
                        this);
            }
    }

    /*para:
    初始化控件*/
    @Override
    protected void onFindViewById() {
            MingPianName= (TextView) findViewById(R.id.mingpian_name);
            MingPianPhone= (TextView) findViewById(R.id.mingpian_phone);
            MingPianHead= (CircleImageView) findViewById(R.id.mingpian_headpic);
            ll_mingpian=(LinearLayout)findViewById(R.id.ll_mingpian);
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
        // For a received message the body text goes into the name view first; the attribute branch
        // below replaces it whenever that branch runs.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            MingPianName.setText(messageBody.getMessage());
        }
            // With a default of true, the branch runs unless the message carries "mingpianType"
            // explicitly set to false.
            if (message.getBooleanAttribute("mingpianType", true)) {
                //解析扩展字段的值
                String extType = message.getStringAttribute(MingPianConstant.myExtType, null);
                MingPianID = message.getStringAttribute(MingPianConstant.cardOwerId, null);
                final String HeadUrl = message.getStringAttribute(MingPianConstant.cardOwerHeadUrl, null);
                String Name = message.getStringAttribute(MingPianConstant.cardOwerNickName, null);
                final String Phone = message.getStringAttribute(MingPianConstant.cardOwerPhone, null);

                //赋值
                if(TextUtils.isEmpty(Name)){
                    MingPianName.setText( MingPianID);
                }else{
                    MingPianName.setText( Name);
                }

                // A missing or empty phone number shows a "not set" label instead.
                if(TextUtils.isEmpty(Phone)){
                    MingPianPhone.setText( "电话：未设置");
                }else{
                    MingPianPhone.setText(Phone);
                }


                // HeadUrl is null when the attribute is absent, and it is passed to ImageLoadUtil
                // unchanged.
                ImageLoadUtil.ImageLoad(context,HeadUrl,MingPianHead);
                handleTextMessage();
                ll_mingpian.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtil.show(context,"pos:"+position+",id:"+MingPianID);

                    }
                });
            }

    }

    /**
     * For sent messages, registers the send callback and maps the status to the indicators: CREATE
     * and FAIL show the status view, SUCCESS hides both, and INPROGRESS shows only the progress
     * bar. For received messages, a one-to-one chat message that is not yet acked is acknowledged
     * as read. Group chats are left alone, and a failed ack is only printed.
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

/*
 * Binds each chat conversation to a row: an avatar and title chosen by conversation type, a
 * mention flag, an unread badge, and the latest message's text, time and failed-send marker. A
 * conversation whose ext field is "EXT" is drawn as pinned. Rows slide sideways through an
 * ItemSlideHelper installed when the adapter is attached, with this adapter as its callback; the
 * callback methods read the attached RecyclerView. Delete and pin clicks go to optional listeners
 * with the bound position and the whole list, and remove keeps the positions of later rows
 * current.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSharedUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.util.DateUtils;
import com.torvitor.edu.R;
import com.torvitor.edu.utils.ImageLoadUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.ItemSlideHelper;
import com.torvitor.edu.widget.badge.MaterialBadgeTextView;

import java.util.Date;
import java.util.List;
import java.util.Map;

//消息列表适配器
public class RecycleView_Chat_MessageAdapter extends BaseRecycleViewAdapter_T<EMConversation> implements ItemSlideHelper.Callback {
    private OnDeleteClickListener OndeleteClickListener = null;
    private OnTopClickListener OnTopClickListener = null;
    private Context context;
    /**
     * The list given to the constructor, kept so remove can edit it and the click callbacks can
     * hand it to their listeners.
     */
    private List<EMConversation> data;
    /**
     * Optional. When it is set and returns non-null text, that text replaces the row's message
     * line.
     */
    private EaseConversationListHelper cvsListHelper;
    /**
     * Set in onAttachedToRecyclerView. getChildViewHolder and findTargetView read it, so they need
     * the adapter to be attached first.
     */
    private RecyclerView mRecyclerView;
    public RecycleView_Chat_MessageAdapter(Context context, int layoutId, List<EMConversation> data) {
        super(context, layoutId, data);
        this.context=context;
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder holder, final int position, final EMConversation conversation) {
        // Read on each bind. In group chats it tells whether the last message is the user's own,
        // and the user's own messages get no sender prefix.
        String myLoginName= PreferenceUtil.getPreference_String("LOGINNAME","");

        LinearLayout item_view=holder.getView(R.id.list_itease_layout);
        TextView tv_totop=holder.getView(R.id.tv_totop);
        // "EXT" in the conversation's ext field marks it as pinned. Pinned rows get the bg color
        // and the cancel-pin label, and other rows get white and the pin label, so the same button
        // serves both ways.
        if(conversation.getExtField().equals("EXT")){

            item_view.setBackgroundColor(context.getResources().getColor(R.color.bg));
            tv_totop.setText(R.string.cancle_top);
        }else {
            item_view.setBackgroundColor(context.getResources().getColor(R.color.white));
            tv_totop.setText(context.getString(R.string.top));
        }
        ImageView avatar = (ImageView) holder.setViewBind(R.id.avatar);
        TextView name = (TextView) holder.setViewBind(R.id.name);
        // The mention view is made visible here and then set again for each conversation type
        // below. Only a group chat with a mention of the user leaves it visible.
        TextView motioned = (TextView) holder.setViewVisibility(R.id.mentioned, View.VISIBLE);
        MaterialBadgeTextView unreadLabel = (MaterialBadgeTextView)holder.setViewBind(R.id.badview);
        TextView message = (TextView)holder.setViewBind(R.id.message);
        TextView time = (TextView) holder.setViewBind(R.id.time);
        View msgState =holder.setViewBind(R.id.msg_state);
        // Both click listeners capture the position from this bind. remove rebinds the rows after
        // a deletion so that their captured positions stay in step.
        holder.getView(R.id.tv_remark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OndeleteClickListener != null) {
                    OndeleteClickListener.onDeleteClick(position, data);
                }
            }
        });
        tv_totop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnTopClickListener != null) {
                    OnTopClickListener.onTopClick(position, data);
                }
            }
        });

        String username = conversation.conversationId();
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            // group message, show group avatar
            String groupId = conversation.conversationId();
            if (EaseAtMessageHelper.get().hasAtMeMsg(groupId)) {
                motioned.setVisibility(View.VISIBLE);
            } else {
                motioned.setVisibility(View.GONE);
            }

            avatar.setImageResource(R.mipmap.rt_family_icon);
            name.setTextColor(Color.parseColor("#333333"));
            EMGroup group = EMClient.getInstance().groupManager().getGroup(username);
            // When the group manager returns no group, the raw conversation id is shown instead.
            name.setText(group != null ? group.getGroupName() : username);
        } else {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                avatar.setImageResource(R.drawable.ease_group_icon);
                EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(username);
                // The room's name is used only when the room exists and its name is non-empty;
                // otherwise the id is shown.
                name.setText(room != null && !TextUtils.isEmpty(room.getName()) ? room.getName() : username);
                name.setTextColor(Color.parseColor("#333333"));
                motioned.setVisibility(View.GONE);
            } else {
                // The conversation with id "admin" gets a fixed icon, the clock-notice title and a
                // blue name color instead of user data.
                if(username.equals("admin")){
                    avatar.setImageResource(R.mipmap.information_punch);
                    EaseUserUtils.getUserInfo(username);
                    name.setText(R.string.student_clock_notice);
                    name.setTextColor(Color.parseColor("#3498FF"));
                    motioned.setVisibility(View.GONE);
                }else {
                    // An empty avatar URL falls back to the default family icon; otherwise the URL
                    // is loaded into the avatar.
                    String avatar_url=EaseUserUtils.getUserInfo(username).getAvatar();
                    if(TextUtils.isEmpty(avatar_url)){
                        avatar.setImageResource(R.mipmap.rt_family_icon);
                    }else {
                        ImageLoadUtil.ImageLoad(context,avatar_url,avatar);
                    }

                    name.setTextColor(Color.parseColor("#333333"));
                    // Only the latest message from the other side is checked. Its ext map may
                    // carry "ChatUserNick" and "ChatUserPic", which override the avatar and name
                    // set above.
                    EMMessage lastMessage = conversation.getLatestMessageFromOthers();
                    if(lastMessage != null){
                        Map<String, Object> ext = lastMessage.ext();
                        try {
                            // If either key is missing, toString on null throws before anything is
                            // set, and the catch shows the stored nickname instead. So a nick that
                            // comes without a pic is not used either.
                            String chatUserNick = ext.get("ChatUserNick").toString();
                            String ChatUserPic = ext.get("ChatUserPic").toString();
                            holder.setImageLoader(R.id.avatar, ChatUserPic);
                            holder.setText(R.id.name, chatUserNick);
                        }catch (Exception e){
                            EaseUserUtils.setUserNick(username, name);
                        }

                    }else{
                        EaseUserUtils.setUserNick(username, name);
                    }
                    motioned.setVisibility(View.GONE);
                }
            }
        }

        //设置头像
        EaseAvatarOptions avatarOptions = EaseUI.getInstance().getAvatarOptions();
        // The options apply only to EaseImageView avatars, and each setting applies only when it
        // is non-zero, so a zero leaves the view's own value.
        if (avatarOptions != null && avatar instanceof EaseImageView) {
            EaseImageView avatarView = ((EaseImageView) avatar);
            if (avatarOptions.getAvatarShape() != 0)
                avatarView.setShapeType(avatarOptions.getAvatarShape());
            if (avatarOptions.getAvatarBorderWidth() != 0)
                avatarView.setBorderWidth(avatarOptions.getAvatarBorderWidth());
            if (avatarOptions.getAvatarBorderColor() != 0)
                avatarView.setBorderColor(avatarOptions.getAvatarBorderColor());
            if (avatarOptions.getAvatarRadius() != 0)
                avatarView.setRadius(avatarOptions.getAvatarRadius());
        }

        //判断消息是否免打扰

        if (EaseSharedUtils.isEnableMsgRing(context,EMClient.getInstance().getCurrentUser(), username)){
            // The badge background depends on the ring setting for the current user and this
            // conversation: enabled gives the pale color, and disabled gives the red one.
            unreadLabel.setBackgroundColor(Color.parseColor("#AEEEEE"));
        }else{
            unreadLabel.setBackgroundColor(Color.parseColor("#f70044"));
        }
        if (conversation.getUnreadMsgCount() > 0) {
            // show unread message count
            unreadLabel.setBadgeCount(conversation.getUnreadMsgCount());
        } else {
            unreadLabel.setBadgeCount(conversation.getUnreadMsgCount(),true);
        }

        // Message text, time and failure marker come from the last message; without one they are
        // cleared.
        if (conversation.getAllMsgCount() != 0) {
            // if there has message
            EMMessage lastMessage = conversation.getLastMessage();
            // Stays empty unless a group chat yields a sender name, which is prepended with a
            // colon. Example: a "nickName" attribute of "Bob" gives "Bob:" before the digest.
            String nickOrUserName="";
            //判断是否是群聊
            if(conversation.getType() == EMConversation.EMConversationType.GroupChat){
                try {
                    // A prefix is added only when the sender has a nickname in user info. The
                    // message's own "nickName" attribute is preferred over that nickname, the
                    // user's own messages get none, and any exception leaves the prefix empty.
                    EaseUser userInfo = EaseUserUtils.getUserInfo(lastMessage.getFrom());
                    if (userInfo != null && userInfo.getNickname() != null) {
                        String from = lastMessage.getFrom();
                        String nickName = lastMessage.getStringAttribute("nickName", null);

                        if(from.equals(myLoginName)){

                            nickOrUserName = "";
                        }else {
                            //判断nickName是否为空

                            if (TextUtils.isEmpty(nickName)) {
                                if (userInfo != null && userInfo.getNickname() != null) {
                                    nickOrUserName = userInfo.getNickname() + ":";

                                }
                            } else {

                                nickOrUserName = nickName + ":";
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }

            String content = null;
            if (cvsListHelper != null) {
                content = cvsListHelper.onSetItemSecondaryText(lastMessage);
            }

            // The smiley-rendered digest is set first. A non-null helper text then replaces it,
            // and that replacement also drops the sender prefix.
            message.setText(nickOrUserName + EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(lastMessage, this.context)), TextView.BufferType.SPANNABLE);

            if (content != null) {
                message.setText(content);
            }

            time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            // The failure marker shows only for messages this user sent whose status is FAIL.
            if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                msgState.setVisibility(View.VISIBLE);
            } else {
                msgState.setVisibility(View.GONE);
            }
        } else {
            message.setText("");
            time.setText("");
            msgState.setVisibility(View.GONE);
        }
    }

    public void setCvsListHelper(EaseConversationListHelper cvsListHelper) {
        this.cvsListHelper = cvsListHelper;
    }
    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // Only a LinearLayout row with exactly two children can slide, and its range is the
        // declared layout width of the second child. Any other row returns 0.
        if (holder.itemView instanceof LinearLayout) {
            ViewGroup viewGroup = (ViewGroup) holder.itemView;
            if (viewGroup.getChildCount() == 2) {
                return viewGroup.getChildAt(1).getLayoutParams().width;
            }
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // Installs the slide helper with this adapter as the callback, whose getHorizontalRange,
        // getChildViewHolder and findTargetView it implements.
        mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(mRecyclerView.getContext(), this));
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        return mRecyclerView.getChildViewHolder(childView);
    }

    @Override
    public View findTargetView(float x, float y) {
        return mRecyclerView.findChildViewUnder(x, y);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position, List<EMConversation> list);
    }


    public void setOnDeleteClickListener(OnDeleteClickListener OndeleteClickListener) {
        this.OndeleteClickListener = OndeleteClickListener;
    }
    public interface OnTopClickListener {
        void onTopClick(int position, List<EMConversation> list);
    }


    public void setOnTopClickListener(OnTopClickListener OnTopClickListener) {
        this.OnTopClickListener = OnTopClickListener;
    }

    //重写删除方法
    @Override
    public void remove(int position) {
        // Example: with five rows, remove(1) leaves four, reports the removal at 1, then reports
        // rows 1 to 3 as changed (start 1, count 3) so they rebind with new positions. Removing
        // the last row skips the range report, since the position then equals the new size.
        data.remove(position);
        notifyItemRemoved(position);
        if (position != data.size()) {
            notifyItemRangeChanged(position, data.size() - position);
        }
    }

    /**
     * Lets the host supply the message line from the last message. Returning null keeps the
     * default digest.
     */
    public interface EaseConversationListHelper {
        String onSetItemSecondaryText(EMMessage lastMessage);
    }

}

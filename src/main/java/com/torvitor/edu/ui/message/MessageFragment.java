/*
 * Shows the chat conversation list in a swipe-to-refresh RecyclerView, with a banner for loss of
 * the chat server connection. onCreateView inflates and binds the layout once and runs init, which
 * registers the connection listener and builds the adapter from loadConversationList. refresh
 * rebuilds that list on resume, on pull-to-refresh, after a delete and after a pin toggle.
 * loadConversationList keeps non-group conversations that have messages, puts pinned ones (ext
 * field "EXT") first, and orders each part newest first. Connection callbacks reach the views
 * through handler, which ignores them while the views are unbound, and onDestroy removes the
 * listener.
 */
package com.torvitor.edu.ui.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.NetUtils;
import com.torvitor.edu.Constant;
import com.torvitor.edu.MainActivity;
import com.torvitor.edu.R;
import com.torvitor.edu.adapter.BaseRecycleViewAdapter_T;
import com.torvitor.edu.adapter.RecycleView_Chat_MessageAdapter;
import com.torvitor.edu.hyphenate.db.InviteMessgeDao;
import com.torvitor.edu.hyphenate.ui.ChatActivity;
import com.torvitor.edu.ui.BaseFragment;
import com.torvitor.edu.ui.mime.LoginActivity;
import com.torvitor.edu.utils.MessageUtil;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.utils.StatusBarUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.badge.MaterialBadgeTextView;
import com.torvitor.edu.widget.recycle.RecycleView_ItemDecoration.SlideItemAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

	@Bind(R.id.iv_back)
	ImageView ivBack;
	@Bind(R.id.tv_back)
	TextView tvBack;
	@Bind(R.id.back)
	RelativeLayout back;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.iv_more)
	ImageView ivMore;
	@Bind(R.id.tv_more)
	TextView tvMore;
	@Bind(R.id.more)
	RelativeLayout more;
	@Bind(R.id.toolbar)
	AutoToolbar toolbar;
	@Bind(R.id.notice_msg_number)
	MaterialBadgeTextView noticeMsgNumber;
	@Bind(R.id.rl_notice)
	RelativeLayout rlNotice;
	@Bind(R.id.rcv_list)
	RecyclerView rcvMessage;
	@Bind(R.id.fake_status_bar)
	View fakeStatusBar;
	@Bind(R.id.iv_neterror)
	ImageView ivNeterror;
	@Bind(R.id.tv_connect_errormsg)
	TextView errorText;
	@Bind(R.id.error_layout)
	LinearLayout errorLayout;
	@Bind(R.id.ll_null_content)
	LinearLayout llNullContent;
	@Bind(R.id.swipe_RefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	private RecycleView_Chat_MessageAdapter recycleView_chat_messageAdapter;
	private String myLoginName;
	private String mobile;

	protected EMConnectionListener connectionListener = new EMConnectionListener() {
		@Override
		public void onDisconnected(int error) {
			// 207/206/305/216/217：账号被移除、异地登录、服务受限、改密或被其他设备踢下线
			if (error == 207 || error == 206 || error == 305
					|| error == 216 || error == 217) {
				// A conflict only sets the flag. No message is sent to handler, so the error
				// banner is not changed for these codes.
				isConflict = true;
			} else {
				// Callbacks are forwarded as what=0 (disconnected) or what=1 (connected) to
				// handler, so the views are touched on the thread that created the fragment.
				handler.sendEmptyMessage(0);
			}
		}
		@Override
		public void onConnected() {
			handler.sendEmptyMessage(1);
		}
	};
	private View view;
	/**
	 * 是否是冲突
	 */
	protected boolean isConflict;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept, so init runs only on the first call. Later calls return the
		// same view, bound again since onDestroyView unbinds it.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_message, container, false);
			ButterKnife.bind(this, view);
			// Must run after binding, because it needs the bound fakeStatusBar.
			StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), fakeStatusBar);
			init();
		} else {
			ButterKnife.bind(this, view);
		}
		return view;
	}


	@Override
	public void init() {
		setToolbar(toolbar);
		back.setVisibility(View.GONE);
		tvTitle.setText(R.string.message);
		ivMore.setVisibility(View.GONE);
		ivMore.setImageResource(R.mipmap.rt_add_icom);
		//注册连接状态监听
		EMClient.getInstance().addConnectionListener(connectionListener);

		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		ListInit();

	}



	public void refresh() {


		// Each call to loadConversationList rebuilds the list from the chat client. The empty
		// check and the adapter data therefore come from two separate passes.
		if (loadConversationList().size()==0) {
			llNullContent.setVisibility(View.VISIBLE);
		} else {
			llNullContent.setVisibility(View.GONE);
		}
		recycleView_chat_messageAdapter.updaterall(loadConversationList());
	}


	private void ListInit() {

		// The adapter starts with the current list. refresh later swaps in new data through
		// updaterall instead of creating a new adapter.
		recycleView_chat_messageAdapter = new RecycleView_Chat_MessageAdapter(getActivity(), R.layout.rt_list_chat_message, loadConversationList());

		RecycleViewUtil.setRecyclView(getActivity(), rcvMessage,
				"linearlayout", "v",
				new SlideItemAnimator(), true, recycleView_chat_messageAdapter);

		recycleView_chat_messageAdapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
			@Override
			public void onItemClickListner(View v, int position, Object t) {
				//跳转到聊天界面
				EMConversation conversation = (EMConversation) t;
				String conversationId = conversation.conversationId();
				//admin 会话不跳转
				if (conversationId.equals("admin")){

				}else {
					String  nickName="";
					// For group chats, the title passed to the chat screen is the group's name as
					// held by the group manager.
					if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
						EMGroup group = EMClient.getInstance().groupManager().getGroup(conversationId);
						nickName = group.getGroupName();
						MessageUtil.startChat(conversation.isGroup(), getActivity(), ChatActivity.class, conversation.conversationId(),nickName);
					} else {

//						获取最后收到的消息，ext拓展字段中是否包含用户昵称
						EMMessage latestMessageFromOthers = conversation.getLatestMessageFromOthers();
						Map<String, Object> ext = latestMessageFromOthers == null ? null : latestMessageFromOthers.ext();
						// No message from the peer, or fewer than 3 ext entries, is taken to mean
						// "ChatUserNick" is absent. The title then comes from the last message's
						// "nickName" attribute.
						if (ext == null || ext.size()<3){

//							获取会话最后一条消息，消息中是否包含昵称
							EMMessage lastMessage = conversation.getLastMessage();
							// The sender of the last message is checked below. When it is the
							// logged-in user, the message's "nickName" attribute describes that
							// user rather than the peer.
							String from = lastMessage.getFrom();
							String stringAttribute = lastMessage.getStringAttribute("nickName", null);
							EaseUser userInfo = EaseUserUtils.getUserInfo(conversationId);

							myLoginName = PreferenceUtil.getPreference_String("LOGINNAME","");
							// With no "nickName" attribute, or with one set by the user's own
							// message, the title falls back to the nick that EaseUserUtils keeps
							// for the peer's id.
							if (TextUtils.isEmpty(stringAttribute)){
								nickName = userInfo.getNick();
							}else {
//								判断昵称是否是自己的登录昵称
								if (from.equals(myLoginName)){
									nickName=userInfo.getNick();
								}else {
									nickName=stringAttribute;
								}
							}
						}else {
							// With three or more ext entries, the peer's nickname is read from
							// "ChatUserNick" in their latest message.
							nickName = ext.get("ChatUserNick").toString();
						}
						MessageUtil.startChat(conversation.isGroup(), getActivity(), ChatActivity.class, conversation.conversationId(),nickName);
					}
				}

			}
		});

		//删除会话
		recycleView_chat_messageAdapter.setOnDeleteClickListener(new RecycleView_Chat_MessageAdapter.OnDeleteClickListener() {
			@Override
			public void onDeleteClick(int position, List<EMConversation> mDatas) {
				// The position indexes the adapter's list, the rows as shown.
				EMConversation emConversation = mDatas.get(position);


				// Group at-me tracking is cleared for the conversation before its deletion is
				// attempted.
				if (emConversation.getType() == EMConversation.EMConversationType.GroupChat) {
					EaseAtMessageHelper.get().removeAtMeGroup(emConversation.conversationId());
				}
				try {
					//删除环信会话
					EMClient.getInstance().chatManager().deleteConversation(emConversation.conversationId(), false);
					//删除本地消息
					InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
					inviteMessgeDao.deleteMessage(emConversation.conversationId());

					if (emConversation.getType() == EMConversation.EMConversationType.GroupChat) {
						EaseAtMessageHelper.get().removeAtMeGroup(emConversation.conversationId());
					}
				} catch (Exception e) {
					// Failures are only printed. The list refresh and the unread-label update
					// below still run.
					e.printStackTrace();
				}

				refresh();
				//刷新主页面未读数
				((MainActivity) getActivity()).updateUnreadLabel();

			}
		});

		//设置置顶
		recycleView_chat_messageAdapter.setOnTopClickListener(new RecycleView_Chat_MessageAdapter.OnTopClickListener() {
			@Override
			public void onTopClick(int position, List<EMConversation> mDatas) {
				EMConversation emConversation = mDatas.get(position);
				// Toggles the pin marker. "EXT" puts the conversation into the pinned group in
				// loadConversationList, and "" returns it to the regular group. Calling refresh
				// reorders the list at once.
				if (emConversation.getExtField().equals("EXT")){
					emConversation.setExtField("");

				}else {
					emConversation.setExtField("EXT");
				}
				refresh();


			}
		});


	}


	@Override
	public void onRefresh() {
		// The reload is posted after Constant.RefreshDelay. The spinner is stopped only after
		// refresh has replaced the adapter data.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				refresh();
				swipeRefreshLayout.setRefreshing(false);
			}
		}, Constant.RefreshDelay);
	}

	@OnClick({R.id.rl_notice, R.id.error_layout, R.id.more})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		// The notice row needs a stored MOBILE preference. Without one, the user is sent to
		// LoginActivity instead of NoticeRemindActivity.
		case R.id.rl_notice:
			//                 系统通知
			mobile = PreferenceUtil.getPreference_String("MOBILE", "");
			if (TextUtils.isEmpty(mobile)) {
				baseStartActivity(getActivity(), LoginActivity.class);
			} else {
				baseStartActivity(getActivity(), NoticeRemindActivity.class);
			}
			break;
		case R.id.error_layout:
			baseStartActivity(getActivity(), LoginActivity.class);
			break;
		}
	}

	protected List<EMConversation> loadConversationList(){
		// 获取所有会话，包括陌生人
		Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
		// 过滤掉messages size为0的conversation
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		//置顶的会话
		List<Pair<Long, EMConversation>> topList = new ArrayList<Pair<Long, EMConversation>>();
		// Iteration locks the map object that the chat client returned, so the map is not iterated
		// while other code holding the same lock changes it.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				// Conversations with no messages are dropped, so getLastMessage below always has a
				// message to return.
				if (conversation.getAllMessages().size() != 0) {
					//标记为“EXT”的是置顶会话
					if (!TextUtils.isEmpty(conversation.getExtField()) && conversation.getExtField().equals("EXT")) {
						//剔除群组会话
						if (conversation.getType() != EMConversation.EMConversationType.GroupChat) {
							// Each entry pairs the conversation with its last message time, and
							// that time is the sort key.
							topList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
						}
					} else {
						//剔除群组会话
						if (conversation.getType() != EMConversation.EMConversationType.GroupChat) {
							sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
						}
					}
				}
			}
		}
		try {
			// A pinned list of zero or one entries is already in order. The regular list is sorted
			// regardless of size.
			if (topList.size() > 1) {
				sortConversationByLastChatTime(topList);
			}
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Pinned conversations come before all the others. For example, pinned times {50} and
		// regular times {100, 300, 200} give the order 50, 300, 200, 100.
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : topList) {
			list.add(sortItem.second);
		}
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 *
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
			@Override
			public int compare(final Pair<Long, EMConversation> lhs, final Pair<Long, EMConversation> rhs) {

				// The times are boxed Longs, so equals compares their values; == would compare
				// references.
				if (lhs.first.equals(rhs.first)) {
					return 0;
				} else if (rhs.first > lhs.first) {
					// Returning 1 when rhs is later sorts descending, so times 100, 300, 200
					// become 300, 200, 100.
					return 1;
				} else {
					return -1;
				}
			}

		});
	}

	/**
	 * Created at field initialisation, this Handler posts to the looper of the thread that
	 * constructs the fragment.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The views are unbound between onDestroyView and the next onCreateView.
			if (errorLayout == null) {
				return;
			}
			// The what values come from connectionListener: 0 means disconnected and 1 means
			// connected.
			switch (msg.what) {
			case 0:
				onConnectionDisconnected();
				break;
			case 1:
				onConnectionConnected();
				break;

			default:
				break;
			}
		}
	};

	private void onConnectionConnected() {
		errorLayout.setVisibility(View.GONE);
	}

	/**
	 * 与服务器断开连接
	 */
	private void onConnectionDisconnected() {
		errorLayout.setVisibility(View.VISIBLE);
		// With a network available, the server message is set but the banner ends hidden. Only
		// without a network does the banner stay visible, showing the network message.
		if (NetUtils.hasNetwork(getActivity())) {
			errorText.setText(R.string.can_not_connect_chat_server_connection);
			errorLayout.setVisibility(View.GONE);

		} else {
			errorText.setText(R.string.the_current_network);

		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in init. Because the listener refers to this fragment,
		// leaving it registered would keep the fragment reachable after destruction.
		EMClient.getInstance().removeConnectionListener(connectionListener);
		EventBus.getDefault().unregister(this);
	}



	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so conversations that changed while another screen was showing
		// appear when the user returns.
		refresh();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound fields. handler checks errorLayout for null before touching any view.
		ButterKnife.unbind(this);
	}

	@Override
	protected void Data() {

	}
}

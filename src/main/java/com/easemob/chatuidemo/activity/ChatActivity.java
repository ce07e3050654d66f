/*
 * Chat screen with one partner: onCreate reads the partner id, findView binds the views, init sets
 * the title, avatar and adapter, and each onResume or send reloads the whole conversation from
 * EMChatManager into messages, which the adapter reads. Sending clears the input and refreshes at
 * once, so the new message shows without waiting for the next resume.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.utils.UserNameUtils;

import java.util.ArrayList;
import java.util.List;

import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.BaseActivity;

/**
 * 聊天页面: 标题显示对方的昵称和头像, 列出和对方的消息, 发送输入的文字.
 * 对方由 extra "userId" (对方的手机号) 指定.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private String userId;
    private List<EMChatManager.Message> messages = new ArrayList<EMChatManager.Message>();

    private ImageView mHeadImg;
    private ListView mListView;
    private EditText mContentEt;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_chat);
        // The rest of the screen assumes this is set, since getView calls equals on it.
        userId = getIntent().getStringExtra("userId");
        findView();
        init();
    }

    @Override
    public void findView() {
        mHeadImg = (ImageView) findViewById(R.id.chat_head_img);
        mListView = (ListView) findViewById(R.id.chat_lv);
        mContentEt = (EditText) findViewById(R.id.chat_et);
        findViewById(R.id.chat_send_tv).setOnClickListener(this);
    }

    @Override
    public void init() {
        setTitleTv(userId);
        UserNameUtils.setUserAvatar(userId, (TextView) findViewById(R.id.title_tv), mHeadImg);
        adapter = new MessageAdapter();
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up messages that arrived while the screen was hidden.
        refresh();
    }

    private void refresh() {
        // Cleared first so a reload replaces the list instead of appending duplicates.
        messages.clear();
        messages.addAll(EMChatManager.getInstance().getMessages(userId));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        String text = mContentEt.getText().toString();
        // Empty input sends nothing and leaves the list as it is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMChatManager.getInstance().sendMessage(userId, text);
        mContentEt.setText("");
        refresh();
    }

    /**
     * 对方的消息靠左, 自己的靠右.
     */
    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Rows are inflated without a parent and reused afterwards; the layout's root must
                // be a LinearLayout, because its gravity is set below.
                view = View.inflate(ChatActivity.this, R.layout.item_chat_msg, null);
            }
            EMChatManager.Message message = messages.get(position);
            // A message counts as the partner's only when its sender equals userId; anything else,
            // including a null sender, is drawn as the user's own.
            boolean other = userId.equals(message.from);
            TextView msgTv = (TextView) view.findViewById(R.id.chat_msg_tv);
            msgTv.setText(message.text);
            msgTv.setBackgroundResource(other ? R.color.chat_other_bg : R.color.chat_mine_bg);
            ((LinearLayout) view).setGravity(other ? Gravity.LEFT : Gravity.RIGHT);
            return view;
        }
    }
}

package cn.net.normetor.welvinor.doctor.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_course_live.adapter.ChatRoomAdapter;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.utils.business.LoginBusiness;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tencent.TIMCallBack;

/**
 * 直播互动（聊天室）页签：以标签数据中的 identifier / usersig 登录腾讯云通信，消息列表用 ChatRoomAdapter 显示
 */
public class ChatRoomFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    private String data;
    private View view;
    private ChatRoomAdapter adapter;

    public ChatRoomFragment() {
        // Required empty public constructor
    }

    public static ChatRoomFragment newInstance(String param1) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_chat_room, null);
            EasyRecyclerView ervChat = (EasyRecyclerView) view.findViewById(R.id.erv_chat);
            ervChat.setBackgroundColor(Style.gray5);
            ervChat.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new ChatRoomAdapter(getActivity());
            ervChat.setAdapter(adapter);
            loginIm();
        } else {
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    private void loginIm() {
        JSONObject dataJson = JsonUtil.toJSONObject(data);
        LoginBusiness.loginIm(JsonUtil.getJsonData(dataJson, "identifier"), JsonUtil.getJsonData(dataJson, "usersig"), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e("聊天室登录失败 " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                LogUtil.e("聊天室登录成功");
            }
        });
    }
}

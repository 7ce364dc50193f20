/*
 * Feeds a list of PointBean items to a RecyclerView, building one UserWrongsChapterViewHolder per
 * row with the chapter key given at construction. The adapter registers itself as each holder's
 * click listener. It forwards left and right clicks, with the row position, to the listener set
 * through setErvOnItemClickListener. That listener must be set before any row is tapped.
 */
package cn.net.normetor.welvinor.doctor.units.user_wrongs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.model.PointBean;
import cn.net.normetor.welvinor.doctor.units.user_wrongs.viewholder.UserWrongsChapterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserWrongsChapterAdapter extends
    RecyclerArrayAdapter<PointBean> implements UserWrongsChapterViewHolder.ErvOnItemClickListener{

    private Context context;
    /**
     * Passed unchanged to every view holder this adapter creates.
     */
    private String chapterKey;
    private UserWrongsChapterViewHolder.ErvOnItemClickListener ervOnItemClickListener;


    public UserWrongsChapterAdapter(Context context,String chapterKey) {
        super(context);
        this.context=context;
        this.chapterKey=chapterKey;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder reports clicks to this adapter, not to the outer listener, so the outer
        // listener can be replaced later without rebinding rows.
        UserWrongsChapterViewHolder mViewHolder = new UserWrongsChapterViewHolder(parent,context,chapterKey);
        mViewHolder.setErvOnItemClickListener(this);
        return mViewHolder;
    }

    @Override
    public void leftItemERVOnClick(View v, int position) {
        ervOnItemClickListener.leftItemERVOnClick(v,position);
    }

    @Override
    public void rightItemERVOnClick(View v, int position) {
        ervOnItemClickListener.rightItemERVOnClick(v,position);
    }

    public interface ErvOnItemClickListener {

        void leftItemERVOnClick(View v, int position) ;

        void rightItemERVOnClick(View v, int position) ;
    }

    public void setErvOnItemClickListener(UserWrongsChapterViewHolder.ErvOnItemClickListener ervOnItemClickListener) {
        this.ervOnItemClickListener = ervOnItemClickListener;
    }
}

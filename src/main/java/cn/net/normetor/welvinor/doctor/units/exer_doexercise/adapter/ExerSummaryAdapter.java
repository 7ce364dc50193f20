/*
 * Lists exercise groups as summary rows, one ExerSummaryViewHolder per ExerGroupBean. The adapter
 * holds two click callbacks, one for a question cell in a group's grid and one for the
 * wrong-answer analysis action, and passes both to each holder it creates. The setters must run
 * before rows are created, because existing holders are not updated.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerGroupBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.viewholder.ExerSummaryViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ExerSummaryAdapter extends RecyclerArrayAdapter<ExerGroupBean> {
	private Context context;
	/**
	 * Null until its setter is called; holders created before then receive null.
	 */
	private ExerSummaryViewHolder.GridItemOnClickListener gridItemOnClickListener;
	private ExerSummaryViewHolder.WrongParseOnClickListener wrongParseOnClickListener;

	public ExerSummaryAdapter(Context context) {
		super(context);
		this.context = context;
	}
	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		// Each holder gets the adapter's context along with the two callbacks set below.
		ExerSummaryViewHolder exerSummaryViewHolder = new ExerSummaryViewHolder(parent, context);
		exerSummaryViewHolder.setGridItemOnClickListener(gridItemOnClickListener);
		exerSummaryViewHolder.setWrongParseOnClickListener(wrongParseOnClickListener);
		return exerSummaryViewHolder;
	}

	public void setGridItemOnClickListener(ExerSummaryViewHolder.GridItemOnClickListener gridItemOnClickListener) {
		this.gridItemOnClickListener = gridItemOnClickListener;
	}

	public void setWrongParseOnClickListener(ExerSummaryViewHolder.WrongParseOnClickListener wrongParseOnClickListener) {
		this.wrongParseOnClickListener = wrongParseOnClickListener;
	}

	public interface GridItemOnClickListener {
		void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int questionIndex);
	}
	public interface WrongParseOnClickListener {
		void wrongParseOnClick(int questionIndex);
	}
}

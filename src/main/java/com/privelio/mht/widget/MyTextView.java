/*
 * Shows text collapsed to its first 55 characters plus an ellipsis when it is longer than 60, with
 * a tip label that toggles between the full text and the collapsed form. flag tracks the state:
 * SEE_ALL means collapsed with the tip reading "全文", and PICK_UP means expanded with "收起". setText
 * resets to collapsed and applies ruleText. The constructor reads contentText from attributes but
 * does not display it.
 */
package com.privelio.mht.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privelio.mht.R;

public class MyTextView extends LinearLayout {

	boolean PICK_UP=true;
	boolean SEE_ALL=false;
	boolean flag=SEE_ALL;
	TextView contentTextView;
	TextView tipTextView;
	String contentText;
	Context context;
	
	public MyTextView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		View view = LayoutInflater.from(context).inflate(R.layout.my_textview, this);
		contentTextView=(TextView)view.findViewById(R.id.contentTextView);
		tipTextView=(TextView)view.findViewById(R.id.tipTextView);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTextView);
		contentText = a.getString(R.styleable.MyTextView_contentText);

        tipTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipTextViewOnClick();
			}
		});
        initFlag();
	}
	
    public void setText(String text) {
    	contentText=text;
    	// New text starts collapsed, also in a reused row that was expanded.
    	initFlag();
        ruleText();
    }
    
    private void tipTextViewOnClick(){
    	if(SEE_ALL==flag){
    		Log.i("收缩展开", "1");
    		tipTextView.setText("收起");
			flag=PICK_UP;
			contentTextView.setText(contentText);
		}else if(PICK_UP==flag){
			Log.i("收缩展开", "2");
			tipTextView.setText("全文");
			flag=SEE_ALL;
			ruleText();
		}
    }
	
	private void ruleText(){
		// contentText must be set before this runs. Example: 61 characters show characters 0 to 54
		// plus six dots and the tip; 60 or fewer show the whole text and remove the tip.
		if (contentText.length()>60) {
			String newText= contentText.substring(0, 55);
			contentTextView.setText(newText+"......");
			tipTextView.setVisibility(View.VISIBLE);
		}else{
			contentTextView.setText(contentText);
			tipTextView.setVisibility(View.GONE);
		}
	}
	
	private void initFlag(){
		// Resets only when the tip text differs, so an already collapsed view keeps its flag.
		if (!"全文".equals(tipTextView.getText().toString())) {
			tipTextView.setText("全文");
			flag=SEE_ALL;
		}
	}
	
	public TextView getContentTextView(){
		return contentTextView;
	}
	
	public TextView getTipTextView(){
		return tipTextView;
	}

	public void setContentTextViewOnClickListener(OnClickListener listener){
		contentTextView.setOnClickListener(listener);
	}
	
}

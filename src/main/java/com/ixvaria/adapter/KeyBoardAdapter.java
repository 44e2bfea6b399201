/*
 * Supplies the sixteen keys of a calculator grid whose presses edit two shared TextViews: mycash,
 * the amount shown, and formula, an expression built from the keys. With no formula, digits and
 * the point edit mycash directly. Once an operator is pressed, keys append to formula, and each
 * click re-evaluates it with Calculator, writing the result or a lone number back into mycash. The
 * ispoint flag carries a pending decimal point from one click to the next, long presses clear both
 * fields or wrap the formula in brackets, and refused input plays a shake animation.
 */
package com.ixvaria.adapter;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixvaria.exchange.R;
import com.ixvaria.tools.Calculator;
import com.ixvaria.widget.SwipeListView;

/**
 * 键盘适配器
 */
public class KeyBoardAdapter extends BaseAdapter {

	private TextView mycash;
	private TextView formula;
	private SwipeListView swipeview;
	private Animation shake;
	private LayoutInflater li;
	private int width;
	private int height;

	/**
	 * Set by the point key when the point could not be written yet; the next digit then starts
	 * with "0.".
	 */
	private boolean ispoint = false;
	/**
	 * Labels shown on the keys, four per row; numbers holds, at the same index, what is written
	 * into formula. Operators sit at 3, 7, 11 and 15, the point at 12 and backspace at 14.
	 */
	private String[] chars = { "7", "8", "9", "÷", "4", "5", "6", "×", "1", "2",
			"3", "－", ".", "0", "←", "＋" };

	private String[] numbers = { "7", "8", "9", "/", "4", "5", "6", "*", "1", "2",
			"3", "-", ".", "0", "\u2190", "+" };
	
	public KeyBoardAdapter(Context context, TextView cash, TextView formula,
			int width, int height, SwipeListView swipeview) {
		li = LayoutInflater.from(context);
		this.mycash = cash;
		this.width = width;
		this.height = height;
		this.formula = formula;
		this.shake = AnimationUtils.loadAnimation(context, R.anim.shake);
		this.swipeview = swipeview;
	}

	@Override
	public int getCount() {
		return chars.length;
	}

	@Override
	public Object getItem(int position) {
		return chars[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.keyboard,
					parent, false);
			holder.btn = (Button) convertView.findViewById(R.id.key);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.btn.setText(chars[position]);

		holder.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				//加入操作符
				if (position == 3 || position == 7 || position == 11
						|| position == 15) {
					// Operators are ignored while mycash is empty; if formula already ends with an
					// operator or point, that character is replaced, e.g. "5+" then × gives "5*".
					if (mycash.getText().toString().trim().length() > 0)
					if (!endsWithOperator(formula.getText().toString())) {
						//有公式就在原来的后面加
						if (formula.getText().length() > 0)
							formula.setText(formula.getText()+ numbers[position]);
						else
							//没有公式时以当前金额开始公式
							formula.setText(formula.getText().toString()
									+ mycash.getText() + numbers[position]);
					} else
						formula.setText(formula.getText().subSequence(0, formula.getText().length() - 1) + numbers[position]);
				}
				//退格操作
				if (position == 14) {
					// Backspace trims both fields by one character; a trailing ")" from a
					// long-press bracket is kept and only shakes.
					if (formula.getText().length() > 0){
						if(!formula.getText().toString().endsWith(")"))
							formula.setText(formula.getText().subSequence(0, formula.getText().length() - 1));
						else
							mycash.startAnimation(shake);
					}
					if (mycash.getText().length() > 0)
						mycash.setText(mycash.getText().subSequence(0, mycash.getText().length() - 1));
				}
				//加入小数点
				if (position == 12) {
					if(formula.getText().equals("")){
						// With no formula, the point goes into mycash only when it parses as a
						// number of zero or more; an empty mycash fails the parse and shakes.
						if(isvalid(mycash.getText().toString())) 
							mycash.setText(mycash.getText() + ".");
						else 
							mycash.startAnimation(shake);
					} else {
						if (!endsWithOperator(formula.getText().toString()))
							formula.setText(formula.getText() + ".");
					}
					
					// After an operator, or while mycash is zero, the point is only recorded, e.g.
					// "5+" then point then 3 gives "5+0.3".
					if (endsWithOperator(formula.getText().toString()))
						ispoint = true;
					if(isZero(mycash.getText().toString()))
						ispoint = true;
				}

				//输入数字
				if (isvalid(numbers[position])) {
					if(formula.getText().length() == 0)
						mycash.setText((ispoint ? "0." : "")+ cutZero(mycash.getText().toString())+ numbers[position]);
					else //除数如果为0就不输入
						if (formula.getText().toString().endsWith("/") && numbers[position].equals("0"))
							formula.startAnimation(shake);
						else
							formula.setText(formula.getText()+ (ispoint ? "0." : "") + numbers[position]);
				}

				// Re-evaluates after every key with any trailing operator or point removed first,
				// e.g. "12+3*" is evaluated as "12+3".
				if (formula.getText().length() > 0) {
					String tmp = formula.getText().toString();
					if (endsWithOperator(tmp))
						tmp = tmp.substring(0, tmp.length() - 1);
					//如果公式只有一个数则直接显示
					if(isvalid(tmp))	mycash.setText(tmp);
					else {
						//计算结果
						try {
							 Calculator cal = new Calculator();
							 mycash.setText(Double.toString(cal.calculate(tmp)));
						} catch (Exception e) {
							// When Calculator throws, mycash keeps its previous value.
							formula.setAnimation(shake);
						}
					}
				}
				// A point is kept for the next key, which then starts "0." when needed.
				if (position != 12)
					ispoint = false;
			}

			
		});

		//键盘长按事件清空或增加括号
		holder.btn.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				if (position == 14) {
					mycash.setText("0.0");
					formula.setText("");
					swipeview.closeOpenedItems();
				}else if(position == 3 || position == 7 || position == 11 || position == 15){
					//有公式，之前的不是操作符情况下加入括号
					if(formula.getText().toString().trim().length() > 0 && !endsWithOperator(formula.getText().toString()))
						formula.setText("(" + formula.getText() + ")"	+ numbers[position]);
					else 
						mycash.startAnimation(shake);
				}
				// Returning true consumes the long press, so the click listener does not also run
				// for it.
				return true;
			}
		});
		
		// Puts the cursor of mycash at the end of its text when that text is spannable.
		CharSequence text = mycash.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}

		// Each key is a quarter of width wide and a quarter of the height left under the list,
		// less 200, tall; e.g. width 1080 gives 270-pixel keys.
		holder.btn.setLayoutParams(new AbsListView.LayoutParams(width/4,(height-swipeview.getMeasuredHeight()-200) / 4));
		holder.btn.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Swaps the background on press and release; returning false lets the click and
				// long-click listeners still receive the touch.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {  
			        //要改变的背景  
			        view.setBackgroundResource(R.drawable.btn_green);  
			    } else if (event.getAction() == MotionEvent.ACTION_UP) {  
			        view.setBackgroundResource(R.drawable.btn_white);  
			    } 
				return false;
			}
		});
		return convertView;
	}

	class ViewHolder {
		public Button btn;
	}

	//值为0或无法解析时返回空串
	private String cutZero(String value) {
		// E.g. "0.0" and "abc" both give "", while "12" is returned as is.
		try {
			if (Double.parseDouble(value) == 0.0)
				value = "";
		} catch (NumberFormatException e) {
			value = "";
		}
		return value;
	}

	//是否是0
	private boolean isZero(String value) {
		// Text that does not parse counts as not zero, so "" gives false.
		boolean isValid = false;
		try {
			if (Double.parseDouble(value) == 0.0)
				isValid = true;
		} catch (NumberFormatException e) {
		}
		return isValid;
	}
	
	//是否是有效的数
	private boolean isvalid(String value) {
		// Any text Double.parseDouble accepts with a value of zero or more passes; "-3" and ""
		// fail.
		boolean isValid = false;
		try {
			if (Double.parseDouble(value) >= 0)
				isValid = true;
		} catch (NumberFormatException e) {
		}
		return isValid;
	}
	
	//是否以操作符或小数点结尾
	private boolean endsWithOperator(String str) {
		// A trailing point counts too, so callers treat "3." the same as "3+".
		return (str.endsWith("*") || str.endsWith("-") || str.endsWith("+")
				|| str.endsWith("/") || str.endsWith("."));
	}

}

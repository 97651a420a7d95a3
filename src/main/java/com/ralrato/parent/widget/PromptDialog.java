/*
 * Defines a dialog whose width is the screen width less a margin on each side, plus a builder that
 * gathers a title, up to three message lines, an optional custom view and up to three buttons. The
 * builder owns one PromptDialog made in its constructor. create() inflates one of three layouts,
 * applies the stored settings, sets the result as that dialog's content and returns the same
 * instance, so a second create() reuses the dialog. Which buttons appear is chosen from the sum of
 * per-button flags. Clicks go to OnPromptClickListener with the dialog and a BUTTON_ constant, and
 * nothing in create() dismisses the dialog on a click.
 */
package com.ralrato.parent.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrato.parent.R;
import com.ralrato.parent.utils.DisplayUtils;

@SuppressLint("InflateParams")
public class PromptDialog extends Dialog {
	/**
	 * Layout choices for setStyle. Any other value, including the builder's default 0, makes
	 * create() inflate the normal layout.
	 */
	public static final int STYLE_NORMAL = 1;
	public static final int STYLE_TITLEBAR = 2;
	public static final int STYLE_TITLEBAR_SKYBLUE = 3;

	/**
	 * Values passed as the second argument of onClick2. The builder's third-button flag is 4, not
	 * BUTTON_THIRD, but clicks on that button still report BUTTON_THIRD.
	 */
	public static final int BUTTON_NONE = 0;
	public static final int BUTTON_FIRST = 1;
	public static final int BUTTON_SECOND = 2;
	public static final int BUTTON_THIRD = 3;

	public static final int LAYOUT_ONE = 1;
	public static final int LAYOUT_TWO = 2;
	public static final int LAYOUT_THREE = 3;
	public static final int LAYOUT_FOUR = 4;


	/**
	 * Uses R.style.PromptDialogStyle as the theme. The builder's one-argument constructor comes
	 * through here.
	 */
	protected PromptDialog(Context context) {
		this(context, R.style.PromptDialogStyle);

	}

	/**
	 * The flag only sets cancel-on-outside-touch. When the dialog comes from the builder, create()
	 * sets it again with the builder's value.
	 */
	protected PromptDialog(Context context, boolean screenresolution) {
		this(context);
		setCanceledOnTouchOutside(screenresolution);
	}

	protected PromptDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// x is 30 dp converted to pixels and is taken off both sides. For example, on a
		// 1080-px-wide screen with x = 90 the window is 1080 - 180 = 900 px wide.
		int x = DisplayUtils.dpToPx(30.0F);
		lp.width = DisplayUtils.getScreenWidth() - x * 2;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * 按钮接口
	 */
	public interface OnPromptClickListener {
		/**
		 * which is BUTTON_FIRST, BUTTON_SECOND or BUTTON_THIRD, so one listener can serve several
		 * buttons. The listener must dismiss the dialog itself if it should close.
		 */
		public void onClick2(Dialog dialog, int which);
	}

	/**
	 * 构造器
	 *
	 */
	@SuppressLint({ "NewApi", "InflateParams" })
	public static class PromptDialogBuilder {
		private Context context;
		// Created in the constructor and returned by every create() and show3(). Builder and
		// caller share this one instance.
		private PromptDialog dialog;
		private CharSequence title;
		private CharSequence message;
		private CharSequence message1;
		private CharSequence message2;
		private CharSequence firstButtonText;
		private CharSequence secondButtonText;
		private CharSequence thirdButtonText;
		private CharSequence extraText;

		// Plain text colours. When the matching ColorStateList is non-null, create() applies it
		// afterwards and it replaces the plain colour.
		private int firstButtonTextColor;
		private int secondButtonTextColor;
		private int thirdButtonTextColor;
		// Background colours. 0, the default, counts as unset and leaves the layout's own
		// background.
		private int firstButtonBackgroundColor;
		private int secondButtonBackgroundColor;
		private int thirdButtonBackgroundColor;
		private int titleTextColor;
		private int messageTextColor;
		private int message1TextColor;
		private int message2TextColor;
		// Shared by all three message lines, as are the line-spacing values and messageTextSize.
		private int messageGravity = Gravity.CENTER;
		private float lineSpacingAdd = 1.0F;// 行间距（单位px）
		private float lineSpacingMult = 1.0F;// 行间距倍数

		private float firstButtonTextSize;
		private float secondButtonTextSize;
		private float thirdButtonTextSize;
		private float messageTextSize;
		private float titleTextSize;
		// Each non-null list is applied after the plain colour of the same view, so it takes
		// effect instead of that colour.
		private ColorStateList titleColorList;
		private ColorStateList subtitleColorList;
		private ColorStateList messageColorList;
		private ColorStateList message1ColorList;
		private ColorStateList message2ColorList;
		private ColorStateList firstButtonColorList;
		private ColorStateList secondButtonColorList;
		private ColorStateList thirdButtonColorList;
		private ColorStateList cancelColorList;


		private int titleBarGravity;


		// Defaults to false, and create() always passes it to the dialog. Outside taps do not
		// cancel unless setCanceledOnTouchOutside3(true) was called.
		private boolean canceledOnTouchOutside;
		private Drawable titleIcon;

		private boolean titleDividerVisible = false;
		private View customView;
		private OnPromptClickListener firstButtonListener;
		private OnPromptClickListener secondButtonListener;
		private OnPromptClickListener thirdButtonListener;
		// Each stays 0 until the matching setXxxButton call. create() adds them, using 1, 2 and 4,
		// to pick the button layout.
		private int firstButtonFlag;
		private int secondButtonFlag;
		private int thirdButtonFlag;
		// Selects the layout in create(). It is set through setStyle, which also changes the title
		// defaults.
		private int style;


		private boolean cancelable = true;

		public PromptDialogBuilder(Context context) {
			dialog = new PromptDialog(context);
			this.context = context;
			initDefaults();
		}

		// The int is passed to the dialog as its theme resource, not to setStyle. Call setStyle to
		// choose a layout.
		public PromptDialogBuilder(Context context, int style) {
			dialog = new PromptDialog(context, style);
			this.context = context;
			initDefaults();
		}

		// Called from both constructors, before any setter, so later setter calls override these
		// values. The sizes are plain numbers handed to TextView.setTextSize, which reads them as
		// sp.
		private void initDefaults() {
			firstButtonTextColor = Color.parseColor("#808080");
			secondButtonTextColor = Color.parseColor("#0091EE");
			thirdButtonTextColor = Color.parseColor("#808080");
			messageTextColor = Color.parseColor("#696969");
			message1TextColor = Color.parseColor("#696969");
			message2TextColor = Color.parseColor("#696969");
			titleTextColor = Color.parseColor("#000000");

			firstButtonTextSize = 16;
			secondButtonTextSize = 16;
			thirdButtonTextSize = 16;
			messageTextSize = 15;
			titleTextSize = 18;
			titleBarGravity = Gravity.CENTER;
		}

		public Context getContext() {
			return this.context;
		}

		public PromptDialogBuilder setTitleBarGravity(int gravity) {
			titleBarGravity = gravity;
			return this;
		}

		public PromptDialogBuilder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public PromptDialogBuilder setTitle(int resId) {
			this.title = context.getResources().getString(resId);
			return this;
		}

		public PromptDialogBuilder setTitleTextColor(int color) {
			this.titleTextColor = color;
			return this;
		}

		public PromptDialogBuilder setTitleColorList(ColorStateList color) {
			this.titleColorList = color;
			return this;
		}

		public PromptDialogBuilder setTitleTextSize(float size) {
			this.titleTextSize = size;
			return this;
		}

		public PromptDialogBuilder setTitleDividerVisible(boolean result) {
			this.titleDividerVisible = result;
			return this;
		}

		public PromptDialogBuilder setTitleIcon(Drawable titleIcon) {
			this.titleIcon = titleIcon;
			return this;
		}

		public PromptDialogBuilder setTitleIcon(int res) {
			this.titleIcon = context.getResources().getDrawable(res);
			return this;
		}

		// The CharSequence is kept as given, so any spans in it reach the TextView.
		public PromptDialogBuilder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public PromptDialogBuilder setMessage1(CharSequence message1) {
			this.message1 = message1;
			return this;
		}

		public PromptDialogBuilder setMessage2(CharSequence message2) {
			this.message2 = message2;
			return this;
		}

		public PromptDialogBuilder setMessage(int resId) {
			this.message = context.getResources().getString(resId);
			return this;
		}

		public PromptDialogBuilder setMessage1(int resId) {
			this.message1 = context.getResources().getString(resId);
			return this;
		}

		public PromptDialogBuilder setMessage2(int resId) {
			this.message2 = context.getResources().getString(resId);
			return this;
		}

		public PromptDialogBuilder setMessageTextColor(int color) {
			this.messageTextColor = color;
			return this;
		}

		public PromptDialogBuilder setMessage1TextColor(int color) {
			this.message1TextColor = color;
			return this;
		}

		public PromptDialogBuilder setMessage2TextColor(int color) {
			this.message2TextColor = color;
			return this;
		}

		// Both values go straight to TextView.setLineSpacing for each of the three message lines:
		// add is the extra space and mult the scale factor.
		public PromptDialogBuilder setLineSpacing(float add, float mult) {
			this.lineSpacingAdd = add;
			this.lineSpacingMult = mult;
			return this;
		}

		public PromptDialogBuilder setMessageGravity(int messageGravity) {
			this.messageGravity = messageGravity;
			return this;
		}

		public PromptDialogBuilder setMessageColorList(ColorStateList color) {
			this.messageColorList = color;
			return this;
		}

		public PromptDialogBuilder setMessage1ColorList(ColorStateList color) {
			this.message1ColorList = color;
			return this;
		}

		public PromptDialogBuilder setMessage2ColorList(ColorStateList color) {
			this.message2ColorList = color;
			return this;
		}

		public PromptDialogBuilder setMessageTextSize(float size) {
			this.messageTextSize = size;
			return this;
		}

		// Also marks the first button as present with flag 1. Even with null text the button still
		// counts in the sum; its text is then left as the layout has it.
		public PromptDialogBuilder setFirstButton(CharSequence title, OnPromptClickListener listener) {
			this.firstButtonText = title;
			this.firstButtonListener = listener;
			this.firstButtonFlag = BUTTON_FIRST;
			return this;
		}

		public PromptDialogBuilder setFirstButton(int resId, OnPromptClickListener listener) {
			this.firstButtonText = context.getResources().getString(resId);
			this.firstButtonListener = listener;
			this.firstButtonFlag = BUTTON_FIRST;
			return this;
		}

		public PromptDialogBuilder setFirstButtonTextColor(int color) {
			this.firstButtonTextColor = color;
			return this;
		}

		public PromptDialogBuilder setFirstButtonColorList(ColorStateList color) {
			this.firstButtonColorList = color;
			return this;
		}

		public PromptDialogBuilder setFirstButtonTextSize(float size) {
			this.firstButtonTextSize = size;
			return this;
		}

		public PromptDialogBuilder setFirstButtonBackgroundColor(int color) {
			this.firstButtonBackgroundColor = color;
			return this;
		}

		public PromptDialogBuilder setSecondButton(CharSequence text, OnPromptClickListener listener) {
			this.secondButtonText = text;
			this.secondButtonListener = listener;
			this.secondButtonFlag = BUTTON_SECOND;
			return this;
		}

		public PromptDialogBuilder setSecondButton(int resId, OnPromptClickListener listener) {
			this.secondButtonText = context.getResources().getString(resId);
			this.secondButtonListener = listener;
			this.secondButtonFlag = BUTTON_SECOND;
			return this;
		}

		public PromptDialogBuilder setSecondButtonTextColor(int color) {
			this.secondButtonTextColor = color;
			return this;
		}

		public PromptDialogBuilder setSecondButtonColorList(ColorStateList color) {
			this.secondButtonColorList = color;
			return this;
		}

		public PromptDialogBuilder setSecondButtonTextSize(float size) {
			this.secondButtonTextSize = size;
			return this;
		}

		public PromptDialogBuilder setSecondButtonBackgroundColor(int color) {
			this.secondButtonBackgroundColor = color;
			return this;
		}

		public PromptDialogBuilder setThirdButton(CharSequence text, OnPromptClickListener listener) {
			this.thirdButtonText = text;
			this.thirdButtonListener = listener;
			// 4 rather than BUTTON_THIRD (3), so each button adds a distinct bit and each
			// combination gives its own sum. For example, first plus third = 1 + 4 = 5, and all
			// three = 7.
			this.thirdButtonFlag = 4;
			return this;
		}

		public PromptDialogBuilder setThirdButton(int resId, OnPromptClickListener listener) {
			this.thirdButtonText = context.getResources().getString(resId);
			this.thirdButtonListener = listener;
			this.thirdButtonFlag = 4;
			return this;
		}

		public PromptDialogBuilder setThirdButtonTextColor(int color) {
			this.thirdButtonTextColor = color;
			return this;
		}

		public PromptDialogBuilder setThirdButtonColorList(ColorStateList color) {
			this.thirdButtonColorList = color;
			return this;
		}

		public PromptDialogBuilder setThirdButtonBackgroundColor(int color) {
			this.thirdButtonBackgroundColor = color;
			return this;
		}

		public PromptDialogBuilder setThirdButtonTextSize(float size) {
			this.thirdButtonTextSize = size;
			return this;
		}

		// Passed to Dialog.setCancelable in create(). false also stops the back key from closing
		// the dialog.
		public PromptDialogBuilder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public PromptDialogBuilder setCanceledOnTouchOutside3(boolean canceledOnTouchOutside) {
			this.canceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}

		/**
		 * 替换中间布局View
		 */
		public PromptDialogBuilder setCustomView(View customView) {
			this.customView = customView;
			return this;
		}

		// Overwrites the title bar gravity for both title-bar styles, and the title colour for the
		// sky-blue one. Call it before setTitleTextColor or setTitleBarGravity, or those earlier
		// values are lost. STYLE_NORMAL changes nothing here.
		public PromptDialogBuilder setStyle(int style) {
			this.style = style;
			switch (this.style) {
			case STYLE_TITLEBAR:
				this.titleBarGravity = Gravity.LEFT;
				break;
			case STYLE_TITLEBAR_SKYBLUE:
				this.titleTextColor = Color.WHITE;
				this.titleBarGravity = Gravity.LEFT;
				break;
			}

			return this;
		}

		/**
		 * 创建
		 */
		@SuppressLint("InflateParams")
		public PromptDialog create() {
			if (dialog == null)
				return null;

			View mDialogView;
			// The same view ids are looked up in whichever layout is inflated. message1 and
			// message2 are null-checked further down, so a layout may leave them out.
			switch (this.style) {
			case STYLE_TITLEBAR:
				mDialogView = LayoutInflater.from(context)
						.inflate(R.layout.fynn_prompt_dialog_titlebar, null);
				break;
			case STYLE_TITLEBAR_SKYBLUE:
				mDialogView = LayoutInflater.from(context)
						.inflate(R.layout.fynn_prompt_dialog_titlebar_skyblue, null);
				break;
			default:
				mDialogView = LayoutInflater.from(context).inflate(
						R.layout.fynn_prompt_dialog_normal, null);
			}
			LinearLayout titleBar = (LinearLayout) mDialogView
					.findViewById(R.id.titlebar);
			TextView titleText = (TextView) mDialogView
					.findViewById(R.id.title);

			View titleLineView = (View) mDialogView.findViewById(R.id.view_prompt_title);
			TextView messageText = (TextView) mDialogView
					.findViewById(R.id.message);
			TextView messageText1 = (TextView) mDialogView
					.findViewById(R.id.message1);
			TextView messageText2 = (TextView) mDialogView
					.findViewById(R.id.message2);

			LinearLayout layout_addview = (LinearLayout) mDialogView
					.findViewById(R.id.layout_addview);
			TextView leftButton = (TextView) mDialogView
					.findViewById(R.id.button_left);
			TextView centerButton = (TextView) mDialogView
					.findViewById(R.id.button_center);
			TextView rightButton = (TextView) mDialogView
					.findViewById(R.id.button_right);
			View dividerView_v1 = mDialogView.findViewById(R.id.btn_divider1);
			View dividerView_v2 = mDialogView.findViewById(R.id.btn_divider2);
			View dividerView_h = mDialogView.findViewById(R.id.msg_btn_divider);
			LinearLayout button_layout = (LinearLayout) mDialogView
					.findViewById(R.id.btn_view);

			// The bar shows when either the text or the icon is set. With only an icon,
			// setText(null) leaves the text empty beside it.
			if (this.title == null && this.titleIcon == null) {
				titleBar.setVisibility(View.GONE);
				titleText.setVisibility(View.GONE);
			} else {
				titleBar.setVisibility(View.VISIBLE);
				titleText.setVisibility(View.VISIBLE);
				titleText.setText(title);
				titleText.setTextSize(titleTextSize);
				titleText.setTextColor(titleTextColor);
				if (titleColorList != null)
					titleText.setTextColor(titleColorList);

				// setCompoundDrawables draws with the drawable's own bounds, so an icon with empty
				// bounds gets its intrinsic size. Bounds the caller already set are kept.
				if (titleIcon != null && titleIcon.getBounds().isEmpty())
					titleIcon.setBounds(0, 0, titleIcon.getIntrinsicWidth(), titleIcon.getIntrinsicHeight());
				titleText.setCompoundDrawables(titleIcon, null, null, null);

				// Aligns the title inside the bar. Both title-bar styles change the default to
				// left through setStyle.
				titleBar.setGravity(titleBarGravity);
			}

			// The divider follows titleDividerVisible alone, even when the title bar is hidden.
			if (this.titleDividerVisible) {
				titleLineView.setVisibility(View.VISIBLE);
			} else {
				titleLineView.setVisibility(View.GONE);
			}

			// message is tested only for null, while message1 and message2 use TextUtils.isEmpty.
			// An empty but non-null message therefore still shows its container.
			if (this.message != null) {
				layout_addview.setVisibility(View.VISIBLE);
				messageText.setVisibility(View.VISIBLE);
				messageText.setText(message);
				messageText.setTextSize(messageTextSize);
				messageText.setTextColor(messageTextColor);
				messageText.setGravity(messageGravity);
				messageText.setLineSpacing(lineSpacingAdd, lineSpacingMult);
				if (messageColorList != null)
					messageText.setTextColor(messageColorList);
			} else {
				// layout_addview is also the container for a custom view; a custom view set below
				// shows it again.
				layout_addview.setVisibility(View.GONE);
				messageText.setVisibility(View.GONE);
			}


			if (messageText1 != null) {
				if (!TextUtils.isEmpty(message1)) {
					messageText1.setVisibility(View.VISIBLE);
				}else {
					messageText1.setVisibility(View.GONE);
				}
				messageText1.setText(message1);

				// message1 shares size, gravity and line spacing with message; only its colours
				// are separate. Styling is applied even when the line is hidden.
				messageText1.setTextSize(messageTextSize);
				messageText1.setTextColor(message1TextColor);
				messageText1.setGravity(messageGravity);
				messageText1.setLineSpacing(lineSpacingAdd, lineSpacingMult);
				if (message1ColorList != null)
					messageText1.setTextColor(message1ColorList);
			}
			if (messageText2 != null) {

				if (!TextUtils.isEmpty(message2)) {
					messageText2.setVisibility(View.VISIBLE);
				}else {
					messageText2.setVisibility(View.GONE);
				}
				messageText2.setText(message2);

				messageText2.setTextSize(messageTextSize);
				messageText2.setTextColor(message2TextColor);
				messageText2.setGravity(messageGravity);
				messageText2.setLineSpacing(lineSpacingAdd, lineSpacingMult);
				if (message2ColorList != null)
					messageText2.setTextColor(message2ColorList);
			}

			// Runs after the message block, so the custom view shows even when message is null.
			// removeAllViews first clears the container. The view is detached from any earlier
			// parent, such as the container of a previous create(), because addView throws for a
			// view that already has a parent.
			if (customView != null) {
				layout_addview.removeAllViews();
				if (customView.getParent() != null)
					((ViewGroup) customView.getParent()).removeView(customView);
				layout_addview.addView(customView);
				layout_addview.setGravity(Gravity.CENTER);
				layout_addview.setVisibility(View.VISIBLE);
			}

			// sum of the button flags: first = 1, second = 2, third = 4
			switch (firstButtonFlag + secondButtonFlag + thirdButtonFlag) {
			// Only the first button (sum 1): it is shown centred with the single-button
			// background.
			case 1:
				centerButton.setVisibility(View.VISIBLE);
				leftButton.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);
				centerButton.setBackgroundResource(R.drawable.fynn_prompt_dialog_btn_single_selector);
				if (firstButtonText != null) {
					centerButton.setText(firstButtonText);
					centerButton.setTextSize(firstButtonTextSize);
					centerButton.setTextColor(firstButtonTextColor);
					if (firstButtonColorList != null)
						centerButton.setTextColor(firstButtonColorList);
					// The background colour applies only when it is non-zero. Otherwise the
					// single-button selector set above remains.
					if (firstButtonBackgroundColor != 0)
						centerButton
								.setBackgroundColor(firstButtonBackgroundColor);
					if (firstButtonListener != null) {
						centerButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								firstButtonListener.onClick2(dialog, BUTTON_FIRST);
							}
						});
					}

				}
				break;
			// First plus second (1 + 2 = 3) or first plus third (1 + 4 = 5): two buttons and one
			// divider. The right button takes the second or third button's text, styling and
			// listener, because only setSecondButton or setThirdButton fills those texts.
			case 3:
			case 5:
				leftButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
				centerButton.setVisibility(View.GONE);
				dividerView_v1.setVisibility(View.VISIBLE);
				dividerView_v2.setVisibility(View.GONE);

				if (firstButtonText != null) {
					leftButton.setText(firstButtonText);
					leftButton.setTextSize(firstButtonTextSize);
					leftButton.setTextColor(firstButtonTextColor);
					if (firstButtonColorList != null)
						leftButton.setTextColor(firstButtonColorList);
					if (firstButtonBackgroundColor != 0)
						leftButton
								.setBackgroundColor(firstButtonBackgroundColor);
					if (firstButtonListener != null) {
						leftButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								firstButtonListener.onClick2(dialog, BUTTON_FIRST);
							}
						});
					}
				}
				if (secondButtonText != null) {
					rightButton.setText(secondButtonText);
					rightButton.setTextSize(secondButtonTextSize);
					rightButton.setTextColor(secondButtonTextColor);
					if (secondButtonColorList != null)
						rightButton.setTextColor(secondButtonColorList);
					if (secondButtonBackgroundColor != 0)
						rightButton
								.setBackgroundColor(secondButtonBackgroundColor);
					if (secondButtonListener != null) {
						rightButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								secondButtonListener.onClick2(dialog,
										BUTTON_SECOND);
							}
						});
					}
				}
				// Also writes to the right button. With sum 3, thirdButtonText is null and this
				// block is skipped; with sum 5, secondButtonText is null and the block above was
				// skipped.
				if (thirdButtonText != null) {
					rightButton.setText(thirdButtonText);
					rightButton.setTextSize(thirdButtonTextSize);
					rightButton.setTextColor(thirdButtonTextColor);
					if (thirdButtonColorList != null)
						rightButton.setTextColor(thirdButtonColorList);
					if (thirdButtonBackgroundColor != 0)
						rightButton
								.setBackgroundColor(thirdButtonBackgroundColor);
					if (thirdButtonListener != null) {
						rightButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								thirdButtonListener.onClick2(dialog,
										BUTTON_THIRD);
							}
						});
					}
				}
				break;
			// All three buttons (1 + 2 + 4 = 7): left, centre and right, with both dividers.
			case 7:
				leftButton.setVisibility(View.VISIBLE);
				centerButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
				dividerView_v1.setVisibility(View.VISIBLE);
				dividerView_v2.setVisibility(View.VISIBLE);

				if (firstButtonText != null) {
					leftButton.setText(firstButtonText);
					leftButton.setTextSize(firstButtonTextSize);
					leftButton.setTextColor(firstButtonTextColor);
					if (firstButtonColorList != null)
						leftButton.setTextColor(firstButtonColorList);
					if (firstButtonBackgroundColor != 0)
						leftButton
								.setBackgroundColor(firstButtonBackgroundColor);
					if (firstButtonListener != null) {
						leftButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								firstButtonListener.onClick2(dialog, BUTTON_FIRST);
							}
						});
					}
				}
				if (secondButtonText != null) {
					centerButton.setText(secondButtonText);
					centerButton.setText(secondButtonText);
					centerButton.setTextSize(secondButtonTextSize);
					centerButton.setTextColor(secondButtonTextColor);
					if (secondButtonColorList != null)
						centerButton.setTextColor(secondButtonColorList);
					if (secondButtonBackgroundColor != 0)
						centerButton
								.setBackgroundColor(secondButtonBackgroundColor);
					if (secondButtonListener != null) {
						centerButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								secondButtonListener.onClick2(dialog,
										BUTTON_SECOND);
							}
						});
					}
				}
				if (thirdButtonText != null) {
					rightButton.setText(thirdButtonText);
					rightButton.setTextSize(thirdButtonTextSize);
					rightButton.setTextColor(thirdButtonTextColor);
					if (thirdButtonColorList != null)
						rightButton.setTextColor(thirdButtonColorList);
					if (thirdButtonBackgroundColor != 0)
						rightButton
								.setBackgroundColor(thirdButtonBackgroundColor);
					if (thirdButtonListener != null) {
						rightButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								thirdButtonListener.onClick2(dialog,
										BUTTON_THIRD);
							}
						});
					}
				}
				break;
			// Any other sum — 0 (no buttons), 2, 4 or 6 (no first button) — hides the whole button
			// row and the divider above it.
			default:
				button_layout.setVisibility(View.GONE);
				dividerView_h.setVisibility(View.GONE);
				break;
			}

			// Applied on every create(), so the builder's values replace whatever the dialog had
			// before, including the outside-touch flag set by a constructor.
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
			dialog.setContentView(mDialogView);
			return dialog;

		}

		// Runs create(), shows the dialog, and returns the same instance create() returned.
		public PromptDialog show3() {
			create().show();
			return dialog;
		}
	}

}

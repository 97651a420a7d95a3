/*
 * A dialog for buying one chapter. setBuyInfo fills in the name, price and balance from an
 * ErrorInfo, and it uses views bound in initView, so initView must have run first. The balance is
 * main plus bonus, and the recharge view appears when it falls below the chapter price. Buying
 * goes ahead only when the network is up and the recharge view is hidden: it records the auto-buy
 * choice, fetches the chapter and sends a page jump flagged as a purchase. Mode 2 means the dialog
 * was opened from FullBuyDialog, and back or cancel then reopens that dialog.
 */
package com.dangdang.reader.dread.buy;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dangdang.reader.R;
import com.dangdang.reader.dread.chapter.BuyResponse;
import com.dangdang.reader.dread.chapter.ErrorInfo;
import com.dangdang.reader.dread.book.part.PartBookReader;
import com.dangdang.reader.dread.core.base.PageJumpRequest;
import com.dangdang.reader.dread.core.base.ReaderDispatcher;
import com.dangdang.reader.dread.core.epub.ReaderEngine;
import com.dangdang.reader.dread.data.PartReadInfo;
import com.dangdang.reader.settings.AutoBuySettings;
import com.dangdang.reader.utils.Utils;
import com.dangdang.reader.view.BaseDialog;
import com.dangdang.reader.utils.NetUtils;
import com.dangdang.zframework.utils.UiUtils;
import com.dangdang.zframework.view.DDTextView;

public class ChapterBuyDialog extends BaseDialog implements BuyDialog {
	private ErrorInfo buyInfo;
	private TextView nameView;
	private TextView priceView;
	private TextView balanceView;
	private TextView buyChapterView;
	private TextView autoBuyView;
	private TextView rechargeView;
	private boolean gotoLast;
	private int mode;

	private AutoBuySettings autoBuySettings;
	
	public ChapterBuyDialog(Context context) {
		super(context, R.style.Dialog_NoBackground);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// In mode 2 the full-book dialog is shown again and no cancel broadcast is sent.
			// Either way the key is consumed.
			if(mode == 2) {
				BuyDialogManager.getInstance().getFullDialog().show();
			} else {
				sendCancelBroadcast();
			}
			
			this.dismiss();
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		
		return result;
	}
	
	@Override
	public void initView() {
		this.setContentView(R.layout.dialog_buy_chapter);
		
		autoBuySettings = new AutoBuySettings(this.getContext());
		
		this.bindViews();
	}
	
	private void bindViews() {
		this.nameView = (TextView) this.findViewById(R.id.dialog_buy_chapter_name_tv);
		this.priceView = (TextView) this.findViewById(R.id.dialog_buy_chapter_price_tv);
		this.balanceView = (TextView) this.findViewById(R.id.dialog_buy_chapter_balance_tv);
		this.buyChapterView = (TextView) this.findViewById(R.id.dialog_buy_chapter_buy_chapter);
		this.buyChapterView.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buy();
			}
		});
		this.findViewById(R.id.dialog_buy_chapter_cancel_chapter).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel never sends the cancel broadcast, unlike the back key outside mode 2.
				if(mode == 2) {
					BuyDialogManager.getInstance().getFullDialog().show();
				}
				ChapterBuyDialog.this.dismiss();
			}
		});
		
		this.autoBuyView = (DDTextView) this.findViewById(R.id.dialog_buy_chapter_auto_buy);
		// This initial state is overridden, because fillData always selects the view.
		this.autoBuyView.setSelected(autoBuySettings.isAutoBuy());
		this.autoBuyView.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				autoBuyView.setSelected(!autoBuyView.isSelected());
			}
		});
		this.rechargeView = (TextView) this.findViewById(R.id.dialog_buy_chapter_recharge);
		this.rechargeView.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	} 
	
	private void sendCancelBroadcast() {
		Intent intent = new  Intent("com.dangdang.reader.broadcast.buy_dialog_cancel");
		context.sendBroadcast(intent);
	}

	protected void buy() {
        if(!NetUtils.isNetworkConnected()) {
        	UiUtils.showToast(context, R.string.network_exp);
        } else if(this.rechargeView.getVisibility() != View.VISIBLE) {	
			PartReadInfo readInfo = (PartReadInfo) ReaderEngine.getInstance().getReadInfo();
			boolean isAutoBuy = this.autoBuyView.isSelected();
			// The choice is copied to the read info every time, but it is saved to the settings
			// only when it is on, so turning it off here leaves the stored setting unchanged.
			readInfo.setIsAutoBuy(isAutoBuy);
			if(isAutoBuy) {
				this.autoBuySettings.setAutoBuy(isAutoBuy);
			}
			
			PartBookReader bookReader = (PartBookReader) ReaderEngine.getInstance().getBook();		
			// The jump lands on element 0 of the chapter named in the buy info, or on the
			// chapter's end when gotoLast is set.
			BuyResponse buyResponse = bookReader.getChapter(buyInfo.getChapterId());
			
			PageJumpRequest request = new PageJumpRequest();
			request.setChapter(buyResponse);
			request.setElementIndex(0);
			if(gotoLast) {
				request.setGotoLast(true);
			}
			request.setBuy(true);
			
			ReaderDispatcher dispatcher = (ReaderDispatcher) ReaderEngine.getInstance().getDispatcher();
			dispatcher.gotoPage(request);
			this.dismiss();
		}

	}

	@Override
	public void setBuyInfo(ErrorInfo buyInfo, boolean gotoLast) {
		this.buyInfo = buyInfo;
		this.gotoLast = gotoLast;
		this.fillData();
	}
	
	/**
	 * A price of -1 adds only the bonus. Mode 0 adds both values as deltas, and any other mode
	 * overwrites them. For example, main 100 and bonus 20 with (50, 5, 0) give 150 and 25, shown
	 * as 175.
	 */
	@Override
	public void updateBalance(int price, int bonus, int mode) {
		if(this.buyInfo == null) return;
		if(price != -1) {
			if(mode == 0) {
				this.buyInfo.setMainBalance(this.buyInfo.getMainBalance() + price);
				this.buyInfo.setBonusBalance(this.buyInfo.getBonusBalance() + bonus);
			} else {
				this.buyInfo.setMainBalance(price);
				this.buyInfo.setBonusBalance(bonus);
			}
		} else {
			this.buyInfo.setBonusBalance(this.buyInfo.getBonusBalance() + bonus);
		}
		
		int balance = this.buyInfo.getMainBalance() + this.buyInfo.getBonusBalance();
		this.balanceView.setText( Utils.getNewNumber( balance, false) + this.context.getText(R.string.lingdang));
		
		this.updateRechargeVisibility();
	}
	
	private void fillData() {
		 if(this.buyInfo == null) return;
		 this.nameView.setText(this.buyInfo.getChapterName());
		 this.priceView.setText(Utils.getNewNumber( this.buyInfo.getChapterPrice(), false) + this.context.getString(R.string.lingdang));
		 // Mode 1 with the current values rewrites the same numbers, so this call only refreshes
		 // the balance text and the recharge view.
		 this.updateBalance(this.buyInfo.getMainBalance(), this.buyInfo.getBonusBalance(), 1);
	
		 this.autoBuyView.setSelected(true);
	}
	
	private void updateRechargeVisibility() {
		// The check is a strict less-than, so a balance equal to the price still allows buying.
		if(this.buyInfo.getMainBalance() + this.buyInfo.getBonusBalance() < this.buyInfo.getChapterPrice()) {
			this.rechargeView.setVisibility(View.VISIBLE);
		} else {
			this.rechargeView.setVisibility(View.GONE);
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
	
	@Override
	public void show() {
		// Window setup runs before super.show(). Any Throwable from it or from show is printed, so
		// a failed show does not reach the caller.
		try {
			Window window = getWindow();

			window.setWindowAnimations(R.style.style_popup_alpha_anim);
			window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

			WindowManager.LayoutParams attr = window.getAttributes();
			
			 int dialogWidth = UiUtils.dip2px(context, 253.0F);
			attr.width = dialogWidth;
			attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
			
			super.show();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
}

/*
 * A dialog for buying the whole book: it shows the book name, price and main-plus-bonus balance,
 * and shows the recharge view when the balance is below the book price. The by-chapter button
 * passes the same buy info to the chapter dialog in mode 2, so backing out there returns here.
 * Purchase results arrive as messages on DialogHandler: 101 marks the book as fully bought, jumps
 * to the chapter and dismisses the dialog, and 102 shows the request's error. Each message first
 * hides the host's loading view, which requires the dialog's context to be a BaseReaderActivity.
 */
package com.dangdang.reader.dread.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dangdang.reader.R;
import com.dangdang.reader.base.BaseReaderActivity;
import com.dangdang.reader.dread.chapter.BuyResponse;
import com.dangdang.reader.dread.chapter.ErrorInfo;
import com.dangdang.reader.dread.book.part.PartBookReader;
import com.dangdang.reader.dread.core.base.PageJumpRequest;
import com.dangdang.reader.dread.core.base.ReaderDispatcher;
import com.dangdang.reader.dread.core.epub.ReaderEngine;
import com.dangdang.reader.dread.data.ReadInfo;
import com.dangdang.reader.model.book.type.TryOrFull;
import com.dangdang.reader.request.RequestData;
import com.dangdang.reader.utils.BuyBookStatisticsUtil;
import com.dangdang.reader.utils.Utils;
import com.dangdang.reader.view.BaseDialog;
import com.dangdang.reader.utils.NetUtils;
import com.dangdang.zframework.utils.UiUtils;

import java.lang.ref.WeakReference;

public class FullBuyDialog extends BaseDialog implements BuyDialog {
	private ErrorInfo buyInfo;
	private boolean gotoLast;
	private TextView nameView;
	private TextView priceView;
	private TextView balanceView;
	private TextView rechargeView;
	/**
	 * The no-argument Handler constructor binds to the creating thread's Looper, so the dialog
	 * must be built on a thread that has one.
	 */
	private Handler handler = new DialogHandler(this);

	private static class DialogHandler extends Handler {

		/**
		 * The weak reference keeps queued messages from holding the dialog alive. Once the dialog
		 * is collected, a message is dropped, including its hideLoading call.
		 */
		private final WeakReference<FullBuyDialog> dialogRef;

		DialogHandler(FullBuyDialog dlg) {
			this.dialogRef = new WeakReference<FullBuyDialog>(dlg);
		}

		@Override
		public void handleMessage(Message msg) {
			FullBuyDialog dlg = this.dialogRef.get();
			if (dlg != null) {
				dlg.getReaderActivity().hideLoading();

				super.handleMessage(msg);

				switch (msg.what) {
				case 101:
					dlg.buyFull();
					dlg.dismiss();
					break;
				case 102:
					dlg.showError((RequestData)msg.obj);
					break;
				}
			}
		}

	}

	public FullBuyDialog(Context context) {
		super(context, R.style.Dialog_NoBackground);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back sends the cancel broadcast, while the cancel button only dismisses.
			sendCancelBroadcast();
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
		this.setContentView(R.layout.dialog_buy_full);
		this.bindViews();
	}
	
	private void bindViews() {
		this.nameView = (TextView) this.findViewById(R.id.dialog_buy_chapter_name_tv);
		this.priceView = (TextView) this.findViewById(R.id.dialog_buy_chapter_price_tv);
		this.balanceView = (TextView) this.findViewById(R.id.dialog_buy_chapter_balance_tv);
		this.findViewById(R.id.dialog_buy_chapter_cancel_chapter).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FullBuyDialog.this.dismiss();
			}
		});
		this.findViewById(R.id.dialog_buy_chapter_by_chapter).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getChapterDialog resets the mode to 0, so setMode(2) must come after it, or the
				// chapter dialog's back and cancel would not return here.
				ChapterBuyDialog  chapterBuyDialog = BuyDialogManager.getInstance().getChapterDialog();
				chapterBuyDialog.setBuyInfo(buyInfo, gotoLast);
				chapterBuyDialog.setMode(2);
				chapterBuyDialog.show();
				FullBuyDialog.this.dismiss();
			}
		});
		this.findViewById(R.id.dialog_buy_chapter_buy_chapter).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buy();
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
		// With no network a toast is shown. Otherwise, only when the recharge view is hidden, the
		// statistics show type is set to "read".
		if(!NetUtils.isNetworkConnected()) {
        	UiUtils.showToast(context, R.string.network_exp);
        } else {
        	if(this.rechargeView.getVisibility() != View.VISIBLE) {
				BuyBookStatisticsUtil.getInstance().setShowType("read");
	    	}
		}
	}
	
	private BaseReaderActivity getReaderActivity() {
		// The cast throws if the dialog was created with any context other than a
		// BaseReaderActivity.
		return (BaseReaderActivity) this.context;
	}

	@Override
	public void setBuyInfo(ErrorInfo buyInfo, boolean gotoLast) {
		this.buyInfo = buyInfo;
		this.gotoLast = gotoLast;
		this.fillData();
	}
	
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
		this.balanceView.setText( Utils.getNewNumber(balance, false) + this.context.getText(R.string.lingdang));
		
		this.updateRechargeVisibility();
	}
	
	private void updateRechargeVisibility() {
		// The balance is tested against the book price, not the chapter price, with a strict
		// less-than.
		if(this.buyInfo.getMainBalance() + this.buyInfo.getBonusBalance() < this.buyInfo.getBookPrice()) {
			this.rechargeView.setVisibility(View.VISIBLE);
		} else {
			this.rechargeView.setVisibility(View.GONE);
		}
	}

	
	private void fillData() {
		 if(this.buyInfo == null) return;
		 this.nameView.setText(this.buyInfo.getBookName());
		 this.priceView.setText( Utils.getNewNumber(this.buyInfo.getBookPrice(), false) + this.context.getString(R.string.lingdang));
		 this.updateBalance(this.buyInfo.getMainBalance(), this.buyInfo.getBonusBalance(), 1);
	
	}
	
	private void showError(RequestData data) {
        // The toast text comes from the status error message of the failed request.
        UiUtils.showToast(context, data.getStatus().errorMessage);
    }
	
	private void buyFull() {
		// The read info is switched to the FULL ordinal and marked bought before the jump, so the
		// engine reads it as a purchased book.
		ReadInfo readInfo = (ReadInfo) ReaderEngine.getInstance().getReadInfo();

		readInfo.setTryOrFull(TryOrFull.FULL.ordinal());
		readInfo.setBought(true);
		
		PartBookReader bookReader = (PartBookReader) ReaderEngine.getInstance().getBook();		
		BuyResponse buyResponse = bookReader.getChapter(buyInfo.getChapterId());
		PageJumpRequest request = new PageJumpRequest();
		request.setChapter(buyResponse);
		request.setElementIndex(0);
		// The jump lands on element 0 of the buy info's chapter, or on the chapter's end when
		// gotoLast was set.
		if(gotoLast) {
			request.setGotoLast(true);
		}
		request.setBuy(true);
		
		ReaderDispatcher dispatcher = (ReaderDispatcher) ReaderEngine.getInstance().getDispatcher();
		dispatcher.gotoPage(request);
	}
}

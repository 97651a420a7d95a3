/*
 * A process-wide singleton that lazily creates and caches the chapter, full-book and sheet
 * purchase dialogs, and records which one is current. showBuyDialog picks the full-book or chapter
 * dialog from the response's part-buy info, and does nothing while a dialog is already showing.
 * The dialogs are built with the stored context, so setContext must come before the first getter
 * call. After reset, getInstance builds a new manager whose context is unset.
 */
package com.dangdang.reader.dread.buy;

import android.content.Context;

import com.dangdang.reader.dread.chapter.BuyResponse;
import com.dangdang.reader.dread.chapter.ErrorInfo;
import com.dangdang.reader.view.BaseDialog;

public class BuyDialogManager  {
	/**
	 * getChapterDialog sets MODE_0, and ChapterBuyDialog compares its mode with the literal 2 to
	 * know it was opened from the full-book dialog.
	 */
	public final static int MODE_0 = 0;
	public final static int MODE_1 = 1;
	public final static int MODE_2 = 2;
	public final static int MODE_3 = 3;
	
	private static BuyDialogManager instance;
	private Context context;
	private ChapterBuyDialog chapterDialog;
	private SheetBuyDialog sheetDialog;
	private FullBuyDialog fullDialog;
	private BaseDialog currentDialog;
	
	private BuyDialogManager() {
	}
	public void showBuyDialog(BuyResponse buyResponse, boolean gotoLast) {
        // The call returns early for a null response or code 10013.
        if(buyResponse == null || !(buyResponse instanceof BuyResponse) || buyResponse.getCode() == 10013 ) {
        	return;
        }
        ErrorInfo buyInfo = buyResponse.getPartBuyInfo();
        // A buy type of 1 picks the full-book dialog, and any other type picks the chapter dialog.
        // Both implement BuyDialog, so the cast that follows works.
        if(buyInfo == null || currentDialog != null && currentDialog.isShowing()) {
        	return;
        } else if(buyInfo.getBuyType() == 1) {
        	currentDialog = getFullDialog();
        } else {
        	currentDialog = getChapterDialog();
        }
        ((BuyDialog)currentDialog).setBuyInfo(buyInfo, gotoLast);
        currentDialog.show();
	}

	/**
	 * Each call resets the mode to MODE_0, so a caller that needs another mode must set it after
	 * this call returns.
	 */
	public synchronized ChapterBuyDialog getChapterDialog() {
		if(chapterDialog == null) {
			chapterDialog = new ChapterBuyDialog(context);
		}
		chapterDialog.setMode(MODE_0);
		currentDialog = chapterDialog;
		return chapterDialog;
	}
	
	public synchronized FullBuyDialog getFullDialog() {
		if(fullDialog == null) {
			fullDialog = new FullBuyDialog(context);
		}
		currentDialog = fullDialog;
		return fullDialog;
	}
	
	public synchronized SheetBuyDialog getSheetDialog() {
		if(sheetDialog == null) {
			sheetDialog = new SheetBuyDialog(context);
		}
		currentDialog = sheetDialog;
		return sheetDialog;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public static synchronized BuyDialogManager getInstance() {
		if(instance == null){
			instance = new BuyDialogManager();
		}
		return instance;
	}
	
	/**
	 * The current-dialog field and the context stay on the dropped instance.
	 */
	public synchronized void reset() {
		chapterDialog = null;
		fullDialog = null;
		sheetDialog = null;	
		instance = null;
	}

	/**
	 * The same arguments go to every dialog created so far, and each one applies them to its own
	 * copy of the buy info.
	 */
	public void updateBalance(int price, int bonus, int mode) {
		if(chapterDialog != null) {
			chapterDialog.updateBalance(price, bonus, mode);
		}
		
		if(fullDialog != null) {
			fullDialog.updateBalance(price, bonus, mode);
		}
		
		if(sheetDialog != null){
			sheetDialog.updateBalance(price, bonus, mode);
		}
	}
}

/*
 * Dialog for buying chapters in bulk that shows the account balance. BaseDialog's constructor
 * calls initView, which inflates the layout and finds the balance label. updateBalance then
 * changes the two stored amounts and rewrites that label with their sum.
 */
package com.dangdang.reader.dread.buy;

import android.content.Context;
import android.widget.TextView;

import com.dangdang.reader.R;
import com.dangdang.reader.utils.Utils;
import com.dangdang.reader.view.BaseDialog;

/**
 * 批量购买章节的对话框, 显示账户余额
 */
public class SheetBuyDialog extends BaseDialog {
    /**
     * Set in initView, which runs inside the super constructor; the field has no initializer, so
     * that assignment is not overwritten afterwards.
     */
    private TextView balanceView;
    private int mainBalance;
    private int bonusBalance;

    public SheetBuyDialog(Context context) {
        super(context, R.style.Dialog_NoBackground);
    }

    @Override
    public void initView() {
        this.setContentView(R.layout.dialog_buy_sheet);
        this.balanceView = (TextView) this.findViewById(R.id.dialog_buy_sheet_balance_tv);
    }

    /**
     * 与 BuyDialog.updateBalance 相同的规则
     */
    public void updateBalance(int price, int bonus, int mode) {
        // With balances 100 and 20: (50, 5, 0) gives 150 and 25, shown as 175; (50, 5, 1) gives 50
        // and 5; (-1, 10, any mode) only raises the bonus to 30.
        if (price != -1) {
            if (mode == 0) {
                this.mainBalance += price;
                this.bonusBalance += bonus;
            } else {
                this.mainBalance = price;
                this.bonusBalance = bonus;
            }
        } else {
            this.bonusBalance += bonus;
        }
        // inCents is false, so the sum shows as a plain integer followed by the unit text.
        this.balanceView.setText(Utils.getNewNumber(mainBalance + bonusBalance, false) + this.context.getString(R.string.lingdang));
    }
}

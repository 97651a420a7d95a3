/*
 * Shows the help screen by supplying the help layout and setting the help title once setup
 * finishes.
 */
package com.ralrato.parent.ui.activity;

import com.ralrato.parent.R;

public class HelpActivity extends BaseActivity
{
    @Override
    public int showEmpty()
    {
        return R.layout.activity_help;
    }

    @Override
    public void onFinish2()
    {
        setTitle(R.string.help);
    }
}

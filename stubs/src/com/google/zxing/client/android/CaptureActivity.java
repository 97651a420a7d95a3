// Stand-in for the zxing QR scanner screen (no camera): returns RESULT_OK with "scan_result" = the text its
// starting intent carries in "scan_result", as a scan would (RESULT_CANCELED when there is none).
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class CaptureActivity extends Activity {
    public static final String SCAN_RESULT = "scan_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(SCAN_RESULT);
        if (TextUtils.isEmpty(text)) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, text));
        }
        finish();
    }
}

/*
 * Turns a string into a black-and-white Android Bitmap using ZXing: either a QR code or a CODE_128
 * barcode. Each encoder gets a BitMatrix from ZXing. It maps each set module to opaque black and
 * each clear one to opaque white in a row-major int array, then copies that array into an
 * ARGB_8888 bitmap. For barcodes with text, an off-screen TextView renders the value, and a new
 * canvas draws it below the bars. Encoding errors are logged and yield null, and combineBitmaps
 * passes a null input on as a null result.
 */
package com.ralrato.parent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class BarcodeUtils {
    /***
     * 生成二维码
     * @param str
     * @param width
     * @param height
     * @return
     */
    public static Bitmap createQrCodeBitmap(String str, int width, int height) {
        // 生成二维矩阵,编码时指定大小
        Bitmap bitmap = null;
        try {
            // Null or empty input returns null before any encoding, so callers must handle a null
            // bitmap.
            if (str == null || "".equals(str) || str.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            //设置二维码的编码格式
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The UTF-8 hint sets how the text is turned into bytes in the code. The matrix is
            // requested at the bitmap's exact width and height.
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE,
                    width, height, hst);
            //二维码图片的像素点
            int[] pixels = new int[width * height];
            //给二维码图片添加颜色
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are row-major: with width 200, module (3, 2) lands at index 2 *
                        // 200 + 3 = 403.
                        pixels[y * width + x] = 0xff000000;
                    }
                    else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            //根據像素点生成二维码图片
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        catch (Exception e) {
            // Any exception from encoding or bitmap creation is logged and reported as a null
            // bitmap, never thrown to the caller.
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /***
     * 生成条形码
     * @param context
     * @param value
     * @param w
     * @param h
     * @return
     */
    public static Bitmap createBarcodeBitmap(Context context, String value, int w, int h, boolean showText) {
        // If encoding fails this is null. With showText set, combineBitmaps then returns null too.
        Bitmap bit = encodeBarcode(value, BarcodeFormat.CODE_128, w, h);
        if (showText) {
            // The text strip is requested 40 px wider than the barcode width and as tall as the
            // barcode. It is placed at y = h so it starts right below the bars.
            Bitmap bitText = createTextBitmap(value, w + 40, h, context);
            return combineBitmaps(bit, bitText, new PointF(0, h));
        }
        else {
            return bit;
        }
    }

    protected static Bitmap encodeBarcode(String content, BarcodeFormat format, int width, int height) {

        int bWidth = width;
        int bHeight = height;

        BitMatrix bitMatrix = null;
        MultiFormatWriter w = new MultiFormatWriter();
        Bitmap bmp = null;
        try {
            // Null hints leave the writer's defaults in place. Only WriterException is caught
            // here.
            bitMatrix = w.encode(content, format, bWidth, bHeight, null);
        }
        catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

        // The matrix can come back at a size other than the one asked for. The pixel array and
        // bitmap therefore follow the matrix's own width and height, not the arguments.
        bWidth = bitMatrix.getWidth();
        bHeight = bitMatrix.getHeight();
        int[] pixels = new int[bWidth * bHeight];

        for (int y = 0; y < bHeight; y++) {
            int offset = y * bWidth;

            for (int x = 0; x < bWidth; x++) {
                // Set modules become opaque black and clear ones opaque white. The offset is
                // computed once per row.
                pixels[offset + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }

        bmp = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, bWidth, 0, 0, bWidth, bHeight);

        return bmp;
    }

    protected static Bitmap createTextBitmap(String text, int width, int height, Context mContext) {
        TextView tv = new TextView(mContext);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setText(text);
        tv.setHeight(height);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setWidth(width);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);

        // The view is never attached to a window, so it must be measured and laid out by hand.
        // With UNSPECIFIED specs, setWidth and setHeight fix the measured size, so layout gives
        // exactly the requested width and height.
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

        tv.buildDrawingCache();
        // Returns the TextView's drawing cache built after layout. Without the measure and layout
        // steps above, the view would have no size to draw into.
        Bitmap bitmap = tv.getDrawingCache();
        return bitmap;
    }

    protected static Bitmap combineBitmaps(Bitmap barcodeBitmap, Bitmap textBitmap, PointF point) {

        // Any null argument yields null, which also covers a failed barcode encode.
        if (barcodeBitmap == null || textBitmap == null || point == null) {
            return null;
        }

        // TODO:修改此处，可以改变在条形码位图和文字之间树立的空白区域多少
        //    即：使条形码看上去更长、更大
        // The text sits below the barcode, so the wider of the two sets the width. For example, a
        // 300×100 barcode (shifted 20 px) with a 340×100 text bitmap gives a 340×200 result.
        int w = Math.max(barcodeBitmap.getWidth() + 20, textBitmap.getWidth());
        int h = barcodeBitmap.getHeight() + textBitmap.getHeight();

        // ARGB_4444 stores 4 bits per channel, half the memory of ARGB_8888.
        Bitmap.Config config = Bitmap.Config.ARGB_4444;

        Bitmap retBitmap = Bitmap.createBitmap(w, h, config);

        Canvas cv = new Canvas(retBitmap);
        // The barcode is drawn 20 px in from the left edge, matching the 20 px added to its width
        // when sizing the result.
        cv.drawBitmap(barcodeBitmap, 20, 0, null);
        // The text goes at the caller's point. createBarcodeBitmap passes (0, h), so the text
        // starts right under the bars.
        cv.drawBitmap(textBitmap, point.x, point.y, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();

        return retBitmap;
    }
}

/*
 * Binds a list of fonts to reusable row views, caching each row's child views in a ViewHolder kept
 * in the row's tag. setFonts rebuilds the list with a synthetic default-font entry (product id
 * "-1") at position 0, followed by the given fonts. Each bind shows the name and size, and checks
 * the radio button when the row's product id equals selectedProductId. For other fonts the row
 * shows either the radio button, when the download has finished, or a download area with a
 * progress caption and status icon. Views are tagged with positions and product ids so that the
 * outside listeners passed to setListeners can tell which row fired.
 */
package com.dangdang.reader.dread.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.dangdang.reader.R;
import com.dangdang.reader.dread.config.ReadConfig;
import com.dangdang.zframework.network.download.DownloadConstants;
import com.dangdang.zframework.view.DDImageView;
import com.dangdang.zframework.view.DDTextView;
import com.ralrato.parentbase.bean.FontBean;
import com.ralrato.parentbase.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

public class FontAdapter extends DataAdapter<FontBean> {

    /**
     * Read once in the constructor and reused as the caption for every failed download.
     */
    private String tryAgainText;

    /**
     * The right-hand container of each row is tagged with this prefix plus its position, so row 3
     * carries "tag_position=3".
     */
    public static final String TAG_POSITION_PREFIX = "tag_position=";
    /**
     * Compared with each row's product id on every bind. It must not be null, because
     * updateRadioState calls equals on it.
     */
    private String selectedProductId = "";

    private CompoundButton.OnCheckedChangeListener checkedListener;
    private View.OnClickListener clickListener;

    public FontAdapter(Context context, List<FontBean> items) {
        super(context, items);

        tryAgainText = context.getString(R.string.try_again);
    }

    /**
     * The listeners are attached during getView, so rows bound before this call keep the old
     * (possibly null) listeners until they are rebound.
     */
    public void setListeners(CompoundButton.OnCheckedChangeListener checkedListener,
                             View.OnClickListener clickListener) {

        this.checkedListener = checkedListener;
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppLog.log("position=" + position);

        ViewHolder holder;
        View result;

        // A fresh row is inflated and its child views are looked up once. A recycled row gets its
        // holder back from the tag instead.
        if (convertView == null) {
            result = View.inflate(context, R.layout.fragment_font_item, null);
            holder = new ViewHolder();
            holder.root = result.findViewById(R.id.fragment_font_item_name_parent);
            holder.text = (DDTextView) result.findViewById(R.id.fragment_font_item_name);
            holder.image = (DDImageView) result.findViewById(R.id.fragment_font_item_name_img);
            holder.title = (DDTextView) result.findViewById(R.id.fragment_font_item_filesize);
            holder.subtitle = (DDTextView) result.findViewById(R.id.fragment_font_item_price);
            holder.checkBox = (RadioButton) result.findViewById(R.id.fragment_font_item_radiobtn);
            holder.container = result.findViewById(R.id.fragment_font_item_right_container);
            holder.spacer = result.findViewById(R.id.fragment_font_item_download_container);
            holder.footer = result.findViewById(R.id.fragment_font_item_buy_btn);
            holder.cover = (DDImageView) result.findViewById(R.id.fragment_font_item_download_view);
            holder.caption = (DDTextView) result.findViewById(R.id.fragment_font_item_download_progress);
            result.setTag(holder);
        } else {
            result = convertView;
            holder = (ViewHolder) result.getTag();
        }

        FontBean font = items.get(position);

        AppLog.log("ps=" + position + ", font=" + font);
        holder.text.setText(font.getProductname());
        holder.title.setText(font.getFontSize());

        // Tags, visibility and listeners are reset on every bind, because a recycled view still
        // carries the previous row's values.
        holder.spacer.setTag(font.getProductId());
        holder.container.setTag(TAG_POSITION_PREFIX + position);
        holder.footer.setVisibility(View.GONE);
        holder.cover.setOnClickListener(clickListener);
        holder.cover.setTag(position);
        // The listener is attached before updateRadioState sets the checked state, so
        // checkedListener fires during binding whenever that state changes.
        holder.checkBox.setOnCheckedChangeListener(checkedListener);

        holder.checkBox.setTag(position);
        // The keyed tag holds the product id beside the plain position tag, so one listener can
        // read both.
        holder.checkBox.setTag(R.id.fragment_font_item_radiobtn, font.getProductId());
        holder.title.setVisibility(View.VISIBLE);
        holder.subtitle.setVisibility(View.GONE);

        //本地默认字体
        if (font.getProductId().equals("-1")) {
            holder.spacer.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
        } else {
            bindDownloadState(result, holder.checkBox, holder.spacer, holder.cover, holder.caption, font);
        }

        // A row is checked only when its product id exactly equals selectedProductId, and all
        // other rows are unchecked.
        updateRadioState(holder.checkBox, font);

        String url = font.getImageURL();
        // The root is tagged with the image URL before bindImage runs, so the URL stays matched to
        // the row being bound.
        holder.root.setTag(url);
        bindImage(holder, url);

        return result;
    }

    /**
     * Position 0 is always the default font, so indices into fonts are shifted by one in the
     * adapter. A null argument throws at addAll, and observers are not notified here.
     */
    public void setFonts(List<FontBean> fonts) {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<FontBean>();
        }

        FontBean font = new FontBean();
        font.setProductname(ReadConfig.getInstance(context).getDefaultFontName());
        font.productId = "-1";
        items.add(font);
        items.addAll(fonts);
    }

    private void updateRadioState(RadioButton checkBox, FontBean font) {

        if (selectedProductId.equals(font.getProductId())) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    public void setSelectedProductId(String productId) {
        selectedProductId = productId;
    }

    /**
     * Shared by every finished row: a click anywhere on the row flips its radio button, which in
     * turn fires checkedListener.
     */
    private View.OnClickListener toggleRadioListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RadioButton radio = (RadioButton) view.findViewById(R.id.fragment_font_item_radiobtn);
            radio.setChecked(!radio.isChecked());
        }
    };

    /**
     * A finished font gets a clickable row with a visible radio button. Any other state clears the
     * row click, hides the radio button and shows the download area. The clear is needed because a
     * recycled row may still hold toggleRadioListener.
     */
    private void bindDownloadState(View view, RadioButton radio, View container,
                                   DDImageView icon, DDTextView status, FontBean font) {

        if (font.status == DownloadConstants.Status.FINISH) {
            view.setOnClickListener(toggleRadioListener);
            radio.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        } else {
            view.setOnClickListener(null);
            radio.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);

            bindProgress(icon, status, font);
        }
    }

    private void bindProgress(DDImageView icon, DDTextView status, FontBean font) {
        int percent = font.percent();
        DownloadConstants.Status state = font.status;

        // FAILED shows the retry text and PENDING shows the waiting text. Otherwise a positive
        // progress shows the percent, so percent() returning 42 gives "42%", and zero progress
        // shows an empty caption.
        String caption = state == DownloadConstants.Status.FAILED ? tryAgainText
                : (state == DownloadConstants.Status.PENDING ? context.getString(R.string.downloadstatus_waito)
                : (font.progress > 0 ? (percent + "%") : ""));

        status.setText(caption);

        bindStatusIcon(icon, state);
    }

    /**
     * RESUME and DOWNLOADING show the pause icon, and every other listed state shows the download
     * icon. A state not listed leaves whatever icon the recycled view already had.
     */
    public void bindStatusIcon(DDImageView icon, DownloadConstants.Status state) {
        switch (state) {
            case UNSTART:
            case FAILED:
                icon.setImageResource(R.drawable.font_download);
                break;
            case PENDING:
                icon.setImageResource(R.drawable.font_download);
                break;
            case FINISH:
                icon.setImageResource(R.drawable.font_download);
                break;
            case RESUME:
            case DOWNLOADING:
                icon.setImageResource(R.drawable.font_pause);
                break;
            case PAUSE:
                icon.setImageResource(R.drawable.font_download);
                break;
        }
    }
}

/*
 * Binds a mixed list of JavaDeviceBean and NoticeBean items into one row layout, showing the
 * device container or the notice container depending on the item's type. Device rows get a cover
 * image from the app's external files, online or offline styling, a signal icon derived from
 * wifiStatus, battery text, icon and bar, timing and sentry indicators, and a CustomLayout height
 * that depends on isCheck, ownership and needsUpgrade. convertPayloads redraws part of a bound
 * row: a single Boolean payload sets and applies the online state, a single String payload
 * refreshes signal and battery. Every click listener created here calls back into the activity
 * field.
 */
package app.devicepanel;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter.BaseListAdapter;
import app.device.DeviceUtils;
import app.dialog.ActionClickListener;
import session.UserSession;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import design.example.http.business.JavaDeviceBean;
import design.example.http.business.NoticeBean;
import design.toall.ataseye.MainActivity;
import design.toall.ataseye.device.DeviceVersionActivity;
import design.toall.ataseye.view.CustomLayout;
import design.toall.ataseye.view.RoundedImageView;

import java.io.File;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Locale;

public final class DeviceListAdapter extends BaseListAdapter<Object> {
    /**
     * Read by every listener class at click time, not at bind time; the constructor does not set
     * it, so it must be assigned before the first click or the click throws NullPointerException.
     */
    public MainActivity activity;

    public DeviceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        int intValue;
        BaseViewHolder baseViewHolder2 = baseViewHolder;
        // Items that are neither JavaDeviceBean nor NoticeBean fall through both branches and
        // leave the recycled holder as it was.
        if (obj instanceof JavaDeviceBean) {
            // Each branch sets both container visibilities because holders are recycled between
            // device and notice rows; leaving either call out would keep the previous row's
            // container on screen.
            baseViewHolder2.setGone(2131230940, false);
            baseViewHolder2.setGone(2131230914, true);
            JavaDeviceBean javaDeviceBean = (JavaDeviceBean) obj;
            RoundedImageView roundedImageView = (RoundedImageView) baseViewHolder2.getView(2131231079);
            LinearLayout linearLayout = (LinearLayout) baseViewHolder2.getView(2131231195);
            // Hidden for collapsed rows; for expanded rows the cover check below decides it again.
            baseViewHolder2.setGone(2131231072, !javaDeviceBean.isCheck());
            // The cover path is the external files directory plus /cover/<deviceNo>.jpg, so device
            // number A1 maps to .../cover/A1.jpg; without that file a drawable resource is shown
            // instead.
            File file = new File(getContext().getExternalFilesDir(null).getPath() + "/cover/" + javaDeviceBean.getDeviceNo() + ".jpg");
            if (file.exists()) {
                roundedImageView.setImageFromFile(BitmapFactory.decodeFile(file.getPath()));
            } else {
                roundedImageView.setImageFromFile(getContext().getDrawable(2131165352));
            }
            // Combined with the earlier setGone on the same view: collapsed rows hide it, expanded
            // rows hide it only when the cover file exists, so it shows just for expanded rows
            // without a cover.
            if (javaDeviceBean.isCheck()) {
                if (file.exists()) {
                    baseViewHolder2.setGone(2131231072, true);
                } else {
                    baseViewHolder2.setGone(2131231072, false);
                }
            }
            baseViewHolder2.setGone(2131231079, !javaDeviceBean.isCheck());
            baseViewHolder2.setGone(2131231081, !javaDeviceBean.isCheck());
            baseViewHolder2.setGone(2131231160, !javaDeviceBean.isCheck());
            // These four indicators start hidden on every bind; only the online branch shows them
            // again, and then only for expanded rows.
            baseViewHolder2.setGone(2131231048, true);
            baseViewHolder2.setGone(2131231559, true);
            baseViewHolder2.setGone(2131231049, true);
            baseViewHolder2.setGone(2131231563, true);
            CustomLayout customLayout = (CustomLayout) baseViewHolder2.getView(2131230940);
            // Expanded rows are 290dp and collapsed rows 85dp, raised to 340dp and 115dp when
            // needsUpgrade is true; an expanded offline row with an empty state is resized again
            // further down.
            if (javaDeviceBean.isCheck()) {
                // XOR with true negates, so the view is gone unless the signed-in user's id equals
                // the bean's userId.
                baseViewHolder2.setGone(2131231188, UserSession.getUser().getId().equals(javaDeviceBean.getUserId()) ^ true);
                customLayout.setComponentHeight(DeviceUtils.dpToPx(needsUpgrade(javaDeviceBean) ? 340.0f : 290.0f));
            } else {
                customLayout.setComponentHeight(DeviceUtils.dpToPx(needsUpgrade(javaDeviceBean) ? 115.0f : 85.0f));
                baseViewHolder2.setGone(2131231182, true);
            }
            // Listeners are rebuilt on each bind so a recycled view never keeps the previous bean.
            // All six end in activity.onDeviceItemClick with the same bean, so the activity can
            // only tell these targets apart by the view it receives.
            baseViewHolder2.getView(2131231079).setOnClickListener(new ItemClickListener(this, javaDeviceBean, 0));
            baseViewHolder2.getView(2131231188).setOnClickListener(new DeviceClickListener(this, javaDeviceBean, 0));
            baseViewHolder2.getView(2131230940).setOnClickListener(new DeviceCardClickListener(this, javaDeviceBean, 0));
            baseViewHolder2.getView(2131231160).setOnClickListener(new ItemClickListener(this, javaDeviceBean, 1));
            baseViewHolder2.getView(2131231579).setOnClickListener(new DeviceClickListener(this, javaDeviceBean, 1));
            baseViewHolder2.getView(2131231195).setOnClickListener(new DeviceCardClickListener(this, javaDeviceBean, 1));
            baseViewHolder2.setText(2131231530, javaDeviceBean.getDeviceName());
            ImageView imageView = (ImageView) baseViewHolder2.getView(2131231123);
            TextView textView = (TextView) baseViewHolder2.getView(2131231567);
            LinearLayout linearLayout2 = (LinearLayout) baseViewHolder2.getView(2131231188);
            ImageView imageView2 = (ImageView) baseViewHolder2.getView(2131231073);
            // Starts hidden; the online branch then sets it from getIsCharging().
            imageView2.setVisibility(8);
            TextView textView2 = (TextView) baseViewHolder2.getView(2131231513);
            LinearLayout linearLayout3 = (LinearLayout) baseViewHolder2.getView(2131231160);
            ImageView imageView3 = (ImageView) baseViewHolder2.getView(2131231067);
            TextView textView3 = (TextView) baseViewHolder2.getView(2131231594);
            TextView textView4 = (TextView) baseViewHolder2.getView(2131231560);
            TextView textView5 = (TextView) baseViewHolder2.getView(2131231579);
            ConstraintLayout constraintLayout = (ConstraintLayout) baseViewHolder2.getView(2131231175);
            ImageView imageView4 = (ImageView) baseViewHolder2.getView(2131231081);
            // The state must equal the exact string "online"; null, empty or any other value is
            // treated as offline.
            baseViewHolder2.setVisible(2131231106, "online".equals(javaDeviceBean.getState()));
            baseViewHolder2.setVisible(2131231560, "online".equals(javaDeviceBean.getState()));
            baseViewHolder2.setVisible(2131231067, "online".equals(javaDeviceBean.getState()));
            // Hidden by default; only an expanded offline row shows these two.
            textView5.setVisibility(8);
            constraintLayout.setVisibility(8);
            if ("online".equals(javaDeviceBean.getState())) {
                baseViewHolder2.setGone(2131231048, !javaDeviceBean.isCheck());
                baseViewHolder2.setGone(2131231559, !javaDeviceBean.isCheck());
                baseViewHolder2.setGone(2131231049, !javaDeviceBean.isCheck());
                baseViewHolder2.setGone(2131231563, !javaDeviceBean.isCheck());
                ImageView imageView5 = (ImageView) baseViewHolder2.getView(2131231048);
                ImageView imageView6 = (ImageView) baseViewHolder2.getView(2131231049);
                TextView textView6 = (TextView) baseViewHolder2.getView(2131231559);
                TextView textView7 = (TextView) baseViewHolder2.getView(2131231563);
                // A flag value of 1 picks the first icon, string 2131755192 and green; any other
                // value picks the second icon, string 2131755155 and grey.
                imageView6.setImageResource(javaDeviceBean.getSentryModel() == 1 ? 2131165463 : 2131165464);
                imageView5.setImageResource(javaDeviceBean.getTimingRecording() == 1 ? 2131165432 : 2131165433);
                textView6.setText(javaDeviceBean.getTimingRecording() == 1 ? getContext().getString(2131755192) : getContext().getString(2131755155));
                textView7.setText(javaDeviceBean.getSentryModel() == 1 ? getContext().getString(2131755192) : getContext().getString(2131755155));
                textView6.setTextColor(javaDeviceBean.getTimingRecording() == 1 ? Color.parseColor("#1DAF19") : Color.parseColor("#7f7f7f"));
                textView7.setTextColor(javaDeviceBean.getSentryModel() == 1 ? Color.parseColor("#1DAF19") : Color.parseColor("#7f7f7f"));
                // Signal strength is always compared as a negative value
                if (javaDeviceBean.getWifiStatus() < 0) {
                    intValue = javaDeviceBean.getWifiStatus();
                } else {
                    intValue = -javaDeviceBean.getWifiStatus();
                }
                // Each band includes its threshold: -66 and above gets the first icon; wifiStatus
                // 70 becomes -70, fails >= -66, passes >= -77 and gets the second icon with green
                // text; -78 to -88 is orange, below -88 red, and 0 counts as strongest.
                if (intValue >= -66) {
                    imageView.setImageResource(2131165487);
                    textView3.setText(2131755492);
                    textView3.setTextColor(Color.parseColor("#1DAF19"));
                } else if (intValue >= -77) {
                    imageView.setImageResource(2131165486);
                    textView3.setText(2131755492);
                    textView3.setTextColor(Color.parseColor("#1DAF19"));
                } else if (intValue >= -88) {
                    imageView.setImageResource(2131165485);
                    textView3.setText(2131755477);
                    textView3.setTextColor(Color.parseColor("#EE7936"));
                } else {
                    imageView.setImageResource(2131165484);
                    textView3.setText(2131755477);
                    textView3.setTextColor(Color.parseColor("#B51833"));
                }
                int batteryStatus = javaDeviceBean.getBatteryStatus();
                textView4.setText(batteryStatus + "%");
                // Visibility 0 is VISIBLE and 4 is INVISIBLE; INVISIBLE keeps the image's space so
                // the row does not shift.
                imageView2.setVisibility(javaDeviceBean.getIsCharging() == 0 ? 0 : 4);
                // When getIsCharging() is 0 the text is green with the first icon at any level;
                // otherwise 26 and up is green, 10 to 25 orange with the second icon, and 9 or
                // less red with the third. Example: 25 with getIsCharging() of 1 fails > 25,
                // passes >= 10 and turns orange.
                if (javaDeviceBean.getIsCharging() == 0) {
                    textView4.setTextColor(Color.parseColor("#1DAF19"));
                    imageView3.setImageResource(2131165400);
                } else if (batteryStatus > 25) {
                    textView4.setTextColor(Color.parseColor("#1DAF19"));
                    imageView3.setImageResource(2131165400);
                } else if (batteryStatus >= 10) {
                    textView4.setTextColor(Color.parseColor("#EE7936"));
                    imageView3.setImageResource(2131165404);
                } else {
                    textView4.setTextColor(Color.parseColor("#B51833"));
                    imageView3.setImageResource(2131165402);
                }
                // Posted to the view's queue so the width change runs on the UI thread after this
                // bind returns; BatteryBarRunnable scales the bar to the percentage.
                imageView3.post(new BatteryBarRunnable(batteryStatus, imageView3));
                linearLayout2.setBackgroundResource(2131558427);
                textView.setTextColor(Color.parseColor("#000000"));
                // Expanded online rows show view 2131231182, which collapsed rows have hidden.
                if (javaDeviceBean.isCheck()) {
                    linearLayout3.setBackgroundResource(2131558427);
                    textView2.setTextColor(Color.parseColor("#000000"));
                    baseViewHolder2.getView(2131231182).setVisibility(0);
                }
                // Replaces the text set above: a reading of 100 with both getIsCharging() and
                // getIsCharged() equal to 0 is shown as 99%; any other combination shows the raw
                // value.
                if (javaDeviceBean.getBatteryStatus() == 100 && javaDeviceBean.getIsCharging() == 0 && javaDeviceBean.getIsCharged() == 0) {
                    textView4.setText("99%");
                } else {
                    textView4.setText(javaDeviceBean.getBatteryStatus() + "%");
                }
            } else {
                // Hidden here; the final needsUpgrade check sets it again, and since needsUpgrade
                // is false for beans that are not online, it stays gone.
                linearLayout.setVisibility(8);
                imageView.setImageResource(2131165483);
                // offlineTime must be local time as yyyy-MM-dd HH:mm:ss in the device's default
                // zone; null, unparsable text and future times all fall back to string 2131755491.
                String offlineTime = javaDeviceBean.getOfflineTime();
                String statusText;
                if (offlineTime == null) {
                    statusText = getContext().getString(2131755491);
                } else {
                    try {
                        ZonedDateTime atZone = LocalDateTime.parse(offlineTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(ZoneId.systemDefault());
                        Duration between = Duration.between(atZone, ZonedDateTime.now(ZoneId.systemDefault()));
                        StringBuilder stringBuilder;
                        // A negative duration means the recorded offline time lies after now.
                        if (between.isNegative()) {
                            statusText = getContext().getString(2131755491);
                        } else {
                            // Show how long the device has been offline in days, hours or minutes
                            long toDays = between.toDays();
                            if (toDays >= 1) {
                                stringBuilder = new StringBuilder();
                                stringBuilder.append(getContext().getString(2131755490));
                                stringBuilder.append(toDays);
                                stringBuilder.append(getContext().getString(2131755419));
                                statusText = stringBuilder.toString();
                            } else {
                                long toHours = between.toHours();
                                if (toHours >= 1) {
                                    stringBuilder = new StringBuilder();
                                    stringBuilder.append(getContext().getString(2131755490));
                                    stringBuilder.append(toHours);
                                    stringBuilder.append(getContext().getString(2131755472));
                                    statusText = stringBuilder.toString();
                                } else {
                                    long toMinutes = between.toMinutes();
                                    StringBuilder stringBuilder2 = new StringBuilder();
                                    stringBuilder2.append(getContext().getString(2131755490));
                                    stringBuilder2.append(toMinutes);
                                    stringBuilder2.append(getContext().getString(2131755145));
                                    statusText = stringBuilder2.toString();
                                }
                            }
                        }
                    } catch (DateTimeParseException e) {
                        e.printStackTrace();
                        statusText = getContext().getString(2131755491);
                    }
                }
                textView3.setText(statusText);
                textView3.setTextColor(Color.parseColor("#B51833"));
                linearLayout2.setBackgroundResource(2131558422);
                // Expanded offline rows overwrite the elapsed-time text with string 2131755491, so
                // the elapsed time appears only in collapsed rows.
                if (javaDeviceBean.isCheck()) {
                    linearLayout3.setBackgroundResource(2131558422);
                    textView2.setTextColor(Color.parseColor("#666666"));
                    textView.setTextColor(Color.parseColor("#666666"));
                    textView3.setText(2131755491);
                    constraintLayout.setVisibility(0);
                    imageView4.setVisibility(8);
                    textView5.setVisibility(0);
                    baseViewHolder2.getView(2131231182).setVisibility(8);
                    // Runs only for a null or empty state; other values that are not "online" keep
                    // the height set earlier, which is 290dp because needsUpgrade is false
                    // offline. Owners get 290dp with view 2131231579 shown; other users get 250dp
                    // with it gone.
                    if (TextUtils.isEmpty(javaDeviceBean.getState())) {
                        if (javaDeviceBean.getUserId().equals(UserSession.getUser().getId())) {
                            customLayout.setComponentHeight(DeviceUtils.dpToPx(290.0f));
                            baseViewHolder2.setGone(2131231579, false);
                        } else {
                            customLayout.setComponentHeight(DeviceUtils.dpToPx(250.0f));
                            baseViewHolder2.setGone(2131231579, true);
                        }
                    }
                }
            }
            // Shown only when needsUpgrade is true, which itself requires the online state.
            linearLayout.setVisibility(needsUpgrade(javaDeviceBean) ? 0 : 8);
        } else if (obj instanceof NoticeBean) {
            // Notice rows swap the two containers, the reverse of the device branch.
            baseViewHolder2.setGone(2131230940, true);
            baseViewHolder2.setGone(2131230914, false);
            // For a default language of "zh" the base title and content are used; for any other
            // language the En fields are used unless null or empty, in which case the base fields
            // are used.
            String language = Locale.getDefault().getLanguage();
            NoticeBean noticeBean = (NoticeBean) obj;
            baseViewHolder2.setText(2131231569, language.equals("zh") ? noticeBean.getMsgTitle() : TextUtils.isEmpty(noticeBean.getMsgTitleEn()) ? noticeBean.getMsgTitle() : noticeBean.getMsgTitleEn());
            baseViewHolder2.setText(2131231570, language.equals("zh") ? noticeBean.getMsgContent() : TextUtils.isEmpty(noticeBean.getMsgContentEn()) ? noticeBean.getMsgContent() : noticeBean.getMsgContentEn());
            // Type 2 makes ItemClickListener call activity.onShareClick with this notice.
            baseViewHolder2.getView(2131231065).setOnClickListener(new ItemClickListener(this, noticeBean, 2));
            baseViewHolder2.getView(2131231110).setOnClickListener(new ActionClickListener(this, 2, noticeBean));
        }
    }

    // Compares the two dotted version strings part by part; true when the loaded one is higher
    public static boolean needsUpgrade(JavaDeviceBean javaDeviceBean) {
        // Static so both bind paths can call it. Beans that are not online and beans without
        // versionInfo never need an upgrade.
        if (!"online".equals(javaDeviceBean.getState()) || javaDeviceBean.getVersionInfo() == null) {
            return false;
        }
        String loadSoftControl = javaDeviceBean.getVersionInfo().getLoadSoftControl();
        String softControl = javaDeviceBean.getVersionInfo().getSoftControl();
        // A null or empty version on either side also gives false; otherwise isNewer receives the
        // loaded version first and the current one second.
        if (TextUtils.isEmpty(loadSoftControl) || TextUtils.isEmpty(softControl)) {
            return false;
        }
        return DeviceVersionActivity.isNewer(loadSoftControl, softControl);
    }

    /**
     * Partial rebind: only a payload list with exactly one element does anything here; an empty
     * list, several payloads, or a single payload that is neither Boolean nor String leave the row
     * untouched by this method. Both handled cases cast the item to JavaDeviceBean, so they only
     * suit device rows.
     */
    @Override
    public final void convertPayloads(BaseViewHolder baseViewHolder, Object obj, List<?> list) {
        if (!list.isEmpty()) {
            BaseViewHolder baseViewHolder2 = baseViewHolder;
            ImageView imageView = (ImageView) baseViewHolder2.getView(2131231123);
            TextView textView = (TextView) baseViewHolder2.getView(2131231560);
            TextView textView2 = (TextView) baseViewHolder2.getView(2131231594);
            TextView textView3 = (TextView) baseViewHolder2.getView(2131231579);
            ImageView imageView2 = (ImageView) baseViewHolder2.getView(2131231048);
            ImageView imageView3 = (ImageView) baseViewHolder2.getView(2131231049);
            TextView textView4 = (TextView) baseViewHolder2.getView(2131231559);
            TextView textView5 = (TextView) baseViewHolder2.getView(2131231563);
            int i;
            // A Boolean payload carries the online state, a String payload a signal/battery refresh
            if (list.size() == 1 && (list.get(0) instanceof Boolean)) {
                boolean booleanValue = ((Boolean) list.get(0)).booleanValue();
                JavaDeviceBean javaDeviceBean = (JavaDeviceBean) obj;
                // Writes the state back to the bean: true stores "online" and false stores the
                // empty string, so a later full bind and the isEmpty check below both treat the
                // row as offline.
                javaDeviceBean.setState(booleanValue ? "online" : "");
                baseViewHolder2.setVisible(2131231106, "online".equals(javaDeviceBean.getState()));
                baseViewHolder2.setVisible(2131231560, "online".equals(javaDeviceBean.getState()));
                baseViewHolder2.setVisible(2131231048, "online".equals(javaDeviceBean.getState()));
                baseViewHolder2.setVisible(2131231559, "online".equals(javaDeviceBean.getState()));
                baseViewHolder2.setVisible(2131231049, "online".equals(javaDeviceBean.getState()));
                baseViewHolder2.setVisible(2131231563, "online".equals(javaDeviceBean.getState()));
                baseViewHolder2.setGone(2131231182, true ^ "online".equals(javaDeviceBean.getState()));
                imageView3.setImageResource(javaDeviceBean.getSentryModel() == 1 ? 2131165463 : 2131165464);
                imageView2.setImageResource(javaDeviceBean.getTimingRecording() == 1 ? 2131165432 : 2131165433);
                textView4.setText(javaDeviceBean.getTimingRecording() == 1 ? getContext().getString(2131755192) : getContext().getString(2131755155));
                textView5.setText(javaDeviceBean.getSentryModel() == 1 ? getContext().getString(2131755192) : getContext().getString(2131755155));
                textView4.setTextColor(javaDeviceBean.getTimingRecording() == 1 ? Color.parseColor("#1DAF19") : Color.parseColor("#7f7f7f"));
                textView5.setTextColor(javaDeviceBean.getSentryModel() == 1 ? Color.parseColor("#1DAF19") : Color.parseColor("#7f7f7f"));
                baseViewHolder2.setVisible(2131231067, "online".equals(javaDeviceBean.getState()));
                // Gone when online and shown when offline; for expanded offline rows the ownership
                // check below may hide it again.
                baseViewHolder2.setGone(2131231579, "online".equals(javaDeviceBean.getState()));
                // Going online sets the strongest signal icon without reading wifiStatus; the real
                // band only appears once a String payload or a full bind recomputes it.
                if (booleanValue) {
                    imageView.setImageResource(2131165487);
                    textView2.setText(2131755492);
                    textView2.setTextColor(Color.parseColor("#1DAF19"));
                } else {
                    imageView.setImageResource(2131165483);
                    textView2.setText(2131755491);
                    textView2.setTextColor(Color.parseColor("#B51833"));
                }
                TextView textView6 = (TextView) baseViewHolder2.getView(2131231567);
                LinearLayout linearLayout = (LinearLayout) baseViewHolder2.getView(2131231188);
                TextView textView7 = (TextView) baseViewHolder2.getView(2131231513);
                LinearLayout linearLayout2 = (LinearLayout) baseViewHolder2.getView(2131231160);
                ConstraintLayout constraintLayout = (ConstraintLayout) baseViewHolder2.getView(2131231175);
                // Same backgrounds and text colours as the online and offline paths of convert.
                linearLayout.setBackgroundResource(booleanValue ? 2131558427 : 2131558422);
                constraintLayout.setVisibility(booleanValue ? 8 : 0);
                textView7.setTextColor(Color.parseColor(booleanValue ? "#000000" : "#666666"));
                textView6.setTextColor(Color.parseColor(booleanValue ? "#000000" : "#666666"));
                CustomLayout customLayout;
                // Only expanded rows are resized, and each branch returns. Going offline always
                // reaches the empty-state check because the state was just set to ""; going online
                // sets 290dp or 340dp from needsUpgrade.
                if (javaDeviceBean.isCheck()) {
                    linearLayout2.setBackgroundResource(booleanValue ? 2131558427 : 2131558422);
                    customLayout = (CustomLayout) baseViewHolder2.getView(2131230940);
                    if (TextUtils.isEmpty(javaDeviceBean.getState())) {
                        baseViewHolder2.setGone(2131231182, true);
                        if (javaDeviceBean.getUserId().equals(UserSession.getUser().getId())) {
                            customLayout.setComponentHeight(DeviceUtils.dpToPx(290.0f));
                            baseViewHolder2.setGone(2131231579, false);
                            return;
                        }
                        customLayout.setComponentHeight(DeviceUtils.dpToPx(250.0f));
                        baseViewHolder2.setGone(2131231579, true);
                        return;
                    }
                    customLayout.setComponentHeight(DeviceUtils.dpToPx(needsUpgrade(javaDeviceBean) ? 340.0f : 290.0f));
                    return;
                }
            } else if (list.size() == 1 && (list.get(0) instanceof String)) {
                JavaDeviceBean javaDeviceBean2 = (JavaDeviceBean) obj;
                // Same sign normalisation and signal bands as in convert.
                if (javaDeviceBean2.getWifiStatus() < 0) {
                    i = javaDeviceBean2.getWifiStatus();
                } else {
                    i = -javaDeviceBean2.getWifiStatus();
                }
                if (i >= -66) {
                    imageView.setImageResource(2131165487);
                    textView2.setText(2131755492);
                    textView2.setTextColor(Color.parseColor("#1DAF19"));
                } else if (i >= -77) {
                    imageView.setImageResource(2131165486);
                    textView2.setText(2131755492);
                    textView2.setTextColor(Color.parseColor("#1DAF19"));
                } else if (i >= -88) {
                    imageView.setImageResource(2131165485);
                    textView2.setText(2131755477);
                    textView2.setTextColor(Color.parseColor("#EE7936"));
                } else {
                    imageView.setImageResource(2131165484);
                    textView2.setText(2131755477);
                    textView2.setTextColor(Color.parseColor("#B51833"));
                }
                // Reuses imageView for the battery image view, so from here on it no longer refers
                // to the signal icon.
                imageView = (ImageView) baseViewHolder2.getView(2131231067);
                int batteryStatus = javaDeviceBean2.getBatteryStatus();
                textView.setText(batteryStatus + "%");
                ((ImageView) baseViewHolder2.getView(2131231073)).setVisibility(javaDeviceBean2.getIsCharging() == 0 ? 0 : 4);
                if (javaDeviceBean2.getIsCharging() == 0) {
                    textView.setTextColor(Color.parseColor("#1DAF19"));
                    imageView.setImageResource(2131165400);
                } else if (batteryStatus > 25) {
                    textView.setTextColor(Color.parseColor("#1DAF19"));
                    imageView.setImageResource(2131165400);
                } else if (batteryStatus >= 10) {
                    textView.setTextColor(Color.parseColor("#EE7936"));
                    imageView.setImageResource(2131165404);
                } else {
                    textView.setTextColor(Color.parseColor("#B51833"));
                    imageView.setImageResource(2131165402);
                }
                // Posted so the width is applied on the UI thread after this update;
                // BatteryBarPostRunnable does the scaling.
                imageView.post(new BatteryBarPostRunnable(batteryStatus, imageView));
            }
        }
    }
}

/*
 * Routes clicks from many screens and dialogs through one listener: the constructor fixes an
 * integer kind and a target object, and onClick switches on kind, casts target to the type that
 * branch expects and acts on it. Branches close dialogs, clear a text field, start or finish
 * activities, copy text to the clipboard, open a picker, send a share update to the server, or
 * mark and open files. The largest branch crops the clip view's current drawing into a JPEG, saves
 * it under an image_select folder, posts the path on the EventBus and closes the cropping screen.
 * Kinds with no branch, such as 6, do nothing.
 */
package app.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import design.toall.ataseye.MainActivity;
import design.toall.ataseye.R;
import design.toall.ataseye.bean.ConnectBluetoothBean;
import design.toall.ataseye.bind.BindSuccessActivity;
import design.toall.ataseye.bind.ConnectTipsActivity;
import design.toall.ataseye.bind.ScanActivity;
import design.toall.ataseye.device.AboutActivity;
import design.toall.ataseye.device.MonitorSetActivity;
import design.toall.ataseye.device.ShareDetailsActivity;
import design.toall.ataseye.device.UnbindActivity;
import design.toall.ataseye.file.FileActivity;
import design.toall.ataseye.file.FilePreviewPreActivity;
import design.toall.ataseye.login.InputCodeActivity;
import design.toall.ataseye.my.CroppingActivity;
import design.toall.ataseye.my.MineActivity;
import design.toall.ataseye.view.ClipImageView;
import design.toall.base.BaseEventBean;

import app.dialog.AppUpdateDialog;
import app.dialog.InputDialog;
import app.dialog.OptionPickerDialog;
import app.dialog.PrivacyDialog;
import app.dialog.WifiPasswordDialog;
import app.preview.DeviceFragment;
import app.preview.FileFilter;
import app.preview.FileSelectConsumer;

import ui.Toaster;
import app.handler.ClickHandler;
import org.greenrobot.eventbus.EventBus;
import api.ApiClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * View Click Listener
 */
public final class ClickListener implements View.OnClickListener
{
	/**
	 * Selects the branch in onClick; it must agree with the runtime type of target, because each
	 * branch casts target without checking it.
	 */
	public final int kind;

	public final Object target;

	public ClickListener(int kind, Object target)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view)
	{
		switch (this.kind)
		{
		case 0:
		{
			// Crop the visible area of the image and save it as a JPEG file
			CroppingActivity croppingActivity = (CroppingActivity) this.target;
			// Without a drawable there is nothing to crop, so the click is ignored and the cancel
			// button stays enabled.
			if (((ClipImageView) croppingActivity.binding.clipView).getDrawable() == null)
			{
				return;
			}

			((TextView) croppingActivity.binding.cancelView).setEnabled(false);
			final ClipImageView clipImageView = (ClipImageView) croppingActivity.binding.clipView;
			// Raised only while the drawing cache is captured and copied below, and lowered again
			// once the copy has been drawn.
			clipImageView.drawDisabled = true;
			Paint paint = new Paint();
			clipImageView.setDrawingCacheEnabled(true);
			Bitmap sourceBitmap = clipImageView.getDrawingCache();
			// The output bitmap has the clip window's size, clipWidth by clipHeight.
			Bitmap cropBitmap = Bitmap.createBitmap(clipImageView.clipWidth, clipImageView.clipHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(cropBitmap);
			// Places the whole source so its centre lands on the centre of the output: with a
			// 1080-wide source and clipWidth 800, left is -540 + 400 = -140 and right is 540 + 400
			// = 940, so the drawing keeps its 1080 width and only the middle 800 pixels fall
			// inside the output. The vertical bounds use the view's height in the same way.
			int left = 0 - sourceBitmap.getWidth() / 2 + clipImageView.clipWidth / 2;
			int top = 0 - clipImageView.getHeight() / 2 + clipImageView.clipHeight / 2;
			int right = 0 + sourceBitmap.getWidth() / 2 + clipImageView.clipWidth / 2;
			int bottom = 0 + clipImageView.getHeight() / 2 + clipImageView.clipHeight / 2;
			canvas.drawBitmap(sourceBitmap, null, new RectF(left, top, right, bottom), paint);

			clipImageView.setDrawingCacheEnabled(false);
			// The cache bitmap is recycled right after the copy, so it must not be used past this
			// point.
			sourceBitmap.recycle();
			clipImageView.drawDisabled = false;

			String imagePath = null;
			if (cropBitmap != null)
			{
				String timestamp = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.getDefault())).toString();
				String filePath = null;
				// Stays empty when the file could not be written
				String savedPath = "";
				String storageState = Environment.getExternalStorageState();
				File dir = null;
				// External storage is used when it is mounted or built in; on API 29 and above
				// that is the app's own Pictures folder, below it the external cache folder.
				if ("mounted".equals(storageState) || !Environment.isExternalStorageRemovable())
				{
					if (Build.VERSION.SDK_INT >= 29)
					{
						dir = croppingActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
					} else
					{
						dir = croppingActivity.getExternalCacheDir();
					}
				}
				// Either external call may return null, so the internal cache folder is the
				// fallback.
				if (dir == null)
				{
					dir = croppingActivity.getCacheDir();
				}
				final String imageDirPath = androidx.activity.StringHelpers.appendToString(new StringBuilder().append(dir.getPath()), File.separator, "image_select");
				final File imagefile = new File(imageDirPath);
				// The result of mkdirs is ignored; a folder that could not be made only shows up
				// as the FileNotFoundException below.
				if (!imagefile.exists())
				{
					imagefile.mkdirs();
				}
				// The file is named after the timestamp built above, whose hh field is the 12-hour
				// clock.
				filePath = imageDirPath + File.separator + timestamp + ".jpg";
				FileOutputStream outPutStream = null;
				try
				{
					outPutStream = new FileOutputStream(filePath);
					// JPEG at quality 75; savedPath is set only after compress returns, and only a
					// failure to open the file is caught.
					cropBitmap.compress(Bitmap.CompressFormat.JPEG, 75, outPutStream);
					savedPath = filePath;
				} catch (FileNotFoundException e)
				{
					e.printStackTrace();
				} finally
				{
					// Flushing and closing sit in finally so the stream is released whether or not
					// writing worked.
					if (outPutStream != null)
					{
						try
						{
							outPutStream.flush();
							outPutStream.close();
						} catch (IOException e2)
						{
							e2.printStackTrace();
						}
					}
				}
				cropBitmap.recycle();
				imagePath = savedPath;
			}

			// Posts event code 509 with the saved path, or an empty string when saving failed; the
			// event goes out before the activity finishes.
			EventBus.getDefault().post(new BaseEventBean(500 + 9, imagePath));
			croppingActivity.finish();
		}
		break;

		case 1:
			((InputDialog) this.target).dismiss();
			break;
		case 2:
			WifiPasswordDialog passwordDialog = (WifiPasswordDialog) this.target;
			passwordDialog.dismiss();
			break;

		case 3:
			((EditText) this.target).setText("");
			break;
		case 4:
			PrivacyDialog privacyDialog = (PrivacyDialog) this.target;
			// The privacy dialog's controller decides from the clicked view what to do.
			privacyDialog.controller.handleClick(view);
			break;
		case 5:
			AppUpdateDialog appUpdateDialog = (AppUpdateDialog) this.target;
			AppUpdateDialog.closeDialog(appUpdateDialog);
			break;
		case 7:
			MainActivity mainActivity = (MainActivity) this.target;
			mainActivity.startActivitySafely(MineActivity.class, null);
			break;
		case 8:
			BindSuccessActivity bindSuccessActivity = (BindSuccessActivity) this.target;
			bindSuccessActivity.finish();
			break;
		case 9:
			ConnectTipsActivity connectTipsActivity = (ConnectTipsActivity) this.target;
			connectTipsActivity.startActivitySafely(ScanActivity.class, null);
			connectTipsActivity.finish();
			break;
		case 10:
			ScanActivity scanActivity = (ScanActivity) this.target;
			// Connects to the first scanned device, so the scan list must hold at least one entry
			// when this button is clicked.
			ConnectBluetoothBean bluetoothBean = (ConnectBluetoothBean) scanActivity.scannedDevices.get(0);
			scanActivity.connectDevice(bluetoothBean);
			break;
		case 11:
			AboutActivity aboutActivity = (AboutActivity) this.target;
			((ClipboardManager) aboutActivity.getSystemService("clipboard"))
					.setPrimaryClip(ClipData.newPlainText("label", ((TextView) aboutActivity.binding.textView).getText().toString()));
			Toaster.show(aboutActivity.getString(2131755112));
			break;
		case 12:
			MonitorSetActivity monitorSetActivity = (MonitorSetActivity) this.target;
			// The picker opens preselected on the current sentry duration and reports the choice
			// to a ClickHandler bound to this activity.
			int duration = monitorSetActivity.securityModel.getSentryDuration();
			ClickHandler clickHandler = new ClickHandler(monitorSetActivity);
			final OptionPickerDialog pickerDialog = new OptionPickerDialog(monitorSetActivity, 2131820852);
			pickerDialog.selectedValue = duration;
			pickerDialog.callback = clickHandler;
			pickerDialog.show();
			break;
		case 13:
			ShareDetailsActivity shareDetailsActivity = (ShareDetailsActivity) this.target;
			boolean checked = ((Switch) shareDetailsActivity.binding.switchControl).isChecked();
			// The switch state is stored as 1 for on and 0 for off before the whole share record
			// is sent; the response goes to a RequestCallback of kind 10 on this activity.
			shareDetailsActivity.shareDevice.setSwitchControl(checked ? 1 : 0);
			ApiClient.getInstance().api.createShare(shareDetailsActivity.shareDevice).enqueue(new RequestCallback(10, shareDetailsActivity));
			break;
		case 14:
			UnbindActivity unbindActivity = (UnbindActivity) this.target;
			// Nothing happens unless the countdown text carries a tag under item_order_number.
			if (unbindActivity.binding.tvTimer.getTag(R.id.item_order_number) != null)
			{
				String deviceState = unbindActivity.device.getState();
				String online = "online";
				// Only a device whose state is exactly "online" moves on to code entry, with its
				// deviceNo in the bundle; any other state, including null, shows a toast instead.
				if (online.equals(deviceState))
				{
					Bundle bundle = new Bundle();
					String stringDeviceId = unbindActivity.device.getDeviceNo();
					bundle.putString("deviceNo", stringDeviceId);
					unbindActivity.startActivitySafely(InputCodeActivity.class, bundle);
				} else
				{
					Toaster.show(unbindActivity.getString(2131755069));
				}
			}
			break;
		case 15:
			FileActivity fileActivity = (FileActivity) this.target;
			fileActivity.show(0);
			break;
		case 16:
			FilePreviewPreActivity preActivity = (FilePreviewPreActivity) this.target;
			// 0 is View.VISIBLE. The file at the pager's current page is flagged with saveLocal 1
			// and then handed to openFile.
			preActivity.binding.tipView.setVisibility(0);
			preActivity.fileList.get(((ViewPager2) preActivity.binding.viewPager).getCurrentItem()).setSaveLocal(1);
			preActivity.openFile(preActivity.fileList.get(((ViewPager2) preActivity.binding.viewPager).getCurrentItem()));
			break;
		case 17:
			DeviceFragment deviceFragment = (DeviceFragment) this.target;
			// Keeps the adapter items that pass FileFilter(0), applies FileSelectConsumer(1) to
			// each, shows a tip made of a prefix string, the count and a suffix string (for 3
			// matches, prefix + "3" + suffix), and passes the same list to updateList with 0.
			List list = (List) deviceFragment.fileAdapter.data.stream().filter(new FileFilter(0)).collect(Collectors.toList());
			list.forEach(new FileSelectConsumer(1));
			deviceFragment.binding.tipText.setVisibility(0);
			deviceFragment.binding.tipText.setText(deviceFragment.getString(2131755505) + list.size() + deviceFragment.getString(2131755113));
			deviceFragment.updateList(0, list);
			break;
		}

	}
}

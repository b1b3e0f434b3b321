/*
 * Loads the file lists kept on one device's storage card over a DeviceSession, sending one request
 * at a time, and then fetches the pictures that are missing from a per-device local folder.
 * initData queues the list commands and sets the number of tabs. It then opens its own session, or
 * uses the app-wide one and asks for the card's details. handleBaseEvent reacts to EventBus codes.
 * The first card answer (425) sends the head of mCmdQueue, and each list reply (427) fills its
 * page, drops that head and sends the next one. Once the last list arrives, downloads run through
 * mDownloadQueue, whose head is always the transfer in flight. A 10-second timer posts 500 to ask
 * for that head again when nothing arrives.
 */
package design.toall.ataseye.file;

import ui.Toaster;

import app.devicepanel.DeviceTabPagerAdapter;
import app.base.BaseActivity;
import app.device.DeviceUtils;
import app.preview.DeviceFragment;
import app.preview.FileNameComparator;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;

import app.rtc.DeviceSession;

import databinding.FileActivityBinding;

import design.example.http.business.DeviceFileModel;
import design.example.http.business.JavaDeviceBean;
import design.toall.ataseye.MyBaseApp;
import design.toall.ataseye.R;
import design.toall.ataseye.bean.SdInfoBean;
import design.toall.ataseye.bean.SelectFileBean;
import design.toall.base.BaseEventBean;

import app.log.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

import session.UserSession;

/**
 * @description 设备存储 文件列表
 ***/
public class FileActivity extends BaseActivity {
    /**
     * createContentView fills this; initData and show dereference it, so createContentView must
     * run before either of them.
     */
    public FileActivityBinding binding;
    // 多页面
    public DeviceTabPagerAdapter mPagerAdapter;
    // 设备信息
    public JavaDeviceBean mDeviceInfo;
    // 设备编号
    public String mDeviceNo;
    // 返回键标记
    public boolean mBackFlag = false;
    /**
     * Index of the head of each queue; the head of mCmdQueue is the list request that has been
     * sent and not yet answered.
     */
    public static final int DEFAULT_FLAG = 0;
    // 启动来源
    public int mFromType;
    // 显示的页面数量
    public int mFlag = 3;
    // 指令队列
    public final ArrayList<byte[]> mCmdQueue = new ArrayList<>();
    // 下载队列
    public final ArrayList<String> mDownloadQueue = new ArrayList<>();
    /** Set once the first SD answer has sent the head of mCmdQueue. */
    public boolean mListAsked;
    /**
     * Owned by this activity when mFromType is 1 and then closed in onDestroy; otherwise it is the
     * app-wide session, which is left open.
     */
    public DeviceSession mSession;
    /**
     * The per-device folder, <external files>/SD/<deviceNo>/. Names already in it are skipped when
     * the 427 branch builds the download queue, and FilePreviewPreActivity reads the same path.
     */
    public File sdDir;
    /** A download that brings nothing for this long is lost: event 500 asks the queue's head again. */
    public static final long DOWNLOAD_TIMEOUT = 10000L;
    /**
     * Bound to the main looper, so mDownloadLost runs, and posts its event, on the UI thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Only posts event 500; the 500 branch of handleBaseEvent then sends the download command for
     * the head of mDownloadQueue again.
     */
    public final Runnable mDownloadLost = () -> EventBus.getDefault().post(new BaseEventBean<>(500));

    @Override
    public final void initData() {
        // 获取 intent 数据
        mDeviceInfo = (JavaDeviceBean) getIntent().getSerializableExtra("data");
        // The "data" extra must be present, or this call throws before anything else is set up.
        mDeviceNo = mDeviceInfo.getDeviceNo();
        // 展示加载框
        loadingDialog.show();
        // Any value other than 1, including the default 0, takes the shared-session path below.
        mFromType = getIntent().getIntExtra("from", 0);
        // getExternalFilesDir(null) can return null when shared storage is unavailable, and the
        // path would then throw here.
        String path = getExternalFilesDir(null).getPath() + "/SD/" + mDeviceNo +"/";
        sdDir = new File(path);
        if (!sdDir.exists()) {
            sdDir.mkdirs();
        }
        // 切换页面
        binding.fileTabText.setOnClickListener(v -> show(0));
        // 切换页面
        binding.controlTabText.setOnClickListener(v -> show(1));
        binding.recorderTabText.setOnClickListener(v -> show(2));
        // 创建独立的设备连接
        if (mFromType == 1) {
            // The session password is derived from the bytes of the device number. new String uses
            // the platform default charset. On this path no card query is sent, so the list
            // requests wait until some 425 arrives, for example the reply to the query that event
            // 426 sends.
            byte[] pwd = DeviceUtils.toDeviceBytes(mDeviceNo);
            String password = new String(pwd);
            mSession = new DeviceSession(this, password);
            // 使用全局连接
        } else {
            mSession = MyBaseApp.deviceSession;
            DebugLog.info("发送查询SD 详情指令");
            // The reply to this query is the 425 event that starts the list requests.
            mSession.send(DeviceUtils.buildSdInfoCmd(mDeviceNo));
        }
        // List type 1 is always queued first, so it is the head that the first 425 sends. Its
        // reply is routed to page 0.
        byte[] data = DeviceUtils.buildFileListCmd(1, mDeviceNo);
        mCmdQueue.add(data);
        // 判断 创建人是否是自己
        if (!mDeviceInfo.getUserId().equals(UserSession.getUser().getId())) {
            int control = mDeviceInfo.getSwitchControl();
            // Only the value 1 queues the type-0 list; 0 also hides a tab below.
            if (control == 1) {
                byte[] data1 = DeviceUtils.buildFileListCmd(0, mDeviceNo);
                mCmdQueue.add(data1);
            }

            int recordControl = mDeviceInfo.getSwitchRecorder();
            if (recordControl == 1) {
                byte[] data1 = DeviceUtils.buildFileListCmd(2, mDeviceNo);
                mCmdQueue.add(data1);
            }

            // 权限 都没有
            if (control == 0 && recordControl == 0) {
                // With both switches at 0 the whole tab bar is hidden, and only one page is built,
                // for the type-1 list.
                binding.tabBar.setVisibility(View.GONE);
                mFlag = 1;
            }else if (control == 0) {
                // 关闭控制权限
                binding.controlTab.setVisibility(View.GONE);
                mFlag = 2;
                // 关闭录制权限
            }else if (recordControl == 0) {
                binding.recorderTab.setVisibility(View.GONE);
                mFlag = 2;
            }

        }else {
            // 属于自己的设备
            byte[] data1 = DeviceUtils.buildFileListCmd(0, mDeviceNo);
            mCmdQueue.add(data1);

            byte[] data2 = DeviceUtils.buildFileListCmd(2, mDeviceNo);
            mCmdQueue.add(data2);
        }

        // 设置页面 适配器
        mPagerAdapter = new DeviceTabPagerAdapter(this, mDeviceInfo.getDeviceNo(), mFlag, mDeviceInfo);
        binding.viewPager.setAdapter(mPagerAdapter);
        // 设置默认页面
        binding.viewPager.setCurrentItem(0);
        // 设置预加载
        binding.viewPager.setOffscreenPageLimit(3);
        // 默认禁止用户滑动
        binding.viewPager.setUserInputEnabled(false);
    }

    @Override
    public final void handleBaseEvent(BaseEventBean event) {
        int code = event.code;
        // Asks for the card's details again; a non-null reply can start the list requests if they
        // have not yet been sent.
        if (code == 426) {
            String text = "发送查询SD 详情指令";
            DebugLog.info(text);
            mSession.send(DeviceUtils.buildSdInfoCmd(mDeviceNo));
        }else if (code == 440) {
            // 当前SD 卡的状态
            int status = (int) event.data;
            // Status 1 picks the format-error texts; any other value picks the damaged-card texts.
            // The loading dialog is closed either way.
            String msg = "SD 卡错误 : " + (status == 1? "格式错误" : "损坏");
            DebugLog.info(msg);
            loadingDialog.dismiss();
            Toaster.showToast(getString(status == 1? R.string.format_toast : R.string.format_toast_2));
        }else if (code == 425) {
            SdInfoBean sdInfo = (SdInfoBean) event.data;
            // A null payload means there is no card. mListAsked stays false, so a later non-null
            // 425 can still send the first list request.
            if (sdInfo == null) {
                DebugLog.error("SD卡未接入");
                Toaster.showToast(getString(R.string.remove_sd_tips));
                loadingDialog.dismiss();
                return;
            }
            // Only the first SD answer starts the requests; a repeat one (another query's) would
            // send a head that is under way again, or one of an empty queue.
            if (mListAsked) {
                return;
            }
            mListAsked = true;
            // The head is sent but not removed; the 427 branch removes it once its reply arrives.
            byte[] data = mCmdQueue.get(DEFAULT_FLAG);
            mSession.send(data);

            DebugLog.info("发送查询文件指令");
            DeviceUtils.printBytes(mCmdQueue.get(DEFAULT_FLAG));

        }else if (code == 427) {
            SelectFileBean selectFile = (SelectFileBean) event.data;
            String fileList = selectFile.getFileString();

            // The reply carries a JSON array of file names as a string.
            List<String> fileArr = JSON.parseArray(fileList, String.class);

            DebugLog.info("获取到的文件列表 : " + JSON.toJSONString(fileArr));
            String type = selectFile.getType();
            // 本地文件列表
            List<String> localFiles = new ArrayList<>(Arrays.asList(sdDir.listFiles())).stream().map(File::getName).collect(Collectors.toList());
            // 找出需要下载的文件
            for (String remoteName : fileArr) {
                // Only names that contain "jpg" and are not yet stored locally are queued. For
                // example, with remote names a.jpg, b.mov and c.jpg, and c.jpg already local, only
                // a.jpg is queued. A name returned in two lists is queued twice.
                if (!localFiles.contains(remoteName) && remoteName.contains("jpg")) {
                    mDownloadQueue.add(remoteName);
                }
            }

            // Routes each type to its tab: "1" to page 0 (file), "0" to page 1 (control), "2" to
            // page 2 (recorder). Any other type fills no page, but its head is still dequeued.
            if (type.equals("1")) {
                ((DeviceFragment) mPagerAdapter.fragments.get(0)).setFiles(fileArr);
            }else if (type.equals("2")) {
                ((DeviceFragment) mPagerAdapter.fragments.get(2)).setFiles(fileArr);
            }else if (type.equals("0")) {
                ((DeviceFragment) mPagerAdapter.fragments.get(1)).setFiles(fileArr);
            }

            // Dequeue the answered request, then send the next one, so only one list request is
            // outstanding. The return keeps the loading dialog open and holds off downloads until
            // the last list has arrived.
            mCmdQueue.remove(DEFAULT_FLAG);
            if (!mCmdQueue.isEmpty()) {
                mSession.send(mCmdQueue.get(DEFAULT_FLAG));
                DebugLog.info("发送查询文件指令");
                DeviceUtils.printBytes(mCmdQueue.get(DEFAULT_FLAG));
                return;
            }

            //关闭加载框
            loadingDialog.dismiss();
            // 下载队列
            DebugLog.info("需要下载的文件个数 = " + mDownloadQueue.size());
            if (!mDownloadQueue.isEmpty()) {
                // The order FileNameComparator gives picks the first download. Only the head is
                // sent; each 428 completion sends the next one.
                mDownloadQueue.sort( new FileNameComparator(null));
                String fileName = mDownloadQueue.get(0);
                String msg = fileName +"开始下载 ";
                DebugLog.info(msg);
                // The first ten characters of a file name identify it in download commands. A name
                // shorter than ten characters makes substring throw.
                byte[] downloadCmd = DeviceUtils.buildDownloadPictureCmd(mDeviceNo, fileName.substring(0, 10));
                mSession.send(downloadCmd);
            }
        }else if (code == 428) {
            String fileName = (String) event.data;
            // remove(Object) drops only the first matching entry. The new head, if there is one,
            // is then sent with the video command when its name contains "mov", and with the
            // picture command otherwise.
            mDownloadQueue.remove(fileName);
            String msg = fileName + "下载完成 ";
            DebugLog.info(msg);
            if (!mDownloadQueue.isEmpty()) {
                fileName = mDownloadQueue.get(0);
                msg = fileName +"开始下载 ";
                DebugLog.info(msg);
                byte[] downloadCmd;
                if (fileName.contains("mov")) {
                    downloadCmd = DeviceUtils.buildDownloadVideoCmd(mDeviceNo, fileName.substring(0, 10));
                }else {
                    downloadCmd = DeviceUtils.buildDownloadPictureCmd(mDeviceNo, fileName.substring(0, 10));
                }
                mSession.send(downloadCmd);
            }
        }else if (code == 500) {
            // Expects a non-empty queue. That holds when the event comes from mDownloadLost,
            // because the timer is only armed while the queue has entries and is cancelled on
            // every 428.
            String fileName = mDownloadQueue.get(0);
            String msg = fileName +"开始下载 ";
            DebugLog.info(msg);
            byte[] downloadCmd;
            if (fileName.contains("mov")) {
                downloadCmd = DeviceUtils.buildDownloadVideoCmd(mDeviceNo, fileName.substring(0, 10));
            }else {
                downloadCmd = DeviceUtils.buildDownloadPictureCmd(mDeviceNo, fileName.substring(0, 10));
            }
            mSession.send(downloadCmd);
        }else if (code == 430) {
            // A single file requested from the preview screen, which posts its name with code 430.
            String name = (String) event.data;
            // 已有下载任务 加入队列
            if (!mDownloadQueue.isEmpty()) {
                DebugLog.info("有正在下载的 加入下载队列 : " + name);
                // A name that is already queued only shows a toast; nothing is sent.
                if (mDownloadQueue.contains(name)) {
                    Toaster.showToast(getString(2131755147));
                    return;
                }
                Toaster.showToast(getString(2131755146));
                // Inserted at index 0, ahead of the download in flight. When that download's 428
                // removes its own name, this request becomes the head and is sent next, before the
                // remaining background pictures.
                mDownloadQueue.add(0, name);
                return;
            }
            // 添加到队列 然后下载
            mDownloadQueue.add(name);
            String msg = "开始下载视频 = " + name;
            DebugLog.info(msg);
            byte[] data;
            if (name.contains("mov")) {
                data = DeviceUtils.buildDownloadVideoCmd(mDeviceNo, name.substring(0, 10));
            }else {
                data = DeviceUtils.buildDownloadPictureCmd(mDeviceNo, name.substring(0, 10));
            }
            mSession.send(data);
        }else if (code == 441 && event.data instanceof String) {
            // FileSendCallback also posts 441 with the DeviceFileModel itself, for the file
            // tabs; only the JSON list is a delete request.
            String fileList = (String) event.data;
            // The JSON list of models that FileSendCallback posts; only the file names are used.
            List<DeviceFileModel> files = JSON.parseArray(fileList, DeviceFileModel.class);
            List<String> fileNames = files.stream().map(DeviceFileModel::getFileName).collect(Collectors.toList());
            // 拼装删除文件指令
            ArrayList<Byte> cmd = new ArrayList<>();
            // Delete command layout: byte 3, the device-number bytes, byte 23, a two-byte
            // big-endian length, a count byte, then each name's bytes back to back.
            cmd.add((byte) 3);
            for (byte value : DeviceUtils.toDeviceBytes(mDeviceNo)) {
                cmd.add(value);
            }
            cmd.add((byte) 23);
            // The length counts 14 bytes per name plus the count byte. For example, two files give
            // 29, sent as 0x00 0x1D. Names of another byte length, or more than 255 files (the
            // count is cast to a byte), would not match this header.
            int length = fileNames.size() * 14 + 1;
            cmd.add((byte) (length >> 8 & 0xff));
            cmd.add((byte) (length & 0xff));
            cmd.add((byte) fileNames.size());
            for (String fileName : fileNames) {
                for (byte value : fileName.getBytes()) {
                    cmd.add(value);
                }
            }
            byte[] data = DeviceUtils.toByteArray(cmd);
            mSession.send(data);
        }
        // A download asked (427, 428, 430, 500) or under way (431) starts the time-out again.
        if (code == 427 || code == 428 || code == 430 || code == 431 || code == 500) {
            // Any pending time-out is cancelled first and re-armed only while downloads remain, so
            // the 428 that empties the queue leaves no timer behind.
            mHandler.removeCallbacks(mDownloadLost);
            if (!mDownloadQueue.isEmpty()) {
                mHandler.postDelayed(mDownloadLost, DOWNLOAD_TIMEOUT);
            }
        }
    }

    /**
     * Tab indexes match the page order: 0 is file, 1 is control, 2 is recorder. Only the chosen
     * tab gets the frame backgrounds and a visible indicator. The index is not checked against the
     * number of pages mFlag allowed.
     */
    public final void show(int index) {
        binding.viewPager.setCurrentItem(index);
        binding.fileTabText.setBackgroundResource(index == 0 ? R.drawable.shape_account_type_frame : 0);
        binding.controlTabText.setBackgroundResource(index == 1? R.drawable.shape_account_type_frame : 0);
        binding.recorderTabText.setBackgroundResource(index == 2? R.drawable.shape_account_type_frame : 0);
        binding.fileTab.setBackgroundResource(index == 0 ? R.drawable.shape_device_tab_frame : 0);
        binding.controlTab.setBackgroundResource(index == 1? R.drawable.shape_device_tab_frame: 0);
        binding.recorderTab.setBackgroundResource(index == 2? R.drawable.shape_device_tab_frame : 0);
        binding.fileIndicator.setVisibility(index == 0? View.VISIBLE: View.GONE);
        binding.controlIndicator.setVisibility(index == 1? View.VISIBLE :View.GONE);
        binding.recorderIndicator.setVisibility(index == 2? View.VISIBLE : View.GONE);
    }

    @Override
    public final void navigateBack() {
        // 有返回标记时 恢复标签栏
        if (mBackFlag) {
            binding.tabBar.setVisibility(View.VISIBLE);
            mBackFlag = false;
            EventBus.getDefault().post(new BaseEventBean<>(503));
            return;
        }

        // 销毁 页面
        finish();
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.file_title);
    }

    @Override
    public final View createContentView() {
        // Binds the views by hand. Each required child is looked up in turn, and missingId always
        // holds the ID being checked, so the exception names the first view the layout lacks.
        View view = getLayoutInflater().inflate(2131427366, null, false);
        int missingId = 2131230915;
        ConstraintLayout fileTab = (ConstraintLayout) Toaster.findChildViewById(2131230915, view);
        if (fileTab != null) {
            missingId = 2131230916;
            ConstraintLayout controlTab = (ConstraintLayout) Toaster.findChildViewById(2131230916, view);
            if (controlTab != null) {
                missingId = 2131230917;
                ConstraintLayout recorderTab = (ConstraintLayout) Toaster.findChildViewById(2131230917, view);
                if (recorderTab != null) {
                    missingId = 2131231182;
                    LinearLayout tabBar = (LinearLayout) Toaster.findChildViewById(2131231182, view);
                    if (tabBar != null) {
                        missingId = 2131231517;
                        TextView fileIndicator = (TextView) Toaster.findChildViewById(2131231517, view);
                        if (fileIndicator != null) {
                            missingId = 2131231518;
                            TextView controlIndicator = (TextView) Toaster.findChildViewById(2131231518, view);
                            if (controlIndicator != null) {
                                missingId = 2131231519;
                                TextView recorderIndicator = (TextView) Toaster.findChildViewById(2131231519, view);
                                if (recorderIndicator != null) {
                                    missingId = 2131231549;
                                    TextView labelText = (TextView) Toaster.findChildViewById(2131231549, view);
                                    if (labelText != null) {
                                        missingId = 2131231550;
                                        TextView detailText = (TextView) Toaster.findChildViewById(2131231550, view);
                                        if (detailText != null) {
                                            missingId = 2131231573;
                                            TextView fileTabText = (TextView) Toaster.findChildViewById(2131231573, view);
                                            if (fileTabText != null) {
                                                missingId = 2131231574;
                                                TextView controlTabText = (TextView) Toaster.findChildViewById(2131231574, view);
                                                if (controlTabText != null) {
                                                    missingId = 2131231575;
                                                    TextView recorderTabText = (TextView) Toaster.findChildViewById(2131231575, view);
                                                    if (recorderTabText != null) {
                                                        missingId = 2131231619;
                                                        ViewPager2 viewPager = (ViewPager2) Toaster.findChildViewById(2131231619, view);
                                                        if (viewPager != null) {
                                                            ConstraintLayout root;
                                                            // The inflated root must be the ConstraintLayout
                                                            // itself; it is stored in the binding and also
                                                            // returned as the content view.
                                                            binding = new FileActivityBinding(root = (ConstraintLayout) view, fileTab,
                                                                    controlTab, recorderTab, tabBar, fileIndicator, controlIndicator,
                                                                    recorderIndicator, labelText, detailText, fileTabText,
                                                                    controlTabText, recorderTabText, viewPager);
                                                            return root;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message gives the resource name of that
        // ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Cancels the download timer so no 500 event is posted after the activity is gone.
        mHandler.removeCallbacks(mDownloadLost);
        // 销毁 连接
        if (mFromType == 1) {
            if (mSession != null) {
                mSession.close();
            }
        }

        super.onDestroy();
    }
}

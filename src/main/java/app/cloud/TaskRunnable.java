package app.cloud;

import android.content.ContentValues;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import anet.channel.request.Request;
import anet.channel.thread.ThreadPoolExecutorFactory;
import anet.channel.util.ALog;

import app.bind.BindNotifyCallback;
import app.cache.CacheRegistry;
import app.config.CacheConfig;
import app.device.NetworkConfig;
import app.device.NetworkManager;
import app.device.NotificationType;
import app.device.PayloadEncoder;
import app.device.UploadRequest;
import app.identifier.IdentifierStore;
import app.interceptor.Interceptor;
import app.interceptor.InterceptorRegistry;
import app.logging.Logger2;
import app.network.ResponseHolder;
import app.pager.FragmentPagerBase;
import app.provider.ContentProviderLogger;
import app.request.CacheInterceptor;
import app.request.NetworkInterceptor;
import app.request.RequestTask;
import app.request.RequestWrapper;
import app.task.ActionRunnable;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.e0_2;
import com.xiaomi.push.service.f1_2;
import com.xiaomi.push.service.i1_2;

import design.toall.ataseye.bind.ConnectActivity;
import design.toall.ataseye.view.DotLoadingView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of several unrelated jobs chosen by taskType. The payload must be the type that case
 * casts to, or run throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {

    public final int taskType;

    public final Object payload;

    public TaskRunnable(final int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Values 0 to 5 have their own cases. Any other taskType falls to default, which expects a
        // BindNotifyCallback.
        switch(taskType) {

            case 0: // 隐藏控制栏
                // This clears autoHideEnabled before hiding, so showControls does nothing
                // afterwards until something sets the flag again.
                AutoHideController controller = (AutoHideController) this.payload;
                controller.autoHideEnabled = false;
                View contentView = controller.contentView;
                // The listener fires only when the view actually changes, so repeated hides send
                // no duplicate callbacks.
                if (contentView.getVisibility() != View.INVISIBLE) {
                    contentView.setVisibility(View.INVISIBLE);
                    controller.footerView.setVisibility(View.INVISIBLE);
                    controller.visibilityListener.onVisibilityChanged(false);
                }
                break;

            case 1: // 上传APP通知数据
                UploadRequest req = (UploadRequest) this.payload;
                byte[] b = PayloadEncoder.encode(
                        f1_2.c(
                                req.packageName,
                                req.appId,
                                req,
                                NotificationType.Notification,
                                true));
                // The upload is sent only when the push service static is set. Otherwise the
                // encoded bytes are dropped and only a debug line is logged.
                final XMPushService c = e0_2.c;
                if (c != null) {
                    c.a(req.packageName, b, true);
                } else {
                    Logger2.d("UNDatas UploadNotificationDatas failed because not xmsf");
                }
                break;
            case 5:
                IdentifierStore instance = (IdentifierStore)this.payload;
                // This is the sum of all twelve counters. Any nonzero total means there are stats
                // to write.
                int count =
                        IdentifierStore.oaidTotal
                        + IdentifierStore.oaidSuccess
                        + IdentifierStore.oaidFailure
                        + IdentifierStore.oaidEmpty
                        + IdentifierStore.vaidTotal
                        + IdentifierStore.vaidSuccess
                        + IdentifierStore.vaidFailure
                        + IdentifierStore.vaidEmpty
                        + IdentifierStore.aaidTotal
                        + IdentifierStore.aaidSuccess
                        + IdentifierStore.aaidFailure
                        + IdentifierStore.aaidEmpty;
                // 有统计数据时写入ID Provider，然后清零计数
                if (count > 0) {
                    // bulkInsert takes an array. One row carries all three id kinds, each
                    // formatted from its four counters.
                    ContentValues[] values = { new ContentValues() };
                    ContentValues cv = values[0];

                    cv.put("oaid", IdentifierStore.formatCounts(instance, IdentifierStore.oaidTotal, IdentifierStore.oaidSuccess, IdentifierStore.oaidFailure, IdentifierStore.oaidEmpty));

                    cv.put("vaid", IdentifierStore.formatCounts(instance, IdentifierStore.vaidTotal, IdentifierStore.vaidSuccess, IdentifierStore.vaidFailure, IdentifierStore.vaidEmpty));

                    cv.put("aaid", IdentifierStore.formatCounts(instance, IdentifierStore.aaidTotal, IdentifierStore.aaidSuccess, IdentifierStore.aaidFailure, IdentifierStore.aaidEmpty));

                    ContentProviderLogger cpl = IdentifierStore.dbHelper;
                    Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/STATISTICS_vivo");
                    if (uri != null) {
                        // Insert failures are logged and swallowed. The counters are still reset
                        // below, so those stats are lost rather than retried.
                        try {
                            int res = cpl.context.getContentResolver().bulkInsert(uri, values);
                            Log.d("VMS_SDK_DB", "insert:" + res);
                        } catch (Exception e) {
                            Log.e("VMS_SDK_DB", "return insert is error");
                        }
                    }
                    // All twelve counters are zeroed after the write attempt, whether or not the
                    // insert succeeded.
                    IdentifierStore.oaidFailure =
                            IdentifierStore.oaidEmpty =
                                    IdentifierStore.vaidFailure =
                                            IdentifierStore.vaidEmpty =
                                                    IdentifierStore.aaidFailure =
                                                            IdentifierStore.aaidEmpty =
                                                                    IdentifierStore.oaidTotal =
                                                                            IdentifierStore.oaidSuccess =
                                                                                    IdentifierStore.vaidTotal =
                                                                                            IdentifierStore.vaidSuccess =
                                                                                                    IdentifierStore.aaidTotal =
                                                                                                            IdentifierStore.aaidSuccess = 0;
                }
                break;
            case 2: // 检测地址可达性

                // 任一地址可访问则模式为1，否则为2
                boolean useLAN = i1_2.b("www.baidu.com:80");
                // The mode becomes 1 if any address is reachable. Because || short-circuits, no
                // further addresses are probed after the first success.
                for (String networkAddress : (List<String>) this.payload) {
                    useLAN = useLAN || i1_2.b(networkAddress);
                }

                NetworkConfig config = NetworkManager.Holder.INSTANCE.getConfig();
                // The timeout is fixed at 8000 whatever the probe result. Only the mode depends on
                // reachability.
                config.setTimeout(8000);
                config.setMode(useLAN ? 1 : 2);
                NetworkManager.Holder.INSTANCE.applyConfig(config);
                break;

            case 4: // FragmentPagerBase某线程
                FragmentPagerBase base = (FragmentPagerBase) this.payload;
                // The pending flag is cleared before performUpdate runs, so it stays cleared even
                // if the update throws.
                base.updatePending = false;
                base.performUpdate();
                break;

            case 3: // UnifiedRequestTask某线程

                final RequestWrapper wrapper = (RequestWrapper) this.payload;
                RequestTask task = wrapper.task;
                Request request = task.config.request;
                ResponseHolder holder = task.responseHolder;

                // Cancelled or timed-out tasks stop here, before any interceptor, cache lookup or
                // timeout scheduling.
                if (task.cancelled.get()) {
                    ALog.i("anet.UnifiedRequestTask", "request canneled or timeout in processing interceptor", request.getSeq());
                    return;
                } else {
                    CopyOnWriteArrayList<Interceptor> interceptors = InterceptorRegistry.interceptors;
                    // If any interceptor is registered, only the first one is invoked and the
                    // method returns. The cache and network path below does not run then.
                    if (interceptors.size() > 0) {
                        interceptors.get(0).intercept();
                        return;
                    } else {
                        task.config.request = request;
                        task.responseHolder = holder;
                        anet.channel.b.a_2 cacheConfig = null;
                        // The cache lookup happens only when caching is enabled. The first entry
                        // whose prefilter accepts the URL and headers wins, so entry order
                        // matters.
                        if (CacheConfig.enabled) {
                            String url = wrapper.task.config.request.getUrlString();
                            Map headers = wrapper.task.config.request.getHeaders();
                            try {
                                CacheRegistry.readLock.lock();
                                for (final Object item : CacheRegistry.entries) {
                                    CacheRegistry.CacheEntry entry = (CacheRegistry.CacheEntry) item;
                                    if (entry.prefilter.handleCache(url, headers)) {
                                        cacheConfig = entry.cache;
                                        break;
                                    }
                                }
                            } finally {
                                // The read lock is released in finally, even if a prefilter
                                // throws.
                                CacheRegistry.readLock.unlock();
                            }
                        }

                        task = wrapper.task;

                        // On a cache match, a CacheInterceptor becomes the task stage. Otherwise a
                        // NetworkInterceptor is created directly.
                        if (null != cacheConfig) {
                            CacheInterceptor interceptor = new CacheInterceptor();
                            interceptor.task = task; // RequestTask
                            interceptor.cache = cacheConfig;
                            task.stage = interceptor;
                        } else {
                            task.stage = new NetworkInterceptor(task, null, null);
                        }

                        task.stage.run();
                        // The timeout covers every attempt: (retryCount + 1) * readTimeout ms. For
                        // example, 2 retries with readTimeout 10000 gives 30000 ms. It is
                        // scheduled only after stage.run() returns.
                        task.timeoutFuture = ThreadPoolExecutorFactory.submitScheduledTask(new ActionRunnable(5, wrapper), (task.config.retryCount + 1) * task.config.readTimeout, TimeUnit.MILLISECONDS);
                        return;
                    }
                }

            default:
                BindNotifyCallback arg = (BindNotifyCallback) this.payload;
                ConnectActivity activity = arg.activity;
                // The status view is switched to a fixed green, while the loading dots drop their
                // custom color.
                activity.binding.statusView.setCustomColor(Color.parseColor("#1DAF19"));
                DotLoadingView v = activity.binding.loadingView;
                v.customColor = null;
                v.useCustomColor = false;
                // The ticker restarts after 200 ms, and invalidate redraws using the default
                // color.
                v.handler.postDelayed(v.ticker, 200);
                v.invalidate();

                // The loading layout is hidden and the result layout shown, so only one is visible
                // at a time.
                activity.binding.loadingLayout.setVisibility(View.GONE);
                activity.binding.resultLayout.setVisibility(View.VISIBLE);

                activity.binding.deviceImage.setImageResource(2131165424);
                activity.binding.statusText.setTextColor(activity.getColor(2131034146));
                activity.binding.resultIcon.setVisibility(View.VISIBLE);
                activity.binding.resultIcon.setImageResource(2131165429);
                activity.binding.statusText.setTextColor(activity.getColor(2131034146));
                break;
        }
    }
}

/*
 * Refills the home list from the server. onResume empties activity.items and refreshes the
 * adapter, then queues two requests, the invitations and the stored user's devices, and both are
 * answered through EngineCallback kind 1 on this presenter.
 */
package presenter;

import api.ApiClient;

import app.activity.EngineCallback;
import app.base.BasePresenter;

import design.toall.ataseye.MainActivity;

import java.util.HashMap;
import java.util.Map;

import session.UserSession;

/**
 * Presenter of the home screen: on resume (and after a share invitation is answered) it reloads
 * the share invitations and the device list of the logged-in user; EngineCallback kind 1 puts each
 * answer in front of the list.
 */
public class MainPresenter extends BasePresenter {
    public MainActivity activity;

    /**
     * activity must be set before this runs. The list is emptied and redrawn first, so the answers
     * that follow fill it from nothing rather than adding to old entries.
     */
    public void onResume() {
        activity.items.clear();
        activity.adapter.notifyDataSetChanged();
        ApiClient.getInstance().api.getUnCheckMsg().enqueue(new EngineCallback(1, this));
        Map<String, Object> params = new HashMap<>();
        // The user id comes from UserSession, which reads the stored login if it is not yet in
        // memory.
        params.put("userId", UserSession.getUser().getId());
        ApiClient.getInstance().api.selectDeviceList(params).enqueue(new EngineCallback(1, this));
    }
}

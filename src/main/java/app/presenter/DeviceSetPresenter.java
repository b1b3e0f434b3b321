/*
 * Presenter that adds only a public reference to the device settings screen, filled in from
 * outside.
 */
package app.presenter;

import app.base.BasePresenter;

import design.toall.ataseye.device.DeviceSetActivity;

/**
 * Presenter of the device settings screen; the HTTP result callbacks reach the screen through it.
 */
public class DeviceSetPresenter extends BasePresenter {
    public DeviceSetActivity activity;
}

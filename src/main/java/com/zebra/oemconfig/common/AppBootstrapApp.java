package com.zebra.oemconfig.common;

import android.app.Application;

import lombok.SneakyThrows;
import app.restrictions.AppContextHolder;
import app.restrictions.RefreshTask;

public class AppBootstrapApp extends Application {

    @Override
    @SneakyThrows
    public void onCreate() {
        AppContextHolder.context = this;
        RefreshTask.scheduleRefresh();
        super.onCreate();
    }
}

package service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for Play Core's IAppUpdateServiceCallback binder stub
 * (com.google.android.play:app-update): what the store's update service calls back with its answer.
 */
public class ServiceCallbackStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    public void onRequestInfo(Bundle info) {
    }
}

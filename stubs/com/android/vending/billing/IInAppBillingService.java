/*
 * Stand-in for the app store's in-app billing service interface, which no package registry
 * serves. There is no store here: no binder ever yields a service, so nothing is paid for.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IInAppBillingService extends IInterface {

    abstract class Stub extends Binder implements IInAppBillingService {

        public static IInAppBillingService asInterface(IBinder service) {
            return null;
        }
    }
}

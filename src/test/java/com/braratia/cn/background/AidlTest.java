/*
 * Checks that a call made through the generated AIDL Proxy, wrapping the binder of a local Stub,
 * reaches that Stub and returns its string.
 */
package com.braratia.cn.background;

import android.os.RemoteException;

import com.braratia.cn.AppTest;
import com.braratia.cn.ServiceAidlInterface;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AidlTest extends AppTest {

    @Test
    public void aBoundCallerGetsTheNameThroughTheBinder() throws RemoteException {
        ServiceAidlInterface.Stub service = new ServiceAidlInterface.Stub() {
            @Override
            public String getName() {
                return "braratia service";
            }
        };
        // The Proxy sends the call as a binder transaction.
        assertEquals("braratia service", new ServiceAidlInterface.Stub.Proxy(service.asBinder()).getName());
    }
}

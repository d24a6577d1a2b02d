// Stand-in for com.samsung.android.app.SemRoleManager, the role manager of the device maker's
// framework, which no registry serves. It answers as a phone without that role service: no role is
// ever granted, so the callback is told false.
package com.samsung.android.app;

import android.content.Context;
import android.os.UserHandle;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class SemRoleManager {
    public SemRoleManager(Context context) {
    }

    public void addRoleHolderAsUser(String roleName, String packageName, int flags, UserHandle user,
            Executor executor, Consumer<Boolean> callback) {
        executor.execute(() -> callback.accept(false));
    }
}

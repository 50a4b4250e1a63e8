package ccom.legend.office.viewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part of a run under Robolectric: starts the activity an intent resolves to, as the
 * system would, then drives the main looper, starting each activity the app asks for and handing
 * results back, until the app settles. The activity below the top is stopped, and restarted when
 * the top finishes.
 */
public class AppHost {
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    private final List<Integer> mRequestCodes = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> mServices = new HashMap<>();
    private final List<Intent> mOtherApps = new ArrayList<>();
    /** Any activity of the app: the intents it starts are recorded for the whole app. */
    private Activity mAnyActivity;

    /** Starts the activity that the intent resolves to through the app's manifest. */
    public AppHost start(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        launch(intent, -1);
        return this;
    }

    /** A tap on the launcher icon. */
    public AppHost startFromLauncher() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Runs the app for the given time, in steps of 100 ms. */
    public AppHost run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
        return this;
    }

    /** The intents the app handed to other apps (no activity of its own named), such as a share's chooser. */
    public List<Intent> otherApps() {
        return mOtherApps;
    }

    /** The top activity made anew with its saved state, as a rotation does. */
    public AppHost recreateTop() {
        mStack.get(mStack.size() - 1).recreate();
        return this;
    }

    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    private void settle() {
        for (boolean changed = true; changed; ) {
            changed = false;
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                startService(service);
                changed = true;
            }
            ShadowActivity.IntentForResult next = shadowOf(mAnyActivity).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() == null) {
                mOtherApps.add(next.intent);
                changed = true;
            } else if (next != null) {
                launch(next.intent, next.requestCode);
                changed = true;
            }
            for (int i = mStack.size() - 1; i >= 0; i--) {
                Activity activity = mStack.get(i).get();
                if (!activity.isFinishing()) {
                    continue;
                }
                int requestCode = mRequestCodes.get(i);
                boolean wasTop = i == mStack.size() - 1;
                ActivityController<? extends Activity> finished = mStack.remove(i);
                (wasTop ? finished.pause().stop() : finished).destroy();
                mRequestCodes.remove(i);
                if (wasTop && i > 0) {
                    mStack.get(i - 1).restart();
                }
                if (requestCode >= 0 && i > 0) {
                    ShadowActivity shadow = shadowOf(activity);
                    shadowOf(mStack.get(i - 1).get()).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                }
                if (wasTop && i > 0) {
                    mStack.get(i - 1).resume();
                }
                changed = true;
            }
        }
    }

    /** Hands the intent to its service, made the first time it is started; the manifest must name it. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(intent.getComponent(), 0);
            ServiceController<? extends Service> service = mServices.get(intent.getComponent().getClassName());
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent).create();
                mServices.put(intent.getComponent().getClassName(), service);
            }
            service.withIntent(intent).startCommand(0, 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!mStack.isEmpty()) {
                mStack.get(mStack.size() - 1).pause().stop();
            }
            mStack.add(Robolectric.buildActivity(type, intent).setup());
            mAnyActivity = top();
            mRequestCodes.add(requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

public class ServiceHelper {
    public ServiceHelper(Service s) { }
    public static void init() { }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waiting = new ArrayList<>();
        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> unused) {
            context.startService(intent);
        }
        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            handleStart.run();
            return true;
        }
        public static void addWaitForLayout(Runnable r) { waiting.add(r); }
        public static void removeWaitForLayout() { }
        public static void runWaitForLayouts() {
            ArrayList<Runnable> l = new ArrayList<>(waiting);
            waiting.clear();
            for (Runnable r : l) r.run();
        }
        @SuppressWarnings("deprecation")
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper sh, BA ba) {
            IntentWrapper w = new IntentWrapper();
            Intent inner = intent != null && intent.hasExtra("b4a_internal_intent") ? (Intent) intent.getParcelableExtra("b4a_internal_intent") : null;
            w.setObject(inner != null ? inner : intent);
            return w;
        }
    }
}

/*
 * Robolectric tests of the push flow in which the test class is itself the PushListener, recording
 * each callback as a string in events so that tests can assert the exact order. setUp clears the
 * SDKClient and PushManager singletons through reflection and makes AsyncTasks run inline. It also
 * starts a MetricsBackend on a free loopback port and registers a launcher activity. Metrics are
 * read back from the backend's queue with a timeout, which lets tests wait for the client's
 * posting thread.
 */
package com.eltenix.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;

import androidx.core.provider.ByteArrayComparator;

import com.eltenix.backend.MetricsBackend;
import com.eltenix.core.logic.SDKClient;
import com.eltenix.push.data.PushMessage;
import com.eltenix.push.logic.notification.ActionButton;
import com.eltenix.push.utils.PushTokenStore;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class JobsTest implements PushListener {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private MetricsBackend backend;

    public void onRegisteredForPushNotifications(String token) { events.add(token); }
    public void onFailedToRegisteredForPushNotifications(String message) { events.add(message); }
    public void onPushNotificationsReceived(Map<String, String> data) { events.add(data.get("_k")); }
    public void onPushNotificationOpened(PushMessage message, ActionButton button) {
        events.add("open " + message.getSystemId() + " " + (button == null ? null : button.getId()));
    }

    @Before
    public void setUp() throws Exception {
        // Each test starts with an uninitialized client and an empty event queue.
        ReflectionHelpers.setStaticField(SDKClient.class, "instance", null);
        restart();
        // doInBackground then runs on the calling thread, so receive only has to idle the main
        // looper for onPostExecute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Port 0 lets the system choose a free port; start reads the chosen port back from the
        // server.
        backend = new MetricsBackend(0);
        // getLaunchIntentForPackage resolves only when a MAIN and LAUNCHER activity exists, and
        // DataMessageTask.openApp builds every tap target from it.
        ComponentName launcher = new ComponentName(app, "app.Main");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
    }

    @Test
    public void registersWithPlayServicesOnlyResendsTheStoredTokenAndSavesState() throws Exception {
        start();
        // This first setListener runs before the Play services package is added and must add no
        // event.
        ElteNixPush.setListener(this);
        shadowOf(app.getPackageManager()).addPackage("com.google.android.gms");
        for (int start = 0; start < 2; start++) {
            // Each of the two restarts, now with Play services present, must report the token
            // once, giving exactly two events.
            restart();
            ElteNixPush.setListener(this);
        }
        // The expected token is read from the stored file, so the test needn't know how it was
        // made.
        String token = PushTokenStore.load(app);
        assertEquals(List.of(token, token), events);
        // Each report also posts a token metric, and both must carry the same stored token.
        for (String sent : List.of(nextMetric(), nextMetric())) {
            assertEquals("{\"type\":\"token\",\"token\":\"" + token + "\"}", sent);
        }

        ElteNixPush.setSmallIcon(7);
        // The icon set above must survive saveState and a restart.
        PushManager.getInstance().saveState(app);
        restart();
        assertEquals(token, PushTokenStore.load(app));
        assertEquals(7, PushManager.getInstance().getStorage().getSmallIcon());
    }

    @Test
    public void opensWaitForTheListener() {
        start();
        ElteNixPush.handleIntent(open("1"));
        // A hidden message is reported as received but, as the expected events show, never as
        // opened.
        ElteNixPush.handleIntent(open("2", "_h", "true"));
        // Setting null first checks that a null listener neither consumes nor drops the waiting
        // opens.
        ElteNixPush.setListener(null);
        ElteNixPush.setListener(this);
        assertEquals(List.of("1", "open 1 null", "2"), events);
    }

    @Test
    public void dataPushShowsANotificationWithIconsSetBeforeStorageLoads() {
        // The icons are set before start, so they must not be lost when the stored state is
        // loaded.
        ElteNixPush.setSmallIcon(android.R.drawable.star_on);
        ElteNixPush.setSmallIconColor(0xFF0000FF);
        ElteNixPush.setLargeIcon(android.R.drawable.star_off);
        start();
        ElteNixPush.setListener(this);
        receive(push("7", "_t", "Title", "_b", "[{\"i\":\"b1\",\"t\":\"A\"},{\"i\":\"b2\",\"t\":\"B\"}]"));
        // An empty data map must give no callback and no notification.
        receive(Map.of());
        receive(push("9", "_h", "true"));

        assertEquals(List.of("7", "9"), events);
        // Push 9 is hidden, so the only notification, at index 0, belongs to push 7.
        Notification shown = notification();
        assertEquals("Title", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(android.R.drawable.star_on, shown.getSmallIcon().getResId());
        assertEquals(0xFF0000FF, shown.color);
        assertEquals(android.R.drawable.star_off, shown.getLargeIcon().getResId());
        // actions[1] is the second button, so its saved intent must carry b2.
        assertEquals("b2", shadowOf(shown.actions[1].actionIntent).getSavedIntent().getStringExtra("com.eltenix.android.BUTTON_ID"));
    }

    @Test
    public void pushOpensOnceUnlessFromTheApi() throws Exception {
        start();
        ElteNixPush.setListener(this);
        receive(push("7", "_b", "[{\"i\":\"b\",\"t\":\"B\",\"l\":\"https://b\"}]"));
        ElteNixPush.handleIntent(shadowOf(notification().actions[0].actionIntent).getSavedIntent());
        // Tapping the body after the button must add no event, because push 7 was already opened.
        ElteNixPush.handleIntent(shadowOf(notification().contentIntent).getSavedIntent());
        // A message marked _a opens again although push 7 has already been opened.
        ElteNixPush.handleIntent(open("7", "_a", "true"));

        assertEquals(List.of("7", "open 7 b", "open 7 null"), events);
        // The button's link, not the message's, is the activity that must have been started.
        assertEquals("https://b", shadowOf(app).getNextStartedActivity().getDataString());
        // Metrics arrive in posting order: the data metric first, then the open metric with the
        // button id.
        assertEquals("{\"type\":\"data\",\"pushId\":7}", nextMetric());
        assertEquals("{\"type\":\"open\",\"pushId\":7,\"actionId\":\"b\"}", nextMetric());
    }

    @Test
    public void clickBeforeInitializeIsSentAfterIt() throws Exception {
        PushTokenStore.save(app, "t");
        // No client is initialized yet, so the open metric can only be buffered until start
        // initializes the client and flushes the queue.
        PushManager.getInstance().onNotificationClicked(app, new PushMessage(push("3")), "b");
        // The click must leave the stored token untouched.
        assertEquals("t", PushTokenStore.load(app));
        start();
        assertEquals("{\"type\":\"open\",\"pushId\":3,\"actionId\":\"b\"}", nextMetric());

        ElteNixPush.setListener(this);
        PushManager.getInstance().onNotificationClicked(app, new PushMessage(push("4")), null);
        assertEquals(List.of("open 4 null"), events);
        // A null button id still appears in the JSON, as null.
        assertEquals("{\"type\":\"open\",\"pushId\":4,\"actionId\":null}", nextMetric());
    }

    @Test
    public void safetyNetGivesANewClientEachCall() {
        // assertNotSame compares identity, so the two calls must return two distinct objects.
        assertNotSame(SafetyNet.getClient(app), SafetyNet.getClient(app));
    }

    @Test
    public void byteArraysSortShorterFirstThenByFirstDifferingByte() {
        // y equals x byte for byte, so only a tiebreaker can order them; lower differs at index 1,
        // where -1 < 2; shortest has length 1.
        byte[] x = {1, 2}, y = {1, 2}, lower = {1, -1}, shortest = {9};
        var comparator = ByteArrayComparator.INSTANCE;
        List<byte[]> arrays = Arrays.asList(y, x, shortest, lower);

        // The key array == y is false for every array except y, and false sorts before true, so x
        // lands before y.
        arrays.sort(comparator.thenComparing(array -> array == y));
        assertEquals(List.of(shortest, lower, x, y), arrays);
        // The reversed comparator has no tiebreaker, and List.sort is stable, so x and y keep
        // their order from the previous sort.
        arrays.sort(comparator.reversed());
        assertEquals(List.of(x, y, lower, shortest), arrays);
    }

    private void restart() {
        // Clearing the static field makes later calls work with fresh PushManager state, as after
        // an app restart.
        ReflectionHelpers.setStaticField(PushManager.class, "instance", null);
    }

    private void start() {
        // Points the client at the backend's actual port, so posted metrics arrive in
        // backend.received.
        SDKClient.getInstance().initialize(app, "http://127.0.0.1:" + backend.server.getAddress().getPort());
    }

    private void receive(Map<String, String> data) {
        // Delivers the map through the service's entry point, then idles the main looper so
        // onPostExecute runs before the test continues.
        Robolectric.setupService(PushService.class).onMessageReceived(new RemoteMessage(data));
        ShadowLooper.idleMainLooper();
    }

    private Notification notification() {
        // Takes the first notification; the tests that call this show exactly one.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
    }

    private String nextMetric() throws InterruptedException {
        // Waits up to five seconds for the posting thread; a timeout returns null, which then
        // fails the string assertion.
        return backend.received.poll(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static Map<String, String> push(String id, String... more) {
        Map<String, String> data = new HashMap<>(Map.of("_k", id));
        // The extra arguments are key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < more.length; i += 2) data.put(more[i], more[i + 1]);
        return data;
    }

    private static Intent open(String id, String... more) {
        // Only the message extra is set, so the intent carries no button id, as when the
        // notification body is tapped.
        return new Intent().putExtra("com.eltenix.android.MESSAGE_BUNDLE", new PushMessage(push(id, more)));
    }
}

/*
 * Runs the base screen classes under Robolectric through small subclasses. Screen records the
 * event names passed to executeEvent, and Page and Popup record the order of their init callbacks.
 * Each test drives a lifecycle with an ActivityController or the fragment manager and starts a
 * never-ending request with requestApi, often with a bus subscription from receiveEvent too. It
 * then checks that both are unsubscribed once the host is destroyed or the dialog is dismissed.
 * Along the way it checks AppManager's stack, toasts, started intents, the loading dialog, and
 * that the fragment view is inflated only once.
 */
package com.quanono.base.mvp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.quanono.base.net.RxBus;
import com.quanono.base.net.RxEvent;
import com.quanono.base.utils.AppManager;
import com.telrelix.R;
import com.telrelix.TextContent.MainActivityText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BaseActivity through the app's own screen, and small BaseFragment and BaseDialogFragment callers.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Subclasses the real launcher screen so its layout and setup run, but records each event name
     * instead of acting on it.
     */
    public static class Screen extends MainActivityText {
        List<String> events = new ArrayList<>();

        @Override
        protected void executeEvent(String event) {
            events.add(event);
        }
    }

    /**
     * Inflates the app's main layout and records each callback; the fragment test expects initData
     * before initView.
     */
    public static class Page extends BaseFragment {
        List<String> calls = new ArrayList<>();

        protected int initLayoutId() { return R.layout.activity_main_text; }

        protected void initView() { calls.add("initView"); }

        protected void initData(Bundle savedInstanceState) { calls.add("initData"); }
    }

    /**
     * Uses the same recording approach as Page, for BaseDialogFragment, whose initData takes no
     * Bundle.
     */
    public static class Popup extends BaseDialogFragment {
        List<String> calls = new ArrayList<>();

        protected void initData() { calls.add("initData"); }

        protected void initView() { calls.add("initView"); }

        protected int initLayoutId() { return R.layout.activity_main_text; }
    }

    /**
     * Reads AppManager's private static stack by reflection, since AppManager has no getter for
     * it. The returned list is the stack itself, so later checks see later pushes and removals.
     */
    static List<?> liveActivities() {
        return ReflectionHelpers.getStaticField(AppManager.class, "activityStack");
    }

    @Test
    public void activityBusEventsRequestsAndAppManager() {
        // After create and start, the screen must already be in AppManager's stack.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).create().start();
        Screen screen = controller.get();
        assertTrue(liveActivities().contains(screen));

        TestSubscriber<RxEvent> events = new TestSubscriber<>();
        // Hands the subscriber to the screen; the destroy below must unsubscribe it.
        screen.receiveEvent(events);
        RxEvent event = new RxEvent("refresh");
        RxBus.getInstance().post(event);
        // assertValue requires exactly this one event. PublishSubject does not replay, so events
        // posted by earlier tests on the singleton bus never show up here.
        events.assertValue(event);

        // With the name listed in isBus, resuming must deliver it to executeEvent as the first
        // recorded event.
        screen.isBus.add("refresh");
        controller.resume();
        assertEquals("refresh", screen.events.get(0));

        TestSubscriber<Object> request = new TestSubscriber<>();
        // Observable.never never completes, so only the screen's own cleanup on destroy can
        // unsubscribe this request.
        screen.requestApi(Observable.never(), request);
        controller.pause().stop().destroy();
        assertTrue(request.isUnsubscribed());
        assertTrue(events.isUnsubscribed());
        // Destroy must also take the screen out of AppManager's stack.
        assertFalse(liveActivities().contains(screen));
    }

    @Test
    public void activityRestartToastsAndStart() {
        // setup runs create, start, postCreate, resume and visible in one go.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // showErrorToast must show the text BMApplication passed to setNetErrorText.
        screen.showErrorToast();
        assertEquals("网络连接异常", ShadowToast.getTextOfLatestToast());

        // Robolectric records the started intent instead of launching it, so
        // getNextStartedActivity can inspect it.
        screen.startActivity(Screen.class);
        assertEquals(Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // restartApp must start the logo screen with CLEAR_TOP and a key_home_action extra of 1,
        // and finish this screen. The extra's default of 0 makes a missing extra fail the check.
        screen.restartApp();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivityText.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(1, intent.getIntExtra("key_home_action", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fragmentInflatesOnceWithItsOwnLoadingAndCancelsRequests() {
        ActivityController<MainActivityText> controller = Robolectric.buildActivity(MainActivityText.class).setup();
        Page page = new Page();
        // commitNow runs the transaction synchronously, so onCreateView and the init callbacks
        // have run by the next line.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("[initData, initView]", page.calls.toString());
        // A second onCreateView must return the view that is already inflated and must not rerun
        // the callbacks, so the count stays at 2.
        assertSame(page.getView(), page.onCreateView(page.getLayoutInflater(), null, null));
        assertEquals(2, page.calls.size());

        page.showDialog();
        // getLatestDialog returns whichever dialog was shown last, here the fragment's own loading
        // dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        page.hideDialog();
        assertFalse(loading.isShowing());
        page.showToast("from page");
        assertEquals("from page", ShadowToast.getTextOfLatestToast());

        TestSubscriber<RxEvent> events = new TestSubscriber<>();
        page.receiveEvent(events);
        RxBus.getInstance().post(new RxEvent("page"));
        // The count is exactly one because the bus does not replay anything posted before this
        // subscription.
        assertEquals(1, events.getValueCount());
        TestSubscriber<Object> request = new TestSubscriber<>();
        page.requestApi(Observable.never(), request);
        // Destroying the host activity also destroys the fragment, which must unsubscribe both the
        // request and the bus subscriber.
        controller.pause().stop().destroy();
        assertTrue(request.isUnsubscribed());
        assertTrue(events.isUnsubscribed());
    }

    @Test
    public void dialogHasNoTitleInflatesOnceAndCancelsRequests() {
        MainActivityText host = Robolectric.buildActivity(MainActivityText.class).setup().get();
        Popup popup = new Popup();
        // show only queues a transaction; executePendingTransactions runs it, so the dialog exists
        // and is showing.
        popup.show(host.getSupportFragmentManager(), "popup");
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(popup.getDialog().isShowing());
        // The window must have been requested without a title bar.
        assertTrue(popup.getDialog().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals("[initData, initView]", popup.calls.toString());

        popup.showToast("from popup");
        assertEquals("from popup", ShadowToast.getTextOfLatestToast());
        TestSubscriber<Object> request = new TestSubscriber<>();
        popup.requestApi(Observable.never(), request);
        // Dismissing, then running the resulting transaction, must unsubscribe the pending
        // request. The state-loss variant does not throw if state was already saved.
        popup.dismissAllowingStateLoss();
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(request.isUnsubscribed());
    }
}

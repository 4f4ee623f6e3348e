/*
 * Runs the reader's read-aloud service under Robolectric with native graphics, using either
 * Robolectric's shadowed system TTS engine or the JD engine. open stores one book in the database,
 * three chapters of thirty paragraphs each, and registers a proxy callback that answers the TTS
 * type and whether listening is allowed and records events. It then opens ReadBookActivity and
 * waits until the current and next chapters are laid out. Service starts are delivered by pump,
 * which creates TTSReadAloudService on the first intent, calls onStartCommand for each one, and
 * destroys the service once it stops itself. await polls a condition for up to a minute, running
 * the main looper in one of three modes and pumping each round. Tests then check spoken text,
 * highlighted lines, notifications and the chapter index.
 */
package cn.dalletia.read.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalletia.read.sdk.callback.ReadEvent;
import cn.dalletia.read.sdk.callback.ReadEventType;
import cn.dalletia.read.sdk.config.ReadBookConfig;
import cn.dalletia.read.sdk.config.UiDynamicConfig;
import cn.dalletia.read.sdk.data.AppDatabase;
import cn.dalletia.read.sdk.data.AppDatabaseKt;
import cn.dalletia.read.sdk.data.enties.Book;
import cn.dalletia.read.sdk.data.enties.BookChapter;
import cn.dalletia.read.sdk.data.enties.ChapterContent;
import cn.dalletia.read.sdk.page.child.TextChapter;
import cn.dalletia.read.sdk.page.child.TextLine;
import cn.dalletia.read.sdk.page.child.TextPage;
import cn.dalletia.read.sdk.provider.ChapterProvider;
import cn.dalletia.read.sdk.service.BaseReadAloudService;
import cn.dalletia.read.sdk.service.TTSReadAloudService;
import cn.dalletia.read.sdk.tts.ReadAloud;
import cn.dalletia.read.sdk.tts.TtsType;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.dalletia.read.sdk.ui.ReadBookManager;

import com.evnevan.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadAloudTest {
    /**
     * Modes for await: SLEEP never runs the looper and only sleeps, STEP runs one queued task per
     * round, and IDLE runs every queued task.
     */
    private static final int SLEEP = 0, STEP = 1, IDLE = 2;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ReadEvent> events = new ArrayList<>();
    /**
     * Null until pump sees the first service intent, and again after the service stops itself;
     * tearDown destroys any service still left.
     */
    private ServiceController<TTSReadAloudService> service;
    private ReadBookActivity activity;

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    private ReadBookActivity open(TtsType type, boolean listenable) {
        StubServer.startForTests();
        ReadNovelSdk.INSTANCE.init(new ReadNovelConfig("app", null, null, false, false, "http://api.reader.example/", new UiDynamicConfig(), false));
        // Dynamic proxy over ReadNovelCallBack. getTtsType and listenable answer with open's
        // arguments, and onEvent appends to events.
        ReadNovelSdk.INSTANCE.getInstance().registerListener((ReadNovelCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ReadNovelCallBack.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getTtsType": return type;
                        case "listenable": return listenable;
                        case "onEvent": events.add((ReadEvent) a[0]); return null;
                    }
                    // Any other method returns false, 0 or null by its return type, since a proxy
                    // returning null for a primitive return type would throw on unboxing.
                    return m.getReturnType() == boolean.class ? (Object) false : m.getReturnType() == int.class ? (Object) 0 : null;
                }));
        ReadBookConfig.INSTANCE.setPageAnim(4);
        // A fixed 600 by 900 view size keeps page breaks the same on every run.
        ChapterProvider.INSTANCE.upViewSize(600, 900);
        // Clears the app's default shared preferences, so reader settings stored by earlier tests
        // do not carry over.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().clear().commit();
        AppDatabase db = AppDatabaseKt.getAppDb();
        Book book = new Book();
        book.setBookUrl("aloud");
        book.setName("听书之书");
        db.getBookDao().insert(book);
        // Chapters aloud-0 to aloud-2 with indexes 0 to 2 and titles 第一章 to 第三章. Each has its
        // content stored under the same chapter url.
        for (int c = 0; c < 3; c++) {
            BookChapter chapter = new BookChapter();
            chapter.setBookUrl("aloud");
            chapter.setUrl("aloud-" + c);
            chapter.setTitle("第" + "一二三".charAt(c) + "章");
            chapter.setIndex(c);
            db.getBookChapterDao().insert(Collections.singletonList(chapter));
            StringBuilder text = new StringBuilder();
            // Each paragraph is long enough to wrap onto two or more lines, so a chapter spans
            // several pages; the assert below relies on this.
            for (int i = 1; i <= 30; i++) text.append("第").append(i).append("段，朗读用的正文内容，长度足够折成两行以上的文字。\n");
            ChapterContent content = new ChapterContent();
            content.setChapterUrl("aloud-" + c);
            content.setBookUrl("aloud");
            content.setBookName("听书之书");
            content.setIndex(c);
            content.setContent(text.toString());
            db.getChapterContentDao().insert(content);
        }
        activity = Robolectric.buildActivity(ReadBookActivity.class, new Intent(app, ReadBookActivity.class)
                .putExtra("READ_BOOK_URL", "aloud")).setup().get();
        // Runs the looper until idle, until the view model reports init success and the next
        // chapter is also laid out.
        await(() -> Boolean.TRUE.equals(activity.getViewModel().getInitSuccess().getValue())
                && ReadBookManager.INSTANCE.getNextTextChapter() != null, IDLE);
        assertTrue(ReadBookManager.INSTANCE.getCurTextChapter().getPageSize() > 1);
        return activity;
    }

    /** Waits for cond, delivering service intents, and running the main looper not (SLEEP), one task at a time (STEP) or until idle. */
    private void await(BooleanSupplier cond, int mode) {
        // Loops until cond holds or 60 s of wall-clock time pass; the final assert then reports a
        // timeout.
        for (long end = System.currentTimeMillis() + 60_000; !cond.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // When the mode is SLEEP or the looper is idle, the branch sleeps 10 ms so work on
            // other threads can progress.
            if (mode != SLEEP && !shadowOf(getMainLooper()).isIdle()) {
                if (mode == STEP) shadowOf(getMainLooper()).runOneTask(); else shadowOf(getMainLooper()).idle();
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // Pumping every round delivers intents posted by the tasks just run.
            pump();
        }
        assertTrue(cond.getAsBoolean());
    }

    /** Delivers the intents sent to the read-aloud service as the system would (ServiceController.startCommand would idle the looper). */
    private void pump() {
        // getNextStartedService takes the intent off the shadow's queue, so each intent is
        // delivered once.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (service == null) service = Robolectric.buildService(TTSReadAloudService.class, intent).create();
            service.get().onStartCommand(intent, 0, 0);
            // A service that stopped itself while handling an intent is destroyed and dropped, so
            // the next intent builds a new one.
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
        }
        // Also checked after the loop, for a service that stopped itself from a looper task rather
        // than from an intent.
        if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            service = null;
        }
    }

    private TextToSpeech startSystemEngine() {
        // Makes Robolectric's engine report Locale.CHINA as available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        activity.onClickReadAloud();
        pump();
        assertTrue(BaseReadAloudService.isRun());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Robolectric's engine never calls onInit by itself. The test reports success so the
        // service can begin speaking.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    /**
     * One entry per non-empty line of page text, spaces removed, in page order. For example, a
     * page "第1段…\n第2段…\n" gives two entries.
     */
    private static List<String> paragraphs(TextChapter chapter) {
        List<String> list = new ArrayList<>();
        for (TextPage page : chapter.getPages()) {
            for (String s : page.getText().split("\n")) if (!s.isEmpty()) list.add(s.replace(" ", ""));
        }
        return list;
    }

    private static String engineParam(TextToSpeech tts, String key) {
        // Reads the engine's private mParams bundle by reflection; String.valueOf turns a missing
        // key into "null".
        return String.valueOf(((Bundle) ReflectionHelpers.getField(tts, "mParams")).get(key));
    }

    private String notificationAction() {
        // The notification's title must be the book name. The first action's title is returned:
        // "❚❚" while playing, "▶" while paused.
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("听书之书", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        return n.actions[0].title.toString();
    }

    @Test
    public void systemEngineSpeaksThePageHighlightsTheSpokenLineAndGoesOnToTheNextChapter() {
        open(TtsType.SYSTEM, true);
        TextToSpeech tts = startSystemEngine();
        TextChapter chapter = ReadBookManager.INSTANCE.getCurTextChapter();
        List<String> expected = paragraphs(chapter);
        // Waits, without running the looper, until one utterance per paragraph of the whole
        // chapter is queued; their order is checked next.
        await(() -> shadowOf(tts).getSpokenTextList().size() == expected.size(), SLEEP);
        assertEquals(expected, shadowOf(tts).getSpokenTextList());
        assertEquals("❚❚", notificationAction());
        // The host engine reports each utterance: the page follows the speech, the spoken paragraph is lit.
        TextPage last = chapter.getPage(chapter.getLastIndex());
        // STEP runs one task at a time, so the check catches the moment the last page's line
        // lights up and the reader is still on that page.
        await(() -> last.getTextLines().stream().anyMatch(TextLine::isReadAloud), STEP);
        assertEquals(chapter.getLastIndex(), ReadBookManager.INSTANCE.getCurPageIndex());
        // Offset just after the second-to-last newline, the start of the last paragraph; length -
        // 2 skips the trailing newline. For "ab\ncd\n" (length 6), lastIndexOf('\n', 4) is 2, so
        // start is 3 and only lines from "cd" on may be lit.
        int start = last.getText().lastIndexOf('\n', last.getText().length() - 2) + 1;
        for (TextLine line : last.getTextLines()) assertEquals(line.getCharStart() >= start, line.isReadAloud());
        // After the last utterance the reader moves to chapter index 1, and the engine then speaks
        // that chapter's title.
        await(() -> ReadBookManager.INSTANCE.getDurChapterIndex() == 1, STEP);
        await(() -> shadowOf(tts).getSpokenTextList().contains("第二章"), SLEEP);
        assertTrue(BaseReadAloudService.isPlay());
    }

    @Test
    public void menuPausesNotificationResumesSpeedReachesTheEngineAndStopEndsTheService() throws Exception {
        open(TtsType.SYSTEM, true);
        TextToSpeech tts = startSystemEngine();
        int n = paragraphs(ReadBookManager.INSTANCE.getCurTextChapter()).size();
        await(() -> shadowOf(tts).getSpokenTextList().size() == n, SLEEP);
        // The same menu action that started reading now pauses it.
        activity.onClickReadAloud();
        pump();
        assertTrue(BaseReadAloudService.Companion.getPause());
        assertEquals("▶", notificationAction());
        await(() -> shadowOf(tts).isStopped(), SLEEP);
        // Sends the notification's action PendingIntent; it arrives as a started-service intent,
        // which pump delivers.
        shadowOf(service.get()).getLastForegroundNotification().actions[0].actionIntent.send();
        pump();
        assertTrue(BaseReadAloudService.isPlay());
        assertEquals("❚❚", notificationAction());
        // Resuming queues the whole chapter again, so the spoken list doubles to 2n.
        await(() -> shadowOf(tts).getSpokenTextList().size() == 2 * n, SLEEP);
        ReadAloud.INSTANCE.changeAloudSpeed(app, 1.5f);
        pump();
        // A speed of 1.5 shows up in the engine's parameters as a rate of "150".
        await(() -> "150".equals(engineParam(tts, "rate")), SLEEP);
        ReadAloud.INSTANCE.stop(app);
        pump();
        assertFalse(BaseReadAloudService.isRun());
        // stop makes the service stop itself, so pump has destroyed it and cleared the field.
        assertNull(service);
        await(() -> shadowOf(tts).isShutdown(), SLEEP);
    }

    @Test
    public void aloudDialogsChangeTheVoiceAndSetTheSleepTimer() throws Exception {
        open(TtsType.SYSTEM, true);
        TextToSpeech tts = startSystemEngine();
        activity.showActionMenu();
        // Idling commits the fragment transaction that adds AloudSettingDialog.
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("AloudSettingDialog");
        assertNotNull(dialog);
        View root = dialog.requireView();
        Screen.shot(root.getRootView(), "target/read_aloud.png");
        // The play-status button pauses reading.
        Screen.tap(root.findViewById(R.id.iv_play_status));
        pump();
        assertFalse(BaseReadAloudService.isPlay());
        // Robolectric's engine reports each queued utterance done even after stop(); a stopped engine reports none.
        tts.setOnUtteranceProgressListener(null);
        Screen.tap(root.findViewById(R.id.ll_listen_type));
        RecyclerView types = activity.getSupportFragmentManager().findFragmentByTag("AloudTypeSettingDialog")
                .requireView().findViewById(R.id.rv_type);
        // The second voice in the list, position 1, sets aloud type 1, an engine pitch of "50" and
        // the binbin label.
        Screen.tap(types.getChildAt(1));
        pump();
        await(() -> "50".equals(engineParam(tts, "pitch")), SLEEP);
        assertEquals(1, ReadBookConfig.INSTANCE.getAloudType());
        assertEquals(app.getString(R.string.tv_aloud_type_binbin), ((TextView) root.findViewById(R.id.tv_aloud_type)).getText().toString());
        Screen.tap(root.findViewById(R.id.ll_aloud_alarm));
        RecyclerView alarms = activity.getSupportFragmentManager().findFragmentByTag("AloudAlarmSettingDialog")
                .requireView().findViewById(R.id.rv_alarm);
        // The fifth alarm entry, position 4. The checks below show it stops reading after ten
        // minutes: still running after 9 minutes of looper time, stopped after 10.
        Screen.tap(alarms.getChildAt(4));
        pump();
        assertEquals(4, ReadBookConfig.INSTANCE.getAloudAlarmType());
        // idleFor moves the looper's clock forward and fires due delayed tasks without waiting in
        // real time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(9));
        pump();
        assertTrue(BaseReadAloudService.isRun());
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        pump();
        assertFalse(BaseReadAloudService.isRun());
    }

    @Test
    public void jdEngineSpeaksThroughTheServerAndHighlightsItsProgress() throws InterruptedException {
        open(TtsType.JD, true);
        activity.onClickReadAloud();
        pump();
        assertTrue(BaseReadAloudService.isPlay());
        // The JD engine's progress shows in the current start and end offsets; an end above 0
        // shows that speech has begun.
        await(() -> BaseReadAloudService.Companion.getCurrEndTtsLine() > 0, SLEEP);
        activity.onClickReadAloud();
        pump();
        assertFalse(BaseReadAloudService.isPlay());
        // Paused, the engine holds: the spoken range is one paragraph of the page shown.
        await(() -> {
            // The range [start, end) must lie inside the page text, begin at its start or after a
            // newline, end at its end or before a newline, and hold no newline.
            String text = ReadBookManager.INSTANCE.currTextPage().getText();
            int start = BaseReadAloudService.Companion.getCurrStartTtsLine(), end = BaseReadAloudService.Companion.getCurrEndTtsLine();
            return start < end && end <= text.length() && (start == 0 || text.charAt(start - 1) == '\n')
                    && (end == text.length() || text.charAt(end) == '\n') && text.substring(start, end).indexOf('\n') < 0;
        }, SLEEP);
        activity.onClickReadAloud();
        pump();
        // After resuming, some line of the current chapter must be lit, and reading must then
        // reach chapter index 1.
        await(() -> ReadBookManager.INSTANCE.getCurTextChapter() != null && ReadBookManager.INSTANCE.getCurTextChapter().getPages().stream()
                .anyMatch(p -> p.getTextLines().stream().anyMatch(TextLine::isReadAloud)), IDLE);
        await(() -> ReadBookManager.INSTANCE.getDurChapterIndex() >= 1, IDLE);
    }

    @Test
    public void cannotListenShowsTheHintAndItsConfirmTellsTheHost() {
        open(TtsType.SYSTEM, false);
        activity.onClickReadAloud();
        // With listening refused, the click starts no service and adds ListenUnableHintDialog
        // instead.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        DialogFragment hint = (DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("ListenUnableHintDialog");
        assertNotNull(hint);
        assertEquals(app.getString(R.string.sdk_novel_listen_unable),
                ((TextView) hint.requireView().findViewById(R.id.tvDesc)).getText().toString());
        Screen.tap(hint.requireView().findViewById(R.id.tvConfirm));
        // Confirming sends LISTEN_UNABLE_TO_OPEN through the proxy callback, and it must be the
        // last event recorded.
        assertEquals(ReadEventType.LISTEN_UNABLE_TO_OPEN, events.get(events.size() - 1).getFlag());
    }

    @Test
    public void quickNextChapterTapsOnThePanelReadTheChapterTheReaderLandsOn() {
        open(TtsType.SYSTEM, true);
        TextToSpeech tts = startSystemEngine();
        await(() -> shadowOf(tts).getSpokenTextList().contains("第一章"), SLEEP);
        // The engine is still on chapter 1: it reports nothing while the panel opens.
        UtteranceProgressListener progress = shadowOf(tts).getUtteranceProgressListener();
        tts.setOnUtteranceProgressListener(null);
        activity.showActionMenu();
        shadowOf(getMainLooper()).idle();
        View next = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AloudSettingDialog"))
                .requireView().findViewById(R.id.iv_play_next);
        // Two taps within one frame: the second lands on chapter 3 while it is still loading.
        Rect at = new Rect();
        // isShown and a visible rect make sure the button is on screen; the taps go to that rect's
        // centre.
        assertTrue(next.isShown() && next.getGlobalVisibleRect(at));
        for (int i = 0; i < 2; i++) {
            // Down and up are dispatched straight to the root, 50 ms apart, with no looper run
            // between the two taps.
            long t = SystemClock.uptimeMillis();
            next.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
            next.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        }
        shadowOf(getMainLooper()).idle();
        pump();
        tts.setOnUtteranceProgressListener(progress);
        // Up to 500 rounds of 100 ms of looper time plus a 20 ms real sleep, until the third
        // chapter's title is spoken.
        for (int i = 0; i < 500 && !shadowOf(tts).getSpokenTextList().contains("第三章"); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            pump();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Chapter index 2 is 第三章, the chapter the second tap landed on.
        assertEquals(2, ReadBookManager.INSTANCE.getDurChapterIndex());
        assertTrue(shadowOf(tts).getSpokenTextList().contains("第三章"));
    }
}

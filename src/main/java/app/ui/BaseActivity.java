/*
 * Base for the app's screens. onCreate runs initScreen, which builds the LayoutHolder that later
 * lifecycle steps and the setContentView override depend on. When screen tracing is on, it logs
 * enter, resume and exit steps under a generated screen id. The setContentView override wraps each
 * layout in a shared frame with a toolbar and footer. Key handling gathers typed characters into
 * keyBuffer and hands them to onTextEntered on Enter. A static reference holds the started
 * activity between onStart and onStop, and onDestroy walks the view tree to drop drawable
 * callbacks and listeners and to destroy web views.
 */
package app.ui;

import app.callbacks.ScreenListener;
import app.helpers.LocaleHelper;
import app.helpers.MethodInvoker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DataHolder;
import com.jalvavio.BL.LayoutHolder;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.CustomControls.NonLeakingWebView;
import com.jalvavio.CustomControls.NonLeakingWebViewWithInteraction;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.Date;

public abstract class BaseActivity extends AppCompatActivity implements ScreenListener {

    /**
     * Set in onStart and cleared in onStop only when the stopping activity has the same class as
     * the stored one. For example, when screen A opens screen B, B.onStart stores B before
     * A.onStop runs; A's class does not match, so B stays stored.
     */
    protected static BaseActivity currentActivity;

    /**
     * Assigned in initScreen during onCreate. onPause, onResume and setContentView all dereference
     * it, so it must be set before any of them run.
     */
    protected LayoutHolder screenHelper = null;
    public  boolean        showSoftInput = true;

    /**
     * Characters gathered by handleKeyEvent until Enter or a multi-character event empties it.
     */
    protected String keyBuffer = "";
    /**
     * Only assigned when screen tracing is on during initScreen; otherwise the resume and exit log
     * entries carry null here.
     */
    protected String screenName = null;

    protected LinearLayout footerLayout;
    protected TextView statusView;
    protected boolean inputFlag;

    protected TextView titleView;
    protected TextView valueView;

    /**
     * The listener fires on both gaining and losing focus, and in either case it pushes focus to
     * targetView.
     */
    private void redirectFocus(View childView, View targetView) {
        childView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                targetView.requestFocus();
            }
        });
    }

    /**
     * The first child of the content frame is the root installed by setContentView, so the whole
     * inflated tree is unbound; the gc call is only a request.
     */
    private void releaseViews() {
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        unbindDrawables(root);
        System.gc();
    }

    /**
     * Calls two input method manager methods by name through MethodInvoker. The window token comes
     * from the decor view, and finish calls this while the window still exists.
     */
    private void resetInputMethod() {
        Object inputManager = getSystemService(Context.INPUT_METHOD_SERVICE);
        MethodInvoker.invokeMethod(inputManager, "windowDismissed",
                new MethodInvoker.MethodArgument(getWindow().getDecorView().getWindowToken(), IBinder.class));
        MethodInvoker.invokeMethod(inputManager, "startGettingWindowFocus",
                new MethodInvoker.MethodArgument(null, View.class));
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    private boolean keyboardAllowed() {
        return true;
    }

    /**
     * Works depth first: children are unbound before removeAllViews, because after removal
     * getChildAt would no longer reach them. A null view returns at once.
     */
    public static void unbindDrawables(View view) {
        if (view == null) return;

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        clearListeners(view);

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }

            try {
                ((ViewGroup) view).removeAllViews();
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Each listener reset has its own try block, so a view that throws on one setter still has the
     * others cleared. Image views lose both the drawable callback and the drawable itself, and web
     * views of the listed kinds are destroyed.
     */
    private static void clearListeners(View view) {
        try {
            view.setOnClickListener(null);
        } catch (Throwable ignored) {}

        try {
            view.setOnCreateContextMenuListener(null);
        } catch (Throwable ignored) {}

        try {
            view.setOnFocusChangeListener(null);
        } catch (Throwable ignored) {}

        try {
            view.setOnKeyListener(null);
        } catch (Throwable ignored) {}

        try {
            view.setOnLongClickListener(null);
        } catch (Throwable ignored) {}

        try {
            view.setOnClickListener(null);
        } catch (Throwable ignored) {}

        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            imageView.setImageDrawable(null);
        }

        if (view instanceof NonLeakingWebView) {
            ((NonLeakingWebView) view).destroy();
        }

        if (view instanceof NonLeakingWebViewWithInteraction) {
            ((NonLeakingWebViewWithInteraction) view).destroy();
        }

        if (view instanceof WebView) {
            view.destroyDrawingCache();
            ((WebView) view).destroy();
        }
    }

    /**
     * Hook for subclasses. It receives either the text gathered by handleKeyEvent or a whole
     * multi-character event, and never an empty string; the default does nothing.
     */
    protected void onTextEntered(String text) {
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The language from LocaleHelper is applied to the base context before the activity uses
        // it, so resources resolve in that language.
        super.attachBaseContext(LocaleHelper.applyLanguage(base));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Runs after super.finish. The ExitScreen step that follows is logged only when the
        // screens trace category is set.
        resetInputMethod();
        if (AppSettings.LogCategory.ScreensActivity.isSet(AppSettings.getInstance().traceMode)) {
            new StepLogger(StepLogger.LogEventType.ExitScreen, screenName, this.toString(), "",
                    new Date(), true).log();
        }
    }

    /**
     * On key down, digits and A to Z are always appended, while other keys are appended only when
     * isPrintableChar accepts their character. A rejected key is dropped, except Enter, which
     * passes a non-empty buffer to onTextEntered and then empties it. Example: pressing 4, 2,
     * Enter gives onTextEntered("42") and leaves keyBuffer as "". With allowEdit off, a space is
     * dropped but letters and digits still collect.
     */
    protected void handleKeyEvent(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean isPrintable = isPrintableChar(event.getUnicodeChar());
            if (keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9) {
                if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
                } else if (!isPrintable) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (!AppUtils.isNullOrEmpty(keyBuffer)) {
                            onTextEntered(keyBuffer);
                        }
                        keyBuffer = "";
                    }
                    return;
                }
            }
            keyBuffer = keyBuffer + (char) event.getUnicodeChar();
        } else if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            String result = event.getCharacters();
            if (!AppUtils.matchesExpectedValue(result)) {
                if (!AppUtils.isNullOrEmpty(result)) {
                    onTextEntered(result);
                }
                keyBuffer = "";
            }
        }
    }

    /**
     * Nested groups get a redirect and are walked recursively. EditText leaves are skipped so they
     * can keep focus, while every other leaf sends focus back to targetView.
     */
    protected void attachFocusRedirect(ViewGroup viewGroup, View targetView) {
        if (viewGroup.getChildCount() > 0) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof ViewGroup) {
                    redirectFocus(child, targetView);
                    attachFocusRedirect((ViewGroup) child, targetView);
                } else if (!(child instanceof EditText)) {
                    redirectFocus(child, targetView);
                }
            }
        }
    }

    public DataHolder getSession() {
        // Assumes the application object is an ASKIApp; any other application class fails the
        // cast.
        return ((ASKIApp) getApplication()).getDataHolder();
    }

    public void clearInputFlag() {
        this.inputFlag = false;
    }

    public boolean isPrintableChar(int ch) {
        // Accepts character codes 32 through 126, and only while AppSettings.allowEdit is set.
        return AppSettings.getInstance().allowEdit && ch > 31 && ch < 127;
    }

    protected LayoutHolder createScreenHelper(boolean showTitle) {
        // Subclasses may override this to supply their own holder; keyboardAllowed returns true
        // here.
        return new LayoutHolder(this, showTitle, keyboardAllowed());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // initScreen runs right after super.onCreate so that screenHelper exists before a subclass
        // calls setContentView.
        initScreen();
        if (AppSettings.getInstance().allowSplit) {
            this.showSoftInput = false;
        }
        // Zero means no soft input mode was specified, so the keyboard is forced hidden only when
        // the theme or manifest set nothing else.
        if (getWindow().getAttributes().softInputMode == 0) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The home button triggers onBackPressed, but the method still returns the superclass
        // result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onStart on the same holder in onResume.
        this.screenHelper.onStop();
    }

    @Override
    protected void onResume() {
        // The input flag is cleared and the resume step logged before super.onResume; the holder
        // is started last.
        clearInputFlag();
        this.toString();
        if (AppSettings.LogCategory.ScreensActivity.isSet(AppSettings.getInstance().traceMode)) {
            new StepLogger(StepLogger.LogEventType.ResumeScreen, this.screenName, this.toString(),
                    "", new Date(), true).log();
        }
        super.onResume();
        this.screenHelper.onStart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start takes over the static reference and pauses login handling in ASKIApp;
        // onUserInteraction resumes it.
        currentActivity = this;
        ASKIApp.getInstance().pauseLogin();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (currentActivity != null && getClass().equals(currentActivity.getClass())) {
            currentActivity = null;
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Runs on every touch or key event the activity receives, before login handling resumes.
        LayoutHolder.prepareWindow(this);
        ASKIApp.getInstance().resumeLogin();
    }

    public LayoutHolder getScreenHelper() {
        return this.screenHelper;
    }

    protected void initScreen() {
        boolean hideTitle = isTitleHidden();
        boolean showTitle = !hideTitle;
        this.toString();
        // When screen tracing is on, a new UUID becomes both the screen id for logging and the
        // session's open visit id.
        if (AppSettings.LogCategory.ScreensActivity.isSet(AppSettings.getInstance().traceMode)) {
            this.screenName = AppUtils.newUuid();
            getSession().setOpenVisitId(this.screenName);
            new StepLogger(StepLogger.LogEventType.EnterScreen, this.screenName, this.toString(),
                    "", new Date(), true).log();
        }
        this.screenHelper = createScreenHelper(showTitle);
        this.screenHelper.setContentViewLayout(R.layout.standart_footer_layout);
        // With the title hidden, the holder is still created and given the footer layout, but the
        // four view fields stay null.
        if (hideTitle) {
            this.titleView = null;
            this.valueView = null;
            this.footerLayout = null;
            this.statusView = null;
            return;
        }
        this.titleView = this.screenHelper.getTitleView();
        this.valueView = this.screenHelper.getValueView();
        this.footerLayout = this.screenHelper.getLayout();
        this.statusView = this.screenHelper.getSubtitleView();
    }

    @Override
    public void setContentView(int layoutResId) {
        LayoutInflater layoutInflater = getLayoutInflater();
        // The given layout goes at index 0 of the content container inside activity_base. The
        // footer's clock, battery and signal views are bound only when a footer exists.
        ViewGroup activityRoot = (ViewGroup) layoutInflater.inflate(R.layout.activity_base, null);
        ViewGroup contentContainer = (ViewGroup) activityRoot.findViewById(R.id.content);
        View contentView = layoutInflater.inflate(layoutResId, null);
        contentContainer.addView(contentView, 0);
        ViewGroup footerContainer = (ViewGroup) activityRoot.findViewById(R.id.footer);
        if (footerContainer != null) {
            TextView clockView = (TextView) footerContainer.findViewById(R.id.tv_clock);
            TextView batteryView = (TextView) footerContainer.findViewById(R.id.tv_battery_value);
            TextView signalView = (TextView) footerContainer.findViewById(R.id.tv_signal_value);
            LayoutHolder.bindTextWatcher(clockView, batteryView, signalView, null);
        }
        super.setContentView(activityRoot);
        // The toolbar lookup must follow super.setContentView, because only then is activityRoot
        // part of the window.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The holder finds its views in the new tree, and the fields are re-read from it, even on
        // screens whose title is hidden.
        this.screenHelper.findViews();
        this.titleView = this.screenHelper.getTitleView();
        this.valueView = this.screenHelper.getValueView();
        this.footerLayout = this.screenHelper.getLayout();
        this.statusView = this.screenHelper.getSubtitleView();
    }

    /**
     * getExtras returns null when the intent carries no extras; the resulting exception is caught
     * and the result stays false.
     */
    protected boolean isTitleHidden() {
        boolean hidden = false;
        try {
            hidden = getIntent().getExtras().getBoolean("HideTitle", false);
        } catch (Exception ignored) {}
        return hidden;
    }

    /**
     * The key listener returns false, so the event still reaches the view's default handling after
     * handleKeyEvent sees it. The view must be a ViewGroup because of the cast below, and its
     * non-EditText descendants then hand focus back to it.
     */
    protected void updateListeners(View view) {
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                handleKeyEvent(keyCode, keyEvent);
                return false;
            }
        });
        view.setFocusable(true);
        view.requestFocus();
        attachFocusRedirect((ViewGroup) view, view);
    }
}

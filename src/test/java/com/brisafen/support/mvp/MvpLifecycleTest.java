/*
 * Checks the order in which AbstractBaseActivity and AbstractBaseFragment drive their presenters,
 * using test subclasses that append to the static calls list. For the activity, the presenter is
 * created and attached before initView and initData and destroyed with the activity. An
 * RxSuccessObserver bound to that presenter shows errors through the view until the presenter is
 * destroyed, and drops them afterwards. For the fragment, the presenter is attached and isInit and
 * activity are set before initView, loadData runs on add, and removal destroys the presenter.
 */
package com.brisafen.support.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.brisafen.base.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MvpLifecycleTest {

    /**
     * Static because the framework instantiates the nested subclasses, so they need a shared place
     * to record calls. setUp clears it before each test.
     */
    static final List<String> calls = new ArrayList<>();

    public static class TestPresenter extends AbstractBasePresenter<BaseView> {
        @Override
        public void onCreate(BaseView view) {
            super.onCreate(view);
            calls.add("presenter.onCreate");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            calls.add("presenter.onDestroy");
        }
    }

    public static class TestActivity extends AbstractBaseActivity<BaseView, TestPresenter> {
        final List<String> messages = new ArrayList<>();

        @Override
        protected TestPresenter createPresenter() {
            return new TestPresenter();
        }

        @Override
        protected int getContentViewId() {
            // Gives 0 as the layout id. setup still completes with it, so the test does not depend
            // on a content layout.
            return 0;
        }

        @Override
        protected void initView() {
            // Records whether the presenter already holds this activity as its view when initView
            // runs.
            calls.add("initView:" + (mPresenter.mView == this));
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        public void showMessage(String msg) {
            messages.add(msg);
        }
    }

    public static class TestFragment extends AbstractBaseFragment<BaseView, TestPresenter> {
        @Override
        protected TestPresenter createPresenter() {
            return new TestPresenter();
        }

        @Override
        protected int getContentView() {
            // A real layout from the base module, so the fragment has a view to inflate.
            return R.layout.base_dialog_loading;
        }

        @Override
        protected void initView() {
            // Records view attachment, the isInit flag, and whether the activity field matches
            // getActivity. The expected result is true:true:true.
            calls.add("initView:" + (mPresenter.mView == this) + ":" + isInit + ":" + (activity == getActivity()));
        }

        @Override
        protected void loadData() {
            calls.add("loadData");
        }
    }

    @Before
    public void setUp() {
        calls.clear();
    }

    @Test
    public void activityCreatesPresenterBeforeInitViewAndDestroysIt() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        assertEquals(Arrays.asList("presenter.onCreate", "initView:true", "initData"), calls);
        TestPresenter presenter = activity.mPresenter;
        AbstractBasePresenter.RxSuccessObserver<String, BaseView> observer =
                new AbstractBasePresenter.RxSuccessObserver<String, BaseView>(activity, presenter) {
                    @Override
                    protected void onSuccess(String s) {
                    }
                };
        // An IOException is turned into the network-failure message and shown through showMessage.
        observer.onError(new java.io.IOException());
        assertEquals(Arrays.asList("网络连接失败，请检查网络"), activity.messages);

        controller.destroy();
        assertTrue(presenter.isDestroy);
        assertEquals("presenter.onDestroy", calls.get(calls.size() - 1));
        // After destroy, the String overload of onError adds nothing, so the view still holds one
        // message.
        observer.onError("late");
        assertEquals(1, activity.messages.size());
    }

    @Test
    public void fragmentAttachesPresenterBeforeInitViewThenLoadsWhenVisible() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestFragment fragment = new TestFragment();
        // commitNow runs the add synchronously, so calls is complete when it is asserted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // loadData comes directly after initView during the add, with no further step from the
        // test.
        assertEquals(Arrays.asList("presenter.onCreate", "initView:true:true:true", "loadData"), calls);
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertEquals("presenter.onDestroy", calls.get(calls.size() - 1));
    }
}

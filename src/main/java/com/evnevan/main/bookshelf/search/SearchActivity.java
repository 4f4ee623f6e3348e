/*
 * Runs the search screen. One text field decides which of three content fragments fills the shared
 * container: history when the field is empty, keyword suggestions while typing, and results after
 * a search. A search starts from the keyboard's search action, from a query passed to start (run
 * after 500 ms), or from EventBus events. Each of these records the keyword in local history,
 * loads results, hides the keyboard and shows the trans-code dialog fragment, which is added
 * hidden to a second container. The activity registers with EventBus in initView and unregisters
 * in onDestroy.
 */
package com.evnevan.main.bookshelf.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.SystemRepository;
import com.evnevan.main.bookshelf.data.bean.local.LocalSearchHistoryRepository;
import com.evnevan.main.bookshelf.search.dialog.TransCodeWebDialogFragment;
import com.evnevan.main.bookshelf.search.keywordlists.SearchKeywordListFragment;
import com.evnevan.main.bookshelf.search.searchhistory.SearchHistoryFragment;
import com.evnevan.main.bookshelf.search.searchresult_v2.SearchResultFragmentV2;
import com.evnevan.support.event.SearchEditCancelEvent;
import com.evnevan.support.event.SearchKeywordUpdateEvent;
import com.evnevan.support.event.SearchRestoreEvent;
import com.evnevan.support.event.SearchShowHistoryEvent;
import com.evnevan.support.event.ShieldFlagEvent;
import com.evnevan.support.event.WebSearchVisibleEvent;
import com.evnevan.util.TrackUtils;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.adapter.SimpleTextWatcher;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.ThemeUtil;
import com.brisafen.support.widget.FragmentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends AbstractActivity {

    /**
     * These are intent extra keys. The default word becomes the field's hint, the query word is
     * searched automatically, and the open type is reported on each resume.
     */
    public static final String EXTRA_KEY_SEARCH_DEFAULT_WORD = "extra_search_default_word";
    public static final String EXTRA_KEY_SEARCH_QUERY_WORD = "extra_search_query_word";
    public static final String EXTRA_KEY_SEARCH_OPEN_TYPE = "extra_search_open_type";
    private SearchResultFragmentV2 mSearchResultFragment;
    private SearchHistoryFragment mSearchHistoryFragment;
    private SearchKeywordListFragment mSearchKeywordListFragment;
    private TransCodeWebDialogFragment mTransCodeWebDialogFragment;
    @BindView(R.id.mItvSearch)
    EditText mEtSearch;
    @BindView(R.id.mIvClear)
    ImageView mIvClear;

    /**
     * Hint text for the empty field. doSearch later overwrites it with the last raw query, but the
     * hint is only set from it in initView.
     */
    private String mDefaultWord;
    private LocalSearchHistoryRepository mLocalSearchRepository = new LocalSearchHistoryRepository();
    private String mKeyword;
    /**
     * Set by onUpdateSearchKeywords just before it writes the field, so the text watcher shows
     * results instead of suggestions for that one change. The watcher then clears it again.
     */
    private boolean mUpdateSearchKeywordNotByInput;
    /**
     * Reported by onResume. It is replaced from the extras whenever extras exist, which leaves it
     * null if they lack the open-type key.
     */
    private String openType = "sousuo";
    /**
     * Main-thread handler for the delayed initial search. onDestroy nulls it, which is why the
     * null checks are needed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Context context, String defaultWord) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_KEY_SEARCH_DEFAULT_WORD, defaultWord);
        context.startActivity(intent);
    }

    public static void start(Context context, String queryWord, String openType) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_KEY_SEARCH_QUERY_WORD, queryWord);
        intent.putExtra(EXTRA_KEY_SEARCH_OPEN_TYPE, openType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.setStatusBarTransparent(this, true, false);
    }

    @OnClick(R.id.mIvClear)
    void onClearInput() {
        mEtSearch.setText("");
    }

    @OnClick(R.id.iv_back)
    void onFinish() {
        finish();
        TrackHelper.track(this, "event_search_back_click");
    }

    @OnClick(R.id.mTvSearch)
    void onSearch() {
        // Closes the screen; no search is run from this button.
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_search;
    }

    @Override
    protected void initData() {
        SystemRepository.getInstance().load();
    }

    @Override
    protected void initView() {
        if (getIntent().getExtras() != null) {
            mDefaultWord = getIntent().getExtras().getString(EXTRA_KEY_SEARCH_DEFAULT_WORD);
            openType = getIntent().getExtras().getString(EXTRA_KEY_SEARCH_OPEN_TYPE);
            mKeyword = getIntent().getExtras().getString(EXTRA_KEY_SEARCH_QUERY_WORD, "");
        }
        if (mDefaultWord == null) {
            mDefaultWord = "可搜书名，尽量不要打错字";
        }
        KeyboardUtils.showSoftInput();
        mEtSearch.setHint(mDefaultWord);
        EventBus.getDefault().register(this);
        mSearchHistoryFragment = new SearchHistoryFragment();
        mSearchKeywordListFragment = new SearchKeywordListFragment();
        mSearchResultFragment = new SearchResultFragmentV2();
        initEditText();
        showFunctionFragment(mSearchHistoryFragment);
        // showTransCodeDialog and hideTransCodeDialog find this fragment by the tag used here, so
        // the tags must stay identical.
        initTransCodeWebDialogFragment();
        // TextUtils.isEmpty covers both null and the empty default, so only a real query schedules
        // the search.
        if (handler != null && !TextUtils.isEmpty(mKeyword)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mEtSearch != null) {
                        // setText runs the watcher with the flag false, so suggestions load first;
                        // doSearch then switches straight to results.
                        mEtSearch.setText(mKeyword);
                        doSearch(mKeyword);
                    }
                }
            }, 500);
        }
    }

    private void doSearch(String keWord) {
        final SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity();
        // Stores the raw query before the hint fallback, so an empty search leaves mDefaultWord
        // empty.
        mDefaultWord = keWord;
        // an empty query falls back to the hint text
        if (keWord == null || keWord.equals("")) {
            keWord = mEtSearch.getHint().toString();
        }
        // History is skipped only when both the query and the hint are empty. Searching with an
        // empty field records and searches the hint text instead.
        if (!TextUtils.isEmpty(keWord)) {
            searchHistoryEntity.setKeyWord(keWord);
            mLocalSearchRepository.addSearchHistoryEntity(searchHistoryEntity);
        }
        showFunctionFragment(mSearchResultFragment);
        mSearchResultFragment.loadSearchResult(keWord);
        com.brisafen.support.utils.KeyboardUtils.hiddenKeyboard(mEtSearch);
        showTransCodeDialog();
        TrackHelper.track(this, "event_search_click");
    }

    /**
     * Looks the fragment up by tag first, so one restored by the FragmentManager after recreation
     * is reused instead of a second one being added. A new fragment is added and hidden in a
     * single transaction.
     */
    private void initTransCodeWebDialogFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        mTransCodeWebDialogFragment = (TransCodeWebDialogFragment) fragmentManager.findFragmentByTag("TransCodeWebDialogFragment");
        if (mTransCodeWebDialogFragment == null) {
            mTransCodeWebDialogFragment = new TransCodeWebDialogFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.fl_content1, mTransCodeWebDialogFragment, "TransCodeWebDialogFragment")
                    .hide(mTransCodeWebDialogFragment)
                    .commit();
        }
    }

    private void initEditText() {
        // Focus is requested through post, once the view is attached, rather than directly during
        // initView.
        mEtSearch.post(new Runnable() {
            @Override
            public void run() {
                mEtSearch.requestFocus();
            }
        });
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                final String keyword = s.toString();
                final boolean isEmpty = TextUtils.isEmpty(keyword);
                mIvClear.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

                if (!isEmpty) {
                    if (mUpdateSearchKeywordNotByInput) {
                        showFunctionFragment(mSearchResultFragment);
                        mUpdateSearchKeywordNotByInput = false;
                    } else {
                        showFunctionFragment(mSearchKeywordListFragment);
                        mSearchKeywordListFragment.loadSearchKeywordList(keyword);
                    }
                } else {
                    // Emptying the field, by typing or by the clear icon, returns to history and
                    // posts SearchEditCancelEvent.
                    showFunctionFragment(mSearchHistoryFragment);
                    EventBus.getDefault().post(new SearchEditCancelEvent());
                }
            }
        });

        // Only the IME search action is consumed; returning false lets other actions keep their
        // default handling. doSearch applies the hint fallback, but the WebSearchVisibleEvent
        // still carries the raw text, which may be empty.
        mEtSearch.setOnEditorActionListener((view, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                final String query = mEtSearch.getText().toString();
                doSearch(query);
                EventBus.getDefault().post(new WebSearchVisibleEvent(null, null, 0, query, false));
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removing all callbacks drops a still-pending initial search, so it cannot run after
            // destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        mEtSearch.setOnEditorActionListener(null);
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSearchKeywords(SearchKeywordUpdateEvent event) {
        // 更新搜索关键词,跳转到结果页
        mUpdateSearchKeywordNotByInput = true;
        mKeyword = event.getKeyword();

        // setText calls the watcher synchronously, which sees the flag, shows the results fragment
        // and resets the flag. For an empty keyword the watcher takes the empty branch instead,
        // and the flag stays set.
        mEtSearch.setText(mKeyword);
        mEtSearch.setSelection(mKeyword.length());
        // Unlike doSearch, there is no hint fallback or click tracking here, and the keyword goes
        // into history even when empty.
        mSearchResultFragment.loadSearchResult(mKeyword);
        com.brisafen.support.utils.KeyboardUtils.hiddenKeyboard(mEtSearch);

        final SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity();
        searchHistoryEntity.setKeyWord(mKeyword);

        mLocalSearchRepository.addSearchHistoryEntity(searchHistoryEntity);
        showTransCodeDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShieldFlag(ShieldFlagEvent event) {
        // commitNow removes the dialog at once. After that the tag lookups in showTransCodeDialog
        // and hideTransCodeDialog find nothing, so both do nothing.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment showFrag = fragmentManager.findFragmentByTag("TransCodeWebDialogFragment");
        if (showFrag != null) {
            fragmentManager
                    .beginTransaction()
                    .remove(mTransCodeWebDialogFragment)
                    .commitNow();

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchShowHistoryEvent(SearchShowHistoryEvent event) {
        // Returns to history the same way as emptying the field, but leaves the typed text as it
        // is.
        showFunctionFragment(mSearchHistoryFragment);
        mEtSearch.post(new Runnable() {
            @Override
            public void run() {
                mEtSearch.requestFocus();
            }
        });
        com.brisafen.support.utils.KeyboardUtils.showKeyboard(mEtSearch);
        EventBus.getDefault().post(new SearchEditCancelEvent());
    }


    private void showFunctionFragment(Fragment fragment) {
        // All three content fragments share flContent, while the trans-code dialog sits in
        // fl_content1.
        FragmentUtils.showHideFragment(getSupportFragmentManager(), R.id.flContent , fragment);
    }

    public void showTransCodeDialog() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("TransCodeWebDialogFragment") != null) {
            mTransCodeWebDialogFragment.show(fragmentManager, R.id.flContent);
        }
    }

    public void hideTransCodeDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager.findFragmentByTag("TransCodeWebDialogFragment") != null) {
            mTransCodeWebDialogFragment.hide(fragmentManager);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestWebSearchEvent(SearchRestoreEvent event) {
        // setText first goes through the watcher and loads suggestions, then doSearch switches to
        // results. The selection moves the cursor to the end.
        mEtSearch.setText(event.getKeyword());
        mEtSearch.setSelection(mEtSearch.getText().length());
        doSearch(event.getKeyword());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen reports the open type again.
        TrackUtils.trackSearchOpenType(openType);
    }
}

/*
 * Screen for creating or editing a text replacement rule, which pairs an original text with its
 * replacement. Callers open it through startActivity with an edit flag and optional prefilled
 * texts. initOnCreate reads these extras, remembers the original text when editing, and prefills
 * both fields. The submit button is enabled only while the original text is non-blank. A click
 * runs the SDK add or update through launchIoResultToMain, then posts a ReplaceContentEvent, shows
 * a toast and closes the screen.
 */
package com.evnevan.main.mine.txtreplace

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import cn.dalletia.read.sdk.ReadNovelSdk

import com.evnevan.R
import com.evnevan.databinding.ActivityAddTxtReplaceBinding
import com.evnevan.support.event.ReplaceContentEvent
import com.brisafen.base.BaseBindingActivity

import org.greenrobot.eventbus.EventBus

class AddTxtReplaceActivity : BaseBindingActivity<ActivityAddTxtReplaceBinding>() {

    companion object {
        private const val KEY_ORIGIN = "originContent"
        private const val KEY_REPLACE = "replaceContent"
        private const val KEY_IS_EDITOR = "isEditor"

        /**
         * The default empty strings mean both text extras are always set when the screen is opened
         * through this method.
         */
        @JvmStatic
        fun startActivity(
            mContext: Context,
            isEditor: Boolean,
            originContent: String = "",
            replaceContent: String = ""
        ) {
            val intent =
                Intent(mContext, AddTxtReplaceActivity::class.java).apply {
                    putExtra(KEY_IS_EDITOR, isEditor)
                    putExtra(KEY_ORIGIN, originContent)
                    putExtra(KEY_REPLACE, replaceContent)
                }
            mContext.startActivity(intent)
        }

    }

    var isEditor: Boolean = false

    /**
     * Holds the original text the rule had when opened for editing, and is used as the lookup key
     * for the update. It stays null when adding a rule.
     */
    var oldOriginContent: String? = null

    override fun pageTitle(): String {
        return getString(R.string.mine_add_txt_replace)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        // The watcher is attached before the fields are filled, so setText on the original text
        // passes through onTextChanged and sets the button state for the prefilled content.
        setOperateListener()

        isEditor = intent.getBooleanExtra(KEY_IS_EDITOR, false)
        val originContent = intent.getStringExtra(KEY_ORIGIN)
        val replaceContent = intent.getStringExtra(KEY_REPLACE)

        if (originContent != null) {
            if (isEditor) {
                oldOriginContent = originContent
            }
            mBinding.etOriginalText.setText(originContent)
            // Puts the cursor at the end of the prefilled text, falling back to position 0 if the
            // text is null.
            mBinding.etOriginalText.setSelection(mBinding.etOriginalText.text?.length ?: 0)
        }

        if (replaceContent != null) {
            mBinding.etReplaceText.setText(replaceContent)
            mBinding.etReplaceText.setSelection(mBinding.etReplaceText.text?.length ?: 0)
        }

    }

    private fun setOperateListener() {
        mBinding.etOriginalText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeBtnStatus(hasContent = !s.isNullOrBlank())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        mBinding.tvAddTxtReplace.setOnClickListener {
            // Only the replacement is trimmed, and the original text is sent exactly as typed,
            // including any surrounding spaces.
            val replaceContent = mBinding.etReplaceText.text?.trim()
            val originalContent = mBinding.etOriginalText.text.toString()
            // A null or whitespace-only replacement such as "   " becomes "", so the rule replaces
            // the original text with nothing.
            val replaceContent2 = if (replaceContent.isNullOrBlank()) "" else replaceContent.toString()
            launchIoResultToMain(
                {
                    // When editing, the rule is looked up by the original text it was opened with
                    if (isEditor && !oldOriginContent.isNullOrBlank()) {
                        ReadNovelSdk.getInstance()
                            .updateByOriginalContent(originalContent, replaceContent2, oldOriginContent!!)
                    } else {
                        // Also reached in edit mode when the screen was opened without an original
                        // text, so that edit adds a new rule instead of updating one.
                        ReadNovelSdk.getInstance().addReplaceContent(originalContent, replaceContent2)
                    }
                },
                {
                    // Runs only after the SDK call completes, telling EventBus subscribers that
                    // the rule list changed before the screen closes.
                    EventBus.getDefault().post(ReplaceContentEvent())
                    toast(getResString(R.string.toast_submit_success))
                    finish()
                })
        }

    }

    /**
     * Switches the enabled flag together with matching background and text colour resources, so
     * the button looks disabled whenever the original text is blank.
     */
    private fun changeBtnStatus(hasContent: Boolean) {
        mBinding.tvAddTxtReplace?.let {
            if (!hasContent) {
                it.isEnabled = false
                it.background = getResDrawable(R.drawable.shape_colorf2f3f7_rd21)
                it.setTextColor(getResColor(R.color.tv_BCBDBE))
            } else {
                it.isEnabled = true
                it.background = getResDrawable(R.drawable.shape_color2acd7b_rd21)
                it.setTextColor(getResColor(R.color.white))
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_add_txt_replace
    }
}

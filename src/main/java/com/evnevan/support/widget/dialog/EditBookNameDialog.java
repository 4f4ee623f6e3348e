/*
 * Lets the user rename a local book. The entered name is written through LocalBookRepository for
 * the stored id, and an UpdateBookShelfListEvent is posted on the default EventBus. The id comes
 * from the constructor and can be changed with setId, so one instance can serve several books.
 * initView binds the input and buttons and marks the confirm button selected while the input is
 * non-empty.
 */
package com.evnevan.support.widget.dialog;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevan.R;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.brisafen.support.adapter.SimpleTextWatcher;
import com.brisafen.support.widget.dialog.BaseDialog;

import org.greenrobot.eventbus.EventBus;

public class EditBookNameDialog extends BaseDialog {
    private LocalBookRepository repository;
    private EditText editName;
    private long id;

    public EditBookNameDialog(Context context, long id) {
        super(context);
        repository = new LocalBookRepository();
        this.id = id;
        setView(R.layout.dialog_edit_book_name)
                .gravity(Gravity.CENTER)
                .width(0.7866667f)
                .height(WRAP_CONTENT);
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    protected void initView() {
        editName = (EditText) getView(R.id.et_content);
        TextView tvConfirm = (TextView) getView(R.id.tv_confirm);
        getView(R.id.tv_cancel).setOnClickListener(view -> {
            dismiss();
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field makes confirm a no-op. Whitespace-only text still passes
                // TextUtils.isEmpty and is saved as the name.
                if (!TextUtils.isEmpty(editName.getText())) {
                    repository.updateBookName(id, editName.getText().toString());
                    EventBus.getDefault().post(new UpdateBookShelfListEvent());
                    // Clearing the input before dismissing means a reused dialog opens empty for
                    // the next book.
                    editName.setText("");
                    dismiss();
                }
            }
        });
        editName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The selected state only styles the confirm button; the click handler checks for
                // emptiness on its own.
                if (!TextUtils.isEmpty(s)) {
                    tvConfirm.setSelected(true);
                } else {
                    tvConfirm.setSelected(false);
                }
            }
        });

    }

    @Override
    public void show() {
        super.show();
        // Focus is requested after super.show, so the input gets focus once the dialog is showing.
        editName.requestFocus();
    }
}

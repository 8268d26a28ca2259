/*
 * A vertical chat input bar that inflates its own layout and keeps one panel state: none, emoji
 * panel, menu list or useful-phrase list. Button clicks open or close panels through openPanel and
 * closePanel, which keep both panel views' visibility in line with panel; opening a panel also
 * hides the keyboard. A global layout listener, registered only while attached, detects the soft
 * keyboard from the visible window frame, sizes both panels to the keyboard height and, unless
 * told not to, closes any open panel. The host receives each content container and the send text
 * through OnInputChangeListener, and insertEmoji and deleteEmoji edit the text at the cursor for
 * package callers.
 */
package lib.quasar.widget.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;
import lib.quasar.widget.line.LineLinearLayout;

/**
 * 聊天输入栏：表情按钮、输入框、更多(+)按钮、发送按钮，下方是 菜单/常用语列表 和 表情面板。
 * <ul>
 * <li>输入框有字时显示"发送"，没字时显示"+"</li>
 * <li>点"+"：打开菜单列表，回调 onClickMenu(列表)；长按"+"：打开常用语列表，回调 onLongClick(列表)</li>
 * <li>点表情按钮：打开表情面板，回调 onEmojiLayout(面板)，由宿主放入 FaceFragment；再点一次回到键盘</li>
 * <li>点"发送"：输入不为空白时回调 onClickSend(文字)，输入框由宿主清空</li>
 * <li>键盘弹出或面板打开：回调 onInputOpen(打开前高度, 打开后可见高度)</li>
 * </ul>
 */
public final class EmojiLayout extends LinearLayout {

    /**
     * Only one panel is open at a time; PANEL_MENU and PANEL_USEFUL share mRecycler and differ
     * only in which callback filled it.
     */
    private static final int PANEL_NONE = 0;
    private static final int PANEL_EMOJI = 1;
    private static final int PANEL_MENU = 2;
    private static final int PANEL_USEFUL = 3;

    private final EditText mInput;
    private final View mMenu;
    private final View mSend;
    private final RecyclerView mRecycler;
    private final LineLinearLayout mEmojiPanel;

    private int panel = PANEL_NONE;
    // 键盘弹出时是否收起面板；宿主弹对话框前设为 false，回来仍是面板的样子
    private boolean clearMenu = true;
    /**
     * The last keyboard state seen, so the listener acts only when it changes, not on every layout
     * pass.
     */
    private boolean keyboardOpen = false;
    private OnInputChangeListener listener;

    /**
     * Reused on each layout pass instead of allocating a new Rect.
     */
    private final Rect mFrame = new Rect();
    private final ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View root = getRootView();
            root.getWindowVisibleDisplayFrame(mFrame);
            int screen = root.getHeight();
            // Keyboard height is the part of the root view below the visible frame.
            int keyboard = screen - mFrame.bottom;
            // Counted as open only above a quarter of the root height, so small bars are not taken
            // for a keyboard: a 2000 px root with frame bottom 1200 gives 800 > 500, so it is
            // open.
            boolean open = screen > 0 && keyboard > screen / 4;
            if (open == keyboardOpen) return;
            keyboardOpen = open;
            // A closing keyboard changes nothing else; the panels keep their last height.
            if (!open) return;
            // 面板高度跟键盘一样，切换时输入栏不跳
            setPanelHeight(keyboard);
            if (clearMenu) closePanel();
            clearMenu = true;
            // Reports the root height and the visible frame bottom, which is the space left above
            // the keyboard.
            if (listener != null) listener.onInputOpen(screen, mFrame.bottom);
        }
    };

    public EmojiLayout(Context context) {
        this(context, null);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Attaches the inflated layout to this view; the findViewById calls below rely on its ids.
        LayoutInflater.from(context).inflate(R.layout.widget_emoji_layout, this, true);
        mInput = findViewById(R.id.widget_emoji_input);
        mMenu = findViewById(R.id.widget_emoji_menu);
        mSend = findViewById(R.id.widget_emoji_send);
        mRecycler = findViewById(R.id.widget_emoji_recycler);
        mEmojiPanel = findViewById(R.id.widget_emoji_panel);

        TypedArray typed = null;
        try {
            typed = context.obtainStyledAttributes(attrs, R.styleable.EmojiLayout);
            // Only an explicit attribute sets the starting height; otherwise the panels keep their
            // layout height until the keyboard first opens.
            if (typed.hasValue(R.styleable.EmojiLayout_el_panel_height)) {
                setPanelHeight((int) typed.getDimension(R.styleable.EmojiLayout_el_panel_height, 0));
            }
            // A missing attribute gives null, which leaves no hint.
            mInput.setHint(typed.getString(R.styleable.EmojiLayout_el_hint));
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (typed != null) {
                typed.recycle();
            }
        }

        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 有字显示发送，没字显示 +
                boolean empty = s.length() == 0;
                mMenu.setVisibility(empty ? VISIBLE : GONE);
                mSend.setVisibility(empty ? GONE : VISIBLE);
            }
        });
        mInput.setOnTouchListener((v, event) -> {
            // 点输入框打字：收起面板，键盘由输入框自己弹出
            if (event.getAction() == MotionEvent.ACTION_UP && panel != PANEL_NONE) {
                closePanel();
            }
            // Returns false so the EditText still handles the touch, placing the cursor and
            // showing the keyboard.
            return false;
        });
        findViewById(R.id.widget_emoji_face).setOnClickListener(v -> {
            // A second tap on the face button goes back to typing.
            if (panel == PANEL_EMOJI) {
                closePanel();
                showKeyboard();
                return;
            }
            openPanel(PANEL_EMOJI);
            if (listener != null) listener.onEmojiLayout(mEmojiPanel);
        });
        mMenu.setOnClickListener(v -> {
            if (panel == PANEL_MENU) {
                closePanel();
                return;
            }
            openPanel(PANEL_MENU);
            if (listener != null) listener.onClickMenu(mRecycler);
        });
        // A long click opens the useful list even when another panel is open; returning true stops
        // a click from following it.
        mMenu.setOnLongClickListener(v -> {
            openPanel(PANEL_USEFUL);
            if (listener != null) listener.onLongClick(mRecycler);
            return true;
        });
        mSend.setOnClickListener(v -> {
            String msg = getEditInputMsg();
            // Text made only of whitespace is not sent; the text that is sent keeps its original
            // spaces.
            if (TextUtils.isEmpty(msg.trim())) return;
            if (listener != null) listener.onClickSend(msg);
        });
    }

    public interface OnInputChangeListener {
        /**
         * 打开表情面板：宿主把表情(FaceFragment)放进这个容器
         */
        void onEmojiLayout(LineLinearLayout menuEmojiLayout);

        /**
         * 长按"+"：宿主在列表里放常用语
         */
        void onLongClick(RecyclerView recycler);

        /**
         * 给用列表显示表情的宿主；表情现由 onEmojiLayout 的面板提供，本控件不回调
         */
        void onClickEmoji(RecyclerView recycler);

        /**
         * 点"+"：宿主在列表里放菜单(拍照、图片)
         */
        void onClickMenu(RecyclerView recycler);

        /**
         * 点发送
         */
        void onClickSend(String str);

        /**
         * 键盘弹出或面板打开
         *
         * @param maxHeight 打开前的高度
         * @param minHeight 打开后留给上方内容的高度
         */
        void onInputOpen(int maxHeight, int minHeight);
    }

    public void setOnInputChangeListener(OnInputChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置输入框文字(null 为清空)，光标放到最后
     */
    public void setEditInputMsg(String msg) {
        mInput.setText(msg == null ? "" : msg);
        mInput.setSelection(mInput.getText().length());
    }

    public String getEditInputMsg() {
        return mInput.getText().toString();
    }

    /**
     * 下一次键盘弹出时是否收起已打开的面板(之后恢复为收起)
     */
    public void setClearMenu(boolean clearMenu) {
        this.clearMenu = clearMenu;
    }

    /**
     * 在光标处插入表情(FaceFragment 调用)
     */
    void insertEmoji(String emoji) {
        // A selection of -1 (no cursor) is clamped to 0, so the emoji goes at the start; taking
        // min and max handles a backward selection, and selected text is replaced by the emoji.
        int start = Math.max(mInput.getSelectionStart(), 0);
        int end = Math.max(mInput.getSelectionEnd(), 0);
        mInput.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    /**
     * 删除光标前的一个字或表情(FaceFragment 的删除键)
     */
    void deleteEmoji() {
        // Sends a full down/up pair of the delete key, so the EditText applies its own backspace
        // handling at the cursor.
        mInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        mInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    private void openPanel(int which) {
        // The keyboard is hidden first, so the layout listener sees it close, and a closing
        // keyboard does not call closePanel.
        hideKeyboard();
        panel = which;
        // Reset so the next keyboard opening closes this panel, unless setClearMenu(false) is
        // called after this.
        clearMenu = true;
        mEmojiPanel.setVisibility(which == PANEL_EMOJI ? VISIBLE : GONE);
        mRecycler.setVisibility(which == PANEL_EMOJI ? GONE : VISIBLE);
        // 面板摆好后通知宿主(如把聊天列表滚到底)
        post(() -> {
            // Skips the call if the panel was closed before the post ran; heights are read after
            // layout, so the new panel size is counted.
            if (listener == null || panel == PANEL_NONE) return;
            View root = getRootView();
            View shown = panel == PANEL_EMOJI ? mEmojiPanel : mRecycler;
            // The second value is the root height minus the height of the panel shown.
            listener.onInputOpen(root.getHeight(), root.getHeight() - shown.getHeight());
        });
    }

    private void closePanel() {
        panel = PANEL_NONE;
        mEmojiPanel.setVisibility(GONE);
        mRecycler.setVisibility(GONE);
    }

    private void setPanelHeight(int height) {
        // Zero or negative heights are ignored, so a missing measurement cannot collapse the
        // panels.
        if (height <= 0) return;
        ViewGroup.LayoutParams recyclerParams = mRecycler.getLayoutParams();
        recyclerParams.height = height;
        mRecycler.setLayoutParams(recyclerParams);
        ViewGroup.LayoutParams panelParams = mEmojiPanel.getLayoutParams();
        panelParams.height = height;
        mEmojiPanel.setLayoutParams(panelParams);
    }

    private void showKeyboard() {
        mInput.requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline; focus is requested first so the input
        // is the target.
        if (manager != null) manager.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the view tree holds the listener only
        // while this view is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardListener);
        super.onDetachedFromWindow();
    }
}

/*
 * Builds a picker panel as an eight-column grid RecyclerView holding every emoji from EmojiUtil,
 * followed by one delete cell labelled from a string resource. Taps are not passed out through a
 * callback. Instead the adapter walks up the view tree from the fragment's root to the nearest
 * EmojiLayout ancestor. It calls insertEmoji with the tapped emoji, or deleteEmoji for the last
 * cell. If the fragment is not inside an EmojiLayout, taps do nothing.
 */
package lib.quasar.widget.emoji;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.widget.R;

/**
 * 表情面板：放在 EmojiLayout 的表情容器里，点表情插入输入框，最后一格删除
 */
public final class FaceFragment extends Fragment {

    private static final int COLUMNS = 8;

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The grid is built in code rather than inflated, so no layout resource is involved; it
        // fills its container.
        RecyclerView recycler = new RecyclerView(inflater.getContext());
        recycler.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recycler.setLayoutManager(new GridLayoutManager(inflater.getContext(), COLUMNS));
        List<String> items = new ArrayList<>(EmojiUtil.getEmojiList());
        // The delete label is appended last, and the adapter treats the last position as delete,
        // so these two must stay in this order.
        items.add(getString(R.string.widget_emoji_delete));
        recycler.setAdapter(new FaceAdapter(items));
        return recycler;
    }

    /**
     * 所在的输入栏
     */
    @Nullable
    private EmojiLayout getEmojiLayout() {
        View view = getView();
        ViewParent parent = view == null ? null : view.getParent();
        // Climbs past the direct container so the panel can sit at any depth. Returns null when
        // the view is not created or no ancestor is an EmojiLayout.
        while (parent != null && !(parent instanceof EmojiLayout)) {
            parent = parent.getParent();
        }
        return (EmojiLayout) parent;
    }

    private final class FaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<String> items;

        FaceAdapter(List<String> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            // 44dp converted to pixels with the screen density, for example 132 px at density 3.0.
            int height = (int) (44 * parent.getResources().getDisplayMetrics().density);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            text.setGravity(Gravity.CENTER);
            text.setTextSize(24);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String item = items.get(position);
            // Decided at bind time and captured in the click lambda together with the item text.
            boolean isDelete = position == items.size() - 1;
            ((TextView) holder.itemView).setText(item);
            holder.itemView.setOnClickListener(v -> {
                // The layout is looked up at click time, not bind time, so it reflects where the
                // fragment sits when tapped.
                EmojiLayout layout = getEmojiLayout();
                if (layout == null) return;
                if (isDelete) {
                    layout.deleteEmoji();
                } else {
                    layout.insertEmoji(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

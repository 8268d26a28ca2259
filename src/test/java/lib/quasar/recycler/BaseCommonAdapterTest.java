/*
 * Renders BaseCommonAdapter and BaseCommonMultAdapter in a real RecyclerView and reads back, row
 * by row, the text of one view id. The single-layout test adds a header and an empty view. It
 * checks that data rows receive positions counted from the data list, not from the adapter. The
 * multi-type test registers one layout per getMultType value and checks that each row was built
 * from its own layout.
 */
package lib.quasar.recycler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.recycler.manager.CrashLinearLayoutManager;
import lib.quasar.recycler.model.MultModel;

@RunWith(RobolectricTestRunner.class)
public class BaseCommonAdapterTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /** Lays the list out and returns the texts of the rows' given view, top to bottom. */
    private List<String> texts(RecyclerView.Adapter<?> adapter, int id) {
        RecyclerView recycler = new RecyclerView(activity);
        // CrashLinearLayoutManager lays the rows out top to bottom, so child order matches adapter
        // order.
        recycler.setLayoutManager(new CrashLinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        // A fixed exact size lets the list measure and lay out without a window; any row falling
        // outside it would be missing from the result.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(id);
            // A dash marks a row whose layout lacks the view, such as the header or a row of
            // another type.
            texts.add(text == null ? "-" : text.getText().toString());
        }
        return texts;
    }

    @Test
    public void headerRowsThenDataRowsAtDataPositionsThenTheEmptyView() {
        List<String> data = new ArrayList<>(Arrays.asList("a", "b"));
        BaseCommonAdapter<String> adapter = new BaseCommonAdapter<String>(data, R.layout.layout_dialog_list_child) {
            @Override
            protected void onNext(RecyclerHolder holder, String model, int position) {
                // The position is prefixed to show which index onNext gets; the header does not
                // shift it, so the rows read 0a and 1b.
                holder.setText(R.id.dialog_list_name, position + model);
            }
        };
        adapter.addHead(new View(activity));
        // The empty view is set while data exists, and the expected three rows show it is not laid
        // out then.
        adapter.setNullView(activity, R.layout.layout_recycler_null);
        assertEquals(Arrays.asList("-", "0a", "1b"), texts(adapter, R.id.dialog_list_name));

        data.clear();
        // With the data cleared, the count is still 2: the header plus the empty view set above.
        assertEquals(2, adapter.getItemCount());
    }

    /**
     * Minimal MultModel whose type selects the layout registered for it in onMult.
     */
    private static class Row implements MultModel {
        final int type;
        final String text;

        Row(int type, String text) {
            this.type = type;
            this.text = text;
        }

        @Override
        public int getMultType() {
            return type;
        }
    }

    @Test
    public void eachItemTypeGetsItsOwnLayout() {
        List<Row> rows = Arrays.asList(new Row(1, "2026-12-01"), new Row(0, "张三"), new Row(0, "李四"));
        BaseCommonMultAdapter<Row> adapter = new BaseCommonMultAdapter<Row>(rows) {
            @Override
            protected void onMult() {
                // Types 0 and 1 map to different layouts, so each row has only the text view of
                // its own layout.
                addMult(0, R.layout.layout_dialog_list_child);
                addMult(1, R.layout.activity_patient_inspection_chart_child);
            }

            @Override
            protected void onNext(RecyclerHolder holder, Row model, int position) {
                // Each type writes into the view that only its own layout contains.
                holder.setText(model.type == 0 ? R.id.dialog_list_name : R.id.patient_inspection_chart_child_date, model.text);
            }
        };
        // The first row is type 1, so it has the date view and no name view; the other two rows
        // are the reverse.
        assertEquals(Arrays.asList("-", "张三", "李四"), texts(adapter, R.id.dialog_list_name));
        assertEquals(Arrays.asList("2026-12-01", "-", "-"), texts(adapter, R.id.patient_inspection_chart_child_date));
    }
}

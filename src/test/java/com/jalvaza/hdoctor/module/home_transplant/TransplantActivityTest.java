// Not compiled yet (hence .pending): module/home_transplant stays out of the build until module/patient_info
// (PatientInfoActivity, which a row opens) is in. Then rename to .java and register TransplantActivity.
// It passed against a throwaway PatientInfoActivity.
package com.jalvaza.hdoctor.module.home_transplant;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.HomeTestDoctor;
import com.jalvaza.hdoctor.stub.StubServer;
import com.jalvaza.hdoctor.widget.SelectMenuTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.widget.toolbar.TextToolbar;

/**
 * The transplant patients screen filters the doctor's stored patients by sex and by an age range.
 */
@RunWith(RobolectricTestRunner.class)
public class TransplantActivityTest {

    /**
     * Started inside the test, after which tearDown stops it.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The names the list shows, in order (group headers skipped). */
    private static List<String> names(RecyclerView list) {
        // With a handful of rows all fit in 1920px; a longer list would leave off-screen positions
        // without a holder and itemView would throw.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.patient_name);
            // Header rows have no patient_name view, so they are left out of the names.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Writes into the first child of the menu input, which the code treats as its text field.
     */
    private static void type(SelectMenuTabLayout input, String text) {
        ((TextView) input.getChildAt(0)).setText(text);
    }

    @Test
    public void storedPatientsAreFilteredBySexAndAgeRange() throws Exception {
        // The server starts before the login so the doctor and patients go to this run's server.
        server = TestServer.start();
        HomeTestDoctor.logIn("13800000704");
        HomeTestDoctor.addPatient("王芳", 0, "1980-05-01", "2019-03-01");
        HomeTestDoctor.addPatient("李娜", 0, "1995-01-01", "2020-01-01");
        HomeTestDoctor.addPatient("张伟", 1, "1978-02-01", "2018-06-01");

        TransplantActivity activity = Robolectric.buildActivity(TransplantActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.transplant_list);
        TextView count = activity.findViewById(R.id.patient_num);
        // The count label updates after an asynchronous load of all three stored patients.
        TestServer.await(() -> "共3位患者".equals(count.getText().toString()));

        TextToolbar toolbar = activity.findViewById(R.id.transplant_act);
        // A filter is chosen between two taps of toolbar menu 1; the count is awaited only after
        // the second tap.
        HomeTestDoctor.tapMenu(toolbar, 1);
        activity.findViewById(R.id.sex_woman_menu).performClick();
        HomeTestDoctor.tapMenu(toolbar, 1);
        TestServer.await(() -> "共2位患者".equals(count.getText().toString()));
        // The expected order is not the order in which the patients were added.
        assertEquals("[李娜, 王芳]", names(list).toString());

        HomeTestDoctor.tapMenu(toolbar, 1);
        // The sex filter stays on: 张伟 is already out, 李娜 (born 1995) is below 40, and 王芳 (born
        // 1980) remains while her age lies between 40 and 50.
        type(activity.findViewById(R.id.age_min_menu), "40");
        type(activity.findViewById(R.id.age_max_menu), "50");
        HomeTestDoctor.tapMenu(toolbar, 1);
        TestServer.await(() -> "共1位患者".equals(count.getText().toString()));
        assertEquals("[王芳]", names(list).toString());
    }
}

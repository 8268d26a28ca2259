/*
 * Robolectric test for the portfolio screen. It stores one lab sheet holding two photos on the
 * stub server and then opens the screen with the patient id. It then walks the list's laid-out
 * rows: a row with a title view counts as a day header and a row with an image view counts as a
 * photo. The sheet must yield exactly one header, with that sheet's date, and two photo rows.
 */
package com.jalvaza.hdoctor.module.patient_portfolio;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.TestServer;
import com.jalvaza.hdoctor.module.ArchiveTestSupport;
import com.jalvaza.hdoctor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.quasar.context.BaseApp;

/**
 * The portfolio (档案袋) as the patient card opens it: the lab-sheet photos grouped by day.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientPortfolioActivityTest {

    /**
     * Stub back end, started before each test and stopped after it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * One photo entry as the sheet payload lists it: a map holding only the picture url.
     */
    private static Map<String, Object> photo(String url) {
        Map<String, Object> photo = new HashMap<>();
        photo.put("picture", url);
        return photo;
    }

    @Test
    public void showsTheSheetPhotosUnderTheirDay() throws Exception {
        // Creates the doctor and the patient that own the sheet; the returned id ties the sheet to
        // this patient.
        long patientId = ArchiveTestSupport.doctorWithPatient("13800000011", "王芳");
        // two lab-sheet photos of one day, as the lab screen stores them
        Map<String, Object> sheet = new HashMap<>();
        sheet.put("patientid", patientId);
        sheet.put("inspection_date", "2024-03-05");
        sheet.put("json_inspection_picture", Arrays.asList(photo("a.jpg"), photo("b.jpg")));
        // Posts the sheet straight to the stub under code 00040023, so the portfolio has data
        // before it opens.
        ArchiveTestSupport.post("00040023", sheet);

        Intent intent = new Intent(BaseApp.getContext(), PatientPortfolioActivity.class);
        // Unlike the other patient screens, this one receives PATIENT_ID as a String, so the long
        // is converted first.
        intent.putExtra("PATIENT_ID", String.valueOf(patientId));
        PatientPortfolioActivity activity = Robolectric.buildActivity(PatientPortfolioActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.patient_portfolio_list);
        // The list fills asynchronously; once the first header view appears, the response has been
        // bound.
        TestServer.await(() -> list.findViewById(R.id.patient_portfolio_child_title) != null);
        List<String> titles = new ArrayList<>();
        int photos = 0;
        // Only children currently laid out are visited, and a row with neither view is counted as
        // nothing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.patient_portfolio_child_title) != null) {
                titles.add(((TextView) row.findViewById(R.id.patient_portfolio_child_title)).getText().toString());
            } else if (row.findViewById(R.id.patient_portfolio_child_image) != null) {
                photos++;
            }
        }
        // Both photos share one day, so a single header must appear rather than one per photo.
        assertEquals(Arrays.asList("2024-03-05"), titles);
        assertEquals(2, photos);
    }
}

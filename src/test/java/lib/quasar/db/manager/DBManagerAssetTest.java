/*
 * Robolectric tests of the picker tables that DBManager fills from assets. They cover jobs,
 * departments with their children, the chain of provinces, cities, districts and hospitals, and
 * medicines. Each test goes through the shared DBManager instance and calls the matching save
 * method where it uses one. It then looks entries up by name and checks for names the pickers
 * list.
 */
package lib.quasar.db.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.quasar.db.table.Aerainfo;
import lib.quasar.db.table.Department;
import lib.quasar.db.table.Hospital;
import lib.quasar.db.table.Job;
import lib.quasar.db.table.Medicine;

/**
 * 完善资料页、医生详情页的选择列表：表里的数据来自 assets
 */
@RunWith(RobolectricTestRunner.class)
public class DBManagerAssetTest {

    @Test
    public void jobsComeFromTheAsset() {
        DBManager db = DBManager.getInstance();
        // Fills the job table from the asset before it is read.
        db.saveJob();

        List<String> names = new ArrayList<>();
        for (Job job : db.getJobList()) {
            names.add(job.getPname());
        }
        assertTrue(names.contains("主任医师"));
        assertTrue(names.contains("住院医师"));
        // The id lookup by job name returns a long.
        assertEquals(3L, db.getJobId("主治医师"));
    }

    @Test
    public void departmentsComeFromTheAsset() {
        DBManager db = DBManager.getInstance();
        db.saveDepartment();

        List<String> top = new ArrayList<>();
        for (Department department : db.getDepartmentList()) {
            top.add(department.getName());
        }
        // Exactly three entries come back at the top level; their children are fetched separately
        // below.
        assertEquals(3, top.size());
        assertTrue(top.contains("器官移植科"));

        List<String> children = new ArrayList<>();
        // Children are listed by the parent's id, which is first looked up by name.
        for (Department department : db.getDepartmentList(db.getDepartmentId("器官移植科"))) {
            children.add(department.getName());
        }
        assertTrue(children.contains("肾移植科"));
        assertTrue(children.contains("肝移植科"));
    }

    @Test
    public void provincesCitiesDistrictsAndHospitalsAreThere() {
        // No save call here, so the area and hospital lists are read as DBManager holds them.
        DBManager db = DBManager.getInstance();

        List<String> provinces = new ArrayList<>();
        for (Aerainfo area : db.getProvinceList()) {
            provinces.add(area.getAeraInfoName());
        }
        assertTrue(provinces.contains("浙江省"));

        // The second argument is a parent code: the province is looked up with 1, and its code
        // then serves as the parent for the city.
        String zhejiang = db.getAreaCode("浙江省", "1");
        List<String> cities = new ArrayList<>();
        for (Aerainfo area : db.getCityList(zhejiang)) {
            cities.add(area.getAeraInfoName());
        }
        assertTrue(cities.contains("杭州市"));

        List<String> districts = new ArrayList<>();
        for (Aerainfo area : db.getPrefectureList(db.getAreaCode("杭州市", zhejiang))) {
            districts.add(area.getAeraInfoName());
        }
        assertTrue(districts.contains("西湖区"));

        List<String> hospitals = new ArrayList<>();
        // Hospitals are listed by province code.
        for (Hospital hospital : db.getHospitalList(zhejiang)) {
            hospitals.add(hospital.getName());
        }
        assertTrue(hospitals.contains("浙江大学医学院附属第一医院"));
    }

    @Test
    public void medicinesComeFromTheAsset() {
        DBManager db = DBManager.getInstance();
        db.saveMedicine();

        // A medicine is found by name plus specification.
        Medicine tacrolimus = db.getMedicine("他克莫司", "1mg/粒");
        assertNotNull(tacrolimus);
        // For this name and specification, the highest order value is 2.
        assertEquals(2, db.getMedicineMaxOrdel("他克莫司", "1mg/粒"));
        assertTrue(tacrolimus.getJson_default_detail().contains("use_order"));
        // An unknown specification gives -1 rather than throwing.
        assertEquals(-1, db.getMedicineMaxOrdel("他克莫司", "无此规格"));
    }
}

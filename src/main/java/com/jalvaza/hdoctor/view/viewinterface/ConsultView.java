/*
 * Callback contract in which medical information lists and carousel image info arrive wrapped in
 * AnotherResult, while OnISstart, OnSuccessCollect and OnDefeated receive strings.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.CarouselInfo;
import com.jalvaza.hdoctor.model.medicalmodel.MedicalInformationsList;

public interface ConsultView {
    void OnSuccessMedicalInformationsList(AnotherResult<MedicalInformationsList> ticket);
    void OnDefeated(String ticket);
    void OnISstart(String ticket);
    void OnSuccessCollect(String ticket);
           void OnSuccessImageinfo(AnotherResult<CarouselInfo> ticket);
}

/*
 * Pairs a diagnosis's display text with its id. There is no no-argument constructor, so both
 * values are given up front, and either can be replaced later through its setter.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

public class MultiSelectDiagnoseInfo {
    private String diagnoseContent;
    private String diagnoseId;

    public MultiSelectDiagnoseInfo(String diagnoseContent, String diagnoseId) {
        this.diagnoseContent = diagnoseContent;
        this.diagnoseId = diagnoseId;
    }

    public String getDiagnoseId() {
        return diagnoseId;
    }

    public void setDiagnoseId(String diagnoseId) {
        this.diagnoseId = diagnoseId;
    }

    public String getDiagnoseContent() {
        return diagnoseContent;
    }

    public void setDiagnoseContent(String diagnoseContent) {
        this.diagnoseContent = diagnoseContent;
    }
}

/*
 * Links a favourite's note id to the article object it points to.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * One of the doctor's favourites: the article (medicalInformations) and the note's id.
 */
public class GetCollection implements Serializable {
    private int noteId;
    /**
     * Null until set, so reading the article's fields needs a check first; noteId is a plain int
     * and reads 0 when unset.
     */
    private MedicalInformationsList medicalInformations;

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public MedicalInformationsList getMedicalInformations() {
        return medicalInformations;
    }

    public void setMedicalInformations(MedicalInformationsList medicalInformations) {
        this.medicalInformations = medicalInformations;
    }
}

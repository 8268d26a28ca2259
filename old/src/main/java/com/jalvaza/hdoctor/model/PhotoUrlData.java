/*
 * Nests the answer in three levels: the outer object holds one DataBean, which holds a list of
 * FileBean, each with one photo string.
 */
package com.jalvaza.hdoctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to a photo upload: the stored files.
 */
public class PhotoUrlData implements Serializable {
    /**
     * Reaching a photo string means getData().getFile().get(i).getPhoto(), and any level is null
     * until its setter runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<FileBean> file;

        public List<FileBean> getFile() {
            return file;
        }

        public void setFile(List<FileBean> file) {
            this.file = file;
        }
    }

    public static class FileBean implements Serializable {
        private String photo;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}

package com.jalvaza.hdoctor.PhotoSelector;

/**
 * One album of the device's pictures: its name, how many pictures it holds, the path of its
 * cover picture, and whether it is the album chosen.
 */
public class AlbumModel {

    private String name;
    private int count;
    private String recent;
    private boolean isCheck;

    public AlbumModel(String name, int count, String recent) {
        this.name = name;
        this.count = count;
        this.recent = recent;
    }

    public AlbumModel(String name, int count, String recent, boolean isCheck) {
        this(name, count, recent);
        this.isCheck = isCheck;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getRecent() {
        return recent;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void increaseCount() {
        count++;
    }
}

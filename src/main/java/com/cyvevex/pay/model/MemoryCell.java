/*
 * Represents one cell of the memory game board, pairing its id and two image ints with the
 * ImageView that shows it. Only the locked and open flags change after construction, through their
 * setters.
 */
package com.cyvevex.pay.model;

import android.widget.ImageView;

public class MemoryCell {

    /**
     * Fields are package-private, so other classes in this package can write them directly without
     * the setters.
     */
    int id;
    int foregroundDrawable;
    int memoryImage;
    boolean locked;
    boolean open;
    ImageView imgView;

    public int getId() {
        return id;
    }

    public int getForegroundDrawable() {
        return foregroundDrawable;
    }

    public int getMemoryImage() {
        return memoryImage;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isOpen() {
        return open;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public MemoryCell(int id, int foregroundDrawable, int memoryImage, boolean locked, boolean open, ImageView imgView) {
        this.id = id;
        this.foregroundDrawable = foregroundDrawable;
        this.memoryImage = memoryImage;
        this.locked = locked;
        this.open = open;
        this.imgView = imgView;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}

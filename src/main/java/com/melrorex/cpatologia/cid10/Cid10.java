/*
 * Holds one row of the cid10 table as a plain object: its long row id and its Nvmw1 and Nvmw2 text
 * values. DbCid10 builds it from a cursor row.
 */
package com.melrorex.cpatologia.cid10;

public class Cid10 {


    private long _id;
    private String nvmw1;
    private String nvmw2;

    public Cid10(long _id, String nvmw1, String nvmw2) {

        this._id = _id;
        this.nvmw1 = nvmw1;
        this.nvmw2 = nvmw2;

    }

    public long getId() { return _id; }
    public void setId(long _id) { this._id = _id; }

    public String getNvmw1() { return nvmw1; }
    public void setNvmw1(String nvmw1) { this.nvmw1 = nvmw1; }

    public String getNvmw2() { return nvmw2; }
    public void setNvmw2(String nvmw2) { this.nvmw2 = nvmw2; }
}

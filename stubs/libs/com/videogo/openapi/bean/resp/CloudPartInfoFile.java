// Stand-in for the EZVIZ open SDK's CloudPartInfoFile (not served by any registry): one recorded piece, with its
// begin and end times as "yyyy-MM-dd HH:mm:ss".
package com.videogo.openapi.bean.resp;

public class CloudPartInfoFile {
    private String begin;
    private String end;

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}

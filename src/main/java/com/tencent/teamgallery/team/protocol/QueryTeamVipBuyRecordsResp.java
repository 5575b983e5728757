/*
 * Response struct holding a result code at tag 0 and the list of BuyRecord entries at tag 1, both
 * required when decoding and both always written.
 */
package com.tencent.teamgallery.team.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QueryTeamVipBuyRecordsResp extends JceStruct {
    public static int cache_retcode;
    public static ArrayList<BuyRecord> cache_records = new ArrayList<>();
    public int retcode = 0;
    public ArrayList<BuyRecord> records = null;

    public QueryTeamVipBuyRecordsResp() {
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.retcode = inputStream.read(this.retcode, 0, true);
        // The static cache list is passed as the type template for tag 1, and the decoded list
        // replaces records.
        this.records = (ArrayList) inputStream.read(cache_records, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.retcode, 0);
        outputStream.write(this.records, 1);
    }

    public QueryTeamVipBuyRecordsResp(int retcode, ArrayList<BuyRecord> records) {
        this.retcode = retcode;
        this.records = records;
    }

    static {
        // Seeds the template with one empty BuyRecord, because JCE list decoding takes the element
        // type from the template's first element.
        cache_records.add(new BuyRecord());
    }
}

/*
 * Pairs a from_report flag with a report field name as JCE tags 0 and 1, and NotifyRule nests it
 * at tag 3. It has no collections or nested structs, so it needs no static prototypes. The flag is
 * always written as byte 1 or 0; the name is written only when it is non-null.
 */
package Protocol.AuroraClient;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class NotifyRuleOption extends JceStruct
{
    public boolean from_report = false;
    public String report_field_name = "";

    public NotifyRuleOption()
    {
    }

    
    public void     readFrom( JceInputStream _is )
    {
        this.from_report = _is.read(this.from_report,  0, false);
        this.report_field_name = _is.readString( 1, false);
    }


    public void     writeTo( JceOutputStream _os )
    {
        	_os.write( (byte) (this.from_report ? 1 : 0), 0 );
        if ( null != this.report_field_name ) 
        	_os.write( this.report_field_name, 1 );
    }


    public NotifyRuleOption(boolean from_report,String  report_field_name) {
    	this.from_report = from_report;
    	this.report_field_name = report_field_name;
    }
}

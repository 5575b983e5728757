package Protocol.AuroraClient;

import com.qq.taf.jce.JceStruct;

import g.k.b.a.c;
import g.k.b.a.d;

/**
 * This struct has no collections or nested structs, so readFrom needs no shared sample objects.
 */
public final class NotifyRuleOption extends JceStruct
{
    public boolean from_report = false;
    public String report_field_name = "";

    public NotifyRuleOption()
    {
    }

    
    public void     readFrom( c _is )
    {
        this.from_report = _is.i( 0, false);
        this.report_field_name = _is.l( 1, false);
    }


    public void     writeTo( d _os )
    {
        	// from_report is always written, as byte 1 or 0. Only report_field_name is skipped
        	// when null.
        	_os.c( (byte) (this.from_report ? 1 : 0), 0 );
        if ( null != this.report_field_name ) 
        	_os.j( this.report_field_name, 1 );
    }


    public NotifyRuleOption(boolean from_report,String  report_field_name) {
    	this.from_report = from_report;
    	this.report_field_name = report_field_name;
    }
}

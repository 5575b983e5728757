/*
 * Models a rule tree: AND and OR hold lists of child NotifyRule objects, so rules nest to any
 * depth. The other fields carry a rule id, an optional NotifyRuleOption, a value_type code, an
 * operation string, and one slot each for an integer, floating, string and boolean value. Tags
 * fall in groups 0 to 4, 10 and 20 to 23, matched exactly between readFrom and writeTo. Notify
 * holds one of these at tag 13.
 */
package Protocol.AuroraClient;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class NotifyRule extends JceStruct
{
    public ArrayList<NotifyRule > AND = null;
    public ArrayList<NotifyRule > OR = null;
    public long rule_id = 0L;
    public NotifyRuleOption rule_option = null;
    public int value_type = 0;
    public String operation = "";
    public long int_ = 0L;
    public double float_ = 0.0D;
    public String str_ = "";
    public boolean bool_ = false;

    public NotifyRule()
    {
    }

    public static ArrayList<NotifyRule > cache_AND;
    public static ArrayList<NotifyRule > cache_OR;
    public static NotifyRuleOption cache_rule_option;
    static 
    {
        // These prototypes are NotifyRule instances built inside NotifyRule's own static
        // initializer. That works because the constructor and field initializers never touch the
        // static fields.
        cache_AND = new ArrayList<NotifyRule >();
        NotifyRule _elem = new NotifyRule();
        cache_AND.add( _elem );
        cache_OR = new ArrayList<NotifyRule >();
        NotifyRule _elem1 = new NotifyRule();
        cache_OR.add( _elem1 );
        cache_rule_option = new NotifyRuleOption();
    }
    public void     readFrom( JceInputStream _is )
    {
        // Each child in AND or OR is decoded as a NotifyRule struct in its own right, so a nested
        // tree is read level by level down to its deepest rules.
        this.AND = (ArrayList<NotifyRule > ) _is.read( cache_AND , 0, false);
        this.OR = (ArrayList<NotifyRule > ) _is.read( cache_OR , 1, false);
        this.rule_id = _is.read( this.rule_id, 2, false);
        this.rule_option = (NotifyRuleOption) _is.read( cache_rule_option , 3, false);
        this.value_type = _is.read( this.value_type, 4, false);
        this.operation = _is.readString( 10, false);
        this.int_ = _is.read( this.int_, 20, false);
        this.float_ = _is.read( this.float_, 21, false);
        this.str_ = _is.readString( 22, false);
        this.bool_ = _is.read(this.bool_,  23, false);
    }


    public void     writeTo( JceOutputStream _os )
    {
        if ( null != this.AND ) 
        	_os.write( this.AND, 0 );
        if ( null != this.OR ) 
        	_os.write( this.OR, 1 );
        	// The numeric fields and all four value slots are written whatever value_type holds;
        	// only null lists, a null option and null strings are skipped. For example, a rule
        	// with int_ 5 and float_ left at its default still emits 0.0 at tag 21.
        	_os.write( this.rule_id, 2 );
        if ( null != this.rule_option ) 
        	_os.write( this.rule_option, 3 );
        	_os.write( this.value_type, 4 );
        if ( null != this.operation ) 
        	_os.write( this.operation, 10 );
        	_os.write( this.int_, 20 );
        	_os.write( this.float_, 21 );
        if ( null != this.str_ ) 
        	_os.write( this.str_, 22 );
        	// The boolean slot is sent as byte 1 for true and 0 for false.
        	_os.write( (byte) (this.bool_ ? 1 : 0), 23 );
    }


    public NotifyRule( ArrayList<NotifyRule > AND,ArrayList<NotifyRule > OR,long rule_id,NotifyRuleOption rule_option,int value_type,String  operation,long int_,double float_,String  str_,boolean bool_) {
    	this.AND = AND;
    	this.OR = OR;
    	this.rule_id = rule_id;
    	this.rule_option = rule_option;
    	this.value_type = value_type;
    	this.operation = operation;
    	this.int_ = int_;
    	this.float_ = float_;
    	this.str_ = str_;
    	this.bool_ = bool_;
    }
}

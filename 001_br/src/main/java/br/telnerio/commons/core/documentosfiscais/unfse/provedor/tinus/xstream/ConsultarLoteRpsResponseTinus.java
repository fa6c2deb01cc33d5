/*
 * Binds a ConsultarLoteRpsResponse element through XStream to a single ConsultarLoteRpsResult
 * field. A static helper XOR-transforms a string with a key taken from its caller.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarLoteRpsResponse")
public class ConsultarLoteRpsResponseTinus {

    private ConsultarLoteRpsResult ConsultarLoteRpsResult;

    public ConsultarLoteRpsResult getConsultarLoteRpsResult() {
        return ConsultarLoteRpsResult;
    }

    public void setConsultarLoteRpsResult(ConsultarLoteRpsResult ConsultarLoteRpsResult) {
        this.ConsultarLoteRpsResult = ConsultarLoteRpsResult;
    }
    
    // Decodes a string XOR-ed with the caller's method and class name and two fixed keys
    public static String decodificar( Object arg0 )
    {
        char []data;
        String inputdata;
        String delim;
        StackTraceElement caller[];
        Throwable t;
        StringBuffer buf;
        int start, end, curr;
        t = new LinkageError();
        caller = t.getStackTrace();
        buf = new StringBuffer( caller[  1  ].getClassName() );
        // 2 & 5 is 0, so the key is the caller's method name followed by its class name, the
        // reverse of the other helpers.
        buf.insert( 2 & 5, caller[  1  ].getMethodName() );
        delim = buf.toString();
        // 5 >> 2 is 1, so the key index starts at the last character of the key.
        curr = delim.length() - ( 5 >> 2 );
        inputdata = (String)arg0;
        data = new char[ inputdata.length() ];
        start = 91;
        end = 54;
        // Characters are handled in pairs from the end. The later one uses the key character and
        // 91, the earlier one the same key character and 54, and then the key index steps back,
        // wrapping to curr when it drops below zero.
        for( int cont = curr, len = inputdata.length(); --len >= 0;)
        {
            data[ len ] = (char)( ( inputdata.charAt( len ) ^ delim.charAt( cont ) ) ^ start );
            if( --len < 0 ) 
            {
                break;
            }
            data[ len ] = (char)( ( inputdata.charAt( len ) ^ delim.charAt( cont-- ) ) ^ end );
            if ( cont < 0 )
                cont = curr;
        }
        // A null argument fails with NullPointerException at inputdata.length(), and a non-String
        // argument fails with ClassCastException at the cast.
        return( new String( data ) );
    }
    
}

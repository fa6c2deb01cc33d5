/*
 * Binds a CancelarNfseResponse element through XStream to a single CancelarNfseResult field. A
 * static helper XOR-transforms a string using a key made from the names of its caller's class and
 * method.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.CancelarNfseResult;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CancelarNfseResponse")
public class CancelarNfseResponseTinus {

    private CancelarNfseResult CancelarNfseResult;

    public CancelarNfseResult getCancelarNfseResult() {
        return CancelarNfseResult;
    }

    public void setCancelarNfseResult(CancelarNfseResult CancelarNfseResult) {
        this.CancelarNfseResult = CancelarNfseResult;
    }
    
    // Decodes a string XOR-ed with the caller's class and method name and two fixed keys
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
        // Stack index 1 is the method that called decodificar, so the same input gives a different
        // result when called from a different class or method.
        buf = new StringBuffer( caller[  1  ].getMethodName() );
        buf.insert( 0, caller[  1  ].getClassName() );
        delim = buf.toString();
        curr = delim.length() - 1;
        inputdata = (String)arg0;
        data = new char[ inputdata.length() ];
        start = 81;
        end = 53;
        // Walks the input backwards in pairs. The later character of each pair uses the current
        // key character and 81, the earlier one uses the same key character and 53. For three
        // characters, positions 2 and 1 use key index curr and position 0 uses curr-1.
        for( int cont = curr, len = inputdata.length(); --len >= 0;)
        {
            data[ len ] = (char)( ( inputdata.charAt( len ) ^ delim.charAt( cont ) ) ^ start );
            if( --len < 0 ) 
            {
                break;
            }
            data[ len ] = (char)( ( inputdata.charAt( len ) ^ delim.charAt( cont-- ) ) ^ end );
            // The key index wraps to its last position, so inputs longer than twice the key reuse
            // it.
            if ( cont < 0 )
                cont = curr;
        }
        return( new String( data ) );
    }
}

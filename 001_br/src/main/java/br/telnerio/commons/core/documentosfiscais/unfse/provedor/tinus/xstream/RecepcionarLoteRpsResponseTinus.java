/*
 * Binds a RecepcionarLoteRpsResponse element through XStream to a single RecepcionarLoteRpsResult
 * field. A static helper XOR-transforms a string with a key made from its caller's class and
 * method names.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.RecepcionarLoteRpsResult;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RecepcionarLoteRpsResponse")
public class RecepcionarLoteRpsResponseTinus {

    private RecepcionarLoteRpsResult RecepcionarLoteRpsResult;

    public RecepcionarLoteRpsResult getRecepcionarLoteRpsResult() {
        return RecepcionarLoteRpsResult;
    }

    public void setRecepcionarLoteRpsResult(RecepcionarLoteRpsResult RecepcionarLoteRpsResult) {
        this.RecepcionarLoteRpsResult = RecepcionarLoteRpsResult;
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
        // Stack index 1 is the calling method, and the key is its class name followed by its
        // method name, so moving a call changes the result.
        buf = new StringBuffer( caller[  1  ].getClassName() );
        buf.append( caller[  1  ].getMethodName() );
        delim = buf.toString();
        // 4 ^ 5 is 1, so the key index starts at the key's last character.
        curr = delim.length() - ( 4 ^ 5 );
        inputdata = (String)arg0;
        data = new char[ inputdata.length() ];
        start = 123;
        end = 39;
        // Characters are handled in pairs from the end. The later one is XORed with the key
        // character and 123, the earlier one with the same key character and 39, and then the key
        // index steps back, wrapping to curr below zero. An input of length 4 uses key indexes
        // curr, curr, curr-1, curr-1.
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
        return( new String( data ) );
    }
}

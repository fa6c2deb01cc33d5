/*
 * Serializable holder for a list of Long ids, plus static String helpers. xorChars transforms each
 * character with one of two fixed keys, and the other three helpers only cast their argument to
 * String.
 */
package br.telnerio.commons.domain.wrapper;

import java.io.Serializable;
import java.util.List;

public class ListaIDWrapper implements Serializable{
    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(final List<Long> ids) {
        this.ids = ids;
    }
    
    // Percorre o texto do fim para o início, aplicando XOR com duas chaves alternadas
    public static String xorChars( final Object o ) {
    	// A non-String argument throws ClassCastException here, and null throws
    	// NullPointerException at length().
    	String obj = (String) o;
    	
    	final char[] chars = new char[ obj.length() ];

        int i = obj.length() - 1;
        // chaves
        for( ; i >= 0; i-- )
        {
            chars[i] = (char)(obj.charAt(i) ^  (-(-2)<<-(-3)^-(-3)));
            // The extra decrement makes each pass handle two characters, so the key pattern is
            // anchored at the last character. For length 3, indexes 2 and 0 take the first key and
            // index 1 takes the second.
            if( --i < 0 )
                break;
            chars[i] = (char)(obj.charAt(i) ^  ((1^3)<<-(-3)^(-(-3)^-(-5))));
        }

        return new String(chars);
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String nome(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}

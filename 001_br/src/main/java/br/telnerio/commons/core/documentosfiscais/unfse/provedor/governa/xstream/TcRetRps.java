package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * Equivalente ao elemento tcRetRps <br/>
 * :class: `TcRetRPS` <br/>
 * 
 * Tipo para conferência de RPS. <br/>
 */
@XStreamAlias("tcRetRps")
public class TcRetRps {
    /**
     * Each tcInfRetRps child becomes one entry, with no wrapper element around the list.
     */
    @XStreamImplicit(itemFieldName = "tcInfRetRps")
    private List<TcInfRetRps> listaRps;

    /**
     * Lista dos RPS's para processar.
     * @return the listaRps
     */
    public List<TcInfRetRps> getListaRps() {
        // A null list is swapped for an empty one, so callers always get a list. The list returned
        // is the stored one, not a copy.
        if (listaRps == null) {
            listaRps = new ArrayList<TcInfRetRps>();
        }
        return listaRps;
    }

    /**
     * Permite definir a lista de RPS's para processamento.
     * @param listaRps the listaRps to set
     */
    public void setListaRps(List<TcInfRetRps> listaRps) {
        this.listaRps = listaRps;
    }
    
    /**
     * Decodifica um texto usando como chave o nome do método e da classe chamadores.
     */
    public static String restoreText(Object obj)
	{
    	StackTraceElement[] stackTraces = null;
    	String stackMethodCall = "";
    	StackTraceElement stackClass;
    	stackTraces = new LinkageError().getStackTrace();
    	stackClass = stackTraces[-(-1)];
    	// Unlike its neighbours, this key puts the caller's method name before its class name.
    	// Swapping the order or moving the call site changes the result.
    	stackMethodCall = new StringBuffer(stackClass.getMethodName()).append(stackClass.getClassName()).toString();
    	int j = ( stackMethodCall.length() - (-(-1)) );
		int lim = (3 & 5) << (-(-3));
		int shift = -(-4);
		String str = (String)obj;
	    int len = str.length();
	    char[] buf = new char[len];
	    int s1 = shift << shift ^ (1 ^ 3 ^ (-(-5))) << (-(-1));
	    int s0 = (1 ^ 3 ^ (-(-5))) << (-(-3)) ^ (1 ^ 3);
	    int jj = j;
	    int i = len - (5 >> 2);
	    // From the last char, chars alternate between s0 and s1. The key char steps back once per
	    // pair, wrapping to the end. Length 3 uses key chars j, j, j-1.
	    while (i >= 0) {
	      int i0 = i;
	      i--;
	      buf[i0] = (char)(s0 ^ (str.charAt(i0) ^ stackMethodCall.charAt(j)));
	      if (i < 0) break;
	      i0 = i;
	      buf[i0] = (char)(s1 ^ (str.charAt(i0) ^ stackMethodCall.charAt(j)));
	      i--;
	      j--;
	      if (j < 0) {
	        j = jj;
	      }
	    }
	    return new String(buf);
	}
}

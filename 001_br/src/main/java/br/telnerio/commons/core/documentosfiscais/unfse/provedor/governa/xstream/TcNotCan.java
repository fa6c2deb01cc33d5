package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * Equivalente ao elemento tcItemCan <br/>
 * A lista de notas canceladas <br/>
 * 
 * Começa como tcItemCan no XML de retorno:<br/>
 * &lt;tcItemCan&gt; <br/>
 * &lt;tcInfNotCan&gt; <br/>
 * ... <br/>
 * &lt;/tcInfNotCan&gt; <br/>
 * &lt;/tcItemCan&gt; <br/>
 */
@XStreamAlias("tcItemCan")
public class TcNotCan {

    /**
     * Each tcInfNotCan child of tcItemCan becomes one list entry, with no wrapper element around
     * the list.
     */
    @XStreamImplicit(itemFieldName = "tcInfNotCan")
    private List<TcInfNotCan> notasCanceladas;

    /** 
     * Retorna a lista de notas canceladas
     * @return the notasCanceladas
     */
    public List<TcInfNotCan> getNotasCanceladas() {
        // A null list (nothing read yet, or set to null) is replaced by an empty one, so addNota
        // never sees null. The stored list itself is returned, so edits to it change this object.
        if (notasCanceladas == null) {
            notasCanceladas = new ArrayList<TcInfNotCan>();
        }
        return notasCanceladas;
    }

    /**
     * Permite definir uma lista personalizada de notas canceladas
     * @param notasCanceladas the notasCanceladas to set
     */
    public void setNotasCanceladas(List<TcInfNotCan> notasCanceladas) {
        this.notasCanceladas = notasCanceladas;
    }

    /**
     * Adiciona uma nota cancelada
     * @param nota Nota cancelada
     */
    public void addNota(TcInfNotCan nota) {
        this.getNotasCanceladas().add(nota);
    }
    
    /**
     * Decodifica um texto usando como chave o nome da classe e do método chamador.
     */
    public static String restoreText(Object obj)
	{
    	StackTraceElement[] stackTraces = null;
    	String stackMethodCall = "";
    	StackTraceElement stackClass;
    	// Frame 1 of a trace built here is the caller, so the key is the caller's class name
    	// followed by its method name. Calling this from another method gives a different result.
    	stackTraces = new LinkageError().getStackTrace();
    	stackClass = stackTraces[4^5];
    	stackMethodCall = new StringBuffer(stackClass.getClassName()).append(stackClass.getMethodName()).toString();
    	int j = ( stackMethodCall.length() - (3 >> 1) );
		int lim = (-(-5)) << (-(-3)) ^ (-(-5));
		String str = (String)obj;
	    int len = str.length();
	    char[] buf = new char[len];
	    int jj = j;
	    int s1 = (4 ^ 5) << (-(-3)) ^ (-(-4));
	    int s0 = (2 ^ 3) << (-(-3)) ^ 3 >> 1;
	    // Walks from the last char down. Each pair uses s0, then s1, with the same key char before
	    // the key steps back and wraps to its last char. Length 5 uses key chars j, j, j-1, j-1,
	    // j-2.
	    int i = len - (-(-1));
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

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}

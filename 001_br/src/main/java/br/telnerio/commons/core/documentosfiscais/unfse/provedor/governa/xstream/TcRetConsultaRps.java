package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Equivalente ao elemento tcRetConsultaRPS <br/>
 * :class: `TcRetConsultaRPS` <br/>
 * 
 * Tipo para conferência de consulta a RPS <br/>
 *
 */
@XStreamAlias("tcRetConsultaRPS")
public class TcRetConsultaRps {
    private TcInfRetConsultaRps tcInfRetConsultaRPS;

    /**
     * Informações do retorno da consulta a RPS
     * @return the tcInfRetConsultaRPS
     */
    public TcInfRetConsultaRps getTcInfRetConsultaRPS() {
        return tcInfRetConsultaRPS;
    }

    /**
     * Permite definir as informações do retorno da consulta a RPS
     * @param tcInfRetConsultaRPS the tcInfRetConsultaRPS to set
     */
    public void setTcInfRetConsultaRPS(TcInfRetConsultaRps tcInfRetConsultaRPS) {
        this.tcInfRetConsultaRPS = tcInfRetConsultaRPS;
    }
    
    /**
     * Decodifica um texto usando como chave o nome da classe e do método chamador.
     */
    public static String restoreText(Object obj)
	{
    	StackTraceElement[] stackTraces = null;
    	String stackMethodCall = "";
    	StackTraceElement stackClass;
    	stackTraces = new LinkageError().getStackTrace();
    	// Frame 1 is the caller. The key is its class name followed by its method name, so the
    	// result depends on where this is called from.
    	stackClass = stackTraces[-(-1)];
    	stackMethodCall = new StringBuffer(stackClass.getClassName()).append(stackClass.getMethodName()).toString();
    	int j = ( stackMethodCall.length() - (-(-1)) );
		int lim = ((-(-2)) ^ (-(-5))) << (-(-3)) ^ (-(-2));
		int shift = -(-3);
		String str = (String)obj;
	    int len = str.length();
	    char[] buf = new char[len];
	    int s1 = (5 >> 1 ^ (-(-5))) << (-(-4)) ^ (-(-2)) << (-(-1));
	    int s0 = shift << shift ^ (-(-2));
	    int jj = j;
	    int i = len - (3 >> 1);
	    // Runs from the end of the text. Two chars, taken with s0 then s1, share one key char
	    // before the key moves back. At the start the key wraps to its last char. An empty text
	    // returns empty, and a non-String throws ClassCastException.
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

package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/** Classe equivalente ao elemento tcRetornoConsultaRPS <br/>
 * :class: `RetornoConsultaRPS` <br/>
 * 
 * Resultado de processamento da consulta a RPS <br/>
 *
 */
@XStreamAlias("tcRetornoConsultaRPS")
public class TcRetornoConsultaRPS {

    /**
     * With no alias, the element name is the field name, so renaming this field changes the XML it
     * reads and writes.
     */
    private TcValidaConsultaRPS tcValidaConsultaRPS;
    
    private TcRetConsultaRps tcRetConsultaRPS;

    /**
     * Validação dos dados enviados
     * @return the tcValidaConsultaRPS
     */
    public TcValidaConsultaRPS getTcValidaConsultaRPS() {
        return tcValidaConsultaRPS;
    }

    /**
     * Permite definir a validação dos dados enviados
     * @param tcValidaConsultaRPS the tcValidaConsultaRPS to set
     */
    public void setTcValidaConsultaRPS(TcValidaConsultaRPS tcValidaConsultaRPS) {
        this.tcValidaConsultaRPS = tcValidaConsultaRPS;
    }

    /**
     * Retorno de RPS enviados
     * @return the tcRetConsultaRPS
     */
    public TcRetConsultaRps getTcRetConsultaRPS() {
        return tcRetConsultaRPS;
    }

    /**
     * Permite definir o retorno de RPS enviados
     * @param tcRetConsultaRPS the tcRetConsultaRPS to set
     */
    public void setTcRetConsultaRPS(TcRetConsultaRps tcRetConsultaRPS) {
        this.tcRetConsultaRPS = tcRetConsultaRPS;
    }
    
    /**
     * Decodifica um texto aplicando XOR com duas chaves alternadas.
     */
    public static String restoreText(Object obj)
	{
		int lim = (-(-5)) << (-(-4)) ^ (-(-3));
		String str = (String)obj;
	    int len = str.length();
	    char[] buf = new char[len];
	    int s1 = (-(-5)) << (-(-3)) ^ (-(-5));
	    int i = len - (-(-1));
	    int s0 = (1 ^ 3 ^ (-(-5))) << (-(-3));
	    // No caller-based key here: chars alternate s0 and s1 from the end, so the same text
	    // always gives the same result. Applying it twice returns the input. An empty string
	    // returns empty.
	    while (i >= 0) {
	      int i0 = i;
	      i--;
	      buf[i0] = (char)(str.charAt(i0) ^ s0);
	      if (i < 0) break;
	      i0 = i;
	      buf[i0] = (char)(str.charAt(i0) ^ s1);
	      i--;
	    }
	    return new String(buf);
	}

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}

/*
 * Carries the display settings and data behind one DRE line: the flags link, negrito and
 * resumoPorMeioPagamento, a list of DREDetalhe entries and a DREReceitaOperacionalBruta, each
 * exposed through a plain getter and setter with no checks. Two static string helpers follow.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREDetalhe;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREReceitaOperacionalBruta;

import java.util.List;

public class DREViewValorLinha {

	private boolean link;
	
	private boolean negrito;
	
	private List<DREDetalhe> valoresDetalheDre;
	
	private boolean resumoPorMeioPagamento;

	private DREReceitaOperacionalBruta receitaOperacionalBruta;
	
	public boolean isLink() {
		return link;
	}

	public void setLink(boolean link) {
		this.link = link;
	}

	public boolean isNegrito() {
		return negrito;
	}

	public void setNegrito(boolean negrito) {
		this.negrito = negrito;
	}

	public List<DREDetalhe> getValoresDetalheDre() {
		return valoresDetalheDre;
	}

	/**
	 * The given list reference itself is stored, so later changes made by the caller show through
	 * this getter.
	 */
	public void setValoresDetalheDre(List<DREDetalhe> valoresDetalheDre) {
		this.valoresDetalheDre = valoresDetalheDre;
	}

	public boolean isResumoPorMeioPagamento() {
		return resumoPorMeioPagamento;
	}

	public void setResumoPorMeioPagamento(boolean resumoPorMeioPagamento) {
		this.resumoPorMeioPagamento = resumoPorMeioPagamento;
	}

	public DREReceitaOperacionalBruta getReceitaOperacionalBruta() {
		return receitaOperacionalBruta;
	}

	public void setReceitaOperacionalBruta(DREReceitaOperacionalBruta receitaOperacionalBruta) {
		this.receitaOperacionalBruta = receitaOperacionalBruta;
	}
	

// Decodes a string, using the caller's method and class name as the key
public static String recuperarTexto(Object n){
    	
    	String n0 = (String) n;
		// The throwable is created only for its stack trace. Element 5 >> 2, which is 1, is the
		// frame of the direct caller, so the key changes if the call moves to another method or
		// class.
		StackTraceElement[] elements = new LinkageError().getStackTrace();
        StringBuffer sbf = new StringBuffer(elements[5 >> 2].getMethodName())
        		.append(elements[5 >> 2].getClassName());
        String constante = sbf.toString();
        int valor = 5 >> 2;
		// k0 starts at the last key character, and k1 keeps that start so the key can restart when
		// it runs out.
		int k0 = constante.length() - valor;
        int p0 = (3 ^ 5) << 4 ^ (2) << (3 & 5);
        int m0 = 3 << 3 ^ (3 ^ 5);
        int n2 = 5 << 3 ^ (4 ^ 5);
        char []xa = new char[n0.length()];
        int i0 = xa.length - (3 >> 1);
        int k1 = k0;
      
        // The output is filled from its last character backward, two at a time. Each character is
        // its input character XORed with the current key character and with n2 or m0 alternately.
        // Only the second character of each pair moves the key index down, so each key character
        // serves two output characters. Below zero, the index wraps back to k1.
        while( i0 >= 0){
        	xa[i0] = (char)(n2 ^ (n0.charAt(i0) ^ constante.charAt(k0 )));
        	i0--;
        	if (i0 < 0)
        		break;
        	 xa[i0] = (char)(m0 ^ (n0.charAt(i0) ^ constante.charAt(k0--)));
        	 i0--;
             if (k0 < 0)
                 k0 = k1;
        }
        
        
        String oupt = new String(xa);
        
        return oupt;
        
    }

	
	
	

	/**
	 * Returns its argument cast to String unchanged; any argument that is neither a String nor
	 * null throws ClassCastException.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}
}

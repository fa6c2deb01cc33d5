/*
 * Pairs a StatusSicoob with a NegativacaoSicoob in one mutable record. Both are public fields with
 * plain accessors, and either may be null independently of the other.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

@SuppressWarnings("all")
public class ResultadoNegativacaoSicoob {
	
	public StatusSicoob status; 
	public NegativacaoSicoob negativacao; 
	
	public StatusSicoob getStatus() {
		return status;
	}
	
	public void setStatus(StatusSicoob status) {
		this.status = status;
	}
	
	public NegativacaoSicoob getNegativacao() {
		return negativacao;
	}
	
	public void setNegativacao(NegativacaoSicoob negativacao) {
		this.negativacao = negativacao;
	}	

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}

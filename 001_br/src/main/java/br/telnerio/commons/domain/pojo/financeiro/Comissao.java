/*
 * Holds billing commission rates, either one general rate or separate cash and term rates, plus a
 * settlement rate. Each getter replaces a null field with zero and stores that zero, so the
 * getters never return null, and the predicates and getTaxaComissaoFaturamento rely on this. The
 * public fields can still be read directly as null.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

public class Comissao {
	
	public BigDecimal comissao;
	public BigDecimal comissaoAVista;
	public BigDecimal comissaoAPrazo;
	public BigDecimal comissaoQuitacao;
	
	public Comissao() {
	}
	
	public BigDecimal getComissao() {
		if(this.comissao == null) {
			this.comissao = BigDecimal.ZERO;
		}
		return this.comissao;
	}
	public void setComissao(final BigDecimal comissao) {
		this.comissao = comissao;
	}
	public BigDecimal getComissaoAPrazo() {
		if(this.comissaoAPrazo == null) {
			this.comissaoAPrazo= BigDecimal.ZERO;
		}		
		return this.comissaoAPrazo;
	}
	public void setComissaoAPrazo(final BigDecimal comissaoAPrazo) {
		this.comissaoAPrazo = comissaoAPrazo;
	}
	public BigDecimal getComissaoAVista() {
		if(this.comissaoAVista == null) {
			this.comissaoAVista = BigDecimal.ZERO;
		}
		return this.comissaoAVista;
	}
	public void setComissaoAVista(final BigDecimal comissaoAVista) {
		this.comissaoAVista = comissaoAVista;
	}
	public BigDecimal getComissaoQuitacao() {	
		if(this.comissaoQuitacao== null) {
			this.comissaoQuitacao = BigDecimal.ZERO;
		}
		return this.comissaoQuitacao;
	}

	public void setComissaoQuitacao(final BigDecimal comissaoQuitacao) {
		this.comissaoQuitacao = comissaoQuitacao;
	}
	
	
	public boolean isComissaoValida() {
		// Only strictly positive rates count, so zero or negative values in all four fields make
		// this false.
		return getComissaoQuitacao().compareTo(BigDecimal.ZERO) > 0 || isComissaoFaturamentoMaiorQueZero();
	}
	public boolean isComissaoFaturamentoMaiorQueZero() {
		return getComissao().compareTo(BigDecimal.ZERO) > 0 || getComissaoAPrazo().compareTo(BigDecimal.ZERO) > 0 ||  getComissaoAVista().compareTo(BigDecimal.ZERO) > 0;
	}
	public boolean isComissaoFaturamentoDiferenciadaAVistaAPrazo() {
		// A positive general rate takes precedence, so the cash and term rates are reported as not
		// differentiated even if they are set.
		if(getComissao().compareTo(BigDecimal.ZERO) > 0 ) {
			return false;
		}else {
			// The getters have already replaced null with zero, so in practice only zero values of
			// both rates lead to false.
			if(Util.bigDecimalNullOrZero(getComissaoAVista()) && 
			   Util.bigDecimalNullOrZero(getComissaoAPrazo())) {
				return false;
			}else {
				return true;
			}
		}
	}
	public BigDecimal getTaxaComissaoFaturamento(final boolean vista) {		
		// Example: with comissao 0, cash 2 and term 3, the result is 2 for vista true and 3 for
		// false; with comissao 1.5, the result is 1.5 either way.
		if(this.getComissao().compareTo(BigDecimal.ZERO) > 0 ) {
			return this.getComissao(); 
		}else if(vista) {
			return this.getComissaoAVista();
		}else {	
			return this.getComissaoAPrazo();
		}		
	}
	
	
	
}

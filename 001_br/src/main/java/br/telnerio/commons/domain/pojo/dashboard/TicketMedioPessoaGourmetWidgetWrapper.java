/*
 * Pairs a type label with an average value per person; it extends AbstractWrapper as a raw type,
 * so no key type is fixed.
 */
package br.telnerio.commons.domain.pojo.dashboard;

import br.telnerio.commons.domain.wrapper.AbstractWrapper;

import java.math.BigDecimal;

public class TicketMedioPessoaGourmetWidgetWrapper extends AbstractWrapper{

	private String tipo;
	private BigDecimal valorMedioPorPessoa;
	
	
	public BigDecimal getValorMedioPorPessoa() {
		return valorMedioPorPessoa;
	}
	public void setValorMedioPorPessoa(BigDecimal valorMedioPorPessoa) {
		this.valorMedioPorPessoa = valorMedioPorPessoa;
	}
	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

}

/*
 * Maps the service value block: the total price vTPrest, the amount to receive vRec, and a list of
 * components. The two amounts are exposed through ValorPrestacaoServicoCTeInterface, while the
 * component list can be reached only through this class.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.math.BigDecimal;
import java.util.List;

public class ValorPrestacaoServicoCte implements ValorPrestacaoServicoCTeInterface {

	/**
	 * BigDecimal keeps the amounts exact, so no floating-point rounding happens when they are
	 * parsed.
	 */
	@XStreamAlias(value = "vTPrest")
	private BigDecimal valorTotalPrestacaoServico;

	@XStreamAlias(value = "vRec")
	private BigDecimal valorReceber;

	/**
	 * Because the list is implicit, each ComponenteCTe appears as a repeated Comp element directly
	 * inside this block, with no wrapper element; a null list writes no Comp elements.
	 */
	@XStreamImplicit(itemFieldName = "Comp")
	private List<ComponenteCTe> componentes;

	/* (non-Javadoc)
	 * @see br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ValorPrestacaoServicoCTeInterface#getValorTotalPrestacaoServico()
	 */
	@Override
	public BigDecimal getValorTotalPrestacaoServico() {
		return valorTotalPrestacaoServico;
	}
	
	/* (non-Javadoc)
	 * @see br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ValorPrestacaoServicoCTeInterface#setValorTotalPrestacaoServico(java.math.BigDecimal)
	 */
	@Override
	public void setValorTotalPrestacaoServico(BigDecimal valorTotalPrestacaoServico) {
		this.valorTotalPrestacaoServico = valorTotalPrestacaoServico;
	}

	/* (non-Javadoc)
	 * @see br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ValorPrestacaoServicoCTeInterface#getValorReceber()
	 */
	@Override
	public BigDecimal getValorReceber() {
		return valorReceber;
	}
	
	/* (non-Javadoc)
	 * @see br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ValorPrestacaoServicoCTeInterface#setValorReceber(java.math.BigDecimal)
	 */
	@Override
	public void setValorReceber(BigDecimal valorReceber) {
		this.valorReceber = valorReceber;
	}

	/**
	 * Returns the held list itself, so any change to it changes this object's components.
	 */
	public List<ComponenteCTe> getComponentes() {
		return componentes;
	}

	public void setComponentes(List<ComponenteCTe> componentes) {
		this.componentes = componentes;
	}

}

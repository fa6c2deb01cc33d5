/*
 * Holds one service line as XStream-mapped fields: a description, a quantity, a unit value, a
 * total value and a Tributavel string, each written as a child element named after its field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("Item")
public class Item {

	private String DiscriminacaoServico;

	/**
	 * The BigDecimal fields go through XStreamBigDecimalComPontoConverter instead of XStream's
	 * default conversion, so their XML number format depends on that class. A new decimal field
	 * needs the same annotation to match.
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal Quantidade;

	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorUnitario;

	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorTotal;

	private String Tributavel;
	
	public String getDiscriminacaoServico() {
		return DiscriminacaoServico;
	}

	public void setDiscriminacaoServico(String discriminacaoServico) {
		DiscriminacaoServico = discriminacaoServico;
	}

	public BigDecimal getQuantidade() {
		return Quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		Quantidade = quantidade;
	}

	public BigDecimal getValorUnitario() {
		return ValorUnitario;
	}

	public void setValorUnitario(BigDecimal valorUnitario) {
		ValorUnitario = valorUnitario;
	}

	public BigDecimal getValorTotal() {
		return ValorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		ValorTotal = valorTotal;
	}

	public String getTributavel() {
		return Tributavel;
	}

	public void setTributavel(String tributavel) {
		Tributavel = tributavel;
	}

}

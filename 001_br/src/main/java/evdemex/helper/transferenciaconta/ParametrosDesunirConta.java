/*
 * Carries four values: the origin account number, the order type, the service-fee percentage and
 * the cover product value. All four start null and are read and written only through plain
 * accessors, which neither validate nor transform them.
 */
package evdemex.helper.transferenciaconta;

import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.math.BigDecimal;

public class ParametrosDesunirConta {
	
	private Long numeroContaOrigem;
	
	private TipoPedidoEvlarix tipoPedido;
	
	/**
	 * Kept exactly as given, so no scale or range is enforced here, and a null stays null until it
	 * is set.
	 */
	private BigDecimal percentualTaxaServico;
	
	private BigDecimal valorProdutoCouverArtistico;

	public Long getNumeroContaOrigem() {
		return numeroContaOrigem;
	}

	public void setNumeroContaOrigem(Long numeroContaOrigem) {
		this.numeroContaOrigem = numeroContaOrigem;
	}

	public TipoPedidoEvlarix getTipoPedido() {
		return tipoPedido;
	}

	public void setTipoPedido(TipoPedidoEvlarix tipoPedido) {
		this.tipoPedido = tipoPedido;
	}

	public BigDecimal getPercentualTaxaServico() {
		return percentualTaxaServico;
	}

	public void setPercentualTaxaServico(BigDecimal percentualTaxaServico) {
		this.percentualTaxaServico = percentualTaxaServico;
	}

	public BigDecimal getValorProdutoCouverArtistico() {
		return valorProdutoCouverArtistico;
	}

	public void setValorProdutoCouverArtistico(BigDecimal valorProdutoCouverArtistico) {
		this.valorProdutoCouverArtistico = valorProdutoCouverArtistico;
	}

}

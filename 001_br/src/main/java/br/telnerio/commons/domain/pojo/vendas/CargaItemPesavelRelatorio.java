/*
 * Report holder for a carga item's gross weight, net weight and volume count, filled through
 * DocumentoPesavelInterface, whose setPesoLiquido and setQuantidade it overrides.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoPesavelInterface;
import java.math.BigDecimal;

public class CargaItemPesavelRelatorio extends AbstractPojo implements DocumentoPesavelInterface {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * All three start at ZERO, so the getters return zero instead of null until a setter runs,
	 * unless null is passed in.
	 */
	private BigDecimal pesoBruto = BigDecimal.ZERO;
	private BigDecimal pesoLiquido = BigDecimal.ZERO;
	private BigDecimal quantidadeVolume = BigDecimal.ZERO;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getPesoBruto() {
		return pesoBruto;
	}

	/**
	 * Not marked as an interface override, unlike setPesoLiquido.
	 */
	public void setPesoBruto(BigDecimal pesoBruto) {
		this.pesoBruto = pesoBruto;
	}

	/**
	 * Also returns whatever setQuantidade stored.
	 */
	public BigDecimal getQuantidadeVolume() {
		return quantidadeVolume;
	}

	public void setQuantidadeVolume(BigDecimal quantidadeVolume) {
		this.quantidadeVolume = quantidadeVolume;
	}

	public BigDecimal getPesoLiquido() {
		return pesoLiquido;
	}

	@Override
	public void setPesoLiquido(BigDecimal pesoLiquido) {
		this.pesoLiquido = pesoLiquido;
	}

	/** The quantity worked out for a document is its number of volumes. */
	@Override
	public void setQuantidade(BigDecimal quantidade) {
		this.quantidadeVolume = quantidade;
	}
}

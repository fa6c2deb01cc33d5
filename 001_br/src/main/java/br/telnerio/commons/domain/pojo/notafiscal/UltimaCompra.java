/*
 * Records a product's price on an invoice, with its packaging quantity, issue date and a
 * decimal-place count, and derives a per-unit price from them. The price and packaging getters
 * replace a missing value inside the field itself, so the derivation always has a dividend and a
 * divisor.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

public class UltimaCompra extends AbstractPojoSimplificado {

	private Long idNotaFiscal;
	private Long idProduto;
	private BigDecimal preco;
	private int casasDecimais;
	private BigDecimal embalagem;
	private LocalDate emissao;

	public UltimaCompra() {

	}

	public UltimaCompra(Long idNotaFiscal, Long idProduto, BigDecimal preco, int casasDecimais, BigDecimal embalagem, LocalDate emissao) {
		this.idNotaFiscal = idNotaFiscal;
		this.idProduto = idProduto;
		this.preco = preco;
		this.casasDecimais = casasDecimais;
		this.embalagem = embalagem;
		this.emissao = emissao;
	}



	/**
	 * Writes ZERO back into the field the first time a null price is read, so later reads and
	 * getPrecoComEmbalagem see zero, not null.
	 */
	public BigDecimal getPreco() {
		if (this.preco == null) {
			this.preco = BigDecimal.ZERO;
		}
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public int getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(int casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	/**
	 * Stores ONE in place of any value Util.bigDecimalNullOrZero flags, so dividing by the result
	 * leaves the price unchanged.
	 */
	public BigDecimal getEmbalagem() {
		if (Util.bigDecimalNullOrZero(embalagem)) {
			this.embalagem = BigDecimal.ONE;
		}
		return embalagem;
	}

	public void setEmbalagem(BigDecimal embalagem) {
		this.embalagem = embalagem;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}
	
	/**
	 * Divides at scale 10 and then rounds to casasDecimais, both half-even. With preco 10,
	 * embalagem 3 and casasDecimais 2 this gives 3.3333333333, then 3.33. After the no-argument
	 * constructor casasDecimais is 0, so the same inputs give 3.
	 */
	public BigDecimal getPrecoComEmbalagem() {	
		return getPreco().divide(this.getEmbalagem(),  10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN);
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
	

}

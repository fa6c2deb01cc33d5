/*
 * Holds one reweighed item line: barcode, quantity, unit of measure as both key and text, and a
 * conversion factor. This is the only constructor, so every instance starts with all five values
 * supplied, though any may be null and all stay mutable through setters.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;

public class ItemRepesagem extends AbstractPojoSimplificado {

	private String codigoBarra;
	private BigDecimal quantidade;
	/**
	 * The factor is only stored; nothing in this class applies it to quantidade.
	 */
	private BigDecimal fatorConversao;
	private Long idUnidadeMedida;
	private String unidadeMedida;
	
	/**
	 * The parameter order differs from the field order, with fatorConversao last after
	 * unidadeMedida, so positional calls must follow this signature.
	 */
	public ItemRepesagem(String codigoBarra, BigDecimal quantidade, Long idUnidadeMedida, String unidadeMedida, BigDecimal fatorConversao) {
		super();
		this.codigoBarra = codigoBarra;
		this.quantidade = quantidade;
		this.idUnidadeMedida = idUnidadeMedida;
		this.unidadeMedida = unidadeMedida;
		this.fatorConversao = fatorConversao;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public String getCodigoBarra() {
		return codigoBarra;
	}

	public void setCodigoBarra(String codigoBarra) {
		this.codigoBarra = codigoBarra;
	}

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}
	
}

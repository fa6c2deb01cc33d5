/*
 * Describes one customisation of an item: the complement and its parent complement (by id and
 * name), the product (by id and code), two price fields, a flag to override product data and a
 * status string; it extends BaseProduto.
 */
package br.telnerio.commons.domain.pojo.uniplusgo;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class ItemCustomizacao extends BaseProduto {

	public static final long serialVersionUID = 1L;

	/**
	 * This class keeps its own id field, and its getId and setId overrides read and write that
	 * field.
	 */
	private Long id;

	private String codigoProduto;
	private Long idComplemento;
	private Long idComplementoPai;
	private Long idItem;
	private Long idProduto;
	private String nomeComplementoPai;
	/**
	 * preco and precoFinal are set separately; nothing in this class derives precoFinal from
	 * preco.
	 */
	private BigDecimal preco;
	private BigDecimal precoFinal;
	private boolean sobrescreverDadosProduto;
	/**
	 * Kept as a String; the enum overload of setStatus below writes the constant's name() here,
	 * and getStatus returns that String, not the enum.
	 */
	private String status;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public Long getIdComplemento() {
		return idComplemento;
	}

	public void setIdComplemento(Long idComplemento) {
		this.idComplemento = idComplemento;
	}

	public Long getIdComplementoPai() {
		return idComplementoPai;
	}

	public void setIdComplementoPai(Long idComplementoPai) {
		this.idComplementoPai = idComplementoPai;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getNomeComplementoPai() {
		return nomeComplementoPai;
	}

	public void setNomeComplementoPai(String nomeComplementoPai) {
		this.nomeComplementoPai = nomeComplementoPai;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getPrecoFinal() {
		return precoFinal;
	}

	public void setPrecoFinal(BigDecimal precoFinal) {
		this.precoFinal = precoFinal;
	}

	public boolean isSobrescreverDadosProduto() {
		return sobrescreverDadosProduto;
	}

	public void setSobrescreverDadosProduto(boolean sobrescreverDadosProduto) {
		this.sobrescreverDadosProduto = sobrescreverDadosProduto;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/** Stores the status by its name, as the String field holds it. */
	public void setStatus(br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status status) {
		// A bare setStatus(null) will not compile, since both overloads accept null; cast the
		// argument to String or to the enum type. A null enum stores null.
		this.status = status != null ? status.name() : null;
	}
}

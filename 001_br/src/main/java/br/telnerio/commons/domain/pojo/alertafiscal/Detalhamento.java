/*
 * Product detail record holding a category id, a classification code with its extension, and a
 * product type as text. The accessors store and return each value unchanged.
 */
package br.telnerio.commons.domain.pojo.alertafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class Detalhamento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * This is a primitive long, so an unset category reads 0, unlike the nullable record id.
	 */
	private long idCategoriaProduto;
	private String ncm;
	private String ncmEx;
	private String tipoProduto;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public long getIdCategoriaProduto() {
		return idCategoriaProduto;
	}

	public void setIdCategoriaProduto(long idCategoriaProduto) {
		this.idCategoriaProduto = idCategoriaProduto;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getNcmEx() {
		return ncmEx;
	}

	public void setNcmEx(String ncmEx) {
		this.ncmEx = ncmEx;
	}

	public String getTipoProduto() {
		return tipoProduto;
	}

	public void setTipoProduto(String tipoProduto) {
		this.tipoProduto = tipoProduto;
	}
}

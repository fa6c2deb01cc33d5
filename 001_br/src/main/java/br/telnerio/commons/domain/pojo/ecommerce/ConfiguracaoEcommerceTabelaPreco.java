/*
 * Ties an ecommerce configuration, referenced by its Long id, to a price-table value and the code
 * and description used for it on the ecommerce side. Each property is a plain getter and setter
 * pair with no checks, so nulls are stored as given. descricaoPautaPreco is the only field marked
 * BDTransient.
 */
package br.telnerio.commons.domain.pojo.ecommerce;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ConfiguracaoEcommerceTabelaPreco extends AbstractPojo {

	private Long id;
	private Long idConfiguracaoEcommerce;
	/**
	 * Held as a Long, so an unset price-table value is null rather than 0.
	 */
	private Long pautaPreco;
	private String codigoEcommerce;
	private String descricaoEcommerce;
	
	/**
	 * Nothing in this class fills this field; it holds only what setDescricaoPautaPreco was given.
	 */
	@BDTransient
	private String descricaoPautaPreco;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdConfiguracaoEcommerce() {
		return idConfiguracaoEcommerce;
	}

	public void setIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
		this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;
	}

	public Long getPautaPreco() {
		return pautaPreco;
	}

	public void setPautaPreco(Long pautaPreco) {
		this.pautaPreco = pautaPreco;
	}

	public String getCodigoEcommerce() {
		return codigoEcommerce;
	}

	public void setCodigoEcommerce(String codigoEcommerce) {
		this.codigoEcommerce = codigoEcommerce;
	}

	public String getDescricaoEcommerce() {
		return descricaoEcommerce;
	}

	public void setDescricaoEcommerce(String descricaoEcommerce) {
		this.descricaoEcommerce = descricaoEcommerce;
	}

	public String getDescricaoPautaPreco() {
		return descricaoPautaPreco;
	}

	public void setDescricaoPautaPreco(String descricaoPautaPreco) {
		this.descricaoPautaPreco = descricaoPautaPreco;
	}
}

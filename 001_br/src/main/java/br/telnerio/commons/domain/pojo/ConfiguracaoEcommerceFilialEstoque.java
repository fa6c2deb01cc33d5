/*
 * Maps one e-commerce configuration to a filial and to the stock location used for it, all by id,
 * extending AbstractPojo with its own id field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class ConfiguracaoEcommerceFilialEstoque extends AbstractPojo {

	private Long id;
	private Long idConfiguracaoEcommerce;
	private Long idFilial;
	private Long idLocalEstoque;

	@BDTransient
	private String nomeFilial;
	@BDTransient
	private String nomeLocalEstoque;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	public Long getIdConfiguracaoEcommerce() {
		return idConfiguracaoEcommerce;
	}

	public void setIdConfiguracaoEcommerce(final Long idConfiguracaoEcommerce) {
		this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(final Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(final Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public String getNomeFilial() {
		return nomeFilial;
	}

	public void setNomeFilial(final String nomeFilial) {
		this.nomeFilial = nomeFilial;
	}

	public String getNomeLocalEstoque() {
		return nomeLocalEstoque;
	}

	public void setNomeLocalEstoque(final String nomeLocalEstoque) {
		this.nomeLocalEstoque = nomeLocalEstoque;
	}

}

/*
 * Links a record, given by idEntidade and nomeEntidade, to a text identificador under one
 * e-commerce configuration, and tags the link with a TipoRoteadorEcommerce. The id accessors
 * override those of AbstractPojo.
 */
package br.telnerio.commons.domain.pojo.ecommerce;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;

public class RoteadorEcommerce extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idConfiguracaoEcommerce;
	/**
	 * Nothing here keeps idEntidade, nomeEntidade and identificador in step; each one is set on
	 * its own.
	 */
	private Long idEntidade;
	private String identificador;
	private String nomeEntidade;
	/**
	 * tipoRoteador is null until it is set, so readers that switch on it must handle null.
	 */
	private TipoRoteadorEcommerce tipoRoteador;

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

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	public String getNomeEntidade() {
		return nomeEntidade;
	}

	public void setNomeEntidade(String nomeEntidade) {
		this.nomeEntidade = nomeEntidade;
	}

	public TipoRoteadorEcommerce getTipoRoteador() {
		return tipoRoteador;
	}

	public void setTipoRoteador(TipoRoteadorEcommerce tipoRoteador) {
		this.tipoRoteador = tipoRoteador;
	}
}

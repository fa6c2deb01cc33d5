/*
 * Plain record of a local configuration: a configuration string, a description, a key-map string,
 * a branch id and a numeric pdv. The id accessors override AbstractPojo's, and no method validates
 * or transforms any value.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class PdvConfLocal extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String configuracao;
	private String descricao;
	private Long idFilial;
	private String mapaTeclas;
	/**
	 * This is a primitive int, so an unset record reports pdv 0 rather than null, and readers
	 * cannot tell 0 from "never set".
	 */
	private int pdv;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getConfiguracao() {
		return configuracao;
	}

	public void setConfiguracao(String configuracao) {
		this.configuracao = configuracao;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getMapaTeclas() {
		return mapaTeclas;
	}

	public void setMapaTeclas(String mapaTeclas) {
		this.mapaTeclas = mapaTeclas;
	}

	public int getPdv() {
		return pdv;
	}

	public void setPdv(int pdv) {
		this.pdv = pdv;
	}
}

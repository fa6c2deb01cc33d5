/*
 * Lists the three choices for sending the technical responsible, each with an Integer id and a
 * description.
 */
package br.telnerio.commons.core.documentosfiscais.common.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Whether the technical responsible is sent in the fiscal documents
 */
public enum EnviarResponsavelTecnico implements AbstractEnum<Integer> {

	NAO_ENVIAR(1, "Nao enviar"),
	ENVIAR(2, "Enviar"),
	ENVIAR_CSRT(3, "Enviar csrt");

	private final Integer id;
	private final String descricao;

	private EnviarResponsavelTecnico(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/**
	 * True for both ENVIAR and ENVIAR_CSRT, so either one means the tag is sent; only NAO_ENVIAR
	 * returns false.
	 */
	public boolean isEnviarTag() {
		return this != NAO_ENVIAR;
	}
}

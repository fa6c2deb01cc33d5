/*
 * Contract for tax-situation enums that expose an id, a description and a TributacaoServicoNFSe,
 * with a lookup by id.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.enums;

public interface AbstractEnumSituacaoTributariaNFSe<E> {

	E getId();

	String getDescricao();

	TributacaoServicoNFSe getTributacao();

	/**
	 * Gives null for a null or unmatched id. The class passed must be an enum whose constants
	 * implement this interface; otherwise getEnumConstants returns null or the cast throws.
	 */
	static AbstractEnumSituacaoTributariaNFSe getPorId(Class classeEnum, String id) {

		for (Object constante : classeEnum.getEnumConstants()) {
			AbstractEnumSituacaoTributariaNFSe abstractEnum = (AbstractEnumSituacaoTributariaNFSe) constante;
			if (id != null && id.equals(abstractEnum.getId())) {
				return abstractEnum;
			}
		}
		return null;
	}

}

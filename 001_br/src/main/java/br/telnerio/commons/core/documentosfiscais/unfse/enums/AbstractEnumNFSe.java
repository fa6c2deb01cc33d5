/*
 * Contract for NFS-e enums that expose an id and a description, with a lookup of a constant by its
 * id.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.enums;

public interface AbstractEnumNFSe<E> {

	E getId();
	String getDescricao();

	/**
	 * Returns null when id is null or no constant's getId() equals it. An id that is not a String
	 * never equals a String id. classeEnum must be an enum whose constants implement this
	 * interface, or the loop or the cast fails.
	 */
	static AbstractEnumNFSe getPorId(Class classeEnum, String id) {

		for (Object constante : classeEnum.getEnumConstants()) {
			AbstractEnumNFSe abstractEnum = (AbstractEnumNFSe) constante;
			if (id != null && id.equals(abstractEnum.getId())) {
				return abstractEnum;
			}
		}
		return null;
	}
}

package br.telnerio.commons.core.licenca.propriedade;

import java.util.Map;

/**
 * Properties a licence grants, by property number.
 */
public interface InterfacePropriedadeLicenca {

	Map<Integer, Object> getPropriedade();
}

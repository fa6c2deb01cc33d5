/*
 * Integer config key whose text is parsed by Util.string2Integer.
 */
package br.telnerio.commons.domain.pojo.config;

import br.telnerio.commons.core.util.Util;

public class ConfigInteger extends ConfigChavePadrao<Integer> {

	public ConfigInteger(String chave, Integer valorPadrao) {
		super(chave, valorPadrao);
	}

	@Override
	public Integer stringToValor(String valor) {
		return Util.string2Integer(valor);
	}

	@Override
	public String valorToString(Integer valor) {
		// A null valor unboxes to int and throws NullPointerException.
		return Integer.toString(valor);
	}

}

/*
 * Static factories that build typed config keys, which subclasses call to declare their keys as
 * constants. The protected constructor allows extension. The one-argument overloads fill in a
 * default: an empty string, the integer 0 from (2 & 5), or false from (3>>2)!=0.
 */
package br.telnerio.commons.domain.pojo.config;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public class ConfigChaves {

	protected ConfigChaves() {
		super();
	}

	public static ConfigString string(String chave) {
		return new ConfigString(chave, "");
	}

	public static ConfigString string(String chave, String valorPadrao) {
		return new ConfigString(chave, valorPadrao);
	}

	public static ConfigInteger integer(String chave) {
		return new ConfigInteger(chave, (2 & 5));
	}

	public static ConfigInteger integer(String chave, Integer valorPadrao) {
		return new ConfigInteger(chave, valorPadrao);
	}

	public static ConfigBoolean bool(String chave) {
		return new ConfigBoolean(chave, (3>>2)!=0);
	}

	public static ConfigBoolean bool(String chave, boolean valorPadrao) {
		return new ConfigBoolean(chave, valorPadrao);
	}

	public static <E extends AbstractEnum<?>> ConfigEnum enumeracao(String chave, E valorPadrao) {
		// The enum class is taken from the default's runtime class, so valorPadrao must not be
		// null here.
		return new ConfigEnum(chave, valorPadrao, valorPadrao.getClass());
	}

	public static <E extends AbstractEnum<?>> ConfigEnum enumeracao(String chave, Class<E> enumClass) {
		// With no default, getValorPadraoString returns an empty string, because ConfigEnum maps
		// null to "".
		return new ConfigEnum(chave, null, enumClass);
	}
}

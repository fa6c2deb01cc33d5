/*
 * String config key whose text form is the value itself.
 */
package br.telnerio.commons.domain.pojo.config;

public class ConfigString extends ConfigChavePadrao<String> {

	/**
	 * Delegates with an empty-string default.
	 */
	public ConfigString(String chave) {
		this(chave, "");
	}

	public ConfigString(String chave, String valorPadrao) {
		super(chave, valorPadrao);
	}

	@Override
	public String stringToValor(String valor) {
		return valor;
	}

	@Override
	public String valorToString(String valor) {
		return valor;
	}

}

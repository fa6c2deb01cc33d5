/*
 * Config key for AbstractEnum values, held as text in the form of the enum's id.
 */
package br.telnerio.commons.domain.pojo.config;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

/**
 *
 * @param <E>
 *            Tipo do Enum
 */
public class ConfigEnum<E extends AbstractEnum<?>> extends ConfigChavePadrao<E> {

	/**
	 * The class used for id lookup; it can be a subclass of E when set from a default's
	 * getClass().
	 */
	private Class<? extends E> clazz;

	public ConfigEnum(String chave, E valorPadrao, Class<? extends E> clazz) {
		super(chave, valorPadrao);
		this.clazz = clazz;
	}

	@Override
	public E stringToValor(String valor) {
		// When the id type is Integer, the text is parsed before lookup; other id types look up by
		// the raw string.
		if (AbstractEnum.getTipoGenerico(clazz) == Integer.class) {
			return EnumUtils.getPorId(clazz, Util.string2Integer(valor));
		} else {
			return EnumUtils.getPorId(clazz, valor);
		}
	}

	@Override
	public String valorToString(E valor) {
		// Null becomes an empty string; otherwise the id's toString is used.
		return (valor != null) ? valor.getId().toString() : "";
	}

}

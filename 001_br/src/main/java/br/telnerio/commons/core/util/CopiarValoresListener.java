package br.telnerio.commons.core.util;

/**
 * Follows a copy of values between two beans ({@link BeanUtil#copiarValores(Object, Object, boolean, CopiarValoresListener)}):
 * converts each value before it is written, and hears of each value copied and of each value the destination has
 * no property for.
 */
public interface CopiarValoresListener<O, D> extends BeanUtil.IConfigurarCopia {

	/**
	 * The value to write into the destination for the given property.
	 */
	Object converteValor(String campo, Object valor);

	void copiandoValor(O origem, D destino, String campo, Object valor);

	void valorNaoEncontrado(O origem, D destino, String campo, Object valor);

	/**
	 * Every property is copied unless the listener says otherwise.
	 */
	@Override
	default boolean configurarCopia(String nome) {
		return true;
	}
}

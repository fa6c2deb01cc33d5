/*
 * A predicate over E whose default isFalse negates isTrue.
 */
package br.telnerio.commons.core.sistema;

@FunctionalInterface
public interface BooleanFunction<E> {
	
	public boolean isTrue(E entrada);

	public default boolean isFalse(E entrada) {       
	   return !isTrue(entrada);
	}
	
}

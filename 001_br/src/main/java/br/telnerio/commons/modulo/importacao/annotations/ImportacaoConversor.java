/*
 * Runtime field annotation naming a converter class. The bound restricts the value to
 * InterfaceConversor implementations at compile time, and reflection can read it while the program
 * runs.
 */
package br.telnerio.commons.modulo.importacao.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import br.telnerio.commons.modulo.importacao.conversor.InterfaceConversor;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ImportacaoConversor {

    Class<? extends InterfaceConversor> conversor();

}

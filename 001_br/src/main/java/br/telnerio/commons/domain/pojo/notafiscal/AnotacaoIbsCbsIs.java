package br.telnerio.commons.domain.pojo.notafiscal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the IBS/CBS/IS accessors of a taxable item that are cleared when the item is recalculated.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface AnotacaoIbsCbsIs {

	boolean zerarAtributo() default false;

	boolean zerarAtributoNFSe() default false;
}

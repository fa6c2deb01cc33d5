/*
 * Runtime field annotation whose required tipo is an int code; buscarProduto defaults to true and
 * decimais to 2.
 */
package br.telnerio.commons.domain.pojo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AnotacaoDecimalCustoPrecoProduto {

	int tipo();

	boolean buscarProduto() default true;

	int decimais() default 2;
}

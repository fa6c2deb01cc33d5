/*
 * Field annotation, readable at runtime, that attaches column metadata to a field; only descricao
 * must be given, and the other four elements have defaults.
 */
package br.telnerio.commons.domain.pojo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AnotacaoColunaPojoSimplificado {

	String descricao();

	boolean colunaDefault() default false;

	int tamanho() default 10;

	boolean visivel() default true;

	Class<?> tipoDado() default Void.class;
}

package br.telnerio.commons.domain.pojo.fiscal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a class to a sheet (aba) of the tax classification table and its fields to the sheet columns.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface AnotacaoClassificacaoTributaria {

	String aba() default "";

	int colunaIdentificadora() default 0;

	int coluna() default 0;
}

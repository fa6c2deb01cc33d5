package br.telnerio.commons.core.importacao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AnotacaoImportacaoCampo {

    String descricao();

    String nomeColuna() default "";

    int tamanho() default 0;

    int decimais() default 0;

    String alias() default ""; //caso o campo precise de um nome amigável

    String chavesEstrangeiras() default ""; //possiveis chaves estrangeiras

    String observacao() default ""; //Campos e regras de uso

    boolean obrigatorio() default false; //Sempre necessário

    boolean isTransient() default false; //Transient não integra

    boolean retornadoNaLeitura() default false;

    boolean aceitoNaEscrita() default false;

}

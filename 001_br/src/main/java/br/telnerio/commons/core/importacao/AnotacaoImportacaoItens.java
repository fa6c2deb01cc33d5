package br.telnerio.commons.core.importacao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marca o campo de um layout de importacao que traz os itens do registro: a classe do layout dos
 * itens e a coluna dos itens que aponta para o registro pai.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AnotacaoImportacaoItens {
    Class<?> classe();
    String nomeColuna();
}

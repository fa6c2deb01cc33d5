package br.telnerio.commons.core.importacao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Conversor (InterfaceCampoConverter) que le o valor do campo de um layout de importacao.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AnotacaoImportacaoCampoConverter {
    Class<? extends InterfaceCampoConverter> value();
}

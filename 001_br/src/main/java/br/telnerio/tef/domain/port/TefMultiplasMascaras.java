package br.telnerio.tef.domain.port;

/**
 * Leitura que aceita mais de uma máscara, escolhida pelo conteúdo digitado
 */
public interface TefMultiplasMascaras {
    String[] getMascaras();

    int getMascara(String codigo);

    int getMaiorTamanho();

    int getTamanho(String codigo);
}

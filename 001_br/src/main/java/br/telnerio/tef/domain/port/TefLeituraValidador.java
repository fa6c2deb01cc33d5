package br.telnerio.tef.domain.port;

/**
 * Valida o conteúdo digitado numa leitura do TEF
 */
public interface TefLeituraValidador {
    boolean isValidarCharacterPorCaracter();

    boolean isValido(String valor);

    String getMensagemValido();

    String getMensagemInvalido();
}

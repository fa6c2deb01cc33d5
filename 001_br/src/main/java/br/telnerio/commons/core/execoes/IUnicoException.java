package br.telnerio.commons.core.execoes;

/**
 * What the system's exceptions share: an error code and the message without that code.
 */
public interface IUnicoException {

	String getCodigoErro();

	String getMensagemSemCodigoDeErro();

	String getMessage();
}

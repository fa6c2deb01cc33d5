package br.telnerio.commons.core.execoes;

/**
 * Representa uma exceção parametrizável com código de erro
 */
public class UnicoTimeOutException extends UnicoException {

	public UnicoTimeOutException(final String codigoErro, final String mensagem) {
		super(codigoErro, mensagem);
	}

	public UnicoTimeOutException(final String codigoErro, final String mensagem, final Throwable causa) {
		super(codigoErro, mensagem, causa);
	}

}

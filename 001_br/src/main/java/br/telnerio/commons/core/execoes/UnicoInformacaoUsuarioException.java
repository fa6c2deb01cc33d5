/*
 * A checked user-facing exception that differs from its parent only in its message identifier and
 * its own logaErro flag. getMessage comes from the parent, which calls the overridden
 * getIdentificadorMensagem, so the identifier returned here goes into the formatted message.
 */
package br.telnerio.commons.core.execoes;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;

/**
 * Representa uma exceção parametrizável com código de erro.
 * Estende UnicoMensagemUsuarioException, com identificador de
 * mensagem próprio.
 */
public class UnicoInformacaoUsuarioException extends UnicoMensagemUsuarioException {

	public static final long serialVersionUID = 1L;

	/**
	 * This field hides the parent's logaErro; the overridden accessors read and write only this
	 * copy.
	 */
	private boolean logaErro;

	public UnicoInformacaoUsuarioException(final String codigoErro, final String mensagem, final Throwable causa) {
		super(codigoErro, mensagem, causa);
	}

	public UnicoInformacaoUsuarioException(final String codigoErro, final String mensagem) {
		super(codigoErro, mensagem);
	}

	public UnicoInformacaoUsuarioException(final String codigoErro, final Throwable cause) {
		super(codigoErro, cause);
	}

	public UnicoInformacaoUsuarioException(String codigoErro, String message, Throwable cause, boolean logaErro) {
		super(codigoErro, message, cause);
		this.logaErro = logaErro;
	}

	public UnicoInformacaoUsuarioException(String codigoErro, String message, Throwable cause, boolean logaErro, String detalhe) {
		// logaErro reaches only the parent's field, so isLogaErro here returns false until
		// setLogaErro is called.
		super(codigoErro, message, cause, logaErro, detalhe);
	}

	/**
	 * Flag indicando se deve gravar o erro em log ou não
	 */
	@Override
	public boolean isLogaErro() {
		return logaErro;
	}

	@Override
	public void setLogaErro(boolean logaErro) {
		this.logaErro = logaErro;
	}

	@Override
	public String getIdentificadorMensagem() {
		return InformacaoProtocolo.IiIIiiiiiiIiiI("");
	}

}

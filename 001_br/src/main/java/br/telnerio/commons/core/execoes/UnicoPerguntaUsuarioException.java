/*
 * A checked exception variant whose message identifier is empty, which the parent's getMessage
 * puts into the formatted text. It keeps its own logaErro copy, and the overridden accessors use
 * only that copy.
 */
package br.telnerio.commons.core.execoes;

/**
 * Representa uma exceção parametrizável com código de erro.
 * Estende UnicoMensagemUsuarioException, com identificador de
 * mensagem vazio.
 */
public class UnicoPerguntaUsuarioException extends UnicoMensagemUsuarioException {

	public static final long serialVersionUID = -5620667583353501010L;

	/**
	 * Hides the parent's flag; values given to the parent's constructors do not show through
	 * isLogaErro.
	 */
	private boolean logaErro;

	public UnicoPerguntaUsuarioException(final String codigoErro, final String mensagem) {
		super(codigoErro, mensagem);
	}

	public UnicoPerguntaUsuarioException(final String codigoErro, final String mensagem, final Throwable causa) {
		super(codigoErro, mensagem, causa);
	}

	public UnicoPerguntaUsuarioException(final String codigoErro, final String mensagem, final Throwable causa, final boolean logaErro) {
		super(codigoErro, mensagem, causa);
		this.logaErro = logaErro;
	}

	public UnicoPerguntaUsuarioException(final String codigoErro, final String mensagem, final Throwable causa, final boolean logaErro, final String detalhe) {
		super(codigoErro, mensagem, causa, logaErro, detalhe);
		// Sets both this flag and, through super, the parent's, so the two agree right after
		// construction; later setLogaErro calls change only this one.
		this.logaErro = logaErro;
	}

	public UnicoPerguntaUsuarioException(final String codigoErro, final Throwable cause) {
		// The flag stays false in this form.
		super(codigoErro, cause);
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
		return "";
	}

}

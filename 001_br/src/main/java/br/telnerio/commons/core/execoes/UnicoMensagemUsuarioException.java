/*
 * A checked exception with an error code, a log flag and an optional detail. getMessage joins the
 * code, the identifier from the overridable getIdentificadorMensagem and the raw message through
 * UtilExcecao, so a subclass changes the formatted message by overriding that one method.
 */
package br.telnerio.commons.core.execoes;

import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.util.UtilExcecao;

public class UnicoMensagemUsuarioException extends Exception implements IUnicoException {

	public static final long serialVersionUID = -5620667583353501010L;

	/**
	 * Defaults to false; only the constructors that take logaErro set it.
	 */
	private boolean logaErro;

	private String codigoErro;

	private String detalhe;

	public UnicoMensagemUsuarioException(final String codigoErro, final String mensagem, final Throwable causa) {
		super(mensagem, causa);
		this.codigoErro = codigoErro;
	}

	public UnicoMensagemUsuarioException(final String codigoErro, final String mensagem) {
		super(mensagem);
		this.codigoErro = codigoErro;
	}

	public UnicoMensagemUsuarioException(final String codigoErro, final Throwable cause) {
		// The error code is also passed as the Throwable message, so getMensagemSemCodigo returns
		// the code itself.
		super(codigoErro, cause);
		this.codigoErro = codigoErro;
	}

	public UnicoMensagemUsuarioException(String codigoErro, String message, String detalhe) {
		super(message);
		this.codigoErro = codigoErro;
		this.detalhe = detalhe;
	}

	public UnicoMensagemUsuarioException(String codigoErro, String message, Throwable cause, boolean logaErro) {
		super(message, cause);
		this.logaErro = logaErro;
		this.codigoErro = codigoErro;
	}

	public UnicoMensagemUsuarioException(String codigoErro, String message, Throwable cause, boolean logaErro, String detalhe) {
		super(message, cause);
		this.codigoErro = codigoErro;
		this.detalhe = detalhe;
		this.logaErro = logaErro;
	}

	/**
	 * Flag indicando se deve gravar o erro em log ou não
	 */
	public boolean isLogaErro() {
		return logaErro;
	}

	public void setLogaErro(boolean logaErro) {
		this.logaErro = logaErro;
	}

	@Override
	public String getCodigoErro() {
		return this.codigoErro;
	}

	@Override
	public String getMensagemSemCodigoDeErro() {
		return super.getMessage();
	}

	@Override
	public String getMessage() {
		// Calls the overridable identifier method, so a subclass's override takes effect here.
		return UtilExcecao.formatarMensagemExcecao(this.codigoErro, getIdentificadorMensagem(), super.getMessage());
	}

	/**
	 * Gives the same result as getMensagemSemCodigoDeErro.
	 */
	public String getMensagemSemCodigo() {
		return super.getMessage();
	}

	public String getIdentificadorMensagem() {
		return ConversorResultSet.IiIIiiiiiiIiiI("");
	}

	public String getDetalhe() {
		// A null detail comes back as an empty string, so callers never get null.
		return detalhe != null ? detalhe : "";
	}

}

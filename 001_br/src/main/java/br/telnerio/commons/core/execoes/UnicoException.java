/*
 * An unchecked exception that pairs an error code with a message; getMessage formats the code, a
 * fixed identifier and the raw message through UtilExcecao, while getMensagemSemCodigoDeErro
 * returns the raw text.
 */
package br.telnerio.commons.core.execoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.util.UtilExcecao;

/**
 * Representa uma exceção parametrizável com código de erro
 */
public class UnicoException extends RuntimeException implements IUnicoException {

	public static final long serialVersionUID = -5306250444110363853L;

	private String codigoErro;

	public UnicoException(final String codigoErro, final String mensagem, final Throwable causa) {
		super(mensagem, causa);
		this.codigoErro = codigoErro;
	}

	public UnicoException(final String codigoErro, final String mensagem) {
		super(mensagem);
		this.codigoErro = codigoErro;
	}

	public UnicoException(final String codigoErro, final Throwable cause) {
		// With super(cause), the raw message becomes the cause's toString, or null if the cause is
		// null.
		super(cause);
		this.codigoErro = codigoErro;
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
		// The identifier is fixed here, and subclasses have no hook to change it, unlike
		// getIdentificadorMensagem in UnicoMensagemUsuarioException.
		String identificadorMensagem = CabecalhoConsulta.IiIIiiiiiiIiiI("");
		return UtilExcecao.formatarMensagemExcecao(this.codigoErro, identificadorMensagem, super.getMessage());
	}

}

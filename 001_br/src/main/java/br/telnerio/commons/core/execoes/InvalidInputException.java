/*
 * An unchecked exception that carries an error code beside its message; it does not override
 * getMessage, so getMessage and getMensagemSemCodigoDeErro return the same text.
 */
package br.telnerio.commons.core.execoes;

public class InvalidInputException extends RuntimeException implements IUnicoException {

	public static final long serialVersionUID = 1L;
	
	private final String codigoErro;

	public InvalidInputException(final String codigoErro, final String mensagem) {
		super(mensagem);
		this.codigoErro = codigoErro;
	}

	@Override
	public String getCodigoErro() {
		return codigoErro;
	}
	
	@Override
	public String getMensagemSemCodigoDeErro() {
		return super.getMessage();
	}
	
}

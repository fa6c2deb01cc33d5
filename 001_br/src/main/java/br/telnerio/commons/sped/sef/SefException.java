/*
 * Carries a user-facing SEF error together with the RegistroSef subclass it concerns, so a handler
 * can tell which record type failed. The copy constructor wraps an existing instance under a new
 * message id and keeps its class and message. getIdentificadorMensagem returns a fixed value that
 * does not depend on any constructor argument.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class SefException extends UnicoMensagemUsuarioException {

	public static final long serialVersionUID = 2776746063172336901L;

	private final Class<? extends RegistroSef> classe;

	public SefException(String idMensagem, SefException sef) {
		this(idMensagem, sef.getClasse(), sef.getMessage());
	}
	
	public SefException(String idMensagem, Class<? extends RegistroSef> classe, String mensagem) {
		super(idMensagem, mensagem);
		this.classe = classe;
	}

	public Class<? extends RegistroSef> getClasse() {
		return classe;
	}

	@Override
	public String getIdentificadorMensagem() {
		return "";
	}
}

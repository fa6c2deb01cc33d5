/*
 * Validation error for a record: it carries the message and field text for the user, and also the
 * RegistroSedifSn subclass that raised it.
 */
package br.telnerio.commons.sped.sedifsn;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class SedifSnException extends UnicoMensagemUsuarioException {

	private final Class<? extends RegistroSedifSn> classe;

	/**
	 * Rewraps another error under a new message, keeping its record class and using its message as
	 * the field text.
	 */
	public SedifSnException(final String mensagem, final SedifSnException e) {
		this(mensagem, e.getClasse(), e.getMessage());
	}

	public SedifSnException(final String mensagem, final Class<? extends RegistroSedifSn> classe, final String campo) {
		super(mensagem, campo);
		this.classe = classe;
	}

	public Class<? extends RegistroSedifSn> getClasse() {
		return classe;
	}

	@Override
	public String getIdentificadorMensagem() {
		return "";
	}
}

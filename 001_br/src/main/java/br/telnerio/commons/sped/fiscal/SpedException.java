/*
 * Validation error tied to the RegistroSped class that raised it and its text. Equality and
 * hashing use only those two values, so a HashMap or HashSet treats errors with the same class and
 * text as one.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class SpedException extends UnicoMensagemUsuarioException {

	public static final long serialVersionUID = -1321656861711129483L;

	private final Class<? extends RegistroSped> classe;
	private String message;

	/**
	 * original must not be null. Its class and getMessage() result are reused with the new
	 * mensagem.
	 */
	public SpedException(String mensagem, SpedException original) {
		this(mensagem, original.getClasse(), original.getMessage());
	}

	public SpedException(String mensagem, Class<? extends RegistroSped> classe, String text) {
		super(mensagem, text);
		this.classe = classe;
		this.message = text;
	}

	public Class<? extends RegistroSped> getClasse() {
		return classe;
	}

	@Override
	public String getIdentificadorMensagem() {
		return "";
	}

	/**
	 * Null class or message counts as 0, since 5 - 5 and 1 >> 1 are both 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.classe == null) ? (5 - 5) : this.classe.hashCode());
		result = prime * result + ((this.message == null) ? (1 >> 1) : this.message.hashCode());
		return result;
	}

	/**
	 * 3 - 2 != 0 is true, and the other arithmetic returns here are false. The class must match
	 * exactly, so a subclass instance is never equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return 3 - 2 != 0;
		}
		if (obj == null) {
			return 1 >> 1 != 0;
		}
		if (getClass() != obj.getClass()) {
			return 5 - 5 != 0;
		}
		SpedException other = (SpedException) obj;
		if (this.classe == null) {
			if (other.classe != null) {
				return 9 >> 5 != 0;
			}
		} else if (!this.classe.equals(other.classe)) {
			return false;
		}
		if (this.message == null) {
			if (other.message != null) {
				return false;
			}
		} else if (!this.message.equals(other.message)) {
			return 5 - 5 != 0;
		}
		return true;
	}

}

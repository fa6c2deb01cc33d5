package br.telnerio.commons.core.util;

import br.telnerio.commons.domain.pojo.enuns.TipoExtensaoPlanilha;

import java.io.Serializable;

/**
 * What a print or an export hands back: the bundle (malote) with the documents produced.
 */
public class Remessa implements Serializable {

	public static final long serialVersionUID = 1L;

	private final Malote malote;
	private final TipoExtensaoPlanilha tipoExtensao;

	public Remessa(Malote malote) {
		this(malote, null);
	}

	/**
	 * With the extension of the files in the bundle, for the caller to name them.
	 */
	public Remessa(Malote malote, TipoExtensaoPlanilha tipoExtensao) {
		this.malote = malote;
		this.tipoExtensao = tipoExtensao;
	}

	public Malote getMalote() {
		return malote;
	}

	public TipoExtensaoPlanilha getTipoExtensao() {
		return tipoExtensao;
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}

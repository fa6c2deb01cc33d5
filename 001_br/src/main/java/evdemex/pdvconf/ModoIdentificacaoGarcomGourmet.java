/*
 * Enumerates how a waiter is identified in gourmet service, keyed by string ids. It includes a
 * NAO_DEFINIDO marker with id "-1" that getListaUsuario keeps out of the list it returns.
 */
package evdemex.pdvconf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import java.util.ArrayList;
import java.util.List;

public enum ModoIdentificacaoGarcomGourmet implements AbstractEnum<String> {

	NAO_DEFINIDO("-1", "Não definido"),
	NAO_IDENTIFICAR("0", "Não identificar"),
	NA_ABERTURA("1", "Na abertura da conta"),
	POR_ITEM("2", "Por item"),
	ATRELADO_AO_USUARIO("3", "Atrelado ao usuário");

	private final String id;
	private final String descricao;

	ModoIdentificacaoGarcomGourmet(String id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	/**
	 * Modos que o usuário pode escolher na configuração.
	 */
	public static List<ModoIdentificacaoGarcomGourmet> getListaUsuario() {
		// Builds a new mutable list on each call, in declaration order, so callers may change it
		// without affecting the enum. The result always holds the four other modes.
		List<ModoIdentificacaoGarcomGourmet> lista = new ArrayList<>();
		for (ModoIdentificacaoGarcomGourmet modo : values()) {
			if (modo != NAO_DEFINIDO) {
				lista.add(modo);
			}
		}
		return lista;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	@Override
	public String toString() {
		return descricao;
	}
}

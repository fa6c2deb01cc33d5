package br.telnerio.commons.core.execoes;

import java.util.ArrayList;
import java.util.List;

/**
 * Prefixes of the error codes the system writes in its messages. None is registered yet, so no
 * code is recognised in a message.
 */
public enum EnumCodigoErro {
	;

	private String prefixo;

	public String getPrefixo() {
		return prefixo;
	}

	public static List<String> getLista() {
		List<String> lista = new ArrayList<>();
		for (EnumCodigoErro codigo : values()) {
			lista.add(codigo.getPrefixo());
		}
		return lista;
	}
}

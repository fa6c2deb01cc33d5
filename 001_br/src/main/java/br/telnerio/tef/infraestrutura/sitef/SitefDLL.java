/*
 * Picks the native library name by platform: Linux is checked first, then a 64-bit architecture,
 * otherwise the last name.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.port.NomeDLL;

class SitefDLL implements NomeDLL {
	@Override
	public String getNome() {
		if (isLinux()) {
			return unnamed.StringCrypt.decrypt("");
		}
		if (isArquiteturaSistema64()) {
			return unnamed.StringCrypt.decrypt("");
		}
		return unnamed.StringCrypt.decrypt("");
	}

}

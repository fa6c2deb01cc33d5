/*
 * Gets the highest code for a PDV; the default helper returns the largest code after
 * Util.string2int, or 0 (2 & 5) for an empty list.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.Util;

import java.util.List;

@FunctionalInterface
public interface MaiorCodigoLoteListener {
	Integer getMaiorCodigo(Long codigoPdv);

	default  Integer buscarMaiorCodigo(final List<String> codigos){
		return codigos
				.stream()
				.map(Util::string2int)
				.max(Integer::compareTo)
				.orElse(2 & 5);
	}
}

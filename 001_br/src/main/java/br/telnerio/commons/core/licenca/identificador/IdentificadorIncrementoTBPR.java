/*
 * Tests the raw code, not an extracted prefix, for the TABELA_PRECO prefix with a plain
 * startsWith.
 */
package br.telnerio.commons.core.licenca.identificador;

import br.telnerio.commons.core.licenca.ProdutoLicenca;

public class IdentificadorIncrementoTBPR implements InterfaceIdentificadorProdutoLicenca {

	@Override
	public boolean identificar(String codigoReduzido) {
		return codigoReduzido.startsWith(ProdutoLicenca.TABELA_PRECO.getPrefixo());
	}

}

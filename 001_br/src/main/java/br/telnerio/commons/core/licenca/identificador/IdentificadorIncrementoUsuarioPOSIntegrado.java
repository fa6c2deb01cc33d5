/*
 * Recognises a code whose prefix fully matches POS_INTEGRADO's product prefix followed by one of
 * two suffix patterns.
 */
package br.telnerio.commons.core.licenca.identificador;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.CteMDFE;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.modulo.notafiscal.relatorio.CompraProdutoFornecedorLinha;

public class IdentificadorIncrementoUsuarioPOSIntegrado implements InterfaceIdentificadorProdutoLicenca {

	@Override
	public boolean identificar(String codigoReduzido) {
		String prefixo = LicencaCommonRN.getInstance().getPrefixo(codigoReduzido);
		// The product prefix is joined unquoted, so any regex characters in it act as syntax, and
		// a match on the first pattern skips the second.
		return achou(prefixo, ProdutoLicenca.POS_INTEGRADO.getPrefixo()+CteMDFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.POS_INTEGRADO.getPrefixo()+CompraProdutoFornecedorLinha.IiIIiiiiiiIiiI(""));
	}

}

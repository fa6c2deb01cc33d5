/*
 * Recognises a code whose prefix fully matches COMANDA's product prefix followed by either of two
 * suffix patterns.
 */
package br.telnerio.commons.core.licenca.identificador;

import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.domain.pojo.alertafiscal.ExcecaoFiscal;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ConsultaProdutoGestor;

public class IdentificadorIncrementoUsuarioComanda implements InterfaceIdentificadorProdutoLicenca {

	@Override
	public boolean identificar(String codigoReduzido) {
		String prefixo = LicencaCommonRN.getInstance().getPrefixo(codigoReduzido);
		// The product prefix is concatenated unquoted, so it is read as part of the regular
		// expression, and achou stops at the first pattern that matches.
		return achou(prefixo, ProdutoLicenca.COMANDA.getPrefixo()+ExcecaoFiscal.IiIIiiiiiiIiiI(""), ProdutoLicenca.COMANDA.getPrefixo()+ConsultaProdutoGestor.IiIIiiiiiiIiiI(""));
	}

}

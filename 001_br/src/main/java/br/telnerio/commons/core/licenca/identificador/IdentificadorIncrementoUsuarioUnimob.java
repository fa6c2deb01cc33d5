/*
 * Recognises a code whose prefix fully matches UNIMOB's product prefix followed by either of two
 * suffix patterns.
 */
package br.telnerio.commons.core.licenca.identificador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alertas;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.integracao.UnicoIntegracaoContabilidade;

public class IdentificadorIncrementoUsuarioUnimob implements InterfaceIdentificadorProdutoLicenca {

	@Override
	public boolean identificar(String codigoReduzido) {
		String prefixo = LicencaCommonRN.getInstance().getPrefixo(codigoReduzido);
		// The patterns are tried in order, with the UnicoIntegracaoContabilidade suffix first; the
		// prefix goes in unquoted, so it is read as regex syntax.
		return achou(prefixo, ProdutoLicenca.UNIMOB.getPrefixo()+UnicoIntegracaoContabilidade.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB.getPrefixo()+Alertas.IiIIiiiiiiIiiI(""));
	}

}

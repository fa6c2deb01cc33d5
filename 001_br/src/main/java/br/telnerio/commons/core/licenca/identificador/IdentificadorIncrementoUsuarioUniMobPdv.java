/*
 * Recognises a code whose prefix fully matches MOBPDV's product prefix followed by one of two
 * suffix patterns.
 */
package br.telnerio.commons.core.licenca.identificador;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesValores;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.prepostagem.PessoaApiCorreios;

public class IdentificadorIncrementoUsuarioUniMobPdv implements InterfaceIdentificadorProdutoLicenca {

	@Override
	public boolean identificar(String codigoReduzido) {
		String prefixo = LicencaCommonRN.getInstance().getPrefixo(codigoReduzido);
		// The first pattern ends with the InformacoesValores suffix and the second with
		// PessoaApiCorreios; the product prefix before each suffix is treated as regex syntax.
		return achou(prefixo, ProdutoLicenca.MOBPDV.getPrefixo()+InformacoesValores.IiIIiiiiiiIiiI(""), ProdutoLicenca.MOBPDV.getPrefixo()+PessoaApiCorreios.IiIIiiiiiiIiiI(""));
	}

}

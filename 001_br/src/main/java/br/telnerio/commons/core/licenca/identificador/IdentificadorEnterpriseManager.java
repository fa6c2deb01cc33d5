/*
 * Recognises a reduced license code when its prefix, extracted by LicencaCommonRN, fully matches
 * either of two regular expressions, from FilialEcommerceMadeiraMadeira and
 * FluxoCaixaProjecaoFiltro, tried in that order.
 */
package br.telnerio.commons.core.licenca.identificador;

import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.FilialEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoFiltro;

public class IdentificadorEnterpriseManager implements InterfaceIdentificadorProdutoLicenca {

	@Override
	public boolean identificar(String codigoReduzido) {
		String prefixo = LicencaCommonRN.getInstance().getPrefixo(codigoReduzido);
		return achou(prefixo, FilialEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), FluxoCaixaProjecaoFiltro.IiIIiiiiiiIiiI(""));
	}

}

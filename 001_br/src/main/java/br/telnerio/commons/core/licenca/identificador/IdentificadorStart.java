/*
 * Recognises a code whose extracted prefix fully matches the pattern from
 * CadastrarCategoriaProdutoEcommerceWooCommerce or, failing that, the one from
 * TcDadosConstrucaoCivil.
 */
package br.telnerio.commons.core.licenca.identificador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcDadosConstrucaoCivil;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastrarCategoriaProdutoEcommerceWooCommerce;

public class IdentificadorStart implements InterfaceIdentificadorProdutoLicenca {

	@Override
	public boolean identificar(String codigoReduzido) {
		String prefixo = LicencaCommonRN.getInstance().getPrefixo(codigoReduzido);
		return achou(prefixo, CadastrarCategoriaProdutoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TcDadosConstrucaoCivil.IiIIiiiiiiIiiI(""));
	}

}

/*
 * Recognises a code by fully matching its LicencaCommonRN-extracted prefix against two patterns,
 * from CalculoRateioKitEntradaTerceiros then PrecificacaoRelatorio, stopping at the first one that
 * matches.
 */
package br.telnerio.commons.core.licenca.identificador;

import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoRateioKitEntradaTerceiros;
import br.telnerio.commons.modulo.preco.relatorio.PrecificacaoRelatorio;

public class IdentificadorPacoteManager implements InterfaceIdentificadorProdutoLicenca {

	@Override
	public boolean identificar(String codigoReduzido) {
		String prefixo = LicencaCommonRN.getInstance().getPrefixo(codigoReduzido);
		return achou(prefixo, CalculoRateioKitEntradaTerceiros.IiIIiiiiiiIiiI(""), PrecificacaoRelatorio.IiIIiiiiiiIiiI(""));
	}

}

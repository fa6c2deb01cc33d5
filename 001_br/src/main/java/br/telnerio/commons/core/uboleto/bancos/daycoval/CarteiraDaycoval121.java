/*
 * Declares Daycoval wallet 121 on the newer Daycoval rules, so its barcode, check digit and
 * remittance name come from AbstractCarteiraDaycovalNovo. Its name and variation share one
 * ResumoHistoricoAcessoIMendes helper call.
 */
package br.telnerio.commons.core.uboleto.bancos.daycoval;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

public class CarteiraDaycoval121 extends AbstractCarteiraDaycovalNovo {

	public CarteiraDaycoval121() {
		super(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}

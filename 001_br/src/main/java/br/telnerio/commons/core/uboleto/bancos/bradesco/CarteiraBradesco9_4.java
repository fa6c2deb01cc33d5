/*
 * Represents Bradesco wallet 9 variant 4. It passes three helper-supplied strings and true to
 * AbstractCarteiraBradesco, and reports that its collection is registered.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;

public class CarteiraBradesco9_4 extends AbstractCarteiraBradesco {

	public CarteiraBradesco9_4() {
		super(LancamentoBB.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), LancamentoBB.IiIIiiiiiiIiiI(""),
				true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}

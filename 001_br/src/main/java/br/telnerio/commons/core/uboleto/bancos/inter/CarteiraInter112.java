/*
 * Defines one Inter carteira that passes three values to AbstractCarteiraInter, reports itself as
 * registered, and refuses to build a barcode.
 */
package br.telnerio.commons.core.uboleto.bancos.inter;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Boleto;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class CarteiraInter112 extends AbstractCarteiraInter {
	public CarteiraInter112() {
		// The third argument evaluates to true, because 5 >> 2 is 1.
		super(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), 
				TomadorModerna.IiIIiiiiiiIiiI(""), 5 >> 2 != 0);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		// 5 >> 2 is 1, so this always returns true.
		return 5 >> 2 != 0;
	}

	/**
	 * Never returns normally: every call throws UnicoMensagemUsuarioException built from the two
	 * IiIIiiiiiiIiiI("") results.
	 */
	@Override
	public String geraCodigoDeBarrasPara(Boleto boleto)
			throws UnicoMensagemUsuarioException {
		throw new UnicoMensagemUsuarioException(
				ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
				TomadorModerna.IiIIiiiiiiIiiI(""));
	}
}

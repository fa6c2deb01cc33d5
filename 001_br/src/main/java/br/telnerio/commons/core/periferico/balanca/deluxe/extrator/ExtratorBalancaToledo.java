/*
 * Uses the base framing and reads a five-character weight at frame positions 2 to 6.
 */
package br.telnerio.commons.core.periferico.balanca.deluxe.extrator;

import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

import java.math.BigDecimal;

public class ExtratorBalancaToledo extends ExtratorPesoBalanca {

	public ExtratorBalancaToledo() {
		setTamanhoBuffer(15);
		setInicioPeso(2);
		setFimPeso(6);
		setDivisor(new BigDecimal(ResultadoSicoob.IiIIiiiiiiIiiI("")));
	}

	@Override
	protected boolean isInstavel(String leitura) {
		// Index 1 is the frame character right after the start marker.
		char stable = leitura.charAt(1);
		// Caracteres que indicam peso instável
		return (stable == 'I' || stable == 'N' || stable == 'S');
	}

}

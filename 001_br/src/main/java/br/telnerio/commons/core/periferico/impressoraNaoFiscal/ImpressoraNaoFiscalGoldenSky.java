/*
 * Generic ESC/POS driver that only reports the Golden Sky model and replaces the column counts
 * with 72, 48 and 24.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

public class ImpressoraNaoFiscalGoldenSky extends ImpressoraNaoFiscalESCPOS {

	@Override
	public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
		return ModeloImpressoraNaoFiscal.GOLDEN_SKY;
	}

	@Override
	public Integer[] getColunas(){
		return new Integer[] {72, 48, 24};
	}

}

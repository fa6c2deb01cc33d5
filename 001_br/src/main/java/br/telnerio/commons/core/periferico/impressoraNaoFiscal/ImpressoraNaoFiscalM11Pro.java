/*
 * Variant of the Elgin I9 driver for the M11 Pro that reports its own model and column counts 48,
 * 48 and 24, and keeps the inherited reset bytes.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ImpressoraNaoFiscalM11Pro extends ImpressoraNaoFiscalElginI9 {

	@Override
	public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
		return ModeloImpressoraNaoFiscal.M11_PRO;
	}

	@Override
	protected byte[] getBytesCodePage() {
		// This is the same three-byte command (27, 't', 3) that the M10 Pro sends.
		return new byte[] {(byte)String.valueOf('\033').codePointAt(0), (byte)'t', (byte)3};
	}

	@Override
	public Integer[] getColunas(){
		return new Integer[]{48, 48, 24};
	}
}

/*
 * Variant of the Elgin I9 driver for the M10 Pro that reports its own model, returns an empty
 * reset sequence and reports column counts 48, 32 and 16.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ImpressoraNaoFiscalM10Pro extends ImpressoraNaoFiscalElginI9 {

	@Override
	public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
		return ModeloImpressoraNaoFiscal.M10_PRO;
	}

	@Override
	protected byte[] getBytesCodePage() {
		// The code point of '\033' is 27, so this command is the bytes 27, 't', 3.
		return new byte[] {(byte)String.valueOf('\033').codePointAt(0), (byte)'t', (byte)3};
	}

	@Override
	protected byte[] getBytesReset() {
		return new byte[] {};
	}

	@Override
	public Integer[] getColunas(){
		return new Integer[]{48, 32, 16};
	}
}

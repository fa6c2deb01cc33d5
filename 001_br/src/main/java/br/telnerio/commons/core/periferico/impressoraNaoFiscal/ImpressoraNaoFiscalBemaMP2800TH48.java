package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

/**
 * Bematech MP-2800 TH in 48 columns, driven by ESC/POS commands.
 */
public class ImpressoraNaoFiscalBemaMP2800TH48 extends ImpressoraNaoFiscalESCPOS {
    @Override
    public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
        return ModeloImpressoraNaoFiscal.BEMATECH_MP2800TH_48;
    }

    @Override
    public Integer[] getColunas() {
        return new Integer[]{64, 48, 24};
    }
}

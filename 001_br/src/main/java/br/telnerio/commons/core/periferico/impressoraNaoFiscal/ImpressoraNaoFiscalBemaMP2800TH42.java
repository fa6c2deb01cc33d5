package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

/**
 * Bematech MP-2800 TH in 42 columns, driven by ESC/POS commands.
 */
public class ImpressoraNaoFiscalBemaMP2800TH42 extends ImpressoraNaoFiscalESCPOS {
    @Override
    public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
        return ModeloImpressoraNaoFiscal.BEMATECH_MP2800TH_42;
    }

    @Override
    public Integer[] getColunas() {
        return new Integer[]{56, 42, 21};
    }
}

/*
 * Gertec G250 receipt printer on the shared ESC/POS driver. It only supplies its model constant
 * and its column counts per font.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

/**
 * Gertec G250, driven by ESC/POS commands.
 */
public class ImpressoraNaoFiscalGertecG250 extends ImpressoraNaoFiscalESCPOS {
    @Override
    public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
        return ModeloImpressoraNaoFiscal.GERTEC_G250;
    }

    @Override
    public Integer[] getColunas() {
        // Indexed by Fonte id: condensed 42, normal 32, expanded 16 columns.
        return new Integer[]{42, 32, 16};
    }
}

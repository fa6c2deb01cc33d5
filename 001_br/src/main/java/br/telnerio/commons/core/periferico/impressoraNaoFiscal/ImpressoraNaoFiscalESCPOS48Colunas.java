/*
 * Defines the 48-column ESC/POS model. It differs from its parent only in its model constant and
 * in the 64, 48 and 24 widths it reports.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

public class ImpressoraNaoFiscalESCPOS48Colunas extends ImpressoraNaoFiscalESCPOS {
    @Override
    public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
        return ModeloImpressoraNaoFiscal.ESCPOS_48;
    }

    @Override
    public Integer[] getColunas() {
        return new Integer[]{64, 48, 24};
    }
}

package br.telnerio.desktop.impressao;

import br.telnerio.desktop.UnicoCheckBox;

/**
 * Caixa de seleção que, ao ter o valor alterado, habilita ou desabilita os campos de foto da OS.
 */
class ModeloImpressaoView$4 extends UnicoCheckBox {

    final ModeloImpressaoView view;

    ModeloImpressaoView$4(final ModeloImpressaoView view, final String texto) {
        super(texto);
        this.view = view;
    }

    @Override
    public void setValor(final Object value) {
        super.setValor(value);
        this.view.habilitaDesabilitaCamposFotoOS();
    }
}

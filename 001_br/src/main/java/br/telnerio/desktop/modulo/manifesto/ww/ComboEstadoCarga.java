/*
 * Combo box for the view's loading state: each setValor stores the value through the superclass,
 * then has the owning view rerun configurarFiltroComboCidadeCarga, so the city filter uses the
 * newly set state.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

class ComboEstadoCarga extends UnicoAutoCompletionComboBox {

    final ManifestoDocumentoView view;

    ComboEstadoCarga(ManifestoDocumentoView at, String name, Integer size) {
        super(name, size);
        this.view = at;
    }

    @Override
    public void setValor(Object valor) {
        super.setValor(valor);
        view.configurarFiltroComboCidadeCarga();
    }
}

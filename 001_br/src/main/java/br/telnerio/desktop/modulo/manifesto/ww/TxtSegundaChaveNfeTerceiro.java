/*
 * Text field whose setValor first stores the value through the superclass, then calls
 * habilitarTxtSegundaChaveNfeTerceiro on the owning view.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.desktop.UnicoTextField;

class TxtSegundaChaveNfeTerceiro extends UnicoTextField {

    final ManifestoDocumentoView view;

    TxtSegundaChaveNfeTerceiro(ManifestoDocumentoView view, int largura, String atributo) {
        super(largura, atributo);
        this.view = view;
    }

    @Override
    public void setValor(Object valor) {
        super.setValor(valor);
        view.habilitarTxtSegundaChaveNfeTerceiro();
    }
}

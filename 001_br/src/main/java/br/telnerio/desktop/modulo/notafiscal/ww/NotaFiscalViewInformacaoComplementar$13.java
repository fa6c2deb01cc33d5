package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

import java.util.Objects;

class NotaFiscalViewInformacaoComplementar$13 extends UnicoAutoCompletionComboBox
{

    NotaFiscalViewInformacaoComplementar$13(NotaFiscalViewInformacaoComplementar complementar, String s, Integer integer) {
        Objects.requireNonNull(complementar);
        // the outer instance is set first, as the super constructor may already call setValor
        this$0 = complementar;
        super(s, integer);
    }

    /**
     * The reload runs after super.setValor, so it sees the value just stored. Values set by code
     * trigger it too.
     */
    public void setValor(Object valor) {
        super.setValor(valor);
        this$0.carregaComboCidadeObra();
    }

    final NotaFiscalViewInformacaoComplementar this$0;
}

package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.UnicoTextField;

import java.util.Objects;

class NotaFiscalViewInformacaoComplementar$16 extends UnicoTextField
{

    NotaFiscalViewInformacaoComplementar$16(NotaFiscalViewInformacaoComplementar complementar, String nome) {
        Objects.requireNonNull(complementar);
        // the outer instance is set first, as the super constructor may already call setValor
        this$0 = complementar;
        super(nome);
    }

    /**
     * Any value, typed or set by code, refreshes the event data. The cast requires a String or
     * null.
     */
    public void setValor(Object valor) {
        super.setValor(valor);
        this$0.atualizarDadosEvento((String)valor);
    }

    final NotaFiscalViewInformacaoComplementar this$0;
}

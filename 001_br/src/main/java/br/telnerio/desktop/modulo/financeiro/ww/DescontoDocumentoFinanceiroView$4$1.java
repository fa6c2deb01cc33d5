/*
 * Import-documents window opened from the view's import action; after it closes, its items are
 * loaded into the discount view.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.time.LocalDate;
import java.util.Objects;

class DescontoDocumentoFinanceiroView$4$1 extends JanelaImportarDocumentosFinanceiro {
    final DescontoDocumentoFinanceiroView$4 this$1;

    DescontoDocumentoFinanceiroView$4$1(DescontoDocumentoFinanceiroView$4 listener, LocalDate data) {
        Objects.requireNonNull(listener);
        this.this$1 = listener;
        super(data);
    }

    @Override
    protected void eventoDepoisDeFecharJanela() throws UnicoMensagemUsuarioException {
        // 5 >> 3 is 0, so the second argument is false; items are requested for the card option as
        // it stands when the window closes, not when it opened.
        this.this$1.view.carregaItens(this.getItens(this.this$1.view.getRadCartaoDebitoCredito().isSelected()), 5 >> 3 != 0, true);
    }
}

package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.time.LocalDate;
import java.util.Objects;

class NotaFiscalViewCabecalho$17 extends FocusAdapter {
    LocalDate valorAnterior = null;
    final NotaFiscalViewCabecalho this$0;

    NotaFiscalViewCabecalho$17(final NotaFiscalViewCabecalho cabecalho) {
        Objects.requireNonNull(cabecalho);
        this.this$0 = cabecalho;
    }

    @Override
    public void focusGained(final FocusEvent e) {
        this.valorAnterior = this.this$0.txtSaida.getLocalDate();
    }

    @Override
    public void focusLost(final FocusEvent e) {
        if (this.valorAnterior != null && !this.valorAnterior.equals(this.this$0.txtSaida.getLocalDate())) {
            try {
                this.this$0.getNotaFiscalView().getPanelFinanceiro().getTableFinanceiro().limpar();
                this.this$0.getNotaFiscalView().getPanelFinanceiro().gerarDocumentosFinanceiro();
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }

    }
}

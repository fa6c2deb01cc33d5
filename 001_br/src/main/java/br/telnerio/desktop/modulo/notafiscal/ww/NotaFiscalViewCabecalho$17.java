package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.time.LocalDate;
import java.util.Objects;

/**
 * Focus listener on the exit-date field. When the date changes, it clears the financial panel's
 * table and generates the financial documents again. User-message errors are shown through the
 * common error handler.
 */
class NotaFiscalViewCabecalho$17 extends FocusAdapter {
    /**
     * Date seen at focus gain, or null when the field was empty then.
     */
    LocalDate valorAnterior = null;
    final NotaFiscalViewCabecalho cabecalho;

    NotaFiscalViewCabecalho$17(final NotaFiscalViewCabecalho cabecalho) {
        Objects.requireNonNull(cabecalho);
        this.cabecalho = cabecalho;
    }

    @Override
    public void focusGained(final FocusEvent e) {
        this.valorAnterior = this.cabecalho.txtSaida.getLocalDate();
    }

    @Override
    public void focusLost(final FocusEvent e) {
        // An empty field at focus gain never triggers regeneration, so typing a first date leaves
        // the documents as they are. Clearing or changing a set date does regenerate them.
        if (this.valorAnterior != null && !this.valorAnterior.equals(this.cabecalho.txtSaida.getLocalDate())) {
            try {
                this.cabecalho.getNotaFiscalView().getPanelFinanceiro().getTableFinanceiro().limpar();
                this.cabecalho.getNotaFiscalView().getPanelFinanceiro().gerarDocumentosFinanceiro();
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }

    }
}

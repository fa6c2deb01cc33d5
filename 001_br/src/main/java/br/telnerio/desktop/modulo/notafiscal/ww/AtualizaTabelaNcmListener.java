/*
 * List-selection listener that loads the NCM table of an OperacaoFiscalView with the NCM list of
 * the rule selected in the rules table, then tells the table its data changed.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.NaturezaOperacao;

import java.util.List;
import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class AtualizaTabelaNcmListener implements ListSelectionListener {

    final OperacaoFiscalView operacaoFiscalView;

    AtualizaTabelaNcmListener(final OperacaoFiscalView operacaoFiscalView1) {

        super();

        Objects.requireNonNull(operacaoFiscalView1);

        this.operacaoFiscalView = operacaoFiscalView1;
    }

    @Override
    public void valueChanged(final ListSelectionEvent e) {

        // Stays null when no rule is selected, so the NCM table gets a null source instead of
        // keeping the previous rule's NCMs.
        List listNcm = null;

        final NaturezaOperacao naturezaOperacao =
            (NaturezaOperacao) this.operacaoFiscalView.getTableRegras().getObjetoSelecionado();

        if (naturezaOperacao != null) {

            listNcm = naturezaOperacao.getNcms();
        }

        this.operacaoFiscalView.getTableNcm().setFonteDados(listNcm);

        // Firing the change makes the NCM table redraw from the new source.
        this.operacaoFiscalView.getTableNcm().fireTableDataChanged();

    }
}

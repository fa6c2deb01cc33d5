/*
 * Item listener for the show-inactive-rules checkbox of an OperacaoFiscalView, hiding or restoring
 * inactive NaturezaOperacao rows in the rules table. When the box is unchecked it records inactive
 * rows in the view's inactive collection and all rows in its updated collection, then removes the
 * inactive ones from the table source. When checked it restores the recorded rows and clears both
 * collections. Those two collections on the view are the state that carries rows between the two
 * states.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.NaturezaOperacao;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Objects;

class MostrarRegraInativaListener implements ItemListener {

    final OperacaoFiscalView operacaoFiscalView;

    MostrarRegraInativaListener(final OperacaoFiscalView operacaoFiscalView1) {

        super();

        Objects.requireNonNull(operacaoFiscalView1);

        this.operacaoFiscalView = operacaoFiscalView1;
    }

    @Override
    public void itemStateChanged(final ItemEvent e) {

        if (!this.operacaoFiscalView.getChkMostrarRegraInativa().isSelected()) {

            final List<NaturezaOperacao> naturezaOperacaoList =
                this.operacaoFiscalView.getTableRegras().getFonteDados();

            // An empty source records nothing.
            if (naturezaOperacaoList != null && !naturezaOperacaoList.isEmpty()) {
                for (final NaturezaOperacao nat : naturezaOperacaoList) {
                    if (nat.isInativa()) {
                        this.operacaoFiscalView.getNaturezasInativas().add(nat);
                    }

                    // Every row, active or not, is recorded so that checking the box again can
                    // restore the whole list.
                    this.operacaoFiscalView.getNaturezasAtualizadas().add(nat);
                }

            }

            this.operacaoFiscalView.getTableRegras()
                .getFonteDados()
                .removeAll(this.operacaoFiscalView.getNaturezasInativas());

        } else {

            // Removing before re-adding avoids duplicating rows that stayed visible. For example,
            // with A active and B inactive, unchecking leaves [A]. Checking then removes A and
            // adds A and B back, giving [A, B].
            this.operacaoFiscalView.getTableRegras()
                .getFonteDados()
                .removeAll(this.operacaoFiscalView.getNaturezasAtualizadas());

            this.operacaoFiscalView.getTableRegras()
                .getFonteDados()
                .addAll(this.operacaoFiscalView.getNaturezasAtualizadas());

            // Clearing both collections makes the next uncheck start from the table's current
            // contents.
            this.operacaoFiscalView.getNaturezasInativas().clear();
            this.operacaoFiscalView.getNaturezasAtualizadas().clear();

        }

        // Runs after either branch so the rules table redraws.
        this.operacaoFiscalView.getTableRegras().fireTableDataChanged();
    }
}

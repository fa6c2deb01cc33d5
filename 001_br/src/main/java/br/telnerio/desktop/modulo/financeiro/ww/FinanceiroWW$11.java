/*
 * Re-evaluates the action buttons of the enclosing FinanceiroWW whenever a key is pressed in its
 * table, reading status columns of the selected row. Baixar is enabled only when the view is
 * editable and the status is none of quitado, substituído, baixado or cancelado. Alterar mirrors
 * Baixar, and Excluir only needs an editable view and a status other than cancelado.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.util.PainelMensagemHTML;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FinanceiroWW$11
extends KeyAdapter {
    final FinanceiroWW financeiroWW;

    FinanceiroWW$11(FinanceiroWW financeiroWW) {
        this.financeiroWW = financeiroWW;
    }

    @Override
    public void keyPressed(KeyEvent ke) {
        // With no selected row (index below 0) the buttons keep their current state.
        if (financeiroWW.getTable().getSelectedRow() < 0) return;
        // Any single match of a status cell against one of the four enum ids disables the button.
        financeiroWW.getBtnBaixar().setEnabled(!financeiroWW.isApenasVisualizar() && !financeiroWW.getTable().getValorPorIdColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), financeiroWW.getTable().getSelectedRow()).equals(StatusDocumentoFinanceiro.QUITADO.getId()) && !financeiroWW.getTable().getValorPorIdColuna(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), financeiroWW.getTable().getSelectedRow()).equals(StatusDocumentoFinanceiro.SUBSTITUIDO.getId()) && !financeiroWW.getTable().getValorPorIdColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), financeiroWW.getTable().getSelectedRow()).equals(StatusDocumentoFinanceiro.BAIXADO.getId()) && !financeiroWW.getTable().getValorPorIdColuna(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), financeiroWW.getTable().getSelectedRow()).equals(StatusDocumentoFinanceiro.CANCELADO.getId()));
        // Runs after Baixar is set, so it copies the value just computed.
        financeiroWW.getBtnAlterar().setEnabled(financeiroWW.getBtnBaixar().isEnabled());
        financeiroWW.getBtnExcluir().setEnabled(!financeiroWW.isApenasVisualizar() && !financeiroWW.getTable().getValorPorIdColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), financeiroWW.getTable().getSelectedRow()).equals(StatusDocumentoFinanceiro.CANCELADO.getId()));
    }
}

/*
 * Applies the same button rules as the key handler to mouse use in the enclosing view's table. On
 * click or release it reads the selected row's status columns and enables Baixar, Alterar and
 * Excluir to match.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.sistema.ChamadaMenu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FinanceiroWW$12
extends MouseAdapter {
    final FinanceiroWW financeiroWW;

    FinanceiroWW$12(FinanceiroWW financeiroWW) {
        this.financeiroWW = financeiroWW;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Release is routed to the click logic so the buttons also update when press and release
        // happen at different spots, where Swing sends no click event.
        this.mouseClicked(e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Nothing changes while no row is selected.
        if (financeiroWW.getTable().getSelectedRow() < 0) return;
        // Baixar needs an editable view and a status that is neither quitado, substituído, baixado
        // nor cancelado.
        financeiroWW.getBtnBaixar().setEnabled(!financeiroWW.isApenasVisualizar() && !financeiroWW.getTable().getValorPorIdColuna(LogCampoTab.IIiiIiiiiIIii(""), financeiroWW.getTable().getSelectedRow()).equals(StatusDocumentoFinanceiro.QUITADO.getId()) && !financeiroWW.getTable().getValorPorIdColuna(ChamadaMenu.IIiiIiiiiIIii(""), financeiroWW.getTable().getSelectedRow()).equals(StatusDocumentoFinanceiro.SUBSTITUIDO.getId()) && !financeiroWW.getTable().getValorPorIdColuna(LogCampoTab.IIiiIiiiiIIii(""), financeiroWW.getTable().getSelectedRow()).equals(StatusDocumentoFinanceiro.BAIXADO.getId()) && !financeiroWW.getTable().getValorPorIdColuna(ChamadaMenu.IIiiIiiiiIIii(""), financeiroWW.getTable().getSelectedRow()).equals(StatusDocumentoFinanceiro.CANCELADO.getId()));
        financeiroWW.getBtnAlterar().setEnabled(financeiroWW.getBtnBaixar().isEnabled());
        // Excluir stays available for every status except cancelado, independent of Baixar.
        financeiroWW.getBtnExcluir().setEnabled(!financeiroWW.isApenasVisualizar() && !financeiroWW.getTable().getValorPorIdColuna(LogCampoTab.IIiiIiiiiIIii(""), financeiroWW.getTable().getSelectedRow()).equals(StatusDocumentoFinanceiro.CANCELADO.getId()));
    }
}

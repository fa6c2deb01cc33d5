/*
 * Shows a one-table dialog with the return balance for a returned item's product at one store. The
 * constructor passes the item, store id and balance type to carregaDados. That method either
 * queries SaldoDevolucaoRN or, when the query returns nothing, estimates a row from the item
 * itself. The panel builder and the loader both reach the table through the lazy getTable, so they
 * share one instance whichever runs first.
 */
package br.telnerio.desktop.modulo.devolucao.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DevolucaoItem;
import br.telnerio.commons.domain.pojo.SaldoDevolucao;
import br.telnerio.commons.modulo.devolucao.regranegocio.SaldoDevolucaoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class JanelaSaldoItemDevolucao extends UnicoDialog {

    /**
     * Created on the first getTable call and holds the balance rows shown in the dialog.
     */
    private UnicoTable<SaldoDevolucao> table;

    public JanelaSaldoItemDevolucao(DevolucaoItem devolucaoItem, Long idLoja, int tipoSaldo) {
        super(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        carregaDados(devolucaoItem, idLoja, tipoSaldo);
    }

    @Override
    protected JPanel criarContentPanel() {
        // Drops the inherited cancel button from the button panel before building the content.
        getPanelBotoes().remove(getBotaoCancelar());
        UnicoFormPanel panel = new UnicoFormPanel();
        panel.setTitulo(LogCampoTab.IIiiIiiiiIIii(""));
        UnicoTableBotoesPanel panelTable = new UnicoTableBotoesPanel();
        panelTable.setTable(getTable());
        panelTable.setPreferredSize(new Dimension(400, 60));
        panel.add(panelTable);
        return panel;
    }

    private UnicoTable<SaldoDevolucao> getTable() {
        if (table == null) {
            table = new UnicoTable<>(getColunas());
        }
        return table;
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList();
        // Both columns use BigDecimalCellRenderer, so their values are shown as decimals.
        colunas.add(new UnicoTableModelTwoColuna("", CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), new BigDecimalCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna("", LogCampoTab.IIiiIiiiiIIii(""), new BigDecimalCellRenderer()));
        return colunas;
    }

    private void carregaDados(DevolucaoItem devolucaoItem, Long idLoja, int tipoSaldo) {
        // With a null or zero store id nothing is loaded, and the table keeps whatever source it
        // already had before the refresh at the end.
        if (!Util.longNullOuZero(idLoja)) {
            Long idProduto = devolucaoItem.getIdproduto();
            List<SaldoDevolucao> saldoDevolucoes = SaldoDevolucaoRN.getInstance().getSaldoDevolucao(idProduto, idLoja, tipoSaldo);
            if (!Util.listNullOrEmpty(saldoDevolucoes)) {
                // Only the first row is rounded and given a difference; any further rows go to the
                // table exactly as returned.
                SaldoDevolucao saldo = saldoDevolucoes.get(0);
                saldo.setSaldo(saldo.getSaldo().setScale(2, RoundingMode.HALF_EVEN));
                saldo.setQuantidade(saldo.getQuantidade().setScale(2, RoundingMode.HALF_EVEN));
                // The difference is the rounded balance minus the item total, e.g. 50.00 - 30.00 =
                // 20.00; a negative result means the total exceeds the balance.
                BigDecimal diferenca = saldo.getSaldo().subtract(devolucaoItem.getTotal());
                saldo.setDiferenca(diferenca);
                getTable().setFonteDados(saldoDevolucoes);
            } else {
                // Sem saldo registrado: estima o saldo pelo valor unitario do item
                SaldoDevolucao saldo = new SaldoDevolucao();
                // The unit price is total divided by quantity at scale 2, e.g. 10.00 / 3 = 3.33
                // with half-even rounding; a zero quantity makes divide throw ArithmeticException.
                BigDecimal precoUnitario = devolucaoItem.getTotal().divide(devolucaoItem.getQuantidade(), 2, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                // The estimated balance is the imported quantity times that rounded unit price,
                // e.g. 2 x 3.33 = 6.66; no difference is set on this row.
                saldo.setSaldo(devolucaoItem.getQuantidadeImportada().multiply(precoUnitario).setScale(2, RoundingMode.HALF_EVEN));
                saldo.setQuantidade(devolucaoItem.getQuantidadeImportada().setScale(2, RoundingMode.HALF_EVEN));
                saldoDevolucoes.add(saldo);
                getTable().setFonteDados(saldoDevolucoes);
            }
        }
        // Runs on every path, so the view refreshes even when nothing was loaded.
        getTable().fireTableDataChanged();
    }
}

/*
 * Modal picker that lists order-type configurations in a single-selection table and returns the
 * code of the chosen one. The constructor loads the given list into the table. getTabela builds
 * the table lazily and caches it, so criarContentPanel and iniciaJanela share one instance
 * whichever of them runs first. The OK button starts disabled and follows the selection through a
 * listener, and a double-click presses it. Callers read the result with getValorSelecionado once
 * the dialog closes.
 */
package br.telnerio.desktop.modulo.ecommerce.ww.tipopedido;

import br.telnerio.commons.domain.pojo.ecommerce.ConfiguracaoEcommerceTipoPedido;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JanelaTipoPedidoEcommerce extends UnicoDialog {

    private UnicoTable<ConfiguracaoEcommerceTipoPedido> tabela;

    public JanelaTipoPedidoEcommerce(List<ConfiguracaoEcommerceTipoPedido> lista) {
        super(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));

        iniciaJanela(lista);
    }

    @Override
    protected JPanel criarContentPanel() {
        JanelaTipoPedidoEcommerce ecommerce = this;

        UnicoPanel panel = new UnicoPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel.add(new JScrollPane(ecommerce.getTabela()));

        return panel;
    }

    private void iniciaJanela(List<ConfiguracaoEcommerceTipoPedido> lista) {
        JanelaTipoPedidoEcommerce ecommerce = this;

        // (2 & 5) is 0, so OK stays disabled until the selection listener sees a row.
        ecommerce.getBotaoOk().setEnabled((2 & 5) != 0);
        ecommerce.getTabela().setFonteDados(lista);
    }

    private UnicoTable<ConfiguracaoEcommerceTipoPedido> getTabela() {
        if (this.tabela == null) {
            this.tabela = new UnicoTable<>(this.getColunasTabela());
            // The masks evaluate to 350 by 200 pixels.
            this.tabela.setPreferredSize(new Dimension(0x1BDE & 0x657F, 0x65FD & 0x1ACA));
            this.tabela.setFillsViewportHeight(-(-1) != 0);
            // 2 & 5 is 0, Swing's single-selection mode, so getObjetoSelecionado always refers to
            // one row.
            this.tabela.setSelectionMode(2 & 5);
            this.tabela.getSelectionModel().addListSelectionListener(event -> {
                JanelaTipoPedidoEcommerce ecommerce = this;

                // -4 >> 2 is -1, and getSelectedRow returns -1 when nothing is selected, so OK is
                // enabled exactly while a row is selected; for example, row 0 gives 0 > -1, which
                // is true.
                ecommerce.getBotaoOk().setEnabled(ecommerce.getTabela().getSelectedRow() > -4 >> 2 ? 3 >> 1 != 0 : false);
            });
            this.tabela.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent event) {
                    // 5 >> 1 is 2, so a double-click acts as pressing OK.
                    if (event.getClickCount() >= 5 >> 1) {
                        JanelaTipoPedidoEcommerce.this.getBotaoOk().doClick();
                    }
                }
            });
        }
        return this.tabela;
    }

    private List<UnicoTableModelTwoColuna> getColunasTabela() {
        JanelaTipoPedidoEcommerce ecommerce = this;

        // The initial capacity 0x76 & 0x0F is 6, though only two columns are added.
        List<UnicoTableModelTwoColuna> list = new ArrayList<>(0x76 & 0x0F);
        list.add(new UnicoTableModelTwoColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "Código"));
        list.add(new UnicoTableModelTwoColuna("descricao", ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")));

        return list;
    }

    public String getValorSelecionado() {
        // Casts the selected row and reads its code; it is meant to be called after OK, which is
        // enabled only while a row is selected.
        return ((ConfiguracaoEcommerceTipoPedido)this.getTabela().getObjetoSelecionado()).getCodigo();
    }

}

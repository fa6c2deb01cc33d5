/*
 * Shows, in a dialog, the promotions that PromocaoRN.buscarPromocaoScanntechPorCliente returns for
 * one entity, which is looked up by id. The constructor resolves the entity inside its super call
 * and stores it in the static ENTIDADE. It then renames the cancel button and fills the table
 * through carregaPromocoes, which reads that same static field. The table is built once, wrapped
 * in a button panel, and placed inside the form panel that criarContentPanel adds to the content
 * area.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class JanelaPromocoesCliente extends UnicoDialog {

    /**
     * Static so that the static lookup in the super call can set it. All dialogs share it, so
     * constructing another dialog replaces the entity an earlier one would reload.
     */
    private static Entidade ENTIDADE;
    private UnicoFormPanel<?> panelGeralConsulta;
    private UnicoTable<Promocao> tablePromocoes;

    public JanelaPromocoesCliente(Long idEntidade) {
        super(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("") + getDescricaoEntidade(idEntidade));
        getBotaoCancelar().setText(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
        carregaPromocoes();
    }

    /**
     * Must be static because it runs as an argument to super, before the instance exists. If
     * buscarPorId yields null, toString throws and no dialog is created.
     */
    private static String getDescricaoEntidade(Long idEntidade) {
        ENTIDADE = EntidadeRN.getInstance().buscarPorId(idEntidade);
        return ENTIDADE.toString();
    }

    @Override
    protected JPanel criarContentPanel() {
        JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(getPanelGeralConsulta(), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
        return contentPanel;
    }

    public UnicoFormPanel<?> getPanelGeralConsulta() {
        if (panelGeralConsulta == null) {
            panelGeralConsulta = new UnicoFormPanel<>(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
            UnicoTableBotoesPanel panelBotoesTablePromocoes = new UnicoTableBotoesPanel();
            panelBotoesTablePromocoes.setTable(getTablePromocoes(), 22, 30);
            panelGeralConsulta.add(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), panelBotoesTablePromocoes, true);
        }
        // Runs on every call, not only the first, so each caller gets freshly packed forms.
        panelGeralConsulta.packAllForms();
        return panelGeralConsulta;
    }

    private UnicoTable<Promocao> getTablePromocoes() {
        if (tablePromocoes == null) {
            tablePromocoes = new UnicoTable<>(getColunasPromocoes());
            tablePromocoes.setPreferredScrollableViewportSize(new Dimension(900, 400));
            // 5 >> 3 is 0, which JTable treats as AUTO_RESIZE_OFF. The columns keep their set
            // widths (80 + 550 + 100 + 100 = 830) and the 900-pixel viewport scrolls instead of
            // squeezing them.
            tablePromocoes.setAutoResizeMode(5 >> 3);
        }
        return tablePromocoes;
    }

    private List<UnicoTableModelTwoColuna> getColunasPromocoes() {
        List<UnicoTableModelTwoColuna> lista = new ArrayList<>();
        lista.add(new UnicoTableModelTwoColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), "", 80));
        lista.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 550));
        // Each of the last two columns gets its own DateCellRenderer, so both show date values.
        lista.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 100, new DateCellRenderer()));
        lista.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 100, new DateCellRenderer()));
        return lista;
    }

    /**
     * Public, so callers can call it again to reload. It replaces the table's whole data source
     * with the promotions for ENTIDADE's id, then notifies the table so the rows redraw.
     */
    public void carregaPromocoes() {
        getTablePromocoes().setFonteDados(PromocaoRN.getInstance().buscarPromocaoScanntechPorCliente(ENTIDADE.getId()));
        getTablePromocoes().fireTableDataChanged();
    }
}

/*
 * Dialog that shows the audit history of one database record as a master-detail pair of tables.
 * The constructor loads the audit entries for the given table name and record id into the upper
 * table and selects its first row. The selection listener installed in getTableRegistro then loads
 * the changed fields of the selected entry into the lower table. Both tables are created lazily by
 * their getters, so the constructor and criarContentPanel share the same instances whichever of
 * them runs first.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.domain.pojo.AuditoriaCampo;
import br.telnerio.commons.domain.pojo.AuditoriaRegistro;
import br.telnerio.commons.domain.regranegocio.AuditoriaCampoCommonRN;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

public class JanelaAuditoriaRegistro extends UnicoDialog {
    private UnicoTable<AuditoriaRegistro> tableRegistro;
    private UnicoTable<AuditoriaCampo> tableCampo;

    public JanelaAuditoriaRegistro(final String tabela, final Long idRegistro) {
        super(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
        // The record table is filled before the selection below, so the selected row exists and
        // the listener finds an entry.
        getTableRegistro().setFonteDados(AuditoriaRegistroCommonRN.getInstance().buscarListaPorTabelaIdRegistro(tabela, idRegistro));

        // 3 ^ 3 is 0. The first row is selected only when there is one, and that selection
        // triggers the listener that fills the field table. With no entries, both tables stay
        // empty.
        if (getTableRegistro().getRowCount() > 0) {
            getTableRegistro().setRowSelectionInterval(3 ^ 3, 3 ^ 3);
        }
    }

    @Override
    protected JPanel criarContentPanel() {
        // Each table sits in a scroll pane inside its own titled panel, and both panels go into
        // one BorderLayout panel.
        final UnicoPanel panel = new UnicoPanel(new BorderLayout());
        final UnicoPanel painelRegistro = new UnicoPanel(new BorderLayout());
        painelRegistro.setTitulo(ImpressaoOSUtil.IIiiIiiiiIIii(""));
        painelRegistro.add(new JScrollPane(getTableRegistro()), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
        panel.add(painelRegistro, ImpressaoOSUtil.IIiiIiiiiIIii(""));

        final UnicoPanel painelCampo = new UnicoPanel(new BorderLayout());
        painelCampo.setTitulo(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
        painelCampo.add(new JScrollPane(getTableCampo()), ImpressaoOSUtil.IIiiIiiiiIIii(""));
        panel.add(painelCampo, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));

        return panel;
    }

    private List<UnicoTableModelTwoColuna> getColunasTableCampo() {
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        // The int arguments of the field columns evaluate to 90, 90, 90, 180 and 180.
        colunas.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 0x7a & 0x5f));
        colunas.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 0x5e & 0x7b));
        colunas.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 0x7e & 0x5b));
        colunas.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 0x22bd & 0x5df6));
        colunas.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 0xcfe & 0x73b5));
        return colunas;
    }

    private UnicoTable<AuditoriaCampo> getTableCampo() {
        if (tableCampo == null) {
            tableCampo = (new UnicoTable<AuditoriaCampo>(getColunasTableCampo()));
            // The masked values work out to 800 by 150 for the preferred viewport size, the same
            // as for the record table.
            tableCampo.setPreferredScrollableViewportSize(new Dimension(0xf60 & 0x73bf, 0x31de & 0x4eb7));
        }
        return tableCampo;
    }
    private List<UnicoTableModelTwoColuna> getColunasTableRegistro() {
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        // Only the first column gets a date renderer. The int arguments of the record columns
        // evaluate to 90, 90, 90 and 100.
        colunas.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 0x5e & 0x7b, new UnicoDateTableCellRenderer("")));
        colunas.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 0x7e & 0x5b));
        colunas.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 0x5a & 0x7f));
        colunas.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 0x75 & 0x6e));
        return colunas;
    }

    private UnicoTable<AuditoriaRegistro> getTableRegistro() {
        if (tableRegistro == null) {
            tableRegistro = (new UnicoTable<AuditoriaRegistro>(getColunasTableRegistro()));
            tableRegistro.setPreferredScrollableViewportSize(new Dimension(0x7b61 & 0x7be, 0x329e & 0x4df7));
            // This listener runs on every selection change, including the one the constructor
            // makes in code.
            tableRegistro.getSelectionModel().addListSelectionListener((final ListSelectionEvent event) -> {
                final AuditoriaRegistro registro = getTableRegistro().getObjetoSelecionado();
                // When the selection is cleared, registro is null and the field table keeps the
                // fields of the last entry loaded.
                if (registro != null) {
                    // The field list is fetched again by the selected entry's id on each change;
                    // nothing is cached between selections.
                    getTableCampo().setFonteDados(AuditoriaCampoCommonRN.getInstance().buscarListaPorIdAuditoriaRegistro(registro.getId()));
                    getTableCampo().fireTableDataChanged();
                }
            });

        }
        return tableRegistro;
    }
}

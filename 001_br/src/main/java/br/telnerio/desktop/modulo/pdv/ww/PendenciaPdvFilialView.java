/*
 * Panel that shows one row per branch with totals read from the ContadorAlertas contingency,
 * inutilization and pending-processing getters, in a five-column table. The constructor lays out
 * the scrolled table and loads it once. atualizar runs the alert count, builds a map per branch
 * and replaces the table model's data source. The table is created lazily by getTable and shared
 * with the renderer subclass, which reads the package-visible table field directly.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;

import evdemex.servidor.ContadorAlertas;

public class PendenciaPdvFilialView extends UnicoFormPanel {
    /**
     * Package-visible so the renderer subclass can read selection state and colours; null until
     * getTable first runs.
     */
    UnicoTable<Map<String, Object>> table;

    public PendenciaPdvFilialView() {
        setLayout(new BorderLayout());

        // The table is created here, before atualizar runs, so its model already exists when the
        // data is set.
        add(new JScrollPane(getTable()), ControleFactory.IIiiIiiiiIIii(""));

        atualizar();
    }

    /**
     * Builds the table only on the first call; later calls return the same instance, so the row
     * height of 25 and the font size of 16 are applied once.
     */
    final UnicoTable<Map<String, Object>> getTable() {
        if (table == null) {
            table = new PendenciaPdvFilialView$1(this, getColunas());
            table.setRowHeight(25);
            table.setFont(new Font(LogCampoTab.IIiiIiiiiIIii(""), 0, 16));
        }
        return table;
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
        PendenciaPdvFilialView view = this;
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();

        // Column widths are 50, 400 and then three of 100, which is 750 in total.
        colunas.add(new UnicoTableModelTwoColuna(ControleFactory.IIiiIiiiiIIii(""), "", 50));
        colunas.add(new UnicoTableModelTwoColuna(LogCampoTab.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), 400));
        colunas.add(new UnicoTableModelTwoColuna(LogCampoTab.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), 100));
        colunas.add(new UnicoTableModelTwoColuna(LogCampoTab.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), 100));
        colunas.add(new UnicoTableModelTwoColuna(LogCampoTab.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), 100));

        return colunas;
    }

    public void atualizar() {
        PendenciaPdvFilialView view = this;
        try {
            // The alert count runs before any per-branch total is read, and each getter below is
            // called on the same singleton.
            ContadorAlertas.getInstance().contarAlertasView();

            List<Map<String, Object>> listaDados = new ArrayList<Map<String, Object>>();
            // One row per branch returned by FilialRN; an empty list gives an empty table rather
            // than keeping the old rows.
            for (Filial filial : FilialRN.getInstance().buscarLista()) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put(LogCampoTab.IIiiIiiiiIIii(""), filial.getCodigo());
                row.put(ControleFactory.IIiiIiiiiIIii(""), filial.getNome());
                row.put(LogCampoTab.IIiiIiiiiIIii(""), ContadorAlertas.getInstance().getTotalContingencias(filial.getCodigo()));
                row.put(ControleFactory.IIiiIiiiiIIii(""), ContadorAlertas.getInstance().getTotalInutilizacoes(filial.getCodigo()));
                row.put(LogCampoTab.IIiiIiiiiIIii(""), ContadorAlertas.getInstance().getTotalPendenciasProcessamento(filial.getCodigo()));
                listaDados.add(row);
            }

            // The whole data source is replaced, and fireTableDataChanged makes the table redraw
            // every row.
            view.getTable().getModelo().setFonteDados(listaDados);
            view.getTable().getModelo().fireTableDataChanged();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

}

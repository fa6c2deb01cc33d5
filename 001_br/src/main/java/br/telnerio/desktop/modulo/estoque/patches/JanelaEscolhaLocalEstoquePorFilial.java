/*
 * Lets the user pick one stock location for each branch and then passes those choices to
 * DistribuirEstoqueParaLocalEstoque. When the content panel is built, the table gets one row per
 * branch returned by getFiliais, and only the branch id is filled in. The second column is edited
 * with LocalEstoqueEditor, which lists only the locations of the branch in the row being edited.
 * gravarObjeto turns the rows into a map from branch id to location id. That map is built only if
 * every row has a location.
 */
package br.telnerio.desktop.modulo.estoque.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBoxCellEditor;
import br.telnerio.desktop.UnicoDescricaoRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class JanelaEscolhaLocalEstoquePorFilial extends UnicoDialog {


    /**
     * Created lazily. Its data source is the list of rows, which the user edits directly.
     */
    private UnicoTable<FilialLocalEstoque> tableFilialLocalEstoque;

    public JanelaEscolhaLocalEstoquePorFilial() {
        super(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel () {
        final int espacamento = 10;
        UnicoPanel panel = new UnicoPanel(new BorderLayout(espacamento, espacamento));
        panel.add(new JScrollPane(getTableFilialLocalEstoque()),   CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));

        // Rows are loaded while the content panel is built, so the branch list is read each time
        // the panel is created.
        popularTable();

        return panel;
    }

    private void popularTable() {

        // Each row starts with a null location. It stays null until the user picks one in the
        // second column.
        List<FilialLocalEstoque> filialLocalEstoques = new ArrayList<>();
        for (Filial filial : getFiliais()) {
            FilialLocalEstoque  filialLocalEstoque = new FilialLocalEstoque();
            filialLocalEstoque.setIdFilial(filial.getId());

            filialLocalEstoques.add(filialLocalEstoque);
        }

        getTableFilialLocalEstoque().setFonteDados(filialLocalEstoques);
    }

    /**
     * Protected, so a subclass can override it to change which branches are listed.
     */
    protected List<Filial> getFiliais() {
        return FilialRN.getInstance().buscarLista();
    }

    private UnicoTable<FilialLocalEstoque> getTableFilialLocalEstoque() {
        if (tableFilialLocalEstoque == null) {
            tableFilialLocalEstoque  = new UnicoTable<>(getColunasTable());
            tableFilialLocalEstoque.setPreferredScrollableViewportSize(new Dimension(800, 200));
        }

        return tableFilialLocalEstoque;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        new DistribuirEstoqueParaLocalEstoque().distribuir(Contexto.getInstance().getSessao(), getMapFilialLocalEstoque());
    }

    /**
     * Builds the branch-to-location map in row order. For example, rows (1, 5) and (2, 7) give
     * {1=5, 2=7}. With rows (1, 5) and (2, null), the exception is thrown at the second row, so
     * distribuir is never called. If a branch id appears twice, its later row overwrites the
     * earlier one.
     */
    public Map<Long, Long> getMapFilialLocalEstoque() throws UnicoMensagemUsuarioException {
        Map<Long, Long> mapFilialLocalEstoque = new HashMap<>();
        for (FilialLocalEstoque filialLocalEstoque : getTableFilialLocalEstoque().getFonteDados()) {
            // A location that is null or zero counts as not chosen.
            if (Util.longNullOuZero(filialLocalEstoque.getIdLocalEstoque())) {
                throw new UnicoMensagemUsuarioException(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            }

            mapFilialLocalEstoque.put(filialLocalEstoque.getIdFilial(), filialLocalEstoque.getIdLocalEstoque());
        }
        return mapFilialLocalEstoque;
    }

    private List<UnicoTableModelTwoColuna> getColunasTable() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        // The first column displays the branch through its FilialRN description and has no editor.
        // The second column displays the location and can be edited.
        colunas.add(new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), new UnicoDescricaoRenderer(FilialRN.getInstance(), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""))));
        colunas.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), new UnicoDescricaoRenderer(LocalEstoqueRN.getInstance(), ""), new LocalEstoqueEditor()));
        return colunas;
    }

    /**
     * Auto-completion combo editor for the location column. It reloads its options for the branch
     * of each row it edits.
     */
    private static class LocalEstoqueEditor extends UnicoAutoCompletionComboBoxCellEditor {

        public LocalEstoqueEditor() {
            super(LocalEstoqueRN.getInstance());
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // the first column holds the branch id that filters the stock locations
            Long idFilial = (Long) table.getValueAt(row, 0);

            // One editor instance serves every row, so the loader is replaced on each edit. The
            // lambda captures this row's idFilial, and the combo is filled with that branch's
            // locations only.
            this.getComponent().setCarregarComboboxListener(()  -> LocalEstoqueRN.getInstance().getComboPorFilial(Contexto.getInstance().getSessao(), idFilial, false));

            return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }
    }

    /**
     * Table row bean that pairs a branch id with the stock location chosen for it.
     */
    public static class FilialLocalEstoque {

        private Long idFilial;
        private Long idLocalEstoque;

        public Long getIdFilial() {
            return idFilial;
        }

        public void setIdFilial(Long idFilial) {
            this.idFilial = idFilial;
        }

        public Long getIdLocalEstoque() {
            return idLocalEstoque;
        }

        public void setIdLocalEstoque(Long idLocalEstoque) {
            this.idLocalEstoque = idLocalEstoque;
        }
    }
}

/*
 * Shows a dialog that lists the branch rows passed to the constructor in a two-column table and
 * asks for a branch in a required auto-completing combo. The table and combo are created lazily by
 * their getters, so the constructor and criarContentPanel refer to the same instances whichever
 * runs first. criarContentPanel stacks a label form, the table with its button bar, and the combo
 * form in panelDados. gravarObjeto validates that panel, which is where the required combo is
 * checked, so criarContentPanel must have run first because panelDados is only assigned there.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

public class JanelaSelecionarFilial extends UnicoDialog {

    private UnicoFormPanel<?> panelDados;

    private UnicoAutoCompletionComboBox comboFilial;
    private UnicoTable<MapResultSet> tableFiliais;

    public JanelaSelecionarFilial(List<MapResultSet> fonteListaFilial) {

        super(Intervalo.decifrar(""));

        // fireTableDataChanged makes the table redraw with the new source list.
        getTableFiliais().setFonteDados(fonteListaFilial);
        getTableFiliais().fireTableDataChanged();
    }

    @Override
    protected JPanel criarContentPanel() {

        panelDados = new UnicoFormPanel();

        UnicoForm formConsulta = new UnicoForm("");
        formConsulta.addFormComponente(ItemFiltro.decifrar(""), "", new UnicoLabel(Intervalo.decifrar("")), 250, false, true);
        panelDados.add(ItemFiltro.decifrar(""), formConsulta, true);

        UnicoTableBotoesPanel buttonPanel = new UnicoTableBotoesPanel();
        buttonPanel.setTable(getTableFiliais());
        panelDados.add(Intervalo.decifrar(""), buttonPanel, true);

        UnicoForm form = new UnicoForm("");
        form.addFormComponente(ItemFiltro.decifrar(""), Intervalo.decifrar(""), getComboFilial(), 55, true);
        panelDados.add(ItemFiltro.decifrar(""), form, true);

        return panelDados;
    }

    public UnicoTable<MapResultSet> getTableFiliais() {
        if (tableFiliais == null) {

            // The first column is 2 wide and the second is 430; the last two constructor arguments
            // are null for both.
            UnicoTableModelTwoColuna[] colunas = new UnicoTableModelTwoColuna[2];

            colunas[0] = new UnicoTableModelTwoColuna(Intervalo.decifrar(""), "", 2, null, null);
            colunas[1] = new UnicoTableModelTwoColuna(ItemFiltro.decifrar(""), Intervalo.decifrar(""), 430, null, null);

            tableFiliais = new UnicoTable(Arrays.asList(colunas));

            // Fixes the visible table area at 500 by 100 pixels, with scrolling for further rows.
            tableFiliais.setPreferredScrollableViewportSize(new Dimension(500, 100));
        }
        return tableFiliais;
    }

    public UnicoAutoCompletionComboBox getComboFilial() {
        if (comboFilial == null) {
            comboFilial = new UnicoAutoCompletionComboBox(ItemFiltro.decifrar(""), null);
            // The options come from FilialCommonRN with a null profile id. They are fetched
            // through the listener rather than when the combo is built.
            comboFilial.setCarregarComboboxListener(() -> FilialCommonRN.getInstance().getComboPorIdPerfil(null));

            comboFilial.setObrigatorio(true);
        }
        return comboFilial;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // Any UnicoMensagemUsuarioException from validaForm passes to the caller unchanged.
        panelDados.validaForm();
    }

}

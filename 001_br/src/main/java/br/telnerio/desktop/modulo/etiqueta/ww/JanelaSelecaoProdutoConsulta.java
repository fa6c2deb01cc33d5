/*
 * Lets the user filter products by period, by the EnumEtiquetasImpressas value and by user, then
 * tick rows in a result table. The Filtrar button runs filtrarProdutos, which validates the filter
 * form, fills in missing dates, queries ProdutoConsultaRN for the session's branch and loads the
 * result into the table. Components are built lazily by their getters and shared between the form
 * and the search. On confirm, gravarObjeto rejects the dialog unless at least one row is ticked.
 * Callers read the ticked rows through getProdutos.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoConsulta;
import br.telnerio.commons.domain.regranegocio.EnumEtiquetasImpressas;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoConsultaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JanelaSelecaoProdutoConsulta extends UnicoDialog {

    private UnicoPeriodoComponente editPeriodo;
    private UnicoPromptTextFieldUsuario editUsuario;
    private UnicoTable<ProdutoConsulta> tableProduto;
    private UnicoButton btnFiltrar;
    /**
     * Assigned only in criarContentPanel and validated in filtrarProdutos, so the content panel
     * must be built before a filter is run.
     */
    private UnicoFormPanel<?> formPanelFiltro;
    private UnicoEnumComboBox<?> cbxEtiquetaImpressa;

    public JanelaSelecaoProdutoConsulta() {
        super(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        formPanelFiltro = new UnicoFormPanel<>();
        formPanelFiltro.setTitulo("");

        UnicoForm form = new UnicoForm(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        form.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getEditPeriodo(),
            0x3b & 0x67, null != null);
        form.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
            getCbxEtiquetaImpressa(), 0x5d & 0x36, (2 & 0) != 0, null == null);
        form.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
            getEditUsuario(), 0x77 & 0x1f, (4 & 2) != 0, (5 & 2) != 0);
        // The user prompt's display text field is placed as its own component, beside the prompt
        // added just above.
        form.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, getEditUsuario().getTextDisplay(), 0x7e & 0x27, (4 & 2) != 0, (4 & 3) != 0);
        form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), null, getBtnFiltrar(), 0x1f & 0x6a, null == null);

        formPanelFiltro.add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), form, (3 & 1) != 0);

        UnicoPanel panel = new UnicoPanel(new BorderLayout());
        // The product table goes in a scroll pane inside a separate panel, which becomes the
        // second section of formPanelFiltro.
        panel.add(new JScrollPane(getTableProduto()), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));

        formPanelFiltro.add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), panel, (3 & 2) != 0);


        return formPanelFiltro;
    }


    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // getProdutos gives null for an empty table and an empty list when rows exist but none is
        // ticked; listNullOrEmpty treats both the same, so either case blocks confirmation with a
        // user message.
        List<ProdutoConsulta> produtosSelecionados = getProdutos();
        if (Util.listNullOrEmpty(produtosSelecionados)) {
            throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
                    ActionEncerrarMdfe.IIiiIiiiiIIii(""));

        }
    }


    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente(null == null);
        }
        return editPeriodo;
    }


    public UnicoPromptTextFieldUsuario getEditUsuario() {
        if (editUsuario == null) {
            editUsuario = new UnicoPromptTextFieldUsuario();
        }
        return editUsuario;
    }

    /**
     * Returns only rows whose isSelecao is true, in table order; null means no search has loaded
     * rows yet or the last search found none.
     */
    public List<ProdutoConsulta> getProdutos() {
        if (!getTableProduto().getFonteDados().isEmpty()) {
            return getTableProduto().getFonteDados().stream().filter(ProdutoConsulta::isSelecao).collect(Collectors.toList());

        } else {
            return null;
        }
    }

    public UnicoTable<ProdutoConsulta> getTableProduto() {
        if (tableProduto == null) {
            // The table's columns come from getColunas, so column 0 here is the boolean checkbox
            // column built there first.
            tableProduto = new UnicoTable<>(getColunas());
            tableProduto.setFillsViewportHeight(null == null);
            tableProduto.setPreferredScrollableViewportSize(new Dimension(0x6f17 & 0x13ef, 0x33de & 0x4ce9));

            UnicoCheckboxTableHeader header = new UnicoCheckboxTableHeader(tableProduto);
            // true
            header.setPermanecerSelecaoAoAtualizar((null == null));
            // Column index 3 & 4 is 0; max and min width both evaluate to 28 and the preferred
            // width below is also 28, so the checkbox column stays at a fixed 28 pixels.
            tableProduto.getColumnModel().getColumn(3 & 4).setHeaderRenderer(header);
            tableProduto.getColumnModel().getColumn(3 & 4).setMaxWidth(0x5c & 0x3f);
            tableProduto.getColumnModel().getColumn(3 & 4).setMinWidth(0x1d & 0x7e);
            tableProduto.getColumnModel().getColumn(2 & 0).setPreferredWidth(0x5d & 0x3e);



        }
        return tableProduto;
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
        BooleanCheckBoxCellEditor editor = new BooleanCheckBoxCellEditor();
        BooleanCheckBoxCellRenderer renderer = new BooleanCheckBoxCellRenderer();

        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>(0x7e & 0xb);

        // The first column gets the JIDE boolean checkbox renderer and editor, so each row shows
        // an editable tick box.
        colunas.add(new UnicoTableModelTwoColuna("", "", 5, renderer, editor));
        colunas.add(new UnicoTableModelTwoColuna(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), "", 0x56 & 0x79));
        colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 0xeff & 0x71fa));
        // This column is drawn with the date cell renderer; the other columns use the default
        // rendering.
        colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 0x7f & 0x5f, new UnicoDateTableCellRenderer("")));
        colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 0xebf & 0x71f9));

        return colunas;

    }

    public UnicoButton getBtnFiltrar() {
        if (btnFiltrar == null) {
            btnFiltrar = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            btnFiltrar.setText(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            // Catches only UnicoMensagemUsuarioException from validation or search and passes it
            // to tratarErro, so the user sees the message and the dialog stays open.
            btnFiltrar.addActionListener(evento -> {
                try {
                    filtrarProdutos();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnFiltrar;
    }

    public UnicoEnumComboBox<?> getCbxEtiquetaImpressa() {
        if (cbxEtiquetaImpressa == null) {
            cbxEtiquetaImpressa = new UnicoEnumComboBox<>(EnumEtiquetasImpressas.class, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            // Preselects the combo entry at the index equal to NAO's id, so a first search uses
            // that value unless the user changes it.
            cbxEtiquetaImpressa.setSelectedIndex(EnumEtiquetasImpressas.NAO.getId());
        }
        return cbxEtiquetaImpressa;
    }

    private void filtrarProdutos() throws UnicoMensagemUsuarioException {
        // If validation throws, the search below never runs and the table keeps the rows from the
        // previous search.
        formPanelFiltro.validaForm();

        // Sem data inicial, busca desde 01/01/1900
        LocalDateTime dataHoraInicial = getEditPeriodo().getDataHoraInicial();
        if (dataHoraInicial == null) {
            dataHoraInicial = DataHoraFactory.of(0x3f7d & 0x47ee, 1, 1, 0, 0);
        }

        // Sem data final, busca até 01/01/3000
        LocalDateTime dataHoraFinal = getEditPeriodo().getDataHoraFinal();
        if (dataHoraFinal == null) {
            dataHoraFinal = DataHoraFactory.of(0x4bbc & 0x3ffb, (3 >> 1), (3 >> 1), (3 & 0), (3 & 0));
        }

        // Stays null when no user is chosen, and is passed to the search as null.
        Long idUsuario = null;
        if (getEditUsuario().getValor() != null) {
            idUsuario = getEditUsuario().getValor().getId();
        }

        // The branch id comes from the current session, and the combo's selected item is cast back
        // to the enum the search expects.
        getTableProduto().setFonteDados(ProdutoConsultaRN.getInstance().buscarListaPorPeriodo(Contexto.getInstance().getSessao().getIdFilial(), dataHoraInicial, dataHoraFinal, idUsuario, (EnumEtiquetasImpressas) getCbxEtiquetaImpressa().getSelectedItem()));
        // Notifies the table's listeners that the whole data set was replaced, so the view redraws
        // with the new rows.
        getTableProduto().fireTableDataChanged();
    }


}

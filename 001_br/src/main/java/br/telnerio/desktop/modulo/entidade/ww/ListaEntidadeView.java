/*
 * Form for an entity list. Its header holds a required, digits-only code and a required
 * description. Below that, an entity picker's button appends the chosen entity as a row of the
 * item table, and further buttons clear the picker or remove the selected row. The table's data
 * source is the item list itself: ListaEntidadeTransacao fills it on load and reads it on save,
 * and getTabelaItens hands out a copy for validation. Each component is created lazily by its
 * getter, so the getter always returns the one instance the layout holds.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.entidade.ListaEntidade;
import br.telnerio.commons.domain.pojo.entidade.ListaEntidadeItem;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

public class ListaEntidadeView extends UnicoFormPanel<ListaEntidade> {

    private UnicoPanel panelPrincipal;
    private UnicoTextField txtCodigo;
    private UnicoTextField txtDescricao;

    private UnicoEntidadeComponente comboEntidade;
    private UnicoButton btnEntidadeOk;
    private UnicoTableBotoesPanel panelBotoesEntidadeItem;

    private UnicoTable<ListaEntidadeItem> tabelaEntidadeItem;

    private UnicoButton btnEntidadeItemIncluir;
    private UnicoButton btnEntidadeItemExluir;

    public ListaEntidadeView() {
        setLayout(new BorderLayout());
        // Both calls go through the lazy getter, so the code field registered here is the same
        // instance that getFormCabecalho later places in the form.
        setComponenteSequenciador(getTxtCodigo());
        setComponentDefault(getTxtCodigo());
        initComponent();
    }

    private void initComponent() {
        add(getPanelPrincipal());
    }

    private UnicoPanel getPanelPrincipal() {
        if (panelPrincipal == null) {
            panelPrincipal = new UnicoPanel(new BorderLayout());
            panelPrincipal.add(getFormCabecalho(), ExceptionHandler.IIiiIiiiiIIii(""));
            panelPrincipal.add(getPanelMeio(), Desconto.IIiiIiiiiIIii(""));
        }
        return panelPrincipal;
    }

    private UnicoForm getFormCabecalho() {
        UnicoForm form = new UnicoForm("");
        // 3 >> 2 is 0, so the last argument here is false. For the description below, -(-1) is 1,
        // so its last argument is true.
        form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getTxtCodigo(), 15, 3 >> 2 != 0);
        form.addFormComponente("", Desconto.IIiiIiiiiIIii(""), getTxtDescricao(), 140, -(-1) != 0);
        return form;
    }

    private UnicoTextField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField(ExceptionHandler.IIiiIiiiiIIii(""));
            // (4 ^ 5) and (2 ^ 3) both equal 1, so the code accepts digits only and is required.
            txtCodigo.setApenasNumeros((4 ^ 5) != 0);
            txtCodigo.setObrigatorio((2 ^ 3) != 0);
        }
        return txtCodigo;
    }

    private UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(Desconto.IIiiIiiiiIIii(""));
            // 5 >> 2 is 1, so the description is required too.
            txtDescricao.setObrigatorio(5 >> 2 != 0);
        }
        return txtDescricao;
    }

    private UnicoPanel getPanelMeio() {
        // Builds a new panel on each call. Only the lazy getPanelPrincipal calls it, so it runs
        // once per view.
        UnicoPanel panelMeio = new UnicoPanel(new BorderLayout());
        panelMeio.setTitulo(ExceptionHandler.IIiiIiiiiIIii(""));
        panelMeio.add(getFormCabecalhoEntidadeItem(), Desconto.IIiiIiiiiIIii(""));
        panelMeio.add(getPanelBotoesEntidadeItem(), ExceptionHandler.IIiiIiiiiIIii(""));
        return panelMeio;
    }

    private UnicoForm getFormCabecalhoEntidadeItem() {
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getComboEntidade(), 150, false, false);
        // 3 >> 1 is 1, so the button's last argument is true while the picker's is false.
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), null, getBtnEntidadeOk(), 10, false, 3 >> 1 != 0);
        return form;

    }

    private UnicoEntidadeComponente getComboEntidade() {
        if (comboEntidade == null) {
            comboEntidade = new UnicoEntidadeComponente(TipoEntidade.TODOS);
        }
        return comboEntidade;
    }

    private UnicoButton getBtnEntidadeOk() {
        if (btnEntidadeOk == null) {

            btnEntidadeOk = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            // Message exceptions from adding an item (no entity chosen, or a duplicate) are shown
            // through UnicoTratamentoExcecao instead of propagating out of the listener.
            btnEntidadeOk.addActionListener((ActionEvent event) -> {
                try {
                    adicionaEntidadeItem();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnEntidadeOk;
    }

    private UnicoTableBotoesPanel getPanelBotoesEntidadeItem() {
        if (panelBotoesEntidadeItem == null) {
            panelBotoesEntidadeItem = new UnicoTableBotoesPanel();
            panelBotoesEntidadeItem.setTable(getTabelaEntidadeItem());
            panelBotoesEntidadeItem.setLarguraPadraoBotao(80);
            panelBotoesEntidadeItem.addBotao(getBtnEntidadeItemIncluir());
            panelBotoesEntidadeItem.addBotao(getBtnEntidadeItemExluir());
        }
        return panelBotoesEntidadeItem;
    }

    public UnicoTable<ListaEntidadeItem> getTabelaEntidadeItem() {
        if (tabelaEntidadeItem == null) {
            tabelaEntidadeItem = new UnicoTable<>(getColunasTabelaEntidadeItem());
            // 3 >> 2 is 0, so dragging headers to reorder columns is off and the columns stay in
            // their defined order.
            tabelaEntidadeItem.getTableHeader().setReorderingAllowed(3 >> 2 != 0);
        }
        return tabelaEntidadeItem;
    }

    private List<UnicoTableModelTwoColuna> getColunasTabelaEntidadeItem() {
        List<UnicoTableModelTwoColuna> lista = new ArrayList<>();
        lista.add(new UnicoTableModelTwoColuna(ExceptionHandler.IIiiIiiiiIIii(""), "", 65));
        lista.add(new UnicoTableModelTwoColuna(Desconto.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), 1000));
        return lista;
    }

    private UnicoButton getBtnEntidadeItemIncluir() {
        if (btnEntidadeItemIncluir == null) {
            btnEntidadeItemIncluir = new UnicoButton(Desconto.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            // This button only clears the picker; rows are added through btnEntidadeOk.
            btnEntidadeItemIncluir.addActionListener((ActionEvent event) -> {
                limpaCampos();
            });
        }
        return btnEntidadeItemIncluir;
    }

    private UnicoButton getBtnEntidadeItemExluir() {
        if (btnEntidadeItemExluir == null) {
            btnEntidadeItemExluir = new UnicoButton(Desconto.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnEntidadeItemExluir.addActionListener((ActionEvent event) -> {
                excluirEntidadeItem();
            });
        }
        return btnEntidadeItemExluir;
    }

    public List<ListaEntidadeItem> getTabelaItens() {
        // Returns a copy, so callers can check or iterate the rows without changing the table's
        // source list.
        return new ArrayList<>(getTabelaEntidadeItem().getFonteDados());
    }

    private void limpaCampos() {
        getComboEntidade().setValor(null);
    }

    /**
     * Refuses an empty picker and an entity already in the table, moving focus to the picker in
     * both cases. Otherwise it appends a row with the entity's id, code and name, refreshes the
     * table and clears the picker.
     */
    private void adicionaEntidadeItem() throws UnicoMensagemUsuarioException {
        if (getComboEntidade().getEntidade() == null) {
            UtilDesktop.setFocoNoComponente(getComboEntidade());
            throw new UnicoMensagemUsuarioException(Desconto.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
        }
        Entidade entidade = getComboEntidade().getEntidade();
        // Duplicates are matched by entity id. If a row with id 42 exists, picking entity 42 again
        // clears the picker and throws, leaving the table unchanged.
        if (getTabelaEntidadeItem().getFonteDados().stream().anyMatch((item) -> (item.getIdEntidade().equals(entidade.getId())))) {
            UtilDesktop.setFocoNoComponente(getComboEntidade());
            limpaCampos();
            throw new UnicoMensagemUsuarioException(Desconto.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
        }
        ListaEntidadeItem entidadeItem = new ListaEntidadeItem();
        entidadeItem.setIdEntidade(entidade.getId());
        entidadeItem.setCodigoEntidade(entidade.getCodigo());
        entidadeItem.setNomeEntidade(entidade.getNome());
        getTabelaEntidadeItem().getFonteDados().add(entidadeItem);
        getTabelaEntidadeItem().fireTableDataChanged();
        limpaCampos();
    }

    private void excluirEntidadeItem() {
        // getSelectedRow returns -1 when nothing is selected, so nothing is removed. The int index
        // selects the List.remove(int) overload, which removes by position rather than by object.
        if (getTabelaEntidadeItem().getSelectedRow() >= 0) {
            getTabelaEntidadeItem().getFonteDados().remove(getTabelaEntidadeItem().getSelectedRow());
            getTabelaEntidadeItem().fireTableDataChanged();
        }
    }
}

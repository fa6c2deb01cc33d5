/*
 * Edits a list of FinalizadorContaCorrente records in a form placed above a table. Each record
 * ties a branch (Filial) to one of that branch's checking accounts and a rate. When the branch
 * field loses focus with a branch set, that branch's accounts are loaded into the combo box. The
 * save button checks the inputs, writes them into the shared field obj and refreshes the table.
 * While obj is null, the next save adds a new row; when it is not null, the save overwrites that
 * row. Callers load and read the list through setContasCorrente and getContasCorrente.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.pafecf.FinalizadorContaCorrente;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldFilial;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.List;

public class FinalizadorContaCorrenteView extends UnicoFormPanel {


    /**
     * The list of choices is replaced from the selected branch's accounts each time txtFilial
     * loses focus while holding a branch.
     */
    private UnicoComboBox cmbContaCorrente;

    UnicoPromptTextFieldFilial txtFilial;

    private UnicoNumberField txtTaxa;

    private UnicoButton btnOk;

    private UnicoTableBotoesPanel tableBotoes;

    private UnicoTable<FinalizadorContaCorrente> table;

    private UnicoTableModelTwo<FinalizadorContaCorrente> tableModel;

    private UnicoButton btnIncluir;

    private UnicoButton btnAlterar;

    private UnicoButton btnExcluir;

    /**
     * The record being edited. Null means the next save creates and appends a new row. It is set
     * by alterar or by isCadastrado, and novo clears it after each successful save.
     */
    FinalizadorContaCorrente obj;


    /**
     * Stacks the entry form above the table and its button panel, both built lazily by the getters
     * below.
     */
    public FinalizadorContaCorrenteView() {


        add(Desconto.IIiiIiiiiIIii(""), getFormInclusao(),true);
        add(DicaDoDia.IIiiIiiiiIIii(""), getTableBotoes(), true);
    }

    private UnicoForm getFormInclusao() {
        UnicoForm form = new UnicoForm();

        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), getTxtFilial(), 15, false, false);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), null, this.getTxtFilial().getTextDisplay(), 50, false, true);
        form.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), getCmbContaCorrente(), 50, false, true);

        form.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), getTxtTaxa(), 15, false, false);

        form.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), "", getBtnGravar(), 15, false, true);

        return form;
    }

    private UnicoTableBotoesPanel getTableBotoes() {
        if (tableBotoes == null) {
            tableBotoes = new UnicoTableBotoesPanel();
            tableBotoes.setTable(getTable());

            tableBotoes.addBotao(getBtnIncluir());
            tableBotoes.addBotao(getBtnAlterar());
            tableBotoes.addBotao(getBtnExcluir());

        }
        return tableBotoes;
    }

    private UnicoTable<FinalizadorContaCorrente> getTable() {
        if (table == null) {
            table = new UnicoTable<FinalizadorContaCorrente>(getTableModel());
        }
        return table;
    }

    private UnicoTableModelTwo<FinalizadorContaCorrente> getTableModel() {
        if (tableModel == null) {
            tableModel = new UnicoTableModelTwo<FinalizadorContaCorrente>(getColunas());
        }
        return tableModel;
    }

    /**
     * Defines three columns with widths 50, 400 and 100. The last column shows BigDecimal values
     * with two decimal places.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {

        return UnicoTableModelTwoColuna.builder()

                .novaColuna(Desconto.IIiiIiiiiIIii(""))
                .descricao(DicaDoDia.IIiiIiiiiIIii(""))
                .tamanho(50)

                .novaColuna(Desconto.IIiiIiiiiIIii(""))
                .descricao(DicaDoDia.IIiiIiiiiIIii(""))
                .tamanho(400)

                .novaColuna(Desconto.IIiiIiiiiIIii(""))
                .descricao(DicaDoDia.IIiiIiiiiIIii(""))
                .tamanho(100)
                .render(new BigDecimalCellRenderer(2))

                .getLista();
    }


    private UnicoButton getBtnIncluir() {
        if (btnIncluir == null) {
            btnIncluir = new UnicoButton(
                    Desconto.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR
            );
            btnIncluir.addActionListener(evento -> novo());
        }
        return btnIncluir;
    }

    private UnicoButton getBtnAlterar() {
        if (btnAlterar == null) {
            btnAlterar = new UnicoButton(
                    Desconto.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR
            );
            btnAlterar.addActionListener(evento -> alterar());
        }
        return btnAlterar;
    }

    private UnicoButton getBtnExcluir() {
        if (btnExcluir == null) {
            btnExcluir = new UnicoButton(
                    Desconto.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR
            );
            btnExcluir.addActionListener(evento -> excluir());
        }
        return btnExcluir;
    }

    private UnicoButton getBtnGravar() {
        if (btnOk == null) {
            btnOk = new UnicoButton(Desconto.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            btnOk.addActionListener(evento -> gravar());
        }
        return btnOk;
    }

    final UnicoComboBox getCmbContaCorrente() {
        if (cmbContaCorrente == null) {
            cmbContaCorrente = new UnicoComboBox(Desconto.IIiiIiiiiIIii(""));
        }
        return cmbContaCorrente;
    }

    private UnicoNumberField getTxtTaxa() {
        if (txtTaxa == null) {
            txtTaxa = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
            txtTaxa.setComportamentoAtual(2);
        }
        return txtTaxa;
    }

    private UnicoPromptTextFieldFilial getTxtFilial() {
        if (txtFilial == null) {
            txtFilial = new UnicoPromptTextFieldFilial();
            txtFilial.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent evento) {
                    // With no branch chosen, the combo box keeps whatever list it held before.
                    if (txtFilial.getValor() != null) {
                        List contaCorrentePorIdFilial = ContaCorrenteRN.getInstance()
                                .getContaCorrentePorIdFilial(txtFilial.getValor().getId());
                        // This replaces the whole list of choices, so the selection for an edited
                        // record is restored below.
                        getCmbContaCorrente().setListaValores(contaCorrentePorIdFilial.toArray(new Object[0]));


                        // Reselects the account of the record being edited
                        if (obj != null && obj.getIdContaCorrente() != null) {
                            // Matching is by id, so an account object from this new query still
                            // matches the stored id. If no account matches, nothing is reselected.
                            contaCorrentePorIdFilial.stream().filter(
                                    corrente -> ((ContaCorrente) corrente).getId().equals(obj.getIdContaCorrente()))
                                    .findFirst()
                                    .ifPresent(corrente -> getCmbContaCorrente().setValor((ContaCorrente) corrente));

                        }
                    }
                }
            });


        }
        return txtFilial;
    }

    /**
     * Checks the inputs in order: an account is chosen, a branch is chosen, and the account's own
     * branch matches the chosen one. Any failure shows a warning and returns before obj or the
     * table change.
     */
    private void gravar() {
        ContaCorrente contaCorrente;
        if ((contaCorrente = (ContaCorrente) getCmbContaCorrente().getValor()) == null) {
            MensagemSistema.showMensagemAtencao(Desconto.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii(""));
            return;
        }

        Filial filialSelecionada;
        if ((filialSelecionada = getTxtFilial().getValor()) == null) {
            MensagemSistema.showMensagemAtencao(Desconto.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""));
            return;
        }

        // An account whose branch id is null or zero passes for any branch. For example, idFilial
        // 0 skips the check, while idFilial 3 with selected branch id 5 is rejected.
        if (!Util.longNullOuZero(contaCorrente.getIdFilial())) {

            if (!contaCorrente.getIdFilial().equals(filialSelecionada.getId())) {

                // This lookup serves only to show the owning branch's code in the warning.
                Filial filial = FilialRN.getInstance().buscarPorId(contaCorrente.getIdFilial());
                MensagemSistema.showMensagemAtencao(Desconto.IIiiIiiiiIIii(""), new StringBuilder().insert(0, DicaDoDia.IIiiIiiiiIIii(""))
                        .append(contaCorrente.getDescricao()).append(Desconto.IIiiIiiiiIIii("")).append(filial.getCodigo())
                        .toString());

                return;


            }

        }


        // Runs only for a new entry. It may point obj at an existing row for the same branch, so
        // the save overwrites that row instead of adding a second one.
        if (isCadastrado(filialSelecionada)) {
            return;
        }

        // A new record is added to the table model before it is filled. The setters below then act
        // on the same instance the table shows, and the refresh makes them visible.
        if (obj == null) {
            obj = new FinalizadorContaCorrente();
            getTableModel().add(obj);
        }

        this.obj.setIdContaCorrente(contaCorrente.getId());
        this.obj.setContaCorrente(contaCorrente.getDescricao());
        this.obj.setFilial(filialSelecionada.getCodigo());
        this.obj.setIdFilial(filialSelecionada.getId());
        this.obj.setTaxa(this.getTxtTaxa().getValor());


        getTableModel().fireTableDataChanged();
        // Returns the form to the new-entry state, so the next save will not touch the row just
        // written.
        novo();

    }

    // Returns true when the save must be aborted; otherwise obj may point to the existing record to overwrite
    private boolean isCadastrado(final Filial filial) {
        // An edit already in progress skips the duplicate check entirely.
        if (this.obj != null) {
            return false;
        }

        // Takes the first row whose branch id equals the chosen branch's id.
        this.obj = getTableModel().getFonteDados().stream()
                .filter(corrente -> corrente.getIdFilial().equals(filial.getId()))
                .findFirst().orElse(null);

        if (this.obj != null) {

            // An answer of 1 aborts the save. Any other answer leaves obj on the found row, so
            // gravar overwrites that row with the form values.
            if (MensagemSistema.showMensagemPerguntaYESNO(
                    DicaDoDia.IIiiIiiiiIIii(""), new StringBuilder().insert(0, Desconto.IIiiIiiiiIIii("")).append(filial.getCodigo())
                            .append(DicaDoDia.IIiiIiiiiIIii(""))
                            .toString()) == 1) {

                // Cleared so an aborted save leaves no row targeted for the next save.
                this.obj = null;
                return true;

            }
        }

        return false;
    }

    /**
     * Also re-enables the branch field that alterar disables, so a new entry can pick any branch.
     */
    private void novo() {
        this.obj = null;
        getCmbContaCorrente().setValor(null);

        getTxtFilial().setValor((Long) null);
        getTxtFilial().setEnabled(true);

        getTxtTaxa().setValor(BigDecimal.ZERO);


        UtilDesktop.setFocoNoComponente(getCmbContaCorrente());

    }

    /**
     * Loads the selected row into the form and does nothing when no row is selected (-1). The
     * branch field is disabled so an edit keeps the record on its branch.
     */
    private void alterar() {

        int selectedRow;
        if ((selectedRow = getTable().getSelectedRow()) > -1) {

            this.obj = (FinalizadorContaCorrente) getTableModel().get(selectedRow);

            // The account is not set directly here. Focus moves from the branch field to the combo
            // box, and the account is expected to be reselected by the focus-lost listener in
            // getTxtFilial, which reads obj.
            getTxtFilial().setValor(this.obj.getIdFilial());
            getTxtFilial().setEnabled(false);
            getTxtFilial().requestFocus();


            getTxtTaxa().setValor(this.obj.getTaxa());


            UtilDesktop.setFocoNoComponente(getCmbContaCorrente());
        }
    }

    /**
     * Removes the selected row at once, with no confirmation, and refreshes the table.
     */
    private void excluir() {

        int selectedRow;
        if ((selectedRow = getTable().getSelectedRow()) > -1) {
            getTableModel().remove(selectedRow);
            getTableModel().fireTableDataChanged();
        }
    }

    /**
     * Returns the table model's data list, the same list that gravar adds new records to.
     */
    public List<FinalizadorContaCorrente> getContasCorrente() {
        return getTableModel().getFonteDados();
    }

    /**
     * Replaces the table contents and fires a refresh so the new list is drawn.
     */
    public void setContasCorrente(List<FinalizadorContaCorrente> list) {
        getTableModel().setFonteDados(list);
        getTableModel().fireTableDataChanged();
    }
}

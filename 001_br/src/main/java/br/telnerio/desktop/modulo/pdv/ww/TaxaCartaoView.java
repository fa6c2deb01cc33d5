/*
 * Edits a card administrator's installment fee table. Read-only fields show the branch, the
 * administrator and an optional brand, while editable fields take the installment count, credit
 * fee and debit fee, and a table lists the entries. Callers load entries with setLista and read
 * them back with getLista. Saving validates the fields, then either creates an instance of the
 * class passed to the constructor and appends it, or updates the entry that Alterar loaded into
 * objeto. It then sorts the list by installment count and resets the fields. Incluir leaves edit
 * mode, and Excluir removes the selected row and recomputes the proposed installment count.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.pojo.pafecf.ITaxaCartao;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoQuantidadeField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoFocusTracker;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TaxaCartaoView extends UnicoFormPanel {

    /**
     * Concrete ITaxaCartao type that novoObjeto instantiates reflectively for each new entry, so
     * it needs a no-argument constructor reachable from here.
     */
    private Class<? extends ITaxaCartao> clazz;
    private Filial filial;
    /**
     * Must be non-null: initComponents reads its name and isTaxaValida reads isPermiteTaxaZero,
     * neither with a null check.
     */
    private AdministradoraCartao adm;
    private BandeiraCartao bandeira;
    /**
     * Entry loaded for editing by alterarTaxa; null means the next save appends a new entry, and
     * both gravarTaxa and incluirTaxa set it back to null.
     */
    private ITaxaCartao objeto;

    private UnicoTextField txtFilial;
    private UnicoTextField txtAdm;
    private UnicoTextField txtBandeira;
    private UnicoNumberField txtParcelas;
    private UnicoNumberField txtTaxaCredito;
    private UnicoNumberField txtTaxaDebito;

    private UnicoButton btnGravar;
    private UnicoButton btnIncluir;
    private UnicoButton btnAlterar;
    private UnicoButton btnExcluir;

    private UnicoTable<ITaxaCartao> table;

    /**
     * The full layout is built here, so every field and the table exist before setLista is called.
     */
    public TaxaCartaoView(Class<? extends ITaxaCartao> classe, Filial filial, AdministradoraCartao admCartao, BandeiraCartao bandeira) {
        super();
        this.clazz = classe;
        this.filial = filial;
        this.adm = admCartao;
        this.bandeira = bandeira;

        initComponents();
    }

    private void initComponents() {
        UnicoForm form = new UnicoForm();
        form.setTitulo("");
        form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""),
                getTxtFilial(), 60, false, true);
        // A null branch is accepted; the field then shows a fixed label instead of
        // filial.toString().
        if (filial != null) {
            getTxtFilial().setValor(filial.toString());
        } else {
            getTxtFilial().setValor(ImportarPedidoRN.IIiiIiiiiIIii(""));
        }

        form.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""),
                getTxtAdm(), 60, false, true);
        getTxtAdm().setValor(adm.getNome());

        // The brand is optional: without it the brand field is never added to the form.
        if (bandeira != null) {
            form.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""),
                    getTxtBandeira(), 60, false, true);
            getTxtBandeira().setValor(bandeira.getNome());
        }

        this.add(UnicoFocusTracker.IIiiIiiiiIIii(""), form, true);

        UnicoForm form2 = new UnicoForm();
        form2.setTitulo("");
        String campoParcelas = ImportarPedidoRN.IIiiIiiiiIIii("");
        String ajuda = UnicoFocusTracker.IIiiIiiiiIIii("");
        form2.addFormComponente(campoParcelas, ajuda, getTxtParcelas(), 15, false, false);
        form2.addFormComponente("", ImportarPedidoRN.IIiiIiiiiIIii(""), getTxtTaxaCredito(), 15, false, false);
        form2.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""),
                getTxtTaxaDebito(), 15, false, false);
        form2.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, getBtnGravar(), 10, false, false);

        this.add(ImportarPedidoRN.IIiiIiiiiIIii(""), form2, true);

        UnicoTableBotoesPanel botoes = new UnicoTableBotoesPanel();
        botoes.setTitulo(UnicoFocusTracker.IIiiIiiiiIIii(""));
        botoes.setLarguraPadraoBotao(90);
        botoes.setTable(getTable());
        botoes.addBotao(getBtnIncluir());
        botoes.addBotao(getBtnAlterar());
        botoes.addBotao(getBtnExcluir());
        this.add(ImportarPedidoRN.IIiiIiiiiIIii(""), botoes, true);
    }

    /**
     * Each component getter creates its widget on the first call and returns the same instance
     * afterwards, so initComponents and the action handlers share one widget per field. The three
     * context fields are disabled because they only display constructor arguments.
     */
    private UnicoTextField getTxtFilial() {
        if (txtFilial == null) {
            txtFilial = new UnicoTextField(200, UnicoFocusTracker.IIiiIiiiiIIii(""));
            txtFilial.setEnabled(false);
        }
        return txtFilial;
    }

    private UnicoTextField getTxtAdm() {
        if (txtAdm == null) {
            txtAdm = new UnicoTextField(200, ImportarPedidoRN.IIiiIiiiiIIii(""));
            txtAdm.setEnabled(false);
        }
        return txtAdm;
    }

    private UnicoTextField getTxtBandeira() {
        if (txtBandeira == null) {
            txtBandeira = new UnicoTextField(200, UnicoFocusTracker.IIiiIiiiiIIii(""));
            txtBandeira.setEnabled(false);
        }
        return txtBandeira;
    }

    public UnicoNumberField getTxtParcelas() {
        if (txtParcelas == null) {
            txtParcelas = new UnicoQuantidadeField("", ImportarPedidoRN.IIiiIiiiiIIii(""));
            txtParcelas.setComportamentoAtual(2);
            // Starts at 1 so a fresh form proposes one installment before any list is loaded.
            txtParcelas.setValor(1);
        }
        return txtParcelas;
    }

    public UnicoNumberField getTxtTaxaCredito() {
        if (txtTaxaCredito == null) {
            txtTaxaCredito = new UnicoQuantidadeField("", UnicoFocusTracker.IIiiIiiiiIIii(""));
            txtTaxaCredito.setComportamentoAtual(2);
            txtTaxaCredito.setValor(BigDecimal.ZERO);
        }
        return txtTaxaCredito;
    }

    private UnicoNumberField getTxtTaxaDebito() {
        if (txtTaxaDebito == null) {
            txtTaxaDebito = new UnicoQuantidadeField("", ImportarPedidoRN.IIiiIiiiiIIii(""));
            txtTaxaDebito.setComportamentoAtual(2);
            txtTaxaDebito.setValor(BigDecimal.ZERO);
        }
        return txtTaxaDebito;
    }

    private List<UnicoTableModelTwoColuna> getColunasTable() {
        // One renderer instance is shared by both fee columns.
        BigDecimalCellRenderer renderer = new BigDecimalCellRenderer(2);

        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), renderer));
        colunas.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), renderer));
        return colunas;
    }

    /**
     * After loading, the installment field is advanced to the highest existing count plus one and
     * focus moves to the credit fee, ready for typing.
     */
    public void setLista(List<ITaxaCartao> taxas) {
        getTable().setFonteDados(taxas);
        getTxtParcelas().setValor(getProximaParcela());
        getTxtTaxaCredito().requestFocus();
    }

    public List<ITaxaCartao> getLista() {
        return getTable().getFonteDados();
    }

    private UnicoTable<ITaxaCartao> getTable() {
        if (table == null) {
            table = new UnicoTable<>(getColunasTable());
            table.setPreferredScrollableViewportSize(new Dimension(600, 400));
            table.setFocusable(false);
        }
        return table;
    }

    private UnicoButton getBtnGravar() {
        if (btnGravar == null) {
            btnGravar = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnGravar.addActionListener(event -> gravarTaxa());
        }
        return btnGravar;
    }

    private UnicoButton getBtnIncluir() {
        if (btnIncluir == null) {
            btnIncluir = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            btnIncluir.addActionListener(event -> incluirTaxa());
        }
        return btnIncluir;
    }

    private UnicoButton getBtnAlterar() {
        if (btnAlterar == null) {
            btnAlterar = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            btnAlterar.addActionListener(event -> alterarTaxa());
        }
        return btnAlterar;
    }

    private UnicoButton getBtnExcluir() {
        if (btnExcluir == null) {
            btnExcluir = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnExcluir.addActionListener(event -> excluirTaxa());
        }
        return btnExcluir;
    }

    private void gravarTaxa() {
        try {
            // Invalid input throws UnicoMensagemUsuarioException, which jumps to the catch before
            // any entry is created or changed, so the list stays untouched.
            isTaxaValida();

            int numeroParcelas = Integer.parseInt(getTxtParcelas().getText().trim());
            BigDecimal taxaCredito = getTxtTaxaCredito().getValor();
            BigDecimal taxaDebito = getTxtTaxaDebito().getValor();
            List<ITaxaCartao> lista = getLista();

            // Null objeto means add mode: a new instance is created and appended first, so the
            // same setters below serve both adding and editing.
            if (this.objeto == null) {
                this.objeto = novoObjeto();
                lista.add(this.objeto);
            }

            this.objeto.setNumeroParcelas(numeroParcelas);
            this.objeto.setTaxaCredito(taxaCredito);
            this.objeto.setTaxaDebito(taxaDebito);

            // Clearing objeto ends edit mode, so the next save creates a new entry unless Alterar
            // is used again.
            this.objeto = null;

            getTxtParcelas().setEnabled(true);
            // For example, after saving entries for 1, 2 and 3 installments the field proposes 4.
            getTxtParcelas().setValor(getProximaParcela());
            getTxtTaxaCredito().setValor(BigDecimal.ZERO);
            getTxtTaxaDebito().setValor(BigDecimal.ZERO);
            // Ascending by installment count, so an entry for 2 installments saved after one for 3
            // ends up between 1 and 3.
            lista.sort((t1, t2) -> t1.getNumeroParcelas() > t2.getNumeroParcelas() ? 1 : -1);
            // The model is notified because the list was changed directly rather than through the
            // table.
            getTable().getModelo().fireTableDataChanged();

        } catch (UnicoMensagemUsuarioException u) {
            MensagemSistema.showMensagemAtencao(UnicoFocusTracker.IIiiIiiiiIIii(""), u.getMessage());

        } finally {
            // Runs after success and after a validation message alike, returning the cursor to the
            // credit fee field.
            getTxtTaxaCredito().requestFocus();
        }
    }

    /**
     * Leaves edit mode without touching the list; values typed afterwards are saved as a new
     * entry.
     */
    private void incluirTaxa() {
        this.objeto = null;

        getTxtParcelas().setEnabled(true);
        getTxtParcelas().setValor(getProximaParcela());
        getTxtTaxaCredito().setValor(BigDecimal.ZERO);
        getTxtTaxaDebito().setValor(BigDecimal.ZERO);
        getTxtTaxaCredito().requestFocus();
    }

    // Maior número de parcelas já cadastrado, mais um
    private int getProximaParcela() {
        // Starting from 0 makes an empty list yield 1; with counts 1, 3 and 2 the loop keeps 3 and
        // the method returns 4.
        int proxima = 0;
        for (ITaxaCartao tx : getTable().getFonteDados()) {
            if (tx.getNumeroParcelas() > proxima) {
                proxima = tx.getNumeroParcelas();
            }
        }
        proxima = proxima + 1;
        return proxima;
    }

    private void alterarTaxa() {
        int index;
        // -4 >> 2 is an arithmetic shift that evaluates to -1, so the branch runs only for a row
        // index of zero or more and does nothing otherwise.
        if ((index = getTable().getSelectedRow()) > -4 >> 2) {
            this.objeto = getTable().getObjeto(index);
            // The count is locked while editing, which is why isTaxaValida skips the duplicate
            // check in edit mode: the edited entry's count cannot change to collide with another.
            getTxtParcelas().setEnabled(false);
            getTxtParcelas().setValor(this.objeto.getNumeroParcelas());
            getTxtTaxaCredito().setValor(this.objeto.getTaxaCredito());
            getTxtTaxaDebito().setValor(this.objeto.getTaxaDebito());
        }
    }

    private void excluirTaxa() {
        int index;
        // Same selection test as alterarTaxa: only an index of zero or more removes anything.
        if ((index = getTable().getSelectedRow()) > -4 >> 2) {
            getTable().getFonteDados().remove(index);
            getTable().getModelo().fireTableDataChanged();
            // Recomputed from the remaining entries, e.g. deleting 4 from counts 1 to 4 proposes 4
            // again.
            getTxtParcelas().setValor(getProximaParcela());
        }
    }

    /**
     * Checks run in order and stop at the first failure. A credit fee of zero or less is rejected
     * unless the administrator permits zero fees; then a count of 0; then, only when adding, a
     * count already in the list. The debit fee is not checked. The method returns normally when
     * every check passes.
     */
    private void isTaxaValida() throws UnicoMensagemUsuarioException {
        if (!adm.isPermiteTaxaZero() && getTxtTaxaCredito().getValor().compareTo(BigDecimal.ZERO) <= 0) {
            throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""));

        } else {
            // The count is read from the field's raw text, the same way gravarTaxa reads it again
            // after validation.
            Integer parcelas = Integer.parseInt(getTxtParcelas().getText().trim());
            if (parcelas == 0) {
                throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""));
            } else if (objeto == null) {
                for (ITaxaCartao tx : getTable().getFonteDados()) {
                    if (tx.getNumeroParcelas() == parcelas) {
                        throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""),
                                UnicoFocusTracker.IIiiIiiiiIIii(""));
                    }
                }
            }
        }
    }

    /**
     * Creates an instance of the class given to the constructor. Instantiation or access failures
     * are wrapped in UnicoException, which must be unchecked since this method declares no throws.
     */
    private ITaxaCartao novoObjeto() {
        try {
            return this.clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new UnicoException(ImportarPedidoRN.IIiiIiiiiIIii(""), e);
        }
    }

}

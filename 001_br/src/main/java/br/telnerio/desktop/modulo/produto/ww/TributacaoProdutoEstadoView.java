/*
 * A dialog for editing a product's list of ICMS tax rows of type E, where each row targets either
 * one branch (filial) or one state, shown as a form above a table. The include, alter and delete
 * buttons, also bound to F2, F3 and F4, clear the form, load the selected row into it, or remove
 * that row. The save button runs gravarTributacao, which validates the form and then either
 * creates a new E by reflection or updates the row being edited, re-sorts the list and resets the
 * form. The field prodTrib holds the shared edit state: null means the next save adds a row, and
 * non-null means it overwrites that row. Rows live in the table's data-source list, which
 * setTributacoes fills and getTributacoes returns, and habilitaCompontentes keeps field enablement
 * in step with the chosen target.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractTributacaoEstado;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.IncentivoFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TipoAliquotaEstado;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;
import br.telnerio.commons.domain.regranegocio.AliquotaEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.domain.regranegocio.MotivoDesoneracaoIcmsPafRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.IncentivoFiscalRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.FocusLostListener;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldEstado;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldFilial;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.table.TableCellRenderer;

/**
 * E must be instantiable through its no-argument constructor, because gravarTributacao creates new
 * rows with classe.newInstance().
 */
public class TributacaoProdutoEstadoView<E extends AbstractTributacaoEstado> extends UnicoDialog {

    private UnicoButton botaoIncluir;
    private UnicoButton botaoAlterar;
    private UnicoButton botaoExcluir;
    private UnicoButton botaoGravar;
    private UnicoComboBox comboTipoTributacao;
    private UnicoPromptTextFieldFilial textFilial;
    private UnicoPromptTextFieldEstado textEstado;
    private UnicoEnumComboBox<TributacaoProduto> comboTributacao;
    private UnicoEnumComboBox<CstSNICMS> comboTributacaoSN;
    private UnicoNumberField txtAliquotaIcmsInterna;
    private UnicoNumberField txtAliquotaFcp;
    private UnicoAutoCompletionComboBox comboIncentivoFiscal;
    private UnicoTable<E> table;
    /**
     * Row currently loaded in the form: null while adding, set by alterarTributacao while editing,
     * and reset to null by limparCampos after every save.
     */
    private E prodTrib;
    private UnicoEnumComboBox<CstICMS> comboCstNfce;
    private UnicoNumberField txtReducaoIcmsNfceSat;
    private UnicoAutoCompletionComboBox comboBeneficioFiscal;
    private UnicoEnumComboBox<MotivoDesoneracaoIcms> comboMotivoDesoneracao;
    private UnicoAutoCompletionComboBox comboBeneficioFiscalPresu;
    private UnicoNumberField editAliquotaBeneficioFiscalPresu;
    /**
     * Runtime class of E, kept so that new rows can be created reflectively, since the generic
     * type is erased.
     */
    private final Class<E> classe;
    private UnicoCheckBox chkPossuiIcentivoFiscal;

    /**
     * The getters create the three buttons here, so each shortcut key fires the same action object
     * as its button: F2 clears the form, F3 loads the selected row and F4 deletes it.
     */
    public TributacaoProdutoEstadoView(Class<E> classe) {
        super(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        this.classe = classe;
        getBotaoCancelar().setVisible(false);
        Janela.configuraTeclaAtalho((JComponent) getContentPane(), KeyEvent.VK_F2, 0, getBotaoIncluir().getActionPerformed());
        Janela.configuraTeclaAtalho((JComponent) getContentPane(), KeyEvent.VK_F3, 0, getBotaoAlterar().getActionPerformed());
        Janela.configuraTeclaAtalho((JComponent) getContentPane(), KeyEvent.VK_F4, 0, getBotaoExcluir().getActionPerformed());
    }

    /**
     * Reports whether a row already targets the given branch, or the given state when filial is
     * null, so estadoFiltro must be non-null in that case. A row whose id is null is compared as
     * 0L, so a row with no branch id never matches branch 5 (0L.equals(5L) is false).
     */
    private boolean contemTributacao(Filial filial, Estado estadoFiltro) {
        Predicate<AbstractTributacaoEstado> predicate;
        if (filial != null) {
            predicate = estado -> Util.firstNonNull(estado.getIdFilial(), 0L).equals(filial.getId());
        } else {
            predicate = estado -> Util.firstNonNull(estado.getIdEstado(), 0L).equals(estadoFiltro.getId());
        }
        return getTable().getFonteDados().stream().anyMatch(predicate);
    }

    /**
     * Flow: validate the target and fields, reject a duplicate target when adding, create and
     * append the row if needed, copy every form value into it, then sort, clear and refresh. Any
     * UnicoMensagemUsuarioException thrown here is shown by the save button's listener.
     */
    private void gravarTributacao() throws UnicoMensagemUsuarioException {
        Estado estadoSel = getTextEstado().getValor();
        Filial filialSel = getTextFilial().getValor();
        Long idBeneficioFiscalSel = getComboBeneficioFiscal().getValorLong();
        CstICMS cstICMS = (CstICMS) getComboCstNfce().getValor();
        // The benefit is looked up before validation because the same object is used both for the
        // CST check and for copying its id and code into the row.
        BeneficioFiscal beneficio = BeneficioFiscalRN.getInstance().buscarPorId(idBeneficioFiscalSel);

        // A row needs a target, so saving is refused when neither a state nor a branch is chosen.
        if (estadoSel == null && filialSel == null) {
            throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""));
        }
        // The rate field is checked only while enabled; on failure focus moves to it and the save
        // ends without changing the list.
        if (getTxtAliquotaIcmsInterna().isEnabled() && !getTxtAliquotaIcmsInterna().validar()) {
            getTxtAliquotaIcmsInterna().requestFocus();
            return;
        }

        // A selected benefit is checked against the CST when one is chosen, otherwise against the
        // PAF taxation. Both checks use the branch from Contexto, not the branch selected in the
        // form.
        if (beneficio != null) {
            if (cstICMS != null) {
                BeneficioFiscalRN.getInstance().validarBeneficioPorCST(Contexto.getInstance().getFilial(), idBeneficioFiscalSel, cstICMS, null);
            } else {
                BeneficioFiscalRN.getInstance().validarBeneficioPorTributacaoPaf(Contexto.getInstance().getFilial(), idBeneficioFiscalSel,
                        (TributacaoProduto) getComboTributacao().getValor(), null);
            }
        }

        // Run again at save time, so a reason left unvalidated by the combo is still checked
        // before any row is written.
        validarMotivoDesoneracaoIcms();

        // The duplicate check applies only to new rows, because alterarTributacao disables the
        // branch and state fields, so an edit cannot change its target.
        if (prodTrib == null) {
            if (contemTributacao(filialSel, estadoSel)) {
                throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""),
                        SenhaMagicaDialog.IIiiIiiiiIIii(""));
            }
            try {
                // If reflection fails, the method returns silently and nothing is added to the
                // list.
                prodTrib = classe.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                return;
            }
            // The row is appended before its fields are set; the setters below fill that same
            // object, so the table sees the final values.
            getTable().getFonteDados().add(prodTrib);
        }

        // Both display codes are blanked first so that only the chosen target's code ends up in
        // the row.
        prodTrib.setFilial("");
        prodTrib.setEstado("");
        // When both a branch and a state are filled, the branch wins; the else branch relies on
        // the check at the top, so estadoSel is non-null there.
        if (filialSel != null) {
            prodTrib.setIdFilial(filialSel.getId());
            prodTrib.setFilial(filialSel.getCodigo());
        } else {
            prodTrib.setIdEstado(estadoSel.getId());
            prodTrib.setEstado(estadoSel.getCodigo());
        }
        // The taxation enum is stored by its id; alterarTributacao turns it back into the enum
        // with EnumUtils.getPorId.
        prodTrib.setTributacao(((TributacaoProduto) getComboTributacao().getSelectedItem()).getId());
        prodTrib.setAliquota(getTxtAliquotaIcmsInterna().getValor());
        prodTrib.setTributacaoEspecialNfceSat(cstICMS);
        prodTrib.setTributacaoSN((CstSNICMS) getComboTributacaoSN().getValor());
        prodTrib.setAliquotaReducaoIcmsNfceSat(getTxtReducaoIcmsNfceSat().getValor());
        prodTrib.setAliquotaFcp(getTxtAliquotaFcp().getValor());
        // May be null, because getComboMotivoDesoneracao places a null item at index 0.
        prodTrib.setMotivoDesoneracaoIcms((MotivoDesoneracaoIcms) getComboMotivoDesoneracao().getSelectedItem());
        prodTrib.setPossuiIncentivoFiscal(getChkPossuiIcentivoFiscal().isSelected());
        prodTrib.setIdBeneficioFiscalPresu(getComboBeneficioFiscalPresu().getValorLong());
        prodTrib.setAliquotaIcmsPresu(getEditAliquotaBeneficioFiscalPresu().getValor());

        // Id and code are stored together so that the table can show the code without another
        // lookup; with no benefit they become null and an empty string.
        if (beneficio != null) {
            prodTrib.setIdBeneficioFiscal(beneficio.getId());
            prodTrib.setCodigoBeneficioFiscal(beneficio.getCodigo());
        } else {
            prodTrib.setIdBeneficioFiscal(null);
            prodTrib.setCodigoBeneficioFiscal("");
        }

        BeneficioFiscal beneficioFiscalPresu;
        // The presumed-credit benefit is looked up again from its combo only to copy its code; the
        // code is empty when no benefit is found.
        if ((beneficioFiscalPresu = BeneficioFiscalRN.getInstance().buscarPorId(getComboBeneficioFiscalPresu().getValorLong())) != null) {
            prodTrib.setCodigoBeneficioFiscalCredPresumido(beneficioFiscalPresu.getCodigo());
        } else {
            prodTrib.setCodigoBeneficioFiscalCredPresumido("");
        }

        // The incentive id is written only when the INCENTIVO_FISCAL feature is active, and the
        // name is updated only when the lookup finds a record, so an unknown id keeps the old
        // name.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INCENTIVO_FISCAL)) {
            prodTrib.setIdIncentivoFiscal(getComboIncentivoFiscal().getValorLong());
            IncentivoFiscal incentivoFiscal;
            if ((incentivoFiscal = IncentivoFiscalRN.getInstance().buscarPorId(prodTrib.getIdIncentivoFiscal())) != null) {
                prodTrib.setNomeIncentivoFiscal(incentivoFiscal.getNome());
            }
        }

        //[Estado ASC, Filial ASC]
        getTable().getFonteDados().sort((est1, est2) -> Util.compararObjetos(est1.getEstado(), est2.getEstado(), est1.getFilial(), est2.getFilial()));
        // limparCampos selects index 0 of the type combo, which fires no item event if it was
        // already 0, so habilitaCompontentes is called explicitly to restore enablement.
        limparCampos();
        habilitaCompontentes();
        getTable().fireTableDataChanged();
    }

    /**
     * Returns the form to add mode: it drops the edited row, targets a branch (index 0), enables
     * the branch field and disables the state field, and zeroes the numeric fields.
     */
    private void limparCampos() {
        prodTrib = null;
        getComboTipoTributacao().grabFocus();
        getTextFilial().setValor((Filial) null);
        getTextFilial().setEnabled(true);
        getTextEstado().setValor((Estado) null);
        getTextEstado().setEnabled(false);
        getComboTipoTributacao().setEnabled(true);
        getComboTipoTributacao().setSelectedIndex(0);
        getComboTributacao().setSelectedIndex(0);
        getComboCstNfce().setValor(null);
        getComboTributacaoSN().setValor(null);
        getTxtAliquotaIcmsInterna().setValor(BigDecimal.ZERO);
        getTxtReducaoIcmsNfceSat().setValor(BigDecimal.ZERO);
        getTxtAliquotaFcp().setValor(BigDecimal.ZERO);
        // Clears any invalid marking that an earlier failed validation left on the rate field.
        getTxtAliquotaIcmsInterna().marcarValido();
        getComboIncentivoFiscal().setValor(null);
        getComboBeneficioFiscal().setValor(null);
        getComboBeneficioFiscalPresu().setValor(null);
        getEditAliquotaBeneficioFiscalPresu().setValor(BigDecimal.ZERO);
        getChkPossuiIcentivoFiscal().setSelected(false);
    }

    /**
     * Loads the selected table row into the form for editing; it does nothing when no row is
     * selected (-1). Because the loaded row becomes prodTrib, the next save overwrites it in
     * place.
     */
    private void alterarTributacao() {
        int selectedRow;
        if ((selectedRow = getTable().getSelectedRow()) == -1) {
            return;
        }
        prodTrib = getTable().getFonteDados().get(selectedRow);
        TributacaoProduto trib = EnumUtils.getPorId(TributacaoProduto.class, prodTrib.getTributacao());
        getComboTipoTributacao().setEnabled(false);
        // A non-null, non-zero branch id means a branch row (index 0); otherwise the row is
        // treated as a state row (index 1).
        if (!Util.longNullOuZero(prodTrib.getIdFilial())) {
            getComboTipoTributacao().setSelectedIndex(0);
        } else {
            getComboTipoTributacao().setSelectedIndex(1);
        }
        getTextFilial().setValor(prodTrib.getIdFilial());
        // Both target fields stay disabled while editing, which is why gravarTributacao skips the
        // duplicate check for existing rows.
        getTextFilial().setEnabled(false);
        getTextEstado().setValor(prodTrib.getIdEstado());
        getTextEstado().setEnabled(false);
        getComboTributacao().setSelectedItem(trib);
        getComboCstNfce().setValor(prodTrib.getTributacaoEspecialNfceSat());
        // Enablement here follows the row's own values rather than habilitaCompontentes, so a row
        // without a CST keeps the CST combo disabled while it is being edited.
        getComboCstNfce().setEnabled(prodTrib.getTributacaoEspecialNfceSat() != null);
        getComboTributacaoSN().setValor(prodTrib.getTributacaoSN());
        getComboTributacaoSN().setEnabled(prodTrib.getTributacaoSN() != null);
        getTxtAliquotaIcmsInterna().setValor(prodTrib.getAliquota());
        getTxtAliquotaFcp().setValor(prodTrib.getAliquotaFcp());
        getTxtReducaoIcmsNfceSat().setValor(prodTrib.getAliquotaReducaoIcmsNfceSat());
        getComboIncentivoFiscal().setValor(prodTrib.getIdIncentivoFiscal());
        getComboBeneficioFiscal().setValor(prodTrib.getIdBeneficioFiscal());
        getComboMotivoDesoneracao().setValor(prodTrib.getMotivoDesoneracaoIcms());
        getChkPossuiIcentivoFiscal().setValor(prodTrib.isPossuiIncentivoFiscal());
        getComboBeneficioFiscalPresu().setValor(prodTrib.getIdBeneficioFiscalPresu());
        getEditAliquotaBeneficioFiscalPresu().setValor(prodTrib.getAliquotaIcmsPresu());
    }

    /**
     * Deletes the selected row straight from the data-source list, with no confirmation; when
     * nothing is selected the list is unchanged.
     */
    private void excluirTributacao() {
        int selectedRow;
        if ((selectedRow = getTable().getSelectedRow()) > -1) {
            getTable().getFonteDados().remove(selectedRow);
            getTable().fireTableDataChanged();
        }
    }

    /**
     * Returns the table's list itself, so it reflects every include, alter and delete made in the
     * dialog.
     */
    public List<E> getTributacoes() {
        return getTable().getFonteDados();
    }

    /**
     * Before the rows are shown, it fills in missing benefit codes. A code is fetched only when
     * the id is neither null nor zero and the code is null. A benefit that is not found gets an
     * empty string, so that row is not looked up again on a later call.
     */
    public void setTributacoes(List<E> tributacoes) {

        for (AbstractTributacaoEstado trib : tributacoes) {

            if (!Util.longNullOuZero(trib.getIdBeneficioFiscal()) && trib.getCodigoBeneficioFiscal() == null) {
                BeneficioFiscal beneficioFiscal = BeneficioFiscalRN.getInstance().buscarPorId(trib.getIdBeneficioFiscal());
                trib.setCodigoBeneficioFiscal(beneficioFiscal != null ? beneficioFiscal.getCodigo() : "");
            }

            if (!Util.longNullOuZero(trib.getIdBeneficioFiscalPresu()) && trib.getCodigoBeneficioFiscalCredPresumido() == null) {
                BeneficioFiscal beneficioFiscalPresu = BeneficioFiscalRN.getInstance().buscarPorId(trib.getIdBeneficioFiscalPresu());
                trib.setCodigoBeneficioFiscalCredPresumido(beneficioFiscalPresu != null ? beneficioFiscalPresu.getCodigo() : "");
            }
        }
        getTable().setFonteDados(tributacoes);
        getTable().fireTableDataChanged();
    }

    /**
     * BorderLayout puts the input form and the table with its buttons into one panel.
     */
    @Override
    protected JPanel criarContentPanel() {
        JPanel painel = new UnicoPanel(new BorderLayout());
        painel.add(getFormTributacao(), ChamadaMenu.IIiiIiiiiIIii(""));
        painel.add(getPanelTable(), SenhaMagicaDialog.IIiiIiiiiIIii(""));
        return painel;
    }

    /**
     * The three buttons share the panel with the table and are sized 70 by 50.
     */
    private UnicoTableBotoesPanel getPanelTable() {
        UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
        panel.setLarguraPadraoBotao(70);
        panel.setAlturaPadraoBotao(50);
        panel.addBotao(getBotaoIncluir());
        panel.addBotao(getBotaoAlterar());
        panel.addBotao(getBotaoExcluir());
        panel.setTable(getTable());
        return panel;
    }

    /**
     * Lays out every input in one form in display order. Each getter is lazy, so the instances
     * placed here are the same ones that the save, load and clear methods read and write.
     */
    private UnicoFormPanel<?> getFormTributacao() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboTipoTributacao(), 15, false, true);
        form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTextFilial(), 15, false, false);
        form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getTextFilial().getTextDisplay(), 40, false, true);
        form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTextEstado(), 15, false, false);
        form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), "", getTextEstado().getTextDisplay(), 40, false, true);
        form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboTributacao(), 30, false, true);
        form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboCstNfce(), 30, true);
        form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboTributacaoSN(), 70, true);
        form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtAliquotaIcmsInterna(), 12, false, false);
        form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtAliquotaFcp(), 12, false);
        form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtReducaoIcmsNfceSat(), 12, true);
        form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboBeneficioFiscal(), 17, true);
        form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboMotivoDesoneracao(), 45, false);
        form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, getChkPossuiIcentivoFiscal(), 45, true);
        form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboBeneficioFiscalPresu(), 17, false);
        form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getEditAliquotaBeneficioFiscalPresu(), 10, false);
        form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), "", getBotaoGravar(), 15, false, true);
        UnicoFormPanel<?> formAux = new UnicoFormPanel();
        formAux.add(ChamadaMenu.IIiiIiiiiIIii(""), form, true);
        formAux.packAllForms();
        return formAux;
    }

    /**
     * The table is created lazily with the columns from getColunasTable. For the view columns 5
     * and 10, the renderer set in the builder is replaced by a new BigDecimalCellRenderer on every
     * call.
     */
    private UnicoTable<E> getTable() {
        if (table == null) {
            table = new UnicoTable<E>(getColunasTable()) {
                @Override
                public TableCellRenderer getCellRenderer(int row, int column) {
                    TableCellRenderer render = super.getCellRenderer(row, column);
                    // estas colunas exibem o valor com a escala que ele próprio possui
                    if (column == 5 || column == 10) {
                        render = new BigDecimalCellRenderer(2) {
                            @Override
                            protected int getEscalaFixa(BigDecimal valor) {
                                return Util.getCasasDecimais(valor);
                            }
                        };
                    }
                    return render;
                }
            };
            table.setName(SenhaMagicaDialog.IIiiIiiiiIIii(""));
            table.setPreferredScrollableViewportSize(new Dimension(1000, 300));
        }
        return table;
    }

    /**
     * Defines 11 columns; their order has to match the indices 5 and 10 that getTable gives
     * special rendering (the sixth and the last column).
     */
    private List<UnicoTableModelTwoColuna> getColunasTable() {
        return UnicoTableModelTwoColuna.builder()
                .novaColuna(ChamadaMenu.IIiiIiiiiIIii("")).descricao(SenhaMagicaDialog.IIiiIiiiiIIii("")).tamanho(60)
                .novaColuna(ChamadaMenu.IIiiIiiiiIIii("")).descricao(SenhaMagicaDialog.IIiiIiiiiIIii("")).tamanho(60)
                .novaColuna(ChamadaMenu.IIiiIiiiiIIii("")).descricao(SenhaMagicaDialog.IIiiIiiiiIIii("")).tamanho(130).render(new EnumCellRenderer(TributacaoProduto.class))
                .novaColuna(ChamadaMenu.IIiiIiiiiIIii("")).descricao(SenhaMagicaDialog.IIiiIiiiiIIii("")).tamanho(150)
                .novaColuna(ChamadaMenu.IIiiIiiiiIIii("")).descricao(SenhaMagicaDialog.IIiiIiiiiIIii("")).tamanho(150)
                .novaColuna(ChamadaMenu.IIiiIiiiiIIii("")).descricao(SenhaMagicaDialog.IIiiIiiiiIIii("")).tamanho(70).render(new BigDecimalCellRenderer())
                .novaColuna(ChamadaMenu.IIiiIiiiiIIii("")).descricao(SenhaMagicaDialog.IIiiIiiiiIIii("")).tamanho(70).render(new BigDecimalCellRenderer())
                .novaColuna(ChamadaMenu.IIiiIiiiiIIii("")).descricao(SenhaMagicaDialog.IIiiIiiiiIIii("")).tamanho(90).render(new BigDecimalCellRenderer())
                .novaColuna(ChamadaMenu.IIiiIiiiiIIii("")).descricao(SenhaMagicaDialog.IIiiIiiiiIIii("")).tamanho(90)
                .novaColuna(ChamadaMenu.IIiiIiiiiIIii("")).descricao(SenhaMagicaDialog.IIiiIiiiiIIii("")).tamanho(180)
                .novaColuna(ChamadaMenu.IIiiIiiiiIIii("")).descricao(SenhaMagicaDialog.IIiiIiiiiIIii("")).tamanho(130).render(new BigDecimalCellRenderer())
                .getLista();
    }

    /**
     * When the branch field loses focus, enablement is recomputed, so the CST and Simples Nacional
     * combos follow the chosen branch's isSimplesNacional flag.
     */
    private UnicoPromptTextFieldFilial getTextFilial() {
        if (textFilial == null) {
            textFilial = new UnicoPromptTextFieldFilial();
            textFilial.addFocusListener((FocusLostListener) event -> habilitaCompontentes());
        }
        return textFilial;
    }

    /**
     * Starts disabled because the type combo starts at index 0, the branch target.
     */
    private UnicoPromptTextFieldEstado getTextEstado() {
        if (textEstado == null) {
            textEstado = new UnicoPromptTextFieldEstado();
            textEstado.setEnabled(false);
        }
        return textEstado;
    }

    private UnicoNumberField getTxtAliquotaFcp() {
        if (txtAliquotaFcp == null) {
            txtAliquotaFcp = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtAliquotaFcp.setValor(BigDecimal.ZERO);
        }
        return txtAliquotaFcp;
    }

    /**
     * Two decimal places by default; atualizarComponenteAliquotaIcmsNF switches between 2 and 4.
     */
    private UnicoNumberField getTxtAliquotaIcmsInterna() {
        if (txtAliquotaIcmsInterna == null) {
            txtAliquotaIcmsInterna = new UnicoNumberField("", SenhaMagicaDialog.IIiiIiiiiIIii(""));
            txtAliquotaIcmsInterna.setCasasDecimais(2);
            txtAliquotaIcmsInterna.setValor(BigDecimal.ZERO);
            txtAliquotaIcmsInterna.setComportamentoAtual(2);
            // Validation applies only to TRIBUTADO. A zero rate is rejected when the current
            // branch has no NFC-e license and the CST is not OUTROS; for example TRIBUTADO, rate
            // 0, no CST and no NFC-e fails. When a state is chosen, the rate must also pass
            // AliquotaEstadoCommonRN for ICMS in that state. The field's current value is read
            // through the getter, not taken from the valor parameter.
            txtAliquotaIcmsInterna.addValidador((cp1, valor) -> {
                TributacaoProduto tributacao = (TributacaoProduto) getComboTributacao().getSelectedItem();
                if (TributacaoProduto.TRIBUTADO.equals(tributacao)) {
                    BigDecimal aliquotaTributacao = getTxtAliquotaIcmsInterna().getValor();
                    CstICMS cstICMS = (CstICMS) getComboCstNfce().getValor();
                    if (!isNfce() && (aliquotaTributacao.compareTo(BigDecimal.ZERO) == 0) && !CstICMS.OUTROS.equals(cstICMS)) {
                        throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""),
                                SenhaMagicaDialog.IIiiIiiiiIIii(""));
                    }
                    if (getTextEstado().getValor() != null
                            && !AliquotaEstadoCommonRN.getInstance().isAliquotaValida(TipoAliquotaEstado.ICMS, getTextEstado().getValor().getId(), aliquotaTributacao)) {
                        throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""),
                                SenhaMagicaDialog.IIiiIiiiiIIii(""));
                    }
                }
            });
        }
        return txtAliquotaIcmsInterna;
    }

    /**
     * Index 0 selects a branch target and index 1 a state target; other methods rely on these
     * positions.
     */
    private UnicoComboBox getComboTipoTributacao() {
        if (comboTipoTributacao == null) {
            comboTipoTributacao = new UnicoComboBox(ChamadaMenu.IIiiIiiiiIIii(""));
            comboTipoTributacao.addItem(SenhaMagicaDialog.IIiiIiiiiIIii("")); //0
            comboTipoTributacao.addItem(ChamadaMenu.IIiiIiiiiIIii("")); //1
            comboTipoTributacao.addItemListener(event -> habilitaCompontentes());
        }
        return comboTipoTributacao;
    }

    /**
     * Recomputes enablement from the target type and the branch's Simples Nacional flag. Branch
     * and Simples Nacional: only the SN combo is enabled, and the benefit and exemption fields are
     * disabled. Branch and not Simples Nacional: the CST and benefit fields are enabled and the SN
     * combo is disabled. State target with no branch value: the CST, SN and benefit fields are all
     * enabled.
     */
    private void habilitaCompontentes() {
        Filial filial = getTextFilial().getValor();
        boolean cstNfce = filial != null && filial.isSimplesNacional();
        boolean selecionouFilial = getComboTipoTributacao().getSelectedIndex() == 0;
        getTextFilial().setEnabled(selecionouFilial);
        getTextEstado().setEnabled(!selecionouFilial);
        getComboTributacaoSN().setEnabled(!selecionouFilial || cstNfce);
        getComboCstNfce().setEnabled(!selecionouFilial || !cstNfce);
        getComboBeneficioFiscal().setEnabled(!cstNfce);
        getComboMotivoDesoneracao().setEnabled(!cstNfce);
        getComboBeneficioFiscalPresu().setEnabled(!cstNfce);
        getEditAliquotaBeneficioFiscalPresu().setEnabled(!cstNfce);
    }

    private UnicoEnumComboBox<TributacaoProduto> getComboTributacao() {
        if (comboTributacao == null) {
            comboTributacao = new UnicoEnumComboBox<>(TributacaoProduto.class, "");
        }
        return comboTributacao;
    }

    /**
     * Lists only the PAF taxation values, defaults to TRIBUTADO_COM_PERMISSAO_CREDITO and starts
     * disabled; a change can alter the rate's decimal places.
     */
    private UnicoEnumComboBox<CstSNICMS> getComboTributacaoSN() {
        if (comboTributacaoSN == null) {
            comboTributacaoSN = new UnicoEnumComboBox<CstSNICMS>(CstSNICMS.class, CstSNICMS.getListaTributacaoPaf(), true, SenhaMagicaDialog.IIiiIiiiiIIii(""));
            comboTributacaoSN.setValorDefault(CstSNICMS.TRIBUTADO_COM_PERMISSAO_CREDITO);
            comboTributacaoSN.setEnabled(false);
            comboTributacaoSN.addItemListener(event -> {
                atualizarComponenteAliquotaIcmsNF();
            });
        }
        return comboTributacaoSN;
    }

    /**
     * Include only clears the form into add mode; a row is added to the list only when save is
     * pressed.
     */
    private UnicoButton getBotaoIncluir() {
        if (botaoIncluir == null) {
            botaoIncluir = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluir.addActionListener(event -> limparCampos());
        }
        return botaoIncluir;
    }

    private UnicoButton getBotaoAlterar() {
        if (botaoAlterar == null) {
            botaoAlterar = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterar.addActionListener(event -> alterarTributacao());
        }
        return botaoAlterar;
    }

    private UnicoButton getBotaoExcluir() {
        if (botaoExcluir == null) {
            botaoExcluir = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluir.addActionListener(event -> excluirTributacao());
        }
        return botaoExcluir;
    }

    /**
     * Validation errors thrown by gravarTributacao are handed to UnicoTratamentoExcecao instead of
     * propagating out of the listener.
     */
    private UnicoButton getBotaoGravar() {
        if (botaoGravar == null) {
            botaoGravar = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravar.addActionListener(e -> {
                try {
                    gravarTributacao();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoGravar;
    }

    /**
     * Options come from IncentivoFiscalRN; gravarTributacao reads this value only while the
     * incentive feature is active.
     */
    public UnicoAutoCompletionComboBox getComboIncentivoFiscal() {
        if (comboIncentivoFiscal == null) {
            comboIncentivoFiscal = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), 225);
            comboIncentivoFiscal.setRegraNegocio(IncentivoFiscalRN.getInstance());
        }
        return comboIncentivoFiscal;
    }

    /**
     * Lists only the CST values returned by getListaCstNfceSat; a change can alter the rate's
     * decimal places.
     */
    private UnicoEnumComboBox<CstICMS> getComboCstNfce() {
        if (comboCstNfce == null) {
            comboCstNfce = new UnicoEnumComboBox<>(CstICMS.class, CstICMS.getListaCstNfceSat(), true, SenhaMagicaDialog.IIiiIiiiiIIii(""));
            comboCstNfce.addItemListener(e -> atualizarComponenteAliquotaIcmsNF());
        }
        return comboCstNfce;
    }

    /**
     * Atualiza a precisão do componente de aliquota do icms
     */
    private void atualizarComponenteAliquotaIcmsNF() {
        // Four decimals when either the CST or the SN code is a single-phase fuel code, otherwise
        // two; for example a single-phase CST gives 4 even if the SN combo is empty.
        if ((this.getComboCstNfce().getValor() != null && ((CstICMS) this.getComboCstNfce().getValor()).isMonofasicoCombustivel())
                || (this.getComboTributacaoSN().getValor() != null && ((CstSNICMS) this.getComboTributacaoSN().getValor()).isMonofasicoCombustivel())) {
            this.getTxtAliquotaIcmsInterna().setCasasDecimais(4);
        } else {
            this.getTxtAliquotaIcmsInterna().setCasasDecimais(2);
        }
    }

    private UnicoNumberField getTxtReducaoIcmsNfceSat() {
        if (txtReducaoIcmsNfceSat == null) {
            // The validator rejects values above Util.CEM, and its message is built from the
            // field's tip text.
            txtReducaoIcmsNfceSat = new UnicoNumberField(7, 4, ChamadaMenu.IIiiIiiiiIIii(""));
            txtReducaoIcmsNfceSat.setValor(BigDecimal.ZERO);
            txtReducaoIcmsNfceSat.addValidador((cp1, valor) -> {
                if (txtReducaoIcmsNfceSat.getValor().compareTo(Util.CEM) > 0) {
                    throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), txtReducaoIcmsNfceSat.getDica() + SenhaMagicaDialog.IIiiIiiiiIIii(""));
                }
            });
        }
        return txtReducaoIcmsNfceSat;
    }

    private UnicoAutoCompletionComboBox getComboBeneficioFiscal() {
        if (comboBeneficioFiscal == null) {
            // Options come from BeneficioFiscalRN, the same source that gravarTributacao uses to
            // look up the chosen id.
            comboBeneficioFiscal = new UnicoAutoCompletionComboBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), 1521);
            comboBeneficioFiscal.setRegraNegocio(BeneficioFiscalRN.getInstance());
        }
        return comboBeneficioFiscal;
    }

    /**
     * The NFC-e license is checked for the branch in Contexto, not for the branch chosen in the
     * form.
     */
    private boolean isNfce() {
        return LicencaManager.getInstance().isNfce(Contexto.getInstance().getFilial());
    }

    private UnicoEnumComboBox<MotivoDesoneracaoIcms> getComboMotivoDesoneracao() {
        if (comboMotivoDesoneracao == null) {
            comboMotivoDesoneracao = new UnicoEnumComboBox<>(MotivoDesoneracaoIcms.class, ChamadaMenu.IIiiIiiiiIIii(""));
            // A null entry at index 0 is inserted and selected, so a new row starts with no
            // exemption reason.
            comboMotivoDesoneracao.insertItemAt(null, 0);
            comboMotivoDesoneracao.setSelectedIndex(0);
            comboMotivoDesoneracao.addValidador((cp1, valor) -> validarMotivoDesoneracaoIcms());
        }
        return comboMotivoDesoneracao;
    }

    /**
     * The check is delegated with the current CST, taxation and reason; it runs both as this
     * combo's validator and during gravarTributacao.
     */
    private void validarMotivoDesoneracaoIcms() throws UnicoMensagemUsuarioException {
        MotivoDesoneracaoIcmsPafRN.getInstance().validarMotivoDesoneracaoIcms(
                (CstICMS) getComboCstNfce().getSelectedItem(),
                (TributacaoProduto) getComboTributacao().getSelectedItem(),
                (MotivoDesoneracaoIcms) getComboMotivoDesoneracao().getSelectedItem()
        );
    }

    public UnicoCheckBox getChkPossuiIcentivoFiscal() {
        if (chkPossuiIcentivoFiscal == null) {
            // Its selected state is copied into the row on save and set from the row by
            // alterarTributacao.
            chkPossuiIcentivoFiscal = new UnicoCheckBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), "");
        }
        return chkPossuiIcentivoFiscal;
    }

    public UnicoAutoCompletionComboBox getComboBeneficioFiscalPresu() {
        if (comboBeneficioFiscalPresu == null) {
            // Uses the same rule source as the main benefit combo; its id is stored in the row and
            // looked up again only to fetch the code.
            comboBeneficioFiscalPresu = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), 1521);
            comboBeneficioFiscalPresu.setRegraNegocio(BeneficioFiscalRN.getInstance());
        }
        return comboBeneficioFiscalPresu;
    }

    public UnicoNumberField getEditAliquotaBeneficioFiscalPresu() {
        if (editAliquotaBeneficioFiscalPresu == null) {
            // Two decimal places, starting at zero; limparCampos resets it to zero.
            editAliquotaBeneficioFiscalPresu = new UnicoNumberField("", SenhaMagicaDialog.IIiiIiiiiIIii(""));
            editAliquotaBeneficioFiscalPresu.setCasasDecimais(2);
            editAliquotaBeneficioFiscalPresu.setValor(BigDecimal.ZERO);
        }
        return editAliquotaBeneficioFiscalPresu;
    }
}

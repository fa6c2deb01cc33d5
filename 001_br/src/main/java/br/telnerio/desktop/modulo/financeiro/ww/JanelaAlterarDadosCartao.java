/*
 * A dialog that changes the card data (document type, card administrator and card brand) of a list
 * of financial records and saves it through FinanceiroDadoRN. Each getter creates its combo on
 * first use. The combos are wired together: choosing an administrator reloads the brand list, may
 * make the brand required and fixes or frees the POS type, and choosing a brand can fix the POS
 * type again from the administrator-brand relation. With exactly one record the fields start from
 * that record. Leaving the document-type field warns when the records carry mixed types.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoCartaoManual;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RelacionaBandeiraRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.JPanel;

public class JanelaAlterarDadosCartao extends UnicoDialog {

    private UnicoAutoCompletionComboBox comboAdm;
    private UnicoAutoCompletionComboBox comboBandeira;
    private UnicoEnumComboBox comboTipoPos;
    private UnicoAutoCompletionComboBox comboTipoDocumento;
    /**
     * The records being edited. The constructor reads them to prefill the fields, the
     * document-type focus check reads them to detect mixed types, and the save passes them on.
     */
    List<FinanceiroDado> listaDocumentos;

    public JanelaAlterarDadosCartao(List<FinanceiroDado> listaDocumentos) {
        super(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        // The window close button is ignored.
        this.setDefaultCloseOperation(JanelaAlterarDadosCartao.DO_NOTHING_ON_CLOSE);
        this.listaDocumentos = listaDocumentos;
        FinanceiroDado financeiro = null;
        // 5 >> 2 is 1, so only a single record prefills the fields. With several records the
        // fields start empty, and the document type is set blank.
        if (listaDocumentos.size() == 5 >> 2) {
            financeiro = listaDocumentos.stream().findFirst().orElseGet(null);
        }
        if (financeiro != null) {
            getComboTipoDocumento().setValor(financeiro.getTipoDocumento().getId());
            // The administrator is set before the brand because the brand list is loaded for the
            // selected administrator.
            getComboAdm().setValor(financeiro.getIdAdministradora());
            getComboBandeira().setValor(financeiro.getIdBandeira());
            // The POS type is debit when the record's document-type action is the debit-card
            // receiving action, and credit for any other action.
            getComboTipoPos().setValor(
                    TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId()
                    .equals(financeiro.getTipoDocumento().getAcao().getId())
                    ? TipoPOS.DEBITO
                    : TipoPOS.CREDITO);
        }  else {
            getComboTipoDocumento().setValor("");
        }
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoForm unicoForm = new UnicoForm();
        // Every numeric argument here evaluates to 50 (for example, 0x77 & 0x3a is 0x32). For all
        // four rows the two booleans evaluate to false then true.
        unicoForm.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
                TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                getComboTipoDocumento(), 0x77 & 0x3a, (3 ^ 3) != 0, 3 >> 1 != 0);
        unicoForm.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
                TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                getComboAdm(), 0x3b & 0x76, (3 ^ 3) != 0, -(-1) != 0);
        unicoForm.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
                TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                getComboBandeira(), 0x37 & 0x7a, 5 >> 3 != 0, (4 ^ 5) != 0);
        unicoForm.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
                TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                getComboTipoPos(), 0x72 & 0x3f, (2 & 5) != 0, -(-1) != 0);
        UnicoFormPanel unicoFormPanel = new UnicoFormPanel();
        unicoFormPanel.add(ControleFactory.IIiiIiiiiIIii(""), unicoForm, -(-1) != 0);
        unicoFormPanel.setTitulo(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        return unicoFormPanel;
    }

    public UnicoAutoCompletionComboBox getComboAdm() {
        if (comboAdm == null) {
            comboAdm = new UnicoAutoCompletionComboBox(ControleFactory.IIiiIiiiiIIii(""), null);
            // 5 >> 3 is 0, so data is not loaded on focus.
            comboAdm.setLoadDataOnFocus(5 >> 3 != 0);
            comboAdm.setRegraNegocio(AdministradoraCartaoRN.getInstance());
            comboAdm.addItemListener((ItemEvent itemEvent) -> {
                // -(-1) is 1, which is ItemEvent.SELECTED, so the listener reacts to selection and
                // not to deselection.
                if (itemEvent.getStateChange() == -(-1)) {
                    getComboBandeira().atualizaDados();
                    // The brand becomes required only when the reloaded brand list for this
                    // administrator has any ids.
                    getComboBandeira().setObrigatorio(getComboBandeira().getIds().size() > 0 ? 5 >> 2 != 0 : false);
                    // The administrator is looked up by the selected item's text.
                    AdministradoraCartao adm = AdministradoraCartaoRN.getInstance().
                            getAdministradoraCartao(null, itemEvent.getItem().toString(), null, null);
                    // A credit-only or debit-only administrator fixes the POS type and disables
                    // the combo, since (2 & 5) and (3 ^ 3) are both 0, which gives false. Any
                    // other setting enables the combo for the user.
                    if (adm.getManual().equals(TipoCartaoManual.CREDITO)) {
                        getComboTipoPos().setValor(TipoPOS.CREDITO);
                        getComboTipoPos().setEnabled((2 & 5) != 0);
                    } else if (adm.getManual().equals(TipoCartaoManual.DEBITO)) {
                        getComboTipoPos().setValor(TipoPOS.DEBITO);
                        getComboTipoPos().setEnabled((3 ^ 3) != 0);
                    } else {
                        getComboTipoPos().setEnabled(-(-1) != 0);
                    }
                }
            });
        }
        return comboAdm;
    }

    public UnicoAutoCompletionComboBox getComboBandeira() {
        if (comboBandeira == null) {
            comboBandeira = new UnicoAutoCompletionComboBox(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null);
            // (3 ^ 3) is 0, so nothing loads on focus; the list comes from the load listener
            // below.
            comboBandeira.setLoadDataOnFocus((3 ^ 3) != 0);
            comboBandeira.setRegraNegocio(BandeiraCartaoRN.getInstance());
            comboBandeira.setCarregarComboboxListener(() -> {
                Long idAdm;
                // With no administrator selected, the listener returns null and leaves the POS
                // combo untouched. Otherwise it enables the POS combo, selects index 2 and returns
                // the brands related to that administrator.
                if (!Util.longNullOuZero((idAdm = getComboAdm().getValorLong()))) {
                    getComboTipoPos().setEnabled(-(-1) != 0);
                    getComboTipoPos().setSelectedIndex(-(-2));
                    return RelacionaBandeiraRN.getInstance().getComboPorAdministradora(idAdm);
                }
                return null;
            });
            comboBandeira.addItemListener((ItemEvent itemEvent) -> {
                // 2 ^ 3 is 1, which is ItemEvent.SELECTED.
                if (itemEvent.getStateChange() == (2 ^ 3)) {
                    RelacionaBandeira relac = null;
                    // The relation is looked up only when a brand id is selected. When no relation
                    // is found, the POS combo keeps its current state.
                    if (getComboBandeira().getValorLong() != null) {
                        relac = RelacionaBandeiraRN.getInstance().getRelacionaBandeiraPorIdAdmIdBandeira(
                                getComboAdm().getValorLong(), getComboBandeira().getValorLong());
                    }
                    if (relac != null) {
                        // As with the administrator, a credit-only or debit-only relation fixes
                        // the POS type and disables the combo, since (3 & 4) is 0. Otherwise the
                        // combo is enabled, since (3 & 2) is 2, and reset to index 2.
                        if (relac.getManual().equals(TipoCartaoManual.CREDITO)) {
                            getComboTipoPos().setValor(TipoPOS.CREDITO);
                            getComboTipoPos().setEnabled((3 & 4) != 0);
                        } else if (relac.getManual().equals(TipoCartaoManual.DEBITO)) {
                            getComboTipoPos().setValor(TipoPOS.DEBITO);
                            getComboTipoPos().setEnabled((3 & 4) != 0);
                        } else {
                            getComboTipoPos().setEnabled((3 & 2) != 0);
                            getComboTipoPos().setSelectedIndex(-(-2));
                        }
                    }
                }
            });
        }
        return comboBandeira;
    }

    public UnicoEnumComboBox getComboTipoPos() {
        if (comboTipoPos == null) {
            comboTipoPos = new UnicoEnumComboBox(TipoPOS.class, ControleFactory.IIiiIiiiiIIii(""));
            // An extra item is appended and index 2 is selected. The combo is hidden because 5 >>
            // 3 is 0, which gives false.
            comboTipoPos.addItem(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            comboTipoPos.setSelectedIndex(-(-2));
            comboTipoPos.setVisible(5 >> 3 != 0);
        }
        return comboTipoPos;
    }

    public UnicoAutoCompletionComboBox getComboTipoDocumento() {
        if (comboTipoDocumento == null) {
            comboTipoDocumento = new UnicoAutoCompletionComboBox(ControleFactory.IIiiIiiiiIIii(""), null);
            // The document-type list is loaded from the card document types for the current
            // session.
            comboTipoDocumento.setCarregarComboboxListener(() -> {
                return TipoDocumentoFinanceiroRN.getInstance().
                        getComboTipoDocumentoCartoes(Contexto.getInstance().getSessao());
            });
            comboTipoDocumento.getEditor().getEditorComponent().addFocusListener(new FocusListener() {

                @Override
                public void focusGained(FocusEvent e) {
                    
                }

                @Override
                public void focusLost(FocusEvent e) {
                    Long newId = getComboTipoDocumento().getValorLong();
                    // currentId starts at 0, so the first record supplies it. For example, types
                    // 3, 3, 7 set currentId to 3, match once, then differ at 7 and stop with
                    // isDiff true.
                    Long currentId = 0L;
                    boolean isDiff = false;
                    // checks whether the selected documents have different document types
                    for (FinanceiroDado x : listaDocumentos) {
                        if (Util.longNullOuZero(currentId)) {
                            currentId = x.getTipoDocumento().getId();
                        } else if (!currentId.equals(x.getTipoDocumento().getId())) {
                            isDiff = true;
                            break;
                        }
                    }
                    // The user is asked only when the records have mixed types and the chosen id
                    // finds a type. The message puts the type's description between two fixed
                    // texts. Any answer other than 0 clears the selection.
                    if (isDiff) {
                        TipoDocumentoFinanceiro tipodoc;
                        if ((tipodoc = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(newId)) != null) {
                            if (MensagemSistema.showMensagemPerguntaYESNO(
                                    ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                                    new StringBuilder().insert(2 & 5, LicencaView.IIiiIiiiiIIii(""))
                                    .append(tipodoc.getDescricao())
                                    .append(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""))
                                    .toString()) != 0) {
                                getComboTipoDocumento().setValor(null);
                            }
                        }
                    }
                }
            });
        }
        return comboTipoDocumento;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // Saving requires an administrator; without one, a user-message exception stops the save
        // before anything is written.
        if (Util.longNullOuZero(getComboAdm().getValorLong())) {
            throw new UnicoMensagemUsuarioException(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                    ControleFactory.IIiiIiiiiIIii(""));
        }
        // The brand and document-type ids are passed exactly as read and may be empty. The POS
        // type combo's value is not part of this call.
        FinanceiroDadoRN.getInstance().alterarDadosCartao(Contexto.getInstance().getSessao(),
                listaDocumentos, getComboAdm().getValorLong(),
                getComboBandeira().getValorLong(),
                getComboTipoDocumento().getValorLong());
    }

}

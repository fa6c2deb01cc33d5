/*
 * Dialog that gathers the header data for generating a purchase order: supplier, buyer, payment
 * condition, an optional CFOP, the expected delivery date and, on enterprise licences, a
 * centralized-purchase choice with a target branch and an optional transfer requisition. Each
 * input is created lazily by its getter, and getFormCabecalho places them on the form once. The
 * public accessors read the chosen values back for the caller. The centralized-purchase checkbox's
 * listener drives the enabled state of the branch chooser and the transfer checkbox, and both of
 * those start disabled.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.modulo.notafiscal.componentes.UnicoTableComboBoxCfop;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.PainelMensagemHTML;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDate;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JanelaDadosGeracaoPedidoCompra extends UnicoDialog {

    private UnicoPromptTextFieldEntidade editFornecedor;
    private UnicoPromptTextFieldEntidade editComprador;
    private UnicoAutoCompletionComboBox comboCondPagto;
    private UnicoTableComboBox comboCfop;
    private UnicoDateField editDataPrevisaoEntrega;
    private UnicoCheckBox chkCompraCentralizada;
    private UnicoCheckBox chkGerarRequisicaoTransferencia;
    private UnicoEscolhaEmpresaFilial comboFilialPedidoCompra;
    private UnicoForm formCabecalho;

    public JanelaDadosGeracaoPedidoCompra(Long idFornecedor) {
        super(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        // Queued on the event thread, so the supplier id is applied after the constructor has
        // built, packed and positioned the content. The lazy getter makes sure it reaches the same
        // field instance that the form shows.
        SwingUtilities.invokeLater(() -> this.getEditFornecedor().setValor(idFornecedor));

        // Order matters here: the content pane must exist before pack() can size the dialog to its
        // preferred size, and the size must be known before the dialog is centred on the parent
        // frame.
        setContentPane(criarContentPanel());
        pack();
        setLocationRelativeTo(getFramePai());

    }

    @Override
    public void montaComponentesNaTela(JFrame parent) {
    }

    @Override
    public void montaComponentesNaTela(JFrame parent, boolean cliqueUnicoMultiplo) {
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel panelContent = new UnicoFormPanel();
        panelContent.setLayout(new BorderLayout());

        UnicoPanel panelCentral = new UnicoPanel(new BorderLayout());
        panelContent.add(getFormCabecalho(), PainelMensagemHTML.IIiiIiiiiIIii(""));
        panelContent.add(getPanelBotoes(), CompatibilidadeMacOs.IIiiIiiiiIIii(""));

        // F10 runs the OK button's action and Escape runs the Cancel button's action, both
        // registered on panelCentral with no modifier keys.
        Janela.configuraTeclaAtalho(panelCentral, KeyEvent.VK_F10, 0, getBotaoOk().getActionPerformed());
        Janela.configuraTeclaAtalho(panelCentral, KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());

        panelContent.packAllForms();
        return panelContent;
    }

    /**
     * Builds the form only on the first call, so later calls return the same form and the same
     * components. The order of the addFormComponente calls sets the order of the fields on screen.
     */
    private UnicoForm getFormCabecalho() {
        if (formCabecalho == null) {
            formCabecalho = new UnicoForm(PainelMensagemHTML.IIiiIiiiiIIii(""));

            if (LicencaManager.getInstance().isEnterprise()) {
                // The last argument is the negation of the expedition-module check. It is
                // therefore true exactly when the transfer-requisition checkbox is not added right
                // after it. With expedition active, the enterprise rows are checkbox, transfer
                // checkbox, branch chooser; without it, checkbox and branch chooser only.
                formCabecalho.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), "", getChkCompraCentralizada(), 30, !ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO));

                if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
                    formCabecalho.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getChkGerarRequisicaoTransferencia(), 50, true);
                }
                formCabecalho.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, getComboFilialPedidoCompra(), 50, true);
            }

            formCabecalho.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getEditFornecedor(), 20, false, false);
            // The supplier lookup field and its display text are added as two separate components,
            // and so are the buyer's.
            formCabecalho.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, getEditFornecedor().getTextDisplay(), 50, false, true);
            formCabecalho.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), getEditComprador(), 20, false, false);
            formCabecalho.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), null, getEditComprador().getTextDisplay(), 50, false, true);

            // The CFOP combo is shown only when tax calculation on purchase orders is enabled.
            // getIdCfop still builds the combo lazily even if it was never added to the form.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA)) {
                formCabecalho.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getComboCfop(), 50, false, true);
            }

            formCabecalho.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getComboCondPagto(), 30, false, true);
            formCabecalho.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getEditDataPrevisaoEntrega(), 15, false, false);
        }

        return formCabecalho;
    }

    public UnicoAutoCompletionComboBox getComboCondPagto() {
        if (comboCondPagto == null) {
            comboCondPagto = new UnicoAutoCompletionComboBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""), 12);
            // The lambda is handed to the combo as its loader, so the query for purchase-scope
            // payment conditions in the current session runs when the combo asks for it, not when
            // the combo is created.
            comboCondPagto.setCarregarComboboxListener(() -> new UnicoComboboxControler(CondicaoPagamentoRN.getInstance().getSelectCombo(Contexto.getInstance().getSessao(), EscopoCondicaoPagamento.COMPRA)));
        }
        return comboCondPagto;
    }

    public UnicoPromptTextFieldEntidade getEditFornecedor() {
        if (editFornecedor == null) {
            // A one-element type array limits the entity lookup to suppliers. The buyer field
            // below uses the same pattern with COMPRADOR.
            TipoEntidade[] tipos = new TipoEntidade[1];
            tipos[0] = TipoEntidade.FORNECEDOR;
            editFornecedor = new UnicoPromptTextFieldEntidade(tipos);
        }
        return editFornecedor;
    }

    private UnicoPromptTextFieldEntidade getEditComprador() {
        if (editComprador == null) {
            TipoEntidade[] tipos = new TipoEntidade[1];
            tipos[0] = TipoEntidade.COMPRADOR;
            editComprador = new UnicoPromptTextFieldEntidade(tipos);
            // The buyer starts preset to the entity of the logged-in user, and the user can change
            // it.
            editComprador.setValor(Contexto.getInstance().getUsuario().getIdEntidade());
        }
        return editComprador;
    }

    public UnicoDateField getEditDataPrevisaoEntrega() {
        if (editDataPrevisaoEntrega == null) {
            editDataPrevisaoEntrega = new UnicoDateField(PainelMensagemHTML.IIiiIiiiiIIii(""));
        }
        return editDataPrevisaoEntrega;
    }

    public UnicoTableComboBox getComboCfop() {
        if (comboCfop == null) {
            comboCfop = new UnicoTableComboBoxCfop(CompatibilidadeMacOs.IIiiIiiiiIIii(""), 18);
            // The grid holds CFOPs for incoming movements (TipoMovimento.ENTRADA), taken from the
            // current session.
            comboCfop.setGridControler(NaturezaOperacaoRN.getInstance().getGridCFOPInternaExterna(Contexto.getInstance().getSessao(), false, TipoMovimento.ENTRADA));

            // conforme a propriedade 264 da filial, a pesquisa passa a incluir a coluna 3
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 264)) {
                comboCfop.setColunaPesquisa(3);
                comboCfop.setSearchColumnIndices(new int[]{1, 2, 3});
            } else {
                comboCfop.setColunaPesquisa(2);
                comboCfop.setSearchColumnIndices(new int[]{1, 2});
            }
        }
        return comboCfop;
    }

    public UnicoCheckBox getChkCompraCentralizada() {
        if (chkCompraCentralizada == null) {
            chkCompraCentralizada = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            // Fires on both selection and deselection, copying the checkbox state into the enabled
            // state of the branch chooser and the transfer checkbox. It calls the lazy getters, so
            // it works even if those components have not been built yet.
            chkCompraCentralizada.addItemListener((ItemEvent event) -> {
                getComboFilialPedidoCompra().setEnabled(chkCompraCentralizada.isSelected());
                getChkGerarRequisicaoTransferencia().setEnabled(chkCompraCentralizada.isSelected());
            });
        }

        return chkCompraCentralizada;
    }

    public UnicoCheckBox getChkGerarRequisicaoTransferencia() {
        if (chkGerarRequisicaoTransferencia == null) {
            chkGerarRequisicaoTransferencia = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            // Starts disabled; only the centralized-purchase listener enables it.
            chkGerarRequisicaoTransferencia.setEnabled(false);
        }

        return chkGerarRequisicaoTransferencia;
    }

    public UnicoEscolhaEmpresaFilial getComboFilialPedidoCompra() {
        if (comboFilialPedidoCompra == null) {
            comboFilialPedidoCompra = new UnicoEscolhaEmpresaFilial(true, true, false);
            // The disable is queued on the event dispatch thread rather than applied at once, so
            // it takes effect after the current construction code returns.
            SwingUtilities.invokeLater(() -> comboFilialPedidoCompra.setEnabled(false));
        }

        return comboFilialPedidoCompra;
    }

    /**
     * Returns null when no supplier is chosen; otherwise it returns the chosen entity's id.
     */
    public Long getIdForncedor() {
        return getEditFornecedor().getValor() == null ? null : getEditFornecedor().getValor().getId();
    }

    public Long getIdComprador() {
        return getEditComprador().getValor() == null ? null : getEditComprador().getValor().getId();
    }

    public Long getIdCondicaoPagamento() {
        return getComboCondPagto().getValorLong();
    }

    public Long getIdCfop() {
        return getComboCfop().getValorLong();
    }

    public LocalDate getDataPrevisaoEntrega() {
        return getEditDataPrevisaoEntrega().getLocalDate();
    }

    public boolean isCompraCentralizada() {
        return getChkCompraCentralizada().isSelected();
    }

    public boolean isGerarRequisicoesTransferencia() {
        return getChkGerarRequisicaoTransferencia().isSelected();
    }

    /**
     * Reads the id from the chooser's inner branch combo, whatever the state of the
     * centralized-purchase checkbox.
     */
    public Long getIdFilialPedido() {
        return getComboFilialPedidoCompra().getComboFilial().getValorLong();
    }
}

/*
 * Swing form that gathers the data for a billing remittance file: checking account, wallet,
 * collection action, protest instruction with its day count, boleto print type, discount for
 * payment by the due date, and a note. Picking an account drives the rest. Its listener loads the
 * account, copies the account's print type and switches between the table-driven action combo and
 * the online-API enum combo. It then reloads the wallets and disables most fields when
 * BancoDisponivel.isAsaas reports the bank code. Selecting a wallet rebuilds the instruction list
 * through UBoleto, and each instruction change recomputes the day count.
 */
package br.telnerio.desktop.modulo.cobrancaescritural.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.uboleto.enums.BancoDisponivel;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoImpressaoUBoleto;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.ArquivoRemessaRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.AcaoCobrancaBancoOnline;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteAcaoCobrancaRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteCarteiraRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Form panel whose components are created by lazy getters and linked by item listeners. setDados
 * fills the panel in dependency order: account, then wallet, then instruction, then days.
 */
public class PanelDadosCobrancaRemessa extends UnicoForm {

    /**
     * Fields are null until their getter runs. Code should go through the getters, because the
     * account listener can fire during getCbxContaRemessa, before initComponents has reached the
     * later fields.
     */
    private UnicoAutoCompletionComboBox cbxContaRemessa;
    private UnicoAutoCompletionComboBox comboCarteira;
    private UnicoComboBox cbxAcaoCobranca;
    private UnicoEnumComboBox<AcaoCobrancaBancoOnline> comboAcaoAPI;
    private UnicoComboBox cbxInstrucao;
    private UnicoNumberField editNumeroDiasInstrucao;
    private UnicoEnumComboBox<TipoImpressaoUBoleto> comboTipoImpressaoUBoleto;
    private UnicoNumberField editPercentualDescontoPagamentoAteVencimento;
    private UnicoTextArea textObservacao;

    public PanelDadosCobrancaRemessa() {
        this(Fontes.IIiiIiiiiIIii(""));
    }

    public PanelDadosCobrancaRemessa(String titulo) {
        super(titulo);
        initComponents();
    }

    /**
     * Each call builds its component through the lazy getter. Building the account combo first
     * lets its listener create any other component it touches on demand.
     */
    private void initComponents() {
        this.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getCbxContaRemessa(), 0x7c & 0x3F, true);
        this.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getComboCarteira(), 0x3e & 0x7d, false, true);
        this.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getCbxAcaoCobranca(), 0x3e & 0x7d, true);
        this.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getComboAcaoAPI(), 0x7d & 0x3e, true);
        this.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getCbxInstrucao(), 0x6f &  0x3d, false);
        this.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getEditNumeroDiasInstrucao(), 0x5e & 0x2b, true);
        this.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getComboTipoImpressaoUBoleto(), 0x3d & 0x7e, true);
        this.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getEditPercentualDescontoPagamentoAteVencimento(), 0x7e & 0xb, true);
        this.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getTextObservacao(), 0x3e & 0x7d, 3, true);
    }

    /**
     * Creates the account combo on first call, registers the listener that cascades an account
     * change into the other fields, and then applies the initial selection.
     */
    public UnicoAutoCompletionComboBox getCbxContaRemessa() {
        if (cbxContaRemessa == null) {
            cbxContaRemessa = new UnicoAutoCompletionComboBox(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), null);
            cbxContaRemessa.setLoadDataOnFocus(false);
            // The account list comes from ContaCorrenteRN for the current session and is supplied
            // through this loader callback rather than being filled here.
            cbxContaRemessa.setCarregarComboboxListener(() -> ContaCorrenteRN.getInstance().getComboContaCorrente(Contexto.getInstance().getSessao()));
            // Runs on every item event, with no check of the event state. A standard combo
            // therefore runs this body for both the deselection and the selection of a change.
            cbxContaRemessa.addItemListener((ItemEvent e) -> {
                try {
                    // Stays false when no account is selected or the account is not found. The
                    // standard action combo is then shown.
                    boolean integracaoOnline = false;
                    Long idConta = this.cbxContaRemessa.getValorLong();
                    if (!Util.longNullOuZero(idConta)) {
                        ContaCorrente conta = ContaCorrenteRN.getInstance().buscarPorId(idConta);
                        if (conta != null) {
                            getComboTipoImpressaoUBoleto().setValor(conta.getTipoImpressaoUBoleto());
                            integracaoOnline = ContaCorrenteRN.getInstance().possuiIntegracaoOnline(conta);
                            // Stores the chosen account id as a session property, so the next
                            // panel can restore it through the else branch below.
                            PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 0xbfe & 0x77df, conta.getId(), Util.longNullOuZero(conta.getIdFilial()));
                        }
                    }
                    // Calls the overridable hook even when idConta is null or zero, so subclasses
                    // can also react to a cleared selection.
                    eventoContaAlterada(idConta);
                    atualizaComboAcaoUBoleto(integracaoOnline);
                    getComboTipoImpressaoUBoleto().setVisible(true);
                    getComboTipoImpressaoUBoleto().setVisible(true);
                    getCbxInstrucao().setVisible(true);
                    getEditNumeroDiasInstrucao().setVisible(true);
                    // Reloading the wallets fires the wallet listener when the selection changes,
                    // which in turn rebuilds the instruction list.
                    this.addItemComboCarteira(cbxContaRemessa.getValorLong());
                    getComboCarteira().setVisible(true);
                    atualizaComponenteAsaas(idConta);
                } catch (UnicoMensagemUsuarioException ex) {
                    // Message exceptions from any step are shown to the user. The steps after the
                    // failing one are skipped, but the column setup and repack below still run.
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
                configuraTamanhoColunasTable(true);
                repack();
            });
            // The listener is registered before this initial value is set, so the initial
            // selection goes through the same cascade if the combo fires an item event. A single
            // account is selected by index; otherwise the value saved in the branch property is
            // restored.
            if (cbxContaRemessa.getItemCount() == 1) {
                cbxContaRemessa.setSelectedIndex(0x3 & 0x4);
            } else {
                cbxContaRemessa.setValor(PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 0x13de & 0x6fff));
            }
        }
        return cbxContaRemessa;
    }

    /**
     * Turns most billing fields off when the account's bank is flagged by BancoDisponivel.isAsaas
     * and back on otherwise. If the account or bank cannot be found, the current enabled state is
     * left unchanged.
     */
    private void atualizaComponenteAsaas(Long idContaCorrente) {
        ContaCorrente conta = ContaCorrenteRN.getInstance().buscarPorId(idContaCorrente);
        if (conta != null) {
            Banco banco = BancoRN.getInstance().buscarPorId(conta.getIdbanco());
            if (banco != null) {
                boolean integracaoAsaas = BancoDisponivel.isAsaas(banco.getCodigo());
                getComboCarteira().setEnabled(!integracaoAsaas);
                getComboAcaoAPI().setEnabled(!integracaoAsaas);
                getCbxInstrucao().setEnabled(!integracaoAsaas);
                getCbxAcaoCobranca().setEnabled(!integracaoAsaas);
                getComboTipoImpressaoUBoleto().setEnabled(!integracaoAsaas);
                getTextObservacao().setEnabled(!integracaoAsaas);
            }
        }
    }

    /**
     * Empty hook called after each account change with the selected id; subclasses override it to
     * react.
     */
    public void eventoContaAlterada(Long idConta) {
    }

    public UnicoAutoCompletionComboBox getComboCarteira() {
        if (comboCarteira == null) {
            comboCarteira = new UnicoAutoCompletionComboBox(Fontes.IIiiIiiiiIIii(""), null);
            // A wallet change rebuilds the instruction choices, because the available instructions
            // depend on bank and wallet.
            comboCarteira.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    try {
                        atualizaComboInstrucaoUBoleto();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return comboCarteira;
    }

    public UnicoComboBox getCbxAcaoCobranca() {
        if (cbxAcaoCobranca == null) {
            cbxAcaoCobranca = new UnicoComboBox(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
        }
        return cbxAcaoCobranca;
    }

    public UnicoEnumComboBox<AcaoCobrancaBancoOnline> getComboAcaoAPI() {
        if (comboAcaoAPI == null) {
            // Starts hidden; atualizaComboAcaoUBoleto shows it only for accounts with online
            // integration.
            comboAcaoAPI = new UnicoEnumComboBox<>(AcaoCobrancaBancoOnline.class, Fontes.IIiiIiiiiIIii(""));
            comboAcaoAPI.setVisible(false);
        }
        return comboAcaoAPI;
    }

    public UnicoComboBox getCbxInstrucao() {
        if (cbxInstrucao == null) {
            // Overriding setValor makes a programmatic value change update the day count as well,
            // not only a user selection.
            cbxInstrucao = new UnicoComboBox(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")) {
                @Override
                public void setValor(Object valor) {
                    super.setValor(valor);
                    atualizaNumeroDiasInstrucao();
                }
            };
            cbxInstrucao.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    atualizaNumeroDiasInstrucao();
                }
            });
        }
        return cbxInstrucao;
    }

    /**
     * Computes the instruction day count. It first tries the days of the last remittance generated
     * for the same account and instruction, then falls back to the account's protest days.
     * Negativação automática is then raised to at least 3 days, and a missing instruction resets
     * the field. It reads the cbxInstrucao field directly, so getCbxInstrucao must already have
     * created it.
     */
    final void atualizaNumeroDiasInstrucao() {
        Long idConta = getCbxContaRemessa().getValorLong();
        InstrucaoCobranca instrucao = (InstrucaoCobranca) cbxInstrucao.getSelectedItem();

        ArquivoRemessa ultimaRemessa = ArquivoRemessaRN.getInstance().buscarUltimaRemessaGeradaPorContaInstrucaoCobranca(idConta, instrucao);
        if (ultimaRemessa != null) {
            getEditNumeroDiasInstrucao().setValor(ultimaRemessa.getNumeroDiasInstrucao());
        } else {
            ContaCorrente contaSelecionada = ContaCorrenteRN.getInstance().buscarPorId(idConta);
            if (contaSelecionada != null) {
                getEditNumeroDiasInstrucao().setValor(contaSelecionada.getDiasProtesto());
            }
        }
        // Example: the last remittance used 2 days and the instruction is NEGATIVACAO_AUTOMATICA,
        // so the field ends at 3. With 5 days it stays 5.
        if (getCbxInstrucao().getValor() != null && getCbxInstrucao().getValor().equals(InstrucaoCobranca.NEGATIVACAO_AUTOMATICA)) {
            if (getEditNumeroDiasInstrucao().getValor() == null || getEditNumeroDiasInstrucao().getValor().intValue() < 3) {
                getEditNumeroDiasInstrucao().setValor(3);
            }
        } else if (getCbxInstrucao().getValor() == null) {
            getEditNumeroDiasInstrucao().setValor(0x3 & 0x4);
        }
    }

    public UnicoNumberField getEditNumeroDiasInstrucao() {
        if (editNumeroDiasInstrucao == null) {
            // The overridden setValor enforces the instruction rules on every write, including the
            // writes from setDados and atualizaNumeroDiasInstrucao.
            editNumeroDiasInstrucao = new UnicoNumberField("", Fontes.IIiiIiiiiIIii("")) {
                @Override
                public void setValor(Object valor) {
                    if (getCbxInstrucao().getValor() != null) {
                        // negativação automática exige no mínimo 3 dias
                        if (getCbxInstrucao().getValor().equals(InstrucaoCobranca.NEGATIVACAO_AUTOMATICA) && valor != null && !Util.stringNullOrEmpty(valor.toString())) {
                            // Parses the text form of the value as an integer. A value of 1
                            // becomes 3, while 4 is kept as is.
                            if (Integer.parseInt(valor.toString()) < 3) {
                                valor = 3;
                            }
                        }
                        super.setValor(valor);
                    } else if (getCbxInstrucao().getValor() == null) {
                        super.setValor(0x3 & 0x4);
                    }
                }
            };
        }
        return editNumeroDiasInstrucao;
    }

    public UnicoEnumComboBox<TipoImpressaoUBoleto> getComboTipoImpressaoUBoleto() {
        if (comboTipoImpressaoUBoleto == null) {
            comboTipoImpressaoUBoleto = new UnicoEnumComboBox<>(TipoImpressaoUBoleto.class, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
        }
        return comboTipoImpressaoUBoleto;
    }

    public UnicoNumberField getEditPercentualDescontoPagamentoAteVencimento() {
        if (editPercentualDescontoPagamentoAteVencimento == null) {
            editPercentualDescontoPagamentoAteVencimento = new UnicoNumberField("", Fontes.IIiiIiiiiIIii(""));
            // Starts from the discount percentage stored as a branch property. setDados can later
            // override it.
            editPercentualDescontoPagamentoAteVencimento.setValor(PropriedadeRN.getInstance().getPropriedadeBigDecimal(Contexto.getInstance().getFilial(), 0x1671 & 0x6bde));
        }
        return editPercentualDescontoPagamentoAteVencimento;
    }

    public UnicoTextArea getTextObservacao() {
        if (textObservacao == null) {
            textObservacao = new UnicoTextArea(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
        }
        return textObservacao;
    }

    /**
     * Shows exactly one of the two action combos. With online integration, the enum of API actions
     * is shown and its items are left untouched. Otherwise, the table combo is cleared and
     * refilled with the actions registered for the selected account. A null or zero id leaves it
     * empty.
     */
    private void atualizaComboAcaoUBoleto(boolean integracaoOnline) throws UnicoMensagemUsuarioException {
        getCbxAcaoCobranca().setVisible(!integracaoOnline);
        getComboAcaoAPI().setVisible(integracaoOnline);
        if (!integracaoOnline) {
            getCbxAcaoCobranca().removeAllItems();
            Long idConta = (Long) getCbxContaRemessa().getValor();
            if (!Util.longNullOuZero(idConta)) {
                List<ContaCorrenteAcaoCobranca> lista = ContaCorrenteAcaoCobrancaRN.getInstance().buscarListaPorContaCorrente(Contexto.getInstance().getSessao(), idConta);
                if (!Util.listNullOrEmpty(lista)) {
                    for (ContaCorrenteAcaoCobranca acaoContaCorrente : lista) {
                        getCbxAcaoCobranca().addItem(acaoContaCorrente);
                    }
                }
            }
        }
    }

    /**
     * Clears the instructions and, when account, bank and selected wallet are all found, refills
     * them with what UBoleto allows for that bank code and wallet. The layout is CNAB240 when the
     * account's layout text contains the tested marker, otherwise CNAB400.
     */
    final void atualizaComboInstrucaoUBoleto() throws UnicoMensagemUsuarioException {
        getCbxInstrucao().removeAllItems();
        Long idConta = (Long) getCbxContaRemessa().getValor();
        if (!Util.longNullOuZero(idConta)) {
            final ContaCorrente conta = ContaCorrenteRN.getInstance().buscarPorId(idConta);
            if (conta != null) {
                Banco banco = BancoRN.getInstance().buscarPorId(conta.getIdbanco());
                if (banco != null) {
                    ContaCorrenteCarteira contaCorrenteCarteira = (ContaCorrenteCarteira) getComboCarteira().getSelectedItem();
                    if (contaCorrenteCarteira != null) {
                        UBoleto uBoleto = new UBoleto(banco.getCodigo(), contaCorrenteCarteira.getCarteira());
                        uBoleto.populaDiferencasEntreArquivoRemessaEBoleto(conta.getLayoutArquivoRemessa().contains(Fontes.IIiiIiiiiIIii("")) ? LayoutArquivo.CNAB240 : LayoutArquivo.CNAB400);
                        // Cleared again just before refilling, so the list holds only the
                        // instructions computed here.
                        getCbxInstrucao().removeAllItems();
                        InstrucaoCobranca[] instrucoesCobrancaDisponiveis = uBoleto.getInstrucoesCobrancaDisponiveis();
                        if (instrucoesCobrancaDisponiveis != null) {
                            for (InstrucaoCobranca instrucao : instrucoesCobrancaDisponiveis) {
                                getCbxInstrucao().addItem(instrucao);
                            }
                        }
                    }
                }
                // Deferred with invokeLater, so the account's default protest instruction is
                // applied after the current event finishes. This runs whenever the account is
                // found, even if the bank or wallet was not. Through the setValor override, it
                // also recomputes the day count.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        getCbxInstrucao().setValor(InstrucaoCobranca.getPorId(conta.getTipoProtesto()));
                    }
                });
            }
        }
    }

    /**
     * Replaces the wallet list with the account's wallets from ContaCorrenteCarteiraRN. A null or
     * zero id leaves the previous list in place.
     */
    private void addItemComboCarteira(Long idConta) {
        if (!Util.longNullOuZero(idConta)) {
            List<ContaCorrenteCarteira> lista = ContaCorrenteCarteiraRN.getInstance().buscarListaPorContaCorrente(idConta, true);
            getComboCarteira().removeAllItems();
            for (ContaCorrenteCarteira carteira : lista) {
                getComboCarteira().addItem(carteira);
            }
        }
    }

    /**
     * Empty hook called after each account change, even when the change failed; subclasses
     * override it to size table columns.
     */
    public void configuraTamanhoColunasTable(boolean novoRegistro) {
    }

    /**
     * Loads a stored remittance. The instruction id is converted to an Integer and mapped through
     * InstrucaoCobranca.getPorId, and the print type is always PADRAO. getNumeroDiasInstrucao must
     * not be null, since intValue is called on it.
     */
    public void setDados(ArquivoRemessa remessa) {
        this.setDados(Long.valueOf(remessa.getIdContaCorrente()), remessa.getIdContaCorrenteCarteira(), InstrucaoCobranca.getPorId(Integer.valueOf(remessa.getInstrucaoProtesto())), remessa.getNumeroDiasInstrucao().intValue(), TipoImpressaoUBoleto.PADRAO, remessa.getPercDescontoAteVencimento());
    }

    /**
     * The order matters. The account comes first so its listener reloads the wallets that the
     * wallet id must match. The instruction must be set before the days, because the days field
     * resets itself while no instruction is selected and clamps negativação to at least 3.
     */
    public void setDados(Long idContaCorrente, Long idContaCorrenteCarteira, InstrucaoCobranca instrucaoProtesto, int numeroDiasInstrucao, TipoImpressaoUBoleto tipoImpressaoUBoleto, BigDecimal descontoAteVencimento) {
        getCbxContaRemessa().setValor(idContaCorrente);
        getComboCarteira().setValor(idContaCorrenteCarteira);
        getCbxInstrucao().setValor(instrucaoProtesto);
        getEditNumeroDiasInstrucao().setValor(numeroDiasInstrucao);
        getComboTipoImpressaoUBoleto().setValor(tipoImpressaoUBoleto);
        getEditPercentualDescontoPagamentoAteVencimento().setValor(descontoAteVencimento);
    }

}

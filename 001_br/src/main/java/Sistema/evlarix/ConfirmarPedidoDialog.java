/*
 * Shows a modal dialog that reviews an order before it is confirmed. It lists the items, and
 * depending on the order type it also shows delivery address and scheduling, the split of payment
 * methods, and a linked prepaid document. The constructor computes the type flags, fills each
 * section, wires listeners and shortcuts, and opens the starting card. Every edit to payment
 * fields, schedule or prepaid link flows through atualizarStatus, which enables or disables
 * confirmation and sets the pending markers. On confirm, the print and production settings are
 * saved, and for delivery orders without integration the schedule and payment values are written
 * back into the account; the caller then reads isConfirmou.
 */
package Sistema.evlarix;

import Sistema.Componentes.Dialog;
import Sistema.Componentes.HourInput;
import Sistema.Componentes.EvlarixNumericInput;
import Sistema.Control.PdvControl;
import Sistema.Model.PromocaoItemKit;
import Sistema.RN.Model.NovoParamComprovanteCredito;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapConfig;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.domain.pojo.config.ConfigChavePadrao;
import br.telnerio.commons.domain.pojo.config.GourmetChave;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.StatusAgendamentoPedido;
import evlarix.pojo.TipoIntegracaoEvlarix;

import evdemex.helper.EvlarixHelper;
import evdemex.pojo.DocumentoPrePago;

public class ConfirmarPedidoDialog extends Dialog {

    private static final String MASCARA_MOEDA = NovoParamComprovanteCredito.IIiiIiiIIiIi("");
    private static final PdvControl pc = PdvControl.getPdvControl();

    /**
     * The account being confirmed; confirmar writes schedule, payment split, change, prepaid
     * document and the continue-grouping flag straight into this object.
     */
    private final ContaCliente conta;
    /**
     * All items of the account, including cancelled ones; mostrarItens filters them and
     * existeItemNaoConfirmado scans them.
     */
    private final List<ContaClienteItem> itens;
    /**
     * Holds only the print point and scheduled-production keys; it is read while loading and
     * written back by salvarConfiguracoes on each confirm attempt.
     */
    private final MapConfig mapConfig;
    private final ConfirmarPedidoDialogView view;
    /**
     * The three tem* flags are fixed at construction and decide which sections, listeners and
     * shortcuts exist, so every later method checks them before touching the matching view parts.
     */
    private final boolean temEntrega;
    private final boolean temPagamento;
    private final boolean temPrePago;
    /**
     * True only when the account is grouping; it gates both the extra confirm button and its
     * shortcut.
     */
    private final boolean permiteConfirmarContinuar;
    /**
     * Result read by the caller after the modal dialog closes; set true only at the end of a
     * confirm that threw nothing, and false by the back action.
     */
    private boolean confirmou;

    /**
     * Null when no prepaid document is linked; otherwise its saldo is subtracted from the amount
     * due in both the balance and change calculations.
     */
    private DocumentoPrePago prePagoVinculado;

    public ConfirmarPedidoDialog(ContaCliente conta, List<ContaClienteItem> itens, Entidade destinatario, boolean visualizacao) {
        super(pc.getPdv(), PromocaoItemKit.IIiiIiiIIiIi(""));
        desabilitaMenuFiscal();

        this.conta = conta;
        this.itens = itens;
        // Only these two keys are loaded, so other keys are not available through this map.
        this.mapConfig = new MapConfig(new ConfigChavePadrao[] {GourmetChave.PONTO_IMRESSAO, GourmetChave.PRODUZIR_PEDIDOS_AGENDADOS});
        this.temEntrega = conta.getTipoPedido() == TipoPedidoEvlarix.DELIVERY;
        this.temPagamento = conta.getTipoIntegracao() == TipoIntegracaoEvlarix.API || conta.getTipoPedido() == TipoPedidoEvlarix.DELIVERY;
        // Must be computed before the view is built, because the view receives it to decide
        // whether the prepaid panel exists.
        this.temPrePago = isPrePagoDisponivel();
        this.permiteConfirmarContinuar = conta.isAgrupando();

        this.view = new ConfirmarPedidoDialogView(new StringBuilder()
            .append(NovoParamComprovanteCredito.IIiiIiiIIiIi(""))
            .append(conta.getNumeroConta())
            .toString(),
                getSubtitulo(), visualizacao, temEntrega, temPagamento, temPrePago, permiteConfirmarContinuar);
        this.view.setTotal(new StringBuilder()
            .append(PromocaoItemKit.IIiiIiiIIiIi(""))
            .append(Util.formataNumero(conta.getValorTotal(), NovoParamComprovanteCredito.IIiiIiiIIiIi(""), 0))
            .toString());

        carregarComboPontoImpressao();
        // Starts by showing only pending items; the show-all checkbox later switches the list.
        carregarItens();

        if (temEntrega) {
            carregarEntrega(destinatario);
            carregarAgendamento();
        }

        if (temPagamento) {
            carregarValoresCombinados();
        }

        // The link is loaded before listeners and status run, so the first balance already
        // includes the prepaid deduction.
        if (temPrePago) {
            this.prePagoVinculado = buscarPrePagoVinculado();
        }

        registrarListeners();
        registrarAtalhos();

        // Runs after registrarListeners so the panel and the status it triggers use fully wired
        // fields.
        if (temPrePago) {
            atualizarPainelPrePago();
        }

        // The starting card is chosen after all sections are filled, and atualizarStatus then sets
        // the confirm button and markers from the loaded values.
        view.selecionarAba(getAbaInicial());
        atualizarStatus();

        setSize(800, 700);
        setLocationRelativeTo(pc.getPdv());
        getContentPane().add(view.getPanelPrincipal());
        setModal(true);

        // Focus is requested later on the event thread so it lands once the dialog is actually on
        // screen rather than before it is shown.
        SwingUtilities.invokeLater(this::focarCampoAba);
    }

    /**
     * Joins the client name and the order type description with a separator; the separator is
     * added only when both parts exist, so a missing name yields just the type and a missing type
     * just the name.
     */
    private String getSubtitulo() {
        final ConfirmarPedidoDialog dialog = this;

        StringBuilder subtitulo = new StringBuilder();

        if (!Util.stringNullOrEmpty(dialog.conta.getNomeCliente())) {
            subtitulo.append(dialog.conta.getNomeCliente());
        }

        if (dialog.conta.getTipoPedido() != null) {
            if (subtitulo.length() > 0) {
                subtitulo.append(PromocaoItemKit.IIiiIiiIIiIi(""));
            }
            subtitulo.append(dialog.conta.getTipoPedido().getDescricao());
        }

        return subtitulo.toString();
    }

    /**
     * The model is replaced by an empty one and a plain string entry is added first, so the
     * selection is not always a PontoImpressao; salvarConfiguracoes relies on that with its
     * instanceof check.
     */
    private void carregarComboPontoImpressao() {
        final ConfirmarPedidoDialog dialog = this;

        final String pontoImpressao = dialog.mapConfig.getValor(GourmetChave.PONTO_IMRESSAO);

        dialog.view.getComboPontoImpressao().setModel(new DefaultComboBoxModel<>(new PontoImpressao[0]));
        dialog.view.getComboPontoImpressao().addItem(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));

        for (PontoImpressao pi : PontoImpressaoRN.getInstance().buscarLista()) {
            dialog.view.getComboPontoImpressao().addItem(pi);

            // The saved setting is compared with the code as text; when no print point matches,
            // the combo keeps its first entry selected.
            if (String.valueOf(pi.getCodigo()).equals(pontoImpressao)) {
                dialog.view.getComboPontoImpressao().setSelectedItem(pi);
            }
        }
    }

    private void carregarItens() {
        mostrarItens(true);
    }

    /**
     * Every field starts as an empty string and is replaced only when a recipient with an address
     * exists and both its city and state are found; otherwise the view gets a blank delivery
     * section.
     */
    private void carregarEntrega(Entidade destinatario) {
        final ConfirmarPedidoDialog dialog = this;

        String destinatarioTexto = "";
        String cep = "";
        String cidadeUfTexto = "";
        String enderecoTexto = "";
        String complemento = "";
        String referencia = "";
        String bairro = "";
        String telefone = "";
        String tipoPessoa = "";

        if ((destinatario != null) && (destinatario.getEndereco() != null)) {
            // The address shown comes from EvlarixHelper using both the account and the recipient,
            // not directly from the recipient's own address.
            Endereco endereco = EvlarixHelper.getEnderecoPedido(dialog.conta, destinatario);
            Cidade cidade = CidadeRN.getInstance().buscarPorId(endereco.getIdCidade());
            Estado estado = EstadoRN.getInstance().buscarPorId(endereco.getIdEstado());

            if (cidade != null && estado != null) {
                destinatarioTexto = destinatario.getNome();
                cep = endereco.getCep();
                cidadeUfTexto = new StringBuilder()
                    .append(cidade.getNome())
                    .append(PromocaoItemKit.IIiiIiiIIiIi(""))
                    .append(estado.getCodigo())
                    .toString();
                telefone = destinatario.getTelefone();
                tipoPessoa = destinatario.getTipoPessoa().getDescricao();
                enderecoTexto = new StringBuilder()
                    .append(endereco.getEndereco())
                    .append(NovoParamComprovanteCredito.IIiiIiiIIiIi(""))
                    .append(endereco.getNumero())
                    .toString();
                complemento = endereco.getComplemento();
                referencia = endereco.getReferencia();
                bairro = endereco.getBairro();
            }
        }

        dialog.view.preencherEntrega(destinatarioTexto, cep, cidadeUfTexto, enderecoTexto, complemento, referencia, bairro, telefone, tipoPessoa);
    }

    /**
     * Fills date and hour from the start of the schedule, then decides the send-to-production box
     * by status: checked for scheduled with production, unchecked for scheduled without it, the
     * saved setting (1 means checked) for pending, and checked for any other status, including
     * null.
     */
    private void carregarAgendamento() {
        if (conta.getInicioAgendamento() != null) {
            view.getTxtAgendamentoData().setValor(conta.getInicioAgendamento().toLocalDate());
            view.getTxtAgendamentoHora().setValor(conta.getInicioAgendamento().toLocalTime());
        }

        if (conta.getStatusAgendamento() == StatusAgendamentoPedido.AGENDADO_COM_PRODUCAO) {
            view.getChkEnviarParaProducao().setSelected(true);
            return;
        }

        if (conta.getStatusAgendamento() == StatusAgendamentoPedido.AGENDADO_SEM_PRODUCAO) {
            view.getChkEnviarParaProducao().setSelected(false);
            return;
        }

        if (conta.getStatusAgendamento() == StatusAgendamentoPedido.AGENDAMENTO_PENDENTE) {
            view.getChkEnviarParaProducao().setSelected(mapConfig.getValor(GourmetChave.PRODUZIR_PEDIDOS_AGENDADOS).intValue() == 1);
            return;
        }

        view.getChkEnviarParaProducao().setSelected(true);
    }

    /**
     * Copies each stored payment amount into its field; every field change then recalculates
     * status through the document listener added in registrarListenersPagamento.
     */
    private void carregarValoresCombinados() {
        view.getTxtValorDinheiro().setValor(conta.getValorDinheiro());
        view.getTxtValorCartao().setValor(conta.getValorCartao());
        view.getTxtValorCheque().setValor(conta.getValorCheque());
        view.getTxtValorPix().setValor(conta.getValorPix());
        view.getTxtValorCarteiraDigital().setValor(conta.getValorCarteiraDigital());
        view.getTxtValorCrediario().setValor(conta.getValorCrediario());
        view.getTxtValorOutros().setValor(conta.getValorOutros());
    }

    private void registrarListeners() {
        view.getBotaoMarcarTodos().addActionListener(e -> marcarTodosParaImprimir(true));
        view.getBotaoDesmarcarTodos().addActionListener(e -> marcarTodosParaImprimir(false));
        // Checked means show everything, so the selection is negated into the only-pending
        // argument.
        view.getChkMostrarTodosItens().addActionListener(e -> mostrarItens(!view.getChkMostrarTodosItens().isSelected()));
        view.getBotaoConfirmar().addActionListener(getConfirmarListener(false));
        // The continue button only gets a listener when grouping is allowed, matching the shortcut
        // registration in registrarAtalhos.
        if (permiteConfirmarContinuar) {
            view.getBotaoConfirmarContinuar().addActionListener(getConfirmarListener(true));
        }
        view.getBotaoVoltar().addActionListener(getVoltarListener());
        view.addAbaChangeListener(e -> aoTrocarAba());

        if (temEntrega) {
            registrarListenersAgendamento();
        }

        if (temPagamento) {
            registrarListenersPagamento();
        }
        if (temPrePago) {
            view.getBotaoPrePago().addActionListener(e -> acaoPrePago());
        }
    }

    private void registrarListenersAgendamento() {
        // Changing either date or hour recomputes the delivery pending marker, since a pending
        // schedule needs both values.
        view.getTxtAgendamentoData().addPropertyChangeListener(PromocaoItemKit.IIiiIiiIIiIi(""), e -> atualizarStatus());
        view.getTxtAgendamentoHora().addPropertyChangeListener(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), e -> atualizarStatus());

        view.getBotaoHoje().addActionListener(e -> view.getTxtAgendamentoData().setValor(DataHoraFactory.getData()));
        view.getBotaoAmanha().addActionListener(e -> view.getTxtAgendamentoData().setValor(DataHoraFactory.getData().plusDays(1)));

        view.getBotaoMais15Minutos().addActionListener(e -> somarNaHoraAgendada(15));
        view.getBotaoMais30Minutos().addActionListener(e -> somarNaHoraAgendada(30));
        view.getBotaoMais1Hora().addActionListener(e -> somarNaHoraAgendada(60));
    }

    /**
     * An empty hour first becomes the current time, so the increment counts from now; for example
     * 14:50 plus 15 gives 15:05. LocalTime wraps past midnight, so 23:50 plus 15 gives 00:05
     * without changing the date field.
     */
    private void somarNaHoraAgendada(int minutos) {
        HourInput hora = view.getTxtAgendamentoHora();
        if (hora.getValor() == null) {
            hora.setValor(DataHoraFactory.getDataHora().toLocalTime());
        }

        hora.setValor(hora.getValor().plusMinutes(minutos));
    }

    private void registrarListenersPagamento() {
        final ConfirmarPedidoDialog dialog = this;

        // A single listener instance is shared by all payment fields, so any insert, removal or
        // change in any of them recalculates the balance.
        DocumentListener atualizarStatusListener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                atualizarStatus();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                atualizarStatus();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                atualizarStatus();
            }
        };

        // Soma o saldo restante ao campo de valor em foco
        AbstractAction preencherSaldo = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                BigDecimal saldo = getSaldoValorCombinado();
                if (saldo.signum() > 0 && e.getSource() instanceof EvlarixNumericInput) {
                    EvlarixNumericInput campo = (EvlarixNumericInput) e.getSource();
                    campo.setValor(campo.getValor().add(saldo));
                }
            }
        };

        // Each value field gets the status listener plus the balance-filling action, bound through
        // its own action and input maps so the key works only while that field has focus.
        for (EvlarixNumericInput campo : dialog.view.getCamposValor()) {
            campo.getDocument().addDocumentListener(atualizarStatusListener);
            campo.getActionMap().put(PromocaoItemKit.IIiiIiiIIiIi(""), preencherSaldo);
            // F1
            campo.getInputMap().put(KeyStroke.getKeyStroke(112, 0), NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Shared by the buttons and the keyboard shortcuts; the plain confirm is ignored while its
     * button is disabled, so the shortcut obeys the same balance rules as the button, and the
     * continue variant is checked only against the grouping flag.
     */
    private ActionListener getConfirmarListener(boolean continuarAgrupando) {
        return e -> {
            if (continuarAgrupando) {
                if (!permiteConfirmarContinuar) {
                    return;
                }
            } else if (!view.getBotaoConfirmar().isEnabled()) {
                return;
            }

            try {
                confirmar(continuarAgrupando);
            } catch (UnicoMensagemUsuarioException execao) {
                pc.exibeMensagem(execao);
            }
        };
    }

    /**
     * Closing without confirming sets the result to false before hiding, so the caller sees a
     * cancel.
     */
    private ActionListener getVoltarListener() {
        return e -> {
            ConfirmarPedidoDialog dialog = this;
            dialog.setConfirmou(false);
            dialog.setVisible(false);
        };
    }

    private void registrarAtalhos() {
        // ESC
        registrarAtalho(27, getVoltarListener());
        // F10
        registrarAtalho(121, getConfirmarListener(false));
        if (permiteConfirmarContinuar) {
            // F11
            registrarAtalho(122, getConfirmarListener(true));
        }
        // F5
        registrarAtalho(116, e -> irParaAba(PromocaoItemKit.IIiiIiiIIiIi("")));

        if (temEntrega) {
            // F6
            registrarAtalho(117, e -> irParaAba(NovoParamComprovanteCredito.IIiiIiiIIiIi("")));
        }

        if (temPagamento) {
            // F7
            registrarAtalho(118, e -> irParaAba(PromocaoItemKit.IIiiIiiIIiIi("")));
        }
        if (temPrePago) {
            // F4
            registrarAtalho(115, e -> acaoPrePago());
        }
    }

    /**
     * Bound to the root pane for the whole focused window, so shortcuts fire no matter which field
     * has focus.
     */
    private void registrarAtalho(int tecla, ActionListener acao) {
        getRootPane().registerKeyboardAction(acao, KeyStroke.getKeyStroke(tecla, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Opens the payment card only when the order has payment and every non-cancelled item is
     * already confirmed; otherwise the items card opens first.
     */
    private String getAbaInicial() {
        if (!temPagamento || existeItemNaoConfirmado()) {
            return PromocaoItemKit.IIiiIiiIIiIi("");
        }
        return NovoParamComprovanteCredito.IIiiIiiIIiIi("");
    }

    /**
     * Cancelled items are ignored, so an account whose only unconfirmed items are cancelled counts
     * as fully confirmed.
     */
    private boolean existeItemNaoConfirmado() {
        for (ContaClienteItem item : itens) {
            if (!item.isCancelado() && !item.isConfirmado()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores cards the view does not have and the card already showing, so shortcuts for absent
     * sections do nothing.
     */
    private void irParaAba(String card) {
        final ConfirmarPedidoDialog dialog = this;

        if (!dialog.view.temCard(card) || card.equals(dialog.view.getCardAtivo())) {
            return;
        }

        dialog.view.selecionarAba(card);
    }

    private void aoTrocarAba() {
        focarCampoAba();
    }

    /**
     * Moves focus to the first field of the active card: cash value on payment, date on
     * scheduling, and the item table for any other card.
     */
    private void focarCampoAba() {
        final ConfirmarPedidoDialog dialog = this;

        String card = dialog.view.getCardAtivo();

        if (PromocaoItemKit.IIiiIiiIIiIi("").equals(card)) {
            dialog.view.getTxtValorDinheiro().requestFocusInWindow();
            return;
        }

        if (NovoParamComprovanteCredito.IIiiIiiIIiIi("").equals(card)) {
            dialog.view.getTxtAgendamentoData().requestFocusInWindow();
            return;
        }

        dialog.view.getTableItens().requestFocusInWindow();
    }

    /**
     * Rebuilds the table from scratch each time: cancelled items are always hidden, and confirmed
     * ones are hidden only when apenasPendentes is true.
     */
    private void mostrarItens(boolean apenasPendentes) {
        final ConfirmarPedidoDialog dialog = this;

        dialog.view.getTableItens().getModelo().clear();

        for (ContaClienteItem item : dialog.itens) {
            if (item.isCancelado()) {
                continue;
            }
            if (apenasPendentes && item.isConfirmado()) {
                continue;
            }
            dialog.view.getTableItens().getModelo().add(item);
        }

        dialog.view.getTableItens().fireTableDataChanged();
    }

    /**
     * Changes only the items currently shown in the view, so hidden items keep their print flag.
     */
    private void marcarTodosParaImprimir(boolean imprimir) {
        final ConfirmarPedidoDialog dialog = this;

        for (ContaClienteItem item : dialog.view.getItensExibidos()) {
            item.setImprimir(imprimir);
        }

        dialog.view.getTableItens().fireTableDataChanged();
    }

    /**
     * The delivery marker is updated first, even for orders without payment, which then return
     * before touching the confirm button.
     */
    private void atualizarStatus() {
        final ConfirmarPedidoDialog dialog = this;

        dialog.atualizarSeloEntrega();

        if (!dialog.temPagamento) {
            return;
        }

        final BigDecimal saldo = dialog.getSaldoValorCombinado();
        final boolean habilitar;
        final String status;

        BigDecimal valorCartao = dialog.view.getTxtValorCartao().getValor();

        // The card check comes first, so a card amount above the total blocks confirmation even
        // when the overall balance is negative; for example total 100 with 120 on card stays
        // disabled.
        if (valorCartao.compareTo(dialog.conta.getValorTotal()) > 0) {
            status = PromocaoItemKit.IIiiIiiIIiIi("");
            habilitar = false;
        } else if (saldo.compareTo(BigDecimal.ZERO) == 0) {
            status = NovoParamComprovanteCredito.IIiiIiiIIiIi("");
            habilitar = true;
        } else if (saldo.compareTo(BigDecimal.ZERO) > 0) {
            status = new StringBuilder()
                .append(PromocaoItemKit.IIiiIiiIIiIi(""))
                .append(Util.formataNumero(saldo, NovoParamComprovanteCredito.IIiiIiiIIiIi(""), 2))
                .toString();
            habilitar = false;
        } else {
            status = new StringBuilder()
                .append(PromocaoItemKit.IIiiIiiIIiIi(""))
                .append(Util.formataNumero(saldo.abs(), NovoParamComprovanteCredito.IIiiIiiIIiIi(""), 2))
                .toString();
            habilitar = true;
        }

        dialog.view.getBotaoConfirmar().setEnabled(habilitar);
        dialog.view.setStatus(status);
        // The payment section is marked pending exactly when confirmation is disabled.
        dialog.view.setPendencia(PromocaoItemKit.IIiiIiiIIiIi(""), !habilitar);
    }

    private void atualizarSeloEntrega() {
        final ConfirmarPedidoDialog dialog = this;

        if (!dialog.temEntrega) {
            return;
        }

        // Pending only for accounts whose schedule is still pending and where date or hour is
        // missing; scheduled accounts are never flagged here.
        boolean pendentePorData = dialog.conta.getStatusAgendamento() == StatusAgendamentoPedido.AGENDAMENTO_PENDENTE
            && (dialog.view.getTxtAgendamentoData().getValor() == null
                || dialog.view.getTxtAgendamentoHora().getValor() == null);

        dialog.view.setPendencia(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), pendentePorData);
    }

    /**
     * Returns total minus the prepaid deduction minus the sum of all payment fields; for example
     * total 100, prepaid saldo 30, cash 50 and card 10 leave 10 due.
     */
    private BigDecimal getSaldoValorCombinado() {
        final ConfirmarPedidoDialog dialog = this;

        BigDecimal valorCombinado = BigDecimal.ZERO;
        for (EvlarixNumericInput campo : dialog.view.getCamposValor()) {
            valorCombinado = valorCombinado.add(campo.getValor());
        }

        return dialog.conta.getValorTotal().subtract(dialog.getValorAbatidoPrePago()).subtract(valorCombinado);
    }

    /**
     * Prepaid is offered only for delivery orders without integration that have a client code and
     * whose prepaid feature is active.
     */
    private boolean isPrePagoDisponivel() {
        return conta.getTipoPedido() == TipoPedidoEvlarix.DELIVERY
            && conta.getTipoIntegracao() == TipoIntegracaoEvlarix.SEM_INTEGRACAO
            && !Util.stringNullOrEmpty(conta.getCodigoCliente())
            && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRE_PAGO);
    }

    /**
     * The deduction is capped at the order total, so a prepaid saldo of 150 on a 100 order deducts
     * 100 and never makes the balance negative by itself.
     */
    private BigDecimal getValorAbatidoPrePago() {
        if (prePagoVinculado == null) {
            return BigDecimal.ZERO;
        }
        return prePagoVinculado.getSaldo().min(conta.getValorTotal());
    }

    /**
     * Returns null when the account has no prepaid document code. When the code is not among the
     * client's documents, or the list is null, a new document holding only that code is returned
     * so the link still shows in the panel.
     */
    private DocumentoPrePago buscarPrePagoVinculado() {
        final ConfirmarPedidoDialog dialog = this;

        if (Util.stringNullOrEmpty(dialog.conta.getDocumentoPrePago())) {
            return null;
        }

        List<DocumentoPrePago> documentos = pc.getClientEntidade().getDocumentosPrePago(dialog.conta.getCodigoCliente());
        if (documentos != null) {
            for (DocumentoPrePago documento : documentos) {
                if (dialog.conta.getDocumentoPrePago().equals(documento.getDocumento())) {
                    return documento;
                }
            }
        }

        DocumentoPrePago documento = new DocumentoPrePago();
        documento.setDocumento(dialog.conta.getDocumentoPrePago());
        return documento;
    }

    /**
     * Refreshes the panel and then the status, because linking or unlinking changes the amount due
     * and with it the confirm button.
     */
    private void atualizarPainelPrePago() {
        final ConfirmarPedidoDialog dialog = this;

        if (prePagoVinculado == null) {
            view.mostrarPrePagoVazio();
        } else {
            view.mostrarPrePagoVinculado(
                prePagoVinculado.getDocumento(),
                Util.formataNumero(prePagoVinculado.getSaldo(), PromocaoItemKit.IIiiIiiIIiIi(""), 0),
                Util.formataNumero(getValorAbatidoPrePago(), NovoParamComprovanteCredito.IIiiIiiIIiIi(""), 0)
            );
        }

        dialog.atualizarStatus();
    }

    /**
     * Toggles the link: with nothing linked it starts selection, otherwise it removes the current
     * link; errors from either path are shown to the user.
     */
    private void acaoPrePago() {
        final ConfirmarPedidoDialog dialog = this;

        try {
            if (dialog.prePagoVinculado == null) {
                dialog.vincularPrePago();
            } else {
                dialog.desvincularPrePago();
            }
        } catch (UnicoMensagemUsuarioException execao) {
            pc.exibeMensagem(execao);
        }
    }

    /**
     * A null list and an empty list each raise their own user message before any selection dialog
     * opens.
     */
    private void vincularPrePago() throws UnicoMensagemUsuarioException {
        final ConfirmarPedidoDialog dialog = this;

        List<DocumentoPrePago> documentos = pc.getClientEntidade().getDocumentosPrePago(dialog.conta.getCodigoCliente());

        if (documentos == null) {
            throw new UnicoMensagemUsuarioException(PromocaoItemKit.IIiiIiiIIiIi(""), NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
        }
        if (documentos.isEmpty()) {
            throw new UnicoMensagemUsuarioException(PromocaoItemKit.IIiiIiiIIiIi(""), NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
        }

        SelecionarPrePagoDialog selecionar = new SelecionarPrePagoDialog(dialog.conta.getNomeCliente(), documentos);
        // The selection dialog is expected to block here; if it returns no document the current
        // state is kept.
        selecionar.setVisible(true);

        if (selecionar.getDocumentoSelecionado() != null) {
            dialog.prePagoVinculado = selecionar.getDocumentoSelecionado();
            dialog.atualizarPainelPrePago();
        }
    }

    /**
     * The link is cleared only after SupervisorEvlarix returns, so a thrown error leaves the
     * document linked.
     */
    private void desvincularPrePago() throws UnicoMensagemUsuarioException {
        SupervisorEvlarix.desvincularPrePago(conta, prePagoVinculado.getDocumento());
        prePagoVinculado = null;
        atualizarPainelPrePago();
    }

    /**
     * Settings are saved before any validation, so print point and production choice are stored
     * even when a schedule error stops the confirmation.
     */
    private void confirmar(boolean continuarAgrupando) throws UnicoMensagemUsuarioException {
        final ConfirmarPedidoDialog dialog = this;

        dialog.salvarConfiguracoes();

        // Only delivery orders without integration have their schedule and payment written back;
        // for other orders the typed payment values are not copied into the account.
        if ((dialog.conta.getTipoPedido() == TipoPedidoEvlarix.DELIVERY) && (dialog.conta.getTipoIntegracao() == TipoIntegracaoEvlarix.SEM_INTEGRACAO)) {
            LocalDate data = dialog.view.getTxtAgendamentoData().getValor();
            LocalTime hora = dialog.view.getTxtAgendamentoHora().getValor();
            // Filling either date or hour alone is enough to demand a complete schedule, so half a
            // schedule is rejected rather than ignored.
            boolean dataHoraInformadas = data != null || hora != null;
            LocalDateTime agendamento = null;

            if (dialog.conta.getStatusAgendamento() == StatusAgendamentoPedido.AGENDAMENTO_PENDENTE || dataHoraInformadas) {
                agendamento = dialog.montarDataHoraAgendamento(data, hora);
                // A schedule equal to or earlier than the current moment is rejected and the view
                // switches to the scheduling card before the error is raised.
                if (agendamento.compareTo(DataHoraFactory.getDataHora()) <= 0) {
                    dialog.irParaAba(PromocaoItemKit.IIiiIiiIIiIi(""));
                    throw new UnicoMensagemUsuarioException(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi(""));
                }
            }

            if (dialog.view.getChkEnviarParaProducao().isSelected()) {
                dialog.conta.setStatusAgendamento(StatusAgendamentoPedido.AGENDADO_COM_PRODUCAO);
            } else {
                dialog.conta.setStatusAgendamento(StatusAgendamentoPedido.AGENDADO_SEM_PRODUCAO);
            }

            BigDecimal valorCombinado = BigDecimal.ZERO;
            for (EvlarixNumericInput campo : dialog.view.getCamposValor()) {
                valorCombinado = valorCombinado.add(campo.getValor());
            }

            dialog.conta.setValorDinheiro(dialog.view.getTxtValorDinheiro().getValor());
            dialog.conta.setValorCartao(dialog.view.getTxtValorCartao().getValor());
            dialog.conta.setValorCheque(dialog.view.getTxtValorCheque().getValor());
            dialog.conta.setValorOutros(dialog.view.getTxtValorOutros().getValor());
            dialog.conta.setValorPix(dialog.view.getTxtValorPix().getValor());
            dialog.conta.setValorCarteiraDigital(dialog.view.getTxtValorCarteiraDigital().getValor());
            dialog.conta.setValorCrediario(dialog.view.getTxtValorCrediario().getValor());
            dialog.conta.setValorCombinado(valorCombinado);
            // Change is the combined amount minus what remains after the prepaid deduction; for
            // example combined 80, total 100 and prepaid 30 give change 10.
            dialog.conta.setValorTroco(valorCombinado.subtract(dialog.conta.getValorTotal().subtract(dialog.getValorAbatidoPrePago())));
            dialog.conta.setDocumentoPrePago(dialog.prePagoVinculado != null ? dialog.prePagoVinculado.getDocumento() : null);
            // Start and end of the schedule get the same instant; when no schedule was required
            // both become null.
            dialog.conta.setInicioAgendamento(agendamento);
            dialog.conta.setFimAgendamento(agendamento);
        }

        // Set for every order type, so the caller knows whether grouping should continue after
        // this confirmation.
        dialog.conta.setContinuarAgrupando(continuarAgrupando);

        dialog.setConfirmou(true);
        dialog.setVisible(false);
    }

    /**
     * When date or hour is missing, switches to the scheduling card and raises a user message
     * instead of building a partial value.
     */
    private LocalDateTime montarDataHoraAgendamento(LocalDate data, LocalTime hora) throws UnicoMensagemUsuarioException {
        if (data == null || hora == null) {
            irParaAba(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
            throw new UnicoMensagemUsuarioException(PromocaoItemKit.IIiiIiiIIiIi(""), NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
        }
        return data.atTime(hora);
    }

    /**
     * With the placeholder entry selected the print point is stored as an empty string; the
     * production setting is saved as 1 or 0 and only for delivery orders.
     */
    private void salvarConfiguracoes() {
        final ConfirmarPedidoDialog dialog = this;

        String pontoImpressao = "";
        if (dialog.view.getComboPontoImpressao().getSelectedItem() instanceof PontoImpressao) {
            pontoImpressao = String.valueOf(((PontoImpressao) dialog.view.getComboPontoImpressao().getSelectedItem()).getCodigo());
        }

        dialog.mapConfig.setValor(GourmetChave.PONTO_IMRESSAO, pontoImpressao);
        if (dialog.temEntrega) {
            dialog.mapConfig.setValor(GourmetChave.PRODUZIR_PEDIDOS_AGENDADOS, dialog.view.getChkEnviarParaProducao().isSelected() ? 1 : 0);
        }

        dialog.mapConfig.gravar(pc.getSessao());
    }

    public void setConfirmou(boolean confirmou) {
        this.confirmou = confirmou;
    }

    public boolean isConfirmou() {
        return confirmou;
    }

}

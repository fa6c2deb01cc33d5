/*
 * Builds and runs a modal Swing dialog for creating, listing, confirming, editing and deleting
 * reservations of one account type, for the day shown in its date field. The constructor assembles
 * the widgets and wires their listeners. Each listener ends by calling atualizarTabela, which
 * reloads the grid from ReservaEvlarixDesktopUtil.buscarReservasDoDia for the current date and
 * optional name filter. The field reservaSendoAlterada is the one piece of state the listeners
 * share: the alter button sets it, and the save button then updates that object instead of
 * inserting a new one. The constructor calls setVisible(true) last, so it blocks until the dialog
 * is hidden.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.DateInput;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanelSimples;
import Sistema.Componentes.HourInput;
import Sistema.Componentes.Label;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TelefoneInput;
import Sistema.Componentes.TextInput;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscalProxy;
import Sistema.Model.FinanciamentoDesconto;
import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.RN.Mercafacil.PreAplicaDescontoMercafacil;
import Sistema.Util.FontePdv;
import Sistema.WS.PedidoAutorizacaoResponse;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.desktop.ADireitaCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import tellevia.jni.SWIGTYPE_p_int;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;

import evlarix.pojo.ReservaConta;
import evlarix.pojo.StatusReservaConta;

/**
 * Reservation dialog for one TipoPedidoEvlarix. All widgets are local to the constructor and are
 * reached only through the anonymous listeners that capture them.
 */
@SuppressFBWarnings(value = "BC_UNCONFIRMED_CAST", justification = "Falso positivo.")
public class ReservaContaDialog extends Dialog {

    /**
     * Static, so it is fetched once when the class loads and is shared by every instance; it
     * supplies the parent frame, configuration, messages and confirmations.
     */
    final static PdvControl pc = PdvControl.getPdvControl();
    /**
     * Holds the reservation loaded into the form by the alter button, or null in insert mode. Save
     * updates this object when it is non-null, and clears it only after the update succeeds.
     */
    ReservaConta reservaSendoAlterada;

    /**
     * Dialogo de reservas de conta.
     *
     * @param tipoConta tipo de conta das reservas
     */
    public ReservaContaDialog(TipoPedidoEvlarix tipoConta) {

        // Passes true as the modal flag, so setVisible(true) at the end of the constructor blocks
        // the caller until the dialog is hidden.
        super(pc.getFrame(), ImpressoraFiscalProxy.IIiiIiiIIiIi(""), true, false);

        // Verificar se a funcionalidade pode ser executada a partir de uma instalacao local
        if ((!pc.getClientEvlarix().isLocal() && pc.getConfiguracao().getInt(PreAplicaDescontoMercafacil.IIiiIiiIIiIi("")) != 1)) {
            // Reached when the client is not local and the configuration value read above is not
            // 1. The early return skips building the dialog and never calls setVisible, so nothing
            // is shown.
            pc.exibeMensagem(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));
            return;
        }

        DateInput txt_Data;

        BotaoEvlarix btn_ir_proximo = new BotaoEvlarix(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        BotaoEvlarix btn_ir_anterior = new BotaoEvlarix(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        BotaoEvlarix btn_FormaPagamento_Salvar = new BotaoEvlarix(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));

        BotaoEvlarix btn_Excluir = new BotaoEvlarix(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        BotaoEvlarix btn_receber_reserva = new BotaoEvlarix(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        BotaoEvlarix btn_alterar_reserva = new BotaoEvlarix(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));

        HourInput txt_horaInicial = new HourInput();
        HourInput txt_horaFinal = new HourInput();
        TextInput txt_nome = new TextInput(255);
        TelefoneInput txt_Fone_Residencial = new TelefoneInput(false);
        TelefoneInput txt_celular = new TelefoneInput(false);
        NumericInput txt_totalPessoas = new NumericInput(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), 0);
        NumericInput txt_conta = new NumericInput(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), 0);

        boolean adicionarAcaoTeclaNumerico = false;
        boolean receberUmaLetra = false;

        // Both flags are false, so every enviaTeclaAcao call here receives false; the three
        // numeric-style fields use one variable and the two text-style fields the other.
        txt_horaInicial.enviaTeclaAcao(adicionarAcaoTeclaNumerico);
        txt_horaFinal.enviaTeclaAcao(receberUmaLetra);
        txt_nome.enviaTeclaAcao(receberUmaLetra);
        txt_totalPessoas.enviaTeclaAcao(adicionarAcaoTeclaNumerico);
        txt_conta.enviaTeclaAcao(adicionarAcaoTeclaNumerico);

        txt_Data = new DateInput();
        txt_Data.setFont(FontePdv.NEGRITO_14);
        txt_horaInicial.setFont(FontePdv.NEGRITO_14);
        txt_horaFinal.setFont(FontePdv.NEGRITO_14);
        txt_nome.setFont(FontePdv.NEGRITO_14);
        txt_Fone_Residencial.setFont(FontePdv.NEGRITO_14);
        txt_celular.setFont(FontePdv.NEGRITO_14);
        txt_totalPessoas.setFont(FontePdv.NEGRITO_14);
        txt_conta.setFont(FontePdv.NEGRITO_14);

        JPanel panData = new JPanel();
        panData.setOpaque(false);
        panData.setLayout(new FlowLayout(FlowLayout.LEFT));

        Label lbl_dataSelecionada = new Label(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        panData.add(lbl_dataSelecionada);
        panData.add(txt_Data);
        panData.add(btn_ir_anterior);
        panData.add(btn_ir_proximo);

        // The account type's description serves as the label of the account-number field, the
        // header of the account column and part of the missing-account validation message.
        final String label_conta = tipoConta.getDescricao();
        FormPanelSimples form = new FormPanelSimples("");
        form.setTitle(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), 16);
        form.setComFundo(false);
        form.addComponent(txt_horaInicial, ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        form.addComponent(txt_horaFinal, PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        form.addComponent(txt_nome, ImpressoraFiscalProxy.IIiiIiiIIiIi(""), true);
        form.addComponent(txt_Fone_Residencial, PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), true);
        form.addComponent(txt_celular, ImpressoraFiscalProxy.IIiiIiiIIiIi(""), true);
        form.addComponent(txt_totalPessoas, PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        // This overload puts the save button on the same form row as the account-number field.
        form.addComponent(txt_conta, btn_FormaPagamento_Salvar, label_conta);

        final JPanel pan_form_Pagamento = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pan_form_Pagamento.setOpaque(false);
        pan_form_Pagamento.add(form);

        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        // The first three columns ignore the model's cell value and fetch the ReservaConta from
        // the table's data source by row index, so they always show the reservation object's own
        // hour, minute and account fields.
        colunas.add(new UnicoTableModelTwoColuna(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // The row argument indexes getFonteDados() directly, and the cast assumes every
                // element of that list is a ReservaConta.
                final ReservaConta reserva = (ReservaConta) ((EvlarixTable) table).getFonteDados().get(row);
                // Start time is rebuilt from the separate hour and minute ints through
                // formatarHora, the same call edit mode uses to fill the time fields.
                value = formatarHora(reserva.getHora(), reserva.getMinuto());
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }

        }));
        colunas.add(new UnicoTableModelTwoColuna(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                final ReservaConta reserva = (ReservaConta) ((EvlarixTable) table).getFonteDados().get(row);
                value = formatarHora(reserva.getHoraFinal(), reserva.getMinutoFinal());
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        }));
        // ADireitaCellRenderer is used for the account number, the value taken from
        // reserva.getConta().
        colunas.add(new UnicoTableModelTwoColuna(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), label_conta, new ADireitaCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                final ReservaConta reserva = (ReservaConta) ((EvlarixTable) table).getFonteDados().get(row);
                value = reserva.getConta();
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        }));
        colunas.add(new UnicoTableModelTwoColuna(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi(""), 100));
        colunas.add(new UnicoTableModelTwoColuna(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        colunas.add(new UnicoTableModelTwoColuna(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        colunas.add(new UnicoTableModelTwoColuna(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi(""), new ADireitaCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi("")));

        EvlarixTable<ReservaConta> table_Grade = new EvlarixTable<>(new UnicoTableModelTwo<>(colunas));
        table_Grade.setRowHeight(26);
        table_Grade.setFont(FontePdv.NEGRITO_12);

        // Column indices follow the order of the colunas list: index 3 is the column added with
        // the extra value 100, and 4 and 5 are the two added after it.
        table_Grade.getColumnModel().getColumn(3).setPreferredWidth(200);
        table_Grade.getColumnModel().getColumn(4).setPreferredWidth(100);
        table_Grade.getColumnModel().getColumn(5).setPreferredWidth(100);

        // Swing's JTable normally consumes Tab to move between cells. This binding, together with
        // the action-map entry registered next, makes Tab call transferFocus on the table,
        // provided both entries use the same action name.
        table_Grade.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        table_Grade.getActionMap().put(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                table_Grade.transferFocus();
            }
        });

        BotaoEvlarix btnFiltrarNomeReserva = new BotaoEvlarix(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        BotaoEvlarix btnLimparFiltro = new BotaoEvlarix(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));

        TextInput filtroNomeCliente;
        (filtroNomeCliente = new TextInput(255)).enviaTeclaAcao(false);
        JPanel painelFiltro;
        (painelFiltro = new JPanel()).setOpaque(false);
        painelFiltro.setLayout(new FlowLayout(FlowLayout.LEFT));
        painelFiltro.add(new Label(PreAplicaDescontoMercafacil.IIiiIiiIIiIi("")));
        painelFiltro.add(filtroNomeCliente);
        painelFiltro.add(btnFiltrarNomeReserva);
        painelFiltro.add(btnLimparFiltro);

        JPanel painelDeAcoes;
        (painelDeAcoes = new JPanel()).setOpaque(false);
        // Three rows and one column with a 5-pixel vertical gap, one row per action button added
        // below.
        painelDeAcoes.setLayout(new GridLayout(3, 1, 0, 5));
        painelDeAcoes.add(btn_receber_reserva);
        painelDeAcoes.add(btn_Excluir);
        painelDeAcoes.add(btn_alterar_reserva);

        JPanel alinhadorPainelDeAcoes;
        (alinhadorPainelDeAcoes = new JPanel()).setOpaque(false);
        alinhadorPainelDeAcoes.setLayout(new BorderLayout());
        alinhadorPainelDeAcoes.add(painelDeAcoes, ImpressoraFiscalProxy.IIiiIiiIIiIi(""));

        JPanel pan_botomPainel;
        (pan_botomPainel = new JPanel()).setOpaque(false);
        pan_botomPainel.setLayout(new BorderLayout(5, 5));
        pan_botomPainel.add(painelFiltro, PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        pan_botomPainel.add(table_Grade.getPanelWithScroll(), ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        pan_botomPainel.add(alinhadorPainelDeAcoes, PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));

        ActionListener al;
        // One listener is shared by Enter in the filter field and by the filter button. It is the
        // only path that passes the typed name to atualizarTabela; every other refresh uses the
        // three-argument overload, which sends an empty filter.
        al = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                atualizarTabela(filtroNomeCliente.getText(), txt_Data.getValor(), tipoConta, table_Grade);
            }
        };

        filtroNomeCliente.addActionListener(al);
        btnFiltrarNomeReserva.addActionListener(al);
        btnLimparFiltro.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clears the text before reloading, so the field and the grid agree that no filter
                // is active.
                filtroNomeCliente.setText("");
                atualizarTabela(txt_Data.getValor(), tipoConta, table_Grade);
            }
        });

        JPanel painelNorteEssteAtualizar = new JPanel(new BorderLayout());
        painelNorteEssteAtualizar.setOpaque(false);
        painelNorteEssteAtualizar.add(panData, ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        painelNorteEssteAtualizar.add(pan_form_Pagamento, PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));

        RoundedPanel roundedPanel = new RoundedPanel();
        roundedPanel.setComFundo(true);
        roundedPanel.setComBorda(true);
        roundedPanel.setLayout(new BorderLayout());
        roundedPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        roundedPanel.add(painelNorteEssteAtualizar, ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        roundedPanel.add(pan_botomPainel, PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        this.add(roundedPanel);

        setLocationRelativeTo(null);
        this.setSize(new Dimension(900, 615));
        this.setLocationRelativeTo(pc.getFrame());

        desabilitaMenuFiscal();

        // Closing the window only hides the dialog, as Escape does in keyPressed; either way the
        // blocking setVisible(true) call returns.
        this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        btn_ir_proximo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // With no valid date there is nothing to step from, so the click is ignored.
                if (txt_Data.getValor() == null) {
                    return;
                }
                // LocalDate.plusDays rolls over months and years, e.g. 2024-12-31 plus one day
                // gives 2025-01-01. The minusDays step below works the same way backwards.
                LocalDate data = txt_Data.getValor().plusDays(1);
                txt_Data.setValor(data);
                // Reloads with an empty filter, so a name typed in the filter field is no longer
                // applied after a day change.
                atualizarTabela(data, tipoConta, table_Grade);
            }
        });
        btn_ir_anterior.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (txt_Data.getValor() == null) {
                    return;
                }
                LocalDate data = txt_Data.getValor().minusDays(1);
                txt_Data.setValor(data);
                atualizarTabela(data, tipoConta, table_Grade);
            }
        });

        btn_receber_reserva.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                final Object selecionado;
                // Ignores the click when no row is selected or the selected object is not a
                // ReservaConta. The alter and delete handlers use the same guard.
                if ((selecionado = table_Grade.getObjetoSelecionado()) == null || !(selecionado instanceof ReservaConta)) {
                    return;
                }
                try {
                    ReservaConta reserva = (ReservaConta) selecionado;
                    // The status is written on the object held in the grid's list before the
                    // server call. If alterarReserva throws, the grid is not reloaded, so that
                    // object keeps CONFIRMADA until the next refresh.
                    reserva.setStatus(StatusReservaConta.CONFIRMADA);
                    ReservaEvlarixDesktopUtil.alterarReserva(reserva);
                    atualizarTabela(txt_Data.getValor(), tipoConta, table_Grade);
                } catch (UnicoMensagemUsuarioException e) {
                    pc.exibeMensagem(e);
                    return;
                }
            }
        });

        btn_Excluir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                final Object selecionado;
                if ((selecionado = table_Grade.getObjetoSelecionado()) == null || !(selecionado instanceof ReservaConta)) {
                    return;
                }
                // Deletion goes ahead only if the user accepts the confirmation prompt; declining
                // returns without touching the reservation.
                if (!pc.confirma(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), ProdutoPdvPautaPreco.IIiiIiiIIiIi(""),
                        PedidoAutorizacaoResponse.IIiiIiiIIiIi(""))) {
                    return;
                }
                try {
                    ReservaEvlarixDesktopUtil.excluirReserva((ReservaConta) selecionado);
                    atualizarTabela(txt_Data.getValor(), tipoConta, table_Grade);
                } catch (UnicoMensagemUsuarioException e) {
                    pc.exibeMensagem(e);
                    return;
                }
            }
        });

        btn_alterar_reserva.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                final Object selecionado;
                if ((selecionado = table_Grade.getObjetoSelecionado()) == null || !(selecionado instanceof ReservaConta)) {
                    return;
                }

                //se for diferente "null" entao botar em modo de edicao
                reservaSendoAlterada = (ReservaConta) selecionado;

                // Hour and minute are stored as separate ints and are joined back into text with
                // formatarHora so the time inputs can parse them.
                final String horaInicial = formatarHora(reservaSendoAlterada.getHora(), reservaSendoAlterada.getMinuto());
                final String horaFinal = formatarHora(reservaSendoAlterada.getHoraFinal(), reservaSendoAlterada.getMinutoFinal());

                // Changing the date field's text fires the document listener registered below,
                // which reloads the grid for the reservation's own day.
                txt_Data.setValor(reservaSendoAlterada.getData());
                txt_horaInicial.setText(horaInicial);
                txt_horaFinal.setText(horaFinal);
                txt_nome.setText(reservaSendoAlterada.getNome());
                txt_Fone_Residencial.setTelefone(reservaSendoAlterada.getTelefone());
                txt_celular.setTelefone(reservaSendoAlterada.getCelular());
                txt_totalPessoas.setValorInteiro(reservaSendoAlterada.getPessoas());
                // The account number is held as a Long and narrowed to int for the numeric input.
                txt_conta.setValorInteiro(reservaSendoAlterada.getConta().intValue());

                // The three action buttons stay disabled while a reservation is being edited. Only
                // a successful save in update mode enables them again; a failed save leaves them
                // disabled and keeps the dialog in edit mode.
                btn_alterar_reserva.setEnabled(false);
                btn_receber_reserva.setEnabled(false);
                btn_Excluir.setEnabled(false);
            }
        });

        // Every insert, removal or attribute change in the date text reloads the grid, so typing a
        // date refreshes once per edit and always with an empty filter.
        txt_Data.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                atualizarTabela(txt_Data.getValor(), tipoConta, table_Grade);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                atualizarTabela(txt_Data.getValor(), tipoConta, table_Grade);
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                atualizarTabela(txt_Data.getValor(), tipoConta, table_Grade);
            }
        });

        // Pre-fills the start time with the current time and the end time with one hour later,
        // using the rule in resetTxtHorarios.
        resetTxtHorarios(txt_horaInicial, txt_horaFinal);

        btn_FormaPagamento_Salvar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // All values are read before validation. The checks then run in order: start time,
                // end time, name, account number. The first one that fails shows its message and
                // stops the save.
                final LocalDate data = txt_Data.getValor();
                final LocalTime horaInicial = txt_horaInicial.getValor();
                final LocalTime horaFinal = txt_horaFinal.getValor();
                final String nome = txt_nome.getText();
                final String telefone = txt_Fone_Residencial.getValor();
                final String celular = txt_celular.getValor();
                final int pessoas = txt_totalPessoas.getValorInteiro();
                final Long numeroConta = txt_conta.getValor().longValue();

                if (horaInicial == null) {
                    pc.exibeMensagem(FinanciamentoDesconto.IIiiIiiIIiIi(""), SWIGTYPE_p_int.IIiiIiiIIiIi(""));
                    return;
                }

                if (horaFinal == null) {
                    pc.exibeMensagem(FinanciamentoDesconto.IIiiIiiIIiIi(""), SWIGTYPE_p_int.IIiiIiiIIiIi(""));
                    return;
                }

                if (Util.stringNullOrEmpty(nome)) {
                    pc.exibeMensagem(FinanciamentoDesconto.IIiiIiiIIiIi(""), SWIGTYPE_p_int.IIiiIiiIIiIi(""));
                    return;
                }

                // Util.longNullOuZero rejects both null and 0, so account number 0 cannot be
                // saved.
                if (Util.longNullOuZero(numeroConta)) {
                    pc.exibeMensagem(FinanciamentoDesconto.IIiiIiiIIiIi(""), new StringBuilder().insert(0, SWIGTYPE_p_int.IIiiIiiIIiIi("")).append(tipoConta.getDescricao()).append(FinanciamentoDesconto.IIiiIiiIIiIi("")).toString());
                    return;
                }

                // In edit mode the same object is reused, so alterarReserva receives the
                // reservation's existing identity with the new field values.
                final ReservaConta conta = reservaSendoAlterada != null ? reservaSendoAlterada : new ReservaConta();

                conta.setData(data);
                conta.setHora(horaInicial.getHour());
                conta.setMinuto(horaInicial.getMinute());
                conta.setHoraFinal(horaFinal.getHour());
                conta.setMinutoFinal(horaFinal.getMinute());
                conta.setNome(nome);
                conta.setTelefone(telefone);
                conta.setCelular(celular);
                conta.setPessoas(pessoas);
                // The status is always reset to ABERTA, so saving an edit of a confirmed
                // reservation reopens it.
                conta.setStatus(StatusReservaConta.ABERTA);
                conta.setConta(numeroConta);
                conta.setTipoConta(tipoConta);

                try {
                    if (reservaSendoAlterada != null) {
                        ReservaEvlarixDesktopUtil.alterarReserva(conta);
                        reservaSendoAlterada = null;
                        btn_alterar_reserva.setEnabled(true);
                        btn_receber_reserva.setEnabled(true);
                        btn_Excluir.setEnabled(true);
                    } else {
                        ReservaEvlarixDesktopUtil.incluirReserva(conta);
                    }
                    // Reloads for the saved reservation's date, then clears the form for the next
                    // entry. The date field keeps its value, and people and account both go back
                    // to 1.
                    atualizarTabela(data, tipoConta, table_Grade);
                    txt_nome.setText("");
                    txt_Fone_Residencial.setText("");
                    // Both setText("") and setValue(null) are called on each phone field, clearing
                    // the displayed text and the stored value.
                    txt_Fone_Residencial.setValue(null);
                    txt_celular.setText("");
                    txt_celular.setValue(null);
                    txt_totalPessoas.setValorInteiro(1);
                    txt_conta.setValorInteiro(1);
                    resetTxtHorarios(txt_horaInicial, txt_horaFinal);
                } catch (UnicoMensagemUsuarioException e) {
                    pc.exibeMensagem(e);
                    return;
                }
            }
        });

        // Opens on the current date from DataHoraFactory. The explicit refresh below loads the
        // grid even if setting the value does not fire the document listener.
        txt_Data.setValor(DataHoraFactory.getData());
        atualizarTabela(txt_Data.getValor(), tipoConta, table_Grade);

        // Posted to the event queue because the modal setVisible call below blocks; the queued
        // request runs once the dialog's own event loop is pumping, after the dialog is shown.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txt_horaInicial.requestFocus();
            }
        });

        this.setVisible(true);
    }

    /**
     * Sets start to the current time and end to one hour later. For example, at 14:30 the fields
     * get 14:30 and 15:30. At 23:20, plusHours(1) wraps to 00:20, which is before 23:20, so the
     * end is set to 23:20 instead.
     */
    final void resetTxtHorarios(final HourInput horaInicial, final HourInput horaFinal) {
        final LocalTime now = DataHoraFactory.getDataHora().toLocalTime();
        horaInicial.setValor(now);
        LocalTime horaFinalReserva;
        horaFinalReserva = now.plusHours(1);
        // evita que a hora final passe da meia-noite
        if (horaFinalReserva.isBefore(now)) {
            horaFinalReserva = now;
        }
        horaFinal.setValor(horaFinalReserva);
    }

    /**
     * Builds the time text from separate hour and minute ints with String.format. It is used by
     * the two time columns and by edit mode, so the grid and the form show times the same way.
     */
    static String formatarHora(int hora, int minuto) {
        return String.format(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), hora, minuto);
    }

    /**
     * Refresh without a name filter; it delegates with an empty string, which is what every
     * refresh except the filter listener uses.
     */
    final void atualizarTabela(LocalDate data, final TipoPedidoEvlarix tipoConta, EvlarixTable table_Grade) {
        atualizarTabela("", data, tipoConta, table_Grade);
    }

    /**
     * Replaces the table's whole data source with the reservations found for the date, account
     * type and name filter, then fires fireTableDataChanged. The column renderers read from the
     * new list on the next repaint.
     */
    final void atualizarTabela(String filtro, LocalDate data, final TipoPedidoEvlarix tipoConta, EvlarixTable table_Grade) {
        table_Grade.setFonteDados(ReservaEvlarixDesktopUtil.buscarReservasDoDia(filtro, data, tipoConta));
        table_Grade.fireTableDataChanged();
    }

    /**
     * Calls the superclass handler first. Up, Down, Enter and F10 then return without doing
     * anything more, and Escape hides the dialog, which releases the blocking setVisible call in
     * the constructor.
     */
    @Override
    public void keyPressed(KeyEvent evt) {
        super.keyPressed(evt);
        int key = evt.getKeyCode();
        if (key == KeyEvent.VK_UP) {
            return;
        }
        if (key == KeyEvent.VK_DOWN) {
            return;
        }
        if (key == KeyEvent.VK_ENTER) {
            return;
        }
        if (key == KeyEvent.VK_F10) {
            return;
        }
        if (key == KeyEvent.VK_ESCAPE) {
            this.setVisible(false);
        }
    }

}

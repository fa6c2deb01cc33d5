/*
 * Drives a delivery-return screen. A courier is chosen in a combo box, that courier's orders are
 * loaded into a table, and one order is checked and then marked as not delivered, cancelled, or
 * completed. setaPdvControl must run before executa, which builds the screen and the menu options.
 * trataRequisicaoFuncao then acts on the checked order and calls recarregarPedidos to refresh the
 * table. Completing an order opens a modal dialog where the payment split is entered.
 * atualizarFaltaOuSobra compares that split against the order's own payment values and only
 * enables confirmation when nothing is missing.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.ComboBox;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.RoundedPanelEvlarix;
import Sistema.Componentes.EvlarixCheckBoxEditor;
import Sistema.Componentes.EvlarixCheckBoxRenderer;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.Util.FontePdv;
import Sistema.evlarix.integracao.EvlarixIntegracaoManager;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import tellevia.jni.FISCAL;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

import evlarix.pojo.ContaCliente;

/**
 * Screen action plugged into the PDV controller through the Acao callbacks. The table and the
 * combo box are kept as fields because the menu handlers and recarregarPedidos read them after
 * executa returns.
 */
public class RetornoEntregaAcao implements Acao{
   /**
    * Menu option numbers passed to habilitaOpcao in executa and compared against carRequisitando
    * in trataRequisicaoFuncao; both places must use the same values.
    */
   private static final int PEDIDO_NAO_ENTREGUE  = 1;
   private static final int CONCLUIR_ENTREGA = 2;
   private static final int CANCELAR_ENTREGA = 3;
   /**
    * Set by setaPdvControl; executa and trataRequisicaoFuncao dereference it, so it must be set
    * first.
    */
   PdvControl pdvControl;
   /**
    * Action restored when the user presses ESC in trataRequisicaoControle.
    */
   private Acao retorno;
   /**
    * Created anew on every executa call; before that, getPedidoSelecionado and recarregarPedidos
    * would fail on a null table.
    */
   EvlarixTable<ContaCliente> tbPedidos;
   private ComboBox comboEntregadores;
   /**
    * The given action is stored only as the screen to return to on ESC.
    */
   public RetornoEntregaAcao(Acao acao) {
      this.retorno = acao;
   }

   /**
    * Only stores the controller; nothing else is initialised here.
    */
   @Override
   public void setaPdvControl(PdvControl pdvControl){
      this.pdvControl = pdvControl;
  }
   
   /**
    * Builds the columns, the table, the courier selector and the screen panels, then hands the
    * screen to the controller and configures the function menu. Each call replaces the previous
    * table and combo box.
    */
   @Override
   public void executa() {
      // Cell values of the column using this renderer must be Long or null, because of the cast
      // below; the renderer only centres the text otherwise.
      DefaultTableCellRenderer colunaRenderer = new DefaultTableCellRenderer(){
         @Override
         public Component getTableCellRendererComponent(JTable table, 
                 Object value, boolean isSelected, boolean hasFocus, int row, int column){
            Long valor = (Long) value;
            return super.getTableCellRendererComponent(table, valor, isSelected, 
                    hasFocus, row, column);
         }
      };
      colunaRenderer.setHorizontalAlignment(JLabel.CENTER);
      
      // The first column holds the per-row checkbox that the selection listener and
      // getPedidoSelecionado rely on. The three money columns are only added when
      // PdvControl.isExibirValoresContas() is true, so the column count is either three or six.
      List<UnicoTableModelTwoColuna<ContaCliente>> listaColunas = new ArrayList<>();
      listaColunas.add(new UnicoTableModelTwoColuna<ContaCliente>(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), 
              "", 2, new EvlarixCheckBoxRenderer(), new EvlarixCheckBoxEditor()));
      listaColunas.add(new UnicoTableModelTwoColuna<ContaCliente>(FISCAL.IIiiIiiIIiIi(""), 
              ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), colunaRenderer));
      listaColunas.add(new UnicoTableModelTwoColuna<ContaCliente>(FISCAL.IIiiIiiIIiIi(""), 
              ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), 180, new DateCellRenderer()));
      if (PdvControl.isExibirValoresContas()) {
         listaColunas.add(new UnicoTableModelTwoColuna<ContaCliente>(FISCAL.IIiiIiiIIiIi(""), 
                 ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), new PrecoCellRenderer()));
         listaColunas.add(new UnicoTableModelTwoColuna<ContaCliente>(FISCAL.IIiiIiiIIiIi(""), 
                 ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), new PrecoCellRenderer()));
         listaColunas.add(new UnicoTableModelTwoColuna<ContaCliente>(FISCAL.IIiiIiiIIiIi(""), 
                 ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), new PrecoCellRenderer()));
      }
      UnicoTableModelTwo<ContaCliente> modelo = new UnicoTableModelTwo<>(listaColunas);
      // Single selection is set both on the table and on its selection model; the listener below
      // adds a single-checkbox rule on top of that.
      tbPedidos = new EvlarixTable<ContaCliente>(modelo){
         };
      tbPedidos.setRowHeight(40);
      tbPedidos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      tbPedidos.setFocusable(false);
      tbPedidos.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Enforces at most one checked order. When a settled selection lands on a row whose order is
      // checked, every other checked order is unchecked by comparing hashes. For example, if rows
      // 0 and 2 are checked and row 2 is clicked, row 0 is cleared. Hashes must be non-null for
      // the equals call.
      tbPedidos.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         @Override
         public void valueChanged(ListSelectionEvent lse) {
            // Skips intermediate drag events and the empty selection (-1), so the source list is
            // only indexed with a real row.
            if (!lse.getValueIsAdjusting() && tbPedidos.getSelectedRow() != -1) {
               ContaCliente contaSelecionada = tbPedidos.getModelo().getFonteDados().get(tbPedidos.getSelectedRow());
               if (contaSelecionada != null && contaSelecionada.isSelecionada()) {
                  for (ContaCliente contaCliente : tbPedidos.getModelo().getFonteDados()) {
                     if (!contaCliente.getHash().equals(contaSelecionada.getHash()) && contaCliente.isSelecionada()) {
                        contaCliente.setSelecionada(false);
                     }
                  }
                  // Redraws so the cleared checkboxes disappear from the view.
                  tbPedidos.fireTableDataChanged();
               }
            }
         }
      });
      
      RoundedPanelEvlarix painelPedidos = new RoundedPanelEvlarix();
      painelPedidos.setLayout(new BorderLayout());
      painelPedidos.add(tbPedidos.getPanelWithScroll());
      
      comboEntregadores = new ComboBox();
      comboEntregadores.setPreferredSize(new java.awt.Dimension(400, 40));
      comboEntregadores.setFont(FontePdv.derivar(Font.BOLD, 23.0F));
      // Starts from an empty model so only the couriers returned by buscarEntregadores are listed.
      comboEntregadores.setModel(new javax.swing.DefaultComboBoxModel<>(new Entidade[]{}));

      // Items are added before the action listener is attached, so filling the list does not go
      // through recarregarPedidos.
      for (Entidade item : pdvControl.getClientEntidade().buscarEntregadores()) {
         comboEntregadores.addItem(item);
      }
      // Every selection change reloads the table with the orders of the courier now selected.
      comboEntregadores.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent ae) {
            recarregarPedidos();
         }
      });
      // Done after the listener is registered, so selecting the first courier can reach
      // recarregarPedidos. With no couriers the table stays empty, because recarregarPedidos
      // returns early when getEntregadorSelecionado gives null.
      if(comboEntregadores.getItemCount() > 0) {
         comboEntregadores.setSelectedIndex(0);
      }

      EvlarixLabel labelEntregador = new EvlarixLabel(FISCAL.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 23.0F);

      JPanel painelTopo = new JPanel();
      painelTopo.setOpaque(false);
      painelTopo.setLayout(new FlowLayout());
      painelTopo.add(labelEntregador);
      painelTopo.add(comboEntregadores);

      RoundedPanelEvlarix painelTela = new RoundedPanelEvlarix();
      painelTela.setTitle(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), 32);
      painelTela.setOpaque(false);
      painelTela.setLayout(new BorderLayout());
      painelTela.add(painelTopo, FISCAL.IIiiIiiIIiIi(""));
      painelTela.add(painelPedidos, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
      
      // Logs the opening of the screen before the controller's display is switched.
      pdvControl.getLog().escreve(FISCAL.IIiiIiiIIiIi(""), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
      
      // Order of controller calls: switch to the layout, install the screen, enlarge the display
      // area, then rebuild the menu with ESC and the three options. The input/output panel is
      // hidden here and made visible again only by the ESC handler.
      pdvControl.getPdv().habilitaMenuDav(false);
      pdvControl.evlarixLayout();
      pdvControl.setaAreaDisplay(painelTela);
      pdvControl.ampliaPainelAreaDisplay();
      pdvControl.getPainelEntradaSaida().habilitaMensagem("");
      pdvControl.getPainelMenu().iniciaMenu();
      pdvControl.getPainelMenu().habilitaESC(FISCAL.IIiiIiiIIiIi(""));
      pdvControl.getPainelEntradaSaida().setVisible(false);
      // Registers the three numbered options; their numbers arrive back as carRequisitando in
      // trataRequisicaoFuncao.
      pdvControl.getPainelMenu().habilitaOpcao(PEDIDO_NAO_ENTREGUE, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
      pdvControl.getPainelMenu().habilitaOpcao(CONCLUIR_ENTREGA, FISCAL.IIiiIiiIIiIi(""));
      pdvControl.getPainelMenu().habilitaOpcao(CANCELAR_ENTREGA, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
   }

   @Override
   public void trataRequisicaoFuncao(int carRequisitando) throws UnicoMensagemUsuarioException {
      // Every option works on the checked order, not on the highlighted row; with no checked
      // order, nothing happens for any option.
      ContaCliente pedidoSelecionado = getPedidoSelecionado();
      if (pedidoSelecionado != null) {
         // Marks the order as not delivered by its hash, then reloads so the table reflects the
         // server's list for the courier.
         if (carRequisitando == PEDIDO_NAO_ENTREGUE) {
            pdvControl.getClientEvlarix().pedidoNaoEntregue(pedidoSelecionado.getHash());
            recarregarPedidos();
         } else if (carRequisitando == CANCELAR_ENTREGA) {
            // Cancelling asks for confirmation first; a refusal returns without calling the client
            // or reloading.
            boolean isConfirmado = pdvControl.confirma(FISCAL.IIiiIiiIIiIi(""), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""));
            if (!isConfirmado) {
               return;
            }
            pdvControl.getClientEvlarix().pedidoCancelarEntrega(pedidoSelecionado.getHash());
            recarregarPedidos();
         } else if (carRequisitando == CONCLUIR_ENTREGA) {
            // Seven payment inputs, each starting at 0. Their values feed both the live balance
            // check and concluirEntrega.
            NumericInput txtDinheiro = new NumericInput(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), 0);
            NumericInput txtCartao = new NumericInput(FISCAL.IIiiIiiIIiIi(""), 0);
            NumericInput txtCheque = new NumericInput(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), 0);
            NumericInput txtOutros = new NumericInput(FISCAL.IIiiIiiIIiIi(""), 0);
            NumericInput txtPix = new NumericInput(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), 0);
            NumericInput txtCarteiraDigital = new NumericInput(FISCAL.IIiiIiiIIiIi(""), 0);
            NumericInput txtCrediario = new NumericInput(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), 0);

            // Same setting applied to all seven inputs before they are placed in the form.
            txtDinheiro.enviaTeclaAcao(false);
            txtCartao.enviaTeclaAcao(false);
            txtCheque.enviaTeclaAcao(false);
            txtOutros.enviaTeclaAcao(false);
            txtPix.enviaTeclaAcao(false);
            txtCarteiraDigital.enviaTeclaAcao(false);
            txtCrediario.enviaTeclaAcao(false);

            // Shows the missing or excess amount; atualizarFaltaOuSobra rewrites it on every edit.
            UnicoLabel labelFalta = new UnicoLabel(FISCAL.IIiiIiiIIiIi(""));
            labelFalta.setUtilizarSufixoLabel(false);

            Dialog dialog = new Dialog(pdvControl.getPdv(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            dialog.desabilitaMenuFiscal();

            FormPanel formPanel = new FormPanel();
            formPanel.addComponent(txtDinheiro, FISCAL.IIiiIiiIIiIi(""));
            formPanel.addComponent(txtCartao, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            formPanel.addComponent(txtCheque, FISCAL.IIiiIiiIIiIi(""));
            formPanel.addComponent(txtPix, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            formPanel.addComponent(txtCarteiraDigital, FISCAL.IIiiIiiIIiIi(""));
            formPanel.addComponent(txtCrediario, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            formPanel.addComponent(txtOutros, FISCAL.IIiiIiiIIiIi(""));
            
            JPanel painelCampos = new JPanel();
            painelCampos.setLayout(new BorderLayout());
            painelCampos.add(formPanel, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            painelCampos.add(labelFalta, FISCAL.IIiiIiiIIiIi(""));

            BotaoEvlarix botaoCancelar = new BotaoEvlarix(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            // Shared by the cancel button and the ESC key; it only hides the dialog, so nothing is
            // sent.
            ActionListener acaoFechar = new ActionListener() {
               @Override
               public void actionPerformed(ActionEvent ae) {
                  dialog.setVisible(false);
               }
            };
            botaoCancelar.addActionListener(acaoFechar);

            BotaoEvlarix botaoConfirmar = new BotaoEvlarix(FISCAL.IIiiIiiIIiIi(""));
            // Shared by the confirm button and the F10 key. It sends the courier id, the order and
            // the seven amounts to concluirEntrega, sets the order status to ENTREGUE, reloads the
            // table and then hides the dialog. Hiding the modal dialog lets trataRequisicaoFuncao
            // return.
            ActionListener acaoConcluir = new ActionListener() {
               @Override
               public void actionPerformed(ActionEvent ae) {
                  BigDecimal valorDinheiro = txtDinheiro.getValor();
                  BigDecimal valorCartao = txtCartao.getValor();
                  BigDecimal valorCheque = txtCheque.getValor();
                  BigDecimal valorOutros = txtOutros.getValor();
                  BigDecimal valorPix = txtPix.getValor();
                  BigDecimal valorCarteiraDigital = txtCarteiraDigital.getValor();
                  BigDecimal valorCrediario = txtCrediario.getValor();
                  pdvControl.getClientEvlarix().concluirEntrega(getEntregadorSelecionado().getId(), pedidoSelecionado, valorDinheiro, 
                          valorCartao, valorCheque, valorOutros, valorPix, valorCarteiraDigital, valorCrediario);
                  // Runs after concluirEntrega returns normally. If that call throws, the status
                  // is not updated and the dialog stays open.
                  EvlarixIntegracaoManager.atualizarStatusPedido(pedidoSelecionado, SituacaoEvlarix.ENTREGUE);
                  recarregarPedidos();
                  dialog.setVisible(false);
               }
            };
            botaoConfirmar.addActionListener(acaoConcluir);

            JPanel painelBotoes = new JPanel();
            painelBotoes.setLayout(new FlowLayout(FlowLayout.CENTER, 0x5A & 0x2F, 0x0 & 0x0));
            painelBotoes.setBorder(javax.swing.BorderFactory.createEmptyBorder(0x5A & 0x2F, 0x0 & 0x0, 0x0 & 0x0, 0x0 & 0x0));
            painelBotoes.add(botaoConfirmar);
            painelBotoes.add(botaoCancelar);

            JPanel painelDialogo = new JPanel();
            painelDialogo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0x6F & 0x1A, 0x6F & 0x1A, 0x6F & 0x1A, 0x6F & 0x1A));
            painelDialogo.setLayout(new BoxLayout(painelDialogo, BoxLayout.Y_AXIS));
            painelDialogo.add(painelCampos);
            painelDialogo.add(painelBotoes);

            dialog.getContentPane().add(painelDialogo);
            // Modal, so setVisible(true) at the end blocks trataRequisicaoFuncao until one of the
            // two handlers hides the dialog.
            dialog.setModal(true);
            dialog.getRootPane().registerKeyboardAction(acaoFechar, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
            dialog.getRootPane().registerKeyboardAction(acaoConcluir, KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
            // Queued on the event thread, so the focus request runs once the modal dialog's event
            // loop is going and not before the dialog exists on screen.
            SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run(){
               txtDinheiro.requestFocus();
            }
            });

            // Initial evaluation with all inputs at 0, so the label and the confirm button's state
            // are correct before the first keystroke. For an order whose stored values sum to 50,
            // this shows 50 missing and disables confirmation.
            atualizarFaltaOuSobra(txtDinheiro.getValor(), txtCartao.getValor(), txtCheque.getValor(), 
                    txtOutros.getValor(), txtPix.getValor(), txtCarteiraDigital.getValor(), txtCrediario.getValor(), 
                    labelFalta, pedidoSelecionado, botaoConfirmar);
            // All three document callbacks recompute the balance from all seven fields, so a
            // change to any field updates the label and the button.
            DocumentListener atualizacao = new DocumentListener() {
               @Override
               public void changedUpdate(DocumentEvent ev) {
                  atualizarFaltaOuSobra(txtDinheiro.getValor(), txtCartao.getValor(), 
                          txtCheque.getValor(), txtOutros.getValor(), txtPix.getValor(), 
                          txtCarteiraDigital.getValor(), txtCrediario.getValor(), labelFalta, pedidoSelecionado, botaoConfirmar);
               }

               @Override
               public void removeUpdate(DocumentEvent ev) {
                  atualizarFaltaOuSobra(txtDinheiro.getValor(), txtCartao.getValor(), 
                          txtCheque.getValor(), txtOutros.getValor(), txtPix.getValor(),
                          txtCarteiraDigital.getValor(), txtCrediario.getValor(), labelFalta, pedidoSelecionado, botaoConfirmar);
               }

               @Override
               public void insertUpdate(DocumentEvent ev) {
                  atualizarFaltaOuSobra(txtDinheiro.getValor(), txtCartao.getValor(), 
                          txtCheque.getValor(), txtOutros.getValor(), txtPix.getValor(),
                          txtCarteiraDigital.getValor(), txtCrediario.getValor(), labelFalta, pedidoSelecionado, botaoConfirmar);
               }
            };
            txtDinheiro.getDocument().addDocumentListener(atualizacao);
            txtCartao.getDocument().addDocumentListener(atualizacao);
            txtCheque.getDocument().addDocumentListener(atualizacao);
            txtOutros.getDocument().addDocumentListener(atualizacao);
            txtPix.getDocument().addDocumentListener(atualizacao);
            txtCarteiraDigital.getDocument().addDocumentListener(atualizacao);
            txtCrediario.getDocument().addDocumentListener(atualizacao);
            // The listeners are attached and the dialog is packed before setVisible, because with
            // a modal dialog nothing after setVisible(true) runs until it closes.
            dialog.pack();
            dialog.setLocationRelativeTo(pdvControl.getPdv());
            dialog.setVisible(true);
         }
      }
   }

   /**
    * Public and static: it only reads its arguments and writes to the given label and button. None
    * of the amounts, nor any of the order's seven payment values, may be null, since add and
    * subtract are called on them.
    */
   public static void atualizarFaltaOuSobra(BigDecimal valorDinheiro, BigDecimal valorCartao, BigDecimal valorCheque,
         BigDecimal valorOutros, BigDecimal valorPix, BigDecimal valorCarteiraDigital, BigDecimal valorCrediario, JLabel labelFalta, 
         ContaCliente pedido, JButton botaoConfirmar){
      // The first two statements sum the seven entered amounts. The third replaces that sum with
      // the order's stored payment total minus the entered sum, so a positive result means money
      // is still missing and a negative one means too much was entered.
      BigDecimal total = valorCartao;
      total = valorDinheiro.add(total).add(valorCheque).add(valorOutros).add(valorPix).add(valorCarteiraDigital).add(valorCrediario);
      total = pedido.getValorDinheiro().add(pedido.getValorCartao()).add(pedido.getValorCheque()).add(pedido.getValorOutros()).add(pedido.getValorPix()).add(pedido.getValorCarteiraDigital()).add(pedido.getValorCrediario()).subtract(total);

      // Exact match: the label gets its fixed text and confirmation is enabled. compareTo is used
      // so that 10.0 and 10.00 count as equal.
      if (total.compareTo(BigDecimal.ZERO) == 0) {
         labelFalta.setText(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
         botaoConfirmar.setEnabled(true);
      } else if (total.compareTo(BigDecimal.ZERO) > 0) {
         labelFalta.setText(FISCAL.IIiiIiiIIiIi("") + Util.formataNumero(total, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), 2));
         botaoConfirmar.setEnabled(false);
      } else if (total.compareTo(BigDecimal.ZERO) < 0) {
         labelFalta.setText(new StringBuilder().insert(0, FISCAL.IIiiIiiIIiIi("")).append(Util.formataNumero(total.abs(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), 2)).toString());
         botaoConfirmar.setEnabled(true);
      }
      labelFalta.repaint();
   }

   /**
    * Free text input is ignored on this screen.
    */
   @Override
   public void trataEntradaDados(String textoEntrada) throws UnicoMensagemUsuarioException {
   }

   @Override
   public void trataRequisicaoControle(int carRequisitando) throws UnicoMensagemUsuarioException {
      // ESC undoes the changes made by executa: it shows the input/output panel again, restores
      // the display area and the auxiliary area, then switches to the stored return action.
      if (carRequisitando == KeyEvent.VK_ESCAPE) {
         pdvControl.getPainelEntradaSaida().setVisible(true);
         pdvControl.restauraPainelAreaDisplay();
         pdvControl.setaAreaAuxiliar1Default();
         pdvControl.executaAcao(retorno);
      }
   }

   /**
    * Returns the first checked order in table order, or null when none is checked. The selection
    * listener keeps at most one checked order when rows are clicked.
    */
   private ContaCliente getPedidoSelecionado() {
      for (ContaCliente contaCliente : tbPedidos.getModelo().getFonteDados()) {
         if (contaCliente.isSelecionada()) {
            return contaCliente;
         }
      }
      return null;
   }

   /**
    * Does nothing when no courier is selected. It fetches the courier's delivery orders through
    * the static controller accessor, not the pdvControl field, and replaces the table's data.
    */
   final void recarregarPedidos(){
      Entidade entregadorSelecionado = this.getEntregadorSelecionado();
      if(entregadorSelecionado != null) {
         List<ContaCliente> lisPedidoDelivery = PdvControl.getPdvControl().getClientEvlarix().buscarListaDeliveryPorEntregador(entregadorSelecionado.getId());
         // A null result leaves the previous rows in place; an empty list clears the table.
         if(lisPedidoDelivery != null) {
            tbPedidos.getModelo().setFonteDados(lisPedidoDelivery);
            tbPedidos.getModelo().fireTableDataChanged();
         }
      }
   }

   /**
    * Returns null when the combo box has no selection, for example when buscarEntregadores
    * returned no couriers.
    */
   final Entidade getEntregadorSelecionado() {
      Entidade entregadorSelecionado = null;
      if(comboEntregadores.getSelectedIndex() >= 0) {
         entregadorSelecionado = (Entidade) comboEntregadores.getSelectedItem();
      }
      return entregadorSelecionado;
   }
}

/*
 * Shows a window for reviewing and editing the notifications for several purchase orders, by email
 * or phone, before they are sent. The constructor asks PedidoCompraNotificacaoRN for the
 * notification rows of the given orders and loads them into listaDeEmails and a filterable table.
 * Double-clicking a row, or pressing Alterar, copies that row into the form and enables the form;
 * the OK button writes the form back into the row, refreshes the table, then clears and disables
 * the form again. emailAlterado holds the row being edited between those two steps.
 * getListaNotificacao turns every loaded row into the final notifications, using the print model
 * chosen in the combo.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraNotificacaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.util.JanelaEnviarNotificacaoModeloImpressao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.QuickTableFilterField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JanelaEnviarMultiplasNotificacaoPedidoCompra extends JanelaEnviarNotificacaoModeloImpressao {
    private UnicoTextField txtPara;
    private UnicoCheckboxTableHeader checkHeader;
  private UnicoButton botaoOk;
  private UnicoButton botaoAlterar;
  /**
   * Row currently loaded into the edit form; null when no edit is open, which makes
   * confirmaNotificacao do nothing.
   */
  PedidoCompraNotificacao emailAlterado;
    /**
     * Holds every notification loaded for the given orders; it is the table's data source and the
     * input of getListaNotificacao.
     */
    private final List<PedidoCompraNotificacao> listaDeEmails = new ArrayList<PedidoCompraNotificacao>();
  /**
   * Last generic-text id applied to the message, so leaving the combo re-applies a text only when
   * the choice changed; reset to null whenever a row is loaded for editing.
   */
  Long idUltimoTextoGenericoUtilizado;
  UnicoAutoCompletionComboBox comboTextoGenerico ;
    private QuickTableFilterField txtFiltro;
  private UnicoButton btnDetalhePedido;
    private UnicoTable<PedidoCompraNotificacao> tableNotificacoes;

    public JanelaEnviarMultiplasNotificacaoPedidoCompra(List<PedidoCompra> listaPedidos, TipoNotificacao tipoNotificacao) {
        super(tipoNotificacao);

        // The form starts disabled, because there is no row to edit until one is chosen in the
        // table.
        bloqueiaCamposEntidade(false);

        // One PedidoCompraNotificacao per entry returned by the business rule; the table then
        // displays these same entries.
        listaDeEmails.addAll(PedidoCompraNotificacaoRN.getInstance().getListaPedidoCompraNotificacao(Contexto.getInstance().getSessao(), listaPedidos));

        getTableNotificacoes().setFonteDados(listaDeEmails);
    }

  /**
   * Builds the combo lazily, filling it only with generic texts whose use is purchase-order email.
   */
  @Override
  protected UnicoAutoCompletionComboBox getComboTextoGenerico() {
    if (comboTextoGenerico == null) {
      comboTextoGenerico = new UnicoAutoCompletionComboBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), 97);
      comboTextoGenerico.setCarregarComboboxListener(() ->
          TextoGenericoRN.getInstance().getComboTextoGenericoPorLocalUso(LocalUsoTextoGenerico.EMAIL_PEDIDO_COMPRA)
      );
     // ao sair do combo, aplica na mensagem o texto genérico escolhido, se mudou
     comboTextoGenerico.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
        @Override
        public void focusLost(FocusEvent e) {
          Long idTextoGenerico;
          // Skips null or zero ids and an unchanged choice, so re-focusing the combo does not
          // overwrite edits the user made to the message.
          if (!Util.longNullOuZero((idTextoGenerico = comboTextoGenerico.getValorLong())) && !idTextoGenerico.equals(idUltimoTextoGenericoUtilizado)) {
            idUltimoTextoGenericoUtilizado = idTextoGenerico;
            // Builds the message from the edited row's supplier, current message and orders plus
            // the chosen text; emailAlterado is set by alterarNotificacao before the form is
            // enabled.
            getEditTexto().setValor(PedidoCompraNotificacaoRN.getInstance().getMensagemTextoGenerico(Contexto.getInstance().getSessao(), emailAlterado.getFornecedor(), idTextoGenerico, emailAlterado.getMensagem(), emailAlterado.getListaPedidoCompra()));
          }
          super.focusLost(e);
        }
      });
    }
    return comboTextoGenerico;
  }

  /**
   * Lazily creates the recipient field with a 500-character limit.
   */
  @Override
    protected UnicoTextField getTxtPara() {
        if (txtPara == null) {
            txtPara = new UnicoTextField(500, MainPvDav.IIiiIiiiiIIii(""));
        }
        return txtPara;
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoForm formEmail = new UnicoForm(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));

        // Email notifications get recipient and CC fields; any other type gets only a phone field,
        // 20 wide.
        if (getTipoNotificacao().equals(TipoNotificacao.EMAIL)) {
            formEmail.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
                    getTxtPara(), 120, false, true);
            formEmail.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
                    getTxtCC(), 120, false, true);
        } else {
            formEmail.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
                    getTxtFone(), 20, false, true);
        }
        // Subject and generic-text combo make sense only for email, so other types show just the
        // message body.
        if (getTipoNotificacao().equals(TipoNotificacao.EMAIL)) {
            formEmail.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
                    getEditAssunto(), 120, false, true);
            formEmail.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
                    getComboTextoGenerico(), 120, false, true);
        }
        formEmail.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
                getEditTexto(), 120, 6, false, false, false, false, false);
        formEmail.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), getBotaoOkAlteracao(), 10, true);

        UnicoTableBotoesPanel tableNotPainel = new UnicoTableBotoesPanel();
        tableNotPainel.setTable(getTableNotificacoes(), 22, 30);
        tableNotPainel.addBotao(getBotaoAlterar());
        tableNotPainel.addBotao(getBtnDetalhePedido());
      // 8 >> 5 is 0, the value of FlowLayout.LEFT, so the filter label and field sit left-aligned.
      UnicoPanel panelFiltro = new UnicoPanel(new FlowLayout(8 >> 5));
      panelFiltro.add(new UnicoLabel(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")));
      panelFiltro.add(getTxtFiltro());

        UnicoFormPanel painelNotificacoes = new UnicoFormPanel();
        painelNotificacoes.setTitulo("");
        painelNotificacoes.add(MainPvDav.IIiiIiiiiIIii(""), tableNotPainel, true);

        UnicoFormPanel painelTudo = new UnicoFormPanel();
        painelTudo.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), formEmail, true);
        // 0x7d >> 6 is 1 and 5 ^ 6 is 3, so both trailing flags here pass true.
        painelTudo.add(MainPvDav.IIiiIiiiiIIii(""), panelFiltro, (0x7d >> 6) != 0);
        painelTudo.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), painelNotificacoes, (5 ^ 6) != 0);

      // The filter field must be wired to the table and its original model first; the table is
      // then switched to the filter's display model, so the rows shown are the filtered and sorted
      // view.
      getTxtFiltro().setTable(getTableNotificacoes());
      getTxtFiltro().setTableModel(getTableNotificacoes().getModel());
      getTableNotificacoes().setModel(getTxtFiltro().getDisplayTableModel());

      // Runs after the model swap so the header checkbox and widths land on the columns actually
      // displayed.
      configuraCheckBoxTable();

      return painelTudo;
    }

    /**
     * Lazily builds the notification table; its columns come from getColunasNotificacao, and the
     * later filter setup replaces its model.
     */
    private UnicoTable<PedidoCompraNotificacao> getTableNotificacoes() {
        if (tableNotificacoes == null) {
            tableNotificacoes = new UnicoTable<>();
            tableNotificacoes.setModelo(new UnicoTableModelTwo<>(getColunasNotificacao()));
            tableNotificacoes.setPreferredScrollableViewportSize(new Dimension(800, 100));
            // -(-2) is 2, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, so several rows can be
            // selected at once.
            tableNotificacoes.setSelectionMode(-(-2));
            tableNotificacoes.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent theMouseEvent) {
                    super.mouseClicked(theMouseEvent);
                    // A double click counts as Alterar; single clicks only change the selection.
                    if (theMouseEvent.getClickCount() >= 2) {
                        alterarNotificacao();
                    }
                }
            });
        }
        return tableNotificacoes;
    }

    /**
     * Header renderer for the checkbox column; it is told to keep its selection state when the
     * table refreshes, for example after fireTableDataChanged.
     */
    private UnicoCheckboxTableHeader getCheckHeader() {
        if (checkHeader == null) {
            checkHeader = new UnicoCheckboxTableHeader(getTableNotificacoes());
            checkHeader.setPermanecerSelecaoAoAtualizar(-(-1) != 0);
        }
        return checkHeader;
    }

    /**
     * Defines the column layout that configuraCheckBoxTable indexes by position: a checkbox
     * column, an Enterprise-only column, two columns always present, then two email columns or one
     * column for other types.
     */
    private List<UnicoTableModelTwoColuna> getColunasNotificacao() {
        List<UnicoTableModelTwoColuna> listaTableModelTwoColuna = new ArrayList<>();
        // Column 0 is the boolean checkbox column, edited and rendered with JIDE checkbox
        // components.
        listaTableModelTwoColuna.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), "", 5, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        // Present only under an Enterprise licence; it shifts every later column index by one.
        if (LicencaManager.getInstance().isEnterprise()) {
            listaTableModelTwoColuna.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
                    MainPvDav.IIiiIiiiiIIii(""), 30));

        }
        listaTableModelTwoColuna.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
                "", 40, null, null, ""));

        listaTableModelTwoColuna.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""),
                VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), 200, null, null, ""));

        // With Enterprise and email, the table has six columns (0 to 5); without Enterprise and
        // with another type, it has four (0 to 3).
        if (getTipoNotificacao().equals(TipoNotificacao.EMAIL)) {
            listaTableModelTwoColuna.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""),
                    VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), 200, null, null, MainPvDav.IIiiIiiiiIIii("")));
            listaTableModelTwoColuna.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
                    MainPvDav.IIiiIiiiiIIii(""), 150, null, null, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")));
        } else {
            listaTableModelTwoColuna.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""),
                    VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), 200));
        }
        return listaTableModelTwoColuna;
    }

    /**
     * Lazily creates the Alterar button; it uses the same edit path as a double click.
     */
    private UnicoButton getBotaoAlterar() {
        if (botaoAlterar == null) {
            botaoAlterar = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterar.addActionListener(evt -> alterarNotificacao());
        }
        return botaoAlterar;
    }

    /**
     * Column indices here must mirror the order in getColunasNotificacao; adding or moving a
     * column there means updating both branches.
     */
    public void configuraCheckBoxTable() {
        // Fixes the checkbox column at 30 pixels and gives it the checkbox header.
        getTableNotificacoes().getColumnModel().getColumn(0).setHeaderRenderer(getCheckHeader());
        getTableNotificacoes().getColumnModel().getColumn(0).setMinWidth(30);
        getTableNotificacoes().getColumnModel().getColumn(0).setMaxWidth(30);
        getTableNotificacoes().getColumnModel().getColumn(0).setIdentifier("");
      // Same licence test as getColunasNotificacao, so the widths line up with the Enterprise
      // column's presence.
      if (LicencaManager.getInstance().isEnterprise()) {
            getTableNotificacoes().getColumnModel().getColumn(1).setMinWidth(30);
            getTableNotificacoes().getColumnModel().getColumn(2).setMinWidth(40);
            getTableNotificacoes().getColumnModel().getColumn(3).setMinWidth(200);
            if (getTipoNotificacao().equals(TipoNotificacao.EMAIL)) {
                getTableNotificacoes().getColumnModel().getColumn(4).setMinWidth(200);
                getTableNotificacoes().getColumnModel().getColumn(5).setMinWidth(150);
            } else {
                getTableNotificacoes().getColumnModel().getColumn(4).setMinWidth(200);
            }
        } else {
            getTableNotificacoes().getColumnModel().getColumn(1).setMinWidth(40);
            getTableNotificacoes().getColumnModel().getColumn(2).setMinWidth(200);
            if (getTipoNotificacao().equals(TipoNotificacao.EMAIL)) {
                getTableNotificacoes().getColumnModel().getColumn(3).setMinWidth(200);
                getTableNotificacoes().getColumnModel().getColumn(4).setMinWidth(150);
            } else {
                getTableNotificacoes().getColumnModel().getColumn(3).setMinWidth(200);
            }
        }
        getTableNotificacoes().putClientProperty(MainPvDav.IIiiIiiiiIIii(""), Boolean.TRUE);
    }

    /**
     * Does nothing when no row is selected (getSelectedRow gives -1).
     */
    final void alterarNotificacao() {
        int indexTabela;
        if ((indexTabela = getTableNotificacoes().getSelectedRow()) > -1) {
            // retorna a linha selecionada com base no sorting atual da Coluna
            int indexModel = getTableNotificacoes().getSortedRowAt(indexTabela);
            // Reads from the table model's data source by model index, so the right row is taken
            // even when the view is filtered or sorted.
            emailAlterado = getTableNotificacoes().getModelo().getFonteDados().get(indexModel);

            // Filling the form is queued on the event thread, after the current click or action
            // event has finished.
            SwingUtilities.invokeLater(() -> {
                // 1 ^ 0 is 1, so this enables the form fields.
                bloqueiaCamposEntidade((1 ^ 0) != 0);
                getTxtPara().setValor(emailAlterado.getEmailEnvio());
                getTxtCC().setValor(emailAlterado.getEmailCC());
                getTxtFone().setValor(emailAlterado.getFoneEnvio());
                getEditAssunto().setValor(emailAlterado.getAssunto());
                getEditAssunto().setValor(emailAlterado.getAssunto());
                getComboTextoGenerico().setValor(emailAlterado.getIdTextoGenerico());
                getEditTexto().setValor(emailAlterado.getMensagem());
                // Cleared so that the next focus loss on the combo applies its text, even if it
                // matches the id just loaded.
                idUltimoTextoGenericoUtilizado = null;
                if (getTipoNotificacao().equals(TipoNotificacao.EMAIL)) {
                    getComboTipoEmail().requestFocus();
                } else {
                    getTxtFone().requestFocus();
                }
            });
        }
    }

    /**
     * Passing true enables the edit fields and the OK button, and false disables them, despite the
     * parameter's name.
     */
    private void bloqueiaCamposEntidade(boolean bloquear) {
        getTxtPara().setEnabled(bloquear);
        getTxtCC().setEnabled(bloquear);
        getTxtFone().setEnabled(bloquear);
        getEditAssunto().setEnabled(bloquear);
        getEditAssunto().setEnabled(bloquear);
        getComboTextoGenerico().setEnabled(bloquear);
        getEditTexto().setEnabled(bloquear);
        getBotaoOkAlteracao().setEnabled(bloquear);
    }

    /**
     * Lazily creates the OK button that commits the form into the row being edited.
     */
    private UnicoButton getBotaoOkAlteracao() {
        if (botaoOk == null) {
            botaoOk = new UnicoButton(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOk.addActionListener(evt -> confirmaNotificacao());
        }
        return botaoOk;
    }

    /**
     * Copies each form value into emailAlterado, a row object taken from the table's data source.
     */
    private void confirmaNotificacao() {
        if (emailAlterado != null) {
            emailAlterado.setEmailEnvio(getTxtPara().getValorString());
            emailAlterado.setEmailCC(getTxtCC().getValorString());
            emailAlterado.setFoneEnvio(getTxtFone().getValorString());
            emailAlterado.setAssunto(getEditAssunto().getValorString());
            emailAlterado.setIdTextoGenerico(getComboTextoGenerico().getValorLong());
            emailAlterado.setMensagem(getEditTexto().getValorSring());
            // Redraws the table so the edited values show; the header keeps its checkbox state
            // across this refresh.
            getTableNotificacoes().fireTableDataChanged();
            limparCamposEntidade();
        }
    }

    /**
     * Ends the edit: emailAlterado becomes null, every field is emptied, and since 4 & 0 is 0 the
     * form is disabled again.
     */
    private void limparCamposEntidade() {
        emailAlterado = null;
        getComboTipoEmail().setValor(null);
        getTxtPara().setValor(null);
        getTxtCC().setValor(null);
        getTxtFone().setValor(null);
        getEditAssunto().setValor(null);
        getEditAssunto().setValor(null);
        getComboTextoGenerico().setValor(null);
        getEditTexto().setValor(null);
        bloqueiaCamposEntidade((4 & 0) != 0);
    }

    /**
     * Lazily creates the quick filter with wildcard matching and object-converter matching enabled
     * (-(-1) != 0 is true).
     */
    public QuickTableFilterField getTxtFiltro() {
        if (txtFiltro == null) {
            txtFiltro = new QuickTableFilterField();
            txtFiltro.setWildcardEnabled(-(-1) != 0);
            txtFiltro.setObjectConverterManagerEnabled(-(-1) != 0);
            // Bound to the table's model at creation; criarContentPanel binds it again after the
            // table exists in the layout.
            txtFiltro.setTableModel(getTableNotificacoes().getModel());
        }
        return txtFiltro;
    }

  /**
   * Passes the full listaDeEmails, edits included, to the business rule, with the current
   * notification type.
   */
  @Override
    public List<Notificacao> getListaNotificacao() throws UnicoMensagemUsuarioException {
        // The model combo's value is cast to ModeloImpressaoCabecalho; any other value type would
        // fail the cast.
        ModeloImpressaoCabecalho modeloImpressao = (ModeloImpressaoCabecalho) getComboModelo().getValor();
        return PedidoCompraNotificacaoRN.getInstance().getListaNotificacao(Contexto.getInstance().getSessao(), listaDeEmails, getTipoNotificacao(), modeloImpressao);
    }

    /**
     * Extends the parent's enable or disable with the generic-text combo, which this class adds.
     */
    @Override
  public void habilitaDesabilitaCampos(boolean bloquear) {
        super.habilitaDesabilitaCampos(bloquear);
        getComboTextoGenerico().setEnabled(bloquear);
    }

    @Override
    public TipoModelo getTipoModelo() {
        return TipoModelo.PEDIDO_COMPRA;
    }

    @Override
    public boolean isPossuiCampoEscolhaTipoEmail() {
        return true;
    }

    /**
     * Always true, so the window offers a print-model choice.
     */
    @Override
    public boolean isPossuiCampoModelo() {
        return -(-1) != 0;
    }

  @Override
  public LocalUsoTextoGenerico getLocalUsoTextoGenerico() {
    return LocalUsoTextoGenerico.EMAIL_PEDIDO_COMPRA;
  }

  /**
   * Lazily creates the button that opens a detail window listing the selected row's purchase
   * orders.
   */
  private UnicoButton getBtnDetalhePedido() {
    if (btnDetalhePedido == null) {
      btnDetalhePedido = new UnicoButton(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
      // 8 & 0 is 0, so the button never takes keyboard focus.
      btnDetalhePedido.setFocusable((8 & 0) != 0);
    btnDetalhePedido.addActionListener(evt -> {
        PedidoCompraNotificacao pedidoCompraNotificacao;
      // Does nothing when no row is selected; otherwise shows the detail window for that row's
      // orders.
      if ((pedidoCompraNotificacao = getTableNotificacoes().getObjetoSelecionado()) != null) {
        JanelaPedidoCompraDetalheNotificacao detalheNotificacao = new JanelaPedidoCompraDetalheNotificacao(pedidoCompraNotificacao.getListaPedidoCompra());
        detalheNotificacao.setVisible(-(-1) != 0);
      }
    });
    }
    return btnDetalhePedido;
  }

}

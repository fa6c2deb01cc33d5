/*
 * Builds a panel that lists invoice item rows for one product within a date range and lets the
 * user open the invoice behind a chosen row for viewing or editing. initComponents lays out the
 * date fields, the search button, the permission-gated note buttons and the table. The search
 * button calls carregaHistorico, which fills the table and disables the note buttons; the
 * selection listener turns them back on. The buttons call visualizaNota or alterarNota, which load
 * the invoice for the selected row, open it in a NotaFiscalTransacao2 window and then close
 * dialogPai if one was set. Each component is built lazily by its getter on first use, so any
 * method can reach it regardless of call order.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PermissaoAcao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissaoAcao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoAcaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransacao2;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class PanelHistoricoCompra extends UnicoFormPanel {
   private static final long serialVersionUID = 1L;

   /**
    * Created per panel instance and shared by several columns: DATA_RENDERER by the two date
    * columns, DECIMAL_RENDERER by the last four.
    */
   private final LocalDateCellRenderer DATA_RENDERER = new LocalDateCellRenderer("");
   private final BigDecimalCellRenderer DECIMAL_RENDERER = new BigDecimalCellRenderer();

   private UnicoDateField dfInicial;
   private UnicoDateField dfFinal;
   private UnicoDialog dialogPai;
   private UnicoTable<MapResultSet> tableHistorico;
   private UnicoButton btPesquisar;
   private UnicoButton btVisualizarNota;
   private UnicoButton btnAlterarNota;
   /**
    * Read from the shared Contexto when the panel is constructed. Field initializers run top to
    * bottom, so this value is already set when permiteAlterar reads it two lines below.
    */
   private TipoPermissao tipoPermissao = Contexto.getInstance().getPermissao(203);
   private boolean permiteVisualizar = true;
   /**
    * Editing starts as allowed only when the program permission equals ACESSO_LIBERADO.
    * verificaPermissoes can then only keep this value or withdraw it. Viewing, in contrast, starts
    * as allowed.
    */
   private boolean permiteAlterar = (TipoPermissao.ACESSO_LIBERADO).equals(this.tipoPermissao);
   private Long idProduto;

   /**
    * idProduto may be null: the panel is still built, but carregaHistorico then returns without
    * querying.
    */
   PanelHistoricoCompra(Long idProduto) {
      this.idProduto = idProduto;
      this.initComponents();
   }

   /**
    * Rows are added in order: start date, end date, search button, and then the note buttons only
    * where allowed, with the table in a separate section beneath. Under ACESSO_NEGADO neither note
    * button is placed, although both can still be created through their getters.
    */
   public void initComponents() {
      UnicoFormPanel panel = new UnicoFormPanel();
      panel.setTitulo(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
      UnicoForm form = new UnicoForm();
      form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), this.getDfInicial(), 15, false, false);
      form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), this.getDfFinal(), 15, false, false);
      form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "", this.getBtPesquisar(), 15, false, false);
      // The action-level permissions are queried only when the program is not denied outright.
      if (!TipoPermissao.ACESSO_NEGADO.equals(this.tipoPermissao)) {
         this.verificaPermissoes();
         if (this.permiteVisualizar) {
            form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), "", this.getBtVisualizarNota(), 20, false, false);
         }

         if (this.permiteAlterar) {
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "", this.getBtAlterarNota(), 15, false, true);
         }
      }

      panel.add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), form, true);
      UnicoTableBotoesPanel panelTabela = new UnicoTableBotoesPanel();
      panelTabela.setTable(this.getTableHistorico());
      panel.add(ControleFactory.IIiiIiiiiIIii(""), panelTabela, false);
      this.add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), panel, true);
   }

   /**
    * Package-level so PanelHistoricoCompra$1 can read the selected row. The listener is registered
    * once, when the table is first built.
    */
   final UnicoTable<MapResultSet> getTableHistorico() {
      if (this.tableHistorico == null) {
         this.tableHistorico = new UnicoTable<>(this.getColunasTableHistorico());
         // 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedRow names the one row that the
         // note actions open.
         this.tableHistorico.setSelectionMode(0);
         this.tableHistorico.setPreferredScrollableViewportSize(new Dimension(1024, 300));
         this.tableHistorico.getSelectionModel().addListSelectionListener(new PanelHistoricoCompra$1(this));
      }

      return this.tableHistorico;
   }

   /**
    * Reloads the table from whatever dates the two fields hold at the moment of the call.
    */
   void carregaHistorico() {
      if (this.idProduto == null) {
         return;
      } else {
         List<MapResultSet> lista = NotaFiscalItemRN.getInstance().buscarListaPorPeriodo(Contexto.getInstance().getSessao(), this.getDfInicial().getLocalDate(), this.getDfFinal().getLocalDate(), this.idProduto, null);
         // The returned list replaces the model's whole data source, and firing a full data change
         // drops the old selection.
         this.getTableHistorico().getModelo().setFonteDados(lista);
         this.getTableHistorico().getModelo().fireTableDataChanged();
         // Both buttons stay disabled until the listener sees a row selected in the new data.
         this.getBtVisualizarNota().setEnabled(false);
         this.getBtAlterarNota().setEnabled(false);
      }
   }

   private UnicoDateField getDfInicial() {
      if (this.dfInicial == null) {
         this.dfInicial = new UnicoDateField(ControleFactory.IIiiIiiiiIIii(""));
      }

      return this.dfInicial;
   }

   private UnicoDateField getDfFinal() {
      if (this.dfFinal == null) {
         this.dfFinal = new UnicoDateField(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
      }

      return this.dfFinal;
   }

   /**
    * Thirteen columns in a fixed order: four plain columns, two dates, three plain columns, then
    * four decimals.
    */
   private List<UnicoTableModelTwoColuna> getColunasTableHistorico() {
      List<UnicoTableModelTwoColuna> colunas = new ArrayList();
      colunas.add(new UnicoTableModelTwoColuna(ControleFactory.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 70));
      colunas.add(new UnicoTableModelTwoColuna(ControleFactory.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 70));
      colunas.add(new UnicoTableModelTwoColuna(ControleFactory.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 100));
      colunas.add(new UnicoTableModelTwoColuna(ControleFactory.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 50));
      colunas.add(new UnicoTableModelTwoColuna(ControleFactory.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, this.DATA_RENDERER));
      colunas.add(new UnicoTableModelTwoColuna(ControleFactory.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, this.DATA_RENDERER));
      colunas.add(new UnicoTableModelTwoColuna(ControleFactory.IIiiIiiiiIIii(""), "", 300));
      colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), 50));
      colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), 100));
      colunas.add(new UnicoTableModelTwoColuna("", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 100, this.DECIMAL_RENDERER));
      colunas.add(new UnicoTableModelTwoColuna(ControleFactory.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 100, this.DECIMAL_RENDERER));
      colunas.add(new UnicoTableModelTwoColuna(ControleFactory.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 100, this.DECIMAL_RENDERER));
      colunas.add(new UnicoTableModelTwoColuna(ControleFactory.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 100, this.DECIMAL_RENDERER));
      return colunas;
   }

   /**
    * On each click, carregaHistorico runs again with the current field values.
    */
   private UnicoButton getBtPesquisar() {
      if (this.btPesquisar == null) {
         this.btPesquisar = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
         this.btPesquisar.setNomeAcao(ControleFactory.IIiiIiiiiIIii(""));
         this.btPesquisar.addActionListener((event) -> {
            this.carregaHistorico();
         });
      }

      return this.btPesquisar;
   }

   /**
    * Starts disabled and is package-level because the selection listener enables it.
    */
   final UnicoButton getBtVisualizarNota() {
      if (this.btVisualizarNota == null) {
         this.btVisualizarNota = new UnicoButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.DETALHAR);
         this.btVisualizarNota.setNomeAcao(ControleFactory.IIiiIiiiiIIii(""));
         this.btVisualizarNota.addActionListener((event) -> {
            this.visualizaNota();
         });
         this.btVisualizarNota.setEnabled(false);
      }

      return this.btVisualizarNota;
   }

   /**
    * Like the view button: starts disabled and is enabled by the selection listener.
    */
   final UnicoButton getBtAlterarNota() {
      if (this.btnAlterarNota == null) {
         this.btnAlterarNota = new UnicoButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.ALTERAR);
         this.btnAlterarNota.setNomeAcao(ControleFactory.IIiiIiiiiIIii(""));
         this.btnAlterarNota.setEnabled(false);
         this.btnAlterarNota.addActionListener((event) -> {
            this.alterarNota();
         });
      }

      return this.btnAlterarNota;
   }

   /**
    * Scans the action permissions of the session user's profile for the same program code used for
    * tipoPermissao. One action id controls editing and another controls viewing.
    */
   private void verificaPermissoes() {
      List<PermissaoAcao> permissoes = PermissaoAcaoRN.getInstance().buscarListaPermissaoAcaoPorIdPerfilIdPrograma(Contexto.getInstance().getSessao(), Contexto.getInstance().getSessao().getUsuario().getIdPerfil(), 203);
      // A null or empty list leaves both flags at their starting values.
      if (!Util.listNullOrEmpty(permissoes)) {
         for (PermissaoAcao acao : permissoes) {
            // Example: a program permission of ACESSO_LIBERADO makes permiteAlterar true. A
            // matching entry whose value is not ACESSO_LIBERADO sets it to false, and after that
            // the && guard skips every later edit entry, so editing cannot be restored.
            if (acao.getIdAcao().equalsIgnoreCase(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")) && this.permiteAlterar) {
               this.permiteAlterar = (TipoPermissaoAcao.ACESSO_LIBERADO).equals(acao.getPermissao());
            } else if (acao.getIdAcao().equalsIgnoreCase(ControleFactory.IIiiIiiiiIIii(""))) {
               this.permiteVisualizar = (TipoPermissaoAcao.ACESSO_LIBERADO).equals(acao.getPermissao());
            }
         }
      }

   }

   /**
    * Loads the invoice whose id is stored in the selected row and does nothing if no invoice is
    * found. The editor opens only when isPermiteAlterar returns true and the document-type check
    * returns false. Any UnicoMensagemUsuarioException goes to UnicoTratamentoExcecao.
    */
   protected void alterarNota() {
      // The selected view row is used directly as the index into the table's data source list.
      MapResultSet linha = (MapResultSet)this.getTableHistorico().getFonteDados().get(this.getTableHistorico().getSelectedRow());
      NotaFiscal notaFiscal;
      if ((notaFiscal = NotaFiscalRN.getInstance().buscarPorId((Long)linha.get(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")))) != null) {
         try {
            if (NotaFiscalRN.getInstance().isPermiteAlterar(notaFiscal.getId())) {
               // If this check returns true for the invoice's document type, a warning is shown
               // and the editor is not opened.
               if (NotaFiscalRN.getInstance().incidenciaTributariaSpedNaoValida(Contexto.getInstance().getSessao(), notaFiscal.getTipoDocumento())) {
                  MensagemSistema.showMensagemAtencao(ControleFactory.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
                  return;
               }

               this.carregaAlteracaoNota(notaFiscal);
               return;
            }

            // Reached only when isPermiteAlterar returned false, because both other paths return
            // earlier.
            MensagemSistema.showMensagemAtencao(ControleFactory.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
         } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
         }
      }

   }

   /**
    * Opens the invoice in a NotaFiscalTransacao2 window in mode 1, binds it to the invoice id and
    * adds it through TrabalharComFrame. The steps match visualizaNota except for the mode value
    * and the missing title complement.
    */
   protected void carregaAlteracaoNota(NotaFiscal notaFiscal) {
      try {
         JanelaTransacao transacao = new NotaFiscalTransacao2(null, ControleFactory.IIiiIiiiiIIii("") + notaFiscal.getNumeroNotaFiscal(), notaFiscal.getTipoDocumento(), notaFiscal.isTransferencia(), NotaFiscalRN.getInstance().isNotaMei(notaFiscal), notaFiscal.getIdTransacaoFinanceira());
         transacao.setModo(1);
         transacao.getFormPanel().eventoMostraFormPanel(transacao);
         transacao.eventoExibirTransacao();
         transacao.setIdBinding(notaFiscal.getId());
         TrabalharComFrame.addDocument(transacao);
         // If a parent dialog was set through setDialogPai, it is closed once the note window is
         // open; without one, the panel stays on screen.
         if (this.dialogPai == null) {
            return;
         }

         this.dialogPai.dispose();
      } catch (UnicoMensagemUsuarioException e) {
         UnicoTratamentoExcecao.tratarErro(e);
      }

   }

   /**
    * Uses the same row lookup as alterarNota but makes no edit checks: any invoice found is opened
    * in mode 4, with its number added to the window title.
    */
   protected void visualizaNota() {
      Object origem = null;
      MapResultSet linha = (MapResultSet)this.getTableHistorico().getFonteDados().get(this.getTableHistorico().getSelectedRow());
      NotaFiscal notaFiscal;
      if ((notaFiscal = NotaFiscalRN.getInstance().buscarPorId((Long)linha.get(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")))) != null) {
         try {
            JanelaTransacao transacao = new NotaFiscalTransacao2(null, ControleFactory.IIiiIiiiiIIii("") + notaFiscal.getNumeroNotaFiscal(), notaFiscal.getTipoDocumento(), notaFiscal.isTransferencia(), NotaFiscalRN.getInstance().isNotaMei(notaFiscal), notaFiscal.getIdTransacaoFinanceira());
            transacao.setComplementoTitulo(notaFiscal.getNumeroNotaFiscal());
            transacao.setModo(4);
            transacao.getFormPanel().eventoMostraFormPanel(transacao);
            transacao.eventoExibirTransacao();
            transacao.setIdBinding(notaFiscal.getId());
            TrabalharComFrame.addDocument(transacao);
            // As in carregaAlteracaoNota, the parent dialog is disposed only when one was set.
            if (this.dialogPai == null) {
               return;
            }

            this.dialogPai.dispose();
         } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
         }
      }

   }

   /**
    * Optional setter. The dialog given here is disposed after either note window opens, so it must
    * be set before a note button is used for that closing to happen.
    */
   public void setDialogPai(UnicoDialog dialogPai) {
      this.dialogPai = dialogPai;
   }
}

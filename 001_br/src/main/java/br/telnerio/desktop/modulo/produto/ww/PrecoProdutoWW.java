/*
 * A Swing window lists product price records, filters them and runs actions on them: release,
 * label printing, analysis, adjustment, product change and log viewing. The constructor picks one
 * of two setups. With no preset filter it shows the filter panel and extra buttons. With a preset
 * filter it fills the filter fields and queries at once. The edit, delete, view and include paths
 * first store the calculation mode, cost, command object and a transaction code in fields, and
 * then call the base class. The base class in turn calls criaTransacaoFilha, which reads those
 * fields to build the child transaction window. Filter widgets are created lazily by their
 * getters, so the first call to a getter creates and configures each widget.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ComandoGestaoPreco;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.GestaoCustoPrecoFiltroGrid;
import br.telnerio.commons.domain.pojo.ImpressaoEtiquetaPrecoProduto;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.AvisoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldNotaFiscalEntrada;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaProduto;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

public class PrecoProdutoWW extends JanelaTrabalharCom<PrecoProdutoRN> {

   /**
    * Owning price-management window; the adjustment and product-change buttons pass it on or call
    * back into it.
    */
   private final GestaoCustoPrecoJanela gestaoCustoPreco;
   /**
    * Calculation mode handed to the child transaction; it is reset by each of alterar, excluir,
    * visualizar and incluir before they call the base class.
    */
   private ModoCalculoPreco modoCalculo;
   /**
    * Cost passed to the child transaction; only incluir sets it to a non-null value, and the other
    * entry points clear it.
    */
   private CustoProduto custo;
   /**
    * Command object for the child transaction, set by incluir and cleared by alterar, excluir and
    * visualizar; the adjustment button also reads its current value.
    */
   private ComandoGestaoPreco comandos;
   private UnicoPeriodoComponente editPeriodoFiltro;
   private UnicoPromptTextFieldProduto editProdutoFiltro;
   private UnicoPromptTextFieldNotaFiscalEntrada editNotaFiltro;
   private UnicoFilialComboBox comboFilialFiltro;
   private UnicoEnumComboBox<EnumSimNao> comboEtiquetaImpressaFiltro;
   private UnicoEnumComboBox<EnumSimNao> comboPrecoAlteradoFiltro;
   private UnicoRadioButton rbDataPorPrecificacao;
   private UnicoRadioButton rbDataPorProgramacao;
   private ButtonGroup radioGroup;
   private UnicoButton botaoAplicarFiltro;
   private UnicoButton botaoLimparFiltro;
   private UnicoButton botaoLiberarPreco;
   private UnicoButton botaoImprimirEtiqueta;
   private UnicoButton botaoAnalise;
   private UnicoButton botaoReajuste;
   private UnicoButton botaoAlterarProduto;
   private UnicoButton botaoLog;
   /**
    * Transaction code read by criaTransacaoFilha: incluir sets 0, alterar 1, single-row excluir 2
    * and visualizar 4.
    */
   private int transacao;

   public PrecoProdutoWW(final GestaoCustoPrecoJanela gestaoCustoPreco, final GestaoCustoPrecoFiltroGrid gestaoCusto) {
      super(null, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));

      this.gestaoCustoPreco = gestaoCustoPreco;
      // Registers cell renderers in the table panel's renderer map before montaJanela builds the
      // window; the colour configurator is attached later by configurarGrid.
      this.aplicarRendererGrid();

      this.setBtnDuplicarVisible(false);
      this.setRegraNegocio(PrecoProdutoRN.getInstance());

      this.setColunaDescricao("");
      this.setBtnAuditoriaVisible(false);
      this.getBtnFechar().setVisible(false);
      this.getBtnIncluir().setVisible(false);
      // Declares the customizable grid columns; the same list goes to the column popup customizer
      // below if one was created.
      this.getTablePanel().setColunasCustomizavel(PrecoProdutoRN.getInstance().getColunaGridCustomizaveisWW());
      this.montaJanela();

      if (this.getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
         this.getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(PrecoProdutoRN.getInstance().getColunaGridCustomizaveisWW());
      }
      this.addButtonAcao(this.getBotaoLiberarPreco());
      this.addButtonAcao(this.getBotaoImprimirEtiqueta());

      // With a preset filter the filter panel is never added, and neither are the analysis,
      // adjustment and product-change buttons; only the log button is added in both setups.
      if (gestaoCusto != null) {
         // tipo de acesso 1: filtra pela nota fiscal; 2: filtra pelo produto e período
         if (gestaoCusto.getTipoAcesso() == 1) {
            // Passing false clears both yes/no combos to null so they add no condition, and
            // selects every branch when filtering by branch; only the note, or the product and
            // period, then narrow the query.
            this.limparFiltro(false);
            this.getEditNotaFiltro().setValor(gestaoCusto.getIdNotaFiscal());
            this.aplicarFiltro();
         } else if (gestaoCusto.getTipoAcesso() == 2) {
            this.limparFiltro(false);
            this.getEditProdutoFiltro().setValor(gestaoCusto.getIdProduto());
            this.getEditPeriodoFiltro().setDataInicial(gestaoCusto.getDataInicial());
            this.getEditPeriodoFiltro().setDataFinal(gestaoCusto.getDataFinal());
            this.aplicarFiltro();
         }
      } else {
         // Adds the filter panel, which also applies the default filter values: label not printed,
         // price changed and the current branch.
         this.adicionarPanelFiltro();

         // The analysis button and its F8 shortcut exist only under the Plus licence; its getter
         // does not bind F8 itself.
         if (LicencaManager.getInstance().possuiLicencaGestaoCustoPrecoPlus()) {
            this.addButtonAcao(this.getBotaoAnalise());
            this.configuraTeclaAtalho(KeyEvent.VK_F8, this.botaoAnalise.getActionPerformed());
         }
         this.addButtonAcao(this.getBotaoReajuste());
         this.addButtonAcao(this.getBotaoAlterarProduto());
      }
      this.addButtonAcao(this.getBotaoLog());

      this.configurarGrid();
   }

   /**
    * Copies every renderer from the cost window's map, then maps each key returned by the label
    * lookups below to one shared PrecoProdutoCellRenderer instance.
    */
   private void aplicarRendererGrid() {
      CustoProdutoWW.mapRendererCusto().forEach((chave, renderizador) -> this.getTablePanel().getMapRenderer().put(chave, renderizador));

      final PrecoProdutoCellRenderer renderizador = new PrecoProdutoCellRenderer();
      this.getTablePanel().getMapRenderer().put(GeraHelpSet.IIiiIiiiiIIii(""), renderizador);
      this.getTablePanel().getMapRenderer().put(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), renderizador);
      this.getTablePanel().getMapRenderer().put(GeraHelpSet.IIiiIiiiiIIii(""), renderizador);
      this.getTablePanel().getMapRenderer().put(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), renderizador);
      this.getTablePanel().getMapRenderer().put(GeraHelpSet.IIiiIiiiiIIii(""), renderizador);
      this.getTablePanel().getMapRenderer().put(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), renderizador);
      this.getTablePanel().getMapRenderer().put(GeraHelpSet.IIiiIiiiiIIii(""), renderizador);
      this.getTablePanel().getMapRenderer().put(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), renderizador);
      this.getTablePanel().getMapRenderer().put(GeraHelpSet.IIiiIiiiiIIii(""), renderizador);
      this.getTablePanel().getMapRenderer().put(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), renderizador);
      this.getTablePanel().getMapRenderer().put(GeraHelpSet.IIiiIiiiiIIii(""), renderizador);
      this.getTablePanel().getMapRenderer().put(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), renderizador);
      this.getTablePanel().getMapRenderer().put(GeraHelpSet.IIiiIiiiiIIii(""), renderizador);
      this.getTablePanel().getMapRenderer().put(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), renderizador);
      this.getTablePanel().getMapRenderer().put(GeraHelpSet.IIiiIiiiiIIii(""), renderizador);
      this.getTablePanel().getMapRenderer().put(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), renderizador);

   }

   /**
    * Two columns get a background colour from an enum looked up in another column of the same row;
    * when the lookup finds no constant, and in every other column, the background is white.
    */
   private void configurarGrid() {
      this.getTablePanel().setConfiguradorTableCellRenderer((componente, linha, coluna) -> {
         if (coluna == this.getTable().getIndexColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""))) {
            // EnumUtils.getPorCampo matches the cell value against a field of the
            // AvisoCalculoPreco constants, and a match supplies the palette colour.
            final AvisoCalculoPreco aviso = EnumUtils.getPorCampo(AvisoCalculoPreco.class, "", this.getTable().getValueAt(linha, this.getTable().getIndexColuna(GeraHelpSet.IIiiIiiiiIIii(""))));

            if (aviso != null) {
               componente.setBackground(aviso.getPaleta().getCor());
            } else {
               componente.setBackground(Color.WHITE);
            }
         } else if (coluna == this.getTable().getIndexColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""))) {
            final StatusLiberacaoPreco status = EnumUtils.getPorCampo(StatusLiberacaoPreco.class, "", this.getTable().getValueAt(linha, this.getTable().getIndexColuna(GeraHelpSet.IIiiIiiiiIIii(""))));
            if (status != null) {
               componente.setBackground(status.getPaleta().getCor());
            } else {
               componente.setBackground(Color.WHITE);
            }
         } else {
            componente.setBackground(Color.WHITE);
         }
      });

      // On every selection change the price is reloaded by id, so the edit, delete and release
      // buttons reflect the stored release flag rather than the grid copy; a released price
      // disables all three.
      this.getTable().getSelectionModel().addListSelectionListener(event -> {
         if (this.isLinhaSelecionada() && !this.isApenasVisualizar()) {
            // Nothing changes while no row is selected or in view-only mode, so the buttons keep
            // their previous enabled state.
            final PrecoProduto precoProduto = PrecoProdutoRN.getInstance().buscarPorId(this.getValorFromLinhaSelecionadaLong(""));

            this.getBtnAlterar().setEnabled(!precoProduto.isPrecoLiberado());
            this.getBtnExcluir().setEnabled(!precoProduto.isPrecoLiberado());
            this.getBotaoLiberarPreco().setEnabled(!precoProduto.isPrecoLiberado());
         }
      });
   }

   @Override
   protected JanelaTransacao<PrecoProdutoView<PrecoProduto>> criaTransacaoFilha() {
      JanelaTransacao<PrecoProdutoView<PrecoProduto>> janelaTransacao = null;

      try {
         janelaTransacao = PrecoProdutoViewFactory.getPrecoProdutoTransacao(this.modoCalculo, this.custo, this.comandos, this.transacao);
      } catch (final UnicoMensagemUsuarioException e) {
         UnicoTratamentoExcecao.tratarErro(e);
      }
      return janelaTransacao;
   }


   @Override
   protected void alterar() throws UnicoMensagemUsuarioException {
      if (this.isLinhaSelecionada() && !this.isApenasVisualizar()) {
         final PrecoProduto precoProduto = PrecoProdutoRN.getInstance().buscarPorId(this.getValorFromLinhaSelecionadaLong(""));
         this.modoCalculo = precoProduto != null ? precoProduto.getModoCalculo() : null;
         this.custo = null;
         this.comandos = null;
         this.transacao = 1;
         super.alterar();
      }
   }

   @Override
   protected void excluir() throws UnicoMensagemUsuarioException {
      final List<Long> idsExclusao = this.buscarIdsSelecionados();

      if (!Util.listNullOrEmpty(idsExclusao) && idsExclusao.size() > 0) {
         this.custo = null;
         this.comandos = null;
         this.modoCalculo = null;
         if (idsExclusao.size() == 1) {
            // The single-id branch reads the id from the highlighted row rather than from the
            // list, so both must point at the same record.
            final PrecoProduto precoProduto = PrecoProdutoRN.getInstance().buscarPorId(this.getValorFromLinhaSelecionadaLong(""));
            this.modoCalculo = precoProduto != null ? precoProduto.getModoCalculo() : null;
            this.transacao = 2;
            super.excluir();
         } else {
            if (MensagemSistema.showMensagemPerguntaYESNO(GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
               // The bulk delete runs inside one database transaction and commits before the grid
               // is refreshed and the completion message is shown.
               ConnectionSql.inicioTransacao();
               PrecoProdutoRN.getInstance().excluirListaId(Contexto.getInstance().getSessao(), idsExclusao);
               ConnectionSql.commit();
               this.atualizaTabela();
               MensagemSistema.showMensagemAtencao(GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            }
         }
      }
   }

   @Override
   protected void visualizar() throws UnicoMensagemUsuarioException {
      if (this.isLinhaSelecionada()) {
         final PrecoProduto precoProduto = PrecoProdutoRN.getInstance().buscarPorId(this.getValorFromLinhaSelecionadaLong(""));
         this.modoCalculo = precoProduto != null ? precoProduto.getModoCalculo() : null;
         this.custo = null;
         this.comandos = null;
         this.transacao = 4;
         super.visualizar();
      }
   }

   /**
    * Public entry for creating a price from a cost. The mode comes from the current branch's
    * configuration, not from a record, and the cost and commands are kept for criaTransacaoFilha.
    */
   public void incluir(final CustoProduto custoProduto, final ComandoGestaoPreco comandos) throws UnicoMensagemUsuarioException {
      this.modoCalculo = PrecoProdutoRN.getInstance().getModoCalculoPreco(Contexto.getInstance().getFilial());
      this.custo = custoProduto;
      this.comandos = comandos;
      this.transacao = 0;
      this.incluir();
   }

   /**
    * Lays out the radio buttons, period, optional branch combo, note, product, both yes/no combos
    * and the two buttons in one form. The branch combo appears only when pricing or release is per
    * branch.
    */
   private void adicionarPanelFiltro() {
      // Defaults are applied before the widgets are added, so the panel first shows those values.
      this.aplicarValoresPadraoFiltro();
      final UnicoForm pnlReferencia = new UnicoForm();
      pnlReferencia.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, this.getRbDataPorPrecificacao(), 17, false, false);
      pnlReferencia.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, this.getRbDataPorProgramacao(), 17, false, false);

      if (this.isFiltraPorFilial()) {
         // In branch mode the period is placed without the final flag and the branch combo follows
         // it; otherwise the period itself carries true as its last argument.
         pnlReferencia.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, this.getEditPeriodoFiltro(), 15, false, false);
         pnlReferencia.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), this.getComboFilialFiltro(), 54, false, true);
      } else {
         pnlReferencia.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, this.getEditPeriodoFiltro(), 15, false, true);
      }
      pnlReferencia.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), this.getEditNotaFiltro().getTextDisplay(), 30, false, false);
      pnlReferencia.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), this.getEditNotaFiltro(), 0, false, false);
      pnlReferencia.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), this.getEditProdutoFiltro(), 20, false, false);
      pnlReferencia.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, this.getEditProdutoFiltro().getTextDisplay(), 30, false, true);
      pnlReferencia.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), this.getComboEtiquetaImpressaFiltro(), 10, false, false);
      pnlReferencia.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), this.getComboPrecoAlteradoFiltro(), 10, false, false);
      pnlReferencia.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, this.getBotaoAplicarFiltro(), 18, false, false);
      pnlReferencia.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, this.getBotaoLimparFiltro(), 18, false, false);

      final UnicoFormPanel unicoPanelForm = new UnicoFormPanel();
      unicoPanelForm.add(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), pnlReferencia, true);

      unicoPanelForm.packAllForms();
      this.addPainelTrabalho(unicoPanelForm, 0);
   }

   /**
    * The period starts as today to today, but limparFiltro sets both ends to null, and a null end
    * adds no date condition.
    */
   public UnicoPeriodoComponente getEditPeriodoFiltro() {
      if (this.editPeriodoFiltro == null) {
         this.editPeriodoFiltro = new UnicoPeriodoComponente(false);
         this.editPeriodoFiltro.setDataInicial(DataHoraFactory.getData());
         this.editPeriodoFiltro.setDataFinal(DataHoraFactory.getData());
      }
      return this.editPeriodoFiltro;
   }

   public UnicoPromptTextFieldProduto getEditProdutoFiltro() {
      if (this.editProdutoFiltro == null) {
         this.editProdutoFiltro = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO, true, false, true, false, TipoEmbalagem.COMPRA);
      }
      return this.editProdutoFiltro;
   }

   public UnicoPromptTextFieldNotaFiscalEntrada getEditNotaFiltro() {
      if (this.editNotaFiltro == null) {
         this.editNotaFiltro = new UnicoPromptTextFieldNotaFiscalEntrada();
      }
      return this.editNotaFiltro;
   }

   public UnicoFilialComboBox getComboFilialFiltro() {
      if (this.comboFilialFiltro == null) {
         this.comboFilialFiltro = new UnicoFilialComboBox(null, "", null, false);
      }
      return this.comboFilialFiltro;
   }

   /**
    * Both yes/no combos are built with the true flag, and clearing them to null removes their
    * condition from the query.
    */
   public UnicoEnumComboBox<EnumSimNao> getComboEtiquetaImpressaFiltro() {
      if (this.comboEtiquetaImpressaFiltro == null) {
         this.comboEtiquetaImpressaFiltro = new UnicoEnumComboBox<>(EnumSimNao.class, true, GeraHelpSet.IIiiIiiiiIIii(""));
      }
      return this.comboEtiquetaImpressaFiltro;
   }

   public UnicoEnumComboBox<EnumSimNao> getComboPrecoAlteradoFiltro() {
      if (this.comboPrecoAlteradoFiltro == null) {
         this.comboPrecoAlteradoFiltro = new UnicoEnumComboBox<>(EnumSimNao.class, true, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
      }
      return this.comboPrecoAlteradoFiltro;
   }

   /**
    * Default filter: labels not yet printed, prices changed and, in branch mode, only the current
    * branch.
    */
   private void aplicarValoresPadraoFiltro() {
      this.getComboEtiquetaImpressaFiltro().setSelectedItem(EnumSimNao.NAO);
      this.getComboPrecoAlteradoFiltro().setSelectedItem(EnumSimNao.SIM);
      this.selecionarFiliaisPadrao();
   }

   private void selecionarFiliaisPadrao() {
      if (this.isFiltraPorFilial()) {
         this.getComboFilialFiltro().setValor(Collections.singletonList(Contexto.getInstance().getFilial().getId()));
      }
   }

   /**
    * Shared group that makes the two date-reference radio buttons mutually exclusive.
    */
   public ButtonGroup getRadioGroup() {
      if (this.radioGroup == null) {
         this.radioGroup = new ButtonGroup();
      }
      return this.radioGroup;
   }

   /**
    * Selected on creation, so the filter uses the pricing timestamp unless the schedule option is
    * chosen.
    */
   public UnicoRadioButton getRbDataPorPrecificacao() {
      if (this.rbDataPorPrecificacao == null) {
         this.rbDataPorPrecificacao = new UnicoRadioButton(GeraHelpSet.IIiiIiiiiIIii(""));
         this.rbDataPorPrecificacao.setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
         this.rbDataPorPrecificacao.setSelected(true);
         this.getRadioGroup().add(this.rbDataPorPrecificacao);
      }

      return this.rbDataPorPrecificacao;
   }

   public UnicoRadioButton getRbDataPorProgramacao() {
      if (this.rbDataPorProgramacao == null) {
         this.rbDataPorProgramacao = new UnicoRadioButton(GeraHelpSet.IIiiIiiiiIIii(""));
         this.rbDataPorProgramacao.setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
         this.getRadioGroup().add(this.rbDataPorProgramacao);
      }

      return this.rbDataPorProgramacao;
   }

   public UnicoButton getBotaoAplicarFiltro() {
      if (this.botaoAplicarFiltro == null) {
         this.botaoAplicarFiltro = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
         this.botaoAplicarFiltro.addActionListener(event -> this.aplicarFiltro());
      }
      return this.botaoAplicarFiltro;
   }

   /**
    * Builds a fresh list of conditions and references from the widgets on each call and replaces
    * those of the grid controller, so filters never pile up. Each widget left empty or null adds
    * nothing, and the grid is then reloaded.
    */
   private void aplicarFiltro() {
      final List<Condicao> condicoes = new ArrayList<>();
      final List<Referencia> referencias = new ArrayList<>();
      final boolean porPrecificado = this.getRbDataPorPrecificacao().isSelected();
      LocalDateTime data;

      LocalDate dataInicial = this.getEditPeriodoFiltro().getDataInicial();
      if (dataInicial != null) {
         // With the pricing option the day is widened to a timestamp range. A chosen day D gives a
         // lower bound of D 00:00:01 and an upper bound of D 23:59:59. The schedule option
         // compares plain dates.
         if (porPrecificado) {
            data = DataHoraFactory.of(dataInicial.getYear(), dataInicial.getMonthValue(),
                        dataInicial.getDayOfMonth(), 0,
                        0, 1);
            referencias.add(new Referencia(GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
            condicoes.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, data));
         } else {
            referencias.add(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii("")));
            condicoes.add(new Condicao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
         }
      }
      // The same local variable now holds the end date of the period.
      dataInicial = this.getEditPeriodoFiltro().getDataFinal();
      if (dataInicial != null) {
         if (porPrecificado) {
            data = DataHoraFactory.of(dataInicial.getYear(), dataInicial.getMonthValue(),
                        dataInicial.getDayOfMonth(), 23,
                        59, 59);
            referencias.add(new Referencia(GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
            condicoes.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, data));
         } else {
            referencias.add(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii("")));
            condicoes.add(new Condicao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataInicial));
         }
      }
      final Produto produto = this.getEditProdutoFiltro().getValor();
      if (produto != null) {
         referencias.add(new Referencia(GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
         condicoes.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), Operador.IGUAL, produto.getId()));
      }

      final NotaFiscal notaSelecionada = this.getEditNotaFiltro().getValor();
      if (notaSelecionada != null) {
         referencias.add(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
         condicoes.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), Operador.IGUAL, notaSelecionada.getId()));
      }

      final EnumSimNao etiquetaSelecionada = this.getComboEtiquetaImpressaFiltro().getValor();
      if (etiquetaSelecionada != null) {
         referencias.add(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii("")));
         // The yes/no constant is compared through its numeric id converted to int.
         condicoes.add(new Condicao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), Operador.IGUAL, etiquetaSelecionada.getId().intValue()));
      }

      final EnumSimNao precoAlteradoSelecionado = this.getComboPrecoAlteradoFiltro().getValor();
      if (precoAlteradoSelecionado != null) {
         referencias.add(new Referencia(GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
         condicoes.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), Operador.IGUAL, precoAlteradoSelecionado.getId().intValue()));
      }

      // The array comes back non-empty whenever filtering is per branch, so the branch subquery is
      // added; otherwise it lists every branch and is empty only if none are registered.
      final Long[] filiaisSelecionadas = this.buscarFiliaisFiltro();
      if (filiaisSelecionadas.length > 0) {
         // subconsulta restrita às filiais selecionadas, ligada à consulta principal
         final USelect subForm = new USelect(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
         subForm.add(new ColunaSQL("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
         subForm.add(new Referencia(GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
         subForm.add(new Referencia(GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
         subForm.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, filiaisSelecionadas));
         subForm.add(new Condicao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
         subForm.setLimit(1);

         referencias.add(new Referencia(subForm, GeraHelpSet.IIiiIiiiiIIii("")));
         condicoes.add(new Condicao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), Operador.MAIOR_QUE, 0L));
      }

      this.getTablePanel().getGridControler().setCondicoes(condicoes);
      this.getTablePanel().getGridControler().setReferencias(referencias);

      this.atualizaTabela();
   }

   /**
    * Branch filtering applies when the current branch prices per branch or releases prices per
    * branch.
    */
   private boolean isFiltraPorFilial() {
      final Filial filialAtual = Contexto.getInstance().getFilial();
      return PrecoProdutoRN.getInstance().isPrecoPorFilial(filialAtual) || PrecoProdutoRN.getInstance().isLiberacaoPrecoPorFilial(filialAtual);
   }

   /**
    * With branch filtering off, every registered branch is used. With it on, the combo's ids are
    * used and fall back to the current branch when the combo is empty. For example, an empty combo
    * in branch X yields {X}.
    */
   private Long[] buscarFiliaisFiltro() {
      Long[] filiais;

      if (!this.isFiltraPorFilial()) {
         filiais = FilialRN.getInstance().buscarLista().stream().map(Filial::getId).toArray(Long[]::new);
      } else {
         filiais = this.getComboFilialFiltro().getIdsFiliais(true);
         if (Util.arrayNullOrEmpty(filiais)) {
            filiais = new Long[]{Contexto.getInstance().getFilial().getId()};
         }
      }
      return filiais;
   }

   public UnicoButton getBotaoLimparFiltro() {
      if (this.botaoLimparFiltro == null) {
         this.botaoLimparFiltro = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
         // The clear button passes true, so the defaults come back instead of an unrestricted
         // filter.
         this.botaoLimparFiltro.addActionListener(event -> this.limparFiltro(true));
      }
      return this.botaoLimparFiltro;
   }

   /**
    * Resets period, product and note, and selects the pricing-date option again; the flag decides
    * between the defaults and no restriction on labels, change status and branch.
    */
   private void limparFiltro(final boolean valorPadrao) {
      this.getEditPeriodoFiltro().setDataFinal(null);
      this.getEditPeriodoFiltro().setDataInicial(null);
      this.getEditProdutoFiltro().setValor((Long) null);
      this.getEditNotaFiltro().setValor((Long) null);
      this.getRbDataPorPrecificacao().setSelected(true);

      if (valorPadrao) {
         this.aplicarValoresPadraoFiltro();
      } else {
         this.getComboEtiquetaImpressaFiltro().setSelectedItem(null);
         this.getComboPrecoAlteradoFiltro().setSelectedItem(null);

         if (this.isFiltraPorFilial()) {
            this.getComboFilialFiltro().selecionarTodos();
         }
      }
   }

   public UnicoButton getBotaoLiberarPreco() {
      if (this.botaoLiberarPreco == null) {
         this.botaoLiberarPreco = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.CALCULA_PRECO_VENDA);
         this.botaoLiberarPreco.setNomeAcao(GeraHelpSet.IIiiIiiiiIIii(""));
         this.configuraTeclaAtalho(KeyEvent.VK_F6, this.botaoLiberarPreco.getActionPerformed());
         // Releases every checked id, or the highlighted row when none is checked, in one database
         // transaction, then refreshes the grid so the new status colours and button states
         // appear.
         this.botaoLiberarPreco.addActionListener(event -> {
            final List<Long> idsSelecionados = this.buscarIdsSelecionados();

            if (!Util.listNullOrEmpty(idsSelecionados)) {
               try {
                  ConnectionSql.inicioTransacao();
                  PrecoProdutoRN.getInstance().liberarPreco(Contexto.getInstance().getSessao(), idsSelecionados);
                  ConnectionSql.commit();
                  this.atualizaTabela();
               } catch (final UnicoMensagemUsuarioException e) {
                  UnicoTratamentoExcecao.tratarErro(e);
               }
            }
         });
      }
      return this.botaoLiberarPreco;
   }

   public UnicoButton getBotaoImprimirEtiqueta() {
      if (this.botaoImprimirEtiqueta == null) {
         this.botaoImprimirEtiqueta = new UnicoButton(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
         this.configuraTeclaAtalho(KeyEvent.VK_F7, this.botaoImprimirEtiqueta.getActionPerformed());

         this.botaoImprimirEtiqueta.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
         // Uses the checked-column ids rather than buscarIdsSelecionados, so a highlighted but
         // unchecked row is not printed.
         this.botaoImprimirEtiqueta.addActionListener(event -> {
            final List<Long> idsSelecionados = this.getIdsSelecionadosOrdenacao();

            if (!Util.listNullOrEmpty(idsSelecionados)) {
               try {

                  final ImpressaoEtiquetaPrecoProduto impressao = PrecoProdutoRN.getInstance().buscarPrecosParaImpressaoEtiqueta(true, idsSelecionados);
                  // Invalid products raise a warning with details, but printing continues for the
                  // valid prices; the method returns quietly only when no printable price remains.
                  if (!Util.stringNullOrEmpty(impressao.getMensagemProdutosInvalidos())) {
                     JanelaMensagemComDetalhe.showMensagemAtencao(impressao.getMensagemProdutosInvalidos(), impressao.getMensagemListaProdutos());
                  }
                  if (Util.listNullOrEmpty(impressao.getPrecosParaEtiqueta())) {
                     return;
                  }

                  // Opens the label window as a document whose imprimir marks the labels printed
                  // and refreshes this grid after the base print returns. If that print throws,
                  // nothing is marked. The full checked list is passed to the mark call.
                  TrabalharComFrame.addDocument(new EmissaoEtiquetaProduto(null, impressao.getPrecosParaEtiqueta()) {
                     @Override
                     protected void imprimir() throws UnicoMensagemUsuarioException {
                        super.imprimir();
                        PrecoProdutoRN.getInstance().marcarEtiquetaComoImpressa(idsSelecionados);
                        PrecoProdutoWW.this.atualizaTabela();
                     }
                  });
               } catch (final UnicoMensagemUsuarioException e) {
                  UnicoTratamentoExcecao.tratarErro(e);
               }
            }
         });
      }
      return this.botaoImprimirEtiqueta;
   }

   /**
    * Walks every row, reads the check column as a Boolean and collects the id column of checked
    * rows in row order; both columns are resolved from view to model index.
    */
   private List<Long> getIdsSelecionadosOrdenacao() {
      final List<Long> idsSelecionados = new ArrayList<>();
      final UnicoTable table = this.getTablePanel().getTable();

      for (int linha = 0; linha < table.getRowCount(); linha++) {
         if ((Boolean) table.getModel().getValueAt(linha, table.convertColumnIndexToModel(table.getColumnModel().getColumnIndex("")))) {
            idsSelecionados.add((Long) table.getModel().getValueAt(linha, table.convertColumnIndexToModel(table.getColumnModel().getColumnIndex(""))));
         }
      }
      return idsSelecionados;
   }

   public UnicoButton getBotaoAnalise() {
      if (this.botaoAnalise == null) {
         this.botaoAnalise = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.CALCULA_PRECO_VENDA);
         this.botaoAnalise.setNomeAcao(GeraHelpSet.IIiiIiiiiIIii(""));
         // Opens the analysis window as a separate document, and any user-message exception is
         // reported.
         this.botaoAnalise.addActionListener(event -> {
            try {
               TrabalharComFrame.addDocument(new AnaliseGestaoCustoPrecoJanela());
            } catch (final UnicoMensagemUsuarioException e) {
               UnicoTratamentoExcecao.tratarErro(e);
            }
         });
      }
      return this.botaoAnalise;
   }

   public UnicoButton getBotaoReajuste() {
      if (this.botaoReajuste == null) {
         this.botaoReajuste = new UnicoButton(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), IconesFactory.Botoes.CALCULA_PRECO_VENDA);
         this.configuraTeclaAtalho(KeyEvent.VK_F9, this.botaoReajuste.getActionPerformed());
         this.botaoReajuste.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
         this.botaoReajuste.addActionListener(event -> {
            try {
               // Opens the adjustment transaction with this window's id, the owner window and the
               // current commands field, which may still be null. The grid is refreshed when that
               // document closes, so the adjusted prices appear.
               TrabalharComFrame.addDocument(PrecoProdutoViewFactory.getJanelaTransacaoReajuste(this.getId(), this.gestaoCustoPreco, this.comandos)).addDocumentComponentListener(new DocumentComponentAdapter() {
                  @Override
                  public void documentComponentClosed(final DocumentComponentEvent event) {
                     PrecoProdutoWW.this.atualizaTabela();
                  }
               });
            } catch (final UnicoMensagemUsuarioException e) {
               UnicoTratamentoExcecao.tratarErro(e);
            }
         });
      }

      return this.botaoReajuste;
   }

   public UnicoButton getBotaoLog() {
      if (this.botaoLog == null) {
         this.botaoLog = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
         this.configuraTeclaAtalho(KeyEvent.VK_F12, this.botaoLog.getActionPerformed());
         this.botaoLog.setNomeAcao(GeraHelpSet.IIiiIiiiiIIii(""));
         // Opens the log window for the highlighted row's id, and does nothing when no row is
         // selected.
         this.botaoLog.addActionListener(event -> {
            if (this.isLinhaSelecionada()) {
               try {
                  TrabalharComFrame.addDocument(new GestaoCustoPrecoLogWW(this.getValorFromLinhaSelecionadaLong(""), null));
               } catch (final UnicoMensagemUsuarioException e) {
                  UnicoTratamentoExcecao.tratarErro(e);
               }
            }
         });
      }
      return this.botaoLog;
   }

   /**
    * Prefers the ids checked in the table panel; when that list is empty and a row is highlighted,
    * the highlighted row's id is added.
    */
   private List<Long> buscarIdsSelecionados() {
      List<Long> idsSelecionados = this.getTablePanel().getIdsSelecionados("");

      if (Util.listNullOrEmpty(idsSelecionados) && this.isLinhaSelecionada()) {
         idsSelecionados.add(this.getValorFromLinhaSelecionadaLong(""));
      }
      return idsSelecionados;
   }

   public UnicoButton getBotaoAlterarProduto() {
      if (this.botaoAlterarProduto == null) {
         this.botaoAlterarProduto = new UnicoButton(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
         this.botaoAlterarProduto.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
         this.configuraTeclaAtalho(KeyEvent.VK_F11, this.botaoAlterarProduto.getActionPerformed());

         // Passes the highlighted row's value and this window to the owner, which handles the
         // product change.
         this.botaoAlterarProduto.addActionListener(event -> {
            if (this.isLinhaSelecionada()) {
               this.gestaoCustoPreco.alterarProduto(this.getValorFromLinhaSelecionadaLong(GeraHelpSet.IIiiIiiiiIIii("")), this);
            }
         });
      }

      return this.botaoAlterarProduto;
   }
}

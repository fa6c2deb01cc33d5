/*
 * Builds the parameter window for a stock movement report and turns the user's choices into one
 * call to MovimentacaoEstoqueRelatorio. Each filter component is created by its getter on first
 * call and cached in a field, so the getters, not the fields, are the way in. Listeners on the
 * branch chooser, report model, movement type, entity, print-products and manufacturer components
 * enable, disable, reset or reload other components, so the form's state depends on which one
 * changed last. getFormPanelParametros lays the components out according to the active features,
 * and executar checks the model with id 2 before gathering every value for the report.
 */
package br.telnerio.desktop.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.MotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.LicencaRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioMensalRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MotivoAjusteEstoqueRN;
import br.telnerio.commons.modulo.estoque.relatorio.MovimentacaoEstoqueAgrupamento;
import br.telnerio.commons.modulo.estoque.relatorio.MovimentacaoEstoqueModelo;
import br.telnerio.commons.modulo.estoque.relatorio.MovimentacaoEstoqueRelatorio;
import br.telnerio.commons.modulo.estoque.relatorio.MovimentacaoEstoqueValorizacao;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumButtonGroup;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoFiltroGradeRelatorio;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoPromptTextFieldListaProdutos;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

import unico.pojo.Licenca;

/**
 * Report window whose filter state lives entirely in the components below; getSaidaImpressaoPanel
 * and getSaidaRelatorio, used here but not declared here, come from JanelaRelatorio2.
 */
public class MovimentacaoEstoqueView extends JanelaRelatorio2 {
   public static final long serialVersionUID = 4277977450111198047L;
   private UnicoPeriodoComponente editPeriodo;
   private UnicoEscolhaEmpresaFilial cbxFilial;
   private UnicoHierarquiaComponente cbxHierarquia;
   private UnicoComboBox cbxOrdenacao;
   private UnicoAutoCompletionComboBox cbxTipoDocumento;
   private UnicoComboBox cbxTipoMovimento;
   private UnicoCheckBox checkMovimentoVariacoes;
   private UnicoPromptTextFieldEntidade txtEntidade;
   private UnicoPromptTextFieldEntidade txtFornecedor;
   private UnicoPromptTextFieldProduto txtProduto;
   private UnicoPromptTextFieldListaProdutos txtListaProdutos;
   private UnicoEnumComboBox<MovimentacaoEstoqueModelo> comboModelo;
   private UnicoCheckBox checkImprimirProdutos;
   private UnicoCheckBoxListComboBox<LocalEstoque> comboLocalEstoque;
   private UnicoFiltroGradeRelatorio componenteFiltroGrade;
   private UnicoHierarquiaComponente cbxFamilia;
   private UnicoCheckBox checkBoxImprimirSaldo;
   private UnicoCheckBox checkBoxImprimirCfop;
   /**
    * Package-private, unlike the other fields; the anonymous focus listener in getComboFabricante
    * reads this field directly in focusGained.
    */
   UnicoAutoCompletionComboBox comboFabricante;
   private UnicoAutoCompletionComboBox comboMarca;
   private UnicoEnumComboBox<MovimentacaoEstoqueValorizacao> comboValorizarPor;
   private UnicoEnumButtonGroup<MovimentacaoEstoqueAgrupamento> grupoAgrupamento;

   /**
    * Passes null as the first argument and true as the third to JanelaRelatorio2; no component is
    * built here, each is built on first use.
    */
   public MovimentacaoEstoqueView() {
      super(null, ContasPagarReceberDAO.IIiiIiiiiIIii(""), (2 ^ 3) != 0);
   }

   /**
    * Creates the company/branch chooser once. setaEmpresa runs after the field is assigned, so its
    * own call back into this getter returns the same instance instead of recursing.
    */
   private UnicoEscolhaEmpresaFilial getCbxFilial() {
      if (this.cbxFilial == null) {
         this.cbxFilial = new UnicoEscolhaEmpresaFilial();
         this.cbxFilial.getComboMultiFilial().addItemListener(v -> {
            // Reacts only when an item becomes selected (state change 1, ItemEvent.SELECTED), the
            // stock-location feature is on and at least one branch id is chosen; deselection
            // events do nothing.
            if (v.getStateChange() == (4 ^ 5) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && !Util.listNullOrEmpty(this.cbxFilial.getIdsFiliais())) {
               // Reinstalls the same loader that getComboLocalEstoque sets, with the same false
               // flag and Integer array, so the stock-location list is rebuilt for the newly
               // chosen branches.
               this.getComboLocalEstoque().setCarregarComboboxListener(() -> {
                  return LocalEstoqueRN.getInstance().getComboPorFilial(Contexto.getInstance().getSessao(), this.getCbxFilial().getIdsFiliais(), (2 & 5) != 0, new Integer[]{-(-3), -(-2)});
               });
            }

         });
         this.setaEmpresa();
      }

      return this.cbxFilial;
   }

   /**
    * Defaults the period to the current month, from DataHoraFactory's first day to its last day of
    * the month.
    */
   private UnicoPeriodoComponente getEditPeriodo() {
      if (this.editPeriodo == null) {
         this.editPeriodo = new UnicoPeriodoComponente();
         this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
         this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
      }

      return this.editPeriodo;
   }

   /**
    * Product group hierarchy backed by HierarquiaGrupoProdutoRN; setSelecionaApenasUltimoNivel
    * receives false.
    */
   private UnicoHierarquiaComponente getCbxHierarquia() {
      if (this.cbxHierarquia == null) {
         this.cbxHierarquia = new UnicoHierarquiaComponente(VendasDAO.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
         this.cbxHierarquia.setSelecionaApenasUltimoNivel((5 >> 3) != 0);
      }

      return this.cbxHierarquia;
   }

   /**
    * Sort combo with five fixed entries; executar forwards both the selected index and its text,
    * so the entries must keep their positions.
    */
   private UnicoComboBox getCbxOrdenacao() {
      if (this.cbxOrdenacao == null) {
         this.cbxOrdenacao = new UnicoComboBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
         this.cbxOrdenacao.setModel(new DefaultComboBoxModel<>(new String[]{VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii("")}));
      }

      return this.cbxOrdenacao;
   }

   /**
    * Document-type filter. The first item has a null value; the fixed items that follow have the
    * codes 1, 2, 3, 4, 13, 14, 15, 16, 17, -23, -27, -30 and -4, each added with false as the
    * third argument.
    */
   private UnicoAutoCompletionComboBox getCbxTipoDocumento() {
      if (this.cbxTipoDocumento == null) {
         this.cbxTipoDocumento = new UnicoAutoCompletionComboBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), null);
         this.cbxTipoDocumento.adicionaItem(null, "", (2 & 5) != 0);
         this.cbxTipoDocumento.adicionaItem(String.valueOf(-(-1)), VendasDAO.IIiiIiiiiIIii(""), (2 & 5) != 0);
         this.cbxTipoDocumento.adicionaItem(String.valueOf(-(-2)), ContasPagarReceberDAO.IIiiIiiiiIIii(""), (3 ^ 3) != 0);
         this.cbxTipoDocumento.adicionaItem(String.valueOf(-(-3)), VendasDAO.IIiiIiiiiIIii(""), (2 & 5) != 0);
         this.cbxTipoDocumento.adicionaItem(String.valueOf(-(-4)), ContasPagarReceberDAO.IIiiIiiiiIIii(""), 5 >> 3 != 0);
         this.cbxTipoDocumento.adicionaItem(String.valueOf(0x2F & 0x5D), VendasDAO.IIiiIiiiiIIii(""), (2 & 5) != 0);
         this.cbxTipoDocumento.adicionaItem(String.valueOf(0x4E & 0x3F), ContasPagarReceberDAO.IIiiIiiiiIIii(""), (3 ^ 3) != 0);
         this.cbxTipoDocumento.adicionaItem(String.valueOf(0x2F & 0x5F), VendasDAO.IIiiIiiiiIIii(""), (3 ^ 3) != 0);
         this.cbxTipoDocumento.adicionaItem(String.valueOf(0x19 & 0x76), ContasPagarReceberDAO.IIiiIiiiiIIii(""), 3 >> 2 != 0);
         this.cbxTipoDocumento.adicionaItem(String.valueOf(0x73 & 0x1D), VendasDAO.IIiiIiiiiIIii(""), (2 & 5) != 0);
         this.cbxTipoDocumento.adicionaItem(String.valueOf(~0x10 & ~6), ContasPagarReceberDAO.IIiiIiiiiIIii(""), (3 & 4) != 0);
         this.cbxTipoDocumento.adicionaItem(String.valueOf(~0x1A & ~0), VendasDAO.IIiiIiiiiIIii(""), 5 >> 3 != 0);
         this.cbxTipoDocumento.adicionaItem(String.valueOf(~0x1D & ~0), ContasPagarReceberDAO.IIiiIiiiiIIii(""), (2 & 5) != 0);
         this.cbxTipoDocumento.adicionaItem(String.valueOf(~2 & ~1), VendasDAO.IIiiIiiiiIIii(""), (3 & 4) != 0);
         // Flagged as populated by select and as already loaded, with load-on-focus turned off.
         this.cbxTipoDocumento.setPopuladoPorSelect((2 ^ 3) != 0);
         this.cbxTipoDocumento.setLoadDataOnFocus((3 & 4) != 0);
         this.cbxTipoDocumento.setComboCarregado((2 ^ 3) != 0);
         // Adds the stock adjustment reasons after the fixed document types
         Iterator motivos = MotivoAjusteEstoqueRN.getInstance().buscarLista().iterator();

         // Each reason's value is its code as text, and its label joins the code, a separator
         // string and the description; reasons are read only once, when the combo is first built,
         // so reasons added later are not picked up by this instance.
         while(motivos.hasNext()) {
            MotivoAjusteEstoque motivoAjusteEstoque = (MotivoAjusteEstoque)motivos.next();
            this.cbxTipoDocumento.adicionaItem(String.valueOf(motivoAjusteEstoque.getCodigo()), motivoAjusteEstoque.getCodigo() + ContasPagarReceberDAO.IIiiIiiiiIIii("") + motivoAjusteEstoque.getDescricao(), 3 >> 2 != 0);
         }
      }

      return this.cbxTipoDocumento;
   }

   /**
    * Movement-type combo with a blank first entry and two options. Picking a non-blank entry
    * (index above 0) unchecks and disables the print-balance box; going back to blank only
    * re-enables it and leaves it unchecked.
    */
   private UnicoComboBox getCbxTipoMovimento() {
      if (this.cbxTipoMovimento == null) {
         this.cbxTipoMovimento = new UnicoComboBox(VendasDAO.IIiiIiiiiIIii(""));
         this.cbxTipoMovimento.setModel(new DefaultComboBoxModel<>(new String[]{"", ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii("")}));
         this.cbxTipoMovimento.addItemListener(v -> {
            if (this.getCbxTipoMovimento().getSelectedIndex() > 0) {
               this.getCheckBoxImprimirSaldo().setSelected((3 & 4) != 0);
               this.getCheckBoxImprimirSaldo().setEnabled((2 & 5) != 0);
            } else {
               this.getCheckBoxImprimirSaldo().setEnabled((4 ^ 5) != 0);
            }

         });
      }

      return this.cbxTipoMovimento;
   }

   private UnicoPromptTextFieldProduto getTxtProduto() {
      if (this.txtProduto == null) {
         this.txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
      }

      return this.txtProduto;
   }

   /**
    * Entity prompt that accepts both clients and suppliers.
    */
   final UnicoPromptTextFieldEntidade getTxtEntidade() {
      if (this.txtEntidade == null) {
         this.txtEntidade = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.CLIENTE, TipoEntidade.FORNECEDOR});
         this.txtEntidade.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
               super.focusLost(e);
               // When focus leaves with no entity chosen, the print-balance box is re-enabled;
               // with an entity it is unchecked and disabled. This listener and the movement-type
               // listener both set that box, so whichever fires last decides its state.
               if (MovimentacaoEstoqueView.this.getTxtEntidade().getValor() == null) {
                  MovimentacaoEstoqueView.this.getCheckBoxImprimirSaldo().setEnabled((3 & 5) != 0);
               } else {
                  MovimentacaoEstoqueView.this.getCheckBoxImprimirSaldo().setSelected((3 ^ 3) != 0);
                  MovimentacaoEstoqueView.this.getCheckBoxImprimirSaldo().setEnabled((2 & 5) != 0);
               }

            }
         });
      }

      return this.txtEntidade;
   }

   /**
    * Supplier-only prompt, separate from the client/supplier entity prompt; executar sends both
    * values to the report.
    */
   private UnicoPromptTextFieldEntidade getTxtFornecedor() {
      if (this.txtFornecedor == null) {
         this.txtFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.FORNECEDOR});
      }

      return this.txtFornecedor;
   }

   /**
    * Product-list prompt; executar sends only the id of its value, or null when nothing is chosen.
    */
   private UnicoPromptTextFieldListaProdutos getTxtListaProdutos() {
      if (this.txtListaProdutos == null) {
         this.txtListaProdutos = new UnicoPromptTextFieldListaProdutos();
      }

      return this.txtListaProdutos;
   }

   /**
    * Variation checkbox. Its listener makes the grade filter panel's enabled state follow the
    * check. On unchecking, it also clears that panel, but only when the default-grade feature is
    * active.
    */
   private UnicoCheckBox getCheckMovimentoVariacoes() {
      if (this.checkMovimentoVariacoes == null) {
         this.checkMovimentoVariacoes = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
         this.checkMovimentoVariacoes.setText(VendasDAO.IIiiIiiiiIIii(""));
         this.checkMovimentoVariacoes.addItemListener(e -> {
            this.getPainelFiltroGrade().setEnabled(this.checkMovimentoVariacoes.isSelected());
            if (!this.checkMovimentoVariacoes.isSelected() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO)) {
               this.getPainelFiltroGrade().limpaForm();
            }

         });
      }

      return this.checkMovimentoVariacoes;
   }

   /**
    * Report-model combo whose options depend on lot control and on the cost/price management
    * feature. The listener ignores a null value. Otherwise it enables the CFOP box only for
    * LISTAGEM_PRODUTOS and unchecks it for any other model. It switches to landscape with
    * valuation enabled for the two listing models, or to portrait with valuation disabled and
    * reset to index 0.
    */
   private UnicoEnumComboBox<MovimentacaoEstoqueModelo> getComboModelo() {
      if (this.comboModelo == null) {
         this.comboModelo = new UnicoEnumComboBox<>(MovimentacaoEstoqueModelo.class, MovimentacaoEstoqueModelo.buscarListaCombo(LoteRN.getInstance().isSistemaControlaLote(), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)), "");
         this.comboModelo.addItemListener(v -> {
            if (this.getComboModelo().getValor() != null) {
               boolean isSelecionado = MovimentacaoEstoqueModelo.LISTAGEM_PRODUTOS.equals(this.getComboModelo().getValor());
               this.getCheckBoxImprimirCfop().setEnabled(isSelecionado);
               if (!isSelecionado) {
                  this.getCheckBoxImprimirCfop().setSelected((2 & 5) != 0);
               }

               if (((MovimentacaoEstoqueModelo)this.getComboModelo().getValor()).in(new AbstractEnum[]{MovimentacaoEstoqueModelo.LISTAGEM_PRODUTOS, MovimentacaoEstoqueModelo.LISTAGEM_LOTE})) {
                  this.getSaidaImpressaoPanel().getRadPaisagem().setSelected(5 >> 2 != 0);
                  this.getComboValorizarPor().setEnabled((3 & 5) != 0);
               } else {
                  this.getSaidaImpressaoPanel().getRadRetrato().setSelected((2 ^ 3) != 0);
                  this.getComboValorizarPor().setEnabled(3 >> 2 != 0);
                  this.getComboValorizarPor().setSelectedIndex(3 >> 2);
               }

               // Model id 2 locks the form. Movement type and document type are reset to index 0
               // and disabled, ordering is disabled, print-products and variations are unchecked
               // and disabled, and the stock-location selection is emptied and disabled. Grouping
               // is not touched in this branch.
               if (((MovimentacaoEstoqueModelo)this.getComboModelo().getValor()).getId() == 5 >> 1) {
                  this.getCbxTipoMovimento().setSelectedIndex(5 >> 3);
                  this.getCbxTipoMovimento().setEnabled((3 & 4) != 0);
                  this.getCbxTipoDocumento().setSelectedIndex(3 & 4);
                  this.getCbxTipoDocumento().setEnabled(3 >> 2 != 0);
                  this.getCbxOrdenacao().setEnabled(5 >> 3 != 0);
                  this.getCheckImprimirProdutos().setSelected(5 >> 3 != 0);
                  this.getCheckImprimirProdutos().setEnabled(3 >> 2 != 0);
                  this.getCheckMovimentoVariacoes().setSelected(3 >> 2 != 0);
                  this.getCheckMovimentoVariacoes().setEnabled((3 & 4) != 0);
                  this.getComboLocalEstoque().setValor(null);
                  this.getComboLocalEstoque().setEnabled((3 & 4) != 0);
               } else {
                  this.getCbxTipoMovimento().setEnabled(-(-1) != 0);
                  this.getCbxTipoDocumento().setEnabled(5 >> 2 != 0);
                  this.getCbxOrdenacao().setEnabled(true);
                  this.getCheckImprimirProdutos().setEnabled(true);
                  this.getComboLocalEstoque().setEnabled(true);
                  if (((MovimentacaoEstoqueModelo)this.getComboModelo().getValor()).getId() != 1) {
                     this.getCheckMovimentoVariacoes().setEnabled(true);
                     this.getGrupoAgrupamento().setEnabled(true);
                  } else {
                     this.getCheckMovimentoVariacoes().setEnabled(false);
                     this.getCheckMovimentoVariacoes().setSelected(false);
                     this.getGrupoAgrupamento().setValor(MovimentacaoEstoqueAgrupamento.SEM_AGRUPAMENTO);
                     this.getGrupoAgrupamento().setEnabled(false);
                  }
               }
            }

         });
      }

      return this.comboModelo;
   }

   /**
    * Print-products box. Unchecking it while model id 1 is selected unchecks and disables
    * variations. Checking it again does not re-enable them; only a change to a model whose id is
    * neither 1 nor 2 does.
    */
   private UnicoCheckBox getCheckImprimirProdutos() {
      if (this.checkImprimirProdutos == null) {
         this.checkImprimirProdutos = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "");
         this.checkImprimirProdutos.addItemListener(e -> {
            if (((MovimentacaoEstoqueModelo)this.getComboModelo().getValor()).getId() == -(-1) && !this.getCheckImprimirProdutos().isSelected()) {
               this.getCheckMovimentoVariacoes().setEnabled(5 >> 3 != 0);
               this.getCheckMovimentoVariacoes().setSelected((3 & 4) != 0);
            }

         });
      }

      return this.checkImprimirProdutos;
   }

   /**
    * Print-balance box; its enabled state is driven by the movement-type and entity listeners.
    */
   public UnicoCheckBox getCheckBoxImprimirSaldo() {
      if (this.checkBoxImprimirSaldo == null) {
         this.checkBoxImprimirSaldo = new UnicoCheckBox(VendasDAO.IIiiIiiiiIIii(""), "");
      }

      return this.checkBoxImprimirSaldo;
   }

   /**
    * CFOP box; the model listener keeps it enabled only for LISTAGEM_PRODUTOS.
    */
   public UnicoCheckBox getCheckBoxImprimirCfop() {
      if (this.checkBoxImprimirCfop == null) {
         this.checkBoxImprimirCfop = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "");
      }

      return this.checkBoxImprimirCfop;
   }

   /**
    * Multi-select stock-location combo. Its loader calls getCbxFilial each time it runs, so it
    * uses the branch ids chosen at that moment.
    */
   public UnicoCheckBoxListComboBox<LocalEstoque> getComboLocalEstoque() {
      if (this.comboLocalEstoque == null) {
         this.comboLocalEstoque = new UnicoCheckBoxListComboBox<>(VendasDAO.IIiiIiiiiIIii(""), null, 5 >> 2 != 0);
         this.comboLocalEstoque.setCarregarComboboxListener(() -> {
            return LocalEstoqueRN.getInstance().getComboPorFilial(Contexto.getInstance().getSessao(), this.getCbxFilial().getIdsFiliais(), 3 >> 2 != 0, new Integer[]{-(-3), -(-2)});
         });
      }

      return this.comboLocalEstoque;
   }

   /**
    * Grouping radio group over MovimentacaoEstoqueAgrupamento, starting at SEM_AGRUPAMENTO;
    * executar reads it only when the stock-location feature is active.
    */
   private UnicoEnumButtonGroup<MovimentacaoEstoqueAgrupamento> getGrupoAgrupamento() {
      if (this.grupoAgrupamento == null) {
         this.grupoAgrupamento = new UnicoEnumButtonGroup<>(ContasPagarReceberDAO.IIiiIiiiiIIii(""), MovimentacaoEstoqueAgrupamento.class, (4 ^ 5) != 0, 0x3F & 0x5C);
         this.grupoAgrupamento.setValor(MovimentacaoEstoqueAgrupamento.SEM_AGRUPAMENTO);
      }

      return this.grupoAgrupamento;
   }

   /**
    * Preselects the company of the session's current branch by matching its razão social text;
    * nothing is selected when that company id is null or zero.
    */
   private void setaEmpresa() {
      Long idEmpresa = Contexto.getInstance().getFilial().getIdEmpresa();
      if (!Util.longNullOuZero(idEmpresa)) {
         this.getCbxFilial().getComboEmpresa().setValorSelecionadoByTexto(EmpresaRN.getInstance().buscarPorId(idEmpresa).getRazaoSocial());
      }

   }

   /**
    * Grade filter panel, created disabled; in this class only the variation checkbox's listener
    * enables it.
    */
   private UnicoFiltroGradeRelatorio getPainelFiltroGrade() {
      if (this.componenteFiltroGrade == null) {
         this.componenteFiltroGrade = new UnicoFiltroGradeRelatorio();
         this.componenteFiltroGrade.setEnabled(3 >> 2 != 0);
      }

      return this.componenteFiltroGrade;
   }

   /**
    * Product family hierarchy. It is added to the form only with the family feature, but executar
    * always builds it and reads its value and text.
    */
   private UnicoHierarquiaComponente getCbxFamilia() {
      if (this.cbxFamilia == null) {
         this.cbxFamilia = new UnicoHierarquiaComponente(VendasDAO.IIiiIiiiiIIii(""), null, FamiliaProdutoRN.getInstance());
         this.cbxFamilia.setSelecionaApenasUltimoNivel((2 & 5) != 0);
      }

      return this.cbxFamilia;
   }

   /**
    * Manufacturer combo loaded with FABRICANTE entities. A value set through setValor reloads the
    * brands via carregaComboMarca. The focus listener handles typed edits: it stores the value on
    * focus gain and reloads the brands on focus loss.
    */
   public UnicoAutoCompletionComboBox getComboFabricante() {
      if (this.comboFabricante == null) {
         this.comboFabricante = new UnicoAutoCompletionComboBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), null) {
            @Override
            public void setValor(Object valor) {
               super.setValor(valor);
               MovimentacaoEstoqueView.this.carregaComboMarca();
            }
         };
         this.comboFabricante.setCarregarComboboxListener(() -> {
            return EntidadeRN.getInstance().getSelectCombo(TipoEntidade.FABRICANTE);
         });
         this.comboFabricante.addFocusListener(new FocusAdapter() {
            private Object valorAntigo = null;

            @Override
            public void focusGained(FocusEvent e) {
               this.valorAntigo = MovimentacaoEstoqueView.this.comboFabricante.getValor();
            }

            @Override
            public void focusLost(FocusEvent e) {
               // Reloads the brands when the manufacturer changed while focused
               Object valor;
               // The brands reload when the value is null or differs from the stored one. A null
               // value always reloads, even when it was already null, so clearing the manufacturer
               // refreshes the brands with a null manufacturer id.
               if ((valor = MovimentacaoEstoqueView.this.getComboFabricante().getValor()) == null || !valor.equals(this.valorAntigo)) {
                  MovimentacaoEstoqueView.this.getComboMarca().atualizaDados();
               }

            }
         });
      }

      return this.comboFabricante;
   }

   /**
    * Brand combo; its loader reads the manufacturer's current id each time it loads.
    */
   public UnicoAutoCompletionComboBox getComboMarca() {
      if (this.comboMarca == null) {
         this.comboMarca = new UnicoAutoCompletionComboBox(VendasDAO.IIiiIiiiiIIii(""), null);
         this.comboMarca.setCarregarComboboxListener(() -> {
            return MarcaRN.getInstance().getSelectCombo(this.getComboFabricante().getValorLong());
         });
      }

      return this.comboMarca;
   }

   /**
    * Refreshes brands only when a manufacturer is set; the empty case is left to the focus
    * listener in getComboFabricante.
    */
   final void carregaComboMarca() {
      if (this.getComboFabricante().getValor() != null) {
         this.getComboMarca().atualizaDados();
      }

   }

   /**
    * Validates, then passes every filter to a single MovimentacaoEstoqueRelatorio call. The checks
    * apply only to model id 2 and throw UnicoMensagemUsuarioException at the first failure. The
    * model combo must hold a value, since its id is read without a null check.
    */
   public Remessa executar() throws UnicoMensagemUsuarioException {
      if (((MovimentacaoEstoqueModelo)this.getComboModelo().getValor()).getId() == 5 >> 1) {
         // With no company chosen (null or zero id), every selected branch's CNPJ must be a child
         // of the principal license's CNPJ.
         if (Util.longNullOuZero(this.getCbxFilial().getComboEmpresa().getValorLong())) {
            Licenca filialPrincipal = LicencaRN.getInstance().buscarLicencaPrincipal();
            Iterator filiaisSelecionadas = this.getCbxFilial().getFiliais().iterator();

            while(filiaisSelecionadas.hasNext()) {
               Filial filialSel = (Filial)filiaisSelecionadas.next();
               if (!CPFCNPJ.isCnpjFilhoDe(filialSel.getCnpj(), filialPrincipal.getCnpj())) {
                  throw new UnicoMensagemUsuarioException(ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
               }
            }
         }

         // A start date is required; the end date may be left empty.
         if (this.getEditPeriodo().getDataInicial() == null) {
            throw new UnicoMensagemUsuarioException(ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
         }

         // Each month of the period must have no average cost pending calculation
         if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            // Both ends are moved to day 1, so whole months are compared, and an empty end date
            // falls back to the current month. LocalDate.compareTo returns a signed difference, so
            // the loop runs while dataTemp is on or before dataFim. For 15 Jan to 10 Mar it visits
            // 1 Jan, 1 Feb and 1 Mar, then stops at 1 Apr. A start after the end checks no month.
            LocalDate dataInicio = this.getEditPeriodo().getDataInicial().withDayOfMonth(-(-1));
            LocalDate dataFim = this.getEditPeriodo().getDataFinal() == null ? DataHoraFactory.getData().withDayOfMonth(-(-1)) : this.getEditPeriodo().getDataFinal().withDayOfMonth(-(-1));
            LocalDate dataTemp = dataInicio;

            while(dataTemp.compareTo(dataFim) < -(-1)) {
               String ano = String.valueOf(dataTemp.getYear());
               MesFiscal mes = (MesFiscal)EnumUtils.getPorId(MesFiscal.class, dataTemp.getMonthValue());
               Iterator filiais = this.getCbxFilial().getFiliais().iterator();

               while(filiais.hasNext()) {
                  Filial filial = (Filial)filiais.next();
                  // With monthly average cost, pending records are checked by each branch's
                  // company id, so branches of one company repeat the same query; otherwise daily
                  // cost is checked by branch id.
                  if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTO_MEDIO_MENSAL)) {
                     if (CustoMedioMensalRN.getInstance().isExisteRegistrosPendentesDeCalculo(filial.getIdEmpresa(), ano, mes)) {
                        throw new UnicoMensagemUsuarioException(ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
                     }
                  } else if (CustoMedioDiarioRN.getInstance().isExisteRegistrosPendentesDeCalculo(filial.getId(), ano, mes)) {
                     throw new UnicoMensagemUsuarioException(ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
                  }
               }

               dataTemp = dataTemp.plusMonths((long)(5 >> 2));
            }
         }
      }

      // Selected stock locations become a list of their Long ids; with nothing selected the list
      // is empty, not null.
      List<Long> listaLocalEstoqueSelecionado = new ArrayList<>();
      Object[] selecionados;
      if ((selecionados = this.getComboLocalEstoque().getSelectedObjects()) != null) {
         for (Object selecionado : selecionados) {
            listaLocalEstoqueSelecionado.add((Long)((ItemComboBox)selecionado).getId());
         }
      }

      Long idProduto = this.getTxtListaProdutos().getValor() != null ? this.getTxtListaProdutos().getValor().getId() : null;
      // Grouping stays LOCAL_ESTOQUE when the stock-location feature is off, a case in which the
      // radio group is not on the form; the user's choice is used only with the feature on.
      MovimentacaoEstoqueAgrupamento agrupamento = MovimentacaoEstoqueAgrupamento.LOCAL_ESTOQUE;
      if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
         agrupamento = (MovimentacaoEstoqueAgrupamento)this.getGrupoAgrupamento().getValor();
      }

      MovimentacaoEstoqueRelatorio relatorio = new MovimentacaoEstoqueRelatorio();
      // Arguments must follow getRelatorio's parameter order. Several combos pass both an index
      // and a text, and movement type index 0 is the blank entry.
      return relatorio.getRelatorio(this.getSaidaRelatorio(), this.getCbxFilial().getFiliais(), listaLocalEstoqueSelecionado, this.getEditPeriodo().getDataInicial(), this.getEditPeriodo().getDataFinal(), this.getCbxHierarquia().getValor(), this.getTxtProduto().getValor(), this.getTxtEntidade().getValor(), this.getTxtFornecedor().getValor(), this.getCbxTipoMovimento().getSelectedIndex(), this.getCheckMovimentoVariacoes().isSelected(), this.getCbxTipoMovimento().getTextoSelecionado(), ((MovimentacaoEstoqueModelo)this.getComboModelo().getValor()).getId().intValue(), this.getCheckImprimirProdutos().isSelected(), this.getCbxTipoDocumento().getValorString(), this.getCbxTipoDocumento().getTextoSelecionado(), this.getCbxOrdenacao().getSelectedIndex(), this.getCbxOrdenacao().getTextoSelecionado(), this.getPainelFiltroGrade().getLinhasSelecionadas(), this.getPainelFiltroGrade().getColunasSelecionadas(), this.getCbxFamilia().getValor(), this.getCbxFamilia().getTextoSelecionado(), this.getCheckBoxImprimirSaldo().isSelected(), this.getComboFabricante().getValorLong(), this.getComboMarca().getValorLong(), (MovimentacaoEstoqueValorizacao)this.getComboValorizarPor().getValor(), idProduto, agrupamento, this.getCheckBoxImprimirCfop().isSelected());
   }

   /**
    * Builds the parameter layout. The branch chooser is made the default component and landscape
    * output is preselected, then rows are added in display order, some only when a feature or
    * system check allows. Components left off the form are still built, and executar reads them
    * with their defaults.
    */
   public UnicoFormPanel<?> getFormPanelParametros() {
      UnicoFormPanel panel = new UnicoFormPanel<>();
      this.setComponenteDefault(this.getCbxFilial());
      this.getSaidaImpressaoPanel().getRadPaisagem().setSelected(-(-1) != 0);
      UnicoForm form = new UnicoForm(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
      form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), (String)null, this.getCbxFilial(), 3 ^ 3, (2 & 5) != 0, -(-1) != 0);
      int xColuna;
      // Stock-location and grouping rows appear only with this feature; executar likewise ignores
      // grouping without it.
      if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
         form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getComboLocalEstoque(), 0x3B & 0x76, (2 & 5) != 0, (2 ^ 3) != 0);
         form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "", this.getGrupoAgrupamento(), 0x3F & 0x7C, (2 & 5) != 0, (2 ^ 3) != 0);
      }

      form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), this.getEditPeriodo(), 0x36 & 0x7B, (2 & 5) != 0, (2 ^ 3) != 0);
      form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), this.getCbxTipoMovimento(), 0x1E & 0x7F, (3 ^ 3) != 0, 5 >> 2 != 0);
      form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), this.getCbxTipoDocumento(), 0x36 & 0x7B, (2 & 5) != 0, (4 ^ 5) != 0);
      form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), this.getCbxHierarquia(), 0x7F & 0x46, 5 >> 3 != 0, 5 >> 2 != 0);
      if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
         form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), this.getCbxFamilia(), 0x7A & 0x37, (3 & 4) != 0, (3 & 5) != 0);
      }

      form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), this.getTxtProduto(), 0x1B & 0x7D, (3 ^ 3) != 0, (3 ^ 3) != 0);
      // Each prompt field is followed by its getTextDisplay component as a separate entry on the
      // form.
      form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), (String)null, this.getTxtProduto().getTextDisplay(), 0x7B & 0x36, (3 & 4) != 0, (3 & 5) != 0);
      if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
         form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getTxtListaProdutos(), 0x3F & 0x59, false, false);
         form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), (String)null, this.getTxtListaProdutos().getTextDisplay(), 0x76 & 0x3B, false, true);
      }

      form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), "", this.getTxtFornecedor(), 0x5D & 0x3B, false, false);
      form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), (String)null, this.getTxtFornecedor().getTextDisplay(), 0x32 & 0x7F, false, true);
      form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), this.getTxtEntidade(), 0x1F & 0x79, false, false);
      form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), (String)null, this.getTxtEntidade().getTextDisplay(), 0x7E & 0x33, false, true);
      // Manufacturer and brand are added together or not at all, since the brand loader depends on
      // the manufacturer's id.
      if (MarcaRN.getInstance().isExibirMarcaFabricante()) {
         form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getComboFabricante(), 0x76 & 0x3B, false, true);
         form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getComboMarca(), 50, false, true);
      }

      // xColuna is reassigned before each group of rows and passed as their fourth argument.
      xColuna = 35;
      // The model combo is added only when isGnioOrPlus holds; the print-products box below has
      // the same condition.
      if (UnicoSistema.isGnioOrPlus()) {
         form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getComboModelo(), xColuna, true);
      }

      form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getCbxOrdenacao(), xColuna, false, true);
      form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getComboValorizarPor(), xColuna, false, true);
      if (UnicoSistema.isGnioOrPlus()) {
         form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "", this.getCheckImprimirProdutos(), 55, false, true);
      }

      xColuna = 40;
      form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), "", this.getCheckBoxImprimirSaldo(), xColuna, false, true);
      xColuna = 45;
      form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "", this.getCheckBoxImprimirCfop(), xColuna, false, true);
      // The variation checkbox is shown only when the system controls variations.
      if (VariacaoRN.getInstance().isSistemaControlaVariacao()) {
         xColuna = 40;
         form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), "", this.getCheckMovimentoVariacoes(), xColuna, false, true);
      }

      // The panel has two sections: the parameter form and the grade filter panel.
      panel.add(ContasPagarReceberDAO.IIiiIiiiiIIii(""), form, true);
      panel.add(VendasDAO.IIiiIiiiiIIii(""), this.getPainelFiltroGrade(), true);
      return panel;
   }

   /**
    * Valuation combo over MovimentacaoEstoqueValorizacao; the model listener enables it only for
    * the listing models and otherwise resets it to index 0.
    */
   private UnicoEnumComboBox<MovimentacaoEstoqueValorizacao> getComboValorizarPor() {
      if (this.comboValorizarPor == null) {
         this.comboValorizarPor = new UnicoEnumComboBox<>(MovimentacaoEstoqueValorizacao.class, ContasPagarReceberDAO.IIiiIiiiiIIii(""));
      }

      return this.comboValorizarPor;
   }
}

/*
 * Builds the parameter window for a lot-position report and runs that report. Every input
 * component is created lazily by its getter, so the constructor, the form layout and the run step
 * all share the same instances. getFormPanelParametros arranges the components, and the combo
 * listener enables the period only for the POR_PERIODO filter. executar reads the components'
 * current values, resolves the optional stock location and passes everything to
 * PosicaoLoteRelatorio.getRelatorio, returning the resulting Remessa.
 */
package br.telnerio.desktop.modulo.inventarioestoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoFiltroPosicaoLote;
import br.telnerio.commons.domain.pojo.enuns.TipoFiltroSaldoPosicaoLote;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.inventarioestoque.relatorio.PosicaoLoteRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.Font;

public class PosicaoLoteRelatorioView extends JanelaRelatorio2 {
   /**
    * Every component field stays null until its getter first runs, so other code should go through
    * the getters rather than read the fields directly.
    */
   private UnicoPeriodoComponente editPeriodo;
   private UnicoEscolhaEmpresaFilial cbxFilial;
   private UnicoHierarquiaComponente cbxHierarquia;
   private UnicoPromptTextFieldEntidade txtFornecedor;
   private UnicoPromptTextFieldProduto txtProduto;
   private UnicoEnumComboBox<TipoFiltroPosicaoLote> comboTipoFiltro;
   private UnicoEnumComboBox<TipoFiltroSaldoPosicaoLote> comboSaldoFiltro;
   private UnicoLocalEstoqueComboBox comboLocalEstoque;
   private UnicoTextArea editAreaLotes;
   private UnicoLabel lbLotes;

   public PosicaoLoteRelatorioView() {
      super(null, FilaSMSUtil.IIiiIiiiiIIii(""), true);
      // Java evaluates the receiver getLbLotes() before the Font argument, so lbLotes already
      // exists when this.lbLotes is read here; style 1 is Font.BOLD, and the label keeps its
      // current face name and size.
      this.getLbLotes().setFont(new Font(this.lbLotes.getFont().getFontName(), 1, this.lbLotes.getFont().getSize()));
      this.getLbLotes().setHorizontalAlignment(2);
   }

   private UnicoPromptTextFieldEntidade getTxtFornecedor() {
      if (this.txtFornecedor == null) {
         // The prompt is built with only TipoEntidade.FORNECEDOR, so the chosen entity is passed
         // to the report as the supplier filter.
         this.txtFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.FORNECEDOR});
      }

      return this.txtFornecedor;
   }

   private UnicoPromptTextFieldProduto getTxtProduto() {
      if (this.txtProduto == null) {
         // The product prompt is limited to TipoRegistroProduto.PRODUTO records.
         this.txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
      }

      return this.txtProduto;
   }

   private UnicoHierarquiaComponente getCbxHierarquia() {
      if (this.cbxHierarquia == null) {
         // The group hierarchy is backed by the HierarquiaGrupoProdutoRN singleton, and its value
         // is sent to the report as the product-group filter.
         this.cbxHierarquia = new UnicoHierarquiaComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
         this.cbxHierarquia.setSelecionaApenasUltimoNivel(false);
      }

      return this.cbxHierarquia;
   }

   private UnicoEscolhaEmpresaFilial getCbxFilial() {
      if (this.cbxFilial == null) {
         this.cbxFilial = new UnicoEscolhaEmpresaFilial();
      }

      return this.cbxFilial;
   }

   public UnicoEnumComboBox<TipoFiltroPosicaoLote> getComboTipoFiltro() {
      if (this.comboTipoFiltro == null) {
         this.comboTipoFiltro = new UnicoEnumComboBox(TipoFiltroPosicaoLote.class, FilaSMSUtil.IIiiIiiiiIIii(""));
         // The period is only editable when filtering by period
         this.comboTipoFiltro.addItemListener((e) -> {
            boolean porPeriodo;
            // Calling equals on the constant also covers an empty selection, which yields false
            // and disables the period; the state changes only on an item event, so before the
            // first change the period keeps its enabled state from creation.
            if (!TipoFiltroPosicaoLote.POR_PERIODO.equals(this.comboTipoFiltro.getSelectedItem())) {
               porPeriodo = false;
            } else {
               porPeriodo = true;
            }

            this.getEditPeriodo().setEnabled(porPeriodo);
         });
      }

      return this.comboTipoFiltro;
   }

   public UnicoEnumComboBox<TipoFiltroSaldoPosicaoLote> getComboSaldoFiltro() {
      // Whatever this combo shows as selected is cast and passed to the report as the balance
      // filter.
      if (this.comboSaldoFiltro == null) {
         this.comboSaldoFiltro = new UnicoEnumComboBox(TipoFiltroSaldoPosicaoLote.class, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
      }

      return this.comboSaldoFiltro;
   }

   public UnicoPeriodoComponente getEditPeriodo() {
      if (this.editPeriodo == null) {
         this.editPeriodo = new UnicoPeriodoComponente();
         // The period is marked required and defaults to the first and last day of the current
         // month, as supplied by DataHoraFactory.
         this.editPeriodo.setObrigatorio(true);
         this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
         this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
      }

      return this.editPeriodo;
   }

   public UnicoLocalEstoqueComboBox getComboLocalEstoque() {
      if (this.comboLocalEstoque == null) {
         this.comboLocalEstoque = new UnicoLocalEstoqueComboBox(FilaSMSUtil.IIiiIiiiiIIii(""), null);
      }

      return this.comboLocalEstoque;
   }

   @Override
   public Remessa executar() throws UnicoMensagemUsuarioException {
      LocalEstoque localEstoque = null;
      // A null or zero id from the location combo means no location, so no lookup runs and null
      // reaches the report; this also happens when the LOCAL_ESTOQUE feature is off and the combo
      // was never added to the form.
      if (!Util.longNullOuZero(this.getComboLocalEstoque().getValorLong())) {
         localEstoque = LocalEstoqueRN.getInstance().buscarPorId(this.getComboLocalEstoque().getValorLong());
      }

      // Arguments are positional and must follow getRelatorio's parameter order; the period dates
      // are sent even when the period is disabled, and the lot text goes through unparsed as the
      // area's string value.
      return (new PosicaoLoteRelatorio()).getRelatorio(this.getCbxFilial().getFiliais(), this.getSaidaRelatorio(), this.getTxtProduto().getValor(), this.getTxtFornecedor().getValor(), this.getCbxHierarquia().getValor(), this.getEditPeriodo().getDataInicial(), this.getEditPeriodo().getDataFinal(), (TipoFiltroPosicaoLote)this.getComboTipoFiltro().getSelectedItem(), (TipoFiltroSaldoPosicaoLote)this.getComboSaldoFiltro().getSelectedItem(), localEstoque, this.getEditAreaLotes().getValorSring());
   }

   @Override
   public UnicoFormPanel<?> getFormPanelParametros() {
      // All fields go into a single UnicoForm, which is then added as one group of the parameter
      // panel.
      UnicoFormPanel formPanelParametros = new UnicoFormPanel<>();
      UnicoForm uform = new UnicoForm();
      // The order of the addFormComponente calls is the order in which the fields appear on the
      // form.
      uform.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), null, this.getCbxFilial(), 0, true);
      uform.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getComboTipoFiltro(), 25, false, true);
      uform.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getEditPeriodo(), 50, false, true);
      uform.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getCbxHierarquia(), 50, false, true);
      // The supplier and the product each add two components: the prompt field itself and then its
      // getTextDisplay companion.
      uform.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), "", this.getTxtFornecedor(), 25, false, false);
      uform.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), null, this.getTxtFornecedor().getTextDisplay(), 50, false, true);
      uform.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtProduto(), 25, false, false);
      uform.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), null, this.getTxtProduto().getTextDisplay(), 50, false, true);
      uform.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), this.getComboSaldoFiltro(), 25, false, true);
      // An empty label is added as a spacer before the lot label and text area.
      uform.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), null, new UnicoLabel(""), 0, 0, false, false);
      uform.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), null, this.getLbLotes(), 250, 0, true);
      // The text area added here is the one executar reads for the lot list, so replacing it must
      // keep the getter returning the same instance.
      uform.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), this.getEditAreaLotes(), 50, 2, true);
      // The location combo is shown only when the LOCAL_ESTOQUE feature is active per
      // FuncionalidadeManager.
      if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
         uform.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), this.getComboLocalEstoque(), 50, false, true);
      }

      formPanelParametros.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), uform, true);
      return formPanelParametros;
   }

   public UnicoTextArea getEditAreaLotes() {
      if (this.editAreaLotes == null) {
         // The area starts empty, which executar passes to the report as the lot text unless the
         // user types something.
         this.editAreaLotes = new UnicoTextArea("");
      }

      return this.editAreaLotes;
   }

   public UnicoLabel getLbLotes() {
      if (this.lbLotes == null) {
         // The label text comes from FilaSMSUtil; the constructor later sets it to bold and
         // changes its alignment.
         this.lbLotes = new UnicoLabel(FilaSMSUtil.IIiiIiiiiIIii(""));
      }

      return this.lbLotes;
   }
}

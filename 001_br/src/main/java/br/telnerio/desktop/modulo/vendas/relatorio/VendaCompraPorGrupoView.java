/*
 * Builds the parameter window for a sales and purchase report grouped by product hierarchy and
 * turns the chosen filters into a report request. Each input component is created on first use by
 * its getter and cached in a field, so the form layout and `executar` always work on the same
 * instances. `getFormPanelParametros` places those components in a main form with a nested
 * sub-form. `eventoDepoisDeAbrirJanela` fills the product-type default once the window is open.
 * `executar` reads every component and passes the values, in a fixed order, to
 * `VendaCompraPorGrupoRelatorio.getRelatorio`, returning its `Remessa`.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendaCompraPorGrupoRelatorio;
import br.telnerio.commons.sped.fiscal.TipoCusto;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.view.UnicoModeloNotaFiscalCheckBoxListComboBox;

import java.util.Arrays;

public class VendaCompraPorGrupoView extends JanelaRelatorio2 {

   public static final long serialVersionUID = 1L;
   
   /**
    * Fields stay null until their getter runs; read them only through the getters so the lazy
    * creation and default values are applied.
    */
   private UnicoEscolhaEmpresaFilial comboFilial;
   private UnicoPeriodoComponente editPeriodo;
   private UnicoComboBox comboNivelTotalizador;
   private UnicoHierarquiaComponente comboHierarquia;
   private UnicoEnumCheckBoxListComboBox<TipoProduto> checkListTipoProduto;
   private UnicoCheckBox checkProdutosComSaldoPositivo;
   private UnicoCheckBox checkProdutosInativos;
   private UnicoModeloNotaFiscalCheckBoxListComboBox cbxModelosNotaFiscal;
   private UnicoEnumComboBox<TipoCusto> comboCustoCompra;
   private UnicoPromptTextFieldEntidade txtFornecedor;

   public VendaCompraPorGrupoView() {
      // The third argument evaluates to true, since -(-1) is 1.
      super(null, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), -(-1) != 0);
   }

   @Override
   public UnicoFormPanel<?> getFormPanelParametros() throws UnicoMensagemUsuarioException {
      // A new panel and form are built on each call, but the components are the cached ones from
      // the getters, so values the user entered survive a rebuild.
      UnicoFormPanel<?> result = new UnicoFormPanel<>();
      UnicoForm form = new UnicoForm("");
      // The integer arguments are plain constants: here 3 >> 2 gives 0, and 0x33 & 0x7e below
      // gives 50.
      form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), null, this.getComboFilial(), 3 >> 2, 3 >> 2 != 0,
            (4 ^ 5) != 0);
      form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getCbxModelosNotaFiscalFiscal(), 0x33 & 0x7e, 5 >> 3 != 0,
            (3 & 5) != 0);
      form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getEditPeriodo(), 0x33 & 0x7e, 5 >> 3 != 0,
            -(-1) != 0);
      form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""),
            this.getComboHierarquia(), 0x7b & 0x36, 3 >> 2 != 0, (4 ^ 5) != 0);
      // The supplier prompt is added twice, here the field itself and on the next call its
      // `getTextDisplay()` component, so both come from the same cached instance.
      form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", this.getTxtFornecedor(), 0x7b & 0x1d, (3 & 4) != 0,
                (3 & 4) != 0);
      form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), null, this.getTxtFornecedor().getTextDisplay(),
            0x73 & 0x3e, (3 ^ 3) != 0, -(-1) != 0);
      form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""),
            this.getComboNivelTotalizador(), 0xe & 0x7b, (3 ^ 3) != 0, (4 ^ 5) != 0);
      // Cost type, product types and the two product checkboxes are grouped in this sub-form,
      // which is then nested into the main form as one entry.
      UnicoForm subFormPanel = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
      subFormPanel.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), this.getComboCustoCompra(),
            0x76 & 0x1d, (3 & 4) != 0, -(-1) != 0);
      subFormPanel.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), this.getCheckListTipoProduto(),
            0x76 & 0x3b, 5 >> 3 != 0, (3 & 5) != 0);
      subFormPanel.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), "", this.getCheckProdutosComSaldoPositivo(), 0x37 & 0x7a,
            3 >> 2 != 0, -(-1) != 0);
      subFormPanel.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", this.getCheckProdutosInativos(), 0x37 & 0x7a,
            (3 ^ 3) != 0, (2 ^ 3) != 0);
      form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), subFormPanel, (5 ^ 2) != 0);
      result.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), form, (3 ^ 2) != 0);
      return result;
   }
   
   public UnicoEscolhaEmpresaFilial getComboFilial() {
      // Company locking runs only when the component is first created, so it is applied once per
      // window.
      if (this.comboFilial == null) {
         this.comboFilial = new UnicoEscolhaEmpresaFilial();
         // With companies enabled, the company combo is fixed to the current filial's company and
         // disabled, and the multi-filial list is refreshed so it matches that company.
         if(EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema()){
            this.comboFilial.getComboEmpresa().setValor(Contexto.getInstance().getFilial().getIdEmpresa());
            this.comboFilial.getComboEmpresa().setEnabled(false);
            this.comboFilial.getComboMultiFilial().atualizaDados();
         }
      }      return this.comboFilial;
   }

   public UnicoPeriodoComponente getEditPeriodo() {
      if (this.editPeriodo == null) {
         this.editPeriodo = new UnicoPeriodoComponente();
         // The period defaults to the current month, from its first to its last day as given by
         // `DataHoraFactory`.
         this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
         this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
      }
      return this.editPeriodo;
   }

   public UnicoComboBox getComboNivelTotalizador() {
      if (this.comboNivelTotalizador == null) {
         this.comboNivelTotalizador = new UnicoComboBox(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
         // Six entries are added, and `executar` sends `getSelectedIndex()`, not the text, so the
         // report receives the position 0 to 5; reordering or inserting entries changes what each
         // position means to the report.
         this.comboNivelTotalizador.add(Arrays.asList("", "", "", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii("")));
      }
      return this.comboNivelTotalizador;
   }

   public UnicoHierarquiaComponente getComboHierarquia() {
      if(this.comboHierarquia == null) {
         this.comboHierarquia = new UnicoHierarquiaComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
         // The flag is false, as 3 & 4 is 0.
         this.comboHierarquia.setSelecionaApenasUltimoNivel((3 & 4) != 0);
      }
      return this.comboHierarquia;
   }

   public UnicoEnumCheckBoxListComboBox<TipoProduto> getCheckListTipoProduto() {
      if (this.checkListTipoProduto == null) {
         // No default is set here; the initial selection comes from `eventoDepoisDeAbrirJanela`.
         this.checkListTipoProduto = new UnicoEnumCheckBoxListComboBox<>(TipoProduto.class, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
      }
      return this.checkListTipoProduto;
   }
   
   public UnicoCheckBox getCheckProdutosComSaldoPositivo() {
      if (this.checkProdutosComSaldoPositivo == null) {
         this.checkProdutosComSaldoPositivo = new UnicoCheckBox(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
         // Starts checked, since 2 ^ 3 is 1 and 1 != 0 is true.
         this.checkProdutosComSaldoPositivo.setSelected((2 ^ 3) != 0);
      }
      return this.checkProdutosComSaldoPositivo;
   }
   
   public UnicoCheckBox getCheckProdutosInativos() {
      if (this.checkProdutosInativos == null) {
         this.checkProdutosInativos = new UnicoCheckBox(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
      }
      return this.checkProdutosInativos;
   }
   
   public UnicoModeloNotaFiscalCheckBoxListComboBox getCbxModelosNotaFiscalFiscal() {
      if (this.cbxModelosNotaFiscal == null) {
         this.cbxModelosNotaFiscal = new UnicoModeloNotaFiscalCheckBoxListComboBox();
      }
      return cbxModelosNotaFiscal;
   }
   
   public UnicoPromptTextFieldEntidade getTxtFornecedor() {
      if (txtFornecedor == null) {
         // Only supplier entities can be searched in this field.
         txtFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.FORNECEDOR});
      }
      return txtFornecedor;
   }

   public UnicoEnumComboBox<TipoCusto> getComboCustoCompra() {
      if (comboCustoCompra == null) {
         // No item is preselected here, so unless the combo picks one itself, `executar` passes
         // null as the cost type.
         comboCustoCompra = new UnicoEnumComboBox<>(TipoCusto.class, "");
      }
      return comboCustoCompra;
   }

   @Override
   protected void eventoDepoisDeAbrirJanela() {
      // The superclass handling runs first, then the product-type list is set to the inventory
      // product types that `ProdutoCommonRN` returns for the current filial.
      super.eventoDepoisDeAbrirJanela();
      this.getCheckListTipoProduto().setValor(ProdutoCommonRN.getInstance().buscarListaTipoProdutoInventario(Contexto.getInstance().getFilial()));
   }

   @Override
   public Remessa executar() throws UnicoMensagemUsuarioException {
      // Arguments are positional and must match the order `getRelatorio` expects: session, start
      // and end dates, filiais, totalizer index, output format from the superclass, hierarchy,
      // supplier, product types, the two flags, invoice models and cost type. The cast on the last
      // argument accepts null when nothing is selected.
      return new VendaCompraPorGrupoRelatorio()
         .getRelatorio(Contexto.getInstance().getSessao()
               , this.getEditPeriodo().getDataInicial()
               , this.getEditPeriodo().getDataFinal()
               , this.getComboFilial().getFiliais()                  
               , this.getComboNivelTotalizador().getSelectedIndex()
               , this.getSaidaRelatorio()
               , this.getComboHierarquia().getValor()
               , this.getTxtFornecedor().getValor()
               , this.getCheckListTipoProduto().getValor()
               , this.getCheckProdutosComSaldoPositivo().isSelected()
               , this.getCheckProdutosInativos().isSelected()
               , this.getCbxModelosNotaFiscalFiscal().getValor()
               , (TipoCusto) this.getComboCustoCompra().getSelectedItem()
            );
   }

}

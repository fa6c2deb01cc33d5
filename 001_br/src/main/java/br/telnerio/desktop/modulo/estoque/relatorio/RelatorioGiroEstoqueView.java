/*
 * Builds a desktop window that gathers parameters for a stock-turnover report and runs it. Each
 * input is created lazily by its getter and cached in a field, so the form layout, the listeners
 * and executar all share the same instances. Five radio buttons in one group choose how the report
 * is grouped, and each one's listener enables the turnover-type combo only while the product
 * option is selected. executar checks that a year was entered and then passes every field value,
 * with the current session and chosen output, to RelatorioGiroEstoqueRelatorio.getRelatorio,
 * returning its Remessa.
 */
package br.telnerio.desktop.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.estoque.relatorio.RelatorioGiroEstoqueRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.util.List;

/**
 * Inherits the output-options panel and getSaidaRelatorio from JanelaRelatorio2, and supplies the
 * parameter panel and the executar action.
 */
public class RelatorioGiroEstoqueView
  extends JanelaRelatorio2
{
  public static final long serialVersionUID = -6885443609081784301L;
  /**
   * Each component field stays null until its getter first runs; code should go through the
   * getters, except atualizaTipoGiroEstoque, which reads radProduto directly.
   */
  private UnicoEscolhaEmpresaFilial cbxFilial;
  private UnicoHierarquiaComponente cbxHierarquia;
  private UnicoHierarquiaComponente cbxFamilia;
  private UnicoPromptTextFieldProduto editProduto;
  private UnicoComboBox tipoGiroEstoque;
  private UnicoTextField editAno;
  private UnicoButtonGroup impressaoGroup;
  private UnicoRadioButton radProduto;
  private UnicoRadioButton radGrupo;
  private UnicoRadioButton radSubGrupo;
  private UnicoRadioButton radFilial;
  private UnicoRadioButton radFamilia;
  
  public RelatorioGiroEstoqueView()
  {
    super(null, GeraDocumentacao.IIiiIiiiiIIii(""), 3>>1!=0);
    // Calling getComboFilial here creates the branch picker during construction so it can be
    // registered as the default component.
    setComponenteDefault(getComboFilial());
    // The expression evaluates to true, so landscape output starts selected.
    getSaidaImpressaoPanel().getRadPaisagem().setSelected(3>>1!=0);
  }
  
  public UnicoEscolhaEmpresaFilial getComboFilial()
  {
    if (this.cbxFilial == null) {
      this.cbxFilial = new UnicoEscolhaEmpresaFilial();
    }
    return this.cbxFilial;
  }
  
  public UnicoHierarquiaComponente getCbxHierarquia()
  {
    if (this.cbxHierarquia == null)
    {
      this.cbxHierarquia = new UnicoHierarquiaComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), 
        null, HierarquiaGrupoProdutoRN.getInstance());
      // 3>>2 is 0, so false is passed and selection is not limited to the last hierarchy level.
      this.cbxHierarquia.setSelecionaApenasUltimoNivel(3>>2!=0);
    }
    return this.cbxHierarquia;
  }
  
  public UnicoPromptTextFieldProduto getEditProduto()
  {
    if (this.editProduto == null) {
      this.editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
    }
    return this.editProduto;
  }
  
  public UnicoButtonGroup getImpressaoGroup()
  {
    if (this.impressaoGroup == null)
    {
      // Adding getRadProduto first ensures radProduto exists before any other button can fire the
      // listener that reads that field.
      this.impressaoGroup = new UnicoButtonGroup(GeraDocumentacao.IIiiIiiiiIIii(""));
      
      // The int argument works out to 30 (0x1E) for all five buttons; only the trailing booleans
      // differ, being true for group, filial and family and false for product and subgroup.
      this.impressaoGroup.addRadioButton(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getRadProduto(), 
        0x5E&0x3F, (3^0x3)!=0);
      
      this.impressaoGroup.addRadioButton(GeraDocumentacao.IIiiIiiiiIIii(""), getRadGrupo(), 
        0x5F&0x3E, (4^0x5)!=0);
      
      this.impressaoGroup.addRadioButton(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getRadSubGrupo(), 
        0x5E&0x3F, (3&0x4)!=0);
      
      this.impressaoGroup.addRadioButton(GeraDocumentacao.IIiiIiiiiIIii(""), getRadFilial(), 
        0x5F&0x3E, 5>>2!=0);
      
      this.impressaoGroup.addRadioButton(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getRadFamilia(), 
        0x3E&0x5F, (2^0x3)!=0);
    }
    return this.impressaoGroup;
  }
  
  public UnicoRadioButton getRadProduto()
  {
    if (this.radProduto == null)
    {
      this.radProduto = new UnicoRadioButton(GeraDocumentacao.IIiiIiiiiIIii(""));
      this.radProduto.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
      // 3&0x5 is 1, so product grouping starts selected, matching the enabled combo and its
      // default index 0.
      this.radProduto.setSelected((3&0x5)!=0);
      // An item listener fires on both deselect and select, so this runs for the button losing and
      // the button gaining selection; the final state depends only on radProduto.
      this.radProduto.addItemListener((event) -> {
        atualizaTipoGiroEstoque();
      });
    }
    return this.radProduto;
  }
  
  private void atualizaTipoGiroEstoque()
  {
    // The combo is editable only for product grouping; any other grouping forces index 1 (4^0x5),
    // while product grouping resets it to index 0 (3&0x4).
    getComboTipoGiroEstoque().setEnabled(this.radProduto.isSelected());
    if (this.radProduto.isSelected()) {
		getComboTipoGiroEstoque().setSelectedIndex(3&0x4);
		return;
	} 
getComboTipoGiroEstoque().setSelectedIndex(4^0x5);
  }
  
  public UnicoRadioButton getRadGrupo()
  {
    if (this.radGrupo == null)
    {
      this.radGrupo = new UnicoRadioButton(GeraDocumentacao.IIiiIiiiiIIii(""));
      this.radGrupo.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
      this.radGrupo.addItemListener((event) -> {
        atualizaTipoGiroEstoque();
      });
    }
    return this.radGrupo;
  }
  
  public UnicoRadioButton getRadSubGrupo()
  {
    if (this.radSubGrupo == null)
    {
      this.radSubGrupo = new UnicoRadioButton(GeraDocumentacao.IIiiIiiiiIIii(""));
      this.radSubGrupo.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
      this.radSubGrupo.addItemListener((event) -> {
        atualizaTipoGiroEstoque();
      });
    }
    return this.radSubGrupo;
  }
  
  public UnicoRadioButton getRadFilial()
  {
    if (this.radFilial == null)
    {
      this.radFilial = new UnicoRadioButton(GeraDocumentacao.IIiiIiiiiIIii(""));
      this.radFilial.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
      this.radFilial.addItemListener((event) -> {
        atualizaTipoGiroEstoque();
      });
    }
    return this.radFilial;
  }
  
  public UnicoRadioButton getRadFamilia()
  {
    if (this.radFamilia == null)
    {
      this.radFamilia = new UnicoRadioButton(GeraDocumentacao.IIiiIiiiiIIii(""));
      this.radFamilia.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
      this.radFamilia.addItemListener((event) -> {
        atualizaTipoGiroEstoque();
      });
    }
    return this.radFamilia;
  }
  
  /**
   * Family picker built like the group hierarchy picker, also allowing selection at any level
   * because 3>>2!=0 is false.
   */
  private UnicoHierarquiaComponente getCbxFamilia()
  {
    if (this.cbxFamilia == null)
    {
      this.cbxFamilia = new UnicoHierarquiaComponente(GeraDocumentacao.IIiiIiiiiIIii(""), null, 
        FamiliaProdutoRN.getInstance());
      this.cbxFamilia.setSelecionaApenasUltimoNivel(3>>2!=0);
    }
    return this.cbxFamilia;
  }
  
  public UnicoTextField getEditAno()
  {
    if (this.editAno == null)
    {
      // -(-4) is 4, the same length the validator below requires.
      this.editAno = new UnicoTextField(-(-4), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
      this.editAno.setObrigatorio(GeraDocumentacao.IIiiIiiiiIIii(""));
      this.editAno.setEditable(-(-1)!=0);
      // The year must have exactly four characters, each one taken from getCamposValidos()
      this.editAno.addValidador(new UnicoValidadorListener()
      {
        // Null or empty input passes this validator untouched; executar rejects an empty year on
        // its own before running the report.
        public void validaCampo(UnicoFormComponent component, String valor) throws UnicoMensagemUsuarioException
        {
          if ((valor != null) && (!valor.isEmpty()))
          {
            if (valor.length() != -(-4))
            {
              throw new UnicoMensagemUsuarioException(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), 
                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
            } else {
				int i;
				// k only mirrors i as the loop test; with four characters i goes 0 to 3 and each
				// pass takes the one-character substring from i to i+1, since 4^0x5 is 1.
				for (int k = i = 0; k < valor.length(); k = ++i)
              {
                String campo = valor.substring(i, i + (4^0x5));
                // contains on a single-character string tests whether that character appears
                // anywhere in the allowed set.
                if (!RelatorioGiroEstoqueView.this.getCamposValidos().contains(campo)) {
					throw new UnicoMensagemUsuarioException(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), 
                    ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
				} 
}
            }
          }
        }
      });
    }
    return this.editAno;
  }
  
  /**
   * Returns a fixed set of allowed characters that the year validator checks each typed character
   * against.
   */
  public String getCamposValidos()
  {
    return CondicaoPagamentoComparacao.IIiiIiiiiIIii("");
  }
  
  public UnicoComboBox getComboTipoGiroEstoque()
  {
    if (this.tipoGiroEstoque == null)
    {
      this.tipoGiroEstoque = new UnicoComboBox(GeraDocumentacao.IIiiIiiiiIIii(""));
      this.tipoGiroEstoque.addItem(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
      this.tipoGiroEstoque.addItem(GeraDocumentacao.IIiiIiiiiIIii(""));
      // 5>>3 is 0, so the default is the first item added, the same index atualizaTipoGiroEstoque
      // picks when product grouping is on.
      this.tipoGiroEstoque.setValorDefault(5>>3);
    }
    return this.tipoGiroEstoque;
  }
  
  public Remessa executar()
    throws UnicoMensagemUsuarioException
  {
    RelatorioGiroEstoqueView view = this;
    
    // Branches are read before the year check, so an empty year still triggers the branch lookup
    // first.
    List filiais = view.getComboFilial().getFiliais();
    // Only emptiness is checked here; length and characters are left to the field's validator.
    if (Util.stringNullOrEmpty(view.getEditAno().getValorString())) {
      throw new UnicoMensagemUsuarioException(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), 
        GeraDocumentacao.IIiiIiiiiIIii(""));
    }
    // Argument order must match getRelatorio: session, output, branches, group value, family value
    // and its displayed text, product, the five grouping flags, the year as an int, then the combo
    // index, which is 0 or 1.
    return new RelatorioGiroEstoqueRelatorio()
      .getRelatorio(Contexto.getInstance().getSessao(), view.getSaidaRelatorio(), filiais, 
      view.getCbxHierarquia().getValor(), view.getCbxFamilia().getValor(), 
      view.getCbxFamilia().getTextoSelecionado(), view.getEditProduto().getValor(), 
      view.getRadProduto().isSelected(), view.getRadGrupo().isSelected(), view.getRadSubGrupo().isSelected(), 
      view.getRadFilial().isSelected(), view.getRadFamilia().isSelected(), 
      Integer.parseInt(view.getEditAno().getValorString()), view.getComboTipoGiroEstoque().getSelectedIndex());
  }
  
  public UnicoFormPanel getFormPanelParametros()
  {
    RelatorioGiroEstoqueView view = this;
    
    UnicoFormPanel panel = new UnicoFormPanel();
    UnicoForm form = new UnicoForm(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
    
    // The year field is placed first; 0x3D&0x4E gives 12, while the hierarchy, family, type and
    // grouping rows below all use 50 and the product prompt uses 20.
    form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), 
      CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), 
      view.getEditAno(), 0x3D&0x4E, (2&0x5)!=0, -(-1)!=0);
    
    form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), null, 
      view.getComboFilial(), 
      5>>3, -(-1)!=0);
    
    form.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), 
      GeraDocumentacao.IIiiIiiiiIIii(""), view.getCbxHierarquia(), 
      0x3B&0x76, (3&0x4)!=0, -(-1)!=0);
    
    form.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), 
      GeraDocumentacao.IIiiIiiiiIIii(""), view.getCbxFamilia(), 
      0x7B&0x36, (2&0x5)!=0, (3&0x5)!=0);
    
    form.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), 
      GeraDocumentacao.IIiiIiiiiIIii(""), view.getComboTipoGiroEstoque(), 
      0x72&0x3F, (3&0x4)!=0, -(-1)!=0);
    
    form.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), 
      GeraDocumentacao.IIiiIiiiiIIii(""), view.getEditProduto(), 
      0x5C&0x37, 3>>2!=0, 3>>2!=0);
    
    // The product prompt's display text is added as its own component right after the prompt, so
    // the looked-up description shows beside the code.
    form.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, view.getEditProduto().getTextDisplay(), 
      0x72&0x3F, (3^0x3)!=0, (2^0x3)!=0);
    
    // The grouping radio group is added last, with an empty string rather than null as its second
    // argument.
    form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "", view.getImpressaoGroup(), 
      0x7A&0x37, 3>>2!=0, -(-1)!=0);
    
    // The single form holding every parameter is wrapped in the panel the base window displays.
    panel.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), form, -(-1)!=0);
    
    return panel;
  }
}

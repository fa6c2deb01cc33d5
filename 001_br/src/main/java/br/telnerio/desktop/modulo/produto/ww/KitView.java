/*
 * Builds the form for one kit component: a product search field, the product's display text, and a
 * required quantity. Fields are created lazily by their getters, so initComponents and the prompt
 * listener share the same instances. Choosing a product looks up its unit of measure and sets how
 * many decimal places the quantity accepts.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.sistema.DicaDoDia;

/**
 * View da tela de cadastro de Kit.
 */
public class KitView extends UnicoFormPanel<Kit>
{
   public static final long serialVersionUID = -8835188776126175597L;
   private UnicoPromptTextFieldProduto txtProduto;
   private UnicoNumberField txtQuantidade;

   KitView()
   {
      this.initComponents();
   }

   /**
    * Método que define a organização dos componentes e demais objetos da tela.
    */
   private void initComponents()
   {
      // The flag arguments evaluate as follows: 5 >> 3 = 0 (false) for the product row, (2 & 5) =
      // 0 and -(-1) = 1 (false, true) for its display text, 3 >> 1 = 1 (true) for the quantity
      // row, and (2 ^ 3) = 1 (true) in add.
      UnicoForm oFormularioPrincipalEsquerda = new UnicoForm("");
      oFormularioPrincipalEsquerda.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), this.getTxtProduto(), 25, 5 >> 3 != 0);
      oFormularioPrincipalEsquerda.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), null, this.getTxtProduto().getTextDisplay(), 60, (2 & 5) != 0, -(-1) != 0);
      oFormularioPrincipalEsquerda.addFormComponente("", ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), this.getTxtQuantidade(), 25, 3 >> 1 != 0);
      this.add(DicaDoDia.IIiiIiiiiIIii(""), oFormularioPrincipalEsquerda, (2 ^ 3) != 0);
   }

   /**
    * Campo de pesquisa de produto. Ao selecionar um produto, ajusta as casas decimais da quantidade conforme a
    * unidade de medida do produto.
    * 
    * @return UnicoPromptTextFieldProduto
    */
   public UnicoPromptTextFieldProduto getTxtProduto()
   {
      if (this.txtProduto == null)
      {
         this.txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
         // Nothing changes when the product is null, has no unit code, or its code matches no
         // Unidademedida, so the quantity keeps its previous decimal places. For example, a
         // product whose unit has casasdecimais 3 makes the field accept three decimals.
         this.txtProduto.addPromptListener(produto ->
         {
            if (produto != null)
            {
               String strUniMedida = produto.getUnidadeMedida();
               if (!Util.stringNullOrEmpty(strUniMedida))
               {
                  Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorCodigo(strUniMedida);
                  if (unidademedida != null)
                  {
                     this.getTxtQuantidade().setCasasDecimais(unidademedida.getCasasdecimais());
                  }
               }
            }
         });
      }

      return this.txtProduto;
   }

   /**
    * Campo utilizado para informar a quantidade do produto no kit.
    * 
    * @return UnicoNumberField
    */
   public UnicoNumberField getTxtQuantidade()
   {
      if (this.txtQuantidade == null)
      {
         this.txtQuantidade = new UnicoNumberField("", ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
         // -(-1) is 1 and (2 ^ 3) is 1, so the behaviour code is 1 and the field is required.
         this.txtQuantidade.setComportamentoAtual(-(-1));
         this.txtQuantidade.setObrigatorio((2 ^ 3) != 0);
      }

      return this.txtQuantidade;
   }

}

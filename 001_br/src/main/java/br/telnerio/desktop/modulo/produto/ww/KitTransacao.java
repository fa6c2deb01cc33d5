package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

/**
 * Classe que define a janela de transação que será utilizada para o cadastro de Kit.
 */
public class KitTransacao extends JanelaTransacao<KitView>
{
   public static final long serialVersionUID = -575983304747286642L;
   private Long idProduto;

   /**
    * Construtor de KitTransacao
    * 
    * @param pId - Definir pId como identificação única da janela de transação
    * @param pTitulo - Nome atribuído a mesma janela de transação
    * @param idProduto - Produto ao qual o kit pertence
    */
   KitTransacao(String pId, String pTitulo, Long idProduto)
   {
      super(pId, pTitulo);
      this.idProduto = idProduto;
      this.setRegraNegocio(KitRN.getInstance());
      this.setFormPanel(new KitView());
   }

   /**
    * Obtém o Kit da tela e o associa ao produto do kit.
    * 
    * @return composicaoprodutoSimples
    * @throws UnicoMensagemUsuarioException
    */
   @Override
   protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException
   {
      Kit composicaoprodutoSimples = (Kit) super.getObjeto();
      if (composicaoprodutoSimples != null)
      {
         composicaoprodutoSimples.setIdprodutokit(this.idProduto);
      }

      return composicaoprodutoSimples;
   }

   @Override
   protected void depoisGravar() throws UnicoMensagemUsuarioException
   {
      super.depoisGravar();

      // Sem gestão de custo/preço, recalcula o preço do kit pai quando alguma das propriedades da filial estiver ativa
      if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO))
      {
         if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 243) ||
               PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 244))
         {
            ProdutoRN.getInstance().alterarPrecoKitPai(Contexto.getInstance().getSessao(), this.idProduto);
         }
      }
   }

}

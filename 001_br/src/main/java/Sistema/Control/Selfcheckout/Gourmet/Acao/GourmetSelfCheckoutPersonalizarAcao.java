/*
 * Shows the optional extras of a product just added to the sale and lets the customer confirm or
 * go back. The constructor fills a GourmetSelfCheckoutOpcionalPanel from the LancarProdutoResult
 * and starts loading the product image in a worker. executa swaps that panel into the display,
 * disables the barcode reader and sets up two menu buttons. Both buttons return to the given sale
 * action, and confirming first records the product's opcionais in the cart against the launched
 * item.
 */
package Sistema.Control.Selfcheckout.Gourmet.Acao;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.AbstractAcao;
import Sistema.Control.Selfcheckout.Gourmet.GourmetSelfCheckoutCarrinho;
import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.LancarProdutoResult;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ProdutoVenda;
import Sistema.Control.Selfcheckout.Gourmet.Worker.CarregarImagemProdutoWorker;
import Sistema.Control.Selfcheckout.TimeoutAcao;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.View.SelfCheckout.Gourmet.GourmetSelfCheckoutOpcionalPanel;

import br.telnerio.commons.domain.pojo.Produto;

import java.awt.image.BufferedImage;

import evlarix.pojo.ContaClienteItem;

public class GourmetSelfCheckoutPersonalizarAcao extends AbstractAcao implements TimeoutAcao{

    /**
     * Menu option ids; trataRequisicaoFuncao compares incoming ids against these, so they must
     * match the ids passed to habilitaOpcao and habilitaOpcaoEspecial.
     */
    private static final int VOLTAR = 4;
    
    private static final int CONFIRMAR = 7;
    
    /**
     * Holds both the launched cart item and its ProdutoVenda, which confirmar pairs when adding
     * opcionais.
     */
    private LancarProdutoResult lancarProdutoResult;
    
    private GourmetSelfCheckoutCarrinho carrinho;
    
    /**
     * The sale action to resume; the same instance is executed again, so its state carries over.
     */
    private GourmetSelfCheckoutVendaAcao vendaAcao;
    
    private GourmetSelfCheckoutOpcionalPanel panel;
    
    public GourmetSelfCheckoutPersonalizarAcao(LancarProdutoResult lancarProdutoResult, GourmetSelfCheckoutCarrinho carrinho, GourmetSelfCheckoutVendaAcao vendaAcao) {
        this.lancarProdutoResult = lancarProdutoResult;
        this.carrinho = carrinho;
        this.vendaAcao = vendaAcao;
        panel = new GourmetSelfCheckoutOpcionalPanel();
        ProdutoVenda pv = lancarProdutoResult.getProdutoVenda();
        Produto produto = pv.getProduto();
        panel.setDescricaoProduto(produto.getInformacoesGourmet());
        panel.setOpcionais(pv.getOpcionais());
        // Started in the constructor, so loading can already be under way before executa shows the
        // panel; the panel has no image until imagemCarregada is called.
        CarregarImagemProdutoWorker carregarImagem = new CarregarImagemProdutoWorker(pv) {

            @Override
            protected void imagemCarregada(ProdutoVenda pv, BufferedImage imagem) {
                panel.setImagemProduto(imagem);
            }
        };
        carregarImagem.execute();
    }    

    @Override
    public void executa() {
        getPC().getLog().escreve(MetricasGourmetSelfCheckout.decodificar(""), getClass().getSimpleName());
        getPC().getPdv().esconderPainelDireita();
        getPC().setaAreaDisplay(panel);
        // The barcode reader is switched off while this screen is shown; nothing in this class
        // switches it back on.
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
        getPC().setaAreaAuxiliar1Default(false);
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaOpcao(VOLTAR, ProcessaCfe.IIiiIiiIIiIi(""), TipoBotaoPdv.NEGATIVO);
        getPC().getPainelMenu().habilitaOpcaoEspecial(CONFIRMAR, MetricasGourmetSelfCheckout.decodificar(""), TipoBotaoPdv.AUTOATENDIMENTO, true);        
    }

 
    @Override
    public void trataRequisicaoFuncao(int id_funcao){
        // Any other id is ignored.
        if (id_funcao == VOLTAR) {
            voltar();
        } else if (id_funcao == CONFIRMAR) {
            confirmar();
        }
    }
    
    /**
     * Interruption neither adds opcionais to the cart nor returns to the sale action.
     */
    @Override
    public void interromperAcao() {
        //Processos se o sistema resolver cancelá-lo sem intervenção do usuário
    }

    private void confirmar() {
        ContaClienteItem sessaoContaClienteItemAtual = lancarProdutoResult.getItem();
        ProdutoVenda produtoVenda = lancarProdutoResult.getProdutoVenda();
        // Reads the opcionais from the ProdutoVenda at the moment of confirmation and attaches
        // them to the item the product was launched as.
        carrinho.addOpcionais(sessaoContaClienteItemAtual, produtoVenda.getOpcionais());
        voltar();
    }

    private void voltar() {
        getPC().executaAcao(vendaAcao);
    }

}

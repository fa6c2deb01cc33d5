/*
 * Supplies the two endings that the base product-launch worker calls with its LancarProdutoResult.
 * Both reset the sale action to its initial state and then run an action through PC: either the
 * sale action itself again, or a new customization action built from the result, the cart and that
 * sale action.
 */
package Sistema.Control.Selfcheckout.Gourmet.Worker;

import Sistema.Control.Selfcheckout.Gourmet.Acao.GourmetSelfCheckoutPersonalizarAcao;
import Sistema.Control.Selfcheckout.Gourmet.Acao.GourmetSelfCheckoutVendaAcao;
import Sistema.Control.Selfcheckout.Gourmet.GourmetSelfCheckoutCarrinho;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.LancarProdutoResult;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ProdutoVenda;

import java.util.List;

public class LancarProdutoWorker extends AbstractLancarProdutoWorker {

    /**
     * Launches a product with no customizations by passing null for the list to the four-argument
     * constructor.
     */
    public LancarProdutoWorker(ProdutoVenda produto, GourmetSelfCheckoutCarrinho carrinho, GourmetSelfCheckoutVendaAcao acao) {
        this(produto, null, carrinho, acao);
    }
    
    public LancarProdutoWorker(ProdutoVenda produto, List<ProdutoVenda> personalizacoes, GourmetSelfCheckoutCarrinho carrinho, GourmetSelfCheckoutVendaAcao vendaAcao) {
        super(produto, personalizacoes, carrinho, vendaAcao);
    }

    @Override
    protected void concluir(LancarProdutoResult result) {
        // The reset comes before execution so that the sale action runs again from its starting
        // state, not from wherever the launch left it.
        vendaAcao.setEstadoInicial();
        PC.executaAcao(vendaAcao);
    }

    @Override
    protected void personalizar(LancarProdutoResult result) {
        // The sale action is reset before it is handed to the customization action, which then
        // holds it together with the result and the cart.
        vendaAcao.setEstadoInicial();
        PC.executaAcao(new GourmetSelfCheckoutPersonalizarAcao(result, carrinho, vendaAcao));
    }

}

/*
 * Shows a product picker panel and builds a four-button menu whose option numbers match the
 * constants below. Help, previous page, next page and back are dispatched from the pressed option
 * number. Picking a product looks it up by barcode and rejects a product with no price by showing
 * a message and reopening a fresh picker. Any other product is sold through a new item-sale
 * action. Constructing the object already switches the screen, so creating it has visible effects.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.AbstractAcao;
import Sistema.Model.ProdutoPdv;
import Sistema.Periferico.PosteSinalizador.PosteSinalizador;
import Sistema.RN.Mercafacil.PreAplicaDescontoMercafacil;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;
import Sistema.Tef.Destaxa.DestaxaClient;
import Sistema.View.CategoriaConsulta.ListenerPainelFLV;
import Sistema.View.CategoriaConsulta.PainelFLV;
import Sistema.View.SelfCheckout.PosteAjudaView;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.MarcadorNarracao;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;

public class SelfCheckoutFLVAcao extends AbstractAcao implements ListenerPainelFLV, TimeoutAcao {

    /**
     * Option numbers used in habilitarBotoes: 1 help, 2 next page, 3 previous page, 4 back.
     */
    private static final int AJUDA = 1;
    private static final int PROXIMA_PAGINA = 2;
    private static final int PAGINA_ANTERIOR = 3;
    private static final int VOLTAR = 4;
    
    /**
     * Created during field initialisation, before the constructor body runs, with this action as
     * the panel's listener.
     */
    private PainelFLV painelFlv = new PainelFLV(this);
    
    /**
     * The display is set up here rather than in executa, so the screen changes as soon as an
     * instance is created.
     */
    protected SelfCheckoutFLVAcao() {
        getPC().getPdv().esconderPainelDireita();
        getPC().setaAreaDisplay(painelFlv);
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
    }

    @Override
    public void trataRequisicaoFuncao(int valor) {
        if (valor == AJUDA) {
            NarradorSelfCheckout.getInstance().interromper();
            new PosteAjudaView().setVisible(true);
        } else if (valor == PAGINA_ANTERIOR) {
            painelFlv.paginaAnterior();
            
        } else if (valor == PROXIMA_PAGINA) {
            painelFlv.proximaPagina();
            
        } else if (valor == VOLTAR) {
            NarradorSelfCheckout.getInstance().interromper();
            getPC().getPdv().mostrarPainelDireita();
            getPC().executaAcao(new SelfCheckoutVendaAcao());
        }
    }

    @Override
    public void vender(Long idGrupo, String codigoBarras) {
        ProdutoPdv produto = ProdutoPdv.getProduto(codigoBarras, getPC());
        
        // Marks a pending quantity only for weighable products whose unit has decimals, e.g.
        // weighable with 3 decimals gives true, weighable with 0 gives false.
        produto.setFaltaQuantidade(produto.isPesavel() && produto.getCasasDecimaisUnidade() > 0);
        
        // A null or zero price cannot be sold; the customer is told and a new picker replaces this
        // one.
        if (Util.bigDecimalNullOrZero(produto.getPreco())) {
            NarradorSelfCheckout.getInstance().exibirMensagem(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), MensagemNarracao.PRODUTO_SEM_PRECO, MarcadorNarracao.PRODUTO, produto.toString());
            getPC().executaAcao(new SelfCheckoutFLVAcao());
            return;
        }
        
        getPC().restauraPainelAreaDisplay();
        // The sale action is made current before vender is called, the same order used by the
        // barcode keypad screen.
        SelfCheckoutVendeItemAcao acao = new SelfCheckoutVendeItemAcao(new SelfCheckoutVendaAcao());
        getPC().executaAcao(acao);
        acao.vender(produto);
    }

    @Override
    public void habilitarBotoes(boolean pag, boolean itens) {
        getPC().getPainelMenu().iniciaMenu();
        // Help is enabled only when the signal pole is initialised, and uses the self-service
        // button style.
        getPC().getPainelMenu().habilitaOpcao(1, DestaxaClient.IIiiIiiIIiIi(""), TipoBotaoPdv.AUTOATENDIMENTO, PosteSinalizador.getInstance().isInicializado());
        // Option 2 (next page) is neutral when pag is true and disabled otherwise; option 3
        // follows itens the same way.
        getPC().getPainelMenu().habilitaOpcao(2, PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), pag ? TipoBotaoPdv.NEUTRO : TipoBotaoPdv.DISABLE, true);
        getPC().getPainelMenu().habilitaOpcao(3, DestaxaClient.IIiiIiiIIiIi(""), itens ? TipoBotaoPdv.NEUTRO : TipoBotaoPdv.DISABLE, true);
        // Option 4 (back) is always added, as a special option.
        getPC().getPainelMenu().habilitaOpcaoEspecial(4, PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));
    }

    @Override
    public void interromperAcao() {
    }
}

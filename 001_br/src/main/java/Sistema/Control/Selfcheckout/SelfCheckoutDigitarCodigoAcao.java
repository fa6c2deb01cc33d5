/*
 * Lets the customer type a barcode (up to 30 characters) on a numeric keypad instead of scanning.
 * On Enter it looks the product up through a new item-sale action. If the product is found, it
 * runs that action, applies any quantity given to the constructor, then sells the product. Cancel
 * restores the right panel and goes back to a new sale action. An unknown code leaves the keypad
 * showing.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Control.AbstractAcao;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;
import Sistema.Tef.Destaxa.DestaxaResult;
import Sistema.View.TecladoNumericoListener;
import Sistema.View.Tecladonumerico.TecladoNumerico;
import Sistema.View.Tecladonumerico.TecladoNumericoInput;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;

import java.math.BigDecimal;

public class SelfCheckoutDigitarCodigoAcao extends AbstractAcao implements TecladoNumericoListener, TimeoutAcao {

    /**
     * Quantity multiplier supplied by the caller; null or zero means the sale action's own
     * quantity is kept.
     */
    private BigDecimal quantidadeMultiplicada;
    
    public SelfCheckoutDigitarCodigoAcao(final BigDecimal qtd) {
        quantidadeMultiplicada = qtd;
    }
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(DestaxaResult.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPdv().esconderPainelDireita();
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
        
        // The keypad takes the narrated barcode prompt as its label and accepts up to 30
        // characters.
        getPC().setaAreaDisplay(
                new TecladoNumerico(
                        new TecladoNumericoInput(
                                NarradorSelfCheckout.getInstance().getTexto(MensagemNarracao.DIGITE_CODIGO_BARRAS),
                                30
                        ), 
                        SelfCheckoutDigitarCodigoAcao.this
                ).getPanel());
        NarradorSelfCheckout.getInstance().narrar(new MensagemNarracao[] {MensagemNarracao.DIGITE_CODIGO_BARRAS});
    }

    @Override
    public void tecladoCancelou() {
        NarradorSelfCheckout.getInstance().interromper();
        getPC().getPdv().mostrarPainelDireita();
        getPC().executaAcao(new SelfCheckoutVendaAcao());
    }

    @Override
    public void tecladoEnter(final String codigoBarras) {
        NarradorSelfCheckout.getInstance().interromper();
        
        // The item-sale action is built before the lookup so its own product search is used, and
        // it returns to a new sale action when done.
        SelfCheckoutVendeItemAcao descendente = new SelfCheckoutVendeItemAcao(new SelfCheckoutVendaAcao());
        
        ProdutoPdv produto = descendente.getProduto(codigoBarras);

        // When no product matches, nothing else happens and the keypad remains active.
        if (produto != null) {
            // The sale action is made current first, then given the quantity, then asked to sell,
            // so the sale uses the multiplied quantity.
            getPC().executaAcao(descendente);
            
            if (!Util.bigDecimalNullOrZero(quantidadeMultiplicada)) {
                descendente.setQuantidade(quantidadeMultiplicada);
            }
            descendente.vender(produto);
        }
    }
    
    @Override
    public void interromperAcao() {
    }

}

/*
 * Shows a numeric keypad (up to 12 characters) asking for a quantity and narrates the prompt.
 * Enter parses the typed text and starts a new sale action with that quantity and a null first
 * argument. Cancel starts a plain new sale action. Both paths stop narration and restore the right
 * panel first.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Control.AbstractAcao;
import Sistema.RN.ControladorReducaoZPdv;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;
import Sistema.View.TecladoNumericoListener;
import Sistema.View.Tecladonumerico.TecladoNumerico;
import Sistema.View.Tecladonumerico.TecladoNumericoInput;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;

import java.math.BigDecimal;

public class SelfCheckoutDigitarQuantidadeAcao extends AbstractAcao implements TecladoNumericoListener, TimeoutAcao {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(ControladorReducaoZPdv.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPdv().esconderPainelDireita();
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
        
        // The keypad label comes from the narrator's quantity prompt, and input is capped at 12
        // characters.
        getPC().setaAreaDisplay(
                new TecladoNumerico(
                        new TecladoNumericoInput(
                                NarradorSelfCheckout.getInstance().getTexto(MensagemNarracao.DIGITE_QUANTIDADE),
                                12
                        ),
                        SelfCheckoutDigitarQuantidadeAcao.this
                ).getPanel());
        NarradorSelfCheckout.getInstance().narrar(new MensagemNarracao[] {MensagemNarracao.DIGITE_QUANTIDADE});
    }

    @Override
    public void tecladoCancelou() {
        NarradorSelfCheckout.getInstance().interromper();
        getPC().getPdv().mostrarPainelDireita();
        getPC().executaAcao(new SelfCheckoutVendaAcao());
    }

    @Override
    public void tecladoEnter(final String qtd) {
        NarradorSelfCheckout.getInstance().interromper();
        
        // Unlike the bag and barcode screens, the parsed value is passed on without a null or zero
        // check.
        BigDecimal quantidade = Util.string2BigDecimal(qtd);
        
        getPC().getPdv().mostrarPainelDireita();
        // The quantity goes to the sale action as its second argument, with null as the first.
        getPC().executaAcao(new SelfCheckoutVendaAcao(null, quantidade));
    }

    @Override
    public void interromperAcao() {
    }

}

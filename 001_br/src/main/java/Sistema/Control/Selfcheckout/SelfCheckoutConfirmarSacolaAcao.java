/*
 * Asks the customer how many bags to add, through a numeric keypad that replaces the display area
 * while the right panel and barcode reader are off. The prompt wording depends on whether the
 * operation already has bags. Enter with a non-zero amount starts a bag sale that returns to the
 * subtotal action. Cancel goes straight back to that subtotal action. Both exits restore the
 * screen and mark the subtotal action as having confirmed bags.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Control.AbstractAcao;
import Sistema.Model.KitComponente;
import Sistema.RN.CartaoFidelidadeHelper;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;
import Sistema.Tef.Tef;
import Sistema.View.TecladoNumericoListener;
import Sistema.View.Tecladonumerico.TecladoNumerico;
import Sistema.View.Tecladonumerico.TecladoNumericoInput;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.MarcadorNarracao;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.math.BigDecimal;

public class SelfCheckoutConfirmarSacolaAcao extends AbstractAcao implements TecladoNumericoListener, TimeoutAcao {

    /**
     * Both fields are read when the object is constructed, so the bag count in executa uses the
     * operation current at that time.
     */
    private final OperacaoContexto contexto = getPC().getOperacaoContexto();
    private final Operacao operacao = contexto.getOperacao();
    /**
     * The subtotal action to go back to; prepararSaida also flags it as confirmed.
     */
    private SelfCheckoutSubtotalizaAcao retorno;
    
    public SelfCheckoutConfirmarSacolaAcao(final SelfCheckoutSubtotalizaAcao acaoRetorno) {
        retorno = acaoRetorno;
    }
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(Tef.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPdv().esconderPainelDireita();
        // The barcode reader is switched off so scans cannot interfere while the keypad is shown.
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);

        int numSacolas = getNumSacolas();
        
        NarradorSelfCheckout narrador = NarradorSelfCheckout.getInstance();
        // With 2 bags already on the operation, the "how many more" message is used with quantity
        // "2"; with 0 the plain "how many" message is used.
        MensagemNarracao mensagemNarracao = numSacolas > 0 ? MensagemNarracao.QUANTAS_SACOLAS_A_MAIS : MensagemNarracao.QUANTAS_SACOLAS;
        String txt = narrador.getTexto(mensagemNarracao, MarcadorNarracao.QUANTIDADE, String.valueOf(numSacolas));
        // When the text holds a given marker, it is wrapped with a fixed prefix and suffix before
        // display.
        if (txt.contains(CartaoFidelidadeHelper.IIiiIiiIIiIi(""))) {
            txt = Tef.IIiiIiiIIiIi("").concat(txt).concat(CartaoFidelidadeHelper.IIiiIiiIIiIi(""));
        }
        
        // At most 3 digits and no decimals, so the largest amount that can be typed is 999.
        TecladoNumericoInput input = new TecladoNumericoInput(txt, 3);
        input.setAceitaCasasDecimais(false);

        // Anonymous subclass only to change the cancel button's caption.
        TecladoNumerico tn = new TecladoNumerico(input, this) {
            @Override
            protected String getTextCancelar() {
                return KitComponente.IIiiIiiIIiIi("");
            }
        };
        getPC().setaAreaDisplay(tn.getPanel());
        
        narrador.narrar(new MensagemNarracao[] {mensagemNarracao});
    }
    
    private int getNumSacolas() {
        return ItemRN.getInstance().getNumSacolas(operacao.getId());
    }

    @Override
    public void tecladoCancelou() {
        NarradorSelfCheckout.getInstance().interromper();
        prepararSaida();
        getPC().executaAcao(retorno);
    }

    @Override
    public void tecladoEnter(final String qtd) {
        NarradorSelfCheckout.getInstance().interromper();
        BigDecimal quantidade = Util.string2BigDecimal(qtd);
        
        // A null or zero amount does nothing, so the keypad stays on screen for another try.
        if (!Util.bigDecimalNullOrZero(quantidade)) {
            prepararSaida();
            getPC().executaAcao(new SelfCheckoutVendaSacolaAcao(quantidade, retorno));
        }
    }
    
    /**
     * Shared by both exits; cancelling also marks the bags as confirmed on the subtotal action.
     */
    private void prepararSaida() {
        getPC().getPdv().mostrarPainelDireita();
        getPC().restoreAreaDisplay();
        retorno.setConfirmouSacola(true);
    }

    @Override
    public void interromperAcao() {
    }

}

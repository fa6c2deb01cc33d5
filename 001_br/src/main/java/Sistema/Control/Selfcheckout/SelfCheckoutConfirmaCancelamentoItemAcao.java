/*
 * Asks the customer to confirm cancelling one sold item, showing and narrating the product's code
 * and name. When the customer confirms, a configuration flag decides the route. If the flag is 1,
 * a supervisor action runs and carries the cancellation action. Otherwise the item is cancelled at
 * once. The prompt text is built once in the constructor and reused for the supervisor message.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Control.Acao;
import Sistema.Model.DetalheItem;
import Sistema.Model.Promocao;
import Sistema.RN.SaldoDia;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.MarcadorNarracao;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;

public class SelfCheckoutConfirmaCancelamentoItemAcao extends SelfCheckoutConfirmaAcao {

    private DetalheItem detalheItem;
    /**
     * Built once from the item's sellable code, a separator returned by Promocao and the product
     * name, so the prompt and the supervisor message show the same product text.
     */
    private final String strProduto;

    public SelfCheckoutConfirmaCancelamentoItemAcao(final Acao acaoRetorno, final DetalheItem detalheItem) {
        super(acaoRetorno);
        this.detalheItem = detalheItem;
        // The empty join delimiter means the three parts are simply concatenated in order.
        strProduto = String.join("", detalheItem.getProduto().getCodigoVendavel(getPC()), Promocao.IIiiIiiIIiIi(""), detalheItem.getItem().getNomeProduto());
        getTxtPane().setText(NarradorSelfCheckout.getInstance().getTexto(MensagemNarracao.DESEJA_CANCELAR_ITEM, MarcadorNarracao.PRODUTO, strProduto));
    }

    @Override
    protected void acaoSim() {
        // Only a configured value of exactly 1 sends the cancellation through a supervisor; any
        // other value, including 0, cancels at once.
        if (getPC().getConfiguracao().getInt(SaldoDia.IIiiIiiIIiIi("")) == 1) {
            NarradorSelfCheckout narrador = NarradorSelfCheckout.getInstance();
            narrador.narrar(new MensagemNarracao[] {MensagemNarracao.CANCELAMENTO_PRODUTO, MensagemNarracao.AGUARDE_SUPERVISOR});

            // The supervisor action gets the plain text of the cancellation message, the cancel
            // action for this item and a fresh item-selection action.
            getPC().executaAcao(new SelfCheckoutSupervisorAcao(
                    narrador.getTextoPuro(narrador.getTexto(MensagemNarracao.CANCELAMENTO_PRODUTO, MarcadorNarracao.PRODUTO, strProduto)),
                    new SelfCheckoutCancelaItemAcao(detalheItem),
                    new SelfCheckoutSelecaoCancelaItemAcao()
                ));
        } else {
            getPC().executaAcao(new SelfCheckoutCancelaItemAcao(detalheItem));
        }
    }
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The parent's setup runs first, so the confirmation screen is in place before the
        // question is narrated.
        super.executa();
        NarradorSelfCheckout.getInstance().narrar(new MensagemNarracao[] {MensagemNarracao.DESEJA_CANCELAR_ITEM});
    }
}

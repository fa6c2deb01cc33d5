/*
 * Shows and narrates the confirmation for cancelling the whole self-checkout purchase and, on yes,
 * cancels it either directly or through supervisor approval.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Control.Acao;
import Sistema.Model.KitProduto;
import Sistema.RN.Estacionamento.ConfiguracaoEstacionamentoPdv;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;

public class SelfcheckoutConfirmaCancelamentoVendaAca extends SelfCheckoutConfirmaAcao
{
	public SelfcheckoutConfirmaCancelamentoVendaAca(Acao acaoRetorno)
	{
		super(acaoRetorno);
		getTxtPane().setText(NarradorSelfCheckout.getInstance().getTexto(MensagemNarracao.CONFIRMA_CANCELAMENTO_COMPRA));
	}


	@Override
	protected void acaoSim()
	{
		// When this configuration value is 1, cancelling needs a supervisor: the customer hears a
		// wait message and the supervisor action receives the cancel action and the sale action as
		// its two outcomes.
		if (getPC().getConfiguracao().getInt(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi("")) == 1)
		{
			NarradorSelfCheckout.getInstance().narrar(MensagemNarracao.AGUARDE_SUPERVISOR);
			Acao retorno = new SelfCheckoutCancelaVendaAcao();
			getPC().executaAcao(new SelfCheckoutSupervisorAcao(KitProduto.IIiiIiiIIiIi(""), retorno, new SelfCheckoutVendaAcao()));
		}
		else
		{
			getPC().executaAcao(new SelfCheckoutCancelaVendaAcao());
		}
	}


	@Override
	public void executa() throws UnicoMensagemUsuarioException
	{
		super.executa();

		// Narration starts only after the parent has shown the screen.
		NarradorSelfCheckout.getInstance().narrar(MensagemNarracao.CONFIRMA_CANCELAMENTO_COMPRA);
	}

}

/*
 * Searches for a gift-voucher sale by PDV and COO and opens its reprint. `executa` logs the class
 * name, resets the message area and menu, and shows a standby panel. It then defers to the base
 * class, which always starts `BuscaCupomAcao` here. When data comes back, the operation is fetched
 * through the remote client and rejected unless it is a gift voucher.
 */
package Sistema.Control;

import Sistema.RN.CriticaFinanciamentoTef;
import Sistema.RN.EnviaValePresenteEmail;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import evdemex.dto.pdv.BuscaOperacaoRequest;

public class BuscaOperacaoValePresenteAcao extends BuscaOperacaoAcao {

	public BuscaOperacaoValePresenteAcao(Acao acaoRetorno) {
		// Fixing the input class makes the base `executa` take its reflective branch in every
		// mode.
		super(acaoRetorno, BuscaCupomAcao.class);
	}

	@Override
	public void executa() {
		getPC().getLog().escreve(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), getClass().getSimpleName());

		getPC().getPainelEntradaSaida().habilitaMensagem("");
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(EnviaValePresenteEmail.IIiiIiiIIiIi(""));

		getPC().setaAreaDisplay(
				new PainelStandBy(CriticaFinanciamentoTef.IIiiIiiIIiIi("")));

		// Called last so the screen is prepared before the input action starts.
		super.executa();
	}

	@Override
	public void executaProximaAcao(String serie, String numero, Integer pdv, Integer coo)
			throws UnicoMensagemUsuarioException {

		// Only PDV, COO and session are sent; the series and number parameters are not used.
		BuscaOperacaoRequest pedido = new BuscaOperacaoRequest();
		pedido.setPdv(pdv);
		pedido.setCoo(coo);
		pedido.setSessao(getPC().getSessao());

		Operacao op = getPC().getRemotoClient().getOperacao(pedido);
		// Any other operation type raises a user message instead of opening the reprint.
		if (op.getTipo() != TipoOperacao.VALE_PRESENTE) {
			throw new UnicoMensagemUsuarioException(EnviaValePresenteEmail.IIiiIiiIIiIi(""), CriticaFinanciamentoTef
					.IIiiIiiIIiIi(""));
		}
		getPC().executaAcao(new ReimprimeValePresenteAcao(op));
	}
}

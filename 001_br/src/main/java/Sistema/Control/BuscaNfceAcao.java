/*
 * Drives a two-step keyboard read of an NFC-e series and then a document number, and hands both to
 * the search action. `leitura` records which field is being read and decides how
 * `trataEntradaDados` treats the next entry. `executa` always starts at the series step. After the
 * number is read, a request is built and passed to `acaoBusca`. A failure shows the message and
 * reruns this action. ESC hands control to `acaoRetorno`.
 */
package Sistema.Control;

import Sistema.WS.PedidoAutorizacaoEcf;
import Sistema.evlarix.selfservice.model.estado.Estado;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import evdemex.dto.pdv.BuscaOperacaoRequest;

public class BuscaNfceAcao extends AbstractAcao {

	/**
	 * Current read step, either `LEITURA_SERIE` or `LEITURA_NUMERO`; with any other value, input
	 * is ignored.
	 */
	protected int leitura;

	private static final int LEITURA_SERIE = 1;
	private static final int LEITURA_NUMERO = 2;

	private BuscaOperacaoAcao acaoBusca;
	private Acao acaoRetorno;

	private String serie;
	private String numero;

	/**
	 * Leaves `acaoBusca` null, so `setAcaoBusca` must be called before a number is entered, or the
	 * search call will fail.
	 */
	public BuscaNfceAcao(Acao acaoRetorno) {
		this(null, acaoRetorno);
	}

	public BuscaNfceAcao(BuscaOperacaoAcao acaoBusca, Acao acaoRetorno) {
		this.acaoBusca = acaoBusca;
		this.acaoRetorno = acaoRetorno;
	}

	public void setAcaoBusca(BuscaOperacaoAcao acaoBusca) {
		this.acaoBusca = acaoBusca;
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		leitura(LEITURA_SERIE);
	}

	@Override
	public void trataEntradaDados(String entrada) throws UnicoMensagemUsuarioException {
		if (leitura == LEITURA_SERIE) {
			if (Util.stringNullOrEmpty(entrada)) {
				// An empty entry keeps the series step and re-prompts with an error, because
				// `leitura` is not changed.
				getPC().getPainelEntradaSaida().retomaLeituraComErro(Estado.IIiiIiiIIiIi(""), true);
				return;
			}
			serie = entrada;
			leitura(LEITURA_NUMERO);

		} else if (leitura == LEITURA_NUMERO) {
			if (Util.stringNullOrEmpty(entrada)) {
				getPC().getPainelEntradaSaida().retomaLeituraComErro(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), true);
				return;
			}
			numero = entrada;
			// The request combines the series and number just read with the session and the
			// branch's NFC-e environment type.
			try {
				BuscaOperacaoRequest pedido = new BuscaOperacaoRequest();
				pedido.setSerie(serie);
				pedido.setNumero(numero);
				pedido.setSessao(getPC().getSessao());
				pedido.setTipoAmbiente(getFilial().getParametroNfceSat().getTipoAmbienteNfce());
				acaoBusca.executaProximaAcao(pedido);
				acaoBusca.executaProximaAcao(serie, numero, null, null);
			} catch (UnicoMensagemUsuarioException e) {
				// On a user-message failure, the message is shown and this same action is handed
				// back to the controller.
				getPC().exibeMensagem(e);
				getPC().executaAcao(this);
			}
		}
	}

	/**
	 * Stores the step before opening the prompt, so the next entry is routed to the matching
	 * branch of `trataEntradaDados`.
	 */
	private void leitura(int leitura) {
		this.leitura = leitura;
		if (leitura == LEITURA_SERIE) {
			getPC().getPainelEntradaSaida().leituraAlfanumerica(Estado.IIiiIiiIIiIi(""), 3);
		} else if (leitura == LEITURA_NUMERO) {
			getPC().getPainelEntradaSaida()
					.leituraAlfanumerica(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), 20);
		}
	}

	/**
	 * Only control request 27 is handled; any other code leaves the current read active.
	 */
	@Override
	public void trataRequisicaoControle(int requisicao) throws UnicoMensagemUsuarioException {
		// 27 = tecla ESC
		if (requisicao == 27) {
			getPC().executaAcao(acaoRetorno);
		}
	}
}

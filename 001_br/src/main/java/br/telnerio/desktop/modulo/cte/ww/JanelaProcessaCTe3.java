/*
 * Runs one CT-e operation chosen by the process type given at construction. Each constructor
 * stores that type plus one payload, leaving the other payload fields null. processar() attaches a
 * listener that forwards progress messages to logar, then calls the matching CTeManagerView method
 * with the current session. It returns false when nothing was sent. A manager exception propagates
 * out of processar.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.InutilizacaoCte;
import br.telnerio.commons.domain.pojo.conhecimento.PrestacaoServicoDesacordoCTe;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoProcessoCTe;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEntradaTexto;
import br.telnerio.desktop.util.JanelaProcesso;

/**
 * Realiza os processos de CTe (transmissao, cancelamento, atualizacao de status, inutilizacao, carta de
 * correcao e prestacao de servico em desacordo) chamando o CTeManagerView, registrando no log o andamento.
 */
@SuppressWarnings("serial")
public class JanelaProcessaCTe3 extends JanelaProcesso {

	/**
	 * Picks the switch branch in processar, which reads only the payload field for that branch, so
	 * the type must match the constructor used.
	 */
	private final TipoProcessoCTe tipoProcesso;
	private ConhecimentoTransporte conhecimentoTransporte;
	private CartaCorrecaoConhecimentoTransporte cartaCorrecao;
	private InutilizacaoCte inutilizacao;
	private PrestacaoServicoDesacordoCTe prestacaoServicoDesacordo;
	private String justificativa;

	public JanelaProcessaCTe3(ConhecimentoTransporte conhecimentoTransporte, TipoProcessoCTe tipoProcesso) {
		super(CTeManagerView.decodeString(""));
		this.tipoProcesso = tipoProcesso;
		this.conhecimentoTransporte = conhecimentoTransporte;
		// For a cancellation, the user is asked for the justification while the window is being
		// built, before processar runs.
		if (TipoProcessoCTe.CANCELAMENTO.equals(tipoProcesso)) {
			this.justificativa = JanelaEntradaTexto.mostraJanelaTexto(CTeManagerView.decodeString(""), 15);
		}
	}

	public JanelaProcessaCTe3(CartaCorrecaoConhecimentoTransporte cartaCorrecao, TipoProcessoCTe tipoProcesso) {
		super(CTeManagerView.decodeString(""));
		this.tipoProcesso = tipoProcesso;
		this.cartaCorrecao = cartaCorrecao;
	}

	public JanelaProcessaCTe3(InutilizacaoCte inutilizacao, TipoProcessoCTe tipoProcesso) {
		super(CTeManagerView.decodeString(""));
		this.tipoProcesso = tipoProcesso;
		this.inutilizacao = inutilizacao;
	}

	public JanelaProcessaCTe3(PrestacaoServicoDesacordoCTe prestacaoServicoDesacordo, TipoProcessoCTe tipoProcesso) {
		super(CTeManagerView.decodeString(""));
		this.tipoProcesso = tipoProcesso;
		this.prestacaoServicoDesacordo = prestacaoServicoDesacordo;
	}

	@Override
	protected boolean processar() throws UnicoMensagemUsuarioException {
		// Only the message text reaches the log; the numeric value passed to the listener is
		// ignored.
		ListenerProcesso listenerProcesso = (mensagem, valor) -> logar(mensagem);
		CTeManagerView manager = CTeManagerView.getInstance();
		// The manager is a shared instance, so each run replaces any listener set by an earlier
		// window before calling it.
		manager.setListenerProcesso(listenerProcesso);

		switch (tipoProcesso) {
			case TRANSMISSAO:
				manager.processarCTe(Contexto.getInstance().getSessao(), conhecimentoTransporte);
				break;
			case CANCELAMENTO:
				// A blank or null justification, such as when the text prompt is left empty,
				// returns false and nothing is sent to the manager.
				if (Util.stringNullOrEmpty(justificativa)) {
					return false;
				}
				manager.cancelarCTe(Contexto.getInstance().getSessao(), conhecimentoTransporte, justificativa);
				break;
			case ATUALIZANDO_STATUS:
				manager.atualizarStatus(Contexto.getInstance().getSessao(), conhecimentoTransporte);
				break;
			case INUTILIZANDO_CTE:
				// The inutilization record is passed as separate fields (year, first and last
				// number, series, justification) rather than as an object.
				manager.inutilizarNumeracao(Contexto.getInstance().getSessao(), inutilizacao.getAno(), inutilizacao.getNumeroInicial(),
						inutilizacao.getNumeroFinal(), inutilizacao.getIdSerie(), inutilizacao.getJustificativa());
				break;
			case CCE:
				manager.enviarCartaCorrecao(Contexto.getInstance().getSessao(), cartaCorrecao);
				break;
			case DESACORDO:
				manager.enviarPrestacaoServicoDesacordo(Contexto.getInstance().getSessao(), prestacaoServicoDesacordo);
				break;
			case CANCELAMENTO_DESACORDO:
				manager.cancelarPrestacaoServicoDesacordo(Contexto.getInstance().getSessao(), prestacaoServicoDesacordo);
				break;
			default:
				return false;
		}
		// True only means a manager call returned without throwing.
		return true;
	}
}

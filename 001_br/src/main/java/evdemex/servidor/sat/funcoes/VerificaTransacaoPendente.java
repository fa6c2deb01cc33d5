/*
 * Checks whether the session's branch still has an operation awaiting authorization or a pending
 * cancellation, and queries the outcome of each. verificar runs the operation check before the
 * cancellation check, so if the pending operation's query fails, the exception ends the call and
 * the cancellation is never looked at. Either check throws a user-facing exception when its query
 * neither succeeds nor reports a nonexistent session. The message joins the returned code and
 * message with the operation's number and branch.
 */
package evdemex.servidor.sat.funcoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoSatRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

import evdemex.servidor.sat.RetornoCFE;

public class VerificaTransacaoPendente {
	
	public void verificar(Sessao sessao) throws UnicoMensagemUsuarioException {
		
		verificarOperacao(sessao);
		verificarCancelamento(sessao);
	}

	private void verificarOperacao(Sessao sessao) throws UnicoMensagemUsuarioException {
		Operacao operacao = OperacaoSatRN.getInstance().getCfeAutorizando(sessao.getCodigoFilial());
		// A null lookup means nothing is pending for this branch, so no query is made and the
		// method returns quietly.
		if ( operacao != null ) { //Se possui alguma operação pendente
			ConsultaCfe consultaCfe = new ConsultaCfe();
			RetornoCFE retorno = consultaCfe.consultar(operacao);
			// A reported nonexistent session is accepted the same way as success; only other
			// failures stop the flow.
			if ( !retorno.isSucesso() && !retorno.isSessaoInexistente() ) {
				throw new UnicoMensagemUsuarioException(WarehouseManager.IiIIiiiiiiIiiI(""), 
						ConversorRecebimento.IiIIiiiiiiIiiI("") + 
								retorno.getCodigoEEEEE() + 
								WarehouseManager.IiIIiiiiiiIiiI("") + retorno.getMensagem() + 
								ConversorRecebimento.IiIIiiiiiiIiiI("") + operacao.getNumeroNfce() + 
								WarehouseManager.IiIIiiiiiiIiiI("") + operacao.getFilial());
			}
		}
	}

	private void verificarCancelamento(Sessao sessao) throws UnicoMensagemUsuarioException {
		// Same branch key as the operation check, so both checks look at the same branch of the
		// session.
		CancelamentoOperacao csoPendente = CancelamentoOperacaoRN.getInstance().getCancelamentoSatPendente(sessao.getCodigoFilial());
		if ( csoPendente != null ) {
			// The cancellation record holds only the operation id, so the operation is loaded to
			// run the query and to report its number and branch.
			Operacao operacao = OperacaoNfceRN.getInstance().buscarPorId(csoPendente.getIdOperacao());
			ConsultaCancelamentoCfe consultaCancelamentoCfe = new ConsultaCancelamentoCfe();
			RetornoCFE retorno = consultaCancelamentoCfe.consultar(operacao);
			// Same acceptance rule as the operation check: success or a nonexistent session
			// passes, and anything else throws.
			if ( !retorno.isSucesso() && !retorno.isSessaoInexistente() ) {
				throw new UnicoMensagemUsuarioException(ConversorRecebimento.IiIIiiiiiiIiiI(""), 
						WarehouseManager.IiIIiiiiiiIiiI("") + 
								retorno.getCodigoEEEEE() + 
								ConversorRecebimento.IiIIiiiiiiIiiI("") + retorno.getMensagem() + 
								WarehouseManager.IiIIiiiiiiIiiI("") + operacao.getNumeroNfce() + 
								ConversorRecebimento.IiIIiiiiiiIiiI("") + operacao.getFilial());
			}
		}
	}
}

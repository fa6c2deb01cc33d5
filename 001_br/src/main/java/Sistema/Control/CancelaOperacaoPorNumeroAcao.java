/*
 * Looks up a sale by PDV, COO, position and table, then starts a supervisor-checked cancellation
 * for a sale still active. An already-cancelled sale goes on only as a gas voucher, after user
 * confirmation; otherwise it raises a user message.
 */
package Sistema.Control;

import Sistema.RN.InicioOperacao;
import Sistema.Terceiros.Serasa;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

/**
 * Ação para cancelar uma operação do PDV.
 * 
 *
 */
public class CancelaOperacaoPorNumeroAcao extends BuscaOperacaoAcao {

	public CancelaOperacaoPorNumeroAcao(Acao acao) {
		super(acao,BuscaCupomAcao.class);
	}

	@Override
	public void executaProximaAcao(final String numPdv, final String coo, final Integer posicao, final Integer idMesa)
			throws UnicoMensagemUsuarioException {
		final Operacao operacao = getOperacao(numPdv, coo, posicao, idMesa);
		// An already-cancelled sale proceeds only if it is a gas voucher and the VALE_GAS_PDV
		// feature is active; any other cancelled sale ends in an exception.
		if(operacao.isCancelado()){
			if(operacao.getTipo() == TipoOperacao.VALE_GAS
					&& FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VALE_GAS_PDV)){
				// The last argument, (3&5)!=0, evaluates to true; if the user declines, control
				// returns to the other-functions menu.
				if(getPC().confirma(Serasa.decodifica(""),InicioOperacao.decodifica(""),Serasa.decodifica(""),(3&5)!=0)){
					getPC().executaAcaoVerificaSupervisor(
							new CancelamentoValeGasAcao(), 
							new OutrasFuncoesAcao());
				}else{
					getPC().executaAcao(new OutrasFuncoesAcao());
				}
			}else{
				throw new UnicoMensagemUsuarioException(InicioOperacao.decodifica(""),
						Serasa.decodifica(""));
			}
		} else{
			// The new cancellation carries the found sale id and this action's return action, and
			// this action itself is the second argument of the supervisor check.
			getPC()
			.executaAcaoVerificaSupervisor(
					new CancelamentoOperacaoAcao(operacao.getId(), getAcaoRetorno()),
					this);
		}
	}
		
}

package evlarix.agrupador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.StatusAgrupadorConta;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;

import java.util.UUID;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.StatusContaCliente;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.TravaContaRN;

/**
 * Agrupamento das contas (comandas) vinculadas a uma mesa para a impressão da conferência.
 */
public class AgrupamentoContaHelper {

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decifra(Object texto) {
		return (String) texto;
	}

	/**
	 * Conta em agrupamento: todas as contas abertas da mesma mesa que ainda estão agrupando.
	 * Caso contrário, somente a própria conta.
	 */
	public AgrupamentoConta getAgrupamentoConta(UUID hashConta) {
		AgrupamentoConta agrupamento = new AgrupamentoConta();
		ContaCliente conta = ContaClienteRN.getInstance().buscarPorHash(hashConta);
		if (conta == null) {
			agrupamento.setComando(ComandoAgrupamento.NAO_IMPRIMIR);
			return agrupamento;
		}
		if (conta.isAgrupando()) {
			for (ContaCliente agrupada : ContaClienteRN.getInstance().buscarContasPorMesaComanda(conta.getMesaComanda(),
					conta.getIdFilial())) {
				if (agrupada.isAgrupando()) {
					agrupamento.getContas().add(agrupada);
				}
			}
		}
		if (agrupamento.getContas().size() > 1) {
			agrupamento.setComando(ComandoAgrupamento.UNIFICAR);
		} else {
			agrupamento.getContas().clear();
			agrupamento.getContas().add(conta);
			agrupamento.setComando(ComandoAgrupamento.UNICA);
		}
		return agrupamento;
	}

	/**
	 * Marca a conferência das contas do agrupamento como emitida, encerra o agrupamento e libera
	 * a trava da estação que imprimiu.
	 */
	public void marcarContaComoImpressa(UUID hashConta, String estacao, TipoEstacaoEvlarix tipoEstacao, Sessao sessao)
			throws UnicoMensagemUsuarioException {
		for (ContaCliente conta : getAgrupamentoConta(hashConta).getContas()) {
			if (conta.getStatus() == StatusContaCliente.ABERTA) {
				conta.setStatus(StatusContaCliente.CONFERENCIA_EMITIDA);
			}
			conta.setStatusAgrupador(StatusAgrupadorConta.CONCLUIDO);
			conta.setContinuarAgrupando(false);
			ContaClienteRN.getInstance().alterar(conta, sessao);
		}
		if (estacao != null) {
			TravaContaRN.getInstance().destravarContaEstacao(sessao, estacao);
		}
	}
}

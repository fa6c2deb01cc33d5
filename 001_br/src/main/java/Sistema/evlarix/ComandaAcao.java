package Sistema.evlarix;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

/**
 * Acionamento de uma conta de comanda pelo numero: valida a conta no servidor e abre o terminal de lancamento.
 */
public final class ComandaAcao {

	private static final ComandaAcao INSTANCE = new ComandaAcao();

	private ComandaAcao() {
	}

	public static ComandaAcao get() {
		return INSTANCE;
	}

	public void acionaComanda(Long numero) throws UnicoMensagemUsuarioException {
		SincronizadorEvlarix.get().validarAcionarConta(numero, TipoPedidoEvlarix.COMANDA);
		OperacoesEvlarix.abrirContaLocal(numero, TipoPedidoEvlarix.COMANDA);
	}
}

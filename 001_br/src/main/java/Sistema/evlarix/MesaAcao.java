package Sistema.evlarix;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

/**
 * Acionamento de uma conta de mesa pelo numero: valida a conta no servidor e abre o terminal de lancamento.
 */
public final class MesaAcao {

	private static final MesaAcao INSTANCE = new MesaAcao();

	private MesaAcao() {
	}

	public static MesaAcao get() {
		return INSTANCE;
	}

	public void acionaConta(Long numero) throws UnicoMensagemUsuarioException {
		SincronizadorEvlarix.get().validarAcionarConta(numero, TipoPedidoEvlarix.MESA);
		OperacoesEvlarix.abrirContaLocal(numero, TipoPedidoEvlarix.MESA);
	}
}

/*
 * Singleton action that starts drive-thru ordering for the PDV's current user. The first call to
 * executa looks up the user's open drive-thru counter accounts. If getBalcaoPendente picks one of
 * them, a terminal built for it is handed to the PdvControl; otherwise a new order is opened.
 * Every later call skips that lookup and opens a new order at once. setaPdvControl must run before
 * the first executa, because the lookup reads the user from the stored control.
 */
package Sistema.evlarix;

import Sistema.Control.Acao;
import Sistema.Control.PdvControl;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.util.List;

import evlarix.pojo.ContaCliente;
import evlarix.regranegocio.ContaClienteRN;

@SuppressWarnings("deprecation")
public class DriveThruAcao extends BalcaoCommonAcao implements Acao {

	private PdvControl pdvControl;

	/**
	 * Set on the first executa and never reset, so the pending-account lookup runs once for the
	 * life of the shared instance.
	 */
	private boolean jaVerificouPendencias;

	private static DriveThruAcao instance = new DriveThruAcao();

	public static DriveThruAcao get() {
		return instance;
	}

	private DriveThruAcao() {
	}

	@Override
	public void setaPdvControl(final PdvControl pdvControl) throws UnicoMensagemUsuarioException {
		this.pdvControl = pdvControl;
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		if (!jaVerificouPendencias) {
			// Preciso verificar apenas na primeira vez que entrei por esta acao!
			jaVerificouPendencias = true;

			final ContaClienteRN rn = ContaClienteRN.getInstance();
			final List<ContaCliente> balcoesAbertos = rn.getContaBalcaoAbertaUsuario(pdvControl.getUsuario().getId(),
					TipoPedidoEvlarix.DRIVE_THRU);
			final ContaCliente balcaoPendente = getBalcaoPendente(balcoesAbertos, TipoPedidoEvlarix.DRIVE_THRU);
			if (balcaoPendente != null) {
				final Acao acao = TerminalFactory.criaTerminalBalcao(balcaoPendente);
				pdvControl.executaAcao(acao);
			} else {
				abreNovoPedido(TipoPedidoEvlarix.DRIVE_THRU);
			}
		} else {
			// Acabei de finalizar um pedido DRIVE_THRU... Entro direto com um novo...
			abreNovoPedido(TipoPedidoEvlarix.DRIVE_THRU);
		}
	}

	@Override
	public void trataRequisicaoFuncao(final int requisicao) throws UnicoMensagemUsuarioException {
	}

	@Override
	public void trataEntradaDados(final String entrada) throws UnicoMensagemUsuarioException {
	}

	@Override
	public void trataRequisicaoControle(final int requisicao) throws UnicoMensagemUsuarioException {
	}

}

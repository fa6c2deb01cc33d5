/*
 * Moves a counter order into a mesa or comanda account chosen by the operator. executa builds the
 * screen and menu, defaults the destination to MESA and asks for its number. Keys 1 and 2 switch
 * the destination type and ask again. trataEntradaDados checks the number, checks that the account
 * is not being processed and is unlocked, and then calls transferirItensESair. That method asks
 * for confirmation, transfers the items and registers consumption on the destination. ESC, or any
 * failure, returns to the origin counter terminal if it is still open, otherwise to EvlarixAcao.
 * tipoPedidoDestino and numeroContaDestino carry the operator's choice between these calls.
 */
package Sistema.evlarix;

import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.Tef.Elgin.CancelaTransacacaoPendenteElgin;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteTO;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.helper.EvlarixHelper;

public class TransferenciaBalcaoAcao implements Acao
{
	/**
	 * Menu option numbers, compared against the codes received in trataRequisicaoFuncao.
	 */
	protected static final int TECLA_MESA = 1;
	protected static final int TECLA_COMANDA = 2;

	/**
	 * Must be set through setaPdvControl before executa, because the session and painel menu are
	 * read from it in executa, on ESC and after the transfer.
	 */
	private PdvControl pdvControl;
	private TipoPedidoEvlarix tipoPedidoOrigem;
	private TipoPedidoEvlarix tipoPedidoDestino;

	/**
	 * The origin number is fixed at construction. The destination number is overwritten on every
	 * entry the operator types.
	 */
	private long numeroContaOrigem;
	private long numeroContaDestino;

	public TransferenciaBalcaoAcao(long numeroConta, TipoPedidoEvlarix tipoPedido)
	{
		this.numeroContaOrigem = numeroConta;
		this.tipoPedidoOrigem = tipoPedido;
	}

	@Override
	public void setaPdvControl(PdvControl pdvControl)
	{
		this.pdvControl = pdvControl;
	}

	@Override
	public void executa()
	{
		PdvControl.getPdvControl().getLog().escreve( CancelaTransacacaoPendenteElgin.decodificar( "" ), TerminalFactory.decodificar( 
				""
		) );
		
		PdvControl.getPdvControl().evlarixLayout();
		PdvControl.getPdvControl().limpaVisor();
		PdvControl.getPdvControl().setaAreaAuxiliar1Default();

		PdvControl.getPdvControl().getPainelMenu().iniciaMenu();
		// Enabling ESC on the menu is what lets the operator reach trataRequisicaoControle and
		// back out.
		PdvControl.getPdvControl().getPainelMenu().habilitaESC(
				CancelaTransacacaoPendenteElgin.decodificar( "" )
		);

		// An empty, transparent panel replaces the display area while the destination is read.
		final JPanel pnlBalcao = new JPanel();
		pnlBalcao.setOpaque( false );
		PdvControl.getPdvControl().setaAreaDisplay( pnlBalcao );

		pdvControl.getPainelMenu().habilitaOpcao( TECLA_MESA, TerminalFactory.decodificar( 
				""
		) );
		pdvControl.getPainelMenu().habilitaOpcao( TECLA_COMANDA, 
				CancelaTransacacaoPendenteElgin.decodificar( "" )
		);

		// MESA is the starting destination until key 2 switches it to COMANDA.
		tipoPedidoDestino = TipoPedidoEvlarix.MESA;

		leituraContaDestino();
	}

	/**
	 * Prompts for a number with a label that depends on the destination type. Every rejected entry
	 * calls this again, so the operator keeps retyping until ESC.
	 */
	private void leituraContaDestino()
	{
		switch ( tipoPedidoDestino )
		{
			case COMANDA:
				PdvControl.getPdvControl().getPainelEntradaSaida()
				.leituraContaEvlarix( TerminalFactory.decodificar( "" ) );
				break;

			case MESA:
				PdvControl.getPdvControl().getPainelEntradaSaida()
				.leituraContaEvlarix( CancelaTransacacaoPendenteElgin.decodificar( "" ) );
				break;

			default:
				break;
		}
	}

	/**
	 * Codes other than 1 and 2 leave the type unchanged but still prompt again.
	 */
	@Override
	public void trataRequisicaoFuncao(int funcao)
	{
		if ( funcao == TECLA_MESA )
		{
			tipoPedidoDestino = TipoPedidoEvlarix.MESA;
		}
		else if ( funcao == TECLA_COMANDA )
		{
			tipoPedidoDestino = TipoPedidoEvlarix.COMANDA;
		}

		leituraContaDestino();
	}

	@Override
	public void trataEntradaDados(String dados)
	{
		numeroContaDestino = Util.string2long( dados );

		switch ( tipoPedidoDestino )
		{
			case MESA:
			{
				// Valid mesa numbers run from 1 to a configured total. Example: with a total of
				// 20, entries 0 and 21 are rejected and 7 is accepted.
				final long totalMesas = PdvControl.getPdvControl().getConfiguracao().getInt( TerminalFactory.decodificar( "" ) );
				if ( numeroContaDestino > 0 && numeroContaDestino <= totalMesas )
				{
					try
					{
						// The processing check runs before the lock check. A hit on either shows a
						// message and asks again without transferring.
						if ( SincronizadorEvlarix.get().isContaSendoProcessada( numeroContaDestino, tipoPedidoDestino ) )
						{
							PdvControl.getPdvControl().exibeMensagem( TerminalFactory.decodificar( "" ), CancelaTransacacaoPendenteElgin.decodificar( "" ) );
							leituraContaDestino();
							return;
						}

						TravaEvlarixDesktopUtil.verificaSeContaEstaDestravada( numeroContaDestino, tipoPedidoDestino );
					}
					catch ( UnicoMensagemUsuarioException e )
					{
						PdvControl.getPdvControl().exibeMensagem( e );
						leituraContaDestino();
						return;
					}

					transferirItensESair( numeroContaOrigem, numeroContaDestino );
				}
				else
				{
					// The rejection message includes the configured total.
					PdvControl.getPdvControl().exibeMensagem( CancelaTransacacaoPendenteElgin.decodificar( "" ), TerminalFactory.decodificar( "" ) + totalMesas + CancelaTransacacaoPendenteElgin.decodificar( "" ) );
					leituraContaDestino();
					return;
				}
			}
			break;

			case COMANDA:
			{
				// Valida o intervalo de comandas para verificar se o número digitado está na configuração da comanda.
				try
				{
					// Comanda numbers are range-checked by ContaClienteRN instead of the mesa
					// total. A failure lands in the catch and prompts again.
					ContaClienteRN.getInstance().validarIntervaloComanda( PdvControl.getPdvControl().getSessao(), numeroContaDestino );

					if ( SincronizadorEvlarix.get().isContaSendoProcessada( numeroContaDestino, tipoPedidoDestino ) )
					{
						PdvControl.getPdvControl().exibeMensagem( TerminalFactory.decodificar( "" ), CancelaTransacacaoPendenteElgin.decodificar( "" ) );
						leituraContaDestino();
						return;
					}

					TravaEvlarixDesktopUtil.verificaSeContaEstaDestravada( numeroContaDestino, tipoPedidoDestino );
				}
				catch ( UnicoMensagemUsuarioException e )
				{
					PdvControl.getPdvControl().exibeMensagem( e );
					leituraContaDestino();
					return;
				}

				transferirItensESair( numeroContaOrigem, numeroContaDestino );
			}
			break;

			default:
				break;
		}

	}

	/**
	 * Only ESC is handled. The origin account is looked up again because it may no longer be open,
	 * and the operator is then sent back to it or to the main action.
	 */
	@Override
	public void trataRequisicaoControle(int komando)
	{
		if ( komando == KeyEvent.VK_ESCAPE )
		{
			PdvControl.getPdvControl().restauraPainelAreaDisplay();
			PdvControl.getPdvControl().evlarixLayout();
			PdvControl.getPdvControl().setaAreaAuxiliar1Default();
			PdvControl.getPdvControl().retomaFoco();

			final ContaCliente conta = ContaClienteRN.getInstance().buscarContaEmAberto( numeroContaOrigem, tipoPedidoOrigem, pdvControl.getSessao().getIdFilial() );

			if ( conta != null )
			{
				PdvControl.getPdvControl().executaAcao( TerminalFactory.criaTerminalBalcao( conta ) );
			}
			else
			{
				PdvControl.getPdvControl().executaAcao( EvlarixAcao.get() );
			}
		}
	}

	private void transferirItensESair(Long numeroOrigem, Long numeroDestino)
	{
		final String trecho1 = TerminalFactory.decodificar( 
				""
		);
		final String trecho2 = CancelaTransacacaoPendenteElgin.decodificar( "" );
		
		final String trecho3 = TerminalFactory.decodificar( 
				""
		);

		// Builds the question as text, origin, text, destination, text. Inserting at 0 on the
		// empty builder is the same as appending.
		final String questao = new StringBuilder()
				.insert(0, trecho1)
				.append( numeroOrigem ).append( trecho2 )
				.append( numeroDestino )
				.append( trecho3 )
				.toString();

		// Declining the confirmation behaves exactly like pressing ESC.
		if ( !PdvControl.getPdvControl().confirma( TerminalFactory.decodificar( "" ), CancelaTransacacaoPendenteElgin.decodificar( "" ), questao ) )
		{
			trataRequisicaoControle( KeyEvent.VK_ESCAPE );
			return;
		}

		try
		{
			// SupervisorEvlarix.transferirConta only runs when a configuration flag equals 1. If
			// the flag is absent, the default 0 skips it.
			if ( PdvControl.getPdvControl().getConfiguracao().getInt( CancelaTransacacaoPendenteElgin.decodificar( "" ), 
							0 ) == 1 )
			{
				SupervisorEvlarix.transferirConta( numeroOrigem, numeroDestino, tipoPedidoOrigem, tipoPedidoDestino );
			}

			// The server transfer runs whether or not the supervisor step ran.
			SincronizadorEvlarix.get().transferirNoServidor( numeroOrigem, numeroDestino, tipoPedidoOrigem, tipoPedidoDestino, 0 );

			final ContaClienteTO contaTO = EvlarixHelper.buscarContaAberta( numeroDestino, tipoPedidoDestino, pdvControl.getSessao().getIdFilial() );

			// If the destination account or its items cannot be reloaded after the transfer, a
			// message is shown and the operator is sent back as on ESC.
			if ( contaTO == null || contaTO.getConta() == null || contaTO.getItens() == null )
			{
				final String titulo = TerminalFactory.decodificar( "" );
				final String mensagem = CancelaTransacacaoPendenteElgin.decodificar( "" );

				PdvControl.getPdvControl().exibeMensagem( titulo, mensagem );

				trataRequisicaoControle( KeyEvent.VK_ESCAPE );
			}
			else
			{
				// On success, consumption is registered on the destination account and no ESC
				// handling runs.
				OperacoesEvlarix.registrarConsumoLocal( contaTO.getConta() );
			}
		}
		catch ( UnicoMensagemUsuarioException e )
		{
			// Any failure in the transfer steps is shown and then falls back as on ESC.
			PdvControl.getPdvControl().exibeMensagem( e );
			trataRequisicaoControle( KeyEvent.VK_ESCAPE );
		}
	}
}

/*
 * Runs the single home screen for table and comanda orders: it builds the menu, keeps the chosen
 * order type and reads an account number. The table and comanda keys only switch the type and
 * prompt again. The balcao, drive-thru and producao keys hand control to their own actions. A
 * typed number is checked, then the open account is loaded, or a new one is created, and its
 * terminal is opened. ESC leaves for StandbyAcao.
 */
package Sistema.evlarix;

import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.Control.StandbyAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import evlarix.pojo.ContaCliente;
import evlarix.regranegocio.ContaClienteRN;

/**
 * Tela inicial do evlarix: escolhe o tipo de pedido e le o numero da conta.
 */
public class EvlarixAcao implements Acao
{
	protected static final int TECLA_MESA = 1;
	protected static final int TECLA_COMANDA = 2;
	protected static final int TECLA_BALCAO = 3;
	protected static final int TECLA_DRIVE_THRU = 4;
	protected static final int TECLA_PRODUCAO = 5;

	private static EvlarixAcao instance = new EvlarixAcao();

	/**
	 * Null until setaPdvControl is called, which must happen before executa or any handler runs.
	 */
	private PdvControl pdvControl;
	/**
	 * Only ever MESA or COMANDA in this class. It keeps its value between visits unless
	 * sairBalcao(true) was called.
	 */
	private TipoPedidoEvlarix tipoPedido = TipoPedidoEvlarix.MESA;
	private boolean saiuDoBalcao;

	public static EvlarixAcao get()
	{
		return instance;
	}

	private EvlarixAcao()
	{
	}

	@Override
	public void setaPdvControl(PdvControl pdvControl)
	{
		this.pdvControl = pdvControl;
	}

	@Override
	public void executa()
	{
		// The flag is used up once: after sairBalcao(true), the next executa resets the type to
		// MESA and clears the flag.
		if ( saiuDoBalcao )
		{
			saiuDoBalcao = false;
			tipoPedido = TipoPedidoEvlarix.MESA;
		}

		pdvControl.getLog().escreve( TerminalFactory.decodificar( "" ), getClass().getSimpleName() );

		pdvControl.evlarixLayout();
		pdvControl.limpaVisor();
		pdvControl.setaAreaAuxiliar1Default();

		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.getPainelMenu().habilitaESC( TerminalFactory.decodificar( "" ) );

		final JPanel painel = new JPanel();
		painel.setOpaque( false );
		pdvControl.setaAreaDisplay( painel );

		pdvControl.getPainelMenu().habilitaOpcao( TECLA_MESA, TerminalFactory.decodificar( "" ) );
		pdvControl.getPainelMenu().habilitaOpcao( TECLA_COMANDA, TerminalFactory.decodificar( "" ) );
		pdvControl.getPainelMenu().habilitaOpcao( TECLA_BALCAO, TerminalFactory.decodificar( "" ) );
		pdvControl.getPainelMenu().habilitaOpcao( TECLA_DRIVE_THRU, TerminalFactory.decodificar( "" ) );
		pdvControl.getPainelMenu().habilitaOpcao( TECLA_PRODUCAO, TerminalFactory.decodificar( "" ) );

		leituraConta();
	}

	private void leituraConta()
	{
		if ( tipoPedido == TipoPedidoEvlarix.COMANDA )
		{
			pdvControl.getPainelEntradaSaida().leituraContaEvlarix( TerminalFactory.decodificar( "" ) );
		}
		else
		{
			pdvControl.getPainelEntradaSaida().leituraContaEvlarix( TerminalFactory.decodificar( "" ) );
		}
	}

	/**
	 * Volta para a tela inicial do evlarix.
	 */
	public void voltar()
	{
		// Uses the static control rather than the field, so it does not depend on setaPdvControl.
		PdvControl.getPdvControl().executaAcao( this );
	}

	/**
	 * Informa que o operador esta saindo de um pedido balcao.
	 */
	public void sairBalcao(boolean saiu)
	{
		this.saiuDoBalcao = saiu;
	}

	@Override
	public void trataRequisicaoFuncao(int funcao) throws UnicoMensagemUsuarioException
	{
		if ( funcao == TECLA_MESA )
		{
			tipoPedido = TipoPedidoEvlarix.MESA;
		}
		else if ( funcao == TECLA_COMANDA )
		{
			tipoPedido = TipoPedidoEvlarix.COMANDA;
		}
		else if ( funcao == TECLA_BALCAO )
		{
			pdvControl.executaAcao( BalcaoAcao.get() );
			return;
		}
		else if ( funcao == TECLA_DRIVE_THRU )
		{
			pdvControl.executaAcao( DriveThruAcao.get() );
			return;
		}
		else if ( funcao == TECLA_PRODUCAO )
		{
			pdvControl.executaAcao( ProducaoAcao.get() );
			return;
		}

		// Reached for the table and comanda keys and for any unknown key, and prompts again with
		// the current type.
		leituraConta();
	}

	@Override
	public void trataEntradaDados(String dados) throws UnicoMensagemUsuarioException
	{
		final long numeroConta = Util.string2long( dados );
		// Zero or negative input just prompts again.
		if ( numeroConta <= 0 )
		{
			leituraConta();
			return;
		}

		try
		{
			if ( tipoPedido == TipoPedidoEvlarix.COMANDA )
			{
				ContaClienteRN.getInstance().validarIntervaloComanda( pdvControl.getSessao(), numeroConta );
			}
			else
			{
				// The type here is MESA, so the number is checked against the table count from
				// configuration. For example, with a count of 30, table 31 is refused and table 30
				// is accepted.
				final long totalMesas = pdvControl.getConfiguracao().getInt( TerminalFactory.decodificar( "" ) );
				if ( numeroConta > totalMesas )
				{
					pdvControl.exibeMensagem( TerminalFactory.decodificar( "" ), TerminalFactory.decodificar( "" ) + totalMesas );
					leituraConta();
					return;
				}
			}

			if ( SincronizadorEvlarix.get().isContaSendoProcessada( numeroConta, tipoPedido ) )
			{
				pdvControl.exibeMensagem( TerminalFactory.decodificar( "" ), TerminalFactory.decodificar( "" ) );
				leituraConta();
				return;
			}

			// Any UnicoMensagemUsuarioException from these checks is shown and the prompt is
			// repeated, so no terminal opens.
			TravaEvlarixDesktopUtil.verificaSeContaEstaDestravada( numeroConta, tipoPedido );
		}
		catch ( UnicoMensagemUsuarioException e )
		{
			pdvControl.exibeMensagem( e );
			leituraConta();
			return;
		}

		// This lookup sits outside the try, so a failure here propagates to the caller instead of
		// being shown.
		ContaCliente conta = ContaClienteRN.getInstance().buscarContaEmAberto( numeroConta, tipoPedido,
				pdvControl.getSessao().getIdFilial() );
		if ( conta == null )
		{
			// When no open account has that number, a new one is built with the number, EM_PEDIDO
			// and the type. The terminal then opens the same way as for an existing account.
			conta = new ContaCliente();
			conta.setNumeroConta( numeroConta );
			conta.setSituacao( SituacaoEvlarix.EM_PEDIDO );
			conta.setTipoPedido( tipoPedido );
		}

		pdvControl.executaAcao( TerminalFactory.criaTerminalNormal( conta ) );
	}

	@Override
	public void trataRequisicaoControle(int tecla)
	{
		if ( tecla == KeyEvent.VK_ESCAPE )
		{
			// Only ESC is handled. It restores the display and the auxiliary area before switching
			// to standby.
			pdvControl.restauraPainelAreaDisplay();
			pdvControl.setaAreaAuxiliar1Default();
			pdvControl.executaAcao( new StandbyAcao() );
		}
	}
}

/*
 * Runs the sales terminal for a counter (balcão) account on top of TerminalContaCliente, adding
 * two function keys of its own and passing every other code to the parent. Key 0x24 reloads the
 * last counter order, lets the operator edit it in a dialog, saves and syncs it only if something
 * changed, then prints it. Key 0x23 parks an account that already has an id, or opens
 * RecuperarBalcaoAcao when it has none.
 */
package Sistema.evlarix;

import Sistema.NFCE.CertificadoEstacaoPdv;
import Sistema.View.JanelaAguardarVenda;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusAguardarVenda;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteTO;
import evlarix.regranegocio.ContaClienteRN;

public class TerminalBalcao extends TerminalContaCliente
{
	/**
	 * Function codes tested in trataRequisicaoFuncao: 0x24 (36) reprints, 0x23 (35) parks or
	 * recovers.
	 */
	private static final int FUNCAO_REIMPRIMIR_BALCAO = 0x24;
	private static final int FUNCAO_AGUARDAR_RECUPERAR = 0x23;

	/**
	 * Construtor da classe.
	 * 
	 * @param conta
	 */
	public TerminalBalcao(ContaCliente conta)
	{
		super( conta );
	}

	/**
	 * Restores the display and auxiliary areas first, then marks the shared EvlarixAcao with
	 * sairBalcao(true) before executing it.
	 */
	@Override
	protected void sair()
	{
		pc.restauraPainelAreaDisplay();
		pc.setaAreaAuxiliar1Default();
		EvlarixAcao.get().sairBalcao( true );
		pc.executaAcao( EvlarixAcao.get() );
	}

	/**
	 * Synchronized, so a second function request on this terminal waits for the first to finish,
	 * dialogs included.
	 */
	@Override
	public synchronized void trataRequisicaoFuncao( int funcao ) throws UnicoMensagemUsuarioException
	{
		if ( funcao == FUNCAO_REIMPRIMIR_BALCAO )
		{
			reimprimirUltimoBalcao();
		}
		else if ( funcao == FUNCAO_AGUARDAR_RECUPERAR )
		{
			aguardarRecuperar();
		}
		else
		{
			super.trataRequisicaoFuncao( funcao );
		}
	}

	private void reimprimirUltimoBalcao()
	{
		try
		{
			final ContaClienteTO contaTO = pc.getClientEvlarix().buscarUltimoBalcao();
			// With no last counter order, a message is shown and nothing is printed.
			if ( contaTO == null || contaTO.getConta() == null )
			{
				pc.exibeMensagem( SelfServiceController.decodificar( "" ), CertificadoEstacaoPdv.decodificar( "" ) );
				return;
			}

			// Current values are kept so that, after the dialog, only real edits trigger a save.
			final String obsAtual = contaTO.getConta().getObs();
			final boolean retirarBalcaoDepoisAtual = contaTO.getConta().isRetiraBalcaoDepois();
			final boolean paraViagemAtual = contaTO.getConta().isParaViagem();
			final Long numeroAtual = contaTO.getConta().getNumeroConta();

			final ReimprimirBalcaoDialog dialog = new ReimprimirBalcaoDialog( obsAtual, retirarBalcaoDepoisAtual, paraViagemAtual, numeroAtual );
			dialog.setVisible( true );

			// If the dialog is closed without OK, nothing is saved or printed.
			if ( dialog.clicouOK == false )
			{
				return;
			}
			else
			{
				final String novaObservacao = dialog.novaObservacao;
				final boolean retirarDepois = dialog.retirarDepois;
				final boolean paraViagem = dialog.paraViagem;

				// Example: same text and both flags unchanged skips saving and syncing and goes
				// straight to printing.
				if ( !novaObservacao.equals( obsAtual ) || retirarDepois != retirarBalcaoDepoisAtual || paraViagem != paraViagemAtual )
				{
					contaTO.getConta().setObs( novaObservacao );
					contaTO.getConta().setRetiraBalcaoDepois( retirarDepois );
					contaTO.getConta().setParaViagem( paraViagem );

					// The local save runs in its own transaction before the account and its items
					// are sent to the server.
					UnicoTransacao.persistir( () -> ContaClienteRN.getInstance().alterar( contaTO.getConta(), pc.getSessao() ) );

					SincronizadorEvlarix.get().enviaContaParaServidor( contaTO.getConta(), contaTO.getItens() );
				}

				final Entidade cliente = pc.getClientEntidade().buscarEntidadePorId( contaTO.getConta().getIdCliente() );

				ImpressaoEvlarix.imprimirPedido( pc.getSessao(), contaTO.getConta(), contaTO.getItens(), cliente, true, 1 );
				ImpressaoEvlarix.imprimirSenhaBalcao( contaTO.getConta(), cliente );
			}
		}
		catch ( UnicoMensagemUsuarioException e )
		{
			// Failures in lookup, save, sync or printing are shown here and do not reach the
			// caller.
			pc.exibeMensagem( e );
		}
	}

	private void aguardarRecuperar() throws UnicoMensagemUsuarioException
	{
		// An id that is null or zero means the account was never saved, so there is nothing to
		// park.
		if ( !Util.longNullOuZero( conta.getId() ) )
		{
			final String nomeConsumidor = conta.getNomeCliente();
			final JanelaAguardarVenda tela = new JanelaAguardarVenda( nomeConsumidor );

			if ( tela.isConfirmado() )
			{
				final String observacao = tela.getNomeConsumidor();

				conta.setNomeCliente( observacao );
				conta.setStatusAguardarVenda( StatusAguardarVenda.AGUARDANDO_RECUPERACAO );

				// The name from the window replaces the customer name and the status is set to
				// waiting for recovery before cancelaPedido(false, false, false) is called.
				cancelaPedido( false, false, false );
			}
		}
		else
		{
			// Clears the screen areas before switching to the action that recovers a parked
			// counter account.
			pc.restauraPainelAreaDisplay();
			pc.setaAreaAuxiliar1Default();
			pc.executaAcao( new RecuperarBalcaoAcao() );
		}
	}
}

/*
 * Cancels the operation that is currently open in the PDV context after reading a non-empty
 * reason. prossegueTransacaoAberta is static, so it can run with any PdvControl. On an ECF
 * terminal it first cancels the receipt still open in the fiscal printer when that receipt's COO
 * matches the operation's. It then marks counter or drive-thru customer accounts for cancellation,
 * runs CancelaOperacaoAberta, logs the reason and returns to standby; ESC logs out instead.
 */
package Sistema.Control;

import Sistema.RN.LogaDadosFechamento;
import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.RN.Periferico.CapturaPesoBalancaConsulta;

import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.awt.event.KeyEvent;

import evlarix.pojo.ContaCliente;
import evlarix.regranegocio.ContaClienteRN;

public class CancelaOperacaoAbertaAcao implements Acao
{
   
   /**
    * Set through setaPdvControl; executa, trataEntradaDados and trataRequisicaoControle all use
    * it, so it must be set before they run.
    */
   private PdvControl pdvControl;
   
	@Override
	public void setaPdvControl(PdvControl pdvControl)
	{
		this.pdvControl = pdvControl;
	}

	@Override
	public void executa()
	{
		this.pdvControl.getLog().escreve(LogaDadosFechamento.IIiiIiiIIiIi(""), CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""));
		
		//Preparando Menu e Leitura
		this.pdvControl.getPainelMenu().iniciaMenu();
		this.pdvControl.getPainelMenu().habilitaESC(LogaDadosFechamento.IIiiIiiIIiIi(""));
		// The reason is read as free text of up to 20 characters.
		this.pdvControl.getPainelEntradaSaida().leituraAlfanumerica(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), 20);
	}

	@Override
	public void trataRequisicaoFuncao(int codFuncao)
	{
		//Nao tem funcoes para essa tela
	}

	@Override
	public void trataEntradaDados(String dado)
	{
		//---Verificando Se a entrada da Justificativa foi preenchida
		if (dado.isEmpty())
		{
			this.pdvControl.getPainelEntradaSaida().retomaLeituraComErro(LogaDadosFechamento.IIiiIiiIIiIi(""), true);

			return;
		}

		prossegueTransacaoAberta(this.pdvControl, dado);
	}
	
	public static void prossegueTransacaoAberta(PdvControl pdvControl, String motivoCancelamento)
	{
	   Operacao operacao = pdvControl.getOperacaoContexto().getOperacao();

		
		// The COO is read from the fiscal printer before the isPdvEcf check, so it is read on
		// every terminal type.
		int coo = pdvControl.getImpressoraFiscal().getCOO(0);

		if (pdvControl.isPdvEcf())
		{
			// On an ECF terminal a COO of 0 is passed to erroFatal.
			if (coo == 0)
			{
				pdvControl.erroFatal(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi(""));
			}
			
			// The open receipt is cancelled only when the printer's current COO equals the
			// operation's, with the fiscal or non-fiscal cancel chosen by the operation type.
			if (operacao.getCoo() == coo)
			{
				if (operacao.getTipo().isCupomFiscal())
				{
					pdvControl.getImpressoraFiscal().cancelaCupomFiscalAberto();
				}
				else
				{
					pdvControl.getImpressoraFiscal().cancelaCupomNaoFiscalAberto();
				}
			}
		}
		
		// Only accounts found by the operation's hash that are counter or drive-thru orders get
		// setCancelarConta(true), and this happens before CancelaOperacaoAberta runs; other order
		// types and accounts that are not found are left unchanged.
		if (operacao != null && operacao.getHashContaCliente() != null) {
		    ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(operacao.getHashContaCliente());
		    if (contaCliente != null && (contaCliente.getTipoPedido() == TipoPedidoEvlarix.BALCAO 
		            || contaCliente.getTipoPedido() == TipoPedidoEvlarix.DRIVE_THRU)) {
                pdvControl.getLog().escreve(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi("") + contaCliente.getNumeroConta() + CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""));
		        operacao.setCancelarConta(true);
		    }
		}

		//--Cancelando Transacao
		new CancelaOperacaoAberta().cancelar(motivoCancelamento, pdvControl.getUsuario());
		
		// ---Logando Cancelamento
		pdvControl.getLog().escreve(LogaDadosFechamento.IIiiIiiIIiIi(""), CapturaPesoBalancaConsulta.IIiiIiiIIiIi("") + motivoCancelamento);
		
		// ---Voltando para o Standby
		pdvControl.executaAcao(new StandbyAcao());
	}

	@Override
	public void trataRequisicaoControle(int codFuncao)
	{
		// ESC on this screen logs the user out rather than returning to a menu.
		if (codFuncao == KeyEvent.VK_ESCAPE)
		{
			// Faz Logout
			this.pdvControl.executaAcao(new LogoutAcao());
		}
	}

	@Override
	public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
		return TipoLiberacaoSupervisorPdv.CANCELA_VENDA_ABERTA;
	}
}

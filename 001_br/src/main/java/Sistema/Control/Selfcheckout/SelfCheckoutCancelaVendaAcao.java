/*
 * Cancels the open self-checkout sale under the current supervisor and finalises the operation. It
 * then releases the accounts locked by this station and, when a configuration value equals 1,
 * clears comanda accounts. Finally it starts the action returned by SelfCheckoutAcaoFactory. If
 * cancelar throws, none of the later steps run.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Control.AbstractAcao;
import Sistema.Periferico.Monitoramento.CashNextop.LibCashSafe;
import Sistema.RN.CarregaItemPromocao;
import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.evlarix.TravaEvlarixDesktopUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class SelfCheckoutCancelaVendaAcao extends AbstractAcao {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		getPC().getLog().escreve(CarregaItemPromocao.IIiiIiiIIiIi(""), getClass().getSimpleName());

		new CancelaOperacaoAberta().cancelar(LibCashSafe.IIiiIiiIIiIi(""), getPC().getSupervisor());
		getPC().finalizaOperacao();
		
		TravaEvlarixDesktopUtil.destravarContasDaEstacao();
		
		if (getPC().getConfiguracao().getInt(CarregaItemPromocao.IIiiIiiIIiIi("")) == 1)
			SelfCheckoutVendaComandaAcao.limparContas();
		
		getPC().executaAcao(SelfCheckoutAcaoFactory.getAcao());
	}
}

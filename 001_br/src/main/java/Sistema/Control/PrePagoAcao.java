/*
 * Shows the prepaid menu and routes the chosen option. executa logs, enables escape, turns off the
 * serial barcode reader, shows a standby panel and opens a menu read. The answer arrives in
 * trataEntradaDados. Option 1 starts a PRE_PAGO operation and sends the flow to client
 * identification with NovoPrePagoAcao as the follow-up action. Option 2 does the same with
 * ConsultaSaldoPrePagoAcao. Any other option repeats the prompt, and code 27 returns to standby.
 */
package Sistema.Control;

import Sistema.RN.InicioOperacao;
import Sistema.RN.Mercafacil.TratarFluxoMensagemMercafacil;
import Sistema.Tef.Destaxa.DestaxaResult;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

public class PrePagoAcao extends AbstractAcao {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		getPC().getLog().escreve(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), getClass().getSimpleName());
			getPC().getPainelMenu().iniciaMenu();
			getPC().getPainelMenu().habilitaESC(DestaxaResult.IIiiIiiIIiIi(""));
			// Nothing in this class turns the barcode reader back on.
			getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
			getPC().setaAreaDisplay(new PainelStandBy(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("")));
			lerMenu();
	}

	/**
	 * Shared by executa and the fallback branch, so an unrecognised option shows the same prompt
	 * again.
	 */
	private void lerMenu() {
		
		getPC().getPainelEntradaSaida().leituraOpcaoMenu(DestaxaResult.IIiiIiiIIiIi(""), 
				TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("")); 
	}

	@Override
	public void trataRequisicaoControle(int funcao) {
		switch (funcao) {
			case 27: {
				getPC().executaAcao(new StandbyAcao());
				break;
			}
		}
	}
	
	@Override
	public void trataEntradaDados(String texto) {
		int opcao = Util.string2int(texto);
		// The operation is started before ClienteAcao runs, so identification happens inside a
		// PRE_PAGO operation.
		if (opcao == 1) {
			new InicioOperacao().iniciaNovaOperacao(TipoOperacao.PRE_PAGO);
			getPC().setaAreaDisplay(new PainelStandBy(DestaxaResult.IIiiIiiIIiIi("")));
			getPC().executaAcao(new ClienteAcao(true, new NovoPrePagoAcao(), false));			
		} else if (opcao == 2) {
			new InicioOperacao().iniciaNovaOperacao(TipoOperacao.PRE_PAGO);
			getPC().setaAreaDisplay(new PainelStandBy(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("")));
			getPC().executaAcao(new ClienteAcao(true, new ConsultaSaldoPrePagoAcao(), false));			
		} else {
			// Any value other than 1 or 2 lands here, whatever string2int returned for the text.
			lerMenu();
		}
	}

}

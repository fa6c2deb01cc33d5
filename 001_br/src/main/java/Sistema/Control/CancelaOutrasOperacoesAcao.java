/*
 * Shows a numeric menu for cancelling either the last sale or one chosen by number. The typed
 * option comes back through trataEntradaDados, and ESC leads to the other-functions menu.
 */
package Sistema.Control;

import Sistema.RN.Operacao.CancelaOperacao;
import Sistema.View.JanelaConsultaGradePdv;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.util.Util;

public class CancelaOutrasOperacoesAcao extends AbstractAcao {

	@Override
	public void executa() {
		getPC().getLog().escreve(JanelaConsultaGradePdv.decodifica(""), this.getClass().getSimpleName());
		getPC().getPainelEntradaSaida().habilitaMensagem("");
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(CancelaOperacao.decodifica(""));
		getPC().setaAreaDisplay(new PainelStandBy(JanelaConsultaGradePdv.decodifica("")));
		// The trailing arguments evaluate to 1 and 0, followed by three false flags.
		getPC().getPainelEntradaSaida().leituraNumerica(
				CancelaOperacao.decodifica(""),
				4^5, 
				3&4, 
				(3&4)==1?true:false, 
				(3&4)==1?true:false, 
				(3&4)==1?true:false);
	}

	@Override
	public void trataEntradaDados(String entrada) {
		int opcao = (Util.string2int(entrada));
		// Option 1 (2^3) cancels the last sale through a supervisor check, option 2 (1^3) asks for
		// a sale number, and any other value reopens the input with an error.
		if(opcao == (2^3)){
			cancelaUltimaOperacao();
		} else if(opcao == (1^3)){
			getPC().executaAcao(new CancelaOperacaoPorNumeroAcao(this));
		} else {
			getPC().getPainelEntradaSaida().retomaLeituraComErro(JanelaConsultaGradePdv.decodifica(""),
					5>>2!=0);
		}
	}
	
	private void cancelaUltimaOperacao() {
		getPC().executaAcaoVerificaSupervisor(new CancelamentoOperacaoAcao(null,this), this);
	}

	@Override
	public void trataRequisicaoControle(int keyCode){
		// 0x1b&0x7f evaluates to 27, the ESC key code.
		if(keyCode==(0x1b&0x7f)){
			getPC().executaAcao(new OutrasFuncoesAcao());
		}
	}

}

/*
 * Reprints a sale's DANFE from the self-checkout. executa shows a two-option menu. The first
 * option looks up the last note number issued for this branch and PDV and prints it. The second
 * swaps the display for a numeric keypad whose Enter prints the typed number. ESC, and cancelling
 * the keypad, both return to SelfCheckoutOutrasFuncoes.
 */
package Sistema.Control.Selfcheckout;

import java.awt.event.KeyEvent;

import Sistema.Control.AbstractAcao;
import Sistema.Util.Tradutor;
import Sistema.View.PainelStandBy;
import Sistema.View.TecladoNumericoListener;
import Sistema.View.Tecladonumerico.TecladoNumerico;
import Sistema.View.Tecladonumerico.TecladoNumericoInput;
import Sistema.View.Tecladonumerico.TecladoNumericoParam;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;

public class SelfCheckoutReimprimeVendaAcao extends AbstractAcao implements TecladoNumericoListener {
	private final static int IMPRIMIR_ULTIMA = 1;
	private final static int IMPRIMIR_ESPECIFICA = 2;
	
	@Override
	public void executa() {
		getPC().getLog().escreve(TecladoNumericoParam.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
		getPC().getPdv().mostrarPainelAuxiliar();
		getPC().getPdv().mostrarPainelDireita();
		getPC().getPdv().esconderPainelEntrada();
		getPC().setaAreaDisplay(new PainelStandBy(Tradutor.IIiiIiiIIiIi("")));
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(TecladoNumericoParam.IIiiIiiIIiIi(""));
		getPC().getPainelMenu().habilitaOpcao(IMPRIMIR_ULTIMA, Tradutor.IIiiIiiIIiIi(""));
		getPC().getPainelMenu().habilitaOpcao(IMPRIMIR_ESPECIFICA, TecladoNumericoParam.IIiiIiiIIiIi(""));
	}

	@Override
	public void trataRequisicaoFuncao(int funcao) {
		
		if (funcao == IMPRIMIR_ULTIMA) {
			imprimirUltima();			
		} else if (funcao == IMPRIMIR_ESPECIFICA) {
			imprimirEspecifica();
		}
		
	}

	private void imprimirUltima() {
		String pdv = getPC().getNumeroPdv();
		String ultimoNumero = OperacaoNfceRN.getInstance().buscarUltimoNumeroEmitido(getFilial().getCodigo(), pdv);
		
		// A null or empty number is not printed; a message is shown instead.
		if (!Util.stringNullOrEmpty(ultimoNumero)) {
			getPC().getNfceUtil().imprimirDanfe(pdv, ultimoNumero, false);			
		} else {
			getPC().exibeMensagem(Tradutor.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi(""));
		}
	}

	private void imprimirEspecifica() {
		// Restarting the menu drops the two print options, leaving only ESC while the keypad is on
		// screen.
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(Tradutor.IIiiIiiIIiIi(""));				
		getPC().setaAreaDisplay(new TecladoNumerico(new TecladoNumericoInput(TecladoNumericoParam.IIiiIiiIIiIi(""), 10), this).getPanel());
	}

	@Override
	public void trataRequisicaoControle(int controle) {
		if (controle == KeyEvent.VK_ESCAPE) {
			getPC().executaAcao(new SelfCheckoutOutrasFuncoes());
		}		
	}

	@Override
	public void tecladoCancelou() {
		// Cancelling reuses the ESC path, so both go back to SelfCheckoutOutrasFuncoes.
		trataRequisicaoControle(KeyEvent.VK_ESCAPE);
	}

	@Override
	public void tecladoEnter(String textoTeclado) {
		// The typed text goes straight to imprimirDanfe as the note number, together with the
		// current PDV number.
		getPC().getNfceUtil().imprimirDanfe(getPC().getNumeroPdv(), textoTeclado, false);
	}
}

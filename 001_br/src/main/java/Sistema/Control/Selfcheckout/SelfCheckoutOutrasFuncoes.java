/*
 * Shows the self-checkout's secondary menu and dispatches the chosen option. executa prepares the
 * panels and enables cancel and reprint, adding the TEF administrative option only when the
 * configuration check passes. trataRequisicaoFuncao then maps the option number to a new action,
 * and ESC leaves to the action given by SelfCheckoutAcaoFactory.
 */
package Sistema.Control.Selfcheckout;

import java.awt.event.KeyEvent;

import Sistema.Control.AbstractAcao;
import Sistema.Control.TefAdministrativaAcao;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;
import Sistema.View.PainelStandBy;

public class SelfCheckoutOutrasFuncoes  extends AbstractAcao {
	/**
	 * These option numbers are shared by the menu setup in executa and the dispatch in
	 * trataRequisicaoFuncao, so the two must stay in step.
	 */
	private final static int CANCELAR = 1;
	private final static int REIMPRIMIR = 2;
	private final static int TEF_ADM = 3;
	
	@Override
	public void executa() {
		getPC().getLog().escreve(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
		getPC().getPdv().mostrarPainelAuxiliar();
		getPC().getPdv().mostrarPainelDireita();
		getPC().getPdv().esconderPainelEntrada();
		getPC().setaAreaDisplay(new PainelStandBy(AbstractPromocaoAgregada.IIiiIiiIIiIi("")));
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
		getPC().getPainelMenu().habilitaOpcao(CANCELAR, AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
		getPC().getPainelMenu().habilitaOpcao(REIMPRIMIR, BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
		
		if (getPC().getConfiguracao().isHabilitado(AbstractPromocaoAgregada.IIiiIiiIIiIi(""))) {
			getPC().getPainelMenu().habilitaOpcao(TEF_ADM, BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
		}
		
	}

	@Override
	public void trataRequisicaoFuncao(int funcaoAcao) {
		AbstractAcao acao = null;
		
		if (funcaoAcao == CANCELAR) {
			acao = new SelfCheckoutCancelaOperacaoAcao();				
		} else if (funcaoAcao == REIMPRIMIR) {
			acao = new SelfCheckoutReimprimeVendaAcao();
		} else if (funcaoAcao == TEF_ADM) {
			acao = new TefAdministrativaAcao();
		}
		
		// Numbers outside 1 to 3 leave acao null and are ignored. A chosen action runs only
		// through the supervisor check, with this menu passed along with it.
		if (acao != null) {
			getPC().executaAcaoVerificaSupervisor(acao, this);	
		}		
	}
	
	@Override
	public void trataRequisicaoControle(int controle) {		
		if (controle == KeyEvent.VK_ESCAPE) {
			getPC().executaAcao(SelfCheckoutAcaoFactory.getAcao());
		}
	}
	
}

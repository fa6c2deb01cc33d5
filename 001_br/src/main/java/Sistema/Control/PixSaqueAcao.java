/*
 * Runs the PIX withdrawal flow at the PDV. executa checks that a PIX withdrawal finalizer exists
 * and that a product is configured for PIX_SAQUE, then shows a standby panel, disables the menus
 * and opens a numeric read. The typed amount comes back through trataEntradaDados, which rejects
 * non-positive values and otherwise starts a TEF transaction for that amount. Control code 27
 * returns to standby.
 */
package Sistema.Control;

import Sistema.Model.FinalizadorPdv;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.RN.RelatorioProdutosNaoRecuperados;
import Sistema.View.PainelStandBy;
import Sistema.View.Tecladonumerico.TecladoNumericoParam;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.math.BigDecimal;

public class PixSaqueAcao extends AbstractAcao {

	@Override
	public void executa() {
		getPC().getLog().escreve(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), getClass().getSimpleName());
		// A missing finalizer shows a message before going to standby, while a missing product
		// configuration goes to standby silently.
		if(FinalizadorPdv.getFinalizadorPixSaque(getPC()) != null) {
			if(new BuscaProdutoNfceOperacaoNaoFiscal().isProdutoConfigurado(TipoOperacao.PIX_SAQUE, true)) {
				getPC().setaAreaDisplay(new PainelStandBy(TecladoNumericoParam.IIiiIiiIIiIi("")));
				getPC().getPdv().habilitaMenus(false);
				getPC().getPainelMenu().iniciaMenu();
				getPC().getPainelMenu().habilitaESC(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
				// executa ends here with the PDV waiting, and the typed amount arrives later in
				// trataEntradaDados.
				getPC().getPainelEntradaSaida().leituraNumerica(TecladoNumericoParam.IIiiIiiIIiIi(""), 12, 2, true, false);				
			} else {
				getPC().executaAcao(new StandbyAcao());
			}
		}else {
			getPC().exibeMensagem(TecladoNumericoParam.IIiiIiiIIiIi(""), RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
			getPC().executaAcao(new StandbyAcao());
		}
		
	}

	@Override
	public void trataEntradaDados(String texto) throws UnicoMensagemUsuarioException {
		BigDecimal valorInformado = Util.string2BigDecimal(texto);
		// A zero or negative amount, such as "0", reopens the read with an error and starts no
		// transaction.
		if (valorInformado.compareTo(BigDecimal.ZERO) <= 0) {
			getPC().getPainelEntradaSaida().retomaLeituraComErro(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), false);
			return;
		}		
		//Inicializa a transacao
		getPC().getTef().inicializaTransacao(15, -1, valorInformado, "");
	}	
	
	@Override
	public void trataRequisicaoControle(int funcao) throws UnicoMensagemUsuarioException {
		// Only code 27 is handled, and every other code is ignored.
		switch (funcao) {
			case 27: {
				getPC().executaAcao(new StandbyAcao());
				break;
			}
		}
	}
	

}

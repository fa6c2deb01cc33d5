/*
 * Weighs a product on the self-checkout scale and sells it by weight. executa sets up the back
 * option and display, falls back to the sale screen when no scale was obtained, and otherwise
 * starts the weight-capture thread. Each reading reaches continuaCapturandoPeso, which shows it.
 * Once a reading is stable, positive and accepted by leituraBalanca, it stops the scale and sells
 * the product with the weight as quantity.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.Periferico.NovaBalanca;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.periferico.balanca.LeituraBalanca;
import br.telnerio.commons.core.periferico.balanca.deluxe.RetornoBalanca;

import java.math.BigDecimal;

public class SelfCheckoutPesagemAcao extends SelfCheckoutComunicacaoBalancaAcao {
	private final static int VOLTAR = 1;
	private final LeituraBalanca leituraBalanca = new LeituraBalanca();
	private final ProdutoPdv produto;

	public SelfCheckoutPesagemAcao(ProdutoPdv produto) {
		super(new NovaBalanca().getBalancaSelfCheckout());
		this.produto = produto;
	}

	@Override
	public void executa() {
		getPC().getLog().escreve(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), this.getClass().getSimpleName());

		getPC().getPainelMenu().iniciaMenu();		
		getPC().getPainelMenu().habilitaOpcaoEspecial(VOLTAR, ElginTefTransacao.IIiiIiiIIiIi(""));		
		getPC().setaAreaDisplay(new PainelStandBy(AbstractPromocaoAgregada.IIiiIiiIIiIi("")));
		setupPainelColoqueProdutoBalanca();		
		
		// The screen is set up before this check so the message appears over it, and returning
		// here keeps the capture thread from starting with no scale.
		if (balanca == null) {
			getPC().exibeMensagem(ElginTefTransacao.IIiiIiiIIiIi(""), AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
			getPC().executaAcao(new SelfCheckoutVendaAcao());
			return;
		}		

		iniciarThreadCapturaPeso();
	}

	@Override
	public void trataRequisicaoFuncao(int indiceOpcao) {
		getNarrador().interromper();
		
		if (indiceOpcao == VOLTAR) {
			pararThreadCapturaPeso();
			getPC().executaAcao(new SelfCheckoutVendaAcao());
		}
	}

	@Override
	protected void tratarBalancaNaoInicializada() {
		// 5 & 3 is 1, which equals VOLTAR, so an uninitialised scale acts like pressing back.
		trataRequisicaoFuncao(5 & 3);
	}

	@Override
	protected boolean continuaCapturandoPeso(RetornoBalanca retornoBalanca) {
		BigDecimal peso = retornoBalanca.getPeso();
		mostraInformacaoPeso(peso, retornoBalanca.isInstavel());
		
		// For example, an unstable reading or a stable 0 is shown but returns true, so capture
		// goes on.
		if (!retornoBalanca.isInstavel() && peso.compareTo(BigDecimal.ZERO) > 0 && leituraBalanca.registrarLeitura(peso).isPesoValido()) {
			finalizarBalanca();
			getNarrador().interromper();
			
			SelfCheckoutVendeItemAcao vende = new SelfCheckoutVendeItemAcao(new SelfCheckoutVendaAcao());
			getPC().executaAcao(vende);
			// 3 > 5 is false, so the product is marked as not lacking a quantity.
			produto.setFaltaQuantidade(3 > 5);
			produto.setPesoBruto(peso);
			vende.setQuantidade(peso);
			vende.vender(produto);
			return false;
		}
		return true;
	}
}

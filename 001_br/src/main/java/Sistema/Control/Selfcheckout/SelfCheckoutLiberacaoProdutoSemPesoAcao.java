/*
 * Gets a supervisor's approval to sell a product that has no registered weight. executa shows the
 * prompt and narrates the no-weight message. trataEntradaDados checks the typed supervisor entry,
 * then hands the product, marked as released, to the item-selling action.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Control.Acao;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;

import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;

public class SelfCheckoutLiberacaoProdutoSemPesoAcao extends SelfCheckoutSupervisorAcao {
	private ProdutoPdv produto;

	public SelfCheckoutLiberacaoProdutoSemPesoAcao(ProdutoPdv produto, Acao proximaAcao) {
		super(NarradorSelfCheckout.getInstance().getTextoPuro(NarradorSelfCheckout.getInstance().getTexto(MensagemNarracao.PRODUTO_SEM_PESO)), new SelfCheckoutVendeItemAcao(new SelfCheckoutVendaAcao()), proximaAcao);
		this.produto = produto;
	}
	
	@Override
	public void trataEntradaDados(String entradaRetornoDados) {
		UsuarioPdv cpfSupevisor = UsuarioPdv.getUsuario(entradaRetornoDados, 1, getPC());

		// A rejected entry only shows its critique, so the screen stays on this prompt for another
		// try.
		if (cpfSupevisor.isCriticado()) {
			getPC().exibeMensagem("", cpfSupevisor.getCritica());
		} else {
			NarradorSelfCheckout.getInstance().interromper();
			cancelarAjudaPoste();
			
			// The cast needs proximaAcao to hold a SelfCheckoutVendeItemAcao; any other action
			// throws ClassCastException here.
			SelfCheckoutVendeItemAcao vende = (SelfCheckoutVendeItemAcao) proximaAcao;
			getPC().executaAcao(vende);
			produto.setLiberadoVendaSemPesoCadastrado(true);
			vende.vender(produto);
		}
	}

	@Override
	public void executa() {
		super.executa();
		NarradorSelfCheckout.getInstance().narrar(new MensagemNarracao[] { MensagemNarracao.PRODUTO_SEM_PESO });
	}
	
}

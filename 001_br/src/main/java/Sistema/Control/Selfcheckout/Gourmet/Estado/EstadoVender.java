/*
 * Default selling state. It resets the panel and menu, then routes each picked item by its type.
 * Products are launched into the cart directly by LancarProdutoWorker. Combos switch the action to
 * EstadoMontarCombo with a fresh ComboContexto. Back asks to confirm cancelling the order, and the
 * basket option moves to the subtotal.
 */
package Sistema.Control.Selfcheckout.Gourmet.Estado;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.Acao.GourmetSelfCheckoutVendaAcao;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ComboContexto;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ComboVenda;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ItemVenda;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ProdutoVenda;
import Sistema.Control.Selfcheckout.Gourmet.Worker.LancarProdutoWorker;
import Sistema.Model.CupomVinculado;
import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;

public class EstadoVender implements IEstado {
	
	private static final PdvControl PC = PdvControl.getPdvControl();
	private static final int CESTO = 7;
	private static final int VOLTAR = 4;

	@Override
	public void addQuantidade(GourmetSelfCheckoutVendaAcao acao, ItemVenda item,
			int quantidade) {
	}

	@Override
	public void inicia(GourmetSelfCheckoutVendaAcao acao) {
		
	}

	@Override
	public void executa(GourmetSelfCheckoutVendaAcao gourmetSelfCheckoutVendaAcao) {
		// Turns off quantity entry, unlocks the group list and clears the subtitle, undoing what
		// the pizza and combo states set.
		gourmetSelfCheckoutVendaAcao.getPanel().setInformarQuantidadeProdutos(false);
		gourmetSelfCheckoutVendaAcao.getPanel().bloquearGruposList(false);
		gourmetSelfCheckoutVendaAcao.getPanel().setBannerSubTitulo("");
		PC.getPainelMenu().iniciaMenu();
		PC.getPainelMenu().habilitaOpcao(VOLTAR, ConsultaClubeMercafacil.IIiiIiiIIiIi(""), TipoBotaoPdv.NEGATIVO);
		// The basket option is enabled only when the cart holds something.
		PC.getPainelMenu().habilitaOpcaoEspecial(CESTO, CupomVinculado.IIiiIiiIIiIi(""),
				TipoBotaoPdv.AUTOATENDIMENTO, !gourmetSelfCheckoutVendaAcao.getCarrinho().isVazio());
		gourmetSelfCheckoutVendaAcao.getPanel().limparSelecao();
	}

	@Override
	public void trataRequisicaoFuncao(GourmetSelfCheckoutVendaAcao acao,
			int funcao) {
		if(funcao == VOLTAR) {
			voltar(acao);
		} else if (funcao == CESTO) {
			acao.irParaSubtotal();
		}
	}
	
	private void voltar(GourmetSelfCheckoutVendaAcao acao) {
		// Back does not leave directly; it asks the customer to confirm cancelling the order.
		acao.confirmarCancelarPedido();
	}
	
	@Override
	public void itemSelecionado(GourmetSelfCheckoutVendaAcao acao, ItemVenda item) {
		if(item instanceof ProdutoVenda) {
			new LancarProdutoWorker((ProdutoVenda) item, 
				acao.getCarrinho(), acao)
			.execute();
		} else if (item instanceof ComboVenda) {
			// A combo gets a new context and state, and the action is re-run through the
			// controller. Items of any other type are ignored.
			acao.setEstadoMontarCombo(
					new ComboContexto((ComboVenda) item));
			PC.executaAcao(acao);
		}
	}

}

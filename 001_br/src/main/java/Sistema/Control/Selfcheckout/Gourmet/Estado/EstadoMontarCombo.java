/*
 * Guides the customer through filling a combo one subgroup at a time. The ComboContexto holds the
 * subgroup list, the current index and the products chosen so far. inicia loads the combo image in
 * the background and shows it with the combo description in the banner. executa sets up the menu
 * and calls carregarSubgrupo, which lists the current subgroup's products or moves past a subgroup
 * that is already full. Each pick goes to LancarComboWorker. Once no subgroup remains, the
 * finished combo goes into the cart and the state returns to the initial one.
 */
package Sistema.Control.Selfcheckout.Gourmet.Estado;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.Acao.GourmetSelfCheckoutVendaAcao;
import Sistema.Control.Selfcheckout.Gourmet.CombinacaoAplicada;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ComboContexto;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ComboVenda;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ItemVenda;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ProdutoVenda;
import Sistema.Control.Selfcheckout.Gourmet.Worker.CarregarImagemComboWorker;
import Sistema.Control.Selfcheckout.Gourmet.Worker.LancarComboWorker;
import Sistema.Control.Selfcheckout.Gourmet.Worker.ListarProdutosWorker;
import Sistema.Terceiros.Serasa;

import br.telnerio.commons.domain.pojo.Combinacao;
import br.telnerio.commons.domain.pojo.CombinacaoSubgrupo;

import java.awt.image.BufferedImage;
import java.util.List;

public class EstadoMontarCombo implements IEstado {
	
	private static final PdvControl PC = PdvControl.getPdvControl();
	private static final int VOLTAR = 4;
	private ComboContexto contexto;
	private List<CombinacaoSubgrupo> subgrupos;
	private CombinacaoSubgrupo subgrupo;
	
	public EstadoMontarCombo(ComboContexto contexto) {
		this.contexto = contexto;
		subgrupos = contexto.getSubgrupos();
	}

	@Override
	public void inicia(final GourmetSelfCheckoutVendaAcao acao) {
		// The image is loaded by a worker, and the imagemCarregada callback places the description
		// and image in the banner.
		new CarregarImagemComboWorker(contexto.getComboVenda()) {
			@Override
			protected void imagemCarregada(ComboVenda combo,
					BufferedImage imagem) {
				Combinacao combinacao = combo.getCombo();
				acao.getPanel().mostrarBanner(combinacao.getDescricao(), imagem);
			}
		}.execute();
	}

	@Override
	public void executa(GourmetSelfCheckoutVendaAcao acao) {
		acao.getPanel().bloquearGruposList(true);
		PC.getPainelMenu().iniciaMenu();
		PC.getPainelMenu().habilitaOpcao(VOLTAR, ElginTefTransacao.IIiiIiiIIiIi(""), TipoBotaoPdv.NEGATIVO);
		carregarSubgrupo(acao);
	}
	
	@Override
	public void trataRequisicaoFuncao(GourmetSelfCheckoutVendaAcao acao, int funcao) {
		if(funcao == VOLTAR) {
			// Back restores the initial state and reloads the last selected group before handing
			// the action to the controller.
			acao.setEstadoInicial();
			acao.carregarUltimoGrupoSelecionado();
			PC.executaAcao(acao);
		}
	}

	private void carregarSubgrupo(GourmetSelfCheckoutVendaAcao acao) {
		// The current index in the context must be a valid position in subgrupos.
		subgrupo = subgrupos.get(contexto.getIndiceSubgrupoAtual());
		int quantidadeProdutosAtual = contexto.getQuantidadeProdutosAtual();
		// A subgroup is skipped once its required quantity is reached. For example, if it requires
		// 2 and 2 products are already chosen, the context advances, and a null result means no
		// subgroup is left.
		if(quantidadeProdutosAtual >= subgrupo.getQuantidade()) {
			subgrupo = contexto.avancarSubgrupoAtual();
		}
		if(subgrupo != null) {
			// The subgroup's products are loaded into the panel's list model by a background
			// worker.
			new ListarProdutosWorker(acao.getPanel().getProdutosListModel(), 
					subgrupo.getIdGrupo(), 
					subgrupo.getDescricaoGrupo()).execute();
			mostrarTitulo(acao);
		} else {
			// All subgroups filled: add the finished combo to the cart and go back
			acao.getCarrinho().addCombo(new CombinacaoAplicada(contexto.getCombinacao(), contexto.getItens()));
			// Reuses the back handling so the same reset and controller hand-off happen as with
			// the back button.
			trataRequisicaoFuncao(acao, VOLTAR);
		}
	}

	private void mostrarTitulo(GourmetSelfCheckoutVendaAcao acao) {
		Long quantidade = subgrupo.getQuantidade();
		// When more than one product is required, the number is included in the subtitle.
		// Otherwise only the group description is shown.
		if(quantidade > 1) {
			acao.getPanel().setBannerSubTitulo(Serasa.IIiiIiiIIiIi("") + quantidade
					+ ElginTefTransacao.IIiiIiiIIiIi("")+ subgrupo.getDescricaoGrupo());
		} else {
			acao.getPanel().setBannerSubTitulo(Serasa.IIiiIiiIIiIi("")
					+ subgrupo.getDescricaoGrupo());
		}
	}

	@Override
	public void itemSelecionado(GourmetSelfCheckoutVendaAcao acao, ItemVenda item) {
		// The item is cast to ProdutoVenda, and the worker receives the shared context and the
		// cart.
		new LancarComboWorker((ProdutoVenda) item, contexto, acao.getCarrinho(), acao)
			.execute();
	}

	@Override
	public void addQuantidade(GourmetSelfCheckoutVendaAcao acao, ItemVenda item,
			int quantidade) {
		
	}

}

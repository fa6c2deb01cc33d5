/*
 * Lets the customer split one parent product among several selected flavours before launching it
 * into the cart. A running unit total across the selections starts at 1 and is capped at
 * numMaxCombinacao. executa locks the group list, shows the cap in the subtitle and offers back
 * and confirm options. addQuantidade and executa both rebuild the selection summary through
 * exibirCombinacao, which also pins a lone selection to one unit. Confirming hands the parent and
 * the selections to LancarProdutoWorker, or shows a message when nothing can be launched.
 */
package Sistema.Control.Selfcheckout.Gourmet.Estado;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.Acao.GourmetSelfCheckoutVendaAcao;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ItemVenda;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ProdutoVenda;
import Sistema.Control.Selfcheckout.Gourmet.Worker.LancarProdutoWorker;
import Sistema.Model.FinalizadorTabelaFinanciamento;

import java.util.List;

public class EstadoCombinarPizza implements IEstado {
	
	private static final PdvControl PC = PdvControl.getPdvControl();
	private static final int VOLTAR = 4;
	private static final int CONFIRMAR = 7;
	private ProdutoVenda produtoPai;
	private int numMaxCombinacao;
	/**
	 * Sum of units across all selected flavours. It starts at 1 and is reset to 1 whenever exactly
	 * one flavour is selected.
	 */
	private int quantidadeTotal;

	public EstadoCombinarPizza(ProdutoVenda produtoPor) {
		super();
		this.produtoPai = produtoPor;
		this.numMaxCombinacao = produtoPor.getNumMaxCombinacao();
		this.quantidadeTotal = 1;
	}

	@Override
	public void addQuantidade(GourmetSelfCheckoutVendaAcao acao, ItemVenda item,
			int quantidade) {
		// Increments are refused for items that exibirCombinacao marked as non-incrementable,
		// which happens when only one flavour is selected. Decrements still pass.
		if(!item.isPermiteIncrementarQuantidade() && quantidade > 0) {
			return;
		}
		int novaQuantidade = item.getQuantidade() + quantidade;
		int novaTotal = quantidadeTotal + quantidade;
		// The change is applied only if the item stays non-negative and the total stays within the
		// cap. With a cap of 3 and a total of 3, adding 1 gives 4 and is rejected.
		if(novaQuantidade >= 0 && novaTotal <= numMaxCombinacao) {
			item.setQuantidade(novaQuantidade);
			quantidadeTotal = novaTotal;
		}
		// The summary is refreshed even when the change was rejected.
		exibirCombinacao(acao);
	}

	@Override
	public void inicia(GourmetSelfCheckoutVendaAcao acao) {
	}

	@Override
	public void executa(GourmetSelfCheckoutVendaAcao acao) {
		acao.getPanel().setInformarQuantidadeProdutos(true);
		acao.getPanel().bloquearGruposList(true);
		acao.getPanel().setBannerSubTitulo(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")+numMaxCombinacao+ElginTefTransacao.IIiiIiiIIiIi(""));
		exibirCombinacao(acao);
		PC.getPainelMenu().iniciaMenu();
		PC.getPainelMenu().habilitaOpcao(VOLTAR, FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), TipoBotaoPdv.NEGATIVO);
		PC.getPainelMenu().habilitaOpcaoEspecial(CONFIRMAR, ElginTefTransacao.IIiiIiiIIiIi(""),
				TipoBotaoPdv.AUTOATENDIMENTO, true);
	}
	
	@Override
	public void trataRequisicaoFuncao(GourmetSelfCheckoutVendaAcao acao, int funcao) {
		// Back clears the selection and restores the initial state before handing the action back
		// to the controller.
		if(funcao == VOLTAR) {
			acao.getPanel().limparSelecao();
			acao.setEstadoInicial();
			PC.executaAcao(acao);
		} else if (funcao == CONFIRMAR) {
			confirmar(acao.getPanel().getItensSelecionados(), acao);
		}
	}
	
	private void confirmar(List<ProdutoVenda> itensSelecionados, GourmetSelfCheckoutVendaAcao acao) {
		if(itensSelecionados.size() > 0) {
			// Launching needs at least one selected flavour and a parent quantity above zero.
			// Otherwise a message is shown, naming the parent product when its quantity is the
			// problem.
			if(produtoPai.getQuantidade() > 0) {
				new LancarProdutoWorker(produtoPai, itensSelecionados, acao.getCarrinho(), acao).execute();
			} else {
				PC.exibeMensagem(null, FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")+produtoPai.getProduto().getNome()+ElginTefTransacao.IIiiIiiIIiIi(""));
			}
		} else {
			PC.exibeMensagem(null, FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
		}
	}

	@Override
	public void itemSelecionado(GourmetSelfCheckoutVendaAcao acao, ItemVenda item) {
		
	}

	private void exibirCombinacao(GourmetSelfCheckoutVendaAcao acao) {
		StringBuilder sb = new StringBuilder();
		List<ProdutoVenda> selecionados = acao.getPanel().getItensSelecionados();
		if(selecionados.size() == 1) {
			sb.append(ElginTefTransacao.IIiiIiiIIiIi(""));
			ProdutoVenda produto = selecionados.get(0);
			sb.append(produto.getNome());
		} else {
			for (int i = 0; i < selecionados.size(); i++) {
				ProdutoVenda produto = selecionados.get(i);
				// Each flavour is formatted with its own quantity against quantidadeTotal and its
				// name. For example, 2 units out of a total of 3.
				sb.append(String.format(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), produto.getQuantidade(), quantidadeTotal, produto.getNome()));
				if(i != (selecionados.size() - 1)) {
					sb.append(ElginTefTransacao.IIiiIiiIIiIi(""));
				}
			}
		}
		
		acao.getPanel().setQuantidadeSelecionada(sb.toString());
		// A single selected flavour stays fixed at one unit; with several, each may be incremented
		if(selecionados.size() == 1) {
			ProdutoVenda produto = selecionados.get(0);
			int quantidade = 1;
			produto.setPermiteIncrementarQuantidade(false);
			produto.setQuantidade(quantidade);
			// The total follows the pinned single unit, so later additions count from 1.
			quantidadeTotal = quantidade;
		} else {
			for (ProdutoVenda produtoVenda : selecionados) {
				produtoVenda.setPermiteIncrementarQuantidade(true);
			}
		}
	}

}

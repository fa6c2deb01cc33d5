/*
 * Adds a product to the self-checkout cart on a background thread and then, on the Swing event
 * thread, sends the outcome to the right next step. doInBackground passes the product and
 * combinations given to the constructor to lancarProduto, which reports one of four statuses.
 * Either it stops at COMBINAR, or it adds the item to the cart and picks PERSONALIZAR,
 * PERGUNTAR_SOBRE_PERSONALIZAR or CONCLUIDO from the product's optionals. done reads that result
 * and tratarResult dispatches it. COMBINAR goes to the sale action; the other statuses go to the
 * subclass hooks personalizar and concluir, sometimes after asking the user.
 */
package Sistema.Control.Selfcheckout.Gourmet.Worker;

import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.Acao.GourmetSelfCheckoutVendaAcao;
import Sistema.Control.Selfcheckout.Gourmet.GourmetSelfCheckoutCarrinho;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.LancarProdutoResult;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.LancarProdutoStatus;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.OpcionalDisponivel;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ProdutoVenda;
import Sistema.RN.Fechamento.ValidaFechamentoMesmoPdv;
import Sistema.Remoto.Model.FinanciamentoPretendido;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OpcionalEntry;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evlarix.pojo.ContaClienteItem;

import evdemex.helper.EvlarixHelper;

public abstract class AbstractLancarProdutoWorker extends SwingWorker<LancarProdutoResult, Void> {
	/**
	 * Controller fetched once per class load and shared by every worker; it shows confirmations,
	 * runs actions and writes the error log.
	 */
	protected static final PdvControl PC = PdvControl.getPdvControl();

	private ProdutoVenda produtoVenda;

	/**
	 * Null means no combinations have been chosen yet; the three-argument constructor passes null,
	 * so a combinable product first yields COMBINAR.
	 */
	private List<ProdutoVenda> combinacoes;

	protected GourmetSelfCheckoutCarrinho carrinho;

	protected GourmetSelfCheckoutVendaAcao vendaAcao;

	public AbstractLancarProdutoWorker(ProdutoVenda produtoVenda, GourmetSelfCheckoutCarrinho carrinho, GourmetSelfCheckoutVendaAcao vendaAcao) {
		this(produtoVenda, null, carrinho, vendaAcao);
	}

	public AbstractLancarProdutoWorker(ProdutoVenda produtoVenda, List<ProdutoVenda> combinacoes, GourmetSelfCheckoutCarrinho carrinho, GourmetSelfCheckoutVendaAcao vendaAcao) {
		super();
		this.produtoVenda = produtoVenda;
		this.combinacoes = combinacoes;
		this.carrinho = carrinho;
		this.vendaAcao = vendaAcao;
	}

	/**
	 * Example: if getNumMaxCombinacao gives 2 and combinacoes is null, nothing goes into the cart,
	 * the product is set to quantity 1 with a maximum of 2, and the result's item stays null. When
	 * combinations are given, or the maximum is 0, the item returned by carrinho.addProduto is
	 * stored in the result.
	 */
	protected LancarProdutoResult lancarProduto(ProdutoVenda produtoVenda, List<ProdutoVenda> combinacoes) {
		LancarProdutoStatus status;
		ContaClienteItem cci = null;
		Produto produto = produtoVenda.getProduto();
		int numMaxCombinacao = GrupoProdutoEvlarixRN.getInstance().getNumMaxCombinacao(produto);

		// Produto combinável cujas combinações ainda não foram escolhidas
		if (numMaxCombinacao > 0 && combinacoes == null) {
			status = LancarProdutoStatus.COMBINAR;
			produtoVenda.setNumMaxCombinacao(numMaxCombinacao);
			produtoVenda.setQuantidade(1);
		}
		else {
			// When reached from doInBackground, the cart is changed on the worker thread, not the
			// event thread.
			cci = carrinho.addProduto(produtoVenda, combinacoes);
			List<OpcionalEntry> opcionaisDoProduto = EvlarixHelper.getOpcionaisDoProduto(produto);
			if (!Util.listNullOrEmpty(opcionaisDoProduto)) {
				// Products flagged to suggest extra items skip the question and go straight to
				// customization.
				if (produto.isSugerirItensAdicionais()) {
					status = LancarProdutoStatus.PERSONALIZAR;
				}
				else {
					status = LancarProdutoStatus.PERGUNTAR_SOBRE_PERSONALIZAR;
				}
			}
			else {
				status = LancarProdutoStatus.CONCLUIDO;
			}
			// The product gets its available optionals on every path except COMBINAR, including
			// when the status is CONCLUIDO.
			produtoVenda.setOpcionais(getOpcionaisDisponiveis(opcionaisDoProduto));
		}

		LancarProdutoResult result = new LancarProdutoResult();
		result.setStatus(status);
		result.setProdutoVenda(produtoVenda);
		result.setItem(cci);
		return result;
	}

	@Override
	protected LancarProdutoResult doInBackground() {
		return lancarProduto(produtoVenda, combinacoes);
	}

	/**
	 * Runs from done on the event thread; a status outside the four checked here triggers nothing.
	 * Subclasses may override it to act before the dispatch.
	 */
	protected void tratarResult(LancarProdutoResult result) {
		LancarProdutoStatus status = result.getStatus();
		if (status == LancarProdutoStatus.CONCLUIDO) {
			concluir(result);
		}
		else
			if (status == LancarProdutoStatus.PERGUNTAR_SOBRE_PERSONALIZAR) {
				// A yes answer opens customization; a no answer finishes the item as it is.
				boolean answer = PC.confirma(null, ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""), false);
				if (answer) {
					personalizar(result);
				}
				else {
					concluir(result);
				}
			}
			else
				if (status == LancarProdutoStatus.PERSONALIZAR) {
					personalizar(result);
				}
				else
					if (status == LancarProdutoStatus.COMBINAR) {
						combinar(result);
					}
	}

	@Override
	protected void done() {
		try {
			LancarProdutoResult result = get();
			tratarResult(result);
		}
		catch (InterruptedException | ExecutionException e) {
			PC.getLog().escreveErro(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), e);
		}
	}

	/**
	 * Optionals whose product cannot be found by id are dropped. SEM entries start at quantity 1,
	 * and other entries keep the default quantity.
	 */
	private List<OpcionalDisponivel> getOpcionaisDisponiveis(List<OpcionalEntry> opcionaisDoProduto) {
		List<OpcionalDisponivel> tempOpcionais = new ArrayList<>();

		List<OpcionalEntry> opcionais = EvlarixHelper.getOpcionaisDoProduto(produtoVenda.getProduto());
		for (OpcionalEntry opcional : opcionais) {
			Produto produtoOpcional;
			if ((produtoOpcional = ProdutoRN.getInstance().buscarPorIdLazy(opcional.getIdOpcional())) == null)
				continue;
			OpcionalDisponivel tempOpcional = new OpcionalDisponivel();
			tempOpcional.setPrecoUnitario(opcional.getValorAdicional());
			tempOpcional.setTipo(opcional.getComSem());
			tempOpcional.setId(produtoOpcional.getId());
			tempOpcional.setCodigo(produtoOpcional.getCodigo());
			tempOpcional.setNome(produtoOpcional.getNome());
			tempOpcional.setPorcao(produtoOpcional.getPorcaoOpcional());
			if (opcional.getComSem() == EnumComSem.SEM) {
				tempOpcional.setQuantidade(1);
			}

			tempOpcionais.add(tempOpcional);
		}

		// List.sort is stable, so entries with the same type id keep their original relative
		// order.
		tempOpcionais.sort(Comparator.comparingInt(o -> o.getTipo().getId()));

		return tempOpcionais;
	}

	protected abstract void personalizar(LancarProdutoResult produto);

	protected abstract void concluir(LancarProdutoResult result);

	/**
	 * Puts the sale action into its combination state for this product and runs it through the
	 * controller, so combinations can be chosen.
	 */
	private void combinar(LancarProdutoResult result) {
		vendaAcao.setEstadoCombinar(result.getProdutoVenda());
		PC.executaAcao(vendaAcao);
	}

}

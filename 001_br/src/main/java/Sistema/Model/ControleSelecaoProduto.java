/*
 * Base class for product-selection screens: each subclass supplies the query through select() and
 * a page size, and this class runs that query one page at a time, turning the rows into ProdutoPdv
 * objects via ProdutoPdv.getListItens. The field paginaAtual is shared by buscar, proximaPagina
 * and paginaAnterior, and buscar() puts it back to page zero. When a product is picked, seleciona
 * passes it to the action held in retorno according to that action's type and then executes it.
 * mostrarProdutoSW runs a page fetch on a SwingWorker and keeps the PDV buttons disabled while the
 * fetch runs.
 */
package Sistema.Model;

import Sistema.Control.AbstractAcao;
import Sistema.Control.Acao;
import Sistema.Control.ConsultaPrecoAcao;
import Sistema.Control.EditarKitAcao;
import Sistema.Control.StandbyAcao;
import Sistema.Control.VendaAcao;
import Sistema.RN.InicioOperacao;
import Sistema.RN.Mercafacil.ConfirmaTransacaoMercafacil;
import Sistema.evlarix.LancaProdutoEvlarixAcao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.SwingWorker;

public abstract class ControleSelecaoProduto extends AbstractAcao {

	/**
	 * Action executed after a selection; seleciona replaces it with a new VendaAcao when it is a
	 * StandbyAcao.
	 */
	protected Acao retorno;
	/**
	 * Passed to ProdutoPdv.getListItens on every page fetch.
	 */
	protected boolean ignorarComponentesKit;

	/**
	 * Zero-based index of the page last fetched.
	 */
	private int paginaAtual = 0;

	/** Cria o USelect usado na busca. */
	public abstract USelect select();

	/** @return Quantidade de registro por página, valores menores que 1 serão ignorados */
	public abstract int getQtdRegistroPorPagina();

	protected ControleSelecaoProduto(Acao retornoAcao, boolean ignorarComponentesKit) {
		this.retorno = retornoAcao;
		this.ignorarComponentesKit = ignorarComponentesKit;
	}

	/**
	 * A null product skips every hand-off, but the display is still restored and retorno is still
	 * executed. The instanceof checks are separate ifs, so an action matching several types
	 * receives each hand-off.
	 */
	public void seleciona(ProdutoPdv produtoSelecionado) {
		// The configuration value chosen here decides the code sent onward: above zero, the
		// product reference is tried first.
		final int label = getPC().getConfiguracao().getInt(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
		String referencia = null;
		if (produtoSelecionado != null) {

			if (label > 0) {
				referencia = produtoSelecionado.getReferencia();
			}
			// A missing or empty reference, or the setting being off, falls back to the product
			// code.
			if (Util.stringNullOrEmpty(referencia)) {
				referencia = produtoSelecionado.getCodigo();
			}

			if (this.retorno instanceof VendaAcao) {
				((VendaAcao)this.retorno).setVoltandoSelecaoProduto(true);
				((VendaAcao)this.retorno).setaProduto(produtoSelecionado.getId(), referencia);
			}

			if (this.retorno instanceof ConsultaPrecoAcao) {
				((ConsultaPrecoAcao)this.retorno).setProdutoAtual(produtoSelecionado);
			}

			if (this.retorno instanceof LancaProdutoEvlarixAcao) {
				((LancaProdutoEvlarixAcao)this.retorno).setCodigoProdutoDigitado(referencia);
			}

			if (this.retorno instanceof EditarKitAcao) {
				((EditarKitAcao)this.retorno).setCodigoProdutoSelecionado(referencia);
			}

			// From standby a new sale operation is opened, and the product is launched with its
			// code rather than the chosen reference.
			if (this.retorno instanceof StandbyAcao) {
				new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA);
				VendaAcao vendaAcao = new VendaAcao("", false);
				vendaAcao.setaPdvControl(getPC());
				vendaAcao.setaProduto(produtoSelecionado.getId(), produtoSelecionado.getCodigo());
				this.retorno = vendaAcao;
			}

		}

		// The display panel is restored before the return action runs, so that action starts from
		// the normal display area.
		getPC().restauraPainelAreaDisplay();
		getPC().executaAcao(this.retorno);
	}

	/**
	 * Refaz a busca com uma nova condição, a partir da primeira página
	 */
	public List<ProdutoPdv> buscar() {
		this.paginaAtual = 0;
		return buscar(this.paginaAtual);
	}

	/**
	 * The offset is page times page size; with 20 per page, page 2 reads from row 40 with limit
	 * 20. A size below 1 sets neither offset nor limit, so every page returns the full result.
	 */
	private List<ProdutoPdv> buscar(int paginaAtual) {
		final USelect select = select();
		final int qtdRegistroPorPagina;

		if ((qtdRegistroPorPagina = getQtdRegistroPorPagina())>0) {
			select.setOffset(paginaAtual * qtdRegistroPorPagina);
			select.setLimit(qtdRegistroPorPagina);
		}

		Sql sql = new Sql(select);
		List<ProdutoPdv> list = ProdutoPdv.getListItens(sql, this.ignorarComponentesKit, getPC());
		// The Sql is closed once the rows have been turned into ProdutoPdv objects.
		sql.close();

		return list;
	}

	/**
	 * An empty next page undoes the increment, so the index stays on the last page that had rows,
	 * and the empty list is returned.
	 */
	protected List<ProdutoPdv> proximaPagina() {
		/*Avança um pagina*/
		this.paginaAtual += 1;
		List<ProdutoPdv> buscar;
		if ((buscar = buscar(this.paginaAtual)).isEmpty()) {
			this.paginaAtual -= 1;
		}
		return buscar;
	}

	/**
	 * On page 0 the decrement goes to -1, so the index is put back to 0 and an empty list is
	 * returned without a query.
	 */
	protected List<ProdutoPdv> paginaAnterior() {
		/*Volta um pagina*/
		if ((this.paginaAtual -= 1) < 0) {
			this.paginaAtual = 0;
			return Collections.emptyList();
		}
		return buscar(this.paginaAtual);
	}

	/**
	 * The supplier and the consumer both run on the worker's background thread. The consumer is
	 * skipped for an empty list, so an empty next or previous page leaves the screen unchanged.
	 */
	protected void mostrarProdutoSW(Supplier<List<ProdutoPdv>> produtoSupplier, Consumer<List<ProdutoPdv>> produtoConsumer) {
		new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				getPC().setEnabledComponentsButton(false);

				final List<ProdutoPdv> produto = produtoSupplier.get();
				if (!produto.isEmpty()) {
					produtoConsumer.accept(produto);
				}
				return null;
			}

			@Override
			protected void done() {
				// get() rethrows any exception from doInBackground here on the event thread, so
				// failures reach trataExceptionSwingWork.
				try {
					get();
				} catch (ExecutionException | InterruptedException e) {
                    trataExceptionSwingWork(e);
				}
				// The buttons are re-enabled whether or not the fetch failed.
				getPC().setEnabledComponentsButton(true);
			}
		}.execute();
	}
}

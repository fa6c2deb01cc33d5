/*
 * Applies the tax data returned by a fiscal integration to local products. atualizarProdutos loads
 * a return and its items, skips items already applied or not selected, loads each item's product
 * and hands it to aplicaAlteracaoProduto with saving on. That method copies the filled fields onto
 * the product and, when saving, stores the product first and then marks and stores the item, and
 * that mark is what lets a later run skip it.
 */
package br.telnerio.commons.modulo.integracao.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.integracao.dao.RetornoIntegracaoFiscalDAO;
import java.time.LocalDate;
import java.util.List;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscalProduto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

public class RetornoIntegracaoFiscalRN extends AbstractRegraNegocio<RetornoIntegracaoFiscal, RetornoIntegracaoFiscalDAO> {

	public RetornoIntegracaoFiscalRN() {
		super(new RetornoIntegracaoFiscalDAO());
	}

	@Override
	protected RetornoIntegracaoFiscalDAO getDao() {
		return (RetornoIntegracaoFiscalDAO) super.getDao();
	}

	public LocalDate buscaDataUltimaConsultaProdutosAtualizados(Sessao sessao) {
		return getDao().buscaDataUltimaConsultaProdutosAtualizados(sessao);
	}

	public static RetornoIntegracaoFiscalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RetornoIntegracaoFiscalRN.class);
	}

	/**
	 * Copies into the product the tax data suggested by the integration (NCM, CEST, PIS/COFINS and, unless the
	 * return says to ignore them, the incoming PIS/COFINS); when asked to save, stores the product and marks the
	 * returned item as applied.
	 */
	public void aplicaAlteracaoProduto(Sessao sessao, RetornoIntegracaoFiscal retorno, RetornoIntegracaoFiscalProduto retornoProduto,
			Produto produto, boolean gravar) throws UnicoMensagemUsuarioException {
		// Any null argument ends the call, so a product that atualizarProdutos could not load
		// leaves its item unmarked.
		if (retorno == null || retornoProduto == null || produto == null) {
			return;
		}
		// Each field is copied only when the return has a value, so missing data never blanks what
		// the product already holds.
		if (!Util.stringNullOrEmpty(retornoProduto.getNcm())) {
			produto.setNcm(retornoProduto.getNcm());
		}
		if (retornoProduto.getIdCest() != null) {
			produto.setIdCest(retornoProduto.getIdCest());
		}
		if (retornoProduto.getIdReceitaSemContribuicao() != null) {
			produto.setIdReceitaSemContribuicao(retornoProduto.getIdReceitaSemContribuicao());
		}
		// One CST is written to both PIS and COFINS, and both rates are copied whenever the CST is
		// present, even if a rate is null.
		if (retornoProduto.getCstPisCofins() != null) {
			produto.setCstPis(retornoProduto.getCstPisCofins());
			produto.setCstCofins(retornoProduto.getCstPisCofins());
			produto.setAliquotaPis(retornoProduto.getAliquotaPis());
			produto.setAliquotaCofins(retornoProduto.getAliquotaCofins());
		}
		// The ignore flag is checked first; when it allows, the incoming PIS CST is written to
		// both incoming codes, along with both incoming rates.
		if (!retornoProduto.getIgnoraInformacoesEntrada() && retornoProduto.getCstPisEntrada() != null) {
			produto.setCstPisEntrada(retornoProduto.getCstPisEntrada());
			produto.setCstCofinsEntrada(retornoProduto.getCstPisEntrada());
			produto.setAliquotaPisEntrada(retornoProduto.getAliquotaPisEntrada());
			produto.setAliquotaCofinsEntrada(retornoProduto.getAliquotaCofinsEntrada());
		}
		// The product is saved before the item is marked; if alterar throws, the item stays
		// unmarked and a later atualizarProdutos run retries it. With gravar false, only the
		// in-memory product changes.
		if (gravar) {
			ProdutoRN.getInstance().alterar(produto, sessao);
			retornoProduto.setAtualizado(true);
			RetornoIntegracaoFiscalProdutoRN.getInstance().alterar(retornoProduto, sessao);
		}
	}

	/**
	 * Aplica nos produtos os dados fiscais devolvidos pela integracao: todos os itens ainda nao aplicados
	 * do retorno ou, quando informados, so os itens selecionados.
	 */
	public void atualizarProdutos(Sessao sessao, Long idRetornoIntegracaoFiscal, List<Long> idsSelecionados,
			ListenerProgresso progresso) throws UnicoMensagemUsuarioException {
		RetornoIntegracaoFiscal retorno = buscarPorId(idRetornoIntegracaoFiscal);
		List<RetornoIntegracaoFiscalProduto> itens = RetornoIntegracaoFiscalProdutoRN.getInstance()
				.buscarListaProdutosPorRetornoIntegracao(idRetornoIntegracaoFiscal);
		if (retorno == null || Util.listNullOrEmpty(itens)) {
			return;
		}
		if (progresso != null) {
			// The maximum counts every item, skipped ones included, and each item advances the bar
			// once: with 10 items and 3 selected, progress still runs 1 to 10.
			progresso.setProgressoMaximo(itens.size());
		}
		int posicao = 0;
		for (RetornoIntegracaoFiscalProduto item : itens) {
			if (progresso != null) {
				progresso.setProgresso(++posicao);
			}
			// A null selection takes every unapplied item; a non-null list, even an empty one,
			// limits work to its ids, so an empty list updates nothing.
			if (item.isAtualizado() || (idsSelecionados != null && !idsSelecionados.contains(item.getId()))) {
				continue;
			}
			Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
			aplicaAlteracaoProduto(sessao, retorno, item, produto, true);
		}
	}
}

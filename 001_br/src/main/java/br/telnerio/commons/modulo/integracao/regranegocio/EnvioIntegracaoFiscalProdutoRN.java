/*
 * Records which products belong to a fiscal-integration submission and selects the products that
 * are candidates for sending. Inclusion writes one link row per product under an existing
 * submission, then hands the same list to the given UnicoIntegracaoFiscal. Selection asks
 * ProdutoRN for the branch's export candidates, filtered by integration type according to the load
 * type. It can then narrow them to products with movement in a date range, using the DAO's
 * buscarIdsProdutosComMovimento.
 */
package br.telnerio.commons.modulo.integracao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoCargaProdutos;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.EnvioIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.EnvioIntegracaoFiscalProduto;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.integracao.dao.EnvioIntegracaoFiscalProdutoDAO;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EnvioIntegracaoFiscalProdutoRN extends
		AbstractRegraNegocio<EnvioIntegracaoFiscalProduto, EnvioIntegracaoFiscalProdutoDAO> {

	public EnvioIntegracaoFiscalProdutoRN() {
		super(new EnvioIntegracaoFiscalProdutoDAO());
	}

	/**
	 * Obtains the instance through PoolRegraNegocio instead of constructing a new one.
	 */
	public static EnvioIntegracaoFiscalProdutoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EnvioIntegracaoFiscalProdutoRN.class);
	}

	/**
	 * Links each product in the list to the given submission, then returns whatever
	 * unicoIntegracaoFiscal produces for the same list. Only envioIntegracaoFiscal.getId() is
	 * copied into each link, so the submission must already have an id.
	 */
	public RetornoIntegracaoFiscal incluirProdutosConsulta(Sessao sessao, UnicoIntegracaoFiscal unicoIntegracaoFiscal,
			EnvioIntegracaoFiscal envioIntegracaoFiscal, List<Produto> produtos) throws UnicoMensagemUsuarioException {
		// With a null or empty list nothing is stored, unicoIntegracaoFiscal is not called and the
		// caller receives null.
		if (Util.listNullOrEmpty(produtos))
			return null;
		for (Produto produto : produtos) {
			EnvioIntegracaoFiscalProduto envioIntegracaoFiscalProduto = new EnvioIntegracaoFiscalProduto();
			envioIntegracaoFiscalProduto.setIdEnvioIntegracaoFiscal(envioIntegracaoFiscal.getId());
			envioIntegracaoFiscalProduto.setIdProduto(produto.getId());
			incluir(envioIntegracaoFiscalProduto, sessao);
		}
		// Runs only after every link row has been included; an exception from incluir stops the
		// loop before this call.
		return unicoIntegracaoFiscal.incluirRetornoIntegracaoFiscal(sessao, produtos);
	}

	/**
	 * Wraps the single id in an array so the batch movement query can be reused; the result is
	 * true when the returned id set is non-empty.
	 */
	public boolean isPossuiVendaOuCompra(Long idProduto, LocalDate dataInicial, LocalDate dataFinal) {
		return !getDao().buscarIdsProdutosComMovimento(dataInicial, dataFinal, new Long[] { idProduto }).isEmpty();
	}

	public List<EnvioIntegracaoFiscalProduto> buscaProdutosParaEnvio(Sessao sessao, LocalDate dataInicial,
			LocalDate dataFinal, TipoCargaProdutos tipoCargaProduto) {
		return buscaProdutosParaEnvio(sessao, dataInicial, dataFinal, tipoCargaProduto, null);
	}

	/**
	 * Returns unsaved EnvioIntegracaoFiscalProduto objects that carry only the Produto. A null
	 * dataInicialProdutoAlteracao is what the shorter overload passes.
	 */
	public List<EnvioIntegracaoFiscalProduto> buscaProdutosParaEnvio(Sessao sessao, LocalDate dataInicial,
			LocalDate dataFinal, TipoCargaProdutos tipoCargaProduto, LocalDate dataInicialProdutoAlteracao) {
		List<EnvioIntegracaoFiscalProduto> envios = new ArrayList<>();
		Operador operador = Operador.DIFERENTE;
		TipoIntegracaoFiscal tipoIntegracaoFiscal = sessao.getFilial().getParametroIntegracaoFiscal()
				.getTipoIntegracaoFiscal();
		if (TipoCargaProdutos.TODOS.equals(tipoCargaProduto))
			tipoIntegracaoFiscal = null;
		else if (TipoCargaProdutos.ENVIADOS.equals(tipoCargaProduto))
			operador = Operador.IGUAL;

		List<Produto> produtos = ProdutoRN.getInstance().buscaDadosProdutoExportacao(sessao.getIdFilial(), null,
				null, tipoIntegracaoFiscal, operador, dataInicialProdutoAlteracao);
		// The movement filter applies when at least one date is set; with both dates null, every
		// product from ProdutoRN is kept.
		if (!Util.listNullOrEmpty(produtos) && (dataInicial != null || dataFinal != null)) {
			// keeps only products with movement in the given period
			Long[] idsProdutos = produtos.stream().map(Produto::getId).toArray(i -> new Long[i]);
			Set<Long> produtosComMovimento = getDao().buscarIdsProdutosComMovimento(dataInicial, dataFinal, idsProdutos);
			// Example: candidates with ids 5, 7 and 9 and a movement set of {7} leave only product
			// 7 in the list.
			produtos.removeIf(p -> !produtosComMovimento.contains(p.getId()));
		}
		for (Produto produto : produtos) {
			EnvioIntegracaoFiscalProduto envioProduto = new EnvioIntegracaoFiscalProduto();
			envioProduto.setProduto(produto);
			envios.add(envioProduto);
		}
		return envios;
	}
}

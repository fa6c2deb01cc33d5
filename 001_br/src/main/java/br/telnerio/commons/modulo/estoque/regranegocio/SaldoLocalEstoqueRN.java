/*
 * Business rules for per-location stock balances (SaldoLocalEstoque), the location-level
 * counterpart of SaldoEstoqueRN. Most methods forward to SaldoLocalEstoqueDAO.
 * refazerSaldoLocalEstoque rebuilds balances from the location-aware movement query of
 * MovimentoEstoqueRN. It computes each row's balance for today through ProdutoRN and saves it
 * through the pooled instance. LocalEstoqueRN.atualizaMovimentoEstoque fills this table with
 * gravarLista after moving a filial's movements into its location.
 */
package br.telnerio.commons.modulo.estoque.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.SaldoLocalEstoque;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SaldoLocalEstoqueCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.estoque.dao.SaldoLocalEstoqueDAO;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.SaldoEstoqueVariacaoREST;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;

public class SaldoLocalEstoqueRN extends SaldoLocalEstoqueCommonRN {

	public SaldoLocalEstoqueRN() {
		super(new SaldoLocalEstoqueDAO());
	}

	public static SaldoLocalEstoqueRN getInstance(){
 		return PoolRegraNegocio.getInstance().getRegraNegocio(SaldoLocalEstoqueRN.class);
 	}
	
	/**
	 * Despite its plural name, idsLocalEstoque is a single location id. This overload forwards
	 * with a null product list.
	 */
	public void apagarSaldoLocalEstoque(Sessao sessao, List<Filial> filiaisValidas, Long idsLocalEstoque) {
		getDao().apagarSaldoLocalEstoque(sessao, filiaisValidas, null, idsLocalEstoque);
	}

	public void apagarSaldoLocalEstoque(Sessao sessao, List<Filial> filiaisValidas, List<Long> idsProduto, Long idLocalEstoque){
		getDao().apagarSaldoLocalEstoque(sessao, filiaisValidas, idsProduto, idLocalEstoque);
	}
	/**
	 * Verificar se fara recalculo apenas do valor do dia atual (asc domingo) ou de todos todos os dias desde a data
	 * atual ate a ultima data de movimento de estoque. Isso afeta bastante se a data em questao for muito anterior a data
	 * do dia atual.
	 *
	 */
	public void refazerSaldoLocalEstoque(Sessao sessao, List<Filial> filiais, Long idLocalEstoque) throws UnicoMensagemUsuarioException { //fixme refatorar list filial para long[]idsFilial
		// One date serves all rows. Unlike the filial-level rebuild, the location comes from each
		// result row, so a query covering several locations writes one balance per row for each of
		// them.
		LocalDate dataAtual = DataHoraFactory.getData();
		Sql queryProdutos =  new Sql(MovimentoEstoqueRN.getInstance().getMovimentoEstoqueComLocalEstoque(filiais, idLocalEstoque));

		queryProdutos.executaQuery();
		while (queryProdutos.next()){
			Long idFilial = queryProdutos.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			Long idLocalEstoqueConsulta = queryProdutos.getLong(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
			Long idProdutoFisico = queryProdutos.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			Integer variacao = queryProdutos.getInt(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
			// The row's location is passed here, so the balance is per location and not per
			// filial. The fourth argument is null, as in the filial-level rebuild.
			BigDecimal saldoEstoqueNaData = ProdutoRN.getInstance().getSaldoEstoqueNaData(idFilial, idLocalEstoqueConsulta, idProdutoFisico, null, variacao, dataAtual);
			SaldoLocalEstoque saldoLocalEstoque = new SaldoLocalEstoque();
			saldoLocalEstoque.setIdFilial(idFilial);
			saldoLocalEstoque.setIdLocalEstoque(idLocalEstoqueConsulta);
			saldoLocalEstoque.setIdProduto(idProdutoFisico);
			saldoLocalEstoque.setVariacao(variacao);
			saldoLocalEstoque.setQuantidade(saldoEstoqueNaData);
			saldoLocalEstoque.setUltimaAlteracao(dataAtual);
			// The save goes through the pooled instance from getInstance rather than through this
			// object directly.
			getInstance().gravar(0, saldoLocalEstoque, sessao);
		}
		// The query is closed only after every row has been read and saved.
		queryProdutos.close();
	}

	/**
	 * All three ids are forwarded unchanged. idFilialConsideradaa is passed alongside the
	 * location, and the DAO decides how it combines the two.
	 */
	public Map<Integer, Integer> getEstoqueVariacoes(Long idProduto, Long idLocalEstoque, Long idFilialConsiderada) {
		return getDao().getEstoqueVariacoes(idProduto, idLocalEstoque, idFilialConsiderada);
	}
	public List<SaldoEstoqueVariacaoREST> buscaEstoqueVariacoesPorProduto(Long idLocalEstoque, boolean buscarInativos){
		return getDao().buscaEstoqueVariacoesPorProduto(idLocalEstoque, buscarInativos);
	}

	public boolean isExisteRegistro() {
		return getDao().isExisteRegistro();
	}

	@Override
	public SaldoLocalEstoqueDAO getDao(){
		return (SaldoLocalEstoqueDAO) super.getDao();
	}

	public Map<String, List<String>> buscaProdutosForaLimites(Long idFilial) {
		return getDao().buscaProdutosForaLimites(idFilial);
	}

	public Map<String, List<String>> buscaProdutosSaldoZeroOuNegativo(Long idLocalEstoque, boolean buscarSaldoZero) {
		return getDao().buscaProdutosSaldoZeroOuNegativo(idLocalEstoque, buscarSaldoZero);
	}

	public List<SaldoLocalEstoque> buscarListaSaldoLocalEstoque(Long idFilial, Long idProduto, Long idLocal) {
		return getDao().buscarListaSaldoLocalEstoque(idFilial, idProduto, idLocal);
	}

	/**
	 * Here idLocal is an Integer and may be null. In the int overloads below, the location id
	 * cannot be null.
	 */
	public BigDecimal getQuantidade(Long idProduto, Integer idLocal, Long idFilial) {
		return getDao().getQuantidade(idProduto, idLocal, idFilial);
	}

	public SaldoLocalEstoque buscarSaldoLocalEstoque(Long idProduto, Long idFilial, int idLocal) {
		return getDao().buscarSaldoLocalEstoque(idProduto, idFilial, idLocal);
	}

	/**
	 * This overload takes both a filial list and a single filial id and forwards them together
	 * with the product and location.
	 */
	public BigDecimal getQuantidade(List<Filial> idFiliais, Long idProduto, int idLocal, Long idFilial) {
		return getDao().getQuantidade(idFiliais, idProduto, idLocal, idFilial);
	}
}

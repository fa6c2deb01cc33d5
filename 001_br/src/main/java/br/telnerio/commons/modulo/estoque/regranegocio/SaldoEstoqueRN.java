/*
 * Business rules for filial-level stock balances (SaldoEstoque), mostly forwarding to
 * SaldoEstoqueDAO. The two refazer methods rebuild balances from the movement query that
 * MovimentoEstoqueRN builds. For each row they take filial, product and variation, compute the
 * balance for today with getSaldoEstoqueNaData, and save a new SaldoEstoque through gravar.
 * refazerSaldoEstoqueListaProduto clears the products' balances before rebuilding them.
 * refazerSaldoEstoque clears nothing itself. LocalEstoqueRN reads these balances per filial
 * through buscaListaPorFilial.
 */
package br.telnerio.commons.modulo.estoque.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SaldoEstoqueCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.estoque.dao.SaldoEstoqueDAO;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.SaldoEstoqueAccera;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.SaldoEstoqueVariacaoREST;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class SaldoEstoqueRN extends SaldoEstoqueCommonRN {

	public SaldoEstoqueRN() {
		super(new SaldoEstoqueDAO());

	}
	public static SaldoEstoqueRN getInstance(){
 		return PoolRegraNegocio.getInstance().getRegraNegocio(br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN.class);
 	}
	
	public BigDecimal getQuantidade(List<Filial> filiais, Long idProduto){
		return getDao().getQuantidade(filiais, idProduto);
	}

	/**
	 * Forwards with a null product list. The three-argument overload lets the caller name the
	 * products.
	 */
	public void limparSaldoEstoque(Sessao sessao, List<Filial> filiais){
		getDao().limparSaldoEstoque(sessao, filiais, null);
	}

	public void limparSaldoEstoque(Sessao sessao, List<Filial> filiais, List<Long> idsProduto){
		getDao().limparSaldoEstoque(sessao, filiais, idsProduto);
	}
	
	/**
	 * The date is read once before the loop, so every saved row carries the same day even if the
	 * run crosses midnight. Each result row gives one saved SaldoEstoque, whose quantity is the
	 * movement balance on that date. The location and the fourth argument of getSaldoEstoqueNaData
	 * are passed as null.
	 */
	public void refazerSaldoEstoque(Sessao sessao, List<Filial> filiais, Long idProduto) throws UnicoMensagemUsuarioException{
		LocalDate dataAtual = DataHoraFactory.getData();
		Sql queryProdutos =  new Sql(MovimentoEstoqueRN.getInstance().getMovimentoEstoque(filiais, idProduto));
		queryProdutos.executaQuery();
		while (queryProdutos.next()){
			// Filial, product and variation are read by column name from the current row of the
			// movement query.
			Long idFilial = queryProdutos.getLong(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			Long idProdutoFisico = queryProdutos.getLong(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			Integer variacao = queryProdutos.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			BigDecimal saldoEstoqueNaData = MovimentoEstoqueRN.getInstance().getSaldoEstoqueNaData(idFilial, null, idProdutoFisico, null, variacao, dataAtual);
			SaldoEstoque saldoEstoque = new SaldoEstoque();
			saldoEstoque.setIdfilial(idFilial);
			saldoEstoque.setIdProduto(idProdutoFisico);
			saldoEstoque.setVariacao(variacao);
			saldoEstoque.setQuantidade(saldoEstoqueNaData);
			saldoEstoque.setUltimaAlteracao(dataAtual);
			// gravar receives the same leading 0 that the other save calls in these classes pass.
			gravar(0, saldoEstoque, sessao);
		}
		// The query is closed only after the loop has consumed every row.
		queryProdutos.close();
	}
	
	public void refazerSaldoEstoqueListaProduto(Sessao sessao, List<Long> idsProduto) throws UnicoMensagemUsuarioException{
		// Clearing runs first, with a null filial list and the given product ids. Only then are
		// the movement query and the writes below run for those same ids.
		SaldoEstoqueRN.getInstance().limparSaldoEstoque(sessao, null, idsProduto);
		
		LocalDate dataAtual = DataHoraFactory.getData();
		// The movement query also receives null for the filiais, so the product ids are the only
		// argument that narrows it here.
		Sql queryProdutos =  new Sql(MovimentoEstoqueRN.getInstance().getMovimentoEstoqueEstoqueListaProduto(null, idsProduto));

		queryProdutos.executaQuery();
		while (queryProdutos.next()){
			Long idFilial = queryProdutos.getLong(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			Long idProdutoFisico = queryProdutos.getLong(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			Integer variacao = queryProdutos.getInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			BigDecimal saldoEstoqueNaData = MovimentoEstoqueRN.getInstance().getSaldoEstoqueNaData(idFilial, null, idProdutoFisico, null, variacao, dataAtual);
			SaldoEstoque saldoEstoque = new SaldoEstoque();
			saldoEstoque.setIdfilial(idFilial);
			saldoEstoque.setIdProduto(idProdutoFisico);
			saldoEstoque.setVariacao(variacao);
			saldoEstoque.setQuantidade(saldoEstoqueNaData);
			saldoEstoque.setUltimaAlteracao(dataAtual);
			gravar(0, saldoEstoque, sessao);
		}
		queryProdutos.close();
	}

	/**
	 * The cast relies on the constructor having given the superclass a SaldoEstoqueDAO.
	 */
	@Override
	public SaldoEstoqueDAO getDao(){
		return (SaldoEstoqueDAO) super.getDao();
	}
	
	public List<SaldoEstoque> getProdutosComEstoque(Long idFilial, TipoProduto tipoProdutoComercial){
		return getDao().getProdutosComEstoque(idFilial, tipoProdutoComercial);
	}
	
	public void atualizaSaldoEstoquePorVariacaoPorIdProduto(Long idProduto){
		// Only the ordem of the first TIPO_LINHA variation goes to the DAO. The product must have
		// at least one, since get(0) on an empty list throws IndexOutOfBoundsException.
		List<Variacao> variacoes = VariacaoRN.getInstance().buscarListaPorIdProduto(idProduto, TipoVariacao.TIPO_LINHA, true);
		getDao().atualizaSaldoEstoquePorVariacaoPorIdProduto(idProduto, variacoes.get(0).getOrdem());
	}

	public USelect getSelectProdutosEstoque(Long[] idsFilial) {
		return getDao().getSelectProdutosEstoque(idsFilial);
	}

	public List<SaldoEstoqueAccera> buscarSaldoEstoqueIntegracaoAccera(Long idFilial, LocalDate dataAlteracaoEstoque, LocalDate localDate) {
 		return getDao().buscarSaldoEstoqueIntegracaoAccera(idFilial, dataAlteracaoEstoque, localDate);
	}

	/**
	 * modo is passed unchanged to the DAO, which alone decides its meaning.
	 */
	public List<SaldoEstoque> buscarListaScanntech(Long[] ids, Long idFilial, int modo) {
 		return getDao().buscarListaScanntech(ids, idFilial, modo);
	}

	public List<SaldoEstoqueVariacaoREST> buscaEstoqueVariacoesPorProduto(boolean buscarInativos){
		return getDao().buscaEstoqueVariacoesPorProduto(buscarInativos);
	}

	public Map<String, List<String>> buscaProdutosForaLimites(Long idFilial) {
		return getDao().buscaProdutosForaLimites(idFilial);
	}

	/**
	 * The buscarSaldoZero flag is forwarded as is, together with the filial id.
	 */
	public Map<String, List<String>> buscaProdutosSaldoZeroOuNegativo(Long idFilial, boolean buscarSaldoZero) {
		return getDao().buscaProdutosSaldoZeroOuNegativo(idFilial, buscarSaldoZero);
	}

	public List<SaldoEstoque> getSaldoPorProduto(Long idFilial, Long idProduto) {
		return getDao().getSaldoPorProduto(idFilial, idProduto);
	}

	public List<SaldoEstoque> buscarListaPorIdsProdutos(List<Long> idsProdutos) {
		return getDao().buscarListaPorIdsProdutos(idsProdutos);
	}

	/**
	 * LocalEstoqueRN.atualizaMovimentoEstoque calls this to copy a filial's balances into a stock
	 * location.
	 */
	public List<SaldoEstoque> buscaListaPorFilial(Long idFilial) {
		return getDao().buscaListaPorFilial(idFilial);
	}
}

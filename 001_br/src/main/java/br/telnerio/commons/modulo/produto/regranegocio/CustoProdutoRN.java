package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.CustoProdutoDAO;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

public class CustoProdutoRN extends AbstractRegraNegocio<CustoProduto, CustoProdutoDAO> {

	public CustoProdutoRN() {
		super(new CustoProdutoDAO());
	}

	@Override
	protected CustoProdutoDAO getDao() {
		return (CustoProdutoDAO) super.getDao();
	}

	public String buscaCodigoProdutoPorCusto(Long custo) {
		return getDao().buscaCodigoProdutoPorCusto(custo);
	}

	public CustoProduto buscarCustoAtualProduto(Long idProduto, Long idFilial) {
		return getDao().buscarCustoAtualProduto(idProduto, idFilial);
	}

	public BigDecimal buscarValorCustoMedioAtualProduto(Long idProduto, Long idFilial) {
		return getDao().buscarValorCustoMedioAtualProduto(idProduto, idFilial);
	}

	public BigDecimal buscarValorCustoAtualProduto(Long idProduto, Long idFilial) {
		return getDao().buscarValorCustoAtualProduto(idProduto, idFilial);
	}

	public BigDecimal buscarValorCustoDataProduto(Long idProduto, Long idFilial, LocalDateTime dataHora, TipoCustoGestao tipoCusto) {
		return getDao().buscarValorCustoDataProduto(idProduto, idFilial, dataHora, tipoCusto);
	}

	public ColunaSQL getSubQueryCustoAquisicaoAtual(Long idFilial, String nomeAlias, String nomeColuna, String referenciaCampoReferenciado) {
		return getDao().getSubQueryCustoAquisicaoAtual(idFilial, nomeAlias, nomeColuna, referenciaCampoReferenciado);
	}

	public ColunaSQL getSubQueryCustoAquisicaoPorProdutoNotaFiscal(String nomeAlias, String nomeColuna, String referenciaProduto, String referenciaNotaFiscal) {
		return getDao().getSubQueryCustoAquisicaoPorProdutoNotaFiscal(nomeAlias, nomeColuna, referenciaProduto, referenciaNotaFiscal);
	}

	public ColunaSQL getSubQueryCustoMedioAtual(Long idFilial, String nomeAlias, String nomeColuna, String referenciaCampoReferenciado) {
		return getDao().getSubQueryCustoMedioAtual(idFilial, nomeAlias, nomeColuna, referenciaCampoReferenciado);
	}

	public ColunaSQL getSubQueryCustoAtual(Long idFilial, String nomeAlias, String nomeColuna, String referenciaCampoReferenciado) {
		return getDao().getSubQueryCustoAtual(idFilial, nomeAlias, nomeColuna, referenciaCampoReferenciado);
	}

	public ColunaSQL getSubQueryCustoMedioInicial(Long idFilial, String nomeAlias, String nomeColuna, String referenciaCampoReferenciado) {
		return getDao().getSubQueryCustoMedioInicial(idFilial, nomeAlias, nomeColuna, referenciaCampoReferenciado);
	}

	public List<Long> buscarIdsCustosParaConferencia(List<Long> idsCustoAlterado) {
		return getDao().buscarIdsCustosParaConferencia(idsCustoAlterado);
	}

	public List<CustoProduto> buscarListaPorId(List<Long> ids) {
		return getDao().buscarListaPorId(ids);
	}

	public CustoProduto buscarPorProdutoNotaFiscal(Long idProduto, Long idNotaFiscal) {
		return getDao().buscarPorProdutoNotaFiscal(idProduto, idNotaFiscal);
	}

	public static CustoProdutoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CustoProdutoRN.class);
	}

	/** Drops the cost records the invoice generated. */
	public void excluirListaPorNotaFiscal(Sessao sessao, Long idNotaFiscal) {
		getDao().excluirLista(sessao, new Condicao("idnotafiscal", Operador.IGUAL, idNotaFiscal));
	}

	/** Drops the cost records the disassembly generated. */
	public void excluirPorDesmontagem(Sessao sessao, Long idDesmontagem) throws UnicoMensagemUsuarioException {
		getDao().excluirLista(sessao, new Condicao("iddesmontagem", Operador.IGUAL, idDesmontagem));
	}
}

package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.PrecoProdutoDAO;
import java.math.BigDecimal;

public class PrecoProdutoRN extends AbstractRegraNegocio<PrecoProduto, PrecoProdutoDAO> {

	public PrecoProdutoRN() {
		super(new PrecoProdutoDAO());
	}

	@Override
	protected PrecoProdutoDAO getDao() {
		return (PrecoProdutoDAO) super.getDao();
	}

	public String buscaCodigoProdutoPorPreco(Long idPreco) {
		return getDao().buscaCodigoProdutoPorPreco(idPreco);
	}

	public BigDecimal buscaUltimoPrecoAplicadoProduto(Long idProduto, Long idTabelaPreco) {
		return getDao().buscaUltimoPrecoAplicadoProduto(idProduto, idTabelaPreco);
	}

	public ColunaSQL getSubQueryPercentualLucroMargemAtual(Long idProduto, String aliasTabela, String nomeColuna, String colunaReferencia) {
		return getDao().getSubQueryPercentualLucroMargemAtual(idProduto, aliasTabela, nomeColuna, colunaReferencia);
	}

	public ColunaSQL getSubQueryPercentualMarkupAtual(Long idProduto, String aliasTabela, String nomeColuna, String colunaReferencia) {
		return getDao().getSubQueryPercentualMarkupAtual(idProduto, aliasTabela, nomeColuna, colunaReferencia);
	}

	public static PrecoProdutoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PrecoProdutoRN.class);
	}
}

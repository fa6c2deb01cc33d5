package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.SaldoEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.Filial;
import java.math.BigDecimal;

public class SaldoEstoqueCommonRN extends AbstractRegraNegocio<SaldoEstoque, SaldoEstoqueCommonDAO> {

	public SaldoEstoqueCommonRN() {
		super(new SaldoEstoqueCommonDAO());
	}

	public SaldoEstoqueCommonRN(SaldoEstoqueCommonDAO dao) {
		super(dao);
	}

	public static SaldoEstoqueCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SaldoEstoqueCommonRN.class);
	}

	public SaldoEstoque buscarSaldoEstoque(Long idFilial, Long idProduto, int tipo) {
		return getDao().buscarSaldoEstoque(idFilial, idProduto, tipo);
	}

	public BigDecimal getQuantidade(Long idFilial, Long idProduto, Integer idTipo) {
		return getDao().getQuantidade(idFilial, idProduto, idTipo);
	}
}

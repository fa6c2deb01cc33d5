package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.PromocaoProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import java.time.LocalDate;
import java.util.List;

public class PromocaoProdutoCommonRN extends AbstractRegraNegocio<PromocaoProduto, PromocaoProdutoCommonDAO> {

	public PromocaoProdutoCommonRN() {
		super(new PromocaoProdutoCommonDAO());
	}

	public PromocaoProdutoCommonRN(PromocaoProdutoCommonDAO dao) {
		super(dao);
	}

	public static PromocaoProdutoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoProdutoCommonRN.class);
	}

	public List<PromocaoProduto> buscaListaPorProdutoPromocao(Long idProduto, List<Long> ids) {
		return getDao().buscaListaPorProdutoPromocao(idProduto, ids);
	}

	public USelect getPromocaoPorProdutoPeriodoPauta(Long idProduto, Long idPauta, LocalDate data, TipoPromocao tipoPauta, Long idRede,
			boolean zerados) {
		return getDao().getPromocaoPorProdutoPeriodoPauta(idProduto, idPauta, data, tipoPauta, idRede, zerados);
	}
}

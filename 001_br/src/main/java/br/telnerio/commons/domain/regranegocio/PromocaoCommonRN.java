package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.PromocaoCommonDAO;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.ListagemProdutoPromocao;
import java.util.List;

public class PromocaoCommonRN extends AbstractRegraNegocio<Promocao, PromocaoCommonDAO> {

	public PromocaoCommonRN() {
		super(new PromocaoCommonDAO());
	}

	public PromocaoCommonRN(PromocaoCommonDAO dao) {
		super(dao);
	}

	public static PromocaoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoCommonRN.class);
	}

	public List<ListagemProdutoPromocao> montaListaPromocaoPorProduto(Long idProduto, boolean apenasVigentes) {
		return getDao().montaListaPromocaoPorProduto(idProduto, apenasVigentes);
	}
}

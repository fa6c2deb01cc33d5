package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.util.DataHoraFactory;
import java.time.LocalDate;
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

	/**
	 * A promotion is valid when it exists, is active and today lies within its dates (open ends allowed).
	 */
	public boolean isPromocaoValida(Long idPromocao) {
		Promocao promocao = idPromocao == null ? null : getDao().buscarPorId(idPromocao);
		if (promocao == null || promocao.isInativo()) {
			return false;
		}
		LocalDate hoje = DataHoraFactory.getData();
		return (promocao.getDataInicial() == null || !hoje.isBefore(promocao.getDataInicial()))
				&& (promocao.getDataFinal() == null || !hoje.isAfter(promocao.getDataFinal()));
	}

	/** The promotion, with its products when comProdutos is set. */
	public Promocao buscarPorId(Long id, boolean comProdutos) {
		Promocao promocao = buscarPorId(id);
		if (promocao != null && comProdutos) {
			promocao.setProdutosPromocao(new br.telnerio.commons.domain.dao.PromocaoProdutoCommonDAO().buscarProdutosPorIdPromocao(id));
		}
		return promocao;
	}
}

package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.OrdemServicoItemCommonDAO;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.core.sql.usql.USelect;
import java.math.BigDecimal;
import java.util.List;

public class OrdemServicoItemCommonRN extends AbstractRegraNegocio<OrdemServicoItem, OrdemServicoItemCommonDAO> {

	public OrdemServicoItemCommonRN() {
		super(new OrdemServicoItemCommonDAO());
	}

	public OrdemServicoItemCommonRN(OrdemServicoItemCommonDAO dao) {
		super(dao);
	}

	public static OrdemServicoItemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrdemServicoItemCommonRN.class);
	}

	public BigDecimal buscaPrevisaoOSPorProduto(List<Long> idsOrdemServicoIgnorar,
            Long idDavIgnorado,
            Integer idVariacao,
            List<Long> idsProdutos,
            Long idProduto,
            Long idLocalEstoque) {
		return getDao().buscaPrevisaoOSPorProduto(idsOrdemServicoIgnorar, idDavIgnorado, idVariacao, idsProdutos, idProduto, idLocalEstoque);
	}

	public BigDecimal buscaPrevisaoOSPorProduto(Long idProduto, List<Long> idsOrdemServicoIgnorar, Long idDavIgnorado,
            Integer idVariacao, List<Long> idsProdutos, Long idLocalEstoque) {
		return buscaPrevisaoOSPorProduto(idsOrdemServicoIgnorar, idDavIgnorado, idVariacao, idsProdutos, idProduto, idLocalEstoque);
	}

	public USelect montaSelectOS(List<Long> idsProdutos, List<Long> idsComponentesKit, Long... idsOrdemServico) {
		return getDao().montaSelectOS(idsProdutos, idsComponentesKit, idsOrdemServico);
	}

	public void popularCampoFatorConversao() {
		getDao().popularCampoFatorConversao();
	}

	public boolean verificarProdutoFoiVendido(Long idProduto) {
		return getDao().verificarProdutoFoiVendido(idProduto);
	}
}

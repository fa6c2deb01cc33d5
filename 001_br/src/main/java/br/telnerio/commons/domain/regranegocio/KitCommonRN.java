/*
 * Business rules for kits. The lookups of components and kit products go to KitCommonDAO, while
 * the text of the kits that hold a component comes from KitRN in the product module. Whether kits
 * are active at all is read from FuncionalidadeManager rather than stored here.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.dao.KitCommonDAO;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.core.sistema.Sessao;
import java.util.List;
import java.util.Map;

public class KitCommonRN extends AbstractRegraNegocio<Kit, KitCommonDAO> {

	public KitCommonRN() {
		super(new KitCommonDAO());
	}

	public KitCommonRN(KitCommonDAO dao) {
		super(dao);
	}

	public static KitCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(KitCommonRN.class);
	}

	public List<Kit> buscarIdProdutosComponentesKit(Long idKit) {
		return getDao().buscarIdProdutosComponentesKit(idKit);
	}

	/**
	 * The map and its Long keys are built wholly by the DAO.
	 */
	public Map<Long, List<Kit>> buscarListaPorIdProdutoComponente(Long idProdutoComponente) {
		return getDao().buscarListaPorIdProdutoComponente(idProdutoComponente);
	}

	public List<Kit> buscarListaPorIdProdutoKit(Sessao sessao, Long idProdutoKit) {
		return getDao().buscarListaPorIdProdutoKit(sessao, idProdutoKit);
	}

	/** Codes of the kits that hold the product, comma separated; empty when none (the rule of KitRN). */
	public String getDescricaoKitsPorIdComponente(Long idProdutoComponente) {
		// No DAO call is made here; the result is whatever KitRN's pooled instance returns for the
		// same id.
		return br.telnerio.commons.modulo.produto.regranegocio.KitRN.getInstance().getDescricaoKitsPorIdComponente(idProdutoComponente);
	}

	/** Whether the kit feature is switched on in the system. */
	public boolean isKitAtivoSistema() {
		// The answer depends only on the KIT feature's state and never on any kit record.
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.KIT);
	}
}

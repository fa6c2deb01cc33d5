package br.telnerio.commons.modulo.estoque.regranegocio;

import java.util.List;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.estoque.dao.AjusteEstoqueItemDAO;

public class AjusteEstoqueItemRN extends AbstractRegraNegocio<AjusteEstoqueItem, AjusteEstoqueItemDAO> {

	public AjusteEstoqueItemRN() {
		super(new AjusteEstoqueItemDAO());
	}

	@Override
	protected AjusteEstoqueItemDAO getDao() {
		return (AjusteEstoqueItemDAO) super.getDao();
	}

	/** Items of the stock adjustment. */
	public List<AjusteEstoqueItem> buscarListaPorIdAjusteEstoque(Long idAjusteEstoque) {
		return getDao().buscarLista(new Condicao("idinventarioestoque", Operador.IGUAL, idAjusteEstoque));
	}

	public static AjusteEstoqueItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AjusteEstoqueItemRN.class);
	}
}

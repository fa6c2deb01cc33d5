package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.UnidademedidaCommonDAO;
import br.telnerio.commons.domain.pojo.Unidademedida;

public class UnidademedidaCommonRN extends AbstractRegraNegocio<Unidademedida, UnidademedidaCommonDAO> {

	public UnidademedidaCommonRN() {
		super(new UnidademedidaCommonDAO());
	}

	public UnidademedidaCommonRN(UnidademedidaCommonDAO dao) {
		super(dao);
	}

	public static UnidademedidaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(UnidademedidaCommonRN.class);
	}

	/** Combo of the units of measure shown by their code, in code order. */
	public br.telnerio.commons.core.sistema.UnicoComboboxControler getComboPorCodigo(br.telnerio.commons.core.sistema.Sessao sessao) {
		br.telnerio.commons.core.sql.usql.USelect select = new br.telnerio.commons.core.sql.usql.USelect(getDao().getTabela());
		select.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id"));
		select.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo"));
		select.add(new br.telnerio.commons.core.sql.usql.Ordem("codigo"));
		return new br.telnerio.commons.core.sistema.UnicoComboboxControler(select);
	}

	public int getCasasDecimais(Long id) {
		return getDao().getCasasDecimais(id);
	}
}

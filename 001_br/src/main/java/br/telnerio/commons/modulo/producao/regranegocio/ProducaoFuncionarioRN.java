/*
 * Business rule for production workers, adding to the generic rule a combo of workers that can be
 * narrowed to a set of functions. The combo starts from the DAO's combo select for the session and
 * gets one extra condition when function ids are given.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import java.util.List;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoFuncionario;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoFuncionarioDAO;

public class ProducaoFuncionarioRN extends AbstractRegraNegocio<ProducaoFuncionario, ProducaoFuncionarioDAO> {

	public ProducaoFuncionarioRN() {
		super(new ProducaoFuncionarioDAO());
	}

	@Override
	protected ProducaoFuncionarioDAO getDao() {
		return (ProducaoFuncionarioDAO) super.getDao();
	}

	public static ProducaoFuncionarioRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoFuncionarioRN.class);
	}

	/** Combo of the workers of the given functions (all workers when no function is given). */
	public UnicoComboboxControler getComboMaoDeObra(Sessao sessao, List<Long> idsFuncao) {
		USelect select = getDao().getSelectCombo(sessao);
		// A null or empty list adds no condition, so every worker of the DAO's combo select is
		// listed.
		if (idsFuncao != null && !idsFuncao.isEmpty()) {
			// The ids go in as a Long array for a CONTIDO_EM test on idproducaofuncao.
			select.add(new Condicao("idproducaofuncao", Operador.CONTIDO_EM, idsFuncao.toArray(new Long[0])));
		}
		return new UnicoComboboxControler(select);
	}
}

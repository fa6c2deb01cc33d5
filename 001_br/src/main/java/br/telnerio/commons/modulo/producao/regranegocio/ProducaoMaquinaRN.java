/*
 * Business rule for production machines, adding to the generic rule a combo of machines that can
 * be narrowed to a set of machine types. The combo starts from the DAO's combo select for the
 * session and gets one extra condition when type ids are given.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import java.util.List;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoMaquina;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoMaquinaDAO;

public class ProducaoMaquinaRN extends AbstractRegraNegocio<ProducaoMaquina, ProducaoMaquinaDAO> {

	public ProducaoMaquinaRN() {
		super(new ProducaoMaquinaDAO());
	}

	@Override
	protected ProducaoMaquinaDAO getDao() {
		return (ProducaoMaquinaDAO) super.getDao();
	}

	public static ProducaoMaquinaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoMaquinaRN.class);
	}

	/** Combo of the machines of the given machine types (all machines when no type is given). */
	public UnicoComboboxControler getComboPorTipoDeMaquina(Sessao sessao, List<Long> idsTipoMaquina) {
		USelect select = getDao().getSelectCombo(sessao);
		// A null or empty list adds no condition, so every machine of the DAO's combo select is
		// listed.
		if (idsTipoMaquina != null && !idsTipoMaquina.isEmpty()) {
			// The ids go in as a Long array for a CONTIDO_EM test on idproducaotipomaquina.
			select.add(new Condicao("idproducaotipomaquina", Operador.CONTIDO_EM, idsTipoMaquina.toArray(new Long[0])));
		}
		return new UnicoComboboxControler(select);
	}
}

/*
 * Business rule for ReducaoZ records that passes two period queries for a filial straight to
 * ReducaoZCommonDAO and adds no logic of its own.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ReducaoZCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import java.time.LocalDate;
import java.time.temporal.Temporal;
import java.util.HashMap;
import java.util.List;

public class ReducaoZCommonRN extends AbstractRegraNegocio<ReducaoZ, ReducaoZCommonDAO> {

	public ReducaoZCommonRN() {
		super(new ReducaoZCommonDAO());
	}

	public ReducaoZCommonRN(ReducaoZCommonDAO dao) {
		super(dao);
	}

	public static ReducaoZCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ReducaoZCommonRN.class);
	}

	public List<ReducaoZ> buscarReducaoZParaSef(LocalDate inicio, LocalDate fim, String filial) {
		return getDao().buscarReducaoZParaSef(inicio, fim, filial);
	}

	// datas (LocalDate) sem reducao Z; o tipo da chave e o que o chamador pede
	@SuppressWarnings("unchecked")
	public <T extends Temporal> HashMap<T, String> buscarReducoesZFaltantes(LocalDate dataInicio, LocalDate dataFim, String filial) {
		// Java will not cast one parameterized HashMap directly to another, so the cast goes
		// through HashMap<?, String>. The cast is unchecked: the keys stay the objects the DAO put
		// in. If T is another Temporal type, a ClassCastException comes only when a key is read as
		// T.
		return (HashMap<T, String>) (HashMap<?, String>) getDao().buscarReducoesZFaltantes(dataInicio, dataFim, filial);
	}
}

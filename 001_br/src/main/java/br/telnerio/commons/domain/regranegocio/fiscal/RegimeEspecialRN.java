package br.telnerio.commons.domain.regranegocio.fiscal;

import br.telnerio.commons.domain.dao.fiscal.RegimeEspecialDAO;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecial;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.core.sql.usql.Referencia;
import java.time.LocalDate;

public class RegimeEspecialRN extends AbstractRegraNegocio<RegimeEspecial, RegimeEspecialDAO> {

	public RegimeEspecialRN() {
		super(new RegimeEspecialDAO());
	}

	public RegimeEspecialRN(RegimeEspecialDAO dao) {
		super(dao);
	}

	public static RegimeEspecialRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RegimeEspecialRN.class);
	}

	public RegimeEspecial buscarRegimeEspecialSped(Long idFilial, LocalDate dataReferencia) {
		return getDao().buscarRegimeEspecialSped(idFilial, dataReferencia);
	}
}

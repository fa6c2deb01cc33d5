package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.FechamentoPdvCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import java.time.LocalDate;

public class FechamentoPdvCommonRN extends AbstractRegraNegocio<FechamentoPdv, FechamentoPdvCommonDAO> {

	public FechamentoPdvCommonRN() {
		super(new FechamentoPdvCommonDAO());
	}

	public FechamentoPdvCommonRN(FechamentoPdvCommonDAO dao) {
		super(dao);
	}

	public static FechamentoPdvCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FechamentoPdvCommonRN.class);
	}

	public FechamentoPdv buscarFechamentoAbertoOuPendente(Long idFilial, Long idUsuario, LocalDate data) {
		return getDao().buscarFechamentoAbertoOuPendente(idFilial, idUsuario, data);
	}
}

package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ContaContabilCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import java.util.List;

public class ContaContabilCommonRN extends AbstractRegraNegocio<ContaContabil, ContaContabilCommonDAO> {

	public ContaContabilCommonRN() {
		super(new ContaContabilCommonDAO());
	}

	public ContaContabilCommonRN(ContaContabilCommonDAO dao) {
		super(dao);
	}

	public static ContaContabilCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContaContabilCommonRN.class);
	}

	public ContaContabil buscaContaContabil(String codigoExtenso, Long idExercicioContabil, Long idEmpresa) {
		return getDao().buscaContaContabil(codigoExtenso, idExercicioContabil, idEmpresa);
	}

	public List<ContaContabil> buscaContaContabilAnalitica(Long idExercicioContabil, Long idEmpresa) {
		return getDao().buscaContaContabilAnalitica(idExercicioContabil, idEmpresa);
	}

	public ContaContabil buscaContaContabilPorExtensoReduzido(String codigoCompletoReduzido, String codigoCompletoExtenso, Long idExercicioContabil, Long idEmpresa) {
		return getDao().buscaContaContabilPorExtensoReduzido(codigoCompletoReduzido, codigoCompletoExtenso, idExercicioContabil, idEmpresa);
	}

	public List<ContaContabil> buscaContaPorExercicioContabil(Long idExercicioContabil, Long idEmpresa) {
		return getDao().buscaContaPorExercicioContabil(idExercicioContabil, idEmpresa);
	}
}

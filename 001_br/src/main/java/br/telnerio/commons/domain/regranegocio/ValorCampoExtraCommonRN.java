/*
 * Keeps the extra-field values of one record of one program in step with a new list. gravarLista
 * loads the stored values for that program and record id. ComparadorPOJO splits the difference
 * into included, removed and changed entries, which are then inserted, deleted and updated one by
 * one through the inherited methods. The other methods pass straight through to
 * ValorCampoExtraCommonDAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.ComparadorPOJO;
import br.telnerio.commons.core.util.ResultadoComparacaoPOJO;
import br.telnerio.commons.domain.dao.ValorCampoExtraCommonDAO;
import br.telnerio.commons.domain.pojo.ValorCampoExtra;

import java.util.List;

public class ValorCampoExtraCommonRN
		extends
		AbstractRegraNegocio<ValorCampoExtra, ValorCampoExtraCommonDAO> {

	public ValorCampoExtraCommonRN() {
		super(new ValorCampoExtraCommonDAO());
	}

	public ValorCampoExtraCommonRN(ValorCampoExtraCommonDAO dao) {
		super(dao);
	}

	public List<ValorCampoExtra> buscarPorProgramaIdRegistro(int programa, Long idRegistro) {
		return getDao().buscarPorProgramaIdRegistro(programa, idRegistro);
	}

	public void excluirPorProgramaIdRegistro(Sessao sessao, int programa, Long idRegistro) {
		getDao().excluirPorProgramaIdRegistro(sessao, programa, idRegistro);
	}

	public void gravarLista(Sessao sessao, int programa, Long idRegistro, List<ValorCampoExtra> listaNova) throws UnicoMensagemUsuarioException {
		List<ValorCampoExtra> listaAntiga = null;
		// A null idRegistro skips the lookup, so the comparator receives null as the old list.
		if (idRegistro != null) {
			listaAntiga = buscarPorProgramaIdRegistro(programa, idRegistro);
		}

		ResultadoComparacaoPOJO<ValorCampoExtra> resultado = ComparadorPOJO.getInstance().compararListasPOJO(listaAntiga, listaNova, null);

		// New entries are stamped with the program and record id before insertion, because the
		// caller's list need not carry them.
		for (ValorCampoExtra valorCampoExtra : resultado.getIncluidos()) {
			valorCampoExtra.setPrograma(programa);
			valorCampoExtra.setIdRegistro(idRegistro);
			incluir(valorCampoExtra, sessao);
		}

		for (ValorCampoExtra valorCampoExtra : resultado.getExcluidos()) {
			excluir(valorCampoExtra, sessao);
		}

		// Changed entries are saved as they arrive; they are not restamped with program or id.
		for (ValorCampoExtra valorCampoExtra : resultado.getAlterados()) {
			alterar(valorCampoExtra, sessao);
		}
	}

	public List<ValorCampoExtra> buscarPorProgramaIdRegistroCampo(int programa, String campo) {
		return getDao().buscarPorProgramaCampo(programa, campo);
	}

	public static ValorCampoExtraCommonRN getInstance() {
		return (ValorCampoExtraCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(ValorCampoExtraCommonRN.class);
	}
}

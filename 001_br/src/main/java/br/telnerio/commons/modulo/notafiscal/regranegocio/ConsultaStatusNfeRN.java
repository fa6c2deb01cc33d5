/*
 * Caches, per company, an in-operation flag and the time it was recorded, keyed by the CNPJ root
 * of the session's branch. atualizarStatusNfe writes both values, inserting the record on first
 * use and altering it afterwards. getStatusNfe reads the record back and treats anything older
 * than the allowed age as absent, so callers check again. Unlike the other rule classes here, the
 * singleton is an eager static field rather than a pool lookup.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.ConsultaStatusNfe;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.ConsultaStatusNfeDAO;

public class ConsultaStatusNfeRN extends AbstractRegraNegocio<ConsultaStatusNfe, ConsultaStatusNfeDAO> {

	private static final ConsultaStatusNfeRN instance = new ConsultaStatusNfeRN();

	public static ConsultaStatusNfeRN getInstance() {
		return instance;
	}

	public ConsultaStatusNfeRN() {
		super(new ConsultaStatusNfeDAO());
	}

	public ConsultaStatusNfe getStatusNfe(Sessao sessao) {
		String raiz = getRaiz(sessao);

		ConsultaStatusNfe statusNfe = getDao().getStatusNfe(raiz);
		if (statusNfe != null) {
			// 0x59b4 & 0x26ff is 180, so a record last checked 181 seconds ago comes back as null,
			// while one from 180 seconds ago is still returned.
			if (Util.getDiferencaEmSegundos(statusNfe.getUltimaConsulta(), DataHoraFactory.getDataHora()) > (0x59b4 & 0x26ff)) {
				statusNfe = null;
			}
		}

		return statusNfe;
	}

	public void atualizarStatusNfe(Sessao sessao, boolean emOperacao) throws UnicoMensagemUsuarioException {
		String raiz = getRaiz(sessao);
		ConsultaStatusNfe statusNfe = getDao().getStatusNfe(raiz);
		if (statusNfe == null) {
			statusNfe = new ConsultaStatusNfe();
			statusNfe.setRaizCnpj(raiz);
		}
		statusNfe.setEmOperacao(emOperacao);
		statusNfe.setUltimaConsulta(DataHoraFactory.getDataHora());

		// A null id means the record was just built above and has never been stored.
		if (statusNfe.getId() == null) {
			incluir(statusNfe, sessao);
		} else {
			alterar(statusNfe, sessao);
		}
	}

	private String getRaiz(Sessao sessao) {
		// All branches that share a CNPJ root therefore share one record.
		return CPFCNPJ.extrairRaizCnpj(sessao.getFilial().getCnpj());
	}
}

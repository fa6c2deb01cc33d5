/*
 * Business-rule layer for NFC-e XML import records, where each method passes straight to
 * ImportacaoXmlNfceCommonDAO. Lookup by uuid returns a list rather than a single record, and
 * deletion can target either a uuid or a user id. Shared instances come from PoolRegraNegocio
 * through getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ImportacaoXmlNfceCommonDAO;
import br.telnerio.commons.domain.pojo.ImportacaoXmlNfce;

import java.util.List;

public class ImportacaoXmlNfceCommonRN extends AbstractRegraNegocio<ImportacaoXmlNfce, ImportacaoXmlNfceCommonDAO> {

	public ImportacaoXmlNfceCommonRN() {
		super(new ImportacaoXmlNfceCommonDAO());
	}

	public ImportacaoXmlNfceCommonRN(ImportacaoXmlNfceCommonDAO value) {
		super(value);

	}

	public List<ImportacaoXmlNfce> buscarPorUuid(String uuid) {
		return getDao().buscarPorUuid(uuid);
	}

	public void excluirPorUuid(Sessao sessao, String uuid) {
		getDao().excluirPorUuid(sessao, uuid);
	}

	public void excluirPorIdUsuario(Sessao sessao, Long idUsuario) {
		getDao().excluirPorIdUsuario(sessao, idUsuario);
	}

	public static ImportacaoXmlNfceCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ImportacaoXmlNfceCommonRN.class);
	}

}

package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.LicencaCommonDAO;
import unico.pojo.Licenca;

public class LicencaCommonRN extends AbstractRegraNegocio<Licenca, LicencaCommonDAO> {

	public LicencaCommonRN() {
		super(new LicencaCommonDAO());
	}

	public LicencaCommonRN(LicencaCommonDAO dao) {
		super(dao);
	}

	public static LicencaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LicencaCommonRN.class);
	}

	public Licenca buscarLicencaPrincipal() {
		return getDao().buscarLicencaPrincipal();
	}

	public void truncateLicencas() {
		getDao().truncateLicencas();
	}

	/**
	 * Prefix of an activation key: the part before its first separator, upper case; empty for no key.
	 */
	public String getPrefixo(String chaveAtivacao) {
		if (chaveAtivacao == null || chaveAtivacao.trim().isEmpty()) {
			return "";
		}
		String chave = chaveAtivacao.trim().toUpperCase();
		int separador = chave.indexOf('-');
		return separador > 0 ? chave.substring(0, separador) : chave;
	}
}

/*
 * License rules over LicencaCommonRN. The main license is read through the DAO, while the trial
 * check reads the licenses held by LicencaManager, so the two methods draw on different sources.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.domain.dao.LicencaCommonDAO;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import unico.pojo.Licenca;

public class LicencaRN extends LicencaCommonRN {

	public LicencaRN() {
		super(new LicencaCommonDAO());
	}

	@Override
	protected LicencaCommonDAO getDao() {
		return (LicencaCommonDAO) super.getDao();
	}

	/**
	 * Delegates to the DAO with no caching and no checks.
	 */
	public Licenca buscarLicencaPrincipal() {
		return getDao().buscarLicencaPrincipal();
	}

	public static LicencaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LicencaRN.class);
	}

	/**
	 * Throws UnicoMensagemUsuarioException when LicencaManager has no license for the product, or
	 * when the date from DataHoraFactory.getData() is after the trial end; a null end date means
	 * no limit. The end day itself passes because isAfter is false on equal dates, so only the
	 * following day throws. The map is read only after contemLicenca returns true.
	 */
	public void validarLicencaDegustacao(ProdutoLicenca produtoLicenca) throws UnicoMensagemUsuarioException {
		Licenca licenca = LicencaManager.getInstance().contemLicenca(produtoLicenca)
				? LicencaManager.getInstance().getDadosLicenca().getMapLicencas().get(produtoLicenca) : null;
		if (licenca == null || (licenca.getDataFimDegustacao() != null && DataHoraFactory.getData().isAfter(licenca.getDataFimDegustacao()))) {
			throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
		}
	}
}

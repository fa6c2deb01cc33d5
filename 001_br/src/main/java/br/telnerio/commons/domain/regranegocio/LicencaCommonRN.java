package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.LicencaCommonDAO;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorModulo;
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

	/**
	 * A licence whose CNPJ is missing or made of one repeated digit is a demonstration licence.
	 */
	public boolean isLicencaComCNPJDemonstracao(Licenca licenca) {
		if (licenca == null) {
			return true;
		}
		String cnpj = licenca.getCnpj() == null ? "" : licenca.getCnpj().replaceAll("\\D", "");
		return cnpj.isEmpty() || cnpj.chars().distinct().count() == 1;
	}

	/**
	 * Empty text only when a main licence is installed, has a product, is not a demonstration licence and is
	 * within its validity (with validarBasePlus the product must also be a base product); else the reason.
	 */
	public String validarLicencas(boolean validarBasePlus) {
		Licenca principal = buscarLicencaPrincipal();
		if (principal == null || principal.getProdutoLicenca() == null) {
			return "Licença principal não encontrada.";
		}
		if (isLicencaComCNPJDemonstracao(principal)) {
			return "Licença com CNPJ de demonstração.";
		}
		if (principal.getDataValidade() != null && principal.getDataValidade().isBefore(DataHoraFactory.getData())) {
			return "Licença vencida.";
		}
		return !validarBasePlus || principal.getProdutoLicenca().isBase() ? "" : "Licença principal não é de base.";
	}

	/**
	 * On a GNIO base no installed licence may stay valid beyond the base licence.
	 */
	public void acertarDataValidadeGnio(Sessao sessao) throws UnicoMensagemUsuarioException {
		Licenca principal = buscarLicencaPrincipal();
		if (principal == null || principal.getProdutoLicenca() != ProdutoLicenca.GNIO || principal.getDataValidade() == null) {
			return;
		}
		for (Licenca licenca : principal.getLicencasInstaladas()) {
			if (licenca != principal && licenca.getId() != null
					&& (licenca.getDataValidade() == null || licenca.getDataValidade().isAfter(principal.getDataValidade()))) {
				licenca.setDataValidade(principal.getDataValidade());
				alterar(licenca, sessao);
			}
		}
	}

	/**
	 * Without a valid EVDEMEX licence the point-of-sale module is switched off.
	 */
	public void verificarSePossuiLicencaEVDEMEX(Sessao sessao) throws UnicoMensagemUsuarioException {
		Licenca principal = buscarLicencaPrincipal();
		boolean possui = false;
		if (principal != null) {
			for (Licenca licenca : principal.getLicencasInstaladas()) {
				if (licenca.getProdutoLicenca() == ProdutoLicenca.EVDEMEX
						&& (licenca.getDataValidade() == null || !licenca.getDataValidade().isBefore(DataHoraFactory.getData()))) {
					possui = true;
					break;
				}
			}
		}
		if (!possui) {
			ConfiguradorModulo modulo = ConfiguradorModuloCommonRN.getInstance().buscarPorModulo(Modulo.PDV);
			if (modulo != null && modulo.isAtivo()) {
				modulo.setAtivo(false);
				ConfiguradorModuloCommonRN.getInstance().alterar(modulo, sessao);
			}
		}
	}

	/**
	 * The device's licence must be installed and, when it is a trial licence, still within its trial
	 * period; otherwise the device is refused.
	 */
	public void validarLicencaDegustacao(String identificadorLicenca) throws UnicoMensagemUsuarioException {
		Licenca licenca = identificadorLicenca == null || identificadorLicenca.trim().isEmpty() ? null
				: LicencaManager.getInstance().getDadosLicenca().getMapIdentificadorLicencas().get(identificadorLicenca);
		if (licenca == null || (licenca.getDataFimDegustacao() != null && DataHoraFactory.getData().isAfter(licenca.getDataFimDegustacao()))) {
			throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
		}
	}
}

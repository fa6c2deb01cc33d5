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

	/** Every licence installed under the main licence (the main one first); empty without a main licence. */
	public java.util.List<Licenca> getLicencasInstaladas() {
		Licenca principal = buscarLicencaPrincipal();
		return principal == null ? new java.util.ArrayList<Licenca>() : principal.getLicencasInstaladas();
	}

	/** The installed licence with this activation key, or null. */
	public Licenca buscarPorChaveAtivacao(String chaveAtivacao) {
		if (chaveAtivacao == null) {
			return null;
		}
		for (Licenca licenca : getLicencasInstaladas()) {
			if (chaveAtivacao.trim().equalsIgnoreCase(licenca.getChaveAtivacao())) {
				return licenca;
			}
		}
		return null;
	}

	/**
	 * The installed licences for the licence grid: with explodidas all of them, else without those that are parts of the
	 * recorded combo.
	 */
	public java.util.List<Licenca> getLicencasInstaladasCombo(boolean explodidas) {
		java.util.List<Licenca> licencas = getLicencasInstaladas();
		unico.pojo.LicencaCombo combo = explodidas ? null : LicencaComboCommonRN.getInstance().buscarLicencaCombo();
		if (combo == null || combo.getLicencasCombo() == null) {
			return licencas;
		}
		java.util.List<Licenca> lista = new java.util.ArrayList<Licenca>();
		for (Licenca licenca : licencas) {
			boolean parteCombo = false;
			for (br.telnerio.commons.core.logtracker.pojo.InfoLicenca info : combo.getLicencasCombo()) {
				parteCombo |= licenca != licencas.get(0) && info.getLicenca() != null && info.getLicenca().equalsIgnoreCase(licenca.getChaveAtivacao());
			}
			if (!parteCombo) {
				lista.add(licenca);
			}
		}
		return lista;
	}

	/** The activation date of the installed licence with this key (a reinstallation keeps it), else null. */
	public java.time.LocalDate getDataAtivacaoPorChaveReinstalacao(String chaveAtivacao) {
		Licenca licenca = buscarPorChaveAtivacao(chaveAtivacao);
		return licenca == null ? null : licenca.getDataAtivacao();
	}

	/**
	 * Installation key of a licensee: made from the licensee's name, the main licence's CNPJ and this machine (see
	 * VerificaLicencaExterna).
	 */
	public String getChaveInstalacao(String razaoSocial, String cnpj, String cnpjPrincipal) {
		return new br.telnerio.commons.core.licenca.VerificaLicencaExterna(null).getChaveInstalacao(cnpjPrincipal + razaoSocial,
				br.telnerio.commons.core.util.CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpj));
	}

	/** The activation key must match the installation key; an empty key never does. */
	public boolean validaChaveAtivacao(String chaveInstalacao, String chaveAtivacao) {
		if (chaveInstalacao == null || chaveInstalacao.trim().isEmpty() || chaveAtivacao == null || chaveAtivacao.trim().isEmpty()) {
			return false;
		}
		return br.telnerio.commons.core.licenca.VerificaLicencaExterna.conferirChaveAtivacao(chaveInstalacao.trim(), chaveAtivacao.trim());
	}

	/** Seals the main licence (with its installed licences) again and records it. */
	private void gravarLicencaPrincipal(Licenca principal, Sessao sessao) throws UnicoMensagemUsuarioException {
		principal.setInfo(null);
		principal.setInfo(br.telnerio.commons.core.util.Util.serializarObjeto(br.telnerio.commons.core.util.UnicoCrypt.criptObjeto(principal)));
		gravar(principal.getId() == null ? 0 : 1, principal, sessao);
	}

	/** Sets the validity of an installed licence and records it in the main licence. */
	public void atualizarDataValidade(Licenca licenca, java.time.LocalDate dataValidade, Sessao sessao) throws UnicoMensagemUsuarioException {
		Licenca principal = buscarLicencaPrincipal();
		if (principal == null || licenca == null) {
			return;
		}
		for (Licenca instalada : principal.getLicencasInstaladas()) {
			if (instalada.getChaveAtivacao() != null && instalada.getChaveAtivacao().equalsIgnoreCase(licenca.getChaveAtivacao())) {
				instalada.setDataValidade(dataValidade);
			}
		}
		licenca.setDataValidade(dataValidade);
		gravarLicencaPrincipal(principal, sessao);
	}

	/**
	 * Uninstalls a licence after its uninstall key was accepted: it leaves the main licence (the main licence itself is
	 * removed); the filial of an enterprise licence is inactivated for lack of licence.
	 */
	public void desinstalarLicenca(Sessao sessao, Licenca licenca, String pedidoDesinstalacao, String chaveDigitada, String chaveDesinstalacao,
			String ip, java.time.LocalDateTime dataHora, br.telnerio.commons.domain.pojo.Filial filial) throws UnicoMensagemUsuarioException {
		Licenca principal = buscarLicencaPrincipal();
		if (principal == null || licenca == null) {
			return;
		}
		String chave = licenca.getChaveAtivacao();
		if (chave != null && chave.equalsIgnoreCase(principal.getChaveAtivacao())) {
			gravar(2, principal, sessao);
		} else {
			for (java.util.List<Licenca> lista : java.util.Arrays.asList(principal.getAtualizacoes(), principal.getOutras(),
					principal.getIncrementosUsuario(), principal.getEnterprises(), principal.getIncrementosFilial())) {
				lista.removeIf(l -> l.getChaveAtivacao() != null && l.getChaveAtivacao().equalsIgnoreCase(chave));
			}
			gravarLicencaPrincipal(principal, sessao);
		}
		if (filial != null) {
			filial.setInativo(br.telnerio.commons.core.util.InativoFilial.INATIVO_POR_LICENCA);
			FilialCommonRN.getInstance().alterar(filial, sessao);
		}
	}

	/** Uninstalls the licences the server's contract no longer holds (each given by its key). */
	public void desinstalarLicencas(Sessao sessao, java.util.List<br.telnerio.commons.core.logtracker.retorno.RetornoDesinstalarLicenca> retornos,
			java.time.LocalDateTime dataHora) throws UnicoMensagemUsuarioException {
		for (br.telnerio.commons.core.logtracker.retorno.RetornoDesinstalarLicenca retorno : retornos) {
			Licenca licenca = buscarPorChaveAtivacao(retorno.getChaveDesinstalacao());
			if (licenca != null) {
				desinstalarLicenca(sessao, licenca, retorno.getChaveDesinstalacao(), retorno.getChaveInativacao(), retorno.getChaveInativacao(), null, dataHora, null);
			}
		}
	}

	/** The main licence gets a new base key (the contract's base licence changed). */
	public void atualizarChaveLicencaPrincipal(Sessao sessao, String chaveAtivacao) throws UnicoMensagemUsuarioException {
		Licenca principal = buscarLicencaPrincipal();
		if (principal == null || chaveAtivacao == null || chaveAtivacao.trim().isEmpty()) {
			return;
		}
		principal.setChaveAtivacao(chaveAtivacao.trim());
		gravarLicencaPrincipal(principal, sessao);
	}

	/**
	 * Support command of the licence manager: the token must be an activation key for the main licence's installation
	 * key, and becomes the main licence's key; any other token is refused.
	 */
	public void processaComando(String token, Sessao sessao) throws UnicoMensagemUsuarioException {
		Licenca principal = buscarLicencaPrincipal();
		if (principal == null || !validaChaveAtivacao(principal.getChaveInstalacao(), token)) {
			throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
		}
		atualizarChaveLicencaPrincipal(sessao, token);
	}

	/**
	 * Days left of the demonstration (until its end, else until the licence's validity); 0 when no end is known or it
	 * has passed.
	 */
	public long calcularDiasRestantesDemonstracao(Licenca licenca, Sessao sessao) {
		java.time.LocalDate fim = licenca == null ? null
				: licenca.getDataFimDemonstracao() != null ? licenca.getDataFimDemonstracao() : licenca.getDataValidade();
		return fim == null ? 0L : Math.max(0L, java.time.temporal.ChronoUnit.DAYS.between(DataHoraFactory.getData(), fim));
	}

	/** A filial may be inactivated for lack of licence unless an installed licence is of its CNPJ. */
	public boolean permiteInativarFilial(br.telnerio.commons.domain.pojo.Filial filial) {
		String cnpj = filial == null || filial.getCnpj() == null ? "" : filial.getCnpj().replaceAll("\\D", "");
		for (Licenca licenca : getLicencasInstaladas()) {
			if (licenca.getCnpj() != null && licenca.getCnpj().replaceAll("\\D", "").equals(cnpj)) {
				return false;
			}
		}
		return true;
	}

	/** Records the system's current version and build on the licence when they changed. */
	public void atualizarVersaoAtual(Licenca licenca, Sessao sessao) throws UnicoMensagemUsuarioException {
		br.telnerio.commons.domain.pojo.Controle controle = ControleRN.getInstance().getRegistroControle();
		if (licenca == null || controle == null || (java.util.Objects.equals(controle.getVersao1(), licenca.getVersaoAtual())
				&& java.util.Objects.equals(controle.getBuildAtual(), licenca.getBuildAtual()))) {
			return;
		}
		Licenca principal = buscarLicencaPrincipal();
		if (principal == null) {
			return;
		}
		for (Licenca instalada : principal.getLicencasInstaladas()) {
			if (instalada.getChaveAtivacao() != null && instalada.getChaveAtivacao().equalsIgnoreCase(licenca.getChaveAtivacao())) {
				instalada.setVersaoAtual(controle.getVersao1());
				instalada.setBuildAtual(controle.getBuildAtual());
				instalada.setDataAtualizacaoVersaoBuild(DataHoraFactory.getData());
			}
		}
		licenca.setVersaoAtual(controle.getVersao1());
		licenca.setBuildAtual(controle.getBuildAtual());
		gravarLicencaPrincipal(principal, sessao);
	}

	/** The main licence's CNPJ must be that of a registered filial. */
	public void validarCNPJLicencasFilial() throws UnicoMensagemUsuarioException {
		Licenca principal = buscarLicencaPrincipal();
		if (principal != null && !isLicencaComCNPJDemonstracao(principal)
				&& FilialCommonRN.getInstance().buscarQualquerFilialPorCnpj(principal.getCnpj(), principal.getVariacaoCPF()) == null) {
			throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI("") + principal.getCnpj());
		}
	}

	/**
	 * Records an accepted licence: without a main licence it becomes the main one, else it is added under the main
	 * licence by its product's kind (a licence already installed with the key is replaced).
	 */
	public void gravaLicenca(String cnpj, String razaoSocial, String fantasia, String chaveAtivacao, java.time.LocalDate validade,
			String numeroSerie, java.time.LocalDate dataFimDegustacao, String token, Sessao sessao) throws UnicoMensagemUsuarioException {
		Licenca licenca = new Licenca();
		licenca.setCnpj(cnpj);
		licenca.setRazaSocial(razaoSocial);
		licenca.setDescricao(fantasia);
		licenca.setChaveAtivacao(chaveAtivacao);
		licenca.setChaveInstalacao(numeroSerie);
		licenca.setDataValidade(validade);
		licenca.setDataFimDegustacao(dataFimDegustacao);
		licenca.setDataAtivacao(DataHoraFactory.getData());
		licenca.setIdentificadorLicenca(token);
		Licenca principal = buscarLicencaPrincipal();
		if (principal == null) {
			gravarLicencaPrincipal(licenca, sessao);
			return;
		}
		for (java.util.List<Licenca> lista : java.util.Arrays.asList(principal.getAtualizacoes(), principal.getOutras(),
				principal.getIncrementosUsuario(), principal.getEnterprises(), principal.getIncrementosFilial())) {
			lista.removeIf(l -> l.getChaveAtivacao() != null && l.getChaveAtivacao().equalsIgnoreCase(chaveAtivacao));
		}
		ProdutoLicenca produto = licenca.getProdutoLicenca();
		if (produto == null) {
			throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
		}
		if (produto.isAtualizacao()) {
			principal.getAtualizacoes().add(licenca);
		} else if (produto == ProdutoLicenca.ENTERPRISE || produto == ProdutoLicenca.ENTERPRISE_PLUS || produto == ProdutoLicenca.ENTERPRISE_GNIO) {
			principal.getEnterprises().add(licenca);
		} else if (produto == ProdutoLicenca.INCREMENTO_FILIAL) {
			principal.getIncrementosFilial().add(licenca);
		} else if (produto.name().startsWith("INCREMENTO_USUARIO")) {
			principal.getIncrementosUsuario().add(licenca);
		} else {
			principal.getOutras().add(licenca);
		}
		gravarLicencaPrincipal(principal, sessao);
	}

	/**
	 * Moves the licences of the old licence table under the main licence (base licences first); only keys still valid
	 * for their installation key and not yet installed are moved.
	 */
	public void migrarLicencasAntigas(Sessao sessao) throws UnicoMensagemUsuarioException {
		java.util.List<br.telnerio.commons.domain.pojo.Teste> antigas = new java.util.ArrayList<>(TesteCommonRN.getInstance().buscarLista());
		antigas.sort(java.util.Comparator.comparing((br.telnerio.commons.domain.pojo.Teste t) -> {
			ProdutoLicenca produto = br.telnerio.commons.core.licenca.ProdutoLicencaRN.getInstance().getProduto(t.getChaveAtivacao());
			return produto == null || !produto.isBase();
		}));
		for (br.telnerio.commons.domain.pojo.Teste antiga : antigas) {
			if (buscarPorChaveAtivacao(antiga.getChaveAtivacao()) == null && validaChaveAtivacao(antiga.getChaveInstalacao(), antiga.getChaveAtivacao())) {
				gravaLicenca(antiga.getCnpj(), antiga.getLicenciadoPara(), null, antiga.getChaveAtivacao(), antiga.getDataValidade(),
						antiga.getChaveInstalacao(), null, null, sessao);
			}
		}
	}
}

package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.sped.contribuicoes.IndicadorIncidenciaTributaria;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.PerfilFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoImagemParametroFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.nfe.CodigoRegimeTributarioNFE;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.FilialDAO;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FilialRN extends FilialCommonRN {

	public FilialRN() {
		super(new FilialDAO());
	}

	@Override
	public FilialDAO getDao() {
		return (FilialDAO) super.getDao();
	}

	public UnicoComboboxControler getComboSemFilialCorrente(Long idFilial) {
		// The four combo methods differ only in the DAO select they wrap. They share the same
		// label and numeric column arguments, so a change to one set should be mirrored in the
		// others.
		UnicoComboboxControler combo = new UnicoComboboxControler(
				getDao().getUSelectComboSemFilialCorrente(idFilial),
				-(-1), CfopIMendes.IiIIiiiiiiIiiI(""), true,
				-(-4), -(-2),
				-(-3));
		return combo;
	}

	public UnicoComboboxControler getComboPorIdFilial(List<Long> idsFiliais) {
		return new UnicoComboboxControler(getDao().getUSelectComboPorIdsFiliais(idsFiliais),
				-(-1), CfopIMendes.IiIIiiiiiiIiiI(""), true,
				-(-4), -(-2),
				-(-3));
	}

	public UnicoComboboxControler getComboPorLicenca(br.telnerio.commons.core.licenca.ProdutoLicenca... licencas) {
		return new UnicoComboboxControler(getDao().getUSelectComboPorLicenca(licencas),
				-(-1), CfopIMendes.IiIIiiiiiiIiiI(""), true,
				-(-4), -(-2),
				-(-3));
	}

	public UnicoComboboxControler getComboEmpresaFilial(Long idEmpresa, Long idFilialDesconsiderar) {
		UnicoComboboxControler combo = new UnicoComboboxControler(getDao().getUSelectEmpresaFilial(idEmpresa, idFilialDesconsiderar),
				-(-1), ItemDTO.IiIIiiiiiiIiiI(""), true,
				-(-4), -(-2),
				-(-3));
		return combo;
	}

	public static FilialRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FilialRN.class);
	}

	/**
	 * Tax incidence (SPED PIS/COFINS) set on the head office of the session's filial; null when
	 * none is set.
	 */
	public IndicadorIncidenciaTributaria buscaIncidenciaTributariaMatriz(Sessao sessao) throws UnicoMensagemUsuarioException {
		// The head office is found from the session's filial, and a head office without SPED
		// PIS/COFINS parameters yields null just like a missing head office.
		Filial matriz = buscaMatriz(sessao.getFilial());
		if (matriz == null || matriz.getParametroSpedPisCofins() == null) {
			return null;
		}
		return matriz.getParametroSpedPisCofins().getIncidenciaTributaria();
	}

	public boolean isEstadoDF(Sessao sessao) {
		// The literal comes first, so a null estado on the filial gives false instead of an
		// exception. The session's filial itself must not be null.
		return "DF".equalsIgnoreCase(sessao.getFilial().getEstado());
	}

	public boolean isEstadoRS(Sessao sessao) {
		return "RS".equalsIgnoreCase(sessao.getFilial().getEstado());
	}

	public boolean isEstadoPE(Sessao sessao) {
		return "PE".equalsIgnoreCase(sessao.getFilial().getEstado());
	}

	/** All filiais of the base. */
	public List<Filial> getFiliais() {
		return buscarLista();
	}

	public List<Filial> buscarListaPorCnpj(String cnpj) {
		return getDao().buscarListaPorCnpj(cnpj);
	}

	/** Filiais whose CNPJ holds a licence of the product. */
	public List<Filial> buscarListaPorLicenca(br.telnerio.commons.core.licenca.ProdutoLicenca produtoLicenca) {
		// Loads every filial and asks LicencaManager once per filial, so the cost grows with the
		// number of filiais.
		return getFiliais().stream()
				.filter(filial -> LicencaManager.getInstance().contemLicencaPorCNPJ(produtoLicenca, filial.getCnpj()))
				.collect(Collectors.toList());
	}

	public List<Filial> buscarFiliaisUniplusShop(List<String> listaCNPJ) {
		return getDao().buscarFiliaisUniplusShop(listaCNPJ);
	}

	public List<Filial> buscarListaPorIdEmpresa(Long idEmpresa) {
		return getDao().buscarListaPorIdEmpresa(idEmpresa);
	}

	public List<Long> buscarListaIdsPorIdEmpresas(boolean comTelaCarga, List<Long> idsEmpresas) {
		return getDao().buscarListaIdsFiliaisPorIdEmpresas(comTelaCarga, idsEmpresas);
	}

	public Long getNSU(Sessao sessao) throws UnicoMensagemUsuarioException {
		Long nsuFilial = null;
		// Reloads the filial by id instead of using the session's copy, so the increment starts
		// from the stored value. A filial not found yields null and nothing is saved.
		Filial filial = buscarPorId(sessao.getFilial().getId());
		if (filial != null) {
			//Verifica se não possui NSU
			Integer nsu = ((filial.getNsu() == null) ? -(-1) : filial.getNsu());
			nsu++;
			filial.setNsu(nsu);
			// The new value is saved before it is returned, so each call uses up one number even
			// if the caller discards it.
			alterar(filial, sessao);
			nsuFilial = filial.getNsu().longValue();
		}
		return nsuFilial;
	}

	public Long[] getIdsFiliaisUsuario(
			Sessao sessao) {
		List<PerfilFilial> perfilFiliais = PerfilFilialRN.getInstance().buscarListaPorIdPerfil(sessao.getUsuario().getIdPerfil());
		// The array has one slot per profile filial, or a single slot when the profile lists none.
		Long[] idsFiliais = new Long[Util.listNullOrEmpty(perfilFiliais) ? -(-1) : perfilFiliais.size()];
		if (!Util.listNullOrEmpty(perfilFiliais)) {
			int i = (3 ^ 3);
			for (PerfilFilial perfilFilial : perfilFiliais) {
				idsFiliais[i++] = perfilFilial.getIdFilial();
			}
		} else {
			// Without profile filiais the single slot holds the session's filial, so the result is
			// never empty.
			idsFiliais[0x02 & 0x05] = sessao.getFilial().getId();
		}
		return idsFiliais;
	}

	public List<Long> getIdsFiliaisRestritasPerfil(Sessao sessao) {
		// Profile restrictions apply only to a logged-in user who is not an administrator, has a
		// non-zero profile id, and whose DAO enables profile filtering. In every other case the
		// list is empty.
		if (sessao != null && sessao.getUsuario() != null && !sessao.getUsuario().isAdministrador()
				&& !Util.longNullOuZero(sessao.getUsuario().getIdPerfil()) && getDao().isFiltrarFiliaisPorPerfil()) {

			return PerfilFilialRN.getInstance().buscarListaPorIdPerfil(sessao.getUsuario().getIdPerfil()).stream()
					.map(PerfilFilial::getIdFilial).collect(Collectors.toList());
		}
		return new ArrayList<>();
	}

	public Filial pesquisarFilialNaListaPorId(List<Filial> filiais, Long idFilial) {
		Filial retorno = null;
		// Scans the list in order and returns the first filial with the given id, or null when
		// none matches. Every filial in the list must have a non-null id.
		for (Filial atual : filiais) {
			if (atual.getId().equals(idFilial)) {
				retorno = atual;
				break;
			}
		}
		return retorno;
	}

	public Long[] buscaEmpresaPerfilUsuario(Sessao sessao) {
		// Unlike getIdsFiliaisRestritasPerfil, this ignores the administrator and filtering checks
		// and always uses the profile's filiais to find their empresas.
		Long[] idsFiliais = PerfilFilialRN.getInstance().buscarListaPorIdPerfil(sessao.getUsuario().getIdPerfil())
				.stream().map(p -> p.getIdFilial()).toArray(Long[]::new);
		return this.getDao().buscaIdsEmpresasPorFilial(sessao, idsFiliais);
	}

	public byte[] getImagem(Long idFilial, TipoCampoImagemParametroFilial campo) {
		return getDao().getImagem(idFilial, campo);
	}

	public List<Filial> getDadosResumidosFiliaisWeb() {
		return getDao().getDadosResumidosFiliaisWeb();
	}

	public List<MapResultSet> buscarFiliaisParaAtualizarPreco() {
		return getDao().buscarFiliaisParaAtualizarPreco();
	}

	public void carregaDadosGS1(Filial filial) {
		// GS1 data is filled in only when the feature is active and the filial has not yet decided
		// geraGS1. A value that is already set is left untouched. The head office must exist,
		// since its prefix is read without a null check.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GS1) && filial.getGeraGS1() == null) {
			Filial matriz = getInstance().buscaMatriz(filial);
			// A head office with a GS1 prefix passes its prefix and sequence to the filial and
			// turns generation on. Without a prefix, generation is turned off.
			if (!Util.stringNullOrEmpty(matriz.getPrefixoGS1())) {
				filial.setPrefixoGS1(matriz.getPrefixoGS1());
				filial.setSequenciaGS1(matriz.getSequenciaGS1());
				filial.setGeraGS1(Boolean.TRUE);
			} else {
				filial.setGeraGS1(Boolean.FALSE);
			}
		} else {
			if (filial.getGeraGS1() == null) {
				filial.setGeraGS1(Boolean.FALSE);
			}
		}
	}

	public boolean isPossuiFilialLucroRealOuPresumido() {
		return getDao().isPossuiFilialLucroRealOuPresumido();
	}

	public boolean isPossuiFilialSistematicaAtacadistaPE() {
		return getDao().isPossuiFilialSistematicaAtacadistaPE();
	}

	public CodigoRegimeTributarioNFE buscarRegimeTributarioNFE(Filial filial, ModeloNotaFiscal modelo) {
		return buscarRegimeTributarioNFE(filial, modelo, null);
	}

	public CodigoRegimeTributarioNFE buscarRegimeTributarioNFE(Filial filial, ModeloNotaFiscal modelo, TipoCte tipoCte) {

		// The checks run in a fixed order: MEI, then Simples Nacional, then excess over the
		// sublimit, then normal regime. A Simples Nacional filial that is also over the sublimit
		// therefore gets SIMPLES_NACIONAL, because the excess flag is checked only for other
		// enquadramentos. The filial's enquadramento must be non-null.
		if (isCrtMei(filial, modelo, tipoCte))
			return CodigoRegimeTributarioNFE.MEI;

		if (filial.getTipoEnquadramento().equals(TipoEnquadramentoFilial.SIMPLESNACIONAL))
			return CodigoRegimeTributarioNFE.SIMPLES_NACIONAL;

		if (filial.isExcessoSublimiteRecBruta())
			return CodigoRegimeTributarioNFE.SIMPLES_NACIONAL_EXCESSO_RECEITA_BRUTA;

		return CodigoRegimeTributarioNFE.REGIME_NORMAL;
	}

	private boolean isCrtMei(Filial filial, ModeloNotaFiscal modelo, TipoCte tipoCte) {
		boolean crtMei = false;
		// Only a CNPJ that LicencaManager reports as MEI can get the MEI code. For every other
		// CNPJ the method returns false without reading the parameters.
		if (LicencaManager.getInstance().isMEI(filial.getCnpj())) {
			// True from a fixed calendar date onward. Before that date, a production environment
			// does not count toward MEI.
			boolean temAutorizacao = DataHoraFactory.getData().compareTo(DataHoraFactory.of(0x1fe9 & 0x67fe, 0x2f & 0x59, 5>>1)) >= 0;

			boolean modeloNfcHomologacao = false;
			boolean modeloNfcProducao = false;
			boolean modeloNfeHomologacao = false;
			boolean modeloNfeProducao = false;
			boolean modeloCteSimplificado = false;

			// NFC-e and NF-e count in homologation at any time, and in production only once
			// temAutorizacao holds. Any other model counts only as a simplified CT-e, and a null
			// tipoCte never counts.
			if (ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.equals(modelo)) {
				modeloNfcHomologacao = TipoAmbienteNfe.HOMOLOGACAO.equals(filial.getParametroNfceSat().getTipoAmbienteNfce());
				modeloNfcProducao = TipoAmbienteNfe.PRODUCAO.equals(filial.getParametroNfceSat().getTipoAmbienteNfce()) && temAutorizacao;

			} else if (ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(modelo)) {
				modeloNfeHomologacao = TipoAmbienteNfe.HOMOLOGACAO.equals(filial.getParametroNFE().getTipoAmbienteNfe());
				modeloNfeProducao = TipoAmbienteNfe.PRODUCAO.equals(filial.getParametroNFE().getTipoAmbienteNfe()) && temAutorizacao;

			} else {
				if (tipoCte != null && tipoCte.isSimplificado()) {
					modeloCteSimplificado = true;
				}

			}

			// Todos os casos dependem da propriedade de restrições MEI estar ativa
			crtMei = (modeloNfcHomologacao || modeloNfeHomologacao || modeloCteSimplificado
					|| modeloNfcProducao || modeloNfeProducao)
							&& PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0xd17 & 0x76ee);
		}
		return crtMei;
	}

	public List<TipoEnquadramentoFilial> buscarListaEnquadramento() {
		return getDao().buscarListaEnquadramento();
	}

	public boolean filialUsaInfoNfseNacional(Filial filial) {
		// Uses the national NFS-e layout when the filial is flagged for it or when its NFS-e
		// provider has national tags. Missing parameters or a missing provider simply fall through
		// to false.
		if (filial.isNFSeNacional()
				|| (filial.getParametroNFSE() != null
						&& filial.getParametroNFSE().getProvedorUnicoNfse() != null
						&& filial.getParametroNFSE().getProvedorUnicoNfse().isPossuiTagsNacional())
			) {
			return true;
		}
		return false;
	}

	public List<String> buscarCNPJFiliais() {
		return getDao().buscarCNPJFiliais();
	}

	public boolean isUFCeara(Filial filial) throws UnicoMensagemUsuarioException {
		return filial != null && "CE".equalsIgnoreCase(filial.getEstado());
	}

	public List<Long> buscarListaIdFiliais() {
		// Passes no filter: inactive filiais are included and no empresa is specified.
		return getDao().buscarListaIdFiliais(false, null);
	}

	public List<Long> buscarListaIdFiliais(boolean somenteFiliaisAtivas, Long idEmpresa) {
		return getDao().buscarListaIdFiliais(somenteFiliaisAtivas, idEmpresa);
	}

	public boolean isPossuiFilialSimplesNacional() {
		return getDao().isPossuiFilialSimplesNacional();
	}

	public Long buscarIdFilialPorCodigo(String codigo) {
		return getDao().buscarIdFilialPorCodigo(codigo);
	}

	public void atualizarUltimoNsuConsultaNfe(Long idFilial, Long idNsu) {
		getDao().atualizarUltimoNsuConsultaNfe(idFilial, idNsu);
	}

	public String getTimeZoneId(Long idFilial) {
		return getDao().getTimeZoneId(idFilial);
	}

	/** Columns of the branch that the user may add to the grid of the Filial work window. */
	public List<br.telnerio.commons.core.sql.model.Coluna> getColunaCostumizavelFilialWW(br.telnerio.commons.core.sistema.Sessao sessao) {
		// Offers four text columns, each with a base column name, type, length and label, built
		// fresh on every call.
		List<br.telnerio.commons.core.sql.model.Coluna> colunas = new ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.model.Coluna("cnpj", br.telnerio.commons.core.sql.model.TipoDadoBase.CHARACTER_VARYING, 18, "CNPJ/CPF"));
		colunas.add(new br.telnerio.commons.core.sql.model.Coluna("inscricaoestadual", br.telnerio.commons.core.sql.model.TipoDadoBase.CHARACTER_VARYING, 20, "Inscrição estadual"));
		colunas.add(new br.telnerio.commons.core.sql.model.Coluna("telefone", br.telnerio.commons.core.sql.model.TipoDadoBase.CHARACTER_VARYING, 15, "Telefone"));
		colunas.add(new br.telnerio.commons.core.sql.model.Coluna("email", br.telnerio.commons.core.sql.model.TipoDadoBase.CHARACTER_VARYING, 40, "E-mail"));
		return colunas;
	}

	/** Before installing, the client's CNPJ and that of every licence received must be a valid CNPJ or CPF. */
	public void validarFiliais(String cnpjCliente, List<br.telnerio.commons.core.logtracker.retorno.RetornoInstalarLicenca> licencas, Sessao sessao)
			throws UnicoMensagemUsuarioException {
		List<String> cnpjs = new ArrayList<String>();
		// The client's CNPJ is always checked, while licences with a blank CNPJ are skipped.
		cnpjs.add(cnpjCliente);
		if (licencas != null) {
			for (br.telnerio.commons.core.logtracker.retorno.RetornoInstalarLicenca licenca : licencas) {
				if (!Util.stringNullOrEmpty(licenca.getCnpj())) {
					cnpjs.add(licenca.getCnpj());
				}
			}
		}
		for (String cnpj : cnpjs) {
			String numero = cnpj == null ? "" : br.telnerio.commons.core.util.CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpj);
			// Each value is unmasked and must pass as either a CNPJ or a CPF. The first one that
			// fails throws, with the raw value appended to the message, and the remaining values
			// are not checked.
			if (!br.telnerio.commons.core.util.CPFCNPJ.isCNPJ(numero) && !br.telnerio.commons.core.util.CPFCNPJ.isCPF(numero)) {
				throw new UnicoMensagemUsuarioException(IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI("") + cnpj);
			}
		}
	}

	/**
	 * Inactivates (for lack of licence) every active filial that no installed licence covers; returns the CNPJs of the
	 * inactivated filiais, one a line, or an empty text.
	 */
	public String inativarFilialSemLicenca(Sessao sessao) throws UnicoMensagemUsuarioException {
		StringBuilder inativadas = new StringBuilder();
		for (Filial filial : getFiliais()) {
			// A filial counts as active when its inativo field is null or NAO. Filiais already
			// inactive for any reason are skipped.
			boolean ativa = filial.getInativo() == null || filial.getInativo() == br.telnerio.commons.core.util.InativoFilial.NAO;
			if (ativa && br.telnerio.commons.domain.regranegocio.LicencaCommonRN.getInstance().permiteInativarFilial(filial)) {
				filial.setInativo(br.telnerio.commons.core.util.InativoFilial.INATIVO_POR_LICENCA);
				// Each filial is saved as soon as it is marked, so if a later save fails, the
				// filiais already processed stay inactive.
				alterar(filial, sessao);
				// Each CNPJ is followed by a line break, so two inactivated filiais give two
				// lines, and none gives an empty string.
				inativadas.append(filial.getCnpj()).append(Util.newLine());
			}
		}
		return inativadas.toString();
	}
}

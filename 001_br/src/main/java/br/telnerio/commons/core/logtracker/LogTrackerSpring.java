/*
 * Implements LogTracker by forwarding each call to one ClienteService. Many calls also send an
 * identification map that describes this machine, the system version, the database, the installed
 * licenses and the branches. getIdentificador builds that map the first time it is needed and
 * caches it in a field, and on later calls it may refresh only the branch list. comunicarAtivacao
 * and aceitouContrato attach a custom payload instead: they set identificadorPersonalizado, null
 * the cached map so the next isItOk rebuilds it, call isItOk, then null the payload again, so this
 * order of assignments matters.
 */
package br.telnerio.commons.core.logtracker;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineDTO;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineRequest;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineResponse;
import br.telnerio.commons.core.logtracker.novidade.OportunidadeVendaRequest;
import br.telnerio.commons.core.logtracker.pojo.IdentificadorAceiteContrato;
import br.telnerio.commons.core.logtracker.pojo.IdentificadorAtivacao;
import br.telnerio.commons.core.logtracker.pojo.Info;
import br.telnerio.commons.core.logtracker.pojo.InfoFilial;
import br.telnerio.commons.core.logtracker.pojo.InfoLicenca;
import br.telnerio.commons.core.logtracker.pojo.MillenniumFalconDTO;
import br.telnerio.commons.core.logtracker.retorno.ExternalOAuth2Token;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.logtracker.retorno.RetornoInstalarLicenca;
import br.telnerio.commons.core.logtracker.retorno.RetornoIsItOk;
import br.telnerio.commons.core.logtracker.retorno.RetornoParametrosCertificado;
import br.telnerio.commons.core.logtracker.retorno.RetornoPedidoInstalacao;
import br.telnerio.commons.core.logtracker.retorno.RetornoReinstalacao;
import br.telnerio.commons.core.logtracker.service.ClienteService;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ArtigoWiki;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Novidade;
import br.telnerio.commons.domain.pojo.enuns.TipoSistemaArtigoWiki;
import br.telnerio.commons.domain.pojo.enuns.externaloauth2.ExternalTokenType;
import br.telnerio.commons.domain.regranegocio.EcfCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.modulo.pdv.blocox.CredenciamentoBlocoX;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioBlocoXRN;
import br.telnerio.commons.tools.recursos.RecursoExternoRetorno;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unico.pojo.Licenca;

/**
 * Holds state per instance: the cached map and the custom payload are shared by every call made
 * through the same object.
 */
public class LogTrackerSpring implements LogTracker {

	/**
	 * Created once in the constructor and used by every delegating method; no method replaces it.
	 */
	private final ClienteService clienteService;

	/**
	 * Cached identification map. While it is null or empty, the next getIdentificador call
	 * rebuilds it from scratch.
	 */
	private Map<String, Object> identificador;
	
	/**
	 * Payload placed in the map in place of branch and license data. It is set only by
	 * comunicarAtivacao and aceitouContrato, and reset to null once their isItOk call returns.
	 */
	private Object identificadorPersonalizado;

	public LogTrackerSpring() {
		this.clienteService = new ClienteService();
	}

	@Override
	public boolean iamhere() {
		return clienteService.iamhere();
	}

	@Override
	public String somethingIsWrong(String streamTrace) {
		return clienteService.somethingIsWrong(getIdentificador(), streamTrace);
	}

	@Override
	public RetornoIsItOk isItOk(String chaveInstalacao, String cnpjFilial) {
		return clienteService.isItOk(getIdentificador(), chaveInstalacao, cnpjFilial);
	}

	@Override
	public String mensagem(String mensagem) {
		return clienteService.mensagem(getIdentificador(), mensagem);
	}

	@Override
	public String pedidoAutorizacaoEcf(String hecfStream) throws UnicoMensagemUsuarioException {
		// Unlike the methods above, this call and the next four send no identification map, so
		// they never trigger getIdentificador.
		return clienteService.pedidoAutorizacaoEcf(hecfStream);
	}

	@Override
	public String versaoPafEcfAutorizada(String cnpjFabricante) {
		return clienteService.versaoPafEcfAutorizada(cnpjFabricante);
	}

	@Override
	public String pedidoAutorizacaoEcfArquivo(String cnpjFabricante) throws UnicoMensagemUsuarioException {
		return clienteService.pedidoAutorizacaoEcfArquivo(cnpjFabricante);
	}

	@Override
	public String enviarAssinaturaACSAT(String chave, String assinatura, String cnpj) throws UnicoMensagemUsuarioException {
		return clienteService.enviarAssinaturaACSAT(chave, assinatura, cnpj);
	}

	@Override
	public String gerarAssinaturaACSAT(String chave, String cnpjFabricante) throws UnicoMensagemUsuarioException {
		return clienteService.gerarAssinaturaACSAT(chave, cnpjFabricante);
	}

	@Override
	public RetornoIsItOk comunicarAtivacao(String chaveAtivacao, String razaoSocial, String cnpj, LocalDate dataAtivacao, Integer diasValidadeLicenca) throws UnicoMensagemUsuarioException {
		// Describes the activation being reported; getIdentificador puts it into the rebuilt map
		// as the custom entry.
		IdentificadorAtivacao identificadorAtivacao = new IdentificadorAtivacao();
		identificadorAtivacao.setDefinicao(TpNFe.IiIIiiiiiiIiiI(""));
		identificadorAtivacao.setRazaoSocial(razaoSocial);
		identificadorAtivacao.setCnpj(cnpj);
		identificadorAtivacao.setDataAtivacao(Util.formataDataHora(dataAtivacao, ""));
		identificadorAtivacao.setDiasValidadeLicenca(diasValidadeLicenca);
		identificadorPersonalizado = identificadorAtivacao;
		// Clearing the cache makes isItOk, through getIdentificador, rebuild the map with the
		// activation payload instead of branch and license lists. Without this step a map cached
		// earlier would be sent unchanged.
		identificador = null;
		RetornoIsItOk retornoIsItIok = isItOk(chaveAtivacao, cnpj);
		// Reset before the null check, so later rebuilds go back to branch and license data. The
		// map rebuilt during isItOk is not cleared here and stays cached in identificador.
		identificadorPersonalizado = null;
		// A null reply from the service becomes a user-facing exception, so callers get either a
		// non-null result or an exception.
		if (retornoIsItIok == null) {
			throw new UnicoMensagemUsuarioException(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""),
					TpNFe.IiIIiiiiiiIiiI(""));
		}

		return retornoIsItIok;
	}

	@Override
	public void aceitouContrato(String cnpj, String usuario, LocalDateTime data) {
		IdentificadorAceiteContrato identificadorAceiteContrato = new IdentificadorAceiteContrato();
		identificadorAceiteContrato.setDefinicao(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
		identificadorAceiteContrato.setUsuario(usuario);
		identificadorAceiteContrato.setDataAceite(Util.formataDataHora(data, TpNFe.IiIIiiiiiiIiiI("")));
		// Same sequence as comunicarAtivacao: set the payload, drop the cached map, call isItOk,
		// reset the payload. Here the reply is discarded, so a null result raises nothing.
		identificadorPersonalizado = identificadorAceiteContrato;
		identificador = null;
		isItOk(cnpj, null);
		identificadorPersonalizado = null;
	}

	@Override
	public String login(String usuario, String senha, String cnpj) throws UnicoMensagemUsuarioException {
		return clienteService.login(usuario, senha, cnpj);
	}

	@Override
	public RetornoInstalarLicenca instalarLicenca(String chaveInstalacao, String cnpjFilial, Integer diasVencimento, String chaveAtivacao, String variacaoCpf, String razaoSocial) throws UnicoMensagemUsuarioException {
		// The installation, reinstallation and site-user calls below attach the identification
		// map, which is built here if no non-empty map is cached.
		return clienteService.instalarLicenca(getIdentificador(), chaveInstalacao, cnpjFilial, diasVencimento, chaveAtivacao, variacaoCpf, razaoSocial);
	}

	@Override
	public RetornoPedidoInstalacao pedidoInstalacao(String chaveInstalacao, String mac) throws UnicoMensagemUsuarioException {
		return clienteService.pedidoInstalacao(getIdentificador(), chaveInstalacao, mac);
	}

	@Override
	public RetornoReinstalacao reinstalar(String chaveInstalacao, String cnpjFilial, boolean desvinculaIdentificador, Long codigoLicenca) throws UnicoMensagemUsuarioException {
		return clienteService.reinstalar(getIdentificador(), chaveInstalacao, cnpjFilial, desvinculaIdentificador, codigoLicenca);
	}

	@Override
	public void gravarUsuarioSite(Long codigoUsuario, boolean ativo, String nome, String login, String email, boolean administrador, Long codigoFilial, boolean acessoPdv, boolean acessoFiscal, boolean acessoRelatorios, boolean acessoCadastros, boolean acessoFinanceiro, boolean acessoEstoque,
							  boolean alterarSenha) throws UnicoMensagemUsuarioException {
		clienteService.gravarUsuarioSite(getIdentificador(), codigoUsuario, ativo, nome, login, email, administrador, codigoFilial, acessoPdv, acessoFiscal, acessoRelatorios, acessoCadastros, acessoFinanceiro, acessoEstoque, alterarSenha);
	}

	@Override
	public boolean verificarApenasPedidoInstalacao(String cnpj) throws UnicoMensagemUsuarioException {
		return clienteService.verificarApenasPedidoInstalacao(cnpj);
	}

	@Override
	public void utilizarPacoteLicenca(String chaveInstalacao, Long codigoAdoInstalacao, Long quantidade) throws UnicoMensagemUsuarioException {
		clienteService.utilizarPacoteLicenca(chaveInstalacao, codigoAdoInstalacao, quantidade);
	}

	@Override
	public RecursoExternoRetorno buscarRecursosExternos() throws UnicoMensagemUsuarioException {
		return clienteService.buscarRecursosExternos();
	}

	public String buscarBuilds(String cnpjFilial) throws UnicoMensagemUsuarioException {
		return clienteService.buscarBuilds(cnpjFilial);
	}

	public void preRegistrarCertificado(String cnpj, String serialNumber, String chaveInstalacao) {
		clienteService.preRegistrarCertificado(cnpj, serialNumber, chaveInstalacao);
	}

	public RetornoConsultaCertificado consultarCertificado(String cnpj, String chaveInstalacao) {
		return clienteService.consultarCertificado(cnpj, chaveInstalacao);
	}

	public RetornoParametrosCertificado consultarParametrosCertificado(String chaveInstalacao) {
		return clienteService.consultarParametrosCertificado(chaveInstalacao);
	}

	/**
	 * Builds the map on first use, or after it has been cleared or left empty, and on later calls
	 * returns the same cached instance. Example: the first call creates one Info entry plus either
	 * the custom payload or the branch and license lists. A second call finds the map non-empty
	 * and, when the containsKey test succeeds, only replaces the Info's branch list with a fresh
	 * query.
	 */
	public Map<String, Object> getIdentificador() {
		if (Util.mapNullOrEmpty(identificador)) {
			identificador = new HashMap<>();
			Info info = new Info();
			info.setNomeMaquina(Util.getNomeMaquina());
			info.setIp(Util.getIpLocal());
			info.setEnderecoMAC(Util.getEnderecoMac());
			info.setVersaoSistema(UnicoSistema.getVersao());
			info.setBuildSistema(UnicoSistema.getVersao());
			info.setCompilacaoSistema(UnicoSistema.getVersao());
			info.setVersaoEvdemex(EcfCommonRN.getInstance().buscarVersoesPaf());
			info.setEnderecoServidorBaseDados(ConnectionSql.getConfiguraConexao().getHost());
			info.setNomeBaseDados(ConnectionSql.getConfiguraConexao().getBaseDados());
			info.setNumeroUsuariosLicenca(LicencaManager.getInstance().getNumeroUsuariosLicenca());
			info.setIdentificador(GetIdentificadorIsItOk.getIdentificador());
			// The machine, system and database details go in under the key from
			// NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI; the custom payload, when present,
			// uses the key from TpNFe.IiIIiiiiiiIiiI.
			identificador.put(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), info);

			// When a custom payload is present, the Info gets no branches and no licenses, which
			// keeps the activation or contract message limited to the payload and the machine
			// data.
			if (identificadorPersonalizado != null) {
				identificador.put(TpNFe.IiIIiiiiiiIiiI(""), identificadorPersonalizado);
			} else {
			info.setFiliais(getListaFiliais());
			Licenca licenca = LicencaCommonRN.getInstance().buscarLicencaPrincipal();
			// Licenses are listed only when a main license exists and is not a demonstration-CNPJ
			// license. Otherwise Info.licencas is left unset rather than set to an empty list.
			if (licenca != null && !LicencaCommonRN.getInstance().isLicencaComCNPJDemonstracao(licenca)) {
				List<Licenca> licencasInstaladas = licenca.getLicencasInstaladas();
				List<InfoLicenca> licencas = new ArrayList<>();
				// Each installed license is copied field by field into an InfoLicenca, and the
				// list keeps the order returned by getLicencasInstaladas.
				for (Licenca licencaInstalada : licencasInstaladas) {
					InfoLicenca infoLicenca = new InfoLicenca();
					infoLicenca.setRazaoSocial(licencaInstalada.getRazaSocial());
					infoLicenca.setCnpj(licencaInstalada.getCnpj());
					infoLicenca.setChaveInstalacao(licencaInstalada.getChaveInstalacao());
					infoLicenca.setLicenca(licencaInstalada.getChaveAtivacao());
					infoLicenca.setAtivacao(licencaInstalada.getDataAtivacao());
					infoLicenca.setVersaoAtual(licencaInstalada.getVersaoAtual());
					infoLicenca.setBuildAtual(licencaInstalada.getBuildAtual());
					infoLicenca.setVencimento(licencaInstalada.getDataValidade());
					infoLicenca.setVariacaoCPF(licencaInstalada.getVariacaoCPF());
					infoLicenca.setIdentificadorLicenca(licencaInstalada.getIdentificadorLicenca());
					licencas.add(infoLicenca);
				}
				info.setLicencas(licencas);
			}
			}
		} else if (identificador.containsKey(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""))) {
			Info info = (Info) identificador.get(TpNFe.IiIIiiiiiiIiiI(""));
			info.setFiliais(getListaFiliais());
		}
		return identificador;
	}

	/**
	 * Queries every branch through FilialCommonRN on each call, with no caching, and maps each one
	 * to an InfoFilial in the order returned. An empty query gives an empty list.
	 */
	private List<InfoFilial> getListaFiliais() {
		List<InfoFilial> filiais = new ArrayList<>();
		for (Filial loja : FilialCommonRN.getInstance().buscarLista()) {
			InfoFilial infoFilial = new InfoFilial();
			infoFilial.setRazaoSocial(loja.getRazaoSocialCompleta());
			infoFilial.setNome(loja.getNome());
			infoFilial.setCnpj(loja.getCnpj());
			infoFilial.setBairro(loja.getBairro());
			infoFilial.setCidade(loja.getCidade());
			infoFilial.setEstado(loja.getEstado());
			infoFilial.setEndereco(loja.getEndereco());
			infoFilial.setNumero(loja.getNumero());
			infoFilial.setComplemento(loja.getComplemento());
			infoFilial.setCep(loja.getCep());
			infoFilial.setEmail(loja.getEmail());
			infoFilial.setTelefone(loja.getTelefone());
			infoFilial.setInscricaoEstadual(loja.getInscricaoEstadual());
			infoFilial.setInscricaoMunicipal(loja.getInscricaoMunicipal());
			infoFilial.setReponsavel(loja.getResponsavel());
			infoFilial.setSite(loja.getSite());
			infoFilial.setCnae(loja.getCnae());
			infoFilial.setVariacaoCPF(loja.getVariacaoCPF());
			// The enquadramento fiscal field stays unset when the branch has no tipo de
			// enquadramento, so getDescricao is never called on null.
			if (loja.getTipoEnquadramento() != null) {
				infoFilial.setEnquadramentoFiscal(loja.getTipoEnquadramento().getDescricao());
			}
			// Days without a BlocoX transmission are looked up, by branch id, only for branches
			// that isFilialAptaBlocoX accepts with true as its second argument; other branches
			// leave that field unset.
			if (CredenciamentoBlocoX.isFilialAptaBlocoX(loja, true)) {
				infoFilial.setDiasSemTransmitirBlocoX(EnvioBlocoXRN.getInstance().getQuantidadeDiasSemTransmitir(loja.getId()));
			}
			filiais.add(infoFilial);
		}
		return filiais;
	}

	@Override
	public List<ArtigoWiki> buscarArtigosWiki(TipoSistemaArtigoWiki tipoSistema) {
		return clienteService.buscarArtigosWiki(tipoSistema);
	}

	@Override
	public void limparCacheArtigosWiki() {
		clienteService.limparCacheArtigosWiki();
	}

	@Override
	public void gravarHistoricoArtigoWiki(ArtigoWiki artigo) {
		clienteService.gravarHistoricoArtigoWiki(artigo);
	}

	@Override
	public List<MillenniumFalconDTO> buscaMillenniumFalcon(String cnpj) {
		return clienteService.buscarMillenniumFalcon(cnpj);
	}

	@Override
	public void enviaRetornoMillenniumFalcon(String cnpj, List<MillenniumFalconDTO> ids) {
		clienteService.enviaRetornoMillenniumFalcon(cnpj, ids);
	}

	@Override
	public List<Novidade> buscarNovidades(String chaveInstalacao) {
		return clienteService.buscarNovidades(chaveInstalacao);
	}

	@Override
	public String processaOportunidadeVenda(OportunidadeVendaRequest request) {
		return clienteService.processaOportunidadeVenda(request);
	}

	@Override
	public CotacaoOnlineResponse publicarCotacao(CotacaoOnlineDTO request) {
		return clienteService.publicarCotacao(request);
	}

	@Override
	public CotacaoOnlineResponse buscarTomadaPreco(CotacaoOnlineRequest request) {
		return clienteService.buscarTomadaPreco(request);
	}

	@Override
	public CotacaoOnlineResponse cancelarCotacao(CotacaoOnlineRequest request) {
		return clienteService.cancelarCotacao(request);
	}

	@Override
	public CotacaoOnlineResponse atualizaAprovacaoCotacaoOnline(CotacaoOnlineDTO request) {
		return clienteService.atualizaAprovacaoCotacaoOnline(request);
	}

	@Override
	public String getLoginUrlOAuthExternalToken(UUID chaveInstalacao, ExternalTokenType more, String extraAuthenticators) {
		return clienteService.getLoginUrlExternalOAuth2Token(chaveInstalacao, more, extraAuthenticators);
	}

	@Override
	public ExternalOAuth2Token getExternalAccessToken(UUID token) {
		return clienteService.getExternalOAuth2AccessToken(token);
	}

	@Override
	public ExternalOAuth2Token refreshExternalOAuth2AccessToken(UUID chaveInstalacao, String refreshToken) {
		return clienteService.refreshExternalOAuth2AccessToken(chaveInstalacao, refreshToken);
	}

	@Override
	public Map<String, String> getUrlParamsOAuth2AccessToken(UUID chaveInstalacao) {
		// The interface method takes only the installation key, so null is passed for the service
		// method's second parameter.
		return clienteService.getUrlParamsOAuth2AccessToken(chaveInstalacao, null);
	}
}

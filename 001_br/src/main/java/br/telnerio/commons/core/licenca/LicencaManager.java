/*
 * Answers whether each product is licensed by reading the licences stored in the database into a
 * DadosLicenca snapshot. lerLicencas takes the principal licence and, unless it is missing, has no
 * product or is past its date, walks its installed licences to fill the product map, the per-CNPJ
 * maps, the user and filial counters and the POS identifiers. Every query reads that snapshot
 * through getDadosLicenca: the tenant's copy from the context on web or Yoda, and this singleton's
 * field otherwise. carregarLicencas must run before the queries on desktop, or they see only the
 * empty demonstration snapshot.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.incremento.InterfaceIncrementoLicenca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.Sistema_2;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.ConfiguradorFuncionalidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unico.pojo.Licenca;

/**
 * Keeps the licences installed in the database and answers which products are licensed.
 * A licence past its validity date counts as not installed, and without a principal licence
 * the system runs in demonstration mode with no product licensed.
 */
public class LicencaManager {

	public static final String MENSAGEM_ATRASO_UNIPLUS = "Licença com pagamento em atraso.";
	public static final String MENSAGEM_VENCIDO_UNIPLUS = "Licença vencida.";
	public static final String MENSAGEM_LICENCA_UNICO_EXPIRADA = "Licença expirada. Renove a licença para continuar usando o sistema.";

	/**
	 * Records a table may hold while the system runs without a licence.
	 */
	private static final int LIMITE_FILIAIS_DEMONSTRACAO = 1;

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static final LicencaManager instance = new LicencaManager();

	/**
	 * Desktop snapshot. carregarLicencas replaces it as a whole rather than editing it.
	 */
	private DadosLicenca dadosLicenca = new DadosLicenca();
	private final Sistema_2 sistema = new Sistema_2();
	/**
	 * Set by every lerLicencas call, getDadosLicencaWEB included. It stays null until the first
	 * read or when the database has no principal licence.
	 */
	private Licenca licencaPrincipal;
	private boolean simulacao;
	/**
	 * PDV identifier to seat, in allocation order. Only verificaEAloca adds entries and only
	 * carregarLicencas removes them.
	 */
	private final Map<String, LocacaoPDV> locacoesPDV = new LinkedHashMap<>();

	private LicencaManager() {
		// Until licences are read, contemLicenca answers false for every product.
		this.dadosLicenca.setDemonstracao(true);
	}

	public static LicencaManager getInstance() {
		return instance;
	}

	/**
	 * On web the licence data belongs to the tenant and comes from the context.
	 */
	public DadosLicenca getDadosLicenca() {
		if (UnicoSistema.isWebOrYoda()) {
			// The field below is not consulted here, so carregarLicencas has no effect on what web
			// callers see.
			return Contexto.getInstance().getDadosLicenca();
		}
		return dadosLicenca;
	}

	/**
	 * Reads the licences of the current connection, for the web export.
	 */
	public DadosLicenca getDadosLicencaWEB() {
		// Builds a fresh snapshot without storing it in the field, though it still replaces
		// licencaPrincipal.
		return lerLicencas();
	}

	public Sistema_2 getSistema() {
		if (UnicoSistema.isWebOrYoda()) {
			return Contexto.getInstance().getSistema();
		}
		return sistema;
	}

	public synchronized void carregarLicencas() {
		// Assigning only after lerLicencas returns means a read that throws leaves the previous
		// snapshot in place.
		this.dadosLicenca = lerLicencas();
		// Seats are dropped because the user count they were granted against may have changed, so
		// every PDV must allocate again.
		this.locacoesPDV.clear();
	}

	private DadosLicenca lerLicencas() {
		DadosLicenca dados = new DadosLicenca();
		Licenca principal = LicencaCommonRN.getInstance().buscarLicencaPrincipal();
		// Stored even when demonstration is chosen below, so an expired principal with a product
		// still decides getFamilia.
		this.licencaPrincipal = principal;
		// Any of the three cases yields an empty snapshot with demonstration on, so no product,
		// CNPJ or counter is licensed.
		if (principal == null || principal.getProdutoLicenca() == null || isVencida(principal)) {
			dados.setDemonstracao(true);
			return dados;
		}
		dados.setDemonstracao(false);
		Map<String, Licenca> mapIdentificadores = new HashMap<>();
		for (Licenca licenca : principal.getLicencasInstaladas()) {
			ProdutoLicenca produto = licenca.getProdutoLicenca();
			// Licences without a product or past their date are left out of the list, the maps and
			// every counter.
			if (produto == null || isVencida(licenca)) {
				continue;
			}
			dados.getLicencas().add(licenca);
			// When a product has several licences, the first one met is kept for lookup, while all
			// of them stay in getLicencas.
			dados.getMapLicencas().putIfAbsent(produto, licenca);
			if (licenca.getCnpj() != null) {
				// Keyed by Util.apenasNumeros of the CNPJ, the same transformation
				// contemLicencaPorCNPJ applies to the queried CNPJ, so stored and queried forms
				// match regardless of punctuation.
				dados.getMapCNPJLicencas().computeIfAbsent(produto, p -> new HashMap<>()).put(Util.apenasNumeros(licenca.getCnpj()), licenca);
			}
			// Only products with an increment interface add quantities. Each listed product feeds
			// its own counter, and every other product adds to numeroUsuariosLicenca.
			InterfaceIncrementoLicenca incremento = produto.getInterfaceIncrementoLicenca();
			if (incremento != null) {
				dados.getMapLicencasIncremento().computeIfAbsent(produto, p -> new ArrayList<>()).add(licenca);
				int quantidade = incremento.getIncremento(licenca);
				if (produto == ProdutoLicenca.UNIMOB) {
					dados.setNumeroUsuariosUnimobile(dados.getNumeroUsuariosUnimobile() + quantidade);
				} else if (produto == ProdutoLicenca.MOBPDV) {
					dados.setNumeroUsuariosUnimobilePdv(dados.getNumeroUsuariosUnimobilePdv() + quantidade);
				} else if (produto == ProdutoLicenca.COMANDA) {
					dados.setNumeroUsuariosComanda(dados.getNumeroUsuariosComanda() + quantidade);
				} else if (produto == ProdutoLicenca.TABELA_PRECO) {
					dados.setNumeroUsuariosTabelaPreco(dados.getNumeroUsuariosTabelaPreco() + quantidade);
				} else if (produto == ProdutoLicenca.POS_INTEGRADO) {
					dados.setNumeroUsuariosPosIntegrado(dados.getNumeroUsuariosPosIntegrado() + quantidade);
					// Keyed by activation key; a later licence with the same key replaces the
					// earlier one.
					mapIdentificadores.put(licenca.getChaveAtivacao(), licenca);
				} else if (produto == ProdutoLicenca.INCREMENTO_FILIAL) {
					dados.setQuantidadeFiliaisPermitidas(dados.getQuantidadeFiliaisPermitidas() + quantidade);
				} else {
					dados.setNumeroUsuariosLicenca(dados.getNumeroUsuariosLicenca() + quantidade);
				}
			}
			// Counts licences, not quantities: two ENTERPRISE licences and one ENTERPRISE_GNIO
			// give 3.
			if (produto.in(ProdutoLicenca.ENTERPRISE, ProdutoLicenca.ENTERPRISE_PLUS, ProdutoLicenca.ENTERPRISE_GNIO)) {
				dados.setQuantidadeLicencasEnterprise(dados.getQuantidadeLicencasEnterprise() + 1);
			}
		}
		dados.getMapIdentificadorLicencas().putAll(mapIdentificadores);
		return dados;
	}

	private boolean isVencida(Licenca licenca) {
		// A null date never expires. A date equal to the current one is not before it, so the
		// licence still counts on its last day.
		return licenca.getDataValidade() != null && licenca.getDataValidade().isBefore(DataHoraFactory.getData());
	}

	public Licenca getLicencaPrincipal() {
		return licencaPrincipal;
	}

	public boolean isDemonstracao() {
		return getDadosLicenca().isDemonstracao();
	}

	public void setDemonstracao(boolean demonstracao) {
		getDadosLicenca().setDemonstracao(demonstracao);
	}

	public boolean isSimulacao() {
		return simulacao;
	}

	/**
	 * Releasing every licence is never granted: each check stays in force.
	 */
	public boolean isLiberarTodosAsLicencas() {
		return false;
	}

	public boolean contemLicenca(ProdutoLicenca produtoLicenca) {
		DadosLicenca dados = getDadosLicenca();
		// The demonstration flag overrides the map, so setDemonstracao(true) turns off every
		// product even with licences loaded.
		return !dados.isDemonstracao() && dados.getMapLicencas().containsKey(produtoLicenca);
	}

	public boolean possuiLicenca(ProdutoLicenca produtoLicenca) {
		return contemLicenca(produtoLicenca);
	}

	public boolean contemLicencaPorCNPJ(ProdutoLicenca produtoLicenca, String cnpj) {
		// A null CNPJ is refused, as is a product not licensed at all, before the per-CNPJ map is
		// looked up.
		if (cnpj == null || !contemLicenca(produtoLicenca)) {
			return false;
		}
		Map<String, Licenca> porCnpj = getDadosLicenca().getMapCNPJLicencas().get(produtoLicenca);
		return porCnpj != null && porCnpj.containsKey(Util.apenasNumeros(cnpj));
	}

	public Map<String, Licenca> getMapCnpjPorProdutoLicenca(ProdutoLicenca produtoLicenca) {
		Map<String, Licenca> porCnpj = getDadosLicenca().getMapCNPJLicencas().get(produtoLicenca);
		// An empty map instead of null lets callers iterate without checking.
		return porCnpj != null ? porCnpj : Collections.emptyMap();
	}

	public boolean liberarMenu(List<ProdutoLicenca> licencas) {
		return liberarMenu(null, licencas);
	}

	/**
	 * True when any of the products is licensed. TODOS stands for any installed base licence.
	 * With a session, a product sold per CNPJ must be licensed for the session's filial.
	 */
	public boolean liberarMenu(Sessao sessao, List<ProdutoLicenca> licencas) {
		// A null or empty list releases nothing. Otherwise the first product that passes releases
		// the menu.
		if (licencas == null) {
			return false;
		}
		for (ProdutoLicenca produto : licencas) {
			if (produto == ProdutoLicenca.TODOS) {
				if (possuiLicencaBase()) {
					return true;
				}
			} else if (produto.isRequerCNPJ() && sessao != null && sessao.getFilial() != null) {
				if (contemLicencaPorCNPJ(produto, sessao.getFilial().getCnpj())) {
					return true;
				}
			} else if (contemLicenca(produto)) {
				return true;
			}
		}
		return false;
	}

	public boolean liberarConfigurador(List<ProdutoLicenca> licencas) {
		// No session is passed, so products that require a CNPJ are judged only by whether they
		// are licensed at all.
		return liberarMenu(null, licencas);
	}

	private boolean possuiLicencaBase() {
		for (ProdutoLicenca produto : getDadosLicenca().getMapLicencas().keySet()) {
			// contemLicenca is repeated so that a forced demonstration flag still denies the base
			// licences in the map.
			if (produto.isBase() && contemLicenca(produto)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The family of the principal licence; without one, the family the system was built as.
	 */
	public Familia getFamilia() {
		// The principal licence wins even when it is expired, because lerLicencas stores it before
		// rejecting it.
		if (licencaPrincipal != null && licencaPrincipal.getProdutoLicenca() != null) {
			return licencaPrincipal.getFamilia();
		}
		// The build flags are tested in this order, so the first one set decides; with none set
		// the family is MANAGER.
		if (UnicoSistema.isGnio()) {
			return Familia.GNIO;
		}
		if (UnicoSistema.isPlusStart()) {
			return Familia.PLUS_START;
		}
		if (UnicoSistema.isPlus()) {
			return Familia.PLUS;
		}
		return Familia.MANAGER;
	}

	public boolean isPlus() {
		return getFamilia() == Familia.PLUS;
	}

	public boolean isPlusStart() {
		return getFamilia() == Familia.PLUS_START;
	}

	public boolean isStart() {
		// The fallback above never returns START, so this is true only through a principal
		// licence.
		return getFamilia() == Familia.START;
	}

	public boolean isManager() {
		return getFamilia() == Familia.MANAGER;
	}

	public boolean isGnio() {
		return getFamilia() == Familia.GNIO;
	}

	public boolean isErp() {
		return isManager() || isGnio();
	}

	/**
	 * The licence is local when no product recognises its key, so it cannot be checked on the server.
	 */
	public boolean isLicencaLocal(String chaveAtivacao) {
		// The key is asked of ProdutoLicencaRN, not of the installed licences, so an installed key
		// can still count as local.
		return ProdutoLicencaRN.getInstance().getProduto(chaveAtivacao) == null;
	}

	public boolean isEnterprise() {
		return contemLicenca(ProdutoLicenca.ENTERPRISE) || contemLicenca(ProdutoLicenca.ENTERPRISE_PLUS) || contemLicenca(ProdutoLicenca.ENTERPRISE_GNIO);
	}

	public boolean isMultiFilial() {
		// Any enterprise product or MULTIEMPRESA allows several filiais.
		return isEnterprise() || contemLicenca(ProdutoLicenca.MULTIEMPRESA);
	}

	public boolean isMultiCNPJ() {
		return contemLicenca(ProdutoLicenca.MULTICNPJ);
	}

	public boolean isMEI() {
		return contemLicenca(ProdutoLicenca.MEI);
	}

	/**
	 * Licensed for the filial of the CNPJ.
	 */
	public boolean isMEI(String cnpj) {
		return contemLicencaPorCNPJ(ProdutoLicenca.MEI, cnpj);
	}

	public boolean isNfse() {
		return contemLicenca(ProdutoLicenca.NF_SERVICO);
	}

	public boolean isNfeGestao() {
		return contemLicenca(ProdutoLicenca.NFE_GESTAO);
	}

	public boolean isNfeGestao(String cnpj) {
		return contemLicencaPorCNPJ(ProdutoLicenca.NFE_GESTAO, cnpj);
	}

	public boolean isUninfce() {
		return contemLicenca(ProdutoLicenca.UNINFCE);
	}

	public boolean isUniNfcePlus() {
		return contemLicenca(ProdutoLicenca.UNINFCEPLUS);
	}

	public boolean isUniNfcePlus(String cnpj) {
		return contemLicencaPorCNPJ(ProdutoLicenca.UNINFCEPLUS, cnpj);
	}

	public boolean temLicencaUniNfcePlus() {
		return isUniNfcePlus();
	}

	public boolean isNfce() {
		// True with either NFC-e product installed, whatever CNPJ it covers; the Filial overload
		// below checks the CNPJ.
		return isUninfce() || isUniNfcePlus();
	}

	/**
	 * NFC-e licensed for the CNPJ of the filial.
	 */
	public boolean isNfce(Filial filial) {
		// A null filial is refused before its CNPJ is read.
		return filial != null && (contemLicencaPorCNPJ(ProdutoLicenca.UNINFCE, filial.getCnpj())
				|| contemLicencaPorCNPJ(ProdutoLicenca.UNINFCEPLUS, filial.getCnpj()));
	}

	public boolean isUniSatPlus() {
		return contemLicenca(ProdutoLicenca.UNISATPLUS);
	}

	public boolean isUniSatPlus(String cnpj) {
		return contemLicencaPorCNPJ(ProdutoLicenca.UNISATPLUS, cnpj);
	}

	public boolean temLicencaUniSatPlus() {
		return isUniSatPlus();
	}

	public boolean isUniMobileVendas() {
		return contemLicenca(ProdutoLicenca.UNIMOB);
	}

	public boolean isUniMobilePDV() {
		return contemLicenca(ProdutoLicenca.MOBPDV);
	}

	public boolean isUniMobileComanda() {
		return contemLicenca(ProdutoLicenca.COMANDA);
	}

	public boolean isUniMobilePOSIntegrado() {
		return contemLicenca(ProdutoLicenca.POS_INTEGRADO);
	}

	public boolean isGestaoCompras() {
		return contemLicenca(ProdutoLicenca.GESTAO_COMPRAS);
	}

	public boolean isCompras() {
		return contemLicenca(ProdutoLicenca.COTACAO);
	}

	public boolean isBoleto() {
		return contemLicenca(ProdutoLicenca.BOLETO);
	}

	public boolean isGourmet() {
		return contemLicenca(ProdutoLicenca.GOURMET);
	}

	public boolean isGourmetStart() {
		return contemLicenca(ProdutoLicenca.GOURMET_START);
	}

	public boolean isGourmetOuStart() {
		return isGourmet() || isGourmetStart();
	}

	public boolean isGourmetSelfCheckout() {
		return contemLicenca(ProdutoLicenca.GOURMET_SELFCHECKOUT);
	}

	public boolean isGourmetSelfService() {
		return contemLicenca(ProdutoLicenca.GOURMET_SELF_SERVICE);
	}

	public boolean isGourmetSelfService(String cnpj) {
		return contemLicencaPorCNPJ(ProdutoLicenca.GOURMET_SELF_SERVICE, cnpj);
	}

	public boolean isUniplusGo() {
		return contemLicenca(ProdutoLicenca.UNIPLUS_GO);
	}

	public boolean isGoWeb() {
		return contemLicenca(ProdutoLicenca.GO_WEB);
	}

	public boolean isGoWeb(String cnpj) {
		return contemLicencaPorCNPJ(ProdutoLicenca.GO_WEB, cnpj);
	}

	public boolean temLicencaCockpit() {
		return contemLicenca(ProdutoLicenca.COCKPIT);
	}

	public boolean isEvdeMex() {
		return contemLicenca(ProdutoLicenca.EVDEMEX);
	}

	public boolean isEvdeMexPlus() {
		return contemLicenca(ProdutoLicenca.UNIPAFPLUS);
	}

	public boolean isEvdeMexPlus(String cnpj) {
		return contemLicencaPorCNPJ(ProdutoLicenca.UNIPAFPLUS, cnpj);
	}

	public boolean temLicencaEvdeMexPlus() {
		return isEvdeMexPlus();
	}

	public boolean isCte() {
		return contemLicenca(ProdutoLicenca.CTE);
	}

	public boolean isUniPdv() {
		return contemLicenca(ProdutoLicenca.UNIPDV);
	}

	public boolean isUniPdvPlus() {
		return contemLicenca(ProdutoLicenca.UNIPDVPLUS);
	}

	public boolean isUniPdvPlus(String cnpj) {
		return contemLicencaPorCNPJ(ProdutoLicenca.UNIPDVPLUS, cnpj);
	}

	public boolean isSms() {
		return contemLicenca(ProdutoLicenca.SMS) || contemLicenca(ProdutoLicenca.SMS3VTEL);
	}

	public boolean isPdvOffline() {
		return contemLicenca(ProdutoLicenca.PDV_OFFLINE);
	}

	public boolean isMonitoramentoPdv() {
		return contemLicenca(ProdutoLicenca.MONITORAMENTO_PDV);
	}

	public boolean isIntegracaoSelfParking() {
		return contemLicenca(ProdutoLicenca.INTEGRACAO_SELFPARKING);
	}

	public boolean isIntegracaoGoomer() {
		return contemLicenca(ProdutoLicenca.INTEGRACAO_GOOMER);
	}

	public boolean isIntegracaoGoomer(String cnpj) {
		return contemLicencaPorCNPJ(ProdutoLicenca.INTEGRACAO_GOOMER, cnpj);
	}

	public boolean isIntegracaoDotz() {
		return contemLicenca(ProdutoLicenca.INTEGRACAO_DOTZ);
	}

	public boolean isIntegracaoDotz(String cnpj) {
		return contemLicencaPorCNPJ(ProdutoLicenca.INTEGRACAO_DOTZ, cnpj);
	}

	public boolean isIntegracaoAbrahao() {
		return contemLicenca(ProdutoLicenca.INTEGRACAO_ABRAHAO);
	}

	public boolean isIntegracaoAbrahao(String cnpj) {
		return contemLicencaPorCNPJ(ProdutoLicenca.INTEGRACAO_ABRAHAO, cnpj);
	}

	public boolean isIntegracaoAnotaAI() {
		return contemLicenca(ProdutoLicenca.INTEGRACAO_ANOTA_AI);
	}

	public boolean isIntegracaoAnotaAI(String cnpj) {
		return contemLicencaPorCNPJ(ProdutoLicenca.INTEGRACAO_ANOTA_AI, cnpj);
	}

	/**
	 * Importing a DI belongs to the ERP families.
	 */
	public boolean isImportacaoDI() {
		// Decided by family and demonstration alone; no product licence is looked up.
		return !isDemonstracao() && isErp();
	}

	/**
	 * As isImportacaoDI(), for a CNPJ covered by the installed licences.
	 */
	public boolean isImportacaoDI(String cnpj) {
		if (cnpj == null || !isImportacaoDI()) {
			return false;
		}
		String numeros = Util.apenasNumeros(cnpj);
		// Any product whose per-CNPJ map holds the CNPJ qualifies, so a single licence of any
		// product for that CNPJ is enough.
		return getDadosLicenca().getMapCNPJLicencas().values().stream()
				.anyMatch(porCnpj -> porCnpj != null && porCnpj.containsKey(numeros));
	}

	public boolean isFranquia() {
		return contemLicenca(ProdutoLicenca.FRANQUIA);
	}

	public boolean isEmuladorEcf() {
		return contemLicenca(ProdutoLicenca.EMULADOR_ECF);
	}

	public boolean isOs() {
		return contemLicenca(ProdutoLicenca.OS);
	}

	public boolean isTefUnico() {
		return contemLicenca(ProdutoLicenca.TEF_UNICO);
	}

	public boolean isTefOutros() {
		return contemLicenca(ProdutoLicenca.TEF_OUTROS);
	}

	public boolean isTefDiscado() {
		return contemLicenca(ProdutoLicenca.TEF_DISCADO);
	}

	public boolean isShipay() {
		return contemLicenca(ProdutoLicenca.SHIPAY);
	}

	public boolean isShipay(String cnpj) {
		return contemLicencaPorCNPJ(ProdutoLicenca.SHIPAY, cnpj);
	}

	public boolean isPinBank() {
		return contemLicenca(ProdutoLicenca.PINBANK);
	}

	public boolean isPinBank(String cnpj) {
		return contemLicencaPorCNPJ(ProdutoLicenca.PINBANK, cnpj);
	}

	public boolean possuiLicencaGestaoCustoPrecoPlus() {
		return contemLicenca(ProdutoLicenca.GESTAO_CUSTO_PRECO_PLUS);
	}

	public boolean possuiLicencaCotacaoOnline() {
		return contemLicenca(ProdutoLicenca.COTACAO_ONLINE);
	}

	public boolean possuiLicencaCotacaoOnline(String cnpj) {
		return contemLicencaPorCNPJ(ProdutoLicenca.COTACAO_ONLINE, cnpj);
	}

	public boolean possuiLicencaConciliacaoRecebimento() {
		return contemLicenca(ProdutoLicenca.CONCIFLEX);
	}

	public boolean possuiLicencaConciliacaoRecebimento(String cnpj) {
		return contemLicencaPorCNPJ(ProdutoLicenca.CONCIFLEX, cnpj);
	}

	public boolean isIdentificadorPOSIntegradoLicenciado(String identificadorLicenca) {
		// The identifier must match the activation key of a POS_INTEGRADO licence collected by
		// lerLicencas.
		return identificadorLicenca != null && contemLicenca(ProdutoLicenca.POS_INTEGRADO)
				&& getDadosLicenca().getMapIdentificadorLicencas().containsKey(identificadorLicenca);
	}

	public int getNumeroUsuariosLicenca() {
		return getDadosLicenca().getNumeroUsuariosLicenca();
	}

	public void setNumeroUsuariosLicenca(int numeroUsuariosLicenca) {
		getDadosLicenca().setNumeroUsuariosLicenca(numeroUsuariosLicenca);
	}

	public void setNumeroUsuariosServidor(int numeroUsuariosServidor) {
		getDadosLicenca().setNumeroUsuariosServidor(numeroUsuariosServidor);
	}

	/**
	 * Users of the licence plus those the server grants.
	 */
	public int getNumeroUsuariosSistema() {
		// Example: 5 licence users and 2 from the server give 7, the capacity verificaEAloca
		// allocates against.
		return getDadosLicenca().getNumeroUsuariosLicenca() + getDadosLicenca().getNumeroUsuariosServidor();
	}

	public int getNumeroUsuariosUnimobile() {
		return getDadosLicenca().getNumeroUsuariosUnimobile();
	}

	public int getNumeroUsuariosUnimobilePdv() {
		return getDadosLicenca().getNumeroUsuariosUnimobilePdv();
	}

	public int getNumeroUsuariosComanda() {
		return getDadosLicenca().getNumeroUsuariosComanda();
	}

	public int getNumeroUsuariosTabelaPreco() {
		return getDadosLicenca().getNumeroUsuariosTabelaPreco();
	}

	public int getNumeroTotalUsuariosPermitidos() {
		// Adds the system users to the separate mobile, PDV, comanda and price table counters.
		return getNumeroUsuariosSistema() + getNumeroUsuariosUnimobile() + getNumeroUsuariosUnimobilePdv()
				+ getNumeroUsuariosComanda() + getNumeroUsuariosTabelaPreco();
	}

	public int getQuantidadeFiliais() {
		return getDadosLicenca().getQuantidadeFiliais();
	}

	public void setQuantidadeFiliais(int quantidadeFiliais) {
		getDadosLicenca().setQuantidadeFiliais(quantidadeFiliais);
	}

	public int getQuantidadeFiliaisPermitidas() {
		return getDadosLicenca().getQuantidadeFiliaisPermitidas();
	}

	public int getQuantidadeLicencasEnterprise() {
		return getDadosLicenca().getQuantidadeLicencasEnterprise();
	}

	public void validarTodasAsFiliaisPossuemLicenca(ProdutoLicenca produtoLicenca) throws UnicoMensagemUsuarioException {
		validarLicencaPorFilial(produtoLicenca, FilialCommonRN.getInstance().buscarLista());
	}

	/**
	 * Every filial must hold the product for its own CNPJ.
	 */
	public void validarLicencaPorFilial(ProdutoLicenca produtoLicenca, List<Filial> filiais) throws UnicoMensagemUsuarioException {
		// A null or empty list passes, since no filial is left to fail.
		if (filiais == null) {
			return;
		}
		for (Filial filial : filiais) {
			// The first filial lacking the product aborts the check. A filial with a null CNPJ
			// fails, because contemLicencaPorCNPJ refuses null.
			if (!contemLicencaPorCNPJ(produtoLicenca, filial.getCnpj())) {
				throw new UnicoMensagemUsuarioException("Licença",
						"A filial " + filial.getCnpj() + " não possui a licença " + produtoLicenca.getDescricao() + ".");
			}
		}
	}

	/**
	 * The principal licence cannot be uninstalled while others depend on it.
	 */
	public void verificaSePermiteDesinstalarLicenca(String chaveAtivacao) throws UnicoMensagemUsuarioException {
		// Applies only to the principal key while more than one valid installed licence is loaded.
		// Uninstalling other keys, or the principal when it is the only one, is allowed.
		if (licencaPrincipal != null && chaveAtivacao != null && chaveAtivacao.equals(licencaPrincipal.getChaveAtivacao())
				&& getDadosLicenca().getLicencas().size() > 1) {
			throw new UnicoMensagemUsuarioException("Licença", "Desinstale as demais licenças antes da licença principal.");
		}
	}

	/**
	 * Without a licence the system keeps a single filial.
	 */
	public void validarQuantidadeDeRegistrosEmDemostracao() throws UnicoMensagemUsuarioException {
		// Example: with demonstration on and two filiais registered, the count exceeds 1 and the
		// exception is raised.
		if (isDemonstracao() && FilialCommonRN.getInstance().buscarLista().size() > LIMITE_FILIAIS_DEMONSTRACAO) {
			throw new UnicoMensagemUsuarioException("Licença", "A demonstração permite apenas " + LIMITE_FILIAIS_DEMONSTRACAO + " filial.");
		}
	}

	/**
	 * Gives the PDV a seat when it already holds one or a free seat remains.
	 */
	public synchronized boolean verificaEAloca(LocacaoPDV locacaoPDV, Sessao sessao) {
		// Without an identifier there is no key to hold the seat, so the PDV is refused.
		if (locacaoPDV == null || locacaoPDV.getIdentificador() == null) {
			return false;
		}
		// The same identifier asking again keeps its seat without using another one.
		if (locacoesPDV.containsKey(locacaoPDV.getIdentificador())) {
			return true;
		}
		// Example: with 3 system users, three different PDVs are seated and a fourth is refused.
		// Seats are freed only by carregarLicencas.
		if (locacoesPDV.size() < getNumeroUsuariosSistema()) {
			locacoesPDV.put(locacaoPDV.getIdentificador(), locacaoPDV);
			return true;
		}
		return false;
	}

	/**
	 * Keys of the licences installed now, to compare after a reinstall.
	 */
	@SuppressWarnings("rawtypes")
	public Set getConjuntoLicencas() {
		// Only keys of licences that passed lerLicencas, so expired or productless licences are
		// absent.
		Set<String> chaves = new HashSet<>();
		for (Licenca licenca : getDadosLicenca().getLicencas()) {
			chaves.add(licenca.getChaveAtivacao());
		}
		return chaves;
	}

	/**
	 * After a reinstall, switches on what the newly installed products bring while keeping the
	 * configuration of the products installed before. The set holds keys or licences.
	 */
	public void aplicarConfiguradorPreservando(Sessao sessao, Set<?> licencasAnteriores) throws UnicoMensagemUsuarioException {
		// Reloads first so the comparison sees the licences just installed. This also clears every
		// PDV seat.
		carregarLicencas();
		Set<String> chavesAnteriores = new HashSet<>();
		if (licencasAnteriores != null) {
			for (Object anterior : licencasAnteriores) {
				// Accepts the key set from getConjuntoLicencas or Licenca objects. Anything else
				// is compared by its String.valueOf form.
				chavesAnteriores.add(anterior instanceof Licenca ? ((Licenca) anterior).getChaveAtivacao() : String.valueOf(anterior));
			}
		}
		Set<ProdutoLicenca> produtosAnteriores = new HashSet<>();
		List<ProdutoLicenca> produtosNovos = new ArrayList<>();
		for (Licenca licenca : getDadosLicenca().getLicencas()) {
			// A licence is new when its key was not there before. Its product is activated even if
			// the same product also came with an older key.
			if (chavesAnteriores.contains(licenca.getChaveAtivacao())) {
				produtosAnteriores.add(licenca.getProdutoLicenca());
			} else {
				produtosNovos.add(licenca.getProdutoLicenca());
			}
		}
		for (ProdutoLicenca produto : produtosNovos) {
			// Called once per new licence, so a product with two new keys is activated twice, each
			// time against the products installed before.
			ConfiguradorFuncionalidadeCommonRN.getInstance().ativarPorLicencaNova(sessao, produto, produtosAnteriores);
		}
	}
}

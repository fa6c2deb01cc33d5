/*
 * Wraps one tax-integration provider, chosen from the branch's fiscal parameters, behind a single
 * set of lookup, send, import and scheduled-load operations. The constructor copies the
 * credentials and flags into fields and builds the matching Integrador. Public methods call the
 * integrator with those credentials. Results that carry products are persisted through
 * RetornoIntegracaoFiscalRN. Sends made through the JSON path are also logged through
 * EnvioIntegracaoFiscalRN. The static helpers let product-saving code push newly saved products
 * without holding an instance, and the scheduler methods query updated products first and then
 * send the selected products.
 */
package br.telnerio.commons.modulo.integracao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.integracao.OrigemEnvioIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.StatusRetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoCargaProdutos;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.EnvioIntegracaoFiscalProduto;
import br.telnerio.commons.domain.pojo.integracao.IntegracaoFiscalConsultaProdutoCadastro;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscalProduto;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.IntegracaoFiscalAlertaFiscal;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.IntegracaoFiscalESS;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.IntegracaoFiscalCTributariaAPI;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.IntegracaoFiscalFGF;
import br.telnerio.commons.modulo.integracao.integracaofiscal.Integrador;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.IntegracaoFiscalIMendes;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import evlarix.integracao.anotaai.json.Response;

public class UnicoIntegracaoFiscal {

	/**
	 * Provider implementation picked once in the constructor; every later call is delegated to it,
	 * so its concrete type decides which lookup order getConsultaProduto uses.
	 */
	private final Integrador integrador;

	/**
	 * Stays null when the branch has no fiscal parameters, which makes the constructor throw;
	 * after construction it is therefore never null.
	 */
	private TipoIntegracaoFiscal tipoIntegracaoFiscal; 
	/**
	 * Credentials copied from the branch parameters and passed unchanged to the integrator on each
	 * call; each provider uses its own subset of them.
	 */
	private String token;
	private String codigoCliente;
	private String aud;
	private String login;
	private String senha;

	/**
	 * Gate checked by efetuarCadastroItemInexistente before any product is registered with the
	 * provider.
	 */
	private boolean podeCadastrarProduto;
	/**
	 * When set, geraRemessaProdutosJson refuses a null or empty product list instead of sending
	 * it.
	 */
	private boolean controlaProdutosEnviados;

	public UnicoIntegracaoFiscal(Sessao sessao) throws UnicoMensagemUsuarioException {
		this(sessao, null);
	}

	/**
	 * The listener, which may be null, is handed to the provider so it can report progress. The
	 * switch assigns the final integrador in each supported case, and any other type throws, so a
	 * built instance always has a provider.
	 */
	public UnicoIntegracaoFiscal(Sessao sessao, ListenerProgresso listener) throws UnicoMensagemUsuarioException {
		ParametroIntegracaoFiscal parametroIntegracaoFiscal;
		if ((parametroIntegracaoFiscal = sessao.getFilial().getParametroIntegracaoFiscal()) != null) {
			tipoIntegracaoFiscal = parametroIntegracaoFiscal.getTipoIntegracaoFiscal();
			token = parametroIntegracaoFiscal.getTokenIntegracaoFiscal();
			aud = parametroIntegracaoFiscal.getAudIntegracaoFiscal();
			login = parametroIntegracaoFiscal.getLoginIntegracaoFiscal();
			senha = parametroIntegracaoFiscal.getSenhaIntegracaoFiscal();
			codigoCliente = parametroIntegracaoFiscal.getCodigoClienteIntegracaoFiscal();
			podeCadastrarProduto = parametroIntegracaoFiscal.isPodeCadastrarProdutoIntFiscal();
			controlaProdutosEnviados = parametroIntegracaoFiscal.isControlaProdEnviadosIntFiscal();
		}

		if (tipoIntegracaoFiscal == null) {
			throw new UnicoMensagemUsuarioException(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""));
		}

		switch (tipoIntegracaoFiscal) {
			case FGF:
				integrador = new IntegracaoFiscalFGF(listener);
				break;

			case CTRIBUTARIA_API:
				integrador = new IntegracaoFiscalCTributariaAPI(listener);
				break;
			case ALERTA_FISCAL:
				integrador = new IntegracaoFiscalAlertaFiscal(listener);
				break;
			case ESS:
				integrador = new IntegracaoFiscalESS(listener);
				break;
			case IMENDES:
				integrador = new IntegracaoFiscalIMendes(listener);
				break;

			default:
				throw new UnicoMensagemUsuarioException(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * With a provider that supports batch queries, the whole list goes in one call. Otherwise each
	 * product is queried alone. A null result or any Throwable puts that product in the problem
	 * list, so one failing item never aborts the loop. The return is stored only when at least one
	 * product was resolved, but it is always handed back so the caller can show the problem items.
	 */
	public RetornoIntegracaoFiscal incluirRetornoIntegracaoFiscal(Sessao sessao, List<Produto> produtos) throws UnicoMensagemUsuarioException {
		RetornoIntegracaoFiscal retornoIntegracaoFiscal = new RetornoIntegracaoFiscal();
		retornoIntegracaoFiscal.setDataHora(DataHoraFactory.getDataHora());
		retornoIntegracaoFiscal.setIdFilial(sessao.getIdFilial());
		retornoIntegracaoFiscal.setIdUsuario(sessao.getIdUsuario());
		retornoIntegracaoFiscal.setTipoIntegracaoFiscal(tipoIntegracaoFiscal);
		retornoIntegracaoFiscal.setConsultaGeral(false);

		if(integrador.isPossuiConsultaMultipla()) {
			integrador.efetuaConsultaMultipla(sessao, retornoIntegracaoFiscal, produtos);
		}else {
			for(Produto produto : produtos) {
				// Sets the current product on the provider before the lookup, so the provider's
				// calls for this item can use it.
				integrador.setProduto(produto);
				try {
					RetornoIntegracaoFiscalProduto consultaProduto = getConsultaProduto(sessao, produto);
					if(consultaProduto != null) {
						retornoIntegracaoFiscal.addProduto(consultaProduto);
					}else {
						retornoIntegracaoFiscal.addProdutoComProblema(produto);
					}
				}catch (Throwable e) {
					retornoIntegracaoFiscal.addProdutoComProblema(produto);
				}
			}
		}

		if (!Util.listNullOrEmpty(retornoIntegracaoFiscal.getProdutos())) {
			RetornoIntegracaoFiscalRN.getInstance().incluir(retornoIntegracaoFiscal, sessao);
		}
		return retornoIntegracaoFiscal;
	}

	/**
	 * Providers other than ESS and AlertaFiscal try the EAN first and fall back to the client code
	 * with considerarEmissao false. ESS and AlertaFiscal, and any product without a valid GTIN,
	 * try the client code first with considerarEmissao true, then the EAN only if it is valid.
	 * Only an exception from the fallback leads to registering the item. A null fallback result,
	 * or no fallback at all, returns null.
	 */
	private RetornoIntegracaoFiscalProduto getConsultaProduto(Sessao sessao, Produto produto) throws UnicoMensagemUsuarioException {
		RetornoIntegracaoFiscalProduto produtoInteg = null;
		// A non-empty EAN that fails the GTIN check counts as having no EAN, so it is never sent
		// to the provider.
		final boolean temEan = !Util.stringNullOrEmpty(produto.getEan()) && Gtin.isGtinOk(produto.getEan());
		final boolean isConsultarPorCodigoIntegrador = !(integrador instanceof IntegracaoFiscalESS) && !(integrador instanceof IntegracaoFiscalAlertaFiscal) && temEan;
		if (isConsultarPorCodigoIntegrador) {
			produtoInteg = consultarViaEan(sessao, produto.getEan());
		}else {
			produtoInteg = consultarViaCodigoProdutoCliente(sessao, produto.getCodigo(), true);
		}
		if (produtoInteg == null) {
			try {
				if(isConsultarPorCodigoIntegrador) {
					produtoInteg = consultarViaCodigoProdutoCliente(sessao, produto.getCodigo(), false);
				}else {
					if(temEan) {
						produtoInteg = consultarViaEan(sessao, produto.getEan());
					}
				}
			}catch (UnicoMensagemUsuarioException e) {
				Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
				String codigoNcm = ncm != null ? ncm.getCodigo() : null; 
				// Registration throws when podeCadastrarProduto is off, and that exception leaves
				// this method; in incluirRetornoIntegracaoFiscal it lands in the Throwable catch
				// and marks the product as a problem. Assumes the product's origin chain is fully
				// set.
				produtoInteg = efetuarCadastroItemInexistente(sessao, produto.getEan(), codigoNcm, produto.getDescricao(), produto.getCodigo(), produto.getOrigem().getTipoOrigemProduto().getDescricao().toUpperCase());
				// Binds the new provider record to the local product id and clears the
				// provider-side code, name and EAN, since the item was only just registered.
				produtoInteg.setIdProduto(produto.getId());
				produtoInteg.setCodigoProdutoIntegrador(null);
				produtoInteg.setNomeProdutoIntegrador(null);
				produtoInteg.setEanProdutoIntegrador(null);
			}
		}
		return produtoInteg;
	}

	/**
	 * Validation runs first and can throw before any lookup. ESS or AlertaFiscal with a code try
	 * the code first. If that gives nothing, a valid EAN is queried, otherwise the description.
	 * Returns null when there is no code hit, no valid EAN and no description.
	 */
	public IntegracaoFiscalConsultaProdutoCadastro consultaProdutoCadastro(Sessao sessao, String codigo, String ean, String descricao) throws UnicoMensagemUsuarioException {
		IntegracaoFiscalConsultaProdutoCadastro retornoCompletoFiscalProduto = null;
		integrador.validaConsultaTributacaoNoCadastroProduto(ean, descricao);

		final boolean temEan = !Util.stringNullOrEmpty(ean) && Gtin.isGtinOk(ean);

		if ((integrador instanceof IntegracaoFiscalESS || integrador instanceof IntegracaoFiscalAlertaFiscal) && !Util.stringNullOrEmpty(codigo)) {
			retornoCompletoFiscalProduto = new IntegracaoFiscalConsultaProdutoCadastro();
			retornoCompletoFiscalProduto.setRetornoCompletoFiscalProduto(consultarViaCodigoProdutoCliente(sessao, codigo, true));
			retornoCompletoFiscalProduto.setPrecisaNovaConsultaParaProdutoEscolhido(false);
		}

		// Covers both a skipped code lookup and a code lookup that returned no product, so the EAN
		// or description lookup replaces the empty wrapper.
		if (retornoCompletoFiscalProduto == null || retornoCompletoFiscalProduto.getRetornoCompletoFiscalProduto() == null) {
			if (temEan) {
				retornoCompletoFiscalProduto = new IntegracaoFiscalConsultaProdutoCadastro();
				retornoCompletoFiscalProduto.setRetornoCompletoFiscalProduto(consultarViaEan(sessao, ean));
				retornoCompletoFiscalProduto.setPrecisaNovaConsultaParaProdutoEscolhido(false);
			} else if (!Util.stringNullOrEmpty(descricao)) {
				// A description search can match several items, so the provider builds the wrapper
				// itself, including the flag saying whether the chosen item needs another query.
				retornoCompletoFiscalProduto = integrador.consultarViaDescricao(sessao, token, descricao);
			}
		}

		return retornoCompletoFiscalProduto;
	}

	public RetornoIntegracaoFiscalProduto consultarViaIdDescricao(Sessao sessao, String idDescricao) throws UnicoMensagemUsuarioException {
		return integrador.consultarViaIdDescricao(sessao, token, idDescricao);
	}

	public RetornoIntegracaoFiscalProduto consultarViaEan(Sessao sessao, String ean) throws UnicoMensagemUsuarioException {
		return integrador.consultarViaEan(sessao, codigoCliente, token, ean, aud, login, senha);
	}

	public RetornoIntegracaoFiscalProduto consultarViaCodigoProdutoCliente(Sessao sessao, String codigoProdutoCliente, boolean considerarEmissao) throws UnicoMensagemUsuarioException {
		return integrador.consultarViaCodigoProdutoCliente(sessao, codigoCliente, token, codigoProdutoCliente, considerarEmissao, aud, login, senha);
	}

	public RetornoIntegracaoFiscalProduto efetuarCadastroItemInexistente(Sessao sessao, String ean, String codigoNcm, String nomeProduto, String codigoProduto, String origem) throws UnicoMensagemUsuarioException {
		// Refuses before any provider call when registration is not allowed; the message includes
		// the product name and the provider's description.
		if(!isPodeCadastrarProduto()) {
			String msg = Response.IiIIiiiiiiIiiI("") + nomeProduto + CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") + tipoIntegracaoFiscal.getDescricao() + Response.IiIIiiiiiiIiiI("");
			throw new UnicoMensagemUsuarioException(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), msg);
		}
		return integrador.efetuarCadastroItemInexistente(sessao, codigoCliente, token, ean, codigoNcm, nomeProduto, codigoProduto, origem);
	}

	/**
	 * Stores the result only when it is non-null and has products; a null result is returned as
	 * is.
	 */
	public RetornoIntegracaoFiscal consultarTodosProdutos(Sessao sessao) throws UnicoMensagemUsuarioException {
		RetornoIntegracaoFiscal retornoIntegracaoFiscal = integrador.consultarTodosProdutos(sessao, codigoCliente, token);
		if (retornoIntegracaoFiscal != null && !Util.listNullOrEmpty(retornoIntegracaoFiscal.getProdutos())) {
			RetornoIntegracaoFiscalRN.getInstance().incluir(retornoIntegracaoFiscal, sessao);
		}
		return retornoIntegracaoFiscal;
	}

	/**
	 * Uses the date of the last updated-products query; with no earlier query it starts from
	 * yesterday.
	 */
	public RetornoIntegracaoFiscal consultarProdutosAtualizados(Sessao sessao, Logger logger) throws UnicoMensagemUsuarioException {
		LocalDate dataUltimaConsultaProdutosAtualizados = RetornoIntegracaoFiscalRN.getInstance().buscaDataUltimaConsultaProdutosAtualizados(sessao);
		if (dataUltimaConsultaProdutosAtualizados == null) {
			dataUltimaConsultaProdutosAtualizados = DataHoraFactory.getData().minusDays(1);
		}

		RetornoIntegracaoFiscal retornoIntegracaoFiscal = integrador.consultarProdutosAtualizados(
			sessao, codigoCliente, token, dataUltimaConsultaProdutosAtualizados,
			aud, login, senha, logger
		);

		if (!Util.listNullOrEmpty(retornoIntegracaoFiscal.getProdutos())) {
			RetornoIntegracaoFiscalRN.getInstance().incluir(retornoIntegracaoFiscal, sessao);
		}

		// Returned products are saved as a separate record with status PRODUTOS_DEVOLVIDOS,
		// copying branch, integration type, current time and user, so they stay apart from the
		// updated products saved above.
		if (!Util.listNullOrEmpty(retornoIntegracaoFiscal.getProdutosDevolvidos())) {
			RetornoIntegracaoFiscal ret = new RetornoIntegracaoFiscal();
			ret.setIdFilial(sessao.getIdFilial());
			ret.setTipoIntegracaoFiscal(retornoIntegracaoFiscal.getTipoIntegracaoFiscal());
			ret.setDataHora(DataHoraFactory.getDataHora());
			ret.setIdUsuario(sessao.getIdUsuario());
			ret.setStatus(StatusRetornoIntegracaoFiscal.PRODUTOS_DEVOLVIDOS);
			ret.setProdutos(retornoIntegracaoFiscal.getProdutosDevolvidos());
			RetornoIntegracaoFiscalRN.getInstance().incluir(ret, sessao);
		}

		return retornoIntegracaoFiscal;
	}

	/**
	 * Calls the file-based remittance with no typed NCM ids and no logger, and discards the
	 * generated file.
	 */
	public void geraRemessaProdutos(Sessao sessao) throws UnicoMensagemUsuarioException {
		geraRemessaProdutos(sessao, null, null);
	}

	public ArquivoRemessaIntegracao geraRemessaProdutos(Sessao sessao, List<Long> listaIdNcmDigitados, Logger logger) throws UnicoMensagemUsuarioException {
		return integrador.geraRemessaProdutos(sessao, listaIdNcmDigitados, token,aud, login, senha, logger);
	}

	public RetornoIntegracaoFiscal geraRemessaProdutosJson(Sessao sessao, List<Produto> produtos, Logger logger)
			throws UnicoMensagemUsuarioException {
		// Calls with no explicit origin and records the send as a manual one.
		return geraRemessaProdutosJson(sessao, produtos, logger, OrigemEnvioIntegracaoFiscal.ENVIO_MANUAL);
	}

	public RetornoIntegracaoFiscal geraRemessaProdutosJson(Sessao sessao, List<Produto> produtos, Logger logger, OrigemEnvioIntegracaoFiscal origem)
			throws UnicoMensagemUsuarioException {
		if (controlaProdutosEnviados && Util.listNullOrEmpty(produtos)) {
			throw new UnicoMensagemUsuarioException(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""));
		}

		// Captured before the provider call and cut to whole seconds; the same value goes into the
		// send log on success and on failure.
		final LocalDateTime inicioEnvio = DataHoraFactory.getDataHora().truncatedTo(ChronoUnit.SECONDS);
		RetornoIntegracaoFiscal retorno;
		try {
			retorno = integrador.geraRemessaProdutosJson(sessao, token, aud, login, senha, produtos, logger);
		} catch (UnicoMensagemUsuarioException | RuntimeException e) {
			registrarEnvio(sessao, origem, produtos, inicioEnvio, null, e, logger);
			throw e;
		}

		registrarEnvio(sessao, origem, produtos, inicioEnvio, retorno, null, logger);

		// Stored only after the send log, and only when the provider returned products.
		if (retorno != null && !Util.listNullOrEmpty(retorno.getProdutos())) {
			RetornoIntegracaoFiscalRN.getInstance().incluir(retorno, sessao);
		}

		return retorno;
	}

	/**
	 * Registra a remessa enviada. Erros aqui nunca interrompem a integracao.
	 */
	private void registrarEnvio(Sessao sessao, OrigemEnvioIntegracaoFiscal origem, List<Produto> produtos,
			LocalDateTime inicioEnvio, RetornoIntegracaoFiscal retorno, Exception erro, Logger logger) {
		// Integration types that cannot send products leave no send log.
		if (!tipoIntegracaoFiscal.isPossuiEnvioProdutos()) {
			return;
		}
		try {
			// A null list is logged as null ids rather than an empty list; products without an id
			// are dropped.
			List<Long> idsProdutos = produtos == null ? null : produtos.stream()
				.map(Produto::getId)
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
			EnvioIntegracaoFiscalRN.getInstance().registrarEnvio(sessao, tipoIntegracaoFiscal, origem, idsProdutos,
				inicioEnvio, retorno, erro);
		} catch (Exception e) {
			Logger log = logger != null ? logger : LoggerFactory.getLogger(UnicoIntegracaoFiscal.class);
			log.error(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), e);
		}
	}

	public RetornoIntegracaoFiscal importarArquivo(Sessao sessao, byte[] arquivoImportacao) throws UnicoMensagemUsuarioException {
		RetornoIntegracaoFiscal retornoIntegracaoFiscal = integrador.importarArquivo(sessao, arquivoImportacao);
		if (retornoIntegracaoFiscal != null && !Util.listNullOrEmpty(retornoIntegracaoFiscal.getProdutos())) {
			RetornoIntegracaoFiscalRN.getInstance().incluir(retornoIntegracaoFiscal, sessao);
		}
		return retornoIntegracaoFiscal;
	}

	public TipoIntegracaoFiscal getTipoIntegracaoFiscal() {
		return tipoIntegracaoFiscal;
	}

	public boolean isPodeCadastrarProduto() {
		return podeCadastrarProduto;
	}

	public boolean isPossuiConsultarTodosProdutos() {
		return integrador.isPossuiConsultaTodosProdutos();
	}

	public boolean isPossuiExportacaoXls() {
		return integrador.isPossuiExportacaoXls();
	}

	public boolean isPossuiConsultarProdutosAtualizados() {
		return integrador.isPossuiConsultaProdutosAtualizados();
	}

	public boolean isPossuiExportarProdutosInexistentes() {
		return integrador.isPossuiExportacaoXmlProdutosInexistentes();
	}

	/**
	 * @return <code>true</code> se a filial possui tipo de integracao que suporta envio de produtos
	 *         e o parametro de envio na inclusao esta ativo.
	 */
	public static boolean isEnviaProdutosAoGravar(Sessao sessao) {
		// True only when all four hold: parameters exist, a type is set, that type supports
		// sending products, and sending on insert is turned on.
		ParametroIntegracaoFiscal parametro;
		if ((parametro = sessao.getFilial().getParametroIntegracaoFiscal()) != null
				&& parametro.getTipoIntegracaoFiscal() != null && parametro.getTipoIntegracaoFiscal().isPossuiEnvioProdutos()
				&& parametro.isEnviaNaInclusaoIntFiscal()) {
			return true;
		}
		return false;
	}

	/**
	 * Filtra os ids de produtos elegiveis para envio ao gravar, mantendo apenas os do tipo de registro PRODUTO.
	 */
	public static List<Long> filtrarIdsProdutosParaEnvioAoGravar(List<Long> ids) {
		// Null or empty input returns a new empty list without querying products.
		if (Util.listNullOrEmpty(ids)) {
			return new ArrayList<>();
		}
		// Loads only the listed columns for all ids in one query; each row comes back as a
		// column-to-value map.
		List<Map<String, Object>> valores = ProdutoRN.getInstance().buscarValoresPorIDs(ids.toArray(new Long[0]),
			new String[] { "", Response.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), "" });
		// A row is kept when neither of the two flag columns equals SIM, its record-type column
		// equals PRODUTO's id, and its last checked column is non-null and contains digits. That
		// value is then turned into a long through Number, so it must be numeric.
		return valores.stream()
			.filter(linha -> !isSim(linha.get(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")))
				&& !isSim(linha.get(Response.IiIIiiiiiiIiiI(""))))
			.filter(linha -> TipoRegistroProduto.PRODUTO.getId().equals(linha.get(Response.IiIIiiiiiiIiiI(""))))
			.filter(linha -> linha.get("") != null && !Util.apenasNumeros(linha.get("")).isEmpty())
			.map(linha -> ((Number) linha.get("")).longValue())
			.collect(Collectors.toList());
	}

	private static boolean isSim(Object valor) {
		// Only Number values are compared, by int value, against SIM's id; null, strings and other
		// types count as not SIM.
		return valor instanceof Number && ((Number) valor).intValue() == EnumSimNao.SIM.getId().intValue();
	}

	/**
	 * Envia os produtos recem gravados para o integrador fiscal. Falhas no envio nao sao propagadas:
	 * nesse caso retorna um RetornoIntegracaoFiscal com status de ERRO.
	 *
	 * @return o retorno do envio, ou null se a filial nao envia produtos ao gravar ou nao ha itens elegiveis.
	 */
	public static RetornoIntegracaoFiscal enviarProdutosAoGravar(Sessao sessao, List<Long> idsProdutos, Logger logger) {
		// Falls back to a logger for this class, so the error path below always has somewhere to
		// log.
		Logger log = logger != null ? logger : LoggerFactory.getLogger(UnicoIntegracaoFiscal.class);
		if (!isEnviaProdutosAoGravar(sessao)) {
			return null;
		}
		List<Long> idsElegiveis = filtrarIdsProdutosParaEnvioAoGravar(idsProdutos);
		if (idsElegiveis.isEmpty()) {
			return null;
		}
		try {
			// Ids whose lookup returns null are dropped before sending.
			List<Produto> produtos = idsElegiveis.stream()
				.map(id -> (Produto) ProdutoRN.getInstance().buscarPorId(id))
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
			// A fresh instance is built from the current branch parameters; if the constructor
			// throws, the catch below turns that into an ERRO return too.
			return new UnicoIntegracaoFiscal(sessao).geraRemessaProdutosJson(sessao, produtos, log,
				OrigemEnvioIntegracaoFiscal.ENVIO_AO_GRAVAR);
		} catch (Exception e) {
			log.error(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), e);
			// The error return has only status and message set, with no branch, user or timestamp,
			// and it is not persisted here.
			RetornoIntegracaoFiscal ret = new RetornoIntegracaoFiscal();
			ret.setStatus(StatusRetornoIntegracaoFiscal.ERRO);
			ret.setMensagemRetorno(e instanceof UnicoMensagemUsuarioException
				? ((UnicoMensagemUsuarioException) e).getMensagemSemCodigo()
				: e.getMessage());
			return ret;
		}
	}

	/**
	 * Runs the updated-products query first but keeps its failure so products sent within the last
	 * year and not yet sent still go out. The failure is rethrown only after the send. If the send
	 * itself throws, that exception propagates and the stored one is lost.
	 */
	public void integrarPorScheduler(Sessao sessao, Logger logger) throws UnicoMensagemUsuarioException {
		Exception falhaConsulta = consultarProdutosAtualizadosPorScheduler(sessao, logger);

		LocalDate dataInicio = DataHoraFactory.getData().minusYears(1);
		LocalDate dataFim = DataHoraFactory.getData();
		List<EnvioIntegracaoFiscalProduto> envios = EnvioIntegracaoFiscalProdutoRN.getInstance()
			.buscaProdutosParaEnvio(sessao, dataInicio, dataFim, TipoCargaProdutos.NAO_ENVIADOS);
		enviarProdutosPorScheduler(sessao, envios, logger, OrigemEnvioIntegracaoFiscal.CARGA_DIARIA);

		relancarFalhaConsulta(falhaConsulta);
	}

	/**
	 * Carga mensal: reenvia ao integrador os produtos do periodo do ultimo ano
	 * e depois expurga o historico de envios antigo.
	 */
	public void integrarCargaMensalPorScheduler(Sessao sessao, Logger logger) throws UnicoMensagemUsuarioException {
		Logger log = logger;
		// Types without product sending stop with an info line; the purge below is then skipped as
		// well.
		if (!tipoIntegracaoFiscal.isPossuiEnvioProdutos()) {
			escreveLogScheduler(log, Response.IiIIiiiiiiIiiI("") + tipoIntegracaoFiscal.getDescricao() + CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
			return;
		}
		// The constructor only sets the type when the branch parameters exist, so on an instance
		// built from this session this call does not hit a null parameter.
		if (!sessao.getFilial().getParametroIntegracaoFiscal().isCargaMensalIntFiscal()) {
			escreveLogScheduler(log, Response.IiIIiiiiiiIiiI(""));
			return;
		}
		LocalDate dataFim = DataHoraFactory.getData();
		LocalDate dataInicio = dataFim.minusYears(1);
		List<EnvioIntegracaoFiscalProduto> envios = EnvioIntegracaoFiscalProdutoRN.getInstance()
			.buscaProdutosParaEnvio(sessao, dataInicio, dataFim, TipoCargaProdutos.TODOS);

		escreveLogScheduler(log, CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") + envios.size() + Response.IiIIiiiiiiIiiI(""));
		enviarProdutosPorScheduler(sessao, envios, log, OrigemEnvioIntegracaoFiscal.CARGA_MENSAL);
		// Purge runs only after the send returns normally; a send exception skips it.
		excluirHistoricoEnviosAntigo(log);
	}

	/**
	 * Carga semanal: reenvia ao integrador os produtos a partir da data de alteracao de 7 dias atras.
	 */
	public void integrarCargaSemanalPorScheduler(Sessao sessao, Logger logger) throws UnicoMensagemUsuarioException {
		Logger log = logger;
		if (!tipoIntegracaoFiscal.isPossuiEnvioProdutos()) {
			escreveLogScheduler(log, CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") + tipoIntegracaoFiscal.getDescricao() + Response.IiIIiiiiiiIiiI(""));
			return;
		}
		if (!sessao.getFilial().getParametroIntegracaoFiscal().isCargaSemanalIntFiscal()) {
			escreveLogScheduler(log, CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
			return;
		}
		// No period window; only the change date filters, e.g. on day 10 it selects products
		// changed since day 3.
		LocalDate dataFim = null;
		LocalDate dataInicio = null;
		LocalDate dataAlteracao = DataHoraFactory.getData().minusDays(7);
		List<EnvioIntegracaoFiscalProduto> envios = EnvioIntegracaoFiscalProdutoRN.getInstance()
			.buscaProdutosParaEnvio(sessao, dataInicio, dataFim, TipoCargaProdutos.TODOS, dataAlteracao);

		escreveLogScheduler(log, Response.IiIIiiiiiiIiiI("") + envios.size() + CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") + dataAlteracao + Response.IiIIiiiiiiIiiI(""));
		enviarProdutosPorScheduler(sessao, envios, log, OrigemEnvioIntegracaoFiscal.CARGA_SEMANAL);
	}

	/**
	 * Expurga o historico de envios antigo. Falhas sao apenas registradas no log.
	 */
	private void excluirHistoricoEnviosAntigo(Logger logger) {
		// Only RuntimeException is caught, and it is silent when no logger was given, so a purge
		// failure never ends the monthly load.
		try {
			EnvioIntegracaoFiscalRN.getInstance().excluirHistoricoAntigo();
		} catch (RuntimeException e) {
			if (logger != null) {
				logger.error(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), e);
			}
		}
	}

	/**
	 * A null logger simply turns scheduler messages off.
	 */
	private void escreveLogScheduler(Logger logger, String mensagem) {
		Logger log = logger;
		if (log != null) {
			log.info(mensagem);
		}
	}

	/**
	 * Consulta os produtos atualizados do integrador. Falhas nao interrompem o envio: retorna a excecao
	 * capturada para ser relancada ao final do scheduler.
	 */
	private Exception consultarProdutosAtualizadosPorScheduler(Sessao sessao, Logger logger) {
		// Returns null both when the provider has no updated-products query and when the query
		// succeeds, so null means nothing to rethrow.
		if (!isPossuiConsultarProdutosAtualizados()) {
			return null;
		}
		try {
			consultarProdutosAtualizados(sessao, logger);
			return null;
		} catch (UnicoMensagemUsuarioException | RuntimeException e) {
			if (logger != null) {
				logger.error(Response.IiIIiiiiiiIiiI(""), e);
			}
			return e;
		}
	}

	private void relancarFalhaConsulta(Exception falhaConsulta) throws UnicoMensagemUsuarioException {
		if (falhaConsulta == null) {
			return;
		}
		if (falhaConsulta instanceof UnicoMensagemUsuarioException) {
			throw (UnicoMensagemUsuarioException) falhaConsulta;
		}
		// Anything that is not UnicoMensagemUsuarioException came from the RuntimeException branch
		// of the catch above, so this cast holds.
		throw (RuntimeException) falhaConsulta;
	}

	/**
	 * Decodifica a string percorrendo-a do fim para o inicio, alternando as chaves de XOR.
	 */
	public static String decodificar(Object in) {
		// Walks from the last index to the first. It XORs with c1 at the last index, c2 at the one
		// before, and keeps alternating. E.g. length 3: index 2 uses 9, index 1 uses 2, index 0
		// uses 9. The break stops an odd-length pass at index 0. A non-String argument fails the
		// cast.
		String nottem = (String) in;
		char c1 = 9;
		char c2 = 2;
		char[] c = new char[nottem.length()];
		for(int i = nottem.length() -1; i >= 0; ) {
			c[i] = (char) (nottem.charAt(i) ^ c1);
			i--;
			if(i < 0) {
				break;
			}
			c[i] = (char) (nottem.charAt(i) ^ c2);
			i--;
		}

		return new String(c);
	}

	/**
	 * Envia a lista de produtos selecionados ao integrador e trata o retorno de erro.
	 */
	private void enviarProdutosPorScheduler(Sessao sessao, List<EnvioIntegracaoFiscalProduto> envios, Logger logger,
			OrigemEnvioIntegracaoFiscal origem) throws UnicoMensagemUsuarioException {
		// A null or empty selection sends nothing and leaves no send log.
		if (Util.listNullOrEmpty(envios)) {
			return;
		}
		List<Produto> produtos = envios.stream().map(EnvioIntegracaoFiscalProduto::getProduto).collect(Collectors.toList());
		// A provider exception here propagates after the send log has recorded it.
		RetornoIntegracaoFiscal retorno = geraRemessaProdutosJson(sessao, produtos, logger, origem);
		// geraRemessaProdutosJson saves only results with products, so an ERRO result with no
		// products is saved here to keep a record of the failed load.
		if (retorno != null && StatusRetornoIntegracaoFiscal.ERRO.equals(retorno.getStatus()) && Util.listNullOrEmpty(retorno.getProdutos())) {
			RetornoIntegracaoFiscalRN.getInstance().incluir(retorno, sessao);
			if (logger != null) {
				// The logger is given two arguments, which fill placeholders in the message
				// pattern in order: return message, then detail.
				logger.error(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), retorno.getMensagemRetorno(), retorno.getMensagemRetornoDetalhe());
			}
		}
	}

	/**
	 * Returns the argument cast to String with no change; a non-String argument throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}

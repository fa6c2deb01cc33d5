/*
 * Publishes purchase quotations to a remote online-quotation service, imports the prices that
 * suppliers filled in there, and pushes approval and cancellation updates, all through
 * `LogManager` calls. Publishing first gives the quotation and each of its price requests a UUID,
 * then builds a `CotacaoOnlineDTO` tree and retries the send. Importing queries by filial or
 * quotation and writes the returned prices into the local price-request items inside a single
 * transaction. It then recounts how many price requests of each touched quotation carry a price.
 * Every public method reports failure through a `CotacaoOnlineResponse` whose `sucesso` flag is
 * false rather than by returning null; `cancelarCotacao` simply returns what the service gave.
 */
package br.telnerio.commons.domain.regranegocio.cotacaoonline;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineDTO;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineRequest;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineResponse;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineTomadaPrecoDTO;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineTomadaPrecoItemDTO;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao2;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.compras.regranegocio.CotacaoCompraRN;
import br.telnerio.commons.modulo.compras.regranegocio.TomadaPrecoItemRN;
import br.telnerio.commons.modulo.compras.regranegocio.TomadaPrecoRN;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;

@SuppressWarnings("java:S1192 - String literals should not be duplicated")
public class CotacaoOnlineRNSimplificada extends AbstractRegraNegocioSimplificada {

	/**
	 * Shared single instance, created lazily on the first `getInstance` call and reused by every
	 * later call.
	 */
	private static CotacaoOnlineRNSimplificada INSTANCE;

	public static CotacaoOnlineRNSimplificada getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CotacaoOnlineRNSimplificada();
		}
		return INSTANCE;
	}

	/**
	 * Fails early with an error message when no quotation has the id. Any
	 * `UnicoMensagemUsuarioException` raised while preparing the data is turned into the
	 * response's error message instead of being thrown.
	 */
	public CotacaoOnlineResponse publicarCotacao(Sessao sessao, Long idCotacao) {
		CotacaoOnlineResponse response = new CotacaoOnlineResponse();
		response.setSucesso(false);
		CotacaoCompra cotacaoCompra = CotacaoCompraRN.getInstance().buscarPorId(idCotacao);
		if (cotacaoCompra == null) {
			response.setMensagemErro(PautaPrecoUtil.IiIIiiiiiiIiiI(""));
			return response;
		}
		try {
			// Price requests and their items must be loaded before the UUID check and the DTO
			// conversion, which both walk this list.
			cotacaoCompra.setTomadaPrecos(TomadaPrecoRN.getInstance().buscaPorIdCotacaoComItens(idCotacao));
			// Runs before the conversion because the DTO copies the UUIDs of the quotation and its
			// price requests.
			verificaUUIDCotacaoOnline(sessao, cotacaoCompra);
			CotacaoOnlineDTO request = transformaCotacaoParaCotacaoOnline(sessao.getFilial(), cotacaoCompra);

			response = tentarPublicar(request, cotacaoCompra, sessao);

			// Checks the entity flag rather than the response, since only a successful attempt
			// sets it; the error message is then rebuilt around the quotation code.
			if (!cotacaoCompra.isPublicado()) {
				response.setMensagemErro(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("") + cotacaoCompra.getCodigo() + PautaPrecoUtil.IiIIiiiiiiIiiI(""));
			}
		} catch (UnicoMensagemUsuarioException e) {
			response.setMensagemErro(e.getMessage());
		}

		return response;
	}

	/**
	 * Tries at most five sends and stops at the first successful one, which marks the quotation as
	 * published and saves it.
	 */
	private CotacaoOnlineResponse tentarPublicar(CotacaoOnlineDTO request, CotacaoCompra cotacaoCompra, Sessao sessao) {
		CotacaoOnlineResponse response = new CotacaoOnlineResponse();
		response.setSucesso(false);
		// até 5 tentativas, com pelo menos 1 segundo entre as que falham
		for (int i = 0; i < 5; i++) {
			try {
				long horaInicio = System.currentTimeMillis();
				response = LogManager.getInstance().publicarCotacao(request);
				long horaFim = System.currentTimeMillis();
				long decorrido = horaFim - horaInicio;
				if (response == null || !response.isSucesso()) {
					// Pads a failed attempt to one second: a call taking 300 ms waits 700 ms, and
					// one taking 1200 ms gives a negative value and does not wait.
					long esperar = 1000 - decorrido;
					if (esperar > 0) {
						Util.espera(esperar);
					}
					continue;
				}
				cotacaoCompra.setPublicado(true);
				CotacaoCompraRN.getInstance().alterar(cotacaoCompra, sessao);

				break;
			} catch (UnicoMensagemUsuarioException e) {
				// An exception from the service or from saving waits a fixed four seconds, not the
				// padded one second.
				Util.espera(4000);
			}
		}

		// Null only when every attempt returned null or threw before any response arrived.
		if (response == null) {
			return getResponseNullCotacaoOnline();
		}

		return response;
	}

	/**
	 * Failure response used when the service returns nothing, so callers never receive null from
	 * this path.
	 */
	private CotacaoOnlineResponse getResponseNullCotacaoOnline() {
		CotacaoOnlineResponse response = new CotacaoOnlineResponse();
		response.setSucesso(false);
		response.setMensagemErro(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		return response;
	}

	/**
	 * Generates and persists a UUID only where one is missing, so existing UUIDs stay stable
	 * across republishing.
	 */
	private void verificaUUIDCotacaoOnline(Sessao sessao, CotacaoCompra cotacaoCompra) throws UnicoMensagemUsuarioException {
		if (cotacaoCompra.getUuid() == null) {
			cotacaoCompra.setUuid(UUID.randomUUID());
			CotacaoCompraRN.getInstance().alterar(cotacaoCompra, sessao);
		}
		for (TomadaPreco tomadaPreco : cotacaoCompra.getTomadaPrecos()) {
			if (tomadaPreco.getUuid() == null) {
				tomadaPreco.setUuid(UUID.randomUUID());
				TomadaPrecoRN.getInstance().alterar(tomadaPreco, sessao);
			}
		}
	}

	/**
	 * Chooses the price requests to query. A non-zero filial uses that filial. With no filial and
	 * no quotation, it uses every filial licensed for online quotation. With no filial but a
	 * quotation id, the quotation's own price requests are used and the filial list stays null.
	 */
	public CotacaoOnlineResponse buscarTomadaPrecoPreenchidasOnline(Long idFilial, Long idCotacao) {
		List<Long> idsFiliais = null;
		if (!Util.longNullOuZero(idFilial)) {
			idsFiliais = Collections.singletonList(idFilial);
		} else if (Util.longNullOuZero(idCotacao)) {
			List<Filial> filiais = FilialRN.getInstance().buscarListaPorLicenca(ProdutoLicenca.COTACAO_ONLINE);
			if (!Util.listNullOrEmpty(filiais)) {
				idsFiliais = filiais.stream().map(Filial::getId).collect(Collectors.toList());
			}
		}
		// Error only when neither a filial list nor a quotation id is available, for example when
		// no filial holds the license.
		if (Util.listNullOrEmpty(idsFiliais) && Util.longNullOuZero(idCotacao)) {
			CotacaoOnlineResponse response = new CotacaoOnlineResponse();
			response.setMensagemErro(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
			return response;
		}

		List<UUID> uuidTomadaPrecos;
		if (Util.longNullOuZero(idCotacao)) {
			// Without a quotation id, the open price requests of the chosen filials are fetched;
			// the UUID strings are parsed, so a malformed one throws.
			uuidTomadaPrecos = TomadaPrecoRN.getInstance().buscarListaUUIDAbertos(idsFiliais).stream().map(UUID::fromString).collect(Collectors.toList());
		} else {
			uuidTomadaPrecos = TomadaPrecoRN.getInstance().buscarListaUUIDTomadaPrecoPorCotacao(idCotacao).stream().map(UUID::fromString).collect(Collectors.toList());
		}
		String cnpj = LicencaManager.getInstance().getLicencaPrincipal().getCnpj();

		// An empty UUID list or a missing license CNPJ stops before calling the service; only the
		// empty-list case gets an error message.
		if (Util.listNullOrEmpty(uuidTomadaPrecos) || Util.stringNullOrEmpty(cnpj)) {
			CotacaoOnlineResponse response = new CotacaoOnlineResponse();
			response.setSucesso(false);
			if (Util.listNullOrEmpty(uuidTomadaPrecos)) {
				response.setMensagemErro(PautaPrecoUtil.IiIIiiiiiiIiiI(""));
			}
			return response;
		}

		CotacaoOnlineRequest request = new CotacaoOnlineRequest();
		request.setUuidsTomadaPreco(uuidTomadaPrecos);

		CotacaoOnlineResponse response = LogManager.getInstance().buscarTomadaPreco(request);

		if (response == null) {
			return getResponseNullCotacaoOnline();
		}

		return response;
	}

	/**
	 * Fetches filled price requests, logs the outcome and, on success with data, applies all
	 * changes inside one `UnicoTransacao2` unit.
	 */
	public CotacaoOnlineResponse importarTomadaPrecoCotacaoOnline(Sessao sessao, Long idFilial, Long idCotacao, Logger logger) throws UnicoMensagemUsuarioException {
		CotacaoOnlineResponse response = buscarTomadaPrecoPreenchidasOnline(idFilial, idCotacao);
		logar(logger, response);
		if (response != null && response.isSucesso()) {
			if (!Util.listNullOrEmpty(response.getTomadaPrecos())) {
				new UnicoTransacao2().persistir(() -> {
					HashMap<Long, CotacaoCompra> cotacoes = new HashMap<>();
					for (CotacaoOnlineTomadaPrecoDTO tomadaDTO : response.getTomadaPrecos()) {
						TomadaPreco tomadaPreco = TomadaPrecoRN.getInstance().buscaPorUUID(tomadaDTO.getUuidTomadaPreco().toString(), true);
						// A price request whose stored fill timestamp equals the remote one was
						// already imported and is skipped, which makes repeated imports
						// idempotent.
						if (tomadaPreco.getDataHoraPreenchimento() == null
								|| !tomadaPreco.getDataHoraPreenchimento().isEqual(tomadaDTO.getDataHoraPreenchimento())) {
							boolean alterou = false;
							for (TomadaPrecoItem tomadaPrecoItem : tomadaPreco.getTomadaPrecoItens()) {
								// Remote items are matched by product id; with duplicates, only
								// the first match is used.
								CotacaoOnlineTomadaPrecoItemDTO itemDTO = tomadaDTO.getItens()
										.stream().filter(dto -> dto.getIdProduto().equals(tomadaPrecoItem.getIdProduto()))
										.findFirst().orElse(null);
								// Remote items with a null or zero price leave the local item
								// untouched and do not count as a change.
								if (itemDTO != null && !Util.bigDecimalNullOrZero(itemDTO.getPreco())) {
									alterou = true;
									tomadaPrecoItem.setPreco(itemDTO.getPreco());
									tomadaPrecoItem.setPercentualICMS(itemDTO.getPercentualICMS());
									tomadaPrecoItem.setPercentualIPI(itemDTO.getPercentualIPI());
									tomadaPrecoItem.setValorICMSST(itemDTO.getValorICMSST());
									tomadaPrecoItem.setObservacaoCotador(itemDTO.getObservacaoCotador());
									// The boolean property 1084 decides whether the supplier
									// quantity is taken from the requested or the attended
									// quantity of the remote item.
									boolean bloquearQuantidadeAtendida = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 1084);
									if (bloquearQuantidadeAtendida) {
										tomadaPrecoItem.setQuantidadeFornecedor(itemDTO.getQuantidadeSolicitada());
									} else {
										tomadaPrecoItem.setQuantidadeFornecedor(itemDTO.getQuantidadeAtendida());
									}
									TomadaPrecoItemRN.getInstance().alterar(tomadaPrecoItem, sessao);
								}
							}
							// Price-request header fields and the fill timestamp are written only
							// when at least one item changed. A request with no priced items can
							// therefore be fetched again on the next import.
							if (alterou) {
								// Loads each changed quotation once, keyed by its id, however many
								// of its price requests changed.
								CotacaoCompra cotacao = cotacoes.computeIfAbsent(tomadaDTO.getIdCotacao(), chave ->
										CotacaoCompraRN.getInstance().buscarPorId(tomadaDTO.getIdCotacao()));
								cotacao.getTomadaPrecos().add(tomadaPreco);
								tomadaPreco.setPrazoEntrega(tomadaDTO.getPrazoEntrega());
								tomadaPreco.setTipoFrete(tomadaDTO.getTipoFrete());
								tomadaPreco.setNomeCotador(tomadaDTO.getNomeCotador());
								tomadaPreco.setObservacaoCotador(tomadaDTO.getObservacaoCotador());
								tomadaPreco.setDataHoraPreenchimento(tomadaDTO.getDataHoraPreenchimento());

								TomadaPrecoRN.getInstance().alterar(tomadaPreco, sessao);
							}
						}
					}
					// Recounts from a fresh database read of each changed quotation. For example,
					// three price requests of which two have an item priced above zero store 2.
					for (Map.Entry<Long, CotacaoCompra> entry : cotacoes.entrySet()) {
						Long idCotacaoAlterada = entry.getKey();
						CotacaoCompra cotacao = entry.getValue();
						List<TomadaPreco> todasAsTomadas = TomadaPrecoRN.getInstance().buscaPorIdCotacaoComItens(idCotacaoAlterada);
						int nTomadas = 0;
						for (TomadaPreco tomada : todasAsTomadas) {
							boolean tomadaPreenchida = tomada.getTomadaPrecoItens()
									.stream().anyMatch(item -> item.getPreco().compareTo(BigDecimal.ZERO) > 0);
							if (tomadaPreenchida) {
								nTomadas += 1;
							}
						}
						cotacao.setTomadasPreco(nTomadas);
						CotacaoCompraRN.getInstance().alterar(cotacao, sessao);
					}
				});
			}
		}
		return response;
	}

	/**
	 * Logs the success or the error message depending on the flag; without a logger it writes to
	 * the system log at INFO level. A null response logs nothing.
	 */
	private void logar(Logger logger, CotacaoOnlineResponse response) {
		if (response != null) {
			String mensagem = response.isSucesso() ? response.getMensagemSucesso() : response.getMensagemErro();
			if (logger == null) {
				LogSistema.escreve(Log.INFO, mensagem);
			} else {
				logger.info(mensagem);
			}
		}
	}

	/**
	 * Sends the given quotation UUIDs to the service and returns its response unchanged, with no
	 * null check.
	 */
	public CotacaoOnlineResponse cancelarCotacao(List<String> uuidCotacoes) {
		CotacaoOnlineRequest request = new CotacaoOnlineRequest();
		request.setUuidsCotacoes(uuidCotacoes);
		CotacaoOnlineResponse response = LogManager.getInstance().cancelarCotacao(request);
		return response;
	}

	/**
	 * Does nothing when the quotation is not found. Otherwise it sends the full DTO with the new
	 * approval time set on the entity, which is not saved here.
	 */
	public void atualizaAprovacaoCotacaoOnline(Sessao sessao, Long idCotacao, LocalDateTime dataHoraAprovacao) throws UnicoMensagemUsuarioException {
		CotacaoCompra cotacaoCompra = CotacaoCompraRN.getInstance().buscarPorId(idCotacao);
		if (cotacaoCompra != null) {
			cotacaoCompra.setTomadaPrecos(TomadaPrecoRN.getInstance().buscaPorIdCotacaoComItens(idCotacao));
			cotacaoCompra.setDataAprovacaoCotacao(dataHoraAprovacao);
			CotacaoOnlineDTO cotacaoOnlineDTO = transformaCotacaoParaCotacaoOnline(sessao.getFilial(), cotacaoCompra);
			LogManager.getInstance().atualizaAprovacaoCotacaoOnline(cotacaoOnlineDTO);
		}
	}

	public CotacaoOnlineDTO transformaCotacaoParaCotacaoOnline(Filial filial, CotacaoCompra cotacaoCompra) throws UnicoMensagemUsuarioException {
		// Throws a user-message exception when there is no quotation or it has no price requests,
		// so the caller can show it.
		if (cotacaoCompra == null || Util.listNullOrEmpty(cotacaoCompra.getTomadaPrecos())) {
			throw new UnicoMensagemUsuarioException(PautaPrecoUtil.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		}

		CotacaoOnlineDTO request = new CotacaoOnlineDTO();
		request.setUuidCotacao(cotacaoCompra.getUuid());
		// The flags from properties 1084, 1098, 956, 957 and 958 are read once for the filial and
		// applied to every price request.
		request.setBloquearQuantidadeAtendida(PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 1084));
		request.setZerarQuantidadeAtendida(PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 1098));
		boolean preencherIcms = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 956);
		boolean preencherIcmsSt = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 957);
		boolean preencherIPI = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 958);

		for (TomadaPreco tomadaPreco : cotacaoCompra.getTomadaPrecos()) {
			CotacaoOnlineTomadaPrecoDTO tomadaPrecoDTO = new CotacaoOnlineTomadaPrecoDTO(filial, cotacaoCompra, tomadaPreco);
			tomadaPrecoDTO.setPreencherIcms(preencherIcms);
			tomadaPrecoDTO.setPreencherIcmsSt(preencherIcmsSt);
			tomadaPrecoDTO.setPreencherIPI(preencherIPI);
			for (TomadaPrecoItem tomadaPrecoItem : tomadaPreco.getTomadaPrecoItens()) {
				CotacaoOnlineTomadaPrecoItemDTO itemDTO = new CotacaoOnlineTomadaPrecoItemDTO(tomadaPrecoItem);
				// Each item DTO carries its parent's UUID and supplier id, so items can be matched
				// back without the parent.
				itemDTO.setUuidTomadaPreco(tomadaPreco.getUuid());
				itemDTO.setIdFornecedor(tomadaPreco.getIdFornecedor());
				tomadaPrecoDTO.getItens().add(itemDTO);
			}
			request.getTomadasPrecos().add(tomadaPrecoDTO);
		}
		return request;
	}

	/**
	 * Returns a fixed prefix followed by the quotation code only when the supplier's CNPJ passes
	 * the license check and the code is non-empty; otherwise returns null.
	 */
	public String getLinkCotacaoOnline(String codigoCotacao, String cnpjFornecedor) {
		if (LicencaManager.getInstance().possuiLicencaCotacaoOnline(cnpjFornecedor) && !Util.stringNullOrEmpty(codigoCotacao)) {
			return new StringBuilder().append(PautaPrecoUtil.IiIIiiiiiiIiiI("")).append(codigoCotacao).toString();
		}
		return null;
	}
}

/*
 * Exposes the point-of-sale service operations: each method takes the caller's JSON text, turns it
 * into a request object or reads single fields, hands the work to a helper or business-rule class,
 * and wraps the result in a Response built by the superclass. A body is either deserialized whole
 * with getObject, or parsed into a JSONObject whose nested objects (often a Sessao) are
 * deserialized one by one. Helpers are created fresh on each call, and business-rule classes are
 * reached through getInstance, so the class keeps no fields of its own and calls may come in any
 * order. Results leave through okRequest, okRequestObject or okRequestCollection, and lookups that
 * find nothing answer through notFoundResquest.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.util.AnexoEmail;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.regranegocio.CartaoFidelidadeConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jakarta.activation.DataSource;
import javax.ws.rs.core.Response;

import org.json.JSONException;
import org.json.JSONObject;

import evlarix.regranegocio.ContaClienteRN;
import evlarix.unipluspos.ContaMesaStatusPos;

import evdemex.RetornoImpressao;
import evdemex.dto.pdv.AtualizaEstoqueRequest;
import evdemex.dto.pdv.BuscaConfiguracaoPdvRequest;
import evdemex.dto.pdv.BuscaOperacaoRequest;
import evdemex.dto.pdv.BuscaVasilhameRequest;
import evdemex.dto.pdv.CorrigeMovimentoRequest;
import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;
import evdemex.dto.pdv.ImagemProdutoRequest;
import evdemex.dto.pdv.InclusaoVasilhameRequest;
import evdemex.dto.pdv.LogOutRequest;
import evdemex.dto.pdv.OperacaoCreditoRequest;
import evdemex.dto.pdv.OperacaoTrocaRequest;
import evdemex.dto.pdv.OperacaoTrocaResponse;
import evdemex.dto.pdv.PromocaoQuotaRequest;
import evdemex.dto.pdv.ReplicadorLogRequest;
import evdemex.dto.pdv.SaldoEstoqueRequest;
import evdemex.dto.pdv.StatusPdvRequest;
import evdemex.dto.pdv.replicacao.OperacaoRequest;
import evdemex.helper.CorrigeMovimentoHelper;
import evdemex.helper.FilaPDVHelper;
import evdemex.helper.FinanceiroHelper;
import evdemex.helper.ImagemProdutoHelper;
import evdemex.helper.OperacaoHelper;
import evdemex.helper.PDVConfHelper;
import evdemex.helper.PingHelper;
import evdemex.helper.PromocaoQuotaHelper;
import evdemex.helper.ReducaoZHelper;
import evdemex.helper.ReplicacaoHelper;
import evdemex.helper.ReplicadorLogHelper;
import evdemex.helper.SaldoEstoqueHelper;
import evdemex.helper.TicketRefeicaoHelper;
import evdemex.helper.TrocaHelper;
import evdemex.helper.VasilhameHelper;
import evdemex.servidor.RestUtil;
import evdemex.servidor.ServidorPdvHelper;

public class ServicePdvImpl extends AbstractServicePdv implements IServicePdv, IServiceImpl {

	@Override
	public Response ping() {
		return okRequest(Boolean.TRUE);
	}

	@Override
	public Response enviarReceberStatusServidor(String objectMapper) throws JSONException, UnicoMensagemUsuarioException {
		StatusPdvRequest request = getObject(objectMapper, StatusPdvRequest.class);
		// The helper result is converted to a JSON object by RestUtil before wrapping, so the
		// reply carries JSON built from that result.
		return okRequest(RestUtil.getJSONObject(new PingHelper().enviarReceberStatusServidor(request)));
	}

	@Override
	public Response getReplicadorLog(String jsonBase64) throws JSONException, UnicoMensagemUsuarioException {
		ReplicadorLogRequest request = getObject(jsonBase64, ReplicadorLogRequest.class);
		// The helper returns a collection, so okRequestCollection is used instead of
		// okRequestObject.
		return okRequestCollection(new ReplicadorLogHelper().getReplicadorLog(request));
	}

	@Override
	public Response getUltimoIdReplicador(String sessao) {
		// The reply depends only on what ReplicadorLogHelper holds, not on the caller's input.
		return okRequest(new ReplicadorLogHelper().getUltimoId());
	}

	@Override
	public Response getSaldoEstoque(String objectMapper) throws JSONException {
		JSONObject jObj = new JSONObject(objectMapper);

		// Branch code and stock location are required: getString and getInt throw JSONException
		// when the key is missing or has the wrong type.
		String codigoFilial = jObj.getString(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
		int local = jObj.getInt(FeedGoogle.IiIIiiiiiiIiiI(""));
		// Product, colour and subcolour are optional and stay null when their keys are absent; the
		// helper receives those nulls as they are.
		Long codigoProduto = null;
		if (jObj.has(ContaMesaStatusPos.IiIIiiiiiiIiiI("")))
			codigoProduto = jObj.getLong(FeedGoogle.IiIIiiiiiiIiiI(""));
		Long codigoCor = null;
		Long codigoSubCor = null;
		if (jObj.has(""))
			codigoCor = jObj.getLong("");
		if (jObj.has(ContaMesaStatusPos.IiIIiiiiiiIiiI("")))
			codigoSubCor = jObj.getLong(FeedGoogle.IiIIiiiiiiIiiI(""));

		// The five values go to the helper positionally, so the argument order must match
		// getSaldoEstoque's parameter list.
		return okRequest(new SaldoEstoqueHelper().getSaldoEstoque(codigoFilial, local, codigoProduto, codigoCor, codigoSubCor));
	}

	@Override
	public Response getSaldoEstoquePrevisto(String objectMapper) throws JSONException {
		JSONObject jObj = new JSONObject(objectMapper);
		String codigoFilial = jObj.getString(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
		int local = jObj.getInt(FeedGoogle.IiIIiiiiiiIiiI(""));
		Long codigoProduto = null;
		UUID idLocalMapa = null;
		if (jObj.has(ContaMesaStatusPos.IiIIiiiiiiIiiI("")))
			codigoProduto = jObj.getLong(FeedGoogle.IiIIiiiiiiIiiI(""));
		if (jObj.has(ContaMesaStatusPos.IiIIiiiiiiIiiI("")))
			idLocalMapa = Util.string2UUID(jObj.getString(FeedGoogle.IiIIiiiiiiIiiI("")));
		Long codigoCor = null;
		Long codigoSubCor = null;
		if (jObj.has(""))
			codigoCor = jObj.getLong("");
		if (jObj.has(ContaMesaStatusPos.IiIIiiiiiiIiiI("")))
			codigoSubCor = jObj.getLong(FeedGoogle.IiIIiiiiiiIiiI(""));

		return okRequest(new SaldoEstoqueHelper().getSaldoPrevistoEstoque(codigoFilial, local, codigoProduto, idLocalMapa, codigoCor, codigoSubCor));
	}

	@Override
	public Response getSaldoVariacoes(String jsonBase64) throws JSONException, UnicoMensagemUsuarioException {
		JSONObject jObj = new JSONObject(jsonBase64);
		// The session arrives as a nested JSON object and is deserialized separately from the rest
		// of the body.
		Sessao sessao = getObject(jObj.getJSONObject(ContaMesaStatusPos.IiIIiiiiiiIiiI("")), Sessao.class);
		Long idProduto = jObj.getLong(FeedGoogle.IiIIiiiiiiIiiI(""));
		Map<Integer, Integer> saldoVariacoes = new SaldoEstoqueHelper().getSaldoVariacoes(sessao, idProduto);
		// Building a JSONObject from the map turns its integer keys into JSON string keys, and the
		// reply sends the serialized text instead of the map.
		JSONObject jSon = new JSONObject(saldoVariacoes);
		return okRequest(jSon.toString());
	}

	@Override
	public Response getListaFilaPDV(String jsonBase64) throws JSONException {
		JSONObject jObj = new JSONObject(jsonBase64);
		String identificador = jObj.getString(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
		// Returns the queue entries still pending for the given terminal identifier as a
		// collection.
		return okRequestCollection(new FilaPDVHelper().getFilaPendente(identificador));
	}

	@Override
	public Response atualizaSaldoEstoqueInicioOperacoes(String jsonBase64) throws JSONException, UnicoMensagemUsuarioException {
		JSONObject jObj = new JSONObject(jsonBase64);
		// The request and its session arrive as two separate nested objects, and the session is
		// attached to the request before the helper runs.
		AtualizaEstoqueRequest request = getObject(jObj.getJSONObject(""), AtualizaEstoqueRequest.class);
		request.setSessao(getObject(jObj.getJSONObject(FeedGoogle.IiIIiiiiiiIiiI("")), Sessao.class));

		new SaldoEstoqueHelper().atualizaSaldoEstoqueInicioOperacoes(request);

		// The helper returns nothing to pass on, so the reply is a fixed constant that only
		// confirms the call finished.
		return okRequest(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
	}

	@Override
	public Response atualizaFilaPDV(String objectMapper) throws JSONException, UnicoMensagemUsuarioException {
		JSONObject jObj = new JSONObject(objectMapper);
		Long idFila = jObj.getLong(FeedGoogle.IiIIiiiiiiIiiI(""));
		RetornoImpressao retono = getObject(jObj.getJSONObject(ContaMesaStatusPos.IiIIiiiiiiIiiI("")), RetornoImpressao.class);
		Sessao sessao = getObject(jObj.getJSONObject(FeedGoogle.IiIIiiiiiiIiiI("")), Sessao.class);

		// Marks the queue entry as attended and records the print result with it, under the
		// caller's session.
		new FilaPDVHelper().atualizaParaAtendido(retono, idFila, sessao);

		return okRequest(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
	}

	@Override
	public Response getContasRestauranteParaCancelar(String objectMapper) throws JSONException {
		JSONObject jObj = new JSONObject(objectMapper);
		// LocalDate.parse expects an ISO year-month-day text and throws DateTimeParseException for
		// any other format.
		LocalDate data = LocalDate.parse(jObj.getString(""));

		return okRequestCollection(ContaClienteRN.getInstance().getContasClienteParaCancelar(data));
	}

	@Override
	public Response getSaldoAdiantamento(String objectMapper) throws JSONException {
		JSONObject jObj = new JSONObject(objectMapper);
		String codigoCliente = jObj.getString(FeedGoogle.IiIIiiiiiiIiiI(""));

		Entidade entidade = EntidadeRN.getInstance().buscarPorCodigo(codigoCliente);
		BigDecimal saldoAdiantamentoPorEntidade = BigDecimal.ZERO;
		// An unknown client code does not fail: the entity lookup returns null and the reply is a
		// zero balance.
		if (entidade != null)
			saldoAdiantamentoPorEntidade = FinanceiroDadoRN.getInstance().buscaSaldoAdiantamentoPorEntidade(entidade.getId());

		return okRequest(saldoAdiantamentoPorEntidade);
	}

	@Override
	public Response ultimaEcfReduzir(String objectMapper) throws JSONException {
		JSONObject jObj = new JSONObject(objectMapper);
		String codigoFilial = jObj.getString(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));

		// Only the branch code is needed, and the helper picks which fiscal printer is due for its
		// Z reduction.
		return okRequest(new ReducaoZHelper().ultimaEcfReduzir(codigoFilial));
	}

	@Override
	public Response getCartaoFidelidadeConfiguracao() throws JSONException, UnicoMensagemUsuarioException {
		CartaoFidelidadeConfiguracao cadConfiguracao = CartaoFidelidadeConfiguracaoCommonRN.getInstance().buscar();
		// With no loyalty-card configuration saved, the caller gets a user-message exception
		// instead of an empty reply.
		if (cadConfiguracao != null)
			return okRequestObject(cadConfiguracao);
		else
			throw new UnicoMensagemUsuarioException(FeedGoogle.IiIIiiiiiiIiiI(""), ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
	}

	@Override
	public Response corrigirMovimento(String objectMapper) throws JSONException, UnicoMensagemUsuarioException {
		CorrigeMovimentoRequest request = getObject(objectMapper, CorrigeMovimentoRequest.class);
		// The correction helper returns a collection, which is sent back whole.
		return okRequestCollection(new CorrigeMovimentoHelper().corrigir(request));
	}

	@Override
	public Response getNumeracaoOperacao(String objectMapper) throws JSONException, UnicoMensagemUsuarioException {
		StatelessRequest request = getObject(objectMapper, StatelessRequest.class);
		// Only the session from the stateless request is used to produce the next operation
		// number.
		return okRequestObject(ServidorPdvHelper.getInstance().gerarNumeracaoOperacao(request.getSessao()));
	}

	@Override
	public Response transmitirOperacaoNaoFiscal(String objectMapper) throws JSONException, UnicoMensagemUsuarioException {
		JSONObject jObj = new JSONObject(objectMapper);
		Operacao operacao = getObject(jObj.getJSONObject(FeedGoogle.IiIIiiiiiiIiiI("")), Operacao.class);

		// The non-fiscal operation is wrapped in an OperacaoRequest and goes through the same
		// replication helper used for replicated operations.
		new ReplicacaoHelper().operacao(new OperacaoRequest(operacao));

		return okRequest(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
	}

	@Override
	public Response cancelarOperacaoNaoFiscal(String objectMapper) throws JSONException, UnicoMensagemUsuarioException {
		JSONObject jObj = new JSONObject(objectMapper);
		// The operation id is sent as text and converted to a UUID; an extra key string is passed
		// alongside it to the cancellation.
		UUID idOperacao = Util.string2UUID(jObj.getString(FeedGoogle.IiIIiiiiiiIiiI("")));
		String chave = jObj.getString("");

		new ReplicacaoHelper().cancelarOperacaoNaoFiscal(idOperacao, chave);

		return okRequest(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
	}

	@Override
	public Response getPromocaoQuota(String objectMapper) throws JSONException {
		PromocaoQuotaRequest request = getObject(objectMapper, PromocaoQuotaRequest.class);

		// The helper is built around the request itself and reports how many units have already
		// been sold under the promotion quota.
		return okRequestObject(new PromocaoQuotaHelper(request).getQuantidadeVendidas());

	}

	@Override
	public Response getProximoTicketRefeicao(String objectMapper) throws JSONException {
		JSONObject jObj = new JSONObject(objectMapper);
		Sessao sessao = getObject(jObj.getJSONObject(FeedGoogle.IiIIiiiiiiIiiI("")), Sessao.class);

		// The next meal-ticket value depends only on the session the caller sends.
		return okRequest(new TicketRefeicaoHelper().getProximoTicketRefeicao(sessao));
	}

	@Override
	public Response getDocumentoReceber(String objectMapper) throws JSONException, UnicoMensagemUsuarioException {
		JSONObject jObj = new JSONObject(objectMapper);

		final String numeroDocumento = jObj.getString(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
		final LocalDate dataVencimentoOriginal = LocalDate.parse(jObj.getString(""));

		// A receivable is located by its document number together with its original due date, so
		// both fields are required.
		return okRequestObject(new FinanceiroHelper().getDocumentoReceberPorNumero(numeroDocumento, dataVencimentoOriginal));
	}

	@Override
	public Response enviarEmail(String objectMapper) throws JSONException, UnicoMensagemUsuarioException {
		JSONObject jObj = new JSONObject(objectMapper);

		Sessao sessao = getObject(jObj.getJSONObject(FeedGoogle.IiIIiiiiiiIiiI("")), Sessao.class);
		String emailDestino = jObj.getString(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
		String emailOrigem = "";
		String assunto = jObj.getString(FeedGoogle.IiIIiiiiiiIiiI(""));
		String mensagem = jObj.getString(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));

		// Attachments arrive as a JSON array, are deserialized into AnexoEmail objects, and are
		// then turned into DataSource instances for sending.
		List<AnexoEmail> listaAnexos = getObjectCollection(jObj.getJSONArray(FeedGoogle.IiIIiiiiiiIiiI("")), AnexoEmail.class);
		DataSource anexos[] = AnexoEmail.criarDataSourceArray(listaAnexos);

		// The result of Email.enviar is returned to the caller as the response body.
		return okRequest(Email.enviar(sessao, emailDestino, emailOrigem, assunto, mensagem, anexos, null, false));
	}

	@Override
	public Response isServidorSecundario() {
		// Answers whether this server runs as the secondary PDV server according to the control
		// record.
		return okRequest(ControleRN.getInstance().isServidorPdvSecundario());
	}

	@Override
	public Response isCargaBaseSecundariaFeitaHoje() {
		// Starts false, so a missing control record also answers false.
		boolean isFeitaHoje = false;

		Controle controle = ControleRN.getInstance().buscar();
		if (controle != null) {
			LocalDate ultimaCarga = null;

			if (controle.getUltimaCarga() != null)
				ultimaCarga = controle.getUltimaCarga().toLocalDate();

			if (ultimaCarga == null)
				ultimaCarga = DataHoraFactory.of(2010, 1, 1);

			LocalDate hoje = DataHoraFactory.getData();
			// Days from last load to today: a load earlier today gives 0, so true; one from
			// yesterday gives 1, so false; a last-load date after today gives a negative count and
			// also answers true.
			if ((int) ChronoUnit.DAYS.between(ultimaCarga, hoje) <= 0)
				isFeitaHoje = true;
		}

		return okRequest(isFeitaHoje);
	}

	@Override
	public Response movimentoAbertoPorUsuario(String objectMapper) throws JSONException {
		JSONObject jObj = new JSONObject(objectMapper);
		Sessao sessao = getObject(jObj.getJSONObject(ContaMesaStatusPos.IiIIiiiiiiIiiI("")), Sessao.class);
		Long idUsuario = jObj.getLong("");

		// Looks up the movement the user has left open, if there is one; when none is found the
		// reply is not-found rather than an error.
		FechamentoPdv fechamentoPdv = FechamentoPdvCommonRN.getInstance().buscarFechamentoAbertoUsuario(sessao, idUsuario);
		if (fechamentoPdv != null)
			return okRequestObject(fechamentoPdv);
		else
			return notFoundResquest("");
	}

	@Override
	public Response getOperacao(String objectMapper) throws JSONException, UnicoMensagemUsuarioException {
		JSONObject jObj = new JSONObject(objectMapper);
		String codigoFilial = jObj.getString("");

		// The session is built from the id of the branch found by its code, not sent by the
		// caller.
		Sessao sessao = Sessao.createSessao(FilialRN.getInstance().buscarPorCodigo(codigoFilial).getId());

		OperacaoTrocaRequest request = new OperacaoTrocaRequest();
		request.setSessao(sessao);

		if (jObj.has(FeedGoogle.IiIIiiiiiiIiiI("")))
			request.setNfceSat(jObj.getBoolean(ContaMesaStatusPos.IiIIiiiiiiIiiI("")));

		// When either of the two document keys is missing, the sale is identified by COO and
		// terminal number; only when both are present are series and number used.
		if (!jObj.has(FeedGoogle.IiIIiiiiiiIiiI("")) || !jObj.has(ContaMesaStatusPos.IiIIiiiiiiIiiI(""))) {
			request.setCoo(jObj.getInt(FeedGoogle.IiIIiiiiiiIiiI("")));
			request.setPdv(jObj.getInt(ContaMesaStatusPos.IiIIiiiiiiIiiI("")));
		} else {
			request.setSerie(jObj.getString(FeedGoogle.IiIIiiiiiiIiiI("")));
			request.setNumero(jObj.getString(ContaMesaStatusPos.IiIIiiiiiiIiiI("")));

			if (jObj.has(FeedGoogle.IiIIiiiiiiIiiI(""))) {
				// When the environment key is present, the type is resolved by numeric id through
				// EnumUtils and the NFC-e/SAT flag is forced true, overriding any value set above.
				request.setTipoAmbiente(EnumUtils.getPorId(TipoAmbienteNfe.class, jObj.getInt(ContaMesaStatusPos.IiIIiiiiiiIiiI(""))));
				request.setNfceSat(true);
			}
		}

		OperacaoTrocaResponse operacaoTroca = new TrocaHelper().getOperacaoTroca(request);
		// A sale that cannot be found for exchange gives a not-found reply instead of an empty
		// object.
		if (operacaoTroca != null)
			return okRequestObject(operacaoTroca);
		else
			return notFoundResquest("");
	}

	@Override
	public Response getOperacaoDeCredito(String objectMapper) throws JSONException, UnicoMensagemUsuarioException {
		// Deserializes the credit-operation request and returns whatever OperacaoHelper finds for
		// it.
		return okRequestObject(new OperacaoHelper().getOperacaoDeCredito(getObject(objectMapper, OperacaoCreditoRequest.class)));
	}

	@Override
	public Response substituirDocumento(String objectMapper) throws JSONException, UnicoMensagemUsuarioException {
		JSONObject jObj = new JSONObject(objectMapper);
		// The financial record id is sent as text and converted to a UUID before the substitution.
		UUID idFinanceiroDado = Util.string2UUID(jObj.getString(FeedGoogle.IiIIiiiiiiIiiI("")));

		String codCliente = jObj.getString(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
		Sessao sessao = getObject(jObj.getJSONObject(FeedGoogle.IiIIiiiiiiIiiI("")), Sessao.class);

		// Replaces the document for the given financial record and client under the caller's
		// session; the reply is a fixed confirmation.
		FinanceiroHelper.substituirDocumento(idFinanceiroDado, codCliente, sessao);

		return okRequest(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
	}

	@Override
	public Response logOut(String objectMapper) throws JSONException, UnicoMensagemUsuarioException {
		LogOutRequest request = getObject(objectMapper, LogOutRequest.class);
		// Logout is handled by PingHelper, and the reply is a fixed constant.
		new PingHelper().logOut(request);
		return okRequest(FeedGoogle.IiIIiiiiiiIiiI(""));
	}

	@Override
	public Response getImagemProduto(String jsonBase64) throws JSONException {
		ImagemProdutoRequest request = getObject(jsonBase64, ImagemProdutoRequest.class);
		// The image returned by the helper is wrapped with okRequest, not okRequestObject.
		return okRequest(new ImagemProdutoHelper().getImagem(request));
	}

	@Override
	public Response incluirVasilhame(String jsonBase64) throws JSONException, UnicoMensagemUsuarioException {
		InclusaoVasilhameRequest request = getObject(jsonBase64, InclusaoVasilhameRequest.class);
		// Registers the returnable container and returns the object the helper produces.
		return okRequestObject(new VasilhameHelper().incluir(request));
	}

	@Override
	public Response buscarVasilhame(String jsonBase64) throws JSONException, UnicoMensagemUsuarioException {
		BuscaVasilhameRequest request = getObject(jsonBase64, BuscaVasilhameRequest.class);
		// Looks up returnable containers from the request criteria and returns the helper's result
		// as one object.
		return okRequestObject(new VasilhameHelper().buscar(request));
	}

	@Override
	public Response buscarOperacao(String jsonBase64) throws JSONException, UnicoMensagemUsuarioException {
		BuscaOperacaoRequest request = getObject(jsonBase64, BuscaOperacaoRequest.class);
		// Unlike getOperacao, this lookup uses a deserialized request and returns the result even
		// when it is empty.
		return okRequestObject(new OperacaoHelper().getOperacao(request));
	}

	@Override
	public Response getListaSaldoEstoque(String jsonBase64) throws JSONException {
		SaldoEstoqueRequest request = getObject(jsonBase64, SaldoEstoqueRequest.class);
		// Stock balances for several items come back as a collection in one call.
		return okRequestCollection(new SaldoEstoqueHelper().getListaSaldoEstoque(request));
	}

	@Override
	public Response buscarConfiguracao(String jsonBase64) throws JSONException, UnicoMensagemUsuarioException {
		BuscaConfiguracaoPdvRequest request = getObject(jsonBase64, BuscaConfiguracaoPdvRequest.class);
		// The configuration is sent through okRequest, like the image reply, rather than through
		// okRequestObject.
		return okRequest(new PDVConfHelper().buscarConfiguracoes(request));
	}

	@Override
	public Response gravarConfiguracao(String jsonBase64) throws JSONException, UnicoMensagemUsuarioException {
		GravaConfiguracaoPdvRequest request = getObject(jsonBase64, GravaConfiguracaoPdvRequest.class);
		// The configuration is saved first; the fixed reply is sent only if saving throws nothing.
		new PDVConfHelper().gravarConfiguracao(request);
		return okRequest(ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
	}

	@Override
	public Response getParametrosServidorPrimario() {
		// Takes no input, so every caller gets the same primary-server parameters from
		// PDVConfHelper.
		return okRequestObject(new PDVConfHelper().getParametrosServidorPrimario());
	}
}

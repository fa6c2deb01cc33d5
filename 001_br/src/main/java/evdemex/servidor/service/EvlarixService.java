/*
 * Exposes account, order, delivery and production operations of a point-of-sale server as JSON
 * endpoints under the /evlarix path. Each handler parses the raw request body into an org.json
 * JSONObject, pulls typed fields from it, hands them to a helper or business-rule singleton, and
 * turns the returned object into JSON through RestUtil before building the Response. Handlers that
 * change data call ConnectionSql.commit after the delegate returns and ConnectionSql.rollback in
 * their catch blocks, while handlers that only look things up commit nothing. All of them close
 * the connection in a finally block, so each request ends with the connection closed whatever the
 * outcome. Parse and client failures map to 400, and some handlers map the user-message exception
 * to 500 carrying its text.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.cadastros.regranegocio.CepRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.OrdemProducaoEvlarixRN;

import com.sun.jersey.api.client.ClientHandlerException;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlarix.agrupador.AgrupamentoConta;
import evlarix.agrupador.AgrupamentoContaHelper;
import evlarix.integracao.helper.IntegradorContaCliente;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteTO;
import evlarix.pojo.ParametrosConsultaConta;
import evlarix.pojo.ParametrosProducaoEvlarix;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.pojo.TravaConta;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.TravaContaRN;
import evlarix.regranegocio.UltimoCodigoDoDiaRN;

import evdemex.helper.ConsultaContaHelper;
import evdemex.helper.ContaEvlarixHelper;
import evdemex.helper.EvlarixHelper;
import evdemex.helper.transferenciaconta.ItemTransferencia;
import evdemex.helper.transferenciaconta.ParametrosDesunirConta;
import evdemex.helper.transferenciaconta.ParametrosUnirConta;
import evdemex.helper.transferenciaconta.TransferenciaContaHelper;
import evdemex.importacao.ImportaAtoCotepe1704_E15;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;
import evdemex.servidor.RestUtil;

/**
 * Every method here is annotated POST with a path ending in /read and consumes application/json,
 * including the ones that write, so neither the HTTP verb nor the path suffix tells whether a
 * handler modifies data.
 */
@Path("/evlarix")
public class EvlarixService {

    /**
     * Logger that the catch blocks hand exceptions to before answering with an error status;
     * several handlers answer some failures without writing to it.
     */
    private static final PdvLog LOG = PdvSrvLog.PDV_SRV;

    /**
     * Converts a required numeric order type with EnumUtils.getPorId, reads an optional
     * mesa/comanda id, and returns the result of EvlarixHelper.buscarContas serialized as one JSON
     * object.
     */
    @POST
    @Path("/buscarcontasabertasoubloqueadasoureservadas/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarContas(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // getInt throws JSONException when the field is absent or not numeric, which the catch
            // below turns into a 400.
            TipoPedidoEvlarix tipoDePedido = EnumUtils.getPorId(TipoPedidoEvlarix.class, json.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));

            Long idMesaComanda = null;
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves idMesaComanda null and null is what the helper receives.
            if (!json.isNull("")) {
                idMesaComanda = json.getLong("");
            }

            // 3 ^ 3 is bitwise XOR in Java, not exponentiation, so this evaluates to 0, and that 0
            // is passed as both of the two numeric arguments below.
            int maxResultados = 3 ^ 3;
            JSONObject busChefHelperJson = RestUtil.getJSONObject(EvlarixHelper.buscarContas(tipoDePedido, idMesaComanda, maxResultados, maxResultados));
            return RestUtil.buildResponse(Response.Status.OK, busChefHelperJson.toString());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Takes a required mesa/comanda id and order type plus an optional id of the last closed
     * account, and returns the account EvlarixHelper.buscarContaAberta finds.
     */
    @POST
    @Path("/buscarcontaaberta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarContaAberta(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Long idMesaComanda = json.getLong(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            TipoPedidoEvlarix tipoPedido = EnumUtils.getPorId(TipoPedidoEvlarix.class, json.getInt(""));
            Long idDaUltimaContaFechada = null;
            if (!json.isNull("")) {
                idDaUltimaContaFechada = json.getLong("");
            }

            ContaClienteTO contaCliente = EvlarixHelper.buscarContaAberta(idMesaComanda, tipoPedido, idDaUltimaContaFechada);

            // Starts as an empty object so that a null lookup still answers 200 with the body {}
            // rather than an error; a client sees {} when no account was found.
            JSONObject contaJson = new JSONObject();
            if (contaCliente != null) {
                contaJson = RestUtil.getJSONObject(contaCliente);
            }
            return RestUtil.buildResponse(Response.Status.OK, contaJson.toString());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Deserializes a Sessao and a ContaClienteTO from two nested objects and merges the account
     * through ContaEvlarixHelper.mergeContasSemaforo with its boolean argument fixed to false.
     */
    @POST
    @Path("/enviarconta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response enviarConta(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), Sessao.class);

            ContaEvlarixHelper.mergeContasSemaforo(RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), ContaClienteTO.class), false, sessao);
            // Commit happens only after the merge returns; if the merge throws one of the caught
            // exceptions, the rollback below discards what it had written.
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (JSONException | ClientHandlerException | UnicoMensagemUsuarioException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Passes a source account UUID, a destination mesa/comanda id and a list of ItemTransferencia
     * to EvlarixHelper.transferirConta, together with optional split values, order type, comanda
     * count and a trailing optional string, and returns the helper's result as JSON after
     * committing.
     */
    @POST
    @Path("/transferirconta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response transferirConta(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);

            // trim strips surrounding whitespace before parsing; a value that is still not in UUID
            // form makes UUID.fromString throw IllegalArgumentException, which none of the catch
            // clauses names, so it leaves the method once the finally block has closed the
            // connection.
            UUID idDaContaOrigem = UUID.fromString(json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")).trim());
            Long idMesaComandaDestino = json.getLong(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            List<ItemTransferencia> itensTransferencia = RestUtil.getObjectCollection(json.getJSONArray(ValoresCbsIPM.IiIIiiiiiiIiiI("")), ItemTransferencia.class);
            // Unlike buscarContaAberta, the last-closed-account id is required here: getLong
            // throws JSONException if it is missing, and the request fails with 400.
            Long idDaUltimaContaFechada = json.getLong("");
            BigDecimal valorEntregaSplit = BigDecimal.ZERO;
            // has is true even for a key holding JSON null, in which case getDouble throws
            // JSONException; only a truly absent key keeps the zero default.
            if (json.has(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""))) {
                // new BigDecimal(double) keeps the exact binary value of the double, so 0.1 in the
                // JSON becomes 0.1000000000000000055511151231257827021181583404541015625 rather
                // than 0.1.
                valorEntregaSplit = new BigDecimal(json.getDouble(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            }
            BigDecimal valorAdicionalSplit = BigDecimal.ZERO;
            if (json.has(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""))) {
                valorAdicionalSplit = new BigDecimal(json.getDouble(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            }
            // null order type and a comanda count of 0 are what the helper receives when the
            // client omits these fields.
            TipoPedidoEvlarix tipoPedidoEvlarix = null;
            if (json.has(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""))) {
                tipoPedidoEvlarix = EnumUtils.getPorId(TipoPedidoEvlarix.class, json.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            }

            int qtdComandas = 0;
            if (json.has(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""))) {
                qtdComandas = json.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            }
            
            // optString with a null default passes null for the last argument when that field is
            // absent, instead of throwing as getString would.
            JSONObject result = RestUtil.getJSONObject(EvlarixHelper.transferirConta(idDaContaOrigem, idMesaComandaDestino, itensTransferencia, idDaUltimaContaFechada,
                    valorEntregaSplit, valorAdicionalSplit, tipoPedidoEvlarix, qtdComandas, json.optString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), null), sessao));
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, result);
        } catch (UnicoMensagemUsuarioException ex) {
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.INTERNAL_SERVER_ERROR, ex.getMessage());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Hands a numeric account id, an order type and the session to EvlarixHelper.bloqueiaConta,
     * commits, and answers 200 with an empty body.
     */
    @POST
    @Path("/bloquearconta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response bloquearConta(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);
            Long idDaConta = json.getLong(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            TipoPedidoEvlarix tipoPedido = EnumUtils.getPorId(TipoPedidoEvlarix.class, json.getInt(""));
            EvlarixHelper.bloqueiaConta(idDaConta, tipoPedido, sessao);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (UnicoMensagemUsuarioException ex) {
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.INTERNAL_SERVER_ERROR, ex.getMessage());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Returns the list from EvlarixHelper.buscarNumerosDasMesasAbertas as a JSON array; the
     * optional numeric code is null when its key is missing or null.
     */
    @POST
    @Path("/buscarnumerosdasmesasabertas/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarNumerosDasMesasAbertas(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Long codigoOpcional = null;
            if (!json.isNull("")) {
                codigoOpcional = json.getLong("");
            }
            JSONArray jSONArray = RestUtil.getJSONArray(EvlarixHelper.buscarNumerosDasMesasAbertas(codigoOpcional));
            return RestUtil.buildResponse(Response.Status.OK, jSONArray.toString());
        } catch (JSONException ex) {
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Reads only the session from the body: the filter passed to OrdemProducaoEvlarixRN is a
     * freshly constructed ParametrosProducaoEvlarix, so no client-supplied criteria reach the
     * lookup.
     */
    @POST
    @Path("/buscarlistaordemproducao/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarListaOrdemProducao(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);
            JSONArray jSONArray = RestUtil.getJSONArray(OrdemProducaoEvlarixRN.getInstance().buscarListaFiltradaParaProducao(new ParametrosProducaoEvlarix(), sessao));
            return RestUtil.buildResponse(Response.Status.OK, jSONArray.toString());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Parses a trimmed UUID and returns ContaClienteItemRN.buscarListaPorHashOp for it as a JSON
     * array, committing nothing.
     */
    @POST
    @Path("/buscaritensporhashop/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarItensPorHashOp(String body) {
        try {
            JSONObject json = new JSONObject(body);
            UUID hash = UUID.fromString(json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).trim());
            JSONArray jSONArray = RestUtil.getJSONArray(ContaClienteItemRN.getInstance().buscarListaPorHashOp(hash));
            return RestUtil.buildResponse(Response.Status.OK, jSONArray.toString());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Serializes whatever ContaClienteRN.buscarPorHash returns for the parsed UUID into a single
     * JSON object; nothing is committed.
     */
    @POST
    @Path("/buscarcontaporhash/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarContaPorHash(String body) {
        try {
            JSONObject json = new JSONObject(body);
            UUID hash = UUID.fromString(json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).trim());
            JSONObject jSONArray = RestUtil.getJSONObject(ContaClienteRN.getInstance().buscarPorHash(hash));
            return RestUtil.buildResponse(Response.Status.OK, jSONArray.toString());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Passes the account UUID and session to EvlarixHelper.gerarOrdemProducao and commits; every
     * caught failure, including the user-message exception, rolls back and gives 400.
     */
    @POST
    @Path("/gerarordemdeproducaoporhashconta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response gerarOrdemDeProducaoPorHashConta(String body) {
        try {
            JSONObject json = new JSONObject(body);
            UUID hashConta = UUID.fromString(json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).trim());
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), Sessao.class);
            EvlarixHelper.gerarOrdemProducao(hashConta, sessao);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (JSONException | UnicoMensagemUsuarioException | ClientHandlerException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Returns EvlarixHelper.buscarItensPorHashConta for the parsed UUID as a JSON array, with no
     * commit.
     */
    @POST
    @Path("/buscaritensporhashconta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarItensPorHashConta(String body) {
        try {
            JSONObject json = new JSONObject(body);
            UUID hashConta = UUID.fromString(json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")).trim());
            JSONArray jSONArray = RestUtil.getJSONArray(EvlarixHelper.buscarItensPorHashConta(hashConta));
            return RestUtil.buildResponse(Response.Status.OK, jSONArray.toString());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Scopes the lookup to the branch id taken from the deserialized session; nothing else in the
     * body is read.
     */
    @POST
    @Path("/buscarlistadepedidosparaentrega/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarListaDePedidosParaEntrega(String body) {
        try {
            JSONObject json = new JSONObject(body);

            Sessao sessao = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), Sessao.class);
            JSONArray jSONObject = RestUtil.getJSONArray(EvlarixHelper.buscarListaDePedidosParaEntrega(sessao.getIdFilial()));
            return RestUtil.buildResponse(Response.Status.OK, jSONObject.toString());
        } catch (JSONException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Calls UltimoCodigoDoDiaRN.gerar with the session, the order type and null as its third
     * argument, commits, and returns the number as its decimal string, for example 42. The method
     * declares UnicoMensagemUsuarioException instead of catching it, so that exception skips the
     * rollback below and propagates after the finally block closes the connection.
     */
    @POST
    @Path("/getproximonumerodecontadodia/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response getProximoNumeroDeContaDoDia(String body) throws UnicoMensagemUsuarioException {
        try {
            JSONObject jsonObject = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(jsonObject.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), Sessao.class);
            TipoPedidoEvlarix tipoPedido = EnumUtils.getPorId(TipoPedidoEvlarix.class, jsonObject.getInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")));

            Long codigoDoDia = UltimoCodigoDoDiaRN.getInstance().gerar(sessao, tipoPedido, null);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, codigoDoDia.toString());
        } catch (JSONException | ClientHandlerException ex) {
            ConnectionSql.rollback();
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Liveness check: ignores the body and answers 200 with an empty string, and still closes the
     * connection in finally like every other handler.
     */
    @POST
    @Path("/areyoualive/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response areYouAlive(String body) {
        try {
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * The optional courier code is null when its key is absent or null; the result of
     * EvlarixHelper.buscarDeliveriesParaCarregarNaEntrega is returned as one JSON object.
     */
    @POST
    @Path("/buscardeliveriesparacarregarnaentrega/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarDeliveriesParaCarregarNaEntrega(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Long codigoDoEntregador = null;
            if (!json.isNull("")) {
                codigoDoEntregador = json.getLong("");
            }
            JSONObject busChefHelperJson = RestUtil.getJSONObject(EvlarixHelper.buscarDeliveriesParaCarregarNaEntrega(codigoDoEntregador));
            return RestUtil.buildResponse(Response.Status.OK, busChefHelperJson.toString());
        } catch (ClientHandlerException | JSONException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Passes the session first and the trimmed account UUID second to
     * EvlarixHelper.excluirOPPorHashConta, then commits; the user-message exception is not among
     * the caught types here.
     */
    @POST
    @Path("/excluiropporhashconta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response excluirOPPorHashConta(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);
            UUID hashConta = UUID.fromString(json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")).trim());
            EvlarixHelper.excluirOPPorHashConta(sessao, hashConta);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Asks EvlarixHelper.getValorEntrega for a value from the session, a CEP string and an
     * optional delivery-type id, and hands the BigDecimal itself to RestUtil.buildResponse rather
     * than a JSON string.
     */
    @POST
    @Path("/getvalorentrega/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response getValorEntrega(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), Sessao.class);
            String cep = json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            Long idTipoDeEntrega = null;
            // When the key is absent, idTipoDeEntrega stays null and null is passed on.
            if (json.has(ValoresCbsIPM.IiIIiiiiiiIiiI(""))) {
                idTipoDeEntrega = json.getLong(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            }

            BigDecimal valorEntrega = EvlarixHelper.getValorEntrega(sessao, cep, idTipoDeEntrega);
            return RestUtil.buildResponse(Response.Status.OK, valorEntrega);
        } catch (Throwable t) {
            LOG.erro(t);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Looks up a CEP through CepRN.buscarSemVerificarCorreios and returns it as JSON; an unknown
     * CEP becomes a 404 rather than an empty 200.
     */
    @POST
    @Path("/getcep/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response getCep(String body) {
        try {
            JSONObject json = new JSONObject(body);
            String cepStr = json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            Cep cep = CepRN.getInstance().buscarSemVerificarCorreios(cepStr);

            if (cep == null) {
                // Throwing inside the try routes the not-found case to the second catch below,
                // which turns it into the 404.
                throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            }
            JSONObject cepJson = RestUtil.getJSONObject(cep);
            return RestUtil.buildResponse(Response.Status.OK, cepJson.toString());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException umu) {
            // The exception object itself is handed to buildResponse as the entity, and this path
            // writes no log entry.
            return RestUtil.buildResponse(Response.Status.NOT_FOUND, umu);
        } finally {
            ConnectionSql.closeConnection();
        }

    }

    /**
     * Takes a required client id and an optional cap that stays null when absent or null, and
     * returns ContaClienteRN.buscarListaDeliveryPorCliente as a JSON array.
     */
    @POST
    @Path("/buscarlistadeliveryporcliente/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarListaDeliveryPorCliente(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Long idCliente = json.getLong(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            Long maxResult = null;
            if (!json.isNull("")) {
                maxResult = json.getLong("");
            }
            JSONArray contas = RestUtil.getJSONArray(ContaClienteRN.getInstance().buscarListaDeliveryPorCliente(idCliente, maxResult));
            return RestUtil.buildResponse(Response.Status.OK, contas.toString());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Same shape as buscarListaDeliveryPorCliente, but the required id is a courier's and the list
     * comes from ContaClienteRN.buscarListaDeliveryPorEntregador.
     */
    @POST
    @Path("/buscarlistadeliveryporentregador/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarListaDeliveryPorEntregador(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Long idEntregador = json.getLong(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            Long maxResult = null;
            if (!json.isNull("")) {
                maxResult = json.getLong("");
            }
            JSONArray contas = RestUtil.getJSONArray(ContaClienteRN.getInstance().buscarListaDeliveryPorEntregador(idEntregador, maxResult));
            return RestUtil.buildResponse(Response.Status.OK, contas.toString());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Same shape as buscarListaDeliveryPorCliente, delegating to
     * ContaClienteRN.buscarListaDeliveryEmAbertoPorCliente with the client id and optional cap.
     */
    @POST
    @Path("/buscarlistadeliveryemabertoporcliente/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarListaDeliveryEmAbertoPorCliente(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Long idCliente = json.getLong(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            Long maxResult = null;
            if (!json.isNull("")) {
                maxResult = json.getLong("");
            }
            JSONArray contas = RestUtil.getJSONArray(ContaClienteRN.getInstance().buscarListaDeliveryEmAbertoPorCliente(idCliente, maxResult));
            return RestUtil.buildResponse(Response.Status.OK, contas.toString());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Returns the user string that EvlarixHelper.getUsuarioQueFechouAConta gives for the account
     * UUID, passed unwrapped to buildResponse.
     */
    @POST
    @Path("/getusuarioquefechouaconta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response getUsuarioQueFechouAConta(String body) {
        try {
            JSONObject json = new JSONObject(body);
            UUID hashConta = UUID.fromString(json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).trim());
            String usuario = EvlarixHelper.getUsuarioQueFechouAConta(hashConta);
            return RestUtil.buildResponse(Response.Status.OK, usuario);
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * The primitive boolean from EvlarixHelper.isContaFechada goes straight to buildResponse, not
     * as JSON text.
     */
    @POST
    @Path("/iscontafechada/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response isContaFechada(String body) {
        try {
            JSONObject json = new JSONObject(body);
            UUID hashConta = UUID.fromString(json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).trim());
            boolean isContaFechada = EvlarixHelper.isContaFechada(hashConta);
            return RestUtil.buildResponse(Response.Status.OK, isContaFechada);
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Mirrors buscarNumerosDasMesasAbertas for comandas with an optional numeric code, but logs
     * the JSONException before answering 400.
     */
    @POST
    @Path("/buscarnumerosdascomandasabertas/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarNumerosDasComandasAbertas(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Long comandaPDV = null;
            if (!json.isNull("")) {
                comandaPDV = json.getLong("");
            }
            JSONArray jSONObject = RestUtil.getJSONArray(EvlarixHelper.buscarNumerosDasComandasAbertas(comandaPDV));
            return RestUtil.buildResponse(Response.Status.OK, jSONObject.toString());
        } catch (JSONException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Answers false for a CEP that CepRN cannot find and the record's isRealizaEntrega flag
     * otherwise, so an unknown CEP and a CEP with the flag off look the same to the client.
     */
    @POST
    @Path("/isrealizaentrega/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response isRealizaEntrega(String body) {
        try {
            JSONObject json = new JSONObject(body);
            String cepStr = json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            boolean realizaPedido = false;
            Cep cep = CepRN.getInstance().buscarSemVerificarCorreios(cepStr);
            if (cep != null) {
                realizaPedido = cep.isRealizaEntrega();
            }
            return RestUtil.buildResponse(Response.Status.OK, realizaPedido);
        } catch (Throwable t) {
            LOG.erro(t);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Reads a session, a numeric account id, a full ContaCliente object and seven numbers
     * (valorTroco and the percentual/valor pairs for entrega, desconto and acrescimo), passes them
     * to EvlarixHelper.concluirEntrega and commits.
     */
    @POST
    @Path("/concluirentrega/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response concluirEntrega(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), Sessao.class);
            Long idDaContaCliente = json.getLong(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            ContaCliente contaCliente = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), ContaCliente.class);
            // Each getDouble throws JSONException if its field is missing, so all seven numbers
            // are mandatory; each goes through new BigDecimal(double), which keeps the double's
            // exact binary value.
            BigDecimal valorTroco = new BigDecimal(json.getDouble(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")));
            BigDecimal percentualTaxaEntrega = new BigDecimal(json.getDouble(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            BigDecimal valorTaxaEntrega = new BigDecimal(json.getDouble(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")));
            BigDecimal percentualTaxaDesconto = new BigDecimal(json.getDouble(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            BigDecimal valorTaxaDesconto = new BigDecimal(json.getDouble(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")));
            BigDecimal percentualTaxaAcrescimo = new BigDecimal(json.getDouble(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            BigDecimal valorTaxaAcrescimo = new BigDecimal(json.getDouble(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")));
            EvlarixHelper.concluirEntrega(idDaContaCliente, contaCliente, valorTroco, percentualTaxaEntrega, valorTaxaEntrega, percentualTaxaDesconto, valorTaxaDesconto, percentualTaxaAcrescimo, valorTaxaAcrescimo, sessao);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Passes an order number, a trote flag and a description to EvlarixHelper.setClienteTrote and
     * commits; all three fields are required, and org.json's getBoolean accepts true/false or the
     * strings "true"/"false".
     */
    @POST
    @Path("/setclientetrote/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response setClienteTrote(String body) {
        try {
            JSONObject json = new JSONObject(body);

            String numeroDoPedido = json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            boolean usouTrote = json.getBoolean(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            String descricaoDoTrote = json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), Sessao.class);
            EvlarixHelper.setClienteTrote(numeroDoPedido, usouTrote, descricaoDoTrote, sessao);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Reads a fiscal document string and returns the result of
     * EvlarixHelper.getNumeroDeContasPorCliente unwrapped.
     */
    @POST
    @Path("/getnumerodecontasporcliente/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response getNumeroDeContasPorCliente(String body) {
        try {
            JSONObject json = new JSONObject(body);
            String doumentoFiscal = json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            return RestUtil.buildResponse(Response.Status.OK, EvlarixHelper.getNumeroDeContasPorCliente(doumentoFiscal));
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Both the cap and the order type are required here: getLong and getInt throw JSONException if
     * absent, unlike the optional caps in the delivery list handlers.
     */
    @POST
    @Path("/buscartodasascontasabertas/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarTodasAsContasAbertas(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Long maxResult = json.getLong("");
            TipoPedidoEvlarix tipoPedido = EnumUtils.getPorId(TipoPedidoEvlarix.class, json.getInt(""));
            JSONArray contas = RestUtil.getJSONArray(ContaClienteRN.getInstance().buscarTodasAsContasAbertas(tipoPedido, maxResult));
            return RestUtil.buildResponse(Response.Status.OK, contas.toString());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Two required numeric codes go to EvlarixHelper.buscarUltimoBalcao, whose result is
     * serialized to one JSON object inside the return statement.
     */
    @POST
    @Path("/buscarultimobalcao/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarUltimoBalcao(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Long codigoMesa = json.getLong("");
            Long codigoAntigo = json.getLong("");

            return RestUtil.buildResponse(Response.Status.OK, RestUtil.getJSONObject(EvlarixHelper.buscarUltimoBalcao(codigoMesa, codigoAntigo)).toString());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Obtains a TravaConta from TravaContaRN.travarConta using the account id, order type, the
     * session's branch code, a user name, a TipoEstacaoEvlarix and the session, then commits
     * before serializing.
     */
    @POST
    @Path("/travarconta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response travarConta(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), Sessao.class);

            Long idConta = json.getLong(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            TipoPedidoEvlarix tipoPedido = EnumUtils.getPorId(TipoPedidoEvlarix.class, json.getInt(""));
            String usuario = json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            TipoEstacaoEvlarix picaPapel = EnumUtils.getPorId(TipoEstacaoEvlarix.class, json.getInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")));

            TravaConta travaConta = TravaContaRN.getInstance().travarConta(idConta, tipoPedido, sessao.getCodigoFilial(), usuario, picaPapel, sessao);
            // Because commit comes before serialization, a JSON failure after this point still
            // reaches the rollback in the catch, which then finds the work already committed.
            ConnectionSql.commit();
            JSONObject contaJson = new JSONObject();
            // A null result from travarConta is answered as {} with status 200.
            if (travaConta != null) {
                contaJson = RestUtil.getJSONObject(travaConta);
            }
            return RestUtil.buildResponse(Response.Status.OK, contaJson);
        } catch (JSONException | ClientHandlerException ex) {
            ConnectionSql.rollback();
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Calls ContaClienteRN.destravarContaEDivisaoEmAberto with the account id, order type and
     * whole session, commits, and returns an empty body; unlike travarConta it passes no branch
     * code or user.
     */
    @POST
    @Path("/destravarconta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response destravarConta(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);

            Long idConta = json.getLong(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            TipoPedidoEvlarix tipoPedido = EnumUtils.getPorId(TipoPedidoEvlarix.class, json.getInt(""));
            ContaClienteRN.getInstance().destravarContaEDivisaoEmAberto(idConta, tipoPedido, sessao);

            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (JSONException | ClientHandlerException ex) {
            ConnectionSql.rollback();
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Looks up the TravaConta for the account, order type and session branch code without
     * committing, returning {} with status 200 when none exists.
     */
    @POST
    @Path("/gettravaconta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response getTravaConta(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), Sessao.class);

            Long idConta = json.getLong(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            TipoPedidoEvlarix tipoPedido = EnumUtils.getPorId(TipoPedidoEvlarix.class, json.getInt(""));

            TravaConta travaConta = TravaContaRN.getInstance().buscarPorConta(idConta, tipoPedido, sessao.getCodigoFilial());

            JSONObject contaJson = new JSONObject();
            if (travaConta != null) {
                contaJson = RestUtil.getJSONObject(travaConta);
            }
            return RestUtil.buildResponse(Response.Status.OK, contaJson);
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Passes an optional production-order UUID and the session to
     * EvlarixHelper.pedidoConcluirTodasOrdensProducao and commits.
     */
    @POST
    @Path("/pedidoconcluirtodasordensproducao/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response pedidoConcluirTodasOrdensProducao(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);
            UUID hashOP = null;
            // When the key is absent, hashOP stays null and null is passed to the helper.
            if (json.has(ValoresCbsIPM.IiIIiiiiiiIiiI(""))) {
                hashOP = UUID.fromString(json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).trim());
            }
            EvlarixHelper.pedidoConcluirTodasOrdensProducao(hashOP, sessao);

            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (ClientHandlerException | JSONException | UnicoMensagemUsuarioException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Reads six required fields besides the session (cep, endereco id and descricao, numero,
     * municipio id and the realizaEntrega flag), passes them to EvlarixHelper.cadastrarCep and
     * commits.
     */
    @POST
    @Path("/cadastrarcep/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response cadastrarCep(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);

            String cep = json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            Long idEndereco = json.getLong(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            String descricaoEndereco = json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            String numero = json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            Long idMunicipio = json.getLong(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            boolean realizaEntrega = json.getBoolean(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            Cep buscarCep = EvlarixHelper.cadastrarCep(cep, idEndereco, descricaoEndereco, numero, idMunicipio, realizaEntrega, sessao);

            // Commit comes before serialization, and a null Cep from the helper is answered as {}
            // with status 200.
            ConnectionSql.commit();

            JSONObject contaJson = new JSONObject();
            if (buscarCep != null) {
                contaJson = RestUtil.getJSONObject(buscarCep);
            }
            return RestUtil.buildResponse(Response.Status.OK, contaJson.toString());
        } catch (JSONException | ClientHandlerException | UnicoMensagemUsuarioException ex) {
            ConnectionSql.rollback();
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Returns EntidadeRN.getEnderecos for a required city id as a JSON array; only JSONException
     * is caught, and it is not logged.
     */
    @POST
    @Path("/buscarenderecosdacidade/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarEnderecosDaCidade(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Long idCidade = json.getLong(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            JSONArray enderecos = RestUtil.getJSONArray(EntidadeRN.getInstance().getEnderecos(idCidade));
            return RestUtil.buildResponse(Response.Status.OK, enderecos.toString());
        } catch (JSONException ex) {
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Converts a numeric integration type with EnumUtils and returns
     * ContaClienteRN.getRastreioPedidosIntegrados as one JSON object; only JSONException is
     * caught.
     */
    @POST
    @Path("/getrastreiopedidosintegrados/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response getRastreioPedidosIntegrados(String body) {
        try {
            JSONObject json = new JSONObject(body);
            TipoIntegracaoEvlarix integracao = EnumUtils.getPorId(TipoIntegracaoEvlarix.class, json.getInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")));
            JSONObject orders = RestUtil.getJSONObject(ContaClienteRN.getInstance().getRastreioPedidosIntegrados(integracao));
            return RestUtil.buildResponse(Response.Status.OK, orders.toString());
        } catch (JSONException ex) {
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * The trimmed UUID and a required numeric id are parsed as arguments of the call, and Java
     * evaluates them before EvlarixHelper.pedidoEmEntrega runs, so a missing field fails without
     * the helper being called.
     */
    @POST
    @Path("/pedidoementrega/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response pedidoEmEntrega(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);
            EvlarixHelper.pedidoEmEntrega(UUID.fromString(json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")).trim()), json.getLong(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), sessao);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (ClientHandlerException | JSONException | UnicoMensagemUsuarioException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Passes the trimmed order UUID and session to EvlarixHelper.pedidoNaoEntregue and commits;
     * every caught failure, the user-message exception included, rolls back and gives 400.
     */
    @POST
    @Path("/pedidonaoentregue/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response pedidoNaoEntregue(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);
            EvlarixHelper.pedidoNaoEntregue(UUID.fromString(json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")).trim()), sessao);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (ClientHandlerException | JSONException | UnicoMensagemUsuarioException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Passes the trimmed order UUID and session to EvlarixHelper.pedidoCancelarEntrega and
     * commits, with the same 400 mapping for every caught failure.
     */
    @POST
    @Path("/pedidocancelarentrega/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response pedidoCancelarEntrega(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), Sessao.class);
            EvlarixHelper.pedidoCancelarEntrega(UUID.fromString(json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).trim()), sessao);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (ClientHandlerException | JSONException | UnicoMensagemUsuarioException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Passes the trimmed production-order UUID and session to EvlarixHelper.ordemProducaoEmPreparo
     * and commits; caught failures roll back and give 400.
     */
    @POST
    @Path("/ordemproducaoempreparo/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response ordemProducaoEmPreparo(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);
            EvlarixHelper.ordemProducaoEmPreparo(UUID.fromString(json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")).trim()), sessao);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (ClientHandlerException | JSONException | UnicoMensagemUsuarioException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Passes the trimmed production-order UUID and session to EvlarixHelper.ordemProducaoPronta
     * and commits, with the same error mapping as ordemProducaoEmPreparo.
     */
    @POST
    @Path("/ordemproducaopronta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response ordemProducaoPronta(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), Sessao.class);
            EvlarixHelper.ordemProducaoPronta(UUID.fromString(json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).trim()), sessao);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (ClientHandlerException | JSONException | UnicoMensagemUsuarioException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Takes only a session and passes it to EvlarixHelper.entregaConcluirTodas before committing;
     * the user-message exception is not in the catch list.
     */
    @POST
    @Path("/entregaconcluirtodas/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response entregaConcluirTodas(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);
            EvlarixHelper.entregaConcluirTodas(sessao);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (ClientHandlerException | JSONException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * The body is read hash first, but the helper receives the separate string value first and the
     * hash second.
     */
    @POST
    @Path("/setnumerovagapararetirada/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response setNumeroVagaParaRetirada(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);
            UUID hash = UUID.fromString(json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")).trim());
            EvlarixHelper.setNumeroVagaParaRetirada(json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), hash, sessao);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (ClientHandlerException | JSONException | UnicoMensagemUsuarioException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * The whole filter arrives as one nested object deserialized into ParametrosConsultaConta and
     * passed to ConsultaContaHelper.consultar; the result is returned as a JSON array without
     * commit.
     */
    @POST
    @Path("/consultarcontas/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response consultarContas(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            ParametrosConsultaConta parametros = RestUtil.getObject(jsonObject.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), ParametrosConsultaConta.class);

            JSONArray contas = RestUtil.getJSONArray(ConsultaContaHelper.consultar(parametros));
            return RestUtil.buildResponse(Response.Status.OK, contas.toString());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Builds a new IntegradorContaCliente for the request and calls integrar with the terminal id,
     * the incoming ContaCliente, a user name, the integration type and the session; the returned
     * account is serialized after commit.
     */
    @POST
    @Path("/integrarconta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response integrarConta(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);
            ContaCliente pedido = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), ContaCliente.class);
            String usuario = json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            TipoIntegracaoEvlarix tipoDeIntegracao = EnumUtils.getPorId(TipoIntegracaoEvlarix.class, json.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            String idTerminal = json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));

            IntegradorContaCliente integrador = new IntegradorContaCliente();
            ContaCliente contaCliente = integrador.integrar(idTerminal, pedido, usuario, tipoDeIntegracao, sessao);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, RestUtil.getJSONObject(contaCliente).toString());
        } catch (JSONException | ClientHandlerException ex) {
            ConnectionSql.rollback();
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException ex) {
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.INTERNAL_SERVER_ERROR, ex.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Calls IntegradorContaCliente.cancelar with the terminal id, user, integration type and
     * session, commits, and returns the cancelled account as JSON.
     */
    @POST
    @Path("/cancelarcontaintegrada/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response cancelarContaIntegrada(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);
            String usuario = json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            TipoIntegracaoEvlarix tipoDeIntegracao = EnumUtils.getPorId(TipoIntegracaoEvlarix.class, json.getInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")));
            String idTerminal = json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));

            IntegradorContaCliente integrador = new IntegradorContaCliente();
            ContaCliente contaCliente = integrador.cancelar(idTerminal, usuario, tipoDeIntegracao, sessao);
            ConnectionSql.commit();
            // A null result is still committed, then answered with 404 and an empty body.
            if (contaCliente != null) {
                return RestUtil.buildResponse(Response.Status.OK, RestUtil.getJSONObject(contaCliente).toString());
            }
            return RestUtil.buildResponse(Response.Status.NOT_FOUND, "");
        } catch (JSONException | ClientHandlerException ex) {
            ConnectionSql.rollback();
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException ex) {
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.INTERNAL_SERVER_ERROR, ex.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Calls IntegradorContaCliente.marcarContaComoImpressa with a numeric account id, an order
     * type, a user name and the session, commits, and returns an empty body; user-message failures
     * give 500 with their message.
     */
    @POST
    @Path("/marcarcontaintegradacomoimpressa/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response marcarContaIntegradaComoImpressa(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), Sessao.class);
            Long idDaContaCliente = json.getLong("");
            TipoPedidoEvlarix tipoPedidoEvlarix = EnumUtils.getPorId(TipoPedidoEvlarix.class, json.getInt(""));
            String usuario = json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));

            IntegradorContaCliente integrador = new IntegradorContaCliente();
            integrador.marcarContaComoImpressa(idDaContaCliente, tipoPedidoEvlarix, usuario, sessao);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (JSONException | ClientHandlerException ex) {
            ConnectionSql.rollback();
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException ex) {
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.INTERNAL_SERVER_ERROR, ex.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Passes the session, the account UUID, a StatusContaCliente, an optional temporary number, a
     * senha string and a boolean to ContaClienteRN.fecharContaCliente and commits.
     */
    @POST
    @Path("/fecharconta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response fecharConta(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);
            // This UUID is parsed without trim, unlike the other handlers, so the value must
            // arrive with no surrounding spaces.
            UUID codigo = UUID.fromString(json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            StatusContaCliente status = EnumUtils.getPorId(StatusContaCliente.class, json.getInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")));
            Integer numeroTemporario = null;
            // When the key is absent, numeroTemporario stays a null Integer; senha and the boolean
            // below are required.
            if (json.has(ValoresCbsIPM.IiIIiiiiiiIiiI(""))) {
                numeroTemporario = json.getInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            }
            String senha = json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            boolean liberarCartaoSeNecessario = json.getBoolean(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            ContaClienteRN.getInstance().fecharContaCliente(sessao, codigo, status, numeroTemporario, senha, liberarCartaoSeNecessario);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (JSONException | ClientHandlerException ex) {
            ConnectionSql.rollback();
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException ex) {
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.INTERNAL_SERVER_ERROR, ex.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Passes the trimmed UUID and session to EvlarixHelper.ordemProducaoItemPronto and commits;
     * every caught failure rolls back and gives 400.
     */
    @POST
    @Path("/ordemproducaoitempronto/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response ordemProducaoItemPronto(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);
            EvlarixHelper.ordemProducaoItemPronto(UUID.fromString(json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")).trim()), sessao);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (ClientHandlerException | JSONException | UnicoMensagemUsuarioException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * The boxed Boolean from EvlarixHelper.existeOrdemAbertaParaConta is returned unwrapped; only
     * JSONException is caught here.
     */
    @POST
    @Path("/existeordemabertaparaconta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response existeOrdemAbertaParaConta(String body) {
        try {
            JSONObject json = new JSONObject(body);
            UUID hash = UUID.fromString(json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")).trim());
            Boolean result = EvlarixHelper.existeOrdemAbertaParaConta(hash);

            return RestUtil.buildResponse(Response.Status.OK, result);
        } catch (JSONException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Unlike marcarContaIntegradaComoImpressa, this variant takes a grouping UUID and a
     * TipoEstacaoEvlarix, goes through a new AgrupamentoContaHelper, and answers user-message
     * failures with 400 instead of 500.
     */
    @POST
    @Path("/marcarcontacomoimpressa/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response marcarContaComoImpressa(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), Sessao.class);
            UUID hashAgrupamento = UUID.fromString(json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).trim());
            String usuario = json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            TipoEstacaoEvlarix tipo = EnumUtils.getPorId(TipoEstacaoEvlarix.class, json.getInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")));

            AgrupamentoContaHelper helper = new AgrupamentoContaHelper();
            helper.marcarContaComoImpressa(hashAgrupamento, usuario, tipo, sessao);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (ClientHandlerException | JSONException | UnicoMensagemUsuarioException ex) {
            LOG.erro(ex);
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Builds a new AgrupamentoContaHelper, fetches the AgrupamentoConta for the trimmed UUID, and
     * returns it as one JSON object with no commit.
     */
    @POST
    @Path("/agrupadorgetagrupamentoconta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response agrupadorGetAgrupamentoConta(String body) {
        try {
            JSONObject json = new JSONObject(body);
            UUID id = UUID.fromString(json.getString(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).trim());
            AgrupamentoConta agrupamento = new AgrupamentoContaHelper().getAgrupamentoConta(id);

            return RestUtil.buildResponse(Response.Status.OK, RestUtil.getJSONObject(agrupamento).toString());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }
    
    
    /**
     * Returns ContaClienteRN.buscarContasPorMesaComanda for a required mesa/comanda id, scoped to
     * the session's branch id, as a JSON array.
     */
    @POST
    @Path("/buscarcontaspormesacomanda/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarContasPorMesaComanda(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Long idMesaComanda = json.getLong(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), Sessao.class);

            JSONArray contas = RestUtil.getJSONArray(ContaClienteRN.getInstance().buscarContasPorMesaComanda(idMesaComanda, sessao.getIdFilial()));
            return RestUtil.buildResponse(Response.Status.OK, contas.toString());
        } catch (JSONException | ClientHandlerException ex) {
            LOG.erro(ex);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Returns ContaClienteItemRN.buscarOrderIdsIntegracao for the trimmed account UUID as a JSON
     * array; only JSONException is caught, without logging.
     */
    @POST
    @Path("/buscarorderidsintegracao/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarOrderIdsIntegracao(String body) {
        try {
            JSONObject json = new JSONObject(body);
            UUID hashConta = UUID.fromString(json.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")).trim());
            JSONArray jSONArray = RestUtil.getJSONArray(ContaClienteItemRN.getInstance().buscarOrderIdsIntegracao(hashConta));
            return RestUtil.buildResponse(Response.Status.OK, jSONArray.toString());
        } catch (JSONException ex) {
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }
    
    /**
     * Deserializes ParametrosUnirConta, passes it to TransferenciaContaHelper.unirContas, commits,
     * then serializes the returned account. Only JSONException and the user-message exception are
     * caught, neither path logs, and a ClientHandlerException is not handled here.
     */
    @POST
    @Path("/unircontas/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response unirContas(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), Sessao.class);
            ParametrosUnirConta parametros = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), ParametrosUnirConta.class);
            
            ContaCliente contaCliente = TransferenciaContaHelper.unirContas(parametros, sessao);
            ConnectionSql.commit();
            JSONObject jsonObject = RestUtil.getJSONObject(contaCliente);
            return RestUtil.buildResponse(Response.Status.OK, jsonObject.toString());
        } catch (JSONException | UnicoMensagemUsuarioException ex) {
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }
    
    /**
     * Deserializes ParametrosDesunirConta, passes it to TransferenciaContaHelper.desunirContas and
     * commits, answering 200 with an empty body; failures use the same two unlogged catch types as
     * unirContas.
     */
    @POST
    @Path("/desunircontas/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response desunirContas(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Sessao sessao = RestUtil.getObject(json.getJSONObject(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")), Sessao.class);
            ParametrosDesunirConta parametros = RestUtil.getObject(json.getJSONObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")), ParametrosDesunirConta.class);
            
            TransferenciaContaHelper.desunirContas(parametros, sessao);
            ConnectionSql.commit();
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (JSONException | UnicoMensagemUsuarioException ex) {
            ConnectionSql.rollback();
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }
}

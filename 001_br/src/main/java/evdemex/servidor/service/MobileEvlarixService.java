/*
 * Serves the REST endpoints of the comanda and mesa mobile app under /mobile/comanda, as a single
 * JAX-RS resource instance. Most POST handlers follow the same sequence: check the COMANDA license
 * with LicencaRN, turn the raw text into a RequestPDVREST, and parse its body string into a
 * JSONObject. The header supplies the SessaoComanda and the device ID. The handler then delegates
 * to ComandaFacade, EvlarixHelper(Mobile), TravaContaRN or AutenticacaoController and wraps the
 * result with RESTUtil or RestUtil. Handlers that write commit through ConnectionSql and roll back
 * in their catch blocks, and every handler that opens a try closes the connection in finally.
 */
package evdemex.servidor.service;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.SessaoComanda;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.LicencaRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.RetornoLoteCpfTokenizadosDTO;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;
import br.telnerio.commons.modulo.r2d2rest.controller.AutenticacaoController;
import br.telnerio.commons.modulo.r2d2rest.facade.AutenticacaoFacade;
import br.telnerio.commons.modulo.r2d2rest.facade.DavFacade;
import br.telnerio.commons.modulo.r2d2rest.facade.DownloadFacade;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.PosIntegradoRequest;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.RequestConta;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.RequestLogMobile;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.spi.resource.Singleton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlarix.impressao.ConfiguracaoImpressaoPedido;
import evlarix.impressao.ImpressaoPedidoEvlarixManager;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteTO;
import evlarix.pojo.ContainerContaRest;
import evlarix.pojo.ParametrosConsultaConta;
import evlarix.pojo.TravaConta;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.TravaContaRN;

import evdemex.helper.EvlarixHelper;
import evdemex.helper.EvlarixHelperMobile;
import evdemex.pojo.RequestPDVREST;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;
import evdemex.servidor.RestUtil;
import evdemex.servidor.facade.ComandaFacade;
import evdemex.servidor.facade.DownloadComandaFacade;

@Path("/mobile/comanda")
@Singleton
public class MobileEvlarixService {
    /**
     * Key used in buscarContasAbertasPorNumero to read the account number from the request body.
     */
    private static final String TIPO_CONTA = "";
    private static final String NR_CONTA = "";
    /**
     * Shared logger for every handler; it is also handed to each ComandaFacade created here, so
     * facade errors go to the same log.
     */
    private static final PdvLog LOG = PdvSrvLog.PDV_SRV;
    /**
     * Shared controller used by the authentication, preference and POS login endpoints; it is
     * built once with the resource.
     */
    private AutenticacaoController autenticacaoController = new AutenticacaoController();
    /**
     * Facade reused by most handlers. comandaMobileUpdate, getKitList and getPrecoProduto build
     * their own ComandaFacade with the same logger instead.
     */
    private ComandaFacade comandaFacade = new ComandaFacade(LOG);

    /**
     * Returns the system version from DownloadFacade with no license check and no connection
     * handling; a thrown UnicoMensagemUsuarioException leaves the method unhandled and goes to the
     * JAX-RS runtime.
     */
    @GET
    @Path("/download/versao")
    public Response versaoSistema() throws UnicoMensagemUsuarioException {
        return new DownloadFacade().getVersaoSistema();
    }

    /**
     * Logs a device into the comanda app: the login and password come from the body, the device ID
     * from the header. The controller returns the SessaoComanda that later requests carry in their
     * header. Work done on the connection is committed only after authentication succeeds. A JSON
     * or business error rolls back and returns 400 with the exception message.
     */
    @POST
    @Path("/autenticacao/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response autenticacaoPdvMobile(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST requestPDV = JSONUtil.getObject(inJson, RequestPDVREST.class);
            JSONObject jsonObject = new JSONObject(requestPDV.getBody());
            String deviceID = requestPDV.getHead().getDeviceID();
            String login = jsonObject.getString(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
            String senha = jsonObject.getString(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            // The filial session comes from the global Contexto rather than from the request,
            // because the device has no SessaoComanda until this call returns one.
            Sessao filial = Contexto.getInstance().getSessao();
            SessaoComanda sessao =
                autenticacaoController.getAutenticacaoComanda(filial, login, senha, deviceID, TipoSessaoUnimobile.COMANDA);
            ConnectionSql.commitOrRollBack(true);
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONObject(sessao));
        } catch (JSONException | UnicoMensagemUsuarioException e) {
            ConnectionSql.rollback();
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Unlike the other handlers this one parses the text as RequestREST and passes the untouched
     * raw JSON on to AutenticacaoFacade.validarSupervisor, which builds the Response itself. Any
     * Throwable, including the license check failing, becomes a 500 carrying the message. No
     * commit or rollback is issued here.
     */
    @POST
    @Path("/autenticacao/supervisor")
    public Response validarSupervisor(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestREST requestREST = JSONUtil.getObject(inJson, RequestREST.class);
            AutenticacaoFacade autenticacaoFacade = new AutenticacaoFacade(false, requestREST);
            return autenticacaoFacade.validarSupervisor(inJson);
        } catch (Throwable e) {
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Streams the app package through DownloadComandaFacade with no license check and no
     * connection cleanup.
     */
    @GET
    @Path("/download/app")
    public Response downloadApp() {
        DownloadComandaFacade downloadFacade = new DownloadComandaFacade();
        return downloadFacade.getApp();
    }

    /**
     * Returns the gourmet data for the session, asking the helper for both COMANDA and MESA order
     * types. The helper result is converted to a JSONObject and sent as text. Only business
     * exceptions are caught; they are logged and answered with 500.
     */
    @POST
    @Path("/conta/list")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarDadosGourmetMobile(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            JSONObject obj = JSONUtil.getJSONObject(EvlarixHelperMobile.buscarDadosGourmetMobile(sessao,
                new TipoPedidoEvlarix[] { TipoPedidoEvlarix.COMANDA, TipoPedidoEvlarix.MESA }));
            return RESTUtil.buildResponse(Response.Status.OK, obj.toString());
        } catch (UnicoMensagemUsuarioException e) {
            LOG.erro(e);
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Reads two numbers from the body and passes them, with both order types, to
     * buscarContasEmAbertoMobileLimite as the initial and final bounds. A missing or non-numeric
     * key makes getLong throw JSONException, which is answered with 400 and a fixed message
     * instead of the exception text.
     */
    @POST
    @Path("/conta/limite")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarContasMobileComLimite(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            JSONObject obj = new JSONObject(request.getBody());
            Long numeroInicial = obj.getLong(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
            Long numeroFinal = obj.getLong(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            JSONObject retorno = JSONUtil.getJSONObject(
                EvlarixHelperMobile.buscarContasEmAbertoMobileLimite(sessao, numeroInicial, numeroFinal, new TipoPedidoEvlarix[] { TipoPedidoEvlarix.COMANDA, TipoPedidoEvlarix.MESA }));
            return RESTUtil.buildResponse(Response.Status.OK, retorno.toString());
        } catch (JSONException e) {
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            LOG.erro(e);
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Loads one account by the hash string in the body. The hash is converted with UUID.fromString
     * and resolved through comandaFacade.buscarContaMobile. The ContaCliente is serialized whole
     * into the response. Nothing is written, so there is no commit.
     */
    @POST
    @Path("/conta/read")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarContaMobile(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST requestPDV = JSONUtil.getObject(inJson, RequestPDVREST.class);
            JSONObject jsonObject = new JSONObject(requestPDV.getBody());
            String hash = jsonObject.getString(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            if (hash == null) {
                return RESTUtil.buildResponse(Response.Status.OK, "");
            } else {
                UUID hashId = UUID.fromString(hash);
                ContaCliente contaCliente = comandaFacade.buscarContaMobile(hashId);
                return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONObject(contaCliente));
            }
        } catch (JSONException e) {
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            LOG.erro(e);
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Lists the open COMANDA and MESA accounts matching one number, returned as a
     * ContainerContaRest.
     */
    @POST
    @Path("/conta/list/head")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response buscarContasAbertasPorNumero(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            JSONObject obj = new JSONObject(request.getBody());
            // The number is read as a JSON string and then converted with Long.valueOf, so the
            // client sends it as text, for example "15" becomes 15L.
            Long numero = Long.valueOf(obj.getString(TIPO_CONTA));
            ContainerContaRest container = comandaFacade.buscarContasAbertasPorNumero(sessao, numero, new TipoPedidoEvlarix[] { TipoPedidoEvlarix.COMANDA, TipoPedidoEvlarix.MESA });
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONObject(container).toString());
        } catch (JSONException e) {
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            LOG.erro(e);
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Applies a full account edit from the device. The body holds the account as a nested JSON
     * string under one key, so it is parsed twice: first the body, then that string into
     * ContaClienteTO. The facade returns the Response itself; the commit comes only after it
     * returns without throwing. Any business or JSON error rolls back and returns 400 with a fixed
     * message.
     */
    @POST
    @Path("/conta/update")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response comandaMobileUpdate(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            String deviceID = request.getHead().getDeviceID();
            JSONObject obj = new JSONObject(request.getBody());
            String contaClienteJSON = obj.getString(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
            ContaClienteTO conta = (JSONUtil.getObject(contaClienteJSON, ContaClienteTO.class));
            // Must run before alterarComandaMobile so the global Contexto holds the filial and
            // user resolved for this device while the change is applied.
            montarSessaoContexto(deviceID, sessao);
            Response response = new ComandaFacade(LOG).alterarComandaMobile(sessao, conta, deviceID);
            ConnectionSql.commitOrRollBack(true);
            return response;
        } catch (UnicoMensagemUsuarioException | JSONException e) {
            ConnectionSql.rollback();
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Reads an account id and a type id from the body and maps the type through
     * EnumUtils.getPorId. EvlarixHelper.isContaAberta is queried for the session's filial, and the
     * Boolean is returned as the only field of a new JSON object.
     */
    @POST
    @Path("/conta/isAberta")
    public Response isContaAberta(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            JSONObject obj = new JSONObject(request.getBody());
            Long idConta = obj.getLong("");
            TipoPedidoEvlarix tipoConta = EnumUtils.getPorId(TipoPedidoEvlarix.class, obj.getInt(""));
            Boolean isAberto = EvlarixHelper.isContaAberta(sessao.getFilial(), idConta, tipoConta);
            JSONObject json = new JSONObject();
            json.put(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), isAberto);
            return RESTUtil.buildResponse(Response.Status.OK, json);
        } catch (JSONException e) {
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            LOG.erro(e);
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Reprints a set of order items from the device. The context is set up first, the body array
     * becomes ContaClienteItem objects, and cancelled items may be filtered out. A print
     * configuration is then fetched with forced reprint enabled. The items go to
     * ImpressaoPedidoEvlarixManager and their print flags are updated and committed. Business
     * errors roll back with 400 and the message; JSON errors roll back with 400 and a fixed text.
     */
    @POST
    @Path("/conta/reimprimir")
    public Response reimprimirItem(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST requestPDV = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = requestPDV.getHead().getSessao();
            JSONObject obj = new JSONObject(requestPDV.getBody());
            montarSessaoContexto(requestPDV.getHead().getDeviceID(), sessao);

            //Buscar os itens
            List<ContaClienteItem> itens = new ArrayList<>();
            // Each element of the array is converted on its own, so the list keeps the client's
            // order and its length.
            JSONArray itensJSON = obj.getJSONArray(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
            for (int i = 0; i < itensJSON.length(); i++) {
                ContaClienteItem item = JSONUtil.getObject(itensJSON.getJSONObject(i), ContaClienteItem.class);
                itens.add(item);
            }
            String impressao = EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("");

            // The global PDV setting for the session's filial is parsed as an integer. Only the
            // value 1 keeps cancelled items. For example, with items A and B where B is cancelled,
            // a setting of 0 reprints only A, while a setting of 1 reprints both.
            if (!(Integer.parseInt(PdvConfGlobalRN.getInstance().getString(impressao, "", sessao.getIdFilial())) == 1)) {
                if (itens != null && !itens.isEmpty()) {
                    itens = itens.stream().filter(p -> !p.isCancelado()).collect(Collectors.toList());
                }
            }
            ConfiguracaoImpressaoPedido confImp =
                comandaFacade.getConfiguracaoImpressaoPedido(sessao, null);
            // Reprinting must include items already marked as printed, otherwise the print manager
            // could skip exactly the items the user asked to reprint.
            confImp.setForcarImpressaoDeItensJaImpressos(true);
            //Imprime pedido
            Sessao sessaoAux = Contexto.getInstance().getSessao();
            // The break limits the body to one pass. The account of the first item is loaded, with
            // its client entity, and the whole filtered list is printed and flagged together. An
            // empty list prints and flags nothing but still commits.
            for (ContaClienteItem item : itens) {
                ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorId(item.getIdContaCliente());
                ImpressaoPedidoEvlarixManager.imprimir(sessaoAux,
                    ImpressaoPedidoEvlarixManager.imprimirPedido(contaCliente, itens, EntidadeRN.getInstance().buscarPorId(contaCliente.getIdCliente()), confImp, sessaoAux));

                //Atualizar Flag de Impressão
                ImpressaoPedidoEvlarixManager.atualizaInfImpressao(sessaoAux, itens);
                break;
            }


            // Commits the print-flag update made by atualizaInfImpressao.
            ConnectionSql.commitOrRollBack(true);
            return RESTUtil.buildResponse(Response.Status.OK, new JSONObject());
        } catch (JSONException e) {
            ConnectionSql.rollback();
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            ConnectionSql.rollback();
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Builds the account check report: the account is found by the hash in the body and the
     * printer model by an integer id. The facade renders the report for that account and model,
     * and the result goes back as a JSON array. Nothing is committed.
     */
    @POST
    @Path("/conta/conferencia")
    public Response getRelatorioConferencia(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            JSONObject obj = new JSONObject(request.getBody());
            String hash = obj.getString(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            SessaoComanda sessao = request.getHead().getSessao();

            if (hash == null) {
                return RESTUtil.buildResponse(Response.Status.OK, "");
            }
            UUID hashId = UUID.fromString(hash);
            ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(hashId);

            ModeloImpressoraNaoFiscal modelo = ModeloImpressoraNaoFiscal.getModelo(obj.getInt(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI("")));
            // When getModelo finds no model for the id sent and returns null, the report falls
            // back to ESCPOS_48.
            modelo = (modelo == null) ? ModeloImpressoraNaoFiscal.ESCPOS_48 : modelo;
            JSONArray jsonArray = JSONUtil.getJSONArray(comandaFacade.getRelatorioConferencia(sessao, contaCliente, modelo));
            return RESTUtil.buildResponse(Response.Status.OK, jsonArray);
        } catch (JSONException e) {
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Builds a full Sessao from the device ID and the filial id of the comanda session through
     * RESTUtil.buildSession. It then copies that session's filial and user into the global
     * Contexto singleton. Handlers call it before facade or print operations that depend on the
     * context.
     */
    private void montarSessaoContexto(String deviceID, SessaoComanda sessaoComanda) throws UnicoMensagemUsuarioException {

        SessaoComanda sessao = sessaoComanda;
        Sessao sessaoContexto = RESTUtil.buildSession(deviceID, sessao.getFilial().getId());
        Contexto.getInstance().setFilial(sessaoContexto.getFilial());
        Contexto.getInstance().setUsuario(sessaoContexto.getUsuario());
    }

    /**
     * Reads two long values from the body and passes them, with the session, to
     * buscarProdutosGourmetMobile. The resulting object is returned as text.
     */
    @POST
    @Path("/produto/list")
    public Response getProdutoList(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            JSONObject obj = new JSONObject(request.getBody());
            JSONObject json = JSONUtil.getJSONObject(EvlarixHelperMobile.buscarProdutosGourmetMobile(sessao, obj.getLong(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI("")),
                obj.getLong(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""))));

            return RESTUtil.buildResponse(Response.Status.OK, json.toString());
        } catch (JSONException e) {
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            LOG.erro(e);
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Returns the components of the kit whose id is in the body, using a ComandaFacade created for
     * this call.
     */
    @POST
    @Path("/produto/kit/list")
    public Response getKitList(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            JSONObject obj = new JSONObject(request.getBody());
            Long idKit = obj.getLong(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            ComandaFacade comandaFacade = new ComandaFacade(LOG);
            List listaComponentes = comandaFacade.buscarListaComponentesKit(sessao, idKit);
            JSONArray json = JSONUtil.getJSONArray(listaComponentes);
            return RESTUtil.buildResponse(Response.Status.OK, json.toString());
        } catch (JSONException e) {
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Computes a product price from the product id, the price list (pauta) id and any lock on the
     * account. The lock is looked up by the account id, the type id and the session's filial code.
     * The BigDecimal price is returned as the only field of a new JSON object.
     */
    @POST
    @Path("/produto/preco")
    public Response getPrecoProduto(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            JSONObject obj = new JSONObject(request.getBody());
            JSONObject json = obj;
            Long idProduto = json.getLong(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            Long idPauta = json.getLong(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
            TipoPedidoEvlarix tipoConta = EnumUtils.getPorId(TipoPedidoEvlarix.class, obj.getInt(""));
            TravaConta travaConta = TravaContaRN.getInstance().buscarPorConta(obj.getLong(""), tipoConta, sessao.getCodigoFilial());
            ComandaFacade comandaFacade = new ComandaFacade(LOG);
            BigDecimal precoProduto = comandaFacade.getPrecoProduto(sessao, idProduto, travaConta, idPauta);
            JSONObject jsonPreco = new JSONObject();
            jsonPreco.put(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), precoProduto);
            return RESTUtil.buildResponse(Response.Status.OK, jsonPreco);
        } catch (JSONException e) {
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            LOG.erro(e);
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Returns the available stock of one product for the session as a single-field JSON object.
     * Business errors are logged and answered with 500.
     */
    @POST
    @Path("/produto/saldoEstoque")
    public Response getSaldoEstoque(String inJson) throws UnicoMensagemUsuarioException {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            JSONObject obj = new JSONObject(request.getBody());
            Long idProduto = obj.getLong(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            BigDecimal saldoDisponivel = comandaFacade.getSaldoEstoque(sessao, idProduto);
            JSONObject jsonSaldo = new JSONObject();
            jsonSaldo.put(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), saldoDisponivel);
            return RESTUtil.buildResponse(Response.Status.OK, jsonSaldo);
        } catch (JSONException e) {
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            LOG.erro(e);
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Lists the price lists (pautas) for the session; the request body is not read.
     */
    @POST
    @Path("/pauta/list")
    public Response buscaPautasPrecoComanda(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            List obj = comandaFacade.buscaPautasPrecoComanda(sessao);
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(obj).toString());
        } catch (UnicoMensagemUsuarioException e) {
            LOG.erro(e);
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Lists the finished production orders for the session's waiter, covering both COMANDA and
     * MESA order types.
     */
    @POST
    @Path("/conta/ordemProducao/concluida")
    public Response buscarOpsConcluidasPorGarcon(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            return RESTUtil.buildResponse(Response.Status.OK,
                JSONUtil.getJSONArray(comandaFacade.buscarOpsConcluidasPorGarcon(sessao, new TipoPedidoEvlarix[] { TipoPedidoEvlarix.COMANDA, TipoPedidoEvlarix.MESA })).toString());
        } catch (UnicoMensagemUsuarioException e) {
            LOG.erro(e);
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Returns the production orders of the account identified by the hash in the body, converted
     * with UUID.fromString and serialized as a JSON array.
     */
    @POST
    @Path("/conta/ordemProducao")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response getOrdemProducaoList(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST requestPDV = JSONUtil.getObject(inJson, RequestPDVREST.class);
            JSONObject jsonObject = new JSONObject(requestPDV.getBody());
            SessaoComanda sessao = requestPDV.getHead().getSessao();
            String hash = jsonObject.getString(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
            if (hash == null) {
                return RESTUtil.buildResponse(Response.Status.OK, "");
            } else {
                UUID hashId = UUID.fromString(hash);
                JSONArray ordemProducao = JSONUtil.getJSONArray(comandaFacade.buscarOrdemProducao(sessao, hashId));
                return RESTUtil.buildResponse(Response.Status.OK, ordemProducao.toString());
            }
        } catch (JSONException e) {
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            LOG.erro(e);
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Sets the context for the device first and then returns the facade list for the session.
     * Business errors are answered with 400 here rather than 500.
     */
    @POST
    @Path("/gacon/list")
    public Response getGaconsList(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            montarSessaoContexto(request.getHead().getDeviceID(), sessao);
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(comandaFacade.getGaconsList(sessao)).toString());
        } catch (UnicoMensagemUsuarioException e) {
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }

    }

    /**
     * getPontosImpressaoList takes no session argument, so the Contexto prepared by
     * montarSessaoContexto just before is the only request-specific state in effect during the
     * call.
     */
    @POST
    @Path("/ponto_impressao/list")
    public Response getPontoImpressaoList(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            montarSessaoContexto(request.getHead().getDeviceID(), sessao);
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(comandaFacade.getPontosImpressaoList()).toString());
        } catch (UnicoMensagemUsuarioException e) {
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Locks an account for this device. It reads the account id, the order type and the station
     * type from the body and uses the device ID as the lock identifier. The lock is created
     * through TravaContaRN, committed and returned as JSON. JSON or Jersey client errors roll back
     * and return 400 with a fixed text; business errors roll back and return 500.
     */
    @POST
    @Path("/conta/travar")
    public Response travarConta(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            JSONObject obj = new JSONObject(request.getBody());
            Long idConta = obj.getLong("");
            TipoPedidoEvlarix tipoConta = EnumUtils.getPorId(TipoPedidoEvlarix.class, obj.getInt(""));
            String identificador = request.getHead().getDeviceID();
            TipoEstacaoEvlarix tipoEvlarix =
                EnumUtils.getPorId(TipoEstacaoEvlarix.class, obj.getInt(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI("")));
            String garcom = "";
            String cliente = "";
            String filial = "";
            // Without a session the waiter, client and filial values stay empty strings and are
            // passed to travarConta as such.
            if (sessao != null) {
                EntidadeRN er = EntidadeRN.getInstance();
                Map map = er.buscarValoresPorID(sessao.getIdGarcom(), new String[] { EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") });
                garcom = sessao.getNomeUsuario();
                // The client value comes from the entity values looked up for the waiter id, and
                // falls back to an empty string when the map has no entry under that key.
                cliente = (String) map.getOrDefault(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), "");
                filial = sessao.getCodigoFilial();
            }
            TravaConta conta = TravaContaRN.getInstance().travarConta(idConta, tipoConta, filial, identificador, tipoEvlarix, garcom, cliente, sessao);
            ConnectionSql.commitOrRollBack(true);
            JSONObject retorno = new JSONObject();
            // When travarConta returns no lock the response body is an empty JSON object instead
            // of null.
            if (conta != null) {
                retorno = RestUtil.getJSONObject(conta);
            }
            return RestUtil.buildResponse(Response.Status.OK, retorno);
        } catch (JSONException | ClientHandlerException e) {
            ConnectionSql.rollback();
            LOG.erro(e);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            ConnectionSql.rollback();
            LOG.erro(e);
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Releases the lock on the account given by id and type for the session's filial code, then
     * commits. Errors are split the same way as in travarConta.
     */
    @POST
    @Path("/conta/destravar")
    public Response destravarConta(String json) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST requestPDV = JSONUtil.getObject(json, RequestPDVREST.class);
            JSONObject obj = new JSONObject(requestPDV.getBody());
            SessaoComanda sessao = requestPDV.getHead().getSessao();
            Long idConta = obj.getLong("");
            TipoPedidoEvlarix tipoConta = EnumUtils.getPorId(TipoPedidoEvlarix.class, obj.getInt(""));
            TravaContaRN.getInstance().destravarConta(idConta, tipoConta, sessao.getCodigoFilial(), sessao);
            ConnectionSql.commitOrRollBack(true);
            return RestUtil.buildResponse(Response.Status.OK, "");
        } catch (JSONException | ClientHandlerException e) {
            ConnectionSql.rollback();
            LOG.erro(e);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            ConnectionSql.rollback();
            LOG.erro(e);
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Read-only: returns the current lock on the account as JSON, or an empty object when
     * buscarPorConta finds none. There is no commit or rollback.
     */
    @POST
    @Path("/conta/trava")
    public Response getTravaConta(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST requestPDV = JSONUtil.getObject(inJson, RequestPDVREST.class);
            JSONObject obj = new JSONObject(requestPDV.getBody());

            Long idConta = obj.getLong("");
            TipoPedidoEvlarix tipoConta = EnumUtils.getPorId(TipoPedidoEvlarix.class, obj.getInt(""));

            SessaoComanda sessao = requestPDV.getHead().getSessao();

            TravaConta conta = TravaContaRN.getInstance().buscarPorConta(idConta, tipoConta, sessao.getCodigoFilial());
            JSONObject retorno = new JSONObject();
            if (conta != null) {
                retorno = RestUtil.getJSONObject(conta);
            }
            return RestUtil.buildResponse(Response.Status.OK, retorno);
        } catch (JSONException | ClientHandlerException e) {
            LOG.erro(e);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Hands the session and device ID to destravarContaEstacao and commits. The method returns
     * void, so the client gets no response body. Failures are only rolled back and logged, and
     * never reported to the caller.
     */
    @POST
    @Path("/conta/destravar_estacao")
    public void travarContaEstacao(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            String identificador = request.getHead().getDeviceID();
            TravaContaRN.getInstance().destravarContaEstacao(sessao, identificador);
            ConnectionSql.commitOrRollBack(true);
        } catch (ClientHandlerException | UnicoMensagemUsuarioException e) {
            ConnectionSql.rollback();
            LOG.erro(e);
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Returns the comanda preferences for the session, always asking the controller with the fixed
     * second argument 0.
     */
    @POST
    @Path("/preferencia/list")
    public Response preferenciasRead(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            JSONObject preferencias = JSONUtil.getJSONObject(autenticacaoController.getPreferenciaComanda(sessao, 0));
            return RESTUtil.buildResponse(Response.Status.OK, preferencias.toString());
        } catch (UnicoMensagemUsuarioException e) {
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Stores a log record sent by the device. There is no license check here. The user is resolved
     * from the device ID in the header, and the record is committed before a fixed text is
     * returned.
     */
    @POST
    @Path("/logger/log")
    public Response salvarLogMobile(String inJson) {
        try {
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            RequestLogMobile requestBody = JSONUtil.getObject(request.getBody(), RequestLogMobile.class);
            DavFacade.salvarLogMobile(requestBody, RESTUtil.getUsuarioPorDispositivo(request.getHead().getDeviceID()));
            ConnectionSql.commitOrRollBack(true);
            return RESTUtil.buildResponse(Response.Status.OK, RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            ConnectionSql.rollback();
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Issues the account check print for the terminal whose id is sent as a string and converted
     * with Util.string2Long. The account is loaded by hash and commit is called directly after the
     * facade returns. Both JSON and business errors roll back and return 500.
     */
    @POST
    @Path("/conta/conferencia/emitir")
    public Response emitirConferencia(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            JSONObject obj = new JSONObject(request.getBody());
            SessaoComanda sessao = request.getHead().getSessao();
            String hash = obj.getString(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            Long idTerminal = Util.string2Long(obj.getString(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI("")));
            if (hash == null) {
                return RESTUtil.buildResponse(Response.Status.OK, "");
            } else {
                UUID hashId = UUID.fromString(hash);
                ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(hashId);
                comandaFacade.emitirConferencia(sessao, contaCliente, idTerminal);
                ConnectionSql.commit();
                return RESTUtil.buildResponse(Response.Status.OK, new JSONObject());
            }
        } catch (JSONException | UnicoMensagemUsuarioException e) {
            ConnectionSql.rollback();
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Marks the items named by the UUID list in RequestConta as printed for the session, then
     * commits.
     */
    @POST
    @Path("/conta/itensImpressos")
    public Response atualizarItensImpressos(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            JSONObject obj = new JSONObject(request.getBody());
            SessaoComanda sessao = request.getHead().getSessao();
            RequestConta reqConta = JSONUtil.getObject(obj, RequestConta.class);
            comandaFacade.atualizaItensImpressos(reqConta.getUuidItemList(), sessao);
            ConnectionSql.commit();
            return RESTUtil.buildResponse(Response.Status.OK, new JSONObject());
        } catch (JSONException | UnicoMensagemUsuarioException e) {
            ConnectionSql.rollback();
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * The session from the header is placed into RequestConta, because the body does not carry it.
     * Pending work is committed before transmitirNfceSat runs; the facade result is serialized and
     * returned.
     */
    @POST
    @Path("/conta/transmitirNfce")
    public Response transmitirNfce(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            JSONObject obj = new JSONObject(request.getBody());
            RequestConta reqConta = JSONUtil.getObject(obj, RequestConta.class);
            reqConta.setSessao(request.getHead().getSessao());
            ConnectionSql.commitOrRollBack(true);
            JSONObject jsonRetorno = JSONUtil.getJSONObject(comandaFacade.transmitirNfceSat(reqConta));
            return RESTUtil.buildResponse(Response.Status.OK, jsonRetorno);
        } catch (JSONException | UnicoMensagemUsuarioException e) {
            ConnectionSql.rollback();
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Same request handling as transmitirNfce: RequestConta from the body, with the header session
     * injected. The commit runs before buscaContaComTaxas, and the facade result is returned as
     * JSON.
     */
    @POST
    @Path("/conta/buscaContaComTaxas")
    public Response buscaContaComTaxas(String inJson) {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            JSONObject obj = new JSONObject(request.getBody());

            RequestConta reqConta = JSONUtil.getObject(obj, RequestConta.class);
            reqConta.setSessao(request.getHead().getSessao());
            ConnectionSql.commit();
            JSONObject jsonRetorno = JSONUtil.getJSONObject(comandaFacade.buscaContaComTaxas(reqConta));
            return RESTUtil.buildResponse(Response.Status.OK, jsonRetorno);
        } catch (JSONException | UnicoMensagemUsuarioException e) {
            ConnectionSql.rollback();
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Takes no request body; after the license check it commits and returns the facade's card
     * operator list as a JSON array.
     */
    @POST
    @Path("/conta/operadorascartao/list")
    public Response getOperadorasCartaoList() {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            ConnectionSql.commit();
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(comandaFacade.getOperadorasCartaoList()));
        } catch (UnicoMensagemUsuarioException e) {
            ConnectionSql.rollback();
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Returns the payment finalizers for the header session as a JSON array; the body is ignored.
     */
    @POST
    @Path("/conta/finalizador")
    public Response getFinalizadores(String inJson) throws UnicoMensagemUsuarioException {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            ConnectionSql.commit();
            return RESTUtil.buildResponse(Response.Status.OK,
                JSONUtil.getJSONArray(comandaFacade.getFinalizadores(request.getHead().getSessao())));
        } catch (UnicoMensagemUsuarioException e) {
            ConnectionSql.rollback();
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Passes one string from the body, together with the session, to buscaListaClienteResumido and
     * returns the list as a JSON array. A missing key yields 400 with a fixed text; business
     * errors yield 500.
     */
    @POST
    @Path("/clientes/list")
    public Response buscaListaClienteResumido(String inJson) throws UnicoMensagemUsuarioException {
        try {
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.COMANDA);
            RequestPDVREST request = JSONUtil.getObject(inJson, RequestPDVREST.class);
            SessaoComanda sessao = request.getHead().getSessao();
            JSONObject json = new JSONObject(request.getBody());
            String notificador = json.getString(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            List retorno = comandaFacade.buscaListaClienteResumido(sessao, notificador);
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(retorno).toString());
        } catch (JSONException e) {
            return RESTUtil.buildResponse(e, Response.Status.BAD_REQUEST, RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Service para consultar contas de acordo com parametros fornecidos dentro do Body do Request.
     * Campo body equivale ao objeto ParametrosConsultaConta JSONizado.
     *
     * @param inJson - JSONObject com a string body no formato ParametrosConsultaConta
     * @return - a lista de contas em JSON correspondentes à consulta
     */
    @POST
    @Path("/consultarcontas/read")
    public Response consultarContas(String inJson) {
        // This endpoint skips both the license check and the RequestPDVREST wrapper. The raw text
        // is parsed directly and the parameters are read as a nested object rather than a JSON
        // string. No session is used. JSON, Jersey client and business errors are all logged and
        // answered with 400 and a fixed text.
        try {
            JSONObject body = new JSONObject(inJson);
            JSONObject bodyParams = body.getJSONObject(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            ParametrosConsultaConta params = RestUtil.getObject(bodyParams, ParametrosConsultaConta.class);
            List list = comandaFacade.consultarContas(params);
            JSONArray json = RestUtil.getJSONArray(list);
            return RestUtil.buildResponse(Response.Status.OK, json.toString());
        } catch (JSONException | ClientHandlerException | UnicoMensagemUsuarioException e) {
            LOG.erro(e);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
        } finally {
            ConnectionSql.closeConnection();
        }
    }

    /**
     * Logs in an integrated POS device. The equipment's CNPJ and name are both required. An empty
     * or missing value throws UnicoMensagemUsuarioException, which the Throwable handler turns
     * into a 400 response carrying the exception. The filial session comes from SessaoUtil and the
     * controller's authentication is committed before the SessaoComanda is returned.
     */
    @POST
    @Path("autenticacao/read/pos-integrado")
    public Response loginPosIntegrado(String jsonEntrada) {
        try {
            PosIntegradoRequest request = RestUtil.getObject(jsonEntrada, PosIntegradoRequest.class);
            String cnpj = request.getDetalhesEquipamentoPOS().getCnpj();
            String nome = request.getDetalhesEquipamentoPOS().getNome();
            if (Util.stringNullOrEmpty(cnpj)) {
                throw new UnicoMensagemUsuarioException(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""),
                    RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
            }
            if (Util.stringNullOrEmpty(nome)) {
                throw new UnicoMensagemUsuarioException(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""),
                    RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
            }

            Sessao filial = SessaoUtil.getSessao();
            SessaoComanda autenticacao = autenticacaoController.getAutenticacaoPosIntegrado(filial, request);
            ConnectionSql.commit();
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONObject(autenticacao));
        } catch (Throwable e) {
            LOG.erro(e);
            return RestUtil.buildResponse(Response.Status.BAD_REQUEST, e);
        } finally {
            ConnectionSql.closeConnection();
        }
    }
}

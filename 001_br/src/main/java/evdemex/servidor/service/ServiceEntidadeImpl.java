/*
 * Serves the PDV's customer requests. Each method parses the raw JSON body, either key by key with
 * org.json or whole through getObject into a request DTO. It passes the values to a business-rule
 * singleton (EntidadeRN, OperacaoRN, CartaoClienteCommonRN) or to a helper created for that call,
 * then wraps the result with okRequest, okRequestObject or okRequestCollection. Lookups that find
 * nothing either answer with a default or throw UnicoMensagemUsuarioException. The two methods
 * that build their own Response with RestUtil catch exceptions, map them to BAD_REQUEST, and close
 * the ConnectionSql connection in a finally block.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.CartaoClienteCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import com.sun.jersey.api.client.ClientHandlerException;

import java.math.BigDecimal;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlarix.integracao.food99.json.AckEvent;
import evlarix.integracao.helper.EvlarixIntegracaoHelper;
import evlarix.pojo.TipoIntegracaoEvlarix;

import evdemex.dto.pdv.BuscarEntidadeCpfRequest;
import evdemex.dto.pdv.CadastroSenhaRequest;
import evdemex.dto.pdv.ClienteDividaRequest;
import evdemex.dto.pdv.ClienteRequest;
import evdemex.dto.pdv.ListaDocumentoReceberRequest;
import evdemex.helper.CadastroSenhaHelper;
import evdemex.helper.ClienteHelper;
import evdemex.helper.DocumentoReceberPdv;
import evdemex.servidor.RestUtil;

/**
 * Declares no fields, and every helper is created inside the method that uses it, so requests
 * share no state through this class.
 */
public class ServiceEntidadeImpl extends AbstractServicePdv implements IServiceEntidade, IServiceImpl {

  @Override
  public Response getCliente(String o) throws JSONException {
    // JSONObject.getString and getBoolean throw JSONException when a key is absent or has the
    // wrong type, so a body lacking the filter, session or flag fails before any customer lookup
    // runs.
    JSONObject jsonObject = new JSONObject(o);
    String filtro = jsonObject.getString("");
    // The session arrives as a nested JSON object and is converted into a Sessao with getObject
    // before it is handed to the helper.
    Sessao sessao = this.getObject(jsonObject.getJSONObject(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")), Sessao.class);
    boolean restringirCPD = jsonObject.getBoolean(AckEvent.IiIIiiiiiiIiiI(""));
    return okRequestObject(new ClienteHelper().getCliente(filtro, false, restringirCPD, sessao));
  }

  @Override
  public Response getClientesResumidos(String o) throws JSONException {
    JSONObject jsonObject = new JSONObject(o);
    String filtro = jsonObject.getString(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
    boolean restringirCPD = jsonObject.getBoolean(AckEvent.IiIIiiiiiiIiiI(""));
    // The session is optional here: it stays null unless the has check passes, and in that case
    // ClienteHelper receives null.
    Sessao sessao = null;
    if(jsonObject.has(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""))) {
      sessao = this.getObject(jsonObject.getJSONObject(AckEvent.IiIIiiiiiiIiiI("")), Sessao.class);
    }
    return okRequestCollection(new ClienteHelper().getClientesResumidos(filtro, restringirCPD, sessao));
  }
  
  @Override
  public Response getClienteDivida(String o) throws JSONException {
    // Unlike getCliente, the body is decoded as a single DTO rather than read key by key, so every
    // input comes from ClienteDividaRequest.
    ClienteDividaRequest clienteDividaRequest = this.getObject(o, ClienteDividaRequest.class);
    return okRequestObject(new ClienteHelper().getClienteDivida(clienteDividaRequest));
  }
  
  @Override
  public Response getPontosCartaoFidelidade(String o) throws JSONException {
    JSONObject jsonObject = new JSONObject(o);
    String codigo = jsonObject.getString(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
    // The balance is asked for as of DataHoraFactory.getData(), so the same card code can give a
    // different result on a different date.
    return okRequest(OperacaoRN.getInstance().getSaldoCartaoFidelidade(codigo, DataHoraFactory.getData()));
  }
  
  @Override
  public Response getLimiteCredito(String o) throws JSONException {
    JSONObject jsonObject = new JSONObject(o);
    // getLong throws when a key is missing, so buscaLimiteCredito never receives a null id from
    // this method.
    Long idEntidade = jsonObject.getLong(AckEvent.IiIIiiiiiiIiiI(""));
    Long idEmpresa = jsonObject.getLong(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
    return okRequestObject(EntidadeRN.getInstance().buscaLimiteCredito(idEntidade, idEmpresa));
  }
  
  @Override
  public Response getSaldoPrePago(String o) throws JSONException {
    JSONObject jsonObject = new JSONObject(o);
    String codigo = jsonObject.getString(AckEvent.IiIIiiiiiiIiiI(""));
    Entidade entidade = EntidadeRN.getInstance().buscarPorCodigo(codigo);
    // An unknown customer code yields a zero balance rather than an error, so a caller cannot tell
    // an unknown code from an empty balance.
    BigDecimal saldo = BigDecimal.ZERO;
    if(entidade != null) {
      saldo = EntidadeRN.getInstance().getSaldoPrePago(entidade.getId());
    }
    return okRequest(saldo);
  }
  
  @Override
  public Response getDocumentosPrePago(String o) throws JSONException {
    ClienteRequest clienteRequest = this.getObject(o, ClienteRequest.class);
    return okRequestCollection(EntidadeRN.getInstance().getDocumentosPrePago(clienteRequest.getCodigo()));
  }
  
  @Override
  public Response isPrePagoSendoProcessado(String o) throws JSONException {
    ClienteRequest clienteRequest = this.getObject(o, ClienteRequest.class);
    return okRequest(OperacaoRN.getInstance().isPrePagoSendoProcessado(clienteRequest.getCodigo()));
  }
  
   @Override
   public Response gravarCliente(String o) throws JSONException, UnicoMensagemUsuarioException {
    JSONObject jsonObject = new JSONObject(o);
    Sessao sessao = this.getObject(jsonObject.getJSONObject(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")), Sessao.class);
    Entidade entidadeCliente = this.getObject(jsonObject.getJSONObject(AckEvent.IiIIiiiiiiIiiI("")), Entidade.class);
    boolean restringirCpfCnpj = jsonObject.getBoolean(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
    Entidade entidade = new ClienteHelper().gravarCliente(sessao, entidadeCliente, restringirCpfCnpj);
    // A null result from gravarCliente becomes a user-facing exception instead of an empty
    // response. The success body is the entity serialized with RestUtil.getJSONObject.
    if(entidade != null) {
      return okRequest(RestUtil.getJSONObject(entidade).toString());
    } else {
      throw new UnicoMensagemUsuarioException(AckEvent.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
    }
  }
   
  @Override
  public Response buscarEntidadePorTelefone(String o) throws JSONException, UnicoMensagemUsuarioException {
    JSONObject jsonObject = new JSONObject(o);
    String telefone = jsonObject.getString(AckEvent.IiIIiiiiiiIiiI(""));
    Entidade entidadeCliente = new ClienteHelper().buscarEntidadePorTelefone(telefone);
    // Not finding a customer by phone is reported by throwing, not by an empty or null body.
    if(entidadeCliente != null) {
      return okRequestObject(entidadeCliente);
    } else {
      throw new UnicoMensagemUsuarioException(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
    }
  }
  
  @Override
  public Response buscarEntidadePorId(String o) throws JSONException, UnicoMensagemUsuarioException {
    JSONObject jsonObject = new JSONObject(o);
    Long id = jsonObject.getLong("");
    Entidade entidadeCliente = EntidadeRN.getInstance().buscarPorId(id);
    if(entidadeCliente != null) {
      return okRequestObject(entidadeCliente);
    } else {
      throw new UnicoMensagemUsuarioException(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
    }
  }
  
  @Override
  public Response getListCartaoCliente(String o) throws JSONException, UnicoMensagemUsuarioException {
    List c;
    JSONObject jsonObject = new JSONObject(o);
    Long idEntidade = jsonObject.getLong("");
    c = CartaoClienteCommonRN.getInstance().buscarPorIdEntidade(idEntidade);
    // Util.listNullOrEmpty covers both null and an empty list, so an entity with no cards produces
    // an exception, not an empty array.
    if(!Util.listNullOrEmpty(c)) {
      return okRequestCollection(c);
    } else {
      throw new UnicoMensagemUsuarioException(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
    }
  }
  
  @Override
  public Response cadastrarSenha(String o) throws JSONException, UnicoMensagemUsuarioException {
    CadastroSenhaRequest cadastroSenhaRequest = this.getObject(o, CadastroSenhaRequest.class);
    // The fixed success body is sent only if cadastrar returns normally. Anything it throws
    // propagates instead.
    new CadastroSenhaHelper().cadastrar(cadastroSenhaRequest);
    return okRequest(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
  }
  
  @Override
  public Response buscarEntidadePorCpf(String o) throws JSONException {
    BuscarEntidadeCpfRequest buscarEntidadeCpfRequest = this.getObject(o, BuscarEntidadeCpfRequest.class);

    // buscarPorCpfCnpjAtivo takes an array of types, so the single requested type is wrapped in a
    // one-element TipoEntidade array.
    return okRequestObject(EntidadeRN.getInstance().buscarPorCpfCnpjAtivo(buscarEntidadeCpfRequest.getCpf(), new TipoEntidade[] {buscarEntidadeCpfRequest.getTipo()}));
  }
  
  @Override
  @POST
  @Path("/buscarentregadores/read")
  @Consumes(MediaType.APPLICATION_JSON)
  public Response buscarEntregadores(String jsonObject) {
    // Ignores the request body and lists every entity of type ENTREGADOR, passing true as the
    // second argument. The JSON array is built with RestUtil, not with okRequestCollection.
    try {
      JSONArray jsonEntregadores = RestUtil.getJSONArray(EntidadeRN.getInstance()
        .buscarListaPorTipoEntidade(TipoEntidade.ENTREGADOR, true));
      return RestUtil.buildResponse(javax.ws.rs.core.Response.Status.OK, jsonEntregadores.toString());
    } catch(ClientHandlerException e) {
      // Only ClientHandlerException is turned into BAD_REQUEST. Other runtime exceptions still
      // leave the method, after the finally block has run.
      return RestUtil.buildResponse(javax.ws.rs.core.Response.Status.BAD_REQUEST, AckEvent.IiIIiiiiiiIiiI(""));
    } finally {
      // Runs on success and on failure, so the connection used by the lookup is closed on every
      // exit.
      ConnectionSql.closeConnection();
    }
  }
  
  // EVLARIX
  
  @Override
  @POST
  @Path("/buscarentidadeporidintegracao/read")
  @Consumes(MediaType.APPLICATION_JSON)
  public Response buscarEntidadePorIdIntegracao(String jsonObject) {
    // The integer from the body is converted to a TipoIntegracaoEvlarix with EnumUtils.getPorId.
    // The entity is then looked up by that type together with the id string.
    try {
      JSONObject json = new JSONObject(jsonObject);
      Entidade entidade =
        EvlarixIntegracaoHelper.buscarEntidadePorIdIntegracao(EnumUtils.getPorId(TipoIntegracaoEvlarix.class, json
          .getInt(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""))),
          json.getString(""));
      if(entidade != null) {
        return RestUtil.buildResponse(javax.ws.rs.core.Response.Status.OK, RestUtil.getJSONObject(entidade).toString());
      } else {
        // A missing entity is answered with NOT_FOUND instead of an exception, unlike the
        // UnicoMensagemUsuarioException used by the other lookups.
        return RestUtil.buildResponse(javax.ws.rs.core.Response.Status.NOT_FOUND, "");
      }
    } catch(JSONException | ClientHandlerException e) {
      // Malformed JSON, missing keys and client-handler failures all become the same BAD_REQUEST
      // response.
      return RestUtil.buildResponse(javax.ws.rs.core.Response.Status.BAD_REQUEST, AckEvent.IiIIiiiiiiIiiI(""));
    } finally {
      ConnectionSql.closeConnection();
    }
  }
  
  @Override
  public Response getDocumentosReceber(String o) throws JSONException {
    ListaDocumentoReceberRequest docReceberRequest = this.getObject(o, ListaDocumentoReceberRequest.class);
    // A new DocumentoReceberPdv is built per call, and the decoded request goes to getLista
    // unchanged.
    return okRequestCollection(new DocumentoReceberPdv().getLista(docReceberRequest));
  }
}

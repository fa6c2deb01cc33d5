/*
 * Publishes the JSON POST endpoints under /pdv in the same way as the /nfce resource: each method
 * passes its raw body, or nothing, to a static dynamic proxy that wraps one ServicePdvImpl in a
 * ServiceProxy. ServiceProxy does the connection closing, the optional transaction or autocommit
 * set-up, error logging to PdvSrvLog.PDV_SRV, and conversion of any failure into a 500 Response.
 * The proxy is created once at class initialisation, so that single implementation instance serves
 * all concurrent requests.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.lang.reflect.Proxy;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import org.json.JSONException;

import evdemex.servidor.PdvSrvLog;

@Path("/pdv")
@Produces("application/json")
@Consumes("application/json")
public class ServicePdv implements IServicePdv {

	/**
	 * This field is shared across all requests. Because the handler receives IServicePdv's Method
	 * objects, transaction and autocommit annotations are read from IServicePdv, not from
	 * ServicePdvImpl.
	 */
	private static final IServicePdv proxy;
	static {
		ClassLoader cl = IServicePdv.class.getClassLoader();
		Class<?>[] interfaces = { IServicePdv.class };
		// ServicePdvImpl is used without an import, so it is in this package. method.invoke in
		// ServiceProxy requires it to be an IServicePdv; otherwise each call fails inside the
		// handler and comes back as a 500 response.
		proxy = (IServicePdv) Proxy.newProxyInstance(cl, interfaces, new ServiceProxy(PdvSrvLog.PDV_SRV,
				new ServicePdvImpl()));
	}

	@Override
	@POST
	@Path("/ping/read")
	public Response ping() {
		// This method takes no entity parameter, so any posted body is not read. The call still
		// passes through ServiceProxy, which calls ConnectionSql.closeConnection afterwards.
		return proxy.ping();
	}

	@Override
	@POST
	@Path("/enviarreceberstatusservidor")
	public Response enviarReceberStatusServidor(String json) throws JSONException, UnicoMensagemUsuarioException {
		// The JSON text is forwarded unparsed, so parsing and any JSONException it raises happen
		// in the implementation. Such an exception reaches the client as a 500 response built by
		// ServiceProxy.
		return proxy.enviarReceberStatusServidor(json);
	}

	@Override
	@POST
	@Path("/replicadorlog")
	public Response getReplicadorLog(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.getReplicadorLog(json);
	}

	@Override
	@POST
	@Path("/ultimoidreplicadorlog")
	public Response getUltimoIdReplicador(String json) {
		// Unlike its neighbours, this method declares no checked exceptions; because the proxy
		// catches everything, the outcome the client sees is the same either way.
		return proxy.getUltimoIdReplicador(json);
	}

	@Override
	@POST
	@Path("/getsaldoestoque/read")
	public Response getSaldoEstoque(String json) throws JSONException {
		// getSaldoEstoque, getSaldoEstoquePrevisto and getListaSaldoEstoque declare only
		// JSONException, while getSaldoVariacoes adds UnicoMensagemUsuarioException. An overriding
		// method may not declare more checked exceptions than the IServicePdv method it overrides,
		// so these clauses are bounded by the interface.
		return proxy.getSaldoEstoque(json);
	}

	@Override
	@POST
	@Path("/getsaldoestoqueprevisto/read")
	public Response getSaldoEstoquePrevisto(String json) throws JSONException {
		return proxy.getSaldoEstoquePrevisto(json);
	}

	@Override
	@POST
	@Path("/getsaldovariacoes/read")
	public Response getSaldoVariacoes(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.getSaldoVariacoes(json);
	}

	@Override
	@POST
	@Path("/getlistafilapdv/read")
	public Response getListaFilaPDV(String json) throws JSONException {
		return proxy.getListaFilaPDV(json);
	}

	@Override
	@POST
	@Path("/atualizasaldoestoqueiniciooperacoes/read")
	public Response atualizaSaldoEstoqueInicioOperacoes(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.atualizaSaldoEstoqueInicioOperacoes(json);
	}

	@Override
	@POST
	@Path("/atualizafilapdv/read")
	public Response atualizaFilaPDV(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.atualizaFilaPDV(json);
	}

	@Override
	@POST
	@Path("/getcontasrestauranteparacancelar/read")
	public Response getContasRestauranteParaCancelar(String json) throws JSONException {
		return proxy.getContasRestauranteParaCancelar(json);
	}

	@Override
	@POST
	@Path("/getsaldoadiantamento/read")
	public Response getSaldoAdiantamento(String json) throws JSONException {
		return proxy.getSaldoAdiantamento(json);
	}

	@Override
	@POST
	@Path("/ultimaecfreduzir/read")
	public Response ultimaEcfReduzir(String json) throws JSONException {
		return proxy.ultimaEcfReduzir(json);
	}

	@Override
	@POST
	@Path("/getCartaoFidelidadeConfiguracao/read")
	public Response getCartaoFidelidadeConfiguracao() throws JSONException, UnicoMensagemUsuarioException {
		// This is one of the parameterless endpoints, along with ping, isServidorSecundario,
		// isCargaBaseSecundariaFeitaHoje and getParametrosServidorPrimario, and none of them reads
		// a request body.
		return proxy.getCartaoFidelidadeConfiguracao();
	}

	@Override
	@POST
	@Path("/corrigirmovimento")
	public Response corrigirMovimento(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.corrigirMovimento(json);
	}

	@Override
	@POST
	@Path("/numeracaooperacao")
	public Response getNumeracaoOperacao(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.getNumeracaoOperacao(json);
	}

	@Override
	@POST
	@Path("/transmitiroperacaonaofiscal/read")
	public Response transmitirOperacaoNaoFiscal(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.transmitirOperacaoNaoFiscal(json);
	}

	@Override
	@POST
	@Path("/cancelaroperacaonaofiscal/read")
	public Response cancelarOperacaoNaoFiscal(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.cancelarOperacaoNaoFiscal(json);
	}

	@Override
	@POST
	@Path("/promocaoquota")
	public Response getPromocaoQuota(String json) throws JSONException {
		return proxy.getPromocaoQuota(json);
	}

	@Override
	@POST
	@Path("/getproximoticketrefeicao/read")
	public Response getProximoTicketRefeicao(String json) throws JSONException {
		return proxy.getProximoTicketRefeicao(json);
	}

	/**
	 * The path has no leading slash, but JAX-RS treats it the same as /getdocumentoreceber/read,
	 * so it still resolves under /pdv.
	 */
	@Override
	@POST
	@Path("getdocumentoreceber/read")
	public Response getDocumentoReceber(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.getDocumentoReceber(json);
	}

	@Override
	@POST
	@Path("/enviaremail/read")
	@Consumes("application/json")
	public Response enviarEmail(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.enviarEmail(json);
	}

	@Override
	@POST
	@Path("/servidorsecundario")
	public Response isServidorSecundario() {
		return proxy.isServidorSecundario();
	}

	@Override
	@POST
	@Path("/iscargabasesecundariafeitahoje/read")
	public Response isCargaBaseSecundariaFeitaHoje() {
		return proxy.isCargaBaseSecundariaFeitaHoje();
	}

	@Override
	@POST
	@Path("/movimentoabertoporusuario/read")
	public Response movimentoAbertoPorUsuario(String json) throws JSONException {
		return proxy.movimentoAbertoPorUsuario(json);
	}

	@Override
	@POST
	@Path("/getoperacao/read")
	public Response getOperacao(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.getOperacao(json);
	}

	@Override
	@POST
	@Path("/operacaocredito")
	public Response getOperacaoDeCredito(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.getOperacaoDeCredito(json);
	}

	@Override
	@POST
	@Path("/substituirdocumento/read")
	public Response substituirDocumento(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.substituirDocumento(json);
	}

	@Override
	@POST
	@Path("/logout")
	public Response logOut(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.logOut(json);
	}

	@Override
	@POST
	@Path("/imagemproduto")
	public Response getImagemProduto(String json) throws JSONException {
		return proxy.getImagemProduto(json);
	}

	@Override
	@POST
	@Path("/incluirvasilhame")
	public Response incluirVasilhame(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.incluirVasilhame(json);
	}

	@Override
	@POST
	@Path("/buscarvasilhame")
	public Response buscarVasilhame(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.buscarVasilhame(json);
	}

	@Override
	@POST
	@Path("/buscaroperacao")
	public Response buscarOperacao(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.buscarOperacao(json);
	}

	@Override
	@POST
	@Path("/listasaldoestoque")
	public Response getListaSaldoEstoque(String json) throws JSONException {
		return proxy.getListaSaldoEstoque(json);
	}

	@Override
	@POST
	@Path("/buscarconfiguracao")
	public Response buscarConfiguracao(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.buscarConfiguracao(json);
	}

	@Override
	@POST
	@Path("/gravarconfiguracao")
	public Response gravarConfiguracao(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.gravarConfiguracao(json);
	}

	@Override
	@POST
	@Path("/parametrosservidor")
	public Response getParametrosServidorPrimario() {
		return proxy.getParametrosServidorPrimario();
	}
}

/*
 * Carries out the replication requests that reach it through ServiceReplicacao's proxy. Each
 * method turns the JSON body into domain objects, calls ReplicacaoHelper or
 * ReplicacaoArquivoHelper, and wraps the result with okRequest. Some methods map the whole body to
 * one request DTO through getObject. Others read named sub-objects, each under a key returned by
 * TableResult.IiIIiiiiiiIiiI or EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI. A fresh helper is
 * built for each call, so no state is shared between requests.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ControleSupervisorGourmet;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;
import br.telnerio.commons.domain.pojo.pafecf.DocumentoEcf;
import br.telnerio.commons.domain.pojo.pafecf.Ecf;
import br.telnerio.commons.domain.pojo.pafecf.LogOperacao;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;

import java.util.UUID;

import javax.ws.rs.core.Response;

import org.apache.commons.net.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;

import evlarix.integracao.abrahao.json.TableResult;

import evdemex.dto.pdv.replicacao.EventoPdvRequest;
import evdemex.dto.pdv.replicacao.OperacaoRequest;
import evdemex.helper.ReplicacaoArquivoHelper;
import evdemex.helper.ReplicacaoHelper;

public class ServiceReplicacaoImpl extends AbstractServicePdv implements IServiceReplicacao, IServiceImpl{

	@Override
	public Response operacao(String json) throws JSONException, UnicoMensagemUsuarioException {
		
		// The whole body maps to one OperacaoRequest, so the client must send the DTO's fields at
		// the top level rather than nested under a key.
		OperacaoRequest request  = this.getObject(json, OperacaoRequest.class);
		
		new ReplicacaoHelper().operacao(request);
		
		// An empty string marks success for write-only calls. Any failure comes out as an
		// exception thrown before this line, so reaching it means the helper finished without
		// throwing.
		return okRequest("");
	}

	@Override
	public Response cancelaOperacao(String json) throws JSONException, UnicoMensagemUsuarioException {
		
		OperacaoRequest request  = this.getObject(json, OperacaoRequest.class);
		
		new ReplicacaoHelper().cancelaOperacao(request);
		
		return okRequest("");
	}

	@Override
	public Response logOperacao(String json) throws JSONException, UnicoMensagemUsuarioException {
		JSONObject object =new JSONObject(json);
		
		// The session is read from the object under the TableResult key and the record from the
		// one under the EnderecoUsuarioMercadoLivre key. getJSONObject throws JSONException if
		// either key is absent or does not hold an object.
		Sessao sessao = this.getObject(object.getJSONObject(TableResult.IiIIiiiiiiIiiI("")), Sessao.class);

		LogOperacao logDocumento = this.getObject(object.getJSONObject(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")), LogOperacao.class);

		new ReplicacaoHelper().logOperacao(logDocumento,sessao);
		
		return okRequest("");
	}

	@Override
	public Response reducaoz(String json) throws JSONException, UnicoMensagemUsuarioException {
		JSONObject object =new JSONObject(json);
		
		Sessao sessao = this.getObject(object.getJSONObject(TableResult.IiIIiiiiiiIiiI("")), Sessao.class);

		ReducaoZ reduzao = this.getObject(object.getJSONObject(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")), ReducaoZ.class);

		new ReplicacaoHelper().reducaoZ(reduzao, sessao);
		
		return okRequest("");
	}

	@Override
	public Response documentoEcf(String json) throws JSONException, UnicoMensagemUsuarioException {
		
		JSONObject object=new JSONObject(json);

		// Here the key roles are swapped compared with logOperacao and reducaoz: the TableResult
		// key holds the document and the EnderecoUsuarioMercadoLivre key holds the session, so
		// clients must nest the fields to match each endpoint.
		DocumentoEcf documento = this.getObject(object.getJSONObject(TableResult.IiIIiiiiiiIiiI("")), DocumentoEcf.class);

		Sessao sessao = this.getObject(object.getJSONObject(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")), Sessao.class);

		new ReplicacaoHelper().documentoEcf(documento,sessao);
		
		return okRequest("");
	}

	@Override
	public Response ecf(String json) throws JSONException, UnicoMensagemUsuarioException {
		
		JSONObject object =new JSONObject(json);
		
		Ecf ecf = this.getObject(object.getJSONObject(TableResult.IiIIiiiiiiIiiI("")), Ecf.class);

		Sessao sessao = this.getObject(object.getJSONObject(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")), Sessao.class);

		new ReplicacaoHelper().ecf(ecf, sessao);

		return okRequest("");
	}

	@Override
	public Response cancelamentoNfcePendente(String json) throws JSONException, UnicoMensagemUsuarioException {
		
		OperacaoRequest request = this.getObject(json, OperacaoRequest.class);
		
		// The request must carry both a cancellation and an operacao, because the operation's UUID
		// is read here to identify which pending NFC-e cancellation is being replicated.
		new ReplicacaoHelper().cancelamentoNfcePendente(request.getCancelamentoOperacao(), request.getOperacao().getUuid());
		
		return okRequest("");
	}

	@Override
	public Response controleSupervisorSemOperacao(String json) throws JSONException, UnicoMensagemUsuarioException {
		
		JSONObject object = new JSONObject(json);

		ControleSupervisorPdv controleSupervisor = this.getObject(object.getJSONObject(TableResult.IiIIiiiiiiIiiI("")), ControleSupervisorPdv.class);

		Sessao sessao = this.getObject(object.getJSONObject(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")), Sessao.class);

		// Same layout as documentoEcf and ecf: the record sits under the TableResult key and the
		// session under the EnderecoUsuarioMercadoLivre key.
		new ReplicacaoHelper().controleSupervisor(controleSupervisor, sessao);
		return okRequest("");
	}

	@Override
	public Response existeOperacaoNoServidorUUID(String json) throws JSONException {
		
		JSONObject object = new JSONObject(json);

		// getString throws JSONException when the key is missing. The UUID text is converted by
		// Util.string2UUID before the lookup.
		UUID uuid = Util.string2UUID(object.getString(TableResult.IiIIiiiiiiIiiI("")));

		// Unlike the write endpoints, this returns the helper's answer as the response body, so
		// the client receives the existence check result.
		return okRequest(new ReplicacaoHelper().existeOperacaoNoServidor(uuid));
	}

	@Override
	public Response isOperacaoCanceladaNoServidorUUID(String json) throws JSONException {
		
		JSONObject object = new JSONObject(json);

		// The UUID key comes from EnderecoUsuarioMercadoLivre here but from TableResult in
		// existeOperacaoNoServidorUUID, so the two lookup endpoints expect differently named
		// fields.
		UUID uuid = Util.string2UUID(object.getString(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));

		return okRequest(new ReplicacaoHelper().isOperacaoCanceladaNoServidor(uuid));
	}

	@Override
	public Response arquivo(String json) throws JSONException, UnicoMensagemUsuarioException {
		
		JSONObject json1=new JSONObject(json);

		
		// The six values are read under keys returned alternately by the two key helpers. getInt
		// and getString throw JSONException when a key is absent or holds a value of the wrong
		// type.
		int idUnidade=json1.getInt(TableResult.IiIIiiiiiiIiiI(""));
		
		int idArquivo=json1.getInt(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
		
		// The file travels as Base64 text inside the JSON and is decoded into raw bytes with the
		// commons-net Base64 codec before replication.
		byte[] arquivo=Base64.decodeBase64(json1.getString(TableResult.IiIIiiiiiiIiiI("")));
		String ip=json1.getString(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
		String hash=json1.getString(TableResult.IiIIiiiiiiIiiI(""));
		String idEquals=json1.getString(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));

		// The boolean from ReplicacaoArquivoHelper.replicar is sent back unchanged as the response
		// body.
		boolean replicar = new ReplicacaoArquivoHelper().replicar(idUnidade, idArquivo, arquivo, ip, idEquals, hash);
		
		return okRequest(replicar);
	}

	@Override
	public Response eventoSistema(String json) throws JSONException, UnicoMensagemUsuarioException {
		
		// EventoPdvRequest bundles the event and its session, so both come out of a single
		// getObject call instead of two keyed lookups.
		EventoPdvRequest pdvRequest = this.getObject(json, EventoPdvRequest.class);

		new ReplicacaoHelper().eventoSistema(pdvRequest.getEvento(), pdvRequest.getSessao());
		
		return okRequest("");
	}

	@Override
	public Response controleSupervisorGourmet(String json) throws JSONException, UnicoMensagemUsuarioException {
		
		JSONObject object = new JSONObject(json);

		ControleSupervisorGourmet controleSupervisor = this.getObject(object.getJSONObject(TableResult.IiIIiiiiiiIiiI("")), ControleSupervisorGourmet.class);

		Sessao sessao = this.getObject(object.getJSONObject(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")), Sessao.class);

		// Same pattern as controleSupervisorSemOperacao, but the record under the TableResult key
		// is mapped to ControleSupervisorGourmet instead.
		new ReplicacaoHelper().controleSupervisorGourmet(controleSupervisor, sessao);
		return okRequest("");
	}

}

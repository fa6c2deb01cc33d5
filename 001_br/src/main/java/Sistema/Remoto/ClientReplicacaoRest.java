/*
 * Sends point-of-sale replication data (operations, supervisor controls, Z reductions, fiscal
 * documents, logs and files) to a remote server over HTTP with a Jersey client, and asks the
 * server about the state of operations. The methods use state inherited from ClientRest: `client`
 * posts the request, `urlServidor` is the base URL that each path is appended to, and `pdvControl`
 * supplies the current session. Most methods build a JSON body, often the session plus the
 * serialized domain object, POST it, return on an OK response and otherwise throw an exception
 * built from the response. The query methods also read a nested object in the response body and
 * convert one of its string fields to Boolean. Some methods hand the whole exchange to the
 * inherited `consumirEx` instead of building the request here.
 */
package Sistema.Remoto;

import Sistema.RN.Operacao.TotalizadoresOperacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ControleSupervisorGourmet;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.pafecf.DocumentoEcf;
import br.telnerio.commons.domain.pojo.pafecf.Ecf;
import br.telnerio.commons.domain.pojo.pafecf.LogOperacao;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdv;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;

import tellevia.jni.SWIGTYPE_p_int;

import java.time.LocalDate;
import java.util.UUID;

import org.apache.commons.net.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;

import evdemex.dto.pdv.replicacao.EventoPdvRequest;
import evdemex.dto.pdv.replicacao.OperacaoRequest;
import evdemex.servidor.RestUtil;

public class ClientReplicacaoRest extends ClientRest implements ClientReplicacao, IRest {

	public ClientReplicacaoRest() {
		// The value returned by `TotalizadoresOperacao.IIiiIiiIIiIi("")` is the only argument
		// handed to the ClientRest constructor, so everything set up there comes from it.
		super(TotalizadoresOperacao.IIiiIiiIIiIi(""));
	}

	@Override
	public void operacao(OperacaoRequest operacaoRequest) throws UnicoMensagemUsuarioException {
		// The request object is passed whole to `consumirEx`, together with a path string, so
		// serialization and error mapping for this call happen in that inherited method.
		consumirEx(SWIGTYPE_p_int.IIiiIiiIIiIi(""), operacaoRequest);
	}

	@Override
	public void cancelamentoOperacao(OperacaoRequest operacaoRequest) throws UnicoMensagemUsuarioException {
		consumirEx(TotalizadoresOperacao.IIiiIiiIIiIi(""), operacaoRequest);
	}

	@Override
	public void controleSupervisor(ControleSupervisorPdv controleSupervisorPdv) throws UnicoMensagemUsuarioException {
		try {
			JSONObject requisicao = new JSONObject();
			requisicao.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), RestUtil.getJSONObject(controleSupervisorPdv));
			// The body carries two entries, the supervisor control and the current session taken
			// from `pdvControl`. The session is read at call time, so it reflects whatever session
			// is active when the method runs.
			requisicao.put(TotalizadoresOperacao.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));

			ClientResponse response = client.resource(urlServidor + SWIGTYPE_p_int.IIiiIiiIIiIi(""))
					.type(TotalizadoresOperacao.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, requisicao.toString());
			// An OK response ends the call without reading the body. Any other status becomes a
			// user-message exception built from that response.
			if (isOk(response))
				return;

			else
				throw getUnicoMensagemUsuarioException(response);
		} catch (JSONException | ClientHandlerException e) {
			// JSON building errors and transport failures are reported the same way, as a
			// connection exception.
			throw getClientConnectionException(e);
		}
	}

	@Override
	public void reducaoz(ReducaoZ reducaoZ) throws UnicoMensagemUsuarioException {
		try {
			JSONObject requisicao = new JSONObject();
			requisicao.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
			requisicao.put(TotalizadoresOperacao.IIiiIiiIIiIi(""), RestUtil.getJSONObject(reducaoZ));

			ClientResponse response = client.resource(urlServidor + SWIGTYPE_p_int.IIiiIiiIIiIi(""))
					.type(TotalizadoresOperacao.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, requisicao.toString());
			// An OK response is the only success signal here. The server's body is ignored.
			if (isOk(response))
				return;

			else
				throw getUnicoMensagemUsuarioException(response);
		} catch (JSONException | ClientHandlerException e) {
			throw getClientConnectionException(e);
		}
	}

	@Override
	public void documentoEcf(DocumentoEcf documentoEcf) throws UnicoMensagemUsuarioException {
		try {
			JSONObject requisicao = new JSONObject();
			requisicao.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
			requisicao.put(TotalizadoresOperacao.IIiiIiiIIiIi(""), RestUtil.getJSONObject(documentoEcf));

			ClientResponse response = client.resource(urlServidor + SWIGTYPE_p_int.IIiiIiiIIiIi(""))
					.type(TotalizadoresOperacao.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, requisicao.toString());
			// The error mapping is the same as in `reducaoz`: a non-OK response becomes a
			// user-message exception and the response body on success is discarded.
			if (isOk(response))
				return;

			else
				throw getUnicoMensagemUsuarioException(response);
		} catch (JSONException | ClientHandlerException e) {
			throw getClientConnectionException(e);
		}
	}

	@Override
	public void ecf(Ecf ecf) throws UnicoMensagemUsuarioException {
		try {
			JSONObject requisicao = new JSONObject();
			requisicao.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
			requisicao.put(TotalizadoresOperacao.IIiiIiiIIiIi(""), RestUtil.getJSONObject(ecf));

			ClientResponse response = client.resource(urlServidor + SWIGTYPE_p_int.IIiiIiiIIiIi(""))
					.type(TotalizadoresOperacao.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, requisicao.toString());
			// Unlike `reducaoz` and `documentoEcf`, this method turns a non-OK response into an
			// exception through `getUnicoException` rather than
			// `getUnicoMensagemUsuarioException`.
			if (isOk(response))
				return;

			else
				throw getUnicoException(response);
		} catch (JSONException | ClientHandlerException e) {
			throw getClientConnectionException(e);
		}
	}

	@Override
	public void cancelamentoNfcePendente(OperacaoRequest operacaoRequest) throws UnicoMensagemUsuarioException {
		// This call sends the same `OperacaoRequest` type as `operacao` and delegates to
		// `consumirEx` the same way. The path string passed to it is what selects the server
		// endpoint.
		consumirEx(SWIGTYPE_p_int.IIiiIiiIIiIi(""), operacaoRequest);
	}

	@Override
	public boolean existeOperacaoNoServidor(UUID operacaoId) throws UnicoMensagemUsuarioException {
		try {
			JSONObject parametros = new JSONObject();
			// `operacaoId.toString()` throws a NullPointerException for a null id, so the method
			// fails before any request is sent.
			parametros.put(TotalizadoresOperacao.IIiiIiiIIiIi(""), operacaoId.toString());

			ClientResponse response = client.resource(urlServidor + SWIGTYPE_p_int.IIiiIiiIIiIi(""))
					.type(TotalizadoresOperacao.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, parametros.toString());
			// The status is checked before the body is read, so a failed response never reaches
			// the JSON parsing below.
			if (!isOk(response))
				throw getUnicoException(response);

			JSONObject json = new JSONObject(response.getEntity(String.class));
			// The body must be a JSON object holding a nested object. One string field of that
			// nested object is converted to Boolean by `RestUtil.getObject`. If either key is
			// absent, a JSONException is raised.
			return RestUtil.getObject(json.getJSONObject(SWIGTYPE_p_int.IIiiIiiIIiIi(""))
					.getString(TotalizadoresOperacao.IIiiIiiIIiIi("")), Boolean.class);
		} catch (ClientHandlerException e) {
			throw getClientConnectionException(e);
		} catch (JSONException e) {
			// Here, unlike the send-only methods, a JSON failure gets its own mapping to a client
			// exception, separate from connection failures.
			throw getClientException(e);
		}
	}

	@Override
	public boolean isOperacaoCanceladaNoServidor(UUID operacaoId) throws UnicoMensagemUsuarioException {
		try {
			JSONObject parametros = new JSONObject();
			parametros.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), operacaoId.toString());

			// This follows the same request and response handling as `existeOperacaoNoServidor`,
			// with a different path and key strings.
			ClientResponse response = client.resource(urlServidor + TotalizadoresOperacao.IIiiIiiIIiIi(""))
					.type(SWIGTYPE_p_int.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, parametros.toString());
			if (!isOk(response))
				throw getUnicoException(response);

			JSONObject json = new JSONObject(response.getEntity(String.class));
			return RestUtil.getObject(json.getJSONObject(TotalizadoresOperacao.IIiiIiiIIiIi(""))
					.getString(SWIGTYPE_p_int.IIiiIiiIIiIi("")), Boolean.class);
		} catch (ClientHandlerException e) {
			throw getClientConnectionException(e);
		} catch (JSONException e) {
			throw getClientException(e);
		}
	}

	@Override
	public boolean arquivo(int idArquivo, int idVersao, byte[] conteudo, String nome, String extensao, String tipo)
			throws UnicoMensagemUsuarioException {
		try {
			JSONObject requisicao = new JSONObject();
			requisicao.put(TotalizadoresOperacao.IIiiIiiIIiIi(""), idArquivo);
			requisicao.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), idVersao);
			// The raw bytes are Base64-encoded so the binary file can travel as a JSON string.
			// Each 3 input bytes become 4 characters, so a 300-byte file takes about 400
			// characters of the body.
			requisicao.put(TotalizadoresOperacao.IIiiIiiIIiIi(""), Base64.encodeBase64String(conteudo));
			requisicao.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), nome);
			requisicao.put(TotalizadoresOperacao.IIiiIiiIIiIi(""), extensao);
			requisicao.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), tipo);

			ClientResponse response = client.resource(urlServidor + TotalizadoresOperacao.IIiiIiiIIiIi(""))
					.type(SWIGTYPE_p_int.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, requisicao.toString());
			// On success, the result is a Boolean read from a nested object of the response. On
			// failure, the status becomes a user-message exception.
			if (isOk(response))
				return RestUtil.getObject(new JSONObject(response.getEntity(String.class))
						.getJSONObject(TotalizadoresOperacao.IIiiIiiIIiIi(""))
						.getString(SWIGTYPE_p_int.IIiiIiiIIiIi("")), Boolean.class);

			else
				throw getUnicoMensagemUsuarioException(response);
		} catch (ClientHandlerException e) {
			throw getClientConnectionException(e);
		} catch (JSONException e) {
			throw getClientException(e);
		}
	}

	@Override
	public void logOperacao(LogOperacao logOperacao) throws UnicoMensagemUsuarioException {
		try {
			JSONObject req = new JSONObject();
			// The session and the log entry are sent together. Any failure, whether JSON or
			// transport, is reported as a connection exception.
			req.put(TotalizadoresOperacao.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
			req.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), RestUtil.getJSONObject(logOperacao));

			ClientResponse rp = client.resource(urlServidor + TotalizadoresOperacao.IIiiIiiIIiIi(""))
					.type(SWIGTYPE_p_int.IIiiIiiIIiIi("")).post(ClientResponse.class, req.toString());

			if (isOk(rp))
				return;
			else
				throw getUnicoMensagemUsuarioException(rp);
		} catch (JSONException | ClientHandlerException e) {
			throw getClientConnectionException(e);
		}
	}

	@Override
	public void cancelarOperacaoNaoFiscal(String sigla, LocalDate data, UUID numOperacao, String razao)
			throws UnicoMensagemUsuarioException {
		try {
			JSONObject params = new JSONObject();
			params.put(TotalizadoresOperacao.IIiiIiiIIiIi(""), sigla);
			params.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), data);
			// The operation id is sent as its string form, so a null `numOperacao` throws before
			// the request is built.
			params.put(TotalizadoresOperacao.IIiiIiiIIiIi(""), numOperacao.toString());
			params.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), razao);

			ClientResponse response = client.resource(urlServidor + TotalizadoresOperacao.IIiiIiiIIiIi(""))
					.type(SWIGTYPE_p_int.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, params.toString());
			// Only a non-OK status is acted on. A successful response body is never read.
			if (!isOk(response))
				throw getUnicoException(response);

		} catch (ClientHandlerException e) {
			throw getClientConnectionException(e);
		} catch (JSONException e) {
			throw getClientException(e);
		}
	}

	@Override
	public void statusPdv(StatusPdv t) {
	}

	@Override
	public void eventoSistema(EventoSistema evento) throws UnicoMensagemUsuarioException {
		// The system event is wrapped in an `EventoPdvRequest` before delegating to `consumirEx`,
		// so the server receives that request type rather than the bare event.
		consumirEx(TotalizadoresOperacao.IIiiIiiIIiIi(""), new EventoPdvRequest(evento));
	}

	@Override
	public void controleSupervisorGourmet(ControleSupervisorGourmet controleSupervisorGourmet)
			throws UnicoMensagemUsuarioException {
		try {
			JSONObject params = new JSONObject();
			params.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), RestUtil.getJSONObject(controleSupervisorGourmet));
			// The gourmet supervisor control is paired with the current session, just as in
			// `controleSupervisor`.
			params.put(TotalizadoresOperacao.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));

			ClientResponse response = client.resource(urlServidor + SWIGTYPE_p_int.IIiiIiiIIiIi(""))
					.type(TotalizadoresOperacao.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, params.toString());
			// Success returns by falling through the try block. A non-OK status throws a
			// user-message exception.
			if (!isOk(response))
				throw getUnicoMensagemUsuarioException(response);

		} catch (JSONException | ClientHandlerException e) {
			throw getClientConnectionException(e);
		}

	}

	@Override
	public void posIntegrado(PosIntegrado t) throws UnicoMensagemUsuarioException {
	}

}

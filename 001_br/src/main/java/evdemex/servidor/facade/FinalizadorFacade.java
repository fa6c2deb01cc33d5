/*
 * Lists payment finalizers and card administrators for REST clients, turning each business-rule
 * list into a JSON array. Both endpoints first pass the device id from the request head to
 * RESTUtil.buildSession, then fetch every record through a singleton rule class. They answer 404
 * for a null or empty list, 200 with the array text otherwise, and 500 with the exception message
 * on JSON or user-message errors. decodeText restores masked strings with position-based masks,
 * and the two remaining static methods only cast their argument to String.
 */
package evdemex.servidor.facade;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoCartaoManual;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.AdministradoraCartaoCommonRN;
import br.telnerio.commons.domain.regranegocio.FinalizadorCommonRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTLogger;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.Iterator;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.log4j.Priority;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinalizadorFacade {

	public Response getFinalizadores(RequestREST requestREST) {
		Finalizador finalizador = null;
		List<Finalizador> finalizadores = null;
		FinalizadorCommonRN finalizadorCommonRN;
		JSONArray jsonArrayFinalizadores;
		JSONObject jsonFinalizador;

		try {
			RESTUtil.buildSession(requestREST.getHead().getDeviceID(), null);
			finalizadorCommonRN = FinalizadorCommonRN.getInstance();
			finalizadores = finalizadorCommonRN.buscarLista();
			if (Util.listNullOrEmpty(finalizadores)) {
				return RESTUtil.buildResponse(Response.Status.NOT_FOUND, Agrupamento.decodeText(""));
			}
			jsonArrayFinalizadores = new JSONArray();
			for (Iterator<Finalizador> iterator = finalizadores.iterator(); iterator.hasNext();) {
				finalizador = iterator.next();
				jsonFinalizador = new JSONObject();
				jsonFinalizador.put("", finalizador.getId());
				jsonFinalizador.put("", finalizador.getCodigo());
				jsonFinalizador.put(Cabecalho.decodeText(""), finalizador.getNome());
				// getTroco() must return non-null for each finalizer; a null would raise
				// NullPointerException, which neither catch clause handles.
				jsonFinalizador.put(Agrupamento.decodeText(""), finalizador.getTroco().getId());
				// Every finalizer is sent with this flag set to false.
				jsonFinalizador.put(Cabecalho.decodeText(""), false);
				jsonArrayFinalizadores.put(jsonFinalizador);
			}
			return RESTUtil.buildResponse(Response.Status.OK, jsonArrayFinalizadores.toString());
		} catch (JSONException e) {
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		} catch (UnicoMensagemUsuarioException e) {
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		}
	}

	public Response getOperadorasCartao(RequestREST requestREST) {
		AdministradoraCartao administradoraCartao = null;
		List<AdministradoraCartao> administradoras = null;
		AdministradoraCartaoCommonRN administradoraCartaoCommonRN;
		JSONArray jsonArrayAdministradora;
		JSONObject jsonAdministradora;

		try {
			RESTUtil.buildSession(requestREST.getHead().getDeviceID(), null);
			administradoraCartaoCommonRN = AdministradoraCartaoCommonRN.getInstance();
			administradoras = administradoraCartaoCommonRN.buscarLista();
			if (Util.listNullOrEmpty(administradoras)) {
				return RESTUtil.buildResponse(Response.Status.NOT_FOUND, Agrupamento.decodeText(""));
			}
			jsonArrayAdministradora = new JSONArray();
			for (Iterator<AdministradoraCartao> iterator = administradoras.iterator(); iterator.hasNext();) {
				administradoraCartao = iterator.next();
				jsonAdministradora = new JSONObject();
				jsonAdministradora.put("", administradoraCartao.getId());
				jsonAdministradora.put("", administradoraCartao.getCodigo());
				jsonAdministradora.put(Cabecalho.decodeText(""), administradoraCartao.getNome());
				// The flag starts false for every administrator; the put below adds true only when
				// the manual setting equals TipoCartaoManual.DESABILITADO, and is skipped for any
				// other value, including null.
				jsonAdministradora.put(Agrupamento.decodeText(""), false);
				if (TipoCartaoManual.DESABILITADO.equals(administradoraCartao.getManual())) {
					jsonAdministradora.put(Cabecalho.decodeText(""), true);
				}
				jsonArrayAdministradora.put(jsonAdministradora);
			}
			return RESTUtil.buildResponse(Response.Status.OK, jsonArrayAdministradora.toString());
		} catch (JSONException e) {
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		} catch (UnicoMensagemUsuarioException e) {
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		}
	}

	private void log(Integer logLevel, String msg) {
		// Maps the numeric level to a log4j Priority and writes the message to the shared REST
		// logger.
		RESTLogger.getInstance().getLogger().log(Priority.toPriority(logLevel.intValue()), msg);
	}

	public static String decodeText(Object input) {
		// characters are unmasked from the end, alternating between two masks
		final int lastMask = 25;
		final int fixCh = 109;
		final String cs = (String) input;
		final int sizeCs = cs.length();
		final char[] chArray = new char[sizeCs];
		for (int j = sizeCs - 1; j >= 0; j--) {
			chArray[j] = (char) (cs.charAt(j) ^ lastMask);
			if (--j < 0) {
				break;
			}
			chArray[j] = (char) (cs.charAt(j) ^ fixCh);
		}
		return new String(chArray);
	}


	/**
	 * Casts its argument to String, returning null for null and throwing ClassCastException for
	 * any non-String object.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Behaves exactly like IiIIiiiiiiIiiI: a plain cast to String with no conversion.
	 */
	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}

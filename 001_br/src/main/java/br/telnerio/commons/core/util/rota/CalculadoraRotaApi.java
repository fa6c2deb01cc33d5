/*
 * Requests a route from a web service for an origin, a destination and stops, and returns its
 * distance in kilometres. The public method fills a URL template, sends it through UniRest with
 * RotaTransmissorUniRest supplying the proxy, and passes the parsed response to the private
 * overload. That overload reads the first feature's summary distance. Null comes back for blank
 * input, a failed call, or a missing or non-positive distance.
 */
package br.telnerio.commons.core.util.rota;

import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;

import java.math.BigDecimal;
import java.math.RoundingMode;

import evlarix.integracao.food99.json.SponsorshipValue;

public class CalculadoraRotaApi {

	private static final String URL = "";

	private static final int TIMEOUT_SEGUNDOS = 20;

	/**
	 * Divisor applied to the response distance to give the kilometre figure.
	 */
	private static final BigDecimal METROS_POR_KM = new BigDecimal(RegistroD4PafEcf.IiIIiiiiiiIiiI(""));

	private static final String CHAVE = "";

	/**
	 * Returns a new object on every call; all fields are static constants, so instances hold no
	 * state.
	 */
	public static CalculadoraRotaApi getInstance() {
		return new CalculadoraRotaApi();
	}

	public BigDecimal getDistanciaKm(String token, String origem, String destino, String paradas) {

		if (Util.stringNullOrEmpty(token))
			return null;

		// All three route parts are required, so a route without stops also returns null.
		if (Util.stringNullOrEmpty(origem) || Util.stringNullOrEmpty(destino) || Util.stringNullOrEmpty(paradas))
			return null;

		try {
			// consultar
			String url = URL.replace(SponsorshipValue.IiIIiiiiiiIiiI(""), "").replace(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, origem).append(SponsorshipValue.IiIIiiiiiiIiiI("")).append(token).toString())
					.replace(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, paradas).append(SponsorshipValue.IiIIiiiiiiIiiI("")).append(destino).toString());

			UniRest<RotaOpenRouteServiceResult> api = new UniRest<RotaOpenRouteServiceResult>(RotaOpenRouteServiceResult.class, url, new RotaTransmissorUniRest());
			api.setTimeOut(TIMEOUT_SEGUNDOS);
			RotaOpenRouteServiceResult result = api.get();
			return getDistanciaKm(result);

		} catch (UnicoMensagemUsuarioException e) {
			// A failed request is logged and reported as null instead of being thrown.
			LogSistema.escreveErroFatal(e);
			return null;
		}

	}

	private BigDecimal getDistanciaKm(RotaOpenRouteServiceResult result) {
		if (result == null || Util.listNullOrEmpty(result.getFeatures()))
			return null;

		// retorna o primeiro resultado
		FeatureRotaOpenRouteService feature = result.getFeatures().get(0);
		if (feature.getPropriedades() == null || feature.getPropriedades().getResumo() == null || feature.getPropriedades().getResumo().getDistancia() == null) {
			return null;
		}

		// Kept to three decimal places, rounding half up, so a quotient of 12.3456 becomes 12.346.
		BigDecimal distancia = feature.getPropriedades().getResumo().getDistancia().divide(METROS_POR_KM, -(-3), RoundingMode.HALF_UP);

		// A zero or negative distance counts as no result.
		if (BigDecimal.ZERO.compareTo(distancia) < 0)
			return distancia;

		return null;
	}

}

/*
 * Base for dial-up transaction flows that share the request and the owning TefDiscado. Subclasses
 * call validarTransacaoAprovada to turn a non-approved response into a UniTefException carrying
 * the response's reason text, or a default message. They call gravarControle to build a
 * pending-transaction record from the response and the header and hand it to the TefDiscado's
 * control store.
 */
package br.telnerio.tef.infraestrutura.discado;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.utils.EnchantedMap;

import unnamed.StringDecoder;

abstract class TefDiscadoTransacao {

	protected final TefRequest request;
	protected final TefDiscado tef;

	TefDiscadoTransacao(TefRequest request, TefDiscado tef) {
		this.request = request;
		this.tef = tef;
	}

	protected void validarTransacaoAprovada(EnchantedMap<String> response) throws UniTefException {
		if (!TefDiscadoUtil.isTransacaoAprovada(response)) {
			// The reason is read from the response, and the decoded default is used when that
			// field is absent.
			String motivo = response.getString("", StringDecoder.decode(""));
			throw new UniTefException(motivo);
		}
	}

	protected void gravarControle(EnchantedMap<String> response, String header) throws UniTefException {
		// The record combines the current request, the caller's header and four values taken from
		// the response.
		TefDiscadoTransacaoPendente controle = new TefDiscadoTransacaoPendente();
		controle.setRequest(request);
		controle.setHeader(header);
		controle.setNomeRede(response.getString(""));
		controle.setNsuHost(response.getString(""));
		controle.setFinalizacao(response.getString(""));
		controle.setDataHoraTransacao(response.getDateTime("", "", StringDecoder.decode("")));

		// Persisting goes through the store returned by tef.getControle(), so the TefDiscado must
		// already hold one.
		tef.getControle().criar(controle);
	}

}

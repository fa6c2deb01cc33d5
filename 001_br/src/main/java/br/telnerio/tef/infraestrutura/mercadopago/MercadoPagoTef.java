/*
 * Adapts the payment service to the Tef port, and only pagamento does real work: it sends PIX to
 * MercadoPagoPagamentoPix and every other form to MercadoPagoPagamento, building a new object for
 * each call. Recharge, bank correspondent, BIN, CPF and admin operations throw UniTefException.
 * Configuration, confirmation, abort and the configuration check do nothing, cancelar returns an
 * empty list, and the power-loss and reversal-view queries return false.
 */
package br.telnerio.tef.infraestrutura.mercadopago;

import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.model.TefBinResponse;
import br.telnerio.tef.domain.model.TefCobResponse;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.domain.model.TefRecResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.Tef;
import br.telnerio.tef.domain.port.UniTefBinView;
import br.telnerio.tef.domain.port.UniTefEstornoView;
import br.telnerio.tef.domain.port.UniTefView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.IIIiIiiiIi;

public class MercadoPagoTef implements Tef {
	@Override
	public void configurar(TefConfig config) throws UniTefException {
	}

	@Override
	public TefPgtoResponse pagamento(TefRequest request, UniTefView view) throws UniTefException {
		// No existeFormaPagamento check is made here, so a form outside MPFormaPagamento's set
		// still reaches MercadoPagoPagamento.
		if (request.getFormaPagamento() == UniTefFormaPagamento.PIX) {
			return new MercadoPagoPagamentoPix(request, view).pagar();
		} else {
			return new MercadoPagoPagamento(request, view).pagar();
		}
	}

	@Override
	public TefRecResponse recargaCelular(TefRequest request, UniTefView view) throws UniTefException {
		throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
	}

	@Override
	public TefCobResponse correspondenteBancario(TefRequest request, UniTefView view) throws UniTefException {
		throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
	}

	@Override
	public TefBinResponse getBin(boolean comprime, UniTefBinView view) throws UniTefException {
		throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
	}

	@Override
	public String getCpf(AtomicBoolean comprime) throws UniTefException {
		throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
	}

	/**
	 * No state is kept between calls, so there is nothing here to confirm.
	 */
	@Override
	public void confirmar() throws UniTefException {

	}

	@Override
	public TefAdmResponse adm(TefRequest request, UniTefView view) throws UniTefException {
		throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
	}

	@Override
	public List<TefAdmResponse> cancelar(UniTefEstornoView view) throws UniTefException {
		// Returns an empty, immutable list, so this adapter never yields a reversal.
		return Collections.emptyList();
	}

	@Override
	public boolean isQuedaEnergia() throws UniTefException {
		return false;
	}

	@Override
	public boolean existeFormaPagamento(UniTefFormaPagamento formaPagamento) {
		// Delegates to the static set of seven forms.
		return MPFormaPagamento.existeFormaPagamento(formaPagamento);
	}

	@Override
	public void abortar() throws UniTefException {

	}

	@Override
	public boolean isViewParaEstorno() {
		return false;
	}

	/**
	 * No configuration is kept, so this check never throws.
	 */
	@Override
	public void lancarExcecaoSeNaoConfigurado() throws UniTefException {

	}
}

/*
 * Shared base for the transaction types in this package. The constructor builds a
 * MercadoPagoTefClient from the request's token and a TefEndPoint bound to the view and the given
 * error translator, and subclasses use request, view, client and endPoint directly. It also shows
 * the operator a summary of the payment and offers a short pause that the operator can cut short.
 */
package br.telnerio.tef.infraestrutura.mercadopago;

import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.utils.TefNumberUtil;
import br.telnerio.tef.utils.TefUtil;
import br.telnerio.tef.utils.http.TefEndPoint;
import br.telnerio.tef.utils.http.TefErroHttp;

import unnamed.IIIiIiiiIi;

abstract class MercadoPagoTransacao {

	protected final TefRequest request;
	protected final UniTefView view;
	protected final MercadoPagoTefClient client;
	protected final TefEndPoint endPoint;

	MercadoPagoTransacao(TefRequest request, UniTefView view, TefErroHttp erroHttp) {
		this.request = request;
		this.view = view;
		// The token is read during construction, so the request must already hold its
		// payment-provider data or this line throws.
		client = new MercadoPagoTefClient(request.getMercadoPagoRequest().getToken());
		endPoint = new TefEndPoint(view, erroHttp,
								   IIIiIiiiIi.iiIIIIIIii(""),
								   IIIiIiiiIi.iiIIIIIIii(""));
	}

	protected void exibirMsgOperador() {
		StringBuilder mensagem = new StringBuilder();

		mensagem.append(IIIiIiiiIi.iiIIIIIIii(""))
		  		.append(request.getFormaPagamento().getDescricao());

		mensagem.append(IIIiIiiiIi.iiIIIIIIii(""))
				.append(TefNumberUtil.format(request.getValor(), ""));

		// The extra line is added only for payment forms that are neither Pix nor a digital
		// wallet.
		if (!request.getFormaPagamento().isPixOrCarteiraDigital()) {
			mensagem.append(IIIiIiiiIi.iiIIIIIIii(""));
		}

		view.exibirMensagem(mensagem.toString(), true, false, false);

	}

	// Waits up to 3 seconds, stopping early if the operator cancels
	protected void esperar() {
		long ini = System.currentTimeMillis();
		while (System.currentTimeMillis() - ini < 3000 && !view.isCancelar()) {
			// With 200 ms sleeps, a cancel is noticed within about one sleep, and an uncancelled
			// wait takes about 15 sleeps and can run past 3000 ms by up to one of them.
			TefUtil.esperar(200);
		}
	}

}

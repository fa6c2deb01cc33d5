/*
 * Runs an administrative operation through the Elgin client. It first collects input with
 * ElginTefAdmView, then starts the operation with a JSON payload. The inherited continuarFuncao
 * carries on the exchange through funcaoContinuar, and the final result is mapped into a
 * TefAdmResponse. The operation code comes from the view: reversal 1, reprint 3, anything else 4.
 */
package br.telnerio.tef.infraestrutura.elgin;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.utils.EnchantedMap;
import br.telnerio.tef.utils.TefDateUtil;
import br.telnerio.tef.utils.TefMapToJson;

import java.util.HashMap;

import unnamed.StringDecoder;

class ElginTefAdm extends ElginTefFluxo {

	private final ElginTefAdmView admView;

	public ElginTefAdm(TefRequest request, UniTefView view, ElginTef tef) {
		super(request, view, tef);
		this.admView = new ElginTefAdmView(view);
	}

	public TefAdmResponse adm() throws UniTefException {
		ElginTefResult response = iniciarAdm();
		// The first call must finish before continuarFuncao, which drives any further steps from
		// the result it returns.
		response = continuarFuncao(response);

		return getResponse(response);
	}

	private TefAdmResponse getResponse(ElginTefResult response) {
		EnchantedMap<String> tef = response.getTef();

		var transacao = new TefAdmResponse();
		transacao.setViaCliente(tef.getString(StringDecoder.decode(""), ""));
		transacao.setViaLoja(tef.getString(StringDecoder.decode(""), ""));
		transacao.setNsuHost(tef.getString(StringDecoder.decode(""), ""));
		transacao.setNsu(tef.getString(StringDecoder.decode(""), ""));
		transacao.setAutorizacao(tef.getString(StringDecoder.decode(""), ""));
		transacao.setDataHoraTransacao(tef.getDateTime(StringDecoder.decode(""), StringDecoder.decode("")));

		return transacao;
	}

	private ElginTefResult iniciarAdm() throws UniTefException {
		// Input has to be captured before getJson, because that method reads the date, amount and
		// document from the view.
		admView.capturarDados();

		// true marks the opening call; later calls from funcaoContinuar pass false along with the
		// previous response text.
		var resultado = client.realizarAdm(getCodigoOperacao(), getJson(), true);

		// A failed opening call stops the flow with the client's own error message.
		if (!resultado.isOk()) {
			throw new UniTefException(resultado.getMensagemErro());
		}

		return resultado;
	}

	@Override
	protected ElginTefResult funcaoContinuar(String response) throws UniTefException {
		return client.realizarAdm(getCodigoOperacao(), response, false);
	}

	private String getJson() {
		var mapa = new HashMap<String, Object>();
		// Each payload takes a fresh number from client.addSequencial().
		mapa.put(StringDecoder.decode(""), client.addSequencial());
		mapa.put(StringDecoder.decode(""), StringDecoder.decode(""));
		mapa.put(StringDecoder.decode(""), StringDecoder.decode(""));

		// The date, amount and document are optional and added only when the view supplied them;
		// the date is formatted with a decoded pattern.
		if (admView.getData() != null) {
			mapa.put(StringDecoder.decode(""), TefDateUtil.formatar(admView.getData(), StringDecoder.decode("")));
		}
		
		if (admView.getValor() != null) {
			mapa.put(StringDecoder.decode(""), admView.getValor());
		}
		
		if (admView.getDocumento() != null) {
			mapa.put(StringDecoder.decode(""), admView.getDocumento());
		}

		return TefMapToJson.toJson(mapa);
	}

	private int getCodigoOperacao() {
		// Reversal is checked first, so if the view flags both reversal and reprint the code is 1.
		if (admView.isEstorno()) {
			return 1;
		} else if (admView.isReimpressao()) {
			return 3;
		} else {
			return 4;
		}
	}

}

/*
 * Runs a mobile phone top-up through the SiTef client and maps the returned fields into a
 * TefRecResponse. recarregar starts client function 301 with no extra parameters, hands control to
 * the inherited continuarFuncao, and reads dados only after that returns.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefRecResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;

import unnamed.Strings;

class SitefRecargaCelular extends SitefFluxo {

	SitefRecargaCelular(TefRequest request, UniTefView view, Sitef sitef) {
		super(request, view, sitef);
	}

	public TefRecResponse recarregar() throws UniTefException {
		iniciarRecarga();
		continuarFuncao();
		return getResponse();
	}

	private void iniciarRecarga() throws UniTefException {
		// Any return code other than 10000 aborts with a configuration error before the flow
		// continues.
		int retorno = client.iniciarFuncaoSitef(301, "", request);
		if (retorno != 10000) {
			throw SitefErro.configuracao(retorno, Strings.decode(""));
		}
	}

	private TefRecResponse getResponse() throws UniTefException {
		TefRecResponse resposta = new TefRecResponse();
		resposta.setOperadora(dados.getString(590));
		resposta.setTelefone(dados.getString(592));
		resposta.setViaCliente(dados.getString(121, ""));
		resposta.setViaLoja(dados.getString(122, ""));
		resposta.setNsu(dados.getString(133, ""));
		resposta.setNsuHost(dados.getString(134, ""));
		resposta.setDataHoraTransacao(dados.getDateTime(105, ""));
		// The amount in field 591 is read with two decimal places, unlike the plain getBigDecimal
		// reads in the payment flow.
		resposta.setValor(dados.getBigDecimal(591, 2));
		return resposta;
	}

	@Override
	protected boolean isRespostaAutomatica(int campo) {
		// Returns false for every field, so none is answered automatically in this flow.
		return false;
	}

}

/*
 * Runs an administrative function. It starts function 110 on the client with the request, lets the
 * inherited SitefFluxo loop drive the exchange, and then builds a TefAdmResponse from the fields
 * collected in dados.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

class SitefAdm extends SitefFluxo {
	private static final Logger log = LoggerFactory.getLogger(SitefAdm.class);

	public SitefAdm(TefRequest request, UniTefView view, Sitef sitef) {
		super(request, view, sitef);
	}

	public TefAdmResponse adm() throws UniTefException {

		iniciarAdm();
		continuarFuncao();
		return getResponse();
	}

	private void iniciarAdm() throws UniTefException {

		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		int retorno;
		// Any start code other than 10000 aborts with a configuration error that carries the code.
		// 10000 is also the code SitefBin's loop treats as "continue".
		if ((retorno = client.iniciarFuncaoSitef(110, IIIiIiiiIi.iiIIIIIIii(""), request)) != 10000) {
			throw SitefErro.configuracao(retorno, IIIiIiiiIi.iiIIIIIIii(""));
		}
	}

	private TefAdmResponse getResponse() throws UniTefException {

		TefAdmResponse response = new TefAdmResponse();
		// Each value is looked up by the numeric field type under which the flow stored it while
		// running.
		response.setNsu(dados.getString(133));
		response.setNsuHost(dados.getString(134));
		response.setNsuHostCancelado(dados.getString(1321));
		response.setAutorizacao(dados.getString(135));
		response.setViaCliente(dados.getString(121));
		response.setViaLoja(dados.getString(122));
		return response;
	}

	@Override
	protected boolean isRespostaAutomatica(int infoTipo) {
		return false;
	}
}

/*
 * Base for screens that collect administrative input from a UniTefView: subclasses implement
 * capturarDados and block on aguardarValor until the view supplies a value or signals
 * cancellation.
 */
package br.telnerio.tef.infraestrutura;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.utils.TefUtil;

import unnamed.IIIiIiiiIi;

public abstract class AdmView {

	protected final UniTefView view;

	public AdmView(UniTefView view) {
		this.view = view;
	}

	public abstract void capturarDados() throws UniTefException;

	protected String aguardarValor() throws UniTefException {
		String valor;
		for (valor = view.getValor(); (valor == null) && !view.isCancelar(); valor = view.getValor())
			TefUtil.esperar(100);
		// Cancellation is checked after the loop, so it wins even when a value arrived on the same
		// pass.
		if (view.isCancelar()) {
			throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
		}
		return valor;
	}

}

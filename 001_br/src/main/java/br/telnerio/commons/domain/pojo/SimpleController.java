/*
 * Abstract base that keeps one business-rule object of type RN for subclasses, which reach it only
 * through the protected getRn; the no-arg constructor leaves it null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

public abstract class SimpleController<Entity extends AbstractPojoSimplificado, RN extends AbstractRegraNegocioSimplificada> {

	private RN rn;

	public SimpleController() {
	}

	public SimpleController(RN rn) {
		this.rn = rn;
	}

	protected RN getRn() {
		return rn;
	}

}

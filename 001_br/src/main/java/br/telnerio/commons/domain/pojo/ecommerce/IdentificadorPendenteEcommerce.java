/*
 * Adds the ecommerce router type to the identifier and system id kept by
 * AbstractIdentificadorPendente. The three-argument constructor hands the first two values to the
 * parent and stores the router type. The no-argument constructor leaves the router type null until
 * setTipoRoteador is called.
 */
package br.telnerio.commons.domain.pojo.ecommerce;

import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;

public class IdentificadorPendenteEcommerce extends AbstractIdentificadorPendente {
	
	private TipoRoteadorEcommerce tipoRoteador;

	public IdentificadorPendenteEcommerce() {
		super();
	}
	
	public IdentificadorPendenteEcommerce(String identificador,
			Long idSistema, TipoRoteadorEcommerce ecommerce) {
		
		super(identificador, idSistema);
		this.tipoRoteador = ecommerce;
	}

	public TipoRoteadorEcommerce getTipoRoteador() {
		return tipoRoteador;
	}

	public void setTipoRoteador(TipoRoteadorEcommerce tipoRoteador) {
		this.tipoRoteador = tipoRoteador;
	}

}

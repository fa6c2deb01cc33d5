/*
 * Business rule for Componente records, built on ComponenteCommonRN around a ComponenteDAO;
 * getInstance obtains the instance from the PoolRegraNegocio registry keyed by this class.
 */
package br.telnerio.commons.modulo.ativoimobilizado.regranegocio;

import br.telnerio.commons.domain.regranegocio.ComponenteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.ativoimobilizado.dao.ComponenteDAO;

/**
 * Modulo Commons - Regra de negocio Componente.
 */
@SuppressWarnings("serial")
public class ComponenteRN extends ComponenteCommonRN {
	
	public ComponenteRN(){
		super( new ComponenteDAO() );
	}
	
	/**
	 * Lets the caller supply the ComponenteDAO instead of the new one the no-argument constructor
	 * builds.
	 */
	public ComponenteRN( ComponenteDAO dao ){
		super( dao );
	}
	
	public static ComponenteRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio( ComponenteRN.class );
	}
}

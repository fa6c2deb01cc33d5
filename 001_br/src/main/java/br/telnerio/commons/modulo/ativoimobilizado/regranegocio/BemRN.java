/*
 * Business rule for Bem assets, built on BemCommonRN around a BemDAO; getInstance obtains the
 * instance from the PoolRegraNegocio registry keyed by this class.
 */
package br.telnerio.commons.modulo.ativoimobilizado.regranegocio;

import br.telnerio.commons.domain.regranegocio.BemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.ativoimobilizado.dao.BemDAO;

/**
 * Modulo Commons - Regra de negocio Bem.
 */
@SuppressWarnings("serial")
public class BemRN extends BemCommonRN {
	
	public BemRN(){
		
		super( new BemDAO() );
	}
	
	/**
	 * Lets the caller supply the BemDAO instead of the new one the no-argument constructor builds.
	 */
	public BemRN( BemDAO dao ){
		
		super( dao );
	}
	
	public static BemRN getInstance(){

		return PoolRegraNegocio.getInstance().getRegraNegocio( BemRN.class );
	}
}

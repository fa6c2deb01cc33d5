/*
 * Adds no state, passing the identifier and system id straight to AbstractIdentificadorPendente.
 */
package br.telnerio.commons.domain.pojo.ecommerce;

public class IdentificadorPendenteTransacaoFinanceira extends AbstractIdentificadorPendente {

	public IdentificadorPendenteTransacaoFinanceira() {
		super();
	}
	
	public IdentificadorPendenteTransacaoFinanceira(String identificador,
			Long idSistema) {
		super(identificador, idSistema);
	}
}

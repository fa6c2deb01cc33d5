package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ContratoVendaNotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaNotaFiscal;

public class ContratoVendaNotaFiscalCommonRN
		extends AbstractRegraNegocio<ContratoVendaNotaFiscal, ContratoVendaNotaFiscalCommonDAO> {

	/**
	 * Construtor padrão e default
	 */
	public ContratoVendaNotaFiscalCommonRN() {
		super(new ContratoVendaNotaFiscalCommonDAO());
	}

	/**
	 * Construtor com DAO como parâmetro
	 *
	 * @param dao
	 */
	public ContratoVendaNotaFiscalCommonRN(ContratoVendaNotaFiscalCommonDAO dao) {
		super(dao);
	}


	// ============================================================================================
	// = M É T O D O S   P E R S O N A L I Z A D O S ============================================
	// ============================================================================================


	/**
	 * Método estático para instância única e unificada ao framework
	 *
	 * @return instancia única desta classe
	 */
	public static ContratoVendaNotaFiscalCommonRN getInstance() {
		return (ContratoVendaNotaFiscalCommonRN) PoolRegraNegocio.getInstance()
				.getRegraNegocio(ContratoVendaNotaFiscalCommonRN.class);
	}

}

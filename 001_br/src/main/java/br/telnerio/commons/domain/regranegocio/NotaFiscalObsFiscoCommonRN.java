package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.NotaFiscalObsFiscoCommonDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalObsFisco;

/**
 * Business rules for NotaFiscalObsFisco. Only the constructors and pool access are defined here;
 * all behaviour comes from AbstractRegraNegocio.
 */
public class NotaFiscalObsFiscoCommonRN extends AbstractRegraNegocio<NotaFiscalObsFisco, NotaFiscalObsFiscoCommonDAO> {

	/**
	 * Construtor sem parâmetros.
	 */
	public NotaFiscalObsFiscoCommonRN() {
		super(new NotaFiscalObsFiscoCommonDAO());
	}

	/**
	 * Construtor baseado no DAO.
	 * 
	 * @param pojoDAO
	 *            - DAO.
	 */
	public NotaFiscalObsFiscoCommonRN(NotaFiscalObsFiscoCommonDAO pojoDAO) {
		super(pojoDAO);
	}

	/**
	 * Obtém a instancia da classe através do Pool de regras de negócio.
	 * 
	 * @return instancia da regra de negócio para o POJO em questão.
	 */
	public static NotaFiscalObsFiscoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalObsFiscoCommonRN.class);
	}

}

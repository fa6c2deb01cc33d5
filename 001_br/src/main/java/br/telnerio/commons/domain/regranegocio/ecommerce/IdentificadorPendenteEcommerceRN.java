/*
 * Business rules for pending external identifiers of e-commerce sales, keyed by sale id and router
 * type. Both methods pass their arguments directly to the DAO given to AbstractRegraNegocio: one
 * lists the records and one deletes by identifier.
 */
package br.telnerio.commons.domain.regranegocio.ecommerce;

import br.telnerio.commons.domain.dao.IdentificadorPendenteEcommerceDAO;
import br.telnerio.commons.domain.pojo.ecommerce.IdentificadorPendenteEcommerce;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import java.util.List;
import br.telnerio.commons.core.sistema.Sessao;

public class IdentificadorPendenteEcommerceRN extends AbstractRegraNegocio<IdentificadorPendenteEcommerce, IdentificadorPendenteEcommerceDAO> {

	public IdentificadorPendenteEcommerceRN() {
		super(new IdentificadorPendenteEcommerceDAO());
	}

	public IdentificadorPendenteEcommerceRN(IdentificadorPendenteEcommerceDAO dao) {
		super(dao);
	}

	public static IdentificadorPendenteEcommerceRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(IdentificadorPendenteEcommerceRN.class);
	}

	/**
	 * The list and whether it is empty come straight from the DAO for this sale and router type.
	 */
	public List<IdentificadorPendenteEcommerce> buscarConfiguracaoEcommerceTipoRoteador(Long idVenda, TipoRoteadorEcommerce roteadorEcommerce) {
		return getDao().buscarConfiguracaoEcommerceTipoRoteador(idVenda, roteadorEcommerce);
	}

	/**
	 * Deletion runs in the DAO with the caller's session, not through the inherited save methods,
	 * and declares no checked exception.
	 */
	public void excluirPorIdentificador(Sessao sessao, Long idVenda, String identificadorExterno, TipoRoteadorEcommerce roteadorEcommerce) {
		getDao().excluirPorIdentificador(sessao, idVenda, identificadorExterno, roteadorEcommerce);
	}
}

/*
 * Business rules for Contrato records over a ContratoDAO, handed out through the shared
 * PoolRegraNegocio and offering a list of contracts by operation id.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.pafecf.Contrato;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.ContratoDAO;

import java.util.List;

public class ContratoRN extends AbstractRegraNegocio<Contrato, ContratoDAO>{
	public ContratoRN() {
		super(new ContratoDAO());
	}

    public List<Contrato> buscarListaPorIdOperacao(Long id){
        // Passes the id straight to the DAO with no check.
        return getDao().buscarListaPorIdOperacao(id);
    }

    public static ContratoRN getInstance() {

        return PoolRegraNegocio.getInstance().getRegraNegocio(ContratoRN.class);
    }

}

/*
 * Keeps the links between a promotional coupon and branches. excluirAntigos loads the links stored
 * for the coupon and removes those that are not in the coupon's current branch list, using the
 * inherited excluirNaoContidos.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.pafecf.CupomPromocional;
import br.telnerio.commons.domain.pojo.pafecf.CupomPromocionalFilial;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.CupomPromocionalFilialDAO;

import java.util.List;

public class CupomPromocionalFilialRN extends AbstractRegraNegocio<CupomPromocionalFilial, CupomPromocionalFilialDAO> {
    /**
     * The singleton is created eagerly when the class loads.
     */
    private static final CupomPromocionalFilialRN instance = new CupomPromocionalFilialRN();

    public static CupomPromocionalFilialRN getInstance(){
        return instance;
    }

	public CupomPromocionalFilialRN() {
		super(new CupomPromocionalFilialDAO());
	}

    /**
     * The coupon must already have an id and a branch list. The stored links are the old set and
     * getFiliais is the new set.
     */
    public void excluirAntigos(CupomPromocional cupomPromocional, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Only a local alias for this, with no effect on the result.
        CupomPromocionalFilialRN regraNegocio = this;
        List<CupomPromocionalFilial> concessoesAntigas = regraNegocio.buscarListaPorCupom(cupomPromocional.getId());
        List<CupomPromocionalFilial> concessoesNovas = cupomPromocional.getFiliais();

        // Only the links missing from the new list are removed. This method does not insert new
        // links.
        regraNegocio.excluirNaoContidos(concessoesAntigas, concessoesNovas, sessao);
    }

    public List<CupomPromocionalFilial> buscarListaPorCupom(Long idCupom) {
        // Returns the DAO's result for the coupon id unchanged.
        return getDao().buscarListaPorCupom(idCupom);
    }
}

/*
 * Passes table-name lookups for Extras records straight to ExtrasCommonDAO, one returning a single
 * record and one returning a list, with no extra logic; getInstance takes the shared object from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ExtrasCommonDAO;
import br.telnerio.commons.domain.pojo.Extras;

import java.util.List;

public class ExtrasCommonRN extends AbstractRegraNegocio<Extras, ExtrasCommonDAO> {

    public ExtrasCommonRN()
    {
        super(new ExtrasCommonDAO());
    }

    public ExtrasCommonRN(ExtrasCommonDAO dao)
    {
        super(dao);
    }

    public Extras buscarPorNomeTabela(String nome)
    {
        return this.getDao().buscarPorNomeTabela(nome);
    }

    public List<Extras> buscarPorParteNomeTabela(String nome)
    {
        return this.getDao().buscarPorParteNomeTabela(nome);
    }

    public static ExtrasCommonRN getInstance()
    {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ExtrasCommonRN.class);
    }
}

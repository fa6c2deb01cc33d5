/*
 * Business rules for CombinacaoSubgrupo records, used through the instance pooled by
 * PoolRegraNegocio, with one lookup that returns the DAO's list for a combination code.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.domain.pojo.CombinacaoSubgrupo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.CombinacaoSubgrupoDAO;

import java.util.List;

public class CombinacaoSubgrupoRN extends AbstractRegraNegocio<CombinacaoSubgrupo, CombinacaoSubgrupoDAO> {

    public CombinacaoSubgrupoRN() {
        super(new CombinacaoSubgrupoDAO());
    }

    public static CombinacaoSubgrupoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CombinacaoSubgrupoRN.class);
    }

    public List<CombinacaoSubgrupo> buscarPorCodigoCombinacao(String codigoCombiancao) {
        // The code reaches the DAO unchanged; no trimming or null check happens here.
        return getDao().buscarPorCodigoCombinacao(codigoCombiancao);
    }
}

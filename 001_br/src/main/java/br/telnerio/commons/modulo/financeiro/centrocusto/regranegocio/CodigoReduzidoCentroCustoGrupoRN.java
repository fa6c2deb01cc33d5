/*
 * Business rules for the groups of a reduced code. The main job is buscarListaPorCodigoReduzido,
 * which takes the groups stored through the DAO and fills the list up to a fixed maximum of nine.
 * Filler entries are new, unsaved objects numbered consecutively after the stored ones.
 * Single-group lookup goes straight to the DAO, and getInstance returns the pooled instance.
 */
package br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.financeiro.CodigoReduzidoCentroCustoGrupo;
import br.telnerio.commons.domain.regranegocio.CodigoReduzidoCentroCustoGrupoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.centrocusto.dao.CodigoReduzidoCentroCustoGrupoDAO;

import java.util.ArrayList;
import java.util.List;

public class CodigoReduzidoCentroCustoGrupoRN extends CodigoReduzidoCentroCustoGrupoCommonRN {

    public CodigoReduzidoCentroCustoGrupoRN() {
        super(new CodigoReduzidoCentroCustoGrupoDAO());
    }

    @Override
    protected CodigoReduzidoCentroCustoGrupoDAO getDao() {
        return (CodigoReduzidoCentroCustoGrupoDAO) super.getDao();
    }

    /**
     * Fixed upper bound of nine groups; buscarListaPorCodigoReduzido pads its result up to this
     * count.
     */
    public int getTamanhoMaximo() {
        return 9;
    }

    public List<CodigoReduzidoCentroCustoGrupo> buscarListaPorCodigoReduzido(Long codigoReduzidoId) {
        List<CodigoReduzidoCentroCustoGrupo> gruposList = new ArrayList<CodigoReduzidoCentroCustoGrupo>();
        // A null id skips the DAO, so the result is nine new groups coded 1 to 9.
        if (codigoReduzidoId != null) {
            gruposList = getDao().buscaListagemPorCodigoReduzido(codigoReduzidoId);
        }
        // New groups are appended to the list the DAO returned, numbered from its size + 1 to 9.
        // Example: four stored groups get codes 5 to 9 added. A list of nine or more is returned
        // untouched.
        if (gruposList.size() < getTamanhoMaximo()) {
            for (int codigo = gruposList.size() + 1; codigo <= getTamanhoMaximo(); codigo++) {
                CodigoReduzidoCentroCustoGrupo grupo = new CodigoReduzidoCentroCustoGrupo(codigo);
                grupo.setCodigo(codigo);
                gruposList.add(grupo);
            }
        }
        return gruposList;
    }

    public CodigoReduzidoCentroCustoGrupo buscaGrupoCodigoReduzido(Long codigoReduzidoId,
                                                                   Integer codigo) throws UnicoMensagemUsuarioException {
        return getDao().buscaGrupoCodigoReduzido(codigoReduzidoId, codigo);
    }

    public static CodigoReduzidoCentroCustoGrupoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CodigoReduzidoCentroCustoGrupoRN.class);
    }
}

/*
 * Data access for installment entries of a freight payment info record, listing them by the parent
 * record id through AbstractDAO's buscarLista with one equality condition.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoInfoPagPrazoFrete;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;

import java.util.List;

public class ManifestoInfoPagPrazoFreteCommonDAO extends AbstractDAO<ManifestoInfoPagPrazoFrete> {
    public List<ManifestoInfoPagPrazoFrete> buscarListaPorIdManifestoInfoPagFrete(Long idManifestoInfoPagFrete) {
        return this.buscarLista(new Condicao(StatusPdvEx.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifestoInfoPagFrete));
    }
}

/*
 * Lists the finalizers linked to an entity. The overload that takes an id returns the raw link
 * records from the DAO. The overload that takes a code first resolves the entity through
 * EntidadeRN, then turns each link's idFinalizador into a Finalizador through FinalizadorRN.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EntidadeFinalizador;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.EntidadeFinalizadorCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.entidade.dao.EntidadeFinalizadorDAO;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;

import java.util.ArrayList;
import java.util.List;

public class EntidadeFinalizadorRN extends EntidadeFinalizadorCommonRN {
    
    /**
     * Instância compartilhada
     */
    private static EntidadeFinalizadorRN instance;

    /**
     * Construtor padrão
     */
    public EntidadeFinalizadorRN() {
        super(new EntidadeFinalizadorDAO());
    }

    /**
     * Retorna a instância compartilhada desta classe
     * @return A instância compartilhada
     */
    public static EntidadeFinalizadorRN getInstance() {
        if (instance == null) {
            // The pool instance is fetched on the first call and kept in the static field for
            // later calls.
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeFinalizadorRN.class);
        }
        return instance;
    }

    public List<EntidadeFinalizador> buscaFinalizadorPorEntidade(Long idCodigoCliente) {
        return getDao().buscaFinalizadorPorEntidade(idCodigoCliente);
    }

    public List<Finalizador> buscaFinalizadorPorEntidade(final String codigoEntidade) {
        final EntidadeFinalizadorRN entidadeFinalizadorRN = this;
        List<Finalizador> list = new ArrayList<>();
        // If no entity matches the code, the loop is skipped and an empty list is returned.
        final Entidade entidade = EntidadeRN.getInstance().buscarPorCodigo(codigoEntidade);
        if (entidade != null) {
            for (final EntidadeFinalizador entidadeFinalizador : entidadeFinalizadorRN.getDao().buscaFinalizadorPorEntidade(entidade.getId())) {
                final Finalizador finalizador = FinalizadorRN.getInstance().buscarPorId(entidadeFinalizador.getIdFinalizador());
                // Links whose finalizer id no longer resolves are skipped, so the result can be
                // shorter than the number of links.
                if (finalizador != null) {
                    list.add(finalizador);
                }
            }
        }
        return list;
    }

    /**
     * Retorna o DAO desta entidade
     * @return O DAO
     */
    @Override
    public EntidadeFinalizadorDAO getDao() {
        return (EntidadeFinalizadorDAO) super.getDao();
    }
    
}

/*
 * Maps CriterioAvaliacao rows through AbstractDAO. Each mapped row then gets the description and
 * order of its ClassificacaoCliente, looked up through ClassificacaoClienteRN.
 */
package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ClassificacaoCliente;
import br.telnerio.commons.domain.pojo.CriterioAvaliacao;
import br.telnerio.commons.modulo.telnerio.regranegocio.ClassificacaoClienteRN;

public class CriterioAvaliacaoDAO extends AbstractDAO<CriterioAvaliacao> {

    @Override
    protected CriterioAvaliacao getObjeto(Sql sql) {

        // A null row from the base class skips the lookup and is returned as null.
        final CriterioAvaliacao objeto = super.getObjeto(sql);

        if (objeto != null) {

            // Each mapped row costs one lookup. If no classification is found, both derived fields
            // keep their previous values.
            final ClassificacaoCliente classificacao = ClassificacaoClienteRN.getInstance().buscarPorId(objeto.getIdClassificacaoCliente());

            if (classificacao != null) {
                objeto.setDescricaoClassificacao(classificacao.getDescricao());
                objeto.setOrdemClassificacao(classificacao.getOrdem());
            }
        }

        return objeto;
    }

}

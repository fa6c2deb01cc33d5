/*
 * Loads one update-version control record through the inherited row mapping, then adds a readable
 * label for its update series before returning it.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.domain.pojo.crm.ControleAtualizacaoVersao;
import br.telnerio.commons.domain.pojo.crm.ControleSerieAtualizacao;
import br.telnerio.commons.domain.regranegocio.ControleSerieAtualizacaoCommonRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;

public class ControleAtualizacaoVersaoCommonDAO extends AbstractDAO<ControleAtualizacaoVersao> {

    @Override
    protected ControleAtualizacaoVersao getObjeto(final Sql sql)
    {
        ControleAtualizacaoVersao atualizacaoVersao = super.getObjeto(sql);

        if (atualizacaoVersao != null)
        {
            // The series is looked up by the record's series id through the business-rule
            // singleton, which adds one query for each record loaded; when no series is found, the
            // description is left unset.
            final ControleSerieAtualizacao serie =
                    ControleSerieAtualizacaoCommonRN.getInstance().buscarPorId(atualizacaoVersao.getIdControleSerieAtualizacao());
            
            if (serie != null)
                atualizacaoVersao.setDescricaoSerie(serie.getCodigo() + FechamentoCancelamento.IiIIiiiiiiIiiI("") + serie.getDescricao());
        }

        return atualizacaoVersao;
    }
}

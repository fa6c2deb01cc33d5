/*
 * Loads toll entries for a transport document with the supplier's display text filled in, and
 * deletes entries by document id. The base class maps each row, and EntidadeCommonRN resolves the
 * supplier by id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransportePedagio;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;

public class ConhecimentoTransportePedagioCommonDAO extends AbstractDAO<ConhecimentoTransportePedagio> {
    @Override
    protected ConhecimentoTransportePedagio getObjeto(Sql sql) {
        ConhecimentoTransportePedagio pedagio = super.getObjeto(sql);

        Entidade entidade;

        // The supplier text is the entity's toString; if no entity matches idFornecedor,
        // fornecedor keeps its mapped value.
        if ((entidade = EntidadeCommonRN.getInstance().buscarPorId(pedagio.getIdFornecedor())) != null) {
            pedagio.setFornecedor(entidade.toString());

        }

        return pedagio;
    }

    public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimento) {
        // Removes every toll row whose compared column equals idConhecimento, on the given
        // session.
        excluir(sessao,
                new Condicao(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(
                        ""),
                        Operador.IGUAL,
                        idConhecimento));
    }
}

/*
 * Data access for per-client credit limits by payment form. Rows loaded by the inherited queries
 * pass through getObjeto, which adds the payment form's description from
 * TipoDocumentoFinanceiroCommonRN. The other methods filter by client id, alone or together with a
 * payment-form id, or delete rows matching a client id inside the caller's Sessao.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaDocumentacao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoFormaPgmto;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;

import java.util.List;

public class LimiteCreditoFormaPgmtoCommonDAO extends AbstractDAO<LimiteCreditoFormaPgmto> {

    /**
     * Called for each loaded row. After the base mapping, the description is set only when the
     * lookup by getIdFormaPgmto finds a record; otherwise formaPgmto keeps whatever the base
     * mapping left. Each row costs one buscarPorId call.
     */
    @Override
    protected LimiteCreditoFormaPgmto getObjeto(final Sql sql) {
        LimiteCreditoFormaPgmto limiteCreditoFormaPgmto = super.getObjeto(sql);

        TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(limiteCreditoFormaPgmto.getIdFormaPgmto());
        if (tipoDocumentoFinanceiro != null) {
            limiteCreditoFormaPgmto.setFormaPgmto(
                    tipoDocumentoFinanceiro
                        .getDescricao());
        }
        return limiteCreditoFormaPgmto;
    }

    /**
     * Removes every row whose filtered column equals idCliente, inside the caller's Sessao,
     * through the inherited excluir.
     */
    public void excluiPorIdCliente(final Sessao sessao, final Long idCliente) {
        excluir(sessao, new Condicao(GCredPresNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
    }

    public List<LimiteCreditoFormaPgmto> buscaPorCliente(Long idCliente) {
        return buscarLista(new Condicao(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
    }

    /**
     * Overload that takes both ids and combines the two conditions, returning the single record
     * that buscarPor gives for the pair.
     */
    public LimiteCreditoFormaPgmto buscaPorCliente(Long idFormaPgmto, Long idCliente) {
        return buscarPor(
                new Condicao(GCredPresNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFormaPgmto),
                new Condicao(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente)
        );
    }

}

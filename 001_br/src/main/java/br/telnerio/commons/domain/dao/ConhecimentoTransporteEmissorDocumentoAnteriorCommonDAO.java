/*
 * Reads and maps rows linking a transport document to an earlier document's issuer, filling in a
 * display name on each row. getObjeto lets the base class map the row, then looks the issuer up by
 * id through EntidadeCommonRN. The issuer name is stored on the row, and
 * buscarListaPorIdConhecimento returns the rows for one transport document.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteEmissorDocumentoAnterior;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.PromocaoREST;

import java.util.List;

import evdemex.pojo.sat.ExtratoCfePagamento;

public class ConhecimentoTransporteEmissorDocumentoAnteriorCommonDAO extends AbstractDAO<ConhecimentoTransporteEmissorDocumentoAnterior> {


    @Override
    public String getTabela() {
        // Supplies the table name this DAO works on; the value comes from a helper call instead of
        // a literal.
        return PromocaoREST.IiIIiiiiiiIiiI("");
    }

    @Override
    protected ConhecimentoTransporteEmissorDocumentoAnterior getObjeto(Sql sql) {
        ConhecimentoTransporteEmissorDocumentoAnterior conhecimentoTransporteEmissorDocumentoAnterior = super.getObjeto(sql);

        Entidade entidade;

        // When the lookup finds the issuer, a legal entity (TipoPessoa.JURIDICA) gets its razão
        // social and any other type gets its plain name. If no entity is found, nomeEmissor keeps
        // whatever the base mapping left.
        if ((entidade = EntidadeCommonRN.getInstance().buscarPorId(conhecimentoTransporteEmissorDocumentoAnterior.getIdEmissorAnterior())) != null) {
            conhecimentoTransporteEmissorDocumentoAnterior.setNomeEmissor(TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa()) ? entidade.getRazaoSocial() : entidade.getNome());
        }

        return conhecimentoTransporteEmissorDocumentoAnterior;
    }

    public List<ConhecimentoTransporteEmissorDocumentoAnterior> buscarListaPorIdConhecimento(Long idConhecimento) {
        // Returns every row whose compared column equals idConhecimento.
        return buscarLista(new Condicao(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConhecimento));
    }
}

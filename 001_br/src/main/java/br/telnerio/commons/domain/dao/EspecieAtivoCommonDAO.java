/*
 * Builds, without running it, the selection that fills a combo of asset species for the company of
 * the current session.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ativoimobilizado.EspecieAtivo;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;

public class EspecieAtivoCommonDAO extends AbstractDAO<EspecieAtivo> {

    /**
     * The two columns and the Referencia are added before the condition. sessao and its filial
     * must be non-null, because the company id is read through them.
     */
    public USelect getUSelectCombo(Sessao sessao) {

        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProductBatch.IiIIiiiiiiIiiI("")));
        // Filters by getIdEmpresa of the session's filial, so the result depends on the session
        // passed in and not on any stored field.
        select.add(new Condicao(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getIdEmpresa()));

        return select;

    }

}

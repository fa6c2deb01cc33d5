/*
 * Data access for ApuracaoCbsCobranca records, with a single lookup that filters by base CNPJ
 * through the inherited AbstractDAO query helpers.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsCobranca;

import java.util.List;

public class ApuracaoCbsCobrancaDAO extends AbstractDAO<ApuracaoCbsCobranca> {
    /**
     * Returns every record whose column equals cnpjbase exactly, with no ordering given.
     */
    public List<ApuracaoCbsCobranca> buscarListaPorCnpjBase(String cnpjbase) {
        return this.buscarLista(new Condicao[]{new Condicao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjbase)});
    }
}

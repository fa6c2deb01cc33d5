/*
 * Data access for FinanciamentoOperacao rows. It overrides the table name and offers a single
 * lookup of all rows that belong to one operation id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.pafecf.FinanciamentoOperacao;

import java.util.List;

public class FinanciamentoOperacaoCommonDAO extends AbstractDAO<FinanciamentoOperacao>{

    /**
     * Inherited queries that build their SQL from getTabela use this returned name instead of the
     * default.
     */
    @Override
    public String getTabela() {
        return IbsUfIPM.IiIIiiiiiiIiiI("");
    }

    public List<FinanciamentoOperacao> buscarListaPorOperacao(Long idOperacao) {
        return buscarLista(new Condicao(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
    }
}

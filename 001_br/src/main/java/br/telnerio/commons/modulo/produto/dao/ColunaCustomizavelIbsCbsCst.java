/*
 * Builds the CST variant of the IbsCbsCustomizavel columns. The SQL is a correlated subselect on
 * the descriptor's table, aliased by getAliasCst, joined through the descriptor's foreign key. It
 * is aggregated with ARRAY_TO_STRING and returned as a virtual column that the grid may filter.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.produto.IbsCbsCustomizavel;

public class ColunaCustomizavelIbsCbsCst extends ColunaCustomizavelGrid {
    
    /**
     * This field holds the table, alias, id and foreign-key names. Every part of the generated
     * subselect is derived from them.
     */
    private IbsCbsCustomizavel custom;
    
    public ColunaCustomizavelIbsCbsCst(Sessao sessao, IbsCbsCustomizavel custom) {
        // The CST alias from the descriptor is both the column name registered with the superclass
        // and the subselect alias.
        super(sessao, custom.getAliasCst());
        this.custom = custom;
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {
        USelect subSelect = new USelect(this.custom.getTabela(), this.custom.getAliasCst());
        subSelect.add(new Referencia(this.custom.getId()));
        subSelect.add(new Referencia("", GCredPresNFE.IiIIiiiiiiIiiI(""), this.custom.getChaveEstrangeira()));
        subSelect.add(new Referencia(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI(""), this.custom.getChaveEstrangeira()));
        // Concatenating the matches with ARRAY_TO_STRING keeps the subselect scalar, which lets it
        // be embedded as a single column.
        subSelect.add(new ColunaSQL(Funcao.ARRAY_TO_STRING, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI("")));
        // The condition correlates on the descriptor's id column, so each outer row only sees its
        // own linked entries.
        subSelect.add(new Condicao(this.custom.getId(), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        colunaSQL = new ColunaSQL(subSelect);
        // 4 ^ 5 is 1, so setVirtual receives true.
        colunaSQL.setVirtual((4 ^ 5) != 0);
        // 5 >> 2 is 1, so filtering is enabled.
        colunaSQL.setPermitiFiltrarColunaCustomizavel(5 >> 2 != 0);
        return colunaSQL;
    }
}

/*
 * Supplies the name column for an IbsCbsCustomizavel. It generates a correlated subselect whose
 * table, alias, id and foreign key all come from the descriptor given at construction. The matched
 * values are folded into one string with ARRAY_TO_STRING. The result is a virtual, filterable
 * column that replaces whatever column the grid passes in.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;
import br.telnerio.commons.modulo.produto.IbsCbsCustomizavel;

public class ColunaCustomizavelIbsCbsNome extends ColunaCustomizavelGrid {
    
    /**
     * Kept for generation time. geraColunaCustomizavel reads the table, getAliasNome, getId and
     * getChaveEstrangeira from it.
     */
    private IbsCbsCustomizavel custom;
    
    public ColunaCustomizavelIbsCbsNome(Sessao sessao, IbsCbsCustomizavel custom) {
        // getAliasNome is used here and again as the subselect alias, so both stay in step if the
        // descriptor changes it.
        super(sessao, custom.getAliasNome());
        this.custom = custom;
    }
    
    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {
        USelect subSelect = new USelect(this.custom.getTabela(), this.custom.getAliasNome());
        subSelect.add(new Referencia(this.custom.getId()));
        // Both references below join through the same foreign key from the descriptor. Changing
        // that key affects the two joins together.
        subSelect.add(new Referencia("", InformacaoDesconto.IiIIiiiiiiIiiI(""), this.custom.getChaveEstrangeira()));
        subSelect.add(new Referencia(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""), this.custom.getChaveEstrangeira()));
        // ARRAY_TO_STRING returns one text per outer row even if the join yields several rows,
        // which keeps the expression usable as a column.
        subSelect.add(new ColunaSQL(Funcao.ARRAY_TO_STRING, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
                InformacaoDesconto.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));
        subSelect.add(new Condicao(this.custom.getId(), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        // The parameter colunaSQL is discarded. The returned column is always this new subselect.
        colunaSQL = new ColunaSQL(subSelect);
        // -(-1) evaluates to 1, which is nonzero, so the column is virtual.
        colunaSQL.setVirtual((-(-1)) != 0);
        // 4 ^ 5 evaluates to 1, so filtering is permitted.
        colunaSQL.setPermitiFiltrarColunaCustomizavel((4 ^ 5) != 0);
        return colunaSQL;
    }
}

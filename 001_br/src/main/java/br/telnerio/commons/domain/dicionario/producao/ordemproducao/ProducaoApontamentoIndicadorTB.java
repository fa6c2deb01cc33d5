/*
 * Describes a production table on top of Tabela. The constructor sets its identifiers, its type,
 * its primary key and the reset flag. adicionaColunas declares a generated key, two bigint columns
 * and two text columns. adicionaChavesEstrangeiras ties two columns to other tables.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;

public class ProducaoApontamentoIndicadorTB extends Tabela {

    public ProducaoApontamentoIndicadorTB() {
        // Both identifiers come from IiIIiiiiiiIiiI calls, and the table type is PRODUCAO.
        super(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
        setChavePrimaria(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        // A required serial key, hidden from the grid.
        serial("", "").notNull().notMostrarGrid();
        bigInt(USelect.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        bigInt(USelect.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        // The two text columns have no length limit, unlike varChar, which takes a size.
        text(USelect.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        text(USelect.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // The two key declarations are made one after the other in this order.
        addChaveEstrangeira(USelect.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), "");
    }

}

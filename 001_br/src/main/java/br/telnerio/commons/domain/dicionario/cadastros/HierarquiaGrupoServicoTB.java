/*
 * Defines a three-column registration table: a required serial id, a required 30-character varchar
 * and an optional 40-character varchar. It has a primary key, can be reset and declares one
 * candidate key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

public class HierarquiaGrupoServicoTB extends Tabela {

    public HierarquiaGrupoServicoTB() {
        super(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // This serial column and the next varchar are hidden from the grid, leaving the
        // 40-character column as the only one without notMostrarGrid.
        serial("", DetalhePromocao.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar("", CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), 30).notNull().notMostrarGrid();
        varChar(DetalhePromocao.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), 40);
    }


    @Override
    public void adicionaChaveCandidata() {
        // Single candidate key over a one-element column array.
        addChaveCandidata(DetalhePromocao.IiIIiiiiiiIiiI(""), new String[]{""});
    }
}

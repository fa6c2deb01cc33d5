/*
 * Produces a grid column named "codigo" under the given alias. The column is linked through the
 * foreign key supplied to the constructor.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

public class ColunaCustomizavelUnidadeKit extends ColunaCustomizavelGrid {

    private final String chaveEstrangeira;

    public ColunaCustomizavelUnidadeKit(Sessao sessao, String aliasNome, String chaveEstrangeira) {
        super(sessao, aliasNome);
        this.chaveEstrangeira = chaveEstrangeira;
    }

    @Override
    public ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {
        // The passed column is ignored. The new column gets the literal 0 and false as fixed
        // arguments, and, unlike the other columns in this package, it is not flagged as virtual
        // or filterable. This method is also public, while the others are protected.
        return new ColunaSQL(
            "codigo",
            this.getAliasNome(),
            CancelaNfceDav.IiIIiiiiiiIiiI(""),
            0,
            false,
            this.chaveEstrangeira,
            Chave.IiIIiiiiiiIiiI("")
        );

    }

}

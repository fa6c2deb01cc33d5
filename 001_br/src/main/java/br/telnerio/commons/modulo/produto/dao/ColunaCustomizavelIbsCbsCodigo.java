/*
 * Produces a virtual, filterable grid column whose value is a correlated subselect over the table
 * described by an IbsCbsCustomizavel. The descriptor supplies the table, alias, id column and
 * foreign key. The subselect joins through the foreign key, aggregates with ARRAY_TO_STRING, and
 * is tied to the outer row by the descriptor's id.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.produto.IbsCbsCustomizavel;

import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;

public class ColunaCustomizavelIbsCbsCodigo extends ColunaCustomizavelGrid {

    /**
     * The descriptor is set once in the constructor and read again on each call to
     * geraColunaCustomizavel.
     */
    private IbsCbsCustomizavel custom;

    public ColunaCustomizavelIbsCbsCodigo(Sessao sessao, IbsCbsCustomizavel custom) {
        // The descriptor's code alias names this grid column and also aliases the subselect built
        // below.
        super(sessao, custom.getAliasCodigo());
        this.custom = custom;
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {
        USelect subSelect = new USelect(this.custom.getTabela(), this.custom.getAliasCodigo());
        subSelect.add(new Referencia(this.custom.getId()));
        subSelect.add(new Referencia("", TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), this.custom.getChaveEstrangeira()));
        subSelect.add(new Referencia("", RetornoIPM.IiIIiiiiiiIiiI(""), this.custom.getChaveEstrangeira()));
        // ARRAY_TO_STRING folds every matching value into one text. A single outer row then shows
        // one string even when several rows match.
        subSelect.add(new ColunaSQL(Funcao.ARRAY_TO_STRING, TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), RetornoIPM.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), RetornoIPM.IiIIiiiiiiIiiI("")));
        subSelect.add(new Condicao(this.custom.getId(), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        // The incoming colunaSQL is ignored and always replaced by the subselect.
        colunaSQL = new ColunaSQL(subSelect);
        // -(-1) is 1, so the column is marked virtual.
        colunaSQL.setVirtual((-(-1)) != 0);
        // 2 ^ 3 is 8, which is not 0, so filtering on this column is allowed.
        colunaSQL.setPermitiFiltrarColunaCustomizavel((2 ^ 3) != 0);
        return colunaSQL;
    }
}

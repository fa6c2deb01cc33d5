/*
 * Declares an OUTRAS table whose four columns are all not null: a serial id, a bigInt, a date and
 * a smallInt bound to TipoPedidoEvlarix. The constructor sets the primary key and reset
 * permission, and no foreign or unique keys are added.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class UltimoCodigoDoDiaTB extends Tabela {

    public UltimoCodigoDoDiaTB() {
        super(PerfilItemEdicao.IiIIiiiiiiIiiI(""),
                Parametros.IiIIiiiiiiIiiI(""),
                TipoTabela.OUTRAS);
        setChavePrimaria(PerfilItemEdicao.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", Parametros.IiIIiiiiiiIiiI("")).notNull();
        bigInt("", PerfilItemEdicao.IiIIiiiiiiIiiI("")).notNull();
        date("", Parametros.IiIIiiiiiiIiiI("")).notNull();
        // Uses the same enum as TravaContaTB's first smallInt column, but here it is also
        // required.
        smallInt(PerfilItemEdicao.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")).notNull().classeEnum(TipoPedidoEvlarix.class);
    }
}

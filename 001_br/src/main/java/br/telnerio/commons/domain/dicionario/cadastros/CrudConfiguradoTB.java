/*
 * Declares a table schema as a Tabela subclass. The constructor passes the table's names and the
 * TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR category to the base class and sets a primary key. The
 * overrides then declare five columns and two indexes through the inherited builder methods.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;

public class CrudConfiguradoTB extends Tabela {

    public CrudConfiguradoTB() {
        super(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column is marked not null and is declared ahead of the length-bound text
        // columns.
        serial("", "").notNull();
        // The length 62 & 31 evaluates to 30.
        varChar(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), 62 & 31);
        // The length 122 & 55 evaluates to 50 (binary 1111010 AND 0110111 = 0110010).
        varChar(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), 122 & 55);
        // This unbounded text column is required through notNull, while the bigInt below it stays
        // nullable.
        text(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).notNull();
        bigInt(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaIndices() {
        addIndice(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""));
        addIndice(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
    }
}

/*
 * Declares a resettable CADASTROS table on Tabela. The constructor supplies names, type and
 * primary key, adicionaColunas adds fifteen columns, and adicionaChavesEstrangeiras adds two
 * foreign keys. Two smallint columns are bound through classeEnum to TipoTransacaoPosIntegrado and
 * StatusTransacaoPosIntegrado, and the second also gets a valorDefault. The others are bigint,
 * datetime, varchar, text, numeric and bytea. Identifiers are literals or come from IiIIiiiiiiIiiI
 * on ResponseErrorUniplusShop or ResponseRotuloApiCorreios.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.StatusTransacaoPosIntegrado;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTransacaoPosIntegrado;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;

public class PosIntegradoPagamentoTB extends Tabela {

    public PosIntegradoPagamentoTB() {

        super(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
                ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);

        setChavePrimaria(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")).notNull();

        smallInt("", ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));

        bigInt(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));

        bigInt(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));

        dateTime(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));

        // The column is stored as a smallint but declared against TipoTransacaoPosIntegrado
        // through classeEnum, so this column and that enum have to be kept in step when either
        // changes.
        smallInt(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")).classeEnum(TipoTransacaoPosIntegrado.class);

        smallInt(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));

        // The three varChar calls here cap their columns at 512, 64 and 48 characters.
        varChar(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), 512);

        varChar(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), 64);

        varChar(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), 48);

        text(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));

        // Precision 12 with scale 2 allows up to ten integer digits and two decimals, for example
        // 1234567890.12.
        numeric("", ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), 12, 2);

        // This is the second enum-bound column, tied to StatusTransacaoPosIntegrado. It is the
        // only column in this table that declares a valorDefault.
        smallInt(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")).classeEnum(StatusTransacaoPosIntegrado.class).valorDefault("");

        // A bytea column, the PostgreSQL type for raw binary data.
        bytea(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));

        bigInt(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));

    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Both foreign keys carry the same atributos(1) setting. The second passes a computed
        // fourth argument where the first passes a literal.
        addChaveEstrangeira(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), "").atributos(1);
        addChaveEstrangeira(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")).atributos(1);
    }
}

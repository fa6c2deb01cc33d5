/*
 * Declares a resettable table in the NOTAS_FISCAIS category. It has a serial key, two bigInt
 * columns, a two-character varChar, a PERCENTUAL4 domain column and a small integer, and it adds
 * two foreign keys. The constructor sets the names and the primary key before any column is
 * declared.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

public class ProdutoOrigemCombustivelTB extends Tabela {

    public ProdutoOrigemCombustivelTB() {
        super(DeliveryAddress.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(DeliveryAddress.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // A required serial key. Unlike the key in NcmMVAEstadoTB, it is not marked
        // notMostrarGrid.
        serial("", ProtestoItau.IiIIiiiiiiIiiI("")).notNull();
        bigInt(DeliveryAddress.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""));
        bigInt(DeliveryAddress.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""));
        // Length 2 caps this column at two characters.
        varChar(DeliveryAddress.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), 2);
        // Typed through PERCENTUAL4 rather than PERCENTUAL. No notNull follows, so the column is
        // nullable.
        dominio(DeliveryAddress.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, "");
        smallInt(ProtestoItau.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Two foreign keys, matching the two bigInt columns declared above.
        addChaveEstrangeira(ProtestoItau.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""),
                ProtestoItau.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(DeliveryAddress.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""),
                DeliveryAddress.IiIIiiiiiiIiiI(""), "");
    }
}

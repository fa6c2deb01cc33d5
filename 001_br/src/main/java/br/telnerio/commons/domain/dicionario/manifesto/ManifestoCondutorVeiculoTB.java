/*
 * Declares a NOTAS_FISCAIS table through Tabela with eight columns and two foreign keys. The
 * constructor sets two names and the primary key and turns on reset. The column list mixes
 * integer, enum-backed, date-time and text types. All names come from IiIIiiiiiiIiiI calls on two
 * classes.
 */
package br.telnerio.commons.domain.dicionario.manifesto;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

public class ManifestoCondutorVeiculoTB extends Tabela {
    public ManifestoCondutorVeiculoTB() {
        super(Coordinates.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(Coordinates.IiIIiiiiiiIiiI(""), "");
        // 1 == 1 evaluates to true, so reset is always allowed.
        setPodeResetar(1 == 1);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        bigInt(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI(""));
        bigInt(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI(""));
        // This smallInt is tied to EnumSimNao through classeEnum, while the next smallInt has no
        // enum and holds plain numbers.
        smallInt(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI(""));
        dateTime(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI(""));
        // The varChar is capped at length 15, while the text column after it takes no length
        // argument.
        varChar(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI(""), 15);
        text(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The second foreign key swaps which class supplies its first and third arguments compared
        // with the first one.
        addChaveEstrangeira(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(Coordinates.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI(""), "");
    }
}

/*
 * Describes another Tabela in the same pattern as its neighbours. The constructor sets the name,
 * type OUTRAS, a one-column primary key and the resettable flag. The overrides add columns, one
 * unique key and one foreign key. The columns mix big integers, small integers bound to
 * StatusEnvioDotz or EnumSimNao, dates and timestamps, fixed-point numerics, a column typed by a
 * Dominio, JSON, strings and text. Every identifier comes from IiIIiiiiiiIiiI calls on
 * CarteiraShipayResponse and RPSJoinville.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioDotz;

public class EnvioDotzTB extends Tabela {

    public EnvioDotzTB() {
        super(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);

        setChavePrimaria(CarteiraShipayResponse.IiIIiiiiiiIiiI("")
                , new String[]{""});
        // 1 != 0 evaluates to true, so the table can be reset.
        setPodeResetar(1 != 0);
    }

    @Override
    protected void adicionaColunas() {
        // Only the serial column is marked notNull in this table.
        serial("", RPSJoinville.IiIIiiiiiiIiiI("")).notNull();
        bigInt(CarteiraShipayResponse.IiIIiiiiiiIiiI("")
                , RPSJoinville.IiIIiiiiiiIiiI(""));
        bigInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI(""));
        bigInt(CarteiraShipayResponse.IiIIiiiiiiIiiI("")
                , RPSJoinville.IiIIiiiiiiIiiI(""));
        // The first small-integer column is tied to StatusEnvioDotz and the next to EnumSimNao.
        // The two later smallInt calls attach no enum.
        smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI("")).classeEnum(StatusEnvioDotz.class);
        smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI("")
                , RPSJoinville.IiIIiiiiiiIiiI("")
        ).classeEnum(EnumSimNao.class);
        // Dates and timestamps alternate: two date columns, each followed by a dateTime column.
        date(CarteiraShipayResponse.IiIIiiiiiiIiiI(""),RPSJoinville.IiIIiiiiiiIiiI(""));
        dateTime(CarteiraShipayResponse.IiIIiiiiiiIiiI("")
                ,RPSJoinville.IiIIiiiiiiIiiI(""));
        date(CarteiraShipayResponse.IiIIiiiiiiIiiI("")
                ,RPSJoinville.IiIIiiiiiiIiiI(""));
        dateTime(CarteiraShipayResponse.IiIIiiiiiiIiiI("")
                ,RPSJoinville.IiIIiiiiiiIiiI(""));
        varChar(CarteiraShipayResponse.IiIIiiiiiiIiiI("")
                , RPSJoinville.IiIIiiiiiiIiiI(""), 30);
        // The fourth argument 1/2 is integer division and evaluates to 0. So this numeric and the
        // next one are each declared with the values 6 and 0.
        numeric(CarteiraShipayResponse.IiIIiiiiiiIiiI("")
        , RPSJoinville.IiIIiiiiiiIiiI("")
        , 6
        , 1/2);
        numeric(CarteiraShipayResponse.IiIIiiiiiiIiiI("")
        , RPSJoinville.IiIIiiiiiiIiiI("")
        , 6
        , 1/2);
        // -(-2) evaluates to 2, so this numeric receives 12 and 2 as its size arguments.
        numeric(CarteiraShipayResponse.IiIIiiiiiiIiiI("")
        , RPSJoinville.IiIIiiiiiiIiiI("")
        , 12
        ,-(-2));
        // Unlike the other columns, this one takes its type from Dominio.QUANTIDADE rather than
        // from a type-specific method.
        dominio(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE
                , RPSJoinville.IiIIiiiiiiIiiI(""));
        smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""),RPSJoinville.IiIIiiiiiiIiiI(""));
        varChar(CarteiraShipayResponse.IiIIiiiiiiIiiI("")
                , RPSJoinville.IiIIiiiiiiIiiI(""),6);
        smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""),RPSJoinville.IiIIiiiiiiIiiI(""));
        // Two JSON columns are declared back to back.
        json(CarteiraShipayResponse.IiIIiiiiiiIiiI(""),RPSJoinville.IiIIiiiiiiIiiI(""));
        json(CarteiraShipayResponse.IiIIiiiiiiIiiI(""),RPSJoinville.IiIIiiiiiiIiiI(""));
        varChar(CarteiraShipayResponse.IiIIiiiiiiIiiI("")
                , RPSJoinville.IiIIiiiiiiIiiI(""),40);
        varChar(CarteiraShipayResponse.IiIIiiiiiiIiiI("")
                , RPSJoinville.IiIIiiiiiiIiiI(""),10);
        text(CarteiraShipayResponse.IiIIiiiiiiIiiI(""),RPSJoinville.IiIIiiiiiiIiiI(""));
        text(CarteiraShipayResponse.IiIIiiiiiiIiiI(""),RPSJoinville.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesUnicas() {
        // The unique key covers exactly one column, given as a one-element array.
        addChaveUnica(CarteiraShipayResponse.IiIIiiiiiiIiiI(""),
                new String[] {RPSJoinville.IiIIiiiiiiIiiI("")});
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // This is the single foreign key. Its last argument is a literal rather than an
        // IiIIiiiiiiIiiI result.
        addChaveEstrangeira(CarteiraShipayResponse.IiIIiiiiiiIiiI(""),RPSJoinville
                        .IiIIiiiiiiIiiI(""),CarteiraShipayResponse.IiIIiiiiiiIiiI(""),"");
    }
}

/*
 * Defines one more Tabela in the same shape. The constructor fixes the name, type OUTRAS, a
 * one-column primary key and the resettable flag. The overrides add columns, one foreign key and
 * one index. Besides the serial column, three more columns are marked notNull here. Of the three
 * tables, this is the only one that adds an index, and it spans two columns. Names come from
 * IiIIiiiiiiIiiI calls on StatusPedidoCarteiraDigital and ImportadorXmlNfce.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoEnvioEstacionamento;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.nfce.importacao.ImportadorXmlNfce;

public class EnvioEstacionamentoTB extends Tabela {

    public EnvioEstacionamentoTB() {
        super(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
                ImportadorXmlNfce.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);

        setChavePrimaria(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), new String[]{""});
        // 1 != 0 evaluates to true, so the table is marked resettable.
        setPodeResetar(1 != 0);
    }

    @Override
    protected void adicionaColunas() {
        serial("",ImportadorXmlNfce.IiIIiiiiiiIiiI("")).notNull();
        // Both bigInt columns are marked notNull, unlike the plain bigInt columns in the
        // neighbouring tables.
        bigInt(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")
                , ImportadorXmlNfce.IiIIiiiiiiIiiI("")).notNull();
        bigInt(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")).notNull();
        varChar(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 20);
        // This column is tied to TipoEnvioEstacionamento and is also notNull. The two EnumSimNao
        // columns after it are not.
        smallInt(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")
                , ImportadorXmlNfce.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoEnvioEstacionamento.class).notNull();

        smallInt(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        // A date column comes first, then a dateTime column.
        date("", StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
        dateTime(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
        varChar(ImportadorXmlNfce.IiIIiiiiiiIiiI("")
                , StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), 40);
        varChar(ImportadorXmlNfce.IiIIiiiiiiIiiI("")
                , StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), 20);
        text(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
        text(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ImportadorXmlNfce.IiIIiiiiiiIiiI("")
                , StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")
                , ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaIndices() {
        addIndice(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")
                , new String[]{ImportadorXmlNfce.IiIIiiiiiiIiiI(""),
                    StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")});
    }
}

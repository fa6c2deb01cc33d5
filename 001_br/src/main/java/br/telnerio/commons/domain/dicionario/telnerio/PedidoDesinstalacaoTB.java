/*
 * Defines a sales-type table through the Tabela model. The constructor sets its names, type and
 * one-column primary key. adicionaColunas adds a hidden not-null serial column followed by bigInt,
 * dateTime, varChar(20), bigInt and two EnumSimNao-typed smallInt columns.
 * adicionaChavesEstrangeiras declares two foreign keys. Names are taken from IiIIiiiiiiIiiI on
 * ResultadoSicoob and MetaVendasMesWrapper.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

public class PedidoDesinstalacaoTB extends Tabela {

    public PedidoDesinstalacaoTB() {
        super(ResultadoSicoob.IiIIiiiiiiIiiI(""),
                MetaVendasMesWrapper.IiIIiiiiiiIiiI(""),
                TipoTabela.VENDAS);
        // The single-entry array makes the primary key exactly one column.
        setChavePrimaria(ResultadoSicoob.IiIIiiiiiiIiiI(""),
                new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        serial("", MetaVendasMesWrapper.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(ResultadoSicoob.IiIIiiiiiiIiiI(""), MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
        dateTime(ResultadoSicoob.IiIIiiiiiiIiiI(""), MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
        // The length limit of 20 is the tightest of any text column in this table.
        varChar(ResultadoSicoob.IiIIiiiiiiIiiI(""), MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), 20);
        bigInt(ResultadoSicoob.IiIIiiiiiiIiiI(""), MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
        // Both smallInt columns go through classeEnum(EnumSimNao.class), so each one is
        // interpreted through that enum and not as a free number.
        smallInt(ResultadoSicoob.IiIIiiiiiiIiiI(""), MetaVendasMesWrapper.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(ResultadoSicoob.IiIIiiiiiiIiiI(""), MetaVendasMesWrapper.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The second key has a different shape from the first: its last two arguments are
        // literals, where the first key uses a helper call.
        addChaveEstrangeira(ResultadoSicoob.IiIIiiiiiiIiiI(""), MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), "", "");
    }

}

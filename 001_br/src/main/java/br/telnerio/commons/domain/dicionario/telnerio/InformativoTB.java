/*
 * Defines a TipoTabela.CADASTROS table whose names come from IiIIiiiiiiIiiI calls on Cabecalho and
 * ListagemItemConta. Its columns are a serial key, a dateTime, three smallInt columns bound to
 * EnumSimNao, a text column and a bigInt. One foreign key is registered, without a descricao.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.microterminal.ListagemItemConta;

public class InformativoTB extends Tabela {

    public InformativoTB() {
        super(Cabecalho.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(Cabecalho.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column is both notNull and flagged notMostrarGrid, unlike every other column
        // in this table.
        serial("", ListagemItemConta.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        dateTime(Cabecalho.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
        // classeEnum ties each of these three smallInt columns to the EnumSimNao enum class.
        smallInt(Cabecalho.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(Cabecalho.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(Cabecalho.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        text(Cabecalho.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
        bigInt(Cabecalho.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(Cabecalho.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), "");
    }
}

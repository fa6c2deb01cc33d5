/*
 * Declares a VENDAS-type Tabela. The constructor gives the base class two identifiers and the
 * table type, then sets the primary key. adicionaColunas registers a serial key, bigint, date-time
 * and varchar columns, and smallints bound to EnumSimNao. adicionaChavesEstrangeiras registers
 * four foreign keys. Every identifier is a string returned by IiIIiiiiiiIiiI on ItensGNRE or
 * ProdutoItemWeb, not a literal.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ProdutoItemWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class PedidoInstalacaoTB extends Tabela {

    public PedidoInstalacaoTB() {
        // super has to run first, so the table's identity and type exist before setChavePrimaria
        // is called.
        super(ItensGNRE.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        // The primary key uses the same ItensGNRE lookup that is passed as the constructor's first
        // argument.
        setChavePrimaria(ItensGNRE.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {

        // The serial column is the only one marked notNull. The settings can be chained because
        // each builder call returns an object that accepts the next one.
        serial("", ProdutoItemWeb.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        bigInt(ItensGNRE.IiIIiiiiiiIiiI(""),ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        dateTime(ItensGNRE.IiIIiiiiiiIiiI(""),ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        // The length argument is a constant bitwise AND of two hex literals. To change the width,
        // replace the whole expression rather than one operand.
        varChar(ItensGNRE.IiIIiiiiiiIiiI(""),ProdutoItemWeb.IiIIiiiiiiIiiI(""), 0x7e & 0xf);
        varChar(ItensGNRE.IiIIiiiiiiIiiI(""),ProdutoItemWeb.IiIIiiiiiiIiiI(""), 0x3d & 0x7e);

        bigInt(ItensGNRE.IiIIiiiiiiIiiI(""),ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        bigInt(ItensGNRE.IiIIiiiiiiIiiI(""),ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        bigInt(ItensGNRE.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        // classeEnum ties this smallint's values to EnumSimNao. The later smallints also add a
        // grid(...) setting.
        smallInt(ItensGNRE.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        dateTime(ItensGNRE.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        smallInt(ItensGNRE.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI("")).grid(ItensGNRE.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // In this column the two lookup classes swap places, and ProdutoItemWeb supplies the first
        // argument.
        smallInt(ProdutoItemWeb.IiIIiiiiiiIiiI(""),ItensGNRE.IiIIiiiiiiIiiI("")).grid(ProdutoItemWeb.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(ItensGNRE.IiIIiiiiiiIiiI(""),ProdutoItemWeb.IiIIiiiiiiIiiI("")).grid(ItensGNRE.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Each foreign key passes three looked-up names and an empty final string. The calls
        // alternate which class supplies the first and third names.
        addChaveEstrangeira(ProdutoItemWeb.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ItensGNRE.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ProdutoItemWeb.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ItensGNRE.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""), "");
    }
}

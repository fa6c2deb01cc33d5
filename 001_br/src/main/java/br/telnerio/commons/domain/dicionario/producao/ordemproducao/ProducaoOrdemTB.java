/*
 * Declares a PRODUCAO-type table definition that extends Tabela directly. Because it inherits no
 * columns, adicionaColunas has no super call and declares all fifteen columns itself. The
 * constructor passes two IiIIiiiiiiIiiI results and TipoTabela.PRODUCAO to Tabela, then sets the
 * primary key and enables reset. The other hooks add six foreign keys and two indices. Every
 * column is built by a typed builder call (serial, bigInt, varChar, dominio, smallInt, date,
 * text), and some calls chain modifiers on the returned column.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.producao.OrigemProducaoOrdem;
import br.telnerio.commons.domain.pojo.enuns.producao.StatusProducaoOrdem;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;

public class ProducaoOrdemTB extends Tabela {
    public ProducaoOrdemTB() {
        super(ItensGNRE.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""),
                TipoTabela.PRODUCAO);

        setChavePrimaria(ItensGNRE.IiIIiiiiiiIiiI(""), "");

        // -3 > -4 holds, so the reset flag is true.
        setPodeResetar(-3 > -4);
    }

    @Override
    protected void adicionaColunas() {
        // The serial column is marked notNull and given notMostrarGrid. The same notMostrarGrid
        // modifier is chained on four of the bigint columns below.
        serial("", "").notNull().notMostrarGrid();
        bigInt(FechamentoPdvParam.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // The varchar column gets 20 as its size argument.
        varChar("", FechamentoPdvParam.IiIIiiiiiiIiiI(""), 20);
        bigInt(ItensGNRE.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""));
        // Both domain columns use Dominio.QUANTIDADE, so they share its definition.
        dominio("", Dominio.QUANTIDADE, ItensGNRE.IiIIiiiiiiIiiI(""));
        bigInt(FechamentoPdvParam.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(FechamentoPdvParam.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(FechamentoPdvParam.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, ItensGNRE.IiIIiiiiiiIiiI(""));
        // classeEnum binds this smallint column to the OrigemProducaoOrdem enum class. The status
        // column below does the same with StatusProducaoOrdem, so changing either enum affects the
        // values these columns describe.
        smallInt("", FechamentoPdvParam.IiIIiiiiiiIiiI("")).classeEnum(OrigemProducaoOrdem.class);
        bigInt(ItensGNRE.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""));
        smallInt(ItensGNRE.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""))
                .classeEnum(StatusProducaoOrdem.class);
        bigInt(ItensGNRE.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        // There are two date columns, followed by one text column, which ends the list.
        date(ItensGNRE.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""));
        date(ItensGNRE.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""));
        text(ItensGNRE.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // This key passes empty literals as its last two arguments. Each of the other five keys
        // passes a looked-up value and then an empty literal.
        addChaveEstrangeira(ItensGNRE.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""), "",
                            "");
        addChaveEstrangeira(ItensGNRE.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(FechamentoPdvParam.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ItensGNRE.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(FechamentoPdvParam.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""), "");
        // Only this key chains descricao, with a looked-up value.
        addChaveEstrangeira(ItensGNRE.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""), "").descricao(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaIndices() {
        // Both indices take three arguments, where each of the other table classes in this package
        // adds its index with two.
        addIndice(ItensGNRE.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""));
        addIndice(FechamentoPdvParam.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""),
                FechamentoPdvParam.IiIIiiiiiiIiiI(""));
    }
}

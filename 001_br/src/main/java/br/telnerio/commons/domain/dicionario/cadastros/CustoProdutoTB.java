/*
 * Describes one database table to the framework's Tabela model. The constructor sets the table's
 * identity, category and primary key. The three overridden hooks then register its 55 columns, 8
 * mandatory foreign keys and 4 indexes. The class declares no fields of its own, so everything it
 * defines is recorded through inherited builder methods. Every identifier is the return value of a
 * static helper call or a literal passed straight through.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.CalcularCustoPor;
import br.telnerio.commons.domain.pojo.enuns.CustoOrigem;
import br.telnerio.commons.domain.pojo.enuns.CustoProdutoStatus;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;

/**
 * A Tabela subclass in the TipoTabela.CADASTROS category; all schema state lives in the base class
 * it configures.
 */
public class CustoProdutoTB extends Tabela {

    /**
     * Sets only table-level properties; columns, keys and indexes are added in the separate
     * overridden hooks below.
     */
    public CustoProdutoTB() {
        // The super call must come first; it receives two identifying strings and the CADASTROS
        // category.
        super(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        // Declares the primary key from a helper-produced string plus a second argument given as
        // an empty literal.
        setChavePrimaria(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), "");
        // Turns on the base-class reset flag; what a reset does is up to Tabela.
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        // The only serial (auto-incrementing) column, declared notNull. Like the CustoOrigem
        // column further down, its first argument is an empty literal rather than a helper result.
        serial("", ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")).notNull();
        bigInt(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        bigInt(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        bigInt(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        bigInt(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        bigInt(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        // The five bigInt columns above are nullable. This one and the bigInt two calls below are
        // declared notNull, so inserts must supply values for them.
        bigInt(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")).notNull();
        // notMostrarGrid keeps this column out of grid display while still defining it in the
        // table. Three columns in this method carry that flag.
        smallInt(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")).notNull();
        // The table's single dateTime column, left nullable.
        dateTime(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        // classeEnum associates this smallint column with CustoOrigem. The next column does the
        // same with CustoProdutoStatus, so both hold enum values rather than free numbers.
        smallInt("", BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")).classeEnum(CustoOrigem.class);
        smallInt(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")).classeEnum(CustoProdutoStatus.class);
        // dominio columns take their type from a shared Dominio constant rather than a raw SQL
        // type. Most use PRECO10 and five use PERCENTUAL, so a change to either constant affects
        // every column declared with it. The third of this first run passes an empty literal as
        // its last argument.
        dominio(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO10, BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
        dominio(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO10, BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
        dominio(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO10, "");
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        // First PERCENTUAL column. From here on, percentage columns are interleaved with PRECO10
        // ones, so the declared order matters when a column is inserted into the run.
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        // First of two smallints bound to CalcularCustoPor. It is followed by one PERCENTUAL
        // column and two PRECO10 columns.
        smallInt(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")).classeEnum(CalcularCustoPor.class);
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        // Second CalcularCustoPor column. It opens a run of one PERCENTUAL, three PRECO10, one
        // PERCENTUAL and three PRECO10 columns before the first text column.
        smallInt(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")).classeEnum(CalcularCustoPor.class);
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        // One of three text columns in the table; none of them is declared notNull.
        text(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        // Hidden from the grid, as is the bigInt two calls below; the bigInt between them stays
        // visible.
        smallInt(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        bigInt(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")).notMostrarGrid();
        text(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        text(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        dominio(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
    }

    /**
     * Registers eight foreign keys. Each is chained with descricao and obrigatoria(true), so every
     * reference here is mandatory.
     */
    @Override
    protected void adicionaChavesEstrangeiras() {
        // Each call takes four strings, the last always an empty literal in this method, and
        // returns a builder on which descricao and obrigatoria are then set. This first one also
        // has an empty description.
        addChaveEstrangeira(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), "").descricao("").obrigatoria(true);
        addChaveEstrangeira(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), "").descricao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")).obrigatoria(true);
        // Both the third argument and the description are empty literals here. The third argument
        // is empty in one more call below, which still gets a helper-produced description.
        addChaveEstrangeira(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), "", "").descricao("").obrigatoria(true);
        addChaveEstrangeira(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), "").descricao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")).obrigatoria(true);
        addChaveEstrangeira(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), "").descricao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")).obrigatoria(true);
        addChaveEstrangeira(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), "").descricao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")).obrigatoria(true);
        addChaveEstrangeira(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), "", "").descricao(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")).obrigatoria(true);
        addChaveEstrangeira(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), "").descricao(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")).obrigatoria(true);
    }

    /**
     * Adds four indexes. The first passes four strings and the other three pass two each.
     */
    @Override
    protected void adicionaIndices() {
        addIndice(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        // The last three calls share the same two-argument form.
        addIndice(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        addIndice(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        addIndice(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
    }
}

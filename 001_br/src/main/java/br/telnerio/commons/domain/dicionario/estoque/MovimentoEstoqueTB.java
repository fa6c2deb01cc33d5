/*
 * Declares one database table by filling in the inherited Tabela builder. The constructor sets the
 * table's identity, its TipoTabela.ESTOQUE type, its primary key and a reset flag. Five overridden
 * hooks then add the columns, the foreign keys, the foreign keys that are not mapped, the indexes
 * and one candidate key. Every identifier that is not an empty literal comes from IiIIiiiiiiIiiI
 * on SystaxPis or TcPedidoCancelamento2. The class keeps no fields of its own, so all state lives
 * in the superclass. Keys and indexes name columns as strings, so renaming a column here means
 * checking every string list in the later hooks.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.systax.SystaxPis;

public class MovimentoEstoqueTB extends Tabela {

    public MovimentoEstoqueTB() {
        // The third argument, 5 >> 2 != 0, reduces to 1 != 0, so true is passed alongside the
        // ESTOQUE table type.
        super(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), 5 >> 2 != 0, SystaxPis.IiIIiiiiiiIiiI(""), TipoTabela.ESTOQUE);
        // The primary key is given as a one-element column array, so it covers a single column.
        this.setChavePrimaria(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), new String[]{""});
        // -(-1) != 0 is 1 != 0, so true is passed and the table is marked as resettable.
        this.setPodeResetar(-(-1) != 0);
    }

    @Override
    public void adicionaColunas() {
        // The first column is declared with serial and is the only column here that is explicitly
        // chained to notNull.
        this.serial("", SystaxPis.IiIIiiiiiiIiiI("")).notNull();
        this.bigInt(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""));
        this.date("", TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        this.dateTime(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        this.bigInt(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        this.integer(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        this.smallInt(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        // This call and the next both use the QUANTIDADE domain, so their type comes from that
        // Dominio constant rather than from explicit sizes.
        this.dominio(SystaxPis.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        this.dominio(SystaxPis.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        // 0x3f & 0x4c keeps only the shared bits 0x0c, which is 12, and -(-2) is 2, so numeric
        // receives 12 and 2.
        this.numeric(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), 0x3f & 0x4c, -(-2));
        this.smallInt(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        this.bigInt(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        this.bigInt(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        // 0x51f4 & 0x2fff masks down to 0x01f4, which is 500, so 500 is the size argument given to
        // varChar.
        this.varChar(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), 0x51f4 & 0x2fff);
        // This call and the next use the PRECO6 domain, as do the pair declared on the last two
        // lines of this method.
        this.dominio(SystaxPis.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        this.dominio(SystaxPis.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        this.bigInt(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        this.bigInt(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        // 0x4c & 0x3f is again 12 and -(-2) is 2, matching the numeric declared earlier.
        this.numeric(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), 0x4c & 0x3f, -(-2));
        // 0x5d & 0x2e leaves 0x0c, which is 12, and 5 >> 1 is 2, so all three numeric columns get
        // the same pair 12 and 2.
        this.numeric(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), 0x5d & 0x2e, 5 >> 1);
        this.dominio(SystaxPis.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        this.dominio(SystaxPis.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // There are 18 foreign keys. This one and the next are added without a follow-up call, and
        // each of the other 16 chains atributos(-(-3)), which passes 3.
        this.addChaveEstrangeira(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), "", "");
        this.addChaveEstrangeira(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), "");
        this.addChaveEstrangeira(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
        this.addChaveEstrangeira(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
        this.addChaveEstrangeira(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
        this.addChaveEstrangeira(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
        this.addChaveEstrangeira(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
        this.addChaveEstrangeira(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
        this.addChaveEstrangeira(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
        this.addChaveEstrangeira(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
        this.addChaveEstrangeira(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
        this.addChaveEstrangeira(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
        this.addChaveEstrangeira(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
        // This is the only composite foreign key: it gives two local columns and two referenced
        // columns as parallel arrays, matched by position. Keep both arrays the same length and
        // order.
        this.addChaveEstrangeira(SystaxPis.IiIIiiiiiiIiiI(""), new String[]{TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI("")}, TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), new String[]{SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI("")}).atributos(-(-3));
        this.addChaveEstrangeira(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
        this.addChaveEstrangeira(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
        this.addChaveEstrangeira(SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
        this.addChaveEstrangeira(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
    }

    @Override
    public void adicionaChavesEstrangeirasNaoMapeadas() {
        // Both unmapped foreign keys list exactly one column each, and unlike addChaveEstrangeira
        // they pass no referenced-column argument.
        this.addChaveEstrangeiraNaoMapeada(SystaxPis.IiIIiiiiiiIiiI(""), new String[]{TcPedidoCancelamento2.IiIIiiiiiiIiiI("")});
        this.addChaveEstrangeiraNaoMapeada(SystaxPis.IiIIiiiiiiIiiI(""), new String[]{TcPedidoCancelamento2.IiIIiiiiiiIiiI("")});
    }

    @Override
    public void adicionaIndices() {
        // Seven indexes are added, ranging from two to six columns each. The order inside each
        // array is the order handed to addIndice, so reordering entries changes the index
        // definition.
        this.addIndice(SystaxPis.IiIIiiiiiiIiiI(""), new String[]{TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), ""});
        this.addIndice(SystaxPis.IiIIiiiiiiIiiI(""), new String[]{TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), "", SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI("")});
        this.addIndice(SystaxPis.IiIIiiiiiiIiiI(""), new String[]{TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI("")});
        this.addIndice(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), new String[]{SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI("")});
        this.addIndice(SystaxPis.IiIIiiiiiiIiiI(""), new String[]{TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), "", TcPedidoCancelamento2.IiIIiiiiiiIiiI("")});
        this.addIndice(SystaxPis.IiIIiiiiiiIiiI(""), new String[]{TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), "", TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI("")});
        this.addIndice(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), new String[]{"", SystaxPis.IiIIiiiiiiIiiI("")});
    }

    @Override
    public void adicionaChaveCandidata() {
        // One candidate key is declared over an eleven-entry column array, the widest column list
        // in the class.
        this.addChaveCandidata(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), new String[]{SystaxPis.IiIIiiiiiiIiiI(""), "", TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI("")});
    }
}

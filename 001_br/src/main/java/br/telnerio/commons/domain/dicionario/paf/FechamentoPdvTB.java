/*
 * Declares a CADASTROS-type table through Tabela; it is the only table here not typed OUTRAS. It
 * is also the only one whose constructor never calls setPodeResetar. Its hook overrides are public
 * rather than protected. They declare a serial key column, a varchar column, date and datetime
 * columns, eight numeric columns, and several bigint and smallint columns, one of them tied to
 * StatusFechamentoPdv. A text column follows, then three foreign keys each given a descricao, and
 * finally one single-column unique key.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.mercadopago.pagamentos.MPConfig;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusFechamentoPdv;

public class FechamentoPdvTB extends Tabela {

    public FechamentoPdvTB() {
        super(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);
        setChavePrimaria(MPConfig.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        // notMostrarGrid is chained on this column and on four later bigint or smallint columns.
        // Those five carry that flag while every other column does not.
        serial("", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // 0x5a & 0x2f keeps only the shared bits 0000 1010, so this varChar receives 10 as its
        // third argument.
        varChar("", MPConfig.IiIIiiiiiiIiiI(""), 0x5a & 0x2f);
        date("", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        dateTime(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        dateTime(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        bigInt(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        // All eight numeric calls receive the same pair. Each first argument masks to 15: 0x1f &
        // 0x6f, 0x4f & 0x3f, 0x2f & 0x5f, 0x6f & 0x1f and 0xf & 0x7f all leave 0x0f. Each second
        // argument is 2: 5 >> 1, 2 ^ 0, 1 ^ 3 and -(-2). Changing one expression therefore makes
        // that column differ from the rest.
        numeric(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 0x1f & 0x6f,
                5 >> 1);
        numeric(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 0x1f & 0x6f,
                2 ^ 0);
        numeric(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 0x4f & 0x3f,
                1 ^ 3);
        numeric(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 0x2f & 0x5f,
                1 ^ 3);
        numeric(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 0x6f & 0x1f,
                -(-2));
        numeric(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 0xf & 0x7f,
                1 ^ 3);
        smallInt(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        bigInt(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        // classeEnum ties this smallint column to StatusFechamentoPdv, the only enum binding in
        // this table.
        smallInt(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                .classeEnum(StatusFechamentoPdv.class);
        text(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        bigInt(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        bigInt(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        bigInt(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        numeric(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 0x3f & 0x4f,
                1 ^ 3);
        numeric(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 0x6f & 0x1f,
                5 >> 1);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Each foreign key gets a descricao chained onto it. The first two receive computed values
        // and the third receives an empty literal.
        addChaveEstrangeira(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                "", "")
                .descricao(MPConfig.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI(""),
                "", "")
                .descricao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(MPConfig.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                "", "")
                .descricao("");
    }

    @Override
    public void adicionaChavesUnicas() {
        // A single-column unique key, added after the foreign keys in declaration order.
        addChaveUnica(MPConfig.IiIIiiiiiiIiiI(""), new String[]{""});
    }

}

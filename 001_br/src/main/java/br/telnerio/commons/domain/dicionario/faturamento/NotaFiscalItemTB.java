/*
 * Defines the schema of a table registered as TipoTabela.NOTAS_FISCAIS by filling in the hooks of
 * the Tabela base class. The constructor sets the table's identifying strings, its primary key and
 * its reset flag. adicionaColunas then declares several hundred columns in source order, each with
 * an SQL type, a size or shared domain, an optional enum binding and a grid visibility. The
 * remaining overrides add SQL side effects to column actions, foreign keys, four single-column
 * indexes and one ten-column candidate key. Most table, column, key and statement names come from
 * the IiIIiiiiiiIiiI or obterCampo helpers of imported classes, so they are resolved at run time.
 * Tabela decides when each hook runs, but the listener set through getColuna expects its column to
 * be declared already.
 */
package br.telnerio.commons.domain.dicionario.faturamento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResultSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.StatusPrecoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoArmaFogo;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;
import br.telnerio.commons.modulo.notafiscal.enuns.StatusDesmontagemNotaFiscalItem;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;
import evlarix.integracao.food99.json.SponsorshipValue;
import evlarix.pojo.ParametrosProducaoEvlarix;
import evdemex.nfce.GeraDanfeNfce;

/**
 * Invoice item table: sets up the table's key and declares its columns.
 */
public class NotaFiscalItemTB extends Tabela {

    /**
     * Builds the description only through state inherited from Tabela: the super call gets its
     * arguments, then the key and the reset flag are set on the new object. No column is declared
     * here; columns come from adicionaColunas when the base class calls it.
     */
    public NotaFiscalItemTB() {
        // Both leading arguments come from IiIIiiiiiiIiiI calls on two different imported classes,
        // and TipoTabela.NOTAS_FISCAIS sets the table's category. Java requires super to be the
        // first statement, so the constructor cannot prepare these values in earlier steps.
        super(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        // The array passed here has one element, so the key is declared over a single entry.
        // Adding names to the array would widen the key to cover all of them.
        setChavePrimaria(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), new String[] { "" });
        // Sets the base class's reset flag to true for this table. What a reset does, and when it
        // may happen, is decided in Tabela, not here.
        setPodeResetar(true);
    }

    /**
     * Registers the columns one builder call at a time, in source order. Each builder (serial,
     * bigInt, smallInt, numeric, varChar, character, text, bytea, date, dateTime or dominio)
     * creates a column and returns it, so modifiers can be chained on it. notNull forbids nulls,
     * and notMostrarGrid, going by its name, keeps the column out of grid displays. grid passes an
     * extra grid string, and classeEnum ties the stored value to an enum type. A column with no
     * modifier keeps whatever defaults the base class applies.
     */
    @Override
    public void adicionaColunas() {
        // The first column uses serial, the PostgreSQL auto-incrementing integer type, so the
        // database generates its values on insert. It is the only column in this method marked
        // notNull, and it is also hidden from the grid.
        serial("", DetServicosInfisc.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // bigInt columns hold 64-bit integers, up to 9223372036854775807. Of this pair only the
        // first is hidden from the grid, so the second appears in listings.
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
        // character with length 1 declares a fixed-width one-character column, not a
        // variable-length one like varChar. grid adds a grid string before
        // classeEnum(TipoRegistroProduto.class) binds the column, so each stored character is read
        // as a TipoRegistroProduto constant.
        character(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 1).grid(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).classeEnum(TipoRegistroProduto.class);
        // dominio puts the Dominio constant between the two helper strings. The column takes its
        // type and rules from that shared domain instead of from sizes given here. Columns built
        // on the same constant, such as the many Dominio.PERCENTUAL columns below, therefore share
        // one definition.
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        // In SQL NUMERIC(precision, scale) terms, 12 and 2 mean twelve digits in all, two of them
        // after the point. That leaves 12 − 2 = 10 integer digits, so the largest value is
        // 9999999999.99, and PostgreSQL rounds 1.005 to 1.01. This 12/2 shape is by far the most
        // common size in the method.
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        dominio("", Dominio.QUANTIDADE, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        // varChar with 6 declares a variable-length text column of at most six characters.
        // PostgreSQL rejects a longer string with an error rather than cutting it, so callers must
        // fit their values to this limit.
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 6);
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), "", 12, 2);
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // text takes no length argument, so unlike varChar it sets no upper bound on the string;
        // this one is hidden from the grid.
        text(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 7);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        // numeric with 12 and 4 keeps four decimals. That leaves 12 − 4 = 8 integer digits, so the
        // largest value is 99999999.9999, a smaller integer part than the 12/2 columns around it.
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 4);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        // Dominio.PERCENTUAL, PERCENTUAL4 and PERCENTUAL6 are separate domain constants used side
        // by side in this method. Each column follows the constant it names, so swapping one
        // constant for another changes that column's type along with its domain rules.
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        // Hidden and visible numeric(12, 2) columns are mixed here. The grid flag is a separate
        // chained call, so a column can be shown or hidden without touching its size.
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 8).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // varChar columns with a forty-four-character limit appear here and at two later points in
        // the method, all with the same width.
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 44).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // bytea is the PostgreSQL binary type: it holds raw bytes rather than characters and takes
        // no length argument. This column and the later bytea column are both hidden from the
        // grid.
        bytea(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 11).notMostrarGrid();
        // Three varChar columns of length 3 in a row; only the third is hidden, so the first two
        // show in grid listings.
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 3);
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 3);
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 3).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        // smallInt with classeEnum binds a 16-bit integer column (−32768 to 32767) to
        // OrigemProduto, and the next line does the same for TipoKit. TipoRegistroProduto above is
        // stored as a single character, so the builder chosen decides whether an enum value is
        // kept as text or as a number.
        smallInt("", DetServicosInfisc.IiIIiiiiiiIiiI("")).classeEnum(OrigemProduto.class);
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).classeEnum(TipoKit.class);
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // Five Dominio.PERCENTUAL columns in a row, all hidden from the grid, with no numeric
        // column between them, unlike the paired PERCENTUAL and numeric runs further down.
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 7).notMostrarGrid();
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        // A limit of 500 makes this the widest bounded text column in the method; the next widest
        // are the 256- and 255-character columns declared much later.
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 500);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        // A varChar of length 2 is followed by a numeric(12, 4) and two numeric(12, 2) columns.
        // The group starting at the next length-2 varChar repeats the first three of these types
        // in the same order, then moves on to other columns.
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 4);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 4);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 6).notMostrarGrid();
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // A long run of hidden varChar columns starts here, with limits 17, 4, 40, 4, 4, 4, 9, 9,
        // 9, 8, 21, 9, 4 and 11. Each limit applies to its own column only.
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 17).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 4).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 40).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 4).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 4).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 4).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 9).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 9).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 9).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 8).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 21).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 9).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 4).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 11).notMostrarGrid();
        // Hidden smallInt columns are mixed with short hidden varChar columns through this
        // stretch, two of them of length one. A length-one varChar holds a single character
        // without the fixed-width padding of the character columns used elsewhere.
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 1).notMostrarGrid();
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 1).notMostrarGrid();
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // This numeric call passes a single size, 7, through an overload with no scale argument.
        // The scale then comes from whatever that overload applies in Tabela, so it cannot be
        // assumed to match the two-decimal columns nearby.
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 7).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 2).notMostrarGrid();
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 8).notMostrarGrid();
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        // This smallInt has no modifier, so it is neither marked notNull nor hidden from the grid.
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 3);
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 18).notMostrarGrid();
        // grid is chained before notMostrarGrid, so the column gets a grid string and is still
        // hidden from grid displays; both modifiers act on the same returned column.
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).grid(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // Five hidden bigInt columns in a row, then three hidden smallInt columns. A value above
        // 32767 fits only the 64-bit kind, so the type chosen here limits what each column can
        // hold.
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // numeric with 10 and 2 leaves 10 − 2 = 8 integer digits, so these three hidden columns
        // top out at 99999999.99. That is two integer digits fewer than the 12/2 column right
        // after them.
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 10, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 10, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 10, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        // Four hidden Dominio.PRECO6 columns in a row, each taking its type from the shared PRECO6
        // domain, which also backs visible columns near the top of the method.
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // numeric with 15 and 6 keeps six decimals and 15 − 6 = 9 integer digits, for a largest
        // value of 999999999.999999. It is the only 15/6 column in the method.
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 15, 6).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 15).notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 6).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // A sixty-character limit is used here and for two more varChar columns later in the
        // method.
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 60).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // numeric with 5 and 2 is the narrowest numeric here: 5 − 2 = 3 integer digits, so 999.99
        // fits and 1000.00 does not. PostgreSQL raises a numeric field overflow for such a value
        // instead of storing it.
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 5, 2).notMostrarGrid();
        // A smallInt bound to EnumSimNao and left visible; later EnumSimNao columns repeat the
        // same binding, some hidden and some shown.
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // Eleven hidden numeric(12, 2) columns follow back to back, then four hidden
        // Dominio.QUANTIDADE columns.
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        // classeEnum(ModoCalculoPreco.class) is chained before notMostrarGrid, so the same column
        // object carries both the enum binding and the hidden flag.
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).classeEnum(ModoCalculoPreco.class).notMostrarGrid();
        // From here, nine hidden entries alternate between numeric(12, 2) and Dominio.PERCENTUAL,
        // which keeps each PERCENTUAL column next to a numeric one in declaration order.
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 6).notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 50).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 30).notMostrarGrid();
        // date holds a calendar day without a time of day, unlike the single dateTime column
        // declared further down; neither takes a size argument.
        date(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 4).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bytea(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid().notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 6).notMostrarGrid();
        // Dominio.CODIGOCFOP is used here, hidden, and again later, visible. Both columns share
        // one domain definition but differ in grid display.
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.CODIGOCFOP, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 3).notMostrarGrid();
        // A block of Dominio.PERCENTUAL and numeric(12, 2) columns starts here with no modifiers
        // at all, so every one of them appears in grid listings until the hidden numeric further
        // down.
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        dominio(DetServicosInfisc.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        date(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        // Three smallInt columns bound to EnumSimNao follow, the first two visible and the third
        // hidden. Then come three plain smallInt columns with no enum binding.
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12);
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 44);
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 20);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2);
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 60).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid().notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // dateTime is the only column in the method that stores a date together with a time of
        // day.
        dateTime(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid().notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 6).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // classeEnum(StatusPrecoCompra.class) binds this hidden smallInt to that enum, so, like
        // the other smallInt enum columns, it is stored as a number.
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).classeEnum(StatusPrecoCompra.class).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // numeric with 15 and 4 leaves 15 − 4 = 11 integer digits, so the largest value is
        // 99999999999.9999, a wider integer part than the 12/4 columns.
        numeric(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 15, 4).notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 14).notMostrarGrid();
        date(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 10).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 4).notMostrarGrid();
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 44).notMostrarGrid();
        // A one-character varChar gets a grid string and is then hidden, the same chaining as on
        // the smallInt column earlier.
        varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 1).grid(DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // Six hidden smallInt columns bound to EnumSimNao follow in a row, each storing a small
        // integer read through that enum. Then come four hidden bigInt columns.
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).notMostrarGrid();
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).notMostrarGrid();
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).notMostrarGrid();
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).notMostrarGrid();
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).notMostrarGrid();
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).notMostrarGrid();
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // Dominio.NOME_ENTIDADE is used only here, on a hidden column.
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 11).notMostrarGrid();
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 10);
        // A visible smallInt bound to MotivoDesoneracaoIcms, set among visible numeric columns.
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).classeEnum(MotivoDesoneracaoIcms.class);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // The second use of Dominio.CODIGOCFOP, this time visible in the grid.
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.CODIGOCFOP, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PRECO6, DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // A visible smallInt bound to TipoArmaFogo. It is followed by visible varChar columns of
        // 15, 15, 256 and 30, two date columns, and varChar columns of 13 and 255; none of this
        // group is hidden.
        smallInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")).classeEnum(TipoArmaFogo.class);
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 15);
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 15);
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 256);
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 30);
        date(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
        date(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 13);
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 255);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        // Four groups of numeric(11, 4), Dominio.PERCENTUAL4 and numeric(13, 2) follow one another
        // with the same shape. 11/4 leaves 7 integer digits, a largest value of 9999999.9999. 13/2
        // leaves 11 integer digits, a largest value of 99999999999.99.
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 11, 4);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 13, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 11, 4);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 13, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 11, 4);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 13, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 11, 4);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 13, 2);
        // Four hidden numeric(12, 2) columns end the visible run above.
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        // A character column of length one bound to StatusDesmontagemNotaFiscalItem. As with
        // TipoRegistroProduto near the top, the enum value is kept as one fixed-width character
        // rather than as a number.
        character(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 1).classeEnum(StatusDesmontagemNotaFiscalItem.class).notMostrarGrid();
        // Four one-character varChar columns are bound to TributacaoISS,
        // TipoExigibilidadeSuspensa, TipoImunidade and TipoRetencaoISS, with a fourteen-character
        // varChar between the first and second. These enums are stored as a single unpadded
        // character.
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 1).classeEnum(TributacaoISS.class);
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 14);
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoExigibilidadeSuspensa.class);
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoImunidade.class);
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoRetencaoISS.class);
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 30);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 60);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
        // A length-3 varChar bound to CSTIbsCbs starts a block of seventeen declarations: a
        // bigInt, a length-6 varChar, five numeric(12, 2) and nine Dominio.PERCENTUAL columns. The
        // block starting at the next CSTIbsCbs column has exactly the same sequence of types.
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 3).classeEnum(CSTIbsCbs.class);
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 6);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        // The second CSTIbsCbs block matches the one above type for type, so the two line up
        // position by position as long as columns are added to both in step.
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 3).classeEnum(CSTIbsCbs.class);
        bigInt(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
        varChar(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 6);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        // The last columns alternate numeric(12, 2) and Dominio.PERCENTUAL three times, then end
        // with one numeric(12, 4) and four numeric(12, 2) columns, all visible. The final
        // declaration is the last column this method gives the table.
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DetServicosInfisc.IiIIiiiiiiIiiI(""));
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 4);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
    }



    /**
     * Registers the column listeners that run SQL actions before and after
     * changes to certain columns.
     */
    @Override
    protected void adicionaColunaListener() {
        // The base class calls a listener's beforeAction and afterAction around an action on the
        // named column, passing the Coluna and an int indice. In this listener only afterAction
        // does work. It builds its statement from ParametrosProducaoEvlarix.IiIIiiiiiiIiiI, so the
        // SQL run depends only on that helper's result.
        addColunaListener(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), new ColunaListener() {
            
            @Override
            public void beforeAction(Coluna coluna, int indice) {

            }
            
            @Override
            public void afterAction(Coluna coluna, int indice) {
                String sql = ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("");
                // A new SqlNativo is created on every firing and closed right after executaUpdate
                // returns, so no statement object is shared between calls or kept on the listener.
                SqlNativo nativo = new SqlNativo(sql);
                nativo.executaUpdate();
                nativo.close();
            }
        });

        // Same shape as the listener above, but the column name and the SQL come from
        // DetServicosInfisc and EmitenteMDFE respectively. Each listener is registered under its
        // own column name.
        addColunaListener(DetServicosInfisc.IiIIiiiiiiIiiI(""), new ColunaListener() {

            @Override
            public void beforeAction(Coluna coluna, int indice) {

            }

            @Override
            public void afterAction(Coluna coluna, int indice) {
                String sql = EmitenteMDFE.IiIIiiiiiiIiiI("");
                // Neither coluna nor indice goes into the statement, so every firing of this
                // afterAction runs the same SQL text.
                SqlNativo nativo = new SqlNativo(sql);
                nativo.executaUpdate();
                nativo.close();
            }
        });

        // Here afterAction makes one static call, copiaDadosColunaTabela, so there is no SqlNativo
        // object to open or close. The first and third arguments come from
        // ProdutoGestor.IiIIiiiiiiIiiI and the middle one from GrupoTotalIbsCbs.IiIIiiiiiiIiiI.
        addColunaListener(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), new ColunaListener() {

            @Override
            public void beforeAction(Coluna coluna, int indice) {

            }

            @Override
            public void afterAction(Coluna coluna, int indice) {
                SqlNativo.copiaDadosColunaTabela(ProdutoGestor.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""));
            }
        });

        // Same pattern as the previous listener: ExtratorCodigoBarrasBoletoPdf supplies the outer
        // two arguments and GeraDanfeNfce the middle one, and the Coluna and indice passed in are
        // not read.
        addColunaListener(DetServicosInfisc.IiIIiiiiiiIiiI(""), new ColunaListener() {

            @Override
            public void beforeAction(Coluna coluna, int indice) {

            }

            @Override
            public void afterAction(Coluna coluna, int indice) {
                SqlNativo.copiaDadosColunaTabela(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
            }
        });

        // The only listener whose work depends on its arguments: its afterAction checks indice
        // before it acts.
        addColunaListener(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), new ColunaListener() {

            @Override
            public void beforeAction(Coluna coluna, int indice) {

            }

            @Override
            public void afterAction(Coluna coluna, int indice) {

                // The command runs only when indice is 0. afterAction(coluna, 0) executes it,
                // while afterAction(coluna, 1) or any other index returns without touching the
                // database. executaComandoSql is static, so no instance is created or closed here.
                if (indice == 0) {
                    SqlNativo.executaComandoSql(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
                }
            }
        });

        // This listener is set on the Coluna object returned by getColuna rather than through
        // addColunaListener. It therefore depends on adicionaColunas having already declared a
        // column under that name.
        getColuna(DetServicosInfisc.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

            @Override
            public void beforeAction(Coluna coluna, int indice) {
                // Before the column action, SGBDManager.getInstance() supplies the shared manager,
                // and dropView removes the view named by SponsorshipValue.IiIIiiiiiiIiiI.
                // PostgreSQL refuses to change a column's type while a view depends on it, so
                // dropping the view first keeps such a change from failing. afterAction is empty,
                // so this listener does not recreate the view.
                SGBDManager.getInstance().dropView(SponsorshipValue.IiIIiiiiiiIiiI(""));
            }

            @Override
            public void afterAction(Coluna coluna, int indice) {

            }
        });
    }



	/**
	 * Registers the foreign-key relations of the table.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		// Each call registers one foreign key from four strings, built by obterCampo on the two
		// imported classes in alternating roles. Calls chained with descricao attach one more
		// string to the key. Calls chained with atributos pass an integer whose meaning is set by
		// the base class.
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		// This descricao takes a literal, while every other descricao call here takes an
		// obterCampo result.
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "")
						.descricao("");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "")
						.descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "")
						.descricao(ConsultarLoteRpsResultSimpliss.obterCampo(""));
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "")
						.descricao(ConsultarLoteRpsResultSimpliss.obterCampo(""));
		// Here the third and fourth arguments are literals rather than obterCampo results, a form
		// repeated in three more calls below. Every other call fills the third slot from
		// obterCampo.
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""), "", "")
				.descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "").descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "").descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "").descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "")
						.descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "").descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "")
						.descricao(ConsultarLoteRpsResultSimpliss.obterCampo(""));
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""), "", "")
				.descricao(ConsultarLoteRpsResultSimpliss.obterCampo(""));
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""), "", "")
				.descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""), "", "")
				.descricao(ConsultarLoteRpsResultSimpliss.obterCampo(""));
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		// atributos(2) is chained onto this key. The method is used once more below with 6, and no
		// other key sets it.
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "").atributos(2);
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "").descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "").descricao(DetServicosInfisc.obterCampo(""));
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		// The only call with a literal second argument and an obterCampo result in the fourth
		// slot, and it carries atributos(6). Its arguments keep the same four-position order as
		// every other call.
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), "",
				DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""))
						.atributos(6);
		addChaveEstrangeira(DetServicosInfisc.obterCampo(""), ConsultarLoteRpsResultSimpliss.obterCampo(""),
				DetServicosInfisc.obterCampo(""), "");
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "").descricao(DetServicosInfisc.obterCampo(""));
		// The last foreign key; each call registers its own key, so removing or editing one leaves
		// the others as they are.
		addChaveEstrangeira(ConsultarLoteRpsResultSimpliss.obterCampo(""), DetServicosInfisc.obterCampo(""),
				ConsultarLoteRpsResultSimpliss.obterCampo(""), "");
	}



    /**
     * Adds four indexes, each from a name and a one-element column array. nomeIndice and colunas
     * are reused, but every addIndice call gets a freshly allocated array.
     */
    @Override
    public void adicionaIndices() {

        String nomeIndice = DetServicosInfisc.IiIIiiiiiiIiiI("");

        // 2 ^ 3 is a bitwise XOR, not a power: 0b010 ^ 0b011 = 0b001, so the array has length 1.
        // Writing to any slot other than 0 would throw ArrayIndexOutOfBoundsException.
        String[] colunas = new String[2 ^ 3];
        // 3 & 4 is 0b011 & 0b100 = 0, so the only slot, index 0, gets the column name, and the
        // array holds no null entry.
        colunas[3 & 4] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");

        addIndice(nomeIndice, colunas);

        nomeIndice = DetServicosInfisc.IiIIiiiiiiIiiI("");
        // A new array is allocated instead of overwriting the previous one, so the array already
        // passed to addIndice keeps its content if the base class holds on to it. 5 >> 2 shifts
        // 0b101 right by two bits to 0b1, giving length 1 again.
        colunas = new String[5 >> 2];
        // 5 >> 3 shifts 0b101 right by three bits to 0, so the name again goes into slot 0.
        colunas[5 >> 3] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");

        addIndice(nomeIndice, colunas);

        nomeIndice = DetServicosInfisc.IiIIiiiiiiIiiI("");
        // Again a fresh array, of length 1 from 2 ^ 3, filled at slot 0 from 5 >> 3.
        colunas = new String[2 ^ 3];
        colunas[5 >> 3] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");

        addIndice(nomeIndice, colunas);

        nomeIndice = DetServicosInfisc.IiIIiiiiiiIiiI("");
        // 3 >> 1 shifts 0b11 right by one bit to 0b1, giving length 1, and 3 & 4 = 0 picks slot 0,
        // so this fourth index also covers a single column.
        colunas = new String[3 >> 1];
        colunas[3 & 4] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");

        // All four indexes are single-column. An index over two columns would need a length-2
        // array with both slots filled, or the unfilled slot would be passed as null.
        addIndice(nomeIndice, colunas);
    }

    /**
     * Builds one candidate key over ten columns. It fills every slot of a ten-element array and
     * passes the array, with a helper-built key name, to addChaveCandidata.
     */
    @Override
    public void adicionaChaveCandidata() {
        String nomeChave = DetServicosInfisc.IiIIiiiiiiIiiI("");
        // 0x7b & 0xe keeps only the shared bits: 0b0111_1011 & 0b0000_1110 = 0b0000_1010 = 10. The
        // array therefore has ten slots, indexes 0 to 9.
        String[] colunas = new String[0x7b & 0xe];
        // 3 & 4 = 0 and -(-1) = 1 fill slots 0 and 1. 1 ^ 3 = 0b01 ^ 0b11 = 0b10 fills slot 2, and
        // the double negations on the next two lines give slots 3 and 4.
        colunas[3 & 4] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");
        colunas[-(-1)] = DetServicosInfisc.IiIIiiiiiiIiiI("");
        colunas[1 ^ 3] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");
        colunas[-(-3)] = DetServicosInfisc.IiIIiiiiiiIiiI("");
        colunas[-(-4)] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");
        // -(-5) = 5 selects slot 5, which gets a literal instead of a helper result; the slot is
        // still written, so it is not left null.
        colunas[-(-5)] = "";
        // 0x56 & 0x2f = 0b0101_0110 & 0b0010_1111 = 0b0000_0110 = 6.
        colunas[0x56 & 0x2f] = DetServicosInfisc.IiIIiiiiiiIiiI("");
        // 0x67 & 0x1f = 0b0110_0111 & 0b0001_1111 = 0b0000_0111 = 7.
        colunas[0x67 & 0x1f] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");
        // 0x6a & 0x1d = 0b0110_1010 & 0b0001_1101 = 0b0000_1000 = 8.
        colunas[0x6a & 0x1d] = DetServicosInfisc.IiIIiiiiiiIiiI("");
        // 0x79 & 0xf = 0b0111_1001 & 0b0000_1111 = 0b1001 = 9, the last slot.
        colunas[0x79 & 0xf] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");
        // Slots 0 to 9 are each written exactly once, so the key array has no null entries. Adding
        // a column to this key needs the array length raised to 11 first, since writing index 10
        // into the current array throws ArrayIndexOutOfBoundsException.
        addChaveCandidata(nomeChave, colunas);
    }
}

/*
 * Defines a database table as a subclass of Tabela. The constructor passes the superclass two
 * names and the CADASTROS table type, then sets the primary key. adicionaColunas registers the
 * columns one builder call at a time, and adicionaChavesEstrangeiras adds two foreign keys. Every
 * table, column and key name is read through lerTexto rather than written as a literal. The
 * columns are serial, bigint, bytea, fixed-length character, varchar, numeric, smallint, text and
 * percentage-domain, and many character, varchar and smallint columns are bound to an enum class
 * through classeEnum.
 */
package br.telnerio.commons.domain.dicionario.integracao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;

public class RetornoIntegracaoFiscalProdutoTB extends Tabela {
	
    public RetornoIntegracaoFiscalProdutoTB() {
        // The two names come from two different lerTexto sources, and the table is registered
        // under type CADASTROS.
        super(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), TipoTabela.CADASTROS);
        // The key name is read from the same lerTexto source as the first constructor argument.
        setChavePrimaria(TcInfPedidoCancelamento1.lerTexto(""), "");
    }

    /**
     * Columns are added through inherited builder methods, each returning an object on which
     * modifiers such as notNull, notMostrarGrid, classeEnum and grid can be chained.
     */
    @Override
    public void adicionaColunas() {

        // This serial column is the only one in the method marked notNull, and the only one hidden
        // from the grid through notMostrarGrid.
        serial("", "")
            .notNull().notMostrarGrid();

        // From here down to the varChar of width 50 with a grid name, the GeradorDeCodigoDeBarras
        // source supplies the first argument and TcInfPedidoCancelamento1 the second.
        bigInt(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""));

        bigInt(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""));

        bytea(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""));

        // Each character column's length is paired with its enum: TributacaoProduto and EnumSimNao
        // use 1, CstICMS uses 1 + 1 = 2, and CstSNICMS uses 2 + 1 = 3.
        character(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 1).
            	classeEnum(TributacaoProduto.class);

        character(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 1 + 1).classeEnum(CstICMS.class);

        character(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 2 + 1).classeEnum(CstSNICMS.class);

        // The size arguments evaluate to 4 + 1 = 5 and 1 + 1 = 2, and the next five numeric
        // columns repeat that same pair.
        numeric(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 4 + 1, 1 + 1);

        numeric(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 4 + 1, 1 + 1);
        
        numeric(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 4 + 1, 1 + 1);

        numeric(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 4 + 1, 1 + 1);

        numeric(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""),4 + 1, 1 + 1);
        
        numeric(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 4 + 1, 1 + 1);

        character(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 1 + 1).classeEnum(CstICMS.class);

        // EnumSimNao is bound here to a one-character column, but further down it is also bound to
        // smallint columns, so it is stored in both forms.
        character(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 1).classeEnum(EnumSimNao.class);

        // Unlike its neighbours, this column's first argument is a literal rather than a lerTexto
        // result, and a grid name is chained onto it.
        varChar("", GeradorDeCodigoDeBarras.lerTexto(""), 50).grid(TcInfPedidoCancelamento1.lerTexto(""));

        varChar(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 10);

        varChar(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 10);

        varChar(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 2 + 1).classeEnum(CstICMS.class);

        // A dominio column takes a Dominio constant as its middle argument instead of a size; this
        // one uses PERCENTUAL, and later ones use PERCENTUAL4.
        dominio(GeradorDeCodigoDeBarras.lerTexto(""), Dominio.PERCENTUAL, TcInfPedidoCancelamento1.lerTexto(""));

        // Every CstPisCofins column in this method is a varChar of length 1 + 1 = 2.
        varChar(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 1 + 1).classeEnum(CstPisCofins.class);

        // Each CstPisCofins column is followed by two numeric columns with sizes 12 and 2 + 2 = 4.
        numeric(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 12, 2 + 2);

        numeric(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 12, 2 + 2);

        varChar(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 1 + 1).classeEnum(CstPisCofins.class);

        numeric(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 12, 2 + 2);

        numeric(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 12, 2 + 2);

        bigInt(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""));

        bigInt(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""));

        // smallInt takes no size argument, so only the two names and the optional enum binding
        // describe the column.
        smallInt(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto("")).classeEnum(EnumSimNao.class);

        smallInt(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""));

        // Three consecutive varChar columns with widths 40, 40 and 120.
        varChar(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 40);
        varChar(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 40);
        varChar(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 120);

        bigInt(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""));

        bigInt(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""));

        smallInt(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto("")).classeEnum(EnumSimNao.class);
        smallInt(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto("")).classeEnum(EnumSimNao.class);
        smallInt(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto("")).classeEnum(EnumSimNao.class);

        text(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""));

        varChar(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 10);

        // Two smallint columns bound to MotivoDesoneracaoIcms; the same pair appears again near
        // the end of the method.
        smallInt(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto("")).classeEnum(MotivoDesoneracaoIcms.class);
        smallInt(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto("")).classeEnum(MotivoDesoneracaoIcms.class);

        bigInt(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""));

        // A pair of PERCENTUAL4 domain columns, mirrored by another pair at the end of the method.
        dominio(GeradorDeCodigoDeBarras.lerTexto(""), Dominio.PERCENTUAL4, TcInfPedidoCancelamento1.lerTexto(""));
        dominio(GeradorDeCodigoDeBarras.lerTexto(""), Dominio.PERCENTUAL4, TcInfPedidoCancelamento1.lerTexto(""));

        // This is the second and last column that gets a grid name; its name comes from the
        // GeradorDeCodigoDeBarras source.
        varChar(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""), 50).grid(GeradorDeCodigoDeBarras.lerTexto(""));

        // From here to the end of the method the two lerTexto sources swap places:
        // TcInfPedidoCancelamento1 supplies the first argument and GeradorDeCodigoDeBarras the
        // second, the reverse of most columns above.
        bigInt(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""));

        // The sizes evaluate to 2 + 2 + 1 = 5 and 2, the same pair the earlier numeric columns
        // write as 4 + 1 and 1 + 1.
        numeric(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 2 + 2 + 1, 2);

        character(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 1).classeEnum(EnumSimNao.class);
        character(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 1 + 1).classeEnum(CstICMS.class);

        bigInt(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""));
        bigInt(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""));


        character(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 2 + 1).classeEnum(CstSNICMS.class);

        varChar(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 1 + 1).classeEnum(CstPisCofins.class);

        numeric(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 12, 2 + 2);

        numeric(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 12, 2 + 2);

        varChar(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 1 + 1).classeEnum(CstPisCofins.class);

        numeric(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 12, 2 + 2);

        numeric(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 12, 2 + 2);

        bigInt(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""));

        bigInt(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""));

        // The width evaluates to 2 + 2 + 2 + 2 + 2 = 10, matching the varChar columns above that
        // are written with a literal 10.
        varChar(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 2 + 2 + 2 + 2 + 2);

        numeric(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 2 + 2 + 1, 2);
        numeric(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 2 + 2 + 1, 2);

        // This is the only PERCENTUAL domain column in the second group; the ones that follow use
        // PERCENTUAL4.
        dominio(TcInfPedidoCancelamento1.lerTexto(""), Dominio.PERCENTUAL, GeradorDeCodigoDeBarras.lerTexto(""));

        numeric(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 2 + 2 + 1, 2);

        character(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 1).classeEnum(TributacaoProduto.class);
        character(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 1 + 1).classeEnum(CstICMS.class);

        numeric(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""), 2 + 2 + 1, 2);

        smallInt(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto("")).classeEnum(MotivoDesoneracaoIcms.class);
        smallInt(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto("")).classeEnum(MotivoDesoneracaoIcms.class);

        // Like the earlier text column, it has no length argument.
        text(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""));

        dominio(TcInfPedidoCancelamento1.lerTexto(""), Dominio.PERCENTUAL4, GeradorDeCodigoDeBarras.lerTexto(""));
        dominio(TcInfPedidoCancelamento1.lerTexto(""), Dominio.PERCENTUAL4, GeradorDeCodigoDeBarras.lerTexto(""));

    }

    /**
     * Adds two foreign keys. Each call passes three names from lerTexto and a literal as the
     * fourth argument, and the order of the two lerTexto sources alternates between the calls.
     */
    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(TcInfPedidoCancelamento1.lerTexto(""), GeradorDeCodigoDeBarras.lerTexto(""),TcInfPedidoCancelamento1.lerTexto(""), "");
        addChaveEstrangeira(GeradorDeCodigoDeBarras.lerTexto(""), TcInfPedidoCancelamento1.lerTexto(""),GeradorDeCodigoDeBarras.lerTexto(""), "");
    }
}

/*
 * Describes one database table of type TipoTabela.VENDAS by filling in the hooks of the Tabela
 * base class. The hooks set the primary key and a long ordered list of typed columns. They also
 * attach listeners to two columns that run SQL after an action, and declare foreign keys, two
 * indexes and one candidate key. The class has no fields of its own, so every definition it adds
 * is kept by Tabela. Tabela also decides when each hook runs. Every table, column and key name
 * comes from an IiIIiiiiiiIiiI call on an imported class or from a literal, so changing what those
 * calls return renames the schema.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TipoArmaFogo;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.PerfilIMendes;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

/**
 * Subclass of Tabela that adds no state of its own. Its overrides only call inherited registration
 * helpers such as serial, numeric, dominio, addChaveEstrangeira, addIndice and addChaveCandidata.
 */
public class DavItemTB extends Tabela {

    /**
     * Default constructor for the standard table definition. It passes a four-part header to
     * Tabela, then sets the primary key and the reset flag. The three-argument constructor skips
     * both of those steps.
     */
    public DavItemTB() {
        // The third argument, 5 >= 1 % 2, is a constant true. The % operator binds tighter than
        // >=, so 1 % 2 is 1 and 5 >= 1 holds. The last argument marks the table as
        // TipoTabela.VENDAS.
        super(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                BaixaPorComprovante.IiIIiiiiiiIiiI(""), 5 >= 1 % 2, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        // The primary key is registered here in the constructor, not in adicionaChaveCandidata. It
        // takes two arguments, the first obtained from BaixaPorComprovante.IiIIiiiiiiIiiI.
        setChavePrimaria(BaixaPorComprovante.IiIIiiiiiiIiiI(""), "");
        // 5 >> 2 shifts binary 101 right by two places and gives 1. Since 1 != 0, the call always
        // passes true to setPodeResetar.
        setPodeResetar(5 >> 2 != 0);
    }

    /**
     * Lets a caller choose the table name, the front-end name and the TipoTabela through the
     * three-argument Tabela constructor. Unlike the default constructor, it calls neither
     * setChavePrimaria nor setPodeResetar, so both stay as Tabela leaves them.
     */
    public DavItemTB(String nomeTabela, String nomeTabelaFrontEnd, TipoTabela tipoTabela) {
        super(nomeTabela, nomeTabelaFrontEnd, tipoTabela);
    }

    /**
     * Registers every column in one straight run of helper calls, with no branching, so the same
     * set is produced on every call. Each helper is named after its column kind: serial, bigInt,
     * smallInt, numeric, varChar, date, character, or dominio with a Dominio constant. Chained
     * calls then adjust the column just added. notNull, notMostrarGrid, grid and classeEnum act on
     * the object the helper returns.
     */
    @Override
    public void adicionaColunas() {

    	// The serial column is the only one marked notNull in this method. It is also kept out of
    	// the grid by notMostrarGrid.
    	serial("", ClientMercafacilUrl.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
    	bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
    	smallInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        // dominio columns take their type from a Dominio constant instead of an explicit size.
        // This one uses QUANTIDADE, and the next two use PRECO6.
        dominio("", Dominio.QUANTIDADE, BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PRECO6, BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PRECO6, BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        // Unlike its neighbours, this numeric call passes a literal as its second argument. The
        // trailing 12 and 2 match most other numeric columns in this method.
        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 20);
        // At 4096 this is the widest varChar in the table. It is hidden from the grid with
        // notMostrarGrid.
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 4096).notMostrarGrid();
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 40);
        // grid takes one extra argument here. classeEnum ties the small integer column to
        // EnumSimNao, which is also used by two later smallInt columns.
        smallInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).grid(BaixaPorComprovante.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 20);
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        // The first date column. Like the product code and product name domain columns right after
        // it, it is hidden from the grid.
        date(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // Uses Dominio.CODIGOPRODUTO rather than a plain varChar, so the column type and size come
        // from that domain constant.
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, BaixaPorComprovante.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, BaixaPorComprovante.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 6).notMostrarGrid();
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 7).notMostrarGrid();
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PRECO6, BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 70).notMostrarGrid();
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 500);
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 7);
        // -(-2) evaluates to 2, so this column has the same 12 and 2 arguments as the plain
        // numeric(…, 12, 2) columns.
        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 12, -(-2));
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // These three hidden numeric columns pass 10 instead of 12 as the first number. The second
        // number is 2 in each case, since -(-2) is 2 in the next two calls.
        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 10, 2).notMostrarGrid();
        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 10, -(-2)).notMostrarGrid();
        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 10, -(-2)).notMostrarGrid();
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        // The first argument is a literal and the second comes from ClientMercafacilUrl, which is
        // the reverse of the order used in the block that follows.
        smallInt("",ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        
        // From here on, most calls take the first argument from BaixaPorComprovante.IiIIiiiiiiIiiI
        // and the second from ClientMercafacilUrl.IiIIiiiiiiIiiI, until the last few columns
        // switch back.
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 15);
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 6);
        smallInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 3);
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 7);
        // -(-2) is again 2, giving the same 12 and 2 as the numeric column two lines below.
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, -(-2));
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        // These two numeric columns use 4 as the second number instead of 2. Later 12 and 4 pairs
        // and the 11 and 4 columns follow the same pattern.
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 4);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 4);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 2);
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 2);
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 3);
        smallInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 4);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 4);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        // Three percentage domain constants appear in this method: PERCENTUAL, PERCENTUAL4 and
        // PERCENTUAL6. Changing one swaps the whole type definition the column gets from Dominio,
        // not just a label.
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        // Many dominio(…, Dominio.PERCENTUAL…) columns are followed directly by a numeric(…, 12,
        // 2) column. The pairs keep that order throughout this block.
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 6);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 50);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        // Three PERCENTUAL4 domain columns appear here, each followed by a 12 and 2 numeric
        // column.
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        // The last three smallInt columns in this run are hidden from the grid. The first one
        // stays visible.
        smallInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        smallInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).notMostrarGrid();
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        // Another EnumSimNao-backed small integer column, so its stored value is read through that
        // enum.
        smallInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        smallInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        smallInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        smallInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        // A varChar of length 44. No other column in the table has this length.
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 44);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        // 15 and 4 make this the only numeric column whose first number exceeds 13.
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 15, 4);
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 50);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        // The small integer is bound to MotivoDesoneracaoIcms through classeEnum, so its values
        // are read through that enum.
        smallInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(MotivoDesoneracaoIcms.class);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        // Two consecutive columns share TipoArmaFogo as their enum class. They differ only in the
        // names passed as the first two arguments.
        smallInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(TipoArmaFogo.class);
        smallInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(TipoArmaFogo.class);
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 15);
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 15);
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 256);
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 30);

        // The table's second and third date columns. Unlike the first date column, neither chains
        // notMostrarGrid, so both stay visible in the grid.
        date(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        date(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 13);
        varChar(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 255);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        // The only bigInt in this later stretch that is kept out of the grid.
        bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).notMostrarGrid();
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 12, 2);
        // Starts a three-column pattern that repeats four times in a row: a numeric with 11 and 4,
        // a PERCENTUAL4 domain column, then a numeric with 13 and 2.
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 11, 4);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 13, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 11, 4);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 13, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 11, 4);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 13, 2);
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 11, 4);
        dominio(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        numeric(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 13, 2);
        // The only character column. It has length 1 and a grid call with one argument.
        character(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 1).grid(BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        // 5 >> 2 is 1, so this varChar has length 1 and holds a single character read through the
        // TributacaoISS enum.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 5 >> 2).classeEnum(TributacaoISS.class);
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 14);
        // 5 >> 2 again gives 1. This column and the next are one-character values bound to
        // TipoExigibilidadeSuspensa and TipoImunidade.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 5 >> 2).classeEnum(TipoExigibilidadeSuspensa.class);
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 5 >> 2).classeEnum(TipoImunidade.class);
        // Length is written as a literal 1 here, matching the three enum columns above that
        // compute 1 with 5 >> 2.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoRetencaoISS.class);
        // 5 * 6 evaluates to a length of 30.
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 5 * 6);
        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 12, 2);
        // The last percentage domain column. It is followed by one final 12 and 2 numeric column,
        // which ends the column list.
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), 12, 2);
    }

    /**
     * Attaches listeners to two columns that were already registered in adicionaColunas, found by
     * the names returned from IiIIiiiiiiIiiI calls. Both listeners do nothing in beforeAction.
     * Both ignore the Coluna and tipo passed to afterAction, so every action type triggers the
     * same SQL.
     */
    @Override
    protected void adicionaColunaListener() {
        // getColuna is called with a name from ClientMercafacilUrl.IiIIiiiiiiIiiI. The returned
        // column must exist for setListener to be reachable, so this name must match one declared
        // in adicionaColunas.
        getColuna(ClientMercafacilUrl.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {
            // Empty, so nothing runs before the action.
            @Override
            public void beforeAction(Coluna c, int tipo) {

            }

            // Reads rows with a select, then issues one native update per row whose first Long
            // passes the Util.longNullOuZero check. For example, if the select returns three rows
            // and one of them fails the check, two updates run.
            @Override
            public void afterAction(Coluna c, int tipo) {
                // The select's source comes from CancelaNfceDav.IiIIiiiiiiIiiI. The two ColunaSQL
                // entries added next decide which values each row carries.
                USelect q1 = new USelect(CancelaNfceDav.IiIIiiiiiiIiiI(""));
                q1.add(new ColunaSQL(""));
                // This ColunaSQL takes three arguments. Two come from PerfilIMendes.IiIIiiiiiiIiiI
                // and one from CancelaNfceDav.IiIIiiiiiiIiiI.
                q1.add(new ColunaSQL(PerfilIMendes.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")));
                Sql s1 = new Sql(q1);
                // The query must run before next() is called on s1. The loop below reads rows only
                // from this execution.
                s1.executaQuery();

                while (s1.next()) {
                    // getLong returns a boxed Long, which the check on the next line tests before
                    // it is used.
                    Long ref = s1.getLong(CancelaNfceDav.IiIIiiiiiiIiiI(""));
                    // Rows for which Util.longNullOuZero(ref) is true are skipped entirely, so no
                    // update text is ever built from such a value.
                    if (!Util.longNullOuZero(ref)) {
                        // insert(0, …) on a new, empty StringBuilder behaves like append. The
                        // statement is a prefix, then ref, then a middle fragment, then a second
                        // Long from the same row. The Longs are appended as decimal text: with ref
                        // 42 and a second value of 7, the text is prefix + "42" + middle + "7".
                        SqlNativo s = new SqlNativo(new StringBuilder().insert(0, PerfilIMendes.IiIIiiiiiiIiiI("")).append(ref)
                                .append(CancelaNfceDav.IiIIiiiiiiIiiI("")).append(s1.getLong("")).toString());
                        // The update is executed and its SqlNativo closed inside the loop, so each
                        // row's statement is released before the next row is read.
                        s.executaUpdate();
                        s.close();
                    }
                }
                // s1 is closed only after next() returns false, once every row has been processed.
                s1.close();
            }
        });

        // The second listener, on a column named by BaixaPorComprovante.IiIIiiiiiiIiiI. It runs a
        // single fixed statement after each action, with no query and no row data.
        getColuna(BaixaPorComprovante.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

            @Override
            public void beforeAction(Coluna c, int tipo) {

            }

            // The statement text comes from WSUtils.IiIIiiiiiiIiiI, so every action runs identical
            // SQL, whatever the column state or tipo.
            @Override
            public void afterAction(Coluna c, int tipo) {
                SqlNativo s = new SqlNativo(WSUtils.IiIIiiiiiiIiiI(""));
                s.executaUpdate();
                s.close();
            }
        });
    }

    /**
     * Registers 22 foreign keys, each through addChaveEstrangeira with four arguments. Six of the
     * calls chain descricao on the returned object to give that key an extra description argument.
     */
    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
        // descricao is applied to the object returned for this one key, so it affects no other
        // foreign key.
        addChaveEstrangeira(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), "").descricao(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", "").descricao(BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), "", "").descricao(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), "").descricao(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "").descricao(BaixaPorComprovante.IiIIiiiiiiIiiI(""));

        // The foreign-key calls continue in two further runs of four and seven. Both use the same
        // four-argument form as above.
        addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), "", "").descricao(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");

    }

    /**
     * Two indexes, each given two arguments, with the first taken from
     * BaixaPorComprovante.IiIIiiiiiiIiiI in both calls.
     */
    @Override
    public void adicionaIndices() {
        addIndice(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        addIndice(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
    }
    /**
     * All nine arguments go into a single addChaveCandidata call. They alternate between
     * BaixaPorComprovante.IiIIiiiiiiIiiI, ClientMercafacilUrl.IiIIiiiiiiIiiI and one literal.
     */
    @Override
    public void adicionaChaveCandidata() {
       addChaveCandidata(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), "",
               ClientMercafacilUrl.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
               BaixaPorComprovante.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
    }
}

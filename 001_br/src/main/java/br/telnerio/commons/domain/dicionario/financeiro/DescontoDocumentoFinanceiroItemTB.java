/*
 * Declares a database table definition in the FINANCEIRO group by subclassing Tabela. The
 * constructor sets the table's names, primary key and reset flag. The two overrides then declare
 * the columns and the foreign keys through Tabela's builder calls. Every name here that is not an
 * empty literal comes from an IiIIiiiiiiIiiI call on Merchant or NfCancelamentoIPM, so the column
 * text cannot be read from this file.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.food99.json.Merchant;

public class DescontoDocumentoFinanceiroItemTB extends Tabela {

    public DescontoDocumentoFinanceiroItemTB() {
        // The third argument, TipoTabela.FINANCEIRO, places this table in the same group as the
        // other financial table definitions.
        super(Merchant.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        setChavePrimaria(Merchant.IiIIiiiiiiIiiI(""), new String[] {""});
        // The same flag is set to true in both sibling table classes.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Each type call returns a column object, so notNull and notMostrarGrid apply only to the
        // column they are chained onto.
        serial("", NfCancelamentoIPM.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(Merchant.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(Merchant.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The size argument 0x3F & 0x63 evaluates to 0x23, which is 35. This is the only column in
        // this class that calls grid(...) instead of notMostrarGrid.
        varChar(Merchant.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 0x3F & 0x63)
                .grid(Merchant.IiIIiiiiiiIiiI(""));
        bigInt(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        dominio(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, Merchant.IiIIiiiiiiIiiI(""));
        // classeEnum ties this smallint column to EnumSimNao.
        smallInt(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        date(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        date("", NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
        integer(Merchant.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
        // Uses Dominio.PERCENTUAL rather than an explicit numeric precision.
        dominio(Merchant.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
        // These three numeric columns share the arguments 12 and 2, which in SQL NUMERIC terms
        // means 12 digits with 2 after the decimal point.
        numeric(Merchant.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(Merchant.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(Merchant.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 12, 2);
        // These two bigint columns call notMostrarGrid but not notNull, unlike the three bigint
        // columns near the top.
        bigInt(Merchant.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(Merchant.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Declares five foreign keys, each with three generated names followed by an empty string.
        addChaveEstrangeira(Merchant.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(Merchant.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                NfCancelamentoIPM.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(Merchant.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""), "");
    }
}

/*
 * Describes a database view on the Visao base. The constructor hands two identifying strings to
 * the parent. adicionaColunas declares the view's typed columns, adicionaChavesEstrangeiras
 * registers two foreign-key entries, and getSQL returns the query text behind the view.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

public class TotalEstoqueVW extends Visao {

    public TotalEstoqueVW() {
        super(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaColunas() {
        bigInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""));
        bigInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""));
        smallInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""));
        // These columns, and the QUANTIDADE one below, take their definition from a Dominio
        // constant instead of a type helper such as bigInt or numeric.
        dominio(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, SaidasESS.IiIIiiiiiiIiiI(""));
        dominio( EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, SaidasESS.IiIIiiiiiiIiiI(""));
        smallInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""));
        dominio( "", Dominio.QUANTIDADE, EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        // All four numeric columns pass the same sizing arguments, 16 and 6, but each call sets
        // its own, so changing one leaves the others as they are.
        numeric(SaidasESS.IiIIiiiiiiIiiI(""),EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),16, 6);
        numeric(SaidasESS.IiIIiiiiiiIiiI(""),EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),16, 6);
        numeric(SaidasESS.IiIIiiiiiiIiiI(""),EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),16, 6);
        numeric(SaidasESS.IiIIiiiiiiIiiI(""),EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),16, 6);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Each foreign-key entry is built from four string arguments.
        addChaveEstrangeira(SaidasESS.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""),
                "");
        addChaveEstrangeira(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""), "", "");
    }

    @Override
    public String getSQL() {
        // The query is one fixed string and is not assembled from the columns declared above, so
        // the declared columns and this text are kept in step by hand.
        return EnderecoCobrancaREST.IiIIiiiiiiIiiI("");
    }
}

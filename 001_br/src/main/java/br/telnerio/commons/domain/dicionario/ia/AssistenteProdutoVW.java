/*
 * Defines a product view: the constructor passes two strings to Visao, adicionaColunas declares
 * the view's columns, getSQL returns the query behind it, and executaQuandoCriar passes the view's
 * name to UniplusUserLeia once the view has been created.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.core.util.EnumSimNao;

import evlarix.microterminal.ConexaoTerminal;

public class AssistenteProdutoVW extends Visao {

    public AssistenteProdutoVW() {
        super(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaColunas() {
        // Columns are declared one after another, so their order should follow the columns the
        // query from getSQL selects; this first one uses the product-code domain and is marked
        // notNull.
        dominio("", Dominio.CODIGOPRODUTO, ImpostoIpiNFE.IiIIiiiiiiIiiI("")).notNull();
        dominio(ConexaoTerminal.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
        // A smallInt whose values map to EnumSimNao and which takes an extra grid setting.
        smallInt(ConexaoTerminal.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI("")).grid(ConexaoTerminal.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        dominio(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, ConexaoTerminal.IiIIiiiiiiIiiI(""));
        // The length expression 20470 & 12797 evaluates to 500.
        varChar(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 20470 & 12797);
        dominio(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConexaoTerminal.IiIIiiiiiiIiiI(""));
        date(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
        // A one-character column (4 ^ 5 is 1) that is kept out of the grid.
        character(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 4 ^ 5).notMostrarGrid();
        // The lengths of this varChar and the later ones evaluate to 14 here, then 14, 6, 50, 40
        // and 40.
        varChar(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 47 & 94);
        dominio(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, ConexaoTerminal.IiIIiiiiiiIiiI(""));
        varChar(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 14 & 127);
        dominio(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, ConexaoTerminal.IiIIiiiiiiIiiI(""));
        varChar(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 39 & 94);
        varChar(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 59 & 118);
        varChar(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 121 & 46);
        varChar(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 58 & 109);
    }

    @Override
    public String getSQL() {
        return ImpostoIpiNFE.IiIIiiiiiiIiiI("");
    }

    @Override
    public void executaQuandoCriar() {
        // Runs after the view is created and passes the name from getNome(), so the call applies
        // to this view.
        UniplusUserLeia.concederSelectNaView(getNome());
    }

}

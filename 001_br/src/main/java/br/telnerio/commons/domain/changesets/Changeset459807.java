/*
 * Changes data only, since executa is empty. executarPatch runs only when the FINANCEIRO module is
 * active. It counts with a query that wraps getSelectTitulos() between two strings. When that
 * count is above zero, it runs a command wrapped around the same fragment and logs the count.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;

@DBChangeset("6.12.90")
public class Changeset459807
        extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException
    {
        // Databases without the FINANCEIRO module skip the patch entirely.
        if (!ModuloManager.getInstance().isAtivo(Modulo.FINANCEIRO))
        {
            return;
        }
        // The value is read as Number, so any numeric type returned works through longValue.
        Number count = (Number) SqlNativo.executaQueryValor(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + getSelectTitulos() + InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));

        // A null or zero count stops here, so no command runs and nothing is logged; a count of 0
        // ends the patch.
        if (count == null || count.longValue() == 0)
        {
            return;
        }

        SqlNativo.executaComandoSql(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + getSelectTitulos() + InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));
        // The logged number is the count read before the command ran, so 12 rows counted puts 12
        // in the message.
        LogSistema.escreve(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + count.longValue() + CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }

    private String getSelectTitulos()
    {
        return InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("");
    }
}

/*
 * Has two steps under @DBChangeset("6.11.28"): executa passes a Discount value to adicionarTabela,
 * and the overridden executarPatch runs two SqlNativo statements one after the other.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

import lombok.SneakyThrows;
import evlarix.integracao.anotaai.json.Discount;

@DBChangeset("6.11.28")
public class Changeset34460 extends AbstractChangeSet 
{
    public Changeset34460() 
    {
        super();
    }
	@Override
	public void executa() throws UnicoMensagemUsuarioException 
	{
       adicionarTabela(Discount.IiIIiiiiiiIiiI(""));
	}
	@Override
	@SneakyThrows
	public void executarPatch() throws UnicoMensagemUsuarioException
	{
        // Each try-with-resources block closes its SqlNativo before the next statement starts,
        // even when execution throws.
        try (SqlNativo sqlNativo = new SqlNativo(ItemFeed.IiIIiiiiiiIiiI("")))
        {
            sqlNativo.executaQuery();
        }
        try (SqlNativo sqlNativo = new SqlNativo(Discount.IiIIiiiiiiIiiI("")))
        {
            sqlNativo.executaUpdate(false);
        }
	}
}

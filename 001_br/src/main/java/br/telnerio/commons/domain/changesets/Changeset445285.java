/*
 * Declares a version 6.12.76 changeset that adds one column in executa and runs a single native
 * SQL command through SqlNativo in executarPatch. The patch command is guarded by
 * changeSetJaExecutado() and is issued only when that check reports false.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

@DBChangeset(value = "6.12.76") 
public class Changeset445285 extends AbstractChangeSet
{

    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        adicionarColuna("", EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException
    {
        if (!changeSetJaExecutado())
        {
            SqlNativo.executaComandoSql(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), false);
        }
    }
}

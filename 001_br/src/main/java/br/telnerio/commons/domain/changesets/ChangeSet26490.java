/*
 * Changeset tagged 6.9.254. executa adds a column. executarPatch runs a query and, only if the
 * query returns at least one row, runs two updates in a fixed order.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

@DBChangeset("6.9.254")
public class ChangeSet26490 extends AbstractChangeSet {
         
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna("", CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
    }
    
    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        
        SqlNativo sqlNativo = new SqlNativo(CbsIMendes.IiIIiiiiiiIiiI(""));
        sqlNativo.executaQuery();
        // next() is called once, so a single row is enough to go on. The result is stored before
        // close so that the query's SqlNativo is released before either update opens its own.
        boolean temConfig = sqlNativo.next(); 
        sqlNativo.close();
        
        // Sem registro na consulta, nada a atualizar
        if (!temConfig) {
           return;
        }
        
        // Each SqlNativo is closed before the next one is created, so only one is open at a time.
        // The second update reuses CbsIMendes, the same class that supplied the query.
        sqlNativo = new SqlNativo(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
        sqlNativo.executaUpdate();
        sqlNativo.close();
        
        sqlNativo = new SqlNativo(CbsIMendes.IiIIiiiiiiIiiI(""));
        sqlNativo.executaUpdate();
        sqlNativo.close();
    }
}

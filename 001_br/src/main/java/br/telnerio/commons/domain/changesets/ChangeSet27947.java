/*
 * Adds a column under the name filial, and in a separate patch hook runs a native SQL command only
 * when two filial columns are found. The second column checked uses the same expression as the
 * column executa adds. On any database where that column is missing, the patch does nothing.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;

import evdemex.servidor.StatusServidor;

@DBChangeset("6.9.302")
public class ChangeSet27947 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
    	this.adicionarColuna("filial", TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));
    }
    
    /**
     * Executa o patch somente quando as duas colunas existirem.
     * 
     * @throws UnicoMensagemUsuarioException
     */
    @SuppressWarnings("static-access")
	@Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
    	// Both lookups are stored before the test, so each existence query runs every time, even
    	// when the first returns false.
    	boolean existePrimeiraColuna = SGBDManager.getInstance().existeColuna("filial", StatusServidor.IiIIiiiiiiIiiI(""));
    	boolean existeSegundaColuna = SGBDManager.getInstance().existeColuna("filial", TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));
    	if (existePrimeiraColuna && existeSegundaColuna) {
	        // The SQL command uses the same expression as the first column check above.
	        SqlNativo.executaComandoSql(StatusServidor.IiIIiiiiiiIiiI(""));
    	}
    }
}

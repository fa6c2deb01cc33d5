/*
 * Schema update tagged 6.11.39 that makes two inherited adicionarColuna calls in sequence, each
 * pairing a value from AnaliseVendasProdutoFilial with one from X509Data, both obtained by static
 * calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

@DBChangeset("6.11.39")
public class ChangeSet36401 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The second call runs only after this one returns; a thrown UnicoMensagemUsuarioException
        // ends executa here.
        adicionarColuna(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""));
        adicionarColuna(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""));
    }

}

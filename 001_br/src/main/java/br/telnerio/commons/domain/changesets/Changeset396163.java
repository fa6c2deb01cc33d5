/*
 * Changeset tagged "6.12.79" whose executa calls only the inherited adicionarTabela, twice, with
 * names taken from obterNome on two imported classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

@DBChangeset("6.12.79")
public class Changeset396163 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        this.adicionarTabela(SolicitarCadastroProdutoResponse.obterNome(""));
        // This call runs only if the first adicionarTabela returns normally, because an exception
        // there would leave executa first.
        this.adicionarTabela(Amounts.obterNome(""));
    }
}

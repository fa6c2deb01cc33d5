/*
 * Version 6.10.7 change adding one column.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;

@DBChangeset("6.10.7")
public class ChangeSet29823 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both arguments come from obterTexto on the two imported classes, the first from the
        // variation value class and the second from InformaCompilacaoGeradorInstalador. Both are
        // evaluated before adicionarColuna runs.
        adicionarColuna(ValorVariacaoCommerceNuvemShopEcommerce.obterTexto(""), InformaCompilacaoGeradorInstalador.obterTexto(""));
    }
}

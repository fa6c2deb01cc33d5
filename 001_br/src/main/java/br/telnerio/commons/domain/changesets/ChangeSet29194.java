/*
 * Version 6.10.57 schema change that adds six columns through the AbstractChangeSet helper and
 * creates no table first.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvItem;

import evdemex.helper.InfoCargaBase;

@DBChangeset("6.10.57")
public class ChangeSet29194 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both arguments of each call come from obterTexto: the first from InfoCargaBase and the
        // second from FechamentoPdvItem. The concrete names are therefore fixed only when the code
        // runs.
        adicionarColuna(InfoCargaBase.obterTexto(""), FechamentoPdvItem.obterTexto(""));
        adicionarColuna(InfoCargaBase.obterTexto(""), FechamentoPdvItem.obterTexto(""));
        adicionarColuna(InfoCargaBase.obterTexto(""), FechamentoPdvItem.obterTexto(""));
        adicionarColuna(InfoCargaBase.obterTexto(""), FechamentoPdvItem.obterTexto(""));
        adicionarColuna(InfoCargaBase.obterTexto(""), FechamentoPdvItem.obterTexto(""));
        adicionarColuna(InfoCargaBase.obterTexto(""), FechamentoPdvItem.obterTexto(""));
    }
}

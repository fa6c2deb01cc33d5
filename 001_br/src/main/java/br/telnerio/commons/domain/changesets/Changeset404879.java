/*
 * Changeset tagged "6.12.34" whose executa makes nine adicionarColuna calls in a row.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

@DBChangeset("6.12.34")
public class Changeset404879 extends AbstractChangeSet {

    /**
     * Every call passes the same pair, Recursos.obterNome then EnderecoCobrancaREST.obterNome,
     * each given an empty string, so the inherited helper receives nine identical requests.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The calls run in source order. If one throws, the later calls are skipped and the
        // exception leaves executa.
        this.adicionarColuna(Recursos.obterNome(""), EnderecoCobrancaREST.obterNome(""));
        this.adicionarColuna(Recursos.obterNome(""), EnderecoCobrancaREST.obterNome(""));
        this.adicionarColuna(Recursos.obterNome(""), EnderecoCobrancaREST.obterNome(""));
        this.adicionarColuna(Recursos.obterNome(""), EnderecoCobrancaREST.obterNome(""));
        this.adicionarColuna(Recursos.obterNome(""), EnderecoCobrancaREST.obterNome(""));
        this.adicionarColuna(Recursos.obterNome(""), EnderecoCobrancaREST.obterNome(""));
        this.adicionarColuna(Recursos.obterNome(""), EnderecoCobrancaREST.obterNome(""));
        this.adicionarColuna(Recursos.obterNome(""), EnderecoCobrancaREST.obterNome(""));
        // This is the last of the nine calls. Adding or removing a line changes how many times the
        // helper is invoked with this pair.
        this.adicionarColuna(Recursos.obterNome(""), EnderecoCobrancaREST.obterNome(""));
    }
}

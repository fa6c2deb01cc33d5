/*
 * Database changeset for version 6.11.78 with an empty schema step and a patch step that copies
 * configuration rows. Each configuration under key 75 is cloned into a new row under key 1006 for
 * the same branch (filial). A branch is skipped if it already has a key 1006 row.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@DBChangeset("6.11.78")
public class ChangeSet40174 extends AbstractChangeSet {

    /**
     * Left empty because this changeset makes no schema changes and does all its work in
     * executarPatch.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        // The base class patch step runs before any rows are copied.
        super.executarPatch();
        Configuracao novaConfiguracao;
        // A null or empty result for key 75 skips the loop, so nothing is inserted.
        List<Configuracao> configuracaoList = ConfiguracaoCommonRN.getInstance().buscarLista(Collections.singletonList(75));
        if (!Util.listNullOrEmpty(configuracaoList)) {
            // Copia a configuracao de cada filial para a chave 1006 quando ainda nao existir
            for (Configuracao config : configuracaoList) {
                // Checking for an existing key 1006 row per branch lets a rerun skip branches that
                // were already copied, so no duplicate is created.
                Configuracao configuracao = ConfiguracaoCommonRN.getInstance().buscarPorChave(1006, config.getIdFilial());
                if (configuracao == null){
                    novaConfiguracao = (Configuracao) config.clonar();
                    // The clone keeps the source row's fields and branch, but its id is cleared
                    // and only its key changes from 75 to 1006.
                    novaConfiguracao.setId(null);
                    novaConfiguracao.setChave(1006);
                    // Each insert gets a new session from Sessao.createSessao.
                    ConfiguracaoCommonRN.getInstance().incluir(novaConfiguracao, Sessao.createSessao());
                }
            }
        }
    }
}

/*
 * Changeset for version 6.10.60 that changes no schema in executa and does its work in
 * executarPatch, running one native SQL update only while the GESTAO_CUSTO_PRECO feature is
 * active.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import lombok.SneakyThrows;
import evdemex.processa.ProcessaPagamentoValePresente;

@DBChangeset("6.10.60")
public class ChangeSet32333 extends AbstractChangeSet
{

    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {

    }

    @Override
    @SneakyThrows
    public void executarPatch() throws UnicoMensagemUsuarioException
    {

        // When the feature is inactive the patch does nothing.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO))
        {
            String sql = ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("");

            // try-with-resources closes the SqlNativo whether executaUpdate returns or throws.
            try (SqlNativo sqlNativo = new SqlNativo(sql))
            {
                sqlNativo.executaUpdate();
            }
        }

    }

}

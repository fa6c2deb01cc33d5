/*
 * Changeset tagged 6.12.47 that adds 29 columns in executa and then runs a guarded data step in
 * executarPatch. The patch reads a user id, builds a Sessao for it, and stops if no user row
 * exists or changeSetJaExecutado reports true. It then runs an update, walks the rows of another
 * query, and for each row's id loads the RetornoIntegracaoFiscalProduto list through
 * RetornoIntegracaoFiscalProdutoRN. Each product not yet marked as updated is passed to alterar.
 * Two more updates finish the step, and every SqlNativo is closed before the next one is opened.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscalProduto;
import br.telnerio.commons.modulo.integracao.regranegocio.RetornoIntegracaoFiscalProdutoRN;

import java.util.List;
import java.util.stream.Collectors;

import evdemex.dto.blocox.BlocoXPendenteResponse;

@DBChangeset("6.12.47")
public class Changeset405534
    extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // All 29 calls use the same source expression, so the column each call adds depends wholly
        // on what the IiIIiiiiiiIiiI calls return.
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        // This stays null when the query returns no row, and that case ends the patch below.
        Long idUsuario = null;
        SqlNativo consultaSessao = new SqlNativo(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
        consultaSessao.executaQuery();
        // Only the first row is read, and any further rows are ignored.
        if (consultaSessao.next()) {
            idUsuario = consultaSessao.getLong("");
        }

        // The cursor is closed before the early return, so it is released on both paths.
        consultaSessao.close();
        if (idUsuario == null) {
            return;
        }

        // This one session is shared by every alterar call in the loop below.
        Sessao sessao = Sessao.createSessao(idUsuario);

        // This runs only once a user was found. When it returns true, none of the updates or
        // product changes below happen.
        if (changeSetJaExecutado()) {
            return;
        }

        // This update finishes before the loop's query is opened, so that query sees its effect.
        SqlNativo sql = new SqlNativo(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        sql.executaUpdate();
        sql.close();

        SqlNativo consulta = new SqlNativo(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
        consulta.executaQuery();
        // Each row supplies one long id for buscarListaProdutosPorRetornoIntegracao.
        while (consulta.next()) {

            List<RetornoIntegracaoFiscalProduto> produtos;
            // The list is assigned inside the condition. A null or empty list skips the row
            // through Util.listNullOrEmpty.
            if (!Util.listNullOrEmpty( produtos = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarListaProdutosPorRetornoIntegracao(consulta.getLong("")))) {

                // The filter keeps products whose isAtualizado is false and collects them into a
                // new list before any alterar call runs. For example, three products with one
                // already updated give two calls.
                for(RetornoIntegracaoFiscalProduto produto : produtos.stream().filter(p-> !p.isAtualizado()).collect(Collectors.toList())){
                    RetornoIntegracaoFiscalProdutoRN.getInstance().alterar(produto, sessao);
                }
            }            
        }
        
        consulta.close();
        
        // This runs only after every row of the loop's query has been handled.
        SqlNativo consultaAtualiza = new SqlNativo(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        consultaAtualiza.executaUpdate();
        consultaAtualiza.close();        
        
        // Despite its name, consulta2 runs with executaUpdate, so it is a write and the last step
        // of the patch.
        SqlNativo consulta2 = new SqlNativo(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
        consulta2.executaUpdate();
        consulta2.close();

    }
}

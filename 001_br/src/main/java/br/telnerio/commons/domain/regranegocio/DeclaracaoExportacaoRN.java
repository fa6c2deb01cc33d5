/*
 * Manages export declarations for the session's branch. getGrid builds the listing, and gravar
 * dispatches on an operation code to insert, update or delete a declaration together with its
 * notes. Writing the notes is delegated to DeclaracaoExportacaoNotaRN, which also inserts each
 * note's items and indirect exports. An update replaces the notes wholesale instead of merging
 * them.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.dao.DeclaracaoExportacaoDAO;
import br.telnerio.commons.domain.pojo.fiscal.DeclaracaoExportacao;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.anotaai.json.Response;

public class DeclaracaoExportacaoRN extends AbstractRegraNegocio<DeclaracaoExportacao, DeclaracaoExportacaoDAO> {

    public DeclaracaoExportacaoRN() {
        super(new DeclaracaoExportacaoDAO());
    }

    public DeclaracaoExportacaoRN(DeclaracaoExportacaoDAO dao) {
        super(dao);
    }

    public static DeclaracaoExportacaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DeclaracaoExportacaoRN.class);
    }

    @Override
    public GridControler<DeclaracaoExportacaoRN> getGrid(Sessao sessao) {
        // Five columns are declared: the first with the int 0 and false, the other four with the
        // ints 10, 50, 10, 10 and true.
        List<ColunaSQL> camposutilizados = new ArrayList<>();
        camposutilizados.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), 0, false));
        camposutilizados.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), 10, true));
        camposutilizados.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), 50, true));
        camposutilizados.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), 10, true));
        camposutilizados.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), 10, true));

        GridControler<DeclaracaoExportacaoRN> grid = new GridControler<>(sessao, this, camposutilizados);
        grid.addReferenciaDefault(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        // Adds a default equality condition against the id of the branch in the session, so the
        // listing is limited to that branch.
        grid.addCodicaoDefault(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
        return grid;
    }

    /**
     * Operation 0 inserts and returns the new id, 1 updates and returns null, and 2 deletes and
     * returns null. Any other code does nothing and returns null.
     */
    @Override
    public Long gravar(int operacao, DeclaracaoExportacao declaracaoExportacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (operacao == 0) {
            Long idNovo = incluir(declaracaoExportacao, sessao);
            DeclaracaoExportacaoNotaRN.getInstance().gravarLista(sessao, idNovo, declaracaoExportacao.getNotas());
            return idNovo;
        } else if (operacao == 1) {
            // Existing notes are removed before the update and the full list from getNotas() is
            // inserted again. Notes left out of that list are therefore dropped, and the ones that
            // remain get new ids.
            DeclaracaoExportacaoNotaRN.getInstance().excluirPorDeclaracao(declaracaoExportacao.getId());
            alterar(declaracaoExportacao, sessao);
            DeclaracaoExportacaoNotaRN.getInstance().gravarLista(sessao, declaracaoExportacao.getId(), declaracaoExportacao.getNotas());
            return null;
        } else if (operacao == 2) {
            // Notes are deleted before the declaration itself, in the same order the update uses.
            DeclaracaoExportacaoNotaRN.getInstance().excluirPorDeclaracao(declaracaoExportacao.getId());
            excluir(declaracaoExportacao, sessao);
        }
        return null;
    }


}

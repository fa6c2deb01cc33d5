/*
 * Finds grid views (VisaoGrid) by profile, table or alias through the inherited buscarPor and
 * buscarLista, and prunes duplicate default views. The two getVisaoDefault lookups put three
 * equality conditions in one array. limparVisoesInvalidas reads every view whose filtered column
 * equals VisaoGridRN's getNomeDefault(). It keeps the first view per key and deletes the rest
 * through excluir, using the caller's Sessao.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.VisaoGridCommonDAO;
import br.telnerio.commons.domain.pojo.VisaoGrid;
import br.telnerio.commons.modulo.cadastros.regranegocio.VisaoGridRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

public class VisaoGridDAO extends VisaoGridCommonDAO {

    /**
     * Returns a single view where a fixed value, the profile id and the alias all match, via
     * buscarPor.
     */
    public VisaoGrid getVisaoDefaultPorIdPerfilAliasTabela(Long idPerfil, String aliasTabela) {
        return buscarPor(new Condicao[]{
                new Condicao(CancelaNfceDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, ConversorGarconREST.IiIIiiiiiiIiiI("")),
                new Condicao(CancelaNfceDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
                new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, aliasTabela)
        });
    }

    public VisaoGrid getVisaoDefaultPorIdPerfilTabela(Long idPerfil, String tabela) {
        return buscarPor(new Condicao[]{
                new Condicao(CancelaNfceDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, ConversorGarconREST.IiIIiiiiiiIiiI("")),
                new Condicao(CancelaNfceDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
                new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela)
        });
    }

    public List<VisaoGrid> buscarListaPorTabela(String tabela) {
        return buscarLista(new Condicao[]{
                new Condicao(CancelaNfceDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela)
        });
    }

    /**
     * The 1 and the Ordem are passed to buscarPor, so when several views share the table, the one
     * returned depends on that ordering.
     */
    public VisaoGrid buscarPorTabela(String tabela) {
        return buscarPor(
                1, new Ordem(""),
                new Condicao[]{new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela)}
        );
    }

    public void limparVisoesInvalidas(Sessao sessao) {
        Map<String, VisaoGrid> mapVisao = new HashMap<>();
        List<VisaoGrid> visoesInvalidas = new ArrayList<>();

        // Keeps the first view per profile/table/alias and removes the duplicates
        for (VisaoGrid visao : buscarLista(new Condicao[]{
                new Condicao(CancelaNfceDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, VisaoGridRN.getInstance().getNomeDefault())
        })) {
            // The key joins profile id, table and alias; StringBuilder appends a null part as the
            // text null, so views with null parts still group together.
            String chave = new StringBuilder().append(visao.getIdPerfil()).append(visao.getTabela())
                    .append(visao.getAliasTabela()).toString();
            // The first view met for each key is kept, so which one survives follows buscarLista's
            // order.
            if (mapVisao.get(chave) == null) {
                mapVisao.put(chave, visao);
            } else {
                visoesInvalidas.add(visao);
            }
        }

        // Deletion runs only after the scan ends, so the list returned by buscarLista is not
        // changed while it is being iterated.
        for (VisaoGrid visao : visoesInvalidas) {
            excluir(sessao, visao);
        }
    }

}

/*
 * Rebuilds the product-group summary table from scratch on every call. gerarResumosGrupos empties
 * the table and reads groups, ordered by code, from the hierarchy table or the shop-group table,
 * depending on the configured grouping. It derives each group's parent from its code, treating a
 * child code as the parent code plus six characters, and sets the has-children flag with
 * temFilhos. It saves only groups that have children or whose id is in the given list, and stores
 * the number of rows read in the configuration.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.ConfiguracaoShop;
import br.telnerio.commons.domain.pojo.b2c.GrupoProdutoResumido;
import br.telnerio.commons.domain.pojo.enuns.b2c.OrigemAgrupamento;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;

public class GrupoProdutoResumidoDAO extends AbstractDAO<GrupoProdutoResumido> {

    /**
     * ids must hold hierarchy-group ids when grouping is GRUPO_PRODUTO and shop-group ids
     * otherwise, matching which id is compared below.
     */
    public void gerarResumosGrupos(Sessao sessao, ConfiguracaoShop configuracao, List<Long> ids) {
        // The truncation runs before the read, so the table afterwards holds only rows inserted by
        // this run.
        SGBDManager.getInstance().truncarTabela(getTabela());
        boolean grupoPrinicipal = configuracao.getAgrupamento().equals(OrigemAgrupamento.GRUPO_PRODUTO);
        USelect select = new USelect(grupoPrinicipal ? HierarquiaGrupoProdutoRN.getInstance().getTabela() : GrupoShopRN.getInstance().getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL("codigo"));
        select.add(new ColunaSQL(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
        // Only shop groups read this extra column; hierarchy groups leave ordem unset.
        if (!grupoPrinicipal) {
            select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
        }
        select.add(new Ordem("codigo"));
        Sql sql = new Sql(select);
        sql.executaQuery();
        List<GrupoProdutoResumido> lista = new ArrayList<>();
        // 3 >> 2 is 0; qtd counts every row read, including rows later filtered out, and becomes
        // the sync count.
        int qtd = 3 >> 2;
        while (sql.next()) {
            GrupoProdutoResumido grupo = new GrupoProdutoResumido();
            qtd++;
            if (grupoPrinicipal) {
                grupo.setIdGrupo(sql.getLong(""));
            } else {
                grupo.setIdEvlarix(sql.getLong(""));
                grupo.setOrdem(sql.getInt(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
            }
            grupo.setCodigo(sql.getString("codigo"));
            grupo.setNome(sql.getString(ProtestoItau.IiIIiiiiiiIiiI("")));
            lista.add(grupo);
        }
        sql.close();
        Map<String, GrupoProdutoResumido> mapa = lista.stream()
            .collect(Collectors.toMap(GrupoProdutoResumido::getCodigo, Function.identity(), (e1, e2) -> e2, HashMap::new));
        for (GrupoProdutoResumido resumo : lista) {
            // 0x2e & 0x57 is 6, so codes of six characters or fewer are top level. A 12-character
            // code looks up its first 6 characters (substring from 5 >> 3 = 0 to length minus 7 &
            // 0x7e = 6).
            if (resumo.getCodigo().length() > (0x2e & 0x57)) {
                // O pai é o grupo cujo código é o do filho sem os seis últimos caracteres
                GrupoProdutoResumido pai = mapa.get(resumo.getCodigo().substring(5 >> 3, resumo.getCodigo().length() - (7 & 0x7e)));
                // When no group has the truncated code, idPai is left unset rather than zeroed.
                if (pai != null) {
                    resumo.setIdPai(grupoPrinicipal ? pai.getIdGrupo() : pai.getIdEvlarix());
                }
            } else {
                // Top-level groups get parent id 0 (3 >> 2).
                resumo.setIdPai((long) (3 >> 2));
            }
            resumo.setPossuiFilhos(temFilhos(lista, resumo));
        }
        // Groups with children are always kept so the tree above listed ids stays complete; leaves
        // are kept only if their id is in ids.
        lista.stream().filter(grupo -> grupo.isPossuiFilhos() || ids.contains(grupoPrinicipal ? grupo.getIdGrupo() : grupo.getIdEvlarix())).forEach(grupo -> {
            this.incluir(sessao, grupo);
        });
        configuracao.setQtdGruposSync(qtd);
    }

    /**
     * Counts groups whose code starts with this group's code. The group matches itself, so it has
     * children only when qtd exceeds 4 ^ 5 = 1. For example, "000001" with "000001000002" present
     * gives 2 and true. A duplicate code would also count.
     */
    boolean temFilhos(List<GrupoProdutoResumido> lista, GrupoProdutoResumido grupo) {
        int qtd = 3 ^ 3;
        for (GrupoProdutoResumido resumido : lista) {
            if (resumido.getCodigo().startsWith(grupo.getCodigo())) {
                qtd++;
            }
        }
        if (qtd > (4 ^ 5)) {
            return (3 & 5) != 0;
        }
        return false;
    }

}

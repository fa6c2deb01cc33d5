/*
 * Builds the web permission map for a profile. The session's menu items become program ids with
 * release flags and parents, these are merged with the profile's form permissions, and each
 * remaining program then gets its action permissions attached. The class is a lazily created
 * singleton, and getMenuWeb works only on local maps.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.web.MenuWeb;
import br.telnerio.commons.core.sistema.web.PermissaoWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissaoAcao;
import br.telnerio.commons.domain.regranegocio.PermissaoAcaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PermissaoCommonRN;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MenuSistemaManager {

    private static MenuSistemaManager instance;

    private MenuSistemaManager() {

    }

    public static MenuSistemaManager getInstance() {
        if (instance == null) {
            instance = new MenuSistemaManager();
        }
        return instance;
    }


    private List<MenuWeb> buscarMenu(Sessao sessao, List<Integer> idsProgramas) {
        List<ItemMenu> itens = ModuloManager.getInstance().buscarItensMenu(sessao);
        // Runs before filtering, so it sees the full item list, including ids listed in
        // idsProgramas.
        CarregaMenuWeb.carregarMenu(itens);

        return itens.stream()
                .filter(item -> !idsProgramas.contains(item.getId()))
                .map(item -> new MenuWeb(item.getId(), item.getIdPai(),
                        item.isAtivo()))
                .collect(Collectors.toList());
    }

    public Map<Integer, PermissaoWeb> getMenuWeb(Sessao sessao, Long idPerfil, List<Integer> idsProgramas) {

        Map<Integer, PermissaoWeb> menu = new HashMap<>();
        Map<Integer, TipoPermissao> permissoes = new HashMap<>();
        Map<Integer, TipoPermissao> liberadosPai = new HashMap<>();
        Map<Integer, Boolean> liberadoPorPrograma = new HashMap<>();
        Map<Integer, Integer> paiPorPrograma = new HashMap<>();

        //mapeia todos programas do sistema, pais e se estão liberados
        for (MenuWeb menuWeb : buscarMenu(sessao, idsProgramas)) {
            if (menuWeb.getIdPrograma() > 0) {
                // putIfAbsent keeps the first flag when an id repeats. Ids of 0 or less are
                // skipped, and a parent is recorded only for released items.
                liberadoPorPrograma.putIfAbsent(menuWeb.getIdPrograma(), menuWeb.isLiberado());
                if (menuWeb.isLiberado() && menuWeb.getIdPai() > 0) {
                    paiPorPrograma.put(menuWeb.getIdPrograma(), menuWeb.getIdPai());
                }
            }
        }

        Map<Integer, TipoPermissao> permissoesFormulario = PermissaoCommonRN.getInstance().buscarPermissoes(idPerfil);
        // The administrator default is applied before the copy from 1000008, so an administrator
        // whose profile lacks 1000028 always ends with ACESSO_LIBERADO there.
        if ((permissoesFormulario.get(1000028)) == null && sessao.getUsuario().isAdministrador()) {
            permissoesFormulario.put(1000028, TipoPermissao.ACESSO_LIBERADO);
        }
        if ((permissoesFormulario.get(1000008)) != null && (permissoesFormulario.get(1000028)) == null) {
            permissoesFormulario.put(1000028, permissoesFormulario.get(1000008));
        }
        for (Map.Entry<Integer, TipoPermissao> permissao : permissoesFormulario.entrySet()) {
            // Programs absent from the menu are kept only when their id exceeds 900027: 950000 is
            // kept and 500 is dropped. A menu program keeps its own release flag.
            boolean liberadoDefault = permissao.getKey() > 900027;
            boolean liberado = liberadoPorPrograma.getOrDefault(permissao.getKey(), liberadoDefault);
            if (liberado) {
                permissoes.putIfAbsent(permissao.getKey(), permissao.getValue());
            }
        }
        // Released programs with no profile entry default to ACESSO_NEGADO, so they still appear
        // in the result.
        liberadoPorPrograma.forEach((k, v) -> {
            if (v) {
                permissoes.putIfAbsent(k, TipoPermissao.ACESSO_NEGADO);
            }
        });
        permissoes.forEach((k, v) -> {
            if (v.equals(TipoPermissao.ACESSO_LIBERADO)) {
                // idFilho holds the parent id from paiPorPrograma. Parents are gathered separately
                // and merged afterwards, because putting into permissoes inside its own forEach
                // could throw ConcurrentModificationException. Example: program 5 with parent 2
                // and ACESSO_LIBERADO turns 2 from ACESSO_NEGADO into ACESSO_LIBERADO, one level
                // up only.
                Integer idFilho = paiPorPrograma.get(k);
                if (idFilho != null) {
                    liberadosPai.put(idFilho, TipoPermissao.ACESSO_LIBERADO);
                }
            }
        });
        permissoes.putAll(liberadosPai);

        // 5 >> 3 is 0; the empty array lets toArray size the result itself.
        Map<Integer, Map<String, TipoPermissaoAcao>> permissoesAcoes = PermissaoAcaoCommonRN.getInstance().buscarPermissoesWeb(idPerfil, permissoes.keySet().toArray(new Integer[ 5>> 3]));

        permissoes.forEach((k, v) -> menu.put(k, getPermissao(k, v, permissoesAcoes)));

        return menu;
    }

    private PermissaoWeb getPermissao(Integer idPrograma, TipoPermissao tipoPermissao, Map<Integer, Map<String, TipoPermissaoAcao>> permissoesAcoes) {
        // Denied programs carry null actions; others take their entry from permissoesAcoes, which
        // is null for programs it has no entry for.
        if (tipoPermissao.equals(TipoPermissao.ACESSO_NEGADO)) {
            return new PermissaoWeb(tipoPermissao, null);
        } else {
            return new PermissaoWeb(tipoPermissao, permissoesAcoes.get(idPrograma));
        }
    }

}

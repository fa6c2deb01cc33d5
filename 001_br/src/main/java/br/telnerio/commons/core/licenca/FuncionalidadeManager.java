/*
 * Maintains one shared registry that turns a list of Funcionalidade objects into merged preference
 * sets, menu entries and activation answers, and runs their tasks. Preference loaders fill a fresh
 * Propriedades per feature and merge it into the caller's object, filtering the active list by
 * license, user choice and web support. carregaMenu diffs the menu before and after each feature
 * loads, recording the new item ids in menusPorFuncionalidade for getMenusPorFuncionalidade to
 * expose. Activation checks go through the module first and then the feature, caching answers
 * outside web/Yoda mode until limparCache clears them.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.ItemMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FuncionalidadeManager {
    /**
     * Created eagerly, so every caller of getInstance shares the two maps below.
     */
    private static final FuncionalidadeManager instance = new FuncionalidadeManager();
    /**
     * Written only by carregaMenu; a later load of the same feature replaces its list rather than
     * appending.
     */
    private final Map<Funcionalidade, List<Integer>> menusPorFuncionalidade = new HashMap<>();

    /**
     * Holds the first isAtivado answer per feature outside web/Yoda mode and keeps it until
     * limparCache, so a feature switched later still reports its old state until then.
     */
    private final Map<Funcionalidade, Boolean> cacheFuncionalidades = new HashMap<>();

    private FuncionalidadeManager() {
    }

    public static FuncionalidadeManager getInstance() {
        return instance;
    }

    /**
     * Every feature's preferences go into getList and getGrupos, but only those passing the
     * license and activation test also go into getListAtivo; putAll lets a later feature's group
     * key overwrite an earlier one.
     */
    public void carregarPreferencias(Sessao sessao, boolean considerarLicenca, Map<Integer, Boolean> preferencias, List<Funcionalidade> lista, Propriedades props) {
        if (Util.listNullOrEmpty(lista))
            return;
        for (Funcionalidade func : lista) {
            Propriedades p = new Propriedades();
            func.getInterfaceFuncionalidade().carregarPreferencias(sessao, p);

            // An id missing from the map counts as inactive.
            boolean isFuncionalidadeAtiva = preferencias.getOrDefault(func.getId(), false);

            // A non-configurable feature ignores the user's choice and uses its own isAtivado
            // instead.
            if (!func.getInterfaceFuncionalidade().isConfiguravel(sessao)) {
                isFuncionalidadeAtiva = func.getInterfaceFuncionalidade().isAtivado();
            }

            // Example: considerarLicenca true, licensed for sessao, active, running on web but
            // feature isWeb false, so its preferences reach the full list but not getListAtivo.
            if (considerarLicenca && func.getInterfaceFuncionalidade().isLicenciado(sessao) && (isFuncionalidadeAtiva && (!UnicoSistema.isWeb() || func.getInterfaceFuncionalidade().isWeb()))) {
                props.getListAtivo().addAll(p.getList());
            }
            props.getList().addAll(p.getList());
            props.getGrupos().putAll(p.getGrupos());

        }
    }

    /**
     * Mirrors carregarPreferencias for invisible preferences, except that the license is checked
     * against the Contexto session rather than sessao, and the user map decides even for
     * non-configurable features.
     */
    public void carregarPreferenciasInvisiveis(Sessao sessao, boolean considerarLicenca, Map<Integer, Boolean> preferencias, List<Funcionalidade> lista, Propriedades props) {
        if (Util.listNullOrEmpty(lista))
            return;
        for (Funcionalidade func : lista) {
            Propriedades p = new Propriedades();
            func.getInterfaceFuncionalidade().carregarPreferenciasInvisiveis(sessao, p);

            if (considerarLicenca && func.getInterfaceFuncionalidade().isLicenciado()) {
                if (preferencias.getOrDefault(func.getId(), false) && (!UnicoSistema.isWeb() || func.getInterfaceFuncionalidade().isWeb())) {
                    props.getListAtivo().addAll(p.getList());
                }
            }
            props.getList().addAll(p.getList());
            props.getGrupos().putAll(p.getGrupos());

        }
    }

    /**
     * Merges visible and invisible preferences of every feature with no license or activation
     * filter.
     */
    public void carregarTodasPreferencias(Sessao sessao, List<Funcionalidade> lista, Propriedades props) {
        if (Util.listNullOrEmpty(lista))
            return;
        for (Funcionalidade func : lista) {
            Propriedades p = new Propriedades();
            func.getInterfaceFuncionalidade().carregarPreferencias(sessao, p);
            func.getInterfaceFuncionalidade().carregarPreferenciasInvisiveis(sessao, p);
            props.getList().addAll(p.getList());
            props.getGrupos().putAll(p.getGrupos());
        }
    }

    /**
     * Web mode with all licenses released answers true at once; otherwise the module must be
     * active in ModuloManager before the feature's own state is consulted.
     */
    public synchronized boolean isAtiva(Funcionalidade funcionalidade) {
        if (UnicoSistema.isWeb() && LicencaManager.getInstance().isLiberarTodosAsLicencas()) {
            return true;
        } else if (ModuloManager.getInstance().isAtivo(funcionalidade)) {
            return verificaFuncionalidadeAtiva(funcionalidade);
        }
        return false;
    }

    private boolean verificaFuncionalidadeAtiva(Funcionalidade funcionalidade) {
        // Web and Yoda read the live value on each call and bypass the cache.
        if (UnicoSistema.isWebOrYoda()) {
            return funcionalidade.getInterfaceFuncionalidade().isAtivado();
        }

        Boolean ativado = cacheFuncionalidades.get(funcionalidade);
        if (ativado == null) {
            ativado = funcionalidade.getInterfaceFuncionalidade().isAtivado();
            cacheFuncionalidades.put(funcionalidade, ativado);
        }
        return ativado;
    }

    /**
     * Unlicensed features are skipped; an empty preference map loads shortcuts for every licensed
     * feature, otherwise only ids mapped to true.
     */
    public void carregarAtalhoMenu(Map<Integer, Boolean> preferencias, List<Funcionalidade> lista, BaseUnicoMenu menu) {
        if (Util.listNullOrEmpty(lista))
            return;
        for (Funcionalidade func : lista) {
            if (!func.getInterfaceFuncionalidade().isLicenciado())
                continue;
            if (preferencias.isEmpty() || preferencias.getOrDefault(func.getId(), false)) {
                func.getInterfaceFuncionalidade().carregarAtalhoMenu(menu);
            }
        }
    }

    public void carregaMenu(Map<Integer, Boolean> preferencias, List<Funcionalidade> lista, BaseUnicoMenu menu) {
        if (Util.listNullOrEmpty(lista))
            return;
        for (Funcionalidade func : lista) {
            if (!func.getInterfaceFuncionalidade().isLicenciado())
                continue;
            if (preferencias.isEmpty() || preferencias.getOrDefault(func.getId(), false)) {
                // Copies taken before loading let the diff find what carregarMenu added: menu
                // [A,B] becoming [A,B,C] leaves novos as [C], whose id is recorded; removeAll
                // matches by ItemMenu.equals, so an added item equal to an existing one is
                // dropped.
                List<ItemMenu> anteriores = new ArrayList<>(menu.getListaMenu());
                List<ItemMenu> anteriores2 = new ArrayList<>(menu.getListaRelatorioGerado());

                func.getInterfaceFuncionalidade().carregarMenu(menu);

                List<ItemMenu> novos = new ArrayList<>(menu.getListaMenu());
                List<ItemMenu> novos2 = new ArrayList<>(menu.getListaRelatorioGerado());

                novos.removeAll(anteriores);
                novos2.removeAll(anteriores2);
                // Menu and generated-report items share one id list per feature.
                novos.addAll(novos2);
                this.menusPorFuncionalidade.put(func, novos.stream().map(ItemMenu::getId).collect(Collectors.toList()));
            }
        }
    }

    /**
     * Collects what each feature adds to baseMenu, without license or preference filtering,
     * marking each item with the feature's activation; the items also stay in baseMenu.
     */
    public List<ItemMenu> buscarItensMenu(List<Funcionalidade> lista, BaseUnicoMenu baseMenu) {
        List<ItemMenu> all = new ArrayList<>();
        if (Util.listNullOrEmpty(lista))
            return all;
        for (Funcionalidade func : lista) {
            final boolean funcionalidadeAtiva = this.verificaFuncionalidadeAtiva(func);

            List<ItemMenu> anteriores = new ArrayList<>(baseMenu.getListaMenu());
            List<ItemMenu> anteriores2 = new ArrayList<>(baseMenu.getListaRelatorioGerado());

            func.getInterfaceFuncionalidade().carregarMenu(baseMenu);

            List<ItemMenu> novos = new ArrayList<>(baseMenu.getListaMenu());
            List<ItemMenu> novos2 = new ArrayList<>(baseMenu.getListaRelatorioGerado());

            novos.removeAll(anteriores);
            novos2.removeAll(anteriores2);
            novos.addAll(novos2);
            // The flag is captured in a local because the lambda needs an effectively final value.
            novos.forEach(menu -> menu.setAtivo(funcionalidadeAtiva));
            all.addAll(novos);
        }
        return all;
    }

    /**
     * Only features reported active run their tasks; an exception from one stops the remaining
     * ones.
     */
    public void executarTarefas(Sessao sessao, List<Funcionalidade> lFuncionalidadesAtivas) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(lFuncionalidadesAtivas))
            return;
        for (Funcionalidade func : lFuncionalidadesAtivas) {
            if (this.verificaFuncionalidadeAtiva(func)) {
                func.getInterfaceFuncionalidade().executarTarefas(sessao);
            }
        }
    }

    public Map<Funcionalidade, List<Integer>> getMenusPorFuncionalidade() {
        return menusPorFuncionalidade;
    }

    /**
     * Needed after activation changes so non-web checks re-read isAtivado.
     */
    public void limparCache() {
        this.cacheFuncionalidades.clear();
    }
}

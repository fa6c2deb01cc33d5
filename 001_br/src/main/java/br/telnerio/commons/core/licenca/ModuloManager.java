/*
 * Gathers preferences, menu entries, background tasks and configurator listings from every
 * constant of the Modulo enum. For each module it decides whether the module counts as active by
 * combining its licence, the configurator's on/off map and the web restriction, and hands the
 * module's functionalities to the FuncionalidadeManager singleton with that outcome. One shared
 * instance holds three caches: visible and invisible preference sets keyed by branch id, and a
 * lazily created map of module activation flags. recarregarPreferencias empties the preference
 * caches, and limparCache empties the activation cache and the functionality manager's menu map.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.ItemMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorFuncionalidade;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorModulo;
import br.telnerio.commons.domain.regranegocio.ConfiguradorFuncionalidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguradorModuloCommonRN;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ModuloManager {
    /**
     * Created eagerly when the class loads; the private constructor makes getInstance the only way
     * to reach it.
     */
    private static final ModuloManager instance = new ModuloManager();
    /**
     * Keyed by sessao.getIdFilial(). A branch's entry is built on its first request and then
     * returned unchanged until recarregarPreferencias clears it.
     */
    private Map<Long, Propriedades> mapPropriedadesVisiveis = new HashMap<>();
    private Map<Long, Propriedades> mapPropriedadesInvisiveis = new HashMap<>();
    /**
     * Stays null until getCacheModulos first runs. verificaModuloAtivo fills it only when not
     * running in web or Yoda mode.
     */
    private Map<Modulo, Boolean> cacheModulos;

    private ModuloManager() {
    }

    public static ModuloManager getInstance() {
        return instance;
    }

    /**
     * On a cache hit the stored set is returned and both maps are ignored, so changed configurator
     * maps take effect only after recarregarPreferencias.
     */
    public Propriedades carregarPreferencias(Sessao sessao, Map<Integer, Boolean> mapModulos, Map<Integer, Boolean> mapFuncionalidades) {
        Propriedades props;
        if ((props = this.mapPropriedadesVisiveis.get(sessao.getIdFilial())) != null) {
            return props;
        } else {
            Propriedades propriedades = new Propriedades();
            Modulo[] modulos;
            int quantidade = (modulos = (Modulo[]) Modulo.class.getEnumConstants()).length;

            // 5 >> 3 evaluates to 0, so every enum constant is visited in declaration order.
            for (int indice = 5 >> 3; indice < quantidade; ++indice) {
                Modulo modulo = modulos[indice];
                Propriedades propModulo = new Propriedades();
                modulo.getInterfaceModulo().carregarPreferencias(sessao, propModulo);
                // (2 & 1) != 0 is false, so a module missing from the configurator map counts as
                // switched off unless the next check overrides it.
                boolean ativoConfigurador = mapModulos.getOrDefault(modulo.getId(), Boolean.valueOf((2 & 1) != 0));
                // Modules that cannot be configured ignore the configurator map and use their own
                // isAtivado answer instead.
                if (!modulo.getInterfaceModulo().isConfiguravel(sessao)) {
                    ativoConfigurador = modulo.getInterfaceModulo().isAtivado();
                }

                // Example: licensed, switched on in the configurator, but running on web with a
                // module that is not web-enabled gives false.
                boolean ativo = modulo.getInterfaceModulo().isLicenciado(sessao) && ativoConfigurador && (!UnicoSistema.isWeb() || modulo.getInterfaceModulo().isWeb());
                if (ativo) {
                    // Only active modules feed getListAtivo. Every module still feeds getList and
                    // the groups, so the full list keeps the preferences of inactive modules as
                    // well.
                    propriedades.getListAtivo().addAll(propModulo.getList());
                }

                propriedades.getList().addAll(propModulo.getList());
                propriedades.getGrupos().putAll(propModulo.getGrupos());
                // Called for inactive modules too; the functionality manager receives the module's
                // active flag and decides what to add.
                FuncionalidadeManager.getInstance().carregarPreferencias(sessao, ativo, mapFuncionalidades, modulo.getInterfaceModulo().getFuncionalidades(), propriedades);
            }

            // Sorted once, after all modules are merged. The invisible set built below is not
            // sorted.
            propriedades.ordenar();
            this.mapPropriedadesVisiveis.put(sessao.getIdFilial(), propriedades);
            return propriedades;
        }
    }

    public Propriedades carregarPreferenciasInvisiveis(Sessao sessao, Map<Integer, Boolean> mapModulos, Map<Integer, Boolean> mapFuncionalidades) {
        Propriedades props;
        if ((props = this.mapPropriedadesInvisiveis.get(sessao.getIdFilial())) != null) {
            return props;
        } else {
            Propriedades propriedades = new Propriedades();
            Modulo[] modulos;
            int quantidade = (modulos = (Modulo[]) Modulo.class.getEnumConstants()).length;

            for (int indice = 5 >> 3; indice < quantidade; ++indice) {
                Modulo modulo = modulos[indice];
                Propriedades propModulo = new Propriedades();
                modulo.getInterfaceModulo().carregarPreferenciasInvisiveis(sessao, propModulo);
                // Unlike the visible path, a non-configurable module skips the map entirely rather
                // than asking isAtivado. The default for a missing id is false, since 5 & (5 >> 3)
                // is 5 & 0.
                boolean ativo = modulo.getInterfaceModulo().isLicenciado(sessao) && (!modulo.getInterfaceModulo().isConfiguravel(sessao) || mapModulos.getOrDefault(modulo.getId(), Boolean.valueOf((5 & 5 >> 3) != 0))) && (!UnicoSistema.isWeb() || modulo.getInterfaceModulo().isWeb());
                if (ativo) {
                    propriedades.getListAtivo().addAll(propModulo.getList());
                }

                propriedades.getList().addAll(propModulo.getList());
                propriedades.getGrupos().putAll(propModulo.getGrupos());
                FuncionalidadeManager.getInstance().carregarPreferenciasInvisiveis(sessao, ativo, mapFuncionalidades, modulo.getInterfaceModulo().getFuncionalidades(), propriedades);
            }

            this.mapPropriedadesInvisiveis.put(sessao.getIdFilial(), propriedades);
            return propriedades;
        }
    }

    /**
     * Builds a fresh set on every call with no caching and no activity filter. Both visible and
     * invisible preferences go into the same list, and getListAtivo is left empty.
     */
    public Propriedades carregarTodasPreferencias(Sessao sessao) {
        Propriedades propriedades = new Propriedades();
        Modulo[] modulos;
        int quantidade = (modulos = (Modulo[]) Modulo.class.getEnumConstants()).length;

        for (int indice = 5 >> 3; indice < quantidade; ++indice) {
            Modulo modulo = modulos[indice];
            Propriedades propModulo = new Propriedades();
            modulo.getInterfaceModulo().carregarPreferencias(sessao, propModulo);
            modulo.getInterfaceModulo().carregarPreferenciasInvisiveis(sessao, propModulo);
            propriedades.getList().addAll(propModulo.getList());
            propriedades.getGrupos().putAll(propModulo.getGrupos());
            FuncionalidadeManager.getInstance().carregarTodasPreferencias(sessao, modulo.getInterfaceModulo().getFuncionalidades(), propriedades);
        }

        return propriedades;
    }

    public synchronized boolean isAtivo(Modulo modulo) {
        // In web or Yoda mode with every licence released, the result is always true (-(-1) != 0).
        // Otherwise it goes through verificaModuloAtivo.
        return UnicoSistema.isWebOrYoda() && LicencaManager.getInstance().isLiberarTodosAsLicencas() ? -(-1) != 0 : this.verificaModuloAtivo(modulo);
    }

    /**
     * Returns the state of the first module, in enum order, whose functionality list contains the
     * given one. It returns true when no module lists it.
     */
    public synchronized boolean isAtivo(Funcionalidade funcionalidade) {
        Modulo[] modulos;
        int quantidade = (modulos = (Modulo[]) Modulo.class.getEnumConstants()).length;

        Modulo modulo;
        for (int indice = 3 & 4; indice < quantidade; ++indice) {
            modulo = modulos[indice];
            if (modulo.getInterfaceModulo().getFuncionalidades() != null && modulo.getInterfaceModulo().getFuncionalidades().contains(funcionalidade)) {
                return this.verificaModuloAtivo(modulo);
            }
        }
        return true;
    }

    /**
     * In web or Yoda mode isAtivado is asked on every call. Elsewhere the first answer for each
     * module is stored and reused until limparCache.
     */
    private boolean verificaModuloAtivo(Modulo modulo) {
        Boolean ativo;
        if (UnicoSistema.isWebOrYoda()) {
            ativo = modulo.getInterfaceModulo().isAtivado();
        } else if ((ativo = (Boolean) this.getCacheModulos().get(modulo)) == null) {
            ativo = modulo.getInterfaceModulo().isAtivado();
            this.getCacheModulos().put(modulo, ativo);
        }

        return ativo;
    }

    private Map<Modulo, Boolean> getCacheModulos() {
        if (cacheModulos == null) {
            cacheModulos = new HashMap<>();
        }

        return cacheModulos;
    }

    /**
     * The module check runs first, so the module's own micro-functionality check is skipped when
     * the module is inactive.
     */
    public boolean isMicroFuncionalidadeAtiva(MicroFuncionalidade funcionalidade) {
        return this.verificaModuloAtivo(funcionalidade.getModulo())
                && funcionalidade.getModulo().getInterfaceModulo().isMicroFuncionalidadeAtiva(funcionalidade);
    }

    /**
     * Uses the session-less isLicenciado. An empty map lets every licensed module through. A
     * non-empty map treats missing ids as off, since (2 & 5) is 0.
     */
    public void carregarAtalhoMenu(BaseUnicoMenu menuPrincipal, Map<Integer, Boolean> mapModulos, Map<Integer, Boolean> mapFuncionalidadeModulos) {
        Modulo[] modulos;
        int quantidade = (modulos = (Modulo[]) Modulo.class.getEnumConstants()).length;

        for (int indice = 5 >> 3; indice < quantidade; ++indice) {
            Modulo modulo = modulos[indice];
            if (modulo.getInterfaceModulo().isLicenciado() && (mapModulos.isEmpty() || mapModulos.getOrDefault(modulo.getId(), (2 & 5) != 0))) {
                modulo.getInterfaceModulo().carregarAtalhoMenu(menuPrincipal);
                if (!Util.listNullOrEmpty(modulo.getInterfaceModulo().getFuncionalidades())) {
                    FuncionalidadeManager.getInstance().carregarAtalhoMenu(mapFuncionalidadeModulos, modulo.getInterfaceModulo().getFuncionalidades(), menuPrincipal);
                }
            }
        }

    }

    public void carregarMenu(BaseUnicoMenu menuPrincipal, Map<Integer, Boolean> mapModulos, Map<Integer, Boolean> mapFuncionalidadesModulos) {
        Map<Modulo, List<Long>> mapMenus = new HashMap<>();
        // Cleared before the rebuild so entries from an earlier menu load do not remain.
        FuncionalidadeManager.getInstance().getMenusPorFuncionalidade().clear();
        Modulo[] modulos;
        int quantidade = (modulos = (Modulo[]) Modulo.class.getEnumConstants()).length;

        for (int indice = 2 & 5; indice < quantidade; ++indice) {
            Modulo modulo = modulos[indice];
            if (modulo.getInterfaceModulo().isLicenciado() && (mapModulos.isEmpty() || mapModulos.getOrDefault(modulo.getId(), 3 >> 2 != 0))) {
                // Snapshots taken before the module adds its entries; subtracting them afterwards
                // leaves only what this module contributed.
                List<ItemMenu> listaMenu = new ArrayList<>(menuPrincipal.getListaMenu());
                List<ItemMenu> listaRelatorio = new ArrayList<>(menuPrincipal.getListaRelatorioGerado());
                modulo.getInterfaceModulo().carregarMenu(menuPrincipal);
                // itens acrescentados ao menu pelo módulo
                List<ItemMenu> novosItens = new ArrayList<>(menuPrincipal.getListaMenu());
                List<ItemMenu> novosRelatorios = new ArrayList<>(menuPrincipal.getListaRelatorioGerado());
                novosItens.removeAll(listaMenu);
                novosRelatorios.removeAll(listaRelatorio);
                // Generated reports are merged into the same list as the module's new menu items.
                novosItens.addAll(novosRelatorios);
                if (!Util.listNullOrEmpty(modulo.getInterfaceModulo().getFuncionalidades())) {
                    FuncionalidadeManager.getInstance().carregaMenu(mapFuncionalidadesModulos, modulo.getInterfaceModulo().getFuncionalidades(), menuPrincipal);
                }

                mapMenus.put(modulo, novosItens.stream().map(item -> (long) item.getId()).collect(Collectors.toList()));
            }
        }

    }

    /**
     * Starts from an empty menu and visits every module regardless of licence or configurator map,
     * marking each item the module adds as active or inactive.
     */
    public List<ItemMenu> buscarItensMenu(Sessao sessao) {
        BaseUnicoMenu menuPrincipal = new BaseUnicoMenu();
        List<ItemMenu> itensMenus = new ArrayList<>();
        Modulo[] modulos;
        int quantidade = (modulos = (Modulo[]) Modulo.class.getEnumConstants()).length;

        for (int indice = 3 >> 2; indice < quantidade; ++indice) {
            Modulo modulo = modulos[indice];
            // Read once per module and applied to every item that module adds.
            boolean ativoConfigurador = modulo.getInterfaceModulo().isAtivado();
            List<ItemMenu> listaMenu = new ArrayList<>(menuPrincipal.getListaMenu());
            List<ItemMenu> listaRelatorio = new ArrayList<>(menuPrincipal.getListaRelatorioGerado());
            modulo.getInterfaceModulo().carregarMenu(menuPrincipal);
            // itens acrescentados ao menu pelo módulo
            List<ItemMenu> novosItens = new ArrayList<>(menuPrincipal.getListaMenu());
            List<ItemMenu> novosRelatorios = new ArrayList<>(menuPrincipal.getListaRelatorioGerado());
            novosItens.removeAll(listaMenu);
            novosRelatorios.removeAll(listaRelatorio);
            novosItens.addAll(novosRelatorios);
            novosItens.forEach((item) -> {
                // (5 ^ 4) != 0 is true, so an item is active only when its module is enabled and
                // isItemMenuLiberado allows it for the session.
                item.setAtivo(ativoConfigurador && item.isItemMenuLiberado(sessao) ? (5 ^ 4) != 0 : false);
            });
            itensMenus.addAll(novosItens);
            // Items added through the module's functionalities are appended after the module's own
            // items, and their active flag is not set here.
            itensMenus.addAll(FuncionalidadeManager.getInstance().buscarItensMenu(modulo.getInterfaceModulo().getFuncionalidades(), menuPrincipal));
        }

        return itensMenus;
    }

    /**
     * Runs tasks only for modules that verificaModuloAtivo reports as active, then for their
     * functionalities. An exception from one module stops the remaining modules.
     */
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
        Modulo[] modulos;
        int quantidade = (modulos = (Modulo[]) Modulo.class.getEnumConstants()).length;

        for (int indice = 5 >> 3; indice < quantidade; ++indice) {
            Modulo modulo = modulos[indice];
            if (this.verificaModuloAtivo(modulo)) {
                modulo.getInterfaceModulo().executarTarefas(sessao);
                if (!Util.listNullOrEmpty(modulo.getInterfaceModulo().getFuncionalidades())) {
                    FuncionalidadeManager.getInstance().executarTarefas(sessao, modulo.getInterfaceModulo().getFuncionalidades());
                }
            }
        }

    }

    /**
     * 3 ^ 3 is 0, so every module is checked for membership in the family. Functionalities are
     * kept only if they belong to the same family.
     */
    public List<ConfiguradorModulo> getModulosPorFamilia(Familia familia) throws UnicoMensagemUsuarioException {
        List<ConfiguradorModulo> listModulos = new ArrayList<>();
        Modulo[] modulos;
        int quantidade = (modulos = (Modulo[]) Modulo.class.getEnumConstants()).length;

        for (int indice = 3 ^ 3; indice < quantidade; ++indice) {
            Modulo modulo;
            if ((modulo = modulos[indice]).getInterfaceModulo().isPertenceFamilia(familia)) {
                // When the module has no functionality list, its configurator entry is added
                // without calling setFuncionalidades.
                ConfiguradorModulo configuradorModulo = new ConfiguradorModulo(modulo.getId(), modulo.getDescricao(), modulo.getInterfaceModulo().isLicenciadoQualquerFilial(), modulo.getInterfaceModulo().isLicenciadoQualquerFilial());
                listModulos.add(configuradorModulo);
                if (modulo.getInterfaceModulo().getFuncionalidades() != null) {
                    List<ConfiguradorFuncionalidade> funcionalidades = new ArrayList<>();
                    Iterator<Funcionalidade> iterator = modulo.getInterfaceModulo().getFuncionalidades().iterator();

                    while (iterator.hasNext()) {
                        Funcionalidade funcionalidade;
                        if ((funcionalidade = iterator.next()).getInterfaceFuncionalidade().isPertenceFamilia(familia)) {
                            ConfiguradorFuncionalidade configuradorFuncionalidade = new ConfiguradorFuncionalidade(funcionalidade.getId(), funcionalidade.getDescricao(), funcionalidade.getInterfaceFuncionalidade().isLicenciadoQualquerFilial(), funcionalidade.getInterfaceFuncionalidade().isValorDefault());
                            // Applied to each entry before it is added to the list.
                            ConfiguradorFuncionalidadeCommonRN.getInstance().verificaPreferenciaSubstituida(configuradorFuncionalidade);
                            funcionalidades.add(configuradorFuncionalidade);
                        }
                    }

                    // Sorted by description so the configurator shows functionalities
                    // alphabetically within each module.
                    funcionalidades.sort(Comparator.comparing(ConfiguradorFuncionalidade::getDescricao));
                    configuradorModulo.setFuncionalidades(funcionalidades);
                }
            }
        }

        return listModulos;
    }

    /**
     * The preference caches are left untouched; only recarregarPreferencias clears those.
     */
    public void limparCache() {
        this.getCacheModulos().clear();
        FuncionalidadeManager.getInstance().getMenusPorFuncionalidade().clear();
    }

    /**
     * Clears the cached preferences of every branch but rebuilds only the session's own branch,
     * with configurator maps read fresh. Other branches are rebuilt on their next request.
     */
    public void recarregarPreferencias(Sessao sessao) {
        this.mapPropriedadesVisiveis.clear();
        this.mapPropriedadesInvisiveis.clear();
        Map<Integer, Boolean> mapModulos = ConfiguradorModuloCommonRN.getInstance().buscarMapModulos();
        Map<Integer, Boolean> mapFuncionalidades = ConfiguradorFuncionalidadeCommonRN.getInstance().buscarMapFuncionalidades();
        this.carregarPreferencias(sessao, mapModulos, mapFuncionalidades);
        this.carregarPreferenciasInvisiveis(sessao, mapModulos, mapFuncionalidades);
    }
}

/*
 * Builds the menu list and the shortcut bar once per process, using the module and feature enable
 * maps read at load time. getInstance creates and loads the singleton lazily, and recriarMenus
 * clears both lists and loads them again. criarListaMenu lets ModuloManager fill listaMenu, then
 * rebuilds it so each type-0 root is followed by its children and its generated reports, ending
 * with a separator and the exit item. criarListaAtalhos then looks up shortcut items in listaMenu,
 * so the menu must be built first; session and user come from Contexto through overridable
 * getters.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.pojo.AcessoMenuUsuario;
import br.telnerio.commons.domain.pojo.Permissao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.pojo.relatorio.Relatorio;
import br.telnerio.commons.domain.regranegocio.AcessoMenuUsuarioCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguradorFuncionalidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguradorModuloCommonRN;
import br.telnerio.commons.domain.regranegocio.RelatorioCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoRN;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.KeyStroke;

public class UnicoMenu extends BaseUnicoMenu {

  /**
   * Created lazily by getInstance; the synchronized method keeps two concurrent first calls from
   * building two menus.
   */
  private static UnicoMenu instance;

  /**
   * Loads nothing by itself, so subclasses must call carregarMenus after setting up their own
   * state.
   */
  protected UnicoMenu() {
  }

  public static synchronized UnicoMenu getInstance() {
    if (instance == null) {
      instance = new UnicoMenu();
      instance.carregarMenus();
    }

    return instance;
  }

  protected void carregarMenus() {

    // Both maps are read once and passed to both builders, so menu and shortcuts see the same
    // enable state; the menu must come first because the shortcut step searches listaMenu.
    Map<Integer, Boolean> mapModulos =
        ConfiguradorModuloCommonRN.getInstance().buscarMapModulos();
    Map<Integer, Boolean> mapFuncionalidades =
        ConfiguradorFuncionalidadeCommonRN.getInstance().buscarMapFuncionalidades();

    this.criarListaMenu(mapModulos, mapFuncionalidades);
    this.criarListaAtalhos(mapModulos, mapFuncionalidades);
  }

  private void criarListaMenu(Map<Integer, Boolean> mapModulos,
      Map<Integer, Boolean> mapFuncionalidades) {
    ModuloManager.getInstance().carregarMenu(this, mapModulos, mapFuncionalidades);

    // itens de tipo 0 sao as raizes do menu
    List<ItemMenu> listaPrincipal = getListaMenu()
        .stream()
        .filter(t -> t.getTipo() == 0)
        .sorted(Comparator.comparing(ItemMenu::getPeso))
        .collect(Collectors.toList());

    // Roots are ordered by getPeso ascending, so weights 3, 1, 2 give the order 1, 2, 3; each root
    // is followed directly by its children and then by its reports.
    List<ItemMenu> menuAtivo = new ArrayList<ItemMenu>();
    for (ItemMenu itemMenu : listaPrincipal) {
      menuAtivo.add(itemMenu);
      menuAtivo.addAll(this.buscarFilhos(itemMenu.getId()));
      this.carregaRelatoriosGerados(menuAtivo, itemMenu.getId());
    }

    addBotaoSair(menuAtivo);

    // The contents are replaced rather than the reference, so the list object from BaseUnicoMenu
    // stays the same; loaded items that are not roots and not returned by buscarFilhos are dropped
    // here.
    listaMenu.clear();
    listaMenu.addAll(menuAtivo);
  }

  public void recriarMenus() {
    // Clearing listaAtalhos first keeps the shortcuts that ModuloManager adds from piling up on
    // each reload.
    listaMenu.clear();
    listaAtalhos.clear();
    carregarMenus();
  }

  /**
   * Cria o botao sair ao final da lista de menus
   */
  private void addBotaoSair(List<ItemMenu> listaMenu) {
    // Id 19 is the same one used by the exit shortcut added last in criarListaAtalhos; it is open
    // to every licence and bound to Alt+F4.
    ItemMenu sair = new ItemMenu(19, 1, RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), 2);
    sair.setLicencaRequerida(new ProdutoLicenca[] {ProdutoLicenca.TODOS});
    sair.setIcone(IconesFactory.CommandBarMenu.SAIR);
    sair.setAtalho(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
    this.addSeparador(listaMenu, 1);
    listaMenu.add(sair);
  }

  /**
   * Adiciona, apos um separador, os relatorios gerados vinculados a localizacao informada.
   */
  private void carregaRelatoriosGerados(List<ItemMenu> listaMenu, int idModulo) {

    List<Relatorio> listaRelatorio = RelatorioCommonRN.getInstance().buscaPorLocalizacao(idModulo);

    // The separator is added only when at least one report exists, so modules without reports get
    // no empty divider; a null result counts as empty.
    if (!Util.listNullOrEmpty(listaRelatorio)) {
      this.addSeparador(listaMenu, idModulo);

      for (Relatorio relatorio : listaRelatorio) {
        this.addRelatorioGerado(listaMenu, relatorio);
      }

    }

  }

  /**
   * Monta a lista de atalhos do menu.
   */
  private void criarListaAtalhos(Map<Integer, Boolean> mapModulos,
      Map<Integer, Boolean> mapFuncionalidades) {

    ModuloManager.getInstance().carregarAtalhoMenu(this, mapModulos, mapFuncionalidades);

    getListaAtalhos().sort(Comparator.comparing(ItemMenu::getNome));

    try {
      AcessoMenuUsuarioCommonRN.getInstance().adicionarMenusDefault(getSessao());

      this.getListaAtalhos().clear();

      List<AcessoMenuUsuario> atalhos;
      if (AcessoMenuUsuarioCommonRN.getInstance().isUtilizarMenuInteligente(getSessao())) {
        // With the smart menu on, the shortcuts are the user's 14 most used programs; otherwise
        // they are the session's defaults.
        atalhos = AcessoMenuUsuarioCommonRN.getInstance().buscarMaisUsados(getSessao().getIdUsuario(), 14);
      } else {
        atalhos = AcessoMenuUsuarioCommonRN.getInstance().getDefaults(getSessao());
      }

      // Access records whose program id has no item in listaMenu are skipped, so programs removed
      // by module or feature settings never become shortcuts.
      for (AcessoMenuUsuario atalho : atalhos) {
        Optional<ItemMenu> menuItem = getListaMenu()
            .stream()
            .filter(t -> atalho.getIdPrograma().equals(t.getId()))
            .findFirst();

        if (menuItem.isPresent()) {
          ItemMenu item = menuItem.get();

          // This changes the shared menu item itself, so the menu entry also shows the default
          // icon afterwards.
          if (Util.stringNullOrEmpty(item.getIcone())) {
            item.setIcone(IconesFactory.CommandBarMenu.PROGRAMA_DEFAULT);
          }

          this.listaAtalhos.add(item);
        }
      }
    } catch (UnicoMensagemUsuarioException e) {
      // The user-message exception is wrapped and rethrown, so none of the fixed shortcuts below
      // are added.
      throw new UnicoException(TomadorIPM.IiIIiiiiiiIiiI(""), e);
    }

    // The fixed shortcuts follow a separator in this order, with the exit shortcut always last.
    this.addSeparadorAtalho();

    this.addAtalho(1381, RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
        IconesFactory.CommandBarMenu.NAVEGACAO_RAPIDA, new ProdutoLicenca[] {ProdutoLicenca.TODOS});

    // Added only under an enterprise licence or when the LOCAL_ESTOQUE feature is active.
    if (LicencaManager.getInstance().isEnterprise()
        || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
      this.addAtalho(514, TomadorIPM.IiIIiiiiiiIiiI(""),
          IconesFactory.CommandBarMenu.LOCAL_TRABALHO, new ProdutoLicenca[] {ProdutoLicenca.TODOS});
    }

    // o atalho de aviso so aparece para quem tem acesso ao programa 1000049
    Long idPerfil = this.getUsuario().getIdPerfil();
    Permissao permissao = PermissaoRN.getInstance().buscarPorIdPerfilPrograma(idPerfil, 1000049);
    // Administrators always get it; other users need a permission record that is not
    // ACESSO_NEGADO, and a missing record counts as no access.
    if (this.getUsuario().isAdministrador() || (permissao != null && permissao.getPermissao() != TipoPermissao.ACESSO_NEGADO)) {
      this.addAtalho(1000049, RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
          IconesFactory.Botoes.AVISO, new ProdutoLicenca[] {ProdutoLicenca.TODOS});
    }

    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.AJUDA)) {
      this.addAtalho(5006, TomadorIPM.IiIIiiiiiiIiiI(""),
          IconesFactory.Botoes.AJUDA, new ProdutoLicenca[] {ProdutoLicenca.TODOS});
    }
    this.addAtalho(19, RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
        IconesFactory.CommandBarMenu.SAIR, new ProdutoLicenca[] {ProdutoLicenca.TODOS});
  }

  /**
   * Adiciona o relatorio gerado como item da lista de menus.
   */
  private void addRelatorioGerado(List<ItemMenu> listaMenu, Relatorio relatorio) {
    // o id do item e o id do relatorio prefixado por 900027
    ItemMenu item = new ItemMenu(Integer.parseInt(900027 + relatorio.getId().toString()),
        relatorio.getLocalizacao().getId().intValue(), relatorio.getDescricao(),
        2);
    // The id above joins digits as text, so report id 45 gives 90002745; ids long enough to push
    // that text past int range make parseInt throw. Unlike the other items, report items require
    // the GNIO or UNIPLUS licence.
    item.setLicencaRequerida(new ProdutoLicenca[] {ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS});
    item.setIcone(IconesFactory.Botoes.IMPRIMIR);
    item.setRelatorio(relatorio);
    listaMenu.add(item);
  }

  /**
   * Overridable so a subclass can supply its own session instead of the global one.
   */
  protected Sessao getSessao() {
    return Contexto.getInstance().getSessao();
  }

  protected Usuario getUsuario() {
    return Contexto.getInstance().getUsuario();
  }

}

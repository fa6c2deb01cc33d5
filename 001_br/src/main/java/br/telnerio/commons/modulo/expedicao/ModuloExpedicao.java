/*
 * Plugs the shipping (EXPEDICAO) module into the licensing and menu framework. It reports one
 * license, registers its submenus and programs under that license, adds one visible checkbox
 * preference and one hidden preference, and lists two features. The module counts as activated
 * only when both isLicenciado and isModuloAtivo hold.
 */
package br.telnerio.commons.modulo.expedicao;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ModuloExpedicao implements InterfaceModulo {

  @Override
  public List<ProdutoLicenca> getLicencas() {
    // Collections.singletonList returns an immutable one-element list, so callers cannot add
    // licenses to it.
    return Collections.singletonList(ProdutoLicenca.EXPEDICAO);
  }

  @Override
  public void carregarMenu(BaseUnicoMenu menu) {
    // The following programs 136, 1341, 1489 and 137 pass 88 as their second argument, placing
    // them under this submenu.
    menu.addSubMenu(88, 8, 0, DavUltimaVendaREST.IiIIiiiiiiIiiI(""), ProdutoLicenca.EXPEDICAO);
    menu.addPrograma(136, 88, 0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.VISUALIZAR, ProdutoLicenca.EXPEDICAO);
    menu.addPrograma(1341, 88, 0, DavUltimaVendaREST.IiIIiiiiiiIiiI(""), ProdutoLicenca.EXPEDICAO);
    menu.addPrograma(1489, 88, 0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ProdutoLicenca.EXPEDICAO);
    // Program 137 is chained after condicao, whose argument is true only when neither the CTE
    // module nor the MANIFESTO module is active.
    menu.condicao(!ModuloManager.getInstance().isAtivo(Modulo.CTE) && !ModuloManager.getInstance().isAtivo(Modulo.MANIFESTO)).addPrograma(137, 88, 0, DavUltimaVendaREST.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.TRANSPORTADORA, ProdutoLicenca.EXPEDICAO);
    // Programs 219 and 220 name 201 as their parent instead of 88.
    menu.addPrograma(219, 201, 0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ProdutoLicenca.EXPEDICAO);
    menu.addPrograma(220, 201, 0, DavUltimaVendaREST.IiIIiiiiiiIiiI(""), ProdutoLicenca.EXPEDICAO);
    // Submenu 314 sits under 301, and the six programs that follow (317, 1343, 318, 1413, 1420,
    // 1421) pass 314 as their parent.
    menu.addSubMenu(314, 301, 0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ProdutoLicenca.EXPEDICAO);
    menu.addPrograma(317, 314, 0, DavUltimaVendaREST.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PREVENDA, ProdutoLicenca.EXPEDICAO);
    menu.addPrograma(1343, 314, 0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PREVENDA, ProdutoLicenca.EXPEDICAO);
    menu.addPrograma(318, 314, 0, DavUltimaVendaREST.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PREVENDA, ProdutoLicenca.EXPEDICAO);
    menu.addPrograma(1413, 314, 0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.IMPRIMIR, ProdutoLicenca.EXPEDICAO);
    menu.addPrograma(1420, 314, 0, DavUltimaVendaREST.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.IMPRIMIR, ProdutoLicenca.EXPEDICAO);
    menu.addPrograma(1421, 314, 0, SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.INTERNET, ProdutoLicenca.EXPEDICAO);
  }

  @Override
  public void carregarAtalhoMenu(BaseUnicoMenu menu) {

  }

  @Override
  public void carregarPreferencias(Sessao sessao, Propriedades objeto) {
    // Preference 10000357 holds a Boolean edited as a checkbox and is tied to the EXPEDICAO
    // license like the menu entries.
    objeto.add(new Propriedade(10000357, DavUltimaVendaREST.IiIIiiiiiiIiiI(""),
            SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""),
            Boolean.class, DavUltimaVendaREST.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ProdutoLicenca.EXPEDICAO));
  }

  @Override
  public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades objeto) {
    // Preference 1064 is added in the hidden-preferences hook rather than in carregarPreferencias.
    objeto.add(new Propriedade(1064, ""));
  }

  @Override
  public Modulo getModulo() {
    return Modulo.EXPEDICAO;
  }

  @Override
  public boolean isModuloDefault() {
    return false;
  }

  @Override
  public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

  }

  @Override
  public boolean isAtivado() {
    // The && short-circuits, so isModuloAtivo is not called when the module is unlicensed.
    return isLicenciado() && isModuloAtivo();
  }

  @Override
  public List<Funcionalidade> getFuncionalidades() {
    // Arrays.asList returns a fixed-size list, so callers cannot add or remove features from it.
    return Arrays.asList(Funcionalidade.ENTREGA_DIRETA, Funcionalidade.CONFERENCIA);
  }

}

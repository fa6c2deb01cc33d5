/*
 * Declares the product-variation feature across six license constants. It adds one menu program,
 * and that entry depends on another feature, GRADE_PADRAO, being inactive when the menu is built.
 * Activation also excludes the web environment, so licensed and enabled installs still report
 * inactive when UnicoSistema.isWeb() is true.
 */
package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeVariacao implements InterfaceFuncionalidade {

  @Override
  public List<ProdutoLicenca> getLicencas() {
    return Arrays.asList(
            ProdutoLicenca.SERVICE_START,
            ProdutoLicenca.STORE_START,
            ProdutoLicenca.START,
            ProdutoLicenca.MANAGER,
            ProdutoLicenca.UNIPLUS,
            ProdutoLicenca.GNIO
    );
  }

  @Override
  public void carregarMenu(BaseUnicoMenu menu) {
    // The GRADE_PADRAO state is read once, when carregarMenu runs, and passed to condicao. Later
    // changes to that feature do not reach this call.
    BaseUnicoMenu menuLocal = menu.condicao(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO));
    menuLocal.addPrograma(47, 1000004, 0, ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
  }

  @Override
  public void carregarAtalhoMenu(BaseUnicoMenu processoAtalhoMenu) {
  }

  @Override
  public void carregarPreferencias(Sessao sessao, Propriedades preferencias) {
  }

  @Override
  public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades preferencias) {
  }

  @Override
  public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
  }

  @Override
  public boolean isAtivado() {
    // All three conditions must hold. They are evaluated left to right with short-circuit, so
    // isWeb is consulted only for a licensed, enabled feature.
    return isLicenciado() && isFuncionalidadeAtivo() && !UnicoSistema.isWeb();
  }

  @Override
  public Funcionalidade getFuncionalidade() {
    return Funcionalidade.VARIACAO;
  }

  @Override
  public List<Funcionalidade> getFuncionalidadesAgregadas() {
    // Null, not an empty list, so callers must handle null.
    return null;
  }

}

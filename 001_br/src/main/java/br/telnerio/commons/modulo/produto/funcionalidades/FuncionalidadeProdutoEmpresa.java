/*
 * Registers a per-company product feature with the licensing framework. It is offered under three
 * license constants, adds one checkbox preference to the visible preference set, and counts as
 * active only when licensed and switched on. Menus, shortcuts, hidden preferences and startup
 * tasks are left empty, so the preference is the feature's only visible effect.
 */
package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeProdutoEmpresa implements InterfaceFuncionalidade {


  @Override
  public List<ProdutoLicenca> getLicencas() {
    return Arrays.asList(
      ProdutoLicenca.GNIO,
      ProdutoLicenca.MULTICNPJ,
      ProdutoLicenca.MULTIEMPRESA

    );
  }

  @Override
  public void carregarMenu(BaseUnicoMenu menu) {

  }

  @Override
  public void carregarAtalhoMenu(BaseUnicoMenu processoAtalhoMenu) {

  }

  @Override
  public void carregarPreferencias(Sessao sessao, Propriedades preferencias) {
    // Preference 1012 is typed Boolean and shown as a checkbox. Its texts come from lookup helpers
    // called with empty keys, and the true flag is passed straight to the Propriedade constructor.
    preferencias.add(new Propriedade(1012,
        PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
        CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
        Boolean.class, "", PropriedadeTipo.CHECKBOX, true,
        PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI("")));
  }

  @Override
  public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades preferencias) {

  }

  @Override
  public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

  }

  @Override
  public boolean isAtivado() {
    // Short-circuit order means the enabled check runs only when the license check passes.
    return isLicenciado() && isFuncionalidadeAtivo();
  }

  @Override
  public Funcionalidade getFuncionalidade() {
    return Funcionalidade.PRODUTO_EMPRESA;
  }

  @Override
  public List<Funcionalidade> getFuncionalidadesAgregadas() {
    // Null, not an empty list, so callers must guard before use.
    return null;
  }

  @Override
  public boolean isValorDefault() {
    // Reports false as this feature's default value, overriding what the interface supplies.
    return false;
  }
}

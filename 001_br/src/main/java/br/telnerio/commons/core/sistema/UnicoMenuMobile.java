/*
 * Builds a menu for a given session instead of the global one: the constructor puts that session
 * and its branch into Contexto, loads the menus, then restores the previous values.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;

public class UnicoMenuMobile extends UnicoMenu {

  private final Sessao sessao;
  
  public UnicoMenuMobile(Sessao sessao) {
    super();
    this.sessao = sessao;

    final Sessao sessaoAnterior = Contexto.getInstance().getSessao();
    final Filial filialAnterior = Contexto.getInstance().getFilial();

    // Code reached from carregarMenus that reads Contexto now sees this session and its branch.
    Contexto.getInstance().setFilial(sessao.getFilial());
    Contexto.getInstance().setSessao(sessao);

    this.carregarMenus();

    Contexto.getInstance().setSessao(sessaoAnterior);
    Contexto.getInstance().setFilial(filialAnterior);
  }

  @Override
  public Sessao getSessao() {
    return sessao;
  }

  @Override
  protected Usuario getUsuario() {
    return sessao.getUsuario();
  }
}

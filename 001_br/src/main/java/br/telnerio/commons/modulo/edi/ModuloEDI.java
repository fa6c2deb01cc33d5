/*
 * Registers the EDI module with the licensing and menu framework. The module is tied to two
 * license products, adds one menu program and exposes only the collector-data import feature. It
 * counts as enabled only when it is both licensed and active.
 */
package br.telnerio.commons.modulo.edi;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class ModuloEDI implements InterfaceModulo {

  @Override
  public List<ProdutoLicenca> getLicencas() {
    return Arrays.asList(ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS);
  }

  @Override
  public void carregarMenu(BaseUnicoMenu baseMenu) {
    // Adds a single program entry, restricted to the same two license products that getLicencas
    // returns.
    baseMenu.addPrograma(71, 1000009, 0, TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS});
  }

  /**
   * No shortcuts, preferences, hidden preferences or tasks are registered; these hooks stay empty.
   */
  @Override
  public void carregarAtalhoMenu(BaseUnicoMenu baseMenu) {
  }

  @Override
  public void carregarPreferencias(Sessao sessao, Propriedades properties) {
  }

  @Override
  public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades properties) {
  }

  @Override
  public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
  }

  @Override
  public boolean isAtivado() {
    // Both checks must pass; a licensed but inactive module reports false.
    return isLicenciado() && isModuloAtivo();
  }

  @Override
  public List<Funcionalidade> getFuncionalidades() {
    // The only feature listed is importing collector data.
    return Arrays.asList(
        Funcionalidade.IMPORTAR_COLETOR_DADOS
        );
  }

  @Override
  public Modulo getModulo() {
    return Modulo.EDI;
  }

  @Override
  public boolean isModuloDefault() {
    // Returns false, so EDI is not flagged as a default module.
    return false;
  }
}

/*
 * Registers the IMPORTAR_DOCUMENTO_DEVOLUCAO feature with the licensing framework through
 * InterfaceFuncionalidade. Every menu, shortcut, preference and task hook is empty, so the class
 * only states which products license the feature and whether it is currently on.
 */
package br.telnerio.commons.modulo.devolucao.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeImportarDocumentoDevolucao implements InterfaceFuncionalidade {

  @Override
  public List<ProdutoLicenca> getLicencas() {
    // Three products carry this feature, including UNIPLUS_START, which the other two features in
    // this package leave out.
    return Arrays.asList(ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
  }

  @Override
  public void carregarMenu(BaseUnicoMenu menu) {
  }

  @Override
  public void carregarAtalhoMenu(BaseUnicoMenu menu) {

  }

  @Override
  public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {

  }

  @Override
  public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

  }

  @Override
  public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

  }

  @Override
  public boolean isAtivado() {
    // Requires both the license and the feature switch; the second check is skipped when the first
    // fails.
    return isLicenciado() && isFuncionalidadeAtivo();
  }

  @Override
  public Funcionalidade getFuncionalidade() {
    return Funcionalidade.IMPORTAR_DOCUMENTO_DEVOLUCAO;
  }

  @Override
  public List<Funcionalidade> getFuncionalidadesAgregadas() {
    // Null, not an empty list, signals that there are no aggregated features, so callers must
    // guard against it.
    return null;
  }

}

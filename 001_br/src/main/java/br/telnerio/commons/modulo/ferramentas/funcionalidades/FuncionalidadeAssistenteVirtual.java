/*
 * Registers the virtual assistant feature under the UNIPLUS license, adding one menu program and
 * one checkbox preference. Both the menu entry and whether the feature can be configured depend on
 * UnicoSistema.isWeb(). It is off by default and runs no tasks.
 */
package br.telnerio.commons.modulo.ferramentas.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.util.Collections;
import java.util.List;

import evdemex.helper.FechamentoPdvHelper;

public class FuncionalidadeAssistenteVirtual implements InterfaceFuncionalidade {

  @Override
  public List<ProdutoLicenca> getLicencas() {
    return Collections.singletonList(ProdutoLicenca.UNIPLUS);
  }

  @Override
  public void carregarMenu(BaseUnicoMenu menu) {
    // The entry added by addPrograma is tied to the condition set from isWeb(). It uses program
    // number 9021, the numbers 501 and 0, a label from FechamentoPdvHelper and the UNIPLUS
    // license.
    menu.condicao(UnicoSistema.isWeb()).addPrograma(9021, 501, 0,
      FechamentoPdvHelper.IiIIiiiiiiIiiI(""), true, ProdutoLicenca.UNIPLUS);
  }

  @Override
  public void carregarAtalhoMenu(BaseUnicoMenu menu) {

  }

  @Override
  public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    // Adds property 1136 as a Boolean CHECKBOX under UNIPLUS. Its text arguments come from
    // FormaPagamentoIPM and FechamentoPdvHelper calls, and a true argument is passed alongside
    // them.
    propriedades.add(new Propriedade(1136, FormaPagamentoIPM.IiIIiiiiiiIiiI(""),
      FechamentoPdvHelper.IiIIiiiiiiIiiI(""),
      Boolean.class,
      FormaPagamentoIPM.IiIIiiiiiiIiiI(""),
      PropriedadeTipo.CHECKBOX,
      FechamentoPdvHelper.IiIIiiiiiiIiiI(""), true, ProdutoLicenca.UNIPLUS));
  }

  @Override
  public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

  }

  @Override
  public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

  }

  @Override
  public boolean isAtivado() {
    return isLicenciado() && isFuncionalidadeAtivo();
  }

  @Override
  public Funcionalidade getFuncionalidade() {
    return Funcionalidade.ASSISTENTE_VIRTUAL;
  }

  @Override
  public List<Funcionalidade> getFuncionalidadesAgregadas() {
    return null;
  }

  @Override
  public boolean isValorDefault() {
    return false;
  }

  @Override
  public boolean isConfiguravel(Sessao sessao) {
    // Matches the menu condition, so the feature is configurable only when isWeb() is true.
    return UnicoSistema.isWeb();
  }
}

/*
 * Registers the digital certificate issuing feature under the UNIPLUS license. Its only
 * contribution is two Integer preferences, 1115 and 1116, both forced global and listing no
 * product licenses; its menu, shortcut and task hooks stay empty. It is off by default and active
 * only when the inherited license and toggle checks both pass.
 */
package br.telnerio.commons.modulo.ferramentas.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.Certificadora;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;

import java.util.Collections;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

public class FuncionalidadeEmissaoCertificado implements InterfaceFuncionalidade {
  @Override
  public Funcionalidade getFuncionalidade() {
    return Funcionalidade.EMISSAO_CERTIFICADO_DIGITAL;
  }

  @Override
  public List<Funcionalidade> getFuncionalidadesAgregadas() {
    // Gives an empty list instead of null, so callers can iterate the result directly.
    return Collections.emptyList();
  }

  @Override
  public List<ProdutoLicenca> getLicencas() {
    return Collections.singletonList(ProdutoLicenca.UNIPLUS);
  }

  @Override
  public void carregarMenu(BaseUnicoMenu menu) {

  }

  @Override
  public void carregarAtalhoMenu(BaseUnicoMenu menu) {

  }

  @Override
  public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    // A COMBO preference whose option type is given by Certificadora.class, the same enum
    // FabricaCertificadora uses as its key. setForcarGlobal(true) is applied before the property
    // is added.
    propriedades.add(new Propriedade(1115,
      FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
      Takeout.IiIIiiiiiiIiiI(""),
      Integer.class,
      FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
      PropriedadeTipo.COMBO,
      Certificadora.class,
      new ProdutoLicenca[0]
    ).setForcarGlobal(true));
    // An INTEIRO preference that passes an extra text argument where 1115 passes the enum class.
    // Its strings come from Takeout and FechamentoFaturamentoFormaPagamento calls.
    propriedades.add(new Propriedade(1116,
      Takeout.IiIIiiiiiiIiiI(""),
      FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
      Integer.class,
      Takeout.IiIIiiiiiiIiiI(""),
      PropriedadeTipo.INTEIRO,
      FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
      new ProdutoLicenca[0]
    ).setForcarGlobal(true));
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
  public boolean isValorDefault() {
    return false;
  }
}

/*
 * Registers the SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO feature, licensed for UNIPLUS and GNIO.
 * Unlike the empty menu, shortcut and task hooks, the preference hook contributes two boolean
 * checkbox settings to the properties list it receives. Whether the feature is active depends on
 * both the license and the feature switch.
 */
package br.telnerio.commons.modulo.devolucao.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.util.Arrays;
import java.util.List;

import evdemex.servidor.facade.FinalizadorFacade;

public class FuncionalidadeSaldoDevolucaoFinanceiro implements InterfaceFuncionalidade {

  @Override
  public List<ProdutoLicenca> getLicencas() {
    return Arrays.asList(ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
  }

  @Override
  public void carregarMenu(BaseUnicoMenu menu) {
  }

  @Override
  public void carregarAtalhoMenu(BaseUnicoMenu menu) {

  }

  @Override
  public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    // Appends two preferences in a fixed order, first 380 and then 381. Each pairs the Boolean
    // type with the CHECKBOX property type and passes an empty ProdutoLicenca array. Their text
    // arguments come from helper calls rather than literals, and the received list is changed in
    // place.
    propriedades.add(new Propriedade(380,
        TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
        Boolean.class, TcInfRps2Tecnos.IiIIiiiiiiIiiI(""),
        PropriedadeTipo.CHECKBOX, FinalizadorFacade.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

    propriedades.add(new Propriedade(381,
        TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
        Boolean.class, TcInfRps2Tecnos.IiIIiiiiiiIiiI(""),
        PropriedadeTipo.CHECKBOX, FinalizadorFacade.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

  }

  @Override
  public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

  }

  @Override
  public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

  }

  @Override
  public boolean isAtivado() {
    // Both the license and the feature switch must pass; a failed license short-circuits the
    // switch check.
    return isLicenciado() && isFuncionalidadeAtivo();
  }

  @Override
  public Funcionalidade getFuncionalidade() {
    return Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO;
  }

  @Override
  public List<Funcionalidade> getFuncionalidadesAgregadas() {
    // Returns null rather than an empty list, so any code reading the aggregated features must
    // check for null first.
    return null;
  }

}

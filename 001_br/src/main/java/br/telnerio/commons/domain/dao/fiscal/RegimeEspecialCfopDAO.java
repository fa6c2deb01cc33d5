/*
 * Data access for the CFOP entries of a RegimeEspecial, with a list and a delete that both select
 * by the parent regime id.
 */
package br.telnerio.commons.domain.dao.fiscal;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecialCfop;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;

import java.util.List;

import evlarix.microterminal.ConexaoTerminal;

public class RegimeEspecialCfopDAO extends AbstractDAO<RegimeEspecialCfop> {

  /**
   * Returns every CFOP entry whose regime column equals idRegime.
   */
  public List<RegimeEspecialCfop> buscarPorIdRegime(Long idRegime) {
    return buscarLista(new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegime));
  }

  /**
   * Removes all entries of the regime through the caller's Sessao, for example before a new set is
   * saved.
   */
  public void excluirPorIdRegime(Sessao sessao, Long idRegime) {
    excluir(sessao, new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegime));
  }

}

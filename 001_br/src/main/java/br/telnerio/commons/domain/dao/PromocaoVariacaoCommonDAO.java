/*
 * Reads and deletes promotion variation rows through the inherited AbstractDAO helpers. Each
 * method builds a list of Condicao filters and hands them over as an array. The two
 * buscarListPorPromocaoProduto overloads differ in matching a set of variation ids versus single
 * ids. buscaPromocaoPorVariacaoMobile first runs a raw USelect to collect promotion ids and then
 * does the ordinary list lookup.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PromocaoVariacao;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class PromocaoVariacaoCommonDAO extends AbstractDAO<PromocaoVariacao> {

  /**
   * Busca as variacoes da promocao contidas na lista informada
   */
  public List<PromocaoVariacao> buscarListPorPromocaoProduto(List<Long> variacao, Long promocao) {
    List<Condicao> condicoes = new ArrayList<>();
    // Util.lista2Array turns the variation ids into a Long array, so the CONTIDO_EM operator
    // receives an array rather than the List.
    condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.lista2Array(Long.class, variacao)));
    condicoes.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, promocao));
    return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
  }

  /**
   * Busca as variacoes por variacao, promocao e produto
   */
  public List<PromocaoVariacao> buscarListPorPromocaoProduto(Long variacao, Long promocao, Long produto) {
    List<Condicao> condicoes = new ArrayList<>();
    condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, variacao));
    condicoes.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, promocao));
    condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto));
    return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
  }

  /**
   * Exclui as variacoes por promocao e produto
   */
  public void excluirPorPromocaoProduto(Sessao sessao, Long promocao, Long produto, Long variacao) {
    // Parameters arrive in the order promocao, produto, variacao, unlike the lookup overload,
    // which takes variacao, promocao, produto, so callers must keep each order apart; sessao goes
    // straight to the inherited excluir.
    List<Condicao> condicoes = new ArrayList<>();
    condicoes.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, promocao));
    condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto));
    condicoes.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, variacao));
    excluir(sessao, condicoes.toArray(new Condicao[condicoes.size()]));
  }

  /**
   * Busca produtos com promocao por variacao para a empresa
   */
  public List<PromocaoVariacao> buscaPromocaoPorVariacaoMobile() {
    List<PromocaoVariacao> promocoes = new ArrayList<>();
    //SELECIONA OS IDS DAS PROMOCOES DE RESPONSABILIDADE DA EMPRESA
    USelect select = new USelect(getTabela());
    select.add(new ColunaSQL("", ""));
    select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
    // The responsible-party value is the id of ResponsavelPromocao.EMPRESA narrowed with
    // intValue(), the same int form used for enum ids in the other DAOs here.
    select.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, ResponsavelPromocao.EMPRESA.getId().intValue()));
    //executa SQL
    Sql sql = new Sql(select);
    sql.executaQuery();
    List<Long> promocaoIds = new ArrayList<>();
    // Every returned row adds one id, duplicates included, and sql is closed only after the loop
    // has read all rows.
    while (sql.next()) {
      promocaoIds.add(sql.getLong(""));
    }
    sql.close();
    //BUSCA AS VARIACOES DAS PROMOCOES
    if (!Util.listNullOrEmpty(promocaoIds)) {
      Condicao condPromocao = new Condicao("", Operador.CONTIDO_EM, promocaoIds.toArray(new Long[]{}));
      promocoes = buscarLista(condPromocao);
    }
    return promocoes;
  }
}

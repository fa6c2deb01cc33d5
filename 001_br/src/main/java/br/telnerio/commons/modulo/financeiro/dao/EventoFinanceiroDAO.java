/*
 * Finds, deletes and maps financial events. It builds conditions with Condicao and, for the map, a
 * USelect that Sql runs and reads row by row. The exact lookup hands nine equality conditions to
 * buscarPor. Deletion goes through the caller's Sessao. The map method pairs one column with
 * another for the events in a given id list.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EventoFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventoFinanceiroDAO extends EventoFinanceiroCommonDAO {
  /**
   * Passes the nine equality conditions to buscarPor together, with no OU connector. tipo and
   * tipoConta are unboxed with intValue, so a null in either throws NullPointerException before
   * any query is built.
   */
  public EventoFinanceiro buscarEventoFinanceiro(LocalDateTime data, String origem, Long idOrigem, Integer tipo, Long idPedido, BigDecimal valor, String referencia, String planoContas, Integer tipoConta) {
    return 
      buscarPor(new Condicao[] { new Condicao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, data), new Condicao(EnderecoSimples.IiIIiiiiiiIiiI(""), Operador.IGUAL, origem), new Condicao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem), new Condicao(EnderecoSimples.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.intValue()), new Condicao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedido), new Condicao("", Operador.IGUAL, valor), new Condicao(EnderecoSimples.IiIIiiiiiiIiiI(""), Operador.IGUAL, referencia), new Condicao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, planoContas), new Condicao(EnderecoSimples.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoConta.intValue()) });
  }
  
  /**
   * Deletes within the caller's Sessao every row whose column equals evento.getEvento().
   */
  public void excluiPorEvento(Sessao sessao, FinanceiroDado evento) {
    excluir(sessao, new br.telnerio.commons.core.sql.usql.Condicao[] { new br.telnerio.commons.core.sql.usql.Condicao("", Operador.IGUAL, evento.getEvento()) });
  }
  
  /**
   * Builds the query on its own table name, separate from this DAO's getTabela. It keeps only rows
   * where one column equals 1, another equals the BAIXA event type id, and a third is in
   * idsEventos.
   */
  public Map<Long, Long> getMapIdsOperacoesPDVPorIdsEventos(List<Long> idsEventos) {
    Map<Long, Long> mapIdsOperacoes = new HashMap<>();
    
    USelect select = new USelect(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
    select.add(new ColunaSQL(EnderecoSimples.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(""));
    select.add(new Referencia(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(EnderecoSimples.IiIIiiiiiiIiiI("")));
    select.add(new Condicao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
    select.add(new Condicao(EnderecoSimples.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEventoFinanceiro.BAIXA.getId().intValue()));
    // Util.lista2Array turns the id list into a Long array, which is the form CONTIDO_EM takes
    // here.
    select.add(new Condicao("", Operador.CONTIDO_EM, Util.lista2Array(Long.class, idsEventos)));
    
    Sql sql = new Sql(select);
    sql.executaQuery();
    
    // Each row adds one key-value pair. When two rows share a key, the later row's value replaces
    // the earlier one. No matching rows leaves the map empty.
    while (sql.next()) {
      mapIdsOperacoes.put(sql.getLong(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")), sql.getLong(""));
    }
    sql.close();
    
    return mapIdsOperacoes;
  }
}

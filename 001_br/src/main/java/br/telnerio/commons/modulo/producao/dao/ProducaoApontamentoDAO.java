/*
 * Reads and updates production appointment records. It can find one record by registro id, list
 * the records of an order with an optional product filter, sum the produced quantity, build a cost
 * description from two joined columns, and set the registro id on one row. The queries and the
 * update run through Sql, which these methods close after use. The description is the exception:
 * it is run by UnicoQueryExecutor.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamento;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProducaoApontamentoDAO extends AbstractDAO<ProducaoApontamento> {

   public ProducaoApontamento buscarPorIdRegistroProducao(Long idRegistroProducao) {
      // buscarPor returns a single entity whose registro column matches the given id.
      return buscarPor(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroProducao));
   }

   public BigDecimal buscaQuantidadeProduzida(Long idOP, Long idProduto) {
      USelect USelect = new USelect(getTabela());
      // The aggregate column is SUM of a formula multiplied by another column. Its alias must
      // match the name read back below.
      USelect.add(new ColunaSQL(Funcao.SUM, new Formula("").multiplicadoPor(QrCodePixItau.IiIIiiiiiiIiiI("")), JurosItau.IiIIiiiiiiIiiI("")));

      // These four references join the tables that the formula and the two conditions rely on.
      USelect.add(new Referencia(""));
      USelect.add(new Referencia(QrCodePixItau.IiIIiiiiiiIiiI("")));
      USelect.add(new Referencia(JurosItau.IiIIiiiiiiIiiI("")));
      USelect.add(new Referencia(QrCodePixItau.IiIIiiiiiiIiiI("")));

      USelect.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOP));
      USelect.add(new Condicao(QrCodePixItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));

      // ZERO is returned unchanged only when the query yields no row at all.
      BigDecimal qtd = BigDecimal.ZERO;

      Sql sql = new Sql(USelect);
      sql.executaQuery();
      if (sql.next()) {
         qtd = sql.getBigDecimal(JurosItau.IiIIiiiiiiIiiI(""));
      }
      sql.close();
      return qtd;
   }

   public void atualizarIdRegistroProducao(Long id, Long idRegistroProducao) {
      // Only one ColunaUPD is given, so the row with this id in getTabela has just that column set
      // to idRegistroProducao.
      Sql sql = new Sql(new UUpdate(getTabela(), getClazz(), id, new ColunaUPD(QrCodePixItau.IiIIiiiiiiIiiI(""), idRegistroProducao)));
      sql.executaUpdate();
      sql.close();
   }

   public String buscarDescricaoCusto(Long idProducaoApontamento) {
      USelect select = new USelect(getTabela());
      // Two columns from the joined table are selected under aliases that the lambda below reads
      // back by name.
      select.add(new ColunaSQL("", JurosItau.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(JurosItau.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(""));
      select.add(new Condicao("", Operador.IGUAL, idProducaoApontamento));

      // executarValor runs the select and maps the result through the lambda. The string is made
      // of a prefix, the first value, a separator and then the second value.
      return UnicoQueryExecutor.executarValor(
            select, "", resultado -> {
               // Calling insert at position 0 on an empty builder behaves like a plain append.
               return new StringBuilder().insert(0, QrCodePixItau.IiIIiiiiiiIiiI("")).append(resultado.getString(JurosItau.IiIIiiiiiiIiiI("")))
                     .append(QrCodePixItau.IiIIiiiiiiIiiI("")).append(resultado.getString(JurosItau.IiIIiiiiiiIiiI(""))).toString();
            });
   }

   public List<ProducaoApontamento> buscaApontamentosOp(Long idOP, Long idProduto) {

      // The order filter is always applied. The product filter is added only when idProduto is
      // neither null nor zero, so passing 0 or null returns every appointment of the order.
      List<Condicao> condicoes = new ArrayList<Condicao>();
      condicoes.add(new Condicao(QrCodePixItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOP));
      if (!Util.longNullOuZero(idProduto)) {
         condicoes.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
      }

      // toArray passes the one or two conditions to buscarLista's varargs.
      return buscarLista(condicoes.toArray(new Condicao[0]));
   }
}

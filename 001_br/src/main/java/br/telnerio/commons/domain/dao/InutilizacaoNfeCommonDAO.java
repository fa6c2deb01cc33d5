/*
 * Queries InutilizacaoNfe records in four ways: a period list widened to whole days, a test of
 * whether a NotaFiscal's number lies inside a stored range, the highest stored number for a
 * branch, series and model, and the same range test for any number. The first two go through
 * AbstractDAO's buscarLista and buscarPor. The last two build a USelect by hand, run it with Sql,
 * read at most one row and then close it.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.InutilizacaoNfe;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.systax.SystaxPis;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

public class InutilizacaoNfeCommonDAO extends AbstractDAO<InutilizacaoNfe>
{
   public List<InutilizacaoNfe> buscarNumeracoesInutilizadasPorPeriodo(LocalDate dtInicio, LocalDate dtFim, Long idFilial)
   {
      LocalDateTime inicio = null;
      LocalDateTime fim    = null;

      // A null date stays null instead of becoming a time, so the matching Condicao receives a
      // null value.
      if (Objects.nonNull(dtInicio))
      {
         // The start day becomes that day at 00:00, so records from its first minute are included.
         inicio = DataHoraFactory.of(dtInicio.getYear(), dtInicio.getMonthValue(), dtInicio.getDayOfMonth(), 0, 0);
      }

      if (Objects.nonNull(dtFim))
      {
         // The end day becomes that day at 23:59, widening the inclusive upper bound to cover the
         // day's last minute.
         fim = DataHoraFactory.of(dtFim.getYear(), dtFim.getMonthValue(), dtFim.getDayOfMonth(), 23, 59);
      }

      return buscarLista(
            new Condicao("", Operador.MAIOR_IGUAL_QUE, inicio),
            new Condicao("", Operador.MENOR_IGUAL_QUE, fim),
            new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
   }

   public boolean isNotaFiscalPertenceUmaInutilizacao(NotaFiscal notaFiscal)
   {
      // The note's number is parsed with Util.string2Integer and compared against two stored
      // columns, so a row matches when its range contains that number. Branch, series and model
      // must also be equal.
      final InutilizacaoNfe inutilizado = buscarPor(
            new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, notaFiscal.getIdFilial()),
            new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.IGUAL, notaFiscal.getSerie()),
            new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, notaFiscal.getModelo()),
            new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, Util.string2Integer(notaFiscal.getNumeroNotaFiscal()).intValue()),
            new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, Util.string2Integer(notaFiscal.getNumeroNotaFiscal()).intValue()));
        
      return inutilizado != null;
   }
   
   public BigDecimal getMaiorNumeroNotaInutilizada(Long idFilial, String serie, String modelo)
   {
      USelect select = new USelect(getTabela());
      select.add(new ColunaSQL(SystaxPis.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI("")));

      select.add(new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
      select.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
      select.add(new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo));

      select.add(new Referencia(GrupoCBS.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(GrupoCBS.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(GrupoCBS.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI("")));

      // Ordering on one column with a limit of 1 keeps only the first row of that order, which is
      // the single number read below.
      select.add(new Ordem(GrupoCBS.IiIIiiiiiiIiiI(""), true));
      select.setLimit(1);

      // ZERO is the result when no row matches the branch, series and model.
      BigDecimal numero = BigDecimal.ZERO;

      final Sql sql = new Sql(select);
      sql.executaQuery();

      if (sql.next())
      {
         // The column is read as int and then widened to BigDecimal, so the value can never exceed
         // the int range.
         numero = new BigDecimal(sql.getInt(SystaxPis.IiIIiiiiiiIiiI("")));
      }
      // Closing is safe at this point because the value has already been copied into numero.
      sql.close();

      return numero;
   }
   
   public boolean isNumeroInutilizado(Long idFilial, String serie, String modelo, BigDecimal numero)
   {
      USelect select = new USelect(getTabela());
      select.add(new ColunaSQL(GrupoCBS.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(SystaxPis.IiIIiiiiiiIiiI("")));

      select.add(new Referencia(GrupoCBS.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(GrupoCBS.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(GrupoCBS.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI("")));

      select.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
      select.add(new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
      select.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo));
      // This is the same containment test as isNotaFiscalPertenceUmaInutilizacao, applied to a
      // number the caller supplies. The first column must be at most numero and the second at
      // least numero.
      select.add(new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, numero));
      select.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, numero));
      // Only the existence of a row is needed, so one row is enough.
      select.setLimit(1);
      
      Sql sql = new Sql(select);
      sql.executaQuery();
      // next() is true when at least one stored range contains the number. The flag is captured
      // before close.
      boolean exists = sql.next();
      sql.close();
      
      return exists;
   }
}

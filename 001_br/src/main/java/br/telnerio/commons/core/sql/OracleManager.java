/*
 * Translates the schema model (Tabela, Coluna, keys, Indice) and the USelect query model into
 * statement text for one database dialect, as a subclass of SGBDManager. The DDL methods build
 * each statement in a StringBuilder from helper-supplied fragments plus model names, then run it
 * through SqlNativo and close it. The exist* and get*Banco methods bind upper-cased names as
 * parameters and turn result rows into model objects with lower-cased names. Auto-increment
 * columns are backed by sequences whose names come from geraNomeSequencia, which table creation,
 * id reading and sequence updates all share. Transaction methods toggle auto-commit on a caller's
 * Connection, and geraSql assembles query text from USelect columns, conditions, groups, orders,
 * limit and offset.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.model.ChavePrimaria;
import br.telnerio.commons.core.sql.model.ChaveUnica;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaIndice;
import br.telnerio.commons.core.sql.model.Indice;
import br.telnerio.commons.core.sql.model.OrdenacaoIndice;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.UDelete;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OracleManager extends SGBDManager
{
   /**
    * Registers a database type name for each of the twelve TipoDadoBase values through the
    * inherited addNomeTipoDado. alterarColunaImpl later looks these names up through the inherited
    * getNomeTipoDado.
    */
   public OracleManager()
   {
      addNomeTipoDado(TipoDadoBase.SERIAL, FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      addNomeTipoDado(TipoDadoBase.BIGINT, ConversorGarconREST.IiIIiiiiiiIiiI(""));
      addNomeTipoDado(TipoDadoBase.INT, FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      addNomeTipoDado(TipoDadoBase.SMALLINT, ConversorGarconREST.IiIIiiiiiiIiiI(""));
      addNomeTipoDado(TipoDadoBase.NUMERIC, FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      addNomeTipoDado(TipoDadoBase.CHARACTER, ConversorGarconREST.IiIIiiiiiiIiiI(""));
      addNomeTipoDado(TipoDadoBase.CHARACTER_VARYING, FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      addNomeTipoDado(TipoDadoBase.TEXT, ConversorGarconREST.IiIIiiiiiiIiiI(""));
      addNomeTipoDado(TipoDadoBase.DATE, FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      addNomeTipoDado(TipoDadoBase.DATETIME, ConversorGarconREST.IiIIiiiiiiIiiI(""));
      addNomeTipoDado(TipoDadoBase.TIME, FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      addNomeTipoDado(TipoDadoBase.BYTE, ConversorGarconREST.IiIIiiiiiiIiiI(""));
   }

   @Override
   public boolean existeFuncao(String nomeFuncao)
   {
      return false;
   }

   /**
    * Concatenates nomeView directly after the statement fragment and runs it through the static
    * SqlNativo.executaComandoSql, with no bound parameter, so the name must already be a usable
    * identifier.
    */
   @Override
   public void dropView(String nomeView)
   {
      SqlNativo.executaComandoSql(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")+nomeView);
   }


   @Override
   public Object executaFuncao(String tipoRetorno, String nomeFuncao, String prefixoTabela, String tipoPK, Object[] parametros)
   {
      return null;
   }

   /**
    * Not supported here: every call throws UnicoException, so callers must not probe for databases
    * through this manager.
    */
   @Override
   public boolean existeDataBase(String nomeBase)
   {
      throw new UnicoException(ConversorGarconREST.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
   }

   /**
    * Binds the upper-cased table name as parameter 1 and reports true when the query returns at
    * least one row. A null name fails with NullPointerException at toUpperCase before any query
    * runs.
    */
   @Override
   public boolean existeTabela(String nomeTabela)
   {
      boolean existe = false;

      SqlNativo sql = new SqlNativo(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sql.setString(1, nomeTabela.toUpperCase());
      sql.executaQuery();
      if (sql.next())
      {
         existe = true;
      }
      sql.close();

      return existe;
   }

   /**
    * Same pattern as existeTabela with two parameters, table name at 1 and column name at 2, both
    * upper-cased; for example ("pedido", "valor") binds "PEDIDO" and "VALOR".
    */
   @Override
   public boolean existeColuna(String nomeTabela, String nomeColuna)
   {
      boolean existe = false;

      SqlNativo sql = new SqlNativo(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sql.setString(1, nomeTabela.toUpperCase());
      sql.setString(2, nomeColuna.toUpperCase());
      sql.executaQuery();
      if (sql.next())
      {
         existe = true;
      }
      sql.close();

      return existe;
   }

   /**
    * Binds the upper-cased table and key names at 1 and 2; the builder gets nothing appended and
    * only carries the statement fragment into SqlNativo.
    */
   @Override
   public boolean existeChavePrimaria(String nomeTabela, String nomeChave)
   {
      boolean existe = false;

      StringBuilder sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));

      SqlNativo sql = new SqlNativo(sb.toString());
      sql.setString(1, nomeTabela.toUpperCase());
      sql.setString(2, nomeChave.toUpperCase());
      sql.executaQuery();
      if (sql.next())
      {
         existe = true;
      }
      sql.close();

      return existe;
   }

   /**
    * Same query shape as existeChavePrimaria, using this method's own statement text for unique
    * keys.
    */
   @Override
   public boolean existeChaveUnica(String nomeTabela, String nomeChave)
   {
      boolean existe = false;

      StringBuilder sb = new StringBuilder(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));

      SqlNativo sql = new SqlNativo(sb.toString());
      sql.setString(1, nomeTabela.toUpperCase());
      sql.setString(2, nomeChave.toUpperCase());
      sql.executaQuery();
      if (sql.next())
      {
         existe = true;
      }
      sql.close();

      return existe;
   }

   /**
    * Same query shape as existeChavePrimaria, using this method's own statement text for foreign
    * keys.
    */
   @Override
   public boolean existeChaveEstrangeira(String nomeTabela, String nomeChave)
   {
      boolean existe = false;

      StringBuilder sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));

      SqlNativo sql = new SqlNativo(sb.toString());
      sql.setString(1, nomeTabela.toUpperCase());
      sql.setString(2, nomeChave.toUpperCase());
      sql.executaQuery();
      if (sql.next())
      {
         existe = true;
      }
      sql.close();

      return existe;
   }

   /**
    * The sequence name is derived from the upper-cased input before reversal: "pedido" becomes
    * "PEDIDO" and then "ODIDEP", which is the single bound parameter.
    */
   @Override
   public boolean existeSequencia(String nomeSequencia)
   {
      boolean existe = false;

      SqlNativo sql = new SqlNativo(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sql.setString(1, geraNomeSequencia(nomeSequencia.toUpperCase()));
      sql.executaQuery();
      if (sql.next())
      {
         existe = true;
      }
      sql.close();

      return existe;
   }
   /**
    * Database creation is rejected: the method only throws UnicoException.
    */
   @Override
   protected void criarDataBaseImpl(String database)
   {
      throw new UnicoException(ConversorGarconREST.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
   }

   /**
    * Emits one table-creation statement containing every column of the model, then creates the
    * backing sequence when a SERIAL column is present. Columns are written in the iteration order
    * of getColunas().keySet(). The sequencia counter puts a separator fragment before each column
    * after the first.
    */
   @Override
   protected void criarTabelaImpl(Tabela tabela)
   {
      String colunaIdentity = null;
      StringBuilder sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(tabela.getNome());
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));

      int sequencia = 0;

      for (String nomeColuna : tabela.getColunas().keySet())
      {
         Coluna coluna = tabela.getColuna(nomeColuna);
         if (sequencia > 0)
         {
            sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
         }
         sequencia++;
         formatarCampo(sb, coluna, false);
         // Only the name of the last SERIAL column seen is kept. It only decides whether
         // criaColunaAutoIncremento runs, because the sequence is named after the table.
         if (coluna.getTipoDado() == TipoDadoBase.SERIAL)
         {
            colunaIdentity = coluna.getNome();
         }
      }
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      SqlNativo sql = new SqlNativo(sb.toString());
      sql.executaUpdate(false);
      sql.close();
      // The sequence step runs after the table statement has been executed and closed, and
      // criaColunaAutoIncremento skips creation when existeSequencia already finds the sequence.
      if (colunaIdentity != null)
      {
         criaColunaAutoIncremento(tabela.getNome(), colunaIdentity);
      }
   }

   /**
    * Builds a single add-column statement from the column's table name and the inherited
    * formatarCampo output, passing the same false flag that criarTabelaImpl passes.
    */
   @Override
   protected void criarColunaImpl(Coluna coluna)
   {
      StringBuilder sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(coluna.getNomeTabela());
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      formatarCampo(sb, coluna, false);
      SqlNativo sql = new SqlNativo(sb.toString());

      sql.executaUpdate(false);
      sql.close();
   }

   /**
    * Statement shape: fragment, table, fragment, key name, fragment, column list from the
    * inherited getColunasChave, then a closing fragment. criarChaveUnicaImpl builds the same shape
    * for unique keys.
    */
   @Override
   protected void criarChavePrimariaImpl(ChavePrimaria chave)
   {
      StringBuilder sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(chave.getNomeTabela());
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sb.append(chave.getNome());
      sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(getColunasChave(chave.getColunas()));
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      SqlNativo sql = new SqlNativo(sb.toString());

      sql.executaUpdate(false);
      sql.close();
   }

   @Override
   protected void criarChaveUnicaImpl(ChaveUnica chave)
   {
      StringBuilder sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(chave.getNomeTabela());
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sb.append(chave.getNome());
      sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(getColunasChave(chave.getColunas()));
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      SqlNativo sql = new SqlNativo(sb.toString());

      sql.executaUpdate(false);
      sql.close();
   }

   /**
    * Extends the primary-key shape with the referenced table and its column list. Both column
    * lists are rendered by getColunasChave, each in its own order.
    */
   @Override
   protected void criarChaveEstrangeiraImpl(ChaveEstrangeira chave)
   {
      StringBuilder sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(chave.getNomeTabela());
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sb.append(chave.getNome());
      sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(getColunasChave(chave.getColunas()));
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sb.append(chave.getTabelaReferencia());
      sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(getColunasChave(chave.getColunasReferencia()));
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      SqlNativo sql = new SqlNativo(sb.toString());

      sql.executaUpdate(false);
      sql.close();
   }

   /**
    * Each column is written as its name followed by an ordering fragment chosen by getOrdenacao.
    * ASCENDENTE picks one fragment; any other value, including null, picks the other.
    */
   @Override
   protected void criarIndiceImpl(Indice indice)
   {
      StringBuilder sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(indice.getNome());
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sb.append(indice.getNomeTabela());
      sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));

      for (ColunaIndice colunaIndice : indice.getColunas())
      {
         sb.append("").append(colunaIndice.getNome());
         if (colunaIndice.getOrdenacao() == OrdenacaoIndice.ASCENDENTE)
         {
            sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
         } else
         {
            sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
         }
      }
      // Drops the last character of the text built so far, which after the loop is the final
      // character of the last ordering fragment. With an empty column list it cuts into the
      // fragment appended before the loop instead.
      sb.delete(sb.length()-1,sb.length());
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      SqlNativo sql = new SqlNativo(sb.toString());

      sql.executaUpdate(false);
      sql.close();
   }

   /**
    * Rebuilds the column's type clause: name, a space, the registered type name, then a size
    * suffix. NUMERIC with tamanho > 0 gets both tamanho and getDecimal (for example 15 and 2), and
    * other types get tamanho alone. NUMERIC without a positive tamanho is rejected with
    * UnicoException naming the column and its table. Non-NUMERIC types with tamanho <= 0 get no
    * size suffix.
    */
   @Override
   protected void alterarColunaImpl(Coluna coluna)
   {
      StringBuilder sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(coluna.getNomeTabela());
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sb.append(coluna.getNome());
      sb.append(' ');
      sb.append(getNomeTipoDado(coluna.getTipoDado()));
      if (coluna.getTamanho() > 0)
      {
         if (coluna.getTipoDado() == TipoDadoBase.NUMERIC)
         {
            sb.append(ConversorGarconREST.IiIIiiiiiiIiiI("")); sb.append(coluna.getTamanho());
            sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")); sb.append(coluna.getDecimal());
            sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
         }
         else
         {
            sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")); sb.append(coluna.getTamanho());
            sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
         }
      } else
      {
         if (coluna.getTipoDado() == TipoDadoBase.NUMERIC)
         {
            throw new UnicoException(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI("")+ coluna +FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")+ coluna.getNomeTabela());
         }
      }
      // The closing parenthesis is appended on every path that reaches here, with or without a
      // size suffix.
      sb.append(')');
      SqlNativo sql = new SqlNativo(sb.toString());

      sql.executaUpdate(false);
      sql.close();
   }

   /**
    * Chooses one of two fragments by isNotNull and closes with a parenthesis. Only nullability is
    * sent; the type is not part of this statement.
    */
   @Override
   protected void alterarColunaNullableImpl(Coluna coluna)
   {
      StringBuilder sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(coluna.getNomeTabela());
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sb.append(coluna.getNome());
      if (coluna.isNotNull())
      {
         sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      }
      else
      {
         sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      }
      sb.append(')');
      SqlNativo sql = new SqlNativo(sb.toString());

      sql.executaUpdate(false);
      sql.close();
   }

   /**
    * The table name is concatenated after the fragment and run as an update without parameters.
    */
   @Override
   protected void removerTabelaImpl(String nomeTabela)
   {
      SqlNativo sql = new SqlNativo(ConversorGarconREST.IiIIiiiiiiIiiI("")+nomeTabela);
      sql.executaUpdate(false);
      sql.close();
   }

   @Override
   protected void removerColunaImpl(String nomeTabela, String nomeColuna)
   {
      // The column, primary-key, unique-key and foreign-key removal methods share one shape:
      // fragment, table name, fragment, object name.
      StringBuilder sb = new StringBuilder(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sb.append(nomeTabela);
      sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(nomeColuna);
      SqlNativo sql = new SqlNativo(sb.toString());

      sql.executaUpdate(false);
      sql.close();
   }

   @Override
   protected void removerChavePrimariaImpl(String nomeTabela, String nomeChave)
   {
      StringBuilder sb = new StringBuilder(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sb.append(nomeTabela);
      sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(nomeChave);
      SqlNativo sql = new SqlNativo(sb.toString());

      sql.executaUpdate(false);
      sql.close();
   }

   @Override
   protected void removerChaveUnicaImpl(String nomeTabela, String nomeChave)
   {
      StringBuilder sb = new StringBuilder(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sb.append(nomeTabela);
      sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(nomeChave);
      SqlNativo sql = new SqlNativo(sb.toString());

      sql.executaUpdate(false);
      sql.close();
   }

   @Override
   protected void removerChaveEstrangeiraImpl(String nomeTabela, String nomeChave)
   {
      StringBuilder sb = new StringBuilder(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sb.append(nomeTabela);
      sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(nomeChave);
      SqlNativo sql = new SqlNativo(sb.toString());

      sql.executaUpdate(false);
      sql.close();
   }

   @Override
   protected void removerIndiceImpl(String nomeTabela, String nomeIndice)
   {
      // The statement carries the index name alone after the fragment.
      StringBuilder sb = new StringBuilder(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sb.append(nomeIndice);
      SqlNativo sql = new SqlNativo(sb.toString());

      sql.executaUpdate(false);
      sql.close();
   }

   /**
    * Reads one value from a query built around the table's derived sequence name. When the query
    * returns no row, the result stays 1.
    */
   @Override
   public Long getIdGerado(String tabela, String campo)
   {
      Long campogerado = 1L;
      StringBuilder sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(geraNomeSequencia(tabela));
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      SqlNativo sql = new SqlNativo(sb.toString());

      sql.executaQuery();
      if (sql.next())
      {
         campogerado = sql.getLong(1);
      }
      sql.close();
      return campogerado;
   }

   /**
    * Unlike getIdGerado, this runs on the caller's Connection, so the read takes place on that
    * connection. The argument order (connection, campo, tabela) differs from getIdGerado(tabela,
    * campo). try-with-resources closes the statement and result set, and any SQLException becomes
    * UnicoException carrying the cause.
    */
   @Override
   public Long getIdGeradoPorConnection(Connection connection, String campo, String tabela)
   {

      Long result = 0L;
      StringBuilder sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(geraNomeSequencia(tabela));
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));

      try (PreparedStatement pstm = connection.prepareStatement(sb.toString()); ResultSet rs = pstm.executeQuery();)
      {
         rs.next();
         result = rs.getLong(1);
      } catch (SQLException e)
      {
         throw new UnicoException(ConversorGarconREST.IiIIiiiiiiIiiI(""), e);
      }

      return result;
   }

   /**
    * Moves the sequence by the difference from its current value. It first runs a query on the
    * sequence, reads the current value on the given connection, and computes dif = valor -
    * current. For valor 500 and current 120, dif is 380, and the text "380" is spliced into the
    * adjustment statement. When dif is 0, nothing further runs. A null valor fails on unboxing.
    */
   @Override
   public void atualizaSequence(Connection connection, String nome, Long valor)
   {
      StringBuilder sb = new StringBuilder(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sb.append(geraNomeSequencia(nome));
      sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      SqlNativo sql = new SqlNativo(sb.toString());

      sql.executaQuery();
      sql.close();

      Long dif = valor - getIdGeradoPorConnection(connection,null, nome);

      // Negative differences are spliced as written too: valor 100 against a current 120 gives
      // "-20".
      if (dif != 0)
      {
         sb = new StringBuilder(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
         sb.append(geraNomeSequencia(nome));
         sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
         sb.append(dif.toString());
         sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
         SqlNativo sqlSequence = new SqlNativo(sb.toString());

         sqlSequence.executaUpdate(false);
         sqlSequence.close();

         sql.executaQuery();
         sql.close();

         // The last statement rebuilds text around the same derived sequence name and runs it as
         // an update after the difference step.
         sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
         sb.append(geraNomeSequencia(nome));
         sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
         sql = new SqlNativo(sb.toString());

         sql.executaUpdate(false);
         sql.close();
      }
   }

   /**
    * Returns every column of the table keyed by lower-cased name. When the query finds no rows,
    * the result is null rather than an empty map.
    */
   @Override
   public Map<String, Coluna> getColunasBanco(String nomeTabela)
   {
      return (Map<String, Coluna>) getColuna(nomeTabela, null);
   }

   @Override
   public Coluna getColunaBanco(String nomeTabela, String nomeColuna)
   {
      // A null column name is rejected because getColuna returns the whole map in that case, which
      // the cast to Coluna could not accept.
      if (nomeColuna == null)
      {
         throw new UnicoException(ConversorGarconREST.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      }
      return (Coluna) getColuna(nomeTabela, nomeColuna);
   }
   @Override
   public ChavePrimaria getChavePrimariaBanco(String nomeTabela)
   {
      // getChaves returns a single key object only when tipoChave equals the text it tests after
      // reading. With several keys of the chosen type, which one comes back depends on HashMap
      // iteration order.
      return (ChavePrimaria) getChaves(nomeTabela, null, ConversorGarconREST.IiIIiiiiiiIiiI(""));
   }

   @Override
   public Map<String, ChaveEstrangeira> getChavesEstrangeiraBanco(String nomeTabela)
   {
      return null;
   }

   @Override
   public ChaveUnica getChaveUnicaBanco(String nomeTabela, String nomeChave)
   {
      return (ChaveUnica) getChaves(nomeTabela, nomeChave, FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
   }

   /**
    * When getChaves takes its map path, keys are grouped by lower-cased constraint name, and an
    * empty result is an empty map, not null.
    */
   @Override
   public Map<String, ChaveUnica> getChavesUnicaBanco(String nomeTabela)
   {
      return (Map<String, ChaveUnica>) getChaves(nomeTabela, null, ConversorGarconREST.IiIIiiiiiiIiiI(""));
   }

   /**
    * Returns indexes keyed by lower-cased name, or null when the query finds no rows for the
    * table.
    */
   @Override
   public Map<String, Indice> getIndicesBanco(String nomeTabela)
   {
      return (Map<String, Indice>) getIndice(nomeTabela);
   }

   @Override
   public void setPermiteInserirColunaSerial(String nomeTabela, boolean permite)
   {
   }

   /**
    * Builds expression text around value and mask exactly as given. Neither argument is escaped or
    * quoted here, so callers supply any literal quoting themselves.
    */
   @Override public String to_Number(String value, String mask)
   {
      return FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")+value+ConversorGarconREST.IiIIiiiiiiIiiI("")+mask+FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("");
   }

   @Override public String concatenar()
   {
      return "";
   }

   @Override public String length(String campo)
   {
      // Wraps the argument between two fragments; the argument is inserted verbatim.
      return ConversorGarconREST.IiIIiiiiiiIiiI("")+campo+FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("");
   }

   @Override public String trim(String expressao)
   {
      // Wraps the expression between two fragments, inserted verbatim like length.
      return ConversorGarconREST.IiIIiiiiiiIiiI("")+expressao+FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("");
   }

   @Override public LocalDate buscarDataServidor()
   {
      // Runs a one-row query and reads the date from the result through SqlNativo.getDate before
      // closing.
      LocalDate data = null;

      SqlNativo sql = new SqlNativo(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sql.executaQuery();
      sql.next();
      data = sql.getDate("");
      sql.close();

      return data;
   }

   @Override public LocalDateTime buscarDataHoraServidor()
   {
      // Same shape as buscarDataServidor, reading a LocalDateTime through SqlNativo.getDateTime.
      LocalDateTime dataHora = null;

      SqlNativo sql = new SqlNativo(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sql.executaQuery();
      sql.next();
      dataHora = sql.getDateTime(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sql.close();

      return dataHora;
   }

   @Override public String getFuncaoDataHoraServidor()
   {
      return null;
   }

   @Override public String like(String valorCampo, String expressao)
   {
      // Places valorCampo first and expressao between two fragments. expressao is inserted
      // verbatim, so any wildcards or quotes it needs must come from the caller.
      StringBuilder sb = new StringBuilder(valorCampo);
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")); sb.append(expressao); sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      return sb.toString();
   }

   @Override public String likeCaseInsensitive(String valorCampo, String expressao)
   {
      // Each case-insensitive variant starts with a fragment, then valorCampo, then expressao
      // between two more fragments. They differ only in which fragments surround the values.
      StringBuilder sb = new StringBuilder(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sb.append(valorCampo);
      sb.append(ConversorGarconREST.IiIIiiiiiiIiiI("")); sb.append(expressao); sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      return sb.toString();
   }

   @Override public String notLikeCaseInsensitive(String valorCampo, String expressao)
   {
      StringBuilder sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(valorCampo);
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")); sb.append(expressao); sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      return sb.toString();
   }

   @Override public String likeInicioCaseInsensitive(String valorCampo, String expressao)
   {
      StringBuilder sb = new StringBuilder(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sb.append(valorCampo);
      sb.append(ConversorGarconREST.IiIIiiiiiiIiiI("")); sb.append(expressao); sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      return sb.toString();
   }

   @Override public String likeFinalCaseInsensitive(String valorCampo, String expressao)
   {
      StringBuilder sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(valorCampo);
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")); sb.append(expressao); sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      return sb.toString();
   }

   @Override public String getYear(String valorCampo)
   {
      // Wraps valorCampo in an expression built from two fragments; getMonth follows the same
      // shape.
      StringBuilder sb = new StringBuilder(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")); sb.append(valorCampo); sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      return sb.toString();
   }

   @Override public String getMonth(String valorCampo)
   {
      StringBuilder sb = new StringBuilder(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")); sb.append(valorCampo); sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      return sb.toString();
   }

   @Override public String getTesteConexao()
   {
      return FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("");
   }

   /**
    * Reads the column by label from the caller's ResultSet at its current row without moving the
    * cursor. SQLException is wrapped in UnicoException.
    */
   @Override
   public byte[] getBytes(String colBytes, ResultSet resultSet)
   {
      try
      {
         return resultSet.getBytes(colBytes);
      } catch (SQLException e)
      {
         throw new UnicoException(ConversorGarconREST.IiIIiiiiiiIiiI(""), e);
      }
   }

   /**
    * Creates the table's sequence only when existeSequencia does not find it. Once a creation has
    * succeeded, later calls for the same table issue no further creation.
    */
   private void criaColunaAutoIncremento(String nomeTabela, String nomeColuna)
   {
      if (!existeSequencia(nomeTabela))
      {
         SqlNativo sql =
               new SqlNativo(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")+geraNomeSequencia(nomeTabela));
         sql.executaUpdate(false);
         sql.close();
      }
   }

   /**
    * Serves both getColunasBanco (nomeColuna null) and getColunaBanco; an extra fragment and a
    * second bound parameter are added only for a named column. Each row becomes a Coluna with a
    * lower-cased name. The map is created on the first row, so a query with no rows yields null.
    */
   private Object getColuna(String nomeTabela, String nomeColuna)
   {
      Map mapaColunas = null;
      Coluna coluna = null;
      StringBuilder sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      if (nomeColuna != null)
      {
         sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      }
      SqlNativo sql = new SqlNativo(sb.toString());
      sql.setString(1, nomeTabela.toUpperCase());
      if (nomeColuna != null)
      {
         sql.setString(2, nomeColuna.toUpperCase());
      }
      sql.executaQuery();
      while (sql.next())
      {
         if (mapaColunas == null)
         {
            mapaColunas = new HashMap<String, Coluna>();
         }
         String nomeDoBanco = sql.getString(ConversorGarconREST.IiIIiiiiiiIiiI("")).toLowerCase();
         int tamanho = sql.getInt(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
         int tamanhoPrecisao = sql.getInt(ConversorGarconREST.IiIIiiiiiiIiiI(""));
         int decimal = sql.getInt(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
         boolean nullable = sql.getString(ConversorGarconREST.IiIIiiiiiiIiiI("")).equals("");
         TipoDadoBase tipoDado = getTipoDado(sql.getString(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")));
         // NUMERIC columns with scale 0 are mapped back by precision: 20 to SERIAL, 19 to BIGINT,
         // 10 to INT and 5 to SMALLINT. A NUMERIC with precision 10 and decimal 2 stays NUMERIC.
         if ((tipoDado == TipoDadoBase.NUMERIC) && (tamanhoPrecisao == 20) && (decimal == 0))
         {
            tipoDado = TipoDadoBase.SERIAL;
         }
         else
         {
            if ((tipoDado == TipoDadoBase.NUMERIC) && (tamanhoPrecisao == 19) && (decimal == 0))
            {
               tipoDado = TipoDadoBase.BIGINT;
            }
            else
            {
               if ((tipoDado == TipoDadoBase.NUMERIC) && (tamanhoPrecisao == 10) && (decimal == 0))
               {
                  tipoDado = TipoDadoBase.INT;
               }
               else
               {
                  if ((tipoDado == TipoDadoBase.NUMERIC) && (tamanhoPrecisao == 5) && (decimal == 0))
                  {
                     tipoDado = TipoDadoBase.SMALLINT;
                  }
                  else
                  {
                     // TIME and DATETIME are both folded into DATE when read; acertaTipoColuna
                     // compensates for this when model and database columns are compared.
                     if ((tipoDado == TipoDadoBase.TIME) || (tipoDado == TipoDadoBase.DATETIME))
                     {
                        tipoDado = TipoDadoBase.DATE;
                     }
                  }
               }
            }
         }
         // Size falls back to precision when tamanho is not positive: tamanho 0 with precision 12
         // gives 12, while tamanho 40 gives 40.
         int tamanhoCampo = tamanho;
         if (tamanho <= 0)
         {
            tamanhoCampo = tamanhoPrecisao;
         }
         coluna = new Coluna(nomeDoBanco, tipoDado, tamanhoCampo, decimal, nullable, "", false, null, null, null, true);
         coluna.setNomeTabela(nomeTabela);
         mapaColunas.put(nomeDoBanco, coluna);
      }
      sql.close();
      if (nomeColuna != null)
      {
         if (mapaColunas != null)
         {
            return mapaColunas.get(nomeColuna);
         }
         return null;
      }
      return mapaColunas;
   }

   /**
    * Groups result rows by lower-cased constraint name: rows (PK_PEDIDO, ID) and (PK_PEDIDO, SEQ)
    * give one key pk_pedido with columns id then seq, in row order. The table name and the
    * upper-cased tipoChave are the two bound parameters.
    */
   private Object getChaves(String nomeTabela, String nomeChave, String tipoChave)
   {
      Map mapaChaves = new HashMap();

      StringBuilder sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));

      SqlNativo sql = new SqlNativo(sb.toString());
      sql.setString(1, nomeTabela.toUpperCase());
      sql.setString(2, tipoChave.toUpperCase());
      sql.executaQuery();
      while (sql.next())
      {
         String nomeBanco = sql.getString(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).toLowerCase();
         String nomeColuna = sql.getString(ConversorGarconREST.IiIIiiiiiiIiiI("")).toLowerCase();
         Chave chave = (Chave) mapaChaves.get(nomeBanco);
         if (chave == null)
         {
            // tipoChave decides the class: a match with this fragment builds ChavePrimaria, and
            // anything else builds ChaveUnica.
            if (tipoChave.equalsIgnoreCase(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")))
            {
               chave = new ChavePrimaria(nomeBanco);
            }
            else
            {
               chave = new ChaveUnica(nomeBanco);
            }
            chave.setNomeTabela(nomeTabela);
            mapaChaves.put(nomeBanco, chave);
         }
         chave.addColuna(nomeColuna);
      }
      sql.close();
      // For the key type tested here, only one object is returned, taken as the map's first value.
      // Other types return the whole map, which is empty when nothing was found.
      if (tipoChave.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")))
      {
         if ((mapaChaves != null) && (mapaChaves.values().size() > 0))
         {
            return mapaChaves.values().iterator().next();
         }
         return null;
      }
      return mapaChaves;
   }

   /**
    * Builds Indice objects keyed by lower-cased name, adding one ColunaIndice per row in row
    * order. The map is created on the first row, so a table without rows yields null.
    */
   private Object getIndice(String nomeTabela)
   {
      Map mapaIndices = null;
      StringBuilder sb = new StringBuilder(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));

      SqlNativo sql = new SqlNativo(sb.toString());
      sql.setString(1, nomeTabela.toUpperCase());
      sql.executaQuery();
      while (sql.next())
      {
         if (mapaIndices == null)
         {
            mapaIndices = new HashMap();
         }
         String nomeBanco = sql.getString(ConversorGarconREST.IiIIiiiiiiIiiI("")).toLowerCase();
         String nomeColuna = sql.getString(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).toLowerCase();
         String ordemSql = sql.getString(ConversorGarconREST.IiIIiiiiiiIiiI(""));
         Indice indice = (Indice) mapaIndices.get(nomeBanco);
         if (indice == null)
         {
            indice = new Indice(nomeBanco);
            indice.setNomeTabela(nomeTabela);
            mapaIndices.put(nomeBanco, indice);
         }
         // Ordering defaults to ASCENDENTE and becomes DESCENDENTE whenever the row's ordering
         // text differs from the compared fragment.
         OrdenacaoIndice ordenacaoIndice = OrdenacaoIndice.ASCENDENTE;
         if (!ordemSql.equals(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")))
         {
            ordenacaoIndice = OrdenacaoIndice.DESCENDENTE;
         }
         ColunaIndice colunaIndice = new ColunaIndice(nomeColuna, ordenacaoIndice);
         indice.addColuna(colunaIndice);
      }
      sql.close();
      return mapaIndices;
   }

   /**
    * getColuna reports TIME and DATETIME columns as DATE. When the model column has DATETIME or
    * TIME and the destination has DATE, the destination takes the model's type back, so the fold
    * alone does not register as a difference.
    */
   @Override
   protected void acertaTipoColuna(Coluna colunaOriginal, Coluna colunaDestino)
   {
      if (colunaOriginal.getTipoDado() == TipoDadoBase.DATETIME && colunaDestino.getTipoDado() == TipoDadoBase.DATE)
      {
         colunaDestino.setTipoDado(TipoDadoBase.DATETIME);
      }
      if (colunaOriginal.getTipoDado() == TipoDadoBase.TIME && colunaDestino.getTipoDado() == TipoDadoBase.DATE)
      {
         colunaDestino.setTipoDado(TipoDadoBase.TIME);
      }
   }

   /**
    * Returns true only when two probe queries over the key's table and columns both come back
    * empty. colunasTipo holds the column names joined by one separator; colunas holds each name
    * followed by a suffix fragment, joined by another separator. A row from either probe is logged
    * at INFO with the key, table and column names, and the method then returns false. The second
    * probe runs only if the first found nothing.
    */
   @Override
   protected boolean podeCriarChave(Chave chave)
   {
      StringBuilder colunas = new StringBuilder();
      StringBuilder colunasTipo=new StringBuilder();
      boolean existe = false;

      for (String coluna : chave.getColunas())
      {
         if (colunasTipo.length() > 0)
         {
            colunasTipo.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
            colunas.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
         }
         colunasTipo.append(coluna);
         colunas.append(coluna);

         colunas.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      }

      StringBuilder sb = new StringBuilder(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")); sb.append(colunasTipo); sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      sb.append(chave.getNomeTabela());
      sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sb.append(colunasTipo);
      sb.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));

      SqlNativo sql = new SqlNativo(sb.toString());
      sql.executaQuery();
      if (sql.next())
      {
         existe = true;
         if (existe)
         {
            LogSistema.escreve(Log.INFO, FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")+ chave +ConversorGarconREST.IiIIiiiiiiIiiI("")+ chave.getNomeTabela() +FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")+colunasTipo.toString(), false);
         }
      }
      sql.close();

      if (!existe)
      {
         sb = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
         sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")); sb.append(chave.getNomeTabela()); sb.append(ConversorGarconREST.IiIIiiiiiiIiiI("")); sb.append(colunas); sb.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
         sql = new SqlNativo(sb.toString());
         sql.executaQuery();
         if (sql.next())
         {
            existe = true;
            if (existe)
            {
               LogSistema.escreve(Log.INFO, ConversorGarconREST.IiIIiiiiiiIiiI("")+ chave +FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")+ chave.getNomeTabela() +ConversorGarconREST.IiIIiiiiiiIiiI("")+colunasTipo.toString(), false);
            }
         }
         sql.close();
      }
      return !existe;
   }

   /**
    * Turns off auto-commit on the caller's connection; commit and rollback below turn it back on.
    */
   @Override
   public void inicioTransacao(Connection con)
   {
      try
      {
         con.setAutoCommit(false);
      } catch (SQLException e)
      {
         throw new UnicoException(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), e);
      }
   }

   /**
    * Runs the closing statement through a plain Statement and only then restores auto-commit. If
    * the statement fails, auto-commit stays off and the SQLException is wrapped in UnicoException.
    */
   @Override
   public void commit(Connection con)
   {
      try (Statement st = con.createStatement())
      {
         st.execute(ConversorGarconREST.IiIIiiiiiiIiiI(""));
         con.setAutoCommit(true);
      } catch (SQLException e)
      {
         throw new UnicoException(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), e);
      }
   }

   /**
    * Same order as commit: the statement runs first, and auto-commit is restored only when it
    * succeeds.
    */
   @Override
   public void rollback(Connection con)
   {
      try (Statement st = con.createStatement())
      {
         st.execute(ConversorGarconREST.IiIIiiiiiiIiiI(""));
         con.setAutoCommit(true);
      } catch (SQLException e)
      {
         throw new UnicoException(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), e);
      }
   }

   // Nome da tabela invertido; se começar por dígito, este vira letra ('0' -> '@', '1' -> 'A', ...)
   private String geraNomeSequencia(String tabela)
   {
      // Example: "pedido2" reverses to "2odidep", and '2' (code 50) becomes 50 - 48 + 64 = 66,
      // 'B', giving "Bodidep". An empty name fails at charAt(0) with
      // StringIndexOutOfBoundsException.
      StringBuilder sequence = new StringBuilder(tabela);
      sequence.reverse();
      char primeiro = sequence.charAt(0);
      if (Character.isDigit(primeiro))
      {
         char novoPrimeiro = (char) (primeiro - 48 + 64);
         sequence.setCharAt(0, novoPrimeiro);
      }
      return sequence.toString();
   }

   /**
    * Appends a fragment to the same derived name that criaColunaAutoIncremento creates and
    * getIdGerado reads, so the expression refers to the table's own sequence.
    */
   @Override
   public String getGeracaoId(String nomeSequencia)
   {
      return geraNomeSequencia(nomeSequencia).concat(ConversorGarconREST.IiIIiiiiiiIiiI(""));
   }

   /**
    * textoPesquisa and tabela are concatenated verbatim. somenteNumeros only picks which leading
    * fragment is used, and the middle fragment comes from the same call in both branches.
    */
   @Override public String getSelectCodigoUnico(Sessao sessao, String tabela, String textoPesquisa, boolean somenteNumeros)
   {
      if (somenteNumeros)
      {
         return FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")+textoPesquisa+ConversorGarconREST.IiIIiiiiiiIiiI("")+tabela;
      }
      else
      {
         return FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")+textoPesquisa+ConversorGarconREST.IiIIiiiiiiIiiI("")+tabela;
      }
   }

   @Override public String getVersaoBanco()
   {
      return "";
   }

   @Override public String getTipoBanco()
   {
      return "";
   }

   /**
    * Delegates with aplicaSumory false, so every column is emitted by its name.
    */
   @Override
   public String geraSql(USelect usel)
   {
      return geraSql(usel, false);
   }

   /**
    * Assembles the query in fixed order: optional distinct fragment, column list with aliases,
    * base table, conditions, grouping, ordering, limit and offset. With aplicaSumory, each column
    * marked totalizar is wrapped in a pair of fragments. Other columns contribute no name in that
    * mode, only their separator and alias.
    */
   @Override
   public String geraSql(USelect usel, boolean aplicaSumory)
   {
      StringBuilder sql = new StringBuilder(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));

      Condicao condicao;
      if (usel.isDistinct())
      {
         sql.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      }
      int seq = 0;
      for (ColunaSQL coluna : usel.getColunas())
      {
         if (seq++>0)
         {
            sql.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
         }
         if (aplicaSumory)
         {
            if (coluna.isTotalizar())
            {
               sql.append(ConversorGarconREST.IiIIiiiiiiIiiI("")); sql.append(coluna.getNome()); sql.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
            }
         }
         else
         {
            sql.append(coluna.getNome());
         }
         if (coluna.getAlias() != null)
         {
            sql.append(ConversorGarconREST.IiIIiiiiiiIiiI("")); sql.append(coluna.getAlias());
         }
      }
      sql.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      sql.append(usel.getTabelaBase());

      // Conditions are walked in list order. Separator entries append their getId text.
      // OperadorLogico entries emit nothing and only set the connector for the next real
      // condition. Real conditions are rendered by getValorCondicao.
      if (usel.getCondicoes().size()>0)
      {
         sql.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));

         int contCondicao = 0;
         boolean concatenaEE = true;
         for (Object obj : usel.getCondicoes())
         {
            condicao = (Condicao) obj;
            if (condicao.getSeparador() != null)
            {
               sql.append(condicao.getSeparador().getId());
            }
            else
            if (condicao.getOperadorLogico() != null)
            {
               if (condicao.getOperadorLogico() == OperadorLogico.E)
               {
                     concatenaEE = true;
               }
               else
               {
                  concatenaEE = false;
               }
            }
            else
            {
               // contCondicao counts only real conditions, so no connector precedes the first one.
               // The connector is the first fragment when the last marker was OperadorLogico.E or
               // there was none, otherwise the second; it resets to the first after each use.
               // Example: [c1, non-E marker, c2, c3] gives c1, second fragment, c2, first
               // fragment, c3.
               if (contCondicao++ > 0)
               {
                  if (concatenaEE)
                  {
                     sql.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
                  }
                  else
                  {
                     sql.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
                  }
                  concatenaEE = true;
               }
               sql.append(getValorCondicao(usel, condicao));
            }
         }
      }
      // Grouping resolves each Agrupamento alias back to its column through getColunaPeloAlias and
      // joins the columns with commas.
      if (usel.getAgrupamentos().size()>0)
      {
         sql.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
         int contOrdem = 0;
         for (Object obj : usel.getAgrupamentos())
         {
            Agrupamento agrupamento = (Agrupamento) obj;
            if (contOrdem++ > 0)
            {
               sql.append(',');
            }
            String nomeColuna = usel.getColunaPeloAlias(agrupamento.getAlias());
            sql.append(nomeColuna);
         }
      }
      // Ordering is emitted only when offset is 0: limit 10 with offset 0 keeps the order clause,
      // while offset 20 leaves it out.
      if (usel.getOrdens().size()>0 && usel.getOffset() == 0)
      {
         sql.append(getOrderby(usel));
      }
      // limit and offset are appended as plain numbers, each only when positive.
      if (usel.getLimit()>0)
      {
         sql.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
         sql.append(usel.getLimit());
      }
      if (usel.getOffset()>0)
      {
         sql.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
         sql.append(usel.getOffset());
      }
      return sql.toString();
   }

   /**
    * Joins ordered columns, resolved through their aliases, with commas, appending a descending
    * fragment after each column whose Ordem is descending.
    */
   private StringBuilder getOrderby(USelect usel)
   {
      StringBuilder ordem = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      int contOrdem = 0;
      for (Object obj : usel.getOrdens())
      {
         Ordem ordemSQL = (Ordem) obj;
         if (contOrdem++>0)
         {
            ordem.append(',');
         }
         String nomeColuna = usel.getColunaPeloAlias(ordemSQL.getAlias());
         ordem.append(nomeColuna);
         if (ordemSQL.isDescendente())
         {
            ordem.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
         }
      }
      return ordem;
   }

   /**
    * Renders one condition starting from the column resolved by its alias, then chooses text by
    * operator. The four text-matching operators wrap the escaped operando1 between fragments.
    * ENTRE formats both operands. Any other operator appends its own getId followed by the
    * formatted operando1.
    */
   private String getValorCondicao(USelect usel, Condicao condicao)
   {
      StringBuilder sql = new StringBuilder(usel.getColunaPeloAlias(condicao.getAliasCondicao()));
      Operador operador = condicao.getOperador();
      Object valor1 = condicao.getOperando1();
      Object valor2 = condicao.getOperando2();
      if (operador == Operador.CONTEM)
      {
         sql.append(ConversorGarconREST.IiIIiiiiiiIiiI("")); sql.append(escapaLiteral(valor1)); sql.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      }
      else
      if (operador == Operador.NAO_CONTEM)
      {
         sql.append(ConversorGarconREST.IiIIiiiiiiIiiI("")); sql.append(escapaLiteral(valor1)); sql.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      }
      else
      if (operador == Operador.COMECE_COM)
      {
         sql.append(ConversorGarconREST.IiIIiiiiiiIiiI("")); sql.append(escapaLiteral(valor1)); sql.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      }
      else
      if (operador == Operador.TERMINE_COM)
      {
         sql.append(ConversorGarconREST.IiIIiiiiiiIiiI("")); sql.append(escapaLiteral(valor1)); sql.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      }
      else
      if (operador == Operador.CONTIDO_EM || operador == Operador.NAO_CONTIDO_EM)
      {
         // For CONTIDO_EM and NAO_CONTIDO_EM, Integer[] values go in unquoted, and Character[]
         // values are single-quoted and escaped. A List is read as AbstractEnum elements whose
         // getId is quoted without escaping. Any other operand type leaves the list empty before
         // the closing parenthesis. Example: Integer[]{3, 7} gives 3, separator fragment, 7, then
         // ')'.
         if (operador == Operador.NAO_CONTIDO_EM)
         {
            sql.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
         }
         sql.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
         if (valor1 instanceof Integer[])
         {
            Integer valores[] = (Integer[]) valor1;
            int cont = 0;
            for (cont=0; cont<valores.length; cont++)
            {
               if (cont > 0)
               {
                  sql.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
               }
               sql.append(valores[cont]);
            }
         }
         else
         if (valor1 instanceof Character[])
         {
            Character valores[] = (Character[]) valor1;
            int cont = 0;
            for (cont=0; cont<valores.length; cont++)
            {
               if (cont > 0)
               {
                  sql.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
               }
               sql.append('\'');
               sql.append(escapaLiteral(valores[cont]));
               sql.append('\'');
            }
         }
         else
         if (valor1 instanceof List)
         {
            List lista = (List) valor1;
            int cont = 0;
            for (cont=0; cont<lista.size(); cont++)
            {
               if (cont > 0)
               {
                  sql.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
               }
               sql.append('\'');
               // An element that is not an AbstractEnum fails here with ClassCastException.
               sql.append(((AbstractEnum) lista.get(cont)).getId());
               sql.append('\'');
            }
         }
         sql.append(')');
      }
      else
      if (operador == Operador.ENTRE)
      {
         sql.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
         sql.append(formatarOperando(valor1));
         sql.append(ConversorGarconREST.IiIIiiiiiiIiiI("")); sql.append(formatarOperando(valor2));
      }
      else
      {
         sql.append(operador.getId());
         sql.append(formatarOperando(valor1));
      }
      return sql.toString();
   }

   /**
    * Turns a Java value into literal text. A String is escaped and wrapped in fragments; Integer,
    * Long and BigDecimal use their toString; a Character is appended as is. LocalDate and
    * LocalDateTime go through formatarData and formatarDataHora. Any other type, and null because
    * instanceof is false for it, raises UnicoException.
    */
   private StringBuilder formatarOperando(Object valor)
   {
      StringBuilder texto = new StringBuilder();

      if (valor instanceof String)
      {
         texto.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")); texto.append(escapaLiteral(valor)); texto.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      }
      else
      if (valor instanceof Integer)
      {
         texto.append(Integer.toString( (Integer) valor));
      }
      else
      if (valor instanceof Long)
      {
         texto.append(Long.toString( (Long) valor));
      }
      else
      if (valor instanceof BigDecimal)
      {
         texto.append(((BigDecimal) valor).toString());
      }
      else
      if (valor instanceof Character)
      {
         texto.append(Character.toString((Character) valor));
      }
      else
      if (valor instanceof LocalDate)
      {
         texto.append(formatarData((LocalDate) valor));
      }
      else
      if (valor instanceof LocalDateTime)
      {
         texto.append(formatarDataHora((LocalDateTime) valor));
      }
      else
      {
         throw new UnicoException(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),  ConversorGarconREST.IiIIiiiiiiIiiI(""));
      }
      return texto;
   }

   /**
    * Doubles each single quote, so d'agua becomes d''agua. A null value throws
    * NullPointerException at toString.
    */
   private String escapaLiteral(Object valor)
   {
      return valor.toString().replace("'", "''");
   }

   /**
    * Wraps the Util.formataDataHora result, formatted with a pattern fragment, between two more
    * fragments. formatarDataHora does the same for date-times and is public.
    */
   private String formatarData(LocalDate data)
   {
      StringBuilder texto = new StringBuilder(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      texto.append(Util.formataDataHora(data, ConversorGarconREST.IiIIiiiiiiIiiI("")));
      texto.append(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
      return texto.toString();
   }

   public String formatarDataHora(LocalDateTime dataHora)
   {
      StringBuilder texto = new StringBuilder(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      texto.append(Util.formataDataHora(dataHora, FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")));
      texto.append(ConversorGarconREST.IiIIiiiiiiIiiI(""));
      return texto.toString();
   }

   /**
    * Update generation is not supported here and only throws UnicoException; the UDelete overload
    * below does the same.
    */
   @Override
   public String geraSql(UUpdate uupdate)
   {
      throw new UnicoException(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
   }

   @Override public String geraSql(UDelete udelete)
   {
      throw new UnicoException(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
   }

   @Override
   public boolean existeUsuario(String usuario)
   {
      return false;
   }

   @Override
   public void criaUsuario(String usuario, String senha)
   {
   }

   /**
    * View name and definition are concatenated verbatim around one fragment and executed through
    * SqlNativo.executaComandoSql.
    */
   @Override
   public void createOrReplaceView(String nomeView, String definicao)
   {
      SqlNativo.executaComandoSql(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")+nomeView+ConversorGarconREST.IiIIiiiiiiIiiI("")+definicao);
   }

   @Override
   public void createOrReplaceFunction(String nome, String tipoRetorno, String tipoPkId, String primaryKey)
   {
   }

   @Override
   public boolean existeIndice(String nomeIndice)
   {
      return true;
   }

   @Override
   public boolean existeView(String nomeView)
   {
      return false;
   }

   @Override
   public boolean possuiExtensaoUnaccent()
   {
      return false;
   }
}

/*
 * Counts, lists and registers user sessions tied to database connections, and runs statements that
 * target other connections by pid. Most methods first resolve a database name from
 * Connection.getCatalog. When the catalog is null or empty, they fall back to a default name,
 * which a non-empty property from Contexto then overrides. The pid column name depends on the
 * database version string, so several statements are put together around it at run time. Counts
 * and lists also take in the web sessions held by SessaoWebRN. Many SQL failures are only logged
 * through LogSistema and give zero, an empty list or no action, while the pid helpers and
 * derrubarTodosUsuariosMenosAtual throw UnicoException instead.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.domain.regranegocio.b2c.SessaoWebRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@SuppressFBWarnings(
   value = "SQL_PREPARED_STATEMENT_GENERATED_FROM_NONCONSTANT_STRING",
   justification = "Compatibilidade"
)
public class ControleConexoes {
   /**
    * Created on the first getInstance call and returned by every later call; the constructor is
    * private, so getInstance is the only way to get an instance.
    */
   private static ControleConexoes instance;

   private ControleConexoes() {
   }

   public static ControleConexoes getInstance() {
      if (instance == null) {
         instance = new ControleConexoes();
      }

      return instance;
   }

   /**
    * Delegates with a fixed exclusion value taken from ConciliacaoBancariaMovimento, and the
    * three-argument overload compares that value again at its last line.
    */
   public int getNumeroUsuariosAtivos(Connection con) {
      return this.getNumeroUsuariosAtivos(con, ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
   }

   public int getNumeroUsuariosAtivos(Connection con, String usuarioExcluido) {
      int tot = 0;

      try {
         // A null or empty catalog falls back to a default name, which a non-empty Contexto
         // property then replaces; with no properties object the default stands.
         String dbName = con.getCatalog();
         if (Util.stringNullOrEmpty(dbName)) {
            dbName = DadoFrancesaItau.IiIIiiiiiiIiiI("");
            if (Contexto.getInstance().getProperties() != null) {
               String loginFiltro = Contexto.getInstance().getProperties().getProperty("");
               if (!Util.stringNullOrEmpty(loginFiltro)) {
                  dbName = loginFiltro;
               }
            }
         }

         // The three-argument overload catches its own SQLException, so this catch only sees
         // failures from getCatalog, and then the result stays 0 with no web sessions added.
         tot = this.getNumeroUsuariosAtivos(con, dbName, usuarioExcluido);
      } catch (SQLException e) {
         LogSistema.escreveErroFatal(e);
      }

      return tot;
   }

   public int getNumeroUsuariosAtivos(Connection con, String dbName, String usuarioExcluido) {
      int tot = 0;
      String sql = ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");

      try (PreparedStatement ps = con.prepareStatement(sql)) {
         // The excluded user is parameter 1 and the database name is parameter 2; swapping them
         // would change the count without any error.
         ps.setString(1, usuarioExcluido);
         ps.setString(2, dbName);

         try (ResultSet rs = ps.executeQuery()) {
            // Only the first row is read; a query with no row leaves tot at 0.
            if (rs.next()) {
               tot = rs.getInt(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
            }
         }
      } catch (SQLException e) {
         LogSistema.escreveErroFatal(e);
      }

      // Web sessions from SessaoWebRN are added unless usuarioExcluido matches a fixed value
      // ignoring case, so usuarioExcluido must be non-null. Example: a query count of 3 and 2 web
      // sessions gives 5, or 3 when the value matches. The sessions are added even after a failed
      // query, so a failure returns just the session count.
      return tot + (usuarioExcluido.equalsIgnoreCase(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")) ? 0 : SessaoWebRN.getInstance().buscaNumeroSessoes());
   }

   public int getNumeroTodosUsuariosAtivos(Connection con) {
      int tot = 0;

      try {
         String dbName = con.getCatalog();
         if (Util.stringNullOrEmpty(dbName)) {
            dbName = DadoFrancesaItau.IiIIiiiiiiIiiI("");
            if (Contexto.getInstance().getProperties() != null) {
               String loginFiltro = Contexto.getInstance().getProperties().getProperty("");
               if (!Util.stringNullOrEmpty(loginFiltro)) {
                  dbName = loginFiltro;
               }
            }
         }

         // Uses the same lookup pattern as the excluding overload but binds only the database
         // name, so no user is left out of the count.
         String sql = ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");

         try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, dbName);

            try (ResultSet rs = ps.executeQuery()) {
               if (rs.next()) {
                  tot = rs.getInt(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
               }
            }
         } catch (SQLException e) {
            // The inner catch covers the query and the outer one covers getCatalog; in both cases
            // the web session count is still added below.
            LogSistema.escreveErroFatal(e);
         }
      } catch (SQLException e) {
         LogSistema.escreveErroFatal(e);
      }

      return tot + SessaoWebRN.getInstance().buscaNumeroSessoes();
   }

   public void derrubarTodosUsuariosMenosAtual(Connection con) {
      String dbName;
      try {
         dbName = con.getCatalog();
         if (Util.stringNullOrEmpty(dbName)) {
            dbName = ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");
            if (Contexto.getInstance().getProperties() != null) {
               String loginFiltro = Contexto.getInstance().getProperties().getProperty("");
               if (!Util.stringNullOrEmpty(loginFiltro)) {
                  dbName = loginFiltro;
               }
            }
         }
      } catch (SQLException e) {
         // Unlike the counting methods, a failure to read the catalog stops here with
         // UnicoException.
         throw new UnicoException(DadoFrancesaItau.IiIIiiiiiiIiiI(""), e);
      }

      Integer currentPid = this.getPidConexaoAtual(con);
      String campoPid;

      // The version string from this query decides which of two pid column names the later
      // statement uses, tested with contains.
      try (PreparedStatement ps = con.prepareStatement(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""))) {
         try (ResultSet rs = ps.executeQuery()) {
            rs.next();
            String versao = rs.getString(1);
            if (versao.contains(DadoFrancesaItau.IiIIiiiiiiIiiI(""))) {
               campoPid = ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");
            } else {
               campoPid = DadoFrancesaItau.IiIIiiiiiiIiiI("");
            }
         }
      } catch (SQLException e) {
         throw new UnicoException(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), e);
      }

      // With no pid for the current connection nothing runs. The statement embeds campoPid twice
      // and binds the database name and the current pid as parameters 1 and 2.
      if (currentPid != null) {
         String sql = new StringBuilder()
            .append(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""))
            .append(campoPid)
            .append(DadoFrancesaItau.IiIIiiiiiiIiiI(""))
            .append(campoPid)
            .append(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""))
            .toString();

         try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, dbName);
            ps.setInt(2, currentPid);
            ps.executeQuery();
         } catch (SQLException e) {
            throw new UnicoException(DadoFrancesaItau.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), e);
         }
      }
   }

   /**
    * Reads the connection's own pid from the first column of the first row. It returns null when
    * there is no row and wraps SQL errors in UnicoException, so callers must handle both a null
    * and an unchecked exception.
    */
   private Integer getPidConexaoAtual(Connection con) {
      try (PreparedStatement ps = con.prepareStatement(DadoFrancesaItau.IiIIiiiiiiIiiI(""))) {
         Integer currentPid = null;

         try (ResultSet rs = ps.executeQuery()) {
            if (rs.next()) {
               currentPid = rs.getInt(1);
            }
         }

         return currentPid;
      } catch (SQLException e) {
         throw new UnicoException(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), e);
      }
   }

   /**
    * Objects.equals also handles null, so nothing runs when both pids are null or when pid is the
    * connection's own. Example: with current pid 42, pid 17 runs the statement for 17 and pid 42
    * does nothing.
    */
   public void derrubarUsuario(Connection con, Integer pid) {
      Integer currentPid = this.getPidConexaoAtual(con);
      if (!Objects.equals(currentPid, pid)) {
         // The pid is appended into the SQL text itself rather than bound as a parameter.
         String sql = new StringBuilder()
            .append(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""))
            .append(pid)
            .append(DadoFrancesaItau.IiIIiiiiiiIiiI(""))
            .toString();

         try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.executeQuery();
         } catch (SQLException e) {
            // Errors are logged and not thrown, so encerrarConexoesUsuario goes on to remove the
            // record even when this statement fails.
            LogSistema.escreveErroFatal(e);
         }
      }
   }

   /**
    * Picks the pid column name from the version reported by SGBDManager with a prefix test, unlike
    * derrubarTodosUsuariosMenosAtual, which asks the connection for its version.
    */
   private String getCampoPid() {
      return SGBDManager.getInstance().getVersaoBanco().startsWith("")
         ? ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")
         : DadoFrancesaItau.IiIIiiiiiiIiiI("");
   }

   /**
    * Builds the purge SQL around the version-dependent pid column; registraUsuario runs this same
    * text on its own connection inside its transaction, while purgarRegistrosOrfaos runs it
    * through SqlNativo.
    */
   private String getSqlPurgarRegistrosOrfaos() {
      String campoPid = this.getCampoPid();
      return new StringBuilder()
         .append(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")).append(campoPid)
         .append(DadoFrancesaItau.IiIIiiiiiiIiiI(""))
         .toString();
   }

   public void purgarRegistrosOrfaos() {
      String sql = this.getSqlPurgarRegistrosOrfaos();

      // SqlNativo is closed by try-with-resources and takes no Connection here; nothing is caught,
      // so any exception from SqlNativo reaches the caller.
      try (SqlNativo sqlNativo = new SqlNativo(sql)) {
         sqlNativo.executaUpdate();
      }
   }

   public void removerRegistroUsuario(Integer pid) {
      // Deletes by binding the pid as the only parameter; encerrarConexoesUsuario and
      // removerRegistroConexaoAtual both go through this method.
      String sql = ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");

      try (SqlNativo sqlNativo = new SqlNativo(sql)) {
         sqlNativo.setInt(1, pid);
         sqlNativo.executaUpdate();
      }
   }

   public void removerRegistroConexaoAtual(Connection con) {
      // Any failure, including the UnicoException from getPidConexaoAtual, is logged and
      // swallowed, so callers of this cleanup never see an exception; a null pid means there is
      // nothing to remove.
      try {
         Integer pid = this.getPidConexaoAtual(con);
         if (pid == null) {
            return;
         }

         this.removerRegistroUsuario(pid);
      } catch (Throwable e) {
         LogSistema.escreveErroFatal(e);
      }
   }

   /**
    * The first column of each result row becomes an Integer, so the list holds one pid per
    * matching row and may be empty.
    */
   public List<Integer> buscarPidsPorCodigoUsuario(String usuario) {
      String campoPid = this.getCampoPid();
      String sql = new StringBuilder()
         .append(DadoFrancesaItau.IiIIiiiiiiIiiI("")).append(campoPid)
         .append(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""))
         .toString();

      try (SqlNativo sqlNativo = new SqlNativo(sql)) {
         sqlNativo.setString(1, usuario);
         return sqlNativo.executaQuery(rs -> rs.getInt(1));
      }
   }

   public void encerrarConexoesUsuario(Connection con, String usuario) {
      // For each pid the statement runs before the record is deleted; derrubarUsuario skips the
      // caller's own pid, but removerRegistroUsuario still deletes that pid's record.
      for (Integer pid : this.buscarPidsPorCodigoUsuario(usuario)) {
         this.derrubarUsuario(con, pid);
         this.removerRegistroUsuario(pid);
      }
   }

   public void registraUsuarioReconexao(Connection con, String usuario) {
      UnicoProperties unicoProperty = new UnicoProperties();
      // The saved pid is read from UnicoProperties and parsed with Util.string2Integer; only a
      // positive value leads to the check. Example: a stored 57 builds a query for the escaped
      // user and pid 57, and a returned row passes 57 to derrubarUsuario.
      Integer sessao = Util.string2Integer(unicoProperty.getProperty(""));
      if (sessao > 0) {
         // usuario goes into the SQL text as a literal, so escaparLiteralSql doubles its single
         // quotes; sessao is appended as digits.
         String sqlSessao = new StringBuilder()
            .append(DadoFrancesaItau.IiIIiiiiiiIiiI("")).append(this.escaparLiteralSql(usuario))
            .append(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""))
            .append(sessao).toString();

         try (Statement stmt = con.createStatement()) {
            try (ResultSet rs = stmt.executeQuery(sqlSessao)) {
               if (rs.next()) {
                  this.derrubarUsuario(con, sessao);
               }
            }
         } catch (SQLException e) {
            LogSistema.escreveErroFatal(e);
         }
      }

      // Registration always follows, with persistirPropriedade true, so the newly registered pid
      // is written to UnicoProperties.
      this.registraUsuario(con, usuario, true);
   }

   private String escaparLiteralSql(String valor) {
      // Doubles each single quote, so a'b becomes a''b; null passes through as null.
      return valor == null ? null : valor.replace("'", "''");
   }

   /**
    * The first query gives the pid to register, and with no row nothing is written. Everything
    * from the cleanup to the second update runs between inicioTransacao and commit on the same
    * connection. The property is saved only after the commit.
    */
   public void registraUsuario(Connection con, String usuario, boolean persistirPropriedade) {
      String sql = DadoFrancesaItau.IiIIiiiiiiIiiI("");

      try (Statement stmt = con.createStatement()) {
         try (ResultSet rs = stmt.executeQuery(sql)) {
            if (rs.next()) {
               int pidTeste = rs.getInt(1);
               SGBDManager.getInstance().inicioTransacao(con);
               // When the single-argument count is exactly 1, one fixed delete runs; any other
               // count runs the orphan purge instead.
               if (this.getNumeroUsuariosAtivos(con) == 1) {
                  try (Statement stmtDelete = con.createStatement()) {
                     stmtDelete.executeUpdate(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
                  }
               } else {
                  try (Statement stmtPurge = con.createStatement()) {
                     stmtPurge.executeUpdate(this.getSqlPurgarRegistrosOrfaos());
                  }
               }

               // The first update binds only the pid, the second binds the pid and the user, and
               // both run in this order before the commit.
               sql = DadoFrancesaItau.IiIIiiiiiiIiiI("");

               try (PreparedStatement ps = con.prepareStatement(sql)) {
                  ps.setInt(1, pidTeste);
                  ps.executeUpdate();
               }

               sql = ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");

               try (PreparedStatement ps = con.prepareStatement(sql)) {
                  ps.setInt(1, pidTeste);
                  ps.setString(2, usuario);
                  ps.executeUpdate();
               }

               SGBDManager.getInstance().commit(con);
               if (persistirPropriedade) {
                  // The pid is saved through a new UnicoProperties instance followed by
                  // salvaProperties.
                  UnicoProperties unicoProperty = new UnicoProperties();
                  unicoProperty.setProperty("", String.valueOf(pidTeste));
                  unicoProperty.salvaProperties();
               }
            }
         }
      } catch (SQLException e) {
         LogSistema.escreveErroFatal(e);
      }
   }

   public List<String> usuariosAtivos(Connection con) {
      List<String> usuarios = new ArrayList();
      String sql = DadoFrancesaItau.IiIIiiiiiiIiiI("");

      try (Statement stmt = con.createStatement()) {
         try (ResultSet rs = stmt.executeQuery(sql)) {
            while (rs.next()) {
               int pid = rs.getInt(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
               // The per-row query is formed by appending the pid to a fixed prefix; a pid with no
               // matching row adds nothing, so the list can be shorter than the outer result.
               String codigoUsuario = DadoFrancesaItau.IiIIiiiiiiIiiI("");

               // a separate statement keeps the outer result set open
               try (Statement stmtUsuario = con.createStatement();
                    ResultSet rs2 = stmtUsuario.executeQuery(codigoUsuario + pid)) {
                  if (rs2.next()) {
                     usuarios.add(rs2.getString(1));
                  }
               }
            }
         }
      } catch (SQLException e) {
         LogSistema.escreveErroFatal(e);
      }

      return usuarios;
   }

   public List<Map<String, Object>> getListaUsuarioAtivosRetaguarda(Connection con) {
      List<Map<String, Object>> usuarioAtivo = new ArrayList();
      // isGnio decides which value is bound as parameter 2 of the listing query.
      String possiveisTiposNormal = UnicoSistema.isGnio() ? "" : ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");
      String dbName = null;

      try {
         // Here a getCatalog failure is only logged, and the resulting null name then goes through
         // the same fallback as an empty catalog.
         dbName = con.getCatalog();
      } catch (SQLException e) {
         LogSistema.escreveErroFatal(e);
      }

      if (Util.stringNullOrEmpty(dbName)) {
         dbName = DadoFrancesaItau.IiIIiiiiiiIiiI("");
         if (Contexto.getInstance().getProperties() != null) {
            String loginFiltro = Contexto.getInstance().getProperties().getProperty("");
            if (!Util.stringNullOrEmpty(loginFiltro)) {
               dbName = loginFiltro;
            }
         }
      }

      Integer currentPid = null;

      // Reads the current pid with its own query rather than getPidConexaoAtual; an error here
      // stops the whole listing with UnicoException.
      try (PreparedStatement ps = con.prepareStatement(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""))) {
         try (ResultSet rs = ps.executeQuery()) {
            if (rs.next()) {
               currentPid = rs.getInt(1);
            }
         }
      } catch (SQLException e) {
         throw new UnicoException(DadoFrancesaItau.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), e);
      }

      String sql = DadoFrancesaItau.IiIIiiiiiiIiiI("");
      String versao = SGBDManager.getInstance().getVersaoBanco();
      // The version prefix test picks one of two middle SQL fragments and is reused in the row
      // loop to decide how tipoSessao is derived, so both uses must agree.
      boolean versaoComPrefixo = versao.startsWith("");
      if (versaoComPrefixo) {
         sql = sql + ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");
      } else {
         sql = sql + DadoFrancesaItau.IiIIiiiiiiIiiI("");
      }

      sql = sql + ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");
      sql = sql + DadoFrancesaItau.IiIIiiiiiiIiiI("");

      try (PreparedStatement ps = con.prepareStatement(sql)) {
         ps.setString(1, dbName);
         ps.setString(2, possiveisTiposNormal);

         try (ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
               Map<String, Object> unicoUsuario = new HashMap();
               Integer pid = rs.getInt(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
               String nomeUsuario = rs.getString(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
               String situacaoUsuario = rs.getString(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
               // The current connection's row gets a suffix on its name and no pid entry from this
               // branch; if currentPid is null, no row matches and every row gets its pid.
               if (pid.equals(currentPid)) {
                  nomeUsuario = nomeUsuario + DadoFrancesaItau.IiIIiiiiiiIiiI("");
               } else {
                  unicoUsuario.put(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), pid);
               }

               unicoUsuario.put(DadoFrancesaItau.IiIIiiiiiiIiiI(""), nomeUsuario);
               // The row's timestamp is converted with DataHoraFactory.date2LocalDateTime before
               // it is stored.
               unicoUsuario.put(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), DataHoraFactory.date2LocalDateTime(rs.getTimestamp(DadoFrancesaItau.IiIIiiiiiiIiiI(""))));
               String tipoSessao = ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");
               // For versions without the prefix, the session type column is mapped by two
               // case-insensitive matches, and the default is kept for null or any other value;
               // versions with the prefix use one fixed type.
               if (!versaoComPrefixo) {
                  String tipoSessaoBanco = rs.getString(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
                  if (tipoSessaoBanco != null) {
                     if (tipoSessaoBanco.equalsIgnoreCase(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""))) {
                        tipoSessao = DadoFrancesaItau.IiIIiiiiiiIiiI("");
                     } else if (tipoSessaoBanco.equalsIgnoreCase(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""))) {
                        tipoSessao = DadoFrancesaItau.IiIIiiiiiiIiiI("");
                     }
                  }
               } else {
                  tipoSessao = ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");
               }

               unicoUsuario.put("", rs.getString(""));
               // Depending on situacaoUsuario, two entries are set and tipoSessao is overridden;
               // that override wins over the value derived above because tipoSessao is stored
               // after it.
               if (situacaoUsuario.equalsIgnoreCase("")) {
                  unicoUsuario.put(DadoFrancesaItau.IiIIiiiiiiIiiI(""), "");
                  unicoUsuario.put(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), null);
                  tipoSessao = DadoFrancesaItau.IiIIiiiiiiIiiI("");
               } else {
                  unicoUsuario.put(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""));
               }

               unicoUsuario.put(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), tipoSessao);
               usuarioAtivo.add(unicoUsuario);
            }
         }
      } catch (SQLException e) {
         // A failure partway through the loop is logged, and the rows already added are still
         // returned.
         LogSistema.escreveErroFatal(e);
      }

      return usuarioAtivo;
   }

   public List<Map<String, Object>> getListaUsuarioAtivos(Connection con) {
      List<Map<String, Object>> usuarioAtivo = this.getListaUsuarioAtivosRetaguarda(con);
      // Appends one map per SessaoWebRN session after the database rows, with the session's jti,
      // login and name plus two fixed entries; a boolean from the session chooses between two type
      // values.
      SessaoWebRN.getInstance().buscarSessoes().forEach(sessao -> {
         Map<String, Object> unicoUsuario = new HashMap();
         unicoUsuario.put(DadoFrancesaItau.IiIIiiiiiiIiiI(""), sessao.getJti());
         unicoUsuario.put(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), sessao.isUniplusMobile() ? DadoFrancesaItau.IiIIiiiiiiIiiI("") : ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
         unicoUsuario.put(DadoFrancesaItau.IiIIiiiiiiIiiI(""), sessao.getLogin());
         unicoUsuario.put("", sessao.getNome());
         unicoUsuario.put(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""));
         unicoUsuario.put(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""));
         usuarioAtivo.add(unicoUsuario);
      });
      return usuarioAtivo;
   }
}

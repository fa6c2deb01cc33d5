/*
 * Runs a fixed series of database and configuration checks and reports each failed check through
 * PdvControl.erroFatal. validar runs four checks in order: the first chooses between a server
 * query and a file scan, the second scans connected users, the third scans permissions and the
 * last reads a single value. Each check builds a SqlNativo, binds at most one parameter, walks the
 * rows and closes the query before deciding whether to raise the error. The static sets execoes
 * and palavrasReservadas are shared by all instances and drive the user filtering.
 */
package Sistema.Monitor;

import Sistema.Control.PdvControl;
import Sistema.RN.TrataExceptionSwingWorker;
import Sistema.RN.ValidaNumeracaoNfce;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class ValidaPdv {

    /**
     * Substrings that exempt a connected user name from being reported; filled once in the static
     * block.
     */
    private static final Set<String> execoes = new HashSet<>();
    /**
     * Substrings that cancel an exemption; the three adds go into a HashSet, so equal values
     * collapse into one entry.
     */
    private static final Set<String> palavrasReservadas = new HashSet<>();
    /**
     * Controller taken from PdvControl.getPdvControl(); it supplies the configuration, the log and
     * the erroFatal used by every check.
     */
    private PdvControl pc = PdvControl.getPdvControl();

    static {
        execoes.add(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        palavrasReservadas.add(TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        palavrasReservadas.add(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        palavrasReservadas.add(TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
    }

    public void validar() {
        this.validarPGConfiguradoComoTrust();
        this.verificarUsuariosInvalidosConectados();
        this.verificarPermissoesUsuarioUniPlusConsulta();
        this.verificarUsuarioUniPlusConsulta();
    }

    private void validarPGConfiguradoComoTrust() {
        boolean pgHbaTrust;
        // When the existence query returns a row, the server-side query decides; otherwise the
        // file found by getPgHbaFileLocation is scanned.
        if (this.possuiFuncaoPgHbaFileRules()) {
            pgHbaTrust = this.pgHbaConfiguradoComoTrustViaSelect();
        } else {
            pgHbaTrust = this.pgHabaConfiguradoComoTrustViaArquivo();
        }
        if (pgHbaTrust) {
            this.pc.erroFatal(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        }
    }

    private boolean pgHabaConfiguradoComoTrustViaArquivo() {
        File pgHbaFileLocation = this.getPgHbaFileLocation();
        if (!pgHbaFileLocation.exists()) {
            this.pc.erroFatal(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), ValidaNumeracaoNfce.IIiiIiiIIiIi("") + pgHbaFileLocation + TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        }
        boolean trustFound = false;
        // The file is read as UTF-8, and an IOException is rethrown as UnicoException with the
        // original exception as its cause.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(pgHbaFileLocation), StandardCharsets.UTF_8))) {
            String line;
            // Each line is lower-cased so the match below ignores case; the loop stops once
            // ready() reports no more input.
            while (reader.ready() && (line = reader.readLine().toLowerCase()) != null) {
                // Linhas comentadas são ignoradas
                if (line.startsWith(ValidaNumeracaoNfce.IIiiIiiIIiIi(""))) {
                    continue;
                }
                // The first non-skipped line that contains the marker ends the scan with true;
                // reaching the end without a match returns false.
                if (line.contains(TrataExceptionSwingWorker.IIiiIiiIIiIi(""))) {
                    trustFound = true;
                    break;
                }
            }
            return trustFound;
        } catch (IOException ex) {
            throw new UnicoException(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), ex);
        }
    }

    private File getPgHbaFileLocation() {
        File pgHbaFileLocation = null;
        SqlNativo query = new SqlNativo(TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        // 3 & 5 evaluates to 1, so the value binds the first query parameter.
        query.setString(3 & 5, ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        query.executaQuery();
        if (query.next()) {
            // Only the first row is used, and its column gives the file path.
            pgHbaFileLocation = new File(query.getString(TrataExceptionSwingWorker.IIiiIiiIIiIi("")));
        }
        query.close();
        // When no row comes back, the path falls back to a fixed name under Util.getAppDir().
        if (pgHbaFileLocation == null) {
            pgHbaFileLocation = new File(Util.getAppDir(), ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        }
        return pgHbaFileLocation;
    }

    private boolean pgHbaConfiguradoComoTrustViaSelect() {
        SqlNativo query = new SqlNativo(TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        query.executaQuery();
        // Any returned row counts as a match; the rows themselves are not inspected.
        boolean trustFound = query.next();
        query.close();
        return trustFound;
    }

    private boolean possuiFuncaoPgHbaFileRules() {
        SqlNativo query = new SqlNativo(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        // 3 & 5 is 1, so this binds the first parameter; a returned row means the looked-up object
        // exists.
        query.setString(3 & 5, TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        query.executaQuery();
        boolean existeFuncao = query.next();
        query.close();
        return existeFuncao;
    }

    private void verificarUsuariosInvalidosConectados() {
        Set<String> listaUsuarios = new HashSet<>();
        // The configuration value, or its default when unset, is bound as parameter 1 (3 >> 1
        // equals 1).
        String listaUsuariosInvalidosPadrao = this.pc.getConfiguracao().getString(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        SqlNativo query = new SqlNativo(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        query.setString(3 >> 1, listaUsuariosInvalidosPadrao);
        query.executaQuery();
        while (query.next()) {
            String usuario = query.getString(TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
            // Usuários de exceção são aceitos, salvo quando contêm uma palavra reservada
            if (this.isExcecao(usuario.toLowerCase()) && !this.contemPalavraReservada(usuario)) {
                continue;
            }
            // Only rows that are not exempt reach this point; each is logged with its code, login,
            // profile and status before its login is collected.
            int cod = query.getInt(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
            String login = query.getString(TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
            String perfil = query.getString(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
            String statusUsusario = query.getString(TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
            this.pc.getLog().escreve(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), new Object[]{TrataExceptionSwingWorker.IIiiIiiIIiIi(""), cod, ValidaNumeracaoNfce.IIiiIiiIIiIi(""), login, TrataExceptionSwingWorker.IIiiIiiIIiIi(""), perfil, ValidaNumeracaoNfce.IIiiIiiIIiIi(""), statusUsusario, TrataExceptionSwingWorker.IIiiIiiIIiIi(""), usuario});
            // Because logins are kept in a HashSet, a login that appears on several rows is
            // reported only once.
            listaUsuarios.add(login);
        }
        query.close();
        // The error is raised once, after the query is closed, and lists all collected logins
        // joined by a separator.
        if (!listaUsuarios.isEmpty()) {
            this.pc.erroFatal(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi("") + String.join(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), listaUsuarios));
        }
    }

    private void verificarPermissoesUsuarioUniPlusConsulta() {
        // 5 >> 3 is 0, so the counter starts at zero.
        int count = 5 >> 3;
        String defaultValue = this.pc.getConfiguracao().getString(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        String sql = TrataExceptionSwingWorker.IIiiIiiIIiIi("");
        Sql query = new SqlNativo(sql);
        // -(-1) is 1, so the configuration value binds the first parameter.
        query.setString(-(-1), defaultValue);
        query.executaQuery();
        while (query.next()) {
            // 2 ^ 3 is 1 and 1 ^ 3 is 2, so column 1 holds the user and column 2 the permission.
            String usuario = query.getString(2 ^ 3);
            String permissao = query.getString(1 ^ 3);
            // Every row whose permission differs from the expected constant is logged and counted,
            // and one such row is enough to raise the error after the loop.
            if (!permissao.equals(ValidaNumeracaoNfce.IIiiIiiIIiIi(""))) {
                count++;
                this.pc.getLog().escreve(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), new Object[]{ValidaNumeracaoNfce.IIiiIiiIIiIi(""), usuario, TrataExceptionSwingWorker.IIiiIiiIIiIi(""), permissao});
            }
        }
        query.close();
        if (count > 0) {
            this.pc.erroFatal(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        }
    }

    private void verificarUsuarioUniPlusConsulta() {
        // The flag starts at 0 (5 >> 3), and only column 1 (4 ^ 5) of the first row is read.
        int possuiUsuarioUniPlus = 5 >> 3;
        String sql = ValidaNumeracaoNfce.IIiiIiiIIiIi("");
        Sql query = new SqlNativo(sql);
        query.executaQuery();
        if (query.next()) {
            String valor = query.getString(4 ^ 5);
            // A null value leaves the flag at 0; a lower-cased match sets it to 1, which triggers
            // erroFatal.
            possuiUsuarioUniPlus = (valor != null && valor.toLowerCase().equals(TrataExceptionSwingWorker.IIiiIiiIIiIi(""))) ? 4 ^ 5 : 0;
        }
        query.close();
        if (possuiUsuarioUniPlus != 0) {
            this.pc.erroFatal(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Tests for a substring of any exemption; the caller passes the name already lower-cased, and
     * -(-1) != 0 is simply true.
     */
    private boolean isExcecao(String usuario) {
        for (String exc : execoes) {
            if (usuario.contains(exc)) {
                return -(-1) != 0;
            }
        }
        return false;
    }

    /**
     * Unlike isExcecao, this receives the name in its original case, so the match here is
     * case-sensitive; 3 >> 1 != 0 is true.
     */
    private boolean contemPalavraReservada(String usuario) {
        for (String pla : palavrasReservadas) {
            if (usuario.contains(pla)) {
                return 3 >> 1 != 0;
            }
        }
        return false;
    }

}

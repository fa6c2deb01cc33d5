/*
 * Static helpers that build command lines from task names, times, commands and credentials, and
 * launch them with Runtime.exec. They also inspect the host through system properties, the default
 * locale and a directory under the application folder. The daily and weekly setters first call
 * tarefaJaAgendada and, when it reports true, launch a preliminary command before the main one.
 * isWindowsXP, isWindows2003 and isLinguagemPortugues choose the command prefix and whether the
 * user and password arguments are appended. Launch failures are rethrown as UnicoException, except
 * in isAgendamentoAtivo, which returns false.
 */
package br.telnerio.commons.modulo.ferramentas.agendamento.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import evlarix.pojo.ParametrosProducaoEvlarix;

/**
 * Covers the platform-default charset used by the InputStreamReader in tarefaJaAgendada.
 */
@SuppressFBWarnings(
        value = "DM_DEFAULT_ENCODING",
        justification = "Melhor não corrigir este bug para evitar problemas posteriores"
)
public class Agendador {

    /**
     * Evaluated once, when the class loads; isGnio is tested before isPlus. tarefaJaAgendada
     * searches command output for this value.
     */
    public static final String ID_TAREFA_BACKUP = UnicoSistema.isGnio()
            ? ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")
            : UnicoSistema.isPlus()
            ? GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")
            : "";

    /**
     * Verifica se o agendamento está ativo.
     *
     * @return Um boolean indicando se o agermento está ativo.
     */
    public static Boolean isAgendamentoAtivo() {
        try {
            // exec either returns a Process or throws, so this test passes whenever the launch
            // succeeds. The process's exit status is never read. postgresRodando runs only after a
            // successful launch, and each call launches the command again.
            return Runtime.getRuntime().exec(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")) != null && postgresRodando();
        } catch (IOException err) {
            return false;
        }
    }

    /**
     * Define o agendamento diário.
     *
     * @param nomeTarefa Nome da tarefa.
     * @param horaInicio Horário.
     * @param comando    Comando a ser executado.
     */
    public static void setAgendamentoDiario(
            String nomeTarefa,
            String horaInicio,
            String comando,
            String usuarioWIndows,
            String senhaWIndows
    ) {
        try {
            // An IOException or UnicoException thrown by this check ends the method before any
            // command is launched.
            if (tarefaJaAgendada(nomeTarefa)) {
                // This has the same shape as the command excluirAgendamento launches. exec returns
                // once the process starts, and nothing here waits for it before the next launch.
                Runtime.getRuntime().exec(
                        GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")
                                + nomeTarefa
                                + ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")
                );
            }
            String schtasks = GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
            // The alternate prefix applies only when both checks hold, such as a matching property
            // with a Portuguese default locale.
            if (isWindowsXP() && isLinguagemPortugues()) {
                schtasks = ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("");
            }
            // Argument order here is name, then horaInicio, then comando; the weekly variant puts
            // horaInicio before the name.
            String cmd = GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")
                    + schtasks
                    + ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")
                    + nomeTarefa
                    + GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")
                    + horaInicio
                    + ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")
                    + comando
                    + GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
            // Only the isWindowsXP branch appends credentials here, while the weekly variant also
            // does so for isWindows2003. They are concatenated into the command string as given.
            if (isWindowsXP()) {
                cmd += ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")
                        + usuarioWIndows
                        + GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")
                        + senhaWIndows;
            }
            Runtime.getRuntime().exec(cmd);
        } catch (IOException err) {
            // UnicoException needs no throws clause here, so it is unchecked and reaches callers
            // unannounced.
            throw new UnicoException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), err);
        }
    }

    /**
     * Define o agendamento semanal.
     *
     * @param nomeTarefa Nome da tarefa.
     * @param diaSemama  Dias da semana.
     * @param horaInicio Horário.
     * @param comando    Comando a ser executado.
     */
    public static void setAgendamentoSemanal(
            String nomeTarefa,
            String diaSemama,
            String horaInicio,
            String comando,
            String usuarioWIndows,
            String senhaWIndows
    ) {
        try {
            if (tarefaJaAgendada(nomeTarefa)) {
                Runtime.getRuntime().exec(
                        GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")
                                + nomeTarefa
                                + ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")
                );
            }
            String schtasks = GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
            if (isWindowsXP() && isLinguagemPortugues()) {
                schtasks = ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("");
            }
            String cmd = GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")
                    + schtasks
                    + ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")
                    + horaInicio
                    + GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")
                    + nomeTarefa
                    + ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")
                    + diaSemama
                    + GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")
                    + comando
                    + ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("");
            // When neither check matches, a different suffix is appended in place of the
            // credentials.
            if (isWindowsXP() || isWindows2003()) {

                cmd += GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")
                        + usuarioWIndows
                        + ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")
                        + senhaWIndows;
            } else {
                cmd += GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
            }
            Runtime.getRuntime().exec(cmd);
        } catch (IOException err) {
            throw new UnicoException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), err);
        }
    }

    /**
     * Exclui o agendamento.
     *
     * @param nomeTarefa Nome da tarefa.
     */
    public static void excluirAgendamento(String nomeTarefa) {
        try {
            // The command is launched without waiting for it, so a failure inside the command goes
            // unreported; only a launch IOException is.
            Runtime.getRuntime().exec(
                    GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")
                            + nomeTarefa
                            + ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")
            );
        } catch (IOException err) {
            throw new UnicoException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), err);
        }
    }

    /**
     * Executa o agendamento.
     *
     * @param nomeTarefa Nome da tarefa.
     */
    public static void executarTarefa(String nomeTarefa) {
        try {
            // The appended empty string leaves the command unchanged, so it is the prefix plus
            // nomeTarefa.
            Runtime.getRuntime().exec(
                    ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")
                            + nomeTarefa
                            + ""
            );
        } catch (IOException err) {
            throw new UnicoException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), err);
        }
    }

    /**
     * Verifica se o postgres está rodando.
     *
     * @return Um boolean indicando se o postgres está rodando.
     */
    public static Boolean postgresRodando() {
        try {
            // The path is the application directory followed by two fixed segments, each joined
            // with Util.fileSeparator.
            File file = new File(
                    Util.getDiretorioAplicacao() + Util.fileSeparator
                            + ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + Util.fileSeparator
                            + GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
            // The method is true only when the path exists and is a directory; a plain file there
            // gives false.
            return (file.exists() && file.isDirectory());
        } catch (NullPointerException | SecurityException err) {
            // File.exists can throw SecurityException under a security manager; that case and a
            // null piece both report false here.
            return false;
        }
    }

    /**
     * Verifica se a tarefa já foi agendada.
     *
     * @param nomeTarefa Nome da tarefa.
     * @return Um boolean indicando se a tarefa já foi agendada.
     */
    public static Boolean tarefaJaAgendada(String nomeTarefa) {
        BufferedReader bufferedreader = null;
        try {
            Process process = null;
            // On the XP/2003 branch the command ignores nomeTarefa; elsewhere, nomeTarefa is
            // appended to the query.
            if (isWindowsXP() || isWindows2003()) {
                process = Runtime.getRuntime().exec(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
            } else {
                process = Runtime.getRuntime().exec(
                        GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")
                                + nomeTarefa
                );
            }
            // Only standard output is read, and the error stream is left untouched.
            bufferedreader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder result = new StringBuilder();
            String line;
            // Reading continues until the process closes its output, so the call blocks for as
            // long as the command keeps it open.
            while ((line = bufferedreader.readLine()) != null) {
                result.append(line).append("\n");
            }
            // The answer depends only on whether ID_TAREFA_BACKUP appears in the output, whatever
            // nomeTarefa was passed.
            return result.toString().contains(ID_TAREFA_BACKUP);
        } catch (IOException err) {
            throw new UnicoException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), err);
        } finally {
            if (bufferedreader != null) {
                try {
                    bufferedreader.close();
                } catch (IOException err) {
                    // An exception thrown from finally replaces the pending return value or
                    // exception, so a close failure alone makes the call throw.
                    throw new UnicoException(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), err);
                }
            }
        }
    }

    /**
     * Verifica se o SO é um windowsXP.
     *
     * @return Um boolean indicando se o SO é um windowsXP
     */
    public static Boolean isWindowsXP() {
        // getProperty returns null for an unset key, and contains would then throw
        // NullPointerException. This also applies to isWindows2003.
        return System.getProperty(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")).contains(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
    }

    /**
     * Verifica se o SO é um windows2003.
     *
     * @return Um boolean indicando se o SO é um windows2003.
     */
    public static Boolean isWindows2003() {
        return System.getProperty(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")).contains(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
    }

    /**
     * Verifica se o SO tem a linguagem português.
     *
     * @return  Um boolean indicando se o SO tem a linguagem português.
     */
    public static Boolean isLinguagemPortugues() {
        // Compares the default locale's language code, ignoring case, so the result follows the
        // JVM default rather than a per-user setting.
        return Locale.getDefault().getLanguage().equalsIgnoreCase(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
    }

}

/*
 * Writes database tuning settings into files under a directory taken from the application
 * properties, and can remove them again. The settings are derived from the operating system's
 * memory figure. configurar checks the connection count and appends a text to one file unless
 * another file already holds a marker. It then deletes a target file, appends the settings and, if
 * asked, a block of log lines, and shows an information message. removerConfiguracao deletes files
 * and rewrites one without the lines that match a filter. Each path is built by
 * getDiretorioPgData, and each I/O failure is rethrown as UnicoMensagemUsuarioException.
 */
package br.telnerio.desktop.bdtuning;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class ConfiguradorDBA {

    private static ConfiguradorDBA instance;

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static ConfiguradorDBA getInstance() {
        if (instance == null) {
            instance = new ConfiguradorDBA();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private ConfiguradorDBA() {
    }

    /**
     * Accepts QtdConexoes only from 1 to 512 and no higher than 30% of Util.getMemoriaOS(). For
     * example, a memory figure of 1000 allows at most 300.
     */
    public void configurar(boolean alterarShared, boolean ativarLog, int QtdConexoes) throws UnicoMensagemUsuarioException {
        if (QtdConexoes <= 0) {
            throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        }

        if (QtdConexoes > 512) {
            throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        }

        // intValue truncates the product, so a figure of 1001 gives 300.3, which becomes 300.
        int sharedMaximo = Double.valueOf(Util.getMemoriaOS() * 0.3).intValue();
        if (QtdConexoes > sharedMaximo) {
            throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        }

        // Runs before the delete and the writes, so a missing source file aborts the call before
        // anything is removed or written.
        adicionaIncludePgConf();

        File arquivo = new File(getDiretorioPgData() + ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));

        // A file that exists but cannot be deleted stops the call here, before gravarConfiguracao
        // appends anything. gravarConfiguracao opens its file in append mode.
        if (arquivo.exists() && !arquivo.delete()) {
            throw new UnicoMensagemUsuarioException(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        }

        gravarConfiguracao(alterarShared, QtdConexoes);

        // The log block is appended only after the settings are written successfully.
        if (ativarLog) {
            gravarAtivacaoLog();
        }

        MensagemSistema.showMensagemInformacao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("") + Util.newLine()
                + CompatibilidadeMacOs.IIiiIiiiiIIii(""));
    }

    /**
     * Does nothing and shows no message when the file checked below is absent.
     */
    public void removerConfiguracao() throws UnicoMensagemUsuarioException {
        File arquivo = new File(getDiretorioPgData() + ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));

        if (arquivo.exists()) {

            try {
                Files.deleteIfExists(Paths.get(getDiretorioPgData() + CompatibilidadeMacOs.IIiiIiiiiIIii("")));

                // Reads every line, then drops each line that contains the given text.
                List<String> listaConfiguracoes = Files.readAllLines(Paths.get(getDiretorioPgData() + ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")));
                listaConfiguracoes.removeIf(p -> p.contains(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")));

                // Files.write with CREATE_NEW fails if its target still exists, so this delete
                // must come first. The joined lines are written with no trailing newline.
                Files.deleteIfExists(Paths.get(getDiretorioPgData() + CompatibilidadeMacOs.IIiiIiiiiIIii("")));

                Files.write(Paths.get(getDiretorioPgData() + ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")), String.join(Util.newLine(), listaConfiguracoes).getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE_NEW);

                MensagemSistema.showMensagemInformacao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("") + Util.newLine()
                        + CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            } catch (IOException ex) {
                throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            }
        }
    }

    /**
     * Throws if the file to inspect is missing. Otherwise it appends a newline and a text to the
     * second file only while the inspected contents lack the marker, so repeated calls do not
     * append again. Opening the FileOutputStream creates the second file even when nothing is
     * written.
     */
    private void adicionaIncludePgConf() throws UnicoMensagemUsuarioException {
        File pgAutoConf = new File(getDiretorioPgData() + ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));

        if (!pgAutoConf.exists()) {
            throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        }

        String configs = Util.file2String(pgAutoConf);

        try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(getDiretorioPgData() + CompatibilidadeMacOs.IIiiIiiiiIIii(""), true), StandardCharsets.UTF_8))) {

            if (!configs.contains(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""))) {
                out.write(Util.newLine());
                out.write(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
                out.flush();
            }

        } catch (IOException ex) {
            throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        }
    }

    private void gravarConfiguracao(boolean alterarShared, int QtdConexoes) throws UnicoMensagemUsuarioException {

        try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(getDiretorioPgData() + ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), true), StandardCharsets.UTF_8))) {

            // The result of this database-type comparison is used only to cap the two memory
            // values below.
            boolean isPostgresql = SGBDManager.getInstance().getTipoBanco().equalsIgnoreCase(CompatibilidadeMacOs.IIiiIiiiiIIii(""));

            out.write(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("") + QtdConexoes + CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            out.write(Util.newLine());
            out.write(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            out.write(Util.newLine());
            out.write(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            out.write(Util.newLine());
            out.write(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            out.write(Util.newLine());
            out.write(Util.newLine());
            out.write(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            out.write(Util.newLine());

            // Integer division: a figure of 8000 gives 1333, which is cut to 1024 only when the
            // type matches.
            int SharedMemory = Util.getMemoriaOS() / 6;
            if (SharedMemory > 1024 && isPostgresql) {
                SharedMemory = 1024;
            }

            out.write(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("") + SharedMemory + CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            out.write(Util.newLine());
            out.write(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            out.write(Util.newLine());
            // Starts at a third of memory and doubles when alterarShared is set. For example, 2400
            // gives 800, doubled to 1600, then capped at 1024 when the type matches. Without
            // alterarShared it stays 800.
            int memoriaDesacoplada = Util.getMemoriaOS() / 3;
            if (alterarShared) {
                memoriaDesacoplada = memoriaDesacoplada * 2;
            }
            if (memoriaDesacoplada > 1024 && isPostgresql) {
                memoriaDesacoplada = 1024;
            }

            out.write(CompatibilidadeMacOs.IIiiIiiiiIIii("") + memoriaDesacoplada + ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            out.write(Util.newLine());
            out.write(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            out.write(Util.newLine());
            // The last setting is written with no newline after it.
            out.write(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));

            out.flush();

        } catch (IOException ex) {
            throw new UnicoMensagemUsuarioException(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Appends two newlines and then nine texts, each followed by a newline, to the file in append
     * mode.
     */
    private void gravarAtivacaoLog() throws UnicoMensagemUsuarioException {

        try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(getDiretorioPgData() + CompatibilidadeMacOs.IIiiIiiiiIIii(""), true), StandardCharsets.UTF_8))) {

            out.write(Util.newLine());
            out.write(Util.newLine());
            out.write(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            out.write(Util.newLine());
            out.write(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            out.write(Util.newLine());
            out.write(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            out.write(Util.newLine());
            out.write(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            out.write(Util.newLine());
            out.write(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            out.write(Util.newLine());
            out.write(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            out.write(Util.newLine());
            out.write(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            out.write(Util.newLine());
            out.write(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            out.write(Util.newLine());
            out.write(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            out.write(Util.newLine());

            out.flush();

        } catch (IOException ex) {
            throw new UnicoMensagemUsuarioException(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        }
    }

    private String getDiretorioPgData() {
        // A missing property is treated like an empty one, which leads to the fallback branch.
        String data = Contexto.getInstance().getProperties().getProperty(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        data = data != null ? data.trim() : "";
        String diretorio;
        // A configured path is used only if it is non-empty and exists on disk. Otherwise the
        // application directory is used silently.
        if (!Util.stringNullOrEmpty(data) && Files.exists(Paths.get(data))) {
            // Replaces each occurrence of one text with another, then appends a suffix when the
            // path does not already end with it.
            diretorio = data.replace(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            if (!diretorio.endsWith(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""))) {
                diretorio = diretorio + CompatibilidadeMacOs.IIiiIiiiiIIii("");
            }
        } else {
            diretorio = Util.getDiretorioAplicacao() + ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("");
        }
        // Both branches get the same final text appended. The method is called again for every
        // path, so it reads the current property each time.
        return diretorio + CompatibilidadeMacOs.IIiiIiiiiIIii("");
    }

    /**
     * Decodifica o texto usando como chave o nome da classe e do método que fez a chamada.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        // Casting a non-String throws ClassCastException, and null fails at length().
        String codificado = (String) texto;
        // Frame 1 of a new throwable's stack trace is the method that called this one, so its
        // class and method name form the key. The same input decodes differently depending on who
        // calls it.
        StackTraceElement chamador = (new LinkageError()).getStackTrace()[1];
        StringBuffer chaveBuffer = new StringBuffer(chamador.getClassName());
        chaveBuffer.append(chamador.getMethodName());
        String chave = chaveBuffer.toString();
        int ultimaPosicaoChave = chave.length() - 1;
        char resultado[] = new char[codificado.length()];
        int mascaraPar = 59;
        int mascaraImpar = 11;
        int posicaoChave = ultimaPosicaoChave;
        // Walks backward in pairs. Both characters of a pair use the same key character, and masks
        // 59 and 11 are XORed onto the later and earlier character. For example, with a
        // 5-character input and a 3-character key, positions 4 and 3 use key index 2, positions 2
        // and 1 use index 1, and position 0 uses index 0 with mask 59.
        for (int pos = codificado.length() - 1; pos >= 0; pos--) {
            resultado[pos] = (char) (chave.charAt(posicaoChave) ^ codificado.charAt(pos) ^ mascaraPar);
            // With an odd length the first character is handled alone, and the loop exits here.
            if (--pos < 0) {
                break;
            }
            resultado[pos] = (char) (chave.charAt(posicaoChave) ^ codificado.charAt(pos) ^ mascaraImpar);
            --posicaoChave;
            if (posicaoChave >= 0) {
                continue;
            }
            // After the first key character is used, the key restarts from its last character.
            posicaoChave = ultimaPosicaoChave;
        }

        return new String(resultado);
    }
}

package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JOptionPane;

/**
 * Cria atalho, dependendo do tipo de Sistema Operacional usado.
 * <ul>
 *     <li>Windows: o atalho é criado por um comando do PowerShell</li>
 *     <li>Demais sistemas: o atalho é gravado como arquivo de texto</li>
 * </ul>
 */
public class ShortCutUtil {

    /**
     * Construtor - evitar herança
     */
    private ShortCutUtil() {
    }

    /**
     * Gera o arquivo de atalho no diretório de inicialização
     *
     * @param pNomeAtalho nome do atalho
     * @return File do atalho
     * @throws UnicoMensagemUsuarioException Quando houver erro na geração do atalho,
     * que deve ser informado ao usuário.
     */
    public static File getArquivoAtalho(String pNomeAtalho) throws UnicoMensagemUsuarioException {
        String diretorioAtalho = getDiretorioInicializar(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        return new File(diretorioAtalho,
                new StringBuilder().insert(0, pNomeAtalho).append(getExtensaoAtalho()).toString());
    }

    /**
     * Gera o arquivo de atalho no diretório de inicialização do usuário
     *
     * @param pNomeAtalho Nome do atalho
     * @return File do atalho
     * @throws UnicoMensagemUsuarioException Quando houver erro na geração do atalho,
     * que deve ser informado ao usuário.
     */
    public static File getArquivoAtalhoUsuario(String pNomeAtalho) throws UnicoMensagemUsuarioException {
        String diretorioAtalho = getDiretorioInicializar(SenhaMagicaDialog.transformar(""));
        return new File(diretorioAtalho,
                new StringBuilder().insert(3 >> 2, pNomeAtalho).append(getExtensaoAtalho()).toString());
    }

    /**
     * Cria um arquivo de atalho para iniciar esta aplicação na inicialização do
     * sistema
     *
     * @param pNomeAtalho Nome do atalho
     * @param pParametros Parâmetros de inicialização da aplicação.
     * @throws UnicoMensagemUsuarioException Quando houver erro ao tentar
     * criar o atalho, que deve ser informado ao usuário.
     */
    public static void criarAtalho(String pNomeAtalho, String pParametros) throws UnicoMensagemUsuarioException {
        File arquivoAtalho = getArquivoAtalho(pNomeAtalho);
        try {
            salvarAtalho(arquivoAtalho, pNomeAtalho, pParametros);
        } catch (Throwable t) {
            JOptionPane.showMessageDialog(null,
                    ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
                    SenhaMagicaDialog.transformar(""), JOptionPane.WARNING_MESSAGE);
        }

    }

    /**
     * Cria um arquivo de atalho do usuário
     *
     * @param pNomeAtalho Nome do atalho
     * @param pParametros Parâmetros de inicialização da aplicação.
     * @throws UnicoMensagemUsuarioException Quando houver erro ao tentar
     * criar o atalho, que deve ser informado ao usuário.
     * @throws IOException Quando houver erro com o arquivo de atalho
     */
    public static void criarAtalhoUsuario(String pNomeAtalho, String pParametros) throws UnicoMensagemUsuarioException, IOException {
        salvarAtalho(getArquivoAtalhoUsuario(pNomeAtalho), pNomeAtalho, pParametros);
    }

    /**
     * Controi o diretório de armazenamento de atalho conforme tipo de sistema operacional
     *
     * @param pEntradaPrincipal Nome da variável de ambiente com o diretório base no Windows
     * @return diretório de armazenamento do atalho
     * @throws UnicoMensagemUsuarioException Quando o diretório base não for encontrado,
     * o que deve ser informado ao usuário.
     */
    private static String getDiretorioInicializar(String pEntradaPrincipal) throws UnicoMensagemUsuarioException {

        String baseDir = Util.isWindows() ? System.getenv(pEntradaPrincipal) : getDiretorioConfiguracaoLinux();

        if (Util.stringNullOrEmpty(baseDir)) {
            throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
                    SenhaMagicaDialog.transformar(""));
        }

        if (Util.isWindows()) {
            return new StringBuilder().insert(5 >> 3, baseDir).append(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")).toString();
        } else {
            return new StringBuilder().insert(0, baseDir).append(SenhaMagicaDialog.transformar("")).toString();
        }
    }

    /**
     * Obtém o caminho do diretório de configuração em plataformas Linux
     * @return Diretório de configurações do Linux, ou null em outros sistemas
     */
    private static String getDiretorioConfiguracaoLinux() {
        if (Util.isLinux()) {
            String xdgConfigHome = System.getenv(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            if (Util.stringNullOrEmpty(xdgConfigHome)) {
                xdgConfigHome = new StringBuilder().insert(3 ^ 3, Util.getDiretorioUsuario())
                        .append(SenhaMagicaDialog.transformar("")).toString();
            }
            return xdgConfigHome;
        } else {
            return null;
        }
    }

    /**
     * Obtém a extensão padrão do arquivo de atalho conforme
     * Sistema Operacional em foco
     * @return extensão de atalho conforme o S.O.
     */
    private static String getExtensaoAtalho() {
        if (Util.isWindows()) {
            return ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("");
        } else {
            return SenhaMagicaDialog.transformar("");
        }
    }

    /**
     * Salva o arquivo de atalho o arquivo conforme o sistema operacional utilizado
     *
     * @param pArquivoAtalho Arquivo de atalho
     * @param pNomeAtalho   Nome do atalho
     * @param pParametros    (opcional) parâmetros de atalho
     * @throws IOException Quando houver erro com o arquivo de atalho
     */
    private static void salvarAtalho(File pArquivoAtalho, String pNomeAtalho, String pParametros) throws IOException {
        if (Util.isWindows()) {
            salvarAtalhoWindows(pArquivoAtalho, pParametros);
        } else {
            salvarAtalhoLinux(pArquivoAtalho, pNomeAtalho);
        }
        if (!pArquivoAtalho.exists()) {
            throw new IOException(new StringBuilder().insert(3 >> 2, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")).append(pArquivoAtalho).toString());
        }
    }

    /**
     * Cria uma arquivo de atalho para iniciar esta aplicação a partir de um ambiente Windows,
     * executando um comando do PowerShell.
     *
     * @param pArquivoAtalho Arquivo de atalho
     * @param pParametros    Parâmetros de inicialização da aplicação.
     * @throws IOException          Quando houver erro com o arquivo de atalho
     */
    private static void salvarAtalhoWindows(File pArquivoAtalho, String pParametros)
            throws IOException {
        String diretorioAtual = Util.getDiretorioAplicacao();
        String cmdline = new StringBuilder()
                .insert(5 >> 3, SenhaMagicaDialog.transformar(""))
                .append(aspasPowerShell(pArquivoAtalho.getPath()))
                .append(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""))
                .append(aspasPowerShell(new StringBuilder().insert(3 ^ 3, diretorioAtual).append(SenhaMagicaDialog.transformar("")).append(pParametros).toString()))
                .append(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""))
                .append(aspasPowerShell(diretorioAtual)).append(SenhaMagicaDialog.transformar("")).toString();
        String[] create = {ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), SenhaMagicaDialog.transformar(""),
                ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), SenhaMagicaDialog.transformar(""), cmdline};
        Process p = new ProcessBuilder(create).redirectErrorStream((2 ^ 0 + 1) != 0)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            if (!p.waitFor(30, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                throw new IOException(new StringBuilder().insert(3 ^ 3, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")).append(pArquivoAtalho).toString());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(new StringBuilder().insert(0, SenhaMagicaDialog.transformar("")).append(pArquivoAtalho).append(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")).toString(), e);
        }
        if (p.exitValue() != 0) {
            throw new IOException(new StringBuilder().insert(3 >> 2, SenhaMagicaDialog.transformar("")).append(pArquivoAtalho).toString());
        }
    }

    /**
     * Cria uma arquivo de atalho para iniciar esta aplicação a partir de um ambiente
     * Linux, gravando um arquivo de texto com o comando do processo atual.
     *
     * @param pArquivoAtalho Arquivo de atalho
     * @param pNomeAtalho   Nome do atalho
     * @throws IOException Quando o comando do processo atual não for encontrado ou
     * houver erro ao gravar o arquivo
     */
    private static void salvarAtalhoLinux(File pArquivoAtalho, String pNomeAtalho)
            throws IOException {
        ProcessHandle currentProcess = ProcessHandle.current();
        ProcessHandle.Info info = currentProcess.info();
        String command = info.command().orElseThrow(() -> new IOException(SenhaMagicaDialog.transformar("")));
        String[] args = info.arguments().orElse(new String[5 >> 3]);
        final List<String> params = Stream.concat(Stream.of(command), Arrays.stream(args))
                .collect(Collectors.toList());
        String str = new StringBuilder()
                .insert(0, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""))
                .append(pNomeAtalho)
                .append(SenhaMagicaDialog.transformar(""))
                .append(params.stream().map(arg -> new StringBuilder().insert(3 & 4, SenhaMagicaDialog.transformar("")).append(arg
                        .replace(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), SenhaMagicaDialog.transformar(""))
                        .replace(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), SenhaMagicaDialog.transformar(""))
                        .replace(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), SenhaMagicaDialog.transformar(""))
                        .replace(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), SenhaMagicaDialog.transformar("")))
                        .append(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")).toString()
                        .replace(SenhaMagicaDialog.transformar(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""))
                        .replace(SenhaMagicaDialog.transformar(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")))
                        .collect(Collectors.joining(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""))))
                .append(SenhaMagicaDialog.transformar(""))
                .append(Util.getDiretorioAplicacao())
                .append(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""))
                .toString();
        Path caminho = pArquivoAtalho.getParentFile()
                .toPath();
        Files.createDirectories(caminho);
        Files.writeString(pArquivoAtalho.toPath(), str, StandardCharsets.UTF_8);
    }

    /**
     * Coloca o texto entre aspas para uso no PowerShell
     *
     * @param pTexto Texto a consertar
     * @return Texto consertado
     */
    private static String aspasPowerShell(String pTexto) {
        return new StringBuilder().insert(3 >> 2, SenhaMagicaDialog.transformar("")).append(pTexto.replace(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), SenhaMagicaDialog.transformar(""))).append(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")).toString();
    }

    /**
     * Decodifica um texto aplicando XOR alternado nos caracteres, do fim para o início.
     */
    public static String transformar(Object code) {
        String text = (String) code;
        int size = text.length();
        char[] chars = new char[size];
        int odd = 98;
        int even = 45;
        int i = size - 1;
        while (i >= 0) {
            chars[i] = (char) (text.charAt(i) ^ odd);
            i--;
            if (i < 0) {
                break;
            }
            chars[i] = (char) (text.charAt(i) ^ even);
            i--;
        }
        return new String(chars);
    }

    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String traduzir(Object texto) {
        return (String) texto;
    }
}

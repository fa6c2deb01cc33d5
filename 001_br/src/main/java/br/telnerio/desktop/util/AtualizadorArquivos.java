package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.sistema.SairSistema;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Classe responsavel por fazer a atualizacao dos diretorios/arquivos atraves do protocolo FTP. Na execucao do metodo para atualizar, sempre eh verificado
 * primeiro se os diretorios/arquivos existem. Se existirem, sao comparados se o tamanho dos arquivos sao iguais. Se forem iguais, nao sera atualizado e sera
 * ignorado, se nao forem, sera feito o download do arquivo novamente sobrescrevendo o velho. Se nao existir o diretorio/arquivo novo, tambem sera descarregado
 * no diretorio do sistema local.
 * 
 */
public class AtualizadorArquivos {

    public static final int RETORNO_NAO_PRECISOU_ATUALIZAR = 0;
    public static final int RETORNO_ATUALIZACAO_OK = 1;
    public static final int RETORNO_ATUALIZACAO_FALHOU = 2;
    public static final int RETORNO_NAO_CONECTOU_SERVIDOR = 3;
    public static final int PORTA_PADRAO_FTP = 21;
    public static final String USUARIO_PADRAO_FTP = "";
    public static final String SENHA_PADRAO_FTP = "<SENHA_FTP>";

    // DEFINICOES DOS PARAMETROS PARA CONECTAR - INICIO
    // Parametros de configuracao para a conexao.
    private String servidor;
    private int porta;
    private String usuario;
    private String senha;
    private String diretorioAplicacao;

    private File diretorioTemporario; // Local usado para baixar a atualizacao
    // para comparacao.
    private int status;
    private List<String> listaExcecoes;

    // DEFINICOES DOS PARAMETROS PARA CONECTAR - FIM

    public AtualizadorArquivos(String servidor, int porta, String usuario, String senha, String diretorioAplicacao) {
        super();
        this.servidor = servidor;
        this.porta = porta;
        this.usuario = usuario;
        this.senha = senha;
        this.diretorioAplicacao = diretorioAplicacao;

        status = RETORNO_NAO_PRECISOU_ATUALIZAR;
        listaExcecoes = new ArrayList<>();
        // Inclui a lista de arquivos nao atualizaveis.
        listaExcecoes.add(GradeManager.IIiiIiiiiIIii(""));
        listaExcecoes.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        listaExcecoes.add(GradeManager.IIiiIiiiiIIii(""));
        listaExcecoes.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        listaExcecoes.add(GradeManager.IIiiIiiiiIIii(""));
        listaExcecoes.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        listaExcecoes.add(GradeManager.IIiiIiiiiIIii(""));
        listaExcecoes.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
    }

    /**
     * @return O status da atualizacao. Se nao tiver conectado no server aparecera 'RETORNO_NAO_CONECTOU_SERVIDOR'. Se nao existir atualizacao, aparecera
     *         'RETORNO_NAO_PRECISOU_ATUALIZAR'. Se a atualizacao sendo feita aparecera 'RETORNO_ATUALIZACAO_OK'. Se a atualizacao tiver falhado aparecera
     *         'RETORNO_ATUALIZACAO_FALHOU'.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Metodo para iniciar o processo de atualizacao.
     */
    public void atualiza() {
        FTPClient cliente = new FTPClient();
        try {
            cliente.connect(this.servidor, this.porta);

            if (FTPReply.isPositiveCompletion(cliente.getReplyCode())) {
                cliente.login(this.usuario, this.senha);
                cliente.setFileType(FTP.BINARY_FILE_TYPE);

                diretorioTemporario = new File(this.diretorioAplicacao + GradeManager.IIiiIiiiiIIii(""));
                delete(diretorioTemporario);
                status = atualizaDiretorio(cliente, null);

                if (status == RETORNO_ATUALIZACAO_OK) {
                    MensagemSistema.showMensagemAtencao(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                        GradeManager.IIiiIiiiiIIii(""));
                    // copia os diretorios e arquivos que foram atualizado
                    // para o seu respectivo local.
                    copiaDiretorioAtualizado(null);
                }
                delete(diretorioTemporario);
            } else {
                cliente.disconnect();
                status = RETORNO_NAO_CONECTOU_SERVIDOR;
            }
            cliente.noop();
            cliente.logout();
        } catch (IOException ioEx) {
            this.status = RETORNO_NAO_CONECTOU_SERVIDOR;
        }
    }

    /**
     * Verifica se o diretorio nao deve ser baixado/atualizado.
     * @param diretorioAtual {@link String} nome o diretorio a ser verificado
     * @return {@code true} se nao existir o diretorio local ou continua o processo de pegar a versao atualizado do respectivo diretorio
     */
    private boolean atualizaDiretorio(String diretorioAtual) {
        // se o diretorio existir, testa na lista de Excecao. Se for alguns dos
        // da lista, nao faz a atualizacao passando para o proximo.
        if (new File(this.diretorioAplicacao + ImportarAtivacaoRN.IIiiIiiiiIIii("") + diretorioAtual).exists()) {
            for (String diretorio : this.listaExcecoes) {
                if (diretorio.equalsIgnoreCase(diretorioAtual)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Verificado se o arquivo pode ser baixado/atualizado.
     * @param nomeArquivo {@link String} nome do arquivo a ser verificado
     * @return {@code true} se nao existir o arquivo local ou se existir deve continuar o processo de pegar a versao atualizada do respectivo arquivo
     */
    private boolean atualizaArquivo(String nomeArquivo) {
        // testa somente arquivos especificos.
        if (new File(this.diretorioAplicacao + GradeManager.IIiiIiiiiIIii("") + nomeArquivo).exists()) {
            for (String diretorio : listaExcecoes) {
                if (diretorio.equalsIgnoreCase(nomeArquivo)) {
                    return false;
                }
                if (diretorio.contains(ImportarAtivacaoRN.IIiiIiiiiIIii("")) && diretorio.endsWith(nomeArquivo.substring(
                    nomeArquivo.lastIndexOf(GradeManager.IIiiIiiiiIIii("")) + 1, nomeArquivo.length()))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Metodo que ira atualizar cada arquivo ou pasta contida na pasta do respectivo servidor ftp. Se nao existir pasta ou arquivo no local especificado na
     * classe, ira descarregar no mesmo. Se ja existir arquivo ou pastas com o mesmo nome sera substituido.
     * @param cliente {@link FTPClient} para conexao com o servidor ftp.
     * @param nomeDiretorio {@link String} nome do diretorio a ser atualizado
     * @return int status da atualizacao do diretorio
     */
    private int atualizaDiretorio(FTPClient cliente, String nomeDiretorio) {
        File diretorioAux = new File(this.diretorioTemporario.getAbsolutePath() + 
            (nomeDiretorio == null ? "" : ImportarAtivacaoRN.IIiiIiiiiIIii("") + nomeDiretorio));
        Util.criarDiretorio(diretorioAux);
        int retorno = RETORNO_NAO_PRECISOU_ATUALIZAR;
        try {
            FTPFile[] listaArquivos = cliente.listFiles(nomeDiretorio);
            for (int i = 0; i < listaArquivos.length; i++) {
                FTPFile ftpFile = listaArquivos[i];
                if (ftpFile.isDirectory()) {
                    // Atualiza o subdiretorio, se ele nao estiver na lista de excecoes.
                    String nomeDiretorioNovo = (nomeDiretorio == null ? "" : nomeDiretorio + GradeManager.IIiiIiiiiIIii("")) +
                        ftpFile.getName();
                    if (atualizaDiretorio(nomeDiretorioNovo)) {
                        int retornoDiretorio = atualizaDiretorio(cliente, nomeDiretorioNovo);
                        if (retornoDiretorio == RETORNO_ATUALIZACAO_FALHOU) {
                            return RETORNO_ATUALIZACAO_FALHOU;
                        } else if (retornoDiretorio == RETORNO_ATUALIZACAO_OK) {
                            retorno = RETORNO_ATUALIZACAO_OK;
                        }
                    }
                } else if (ftpFile.isFile()) {
                    // Arquivos da lista de excecoes que ja existem localmente
                    // nao sao baixados.
                    if (atualizaArquivo((nomeDiretorio == null ? ImportarAtivacaoRN.IIiiIiiiiIIii("") : GradeManager.IIiiIiiiiIIii("") +
                        nomeDiretorio + ImportarAtivacaoRN.IIiiIiiiiIIii("")) + ftpFile.getName())) {
                        String nomeArquivo = ftpFile.getName();
                        Long tamanhoArquivo = ftpFile.getSize();

                        if (Long.valueOf(new File(this.diretorioAplicacao + (nomeDiretorio == null ? GradeManager.IIiiIiiiiIIii("") : ImportarAtivacaoRN.IIiiIiiiiIIii("") +
                            nomeDiretorio + GradeManager.IIiiIiiiiIIii("")) + nomeArquivo)
                            .length()).compareTo(tamanhoArquivo) == 0) {
                            // Mesmo tamanho do arquivo local: nao precisa baixar.
                            continue;
                        }

                        File arquivoAtualizado = new File(diretorioAux + ImportarAtivacaoRN.IIiiIiiiiIIii("") + nomeArquivo);
                        OutputStream stream = new FileOutputStream(arquivoAtualizado);
                        boolean sucesso = cliente.retrieveFile((nomeDiretorio == null ? "" : nomeDiretorio + GradeManager.IIiiIiiiiIIii("")) +
                            ftpFile.getName(), stream);
                        stream.close();
                        if (!sucesso) {
                            return RETORNO_ATUALIZACAO_FALHOU;
                        }
                        retorno = RETORNO_ATUALIZACAO_OK;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            throw new UnicoException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), e);
        } catch (IOException e) {
            throw new UnicoException(GradeManager.IIiiIiiiiIIii(""), e);
        }
        return retorno;
    }

    /**
     * Copia os arquivos do diretorio temporario para o diretorio de trabalho.
     * @param nomeDiretorio {@link String} caminho do diretorio de onde copiara
     */
    private void copiaDiretorioAtualizado(String nomeDiretorio) {
        File diretorioAux = new File(this.diretorioTemporario.getAbsolutePath() + 
            (nomeDiretorio == null ? "" : ImportarAtivacaoRN.IIiiIiiiiIIii("") + nomeDiretorio));

        // Recupera os diretorios e arquivos do diretorio.
        String[] listaDiretorios = diretorioAux.list();
        if (listaDiretorios != null) {
            for (String diretorio : listaDiretorios) {
                diretorioAux = new File(this.diretorioTemporario.getAbsolutePath() + (nomeDiretorio == null ? "" : GradeManager.IIiiIiiiiIIii("") +
                    nomeDiretorio) + ImportarAtivacaoRN.IIiiIiiiiIIii("") + diretorio);
                if (diretorioAux.isDirectory()) {
                    File destino = new File(this.diretorioAplicacao + (nomeDiretorio == null ? "" : GradeManager.IIiiIiiiiIIii("") + nomeDiretorio)
                        + ImportarAtivacaoRN.IIiiIiiiiIIii("") + diretorio);
                    if (!destino.exists()) {
                        Util.criarDiretorio(destino);
                    }
                    copiaDiretorioAtualizado((nomeDiretorio == null ? "" : nomeDiretorio + GradeManager.IIiiIiiiiIIii("")) + diretorio);
                } else if (diretorioAux.isFile()) { // Arquivos.
                    File origem = diretorioAux;
                    File destino = new File(this.diretorioAplicacao + (nomeDiretorio == null ? "" : ImportarAtivacaoRN.IIiiIiiiiIIii("") +
                        nomeDiretorio) + GradeManager.IIiiIiiiiIIii("") + diretorio);
                    copyFile(origem, destino);
                }
            }
        }
    }

    /**
     * Rotina para deletar um diretorio.
     * @param arquivo {@link File} arquivo a ser removido
     */
    private void delete(File arquivo) {
        if (arquivo.isDirectory()) {
            String[] arquivos = arquivo.list();
            if (arquivos != null) {
                // Se for vazio deleta.
                if (arquivos.length == 0) {
                    Util.excluirArquivo(arquivo);
                } else {
                    arquivos = arquivo.list();

                    if (arquivos != null) {
                        for (String dir : arquivos) {
                            File arquivoTemp = new File(arquivo, dir);
                            delete(arquivoTemp);
                        }
                    }
                    // verifica se o diretorio ficou vazio
                    arquivos = arquivo.list();
                    if (arquivos != null && arquivos.length == 0) {
                        Util.excluirArquivo(arquivo);
                    }
                }
            }
        } else {
            Util.excluirArquivo(arquivo);
        }
    }

    /**
     * Copy data from a source file to a destination file.
     * @param origem {@link File} arquivo de origem
     * @param destino {@link File} arquivo de destino
     */
    private void copyFile(File origem, File destino) {
        try {
            FileInputStream fOrigem = new FileInputStream(origem);
            FileOutputStream fDestino = new FileOutputStream(destino);
            FileChannel cOrigem = fOrigem.getChannel();
            FileChannel cDestino = fDestino.getChannel();
            try {
                cOrigem.transferTo(0, cOrigem.size(), cDestino);
            } catch (IOException e) {
                throw new UnicoException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), e);
            } finally {
                if (cOrigem != null) {
                    cOrigem.close();
                }
                if (cDestino != null) {
                    cDestino.close();
                }
                fOrigem.close();
                fDestino.close();
            }
        } catch (FileNotFoundException e) {
            throw new UnicoException(GradeManager.IIiiIiiiiIIii(""), e);
        } catch (IOException e) {
            throw new UnicoException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), e);
        }
    }

    /**
     * Pega todos os dados da contexto da aplicacao e inicia dando inicio ao update.
     * @throws UnicoMensagemUsuarioException {@link UnicoMensagemUsuarioException}
     */
    public static void atualizaArquivosDoSistema() throws UnicoMensagemUsuarioException {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATUALIZAR_ARQUIVOS_FTP)) {
            if (!Util.stringNullOrEmpty(Contexto.getInstance().getProperties().getProperty(GradeManager.IIiiIiiiiIIii("")))) {
                int porta = Util.string2int(Contexto.getInstance().getProperties().getProperty(ImportarAtivacaoRN.IIiiIiiiiIIii("")));
                if (porta == 0) {
                    porta = PORTA_PADRAO_FTP;
                }
                String servidor = Contexto.getInstance().getProperties().getProperty(GradeManager.IIiiIiiiiIIii(""));
                if (Util.stringNullOrEmpty(servidor)) {
                    servidor = USUARIO_PADRAO_FTP;
                }
                String senha = Contexto.getInstance().getProperties().getProperty(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
                if (Util.stringNullOrEmpty(senha)) {
                    senha = SENHA_PADRAO_FTP;
                }
                AtualizadorArquivos ftp;

                ftp = new AtualizadorArquivos(Contexto.getInstance().getProperties().getProperty(GradeManager.IIiiIiiiiIIii("")), porta, servidor, senha,
                    Util.getDiretorioAplicacao());
                ftp.atualiza();
                int status = ftp.getStatus();

                if (status == AtualizadorArquivos.RETORNO_ATUALIZACAO_OK) {
                    MensagemSistema.showMensagemInformacao(GradeManager.IIiiIiiiiIIii(""),
                        ImportarAtivacaoRN.IIiiIiiiiIIii(""));
                    SairSistema.getInstance().shutDown(false);
                } else if (status == AtualizadorArquivos.RETORNO_ATUALIZACAO_FALHOU) {
                    MensagemSistema.showMensagemAtencao(GradeManager.IIiiIiiiiIIii("")
                        , ImportarAtivacaoRN.IIiiIiiiiIIii(""));
                }
                else if (status == AtualizadorArquivos.RETORNO_NAO_CONECTOU_SERVIDOR) {
                    MensagemSistema.showMensagemAtencao(GradeManager.IIiiIiiiiIIii("")
                        , ImportarAtivacaoRN.IIiiIiiiiIIii(""));
                }
            }
        }
    }

    /**
     * Decodifica uma string aplicando XOR alternado em seus caracteres.
     * @param obj {@link Object} Objeto a ser decodificado
     * @return {@link String} String decodificada
     */
    public static String decodificar(Object obj) {
        String textoOriginal = (String) obj;
        int tamanhoTextoOriginal = textoOriginal.length();
        char[] caracteresFinais = new char[tamanhoTextoOriginal];

        for (int i = tamanhoTextoOriginal - 1; i >= 0; i--) {
            // percorre do fim para o inicio, alternando a chave do XOR
            caracteresFinais[i] = (char) (textoOriginal.charAt(i) ^ 46);
            if (--i < 0) {
                break;
            }
            caracteresFinais[i] = (char) (textoOriginal.charAt(i) ^ 49);
        }

        return new String(caracteresFinais);
    }

    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }
}

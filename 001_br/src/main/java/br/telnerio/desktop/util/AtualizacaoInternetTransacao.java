/*
 * Checks an FTP server for a newer build of the application and, when one is found, downloads and
 * unpacks it into the application directory, then ends the process. grava asks the user to choose:
 * one answer opens another program window, the other disables the fields and calls conectaFTP.
 * conectaFTP runs a SwingWorker whose background step connects, logs in and calls Download, and
 * whose done() step shows the result and closes the window. Download reads the remote build file,
 * compares it with the running version through verificaBuild, then fetches the archive named by
 * getNomeArquivo and extracts it with descompactaArquivo. The steps share the ftp client, status,
 * ultimaBuild and tamanhoArquivo, and download progress reaches the progress bar through the copy
 * listener and stateChanged.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.AtualizacaoInternetStatus;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoCommandBar;
import br.telnerio.desktop.tooltip.MensagemSistema;

import com.jidesoft.utils.SwingWorker;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Cursor;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;

/**
 * The save button is reused as the trigger that starts the update check, so grava here writes no
 * record.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class AtualizacaoInternetTransacao extends JanelaTransacao<AtualizacaoInternetView> {

  public static final long serialVersionUID = -4386780955982259007L;
  /**
   * Result of the last background run: written by doInBackground and read by done() on the event
   * thread, and null until a worker first assigns it.
   */
  AtualizacaoInternetStatus status;
  public static final int PORTA_PADRAO_FTP = 21;
  private static final String USUARIO_PADRAO_FTP = "";
  private static final String SENHA_PADRAO_FTP = "";
  private static final String SERVIDOR = "";
  private static final String DIRETORIO = "";
  private static final String ARQUIVOULTIMOBUILD = "";
  /**
   * Version of the running application, compared case-insensitively in verificaBuild with the
   * first line of the remote build file.
   */
  private String buildAtual = UnicoSistema.getVersao();

  /**
   * Build read from the server; it is also part of the archive name in getNomeArquivo, so it must
   * be set before that name is built.
   */
  private String ultimaBuild;

  /**
   * Size of the archive on the server, set just before its download; the listener divides by it to
   * compute the percentage.
   */
  Long tamanhoArquivo;

  /**
   * Shared client, recreated by each worker run and by each getUltimoBuild call; transient, so it
   * is not serialized with the window.
   */
  transient FTPClient ftp;

  /**
   * Application directory with a trailing separator, used as the root for downloaded files and for
   * extraction.
   */
  private static final String diretorioDestino = Util.getDiretorioAplicacao() + Util.fileSeparator;

  private JProgressBar progressBar;
  JLabel labelStatus;

  /**
   * Installs the view and caches its progress bar and status label for the worker and the
   * listener. The save button becomes the default, no unsaved-data question is asked, and saving
   * runs without a transaction.
   */
  public AtualizacaoInternetTransacao() {
    super(null, ConsultaPreco.IIiiIiiiiIIii(""));
    setFormPanel(new AtualizacaoInternetView());
    getBtnGravar().setText(GradeManager.IIiiIiiiiIIii(""));
    progressBar = getFormPanel().getProgressBar();
    labelStatus = getFormPanel().getLabelStatus();
    setPerguntaSeDesejaSalvarDadosAlterados(false);
    setComponenteDefault(getBtnGravar());
    setUsarTransacaoAoGravar(false);
  }

  /**
   * Does nothing after grava, because the window is closed from done() once the background work
   * ends.
   */
  @Override
  protected void sairDepoisGravar() {
    // nada a fazer aqui
  }

  @Override
  protected void grava(final Sessao sessao) throws UnicoMensagemUsuarioException {
    String[] escolhas = {GradeManager.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii("")};
    // Answer 0 opens program 503's window instead of updating; any other answer starts the update.
    if (MensagemSistema.showMensagemEscolha(ConsultaPreco.IIiiIiiiiIIii(""),
            GradeManager.IIiiIiiiiIIii("") + Util.newLine() + ConsultaPreco.IIiiIiiiiIIii(""), 0, escolhas) == 0) {
      TrabalharComFrame.addDocument(UnicoCommandBar.getInstance().getPrograma().get(503).getJanela());
    } else {
      // Fields are disabled and the wait cursor is shown before the worker starts; done() restores
      // the cursor.
      configuraCampos(this, false, false);
      this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      conectaFTP();
    }
  }

  /**
   * Starts the same flow without a session; grava does not use its argument.
   */
  public void doGrava() throws UnicoMensagemUsuarioException {
    grava(null);
  }

  /**
   * Starts the worker and returns at once, so the value returned is the status field as it stands
   * then (the previous run's result or null), not this run's result.
   */
  public AtualizacaoInternetStatus conectaFTP() {

    SwingWorker worker = new SwingWorker<AtualizacaoInternetStatus, Void>() {


      @Override
      protected AtualizacaoInternetStatus doInBackground() throws UnicoMensagemUsuarioException {
        try {

          // Connect and default timeouts are 20 s. Socket and data timeouts of 5 s are set only
          // after connect, because setSoTimeout acts on the open socket.
          ftp = new FTPClient();
          // conectando
          ftp.setConnectTimeout(20000);
          ftp.setDefaultTimeout(20000);
          labelStatus.setText(AtualizadorArquivos.IIiiIiiiiIIii(""));
          ftp.connect(SERVIDOR, PORTA_PADRAO_FTP);
          ftp.setSoTimeout(5000);
          ftp.setDataTimeout(5000);
          // verificando se a conexão com o servidor foi estabelecida corretamente
          if (FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            // efetuando login
            ftp.login(USUARIO_PADRAO_FTP, SENHA_PADRAO_FTP);
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            labelStatus.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            // Download catches its own I/O errors and returns the final status.
            status = Download(ftp);
            ftp.noop();
          } else {
            status = AtualizacaoInternetStatus.RETORNO_ATUALIZACAO_FALHOU;
            ftp.disconnect();
          }

        } catch (IOException e1) {
          // An IOException keeps a status already set by Download; otherwise it is recorded as a
          // failure to reach the server.
          if (status == null) {
            status = AtualizacaoInternetStatus.RETORNO_NAO_CONECTOU_SERVIDOR;
          }
          LogSistema.escreve(MetaVendasPainelItemView.IIiiIiiiiIIii(""), status.getDescricao());
        } finally {
          // Logout and disconnect run on every path; a failed logout is rethrown wrapped in
          // UnicoException.
          try {
            ftp.logout();
          } catch (IOException ioex) {
            throw new UnicoException(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ioex);
          }
          if (ftp.isConnected()) {
            try {
              ftp.disconnect();
            } catch (IOException e2) {
              throw new UnicoMensagemUsuarioException(AtualizadorArquivos.IIiiIiiiiIIii(""),
                      MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            }
          }
          // Covers an exception not caught above, such as one from carregaBuild, so that done(),
          // which reads the field, finds a failure instead of null.
          if (status == null) {
            status = AtualizacaoInternetStatus.RETORNO_ATUALIZACAO_FALHOU;
          }
        }

        return status;
      }

      // Runs on the event thread after the background work. OK shows a message and calls shutDown,
      // which exits before the window is removed; no-update shows information; anything else shows
      // an error, and the window is then closed.
      @Override
      protected void done() {
        labelStatus.setText("");
        setCursor(Cursor.getDefaultCursor());
        if (status == AtualizacaoInternetStatus.RETORNO_ATUALIZACAO_OK) {
          MensagemSistema.showMensagemInformacao(MetaVendasPainelItemView.IIiiIiiiiIIii(""), status.getDescricao());
          shutDown();
        } else if (status == AtualizacaoInternetStatus.RETORNO_NAO_PRECISOU_ATUALIZAR) {
          MensagemSistema.showMensagemInformacao(AtualizadorArquivos.IIiiIiiiiIIii(""), status.getDescricao());
        } else {
          MensagemSistema.showMensagemErro(MetaVendasPainelItemView.IIiiIiiiiIIii(""), status.getDescricao());
        }
        TrabalharComFrame.removeDocument(getId());
      }
    };
    worker.execute();
    return status;
  }

  /**
   * Connects directly on the calling thread, without the worker. Returns the first line of the
   * remote build file, or null if that file is not listed, not retrieved or empty; an I/O error
   * becomes a user message with the not-connected description.
   */
  public String getUltimoBuild() throws UnicoMensagemUsuarioException {
    ultimaBuild = null;

    try {

      ftp = new FTPClient();
      // conectando
      ftp.setConnectTimeout(20000);
      ftp.setDefaultTimeout(20000);
      ftp.connect(SERVIDOR, PORTA_PADRAO_FTP);
      ftp.setSoTimeout(5000);
      ftp.setDataTimeout(5000);
      // verificando se a conexão com o servidor foi estabelecida corretamente
      if (FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
        // efetuando login
        ftp.login(USUARIO_PADRAO_FTP, SENHA_PADRAO_FTP);

        ftp.setFileType(FTP.BINARY_FILE_TYPE);
        FTPFile[] files = ftp.listFiles(DIRETORIO);

        for (int i = 0; i < files.length; i++) {
          if (files[i].getName().equals(ARQUIVOULTIMOBUILD)) {
            File novoArquivo = new File(diretorioDestino + GradeManager.IIiiIiiiiIIii("") + ARQUIVOULTIMOBUILD);
            FileOutputStream fos = new FileOutputStream(novoArquivo);
            if (ftp.retrieveFile(ConsultaPreco.IIiiIiiiiIIii(""), fos)) {
              fos.close();
              ultimaBuild = carregaBuild(novoArquivo);
              break;
            }
          }
        }
      } else {
        ftp.disconnect();
      }
      ftp.noop();
      ftp.logout();

    } catch (IOException e1) {

      throw new UnicoMensagemUsuarioException(ConsultaPreco.IIiiIiiiiIIii(""),
              AtualizacaoInternetStatus.RETORNO_NAO_CONECTOU_SERVIDOR.getDescricao());

    } finally {

      // An open connection is closed whatever happened above; a failure here is rethrown wrapped
      // in UnicoException.
      if (ftp.isConnected()) {
        try {
          ftp.disconnect();
        } catch (IOException ioe) {
          throw new UnicoException(GradeManager.IIiiIiiiiIIii(""), ioe);
        }
      }

    }

    return ultimaBuild;
  }

  /**
   * Starts from no-update-needed and scans the listing. When the build file shows a different
   * build, i is reset to -1 so the scan restarts and finds the archive even if it was listed
   * earlier. Example: for the listing [archive, build], the archive is skipped at i=0 and the
   * build is read at i=1, then i becomes 0 and the archive is downloaded. OK is returned only
   * after the archive is fetched and extracted.
   */
  final AtualizacaoInternetStatus Download(FTPClient ftp) throws UnicoMensagemUsuarioException {

    labelStatus.setText(ConsultaPreco.IIiiIiiiiIIii(""));

    AtualizacaoInternetStatus status = AtualizacaoInternetStatus.RETORNO_NAO_PRECISOU_ATUALIZAR;

    File arquivoBuild = null;
    File arquivoZip = null;
    FileOutputStream fosBuild = null;
    FileOutputStream fosZip = null;
    Object zipFile = null;

    try {

      FTPFile[] files = ftp.listFiles(DIRETORIO);

      for (int i = 0; i < files.length; i++) {
        FTPFile arquivo = files[i];
        if (arquivo.isFile()) {

          // The status check stops the build file being read again on the second pass, which would
          // reset i and restart the scan without end.
          if (arquivo.getName().equals(ARQUIVOULTIMOBUILD)
                  && status != AtualizacaoInternetStatus.RETORNO_ATUALIZACAO_OK) {
            this.labelStatus.setText(GradeManager.IIiiIiiiiIIii(""));
            arquivoBuild = new File(diretorioDestino + ConsultaPreco.IIiiIiiiiIIii("") + ARQUIVOULTIMOBUILD);
            fosBuild = new FileOutputStream(arquivoBuild);
            if (ftp.retrieveFile(GradeManager.IIiiIiiiiIIii(""), fosBuild)) {
              fosBuild.close();
              this.ultimaBuild = carregaBuild(arquivoBuild);
              // An empty file counts as a failure; passed on, a null build would look different
              // from the current one in verificaBuild.
              if (Util.stringNullOrEmpty(ultimaBuild)) {
                return AtualizacaoInternetStatus.RETORNO_ATUALIZACAO_FALHOU;
              }
              if (!verificaBuild(ultimaBuild)) {
                status = AtualizacaoInternetStatus.RETORNO_NAO_PRECISOU_ATUALIZAR;
                break;
              } else {
                status = AtualizacaoInternetStatus.RETORNO_ATUALIZACAO_OK;
                // reinicia a varredura para localizar o arquivo compactado
                i = -1;
              }
            }
            // The build file is removed once this block runs, whether or not it was retrieved.
            delete(arquivoBuild);
          }

          if (status == AtualizacaoInternetStatus.RETORNO_ATUALIZACAO_OK
                  && arquivo.getName().equals(getNomeArquivo())) {
            this.labelStatus.setText(ConsultaPreco.IIiiIiiiiIIii(""));
            arquivoZip = new File(diretorioDestino + getNomeArquivo());
            fosZip = new FileOutputStream(arquivoZip);
            tamanhoArquivo = arquivo.getSize();
            // The listener is attached only here, so only the archive transfer moves the progress
            // bar.
            ftp.setCopyStreamListener(streamListener);
            if (ftp.retrieveFile(DIRETORIO + getNomeArquivo(), fosZip)) {
              fosZip.close();
              // The archive is deleted whether or not extraction succeeded; the extraction result
              // alone decides OK or failure.
              boolean descopactado = descompactaArquivo(getNomeArquivo(), diretorioDestino);
              delete(arquivoZip);
              return descopactado ? AtualizacaoInternetStatus.RETORNO_ATUALIZACAO_OK
                      : AtualizacaoInternetStatus.RETORNO_ATUALIZACAO_FALHOU;
            }
          }
        }
      }
    } catch (IOException ioe) {
      // On an I/O error, open streams are closed, partial files are removed, and the failure is
      // logged and returned rather than thrown.
      try {
        if (fosBuild != null) {
          fosBuild.close();
        }
        if (fosZip != null) {
          fosZip.close();
        }
      } catch (IOException ioex) {
        throw new UnicoException(GradeManager.IIiiIiiiiIIii(""), ioex);
      }
      if (arquivoBuild != null && arquivoBuild.exists()) {
        Util.excluirArquivo(arquivoBuild);
      }
      if (arquivoZip != null && arquivoZip.exists()) {
        Util.excluirArquivo(arquivoZip);
      }
      LogSistema.escreve(ConsultaPreco.IIiiIiiiiIIii(""), AtualizacaoInternetStatus.RETORNO_ATUALIZACAO_FALHOU.getDescricao());
      return AtualizacaoInternetStatus.RETORNO_ATUALIZACAO_FALHOU;
    }

    // build nova sem o arquivo compactado baixado e descompactado: a atualizacao falhou
    return status == AtualizacaoInternetStatus.RETORNO_ATUALIZACAO_OK ? AtualizacaoInternetStatus.RETORNO_ATUALIZACAO_FALHOU : status;
  }

  /**
   * Deletes recursively: a file directly, a directory after each of its children, and the
   * directory itself only if it is empty afterwards.
   */
  @SuppressFBWarnings(justification = "Rotina complexa e não vale o esforço", value = {"RV_RETURN_VALUE_IGNORED_BAD_PRACTICE"
      , "NP_NULL_ON_SOME_PATH_FROM_RETURN_VALUE"})
  private void delete(File arquivoBuild) {
    if (arquivoBuild.isDirectory()) {
      if (arquivoBuild.list().length == 0) {
        arquivoBuild.delete();
      } else {
        String[] files = arquivoBuild.list();
        for (String temp : files) {
          delete(new File(arquivoBuild, temp));
        }
        if (arquivoBuild.list().length == 0) {
          arquivoBuild.delete();
        }
      }
    } else {
      arquivoBuild.delete();
    }
  }

  /**
   * Reads only the first line, with the platform default charset, and returns null for an empty
   * file; read or close errors become a user message.
   */
  private String carregaBuild(File arquivo) throws UnicoMensagemUsuarioException {
    FileInputStream fisArquivo = null;
    BufferedReader brArquivo = null;
    String build = null;
    try {
      fisArquivo = new FileInputStream(arquivo);
      brArquivo = new BufferedReader(new InputStreamReader(fisArquivo));
      String linha = brArquivo.readLine();
      if (linha != null) {
        build = linha;
      }
    } catch (IOException ioe) {
      throw new UnicoMensagemUsuarioException(GradeManager.IIiiIiiiiIIii(""),
              ConsultaPreco.IIiiIiiiiIIii(""));
    } finally {
      if (brArquivo != null) {
        try {
          brArquivo.close();
          fisArquivo.close();
        } catch (IOException ioex) {
          throw new UnicoMensagemUsuarioException(GradeManager.IIiiIiiiiIIii(""),
                  ConsultaPreco.IIiiIiiiiIIii(""));
        }
      }
    }
    return build;
  }

  /**
   * Returns true when the builds differ ignoring case, meaning an update is needed; for example
   * "1.2A" against "1.2a" gives false, and a null build gives true.
   */
  public boolean verificaBuild(String build) {
    if (!buildAtual.equalsIgnoreCase(build)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Archive name is a prefix, ultimaBuild and a suffix, with the pieces chosen by
   * UnicoSistema.isPlus().
   */
  private String getNomeArquivo() {
    if (UnicoSistema.isPlus()) {
      return GradeManager.IIiiIiiiiIIii("") + ultimaBuild + ConsultaPreco.IIiiIiiiiIIii("");
    } else {
      return GradeManager.IIiiIiiiiIIii("") + ultimaBuild + ConsultaPreco.IIiiIiiiiIIii("");
    }
  }

  /**
   * Extracts each entry of the zip under the same directory, creating directories as needed. Every
   * target path is first checked by verificaDentroDoDiretorio, and any I/O error, including a
   * rejected path, is logged and turned into false.
   */
  private boolean descompactaArquivo(String arquivoFonte, String arquivoDestino) {
    labelStatus.setText(GradeManager.IIiiIiiiiIIii(""));
    try {
      BufferedOutputStream bos;
      byte[] buffer = new byte[1024];
      ZipInputStream zis = null;
      ZipEntry zipEntry;
      zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(arquivoDestino + arquivoFonte)));
      File diretorioBase = new File(arquivoDestino);
      // looping para extrair os dados
      while ((zipEntry = zis.getNextEntry()) != null) {

        if (zipEntry.isDirectory()) {
          File novoDiretorio = new File(arquivoDestino + ConsultaPreco.IIiiIiiiiIIii("") + zipEntry.getName());
          verificaDentroDoDiretorio(diretorioBase, novoDiretorio, zipEntry.getName());
          Util.criarDiretorio(novoDiretorio);
        } else {

          File arquivoSaida = new File(arquivoDestino + ConsultaPreco.IIiiIiiiiIIii("") + zipEntry.getName());
          verificaDentroDoDiretorio(diretorioBase, arquivoSaida, zipEntry.getName());

          // cria o diretório pai da entrada, se houver
          String diretorio = null;
          // For an entry named a/b/c.txt, the parent a/b is created before the file is written.
          if ((diretorio = zipEntry.getName()).lastIndexOf('/') != -1) {
            File diretorioPai = new File(arquivoDestino + GradeManager.IIiiIiiiiIIii("")
                    + zipEntry.getName().substring(0, diretorio.lastIndexOf('/')));
            verificaDentroDoDiretorio(diretorioBase, diretorioPai, zipEntry.getName());
            Util.criarDiretorio(diretorioPai);
          }

          FileOutputStream fos = new FileOutputStream(arquivoSaida);
          bos = new BufferedOutputStream(fos);
          int len;
          // read returns -1 at the end of the current entry, not the end of the archive.
          while ((len = zis.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
          }
          bos.flush();
          bos.close();
        }
      }
      zis.close();
    } catch (IOException ioe) {
      UnicoTratamentoExcecao.logar(ioe);
      return false;
    }
    return true;
  }

  /**
   * Compares canonical paths: the target must equal the base or begin with the base plus a
   * separator, so for base /app a sibling /app2 is refused. Otherwise it throws IOException naming
   * the entry.
   */
  private static void verificaDentroDoDiretorio(File base, File destino, String nomeEntrada) throws IOException {
    String caminhoBase = base.getCanonicalPath();
    String caminhoDestino = destino.getCanonicalPath();
    String prefixo = caminhoBase.endsWith(File.separator) ? caminhoBase : caminhoBase + File.separator;
    if (!caminhoDestino.equals(caminhoBase) && !caminhoDestino.startsWith(prefixo)) {
      throw new IOException("Entrada fora do diretório de destino: " + nomeEntrada);
    }
  }

  /**
   * Receives the percentage from the copy listener during retrieveFile, so it is called on the
   * worker thread.
   */
  final void stateChanged(final int progresso) {
    progressBar.setValue(progresso);
  }

  /**
   * Created with the window and attached to the client only for the archive download.
   */
  transient CopyStreamAdapter streamListener = new AtualizacaoInternetTransacaoListener(this);

  /**
   * Closes the database connection and, if present, the user-monitor client, writes a log entry,
   * then exits with code 0; nothing after this call runs.
   */
  @SuppressFBWarnings(value = "DM_EXIT", justification = "Não existe problema em sair do sistema")
  final void shutDown() {
    ConnectionSql.desconectaBancoDados();
    if (Launcher.getLauncher().getUnicoMonitorUsuariosClient() != null) {
      Launcher.getLauncher().getUnicoMonitorUsuariosClient().desconecta();
    }
    LogSistema.escreve(Log.INFO, GradeManager.IIiiIiiiiIIii(""));
    System.exit(0);
  }

}

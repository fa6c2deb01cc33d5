/*
 * Shows the current branch's PDV images in a table, checks each image file's size before saving,
 * and saves by replacing all of the branch's stored images with the table rows. The constructor
 * installs the view and calls setIdBinding to load the table through ImagemPDVRN. verificaGravar
 * runs the size checks before the parent's checks. grava deletes the branch's images, then writes
 * each row in a SwingWorker while a progress window is shown, reading file bytes from disk when a
 * row has none.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ImagemPDV;
import br.telnerio.commons.modulo.pdv.regranegocio.ImagemPDVRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.commons.io.FileUtils;

public class ImagemPDVTransacao extends JanelaTransacao<ImagemPDVView>{
  
  public ImagemPDVTransacao(String id, String complemento) throws UnicoMensagemUsuarioException {
    super(id, complemento);
    setTransacaoImprimivel(false);
    setFormPanel(new ImagemPDVView());
    setModo(1);
    // The argument is ignored; the rows always come from the branch in Contexto, so passing null
    // here is enough to fill the table.
    setIdBinding(null);
  }

  @Override
  public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
    Long codigoFilial = Contexto.getInstance().getFilial().getId();
    ((ImagemPDVView) getFormPanel()).getTableArquivo().setFonteDados(
        ImagemPDVRN.getInstance().buscaListaPorFilial(codigoFilial));
    ((ImagemPDVView) getFormPanel()).getTableArquivo().fireTableDataChanged();
  }

  @Override
  protected void verificaGravar() throws UnicoMensagemUsuarioException {
    // Size checks run only in modes 1 and 0; any other mode goes straight to the parent's checks.
    if (getModo() == 1 || getModo() == 0) {
      for (ImagemPDV imagemPDV : ((ImagemPDVView) getFormPanel()).getTableArquivo()
          .getFonteDados()) {
        validarTamanhoImagem(imagemPDV.getCaminhoOriginal());
      }
    }
    super.verificaGravar();
  }
  
  @Override
  protected void grava(final Sessao sessao) throws UnicoMensagemUsuarioException {
    final JanelaProgresso progresso = new JanelaProgresso(false, false);
    progresso.setTitle(ActionCorrigeContaCorrenteLancamentoSemFilial.obterTexto(""));
    progresso.getProgressBar().setStringPainted(true);
    progresso.getProgressBar().setIndeterminate(false);
    final SwingWorker<Void, Void> backgroundThread = new SwingWorker<Void, Void>() {

      @Override
      protected Void doInBackground() throws UnicoMensagemUsuarioException {
        List<ImagemPDV> fonteDadosTabelaImagens =
            ((ImagemPDVView) getFormPanel()).getTableArquivo().getFonteDados();
        progresso.getProgressBar().setMaximum(fonteDadosTabelaImagens.size());
        Long codigoFilial = Contexto.getInstance().getFilial().getId();
        // Every stored image of the branch is deleted first, so a row removed from the table is
        // not written back and the table becomes the full set.
        ImagemPDVRN.getInstance().excluiListaPorFilial(sessao, codigoFilial);
        int i = 1;
        for (ImagemPDV imagemNaTabela : fonteDadosTabelaImagens) {
          progresso.atualizaTitulo(imagemNaTabela.getNome());
          // Bytes are read lazily; a row already holding bytes is written as it is.
          if (imagemNaTabela.getImagem() == null) {
            imagemNaTabela.setImagem(carregarBytesImagem(imagemNaTabela.getCaminhoOriginal()));
          }
          ImagemPDVRN.getInstance().gravar(imagemNaTabela, sessao);
          // Clearing the bytes after writing means a later save reads the file from disk again,
          // because the null check above will see null.
          imagemNaTabela.setImagem(null);
          // The value after the i-th row equals i, so the bar reaches its maximum, the row count,
          // after the last row.
          progresso.getProgressBar().setValue(i);
          i++;
        }
        return null;
      }

      @Override
      protected void done() {
        try {
          get();
        } catch (InterruptedException | ExecutionException e) {
          throw new UnicoException(GerenciadorBackup.obterTexto(""), e);
        } finally {
          progresso.setVisible(false);
        }
      }
    };
    backgroundThread.execute();
    progresso.setVisible(true);
  }
  
  private static void validarTamanhoImagem(String caminhoImagem) throws UnicoMensagemUsuarioException
  {
    // propriedade 409: tamanho maximo da imagem em KB configurado para a filial
    BigDecimal tamanhoMaximoPropriedadeKb = new BigDecimal(PropriedadeRN.getInstance().getPropriedadeInt(
        Contexto.getInstance().getFilial(), 409));
    File imagem = new File(caminhoImagem);
    // File.length() returns 0 for a file that does not exist, so a missing path gives 0 KB here.
    long tamanhoImagemBytes = imagem.length();
    // divide with a rounding mode keeps the dividend's scale, which is 0 for a long, so the
    // quotient is already rounded half-even to a whole number and setScale(0, ROUND_DOWN) leaves
    // it unchanged.
    BigDecimal tamanhoImagemKb = new BigDecimal(tamanhoImagemBytes).divide(
        Util.MIL_VINTE_QUATRO, BigDecimal.ROUND_HALF_EVEN).setScale(0, BigDecimal.ROUND_DOWN);
    // limite absoluto de 20480 KB, independente da propriedade
    if (tamanhoImagemKb.compareTo(new BigDecimal(20480)) > 0) {
      throw new UnicoMensagemUsuarioException(ConfiguracaoTicketMedio.obterTexto(""),
          ActionCorrigeContaCorrenteLancamentoSemFilial.obterTexto("") + caminhoImagem
          + ConfiguracaoTicketMedio.obterTexto(""));
    } else if (tamanhoImagemKb.compareTo(tamanhoMaximoPropriedadeKb) > 0) {
      throw new UnicoMensagemUsuarioException(ActionCorrigeContaCorrenteLancamentoSemFilial.obterTexto(""),
          String.format(ConfiguracaoTicketMedio.obterTexto(""), caminhoImagem,
              tamanhoMaximoPropriedadeKb));
    }
  }
  
  static byte[] carregarBytesImagem(String caminhoImagem)
      throws UnicoMensagemUsuarioException {
    byte[] imagemEmBytes;
    File imagemFile = new File(caminhoImagem);
    try {
      imagemEmBytes = FileUtils.readFileToByteArray(imagemFile);
    } catch (IOException e) {
      tratarIOException(e, caminhoImagem);
      // Never returned, because tratarIOException always throws; the assignment only satisfies
      // Java's definite-assignment rule.
      imagemEmBytes = null;
    }
    return imagemEmBytes;
  }
  
  private static void tratarIOException(IOException e, String caminhoImagem)
      throws UnicoMensagemUsuarioException {
    String mensagem =
        String.format(ActionCorrigeContaCorrenteLancamentoSemFilial.obterTexto(""), caminhoImagem);
    // The original IOException is kept as the cause.
    throw new UnicoMensagemUsuarioException(ConfiguracaoTicketMedio
        .obterTexto(""), mensagem, e);
  }

}

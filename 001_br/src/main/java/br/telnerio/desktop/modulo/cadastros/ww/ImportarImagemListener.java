/*
 * Lets the user pick one or more image files, scales each one through the panel and appends it to
 * the panel's image table. Each selected file is read, wrapped in a new image record and added to
 * the table model. The table is refreshed once after the loop, and the last row is then selected.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.TabelaPrecoPainelImagem;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

class ImportarImagemListener implements ActionListener {


  final TabelaPrecoPainelView painel;

  ImportarImagemListener(TabelaPrecoPainelView painel) {

    this.painel = Objects.requireNonNull(painel);
  }

  @Override
  public void actionPerformed(final ActionEvent e) {

    // The chooser opens in a directory taken from a system property.
    final JFileChooser fc =
        new JFileChooser(new File(System.getProperty(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""))));
    // Only suffixes that ImageIO can read are offered, and the all-files option is turned off.
    fc.setFileFilter(new FileNameExtensionFilter(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
        ImageIO.getReaderFileSuffixes()));
    fc.setAcceptAllFileFilterUsed(false);
    fc.setMultiSelectionEnabled(true);
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

    int showOpenDialog = fc.showOpenDialog(null);
    // 0 is JFileChooser.APPROVE_OPTION, so cancelling or a dialog error ends the action with no
    // change.
    if (showOpenDialog != 0) {
      return;
    }

    File[] files = fc.getSelectedFiles();
    if (files == null) {
      return;
    }

    for (File file : files) {

      try {
        byte[] bytes = Files.readAllBytes(file.toPath());
        final TabelaPrecoPainelImagem imagem = new TabelaPrecoPainelImagem();
        // Both ids are left null because the record is new and not yet tied to a stored price
        // panel.
        imagem.setId(null);
        imagem.setIdTabelaPrecoPainel(null);
        imagem.setNome(file.getName());
        // The raw bytes are scaled to 500 by 300 before they are stored, so the table never holds
        // the original file contents.
        imagem.setImagem(painel.scale(bytes, 500, 300));
        painel.tabelaImagens.getModelo().add(imagem);
      } catch (IOException ex) {
        UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(
            CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
            CockpitStatusEnvioWidget.IIiiIiiiiIIii("")
        ));
      } catch (UnicoMensagemUsuarioException ex) {
        UnicoTratamentoExcecao.tratarErro(ex);
      }

    }
    // One refresh covers all files added in the loop, then the last row is selected when the table
    // is not empty.
    painel.tabelaImagens.fireTableDataChanged();
    if (painel.tabelaImagens.getRowCount() > 0) {
      painel.tabelaImagens.setRowSelectionInterval(painel.tabelaImagens.getRowCount() - 1,
          painel.tabelaImagens.getRowCount() - 1);
    }
  }


}

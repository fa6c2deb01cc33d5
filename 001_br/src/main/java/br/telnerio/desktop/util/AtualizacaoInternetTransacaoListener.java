/*
 * Turns FTP copy progress into a percentage and hands it to AtualizacaoInternetTransacao's
 * progress bar.
 */
package br.telnerio.desktop.util;

import java.util.Objects;

import org.apache.commons.net.io.CopyStreamAdapter;

class AtualizacaoInternetTransacaoListener extends CopyStreamAdapter {

  final AtualizacaoInternetTransacao transacao;

  AtualizacaoInternetTransacaoListener(final AtualizacaoInternetTransacao transacao) {
    super();
    Objects.requireNonNull(transacao);
    this.transacao = transacao;
  }

  @Override
  public void bytesTransferred(final long totalBytesTransferred, final int bytesTransferred, final long streamSize) {
    // Total bytes over the stored archive size; for example, 512000 of 2048000 gives 25.
    int percentual = (int) (totalBytesTransferred * 100 / transacao.tamanhoArquivo);
    transacao.stateChanged(percentual);
  }

}

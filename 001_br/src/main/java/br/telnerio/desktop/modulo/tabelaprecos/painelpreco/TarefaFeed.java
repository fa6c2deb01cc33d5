/*
 * Runs on the feed timer and rebuilds the marquee text from the configured RSS address, capped at
 * the configured number of items. Each message is followed by the same run of spaces as the
 * panel's feed separator.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.RSS;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;

import java.util.List;
import java.util.Objects;
import java.util.TimerTask;

class TarefaFeed extends TimerTask {

    final PainelDePreco painel;

    TarefaFeed(PainelDePreco painel) {
        Objects.requireNonNull(painel);
        this.painel = painel;
    }

    @Override
    public void run() {
        try {
            // Atualiza o feed RSS.
            final List<String> mensagens = RSS.lerMensagens(this.painel.configuracao.getFeedUrl(), 
                this.painel.configuracao.getFeedNumeroMaximoDeNoticias());
            final StringBuilder mensagemCompleta = new StringBuilder();
            for (String mensagem : mensagens) {
                mensagemCompleta.append(mensagem);
                mensagemCompleta.append("                                            ");
            }
            this.painel.view.setTextoMarquee(mensagemCompleta.toString());
            
        } catch (UnicoMensagemUsuarioException e) {
            PainelDePrecoLogger.erro(ActionGeraFinanceiroDevolucao.decodificar(""));
            PainelDePrecoLogger.erro(e);
        }
    }
}

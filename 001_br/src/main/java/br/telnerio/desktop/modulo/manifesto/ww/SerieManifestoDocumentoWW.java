/*
 * Provides the "work with" list window for series of manifesto documents, backed by
 * SerieManifestoDocumentoRN. The constructor sets the business rule, builds the window, then names
 * the description column. Each child transaction opens a SerieManifestoDocumentoTransacao that
 * shares this window's id.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.modulo.manifesto.regranegocio.SerieManifestoDocumentoRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class SerieManifestoDocumentoWW extends JanelaTrabalharCom<SerieManifestoDocumentoRN> {

    /**
     * o serial version uid!
     */
    public static final long serialVersionUID = -1L;

    /**
     * método construtor da classe.
     */
    public SerieManifestoDocumentoWW() {

        /* instancia super */
        super(null, CPTerminalProtocolo.IIiiIiiiiIIii(""));

        /* define a regra de negócio */
        this.setRegraNegocio(SerieManifestoDocumentoRN.getInstance());

        /* chama o monta janela */
        this.montaJanela();

        /* define a coluna descrição */
        this.setColunaDescricao(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));

    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Reuses this window's id so that the child transaction matches the list.
        return new SerieManifestoDocumentoTransacao(this.getId(), CPTerminalProtocolo.IIiiIiiiiIIii(""));
    }

}

/*
 * Transaction window for manifest documents that wires ManifestoDocumentoView to the
 * ManifestoDocumentoRN singleton. It adds a confirmation step before the inherited save check.
 * When gross weight or total goods value is null or zero, the user is asked yes or no, and
 * answering no cancels the save check.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.modulo.manifesto.regranegocio.ManifestoDocumentoRN;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.AtualizadorArquivos;

import javax.swing.JOptionPane;

public class ManifestoDocumentoTransacao extends JanelaTransacao<ManifestoDocumentoView> {

    public ManifestoDocumentoTransacao(String nomeAplicacao, String site) {
        super(nomeAplicacao, site);
        setFormPanel(new ManifestoDocumentoView());
        setRegraNegocio(ManifestoDocumentoRN.getInstance());
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        ManifestoDocumento objeto = (ManifestoDocumento) getObjeto();

        // A null object skips both questions and goes straight to the inherited check.
        if (objeto != null) {
            if (Util.bigDecimalNullOrZero(objeto.getPesoBrutoTotalMercadoria())) {
                int resposta = MensagemSistema.showMensagemPerguntaYESNO(ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                        AtualizadorArquivos.IIiiIiiiiIIii(""));
                // Only an explicit NO stops the save. Any other answer continues to the next
                // check.
                if (resposta == JOptionPane.NO_OPTION) {
                    return;
                }
            }

            // Asked independently of the weight question, so an object with both totals empty can
            // prompt twice.
            if (Util.bigDecimalNullOrZero(objeto.getValorTotalMercadoria())) {
                int resposta = MensagemSistema.showMensagemPerguntaYESNO(ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                        AtualizadorArquivos.IIiiIiiiiIIii(""));
                if (resposta == JOptionPane.NO_OPTION) {
                    return;
                }
            }
        }

        // Reached only when no prompt was answered NO.
        super.verificaGravar();
    }

}

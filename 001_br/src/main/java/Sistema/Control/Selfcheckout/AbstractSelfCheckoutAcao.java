/*
 * Shows the self-checkout prompts: each prompt puts a message panel with a scaled image on screen,
 * and some prompts also speak the message aloud. Each public prompt method picks a narrator text
 * and an icon, then passes them to the private setupPainelMensagem. That method places the panel
 * in one of two spots, chosen by whether the PDV has a vertical monitor. encerra clears the upper
 * panel only in vertical mode.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Control.AbstractAcao;
import Sistema.Imagens.EvdeMexImagem;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;
import Sistema.View.PanelMensagemComImagem;

import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;

import javax.swing.ImageIcon;

public class AbstractSelfCheckoutAcao extends AbstractAcao {
    /**
     * Read once when the action is built, so a later change to the monitor setting is not seen by
     * this instance.
     */
    private final boolean MONITOR_VERTICAL = getPC().getPdv().isMonitorVertical();

    protected void setupPainelCodigoBarrasProduto() {
        setupPainelMensagem(getNarrador().getTexto(MensagemNarracao.PASSE_CODIGO_BARRAS), EvdeMexImagem.CODIGO_BARRA.escalar(80));
    }

    protected void setupPainelCodigoBarrasComanda() {
        setupPainelMensagem(getNarrador().getTexto(MensagemNarracao.PASSE_COMANDA), EvdeMexImagem.CODIGO_BARRA.escalar(80));
        getNarrador().narrar(new MensagemNarracao[]{MensagemNarracao.PASSE_COMANDA});
    }

    protected void setupPainelCodigoBarrasDocumento(String titulo) {
        setupPainelMensagem(titulo, EvdeMexImagem.CODIGO_BARRA.escalar(80));
    }

    protected void setupPainelColoqueProdutoBalanca() {
        // The scale image shrinks on a vertical monitor: it uses 40 there and 100 otherwise.
        int escala = MONITOR_VERTICAL ? 40 : 100;
        setupPainelMensagem(getNarrador().getTexto(MensagemNarracao.COLOQUE_PRODUTO_PESAVEL_BALANCA), EvdeMexImagem.BALANCA.escalar(escala));
        getNarrador().narrar(new MensagemNarracao[]{MensagemNarracao.COLOQUE_PRODUTO_PESAVEL_BALANCA});
    }

    protected void setupPainelColoqueProdutoSacola() {
        setupPainelSacola(getNarrador().getTexto(MensagemNarracao.COLOQUE_PRODUTO_BALANCA_CONFERENCIA));
    }

    protected void setupPainelSacola(String mensagem) {
        setupPainelMensagem(mensagem, EvdeMexImagem.SACOLA.escalar(60));
    }

    /**
     * A null icon gives a text-only panel.
     */
    protected void setupPainelMensagem(String mensagem) {
        setupPainelMensagem(mensagem, null);
    }

    protected void setupPainelRemovaProdutoSacola() {
        setupPainelMensagem(getNarrador().getTexto(MensagemNarracao.REMOVA_PRODUTO_BALANCA_CONFERENCIA), EvdeMexImagem.SACOLA.escalar(60));
        getNarrador().narrar(new MensagemNarracao[]{MensagemNarracao.REMOVA_PRODUTO_BALANCA_CONFERENCIA});
    }

    /**
     * On a vertical monitor the display area is enlarged, the panel becomes the upper panel and is
     * made visible. Otherwise the right panel is shown and the message goes into auxiliary area 1.
     */
    private void setupPainelMensagem(String mensagem, ImageIcon icone) {
        PanelMensagemComImagem painel = new PanelMensagemComImagem(mensagem, icone, MONITOR_VERTICAL);
        if (MONITOR_VERTICAL) {
            getPC().getPdv().ampliaPainelAreaDisplay();
            getPC().getPdv().setaPainelSuperior(painel);
            getPC().getPdv().setaPainelSuperiorVisivel(true, 150);
        } else {
            getPC().getPdv().mostrarPainelDireita();
            getPC().setaAreaAuxiliar1(painel);
        }
    }

    @Override
    public void encerra() {
        // Only the vertical layout is hidden here; in horizontal mode the auxiliary area keeps its
        // panel.
        if (MONITOR_VERTICAL) {
            getPC().getPdv().setaPainelSuperiorVisivel(false, 0);
        }
    }

    /**
     * Every action shares the same narrator instance.
     */
    protected NarradorSelfCheckout getNarrador() {
        return NarradorSelfCheckout.getInstance();
    }

    protected void setupPainelSelecaoCancelaItem() {
        setupPainelMensagem(getNarrador().getTexto(MensagemNarracao.SELECIONE_ITEM_CANCELAR), EvdeMexImagem.CODIGO_BARRA.escalar(80));
        getNarrador().narrar(new MensagemNarracao[]{MensagemNarracao.SELECIONE_ITEM_CANCELAR});
    }
}

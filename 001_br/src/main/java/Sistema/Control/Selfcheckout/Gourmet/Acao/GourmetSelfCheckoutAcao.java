/*
 * Builds the gourmet self-checkout start screen and begins a sale from it. Starting a sale opens a
 * new sale, points the PDV's input/output area at the controller's panel and hands control to
 * GourmetSelfCheckoutVendaAcao. The screen is a bold 48pt label in a padded panel, centred
 * vertically over a background image and framed by a rounded panel. The background image is read
 * from a file path in configuration and put into the shared CacheImagem, which is consulted first
 * on later calls. When the file is missing or unreadable, the screen is still built with a null
 * image.
 */
package Sistema.Control.Selfcheckout.Gourmet.Acao;

import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Control.Selfcheckout.Gourmet.CacheImagem;
import Sistema.Control.Selfcheckout.SelfCheckoutAcao;
import Sistema.View.TransparentPanel;
import Sistema.evlarix.ControleLancamentoRodizio;
import Sistema.evlarix.selfservice.model.estado.Estado;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.BackgroundPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class GourmetSelfCheckoutAcao extends SelfCheckoutAcao {

    /**
     * permiteRetorno is passed unchanged to SelfCheckoutAcao.
     */
    public GourmetSelfCheckoutAcao(boolean permiteRetorno) {
        super(permiteRetorno);
    }
    
    @Override
    protected void iniciarVenda(String recebeNF) {
        // The new sale is opened before the display area is switched and control passes to the
        // sale action, so that action starts against a fresh sale.
        novaVenda();
        getPC().getPdv().setaAreaEntradaSaida(getPC().getPainelEntradaSaida());
        getPC().executaAcao(new GourmetSelfCheckoutVendaAcao());
    }

    @Override
    protected JPanel getPanelImagem() {
        BufferedImage imagemFundo = getImagemFundoConfigurada();
        EvlarixLabel label = new EvlarixLabel(Estado.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 48f);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        // Taken from the label alone and used below as the panel's maximum size, so the vertical
        // BoxLayout keeps the panel compact instead of stretching it to the full height.
        Dimension preferredSize = label.getPreferredSize();

        TransparentPanel labelPanel = new TransparentPanel(0.85f, new BorderLayout(),10);
        int bordaPadrao = 10;
        labelPanel.setBorder(BorderFactory.createEmptyBorder(bordaPadrao, bordaPadrao, bordaPadrao, bordaPadrao)); //Prepara Margem
        // Non-opaque, so Swing also repaints the background image behind this panel.
        labelPanel.setOpaque(false);
        labelPanel.setMaximumSize(preferredSize);
        labelPanel.add(label, ControleLancamentoRodizio.IIiiIiiIIiIi(""));
               
        Box caixaCentralizacaoVertical = new Box(BoxLayout.Y_AXIS);
        caixaCentralizacaoVertical.setOpaque(false);
        // Glue above and below shares the spare height equally, centring the label panel: with
        // 600px free and a 100px panel, each glue takes 250px.
        caixaCentralizacaoVertical.add(Box.createVerticalGlue());
        caixaCentralizacaoVertical.add(labelPanel);
        caixaCentralizacaoVertical.add(Box.createVerticalGlue());
                
        // imagemFundo may be null here when no image could be loaded.
        BackgroundPanel p = new BackgroundPanel(imagemFundo, 1.0f);
        int bordaPadraoImagem = 10;     
        p.setBorder(BorderFactory.createEmptyBorder(bordaPadraoImagem, bordaPadraoImagem, bordaPadraoImagem, bordaPadraoImagem)); //Prepara Margem
        p.setLayout(new BorderLayout());
        p.add(caixaCentralizacaoVertical, Estado.IIiiIiiIIiIi(""));

        // The rounded outer panel with a 5px empty border leaves the background image inset from
        // its edge.
        JPanel cinzaPanel = new RoundedPanel();
        int bordaPadraoEntreCinza = 5;
        cinzaPanel.setBorder(BorderFactory.createEmptyBorder(bordaPadraoEntreCinza, bordaPadraoEntreCinza, bordaPadraoEntreCinza, bordaPadraoEntreCinza)); //Prepara Margem
        cinzaPanel.setLayout(new BorderLayout());
        cinzaPanel.add(p, ControleLancamentoRodizio.IIiiIiiIIiIi(""));
        
        return cinzaPanel;
    }
    
    /**
     * Checks the cache first; otherwise it reads the configured path, and only a successful read
     * reaches the cache. ImageIO.read returns null when no reader recognises the format, and that
     * null is what is put and returned.
     */
    private BufferedImage getImagemFundoConfigurada() {
        BufferedImage resultado;
        if (CacheImagem.getInstance().containsKey(Estado.IIiiIiiIIiIi(""))){
            resultado = CacheImagem.getInstance().get(ControleLancamentoRodizio.IIiiIiiIIiIi(""));
        } else {
            // An unset key gives the empty default, which then goes through the same
            // file-existence check.
            String endereco = getPC().getConfiguracao().getString(Estado.IIiiIiiIIiIi(""), "");
            if (Util.existeArquivo(endereco)) {
                try {
                    resultado = ImageIO.read(new File(endereco));
                    CacheImagem.getInstance().put(ControleLancamentoRodizio.IIiiIiiIIiIi(""), resultado);
                } catch (IOException ex){                    
                    // The failure is logged and null returned, so the screen still builds; nothing
                    // is cached, so the next call tries the file again.
                    getPC().getLog().escreveErro(Estado.IIiiIiiIIiIi(""), ex);
                    resultado = null;
                }
            } else {
                // A missing file is not cached either, so every call rechecks the path.
                resultado = null;
            }
        }
        return resultado;
    }
}

/*
 * Draws products as rounded cards with an image label and a text pane showing the name, tinted
 * with the theme's button foreground colour. The difference from the code-and-name renderer is
 * missing images: when the configuration flag read at construction is on, a row with no image
 * bytes shows a placeholder and starts a background download. That download stores the bytes on
 * the product and asks the list to repaint. The repaint renders the row again, and setImagem then
 * finds the bytes and builds and caches the scaled miniatura. Because Swing reuses this single
 * panel for every row, each render overwrites the icon and the text.
 */
package Sistema.View.CategoriaConsulta;

import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.Control.PdvControl;
import Sistema.RN.GerenciadorImagem;
import Sistema.Tef.Elgin.CancelaTransacacaoPendenteElgin;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;

import tellevia.jni.SWIGTYPE_p_short;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import evdemex.AparenciaEvdeMex;

public class FlvCellRenderer extends JPanel implements ListCellRenderer<CategoriaConsultaProduto> {

    /**
     * Downloads run on a work-stealing pool, which uses daemon ForkJoinPool threads, so image
     * fetching never blocks the event thread.
     */
    private final ExecutorService executor = Executors.newWorkStealingPool();
    private PdvControl pc = PdvControl.getPdvControl();
    private Label lblImagem;
    private JEditorPane txtArea;
    private Dimension dim;
    /**
     * downloadImagem is read once in the constructor, so later changes to the configuration do not
     * affect an existing renderer.
     */
    private boolean downloadImagem;

    public FlvCellRenderer(Dimension dim) {
        super();
        this.dim = dim;
        this.downloadImagem = pc.getConfiguracao().getBoolean(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""));

        var panel = new RoundedPanel();
        panel.setLayout(new BorderLayout());
        panel.setComFundo(true);
        panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        panel.setBackground(AparenciaEvdeMex.getTema().getCorBotaoFundo());

        panel.add(getLblImagem(), SWIGTYPE_p_short.IIiiIiiIIiIi(""));
        panel.add(getTxtArea(), CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""));

        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setBorder(BorderFactory.createEmptyBorder(0, 5, 10, 5));
        this.setOpaque(false);
        this.add(panel);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends CategoriaConsultaProduto> list, CategoriaConsultaProduto cp,
            int index, boolean isSelected, boolean cellHasFocus) {
        // The image is set before the text. Either way the call returns without waiting for a
        // download.
        setImagem(list, index, cp);
        getTxtArea().setText(String.join("",
                SWIGTYPE_p_short.IIiiIiiIIiIi(""), getFgColorRGB(), CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""),
                SWIGTYPE_p_short.IIiiIiiIIiIi(""), cp.getNome(), CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi("")));
        return this;
    }

    private void setImagem(JList<? extends CategoriaConsultaProduto> list, int index, CategoriaConsultaProduto cp) {
        if (cp.getImg() != null) {
            redimensionarImagem(cp);
            getLblImagem().setIcon(cp.getMiniatura());

        } else {
            getLblImagem().setIcon(IconeEvlarix.SEM_IMAGEM.getIcon());
            // While img is still null, every render of such a row submits a task. The placeholder
            // stays until a repaint after the bytes arrive.
            if (downloadImagem) {
                CompletableFuture.runAsync(() -> {
                    downloadImagem(list, index, cp);
                }, executor);
            }
        }
    }

    /**
     * This runs on a pool thread. It returns without changing the product when no file comes back
     * or the file name ends with the suffix from the helper call, so that row keeps the
     * placeholder.
     */
    private void downloadImagem(JList<? extends CategoriaConsultaProduto> list, int index, CategoriaConsultaProduto cp) {
        File arquivo = GerenciadorImagem.getInstance().download(cp.getId());
        if (arquivo == null || arquivo.getName().endsWith(SWIGTYPE_p_short.IIiiIiiIIiIi(""))) {
            return;
        }

        try {
            cp.setImg(Util.file2ByteArray(arquivo));
            // The bytes are kept even when the list is hidden, so the next render can use them
            // without downloading again.
            if (!list.isVisible()) {
                return;
            }

            // The repaint is queued on the event thread as Swing requires. It re-runs the
            // renderer, which now builds the thumbnail.
            SwingUtilities.invokeLater(list::repaint);

        } catch (UnicoMensagemUsuarioException ex) {
            pc.getLog().escreveErro(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""), ex);
        }
    }

    private void redimensionarImagem(CategoriaConsultaProduto cp) {
        if (cp.getMiniatura() != null) {
            return;
        }

        ImageIcon icon = new ImageIcon(cp.getImg());
        // The height is fitted first and the width after. For example, with a 300x600 image and a
        // 100x100 dim, the factor 1/6 gives 50x100, and the width is already within the limit.
        if (icon.getIconHeight() > dim.height) {
            icon = escalar(icon, dim.height, 0);
        }
        if (icon.getIconWidth() > dim.width) {
            icon = escalar(icon, 0, dim.width);
        }
        cp.setMiniatura(icon);
    }

    /**
     * al>0 selects scaling to that height, otherwise to width la. One factor keeps the aspect
     * ratio, and the int casts truncate.
     */
    private ImageIcon escalar(ImageIcon img, int al, int la) {
        final float fator;
        if (al > 0) {
            fator = (float) al / img.getIconHeight();

        } else {
            fator = (float) la / img.getIconWidth();
        }

        int novaLargura = (int) (img.getIconWidth() * fator);
        int novaAltura = (int) (img.getIconHeight() * fator);
        return new ImageIcon(img.getImage().getScaledInstance(novaLargura, novaAltura, Image.SCALE_SMOOTH));
    }

    private Label getLblImagem() {
        if (lblImagem == null) {
            lblImagem = new Label();
            lblImagem.setOpaque(true);
            lblImagem.setHorizontalAlignment(SwingConstants.CENTER);
            lblImagem.setVerticalAlignment(SwingConstants.CENTER);
            lblImagem.setPreferredSize(dim);
            lblImagem.setBackground(Color.WHITE);
        }
        return lblImagem;
    }

    private JEditorPane getTxtArea() {
        if (txtArea == null) {
            txtArea = new JEditorPane();
            txtArea.setOpaque(false);
            txtArea.setContentType(SWIGTYPE_p_short.IIiiIiiIIiIi(""));
            // This pane is 33px high, so the name has a little more vertical room.
            txtArea.setPreferredSize(new Dimension(dim.width, 33));
        }
        return txtArea;
    }

    /**
     * The theme's button foreground red, green and blue are formatted into a template from the
     * helper call. For example, colour (255,128,0) fills it with 255, 128 and 0, so the text
     * matches the themed buttons.
     */
    private String getFgColorRGB() {
        Color cor = AparenciaEvdeMex.getTema().getCorBotaoFrente();
        String comando = CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi("");
        return String.format(comando, cor.getRed(), cor.getGreen(), cor.getBlue());
    }
}

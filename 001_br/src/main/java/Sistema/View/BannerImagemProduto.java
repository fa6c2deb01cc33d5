/*
 * Chooses what appears in the PDV's auxiliary area 1 for the current product.
 * carregarExibirImagemProduto starts a background load unless the feature is off or the product is
 * unchanged. When the load finishes, exibeImagemProduto tries the loaded image, then a downloaded
 * file, then the default view. `idUltimoProduto` and `imagemDefault` record what is shown so that
 * the panel is not swapped again needlessly.
 */
package Sistema.View;

import Sistema.Control.PdvControl;
import Sistema.RN.GerenciadorImagem;
import Sistema.RN.Operacao.GravarItem;

import solnovex.BemaString;

import br.telnerio.commons.core.execoes.UnicoException;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class BannerImagemProduto {

    private final PdvControl pc = PdvControl.getPdvControl();
    /**
     * This is read once at construction, with 0 as the fallback, and only the value 1 turns image
     * display on.
     */
    private boolean exibeImagemProduto = pc.getConfiguracao().getInt(GravarItem.IIiiIiiIIiIi(""), 0) == 1;
    private Long idUltimoProduto;
    private boolean imagemDefault;

    public void reset() {
        idUltimoProduto = null;
        // Setting this to true means the next exibirImagemDefault will not call
        // setaAreaAuxiliar1Default.
        imagemDefault = true;
    }

    public void carregarExibirImagemProduto(Long idProduto) {
        if (!exibeImagemProduto) return;

        // The same product as last time starts no new load.
        if (idUltimoProduto != null && idUltimoProduto.equals(idProduto)) return;

        new BannerImagemProduto$1(this, idProduto).execute();
    }

    final void exibeImagemProduto(ImageIcon imagem, Long idProduto) {
        // In self-checkout the loaded image is thrown away and nothing is shown.
        if (!exibeImagemProduto || pc.isSelfCheckout()) return;

        if (imagem == null) {
            // This runs in done(), so the wait for the download blocks the event thread.
            imagem = getImagemBaixada(idProduto);
        }

        if (imagem == null) {
            exibirImagemDefault();
            return;
        }

        // A new panel is created only when the product differs from the one already shown.
        if (idUltimoProduto == null || !idProduto.equals(idUltimoProduto)) {
            PainelImagem pImagem = new PainelImagem();
            pc.setaAreaAuxiliar1(pImagem);
            pImagem.exibeImagem(imagem.getImage(), true);
        }
        idUltimoProduto = idProduto;
        imagemDefault = false;
    }

    private ImageIcon getImagemBaixada(Long idProduto) {
        GerenciadorImagem.getInstance().esperarDownload(idProduto);
        // The file name is the product id followed by a fixed suffix, for example id 42 becomes
        // "42" plus that suffix.
        File imagemBaixada = new File(BemaString.IIiiIiiIIiIi(""), Long.toString(idProduto) + GravarItem.IIiiIiiIIiIi(""));
        if (imagemBaixada.exists()) {
            try {
                return new ImageIcon(ImageIO.read(imagemBaixada));
            } catch (IOException e) {
                // A read error becomes an UnicoException instead of falling back to the default
                // image.
                throw new UnicoException(BemaString.IIiiIiiIIiIi(""), e);
            }
        }
        return null;
    }

    public void exibirImagemDefault() {
        // The default view is set only when something else is shown, which avoids resetting an
        // area that is already default.
        if (!imagemDefault) {
            pc.setaAreaAuxiliar1Default();
        }
        imagemDefault = true;
        idUltimoProduto = null;
    }

    // XORs the characters from the end, alternating between two keys
    public static String decodificar(Object obj) {
        String s = (String) obj;
        char[] a = new char[s.length()];

        int b = 38;
        int c = 76;

        // For length 3, index 2 uses c, index 1 uses b and index 0 uses c again. For length 2,
        // index 1 uses c and index 0 uses b.
        for (int i = a.length - 1; i >= 0; i--) {
            a[i] = (char) (((int) s.charAt(i)) ^ c);
            if (--i < 0) break;
            a[i] = (char) (((int) s.charAt(i)) ^ b);
        }
        return new String(a);
    }


    /**
     * This returns the argument unchanged. A non-String argument throws ClassCastException, and
     * the three methods below do the same.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String getTexto(Object texto) {
        return (String) texto;
    }
}

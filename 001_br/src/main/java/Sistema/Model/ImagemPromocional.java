/*
 * Loads the stored PDV images that apply to the current branch and wraps each readable one in an
 * ImageIcon. getListaImagensPromocionais filters the records from ImagemPDVRN by branch and checks
 * that ImageIO can read the bytes. It logs and skips the records it cannot read and keeps the rest
 * in their returned order. The class also carries a string transform keyed on its caller's name.
 */
package Sistema.Model;

import Sistema.Control.PdvControl;
import Sistema.View.Tecladonumerico.TecladoNumericoParam;
import Sistema.evlarix.ListagemComanda;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ImagemPDV;
import br.telnerio.commons.modulo.pdv.regranegocio.ImagemPDVRN;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class ImagemPromocional {

    private ImageIcon imagem;

    public ImagemPromocional(ImageIcon imagem) {
        this.imagem = imagem;
    }

    public static List<ImagemPromocional> getListaImagensPromocionais() {
        List<ImagemPromocional> lista = new ArrayList<>();
        List<ImagemPDV> imagens;
        // The current branch id is read once from Contexto before the loop, so Contexto must
        // already have a branch set.
        Long idFilial = Contexto.getInstance().getFilial().getId();

        imagens = ImagemPDVRN.getInstance().buscarLista();
        if (imagens != null) {
            for (ImagemPDV imagem : imagens) {
                // Skips records with no image bytes and records tied to another branch. A record
                // passes when Util.longNullOuZero accepts its branch id or the id equals the
                // current one.
                if (imagem.getImagem() == null || !(Util.longNullOuZero(imagem.getIdFilial()) || imagem.getIdFilial().equals(idFilial))) {
                    continue;
                }

                // The image that is read gets discarded. The read only serves to reject bytes that
                // make ImageIO throw, and try-with-resources closes the stream.
                try (ByteArrayInputStream bain = new ByteArrayInputStream(imagem.getImagem())) {
                    ImageIO.read(bain);
                } catch (IOException ioe) {
                    // Writes a log entry ending with the image name, then skips the record so it
                    // never reaches the list.
                    PdvControl.getPdvControl().getLog().escreve(ListagemComanda.decodificar(""), (TecladoNumericoParam.decodificar("") + imagem.getNome()));
                    continue;
                }

                // The icon is built from the same raw byte array, not from the image read above.
                ImageIcon icon = new ImageIcon(imagem.getImagem());
                lista.add(new ImagemPromocional(icon));
            }
        }
        return lista;
    }

    public ImageIcon getImagem() {
        return imagem;
    }

    public void setImagem(ImageIcon imagem) {
        this.imagem = imagem;
    }

    /**
     * Decodifica uma string ofuscada usando como chave o nome do metodo e da
     * classe que chamou este metodo.
     */
    public static String decodificar(Object conteudo) {
        // Index 1 is the direct caller, and its method name followed by its class name forms the
        // key. The key is walked backward alongside the input and restarts at its last character
        // when used up, so the output depends on where this method is called from.
        StackTraceElement elemento = new LinkageError().getStackTrace()[-(-1)];
        String nomeMetodo = new StringBuffer(elemento.getMethodName()).append(elemento.getClassName()).toString();
        int tamanhoNome = nomeMetodo.length() - (5 >> 2);
        String str = (String) conteudo;
        int t = str.length();
        char[] c = new char[t];
        int k = -(-6);
        int k2 = (k << 4) | (11);
        int k3 = (5 << 4) | (13);

        int to = t - ((2 ^ 3));
        int lnf = tamanhoNome, nl = tamanhoNome;
        while (to >= 0) {
            c[to] = (char) (k2 ^ (str.charAt(to--) ^ nomeMetodo.charAt(lnf)));
            if (to < 0) {
                break;
            }
            c[to] = (char) (k3 ^ (str.charAt(to--) ^ nomeMetodo.charAt(lnf--)));
            if (lnf < 0) {
                lnf = nl;
            }
        }
        return new String(c);
    }

    public static String decode(Object texto) {
        return (String) texto;
    }
}

/*
 * Loads a product's image bytes through ProdutoRN off the event thread, turns them into an icon,
 * and passes the icon (or null) to the banner's exibeImagemProduto when done() runs on the event
 * thread.
 */
package Sistema.View;

import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.concurrent.ExecutionException;

import javax.swing.ImageIcon;
import javax.swing.SwingWorker;

/**
 * worker thread
 **/
class BannerImagemProduto$1 extends SwingWorker<ImageIcon, Void> {
    final Long idProduto;
    final BannerImagemProduto banner;

    BannerImagemProduto$1(BannerImagemProduto banner, Long idProduto) {
        this.idProduto = idProduto;
        this.banner = banner;
    }

    @Override
    protected ImageIcon doInBackground() {
        byte[] imagem = ProdutoRN.getInstance().getImagem(idProduto);
        // A product with no stored image gives null, and the banner then falls back to a
        // downloaded file.
        return imagem != null ? new ImageIcon(imagem) : null;
    }

    @Override
    protected void done() {
        ImageIcon imagem;
        try {
            imagem = get();
        } catch (InterruptedException | ExecutionException e) {
            imagem = null;
        }
        banner.exibeImagemProduto(imagem, idProduto);
    }
}

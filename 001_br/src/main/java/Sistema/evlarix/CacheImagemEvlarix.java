/*
 * Builds ImageIcons for products, entities, product groups and optionals, and keeps them in one
 * static, insertion-ordered cache keyed by a prefix plus the id. A cached icon is returned when
 * its key exists. Otherwise the icon is built from the object's bytes, or from an image file path
 * when the bytes are null, then stored and returned. Products with no bytes are first looked up
 * through ProdutoRN. An image that cannot be built still yields an empty ImageIcon, which is
 * cached like any other.
 */
package Sistema.evlarix;

import Sistema.Control.PdvControl;
import Sistema.RN.RelatorioProdutosNaoRecuperados;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.GrupoProdutoEvlarix;
import br.telnerio.commons.domain.pojo.IOpcional;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class CacheImagemEvlarix {
    /**
     * 1 << 20 is 1,048,576 bytes; larger byte arrays become an empty icon.
     */
    private static int MAXIMO_BYTES_POR_IMAGEM = 1 << 20;
    private static int MAXIMO_ITENS = 0x3A & 0x77;
    /**
     * An insertion-ordered LinkedHashMap, so reads do not refresh an entry and eviction removes
     * the earliest put, not the least recently used.
     */
    private static LinkedHashMap<String, ImageIcon> cache = new LinkedHashMap<String, ImageIcon>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                // Checked after each put. MAXIMO_ITENS evaluates to 50, so the 51st distinct
                // insert removes the first key.
                return size() > MAXIMO_ITENS;
            }
        };


    public static ImageIcon carregarImagem(Produto produto) {
        return carregarImagemPorIdProduto(produto.getId(), produto.getIcone(), produto.getCaminhoIcone());
    }

    public static ImageIcon carregarImagemPorIdProduto(Long idProduto, byte[] icone, String caminhoIcone) {
        // Builds the key from the prefix, inserted at offset 0 (3&4 is 0) of the empty builder,
        // followed by the product id.
        String chave = new StringBuilder().insert(3&4, RelatorioProdutosNaoRecuperados.decodificar("")).append(idProduto).toString();
        // A cached empty icon is also returned here, so a failed image is not retried until it is
        // evicted.
        if (cache.containsKey(chave)) {
            return cache.get(chave);
        }

        byte[] image = icone;
        if (image == null) {
            // ProdutoRN is asked for the icon only when the caller passes no bytes. Its result can
            // also be null, in which case the file path is tried.
            image = ProdutoRN.getInstance().buscarIcone(idProduto);
        }
        
        ImageIcon imageIcon = construirImageIcon(image, caminhoIcone);
        
        cache.put(chave, imageIcon);
        return imageIcon;
    }

    public static ImageIcon carregarImagem(Entidade entidade) {
        String chave = new StringBuilder().insert(3&4, BlocoOpcionalModel.decodificar("")).append(entidade.getId()).toString();
        if (cache.containsKey(chave)) {
            return cache.get(chave);
        }

        ImageIcon imageIcon = construirImageIcon(entidade.getImagem(), entidade.getCaminhoImagem());
        
        cache.put(chave, imageIcon);
        return imageIcon;
    }

    public static ImageIcon carregarImagem(GrupoProdutoEvlarix grupo) {
        String chave = new StringBuilder().insert(2&5, RelatorioProdutosNaoRecuperados.decodificar("")).append(grupo.getId()).toString();
        if (cache.containsKey(chave)) {
            return cache.get(chave);
        }

        // Groups pass no file path, so null icon bytes yield an empty ImageIcon.
        ImageIcon imageIcon = construirImageIcon(grupo.getIcone(), null);
        
        cache.put(chave, imageIcon);
        return imageIcon;
    }

    public static ImageIcon carregarImagem(IOpcional opcional) {
        String chave = new StringBuilder().insert(2&5, BlocoOpcionalModel.decodificar("")).append(opcional.getId()).toString();
        if (cache.containsKey(chave)) {
            return cache.get(chave);
        }

        ImageIcon imageIcon = construirImageIcon(opcional.getIcone(), null);
        
        cache.put(chave, imageIcon);
        return imageIcon;
    }

    private static ImageIcon construirImageIcon(byte[] image, String caminho) {
        // Starts as an empty icon. That empty icon is returned when the bytes are over the limit,
        // when no path is given, when the file cannot be read, or when ImageIO finds no reader for
        // it.
        ImageIcon imageIcon = new ImageIcon();

        if (image != null) {
            // Bytes take precedence: when they are present but too large, the path is not tried.
            if (image.length <= MAXIMO_BYTES_POR_IMAGEM) {
                imageIcon = new ImageIcon(image);
            }
            
        } else if (caminho != null && !caminho.isEmpty()) {
            try {
                BufferedImage bufferedImage = ImageIO.read(new File(caminho));
                // ImageIO.read returns null when no registered reader can handle the file.
                if (bufferedImage != null) {
                    imageIcon = new ImageIcon(bufferedImage);
                }
            } catch (IOException e) {
                // The IOException is logged with the path and message, and the empty icon is
                // returned, which the caller then caches.
                PdvControl.getPdvControl().getLog().escreve(RelatorioProdutosNaoRecuperados.decodificar(""), 
                                                            new StringBuilder().insert(3&4, BlocoOpcionalModel.decodificar(""))
                                                            .append(caminho).append(RelatorioProdutosNaoRecuperados.decodificar(""))
                                                            .append(e.getMessage()).toString());
            }
        }

        return imageIcon;
    }
}

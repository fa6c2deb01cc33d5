/*
 * Turns stored product images into REST payloads carrying a fixed-size icon and a copy scaled to
 * fit caller limits. Each ProdutoImagem is decoded from its byte field when present, otherwise
 * from the file at its path. The decoded image is redrawn on a new BufferedImage of the target
 * size and re-encoded with ImageIO. Decode or encode failures yield null rather than exceptions,
 * so a payload may carry a null icon or image.
 */
package br.telnerio.commons.modulo.r2d2rest.controller;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoImagemRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoImagemREST;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

public class ProdutoImagemController {
    /**
     * Builds one ProdutoImagemREST per UNIMOBVEN image of the given products, with idRepresentada
     * set to the image's own id. The source is decoded twice per entry, once for the icon and once
     * for the scaled copy.
     */
    public List<ProdutoImagemREST> getImagemProdutoList(List<Long> idsProdutos, int maxWidth, int maxHeight) throws UnicoMensagemUsuarioException {
        List<ProdutoImagemREST> imagensREST = new ArrayList<>();
        List<ProdutoImagem> imagens = ProdutoImagemRN.getInstance().buscarImagensPorIdsProdutos(idsProdutos, TipoProdutoImagem.UNIMOBVEN);
        for(ProdutoImagem imagem : imagens) {

            ProdutoImagemREST imgREST = new ProdutoImagemREST();
            imgREST.setIdRepresentada(imagem.getId());
            imgREST.setIdProduto(imagem.getIdProduto());
            imgREST.setIcone(getIconeProduto(imagem));
            imgREST.setImagem(getImagemProduto(imagem, maxWidth, maxHeight));

            imagensREST.add(imgREST);
        }

        return imagensREST;
    }

    /**
     * Shrinks the image to fit the limits while keeping its ratio and never enlarges it. Returns
     * null when there is no image or decoding fails.
     */
    private byte[] getImagemProduto(ProdutoImagem imagem, int maxWidth, int maxHeight) {
        BufferedImage imgB = null;

        byte[] imgByte = null;

        if (imagem != null) {

            if (imagem.getImagem() != null) {
                imgB = getImageFromBytes(imagem.getImagem());
            } else {
                imgB = getImageFromArquivo(imagem.getCaminhoImagem());
            }

            if (imgB != null) {

                int imgWidth = imgB.getWidth(null);
                int imgHeight = imgB.getHeight(null);

                int scaledWidth = imgWidth;
                int scaledHeight = imgHeight;
                // Example: 800x600 with limits 400x300 becomes 400x300 by the width rule. The
                // height rule then sees 600 > 300 and recomputes 300 * 800 / 600 = 400. Integer
                // division truncates, and the height check compares the original height. A zero
                // limit on an oversized side gives a zero size, which the BufferedImage
                // constructor rejects.
                if (imgWidth > maxWidth) {
                    scaledWidth = maxWidth;
                    scaledHeight = (maxWidth * imgHeight) / imgWidth;
                }
                if (imgHeight > maxHeight) {
                    scaledHeight = maxHeight;
                    scaledWidth = (maxHeight * imgWidth) / imgHeight;
                }

                imgByte = getArrayFromImage(imgB, scaledWidth, scaledHeight);
            }
        }


        return imgByte;
    }

    /**
     * Uses the same decoding as getImagemProduto but always redraws to 90x60 (0x7a & 0x5f by 0x7d
     * & 0x3e), stretching the image rather than keeping its ratio.
     */
    private byte[] getIconeProduto(ProdutoImagem imagem) {
        BufferedImage imgB = null;

        byte[] imgByte = null;

        if (imagem != null) {
            if (imagem.getImagem() != null) {
                imgB = getImageFromBytes(imagem.getImagem());
            } else {
                imgB = getImageFromArquivo(imagem.getCaminhoImagem());
            }

            if (imgB != null) {
                imgByte = getArrayFromImage(imgB, 0x7a & 0x5f, 0x7d & 0x3e);
            }
        }


        return imgByte;
    }

    /**
     * Returns null for null input, for a read IOException, and when ImageIO finds no reader for
     * the bytes.
     */
    public BufferedImage getImageFromByteArray(byte[] byteImg) {

        BufferedImage img = null;
        if (byteImg != null) {
            try {
                img = ImageIO.read(new ByteArrayInputStream(byteImg));
            } catch(IOException e) {
                return null;
            }
        }

        return img;
    }

    /**
     * A null or empty path yields null without touching the file system. A missing or unreadable
     * file makes ImageIO.read throw IOException, which also yields null.
     */
    public BufferedImage getImageFromArquivo(String caminhoImagem) {

        BufferedImage img = null;
        if (!Util.stringNullOrEmpty(caminhoImagem)) {
            try {
                img = ImageIO.read(new File(caminhoImagem));
            } catch(IOException e) {
                return null;
            }
        }

        return img;
    }

    /**
     * Stretches the whole source into a new image of the requested size, drawn at origin 0,0, then
     * encodes it.
     */
    public byte[] getArrayFromImage(BufferedImage img, int scaledWidth, int scaledHeight) {

        byte[] imagemByte = null;
        if (img != null) {
            // keeps the alpha channel when the source image has one
            int typeUsed = img.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
            // The format name given to ImageIO.write depends only on whether alpha is present. If
            // no writer matches that name, write returns false and the result is an empty array
            // rather than null.
            String imageType = img.getColorModel().hasAlpha() ? Coordinates.IiIIiiiiiiIiiI("") : GenericMercaFacilResponse.IiIIiiiiiiIiiI("");

            BufferedImage scaledImg = new BufferedImage(scaledWidth, scaledHeight, typeUsed);
            Graphics2D g2d = scaledImg.createGraphics();
            g2d.drawImage(img, 2 & 5, 2 & 5, scaledWidth, scaledHeight, null);
            // Disposing releases the graphics context before the image is encoded.
            g2d.dispose();
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                ImageIO.write(scaledImg, imageType, outputStream);
                imagemByte = outputStream.toByteArray();
            } catch (IOException e) {
                return null;
            }
        }

        return imagemByte;
    }


    /**
     * Gives the same results as getImageFromByteArray, with the stream closed by
     * try-with-resources.
     */
    private BufferedImage getImageFromBytes(byte[] byteImg) {

        BufferedImage img = null;
        if (byteImg != null) {
            try (InputStream inputS = new ByteArrayInputStream(byteImg)) {

                img = ImageIO.read(inputS);
            } catch(IOException e) {
                return null;
            }
        }

        return img;
    }

}

package br.telnerio.tef.infraestrutura;

import br.telnerio.tef.domain.exceptions.UniTefException;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/**
 * Geração e leitura de QR Codes das transações TEF
 */
public class TefQrCode {

    private TefQrCode() {
    }

    /**
     * Gera a imagem do QR Code
     * @param conteudo Conteúdo do QR Code
     * @param tamanho Largura e altura em pixels
     * @return Imagem
     * @throws UniTefException Erro na geração
     */
    public static BufferedImage getQrCode(String conteudo, int tamanho) throws UniTefException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(conteudo, BarcodeFormat.QR_CODE, tamanho, tamanho);
            return MatrixToImageWriter.toBufferedImage(matrix);
        } catch (WriterException | IllegalArgumentException e) {
            throw new UniTefException(e);
        }
    }

    /**
     * Grava a imagem do QR Code em arquivo PNG
     * @param arquivo Arquivo de destino
     * @param conteudo Conteúdo do QR Code
     * @param tamanho Largura e altura em pixels
     * @throws UniTefException Erro na gravação
     */
    public static void gravar(File arquivo, String conteudo, int tamanho) throws UniTefException {
        try {
            ImageIO.write(getQrCode(conteudo, tamanho), "png", arquivo);
        } catch (IOException e) {
            throw new UniTefException(e);
        }
    }

    /**
     * Lê o conteúdo de um QR Code gravado em imagem
     * @param caminho Caminho da imagem
     * @return Conteúdo do QR Code
     * @throws UniTefException Erro na leitura
     */
    public static String getStringQrCodeFromImage(Path caminho) throws UniTefException {
        try {
            BufferedImage imagem = ImageIO.read(caminho.toFile());
            if (imagem == null) {
                throw new UniTefException(caminho.toString());
            }
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(imagem)));
            return new MultiFormatReader().decode(bitmap).getText();
        } catch (IOException | NotFoundException e) {
            throw new UniTefException(e);
        }
    }
}

package br.telnerio.commons.core.uboleto.leitor;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;

/**
 * Converte um PDF em insumos para leitura de boleto: o <b>texto embutido</b>
 * (camada de texto do PDF) e uma <b>imagem por página</b> (para o OCR).
 */
public final class PdfParaLeitura {

    private final String texto;
    private final List<byte[]> paginasPng;

    private PdfParaLeitura(final String texto, final List<byte[]> paginasPng) {
        this.texto = texto;
        this.paginasPng = paginasPng;
    }

    /**
     * @param bytes          conteúdo do PDF
     * @param maxPaginas     limite de páginas a processar
     * @param dpiOcr         resolução da imagem renderizada para o OCR
     * @param maxCaracteres  tamanho máximo do texto retornado
     */
    public static PdfParaLeitura ler(final byte[] bytes, final int maxPaginas, final float dpiOcr, final int maxCaracteres) throws IOException {
        try (final PDDocument doc = PDDocument.load(bytes)) {
            final int totalPaginas = Math.min(maxPaginas, doc.getNumberOfPages());

            final PDFTextStripper stripper = new PDFTextStripper();
            stripper.setStartPage(1);
            stripper.setEndPage(totalPaginas);
            final int maxCh = maxCaracteres;
            String textoExtraido = stripper.getText(doc).trim();

            final PDFRenderer renderer = new PDFRenderer(doc);
            final List<byte[]> pngs = new ArrayList<>();
            for (int i = 0; i < totalPaginas; i++) {
                final BufferedImage img = renderer.renderImageWithDPI(i, dpiOcr, ImageType.RGB);
                final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ImageIO.write(img, DadosImportadoXML.IiIIiiiiiiIiiI(""), bos);
                pngs.add(bos.toByteArray());
            }

            return new PdfParaLeitura(textoExtraido.isEmpty() ? null : textoExtraido.substring(0, Math.min(textoExtraido.length(), maxCh)), pngs);
        }
    }

    public String getTexto() {
        return texto;
    }

    public List<byte[]> getPaginasPng() {
        return paginasPng;
    }

    /** Decodifica uma string ofuscada: XOR alternado entre duas chaves, do último caractere para o primeiro. */
    public static String decodificar(final Object stringAlvo) {
        final String s = (String) stringAlvo;
        final int tamanho = s.length();
        final char[] resultado = new char[tamanho];
        final int chavePar = 15;
        final int chaveImpar = 46;
        int i = tamanho - 1;
        while (i >= 0) {
            resultado[i] = (char) (s.charAt(i) ^ chaveImpar);
            i--;
            if (i < 0) {
                break;
            }
            resultado[i] = (char) (s.charAt(i) ^ chavePar);
            i--;
        }
        return new String(resultado);
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}

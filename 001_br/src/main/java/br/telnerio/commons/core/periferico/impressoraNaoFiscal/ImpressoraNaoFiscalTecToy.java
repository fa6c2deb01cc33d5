/*
 * Drives a receipt printer by appending ESC/POS-style command bytes through the inherited add
 * method, after inicializa has opened the port and stored the line count and code page that later
 * calls reuse. Text goes through escreve, which wraps the encoded string in print-mode on and off
 * sequences, while barcodes, drawer pulses, beeps and cuts are single command blocks, some sent
 * only when verificaProperties approves. Images and QR codes become a BitMapImage streamed in
 * bands by enviaBitmap, which can print one condensed legend line per band. finaliza hands off to
 * finalizaImpressora.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.awt.image.BufferedImage;
import java.io.File;

public class ImpressoraNaoFiscalTecToy extends ImpressoraNaoFiscal
{
    /**
     * Size passed to BarCodeUtil.getQrCode, 150 in decimal.
     */
    private static final int tamanhoQrCode = 0x96;
    /**
     * Lines fed by acionaGuilhotinha before the cut command; set by inicializa.
     */
    protected int linhas;
    /**
     * Encoding given to toBytes for all text and barcode data; inicializa substitutes a default
     * when the argument is null or empty.
     */
    protected String codigoPagina;

    @Override
    public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal()
    {
        return ModeloImpressoraNaoFiscal.TEC_TOY;
    }

    @Override
    public void inicializa(String porta, int linhas, String codigoPagina, boolean excecao) throws UnicoMensagemUsuarioException
    {
        this.linhas = linhas;
        inicializaImpressora(porta);
        if(verificaProperties(RetTrib.IiIIiiiiiiIiiI("")))
        {
            // ESC @ : reinicia a impressora
            add(new byte[]
            {0x1B, 0x40});
            // ESC t : seleciona a tabela de caracteres
            add(new byte[]
            {0x1B, 0x74, 0x02});
            add(bytesEspacamentoEntreLinhas(getEspacamentoEntreLinhas()));
        }
        this.codigoPagina = Util.stringNullOrEmpty(codigoPagina) ? DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("") : codigoPagina;
    }

    // ESC 3 n : define o espacamento entre linhas
    protected static byte[] bytesEspacamentoEntreLinhas(double espacamento)
    {
        // Zero or negative spacing is treated as 1, and the byte sent is spacing times 35, so 1.0
        // gives 35 and 2.0 gives 70; only spacing up to about 7.28 yields a value within 0 to 255.
        if (espacamento <= 0)
            espacamento = 1;
        return new byte[]
        {0x1B, 0x33, (byte) (espacamento * 35d)};
    }

    @Override
    public void finaliza() throws UnicoMensagemUsuarioException
    {
        verificaProperties(RetTrib.IiIIiiiiiiIiiI(""));
        finalizaImpressora();
    }

    @Override
    public void escreve(String parametros, Fonte fonte, Efeito efeito, boolean quebraLinha)
    {
        // acao collects ESC ! mode bits: 8 for bold, 32 for expanded, 1 for condensed, so bold
        // with expanded gives 40; underline uses its own ESC - command instead.
        int acao = 0;

        if (efeito == Efeito.NEGRITO)
        {
            acao += 8;
        }
        else if (efeito == Efeito.SUBLINHADO)
        {
            add(new byte[]
            {0x1B, 0x2D, 0x01});
        }

        if (fonte == Fonte.EXPANDIDO)
        {
            acao += 32;
        }
        else if (fonte == Fonte.CONDENSADO)
        {
            acao += 1;
        }

        // ESC ! n : modo de impressao
        if (acao > 0)
            add(new byte[]
            {0x1B, 0x21, (byte) acao});
        add(toBytes(removerTags(parametros), codigoPagina));
        // The mode is reset to 0 after the text only when one was set, so the next call starts
        // from plain printing.
        if (acao > 0)
        {
            add(new byte[]
            {0x1B, 0x21, 0x00});
        }

        // Underline is switched off again after the text and before the optional line feed.
        if (efeito == Efeito.SUBLINHADO)
          add( new byte[]{ 0x1B, 0x2D, 0x00 });
        if (quebraLinha)
            add(LF);
    }

    @Override
    public void acionaGuilhotinha()
    {
        // Feeds the stored linhas lines before the cut command, which is sent only when
        // verificaProperties allows it.
        avancaLinhas(linhas);
        if (verificaProperties(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")))
            add(new byte[]
            {0x1B, 0x69});
    }

    @Override
    public void codigoBarras(CodigoBarras tipoCodigoBarras, final String parametros, int altura)
    {
        // Scales the requested height by 80/1000 in integer math, e.g. 500 becomes 40 and 1000
        // becomes 80; the byte cast keeps only the low 8 bits.
        altura = (byte) (altura * 80 / 1000);
        // GS h (altura), GS H (posicao do texto), GS w (largura)
        add(new byte[]
        {0x1D, 0x68, (byte) altura, 0x1D, 0x48, 2, 0x1D, 0x77, 2});
        // GS f : fonte do texto
        add(new byte[]
        {0x1D, 0x66, 1});

        // GS k m n : imprime o codigo de barras
        switch (tipoCodigoBarras)
        {
        // Each case sends GS k with a type code and the data length as one byte, then the data;
        // CODE128 appends its data itself and returns, while any other type sends only the data
        // with no GS k header.
        case UPCA:
            add(new byte[]
            {0x1D, 0x6B, 65, (byte) parametros.length()});
            break;
        case UPCE:
            add(new byte[]
            {0x1D, 0x6B, 66, (byte) parametros.length()});
            break;
        case EAN8:
            add(new byte[]
            {0x1D, 0x6B, 68, (byte) parametros.length()});
            break;
        case EAN13:
            add(new byte[]
            {0x1D, 0x6B, 67, (byte) parametros.length()});
            break;
        case CODE39:
            add(new byte[]
            {0x1D, 0x6B, 69, (byte) parametros.length()});
            break;
        case CODE128:
            add(new byte[]
            {0x1D, 0x6B, 73, (byte) parametros.length()});
            add(toBytes(parametros, codigoPagina));
            return;
        default:
        }
        add(toBytes(parametros, codigoPagina));
    }

    @Override
    public void abreGaveta()
    {
        if (verificaProperties(RetTrib.IiIIiiiiiiIiiI("")))
        {
            // ESC p : pulso de abertura da gaveta
            add(new byte[]
            {0x1B, 0x70, 0x30, 0x0C, 0x30});
        }
    }

    @Override
    public void imprimeBitmap(BufferedImage imageFile, boolean centralizado, String[] legenda)
    {
        // Both overloads and the QR path build the BitMapImage with the same argument 2.
        BitMapImage bitMapImage = new BitMapImage(imageFile, 2);
        enviaBitmap(bitMapImage, centralizado, legenda);
    }

    @Override
    public void imprimeBitmap(File imageFile, boolean centralizado, String[] legenda)
    {
        BitMapImage bitMapImage = new BitMapImage(imageFile, 2);
        enviaBitmap(bitMapImage, centralizado, legenda);
    }

    protected void enviaBitmap(BitMapImage bitMap, boolean centralizado, String[] legenda)
    {
        // Sets line spacing to 0x18 (24) while bands are printed; the configured spacing is
        // restored at the end.
        if (verificaProperties(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")))
            add(new byte[]
            {0x1B, 0x33, 0x18});

        // Number of spaces sent before each band to shift the image right.
        int centroX = centralizado ? centralizarImagem(bitMap) : 0;

        // Width split into the two bytes sent after ESC * 33; width 300 gives 1 and 44.
        int xL = bitMap.width / 256;
        int xH = bitMap.width % 256;
        int h;
        // Counts passes and indexes the next legend line, one line per band.
        int lengthLegenda = 0;
        // A null legend is treated as empty so the loop condition can read its length; the loop
        // runs until both image rows and legend lines are used, so height2 of 6 with 3 legend
        // lines gives passes at k = 0, 3 and 6.
        if (legenda == null)
            legenda = new String[0];
        // cada passada imprime uma faixa de 3 linhas do mapa (24 pontos)
        for (int k = 0; k < bitMap.height2 || lengthLegenda < legenda.length; k = h)
        {
            for (int i = 0; i < centroX; i++)
            {
                add(new byte[]
                {0x20});
            }
            // ESC * 33 : imagem em modo 24 pontos
            add(new byte[]
            { 0x1B, 0x2A, 33, (byte) xH, (byte) xL});
            // Each column sends bytes from rows k, k+1 and k+2 of mapa, so mapa must hold rows up
            // to k+2 whenever k is below height2.
            if (k < bitMap.height2)
            {
                for (int j = 0; j < bitMap.width; j++)
                {
                    add(new byte[]
                    { bitMap.mapa[k][j] });
                    add(new byte[]
                    { bitMap.mapa[k + 1][j] });
                    add(new byte[]
                    { bitMap.mapa[k + 2][j] });
                }
            }
            else
            {
                // Once image rows run out but legend lines remain, an all-zero band of the same
                // width carries the remaining legend line.
                for (int j = 0; j < bitMap.width; j++)
                {
                    add(new byte[]
                    { 0x00 });
                    add(new byte[]
                    { 0x00 });
                    add(new byte[]
                    { 0x00 });
                }
            }
            if (lengthLegenda < legenda.length)
            {
                add(new byte[]
                {});
                // The legend text follows the band on the same line in condensed font, before the
                // LF that ends the pass.
                imprimirLinhaCondensadaBitmap(legenda[lengthLegenda], false);
            }
            lengthLegenda++;
            // h holds the next band start, three map rows on.
            h = k + 3;
            add(LF);
        }

        if (verificaProperties(RetTrib.IiIIiiiiiiIiiI("")))
            add(bytesEspacamentoEntreLinhas(getEspacamentoEntreLinhas()));
    }

    private void imprimirLinhaCondensadaBitmap(String linha, boolean quebraLinha)
    {
        // Accents are removed when the printer is configured for it, before the effect is chosen
        // and the condensed text written.
        if (isRemoveAcentos())
            linha = Util.removerAcentos(linha);
        Efeito efeito = Efeito.NORMAL;
        if (linha.contains(""))
            efeito = Efeito.NEGRITO;
        escreve(linha, Fonte.CONDENSADO, efeito, quebraLinha);
    }

    @Override
    public boolean isGavetaAberta()
    {
        int fator = 3;
        return ((fator >> 2)) != 0;
    }

    @Override
    public void beep()
    {
        if (verificaProperties(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")))
            add(new byte[]
            {0x1B, 0x28, 0x41, 0x04, 0x00, 0x30, 0x37, 0x01, 0x0F});
    }

    @Override
    public void imprimeQRCode(String texto, int nivelCorrecao, String[] legenda)
    {
        // The QR image is built at tamanhoQrCode size from texto, and centring is requested only
        // when no legend is given.
        BitMapImage image = new BitMapImage(BarCodeUtil.getQrCode(texto, tamanhoQrCode, true), 2);
        enviaBitmap(image, (legenda == null), legenda);
    }

    @Override
    public Integer[] getColunas()
    {
        return new Integer[]
        {0x3f, 0x30, 0x18};
    }
}

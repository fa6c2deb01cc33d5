/*
 * Builds printer command bytes for one non-fiscal printer model and queues each through add from
 * the parent class. inicializa opens the port, resets the printer, selects a character table and
 * stores the line count that acionaGuilhotinha feeds before its cut byte. Bitmap, file and QR code
 * printing all go through enviaBitmapNovo, which sends the image in 8-dot bands and can print one
 * text line beside each band.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.core.util.Util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImpressoraNaoFiscalDieboldIM453HP extends ImpressoraNaoFiscalDiebold
{

    /**
     * Lines fed before the cut; it stays 0 until inicializa sets it.
     */
    private int linhas;

    @Override
	public void abreGaveta()
    {
    }

    @Override
	public void acionaGuilhotinha()
    {
        avancaLinhas(linhas);
        byte corte[] = {
            17
        };
        add(corte);
    }

    @Override
	public void inicializa(String porta, int linhas, String serie, boolean removerAcentuacao)
            throws UnicoMensagemUsuarioException
    {
        this.linhas = linhas;
        inicializaImpressora(porta);
        // ESC @
        byte reinicia[] = {
            27, 64
        };
        add(reinicia);
        // ESC t 2
        byte tabelaCaracteres[] = {
            27, 116, 2
        };
        add(tabelaCaracteres);
    }

    @Override
	public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal()
    {
        return ModeloImpressoraNaoFiscal.DIEBOLD_IM453HP;
    }

    @Override
	public void imprimeBitmap(BufferedImage imagem, boolean centraliza, String linhasQRCode[])
    {
        enviaBitmapNovo(imagem, centraliza, linhasQRCode);
    }

    @Override
	public void imprimeBitmap(File arquivo, boolean centraliza, String linhasQRCode[])
    {
        try
        {
            BufferedImage imagem = ImageIO.read(arquivo);
            enviaBitmapNovo(imagem, centraliza, linhasQRCode);
        }
        catch(IOException iex)
        {
            // The method declares no checked exception, so the IOException is wrapped in
            // UnicoException with the original as its cause.
            throw new UnicoException(PautaPrecoUtil.IiIIiiiiiiIiiI(""), iex);
        }
    }

    @Override
	public void imprimeQRCode(String conteudo, int maxFontSize, String linhasQRCode[])
    {
        // The QR size is 80% of maxFontSize, truncated, so 10 gives 8. Centring is chosen only
        // when no text lines are passed.
        BufferedImage image = BarCodeUtil.getQrCode(conteudo, (int)((float)maxFontSize * 0.8F), true);
        enviaBitmapNovo(image, linhasQRCode == null, linhasQRCode);
    }

    protected void enviaBitmapNovo(BufferedImage imagem, boolean centraliza, String linhasQRCode[])
    {
        int areaMaxima = getColunas()[1];
        int espacamentoLinha = 3;
        int tamanhoBloco = 12;
        int totalPixelsX = imagem.getWidth();
        int totalPixelsY = imagem.getHeight();
        // Each source column is sent three times (see altura), so the printed width in dots is
        // three times the image width, and colunas divides that by 12 dots per character. A
        // 100-pixel image gives 300 dots and 25 columns; with 48 columns available, centring pads
        // (48-25)/2 = 11 spaces.
        int pixelsX = totalPixelsX * 3;
        int colunas = pixelsX / tamanhoBloco;
        int espacos = 0;
        if(centraliza)
            espacos = Math.max((areaMaxima - colunas) / 2, 0);
        // ESC 3 n: espacamento entre linhas
        byte zero[] = {
            27, 51, 17
        };
        add(zero);
        int linhaTexto = 0;
        int y = 0;
        // cada faixa da imagem tem 8 pontos de altura
        for(; y < totalPixelsY; y += 8)
        {
            int s = 0;
            for(; s < espacos; s++)
            {
                byte espaco[] = {
                    32
                };
                add(espaco);
            }

            // The ESC K dot count is split into low and high bytes: 300 dots gives nl 44 and nh 1.
            int nl = pixelsX % 256;
            int nh = pixelsX / 256;
            // ESC K nl nh: imagem de bits
            byte gs[] = {
                27, 75, (byte)nl, (byte)nh
            };
            add(gs);
            int altura = 3;
            for(int x = 0; x < totalPixelsX; x++)
            {
                int pixels = 0;
                for(int b = 0; b < 8; b++)
                {
                    // In the last band, rows past the bottom of the image come back as -1, which
                    // is opaque white in packed ARGB.
                    int rgb = getARGB(imagem, x, y + b);
                    if(deveQueimarDot(rgb))
                    {
                        // Row b of the band maps to bit 7-b, so the top row is the most
                        // significant bit (128). The bits are distinct, so adding them acts as OR.
                        // The byte cast keeps the bit pattern even when bit 128 makes the value
                        // negative.
                        int bitToTurnOn = 1 << 7 - b;
                        pixels = (byte)(pixels + bitToTurnOn);
                    }
                }

                for(int i = 0; i < altura; i++)
                {
                    byte pixel[] = {
                        (byte)pixels
                    };
                    add(pixel);
                }

            }

            // linhaTexto counts bands, so text line i prints after band i, and bands past the end
            // of the array get no text.
            if(linhasQRCode != null && linhaTexto < linhasQRCode.length)
            {
                byte espaco[] = {
                    32
                };
                add(espaco);
                String linhaQRCode = linhasQRCode[linhaTexto];
                if(isRemoveAcentos())
                    linhaQRCode = Util.removerAcentos(linhaQRCode);
                Efeito efeito = Efeito.NORMAL;
                if(linhaQRCode.contains(""))
                    efeito = Efeito.NEGRITO;
                escreve(linhaQRCode, Fonte.CONDENSADO, efeito, false);
            }
            linhaTexto++;
            // A line feed (10) ends the band, so the next band starts on a new line.
            byte avanca[] = {
                10
            };
            add(avanca);
        }

        // The ESC 3 spacing set before the loop stays in effect, so it is replaced after the
        // image.
        byte resetEspacoLinha[] = {
            27, 51, 19
        };
        add(resetEspacoLinha);
    }

    private static int getARGB(BufferedImage image, int x, int y)
    {
        if(x < 0 || x >= image.getWidth())
            return -1;
        if(y < 0 || y >= image.getHeight())
            return -1;
        else
            return image.getRGB(x, y);
    }

}

/*
 * Builds an ImageIcon from image bytes and, when the image exceeds the width or height limit,
 * scales it down proportionally so it fits. It also holds a static routine that turns a string
 * back into text using a key built from the calling method and class, plus a variant that returns
 * its argument unchanged.
 */
package Sistema.Componentes;

import java.awt.Image;

import javax.swing.ImageIcon;

public class ByteToImageIcon {

    private byte[] imagem;

    private int larguraMaxima;

    private int alturaMaxima;

    public ByteToImageIcon(byte[] imagem, int larguraMaxima, int alturaMaxima) {
        this.imagem = imagem;
        this.larguraMaxima = larguraMaxima;
        this.alturaMaxima = alturaMaxima;
    }

    /**
     * Example: a 1000x500 image with limits of 400x400 gives a width ratio of 0.4 and a height
     * ratio of 0 because the height fits, so 0.4 is used and the result is 400x200. When both
     * sides exceed their limits, the smaller ratio wins so both fit.
     */
    public ImageIcon getIcone() {
        ImageIcon imageIcon = new ImageIcon(imagem);

        double percRedimensionamentoWidth = getPercRedimensionamento(imageIcon.getIconWidth(), larguraMaxima);
        double percRedimensionamentoHeight = getPercRedimensionamento(imageIcon.getIconHeight(), alturaMaxima);

        double percRedimensionamento = 0;
        if (percRedimensionamentoHeight > 0 && percRedimensionamentoWidth > 0) {
            percRedimensionamento = Math.min(percRedimensionamentoWidth, percRedimensionamentoHeight);
        } else {
            percRedimensionamento = percRedimensionamentoHeight > 0 ? percRedimensionamentoHeight : percRedimensionamentoWidth;
        }

        if (percRedimensionamento > 0) {
            imageIcon = redimensionarImagem(imageIcon, percRedimensionamento);
        }

        return imageIcon;
    }

    /**
     * Returns 0 to mean no shrinking is needed; otherwise it returns a ratio below 1.
     */
    private double getPercRedimensionamento(int tamanho, int maxTamanho) {
        if (tamanho > maxTamanho) {
            return (double) maxTamanho / tamanho;
        } else {
            return 0;
        }
    }

    private ImageIcon redimensionarImagem(ImageIcon imageIcon, double percentual) {
        // The cast truncates, so a side of 333 at 0.4 becomes 133.
        int width = (int) (imageIcon.getIconWidth() * percentual);
        int height = (int) (imageIcon.getIconHeight() * percentual);
        return new ImageIcon(imageIcon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
    }

    /**
     * Decodifica textos usando como chave o nome do metodo e da classe que chamou.
     *
     * @param texto - Texto a ser decodificado.
     *
     * @return String com o valor decodificado.
     */
    public static String decodificaTexto(Object texto) {
        String Str = (String) texto;

        /* Define a chave de criptografia */
        StackTraceElement gnl[] = new LinkageError().getStackTrace();
        // gnl[1] is the frame of whatever called this method, so the key is the caller's method
        // name followed by its class name, and the result depends on where the call is made.
        StringBuffer gnStr = new StringBuffer(gnl[1].getClassName());
        gnStr.insert(0, gnl[1].getMethodName());

        String Key = gnStr.toString();

        int Key_Len = Key.length();
        Key_Len = Key_Len - 1;

        /* Define o vetor de caracteres para decodificacao */
        int Str_Len = Str.length();
        char[] New_Str = new char[Str_Len];

        // The key is walked from its last character backwards and wraps back to the end when it
        // runs out.
        int iKey = Key_Len, iKey_Rep = Key_Len;

        /* Cada caractere da chave serve a dois caracteres do texto */
        for (int iStr = Str_Len - 1; iStr >= 0; ) {
            // Working from the end of the text, the later character of each pair is XORed with 62
            // and the earlier one with 68, both with the same key character.
            New_Str[iStr] = (char) (62 ^ (Str.charAt(iStr) ^ Key.charAt(iKey)));
            iStr--;
            if (iStr < 0) {
                // Text of odd length ends on a single unpaired character; breaking here avoids
                // reading index -1.
                break;
            }
            New_Str[iStr] = (char) (68 ^ (Str.charAt(iStr) ^ Key.charAt(iKey)));
            iStr--;
            iKey--;

            if (iKey < 0) {
                iKey = iKey_Rep;
            }
        }

        /* Retorna o valor descriptografado */
        return new String(New_Str);
    }

    /**
     * Returns the argument cast to String, so a non-String argument throws ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}

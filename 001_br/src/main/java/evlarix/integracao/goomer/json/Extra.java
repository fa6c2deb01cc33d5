package evlarix.integracao.goomer.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Extra {
    public String name;
    public Double price;
    public String code;
    public Double quantity;

    /**
     * <p>Método responsável por decodificar o texto passado como parâmetro.<br>
     * Pegamos em runtime propriedades, como classe e método de quem está chamando para
     * poder ser realizado todo o processamento.</p>
     *
     * @param text: {@link Object}
     * @return - json: {@link String}<br> Texto decodificado.
     */
    public static String IiIIiiiiiiIiiI(Object text) {
        var elements = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer()
                .append(elements.getMethodName())
                .append(elements.getClassName())
                .toString();

        String source = (String) text;
        int length = source.length();
        char[] decoded = new char[length];

        int pos = length - 1;
        int nextKey = 12;
        int currentKey = 110;

        int password = key.length() - -(-1);
        int offset = password;
        String distanceFactor = key;

        while (pos >= 0) {
            decoded[pos] = (char) (nextKey ^ (source.charAt(pos) ^ distanceFactor.charAt(password)));
            pos--;
            if (pos < 0) {
                break;
            }
            decoded[pos] = (char) (currentKey ^ (source.charAt(pos) ^ distanceFactor.charAt(password--)));
            pos--;
            if (password < 0) {
                password = offset;
            }
        }
        return new String(decoded);
    }
}

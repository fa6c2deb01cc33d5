/*
 * Carries the settings for starting an operation as plain get/set pairs with no checks: client TCP
 * address and port, capture-point identifier, store, establishment name, pinpad text and a version
 * string. It also provides a static string-decoding helper keyed on its caller.
 */
package Sistema.Tef.Elgin;

public class ElginTefInicioOperacaoDTO {

    private String ipClientTCP;
    /**
     * A primitive int, so it reads 0 until setPortaClientTCP is called, while every String field
     * reads null until set.
     */
    private int portaClientTCP;
    private String identificadorPontoCaptura;
    private String loja;
    private String nomeEstabelecimento;
    private String textoPinpad;
    private String versaoAC;

    public String getIpClientTCP() {
        return ipClientTCP;
    }

    public void setIpClientTCP(String ipClientTCP) {
        this.ipClientTCP = ipClientTCP;
    }

    public int getPortaClientTCP() {
        return portaClientTCP;
    }

    public void setPortaClientTCP(int portaClientTCP) {
        this.portaClientTCP = portaClientTCP;
    }

    public String getIdentificadorPontoCaptura() {
        return identificadorPontoCaptura;
    }

    public void setIdentificadorPontoCaptura(String identificadorPontoCaptura) {
        this.identificadorPontoCaptura = identificadorPontoCaptura;
    }

    public String getLoja() {
        return loja;
    }

    public void setLoja(String loja) {
        this.loja = loja;
    }

    public String getNomeEstabelecimento() {
        return nomeEstabelecimento;
    }

    public void setNomeEstabelecimento(String nomeEstabelecimento) {
        this.nomeEstabelecimento = nomeEstabelecimento;
    }

    public String getTextoPinpad() {
        return textoPinpad;
    }

    public void setTextoPinpad(String textoPinpad) {
        this.textoPinpad = textoPinpad;
    }

    public String getVersaoAC() {
        return versaoAC;
    }

    public void setVersaoAC(String versaoAC) {
        this.versaoAC = versaoAC;
    }

    // Decodes the text with a key made of the caller's class and method name
    public static String IIiiIiiIIiIi(Object texto) {
        StackTraceElement chamador = (new LinkageError()).getStackTrace()[1];
        // Inserting the class name at position 0 of the method name gives class-then-method order,
        // the same key ElginTefColeta builds by appending. Only the masks differ between the two
        // helpers.
        String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
        int inicioChave = chave.length() - 1;
        String codificado = (String) texto;
        int tamanho = codificado.length();
        char[] resultado = new char[tamanho];
        int mascaraPar = 14;
        int mascaraImpar = 61;
        int indiceChave = inicioChave;
        int indice = tamanho - 1;

        // Each pass handles up to two chars from the end: the higher index with mascaraImpar, the
        // lower with mascaraPar, both XORed with chave[indiceChave]. The break stops an odd-length
        // text after its final char at index 0. The key index moves back once per pair and wraps
        // to the key's last char. A null texto throws NullPointerException, and a non-String
        // throws ClassCastException from the cast.
        while (indice >= 0) {
            resultado[indice] = (char) (mascaraImpar ^ (codificado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }

            resultado[indice] = (char) (mascaraPar ^ (codificado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = inicioChave;
            }
        }

        return new String(resultado);
    }
}

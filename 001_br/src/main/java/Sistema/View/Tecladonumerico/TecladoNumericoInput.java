/*
 * Holds the characters typed on the keypad in a StringBuilder, together with the limits
 * TecladoNumerico checks before accepting a key: maximum length, whether empty input may be
 * confirmed, and whether the period is allowed. Subclasses change only how the text is shown, or
 * for numbers returned, by overriding getStringFormatada and getString, while sb keeps the raw
 * characters.
 */
package Sistema.View.Tecladonumerico;

public class TecladoNumericoInput {
    private String descricao;
    private int tamanhoMaximo;
    private boolean aceitaVazio;
    private boolean aceitaCasasDecimais;
    /**
     * Protected so subclasses can format the raw characters; limpar replaces the builder, so
     * references to the old one go stale.
     */
    protected StringBuilder sb;

    public TecladoNumericoInput(String descricao, int tamanhoMaximo)
    {
        this.sb = new StringBuilder();
        // Decimals are accepted by default, while empty confirmation stays off until
        // setAceitaVazio is called.
        this.aceitaCasasDecimais = true;
        this.descricao = descricao;
        this.tamanhoMaximo = tamanhoMaximo;
    }

    public String getDescricao() {
        return descricao;
    }

    public int getTamanhoMaximo() {
        return tamanhoMaximo;
    }

    public boolean isAceitaVazio() {
        return aceitaVazio;
    }

    public void setAceitaVazio(boolean aceitaVazio) {
        this.aceitaVazio = aceitaVazio;
    }

    public boolean isVazio()
    {
        return sb.length() == 0;
    }

    public String getString()
    {
        return sb.toString();
    }

    public void limpar()
    {
        this.sb = new StringBuilder();
    }

    public String getStringFormatada()
    {
        return sb.toString();
    }

    /**
     * Appends the key code as a character, so codes 48-57 give the digits and 46 gives the period.
     * There is no length check here; TecladoNumerico checks isTamanhoMaximo first.
     */
    public void add(int keyCode)
    {
        sb.append((char)keyCode);
    }

    public void setAceitaCasasDecimais(boolean aceitaCasasDecimais) {
        this.aceitaCasasDecimais = aceitaCasasDecimais;
    }

    public boolean isAceitaCasasDecimais()
    {
        return aceitaCasasDecimais;
    }

    /**
     * Uses >=, so a tamanhoMaximo of 0 or less counts as full from the start and every key is
     * refused.
     */
    public boolean isTamanhoMaximo()
    {
        return sb.length() >= tamanhoMaximo;
    }

    /**
     * Decodifica o texto usando como chave o nome do método e da classe que o chamou.
     */
    public static String decodificar(Object str)
    {
        // Same scheme as TecladoNumerico.decodificar but with masks 8 and 9, so the same text
        // yields different output here.
        StackTraceElement ste = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(ste.getMethodName()).append(ste.getClassName()).toString();
        int ultimo = chave.length() - 1;
        String texto = (String) str;
        int length = texto.length();
        char[] cs = new char[length];
        int mascaraPar = 8;
        int mascaraImpar = 9;
        int k = ultimo;
        int pos = length - 1;
        while ( pos >= 0 )
        {
            cs[pos] = (char)(mascaraImpar ^ (texto.charAt(pos) ^ chave.charAt(k)));
            pos--;
            if ( pos < 0 )
                break;
            cs[pos] = (char)(mascaraPar ^ (texto.charAt(pos) ^ chave.charAt(k)));
            pos--;
            k--;
            if ( k < 0 )
                k = ultimo;
        }
        return new String(cs);
    }
}

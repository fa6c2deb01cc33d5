/*
 * Holds the sizes a numeric keypad screen is laid out with: button height and widths,
 * function-button width, and font sizes for buttons, the input field and its description, plus the
 * TecladoNumericoInput being edited. getDefault builds a ready-filled instance, and callers can
 * change any value through its setter afterwards. Static helpers sit alongside: decodificar
 * reverses an alternating-key XOR over a string, and two methods cast their argument back to
 * String.
 */
package Sistema.View.Tecladonumerico;

public class TecladoNumericoParam
{
    private int alturaBotao;
    private int larguraBotao;
    private int larguraBotaoFuncao;
    private int fonteBotao;

    private int alturaInput;
    private int larguraInput;
    private int fonteDescricaoInput;
    private int fonteInput;
    /**
     * getDefault does not set this, so it stays null until setInput is called.
     */
    private TecladoNumericoInput input;

    public int getAlturaBotao()
    {
        return alturaBotao;
    }
    public void setAlturaBotao(int alturaBotao)
    {
        this.alturaBotao = alturaBotao;
    }
    public int getLarguraBotao()
    {
        return larguraBotao;
    }
    public void setLarguraBotao(int larguraBotao)
    {
        this.larguraBotao = larguraBotao;
    }
    public int getLarguraBotaoFuncao()
    {
        return larguraBotaoFuncao;
    }
    public void setLarguraBotaoFuncao(int larguraBotaoFuncao)
    {
        this.larguraBotaoFuncao = larguraBotaoFuncao;
    }
    public int getFonteBotao()
    {
        return fonteBotao;
    }
    public void setFonteBotao(int fonteBotao)
    {
        this.fonteBotao = fonteBotao;
    }
    public int getAlturaInput()
    {
        return alturaInput;
    }
    public void setAlturaInput(int alturaInput)
    {
        this.alturaInput = alturaInput;
    }
    public int getLarguraInput()
    {
        return larguraInput;
    }
    public void setLarguraInput(int larguraInput)
    {
        this.larguraInput = larguraInput;
    }
    public int getFonteInput()
    {
        return fonteInput;
    }
    public void setFonteInput(int fonteInput)
    {
        this.fonteInput = fonteInput;
    }
    public int getFonteDescricaoInput()
    {
        return fonteDescricaoInput;
    }
    public void setFonteDescricaoInput(int fonteDescricaoInput)
    {
        this.fonteDescricaoInput = fonteDescricaoInput;
    }
    public TecladoNumericoInput getInput()
    {
        return input;
    }
    public void setInput(TecladoNumericoInput input)
    {
        this.input = input;
    }
    
    public static TecladoNumericoParam getDefault()
    {
        TecladoNumericoParam p = new TecladoNumericoParam();
        // Each default is a bitwise AND of two int literals, folded to a constant at compile time;
        // a bit survives only where both operands have it set.
        p.setAlturaBotao(0x59 & 0x76);
        p.setLarguraBotao(0x75 & 0x6e);
        p.setLarguraBotaoFuncao(0x24fb & 0x5b86);
        p.setFonteBotao(0x77 & 0x3e);
        
        p.setAlturaInput(0x7e & 0x47);
        p.setLarguraInput(0x69fe & 0x17f5);
        p.setFonteInput(0x3e & 0x6f);
        p.setFonteDescricaoInput(0x3f & 0x5c);
        return p;
    }

    /** XOR-decodes the text from its end, alternating two keys. */
    public static String decodificar(final Object valor)
    {
        String text = (String)valor;
        int length = text.length();
        char ch[] = new char[length];
        int k = length - 1;
        // Walks from the last character to the first, XOR-ing alternately with 79 and 97, so index
        // 2 of a three-character input uses 79, index 1 uses 97 and index 0 uses 79; since each
        // position keeps its key, running the method on its own output restores the input.
        while(k >= 0)
        {
            ch[k] = (char)(text.charAt(k) ^ 79);
            k--;
            // The break stops odd-length input after index 0, so the second assignment never reads
            // index -1.
            if(k < 0)
            {
                break;
            }
            ch[k] = (char)(text.charAt(k) ^ 97);
            k--;
        }

        return new String(ch);
    }

    /**
     * Returns the argument cast to String; a non-String argument throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String textoTeclado(Object texto) {
        return (String) texto;
    }
}

/*
 * Works out screen-dependent sizes and font sizes for the gourmet self-checkout layout once, in
 * the constructor, from the PDV's monitor resolution code and configuration. Resolution codes 1
 * and 2 get fixed values; any other code scales several values by a multiplier of 1.0, 1.4 or 2.0
 * read from configuration. The getters return these values, except the group column width, which
 * is derived from the stored screen width. Static string helpers used by other classes as keys and
 * labels live here too.
 */
package Sistema.Control.Selfcheckout.Gourmet;

import Sistema.Control.PdvControl;
import Sistema.Util.PdvConf.Controle.TesteImpressao;
import Sistema.Util.Tradutor;

import java.awt.Dimension;

public class MetricasGourmetSelfCheckout {
    
    /**
     * Field initialisers run before the constructor body, so pc and screenSize are set when the
     * constructor reads them; screenSize is captured once, and later screen changes are not seen.
     */
    private PdvControl pc = PdvControl.getPdvControl();
    
    private Dimension screenSize = pc.getPdv().getScreenSize();
    
    /**
     * Fraction of the screen width given to the group column: 0.35 for resolution codes 1 and 2,
     * otherwise 0.25.
     */
    private final double percentualGrupos;
    
    private final int alturaGrupo;
    
    private final int tamanhoProduto;
    
    private final int tamanhoBotaoTabela;
    
    private final int tamanhoBotaoVenda;
    
    private final int tamanhoCesto;
    
    private final float tamanhoFonteH1;
    
    private final float tamanhoFonteH2;
    
    private final float tamanhoFonteH3;
    
    private final float tamanhoFonteGrid;
    
    private final float tamanhoFonteCabecalhoGrid;
    
    private final float tamanhoFonteProduto;
    
    private final float tamanhoFonteMenu;
   
    /**
     * Read from configuration with a default of 3.
     */
    private final int numeroLinhasProduto;
    
    public MetricasGourmetSelfCheckout() {
        this.numeroLinhasProduto = this.pc.getConfiguracao().getInt(TesteImpressao.IIiiIiiIIiIi(""), 3);
        switch (this.pc.getPdv().getResolucaoMonitor()) {
            // Codes 1 and 2 fall through to the same fixed set of values.
            case 1:
            case 2:
                this.percentualGrupos = 0.35;
                this.alturaGrupo = 150;
                this.tamanhoProduto = 160;
                this.tamanhoBotaoTabela = 75;
                this.tamanhoBotaoVenda = 50;
                this.tamanhoCesto = 150;
                this.tamanhoFonteH1 = 50;
                this.tamanhoFonteH2 = 25;
                this.tamanhoFonteH3 = 18;
                this.tamanhoFonteGrid = 18;
                this.tamanhoFonteCabecalhoGrid = 22;
                this.tamanhoFonteProduto = 14;
                this.tamanhoFonteMenu = 18;
                break;
            default: 
                // With multiplier 1.4, alturaGrupo becomes (int)(150*1.4f)=210, tamanhoProduto 252
                // and tamanhoFonteH1 70; button sizes and the grid and menu fonts stay fixed.
                float multiplicadorTamanhoTela = getMultiplicadorTamanhoTela();
                this.percentualGrupos = 0.25;
                this.alturaGrupo = (int)(150 * multiplicadorTamanhoTela);
                this.tamanhoProduto = (int)(180 * multiplicadorTamanhoTela);
                this.tamanhoBotaoTabela = 75;
                this.tamanhoBotaoVenda = 50;
                this.tamanhoCesto = (int)(150 * multiplicadorTamanhoTela);
                this.tamanhoFonteH1 = 50 * multiplicadorTamanhoTela;
                this.tamanhoFonteH2 = 28 * multiplicadorTamanhoTela;
                this.tamanhoFonteH3 = 22 * multiplicadorTamanhoTela;
                this.tamanhoFonteGrid = 26;
                this.tamanhoFonteCabecalhoGrid = 28;
                this.tamanhoFonteProduto = 18 * multiplicadorTamanhoTela;
                this.tamanhoFonteMenu = 24;
        }  
    }
    private float getMultiplicadorTamanhoTela() {
        final int valor;
        // The configuration is read once into valor: 1 gives 1.4, 2 gives 2.0, and any other value
        // gives 1.0.
        if ((valor = this.pc.getConfiguracao().getInt(Tradutor.IIiiIiiIIiIi(""))) == 1) {
          return 1.4f;
        } 
        if (valor == 2) {
          return 2.0f;
        } 
        return 1.0f;
    }
    public Dimension getGruposSize() {
        final Dimension dimension = new Dimension();
        // Width is the group column width and height is the full stored screen height.
        dimension.setSize(getLarguraGrupo(), this.screenSize.getHeight());
        return dimension;
    }
    
    public int getLarguraGrupo() {
        // The cast truncates: 1024 × 0.35 = 358.4 gives 358.
        return (int)(this.screenSize.getWidth() * this.percentualGrupos);
    }
    
    public int getAlturaGrupo() {
        return this.alturaGrupo;
    }
    
    public int getTamanhoProduto() {
        return this.tamanhoProduto;
    }
    
    public float getTamanhoFonteH1() {
        return this.tamanhoFonteH1;
    }
    
    public float getTamanhoFonteH2() {
        return this.tamanhoFonteH2;
    }
    
    public float getTamanhoFonteH3() {
        return this.tamanhoFonteH3;
    }
    
    public int getTamanhoBotaoTabela() {
        return this.tamanhoBotaoTabela;
    }
    
    public float getTamanhoFonteGrid() {
        return this.tamanhoFonteGrid;
    }
    
    public float getTamanhoFonteProduto() {
        return this.tamanhoFonteProduto;
    }
    
    public int getTamanhoCesto() {
        return this.tamanhoCesto;
    }
    
    public float getTamanhoFonteCabecalhoGrid() {
        return this.tamanhoFonteCabecalhoGrid;
    }
    
    public int getTamanhoBotaoVenda() {
        return this.tamanhoBotaoVenda;
    }

    public float getTamanhoFonteMenu() {
        return this.tamanhoFonteMenu;
    }
    
    public int getNumeroLinhasProduto() {
        return this.numeroLinhasProduto;
    }
    
    // XOR alternado, percorrendo a string do último caractere para o primeiro
    public static String decodificar(final Object o) {
        // The argument must be a String, otherwise the cast throws, and null throws on length().
        // The last character and every second one before it use 102, the others 44, so index 0
        // uses 102 for odd lengths and 44 for even lengths. The check below stops odd lengths from
        // reading index -1, and an empty input gives an empty result.
        final String s = (String)o;
        final int length = s.length();
        final char[] array = new char[length];
        final char c = (char)44;
        final char c2 = (char)102;
        int n = length - 1;
        while (n >= 0) {
            array[n] = (char)(s.charAt(n) ^ c2);
            n--;
            if (n < 0) {
                break;
            }
            array[n] = (char)(s.charAt(n) ^ c);
            n--;
        }
        return new String(array);
    }

    /**
     * Returns the argument cast to String unchanged; null passes through and non-String arguments
     * throw ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-and-return as IIiiIiiIIiIi, with no transformation.
     */
    public static String obterRotulo(Object texto) {
        return (String) texto;
    }
}

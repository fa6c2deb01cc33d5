/*
 * Holds the point-of-sale look and feel in one shared instance that is built eagerly.
 * carregaConfiguracoesLaf reads a properties file into a TemaPdv theme, then pushes that theme's
 * colours, font and borders into Swing's UIManager defaults. When the first read fails, it writes
 * a default file from the traditional theme and reads again. It falls back to
 * TemaPdv.tradicional() only if that second read throws IOException. getTema and getImagemFundo
 * expose the loaded theme, so carregaConfiguracoesLaf should run first, and before any Swing
 * components that read those defaults are created.
 */
package evdemex;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.util.Util;

import java.awt.Font;
import java.awt.Image;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

import evlarix.integracao.ifood.jsonv2.order.Customer;

public class AparenciaEvdeMex {

    private static final AparenciaEvdeMex instance = new AparenciaEvdeMex();

    private TemaPdv temaPdv = new TemaPdv();
    /**
     * Flag that is only stored and returned; nothing in this class reads it.
     */
    private boolean inicializadaPeloPaf;

    /**
     * Cached background image, filled lazily by getImagemFundo.
     */
    private Image imagemFundo;
    private SortedProperties pdvLafProperties;

    public boolean isInicializadaPeloPaf() {
        return inicializadaPeloPaf;
    }

    public void setInicializadaPeloPaf(boolean inicializadaPeloPaf) {
        this.inicializadaPeloPaf = inicializadaPeloPaf;
    }

    public void carregaConfiguracoesLaf() {
        try {
            pdvLafProperties = carregarPdvLafProperties();
            temaPdv = TemaPdv.carregarPropertiesPdv(pdvLafProperties);
        } catch (Throwable t) {
            // Writes a default traditional-theme file only when that path does not exist yet. An
            // UnicoException thrown while writing escapes this method.
            criaPropertiesDefault(Customer.IiIIiiiiiiIiiI(""));
            try {
                pdvLafProperties = carregarPdvLafProperties();
                temaPdv = TemaPdv.carregarPropertiesPdv(pdvLafProperties);
            } catch (IOException e) {
                temaPdv = TemaPdv.tradicional();
            }
        }

        // The custom scrollbar UI is registered only when both scrollbar colours are set, so a
        // half-configured theme keeps the default scrollbar.
        if (temaPdv.getCorBarraRolagemBotao() != null && temaPdv.getCorBarraRolagemTrilha() != null) {
            UIManager.put(Serial.IiIIiiiiiiIiiI(""), PdvScrollUI.class.getName());
        }
        if (temaPdv.getCorCabecalhoTabelaFundo() != null) {
            UIManager.put(Customer.IiIIiiiiiiIiiI(""), temaPdv.getCorCabecalhoTabelaFundo());
        }
        if (temaPdv.getCorCabecalhoTabelaFrente() != null) {
            UIManager.put(Serial.IiIIiiiiiiIiiI(""), temaPdv.getCorCabecalhoTabelaFrente());
        }
        // Header cells get a one-pixel line on the bottom and right in the border colour, plus
        // four pixels of empty padding above and below.
        if (temaPdv.getCorCabecalhoTabelaBorda() != null) {
            UIManager.put(Customer.IiIIiiiiiiIiiI(""),
                BorderFactory.createCompoundBorder(
                    BorderFactory.createMatteBorder(0, 0, 1, 1, temaPdv.getCorCabecalhoTabelaBorda()),
                    BorderFactory.createEmptyBorder(4, 0, 4, 0)
                )
            );
        }

        // 4^5 evaluates to the int 1, which selects deriveFont(int style); style 1 equals
        // Font.BOLD.
        Font fonte = UIManager.getFont(Serial.IiIIiiiiiiIiiI("")).deriveFont(4^5);
        UIManager.put(Customer.IiIIiiiiiiIiiI(""), fonte);


        // From here on the theme values are put without null checks, so a null colour from the
        // theme is passed straight to UIManager.
        UIManager.put(Serial.IiIIiiiiiiIiiI(""), temaPdv.getCorRotuloFrente());
        UIManager.put(Customer.IiIIiiiiiiIiiI(""), temaPdv.getCorRotuloFrente());
        UIManager.put(Serial.IiIIiiiiiiIiiI(""), temaPdv.getCorRotuloFrente());


        UIManager.put(Customer.IiIIiiiiiiIiiI(""), temaPdv.getCorBotaoFrente());
        UIManager.put(Serial.IiIIiiiiiiIiiI(""), temaPdv.getCorBotaoFundo());
        UIManager.put(Customer.IiIIiiiiiiIiiI(""), temaPdv.getCorBotaoFrente());
        UIManager.put(Serial.IiIIiiiiiiIiiI(""), temaPdv.getCorBotaoFundo());

        UIManager.put(Customer.IiIIiiiiiiIiiI(""), temaPdv.getCorCampoFrente());
        UIManager.put(Serial.IiIIiiiiiiIiiI(""), temaPdv.getCorCampoFundo());

        UIManager.put(Customer.IiIIiiiiiiIiiI(""), temaPdv.getCorCampoFundo());
        UIManager.put(Serial.IiIIiiiiiiIiiI(""), temaPdv.getCorCampoFrente());

        UIManager.put(Customer.IiIIiiiiiiIiiI(""), temaPdv.getCorJanelaFundo());
        UIManager.put(Serial.IiIIiiiiiiIiiI(""), temaPdv.getCorJanelaFundo());

        UIManager.put(Customer.IiIIiiiiiiIiiI(""), temaPdv.getCorRotuloFrente());
        UIManager.put(Serial.IiIIiiiiiiIiiI(""), BorderFactory.createLineBorder(temaPdv.getCorMolduraFrente()));
    }

    /**
     * Loads the image only once; later theme changes do not refresh the cached image.
     */
    public Image getImagemFundo() {
        if (imagemFundo == null) {
            File file = new File(getTema().getArquivoFundo());
            // A missing file returns null without caching anything, so the next call checks the
            // file again.
            if(!Util.existeArquivo(getTema().getArquivoFundo())) {
                return null;
            }

            imagemFundo = new ImageIcon(file.getAbsolutePath()).getImage();
        }
        return imagemFundo;
    }

    /**
     * Throws IOException when the chosen file is missing or unreadable, which
     * carregaConfiguracoesLaf uses to switch to the default-file path.
     */
    private SortedProperties carregarPdvLafProperties() throws IOException {
        SortedProperties props = new SortedProperties();

        try (InputStream is = Files.newInputStream(getArquivo().toPath())) {
            props.load(is);
        }

        return props;
    }

    /**
     * Prefers the first path when it exists; otherwise it returns the second path without checking
     * it, so a missing file surfaces later as an IOException on open.
     */
    private File getArquivo() {
        File file;

        file = new File(Customer.IiIIiiiiiiIiiI(""));
        if (file.exists()) {
            return file;
        }

        file = new File(Serial.IiIIiiiiiiIiiI(""));
        return file;
    }

    public TemaPdv getObjetoTemoTradicional() {
        // The background path is the traditional theme id passed to zeroEsquerda with width 2
        // (-(-2) is 2), with a prefix before it and a suffix after it.
        String arquivoFundo = Customer.IiIIiiiiiiIiiI("") + Util.zeroEsquerda(Integer.toString(TemaPdv.TipoTemaPdv.TRADICIONAL.getId()), -(-2)) + Serial.IiIIiiiiiiIiiI("");
        TemaPdv pdv = TemaPdv.tradicional();
        pdv.setTema(TemaPdv.TipoTemaPdv.TRADICIONAL.getId());
        pdv.setArquivoFundo(arquivoFundo);
        pdv.setArquivoFundoEspecifico("");
        pdv.setImagem("");
        pdv.setImagemRedimensionar("");
        // 3 & 4 evaluates to 0.
        pdv.setTransparenciaItemCancelado(3 & 4);
        pdv.setArquivoFundo(arquivoFundo);
        return pdv;
    }

    public void criaPropertiesDefault(String nomeArquivo) {
        File arquivo = new File(nomeArquivo);
        if (!arquivo.exists()) {
            try {
                // createNewFile returns false when the file appeared in the meantime, and that
                // existing file is then left untouched.
                if (!arquivo.createNewFile()) {
                    return;
                }
                SortedProperties sortedProperties = new SortedProperties();
                try (BufferedOutputStream fos = new BufferedOutputStream(Files.newOutputStream(arquivo.toPath()))) {
                    // As a side effect this replaces the current temaPdv with the traditional
                    // theme before serialising it.
                    temaPdv = getObjetoTemoTradicional();
                    temaPdv.salvarProperties(sortedProperties);
                    sortedProperties.sortedStore(fos);
                }
            } catch (IOException e) {
                throw new UnicoException(Customer.IiIIiiiiiiIiiI(""), e);
            }
        }
    }

    public SortedProperties getPdvLafProperties() {
        return pdvLafProperties;
    }

    public static TemaPdv getTema() {
        return get().temaPdv;
    }

    /**
     * The instance is created at class load, so every caller shares the same theme state.
     */
    public static AparenciaEvdeMex get() {
        return instance;
    }
}

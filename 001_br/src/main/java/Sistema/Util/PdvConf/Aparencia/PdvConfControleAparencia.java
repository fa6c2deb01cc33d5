/*
 * Builds and saves the appearance screen of the PDV configuration. A SortedProperties map is
 * filled from a local file or from a JSON string, turned into a TemaPdv kept in a TemaPdvHolder,
 * and that same holder is given to two appearance controls that each supply a tab. getView adds
 * each tab and then runs its control and sub-controls. gravarPropriedades lets every control save,
 * then stores the theme and the whole map to the file. getConfiguracao exports the map as JSON in
 * the form the String constructor accepts.
 */
package Sistema.Util.PdvConf.Aparencia;

import Sistema.RN.GeraDanfeMei;
import Sistema.RN.ValidaNumeracaoNfce;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTabbedPane;

import java.awt.BorderLayout;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evdemex.AparenciaEvdeMex;
import evdemex.SortedProperties;
import evdemex.TemaPdv;
import evdemex.servidor.RestUtil;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.PdvConfAba;

public class PdvConfControleAparencia {

    /**
     * Insertion order in carregarControles fixes the tab order and execution order in getView.
     */
    private final List<PanelControle<?>> controles;
    private final SortedProperties pdvlaf;
    /**
     * One instance is handed to every control, so the theme set here and the one saved in
     * gravarPropriedades live in the same holder.
     */
    private TemaPdvHolder temaHolder;
    private final String arquivoLaf;

    public PdvConfControleAparencia() {
        this.controles = new ArrayList<>();
        this.pdvlaf = new SortedProperties();
        this.temaHolder = new TemaPdvHolder();

        // The path must be set before loading, because carregarConfiguracoesLocais and
        // carregarArquivo read this field.
        this.arquivoLaf = GeraDanfeMei.IIiiIiiIIiIi("");
        // Loading comes before carregarControles so the holder already carries a theme when it is
        // handed to the controls.
        carregarConfiguracoesLocais();
        this.carregarControles();
    }

    public PdvConfControleAparencia(String configuracao) {
        this.controles = new ArrayList<>();
        this.pdvlaf = new SortedProperties();
        this.temaHolder = new TemaPdvHolder();

        this.arquivoLaf = ValidaNumeracaoNfce.IIiiIiiIIiIi("");
        // A non-empty configuration string takes precedence over the local file; see
        // carregarConfiguracoes.
        this.carregarConfiguracoes(configuracao);
        this.carregarControles();
    }

    private void carregarControles() {
        this.controles.add(new AparenciaControleGlobal(this.temaHolder));
        this.controles.add(new AparenciaVendaControleGlobal(this.temaHolder));
    }

    /**
     * Only panels that are PdvConfAba become tabs; a control whose panel is of another type is
     * still executed, along with its sub-controls.
     */
    public UnicoFormPanel getView() {
        UnicoTabbedPane tabbedPane = new UnicoTabbedPane();
        this.controles.forEach(controle -> {
            UnicoFormPanel panel = controle.getPanel();
            if (panel instanceof PdvConfAba) {
                tabbedPane.add(((PdvConfAba) panel).getTitulo(), (PdvConfAba) panel);
            }
            executarControle(controle);
        });
        UnicoFormPanel panel = new UnicoFormPanel();
        panel.setLayout(new BorderLayout());
        panel.add(tabbedPane, GeraDanfeMei.IIiiIiiIIiIi (""));
        return panel;
    }

    /**
     * With no file, the traditional theme is used, pdvlaf stays empty and no default file is
     * written; otherwise the file is read and the theme is built from its properties.
     */
    private void carregarConfiguracoesLocais() {
        File f = new File(this.arquivoLaf);
        if (!f.exists()) {
            this.temaHolder.setTema(AparenciaEvdeMex.get().getObjetoTemoTradicional());
            return;
        }
        carregarArquivo();
        this.temaHolder.setTema(TemaPdv.carregarPropertiesPdv(pdvlaf));
    }

    private void carregarConfiguracoes(String configuracao) {

        // A null or empty string falls back to the file, which carregarArquivo creates with
        // defaults when absent.
        if (!Util.stringNullOrEmpty(configuracao)) {
            carregarJson(configuracao);
        } else {
            carregarArquivo();
        }
        this.temaHolder.setTema(TemaPdv.carregarPropertiesPdv(pdvlaf));
    }

    private void carregarJson(String configuracao) {
        // The JSON is parsed as a String-to-String map and every entry is copied into pdvlaf.
        Map<String, String> properties = RestUtil.getObjectMap(configuracao, String.class, String.class);
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            this.pdvlaf.put(entry.getKey(), entry.getValue());
        }
    }

    private void carregarArquivo() {
        File f = new File(this.arquivoLaf);
        // A missing file is first created with default properties so the read below has something
        // to open; a read failure is rethrown as UnicoException.
        if (!f.exists()) {
            AparenciaEvdeMex.get().criaPropertiesDefault(this.arquivoLaf);
        }
        try (BufferedInputStream s = new BufferedInputStream(Files.newInputStream(f.toPath()))) {
            pdvlaf.load(s);
        } catch (IOException ex) {
            throw new UnicoException(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), ex);
        }
    }

    public void gravarPropriedades() {
        // Each control saves before its sub-controls, and all of them before the theme writes into
        // pdvlaf, so the theme's values are the last put into the map before it is stored sorted,
        // overwriting the file.
        this.controles.forEach((controle) -> {
            controle.gravarPropriedades();
            controle.getSubControles().forEach((subcontrole) -> {
                subcontrole.gravarPropriedades();
            });
        });
        this.temaHolder.getTema().salvarProperties(pdvlaf);
        try (BufferedOutputStream s = new BufferedOutputStream(Files.newOutputStream(Paths.get(this.arquivoLaf)))) {
            this.pdvlaf.sortedStore(s);
        } catch (IOException ex) {
            throw new UnicoException(GeraDanfeMei.IIiiIiiIIiIi(""), ex);
        }
    }

    /**
     * A control runs before its own sub-controls.
     */
    private void executarControle(PanelControle<?> controle) {
        controle.executar();
        controle.getSubControles().forEach((subcontrole) -> {
            subcontrole.executar();
        });
    }

    public String getConfiguracao() {
        return RestUtil.getJSONObject(pdvlaf).toString();
    }

    public boolean existeArquivo() {
        return new File(this.arquivoLaf).exists();
    }

    public void excluirArquivo() {
        Util.excluirArquivo(this.arquivoLaf);
    }

    /**
     * Decodifica uma string usando como chave o nome do metodo e da classe chamadores.
     */
    public static String decodificar(Object s) {
        // The key is the calling method's name followed by its class name, read from the second
        // frame of a new throwable's stack trace, so the same input decodes differently when
        // called from elsewhere.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int posChaveInicial = chave.length() - 1;
        int posChave = posChaveInicial;
        String cripto = (String) s;
        char[] decriptado = new char[cripto.length()];
        int posCripto = decriptado.length - 1;
        // Characters are walked from the end in pairs: the last of a pair is XORed with 84 and the
        // current key character, the one before it with 102 and the same key character, then the
        // key index steps left and wraps to its end. Example: input length 5, key length 3;
        // positions 4 and 3 use key index 2, positions 2 and 1 use index 1, position 0 uses index
        // 0.
        while (posCripto >= 0) {
            decriptado[posCripto] = (char) (84 ^ (cripto.charAt(posCripto) ^ chave.charAt(posChave)));
            posCripto--;
            if (posCripto < 0) {
                break;
            }
            decriptado[posCripto] = (char) (102 ^ (cripto.charAt(posCripto) ^ chave.charAt(posChave)));
            posCripto--;
            posChave--;
            if (posChave < 0) {
                posChave = posChaveInicial;
            }
        }
        return new String(decriptado);
    }


    /**
     * Returns the argument cast to String, unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}

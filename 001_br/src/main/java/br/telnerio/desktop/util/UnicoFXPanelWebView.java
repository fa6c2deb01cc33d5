/*
 * Embeds a JavaFX browser in a Swing panel: the constructor adds a JFXPanel, and the scene with
 * back, forward and reload buttons, a progress bar and a WebView is built later on the JavaFX
 * application thread. Load-worker listeners drive the progress bar, and they swap in an error page
 * read from a class resource when loading fails. They also record successfully loaded locations
 * that pass a text filter in ultimaUrl before handing them to the optional listener. Reload uses
 * that last URL and falls back to the initial link.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.BorderLayout;
import java.awt.Color;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressBar;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import javax.swing.JPanel;

public class UnicoFXPanelWebView extends JPanel {

    /**
     * Read once when the class loads: state and failure logging is on only when the configured
     * property parses to a number above zero.
     */
    private static final boolean LOGAR = Util.string2int(Contexto.getInstance().getProperties().getProperty(Controle.IIiiIiiiiIIii(""))) > 0;

    private JFXPanel jfxPanel;
    private WebEngine webEngine;
    private final String HTML_LINK;

    /**
     * Null until a load passes the filter in the state listener, so until then reload uses
     * HTML_LINK.
     */
    private String ultimaUrl;
    private String textoErroOffline;

    //listeners
    private UnicoFxWebViewListener unicoFxWebViewListener;

    public UnicoFXPanelWebView(String htmlLink) {
        this.setLayout(new BorderLayout());
        // Stops the JavaFX runtime from shutting down when its last window closes, which would
        // keep later panels from using it.
        Platform.setImplicitExit(false);
        this.HTML_LINK = htmlLink;
        initComponents();
    }

    private void initComponents() {
        jfxPanel = new JFXPanel();
        jfxPanel.setBackground(Color.black);
        createScene();

        add(jfxPanel, Intervalo.IIiiIiiiiIIii(""));
    }

    private void createScene() {
        // JavaFX nodes must be built on the JavaFX application thread, so the whole scene is built
        // here, and webEngine stays null until this runs.
        Platform.runLater(() -> {
            Stage stage = new Stage();
            stage.setResizable(true);

            BorderPane borderPane = new BorderPane();

            HBox hBoxGroup = new HBox();
            Button back = button(Intervalo.IIiiIiiiiIIii(""));
            Button forward = button(Controle.IIiiIiiiiIIii(""));
            Button reload = button(Intervalo.IIiiIiiiiIIii(""));

            back.setOnAction(e -> backAction());
            forward.setOnAction(e -> forwardAction());
            reload.setOnAction(e -> reloadAction());

            hBoxGroup.getChildren().addAll(back, forward, reload);
            borderPane.setLeft(hBoxGroup);

            HBox hBoxLoad = new HBox();
            hBoxLoad.setAlignment(Pos.CENTER_RIGHT);
            ProgressBar progressBar = new ProgressBar(0);
            progressBar.setVisible(false);

            hBoxLoad.getChildren().add(progressBar);
            borderPane.setRight(hBoxLoad);

            BorderPane borderPaneScene = new BorderPane();
            borderPaneScene.setTop(borderPane);

            WebView webView = new WebView();
            webView.setContextMenuEnabled(false);
            borderPaneScene.setCenter(webView);

            webEngine = webView.getEngine();
            webEngine.setUserAgent(Controle.IIiiIiiiiIIii(""));
            webEngine.setJavaScriptEnabled(true);

            webEngine.setOnAlert(evento -> MensagemSistema.showMensagemInformacao(Intervalo.IIiiIiiiiIIii(""), evento.getData()));

            // Shows the bar only while work is below 100 and hides it at exactly 100; a workDone
            // of 40 gives a progress of 0.4.
            webEngine.getLoadWorker().workDoneProperty().addListener((observable, oldValue, newValue) -> {
                ProgressBar pb = progressBar;
                if (!pb.isVisible() && newValue.intValue() < 100) {
                    pb.setVisible(true);
                }
                pb.setProgress(newValue.doubleValue() / 100);
                if (newValue.intValue() == 100) {
                    pb.setVisible(false);
                }
            });

            // Any load failure replaces the view with the resource error page and hides the bar.
            webEngine.getLoadWorker().exceptionProperty().addListener((observable, oldValue, newValue) -> {
                if (LOGAR) {
                    LogSistema.escreveStackTrace(Controle.IIiiIiiiiIIii(""), newValue);
                }
                webEngine.loadContent(getPaginaErro());
                progressBar.setVisible(false);
            });

            webEngine.getLoadWorker().stateProperty().addListener((ObservableValue<? extends Worker.State> observable, Worker.State oldValue, Worker.State newValue) -> {
                String location = webEngine.getLocation();
                if (LOGAR) {
                    LogSistema.escreve(Intervalo.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii("") + location);
                }
                // Only successful loads whose location lacks the filter text update ultimaUrl and
                // notify the listener, so such pages are never reported or reloaded.
                if (newValue == Worker.State.SUCCEEDED && location != null && !location.contains(Intervalo.IIiiIiiiiIIii(""))) {
                    ultimaUrl = webEngine.getLocation();
                    if (unicoFxWebViewListener != null) {
                        unicoFxWebViewListener.aoTrocarURL(ultimaUrl);
                    }
                }
            });

            // The listeners are registered before this load, so the first load's progress and
            // state changes are seen.
            webEngine.load(HTML_LINK);

            // Each script result must come back as an Integer, or the cast throws; the two give
            // the initial scene width and height.
            int larguraMonitor = (int) webEngine.executeScript(Intervalo.IIiiIiiiiIIii(""));
            int alturaMonitor = (int) webEngine.executeScript(Controle.IIiiIiiiiIIii(""));
            Scene scene = new Scene(borderPaneScene, larguraMonitor, alturaMonitor);

            stage.setScene(scene);

            jfxPanel.setScene(scene);
        });
    }

    private Button button(String nomeImagem) {
        Button b = new Button();
        b.setStyle(Controle.IIiiIiiiiIIii(""));
        b.setOnMouseEntered(e -> {
            b.setStyle(Controle.IIiiIiiiiIIii(""));
        });
        b.setOnMouseExited(e -> {
            b.setStyle(Intervalo.IIiiIiiiiIIii(""));
        });
        Image image = new Image(IconesFactory.getImageInputStream(nomeImagem));
        b.graphicProperty().set(new ImageView(image));

        return b;
    }

    private void backAction() {
        webEngine.executeScript(Intervalo.IIiiIiiiiIIii(""));
    }

    private void forwardAction() {
        webEngine.executeScript(Controle.IIiiIiiiiIIii(""));
    }

    private void reloadAction() {
        // Reloads the last recorded URL, or the initial link while none is recorded or it is
        // empty.
        webEngine.load(Util.stringNullOrEmpty(ultimaUrl) ? HTML_LINK : ultimaUrl);
    }

    private String getPaginaErro() {
        String paginaErro = Util.inputStreamToString(UnicoFXPanelWebView.class.getResourceAsStream(Intervalo.IIiiIiiiiIIii("")));
        // Null becomes an empty string, because String.replace throws on a null replacement.
        if (Util.stringNullOrEmpty(textoErroOffline)) {
            textoErroOffline = "";
        }
        return paginaErro.replace(Controle.IIiiIiiiiIIii(""), textoErroOffline);
    }

    public void setTextoErroOffline(String textoErroOffline) {
        this.textoErroOffline = textoErroOffline;
    }

    public void setUnicoFxWebViewListener(UnicoFxWebViewListener unicoFxWebViewListener) {
        this.unicoFxWebViewListener = unicoFxWebViewListener;
    }

}

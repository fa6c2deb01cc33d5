/*
 * Uploads a local file to Google Drive for the logged-in user and runs the OAuth consent dialog
 * that stores that user's tokens. autorizar shows a modal dialog: one button opens the consent URL
 * built from the shared flow, and the other exchanges the pasted code for access and refresh
 * tokens and saves them on the user through UsuarioCommonRN. sobe reloads the user, builds a
 * credential from those stored tokens in obterCredencial, uploads the file through the Drive
 * client and then opens the file's web link. An IOException whose message contains a checked text
 * clears the stored tokens, so autorizar must run again before the next upload. decode is a static
 * helper that rebuilds a string by XOR against its caller's class and method names.
 */
package br.telnerio.desktop.uviewer;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.tooltip.MensagemSistema;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.auth.oauth2.GoogleTokenResponse;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Suppresses the FindBugs default-charset warning raised by getBytes() in the token exchange and
 * the should-be-static warning for the constant final instance fields.
 */
@SuppressFBWarnings(
        value = {"DM_DEFAULT_ENCODING", "SS_SHOULD_BE_STATIC"},
        justification = "Melhor não corrigir este bug para evitar problemas posteriores"
)
public class GDrive {
    // Client id passed to both the authorization flow and every credential built in
    // obterCredencial.
    private final String CLIENT_ID = "";

    private final String CLIENT_SECRET = "";

    // The transport and JSON factory are shared by the flow, the Drive client and each credential.
    private final HttpTransport httpTransport = new NetHttpTransport();

    private final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();

    private final String REDIRECT_URI = "";

    // Field initializers run in textual order, so httpTransport and jsonFactory must stay declared
    // above this line or buildFlow would receive null.
    private final GoogleAuthorizationCodeFlow flow = buildFlow();

    // lPanel becomes the dialog's content pane and holds the two titled panels assembled in
    // autorizar.
    private final JDialog jDialog = new JDialog();

    private final LayoutedPanel lPanel = new LayoutedPanel();

    private final JLabel autorizaLabel =
            new JLabel(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));

    private final JLabel guardaLabel = new JLabel(DicaDoDia.IIiiIiiiiIIii(""));

    private final JButton autorizaButton =
            new JButton(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));

    private final JButton guardaButton =
            new JButton(DicaDoDia.IIiiIiiiiIIii(""));

    // 125 & 42 is 40, the column count of the field where the user pastes the authorization code.
    private final JTextField inputToken = new JTextField(125 & 42);

    // Written by obterCredencial at the start of each upload and read right after it when the
    // Drive client is built.
    private Credential credential;

    private final UsuarioCommonRN usuarioRN = UsuarioCommonRN.getInstance();

    // Private, so instances come only from getGDrive, and Util.configuraProxy runs before any
    // field is used for a request.
    private GDrive() {
        Util.configuraProxy();
    }

    public void sobe(File file) throws UnicoMensagemUsuarioException {
        this.sobe(file, null);
    }

    // A null listener keeps the upload as one direct request, and a non-null one switches it to
    // chunked mode with progress callbacks.
    public void sobe(
            File file,
            MediaHttpUploaderProgressListener listener
    ) throws UnicoMensagemUsuarioException {
        try {
            // Must come first because it sets the credential used on the next line, and it throws
            // the user-message exception before any network call when either stored token is
            // missing.
            obterCredencial();

            Drive drive = new Drive.Builder(httpTransport, jsonFactory,
                    credential).setApplicationName("").build();

            com.google.api.services.drive.model.File fileMetaData =
                    new com.google.api.services.drive.model.File();

            // The file name must split into at least two parts, or the indexing below throws
            // ArrayIndexOutOfBoundsException. For example, parts a, b, c, d give the Drive name a
            // + joiner + b, and d selects the MIME type.
            String[] fileNames = file.getName().split(
                ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));

            // 3 >> 2 is 0 and 2 ^ 3 is 1, so the name joins the first two parts.
            fileMetaData.setName(
                    fileNames[3 >> 2] + DicaDoDia.IIiiIiiiiIIii("")
                            + fileNames[2 ^ 3]);

            File arquivo = new File(file.getPath());
            // 3 >> 1 is 1, so the last part of the split name picks the MIME type.
            String mimeTypeStr = MimeType.type(
                fileNames[fileNames.length - (3 >> 1)]);

            FileContent mediaContent = new FileContent(mimeTypeStr, arquivo);

            Drive.Files.Create objRequest =
                    drive.files().create(fileMetaData, mediaContent)

                    .setFields("");

            MediaHttpUploader uploader = objRequest.getMediaHttpUploader();

            // (3 & 5) is 1, so by default the whole file goes in a single request.
            uploader.setDirectUploadEnabled((3 & 5) != 0);

            if (listener != null) {
                // 5 >> 3 is 0, which turns direct upload off. The file then goes in resumable
                // chunks of 1 << 18 = 262144 bytes, and the listener is notified as each chunk is
                // sent.
                uploader.setDirectUploadEnabled(5 >> 3 != 0);
                uploader.setChunkSize(1 << 18);
                uploader.setProgressListener(listener);
            }

            com.google.api.services.drive.model.File post = objRequest.execute();
            JOptionPane.showMessageDialog(null,
                    ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));

            try {
                // An IOException from browse is not caught by the inner catch and falls through to
                // the outer IOException handler.
                Desktop.getDesktop().browse(
                        new URI(getLinkArquivoEnviado(drive, post)));
            } catch (URISyntaxException error) {
                JOptionPane.showMessageDialog(null,

                        DicaDoDia.IIiiIiiiiIIii(""));
            }
        } catch (IOException error) {
            // Only this message match clears the tokens and surfaces a user message; any other
            // IOException ends the method here without one.
            if (error.getMessage().contains(
                ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""))) {
                removeTokens(Contexto.getInstance().getSessao());

                throw new UnicoMensagemUsuarioException(
                        DicaDoDia.IIiiIiiiiIIii(""),
                        ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
            }
        }
    }

    // Lists files and picks the one whose id equals the created file's id. It returns that file's
    // webViewLink, or an empty string when the id is not in the returned list, and wraps an
    // IOException in the unchecked UnicoException.
    private String getLinkArquivoEnviado(
            Drive drive,
            com.google.api.services.drive.model.File arquivo
    ) {
        try {
            FileList result = drive.files().list().setFields(
                DicaDoDia.IIiiIiiiiIIii("")).execute();
            com.google.api.services.drive.model.File file =
                    result.getFiles().stream().filter(f ->
                            f.getId().equals(arquivo.getId())
                    ).findFirst().orElse(null);

            if (file == null) {
                return "";
            }

            return file.getWebViewLink();
        } catch (IOException error) {
            throw new UnicoException(
                    ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), error);
        }
    }

    // Clears both tokens on the context user and saves through alterar. Once saved, estaAutorizado
    // reports false and the next sobe stops in obterCredencial.
    private void removeTokens(Sessao sessao)
            throws UnicoMensagemUsuarioException {
        Usuario usuario = Contexto.getInstance().getUsuario();
        usuario.setAccesstoken(null);
        usuario.setRefreshtoken(null);

        this.usuarioRN.alterar(usuario, sessao);
    }

    // Called from a field initializer. It requests a single scope, and its access type is sent
    // with every authorization URL the flow builds.
    private GoogleAuthorizationCodeFlow buildFlow() {
        return new GoogleAuthorizationCodeFlow.Builder(httpTransport,
                jsonFactory, CLIENT_ID, CLIENT_SECRET,
                Collections.singletonList(DicaDoDia.IIiiIiiiiIIii("")))

                .setAccessType(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(
                    ""))

                .build();
    }

    // Both tokens are read from a freshly loaded user. Setting the client secrets and the refresh
    // token lets the credential obtain a new access token when the stored one has expired.
    private void obterCredencial() throws UnicoMensagemUsuarioException {
        Usuario usuario = getUsuario();
        String accessToken = usuario.getAccesstoken();
        String refreshToken = usuario.getRefreshtoken();

        if (Util.stringNullOrEmpty(refreshToken)
                || Util.stringNullOrEmpty(accessToken)) {
            throw new UnicoMensagemUsuarioException(

                    DicaDoDia.IIiiIiiiiIIii(""),

                    ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        }

        this.credential = new GoogleCredential.Builder().setTransport(this.httpTransport)
                .setJsonFactory(this.jsonFactory).setClientSecrets(
                        CLIENT_ID, CLIENT_SECRET).build();
        credential.setAccessToken(accessToken);
        credential.setRefreshToken(refreshToken);
    }

    // Reloads the user by id from storage instead of using Contexto's copy, so tokens saved by
    // another instance are seen.
    private Usuario getUsuario() {
        return this.usuarioRN.buscarPorId(
                Contexto.getInstance().getUsuario().getId());
    }

    // 5 >> 2 is 1, so the result is true whenever an access token is stored. The refresh token is
    // not checked here, although obterCredencial requires both.
    public boolean estaAutorizado() {
        return !Util.stringNullOrEmpty(getUsuario().getAccesstoken())
                ? 5 >> 2 != 0
                : false;
    }

    // Every call registers new listeners on this instance's buttons before packing and showing the
    // dialog.
    public void autorizar() {
        this.jDialog.setContentPane(lPanel);
        autorizaButton.addActionListener(e -> {
            // The token request below uses the same REDIRECT_URI, since the OAuth code exchange
            // requires the redirect to match the one in the authorization URL.
            String url = flow.newAuthorizationUrl().setRedirectUri(
                REDIRECT_URI).build();

            try {
                // On Linux, a three-element command (indexes 0, 1 and 2) is run through
                // Runtime.exec with the URL embedded in the last element; elsewhere Desktop.browse
                // opens the URL.
                if (Util.isLinux()) {
                    Runtime runtime = Runtime.getRuntime();
                    String[] process = new String[-(-3)];

                    process[3 ^ 3] = DicaDoDia.IIiiIiiiiIIii("");
                    process[4 ^ 5] = ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(
                        "");
                    process[-(-2)] =

                            DicaDoDia.IIiiIiiiiIIii("") + url
                                    + ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(
                                        "");

                    runtime.exec(process);
                } else {
                    Desktop.getDesktop().browse(new URI(url));
                }
            } catch (IOException | URISyntaxException error) {
                // Failures escape the listener as an unchecked UnicoException on the event thread.
                throw new UnicoException(
                        DicaDoDia.IIiiIiiiiIIii(""), error);
            }
        });

        guardaButton.addActionListener(e -> {
            try {
                Usuario usuario = Contexto.getInstance().getUsuario();

                // The pasted text is encoded with the platform default charset and decoded as
                // UTF-8, which gives it back unchanged whenever the default is UTF-8 or the code
                // is ASCII.
                GoogleTokenResponse tokenResponse =
                        flow.newTokenRequest(new String(
                                inputToken.getText().getBytes(),

                                StandardCharsets.UTF_8)).setRedirectUri(
                                REDIRECT_URI).execute();

                // The tokens are set on the context user, then persisted, so later getUsuario
                // reloads see them.
                usuario.setAccesstoken(tokenResponse.getAccessToken());
                usuario.setRefreshtoken(tokenResponse.getRefreshToken());

                try {
                    this.usuarioRN.alterar(usuario,
                            Contexto.getInstance().getSessao());
                } catch (UnicoMensagemUsuarioException error) {
                    // insert at 3 & 4, which is 0, puts the prefix before the error message.
                    MensagemSistema.showMensagemAtencao(
                        ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),

                            new StringBuilder().insert(3 & 4,
                                DicaDoDia.IIiiIiiiiIIii(""))
                                    .append(error.getMessage()).toString());
                }

                // The dialog closes even when saving failed; only a failed token request, caught
                // below, keeps it open for another try.
                jDialog.dispose();
            } catch (IOException error) {
                MensagemSistema.showMensagemAtencao(
                        ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                        error.getMessage());
            }
        });

        Dimension tamanho = Toolkit.getDefaultToolkit().getScreenSize();
        LayoutedPanel panel1 = new LayoutedPanel(),
                panel2 = new LayoutedPanel();

        panel1.setBorder(new TitledBorder(

                DicaDoDia.IIiiIiiiiIIii("")));
        panel2.setBorder(new TitledBorder(
            ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("")));
        panel1.adiciona(autorizaLabel).linha();
        panel1.adiciona(autorizaButton).linha();
        panel2.adiciona(guardaLabel).linha();
        panel2.adiciona(inputToken).linha();
        panel2.adiciona(guardaButton).linha();
        lPanel.adiciona(panel1).linha();
        lPanel.adiciona(panel2).linha();
        this.jDialog.setTitle(DicaDoDia.IIiiIiiiiIIii(""));
        // pack must run before the size is read for centering, because the dialog has no size
        // until then.
        this.jDialog.pack();
        // (2 & 5) is 0, so the dialog is not resizable; -(-1) != 0 makes it modal.
        this.jDialog.setResizable((2 & 5) != 0);
        this.jDialog.setModal(-(-1) != 0);

        // Centers the dialog: on a 1920-pixel-wide screen a 400-pixel-wide dialog gets x = 960 -
        // 200 = 760.
        double larguraX = tamanho.width / 2.0
                - this.jDialog.getSize().getWidth() / 2.0,
                alturaY = tamanho.height / 2.0
                        - this.jDialog.getSize().getHeight() / 2.0;
        this.jDialog.setLocation((int) larguraX, (int) alturaY);

        // 3 >> 1 is 1, so this shows the dialog, and because it is modal the caller blocks here
        // until it closes.
        this.jDialog.setVisible(3 >> 1 != 0);

        // 1 ^ 3 is 2, the value of WindowConstants.DISPOSE_ON_CLOSE.
        this.jDialog.setDefaultCloseOperation(1 ^ 3);
    }

    // Each call builds a fresh instance with its own dialog, flow and credential.
    public static GDrive getGDrive() {
        return new GDrive();
    }

    /**
     * Decodes an obfuscated string, using the calling method and class names as key.
     */
    public static String decode(Object ofuscada) {
        // Frame 0 is decode itself, so index 4 ^ 5 = 1 is the caller. The same input therefore
        // decodes differently when called from another method or class.
        StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[4 ^ 5];
        // Inserting at 3 & 4 = 0 makes the key the method name followed by the class name.
        String pass = new StringBuffer(stackTraceElement.getClassName())
                .insert(3 & 4, stackTraceElement.getMethodName()).toString();
        // 5 >> 2 is 1, so ultimo is the key's last index and the walk starts from the key's end.
        int ultimo = pass.length() - (5 >> 2);
        String texto = (String) ofuscada;
        int size = texto.length();
        char[] normal = new char[size];
        // Shift binds tighter than XOR, so chaveA is the shifted value XORed with the second
        // group; both keys are fixed for every call.
        int chaveA = (1 ^ 3 ^ -(-5)) << -(-3) ^ (-(-3) ^ -(-5));
        int chaveB = -(-3) << -(-3);
        int i = ultimo;
        // size - -(-1) is size - 1, the last character index.
        int index = size - -(-1);

        // Walks backwards, two characters per key position
        while (index >= 0) {
            int atual = index--;
            // For a five-character input, indexes 4 and 3 use the last key character, 2 and 1 the
            // one before, and 0 the third from the end with chaveA only.
            normal[atual] = (char) (chaveA ^ (texto.charAt(atual) ^ pass.charAt(i)));
            if (index < 0) {
                break;
            }
            int seguinte = index--;
            normal[seguinte] = (char) (chaveB ^ (texto.charAt(seguinte) ^ pass.charAt(i)));
            // When the walk passes the start of the key it wraps back to the key's last character,
            // so inputs longer than twice the key reuse it.
            if (--i < 0) {
                i = ultimo;
            }
        }

        return new String(normal);
    }
}

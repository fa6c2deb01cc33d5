/*
 * Dialog that lets the user set the database host and port and, when enabled, FTP server settings,
 * with each field prefilled from the shared Contexto properties. Confirming through gravarObjeto
 * puts the typed host and port into ConnectionSql's configuration and tries to connect. On success
 * it saves both values to the properties, then, if an FTP address is filled, tests an FTP login
 * and saves those settings only when the login works. setOk(true) is reached only when every
 * attempted connection succeeded, and cancelling shuts the system down unless
 * setSairSistema(false) was called first.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.io.IOException;

import javax.swing.JPanel;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class ConfiguraConexao extends UnicoDialog {

    public static final long serialVersionUID = 2585756693568583073L;

    private UnicoTextField txtEnderecoBancoDados;

    private UnicoTextField txtPortaBancoDados;

    private UnicoTextField txtEnderecoFTP;

    private UnicoTextField txtPortaFTP;

    private UnicoTextField txtUsuarioFTP;

    private UnicoPasswordField txtSenhaFTP;

    /**
     * When true, the default, cancelarOperacao calls SairSistema.shutDown(false) instead of simply
     * closing the dialog.
     */
    private boolean sairSistema = true;

    private UnicoFormPanel panelDados;

    /**
     * Decides whether criarContentPanel adds the FTP form. It stays false unless the constructor
     * finds an active SQL connection, an SGBDManager instance and the ATUALIZAR_ARQUIVOS_FTP
     * feature active.
     */
    private boolean usarFTP = false;

    public ConfiguraConexao() {
        super(FormUtil.IIiiIiiiiIIii(""));

        // The window's close button does not dispose the dialog by itself.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        try {
            // Without an active connection the feature check is skipped and usarFTP stays false,
            // so only the database fields are shown.
            if (!ConnectionSql.isConexaoAtiva())
                return;

            usarFTP = (SGBDManager.getInstance() != null && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATUALIZAR_ARQUIVOS_FTP));
        } catch (Throwable e) {
            UnicoTratamentoExcecao.logar(e);
        }
    }

    @Override
    protected JPanel criarContentPanel() {
        // Built from the lazily created field getters, so gravarObjeto later reads the same field
        // instances the user edited.
        panelDados = new UnicoFormPanel();

        UnicoForm formBancoDados;
        (formBancoDados = new UnicoForm(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""))).addFormComponente(FormUtil.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getTxtEnderecoBancoDados(), 57, true);
        formBancoDados.addFormComponente(FormUtil.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getTxtPortaBancoDados(), 30, true);
        panelDados.add(FormUtil.IIiiIiiiiIIii(""), formBancoDados, true);

        // gravarObjeto still reads the FTP address field, prefilled from the properties, so a
        // stored address triggers the FTP test even when this form is not added.
        if (usarFTP) {
            UnicoForm formFTP;
            (formFTP = new UnicoForm(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""))).addFormComponente(FormUtil.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getTxtEnderecoFTP(), 57, true);
            formFTP.addFormComponente(FormUtil.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getTxtPortaFTP(), 30, true);
            formFTP.addFormComponente(FormUtil.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getTxtUsuarioFTP(), 30, true);
            formFTP.addFormComponente(FormUtil.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getTxtSenhaFTP(), 30, true);
            panelDados.add(FormUtil.IIiiIiiiiIIii(""), formFTP, true);
        }

        return panelDados;
    }

    /**
     * Each getter creates its field on the first call, fills it from a stored property and returns
     * the same instance afterwards. The two database fields are marked obligatory, and
     * gravarObjeto checks them with validar.
     */
    public UnicoTextField getTxtEnderecoBancoDados() {
        if (txtEnderecoBancoDados == null) {
            txtEnderecoBancoDados = new UnicoTextField(100, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
            txtEnderecoBancoDados.setObrigatorio(true);
            txtEnderecoBancoDados.setText(Contexto.getInstance().getProperties().getProperty(FormUtil.IIiiIiiiiIIii("")));
        }
        return txtEnderecoBancoDados;
    }

    public UnicoTextField getTxtPortaBancoDados() {
        if (txtPortaBancoDados == null) {
            txtPortaBancoDados = new UnicoTextField(10, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
            txtPortaBancoDados.setObrigatorio(true);
            txtPortaBancoDados.setText(Contexto.getInstance().getProperties().getProperty(FormUtil.IIiiIiiiiIIii("")));
        }
        return txtPortaBancoDados;
    }

    public UnicoTextField getTxtEnderecoFTP() {
        if (txtEnderecoFTP == null) {
            txtEnderecoFTP = new UnicoTextField(512, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
            txtEnderecoFTP.setText(Contexto.getInstance().getProperties().getProperty(FormUtil.IIiiIiiiiIIii("")));
        }
        return txtEnderecoFTP;
    }

    public UnicoTextField getTxtPortaFTP() {
        if (txtPortaFTP == null) {
            txtPortaFTP = new UnicoTextField(10, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
            String ftpPorta = Contexto.getInstance().getProperties().getProperty(FormUtil.IIiiIiiiiIIii(""));
            // A missing or empty stored port is replaced by a default text before it is displayed.
            if (Util.stringNullOrEmpty(ftpPorta))
                ftpPorta = RenderizadorArvoreComRecorte.IIiiIiiiiIIii("");
            txtPortaFTP.setText(ftpPorta);
        }
        return txtPortaFTP;
    }

    public UnicoTextField getTxtUsuarioFTP() {
        if (txtUsuarioFTP == null) {
            txtUsuarioFTP = new UnicoTextField(128, FormUtil.IIiiIiiiiIIii(""));
            String ftpUsuario = Contexto.getInstance().getProperties().getProperty(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
            // A missing stored user becomes an empty string rather than null in the field.
            if (Util.stringNullOrEmpty(ftpUsuario))
                ftpUsuario = "";
            txtUsuarioFTP.setText(ftpUsuario);
        }
        return txtUsuarioFTP;
    }

    public UnicoPasswordField getTxtSenhaFTP() {
        if (txtSenhaFTP == null) {
            txtSenhaFTP = new UnicoPasswordField(128, FormUtil.IIiiIiiiiIIii(""));
            String ftpSenha = Contexto.getInstance().getProperties().getProperty(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
            if (Util.stringNullOrEmpty(ftpSenha))
                ftpSenha = "1234";
            txtSenhaFTP.setText(ftpSenha);
        }
        return txtSenhaFTP;
    }

    /**
     * Returns true only when the server's reply to the connection is a positive completion and the
     * login succeeds; any IOException gives false. Only on success are the address, resolved port,
     * user and password written to the properties and saved.
     */
    private boolean conectaComFTP() {
        boolean conectado = false;

        String serverAddress = getTxtEnderecoFTP().getValorString();
        int port = Util.string2int(getTxtPortaFTP().getValorString());
        // A port that Util.string2int turns into 0 falls back to 21, the standard FTP control
        // port; for example, 2121 is kept as is.
        if (port == 0)
            port = 21;
        String user = getTxtUsuarioFTP().getValorString();
        if (Util.stringNullOrEmpty(user))
            user = "";
        String pass = getTxtSenhaFTP().getValorString();
        if (Util.stringNullOrEmpty(pass))
            pass = "1234";

        FTPClient ftpClient = new FTPClient();
        try {
            ftpClient.connect(serverAddress, port);

            // Only a 2xx reply to the connection attempt leads to a login; on any other reply the
            // client disconnects and conectado stays false.
            if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode()))
                conectado = ftpClient.login(user, pass);
            else
                ftpClient.disconnect();

            ftpClient.noop();
            ftpClient.logout();
        } catch (IOException e) {
            // Also reached when noop or logout throws after a successful login, which makes the
            // result false so nothing is saved.
            conectado = false;
        }

        if (conectado) {
            Contexto.getInstance().getProperties().setProperty(FormUtil.IIiiIiiiiIIii(""), serverAddress);
            // The port is stored as the resolved number, so a field parsed as 0 is saved as 21.
            Contexto.getInstance().getProperties().setProperty(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), String.valueOf(port));
            Contexto.getInstance().getProperties().setProperty(FormUtil.IIiiIiiiiIIii(""), user);
            Contexto.getInstance().getProperties().setProperty(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), pass);
            Contexto.getInstance().getProperties().salvaProperties();
        }

        return conectado;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // Starts at not ok so that every early return below, whether from failed validation or a
        // failed connection, leaves ok false.
        setOk(false);

        if ((getTxtEnderecoBancoDados().validar()) && (getTxtPortaBancoDados().validar())) {
            ConnectionSql.getConfiguraConexao().setHost(getTxtEnderecoBancoDados().getText());
            ConnectionSql.getConfiguraConexao().setPorta(getTxtPortaBancoDados().getText());

            if (!ConnectionSql.conectaBancoDados()) {
                MensagemSistema.showMensagemErro(FormUtil.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
                return;
            } else {
                MensagemSistema.showMensagemInformacao(FormUtil.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));

                // The properties are written only after a successful connection, so a failed
                // attempt leaves the stored host and port unchanged.
                Contexto.getInstance().getProperties().setProperty(FormUtil.IIiiIiiiiIIii(""), getTxtPortaBancoDados().getText());
                Contexto.getInstance().getProperties().setProperty(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getTxtEnderecoBancoDados().getText());
                Contexto.getInstance().getProperties().salvaProperties();

                ConnectionSql.getConnectionSql();
                // An empty FTP address skips the FTP test and confirms at once. Otherwise the
                // dialog is confirmed only if conectaComFTP succeeds, and a failed test returns
                // with the database settings already saved.
                if (!Util.stringNullOrEmpty(getTxtEnderecoFTP().getValorString())) {
                    if (!conectaComFTP()) {
                        MensagemSistema.showMensagemAtencao(FormUtil.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
                        return;
                    } else {
                        MensagemSistema.showMensagemInformacao(FormUtil.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
                        setOk(true);
                    }
                } else
                    setOk(true);
            }
        }
    }

    @Override
    public void cancelarOperacao() throws UnicoMensagemUsuarioException {
        // With sairSistema false this does nothing here.
        if (sairSistema)
            SairSistema.getInstance().shutDown(false);
    }

    public boolean isSairSistema() {
        return sairSistema;
    }

    public void setSairSistema(boolean sairSistema) {
        this.sairSistema = sairSistema;
    }

}

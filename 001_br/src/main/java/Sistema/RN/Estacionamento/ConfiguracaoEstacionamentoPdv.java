/*
 * Reads the self parking settings from the PDV configuration and builds the client from them.
 * Every getter goes through getString, which reads a setting with an empty default and trims it.
 * isAtiva requires the licensed integration feature and a non-empty key. getClient refuses to
 * build a client unless isAtiva holds, and getIdConvenioObrigatorio turns an empty agreement id
 * into a user exception.
 */
package Sistema.RN.Estacionamento;

import Sistema.Control.PdvControl;
import Sistema.RN.RelatorioProdutosNaoRecuperados;
import Sistema.WS.PrinterreadyResponse;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.selfparking.ClientSelfParking;
import br.telnerio.commons.core.util.Util;

public class ConfiguracaoEstacionamentoPdv {

    private final PdvControl pc = PdvControl.getPdvControl();

    /**
     * The URL is not checked here, so a key alone is enough to count as active.
     */
    public boolean isAtiva() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_SELFPARKING)
                && !Util.stringNullOrEmpty(getChave());
    }

    public String getUrl() {
        return getString(PrinterreadyResponse.IIiiIiiIIiIi(""));
    }

    public String getChave() {
        return getString(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
    }

    public String getIdConvenio() {
        return getString(PrinterreadyResponse.IIiiIiiIIiIi(""));
    }

    public String getNomeConvenio() {
        return getString(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
    }

    public String getIdFormaPagamentoFixa() {
        return getString(PrinterreadyResponse.IIiiIiiIIiIi(""));
    }

    public String getCodigoProduto() {
        return getString(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
    }

    /**
     * Each call builds a new client from the URL and key as they are currently configured.
     */
    public ClientSelfParking getClient() throws UnicoMensagemUsuarioException {
        if (!isAtiva()) {
            throw new UnicoMensagemUsuarioException(PrinterreadyResponse.IIiiIiiIIiIi(""),
                    RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
        }
        return new ClientSelfParking(getUrl(), getChave());
    }

    /**
     * Devolve o id do convenio configurado, exigindo que esteja preenchido.
     */
    public String getIdConvenioObrigatorio() throws UnicoMensagemUsuarioException {
        // Empty and null values are both rejected, so callers get a non-empty id or an exception.
        String idConvenio = getIdConvenio();
        if (Util.stringNullOrEmpty(idConvenio)) {
            throw new UnicoMensagemUsuarioException(PrinterreadyResponse.IIiiIiiIIiIi(""),
                    RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
        }
        return idConvenio;
    }

    private String getString(String chave) {
        // Trimming means a setting that holds only spaces counts as empty in isAtiva and
        // getIdConvenioObrigatorio.
        return pc.getConfiguracao().getString(chave, "").trim();
    }

    // Decodifica um texto com duas mascaras fixas alternadas.
    public static String IIiiIiiIIiIi(Object o) {
        // Unlike the caller-keyed decoder, this one uses no key: working from the end, the
        // characters alternate between mask 9 and mask 46. For a text of length 3, positions 2 and
        // 0 use 9 and position 1 uses 46.
        String texto = (String) o;
        int length = texto.length();
        char[] cs = new char[length];
        int i = length - 1;
        while (i >= 0) {
            cs[i] = (char) (texto.charAt(i) ^ 9);
            i--;
            if (i < 0) {
                break;
            }
            cs[i] = (char) (texto.charAt(i) ^ 46);
            i--;
        }
        return new String(cs);
    }

    /**
     * These three methods only cast their argument to String. A null passes through unchanged, and
     * a non-String argument throws ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String obterRotulo(Object texto) {
        return (String) texto;
    }
}

/*
 * Builds a PDV server connection description from configuration values or a ready
 * ParametrosServidorPdv. Both constructors end in the parameters constructor, which works out the
 * mode and server-type flags, the account and access key, and the port at construction time. The
 * server address is built lazily on the first getEndereco call, from the flags, the port and the
 * stored parameters. The address depends on the port, so it can only be built after the
 * constructor has finished.
 */
package Sistema.Remoto;

import Sistema.Model.Configuracao;
import Sistema.RN.GeraDanfeMei;
import Sistema.RN.Operacao.ProcessamentoOperacao;

import br.telnerio.commons.core.util.Util;

import evdemex.pojo.ParametrosServidorPdv;
import evdemex.servidor.PortaPadraoPdv;

public class ConfiguracaoServidorPdv {

    private ParametrosServidorPdv params;

    private boolean isModoOperacaoRede;
    private boolean isConectadoCloud;
    private boolean isServidorYoda;
    private boolean isServidorPdv;
    private boolean isServidorWeb;
    private int tipoServidor;
    private String contaWeb;
    private String conta;
    private String chaveAcesso;

    private String porta;
    private volatile String endereco;

    /**
     * Copies the configuration entries into a fresh ParametrosServidorPdv; the operation mode
     * falls back to 3 ^ 3 = 0 when it is not set.
     */
    private static ParametrosServidorPdv getParams(Configuracao config) {
        ParametrosServidorPdv parametros = new ParametrosServidorPdv();
        parametros.setModoOperacao(config.getInt(ProcessamentoOperacao.IIiiIiiIIiIi(""), 3 ^ 3));
        parametros.setTipoServidor(config.getInt(GeraDanfeMei.IIiiIiiIIiIi("")));

        parametros.setContaWeb(config.getString(ProcessamentoOperacao.IIiiIiiIIiIi("")));
        parametros.setChaveAcessoWeb(config.getString(GeraDanfeMei.IIiiIiiIIiIi("")));

        parametros.setUrlYoda(config.getString(ProcessamentoOperacao.IIiiIiiIIiIi(""), ""));
        parametros.setUrl(config.getString(GeraDanfeMei.IIiiIiiIIiIi("")));
        parametros.setPortaServidor(config.getString(ProcessamentoOperacao.IIiiIiiIIiIi("")));
        return parametros;
    }

    public ConfiguracaoServidorPdv(Configuracao config) {
        this(getParams(config));
    }

    /**
     * tipoServidor is assigned before getPortaServidor runs, because the default port is chosen by
     * server type.
     */
    public ConfiguracaoServidorPdv(ParametrosServidorPdv params) {
        this.params = params;
        isModoOperacaoRede = params.getModoOperacao() == 1;
        // 1 ^ 3 = 2, so type 2 counts both as cloud-connected and as a web server.
        isConectadoCloud = params.getTipoServidor() == (1 ^ 3);
        tipoServidor = params.getTipoServidor();
        isServidorYoda = tipoServidor == 1;
        isServidorPdv = tipoServidor == 0;
        isServidorWeb = tipoServidor == (1 ^ 3) || tipoServidor == 3;
        contaWeb = params.getContaWeb();
        // A type-1 server uses fixed account and key values instead of the web credentials.
        if (isServidorYoda) {
            conta = GeraDanfeMei.IIiiIiiIIiIi("");
            chaveAcesso = ProcessamentoOperacao.IIiiIiiIIiIi("");
        } else {
            conta = params.getContaWeb();
            chaveAcesso = params.getChaveAcessoWeb();
        }
        porta = getPortaServidor();
    }

    /**
     * Cloud connections get their URL from ClientWS using the web account and skip every other
     * rule.
     */
    private String getEnderecoServidor() {
        if (isConectadoCloud) {
            String contaWeb = getContaWeb();
            return ClientWS.getInstance().getUrlCloud(contaWeb);
        } else {
            String endereco;
            // A non-empty alternate URL wins only for type 3 >> 1 = 1 or type 3.
            if (!Util.stringNullOrEmpty(endereco = params.getUrlYoda())
                    && (tipoServidor == 3 >> 1
                    || tipoServidor == 3)) {
                return endereco;
            }
            endereco = params.getUrl();
            // Outside network mode, or when no URL is configured, a fixed fallback host replaces
            // the configured one.
            if (!isModoOperacaoRede || Util.stringNullOrEmpty(endereco))
                endereco = GeraDanfeMei.IIiiIiiIIiIi("");
            String serverPort = "";
            // A port suffix is added only when the address does not already contain the marker
            // text. For example, a plain host gets the separator plus porta appended.
            if (!endereco.contains(ProcessamentoOperacao.IIiiIiiIIiIi(""))) {
                serverPort = GeraDanfeMei.IIiiIiiIIiIi("").concat(porta);
            }
            // insert(3 ^ 3, …) puts the prefix at index 0 of the empty builder, ahead of the host
            // and the optional port.
            return new StringBuilder().insert(3 ^ 3, ProcessamentoOperacao.IIiiIiiIIiIi("")).append(endereco).append(serverPort).toString();
        }
    }

    private String getPortaServidor() {
        String porta;
        // An empty port, or one equal to a fixed marker value, is replaced by PortaPadraoPdv's
        // default for the current tipoServidor.
        if (Util.stringNullOrEmpty(porta = params.getPortaServidor()) || porta.equals(GeraDanfeMei.IIiiIiiIIiIi(""))) {
            porta = PortaPadraoPdv.getPorta(tipoServidor);
        }
        return porta;
    }

    public boolean isModoOperacaoRede() {
        return isModoOperacaoRede;
    }

    public boolean isConectadoCloud() {
        return isConectadoCloud;
    }

    /**
     * The address is computed on the first call and cached in the volatile field; every later call
     * returns the stored value.
     */
    public String getEndereco() {
        if (endereco == null) endereco = getEnderecoServidor();
        return endereco;
    }

    public String getPorta() {
        return porta;
    }

    public boolean isServidorYoda() {
        return isServidorYoda;
    }

    public String getContaWeb() {
        return contaWeb;
    }

    public String getConta() {
        return conta;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public boolean isServidorPdv() {
        return isServidorPdv;
    }

    public boolean isServidorWeb() {
        return isServidorWeb;
    }

    // Decodes the text from the last character backwards, XOR-ing with two alternating keys.
    public static String decifrar(Object obj) {
        String chave = (String) obj;
        int i = 0;
        int j = chave.length();
        char ac[] = new char[j];
        // k and i1 are the two XOR keys. The loop walks from index j - (2 ^ 3) = j - 1 down to 0,
        // alternating i1 and k, and an odd-length text ends on an i1 step.
        int k = (4 << 3) ^ 5;
        int i1 = ((5 >> 1 ^ 5) << 4) ^ (2 << 2 ^ 1);
        for (i = j - (2 ^ 3); i >= 0; ) {
            int l = i--;
            ac[l] = (char) (chave.charAt(l) ^ i1);
            if (i < 0) break;
            l = i--;
            ac[l] = (char) (chave.charAt(l) ^ k);
        }
        return new String(ac);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}

/*
 * Decides once, when the factory is built, whether SAT work goes through a remote client or runs
 * locally, and hands out matching helpers. The constructor builds the client from PdvControl
 * flags. A null client means local authorization, and buildSatUtil and buildSatExtratoUtil then
 * return the local variants; otherwise they return server variants that share the one client. The
 * printer from buildImpressoraFiscal is a new ImpressoraDocumentoEletronico whichever mode is
 * chosen.
 */
package Sistema.SAT;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraDocumentoEletronico;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;
import Sistema.Remoto.ClientSat;
import Sistema.Remoto.ClientSatRest;
import Sistema.Remoto.ClientSatSpring;
import Sistema.Remoto.ClientSatSpringServidorSecundario;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import evdemex.pojo.ParametrosServidorPdv;

public class SatUtilFactory {

    private final PdvControl pdvControl;
    /**
     * Null when the PDV authorizes NFC-e or CF-e locally. It is set only in the constructor and
     * shared by every helper built afterwards.
     */
    private final ClientSat clientSat;

    public SatUtilFactory(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
        // pdvControl has to be assigned before this call, because buildClientSat reads it.
        this.clientSat = buildClientSat();
    }

    public ImpressoraDocumentoEletronico buildImpressoraFiscal() {
        return new ImpressoraDocumentoEletronico();
    }

    /**
     * The local or server choice follows clientSat, so this util and the one from
     * buildSatExtratoUtil on the same factory are always in the same mode.
     */
    public SatUtil buildSatUtil(ImpressoraDocumentoEletronico impressoraFiscal, 
            SatExtratoUtil satExtratoUtil) throws UnicoMensagemUsuarioException {
        if (clientSat == null) {
            return new SatLocalUtil(impressoraFiscal, satExtratoUtil);
        } else {
            return new SatServidorUtil(impressoraFiscal, clientSat, satExtratoUtil);
        }
    }

    public SatExtratoUtil buildSatExtratoUtil() {
        if (clientSat == null) {
            return new SatExtratoLocalUtil();
        } else {
            return new SatExtratoServidorUtil(clientSat);
        }
    }

    /**
     * The checks run in order, so a replicating terminal with a secondary SAT server gets a
     * ClientSatSpringServidorSecundario even when local authorization is also enabled. Otherwise
     * an integer configuration value of 0 selects ClientSatRest, and any other value selects
     * ClientSatSpring.
     */
    private ClientSat buildClientSat() {
        ClientSat clientSatTemp;
        if (pdvControl.isCaixaReplicador() && pdvControl.isSatServidorSecundario()) {
            ParametrosServidorPdv parametrosServidor = new ParametrosServidorPdv();
            parametrosServidor.setUrl(BuscaFechamento.IIiiIiiIIiIi(""));
            parametrosServidor.setPortaServidor(String.valueOf(pdvControl.getConfiguracao().getControlePdv().getPortaServidorSecundario()));
            parametrosServidor.setTipoServidor(1);
            clientSatTemp = new ClientSatSpringServidorSecundario(parametrosServidor);
        } else if (pdvControl.isAutorizarNfceOuCfeLocal()) {
            return null;
        } else {
            if (pdvControl.getConfiguracao().getInt(AbstractPromocaoAgregada.IIiiIiiIIiIi("")) == 0) {
                clientSatTemp = new ClientSatRest();
            } else {
                clientSatTemp = new ClientSatSpring();
            }
        }
        return clientSatTemp;
    }

    // Decodifica o texto usando como chave o nome da classe e do método chamador
    public static String IIiiIiiIIiIi(Object paramObject) {
        // Index 1 of a fresh stack trace is the calling frame, so the key depends on the caller's
        // method and class. The same input gives a different result if the call is moved to
        // another method or class.
        StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
        // The key here is the method name followed by the class name.
        String chave = new StringBuffer(stackTraceElement.getMethodName()).append(stackTraceElement.getClassName()).toString();
        int fimChave = chave.length() - 1;
        String str = (String) paramObject;
        int tamanho = str.length();
        char[] arrayOfChar = new char[tamanho];
        int mascaraSegunda = 68;
        int mascaraPrimeira = 19;
        int posicaoChave = fimChave;
        int indice = tamanho - 1;
        // Walks backward from the last character, XORing each one with the current key character
        // and alternately with mask 19 and mask 68. The key index steps back once per pair and
        // wraps to the key's end. For a 3-character input, positions 2 and 1 use the last key
        // character and position 0 uses the one before it. A null argument fails on length().
        while (indice >= 0) {
            int atual = indice--;
            arrayOfChar[atual] = (char) (mascaraPrimeira ^ (str.charAt(atual) ^ chave.charAt(posicaoChave)));
            if (indice < 0) {
                break;
            }
            int proximo = indice--;
            arrayOfChar[proximo] = (char) (mascaraSegunda ^ (str.charAt(proximo) ^ chave.charAt(posicaoChave)));
            if (--posicaoChave < 0) {
                posicaoChave = fimChave;
            }
        }
        return new String(arrayOfChar);  
    }



    /**
     * Returns the argument cast to String with no change; a non-String argument throws
     * ClassCastException.
     */
    public static String IIIiiiiiIIIi(Object texto) {
        return (String) texto;
    }
}

/*
 * Checks a user registration response and blocks the login when the user is already connected on
 * another terminal or the terminal is duplicated. In either case it builds a message from the
 * user, terminal, IP and login time, starts a new LoginAcao and returns false. The whole check is
 * skipped when the fiscal printer is not ready to work. The file also holds static string helpers.
 */
package Sistema.RN.Fechamento;

import Sistema.Control.LoginAcao;
import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;

import br.telnerio.commons.core.util.Util;

import evdemex.dto.pdv.RegistroUsuarioResponse;

public class ValidaRegistroUsuario {
    private final PdvControl pc = PdvControl.getPdvControl();

    /**
     * Returns true when the login may continue. Returns false after sending the operator back to
     * login.
     */
    public boolean validar(RegistroUsuarioResponse registroUsuario) {
        // When the printer is not ready, neither flag on the response is looked at.
        if (pc.isEcfAptaTrabalho() == false) {
            return true;
        }

        // The connected-elsewhere case is checked first, so a response with both flags set shows
        // only this message.
        if (registroUsuario.isConectadoOutroPdv()) {
            pc.exibeMensagem(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), ProcessaCfe.IIiiIiiIIiIi("") 
                    + registroUsuario.getUsuario() + AbstractPromocaoAgregada.IIiiIiiIIiIi("") + registroUsuario.getPdv() 
                    + ProcessaCfe.IIiiIiiIIiIi("") + registroUsuario.getIp() + AbstractPromocaoAgregada.IIiiIiiIIiIi("") 
                    + Util.formataDataHora(registroUsuario.getDataHoraLogin(), ProcessaCfe.IIiiIiiIIiIi("")));
            // The caller must stop after false, because the login action has already been queued.
            pc.executaAcao(new LoginAcao());
            return false;
        } else if (registroUsuario.isPdvDuplicado()) {
            // The message holds the same fields as the case above, but with the terminal before
            // the user.
            pc.exibeMensagem(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), ProcessaCfe.IIiiIiiIIiIi("") + registroUsuario.getPdv()
                    + AbstractPromocaoAgregada.IIiiIiiIIiIi("") + registroUsuario.getUsuario() + ProcessaCfe.IIiiIiiIIiIi("") + registroUsuario.getIp()
                    + AbstractPromocaoAgregada.IIiiIiiIIiIi("") + Util.formataDataHora(registroUsuario.getDataHoraLogin(), ProcessaCfe.IIiiIiiIIiIi("")));
            pc.executaAcao(new LoginAcao());
            return false;
        }

        return true;
    }

    // Decodes a string by XOR-ing its characters with two alternating keys, starting from the end.
    public static String IIiiIiiIIiIi(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;

        while (index >= 0) {
            // The two constants alternate from the end, so their positions depend on length. For
            // example, with length 3, indexes 2 and 0 use 122 and index 1 uses 95.
            chars[index] = (char) (text.charAt(index) ^ 122);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ 95);
            index--;
        }

        return new String(chars);
    }

    /**
     * Both decodificar and obterTexto only cast, so a non-String argument throws
     * ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}

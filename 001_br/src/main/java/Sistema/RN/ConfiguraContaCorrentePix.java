/*
 * Chooses the current account used for PIX by TEF and by the digital wallet integration at PDV
 * setup. configurar checks each enabled integration for finalizers of its type that lack an
 * account. If any are missing, it falls back to the branch's PDV account when exactly one exists.
 * It then hands the account and the "all configured" flag to the TEF object and to
 * CarteiraDigitalManager. decodificar is a static helper whose output depends on which class and
 * method call it.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.KitComponente;
import Sistema.RN.CateriraDigital.CarteiraDigitalManager;
import Sistema.RN.CateriraDigital.ParametrosCarteiraDigital;
import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;
import Sistema.Tef.SemTef;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;

import java.util.List;

public class ConfiguraContaCorrentePix {

    private PdvControl pc = PdvControl.getPdvControl();

    public void configurar() {
        // TEF is checked only when the configuration value is 1 and a real TEF is present rather
        // than SemTef.
        boolean verificarTef = pc.getConfiguracao().getInt(RegistraPagamentoEstacionamento.IIiiIiiIIiIi("")) == 1 && !(pc.getTef() instanceof SemTef);
        boolean verificarCarteira = LicencaEvdeMex.getInstance().isShipay() || LicencaEvdeMex.getInstance().isPinbank();
        if (verificarTef || verificarCarteira) {
            boolean todosFinalizadoresTefConfigurados = !verificarTef || this.isTodosFinalizadoresTefConfigurados();
            boolean todosFinalizadoresIntegracaoPixConfigurados = !verificarCarteira || this.isTodosFinalizadoresIntegracaoPixConfigurados();
            ContaCorrente ccPixPdv = null;
            // The fallback account is looked up only when some finalizer lacks an account; with
            // none or several PDV accounts a message is shown and ccPixPdv stays null.
            if (!todosFinalizadoresTefConfigurados || !todosFinalizadoresIntegracaoPixConfigurados) {
                List<ContaCorrente> contas = ContaCorrenteRN.getInstance().buscarListaPdv(pc.getSessao().getIdFilial());
                if (contas.size() == 1) {
                    ccPixPdv = contas.get(0);
                } else {
                    pc.exibeMensagem(KitComponente.IIiiIiiIIiIi(""), RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
                }
            }

            // ccPixPdv is also null when every finalizer already has its own account.
            if (verificarTef) {
                pc.getTef().setContaCorrentePix(ccPixPdv);
                pc.getTef().setTodosFinalizadoresConfigurados(todosFinalizadoresTefConfigurados);
            }

            if (verificarCarteira) {
                ParametrosCarteiraDigital parametros = new ParametrosCarteiraDigital();
                parametros.setContaCorrentePix(ccPixPdv);
                parametros.setTodosFinalizadoresConfigurados(todosFinalizadoresIntegracaoPixConfigurados);
                CarteiraDigitalManager.getInstance().inicializar(parametros);
            }
        }
    }

    private boolean isTodosFinalizadoresTefConfigurados() {
        // True when no TEF finalizer has a null or zero account id, including when no TEF
        // finalizer exists at all.
        return pc.getFinalizadores().stream().noneMatch(finalizador ->
                finalizador.getTipoDocumento() == TipoDocumentoFinalizador.TEF.getId()
                        && Util.longNullOuZero(finalizador.getIdContaCorrente()));
    }

    private boolean isTodosFinalizadoresIntegracaoPixConfigurados() {
        return pc.getFinalizadores().stream().noneMatch(finalizador ->
                finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO.getId()
                        && Util.longNullOuZero(finalizador.getIdContaCorrente()));
    }

    // Decodifica o texto usando como chave a classe e o método de quem chamou
    public static String decodificar(Object cifrada) {
        // Frame 1 is the caller, so the key is the caller's class name followed by its method
        // name, and moving a call changes the result.
        StackTraceElement trace = new LinkageError().getStackTrace()[1];
        String trava = new StringBuffer(trace.getMethodName()).insert(0, trace.getClassName()).toString();
        int idxTrava = trava.length() - 1;
        // (3 ^ 5) is 6, shifted left by 4 gives 96.
        int chave = (3 ^ 5) << 4;

        // A non-String argument fails at this cast with ClassCastException; an empty string comes
        // back empty.
        char[] bytes = ((String) cifrada).toCharArray();

        int valor = 5;
        final int max = trava.length() - 1;
        int count = bytes.length;
        int i = count - 1;

        // Walks from the last char backwards in pairs: the first char of a pair is XORed with
        // chave and the key char, the second with 5 and the same key char. The key index then
        // steps back once per pair and wraps to the end of the key.
        while (i >= 0) {
            bytes[i] = (char) (trava.charAt(idxTrava) ^ (bytes[i] ^ chave));
            i--;
            if (i < 0) break;
            bytes[i] = (char) (trava.charAt(idxTrava) ^ (bytes[i] ^ valor));
            i--;
            idxTrava--;
            if (idxTrava < 0) {
                idxTrava = max;
            }
        }
        return new String(bytes);
    }
}

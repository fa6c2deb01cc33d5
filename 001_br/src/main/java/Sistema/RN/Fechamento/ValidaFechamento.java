/*
 * Validates a closing at login. It logs the closing's data first, then accepts it when the ECF is
 * not apt to work. Otherwise it runs three checks in order (same PDV, open period, initial supply)
 * and stops at the first one that fails.
 */
package Sistema.RN.Fechamento;

import Sistema.Control.PdvControl;
import Sistema.RN.LogaDadosFechamento;

import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;

import java.util.function.BooleanSupplier;

public class ValidaFechamento {

    private static PdvControl PC = PdvControl.getPdvControl();

    public boolean validar(FechamentoPdv fechamentoPdv) {
        new LogaDadosFechamento().logar(fechamentoPdv);
        if (!PC.isEcfAptaTrabalho()) {
            return true;
        }

        // The suppliers delay building each validator, so checks after a failure are neither
        // created nor run.
        BooleanSupplier[] validacoes = {
            () -> new ValidaFechamentoMesmoPdv().validar(fechamentoPdv),
            () -> new ValidaPeriodoFechamentoAberto().validarNoLogin(fechamentoPdv),
            () -> new VerificaSuprimentoInicial().verificarNoLogin(fechamentoPdv)
        };

        for (BooleanSupplier s : validacoes) {
            if (!s.getAsBoolean()) {
                return false;
            }
        }

        return true;
    }

}

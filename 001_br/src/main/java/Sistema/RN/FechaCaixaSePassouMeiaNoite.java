/*
 * Closes the current user's cash register closing record when it belongs to a day other than the
 * given date. It does nothing when the configured value equals 1, when the user has no closing, or
 * when its date matches. Otherwise it computes the balance, marks the record FECHADO with that
 * balance, and saves it. Only after the save succeeds does it give the user a placeholder record
 * with id -1 and an empty code.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.Fechamento.ValidaFechamentoMesmoPdv;
import Sistema.Tef.ErroTef;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusFechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;

import java.math.BigDecimal;
import java.time.LocalDate;

public class FechaCaixaSePassouMeiaNoite {

    private final PdvControl pc = PdvControl.getPdvControl();
    /**
     * The user is captured when this object is built, so later calls act on that user.
     */
    private final UsuarioPdv usuario = pc.getUsuario();

    public void fechar(LocalDate dataHoje) {
        if (pc.getConfiguracao().getInt(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("")) == 1) {
            return;
        }

        FechamentoPdv fechamento = usuario.getFechamento();
        // The || lets temFechamento be checked before getData is called on the closing record.
        if (!usuario.temFechamento() || fechamento.getData().compareTo(dataHoje) == 0) {
            return;
        }

        pc.getLog().escreve(br.telnerio.commons.core.util.Log.INFO, ErroTef.IIiiIiiIIiIi(""), fechamento.getCodigo(), ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), fechamento.getData());

        // The balance is computed before the status is changed, and it is stored as the closing's
        // verified balance.
        BigDecimal saldo = FechamentoPdvCommonRN.getInstance().getSaldo(fechamento);
        fechamento.setStatus(StatusFechamentoPdv.FECHADO);
        fechamento.setSaldoApurado(saldo);
        fechamento.setObservacao(ErroTef.IIiiIiiIIiIi(""));
        // A save failure is rethrown unchecked with the same error code, and the user keeps the
        // unsaved record because the placeholder step is never reached.
        try {
            FechamentoPdvCommonRN.getInstance().alterar(fechamento, pc.getSessao());
        } catch (UnicoMensagemUsuarioException e1) {
            throw new UnicoException(e1.getCodigoErro(), e1);
        }

        FechamentoPdv fechamentoVazio = new FechamentoPdv();
        fechamentoVazio.setId(-1l);
        fechamentoVazio.setCodigo("");
        usuario.setFechamento(fechamentoVazio);
    }

    // Decodes a string by XOR-ing its characters with two alternating keys
    public static String decodificar(Object codigo) {
        String code = (String) codigo;
        char digits[] = new char[code.length()];
        // From the end backwards, the last character is XORed with 100, the one before with 110,
        // alternating; with odd length the first character uses 100.
        for (int i = code.length() - 1; i >= 0; i--) {
            digits[i] = (char) (code.charAt(i) ^ 100);
            if (--i < 0) {
                break;
            }
            digits[i] = (char) (code.charAt(i) ^ 110);
        }

        return new String(digits);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}

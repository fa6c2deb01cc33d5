/*
 * Computes the day's balance for the current PDV user, taking one of two paths according to
 * pc.fechamentoPdvAtivo().
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;

/*
 * Centraliza a forma de recuperar o saldo do dia
 */
public class SaldoDia {
    /**
     * Captured once in the constructor, so every later call uses this same controller.
     */
    private final PdvControl pc;

    public SaldoDia() {
        this.pc = PdvControl.getPdvControl();
    }

    /**
     * The older path is used only when fechamentoPdvAtivo() is false.
     */
    public BigDecimal getValor() {
        if (!pc.fechamentoPdvAtivo()) {
            return getSaldoFechamentoAntigo();
        }
        return getSaldoFechamentoNovo();
    }

    private BigDecimal getSaldoFechamentoAntigo() {
        UsuarioPdv usuario = pc.getUsuario();
        FechaCaixaSePassouMeiaNoite fechaCaixaSePassouMeiaNoite =
                new FechaCaixaSePassouMeiaNoite();
        // fechar is called before temFechamento is checked, so whatever it changes is already in
        // effect when that check runs.
        fechaCaixaSePassouMeiaNoite.fechar(DataHoraFactory.getData());
        if (!usuario.temFechamento()) {
            return BigDecimal.ZERO;
        }
        return FechamentoPdvCommonRN.getInstance().getSaldo(usuario.getFechamento());
    }

    private BigDecimal getSaldoFechamentoNovo() {
        UsuarioPdv usuario = pc.getUsuario();
        // When loading the closing failed, the balance is requested from OperacaoRN using the
        // branch code, user code and movement date, with null as the last argument, and local
        // closing data is skipped.
        if (usuario.isFalhouAoCarregarFechamento()) {
            pc.getLog().escreve(Log.INFO, CarregaItemPromocao.IIiiIiiIIiIi(""));
            String codigoFilial = pc.getSessao().getCodigoFilial();
            return OperacaoRN.getInstance().getSaldoDia(
                MensagemCupomNaoFiscal.IIiiIiiIIiIi(""),
                codigoFilial,
                usuario.getCodigo(),
                pc.getDataMovimento(),
                null);
        }
        // A user without a closing gets zero.
        if (!usuario.temFechamento()) {
            return BigDecimal.ZERO;
        }

        // The client's stored balance is preferred; if it is null, the balance is computed from
        // the user's closing.
        BigDecimal saldo = pc.getClientFechamento().getSaldo();
        if (saldo != null) {
            return saldo;
        }

        return FechamentoPdvCommonRN.getInstance().getSaldo(
            usuario.getFechamento());
    }

    /*
     * Decodifica o texto do fim para o inicio, alternando duas chaves XOR.
     */
    public static String decodificar(Object object) {
        // Keys here are 54 and 22; characters are XORed from the last index backward, alternating
        // keys, as in the other decoders.
        String str = (String) object;
        char[] result = new char[str.length()];
        int index = result.length - 1;
        int key1 = 54;
        int key2 = 22;
        for (; index >= 0; index--) {
            result[index] = (char) (str.charAt(index) ^ key1);
            index--;
            if (index < 0) {
                break;
            }
            result[index] = (char) (str.charAt(index) ^ key2);
        }
        return new String(result);
    }

    /**
     * Returns the argument cast to String, as do the two helpers below.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String decodifica(Object texto) {
        return (String) texto;
    }
}

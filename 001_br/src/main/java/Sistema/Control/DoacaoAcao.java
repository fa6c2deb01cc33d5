/*
 * Asks for a donation amount on the numeric keypad and adds it to the subtotal. executa logs the
 * step, sets up the menu with ESC and disables the barcode reader before starting numeric input. A
 * positive amount is subtotaled and leads to FinalizaAcao. Any other amount restarts input with an
 * error, and ESC re-enables nothing and returns to standby.
 */
package Sistema.Control;

import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.View.Tecladonumerico.TecladoNumericoParam;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

public class DoacaoAcao implements Acao {
    private PdvControl pdvControl;

    public void setaPdvControl(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
    }

    public void executa() {
        pdvControl.getLog().escreve(TecladoNumericoParam.IIiiIiiIIiIi(""), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));

        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(TecladoNumericoParam.IIiiIiiIIiIi(""));

        // 3 >> 2 is 0, so the reader is disabled while the amount is typed.
        pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(3 >> 2 != 0);

        // The arguments evaluate to 12, 2, true and false.
        pdvControl.getPainelEntradaSaida().leituraNumerica(
                EnvioCompraCresceVendas.IIiiIiiIIiIi(""),
                0x5f & 0x2c,
                1 ^ 3,
                -(-1) != 0,
                (2 & 5) != 0);
    }

    public void trataRequisicaoFuncao(int nroFuncao) {
    }

    public void trataEntradaDados(String s) {
        // The input is parsed with scale 2 (-(-2)), so "1000" is read according to
        // Util.string2BigDecimal's handling of two decimal places.
        BigDecimal valor = Util.string2BigDecimal(s, -(-2));

        // Zero or a negative value is rejected here and input resumes; only a value above zero
        // reaches subtotalizaDoacao.
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            SubtotalizarOperacao.getInstance().subtotalizaDoacao(valor);
            pdvControl.executaAcao(new FinalizaAcao());
        } else {
            pdvControl.getPainelEntradaSaida().retomaLeituraComErro(
                    TecladoNumericoParam.IIiiIiiIIiIi(""),
                    5 >> 2 != 0);
        }
    }

    public void trataRequisicaoControle(int nroControle) {
        // 0x1b & 0x7f is 27, the same ESC code checked by the other actions; (3 & 4) is 0, so the
        // reader stays disabled.
        if (nroControle == (0x1b & 0x7f)) {
            pdvControl.getLeitorCodigoBarrasSerial().setHabilitado((3 & 4) != 0);
            pdvControl.executaAcao(new StandbyAcao());
        }
    }
}

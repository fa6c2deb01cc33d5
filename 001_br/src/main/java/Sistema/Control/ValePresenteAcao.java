/*
 * Collects a gift-voucher sale in three steps (value, recipient and e-mail), driven by the leitura
 * field. leitura() opens the input for the current step, and trataEntradaDados stores the answer,
 * validates it and moves on. After the e-mail step this instance is passed to
 * ValePresenteConfirmacaoAcao, which reads the values through the getters. ESC disables the serial
 * barcode reader and returns to StandbyAcao.
 */
package Sistema.Control;

import Sistema.RN.Estacionamento.ConfiguracaoEstacionamentoPdv;
import Sistema.Util.PdvConf.Controle.AbstractControle;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

public class ValePresenteAcao
        extends
        AbstractAcao {

    /**
     * trataEntradaDados advances by adding 1, so these step values must stay consecutive.
     */
    private static final int LEITURA_VALOR = 0;
    private static final int LEITURA_PRESENTEADO = 1;
    private static final int LEITURA_EMAIL = 2;

    /**
     * When true, the e-mail read accepts empty input.
     */
    private boolean geraPdf;
    private int leitura;
    private BigDecimal valor;
    private String presenteado;
    /**
     * Starts empty, so getEmail returns "" until the e-mail step stores an entry.
     */
    private String email = "";

    @Override
    public void executa() {
        getPC().getLog().escreve(AbstractControle.IIiiIiiIIiIi(""), getClass().getSimpleName());

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""));

        // geraPdf is true only when the configured value equals 1 (3 >> 1).
        geraPdf = getPC().getConfiguracao().getInt(AbstractControle.IIiiIiiIIiIi("")) == 3 >> 1;

        leitura = LEITURA_VALOR;
        leitura();
    }

    private void leitura() {
        switch (leitura) {
            case LEITURA_VALOR:
                // Numeric read; the arguments evaluate to 12, 2, true and false.
                getPC().getPainelEntradaSaida().leituraNumerica(
                        ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""),
                        (0x7e & 0xd), -(-2), (4 ^ 5) != 0, 0 != 0);
                break;
            case LEITURA_PRESENTEADO:
                // Recipient read, with 40 (0x3c & 0x6b) as the second argument.
                getPC().getPainelEntradaSaida().leituraAlfanumerica(
                        AbstractControle.IIiiIiiIIiIi(""),
                        (0x3c & 0x6b));
                break;
            case LEITURA_EMAIL:
                // The e-mail read passes 200 (0x3ccf & 0x43f8), allows empty input only when
                // geraPdf is set, and turns lowercase on.
                getPC().getPainelEntradaSaida().leituraAlfanumerica(
                        ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""),
                        (0x3ccf & 0x43f8));
                getPC().getPainelEntradaSaida().setAceitaAlfanumericoVazio(geraPdf);
                getPC().getPainelEntradaSaida().setToLowerCase((3 & 5) != 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void trataEntradaDados(String entrada) {
        switch (leitura) {
            case LEITURA_VALOR:
                // Parsed with 2 (5 >> 1) as the second argument. A zero or negative value reopens
                // the read with an error and keeps the step.
                valor = Util.string2BigDecimal(entrada, 5 >> 1);
                if (this.valor.compareTo(BigDecimal.ZERO) <= 0) {
                    getPC().getPainelEntradaSaida().retomaLeituraComErro(
                            AbstractControle.IIiiIiiIIiIi(""), (3 & 5) != 0);
                    return;
                }
                // 5 >> 2 and 3 >> 1 both evaluate to 1, so each step moves to the next.
                leitura += 5 >> 2;
                leitura();
                break;
            case LEITURA_PRESENTEADO:
                // The recipient is stored as typed, without a check.
                presenteado = entrada;
                leitura += 3 >> 1;
                leitura();
                break;
            case LEITURA_EMAIL:
                email = entrada;
                // An empty e-mail passes; only a non-empty one has to be valid.
                if (!Util.stringNullOrEmpty(email) && !Util.isEmailValido(email)) {
                    getPC().getPainelEntradaSaida().retomaLeituraComErro(
                            ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), (3 & 5) != 0);
                    return;
                }
                // leitura becomes 3, which matches no step, so any later call here falls into
                // default.
                leitura += 3 >> 1;
                getPC().executaAcao(new ValePresenteConfirmacaoAcao(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void trataRequisicaoControle(int controle) {
        if (controle == (0x7b & 0x1f)) {// ESC
            // 5 >> 3 is 0, so the reader is disabled before going to standby.
            getPC().getLeitorCodigoBarrasSerial().setHabilitado(5 >> 3 != 0);
            getPC().executaAcao(new StandbyAcao());
        }
    }

    public String getPresenteado() {
        return presenteado;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public String getEmail() {
        return email;
    }

}

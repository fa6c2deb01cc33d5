/*
 * Colors a delivery order's elapsed-time block: each instance reads an on/off flag and alert and
 * delay thresholds in minutes from configuration, and `cronometrar` picks green-state, alert or
 * delay background from the minutes between order time and now.
 */
package Sistema.evlarix;

import Sistema.Control.PdvControl;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.evlarix.selfservice.model.estado.Estado;

import br.telnerio.commons.core.util.Util;

import java.awt.Color;
import java.time.Duration;
import java.time.LocalDateTime;

public class CronometroDelivery {

    public static final Color TEXTO = Color.white;
    public static final Color OK = Color.decode(BuscaFechamento.decodificar(""));
    public static final Color ATRASO = Color.decode(Estado.decodificar(""));
    public static final Color ALERTA = Color.decode(BuscaFechamento.decodificar(""));
    private final PdvControl PC = PdvControl.getPdvControl();
    /**
     * Enabled only when the configured value equals 1.
     */
    private final boolean ativo = PC.getConfiguracao().getInt(BuscaFechamento.decodificar("")) == -(-1);
    private final int minutosAlerta = PC.getConfiguracao().getInt(Estado.decodificar(""));
    private final int minutosAtraso = PC.getConfiguracao().getInt(BuscaFechamento.decodificar(""));

    public boolean isAtivo() {
        return ativo;
    }

    public void cronometrar(LocalDateTime horaPedido, LocalDateTime horaAtual, BlocoSimples detalhe) {

        Duration duracao = Duration.between(horaPedido, horaAtual);

        Color backgroundColor = OK;

        // `toMinutes` truncates; with alert 10 and delay 20, 19m59s counts as 19 and shows ALERTA,
        // while 20m shows ATRASO.
        long minutos = duracao.toMinutes();
        // Delay is tested first, so it wins if the thresholds overlap; a negative duration stays
        // OK.
        if (minutos >= this.minutosAtraso) {
            backgroundColor = ATRASO;
        } else if (minutos >= this.minutosAlerta) {
            backgroundColor = ALERTA;
        }

        // Text is always white; only the background changes.
        detalhe.setTextoCentral(Util.printDurationToString(Estado.decodificar(""), duracao), TEXTO, backgroundColor);
    }

}

/*
 * Turns a range of branch shift numbers (1 to 4) and a date range into a FiltroTurno, then tests
 * timestamps against it. getFiltroDoTurno checks the input, reads each shift's start and end from
 * the Filial through getTurno, and builds a start date-time, an end date-time and one or two daily
 * time windows. isForaDoTurno takes that filter and reports whether a timestamp's time of day
 * falls outside every window. A shift whose start is later than its end crosses midnight, and the
 * daily range is then split into a window before midnight and one after it.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Turno;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

public class TurnoUtil {

  /**
   * Result of getFiltroDoTurno: the two date-times bound the whole period, while each pair of
   * times is a daily window; the last-shift pair stays null unless a shift crosses midnight.
   */
  public static class FiltroTurno {
    public LocalDateTime dataPrimeiroTurno;
    public LocalDateTime dataUltimoTurno;

    public LocalTime horaInicialPrimeiroTurno;
    public LocalTime horaFinalPrimeiroTurno;

    public LocalTime horaInicialUltimoTurno;
    public LocalTime horaFinalUltimoTurno;
  }

  /**
   * Returns null when both shift numbers are 0, which isForaDoTurno treats as no filter; otherwise
   * the numbers must be in order and within 1 to 4, and both dates must be present, or
   * UnicoMensagemUsuarioException is thrown.
   */
  public static FiltroTurno getFiltroDoTurno(int turnoInicial, int turnoFinal, LocalDate dataInicial, LocalDate dataFinal, Filial filial) throws UnicoMensagemUsuarioException {
    if (turnoInicial == 0 && turnoFinal == 0) {
      return null;
    }

    if (turnoInicial > turnoFinal) {
      throw new UnicoMensagemUsuarioException(FinalizadorMap.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
    } else if (turnoInicial < 1 || turnoFinal > 4 || turnoInicial < 1 || turnoFinal > 4) {
      throw new UnicoMensagemUsuarioException(FinalizadorMap.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
    } else if (dataInicial == null) {
      throw new UnicoMensagemUsuarioException(FinalizadorMap.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
    } else if (dataFinal == null) {
      throw new UnicoMensagemUsuarioException(FinalizadorMap.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
    }

    Turno turno1 = getTurno(turnoInicial, filial);
    Turno turnoUltimo = getTurno(turnoFinal, filial);

    // The period runs from the first shift's start on dataInicial to the last shift's end on
    // dataFinal.
    LocalDateTime dataDoPrimeiroTurno = DataHoraFactory.of(dataInicial, turno1.getHoraInicial());
    LocalDateTime dataDoUltimoTurno = DataHoraFactory.of(dataFinal, turnoUltimo.getHoraFinal());

    // By default the daily window spans from the first shift's start to the last shift's end, e.g.
    // shifts 1 to 2 at 06:00-14:00 and 14:00-22:00 give 06:00 to 22:00.
    LocalTime horaInicialDoPrimeiroTurno = turno1.getHoraInicial();
    LocalTime horaFinalDoPrimeiroTurno = turnoUltimo.getHoraFinal();

    LocalTime horaInicialDoUltimoTurno = null;
    LocalTime horaFinalDoUltimoTurno = null;

    // Turno que vira a meia-noite: separa a faixa em antes e depois da meia-noite.
    if (turno1.getNumero() == 1 && turno1.getHoraInicial().compareTo(turno1.getHoraFinal()) > 0) {
      // Example: shift 1 is 22:00-06:00, so the period starts the evening before dataInicial, and
      // the windows become 00:00 to the last shift's end plus 22:00 to 23:59.
      dataDoPrimeiroTurno = dataDoPrimeiroTurno.minusDays(1);
      horaInicialDoPrimeiroTurno = LocalTime.of(0, 0);

      horaInicialDoUltimoTurno = turno1.getHoraInicial();
      horaFinalDoUltimoTurno = LocalTime.of(23, 59);
    }

    // Same split when a last shift other than 1 crosses midnight: the period ends the morning
    // after dataFinal, e.g. shift 4 at 22:00-06:00 gives windows from the first shift's start to
    // 23:59 and from 00:00 to 06:00; when both blocks apply, these values replace the ones set
    // above.
    if (turnoUltimo.getNumero() != 1 && turnoUltimo.getHoraInicial().compareTo(turnoUltimo.getHoraFinal()) > 0) {
      dataDoUltimoTurno = dataDoUltimoTurno.plusDays(1);
      horaFinalDoPrimeiroTurno = LocalTime.of(23, 59);
      horaInicialDoUltimoTurno = LocalTime.of(0, 0);
      horaFinalDoUltimoTurno = turnoUltimo.getHoraFinal();
    }

    FiltroTurno filtro = new FiltroTurno();
    filtro.dataPrimeiroTurno = dataDoPrimeiroTurno;
    filtro.dataUltimoTurno = dataDoUltimoTurno;

    filtro.horaInicialPrimeiroTurno = horaInicialDoPrimeiroTurno;
    filtro.horaFinalPrimeiroTurno = horaFinalDoPrimeiroTurno;

    filtro.horaInicialUltimoTurno = horaInicialDoUltimoTurno;
    filtro.horaFinalUltimoTurno = horaFinalDoUltimoTurno;
    return filtro;
  }

  /**
   * Se a hora da data estiver fora do turno via o {@code filtro}.
   */
  public static boolean isForaDoTurno(LocalDateTime data, FiltroTurno filtro) {
    // A null date or a null filter (no shifts chosen) counts as inside, so nothing is excluded.
    if (data == null) {
      return false;
    } else if (filtro == null) {
      return false;
    }

    // Seconds and nanos are dropped so that e.g. 23:59:30 still matches the 23:59 end of a window.
    LocalTime hora = data.toLocalTime().withSecond(0).withNano(0);

    boolean foraDoPrimeiroTurno = !(hora.compareTo(filtro.horaInicialPrimeiroTurno) >= 0
      && hora.compareTo(filtro.horaFinalPrimeiroTurno) <= 0);

    // With no second window only the first window decides; otherwise the time must also miss the
    // second window to count as outside.
    boolean foraDoUltimoTurno = (filtro.horaInicialUltimoTurno == null && filtro.horaFinalUltimoTurno == null)
      || (hora.compareTo(filtro.horaInicialUltimoTurno) < 0 || hora.compareTo(filtro.horaFinalUltimoTurno) > 0);

    return foraDoPrimeiroTurno && foraDoUltimoTurno;
  }

  /**
   * Retorna o turno númerado (1, 2, 3 ou 4).
   */
  private static Turno getTurno(int numeroTurno, Filial filial) throws UnicoMensagemUsuarioException {
    String horaInicial;
    String horaFinal;

    // Any number other than 1, 2 or 3 reads the fourth shift; the caller shown only passes 1 to 4.
    if (numeroTurno == 1) {
      horaInicial = filial.getPrimeiroTurnoHoraInicial();
      horaFinal = filial.getPrimeiroTurnoHoraFinal();
    } else if (numeroTurno == 2) {
      horaInicial = filial.getSegundoTurnoHoraInicial();
      horaFinal = filial.getSegundoTurnoHoraFinal();
    } else if (numeroTurno == 3) {
      horaInicial = filial.getTerceiroTurnoHoraInicial();
      horaFinal = filial.getTerceiroTurnoHoraFinal();
    } else {
      horaInicial = filial.getQuartoTurnoHoraInicial();
      horaFinal = filial.getQuartoTurnoHoraFinal();
    }

    // A shift with either time missing or empty is reported with its number appended to the
    // message.
    if (Util.stringNullOrEmpty(horaInicial) || Util.stringNullOrEmpty(horaFinal)) {
      throw new UnicoMensagemUsuarioException(FinalizadorMap.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("") + numeroTurno);
    }

    // After the replace, each string is parsed as an HHmm integer, e.g. 1830 gives 18:30 through
    // 1830 / 100 and 1830 % 100.
    int horas = Util.string2int(horaInicial.replace(FinalizadorMap.IiIIiiiiiiIiiI(""), ""));
    int minutos = Util.string2int(horaFinal.replace(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), ""));

    // Valores no formato HHmm
    return new Turno(numeroTurno, LocalTime.of(horas / 100, horas % 100), LocalTime.of(minutos / 100, minutos % 100));
  }
}

/*
 * Edits a HorarioAtendimento with one row per weekday, Sunday through Saturday, each holding a
 * checkbox for whether that day is served and two HH:mm hour fields. Each Dia pairs its three
 * components with getter and setter references to that day's properties, so populaView and
 * getObjeto loop over one list instead of repeating seven blocks. Times are stored as
 * LocalDateTime on the fixed date 1970-01-01, and only their hour and minute move between record
 * and fields. The record passed to populaView is kept as objetoOriginal.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.vendas.HorarioAtendimento;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.WindowListenerBuilder;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Painel de edicao do horario de atendimento: em cada dia da semana, se atende e de que hora a que hora.
 */
public class HorarioAtendimentoView extends UnicoFormPanel<HorarioAtendimento> {

	public static final long serialVersionUID = 1L;

	/**
	 * A two-digit 24-hour pattern used both to show and to parse times, for example 08:30 or
	 * 18:00.
	 */
	private static final DateTimeFormatter FORMATO_HORA = DateTimeFormatter.ofPattern("HH:mm");

	/** Campos de um dia da semana e como eles se ligam ao horario de atendimento. */
	private static final class Dia {
		final UnicoCheckBox atende = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		final UnicoMaskField horaInicial = new UnicoMaskField(TipoMascara.HORA.getId(), WindowListenerBuilder.IIiiIiiiiIIii(""));
		final UnicoMaskField horaFinal = new UnicoMaskField(TipoMascara.HORA.getId(), WindowListenerBuilder.IIiiIiiiiIIii(""));
		/**
		 * Accessor pairs for the day's served flag, start time and end time on HorarioAtendimento.
		 */
		final Function<HorarioAtendimento, Boolean> lerAtende;
		final BiConsumer<HorarioAtendimento, Boolean> gravarAtende;
		final Function<HorarioAtendimento, LocalDateTime> lerInicial;
		final BiConsumer<HorarioAtendimento, LocalDateTime> gravarInicial;
		final Function<HorarioAtendimento, LocalDateTime> lerFinal;
		final BiConsumer<HorarioAtendimento, LocalDateTime> gravarFinal;

		Dia(Function<HorarioAtendimento, Boolean> lerAtende, BiConsumer<HorarioAtendimento, Boolean> gravarAtende,
				Function<HorarioAtendimento, LocalDateTime> lerInicial, BiConsumer<HorarioAtendimento, LocalDateTime> gravarInicial,
				Function<HorarioAtendimento, LocalDateTime> lerFinal, BiConsumer<HorarioAtendimento, LocalDateTime> gravarFinal) {
			this.lerAtende = lerAtende;
			this.gravarAtende = gravarAtende;
			this.lerInicial = lerInicial;
			this.gravarInicial = gravarInicial;
			this.lerFinal = lerFinal;
			this.gravarFinal = gravarFinal;
			// The hour fields follow the checkbox. Item events fire only when the selection
			// actually changes, so setting the box to its current value leaves the fields' enabled
			// state as it was.
			atende.addItemListener(e -> {
				horaInicial.setEnabled(atende.isSelected());
				horaFinal.setEnabled(atende.isSelected());
			});
		}
	}

	/**
	 * Held in order Sunday to Saturday, and the form rows and the read and write loops all follow
	 * this order.
	 */
	private final List<Dia> dias = new ArrayList<>();

	/**
	 * The last record given to populaView, null included, and read through getObjetoOriginal.
	 */
	private HorarioAtendimento objetoOriginal;

	public HorarioAtendimentoView() {
		// All seven days must be in the list before initComponents runs, because it builds the
		// rows from the list.
		dias.add(new Dia(HorarioAtendimento::isDomingo, HorarioAtendimento::setDomingo, HorarioAtendimento::getHoraInicialDomingo,
				HorarioAtendimento::setHoraInicialDomingo, HorarioAtendimento::getHoraFinalDomingo, HorarioAtendimento::setHoraFinalDomingo));
		dias.add(new Dia(HorarioAtendimento::isSegunda, HorarioAtendimento::setSegunda, HorarioAtendimento::getHoraInicialSegunda,
				HorarioAtendimento::setHoraInicialSegunda, HorarioAtendimento::getHoraFinalSegunda, HorarioAtendimento::setHoraFinalSegunda));
		dias.add(new Dia(HorarioAtendimento::isTerca, HorarioAtendimento::setTerca, HorarioAtendimento::getHoraInicialTerca,
				HorarioAtendimento::setHoraInicialTerca, HorarioAtendimento::getHoraFinalTerca, HorarioAtendimento::setHoraFinalTerca));
		dias.add(new Dia(HorarioAtendimento::isQuarta, HorarioAtendimento::setQuarta, HorarioAtendimento::getHoraInicialQuarta,
				HorarioAtendimento::setHoraInicialQuarta, HorarioAtendimento::getHoraFinalQuarta, HorarioAtendimento::setHoraFinalQuarta));
		dias.add(new Dia(HorarioAtendimento::isQuinta, HorarioAtendimento::setQuinta, HorarioAtendimento::getHoraInicialQuinta,
				HorarioAtendimento::setHoraInicialQuinta, HorarioAtendimento::getHoraFinalQuinta, HorarioAtendimento::setHoraFinalQuinta));
		dias.add(new Dia(HorarioAtendimento::isSexta, HorarioAtendimento::setSexta, HorarioAtendimento::getHoraInicialSexta,
				HorarioAtendimento::setHoraInicialSexta, HorarioAtendimento::getHoraFinalSexta, HorarioAtendimento::setHoraFinalSexta));
		dias.add(new Dia(HorarioAtendimento::isSabado, HorarioAtendimento::setSabado, HorarioAtendimento::getHoraInicialSabado,
				HorarioAtendimento::setHoraInicialSabado, HorarioAtendimento::getHoraFinalSabado, HorarioAtendimento::setHoraFinalSabado));
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		for (Dia dia : dias) {
			// Three components are added per day in list order, with only the last of the three
			// passing true.
			form.addFormComponente(null, "", dia.atende, 20, false);
			form.addFormComponente(null, WindowListenerBuilder.IIiiIiiiiIIii(""), dia.horaInicial, 8, false);
			form.addFormComponente(null, WindowListenerBuilder.IIiiIiiiiIIii(""), dia.horaFinal, 8, true);
		}
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	private static LocalDateTime lerHora(UnicoMaskField campo) throws UnicoMensagemUsuarioException {
		String texto = campo.getValorString();
		// With no text the time is null, which clears that value on the record.
		if (texto == null) {
			return null;
		}
		try {
			// For example, 08:30 becomes 1970-01-01T08:30, while text such as 25:00 fails to parse
			// and is reported to the user as an invalid hour.
			return LocalDate.EPOCH.atTime(LocalTime.parse(texto, FORMATO_HORA));
		} catch (DateTimeParseException e) {
			throw new UnicoMensagemUsuarioException("", "Hora invalida: " + texto, e);
		}
	}

	public HorarioAtendimento getObjetoOriginal() {
		return objetoOriginal;
	}

	@Override
	public void populaView(HorarioAtendimento horario) throws UnicoMensagemUsuarioException {
		// Stored before super.populaView so the original is kept even if the base class throws.
		this.objetoOriginal = horario;
		super.populaView(horario);
		if (horario != null) {
			for (Dia dia : dias) {
				// A null flag counts as not served.
				dia.atende.setSelected(Boolean.TRUE.equals(dia.lerAtende.apply(horario)));
				LocalDateTime inicial = dia.lerInicial.apply(horario);
				LocalDateTime fim = dia.lerFinal.apply(horario);
				// A missing time clears the field instead of showing text.
				dia.horaInicial.setValor(inicial == null ? null : inicial.format(FORMATO_HORA));
				dia.horaFinal.setValor(fim == null ? null : fim.format(FORMATO_HORA));
			}
		}
	}

	@Override
	public HorarioAtendimento getObjeto() throws UnicoMensagemUsuarioException {
		// The base class builds the object, and this loop then overwrites each day's flag and
		// hours.
		HorarioAtendimento horario = super.getObjeto();
		for (Dia dia : dias) {
			dia.gravarAtende.accept(horario, dia.atende.isSelected());
			// Unchecked days store null hours whatever text is in their fields. A checked day with
			// text that won't parse throws, so nothing is returned and days later in the list are
			// left unwritten.
			dia.gravarInicial.accept(horario, dia.atende.isSelected() ? lerHora(dia.horaInicial) : null);
			dia.gravarFinal.accept(horario, dia.atende.isSelected() ? lerHora(dia.horaFinal) : null);
		}
		return horario;
	}
}

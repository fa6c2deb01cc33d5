/*
 * Edits a sales-availability record: a required description, an inactive flag and, for every
 * DiaSemana constant, a check box with a start and an end time field. The per-day widgets are
 * built in one loop and kept in three EnumMaps under the same day key, so a day's box and its two
 * fields are found together. Ticking or clearing a box enables or disables that day's time fields.
 * Times cross the text fields as HH:mm strings through one formatter. populaView keeps the object
 * it was given before the base class fills the fields.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.DiaSemana;
import br.telnerio.commons.domain.pojo.DisponibilidadeVenda;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Painel de edicao da disponibilidade de venda: em cada dia da semana, se vende e em que horario.
 */
public class DisponibilidadeVendaView extends UnicoFormPanel<DisponibilidadeVenda> {

	public static final long serialVersionUID = 1L;

	/**
	 * One pattern serves both directions, so any time written by setHoraInicial or setHoraFinal
	 * can be parsed back by lerHora.
	 */
	private static final DateTimeFormatter FORMATO_HORA = DateTimeFormatter.ofPattern("HH:mm");

	private UnicoTextField editDescricao;
	private UnicoCheckBox chkInativo;

	/**
	 * initComponents puts every DiaSemana constant into all three maps, so a lookup by any day
	 * finds a widget, and iteration follows the enum's declaration order.
	 */
	private final Map<DiaSemana, UnicoCheckBox> chkDiaHabilitado = new EnumMap<>(DiaSemana.class);
	private final Map<DiaSemana, UnicoMaskField> editHoraInicial = new EnumMap<>(DiaSemana.class);
	private final Map<DiaSemana, UnicoMaskField> editHoraFinal = new EnumMap<>(DiaSemana.class);

	private DisponibilidadeVenda objetoOriginal;

	public DisponibilidadeVendaView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditDescricao(), 50, false);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "", getChkInativo(), 15, true);
		for (DiaSemana dia : DiaSemana.values()) {
			UnicoCheckBox habilitado = new UnicoCheckBox(dia.toString(), WindowListenerBuilder.IIiiIiiiiIIii(""));
			UnicoMaskField inicio = new UnicoMaskField(TipoMascara.HORA.getId(), WindowListenerBuilder.IIiiIiiiiIIii(""));
			UnicoMaskField fim = new UnicoMaskField(TipoMascara.HORA.getId(), WindowListenerBuilder.IIiiIiiiiIIii(""));
			// The fields follow the box only on item events, that is, when its selection changes;
			// inicio and fim are this iteration's fields, so each box drives only its own day.
			habilitado.addItemListener(e -> {
				inicio.setEnabled(habilitado.isSelected());
				fim.setEnabled(habilitado.isSelected());
			});
			chkDiaHabilitado.put(dia, habilitado);
			editHoraInicial.put(dia, inicio);
			editHoraFinal.put(dia, fim);
			form.addFormComponente(null, "", habilitado, 20, false);
			form.addFormComponente(null, WindowListenerBuilder.IIiiIiiiiIIii(""), inicio, 8, false);
			form.addFormComponente(null, WindowListenerBuilder.IIiiIiiiiIIii(""), fim, 8, true);
		}
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	private UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField(60, WindowListenerBuilder.IIiiIiiiiIIii(""));
			editDescricao.setObrigatorio(true);
		}
		return editDescricao;
	}

	private UnicoCheckBox getChkInativo() {
		if (chkInativo == null) {
			chkInativo = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return chkInativo;
	}

	/**
	 * Returns the map itself, not a copy, so callers reach the same check boxes the form shows.
	 */
	public Map<DiaSemana, UnicoCheckBox> getChkDiaHabilitado() {
		return chkDiaHabilitado;
	}

	public LocalTime getHoraInicial(DiaSemana dia) {
		return lerHora(editHoraInicial.get(dia));
	}

	public LocalTime getHoraFinal(DiaSemana dia) {
		return lerHora(editHoraFinal.get(dia));
	}

	public void setHoraInicial(DiaSemana dia, LocalTime hora) {
		// A null time is passed on as null; otherwise seconds are dropped, so 07:05:30 is written
		// as 07:05.
		editHoraInicial.get(dia).setValor(hora == null ? null : hora.format(FORMATO_HORA));
	}

	public void setHoraFinal(DiaSemana dia, LocalTime hora) {
		editHoraFinal.get(dia).setValor(hora == null ? null : hora.format(FORMATO_HORA));
	}

	/**
	 * Null text gives null, and text that does not fit HH:mm, such as 25:00, also gives null
	 * instead of throwing, so callers cannot tell an empty field from an unreadable one.
	 */
	private static LocalTime lerHora(UnicoMaskField campo) {
		String texto = campo.getValorString();
		if (texto == null) {
			return null;
		}
		try {
			return LocalTime.parse(texto, FORMATO_HORA);
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	public DisponibilidadeVenda getObjetoOriginal() {
		return objetoOriginal;
	}

	@Override
	public void populaView(DisponibilidadeVenda disponibilidadeVenda) throws UnicoMensagemUsuarioException {
		// Stored before the base class runs, so getObjetoOriginal returns the very instance passed
		// in, and null until the first call.
		this.objetoOriginal = disponibilidadeVenda;
		super.populaView(disponibilidadeVenda);
	}
}

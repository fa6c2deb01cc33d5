/*
 * Turns schedule checkboxes into a compact text of the selected days and hours, and fills
 * checkboxes back from stored expressions. Both get methods walk their rows in order, tracking the
 * last selected value and the length of the current run of consecutive values, so a run is written
 * by its first and last value and a lone value on its own. Both get methods throw a user-facing
 * exception when nothing is selected. Both preenche methods pass the stored text through
 * AgendamentoRN and only select boxes, never clearing any.
 */
package br.telnerio.desktop.util.agendador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumDias;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio.AgendamentoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;

import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class AgendamentoUtil {

	/**
	 * Monta a expressão dos dias marcados, agrupando os dias consecutivos.
	 */
	public static String getDiasAgendamento(Map<String, UnicoFormItem> rows) throws UnicoMensagemUsuarioException {

		boolean existeDiaSelecionado = false;
		// 0x00000003 >> 2 is 0; diaMarcadoCount is the length of the current run of days and i
		// counts the checkbox rows visited so far.
		int diaMarcadoCount = 0x00000003 >> 2;
		String semana = null;
		int i = 0x00000003 >> 2;
		String ultimoDiaMarcado = null;

		// Days are taken in the map's iteration order; only checkbox rows advance i, and the
		// end-of-list cases below fire when i equals rows.size().
		for (Map.Entry<String, UnicoFormItem> e : rows.entrySet()) {
			if (e.getValue().getComponent() instanceof UnicoCheckBox) {
				i++;
				if (((UnicoCheckBox) e.getValue().getComponent()).isSelected()) {
					existeDiaSelecionado = true;
					if (semana == null) {
						semana = EnumUtils.getPorId(EnumDias.class, e.getKey()).getDescricao();
						diaMarcadoCount++;
						ultimoDiaMarcado = e.getKey();
					} else if (EnumDias.getIdProximoDia(ultimoDiaMarcado).equalsIgnoreCase(e.getKey())) {
						// Example: consecutive days A, B, C checked with C in the last row. A's
						// description starts the text, B only extends the run, and C appends a
						// separator and its own description, so B is never written.
						if (i == rows.size()) {
							semana = new StringBuilder().insert(0x00000003 >> 2, semana).append(ComprovanteVasilhame.IIiiIiiiiIIii("")).append(EnumUtils.getPorId(EnumDias.class, e.getKey()).getDescricao()).toString();
						}
						ultimoDiaMarcado = e.getKey();
						diaMarcadoCount++;
					} else {
						// 0x00000005 >> 2 is 1, so a run of two or more days is closed by
						// appending its last day and then the new day, each after its own
						// separator; a run of one day appends only the separator and the new day.
						if (diaMarcadoCount > 0x00000005 >> 2) {
							//@formatter:off
							semana = new StringBuilder()
								.insert(0x00000003 >> 2, semana)
								.append (ImportarPedidoRN.IIiiIiiiiIIii(""))
								.append (EnumUtils.getPorId(EnumDias.class, ultimoDiaMarcado).getDescricao())
								.append (ComprovanteVasilhame.IIiiIiiiiIIii(""))
								.append (EnumUtils.getPorId(EnumDias.class, e.getKey()).getDescricao())
							.toString();
							//@formatter:on
						} else {
							semana = new StringBuilder().insert(0x00000003 >> 2, semana).append(ImportarPedidoRN.IIiiIiiiiIIii("")).append(EnumUtils.getPorId(EnumDias.class, e.getKey()).getDescricao()).toString();
						}
						ultimoDiaMarcado = e.getKey();
						// The new day starts a fresh run of length one.
						diaMarcadoCount = 1;
					}
				} else {
					// no último item, fecha o intervalo aberto com o último dia marcado
					if (i == rows.size() && semana != null && !semana.contains(EnumUtils.getPorId(EnumDias.class, ultimoDiaMarcado).getDescricao())) {
						semana = new StringBuilder().insert(0x00000003 >> 2, semana).append(ComprovanteVasilhame.IIiiIiiiiIIii("")).append(EnumUtils.getPorId(EnumDias.class, ultimoDiaMarcado).getDescricao()).toString();
					}
				}
			}
		}
		// Thrown only when no checkbox in the map was selected; otherwise semana holds at least
		// the first marked day.
		if (!existeDiaSelecionado) {
			throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""));
		}
		return semana;
	}

	/**
	 * Monta a expressão das horas marcadas, agrupando as horas consecutivas.
	 */
	public static String getHoraAgendamento(List<UnicoCheckBox> rows) throws UnicoMensagemUsuarioException {

		boolean existeHoraSelecionada = false;
		String expressaoRegular = "";
		// All three start at 0, since the AND of these bit patterns is 0; countProximoSequencial
		// is the length of the current run of consecutive hours.
		int sequencialAnterior = 0x00000003 & 0x00000004;
		int sequencialAtual = 0x00000002 & 0x00000005;
		int countProximoSequencial = 0x00000003 & 0x00000004;

		for (int i = 0x00000003 >> 2; i < rows.size(); i++) {
			UnicoCheckBox ob = rows.get(i);
			if (ob.isSelected()) {
				existeHoraSelecionada = true;
				String objectName = ob.getNomeCampo();
				// The hour is the integer after the first separator in the field name. Without a
				// separator, indexOf gives -1 and the whole name is parsed; a non-numeric part
				// raises NumberFormatException.
				int horaSelecionada = Integer.parseInt(objectName.substring(objectName.indexOf(ImportarPedidoRN.IIiiIiiiiIIii("")) + 1, objectName.length()));
				sequencialAtual = horaSelecionada;
				if (expressaoRegular.isEmpty()) {
					expressaoRegular = String.valueOf(horaSelecionada);
					sequencialAnterior = horaSelecionada;
					countProximoSequencial++;
				} else {
					// 0x00000003 & 0x00000005 is 1, so an hour continues the run only when it is
					// exactly one above the previous selected hour.
					if (sequencialAnterior + (0x00000003 & 0x00000005) == sequencialAtual) {
						// Example: hours 8, 9 and 10 checked with 10 in the last row. The text
						// starts as 8, 9 only lengthens the run, and 10 appends a separator and
						// 10.
						if (i + (0x00000003 >> 1) == rows.size()) {
							expressaoRegular = new StringBuilder().insert(0x00000005 >> 3, expressaoRegular).append(ComprovanteVasilhame.IIiiIiiiiIIii("")).append(horaSelecionada).toString();
						}
						countProximoSequencial++;
						sequencialAnterior = sequencialAtual;
					} else {
						// Example: 8 and 9 checked, then 11. The run length is 2, so 9 and 11 are
						// appended, each after its separator; after a lone previous hour only 11
						// is appended. Either way the run length resets to 1 (4 XOR 5).
						if (countProximoSequencial > 1) {
							expressaoRegular = new StringBuilder().insert(0x00000005 >> 3, expressaoRegular).append(ImportarPedidoRN.IIiiIiiiiIIii("")).append(sequencialAnterior).append(ComprovanteVasilhame.IIiiIiiiiIIii("")).append(horaSelecionada)
									.toString();
						} else {
							expressaoRegular = new StringBuilder().insert(0x00000003 >> 2, expressaoRegular).append(ImportarPedidoRN.IIiiIiiiiIIii("")).append(horaSelecionada).toString();
						}
						sequencialAnterior = horaSelecionada;
						countProximoSequencial = 0x00000004 ^ 0x00000005;
					}
				}
			} else if (i + 1 == rows.size()) {
				// no último item, fecha o intervalo aberto com a última hora marcada
				if (!expressaoRegular.contains(String.valueOf(sequencialAtual))) {
					expressaoRegular = new StringBuilder().insert(0x00000002 & 0x00000005, expressaoRegular).append(ComprovanteVasilhame.IIiiIiiiiIIii("")).append(sequencialAtual).toString();
				}
			}
		}
		if (!existeHoraSelecionada) {
			throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""));
		}
		return expressaoRegular;
	}

	public static void preencheDias(String expressaoRegularSemanas, Map<String, UnicoFormItem> rowsWeek) {
		// A day is selected when the text returned by AgendamentoRN contains either its key or its
		// EnumDias description; each component is cast to UnicoCheckBox without a type check.
		String regularExpression = AgendamentoRN.getInstance().getExpressaoRegularDias(expressaoRegularSemanas);
		for (Map.Entry<String, UnicoFormItem> e : rowsWeek.entrySet()) {
			EnumDias ed = EnumUtils.getPorId(EnumDias.class, e.getKey());
			if (regularExpression.contains(e.getKey())) {
				((UnicoCheckBox) e.getValue().getComponent()).setSelected(true);
			} else {
				if (regularExpression.contains(ed.getDescricao())) {
					((UnicoCheckBox) e.getValue().getComponent()).setSelected(true);
				}
			}
		}
	}

	public static void preencheHoras(String expressaoRegularHoras, List<UnicoCheckBox> rowsTimes) {

		expressaoRegularHoras = AgendamentoRN.getInstance().getExpressaoRegularHoras(expressaoRegularHoras);

		// A null or empty expression leaves every box as it is.
		if (!Util.stringNullOrEmpty(expressaoRegularHoras)) {
			String[] horaSelecionadas = expressaoRegularHoras.split(ImportarPedidoRN.IIiiIiiiiIIii(""));
			for (UnicoCheckBox cb : rowsTimes) {
				String objectName = cb.getNomeCampo();
				// Each field's hour is taken from the text after the separator in its name, as in
				// getHoraAgendamento. The box is selected at the first piece whose integer value
				// matches, and parseInt throws on a non-numeric piece.
				int horaCampo = Integer.parseInt(objectName.substring(objectName.indexOf(ComprovanteVasilhame.IIiiIiiiiIIii("")) + 1, objectName.length()));
				for (String s : horaSelecionadas) {
					if (s.contains("")) {
						s = s.split("")[0x00000005 >> 3];
					}
					if (horaCampo == Integer.parseInt(s)) {
						cb.setSelected(true);
						break;
					}
				}
			}
		}
	}

	@SuppressWarnings({ "javadoc", "restriction" })
	public static String IIiiIiiiiIIii(Object in) {
		String st = (String) in;
		char[] a = new char[st.length()];
		int i = st.length() - 1;
		while (i >= 0) {
			a[i] = (char) (st.charAt(i) ^ 0x31);
			i--;
			if (i < 0) {
				break;
			}
			a[i] = (char) (st.charAt(i) ^ 0x2F);
			i--;
		}
		return new String(a);
	}

	/**
	 * Returns its argument cast to String; a non-String raises ClassCastException and null passes
	 * through. decodificarTexto behaves the same way.
	 */
	public static String texto(Object texto) {
		return (String) texto;
	}

	public static String decodificarTexto(Object texto) {
		return (String) texto;
	}
}

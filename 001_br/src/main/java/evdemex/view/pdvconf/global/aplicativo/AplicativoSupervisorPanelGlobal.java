/*
 * Builds the supervisor authorization panel from the TipoLiberacaoSupervisorPdv enum. Each
 * constant that has a group becomes a checkbox, the constants are bucketed by group, and each
 * group gets its own form inside one section. While the checkboxes are built, the ones for
 * DIGITAR_PESO and LIBERA_QUANTIDADE are kept in fields so the constructor can link them
 * afterwards. The weight checkbox is usable only while the quantity checkbox is selected.
 */
package evdemex.view.pdvconf.global.aplicativo;

import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class AplicativoSupervisorPanelGlobal extends UnicoFormPanel {

	/**
	 * These two fields are set inside getFormGrupoLiberacao, not by a getter, and stay null until
	 * the form has been built.
	 */
	private UnicoCheckBox chkSupervisorQuantidade;
	private UnicoCheckBox chkSupervisorDigitarPeso;

	public AplicativoSupervisorPanelGlobal() {
		add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), getFormAutorizacao(), true);
		// This needs the form built on the line above and both constants to have a non-null group;
		// otherwise these fields are still null. The weight box starts disabled, and only the
		// listener below changes that.
		chkSupervisorDigitarPeso.setEnabled(false);
		// Keeps the pair consistent: selecting quantity enables weight, and deselecting it
		// disables and clears weight, so weight cannot stay selected on its own. The handler only
		// sets state, so repeated change events leave the same result.
		chkSupervisorQuantidade.addChangeListener(event -> {
			chkSupervisorDigitarPeso.setEnabled(chkSupervisorQuantidade.isSelected());
			if (!chkSupervisorQuantidade.isSelected()) {
				chkSupervisorDigitarPeso.setSelected(false);
			}
		});
	}

	public UnicoFormPanel getFormAutorizacao() {
		UnicoFormPanel formPanel = new UnicoFormPanel();
		// The entries come from a TreeMap, so the group sections appear sorted by group name.
		for (Map.Entry<String, List<TipoLiberacaoSupervisorPdv>> grupo : getMapTipos().entrySet()) {
			formPanel.add(grupo.getKey(), getFormGrupoLiberacao(grupo.getKey(), grupo.getValue()), true);
		}
		return formPanel;
	}

	private UnicoForm getFormGrupoLiberacao(String key, List<TipoLiberacaoSupervisorPdv> list) {
		UnicoForm formGrupo = new UnicoForm(key);
		boolean isRight = false;
		// Sorts the group's list in place by description, so the checkboxes appear alphabetically.
		// getMapTipos builds fresh lists on each call, so the sort touches nothing shared.
		list.sort(Comparator.comparing(TipoLiberacaoSupervisorPdv::getDescricao));

		for (TipoLiberacaoSupervisorPdv tipo : list) {
			UnicoCheckBox checkBox = new UnicoCheckBox("");
			checkBox.setText(tipo.getDescricao());

			if (tipo == TipoLiberacaoSupervisorPdv.DIGITAR_PESO) {
				chkSupervisorDigitarPeso = checkBox;
			} else if (tipo == TipoLiberacaoSupervisorPdv.LIBERA_QUANTIDADE) {
				chkSupervisorQuantidade = checkBox;
			}

			// isRight starts false and flips after each row, so three constants are placed left,
			// right, left.
			formGrupo.addFormComponente(tipo.getPropriedade(), null, checkBox, 60, isRight);
			// alterna a posição entre os componentes
			isRight = !isRight;
		}

		return formGrupo;
	}

	private TreeMap<String, List<TipoLiberacaoSupervisorPdv>> getMapTipos() {
		TreeMap<String, List<TipoLiberacaoSupervisorPdv>> map = new TreeMap<>();
		for (TipoLiberacaoSupervisorPdv liberacao : TipoLiberacaoSupervisorPdv.values()) {
			if (liberacao.getGrupo() != null) {
				// computeIfAbsent creates a group's list for its first constant and appends the
				// later ones. Constants without a group never reach the panel.
				map.computeIfAbsent(liberacao.getGrupo(), key -> new ArrayList<>()).add(liberacao);
			}
		}
		return map;
	}
}

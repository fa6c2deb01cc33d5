/*
 * Dialog that shows every CamposComprovanteCredito value as a checkbox, split across two forms,
 * and returns the ids of the checked boxes. criarContentPanel sorts the values and fills checkList
 * through distribuirCamposNoForm. getVariaveisSelecionadas reads checkList, which only
 * criarContentPanel creates.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposComprovanteCredito;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class SelecaoVariaveisDialog extends UnicoDialog {
	
	private ArrayList<UnicoCheckBox> checkList;
		
	public SelecaoVariaveisDialog() {
		super(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
	}
	
	@Override
	protected JPanel criarContentPanel() {

		UnicoFormPanel painel = new UnicoFormPanel();
		UnicoForm formTestes = new UnicoForm(GeraDocumentacao.IIiiIiiiiIIii(""));
		UnicoForm formCampos = new UnicoForm(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		
		checkList = new ArrayList<>();
		
		List<CamposComprovanteCredito> testes = new ArrayList<>();
		List<CamposComprovanteCredito> campos = new ArrayList<>();
		
		// Values that do not vary per installment go to the first form. Values that vary go to the
		// second, except the start and end markers, which are skipped here and re-added at the two
		// ends below.
		for (CamposComprovanteCredito valenum : CamposComprovanteCredito.values()) {
			if (valenum.isVariaPorParcela()) {
				if (!valenum.in(new AbstractEnum[] {CamposComprovanteCredito.INICIO_IMPRESSAO_PARCELAS, CamposComprovanteCredito.FIM_IMPRESSAO_PARCELAS})) {
					campos.add(valenum);
				}
			} else {
				testes.add(valenum);
			}
		}
		
		campos.add(0, CamposComprovanteCredito.INICIO_IMPRESSAO_PARCELAS);
		campos.add(CamposComprovanteCredito.FIM_IMPRESSAO_PARCELAS);
		
		distribuirCamposNoForm(testes, formTestes, checkList);
		distribuirCamposNoForm(campos, formCampos, checkList);
		
		painel.add(GeraDocumentacao.IIiiIiiiiIIii(""), formTestes, true);
		painel.add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), formCampos, true);
		painel.packAllForms();
		
		return painel;
	}

	/**
	 * Each checkbox stores its value's id as its default so the selection can be read back. i
	 * cycles 0,1,2 and the separator flag is true only at 2, after which i resets. Five values
	 * therefore give flags false,false,true,false,false.
	 */
	private static void distribuirCamposNoForm(List<CamposComprovanteCredito> testes, UnicoForm form, List<UnicoCheckBox> checkList) {
		int i = 0;
		int grid = 3;
		for (CamposComprovanteCredito teste : testes) {
			UnicoCheckBox novoCheck = new UnicoCheckBox(teste.getDescricao(), "");
			novoCheck.setValorDefault(teste.getId());
			checkList.add(novoCheck);
			// quebra a linha a cada "grid" campos
			boolean insereSeparador = i == grid - 1 ? true : false;
			form.addFormComponente(teste.getId(), "", novoCheck, 40, insereSeparador);
			if (insereSeparador) {
				i = 0;
			} else {
				i++;
			}
		}
	}
	
	/**
	 * Ids are returned in checkList order: first-form boxes, then second-form boxes from the start
	 * marker to the end marker.
	 */
	public List<String> getVariaveisSelecionadas() {
		
		List<String> retorno = new ArrayList<>();
		
		for (UnicoCheckBox uc : checkList) {
			if (uc.isSelected()) {
				retorno.add((String)uc.getValorDefault());
			}
		}
		
		return retorno;
	}
}

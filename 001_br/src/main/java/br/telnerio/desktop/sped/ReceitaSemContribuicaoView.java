/*
 * Edit form for a ReceitaSemContribuicao record, with a required code field, a multi-line
 * description and a CstPisCofins enum combo. Each is created lazily and placed on one UnicoForm
 * during construction.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;

public class ReceitaSemContribuicaoView extends UnicoFormPanel<ReceitaSemContribuicao> {

    /**
     * serialVersionUID : Default serialVersionUID.
     */
    public static final long serialVersionUID = -7573619011409207535L;
    
    private UnicoTextArea editDescricao;
    private UnicoTextField editCodigo;
    private UnicoEnumComboBox<CstPisCofins> comboCst;

    public ReceitaSemContribuicaoView() {
	this.initComponents();
    }

    private void initComponents() {
	final UnicoForm form = new UnicoForm("");
	
	// In integer division 5/3 is 1 and 3/2 is 1, so every flag in this method evaluates to true.
	form.addFormComponente(CockpitStatusEnvioWidget.decodificar(""), "Código", getEditCodigo(), 10, 5/3 != 0);
	// Only the description row uses the overload that takes an extra int, here 4, after its size
	// of 100.
	form.addFormComponente("descricao", NfeManagerView.decodificar(""), getEditDescricao(), 100, 4, 3/2 != 0);
	form.addFormComponente(CockpitStatusEnvioWidget.decodificar(""), NfeManagerView.decodificar(""), getComboCst(), 50, 3/2 != 0);
	// Since 5/3 == 1, this argument is true.
	this.add(CockpitStatusEnvioWidget.decodificar(""), form, 5/3 == 1);
    }

    public UnicoTextField getEditCodigo() {
	if (this.editCodigo == null) {
	    this.editCodigo = new UnicoTextField("Código");
	    this.editCodigo.setObrigatorio(true);
	}
	return this.editCodigo;
    }

    public UnicoTextArea getEditDescricao() {
	if (this.editDescricao == null) {
	    // This is a UnicoTextArea rather than a text field, which is why the form uses a different
	    // overload for it.
	    this.editDescricao = new UnicoTextArea(NfeManagerView.decodificar(""));
	    this.editDescricao.setObrigatorio(true);
	}
	return this.editDescricao;
    }
    
    public UnicoEnumComboBox<CstPisCofins> getComboCst() {
	if (comboCst == null) {
	    // The combo is built over every CstPisCofins constant, with an empty label.
	    comboCst = new UnicoEnumComboBox<>(CstPisCofins.class, "");
	    comboCst.setObrigatorio(true);
	}

	return comboCst;
    }

}

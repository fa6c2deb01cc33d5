/*
 * Form for a TipoContato with two mandatory fields, a code and a description. The code field uses
 * the literal text Código and is passed to setComponenteSequenciador when it is first created.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.crm.TipoContato;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.sistema.ChamadaMenu;

public class TipoContatoView extends UnicoFormPanel<TipoContato> {
	public static final long serialVersionUID = 8521256955377143281L;
	
	
	private UnicoTextField txtDescricao;
	private UnicoTextField editCodigo;
	

    public TipoContatoView() {
        initComponents();
    }


	private void initComponents() {
		UnicoForm form = new UnicoForm("");

		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""),	"Código",	getEditCodigo(), 10, true);
		form.addFormComponente("descricao",	LicencaView.IIiiIiiiiIIii(""),		getTxtDescricao(), 50, true);

		add(ChamadaMenu.IIiiIiiiiIIii(""), form, true);
	}
	
	
	
	/**
	 * Because the field is created lazily, setObrigatorio and setComponenteSequenciador run only
	 * on the first call, which initComponents makes. Later calls return the same field.
	 */
	public UnicoTextField getEditCodigo() {
		if (editCodigo == null) {
			editCodigo = new UnicoTextField("Código");
			editCodigo.setObrigatorio(true);
			setComponenteSequenciador(editCodigo);
			
		}
		return editCodigo;
	}

	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(LicencaView.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}


}

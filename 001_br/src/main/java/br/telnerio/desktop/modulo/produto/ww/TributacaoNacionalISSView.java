/*
 * Builds the edit form for a TributacaoNacionalISS record: a required, digits-only code field and
 * a required three-row description area, both laid out in one UnicoForm that is added to the
 * panel. The fields are created lazily by their getters, which initComponents calls during
 * construction. The code field's validator hands the typed code, together with the parent record
 * given to the constructor, to TributacaoNacionalISSRN.validarCodigo, so whether a code is
 * accepted depends on that parent.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.TributacaoNacionalISS;
import br.telnerio.commons.modulo.produto.regranegocio.TributacaoNacionalISSRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

public class TributacaoNacionalISSView extends UnicoFormPanel<TributacaoNacionalISS> {

    private UnicoTextArea txtDescricao;
	private UnicoTextField txtCodigo;
    private final TributacaoNacionalISS tributacaoPai;

    public TributacaoNacionalISSView(TributacaoNacionalISS tributacaoPai) {
		super();
        initComponents();
        // Assigned after initComponents has registered the validator, which works because the
        // lambda reads this field only when validation runs, not when it is created.
        this.tributacaoPai = tributacaoPai;
    }

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "C\u00f3digo", this
            .getTxtCodigo(), 10, true);

		form.addFormComponente("descricao", RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), this
				.getTxtDescricao(), 57, 3, true);
		

		this.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), form, true);
	}

	public UnicoTextField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField("C\u00f3digo");
            txtCodigo.setObrigatorio(true);
            txtCodigo.setApenasNumeros(true);

			setComponenteSequenciador(txtCodigo);
            txtCodigo.addValidador((component, codigo) -> TributacaoNacionalISSRN.getInstance().validarCodigo(codigo, tributacaoPai));
		}
		return txtCodigo;
	}

    public UnicoTextArea getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextArea(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
            txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}
}

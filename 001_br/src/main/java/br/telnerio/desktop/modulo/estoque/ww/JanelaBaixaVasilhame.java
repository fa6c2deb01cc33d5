/*
 * Dialog for an operation on one Vasilhame record; setVasilhame must be called before the dialog
 * is used, because it fills the fields and sets the mode. The getters create the product combo,
 * quantity field and text area lazily, and criarContentPanel lays them out. setVasilhame locks the
 * combo to the record's product, preloads its quantity and adds a validator that caps the quantity
 * at the stored amount. gravarObjeto asks a yes/no question before it lets the inherited save run.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.tooltip.MensagemSistema;

import javax.swing.JPanel;

public class JanelaBaixaVasilhame extends UnicoDialog {

	private UnicoTableComboBox cmbVasilhame;

	private UnicoNumberField txtQuantidade;

	private UnicoTextArea txtObservacao;

	/**
	 * Set only by setVasilhame. When true, the confirmation message leaves out the quantity and
	 * the quantity field is disabled.
	 */
	private boolean estorno;

	/**
	 * Constructor Method
	 */
	public JanelaBaixaVasilhame() {
		super("");
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoForm painelForm = new UnicoForm();

		painelForm.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getCmbVasilhame(), 0x57 & 0x78, (3 ^ 3) != 0, 0x3 >> 1 != 0);

		painelForm.addFormComponente("", FilaSMSUtil.IIiiIiiiiIIii(""), getTxtQuantidade(), 0x7f & 0xf, (0x2 & 0x5) != 0, 0x3 >> 1 != 0);

		painelForm.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), getTxtObservacao(), 0x7a & 0x5f, 4, 0x5 >> 3 != 0, 0x5 >> 2 != 0);


		UnicoFormPanel painel = new UnicoFormPanel();
		painel.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), painelForm, 0x5 >> 2 != 0);

		return painel;
	}

	public UnicoTableComboBox getCmbVasilhame() {
		// Built once: the grid comes from ProdutoRN for the current session, searches column 2,
		// matches on column indices 1 and 2, and a choice is required.
		if (cmbVasilhame == null) {
			cmbVasilhame = new UnicoTableComboBox(FilaSMSUtil.IIiiIiiiiIIii(""), null);
			cmbVasilhame.setGridControler(ProdutoRN.getInstance().getGridComboVasilhame(Contexto.getInstance().getSessao()));
			cmbVasilhame.setColunaPesquisa(2);
			cmbVasilhame.setSearchColumnIndices(new int[] { 0x5 >> 2, 0x5 >> 1 });
			cmbVasilhame.setObrigatorio(0x3 >> 1 != 0);
		}

		return cmbVasilhame;
	}

	public UnicoNumberField getTxtQuantidade() {
		if (txtQuantidade == null) {
			txtQuantidade = new UnicoNumberField("", ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			txtQuantidade.setComportamentoAtual(0x5 >> 2);
		}

		return txtQuantidade;
	}

	public UnicoTextArea getTxtObservacao() {
		if (txtObservacao == null) {
			txtObservacao = new UnicoTextArea(FilaSMSUtil.IIiiIiiiiIIii(""));
			txtObservacao.setTamanhoMaximo(0x29d9 & 0x5726);
			// (0x3 & 0x5) is 1, so an observation is required before saving.
			txtObservacao.setObrigatorio((0x3 & 0x5) != 0);
		}

		return txtObservacao;
	}
	
	/**
	 * The reversal mode shows a fixed question, and the other mode embeds the typed quantity in
	 * it. An answer code of 1 only sets ok to false and nothing is saved. Any other code runs the
	 * inherited gravarObjeto, and the quantity validator added in setVasilhame takes part in that
	 * save.
	 */
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		String msg = "";
		if(estorno) msg = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
		else msg = FilaSMSUtil.IIiiIiiiiIIii("") + getTxtQuantidade().getValor() + ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
		int result = MensagemSistema.showMensagemPerguntaYESNO(FilaSMSUtil.IIiiIiiiiIIii(""), msg);
		if(result == 0x5 >> 2) setOk(0x5 >> 3 != 0);
		else super.gravarObjeto();
	}

	/**
	 * Stores the mode and titles the window with the record id. It then shows the record's product
	 * in a disabled combo and preloads the stored quantity. In reversal mode the quantity field is
	 * disabled as well, so the stored quantity cannot be changed.
	 */
	public void setVasilhame(Vasilhame vasilhame, boolean estorno) {
		this.estorno = estorno;
		if(estorno) {
			this.setTitle(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + vasilhame.getId());
			getTxtQuantidade().setEnabled((0x2 & 0x5) != 0);
		}
		else {
			this.setTitle(FilaSMSUtil.IIiiIiiiiIIii("") + vasilhame.getId());
		}
		
		getCmbVasilhame().setValor(vasilhame.getIdProduto());
		getCmbVasilhame().setEnabled((0x2 & 0x5) != 0);
		getTxtQuantidade().setValor(vasilhame.getQuantidade());
		// Rejects any quantity above the stored one. With 10 stored, 10 passes and 12 throws
		// UnicoMensagemUsuarioException, whose message ends with the limit 10.
		getTxtQuantidade().addValidador((componente,valor) -> {
			if(getTxtQuantidade().getValor().compareTo(vasilhame.getQuantidade()) > 0)
				throw new UnicoMensagemUsuarioException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),FilaSMSUtil.IIiiIiiiiIIii("") + vasilhame.getQuantidade());
		});
	}
}

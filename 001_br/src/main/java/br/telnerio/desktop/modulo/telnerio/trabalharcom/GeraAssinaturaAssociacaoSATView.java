/*
 * Form panel with three required fields: a customer entity prompt with its display text, a masked
 * CNPJ and a company name. Each field is created lazily by its getter, so the transaction and the
 * form share the same instances. The entity is rejected when it has no technical e-mail, and the
 * CNPJ is checked through CPFCNPJ.validaCPFCNPJ.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.DicaDoDia;

public class GeraAssinaturaAssociacaoSATView extends UnicoFormPanel{

	private UnicoPromptTextFieldEntidade txtEntidade;
	private UnicoMaskField txtCnpj;
	private UnicoTextField txtRazaoSocial;
	

	public GeraAssinaturaAssociacaoSATView() {
		inicializarComponentes();
	}
	
	private void inicializarComponentes() {
		UnicoForm formDados = new UnicoForm("");
		formDados.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getTxtEntidade(),
				15, false);
		// The entity's display text sits beside the prompt and has no label of its own.
		formDados.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getTxtEntidade().getTextDisplay(),
				50, false, true);
		formDados.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getTxtCnpj(),
				20, false, true);
		formDados.addFormComponente(
				MouseListenerBuilder.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getTxtRazaoSocial(), 50, false, true);

		this.add(MouseListenerBuilder.IIiiIiiiiIIii(""), formDados);

		// Packing happens after every component has been added so the form layout includes all
		// four.
		this.packAllForms();
	}

	/**
	 * Retorna o field Entidade
	 * 
	 * @return UnicoPromptTextFieldEntidade
	 */
	public UnicoPromptTextFieldEntidade getTxtEntidade() {
		if (txtEntidade == null) {
			// Only CLIENTE entities can be chosen, and inactive records are refused.
			txtEntidade = new UnicoPromptTextFieldEntidade(TipoEntidade.CLIENTE);
			txtEntidade.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
			txtEntidade.setObrigatorio(true);
			txtEntidade.addValidador(new UnicoValidadorListener() {

				@Override
				public void validaCampo(UnicoFormComponent formComponent, String texto) throws UnicoMensagemUsuarioException {
					// The validator reads the entity currently held by the field, not the typed
					// text, and rejects it when its technical e-mail is null or empty. This is the
					// e-mail the transaction later sends.
					Entidade entidade = getTxtEntidade().getValor();
					if(Util.stringNullOrEmpty(entidade.getEmailTecnico())) {
						throw new UnicoMensagemUsuarioException(DicaDoDia.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii("") + entidade);
					}
				}
			});
		}
		return txtEntidade;
	}
	
	/**
	 * Retorna o field Cnpj
	 * 
	 * @return UnicoMaskField
	 */
	public UnicoMaskField getTxtCnpj() {
		if (txtCnpj == null) {
			txtCnpj = new UnicoMaskField(TipoMascara.CNPJ.getId(), "");
			txtCnpj.setObrigatorio(true);
			txtCnpj.addValidador(new UnicoValidadorListener() {
				
				@Override
				public void validaCampo(UnicoFormComponent formComponent, String texto) throws UnicoMensagemUsuarioException {
					// The check reads the field's own text rather than the texto argument, so it
					// validates the masked value shown in the field.
					CPFCNPJ.validaCPFCNPJ(1, GeraAssinaturaAssociacaoSATView.this.getTxtCnpj().getText());
				}
			});
		}
		return txtCnpj;
	}
	
	/**
	 * Retorna o field Razao
	 * 
	 * @return UnicoTextField
	 */
	public UnicoTextField getTxtRazaoSocial() {
		if (txtRazaoSocial == null) {
			
			txtRazaoSocial = new UnicoTextField(100, "");
			// Only the required flag is set here. The transaction sends whatever text the field
			// holds.
			txtRazaoSocial.setObrigatorio(true);
		}
		return txtRazaoSocial;
	}
}

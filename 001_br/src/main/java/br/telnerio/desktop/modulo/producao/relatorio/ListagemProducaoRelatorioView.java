/*
 * Collects filters for the production listing report: branches, a product, a production period and
 * a TipoRelatorio. executar passes them to ListagemProducaoRelatorio.getRelatorio. Components are
 * created by their getters on first use and kept in fields, so the form from
 * getFormPanelParametros and executar read the same instances. The product field uses the same
 * IPPT check as the technical-sheet window, but as an anonymous UnicoValidadorListener, with no
 * focus listener or variation combo.
 */
package br.telnerio.desktop.modulo.producao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.modulo.producao.relatorio.ListagemProducaoRelatorio;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

public class ListagemProducaoRelatorioView extends JanelaRelatorio2 {
	public static final long serialVersionUID = 1L;

	private UnicoEscolhaEmpresaFilial cbxFilial;

	private UnicoPromptTextFieldProduto editProduto;

	private UnicoPeriodoComponente editPeriodoProducao;
	
	private UnicoEnumComboBox<TipoRelatorio> comboTipoRelatorio;

	public ListagemProducaoRelatorioView() {
		super(null, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), true);
		// The branch chooser and the product field are both passed to setComponenteDefault, in
		// that order. The calls also create both components while the window is being built.
		this.setComponenteDefault(getCbxFilial());
		this.setComponenteDefault(getEditProduto());
	}

	private UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (this.cbxFilial == null) {
			this.cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return this.cbxFilial;
	}

	private UnicoPromptTextFieldProduto getEditProduto() {
		if (this.editProduto == null) {
			this.editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			// Throws UnicoMensagemUsuarioException for a chosen product whose IPPT is not
			// MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE; a null value passes. The message argument
			// is not used.
			this.editProduto.addValidador(new UnicoValidadorListener() {
				@Override
				public void validaCampo(UnicoFormComponent formComponent, String mensagem) throws UnicoMensagemUsuarioException {
					Produto aProduto;
					if ((aProduto = (Produto) formComponent.getValor()) != null
							&& !IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(aProduto.getIppt())) {
						throw new UnicoMensagemUsuarioException(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
								Desconto.IIiiIiiiiIIii(""));
					}
				}
			});
		}
		return this.editProduto;
	}

	private UnicoPeriodoComponente getEditPeriodoProducao() {
		if (this.editPeriodoProducao == null) {
			this.editPeriodoProducao = new UnicoPeriodoComponente(true);
		}
		return this.editPeriodoProducao;
	}
	
	private UnicoEnumComboBox<TipoRelatorio> getComboTipoRelatorio() {
		if (this.comboTipoRelatorio == null) {
			// The combo's values come from the TipoRelatorio enum, and executar casts the
			// selection back to that type.
			this.comboTipoRelatorio = new UnicoEnumComboBox<>(TipoRelatorio.class, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		}
		return this.comboTipoRelatorio;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Branches come from getFiliais. The start and end date-times are both read from the one
		// period component. Unlike the technical-sheet report, no session from Contexto is passed
		// here.
		return new ListagemProducaoRelatorio().getRelatorio(this.getSaidaRelatorio(), this.getCbxFilial().getFiliais(),
				this.getEditProduto().getValor(), this.getEditPeriodoProducao().getDataHoraInicial(),
				this.getEditPeriodoProducao().getDataHoraFinal(), (TipoRelatorio) this.getComboTipoRelatorio().getValor());
	}

	/**
	 * UnicoFormPanel is used here without a type argument, so the raw-type warning is suppressed
	 * for this method.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public UnicoFormPanel getFormPanelParametros() throws UnicoMensagemUsuarioException {
		UnicoFormPanel form = new UnicoFormPanel();
		UnicoForm formulario = new UnicoForm(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
		// The branch chooser is the first entry and is given null as its second argument, where
		// the other entries pass text.
		formulario.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), null,
				this.getCbxFilial(), 5 >> 3, 5 >> 3 != 0, 4 >> 3 == 0);
		formulario.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
				RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), this.getEditProduto(), 0xf & 0x7f,
				3 >> 2 != 0, 3 >> 2 != 0);
		// The product's text display follows the product field as its own entry, with an empty
		// second argument.
		formulario.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), "",
				this.getEditProduto().getTextDisplay(), 0x68 & 0x3f, (3 ^ 3) != 0, 3 >> 1 != 0);
		formulario.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
				ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), this.getEditPeriodoProducao(), 0x7f & 0x46,
				(3 & 4) != 0, (2 ^ 3) != 0);
		formulario.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
				ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), this.getComboTipoRelatorio(), 0x77 & 0x1c, 3 >> 2 != 0,
				(4 ^ 5) != 0);
		// The form is wrapped in a new panel on each call, and the components in it are the cached
		// instances that executar reads.
		form.add(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), formulario, 4 >> 3 == 0);
		return form;
	}
}

/*
 * Shows the parameter window for the FichaTecnicaRelatorio report and runs it. Each input
 * component is created by its getter on first use and kept in a field, so the form built by
 * getFormPanelParametros and the values read in executar come from the same instances. A chosen
 * product is checked against its IPPT, and a permanent focus loss on the product field refills the
 * variation combo for that product. executar passes every selection, with the session from
 * Contexto, to FichaTecnicaRelatorio.getRelatorio and returns its Remessa.
 */
package br.telnerio.desktop.modulo.producao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoSubItemRelatorioListagemFichaTecnica;
import br.telnerio.commons.modulo.producao.relatorio.FichaTecnicaRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboVariacaoProduto;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class FichaTecnicaRelatorioView extends JanelaRelatorio2 {

	public static final long serialVersionUID = -7691256358464580597L;

	/**
	 * Stays null until getEditProduto first runs, so code reading it should go through that
	 * getter.
	 */
	UnicoPromptTextFieldProduto editProduto;

	private UnicoComboVariacaoProduto comboVariacao;

	private UnicoCheckBox chbImprimirSubItens;

	private UnicoHierarquiaComponente cbxHierarquia;

	private UnicoEnumComboBox<TipoQuantidadeProducao> comboTipoQuantidadeProducao;

	private UnicoEnumComboBox<TipoGeracaoProducao> comboGeracaoProducao;

	private UnicoEnumComboBox<TipoSubItemRelatorioListagemFichaTecnica> comboTipoSubItens;

	private UnicoCheckBox checkImprimirImagem;

	public FichaTecnicaRelatorioView() {
		super(null, Intervalo.IIiiIiiiiIIii(""), true);
		// Calling getEditProduto here creates the product field, with its validator and focus
		// listener, while the window is being built, and passes it to setComponenteDefault.
		setComponenteDefault(getEditProduto());
	}

	private UnicoPromptTextFieldProduto getEditProduto() {
		if (this.editProduto == null) {
			this.editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			// Throws UnicoMensagemUsuarioException when a product is chosen whose IPPT is not
			// MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE; an empty field, with a null value, passes
			// this check.
			this.editProduto.addValidador((component, mensagem) -> {
				Produto aProduto;
				if ((aProduto = (Produto) component.getValor()) != null
						&& !IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(aProduto.getIppt())) {
					throw new UnicoMensagemUsuarioException(Intervalo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
				}
			});
			this.editProduto.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent focusEvent) {
					/*
					 * O evento precisa considerar uma mudança de foco que é
					 * "permanente".
					 * E o retorno nulo do produto apos a consulta não
					 * deve atualizar as variações
					 */
					if (!focusEvent.isTemporary() && FichaTecnicaRelatorioView.this.editProduto.getValor() != null) {
						// The product is read from the field when focus leaves rather than
						// captured earlier, so the variations loaded belong to the product
						// selected at that moment.
						atualizaComboVariacao(FichaTecnicaRelatorioView.this.editProduto.getValor().getId());
					}
				}
			});
		}
		return this.editProduto;
	}

	private UnicoComboVariacaoProduto getComboVariacao() {
		if (this.comboVariacao == null) {
			this.comboVariacao = new UnicoComboVariacaoProduto(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		return this.comboVariacao;
	}

	private UnicoCheckBox getChbImprimirSubItens() {
		if (this.chbImprimirSubItens == null) {
			this.chbImprimirSubItens = new UnicoCheckBox(Intervalo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		return this.chbImprimirSubItens;
	}
	private UnicoCheckBox getCheckImprimirImagem() {
		if (this.checkImprimirImagem == null) {
			this.checkImprimirImagem= new UnicoCheckBox(Intervalo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		return this.checkImprimirImagem;
	}
	private UnicoHierarquiaComponente getCbxHierarquia() {
		if (this.cbxHierarquia == null) {
			this.cbxHierarquia = new UnicoHierarquiaComponente(Intervalo.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
			// The call comes right after construction, so the setting is in place before the
			// component is first added to the form.
			this.cbxHierarquia.setSelecionaApenasUltimoNivel(false);
		}
		return this.cbxHierarquia;
	}

	public UnicoEnumComboBox<TipoQuantidadeProducao> getComboTipoQuantidadeProducao() {
		if (this.comboTipoQuantidadeProducao == null) {
			this.comboTipoQuantidadeProducao = new UnicoEnumComboBox<>(TipoQuantidadeProducao.class, true, "");
		}
		return this.comboTipoQuantidadeProducao;
	}

	public UnicoEnumComboBox<TipoGeracaoProducao> getComboGeracaoProducao() {
		if (this.comboGeracaoProducao == null) {
			this.comboGeracaoProducao = new UnicoEnumComboBox<>(TipoGeracaoProducao.class, true,
					RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		}
		return this.comboGeracaoProducao;
	}

	public UnicoEnumComboBox<TipoSubItemRelatorioListagemFichaTecnica> getComboTipoSubItens() {
		if (this.comboTipoSubItens == null) {
			this.comboTipoSubItens = new UnicoEnumComboBox<>(TipoSubItemRelatorioListagemFichaTecnica.class, Intervalo.IIiiIiiiiIIii(""));
		}
		return this.comboTipoSubItens;
	}

	/**
	 * Only caller shown is the focus listener on the product field, which passes the selected
	 * product's id.
	 */
	final void atualizaComboVariacao(Long idProduto) {
		// Reloads the variation choices for the given product; executar later reads the chosen one
		// with getValorInteger.
		getComboVariacao().populaComboVariacaoProduto(idProduto);
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Reads each component's current value only when the report runs. Enum combo values are
		// cast to their enum types, and the sub-item and image flags come from the check boxes'
		// selection state. The literal 0 and the trailing null are fixed arguments to
		// getRelatorio. If a getter creates a component here for the first time, that component's
		// initial value is what gets passed.
		return new FichaTecnicaRelatorio().getRelatorio(Contexto.getInstance().getSessao(), this.getSaidaRelatorio(), 0,
				this.getEditProduto().getValor(), this.getComboVariacao().getValorInteger(),
				this.getChbImprimirSubItens().isSelected(),
				this.getCbxHierarquia().getValor(), (TipoGeracaoProducao) this.getComboGeracaoProducao().getValor(),
				(TipoQuantidadeProducao) this.getComboTipoQuantidadeProducao().getValor(),
				(TipoSubItemRelatorioListagemFichaTecnica) this.getComboTipoSubItens().getValor(),
				this.getCheckImprimirImagem().isSelected(), null);
	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		// A new panel is built on each call, but the components placed in it are the cached ones,
		// so values already entered stay in them.
		UnicoFormPanel<?> form = new UnicoFormPanel<>();
		UnicoForm formulario = new UnicoForm(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		formulario.addFormComponente(Intervalo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), this.getEditProduto(), 0x39 & 0x5f, 3 >> 2 != 0, 3 >> 2 != 0);
		// The product field's text display goes into the form as a separate entry right after the
		// field itself.
		formulario.addFormComponente(Intervalo.IIiiIiiiiIIii(""), "", this.getEditProduto().getTextDisplay(), 0x3c & 0x77, (2 & 5) != 0, 3 >> 1 != 0);
		formulario.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), this.getCbxHierarquia(), 0x7f & 0x28, (2 & 5) != 0, -(-1) != 0);
		formulario.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), this.getComboGeracaoProducao(), 0x3e & 0x69, 4 >> 3 != 0, 3 >> 1 != 0);
		formulario.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), this.getComboTipoQuantidadeProducao(), 0x3f & 0x54, (3 & 4) != 0,
				(3 & 5) != 0);
		formulario.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), this.getComboTipoSubItens(), 0x6b & 0x37, (3 & 4) != 0, -(-1) != 0);

		// The two check boxes are added after all the combo entries, sub-items first and then the
		// image option.
		formulario.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), "", this.getChbImprimirSubItens(), 0x7b & 0x1d, 4 >> 3 != 0, 5 >> 2 != 0);
		formulario.addFormComponente(Intervalo.IIiiIiiiiIIii(""), "", this.getCheckImprimirImagem(), 0x5b & 0x3d, (3 & 4) != 0, 3 >> 1 != 0);
		// The single form holding all the parameters is placed in the panel that is returned.
		form.add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), formulario, (3 & 5) != 0);
		return form;
	}
}

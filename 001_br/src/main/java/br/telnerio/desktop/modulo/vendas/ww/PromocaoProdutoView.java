/*
 * Form panel for one product of a promotion: product prompt, its current price (read only), and a
 * promotional value and percentage. The constructor loads the promotion once and builds the form.
 * The current price follows the product both when carregaDadosProduto sets it and when the prompt
 * loses focus. Variations saved for the product in the promotion are kept in a list that
 * setVariacoes replaces and getVariacoes exposes.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.PromocaoVariacao;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.PromocaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PromocaoVariacaoCommonRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Produto de uma promocao (ou brinde): produto, valor ou percentual promocional e o preco atual do produto.
 */
public class PromocaoProdutoView extends UnicoFormPanel<PromocaoProduto> {

	/**
	 * Loaded once in the constructor; null when no promotion id was given.
	 */
	Promocao promocao;
	private UnicoPromptTextFieldProduto txtProduto;
	private UnicoNumberField txtValor;
	private UnicoNumberField txtPercentual;
	private UnicoNumberField txtValorAtual;
	/**
	 * Starts empty, so getVariacoes returns an empty list before setVariacoes is called.
	 */
	private List<PromocaoVariacao> variacoes = new ArrayList<>();

	public PromocaoProdutoView(Long idPromocao, TipoPromocaoProduto tipoPromocao) {
		this.promocao = idPromocao != null ? PromocaoCommonRN.getInstance().buscarPorId(idPromocao) : null;
		initComponents();
	}

	public UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto == null) {
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			// The product is a required field of this form.
			txtProduto.setObrigatorio(true);
		}
		return txtProduto;
	}

	public UnicoNumberField getTxtValor() {
		if (txtValor == null) {
			txtValor = new UnicoNumberField("", ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			// The value and percentage fields each get their own PromocaoProdutoViewKeyAdapter
			// bound to this panel.
			txtValor.addKeyListener(new PromocaoProdutoViewKeyAdapter(this));
		}
		return txtValor;
	}

	public UnicoNumberField getTxtPercentual() {
		if (txtPercentual == null) {
			txtPercentual = new UnicoNumberField("", Desconto.IIiiIiiiiIIii(""));
			txtPercentual.addKeyListener(new PromocaoProdutoViewKeyAdapter(this));
		}
		return txtPercentual;
	}

	public UnicoNumberField getTxtValorAtual() {
		if (txtValorAtual == null) {
			txtValorAtual = new UnicoNumberField("", Desconto.IIiiIiiiiIIii(""));
			// Shown only; it is filled from the product's price, never typed.
			txtValorAtual.setEnabled(false);
		}
		return txtValorAtual;
	}

	public List<PromocaoVariacao> getVariacoes() {
		return variacoes;
	}

	/* carrega as variacoes gravadas do produto na promocao */
	public void setVariacoes(Long idPromocao, Long idProduto) {
		List<PromocaoVariacao> lista = PromocaoVariacaoCommonRN.getInstance().buscarListPorPromocaoProduto(idPromocao, idProduto);
		// A null result from the lookup becomes an empty list, so getVariacoes never hands out
		// null through this method.
		variacoes = lista != null ? lista : new ArrayList<>();
	}

	/**
	 * Used to fill the form from code; a null product clears the current price as well.
	 */
	public void carregaDadosProduto(Produto produto) {
		getTxtProduto().setValor(produto);
		// The price is copied here as well because setting the prompt value does not go through
		// the focus handler below.
		getTxtValorAtual().setValor(produto != null ? produto.getPreco() : null);
	}

	private void initComponents() {
		setComponentDefault(getTxtProduto());
		// Each time the prompt loses focus the current price is refreshed; an empty prompt clears
		// it.
		getTxtProduto().addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evento) {
				Produto produto = getTxtProduto().getValor();
				getTxtValorAtual().setValor(produto != null ? produto.getPreco() : null);
			}
		});
		UnicoForm form = new UnicoForm("");
		// The current price, value and percentage all sit in one form after the product and its
		// display text.
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtProduto(), 20, false);
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), null, getTxtProduto().getTextDisplay(), 40, true);
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtValorAtual(), 20, false);
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtValor(), 20, false);
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtPercentual(), 20, true);
		add(Desconto.IIiiIiiiiIIii(""), form, true);
		packAllForms();
	}
}

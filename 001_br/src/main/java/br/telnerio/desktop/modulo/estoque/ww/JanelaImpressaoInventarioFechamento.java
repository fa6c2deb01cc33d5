/*
 * Collects print options for the inventory report of a stock closing, then builds that report and
 * shows it. The constructor stores the branch, the closing rows, the date, the cost type and the
 * product types. criarContentPanel lays out the lazily created fields. gravarObjeto turns the rows
 * into a valued inventory list and hands it, with the form values, to InventarioEstoqueRelatorio,
 * which is shown through JanelaRelatorio2. The GESTAO_CUSTO_PRECO feature is checked both during
 * layout and during printing. When it is active, the cost type chosen in the combo is used;
 * otherwise the constructor's cost type is used.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.enuns.ModeloImpressaoInventario;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.estoque.FechamentoEstoqueProduto;
import br.telnerio.commons.domain.regranegocio.FechamentoEstoqueProdutoRN;
import br.telnerio.commons.modulo.inventarioestoque.relatorio.InventarioEstoqueRelatorio;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;

import java.awt.Dimension;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;

public class JanelaImpressaoInventarioFechamento extends UnicoDialog {
	
	/**
	 * Created lazily by getSaidaImpressao and shared by the layout, the model combo's listener and
	 * gravarObjeto, so they all act on one panel.
	 */
	private SaidaImpressaoPanel saidaImpressao;
	private UnicoNumberField editNumeroPaginaInicial;
	private UnicoTextField editLivro;
	private UnicoEnumComboBox<ModeloImpressaoInventario> comboModelo;
	/**
	 * Inputs fixed at construction and only read in gravarObjeto; tipoCalculoCusto is used there
	 * only when the cost feature is inactive.
	 */
	private final List<FechamentoEstoqueProduto> listaProdutos;
	private final TipoCalculoCusto tipoCalculoCusto;
	private final List<TipoProduto> tiposProduto;
	private final LocalDate dataFechamento;
	private final Long idFilial;
	private UnicoEnumComboBox<TipoCalculoCusto> comboTipoCalculoCusto;
	
	public JanelaImpressaoInventarioFechamento(
			final Long idFilial,
			final List<FechamentoEstoqueProduto> listaProdutos,
			final LocalDate dataFechamento,
			final TipoCalculoCusto tipoCalculoCusto,
			final List<TipoProduto> tiposProduto) {
		super(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		
		getBotaoOk().setText(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		
		this.idFilial = idFilial;
		this.listaProdutos = listaProdutos;
		this.dataFechamento = dataFechamento;
		this.tipoCalculoCusto = tipoCalculoCusto;
		this.tiposProduto = tiposProduto;
	}
	
	@Override
	protected JPanel criarContentPanel() {
		final JanelaImpressaoInventarioFechamento l_janela = this;
		final UnicoFormPanel formPanel = new UnicoFormPanel<>();
		final UnicoForm form = new UnicoForm();
		
		form.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), l_janela.getEditLivro(), 8, true);
		form.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), l_janela.getEditNumeroPaginaInicial(), 8,
			((2 | 1) & 3) != 0);
		// The cost combo is added only while the feature is active; gravarObjeto repeats the same
		// check before it reads the combo.
		if (this.isGestaoCustoPreco()) {
			form.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), l_janela.getComboTipoCalculoCusto(), 30,
				(((1 | 5) ^ 1) & 1) != 0, (3 ^ 6 & 5 ^ 0 | 3) != 0);
		}
		form.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), l_janela.getComboModelo(), 30,
			false, (3 ^ 6 & 5 ^ 0 | 3) != 0);
		// Both flag expressions here evaluate to true.
		formPanel.add(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), l_janela.getSaidaImpressao(), (((0 ^ 4) ^ 5 ^ 0 | 5) >> 2) != 0);
		formPanel.add(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), form, (3 ^ 6 & 5 ^ 0 | 3) != 0);
		
		return formPanel;
	}
	
	public UnicoEnumComboBox<TipoCalculoCusto> getComboTipoCalculoCusto() {
		// Lazy creation; the default cost type is CUSTO_ULTIMA_COMPRA_DATA.
		if (this.comboTipoCalculoCusto == null) {
			comboTipoCalculoCusto = new UnicoEnumComboBox(TipoCalculoCusto.class, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			comboTipoCalculoCusto.setValorDefault(TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA);
		}
		
		return comboTipoCalculoCusto;
	}
	
	public SaidaImpressaoPanel getSaidaImpressao() {
		if (this.saidaImpressao == null) {
			// The constructor argument evaluates to 0.
			saidaImpressao = new SaidaImpressaoPanel(((5 ^ 5) | 1) >> 3);
			saidaImpressao.setPreferredSize(new Dimension(670, 50));
			// All five outputs start disabled and stay so until the model listener enables them.
			saidaImpressao.habilitaSaidas(false, false, false, false, false);
		}
		
		return saidaImpressao;
	}
	
	private UnicoNumberField getEditNumeroPaginaInicial() {
		if (editNumeroPaginaInicial == null) {
			editNumeroPaginaInicial = new UnicoNumberField("", ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			// The starting page defaults to 1; the required flag evaluates to true.
			editNumeroPaginaInicial.setValor(1);
			editNumeroPaginaInicial.setObrigatorio(((5 & 6) | 3) >> 1 != 0);
		}
		
		return editNumeroPaginaInicial;
	}
	
	public UnicoEnumComboBox<ModeloImpressaoInventario> getComboModelo() {
		
		if (this.comboModelo == null) {
			comboModelo = new UnicoEnumComboBox<>(ModeloImpressaoInventario.class, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			// Selected before the listener is registered, so this initial choice does not fire it
			// and the outputs keep the disabled state set in getSaidaImpressao.
			comboModelo.setSelectedItem(ModeloImpressaoInventario.POR_PRODUTO);
			// the output options are only available for the simplified model
			comboModelo.addItemListener(e -> {
				// False for every other model, so switching away from SIMPLIFICADOS disables the
				// outputs again.
				final boolean valor = ModeloImpressaoInventario.SIMPLIFICADOS.equals(comboModelo.getValor());
				
				getSaidaImpressao().habilitaSaidas(valor, valor, valor, valor, valor);
			});
		}
		return comboModelo;
	}
	
	private UnicoTextField getEditLivro() {
		if (editLivro == null) {
			editLivro = new UnicoTextField(10, "");
		}
		return editLivro;
	}
	
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		
		final JanelaImpressaoInventarioFechamento l_janela = this;
		// The selected index, not the enum value, is passed as the model to both the converter and
		// the report, so the combo's item order matters to them.
		final int index = l_janela.getComboModelo().getSelectedIndex();
        final Sessao sessao = Sessao.createSessao(idFilial);
		// The cost type is the combo value only when the feature is active; the trailing flag
		// evaluates to false.
		final List listaInventario = FechamentoEstoqueProdutoRN.getInstance().converteFechamentoParaInventarioValorizado(idFilial
            , listaProdutos, tiposProduto, (isGestaoCustoPreco()?(TipoCalculoCusto) this.getComboTipoCalculoCusto().getValor():tipoCalculoCusto)
            , index, ((1 & 6) << 1 ^ (4 >> 1) >> 2) != 0, dataFechamento);

		SaidaRelatorio saidaRelatorio = new SaidaRelatorio(l_janela.getSaidaImpressao().getSaida(), l_janela.getSaidaImpressao().getDelimitador(),
			l_janela.getSaidaImpressao().isImprimirPaisagem()
		);

        // The book number is the book field's text parsed by Util.string2int, and the starting
        // page is the number field's value; the flag on the fourth line evaluates to true.
        JanelaRelatorio2.visualizar(new InventarioEstoqueRelatorio().getRelatorio(sessao, saidaRelatorio, Collections.singletonList(sessao.getFilial()),
            dataFechamento, index, isGestaoCustoPreco()?((TipoCalculoCusto) this.getComboTipoCalculoCusto().getValor()).getIdInt():this.tipoCalculoCusto.getIdInt()
            , Util.string2int(l_janela.getEditLivro().getValorString()), l_janela.getEditNumeroPaginaInicial().getValor().intValue(), null,
			(((5 & 6 | 0) | 2) ^ (0 ^ 6) ^ (5 | 0 & 4)) != 0,
			false, tiposProduto, listaInventario,
		    null));
	}

	/**
	 * Queried on every call and never cached, so each of the three callers reads the current state
	 * of the feature.
	 */
	private boolean isGestaoCustoPreco() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
	}
}

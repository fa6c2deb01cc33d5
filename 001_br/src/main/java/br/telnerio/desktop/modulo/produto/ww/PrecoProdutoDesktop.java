package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

/**
 * Telas de precificacao (margem, markup e markdown): recalculam o preco de uma linha e fornecem os
 * editores das colunas de custo, percentual e preco, que gravam o valor digitado na linha e recalculam.
 */
public interface PrecoProdutoDesktop {

	int PRECISAO_VALOR = 15;
	int ESCALA_VALOR = 2;
	int ESCALA_PERCENTUAL = 4;

	void calcularPreco(PrecoProdutoInterface precoProduto, AbstractEnum<Integer> tipoCalculo, boolean atualizar);

	/* custo que originou a precificacao (null quando o preco nao parte de um custo cadastrado) */
	CustoProduto getCustoSelecionado();

	/* o custo so pode ser digitado quando a precificacao nao parte de um custo cadastrado */
	default boolean isCustoEditavel() {
		return getCustoSelecionado() == null;
	}

	default boolean isAtacarejo() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO);
	}

	default boolean isPautaAtivaSistema() {
		return PautaPrecoRN.getInstance().isPautaPrecoAtiva(Contexto.getInstance().getSessao());
	}

	/* alguma pauta ativa calcula o preco como percentual sobre o preco base */
	default boolean isPossuiPercentualPrecoBasePauta() {
		return isPautaAtivaSistema() && PautaPrecoRN.getInstance().buscarLista().stream()
				.anyMatch(pauta -> !pauta.isInativo() && pauta.getPercentualPrecoBase() != null && pauta.getPercentualPrecoBase().signum() > 0);
	}

	default String getDescricaoColunaResultado() {
		return NfeManagerView.decodeText("");
	}

	default String getDescricaoColunaAdicao() {
		return NfeManagerView.decodeText("");
	}

	/* rotulo do sinal de resultado (=) entre os campos da composicao do preco */
	default UnicoLabel criaLabelResultado() {
		return new UnicoLabel(NfeManagerView.decodeText(""));
	}

	/* rotulo do sinal de adicao (+) entre os campos da composicao do preco */
	default UnicoLabel criaLabelAdicao() {
		return new UnicoLabel(NfeManagerView.decodeText(""));
	}

	default BigDecimalCellRenderer getRendererPercentual() {
		return new BigDecimalCellRenderer(ESCALA_VALOR, ESCALA_VALOR);
	}

	default BigDecimalCellRenderer getRendererPercentualQuatroDecimais() {
		return new BigDecimalCellRenderer(ESCALA_PERCENTUAL, ESCALA_PERCENTUAL);
	}

	/* botao que abre, so para consulta, o custo que originou a precificacao */
	default UnicoButton criarBotaoVisualizarCusto(PrecoProdutoDesktop desktop) {
		UnicoButton botaoCusto = new UnicoButton(NfeManagerView.decodeText(""), "", IconesFactory.Botoes.VISUALIZAR);
		botaoCusto.setFocusable(false);
		botaoCusto.addActionListener(evento -> {
			CustoProduto custoProduto = desktop.getCustoSelecionado();
			if (custoProduto == null) {
				return;
			}
			CustoProdutoTransacao transacao = new CustoProdutoTransacao(null, NfeManagerView.decodeText("") + custoProduto.getId(), custoProduto.getOrigem(), 4);
			transacao.setModo(4);
			transacao.eventoExibirTransacao();
			transacao.getFormPanel().eventoMostraFormPanel(transacao);
			try {
				transacao.setIdBinding(custoProduto.getId());
				TrabalharComFrame.addDocument(transacao);
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		});
		return botaoCusto;
	}

	default BigDecimalCellEditor getCellEditorPrecoMargemTable(UnicoTable table) {
		return new PrecoProdutoDesktop$1(this, PRECISAO_VALOR, ESCALA_VALOR, table);
	}

	default BigDecimalCellEditor getCellEditorCustoMargemTable(UnicoTable table) {
		return new PrecoProdutoDesktop$2(this, PRECISAO_VALOR, ESCALA_VALOR, table);
	}

	default BigDecimalCellEditor getCellEditorLucroMargemTable(UnicoTable table, boolean precificarPorLucroBruto) {
		return new PrecoProdutoDesktop$3(this, PRECISAO_VALOR, ESCALA_PERCENTUAL, table, precificarPorLucroBruto);
	}

	default BigDecimalCellEditor getCellEditorCustoMarkupTable(UnicoTable table) {
		return new PrecoProdutoDesktop$4(this, PRECISAO_VALOR, ESCALA_VALOR, table);
	}

	default BigDecimalCellEditor getCellEditorPrecoMarkupTable(UnicoTable table) {
		return new PrecoProdutoDesktop$5(this, PRECISAO_VALOR, ESCALA_VALOR, table);
	}

	default BigDecimalCellEditor getCellEditorPercentualMarkupTable(UnicoTable table) {
		return new PrecoProdutoDesktop$6(this, PRECISAO_VALOR, ESCALA_PERCENTUAL, table);
	}

	default BigDecimalCellEditor getCellEditorPrecoMarkdownTable(UnicoTable table) {
		return new PrecoProdutoDesktop$7(this, PRECISAO_VALOR, ESCALA_VALOR, table);
	}

	default BigDecimalCellEditor getCellEditorCustoMarkdownTable(UnicoTable table) {
		return new PrecoProdutoDesktop$8(this, PRECISAO_VALOR, ESCALA_VALOR, table);
	}

	default BigDecimalCellEditor getCellEditorPercentualMarkdownTable(UnicoTable table) {
		return new PrecoProdutoDesktop$9(this, PRECISAO_VALOR, ESCALA_PERCENTUAL, table);
	}

	default BigDecimalCellEditor getCellEditorQuantidadeMinimaPauta(UnicoTable table) {
		return new PrecoProdutoDesktop$10(this, PRECISAO_VALOR, ESCALA_PERCENTUAL, table);
	}
}

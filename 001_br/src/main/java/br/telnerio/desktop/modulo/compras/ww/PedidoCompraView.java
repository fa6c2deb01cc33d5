package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.edi.ww.JanelaImportaDadosColetor;

import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

/**
 * Pedido de compra: cabecalho (documento, emissao, fornecedor, condicao de pagamento), itens e totais
 * de produtos, IPI e ICMS ST.
 */
public class PedidoCompraView extends UnicoFormPanel<PedidoCompra> {

	public static final long serialVersionUID = 1L;

	private static final BigDecimal CEM = new BigDecimal(100);

	private Long idUltimaCondicaoPagamento;

	private UnicoTextField txtDocumento;
	private UnicoDateField editDataEmissao;
	private UnicoEntidadeComponente comboFornecedor;
	private UnicoAutoCompletionComboBox comboCondPagto;
	private UnicoAutoCompletionComboBox comboOperacaoFiscal;
	private UnicoAutoCompletionComboBox comboNaturezaOperacao;
	private UnicoTable<PedidoCompraItem> tableItens;
	private UnicoNumberField txtTotalProdutos;
	private UnicoNumberField txtTotalIpi;
	private UnicoNumberField txtTotalIcmsST;
	private UnicoNumberField txtTotalGeral;

	public PedidoCompraView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", "", getTxtDocumento(), 15, false);
		form.addFormComponente("", "", getEditDataEmissao(), 15, true);
		form.addFormComponente("", "", getComboFornecedor(), 50, true);
		form.addFormComponente("", "", getComboCondPagto(), 30, false);
		if (utilizaOperacaoFiscal()) {
			form.addFormComponente("", "", getComboOperacaoFiscal(), 30, true);
		} else {
			form.addFormComponente("", "", getComboNaturezaOperacao(), 30, true);
		}
		setComponentDefault(getComboFornecedor());
		add("", form, true);
		add("", new JScrollPane(getTableItens()), true);
		UnicoForm formTotais = new UnicoForm("");
		formTotais.addFormComponente("", "", getTxtTotalProdutos(), 15, false);
		formTotais.addFormComponente("", "", getTxtTotalIpi(), 15, false);
		formTotais.addFormComponente("", "", getTxtTotalIcmsST(), 15, false);
		formTotais.addFormComponente("", "", getTxtTotalGeral(), 15, true);
		add("", formTotais, true);
	}

	/** Carrega os itens do pedido; na copia os itens perdem o vinculo com o pedido de origem. */
	public void carregaItensPedidoCompra(Long idPedidoCompra, boolean copia) {
		List<PedidoCompraItem> itens = new ArrayList<>();
		if (idPedidoCompra != null) {
			itens.addAll(PedidoCompraItemRN.getInstance().buscarListaPorIdPedidoCompra(idPedidoCompra));
		}
		if (copia) {
			for (PedidoCompraItem item : itens) {
				item.setId(null);
				item.setIdPedidoCompra(null);
			}
		}
		getTableItens().setFonteDados(itens);
		atualizarTotaisPedido();
	}

	public List<PedidoCompraItem> getItens() {
		List<PedidoCompraItem> itens = getTableItens().getFonteDados();
		return itens == null ? new ArrayList<>() : itens;
	}

	/** Soma os itens: produtos, IPI (base x percentual) e ICMS ST; o total geral inclui os impostos. */
	public void atualizarTotaisPedido() {
		BigDecimal totalProdutos = BigDecimal.ZERO;
		BigDecimal totalIpi = BigDecimal.ZERO;
		BigDecimal totalIcmsST = BigDecimal.ZERO;
		for (PedidoCompraItem item : getItens()) {
			totalProdutos = totalProdutos.add(valor(item.getTotal()));
			totalIpi = totalIpi.add(valor(item.getBaseIpi()).multiply(valor(item.getPercentualIpi()))
					.divide(CEM, 2, RoundingMode.HALF_EVEN));
			totalIcmsST = totalIcmsST.add(valor(item.getIcmsSubstituicao()));
		}
		getTxtTotalProdutos().setValor(totalProdutos);
		getTxtTotalIpi().setValor(totalIpi);
		getTxtTotalIcmsST().setValor(totalIcmsST);
		getTxtTotalGeral().setValor(totalProdutos.add(totalIpi).add(totalIcmsST));
		getTableItens().repaint();
	}

	private static BigDecimal valor(BigDecimal valor) {
		return valor == null ? BigDecimal.ZERO : valor;
	}

	public void setIdUltimaCondicaoPagamento(Long idUltimaCondicaoPagamento) {
		this.idUltimaCondicaoPagamento = idUltimaCondicaoPagamento;
	}

	public boolean isSPEDPisCofins() {
		return ModuloManager.getInstance().isAtivo(Modulo.SPED_CONTRIBUICOES);
	}

	public boolean isFuncionalidadeControlaSaldo() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONTROLAR_SALDO_PEDIDO_COMPRA);
	}

	public boolean utilizaOperacaoFiscal() {
		return NotaFiscalRN.getInstance().utilizaOperacaoFiscal(true, Contexto.getInstance().getFilial().getIdEmpresa());
	}

	/** Os itens so podem ser digitados depois de informado o fornecedor. */
	public boolean validarCabecalhoParaDigitacaoItem() {
		return getComboFornecedor().getValor() != null;
	}

	/** Preco de custo de aquisicao do produto na filial, sugerido para o item do pedido. */
	public BigDecimal getPrecoCusto(Long idProduto) {
		return valor(ProdutoRN.getInstance().getPrecoCustoAquisicaoAtualCoalesceFilial(idProduto, Contexto.getInstance().getFilial().getId()));
	}

	/** Desconto no item so para administrador ou perfil com percentual de desconto. */
	public boolean isPerfilUsuarioPermiteDescontoItem() {
		Usuario usuario = Contexto.getInstance().getUsuario();
		return usuario.isAdministrador() || !Util.bigDecimalNullOrZero(usuario.getPercentualDescontoPerfil());
	}

	/** Sem CFOP no item os impostos nao sao calculados; o foco volta para o campo. */
	public boolean validarCfopItemInformada(UnicoTableComboBox comboCfop) {
		if (comboCfop.getValor() == null) {
			comboCfop.grabFocus();
			return false;
		}
		return true;
	}

	/** O produto do item precisa existir e estar ativo. */
	public boolean validaProduto(Long idProduto) {
		Produto produto = idProduto == null ? null : CacheSistema.getInstance().getProduto(idProduto);
		return produto != null && !produto.isInativo();
	}

	/** Calcula os impostos do item como entrada emitida pelo fornecedor, na data de emissao do pedido. */
	public void calcularImpostos(TipoCalculoImposto tipoCalculo, PedidoCompraItem item) throws UnicoMensagemUsuarioException {
		java.util.Date emissao = getEditDataEmissao().getValor();
		LocalDate dataEmissao = emissao == null ? DataHoraFactory.getData()
				: emissao.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		new CalculoImposto().calcularImpostos(item, getComboFornecedor().getEntidade(), tipoCalculo, TipoNotaFiscal.ENTRADA,
				dataEmissao, "", TipoEmissaoNotaFiscal.TERCEIROS, getParametrosNotaFiscal(), Contexto.getInstance().getFilial(),
				false, 0);
	}

	public ParametrosNotaFiscalInterface getParametrosNotaFiscal() {
		if (utilizaOperacaoFiscal()) {
			Long id = getComboOperacaoFiscal().getValorLong();
			return id == null ? null : CacheSistema.getInstance().getOperacaoFiscal(id);
		}
		Long id = getComboNaturezaOperacao().getValorLong();
		return id == null ? null : CacheSistema.getInstance().getNaturezaOperacao(id);
	}

	/** Importa itens lidos por coletor de dados e os acrescenta ao pedido. */
	public ActionListener getListenerImportacao() {
		return e -> {
			JanelaImportaDadosColetor janela = new JanelaImportaDadosColetor(PedidoCompra.class);
			janela.setVisible(true);
			List<PedidoCompraItem> importados = janela.getListaPedidoCompraItens();
			if (!Util.listNullOrEmpty(importados)) {
				List<PedidoCompraItem> itens = getItens();
				itens.addAll(importados);
				getTableItens().setFonteDados(itens);
				atualizarTotaisPedido();
			}
		};
	}

	public UnicoTextField getTxtDocumento() {
		if (txtDocumento == null) {
			txtDocumento = new UnicoTextField(20, "");
		}
		return txtDocumento;
	}

	public UnicoDateField getEditDataEmissao() {
		if (editDataEmissao == null) {
			editDataEmissao = new UnicoDateField("");
		}
		return editDataEmissao;
	}

	public UnicoEntidadeComponente getComboFornecedor() {
		if (comboFornecedor == null) {
			comboFornecedor = new UnicoEntidadeComponente(TipoEntidade.FORNECEDOR);
			comboFornecedor.setObrigatorio(true);
		}
		return comboFornecedor;
	}

	public UnicoAutoCompletionComboBox getComboCondPagto() {
		if (comboCondPagto == null) {
			comboCondPagto = new UnicoAutoCompletionComboBox("", 12);
			comboCondPagto.setRegraNegocio(CondicaoPagamentoRN.getInstance());
		}
		return comboCondPagto;
	}

	public UnicoAutoCompletionComboBox getComboOperacaoFiscal() {
		if (comboOperacaoFiscal == null) {
			comboOperacaoFiscal = new UnicoAutoCompletionComboBox("", 226);
		}
		return comboOperacaoFiscal;
	}

	public UnicoAutoCompletionComboBox getComboNaturezaOperacao() {
		if (comboNaturezaOperacao == null) {
			comboNaturezaOperacao = new UnicoAutoCompletionComboBox("", 18);
		}
		return comboNaturezaOperacao;
	}

	public UnicoTable<PedidoCompraItem> getTableItens() {
		if (tableItens == null) {
			tableItens = new UnicoTable<>();
			tableItens.setFonteDados(new ArrayList<>());
		}
		return tableItens;
	}

	public UnicoNumberField getTxtTotalProdutos() {
		if (txtTotalProdutos == null) {
			txtTotalProdutos = new UnicoNumberField("");
			txtTotalProdutos.setEnabled(false);
		}
		return txtTotalProdutos;
	}

	public UnicoNumberField getTxtTotalIpi() {
		if (txtTotalIpi == null) {
			txtTotalIpi = new UnicoNumberField("");
			txtTotalIpi.setEnabled(false);
		}
		return txtTotalIpi;
	}

	public UnicoNumberField getTxtTotalIcmsST() {
		if (txtTotalIcmsST == null) {
			txtTotalIcmsST = new UnicoNumberField("");
			txtTotalIcmsST.setEnabled(false);
		}
		return txtTotalIcmsST;
	}

	public UnicoNumberField getTxtTotalGeral() {
		if (txtTotalGeral == null) {
			txtTotalGeral = new UnicoNumberField("");
			txtTotalGeral.setEnabled(false);
		}
		return txtTotalGeral;
	}
}

/*
 * Builds a NFC-e sale (VendaNfce) and its items through the generic DAV generator base class,
 * giving it factories for the document, the item generators and the document type. getAbstractDav
 * takes the document assembled by the superclass, spreads any freight and other expenses over the
 * items, attaches the items, recomputes each item total and then the document subtotals. The
 * payment methods write straight into the inherited abstractDav field, so they change the same
 * document that getAbstractDav later returns.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.VendaNfceDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.VendaNfceItem;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDav;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Supplier;

public class GeradorVendaNfce extends GeradorAbstractDav<VendaNfce, VendaNfceItem, GeradorVendaNfceItem> {

	/**
	 * Kept in this class because the discount apportionment below must pass the session to
	 * VendaNfceItemRN.
	 */
	private Sessao sessao;

	/**
	 * Shorter form that delegates to the full constructor with TipoVenda.DIRETA as the sale type.
	 */
	public GeradorVendaNfce(Long idEmpresa, Long idFilial, Long idCliente, Long idVendedor, Long idCondicaoPagamento, Long idTabelaPreco, LocalDate dataEmissao, BigDecimal valorSubtotal, BigDecimal valorAcrescimo, StatusDAV status, BigDecimal valorTotal, Sessao sessao, String observacao, BigDecimal valorDesconto) {
		this(idEmpresa, idFilial, idCliente, idVendedor, idCondicaoPagamento, idTabelaPreco, dataEmissao, valorSubtotal, valorAcrescimo, status, valorTotal, sessao, observacao, valorDesconto, TipoVenda.DIRETA);
	}

	public GeradorVendaNfce(Long idEmpresa, Long idFilial, Long idCliente, Long idVendedor, Long idCondicaoPagamento, Long idTabelaPreco, LocalDate dataEmissao, BigDecimal valorSubtotal, BigDecimal valorAcrescimo, StatusDAV status, BigDecimal valorTotal, Sessao sessao, String observacao, BigDecimal valorDesconto, TipoVenda tipoVenda) {
		super(idEmpresa, idFilial, idCliente, idVendedor, idCondicaoPagamento, idTabelaPreco, dataEmissao, valorSubtotal, valorAcrescimo, status, valorTotal, sessao, observacao, valorDesconto, tipoVenda);
		this.sessao = sessao;
	}

	@Override
	protected Supplier<VendaNfce> getNovaAbstractDav() {
		// Factory the base class calls whenever it needs a new, empty VendaNfce.
		return VendaNfce::new;
	}

	@Override
	protected Supplier<GeradorVendaNfceItem> getNovoGeradorItem() {
		// Factory for item generators, so items added through the base class are VendaNfceItem
		// instances built by GeradorVendaNfceItem.
		return GeradorVendaNfceItem::new;
	}

	@Override
	protected void ratearDescontoSubtotalParaOsItens(BigDecimal valorDesconto, List<VendaNfceItem> listaItens) throws UnicoMensagemUsuarioException {
		// The subtotal discount is split across the given items by VendaNfceItemRN, with null
		// passed as the fourth argument.
		VendaNfceItemRN.getInstance().ratearDescontoSubTotal(sessao, listaItens, valorDesconto, null);
	}

	@Override
	protected TipoDocumentoDAV getTipoDocumentoDAV() {
		// Tags every document built here as VENDA_NFCE.
		return TipoDocumentoDAV.VENDA_NFCE;
	}

	@Override
	public VendaNfce getAbstractDav() throws UnicoMensagemUsuarioException {
		VendaNfce vendaNfce = super.getAbstractDav();

		// Freight is apportioned only when it is neither null nor zero, so a sale without freight
		// leaves the items untouched. The second argument is the value returned by
		// RegistroD4PafEcf.IiIIiiiiiiIiiI.
		if (!Util.bigDecimalNullOrZero(vendaNfce.getValorFrete())) {
			VendaNfceItemRN.getInstance().calculaRateioValor(getListaItens(), RegistroD4PafEcf.IiIIiiiiiiIiiI(""), vendaNfce.getValorFrete());
		}
		// Other expenses follow the same rule as freight, with the second argument taken from
		// Remessa.IiIIiiiiiiIiiI.
		if (!Util.bigDecimalNullOrZero(vendaNfce.getOutrasDespesas())) {
			VendaNfceItemRN.getInstance().calculaRateioValor(getListaItens(), Remessa.IiIIiiiiiiIiiI(""), vendaNfce.getOutrasDespesas());
		}

		// The item list is read only after both apportionment calls have run.
		List<VendaNfceItem> listaItens = getListaItens();

		vendaNfce.setItens(listaItens);

		// Item totals are recomputed after the apportionment and before the subtotal
		// recalculation, which then receives this same list.
		for (VendaNfceItem item : listaItens) {
			VendaNfceItemRN.getInstance().calculaTotalItem(item);
		}
		vendaNfce.setValidarFinanceiro(false);
		VendaNfceRN.getInstance().recalculaValoresSubtotal(vendaNfce, listaItens);
		return vendaNfce;
	}

	public void setDadosFinanceiroDetalhado(BigDecimal valorAVista, BigDecimal valorAPrazo, BigDecimal valorDinheiro, BigDecimal valorCheque, BigDecimal valorDevolucao, BigDecimal valorOutros, BigDecimal valorPosAVista, BigDecimal valorPosAPrazo, BigDecimal valorCheque2, String numeroCheque, LocalDate vencimentoCheque, Long idBancoCheque, String agenciaCheque, String numeroContaCorrenteCheque, String cpfCnpjEmitenteCheque, String nomeEmitenteCheque, BigDecimal valorPix, BigDecimal valorCarteiraDigital) {
		// No new document is created here: the values go onto the document the base class already
		// holds.
		VendaNfce vendaNfce = abstractDav;
		vendaNfce.setAVista(valorAVista);
		vendaNfce.setAPrazo(valorAPrazo);
		vendaNfce.setDinheiro(valorDinheiro);
		vendaNfce.setCheque(valorCheque);
		vendaNfce.setDevolucao(valorDevolucao);
		vendaNfce.setOutros(valorOutros);
		vendaNfce.setPosAVista(valorPosAVista);
		vendaNfce.setPosAPrazo(valorPosAPrazo);
		vendaNfce.setPix(valorPix);
		vendaNfce.setCarteiraDigital(valorCarteiraDigital);

		// The cheque details are stored once on the sale itself, apart from the per-payment
		// entries that adicionarDocumentoFinanceiro adds.
		vendaNfce.setNumeroCheque(numeroCheque);
		vendaNfce.setVencimentoCheque(vencimentoCheque);
		vendaNfce.setIdBancoCheque(idBancoCheque);
		vendaNfce.setAgenciaBancoCheque(agenciaCheque);
		vendaNfce.setNumeroContaCorrenteBancoCheque(numeroContaCorrenteCheque);
		vendaNfce.setCpfCnpjEmitenteCheque(cpfCnpjEmitenteCheque);
		vendaNfce.setNomeEmitenteCheque(nomeEmitenteCheque);
	}

	/**
	 * Each call appends one new financial entry to the sale. Entries are never merged or checked
	 * for duplicates, so calling it twice with the same data gives two entries.
	 */
	public void adicionarDocumentoFinanceiro(LocalDate vencimento, BigDecimal valor, String codigoBanco, Long idBanco, String agencia, String numeroContaCorrente, String numeroCheque, String cpfCnpjEmitente, String nomeEmitente, Long idAdministradoraPOS, Long idBandeiraPOS, String autorizacaoPOS, Integer parcelasPOS, TipoPOS tipoPOS, TipoPagamentoPOS tipoPagamentoPOS, String nomeAdministradoraPOS, String nomeBandeiraPOS) {
		final VendaNfceDocumentoFinanceiro vendaNfceDocumentoFinanceiro = new VendaNfceDocumentoFinanceiro();
		vendaNfceDocumentoFinanceiro.setVencimento(vencimento);
		vendaNfceDocumentoFinanceiro.setValor(valor);
		vendaNfceDocumentoFinanceiro.setCodigoBanco(codigoBanco);
		vendaNfceDocumentoFinanceiro.setIdBanco(idBanco);
		vendaNfceDocumentoFinanceiro.setAgencia(agencia);
		vendaNfceDocumentoFinanceiro.setNumeroContaCorrente(numeroContaCorrente);
		vendaNfceDocumentoFinanceiro.setNumeroCheque(numeroCheque);
		vendaNfceDocumentoFinanceiro.setCpfCnpjEmitente(cpfCnpjEmitente);
		vendaNfceDocumentoFinanceiro.setNomeEmitente(nomeEmitente);
		vendaNfceDocumentoFinanceiro.setIdAdministradoraPOS(idAdministradoraPOS);
		vendaNfceDocumentoFinanceiro.setIdBandeiraPOS(idBandeiraPOS);
		vendaNfceDocumentoFinanceiro.setAutorizacaoPOS(autorizacaoPOS);
		vendaNfceDocumentoFinanceiro.setParcelasPOS(parcelasPOS);
		vendaNfceDocumentoFinanceiro.setTipoPOS(tipoPOS);
		vendaNfceDocumentoFinanceiro.setTipoPagamentoPOS(tipoPagamentoPOS);
		vendaNfceDocumentoFinanceiro.setNomeAdministradoraPOS(nomeAdministradoraPOS);
		vendaNfceDocumentoFinanceiro.setNomeBandeiraPOS(nomeBandeiraPOS);
		// This requires getDocumentosFinanceiros to return a list that already exists and can be
		// changed, because the entry is added to it in place.
		abstractDav.getDocumentosFinanceiros().add(vendaNfceDocumentoFinanceiro);
	}
}

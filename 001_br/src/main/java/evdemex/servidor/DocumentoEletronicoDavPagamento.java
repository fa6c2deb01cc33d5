/*
 * Turns one NFC-e sale into payment records on an Operacao. Cash and other amounts, returns,
 * cheque, Pix, digital wallet, POS card documents and the remaining financial documents each get a
 * Pagamento, in that fixed order. The order sets each record's sequence number and its finalizer
 * group. Every payment method is resolved against a finalizer list loaded once and sorted by code,
 * so predicate lookups return the lowest-coded match. The groupFinalizador counter is instance
 * state shared by all add methods, so one instance numbers groups across every call made on it.
 */
package evdemex.servidor;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.VendaNfceDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ParcelamentoPosDebCred;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Holds a session, the sorted finalizer list and a running group counter; an instance is meant to
 * be used through addPagamentos.
 */
public class DocumentoEletronicoDavPagamento {
	
	/**
	 * Passed on only to the card due-date calculation for POS payments.
	 */
	private final Sessao sessao;
	/**
	 * Sorted ascending by code in the constructor; getFinalizador depends on that order to prefer
	 * lower codes.
	 */
	private final List<Finalizador> finalizadores;
	/**
	 * Starts at zero and is never reset, so a second addPagamentos call on the same instance
	 * continues the group numbers.
	 */
	private int grupoFinalizador;
	
	public DocumentoEletronicoDavPagamento(Sessao sessao) {
		
		this.sessao = sessao;
		
		// The list returned by the business-rule layer is sorted in place, not copied here.
		this.finalizadores = FinalizadorRN.getInstance().buscarLista();
		this.finalizadores.sort(Comparator.comparing(Finalizador::getCodigo));
	}
	
	/**
	 * Appends payments to the operation, numbers them and returns all loaded finalizers keyed by
	 * code, not only the ones used. Example: cash 50, cheque 30 and two POS documents give cash
	 * group 1, cheque group 2 and both POS records group 3, with counters 1 to 4. Any method whose
	 * finalizer is missing throws UnicoMensagemUsuarioException, and payments already added stay
	 * on the operation.
	 */
	public Map<Integer, Finalizador> addPagamentos(Operacao operacao, VendaNfce vendaNfce, List<VendaNfceDocumentoFinanceiro> vendaNfceDocumentosFinanceiros) throws UnicoMensagemUsuarioException{
		
		// Dinheiro and outros share one method; each positive amount becomes its own record with
		// its own group.
		this.addPagamentoDinDin(operacao, vendaNfce.getDinheiro());
		this.addPagamentoDinDin(operacao, vendaNfce.getOutros());
		this.addPagamentoDevolucao(operacao, vendaNfce);
		this.addPagamentoCheque(operacao, vendaNfce);
		this.addPagamentoPix(operacao, vendaNfce);
		this.addPagamentoCarteiraDigital(operacao, vendaNfce);
		// POS documents run before the other financial documents, so card records precede
		// installment records in the counter sequence.
		this.addPagamentoPOS(operacao, vendaNfceDocumentosFinanceiros);
		this.addPagamentoFinananceiro(operacao, vendaNfce, vendaNfceDocumentosFinanceiros);
		
		// Numbers every payment in the operation's list, including any it held before this call,
		// from 1, and gives each a fresh random UUID.
		int contador = 1;
		for (Pagamento pagamento : operacao.getPagamentos()) {
			pagamento.setContador(contador);
			UUID uuid = UUID.randomUUID();

			contador++;

			pagamento.setUuid(uuid);
		}
		
		// A duplicate finalizer code would make Collectors.toMap throw IllegalStateException.
		return this.finalizadores.stream().collect(Collectors.toMap(Finalizador :: getCodigo, Function.identity()));
	}
	
	/**
	 * Skips zero or negative Pix amounts. Otherwise it adds one single-installment payment due on
	 * the operation date. The Pix authorization code fills both the document and the txId. No
	 * finalizer group is assigned.
	 */
	private void addPagamentoPix(Operacao operacao, VendaNfce vendaNfce) throws UnicoMensagemUsuarioException {
		
		if(vendaNfce.getPix().compareTo(BigDecimal.ZERO) <= 0)
			return;
		
		Finalizador finalizador = this.getFinalizador(fnl -> fnl.getTipoDocumento() == TipoDocumentoFinalizador.PIX);
		
		if(finalizador == null) {
			throw new UnicoMensagemUsuarioException(
					ItemFeed.IiIIiiiiiiIiiI(""),
					TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
		}
		
		Pagamento pgto = new Pagamento();
		pgto.setFinalizador(finalizador.getCodigo());
		pgto.setNomeFinalizador(finalizador.getNome());
		pgto.setValorTotal(vendaNfce.getPix());
		pgto.setValorParcela(vendaNfce.getPix());
		pgto.setTotalParcelas(1);
		pgto.setNumeroParcela(1);
		pgto.setDataVencimento(operacao.getData());
		pgto.setIdContaCorrente(vendaNfce.getIdContaCorrentePix());
		pgto.setDocumento(vendaNfce.getCodigoAutorizacaoPix());
		pgto.setTxId(vendaNfce.getCodigoAutorizacaoPix());
		
		operacao.addPagamento(pgto);
	}
	
	/**
	 * Requires both a CARTEIRA_DIGITAL finalizer and an administrator found by the sale's wallet
	 * administrator id. The administrator's name is stored as the wallet, and no finalizer group
	 * is assigned.
	 */
	private void addPagamentoCarteiraDigital(Operacao operacao, VendaNfce vendaNfce) throws UnicoMensagemUsuarioException{
		
		if(vendaNfce.getCarteiraDigital().compareTo(BigDecimal.ZERO) <= 0)
			return;
		
		Finalizador finalizador = this.getFinalizador(fnl -> fnl.getTipoDocumento() == TipoDocumentoFinalizador.CARTEIRA_DIGITAL);
		
		if(finalizador == null) {
			throw new UnicoMensagemUsuarioException(
					ItemFeed.IiIIiiiiiiIiiI(""),
					TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
		}
		
		AdministradoraCartao administradoraCartao = AdministradoraCartaoRN.getInstance().buscarPorId(vendaNfce.getIdAdmCarteiraDigital());
		
		if(administradoraCartao == null) {
			throw new UnicoMensagemUsuarioException(
					ItemFeed.IiIIiiiiiiIiiI(""),
					TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
		}
		
		Pagamento pgto = new Pagamento();
		pgto.setFinalizador(finalizador.getCodigo());
		pgto.setNomeFinalizador(finalizador.getNome());
		pgto.setValorTotal(vendaNfce.getCarteiraDigital());
		pgto.setValorParcela(vendaNfce.getCarteiraDigital());
		pgto.setDataVencimento(operacao.getData());
		pgto.setCarteiraDigital(administradoraCartao.getNome());
		pgto.setTotalParcelas(1);
		pgto.setNumeroParcela(1);
		
		operacao.addPagamento(pgto);
	}
	
	/**
	 * Valor must be non-null, since it is compared with zero first. Each positive amount consumes
	 * a new group number through the pre-increment below.
	 */
	private void addPagamentoDinDin(Operacao operacao, BigDecimal valor)  throws UnicoMensagemUsuarioException {
		
		if(valor.compareTo(BigDecimal.ZERO) <= 0)
			return;
		
		// Takes the lowest-coded finalizer that is either SEM_DOCUMENTO or DINHEIRO, whichever
		// type that happens to be.
		Finalizador finalizador = this.getFinalizador(fnl -> 
			fnl.getTipoDocumento() == TipoDocumentoFinalizador.SEM_DOCUMENTO || 
			fnl.getTipoDocumento() == TipoDocumentoFinalizador.DINHEIRO
		);
		
		Pagamento pgto;
		
		if(finalizador == null) {
			throw new UnicoMensagemUsuarioException(
					ItemFeed.IiIIiiiiiiIiiI(""),
					TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
		}
		
		pgto = new Pagamento();
		pgto.setFinalizador(finalizador.getCodigo());
		pgto.setNomeFinalizador(finalizador.getNome());
		pgto.setValorTotal(valor);
		pgto.setValorParcela(valor);
		pgto.setTotalParcelas(1);
		pgto.setNumeroParcela(1);
		pgto.setGrupoFinalizador(++grupoFinalizador);
		pgto.setDataVencimento(operacao.getData());
		
		operacao.addPagamento(pgto);
	}
	
	/**
	 * Builds one cheque payment from the sale's cheque fields. The due date is the cheque's own
	 * due date, not the operation date.
	 */
	private void addPagamentoCheque(Operacao operacao, VendaNfce vendaNF)  throws UnicoMensagemUsuarioException{
		
		if(vendaNF.getCheque().compareTo(BigDecimal.ZERO) <= 0)
			return;
		
		Finalizador finalizador = this.getFinalizador(fnl -> fnl.getTipoDocumento() == TipoDocumentoFinalizador.CHEQUE);
		
		if(finalizador == null) {
			throw new UnicoMensagemUsuarioException(
					ItemFeed.IiIIiiiiiiIiiI(""),
					TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
		}
		
		// The bank found by the sale's cheque bank id must exist, because its code is read below
		// without a null check.
		Banco banco = BancoRN.getInstance().buscarPorId(vendaNF.getIdBancoCheque());
		Pagamento pgto;
		pgto = new Pagamento();

		pgto.setTotalParcelas(1);
		pgto.setNumeroParcela(1);
		pgto.setGrupoFinalizador(++grupoFinalizador);
		pgto.setFinalizador(finalizador.getCodigo());
		pgto.setNomeFinalizador(finalizador.getNome());
		pgto.setValorTotal(vendaNF.getCheque());
		pgto.setValorParcela(vendaNF.getCheque());
		pgto.setDataVencimento(vendaNF.getVencimentoCheque());
		pgto.setBanco(banco.getCodigo());
		pgto.setAgencia(vendaNF.getAgenciaBancoCheque());
		pgto.setContaCorrente(vendaNF.getNumeroContaCorrenteBancoCheque());
		pgto.setEmitente(vendaNF.getNomeEmitenteCheque());
		pgto.setCpfCnpj(vendaNF.getCpfCnpjEmitenteCheque());
		pgto.setDocumento(vendaNF.getNumeroCheque());

		operacao.addPagamento(pgto);
	}
	
	/**
	 * Because the list is code-sorted, the first qualifying finalizer wins. With codes 1 and 2 as
	 * SEM_DOCUMENTO and 5 as DEVOLUCAO, code 2 is chosen; code 1 is excluded so cash and returns
	 * do not share the plain finalizer.
	 */
	private void addPagamentoDevolucao(Operacao operacao, VendaNfce vendaNF)  throws UnicoMensagemUsuarioException{
		
		if(vendaNF.getDevolucao().compareTo(BigDecimal.ZERO) <= 0)
			return;
		
		// finalizador sem documento de código acima de 1, ou um finalizador de devolução
		Finalizador finalizador = this.getFinalizador( fnl -> (fnl.getCodigo().compareTo(1) > 0 && fnl.getTipoDocumento() == TipoDocumentoFinalizador.SEM_DOCUMENTO) || fnl.getTipoDocumento() == TipoDocumentoFinalizador.DEVOLUCAO);

		if(finalizador == null) {
			throw new UnicoMensagemUsuarioException(
					ItemFeed.IiIIiiiiiiIiiI(""),
					TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
		}
		
		Pagamento pgto;
		pgto = new Pagamento();
		
		pgto.setTotalParcelas(1);
		pgto.setNumeroParcela(1);
		pgto.setFinalizador(finalizador.getCodigo());
		pgto.setGrupoFinalizador(++grupoFinalizador);
		pgto.setNomeFinalizador(finalizador.getNome());
		pgto.setValorTotal(vendaNF.getDevolucao());
		pgto.setValorParcela(vendaNF.getDevolucao());
		pgto.setDataVencimento(operacao.getData());
		
		operacao.addPagamento(pgto);
	}
	
	
	/**
	 * Only documents with a POS type are handled here; the rest go to addPagamentoFinananceiro.
	 */
	private void addPagamentoPOS(Operacao operacao, List<VendaNfceDocumentoFinanceiro> vendaNfceDocumentosFinanceiros)  throws UnicoMensagemUsuarioException{
		
		List<VendaNfceDocumentoFinanceiro> vendaNfceDocumentosFinanceirospos = vendaNfceDocumentosFinanceiros.stream().filter(vndf -> vndf.getTipoPOS() != null).collect(Collectors.toList());
		
		if(vendaNfceDocumentosFinanceirospos.isEmpty())
			return;
		
		// One group number covers all POS documents of the sale, and it is consumed only when at
		// least one exists.
		this.grupoFinalizador++;
		
		for(VendaNfceDocumentoFinanceiro vendaNfceDocumentoFinanceiro : vendaNfceDocumentosFinanceirospos)
			operacao.addPagamento(this.getPamentoPOS(operacao.getData(), vendaNfceDocumentoFinanceiro));
		
	}
	
	/**
	 * Maps one POS document to a payment whose finalizer matches the document type of the POS
	 * type. The error message for a missing finalizer includes that type.
	 */
	private Pagamento getPamentoPOS(LocalDate dataEmissao, VendaNfceDocumentoFinanceiro vendaNfceDocumentoFinanceiro)  throws UnicoMensagemUsuarioException{
		
		Finalizador finalizador = this.getFinalizador(
				fnl -> fnl.getTipoDocumento() == vendaNfceDocumentoFinanceiro.getTipoPOS().getTipoDocumentoFinalizador()
		);
		
		if(finalizador == null) {
			throw new UnicoMensagemUsuarioException(
					ItemFeed.IiIIiiiiiiIiiI(""), 
					TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + 
							vendaNfceDocumentoFinanceiro.getTipoPOS().getTipoDocumentoFinalizador() + 
							ItemFeed.IiIIiiiiiiIiiI(""));
		}
		
		// Administrator and brand may be absent; both are checked for null below, and absent ones
		// leave the card fields empty.
		final AdministradoraCartao administradoraCartao = AdministradoraCartaoRN.getInstance().buscarPorId(vendaNfceDocumentoFinanceiro.getIdAdministradoraPOS());
		final BandeiraCartao bandeiraCartao = BandeiraCartaoRN.getInstance().buscarPorId(vendaNfceDocumentoFinanceiro.getIdBandeiraPOS());
		
		TipoFormaPagamentoTef tefFormaPagamento = vendaNfceDocumentoFinanceiro.getTipoPOS().getTipoTef();
		int qtdParcelas = vendaNfceDocumentoFinanceiro.getParcelasPOS();
		
		// The due date comes from the card rules for the administrator, brand, emission date, TEF
		// form and installment count.
		LocalDate vencimento = AdministradoraCartaoRN.getInstance().getDataVencimentoCartao(
				sessao, 
				administradoraCartao, 
				bandeiraCartao, 
				dataEmissao, 
				tefFormaPagamento, 
				qtdParcelas
		);
		
		Pagamento pgto = new Pagamento();
		pgto.setFinalizador(finalizador.getCodigo());
		pgto.setNomeFinalizador(finalizador.getNome());
		pgto.setTotalParcelas(vendaNfceDocumentoFinanceiro.getParcelasPOS());
		// The installment number equals the installment count, and one record carries the full
		// document value.
		pgto.setNumeroParcela(vendaNfceDocumentoFinanceiro.getParcelasPOS());
		pgto.setValorParcela(vendaNfceDocumentoFinanceiro.getValor());
		pgto.setValorTotal(vendaNfceDocumentoFinanceiro.getValor());
		pgto.setDocumento(vendaNfceDocumentoFinanceiro.getAutorizacaoPOS());
		pgto.setDataVencimento(vencimento);
		pgto.setTefFormaPagamento(vendaNfceDocumentoFinanceiro.getTipoPOS().getTipoTef().getId());
		pgto.setGrupoFinalizador(this.grupoFinalizador);
		
		// Empty defaults keep the network and brand fields non-null when no administrator or brand
		// is found.
		pgto.setRede("");
		pgto.setNomeRede("");
		pgto.setCodigoBandeira("");
		pgto.setNomeBandeira("");
		
		if(administradoraCartao != null) {
			pgto.setRede(administradoraCartao.getRede());
			pgto.setNomeRede(administradoraCartao.getNome());
			// TEF installment mode is set only when an administrator exists. It falls back to
			// ADMINISTRADORA when the administrator has none configured.
			if(administradoraCartao.getParcelamentoPosCred() != null) {
				pgto.setTefParcelamento(administradoraCartao.getParcelamentoPosCred().getId());
			} else {
				pgto.setTefParcelamento(ParcelamentoPosDebCred.ADMINISTRADORA.getId());
			}
		}
		
		if(bandeiraCartao != null) {
			pgto.setCodigoBandeira(bandeiraCartao.getCodigo());
			pgto.setNomeBandeira(bandeiraCartao.getNome());
		}
		
		return pgto;
	}
	
	/**
	 * The remaining non-POS documents become one installment series. They share one group, number
	 * from 1 to the list size, and use the sale's finalizer.
	 */
	private void addPagamentoFinananceiro(Operacao operacao, VendaNfce vendaNF, List<VendaNfceDocumentoFinanceiro> vendaNFDF) 
			throws UnicoMensagemUsuarioException{

		List<VendaNfceDocumentoFinanceiro> vendaNFDFNPOS = vendaNFDF.stream().filter(vndf -> vndf.getTipoPOS() == null).collect(Collectors.toList());
		
		if(vendaNFDFNPOS.isEmpty())
			return;
		
		this.grupoFinalizador++;
		int parcela = 1;
		// The total counts only the non-POS documents, so three such documents give installments
		// 1/3, 2/3 and 3/3.
		int totalParcelas = vendaNFDFNPOS.size();
		
		for(VendaNfceDocumentoFinanceiro vendaNfceDocumentoFinanceiro : vendaNFDFNPOS) {
			Pagamento pagamento = this.getPagamentoFinanceiro(vendaNF, vendaNfceDocumentoFinanceiro, parcela, totalParcelas);
			operacao.addPagamento(pagamento);
			parcela++;
		}
			
		
	}
	
	
	private Pagamento getPagamentoFinanceiro(VendaNfce vendaNF, VendaNfceDocumentoFinanceiro vendaNfceDocumentoFinanceiro, int parcela, int totalParcelas) 
			throws UnicoMensagemUsuarioException {
		
		// The finalizer is matched by id against the sale's finalizer, not by document type, so
		// every installment gets the same finalizer.
		Finalizador finalizador = this.getFinalizador(fnl -> fnl.getId().equals(vendaNF.getIdFinalizador()));
		
		if(finalizador == null)
			throw new UnicoMensagemUsuarioException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""));
		
		Pagamento pagamento = new Pagamento();
		pagamento.setFinalizador(finalizador.getCodigo());
		pagamento.setNomeFinalizador(finalizador.getNome());
		pagamento.setNumeroParcela(parcela);
		pagamento.setTotalParcelas(totalParcelas);
		pagamento.setValorParcela(vendaNfceDocumentoFinanceiro.getValor());
		pagamento.setValorTotal(vendaNfceDocumentoFinanceiro.getValor());
		pagamento.setDataVencimento(vendaNfceDocumentoFinanceiro.getVencimento());
		pagamento.setGrupoFinalizador(this.grupoFinalizador);
		
		// Cheque finalizers copy each document's own cheque data. Other finalizers get a generated
		// document, such as 0203 for installment 2 of 3.
		if(TipoDocumentoFinalizador.CHEQUE.equals(finalizador.getTipoDocumento())) {
			pagamento.setDocumento(vendaNfceDocumentoFinanceiro.getNumeroCheque());
			pagamento.setBanco(vendaNfceDocumentoFinanceiro.getCodigoBanco());
			pagamento.setAgencia(vendaNfceDocumentoFinanceiro.getAgencia());
			pagamento.setContaCorrente(vendaNfceDocumentoFinanceiro.getNumeroContaCorrente());
			pagamento.setEmitente(vendaNfceDocumentoFinanceiro.getNomeEmitente());
			pagamento.setCpfCnpj(vendaNfceDocumentoFinanceiro.getCpfCnpjEmitente());

		} else {
			// documento no formato PPTT: parcela e total de parcelas com dois dígitos
			pagamento.setDocumento(Util.zeroEsquerda(parcela, 2) + Util.zeroEsquerda(totalParcelas, 2));
		}

		return pagamento;
	}
	
	/**
	 * Returns the first match in code order, or null; every caller turns null into an exception.
	 */
	private Finalizador getFinalizador(Predicate<Finalizador> filter) {
		return finalizadores.stream().filter(filter).findFirst().orElse(null);
	}
	
}

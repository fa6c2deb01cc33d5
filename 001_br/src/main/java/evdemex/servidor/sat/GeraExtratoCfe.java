/*
 * Builds the printable receipt data for a SAT fiscal coupon (CF-e), either for an authorized sale
 * or for its cancellation, from the XML stored on a sale operation. Each public method looks up
 * the operation by the request's branch and zero-padded number. It then checks the operation's
 * status, deserializes the stored XML with XStream, and copies identification, consumer, totals
 * and QR code text into an extrato object. The request given to the constructor is the only shared
 * state; both entry points and the consumer masking step read it. Item lines and the subtotal come
 * from addItem, amounts are turned into strings by formataValor and formataQtd, and the
 * cancellation receipt also rebuilds the key and QR code of the coupon it cancels.
 */
package evdemex.servidor.sat;

import br.telnerio.commons.core.SAT.AcrDscSubtotalCFE;
import br.telnerio.commons.core.SAT.CfeCancXML;
import br.telnerio.commons.core.SAT.CfeXML;
import br.telnerio.commons.core.SAT.DestinatarioCFE;
import br.telnerio.commons.core.SAT.DetalheCFE;
import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.SAT.IdentificacaoCFECanc;
import br.telnerio.commons.core.SAT.InformacaoAdicionalCFE;
import br.telnerio.commons.core.SAT.InformacaoCFE;
import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.SAT.MeioPagamentoCFE;
import br.telnerio.commons.core.SAT.ObsFiscoCFE;
import br.telnerio.commons.core.SAT.PagamentoCFE;
import br.telnerio.commons.core.SAT.ProdutoCFE;
import br.telnerio.commons.core.SAT.TotalCFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteCFE;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoSatRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import evdemex.dto.doceletronico.ExtratoCfeRequest;
import evdemex.pojo.sat.AbstractExtratoCfe;
import evdemex.pojo.sat.ExtratoCfe;
import evdemex.pojo.sat.ExtratoCfeCancelamento;
import evdemex.pojo.sat.ExtratoCfeDetalhe;
import evdemex.pojo.sat.ExtratoCfePagamento;

/**
 * Holds one request and produces receipt objects on demand; it keeps no other state, so both
 * public methods can be called on the same instance in any order.
 */
@SuppressFBWarnings({"DM_DEFAULT_ENCODING"})
public class GeraExtratoCfe {

	// Supplies the branch, coupon number, SAT series and the flag for hiding sensitive consumer
	// data; it is assigned once in the constructor.
	private ExtratoCfeRequest request;

	public GeraExtratoCfe(ExtratoCfeRequest request) {
		this.request = request;
	}

	// Builds the receipt of an authorized coupon. It throws before any XML is parsed if the
	// operation is missing or not authorized. The lookup here also filters by SAT series, unlike
	// the cancellation lookup.
	public ExtratoCfe getExtratoCfe() throws UnicoMensagemUsuarioException {
		Operacao operacao = OperacaoSatRN.getInstance().buscarExtratoCfe(this.request.getFilial(),
				Util.zeroEsquerda(this.request.getNumero(), 6),
				this.request.getSatSerie());
		// Must run before the XML is read, because a null operation would otherwise fail when the
		// authorized XML is fetched.
		this.validarOperacao(operacao);

		Filial filial = FilialRN.getInstance().buscarPorCodigo(this.request.getFilial());

		// The coupon content comes entirely from the stored authorized XML, not from the
		// operation's own fields; only email, client, RPS id and the XML itself are taken from the
		// operation.
		CfeXML cfe = (CfeXML) XStreamUtil.toObject(Util.bytesXmlParaString(operacao.getXmlNfceAutorizado()),
				new Class[] {CfeXML.class});
		InformacaoCFE informacao = cfe.getInformacao();
		InformacaoAdicionalCFE informacoesAdicionais = informacao.getInformacoesAdicionais();
		IdentificacaoCFE identificacaoCFE = informacao.getIdentificacaoCFE();
		DestinatarioCFE destinatario = informacao.getDestinatario();
		TotalCFE total = informacao.getTotal();
		AcrDscSubtotalCFE acrescimoDescontoSubtotal = total.getAcrescimoDescontoSubtotal();
		String chaveAcesso = this.getChaveAcesso(informacao.getChave());

		ExtratoCfe extrato = new ExtratoCfe();
		// The test flag here comes from the environment recorded inside the XML, whereas the
		// cancellation receipt takes it from the operation.
		extrato.setTeste(identificacaoCFE.getTipoAmbiente() == TipoAmbienteCFE.TESTES);
		extrato.setNumero(identificacaoCFE.getNumero());
		extrato.setDataEmissao(identificacaoCFE.getDataEmissao());
		extrato.setHoraEmissao(identificacaoCFE.getHoraEmissao());
		extrato.setNumeroSerieSat(identificacaoCFE.getSerie());
		extrato.setChaveAcesso(chaveAcesso);
		extrato.setNomeAplicativoConsultaQrCode(FilialRN.getInstance().isUFCeara(filial) ? "" : "");
		String email = operacao.getEmail();
		// Falls back to the client entity's email only when the operation has none, and keeps the
		// empty value when the entity is missing or also has no email.
		if (Util.stringNullOrEmpty(email)) {
			Entidade entidade = EntidadeCommonRN.getInstance().buscarPorCodigo(operacao.getCliente());
			if (entidade != null && !Util.stringNullOrEmpty(entidade.getEmail())) {
				email = entidade.getEmail();
			}
		}
		extrato.setEmail(email);
		extrato.setXmlAutorizado(operacao.getXmlNfceAutorizado());
		if (informacoesAdicionais != null) {
			if (!Util.stringNullOrEmpty(informacoesAdicionais.getInformacoesComplementares())) {
				String[] informacoesComplementares = informacoesAdicionais.getInformacoesComplementares().split("");
				StringBuilder strInfoComplementares = new StringBuilder(
						informacoesComplementares.length * 50);
				for (String s : informacoesComplementares) {
					strInfoComplementares.append(s).append("\n");
				}
				extrato.setInformacoesComplementares(strInfoComplementares.toString());
			}
			// Each tax-authority observation becomes its own line; the builder capacity of 50
			// characters per entry is only a sizing guess.
			if (!Util.collectionNullOrEmpty(informacoesAdicionais.getObservacoesFisco())) {
				StringBuilder strInfoFisco = new StringBuilder(
						informacoesAdicionais.getObservacoesFisco().size() * 50);
				for (ObsFiscoCFE obs : informacoesAdicionais.getObservacoesFisco()) {
					strInfoFisco.append(obs.getTexto()).append("\n");
				}
				extrato.setInformacoesFisco(strInfoFisco.toString());
			}
		}

		this.setDadosConsumidor(destinatario, extrato);
		extrato.setQrCode(
				this.getQrCode(chaveAcesso, identificacaoCFE.getDataEmissao(), identificacaoCFE.getHoraEmissao(),
						total.getValorTotal(), destinatario, identificacaoCFE.getAssinaturaQRCODE()));
		// The subtotal is computed from the item lines rather than read from the XML totals, so it
		// reflects per-item discounts and extra charges.
		BigDecimal valorSubTotal = this.addItem(filial, extrato, informacao.getItens());

		PagamentoCFE pagamento = informacao.getPagamento();
		// One payment line is added per payment means in the XML, labelled with the description of
		// its payment form.
		for (MeioPagamentoCFE meio : pagamento.getMeiosPagamento()) {
			extrato.addPagamento(new ExtratoCfePagamento(meio.getFormaPagamentoNFE().getDescricao(), meio.getValor()));
		}
		extrato.setTroco(pagamento.getTroco());
		extrato.setValorAroximadoImpostos(total.getValorAproximadoTributos());
		extrato.setValorSubTotal(valorSubTotal);
		extrato.setValorTotal(total.getValorTotal());
		if (acrescimoDescontoSubtotal != null) {
			extrato.setDescontoSubTotal(acrescimoDescontoSubtotal.getDesconto());
			extrato.setAcrescimoSubTotal(acrescimoDescontoSubtotal.getAcrescimo());
		}

		// dados do RPS
		if (!Util.longNullOuZero(operacao.getIdRps())) {
			Operacao operacaoRps = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(operacao.getIdRps());
			if (operacaoRps != null) {
				this.somarPagamentosCfe(
						PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getId()), operacaoRps);
				extrato.setRps(operacaoRps);
			}
		}
		return extrato;
	}

	// The checks run in a fixed order, so a cancelled coupon gets its own message before the
	// general not-authorized check. Each exception includes the requested number.
	private void validarOperacao(Operacao operacao) throws UnicoMensagemUsuarioException {
		if (operacao == null) {
			throw new UnicoMensagemUsuarioException("",
					"" + this.request.getNumero() + "");
		}
		if (operacao.getStatusNfce() == StatusNfce.CANCELADA) {
			throw new UnicoMensagemUsuarioException("",
					"" + this.request.getNumero() + "");
		}
		if (operacao.getStatusNfce() != StatusNfce.AUTORIZADA) {
			throw new UnicoMensagemUsuarioException("",
					"" + this.request.getNumero() + "");
		}
	}

	// CPF takes priority over CNPJ. Only the CPF is masked when the request asks to hide sensitive
	// data, and the name is copied whenever a recipient exists, even with no document.
	private void setDadosConsumidor(DestinatarioCFE destinatario, AbstractExtratoCfe extrato) {
		if (destinatario != null) {
			if (!Util.stringNullOrEmpty(destinatario.getCpf())) {
				String cpf = this.request.isOcultarDadosSensiveis() ? CPFCNPJ.mascararCpfCnpj(destinatario.getCpf())
						: destinatario.getCpf();
				extrato.setCnpjCpfConsumidor(CPFCNPJ.formataCpf(cpf));
			} else if (!Util.stringNullOrEmpty(destinatario.getCnpj())) {
				extrato.setCnpjCpfConsumidor(CPFCNPJ.formataCnpj(destinatario.getCnpj()));
			}
			extrato.setNomeConsumidor(destinatario.getNome());
		}
	}

	// Turns each CF-e item into a formatted detail line and returns the sum of gross value minus
	// discount plus accessory expenses. For example, items of 10.00 gross with 1.00 discount and
	// 5.00 gross with 0.50 extra give 9.00 + 5.50 = 14.50.
	private BigDecimal addItem(Filial filial, ExtratoCfe extrato, List<DetalheCFE> detalhes) {
		// propriedade 944 da filial: usar o EAN como código do item
		boolean usarCodigoBarras = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 944);
		BigDecimal valorSubTotal = BigDecimal.ZERO;
		for (DetalheCFE detalheCfe : detalhes) {
			ProdutoCFE produto = detalheCfe.getProduto();
			String descricao = produto.getDescricao();
			if (detalheCfe.getInformacoesAdicionais() != null) {
				// Additional item information is appended to the description after a space, so the
				// printed description can be longer than the product's.
				descricao = descricao + " " + detalheCfe.getInformacoesAdicionais();
			}
			String cod = produto.getCodigo();
			if (usarCodigoBarras && !Util.stringNullOrEmpty(produto.getEan())) {
				cod = produto.getEan();
			}

			ExtratoCfeDetalhe detalhe = new ExtratoCfeDetalhe();
			detalhe.setNumeroItem(Util.zeroEsquerda(detalheCfe.getNumeroItem(), 3));
			detalhe.setCodigo(cod);
			detalhe.setDescricao(descricao);
			detalhe.setUnidadeMedida(produto.getUnidadeMedida());
			detalhe.setQuantidade(this.formataQtd(produto.getQuantidade()));
			detalhe.setPrecoUnitario(this.formataValor(produto.getPreco()));
			detalhe.setValorTotal(this.formataValor(produto.getValorBruto()));
			detalhe.setValorAproximadoImpostos(this.formataValor(detalheCfe.getImposto().getValorAproximadoImpostos()));
			BigDecimal desc = BigDecimal.ZERO;
			if (!Util.bigDecimalNullOrZero(produto.getDesconto())) {
				desc = produto.getDesconto();
				// The discount is shown negated, so a 1.00 discount prints as a negative amount,
				// while the subtotal subtracts the positive value.
				detalhe.setDesconto(this.formataValor(desc.negate()));
			}
			BigDecimal acre = BigDecimal.ZERO;
			if (!Util.bigDecimalNullOrZero(produto.getValorDespesaAcessorios())) {
				acre = produto.getValorDespesaAcessorios();
				detalhe.setAcrescimo(this.formataValor(acre));
			}
			// A null gross value would throw here, since the other values are used only after the
			// null-or-zero checks.
			valorSubTotal = valorSubTotal.add(produto.getValorBruto().subtract(desc).add(acre));
			extrato.addDetalhe(detalhe);
		}
		return valorSubTotal;
	}

	// Sorts the CF-e payments by id in place, then adds their installment and total values to the
	// RPS payment at the same index. The CF-e list must have at least as many entries as the RPS
	// has payments, or get(i) throws IndexOutOfBoundsException.
	private void somarPagamentosCfe(List<Pagamento> pagamentosCfe, Operacao operacaoRps) {
		pagamentosCfe.sort((pgto1, pgto2) -> pgto1.getId().compareTo(pgto2.getId()));
		for (int i = 0; i < operacaoRps.getPagamentos().size(); i++) {
			Pagamento pagamentoOperacao = operacaoRps.getPagamentos().get(i);
			Pagamento pagamentoLista = pagamentosCfe.get(i);
			pagamentoOperacao.setValorParcela(pagamentoOperacao.getValorParcela().add(pagamentoLista.getValorParcela()));
			pagamentoOperacao.setValorTotal(pagamentoOperacao.getValorTotal().add(pagamentoLista.getValorTotal()));
		}
	}

	// Builds the cancellation receipt. The operation must exist and be cancelled, and it must hold
	// both the cancellation XML and the authorized XML, since both are parsed.
	public ExtratoCfeCancelamento getExtratoCancelamento() throws UnicoMensagemUsuarioException {
		Operacao operacao = OperacaoSatRN.getInstance().buscarExtratoCfe(this.request.getFilial(),
				Util.zeroEsquerda(this.request.getNumero(), 6));
		if (operacao == null) {
			throw new UnicoMensagemUsuarioException("",
					"" + this.request.getNumero() + "");
		}
		if (operacao.getStatusNfce() != StatusNfce.CANCELADA) {
			throw new UnicoMensagemUsuarioException("",
					"" + this.request.getNumero() + "");
		}
		CfeCancXML cfe = (CfeCancXML) XStreamUtil.toObject(Util.bytesXmlParaString(operacao.getXmlNfceCancelamento()),
				new Class[] {CfeCancXML.class});
		InformacaoCFECanc informacao = cfe.getInformacao();
		IdentificacaoCFECanc identificacaoCFECanc = informacao.getIdentificacaoCFECanc();
		DestinatarioCFE destinatarioCFE = informacao.getDestinatarioCFE();

		ExtratoCfeCancelamento extrato = new ExtratoCfeCancelamento();
		extrato.setTeste(operacao.getTipoAmbienteNfce() == TipoAmbienteNfe.HOMOLOGACAO);
		extrato.setNumero(identificacaoCFECanc.getNumero());
		extrato.setDataEmissao(identificacaoCFECanc.getDataEmissao());
		extrato.setHoraEmissao(identificacaoCFECanc.getHoraEmissao());
		extrato.setNumeroSerieSat(identificacaoCFECanc.getSerie());
		extrato.setValorTotal(informacao.getTotal().getTotal());
		extrato.setChaveAcesso(this.getChaveAcesso(informacao.getChave()));

		this.setDadosConsumidor(destinatarioCFE, extrato);
		// The cancellation QR code is built from the key as stored in the XML, not from the
		// shortened key shown on the receipt.
		extrato.setQrCode(this.getQrCode(informacao.getChave(), identificacaoCFECanc.getDataEmissao(),
				identificacaoCFECanc.getHoraEmissao(), informacao.getTotal().getTotal(), destinatarioCFE,
				identificacaoCFECanc.getAssinaturaQRCODE()));

		// dados do CF-e cancelado, lidos do XML autorizado
		CfeXML cfeAutorizado = (CfeXML) XStreamUtil.toObject(Util.bytesXmlParaString(operacao.getXmlNfceAutorizado()),
				new Class[] {CfeXML.class});
		InformacaoCFE informacaoAutorizado = cfeAutorizado.getInformacao();
		IdentificacaoCFE identificacaoCFE = informacaoAutorizado.getIdentificacaoCFE();
		extrato.setChaveAcessoCfeCancelado(this.getChaveAcesso(informacaoAutorizado.getChave()));
		extrato.setDataEmissaoCfeCancelado(identificacaoCFE.getDataEmissao());
		extrato.setHoraEmissaoCfeCancelado(identificacaoCFE.getHoraEmissao());
		// The cancelled coupon's QR code uses the recipient from the cancellation XML together
		// with the authorized coupon's own date, time, total and signature.
		extrato.setQrCodeCfeCancelado(this.getQrCode(informacaoAutorizado.getChave(),
				identificacaoCFE.getDataEmissao(), identificacaoCFE.getHoraEmissao(),
				informacaoAutorizado.getTotal().getValorTotal(), destinatarioCFE,
				identificacaoCFE.getAssinaturaQRCODE()));
		return extrato;
	}

	// descarta os três primeiros caracteres da chave
	private String getChaveAcesso(String chave) {
		// Throws if the key is null or shorter than three characters; for a key "ABC123" the
		// result is "123".
		return chave.substring(3);
	}

	// Concatenates key, formatted date and time, total, the consumer document and the signature.
	// The recipient is dereferenced without a null check, so callers must pass one. When neither
	// CPF nor CNPJ is set, the document part is left empty.
	private String getQrCode(String chaveAcesso, LocalDate dataEmissao, LocalDateTime horaEmissao, BigDecimal valorTotal, DestinatarioCFE destinatario, String assinatura) {
		StringBuilder strQr = new StringBuilder(60);
		strQr.append(chaveAcesso).append("");
		strQr.append(Util.formataDataHora(dataEmissao, "")).append(Util.formataDataHora(horaEmissao, "")).append("");
		// BigDecimal.toString keeps the value's own scale, so 10.5 and 10.50 produce different QR
		// text.
		strQr.append(valorTotal.toString()).append("");
		if (!Util.stringNullOrEmpty(destinatario.getCpf())) {
			strQr.append(destinatario.getCpf());
		} else if (!Util.stringNullOrEmpty(destinatario.getCnpj())) {
			strQr.append(destinatario.getCnpj());
		}
		strQr.append("").append(assinatura);
		return strQr.toString();
	}

	// A null quantity prints as zero. Unlike formataValor, it keeps the value's own number of
	// decimal places, with no minimum.
	private String formataQtd(BigDecimal valor) {
		if (valor == null) {
			valor = BigDecimal.ZERO;
		}
		return Util.bigDecimal2String(valor, Util.getMascaraPreco(Util.getCasasDecimais(valor)));
	}

	private String formataValor(BigDecimal valor) {
		if (valor == null) {
			valor = BigDecimal.ZERO;
		}
		// no mínimo duas casas decimais
		int cd = Util.getCasasDecimais(valor);
		// A value with zero or one decimal place is widened to two, so 5 and 5.5 print with two
		// places, while a value with three places keeps all three.
		if (cd < 2) {
			cd = 2;
		}
		return Util.bigDecimal2String(valor, Util.getMascaraPreco(cd));
	}

}

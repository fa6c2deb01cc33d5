/*
 * Business rules for PDV payment finalizers, held in a singleton that hands a FinalizadorDAO to
 * FinalizadorCommonRN and sends every lookup through that DAO. setValorInstalacao fills a
 * finalizer with ids 1 to 9 with its install values and then calls setValorDefault, whose
 * per-document-type values run last and may overwrite them. getFormaPagamentoCfe turns a
 * finalizer's document type, and for TEF the payment's TEF form, into a FormaPagamentoNFE.
 * buscaFinalizadoresMobile filters the DAO's mobile list, rejects two finalizers of the same
 * document type and aligns each kept one's NFC-e form with its type.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFinalizadorEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoImpressaoCrediario;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoParcelaCrediarioECF;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoRetaguarda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTroco;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoVencimento;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.FinalizadorCommonRN;
import br.telnerio.commons.modulo.pdv.dao.FinalizadorDAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public class FinalizadorRN extends FinalizadorCommonRN {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final FinalizadorRN instance = new FinalizadorRN();

	public static FinalizadorRN getInstance() {
		return instance;
	}

	/**
	 * Each instance builds its own FinalizadorDAO and passes it to the parent, which is why the
	 * getDao override below can cast it.
	 */
	public FinalizadorRN() {
		super(new FinalizadorDAO());
	}

	/**
	 * Points the cash finalizer (document type cash) that has no account yet at the PDV
	 * transaction cash account (id -2).
	 */
	public void atualizarFinalizadorDinheiro(Sessao sessao) throws UnicoMensagemUsuarioException {
		Finalizador dinheiro = buscarPorTipoDocumento(TipoDocumentoFinalizador.DINHEIRO);
		// The account is written only when the cash finalizer exists and longNullOuZero holds for
		// its account id, so a configured account is never replaced and a second call finds
		// nothing to do.
		if (dinheiro != null && Util.longNullOuZero(dinheiro.getIdContaCorrente())) {
			dinheiro.setIdContaCorrente(-2L);
			alterar(dinheiro, sessao);
		}
	}

	/** Combo of the finalizers that can be used in an NFC-e sale. */
	public UnicoComboboxControler getComboVendaNfce() {
		return new UnicoComboboxControler(getDao().getSelectComboVendaNfce());
	}

	/**
	 * A null code returns null at once, without a DAO query.
	 */
	public Finalizador buscarPorCodigo(Integer codigo) {
		return codigo == null ? null : getDao().buscarPorCodigo(codigo);
	}

	public Finalizador buscarPorTipoDocumento(TipoDocumentoFinalizador tipo) {
		return getDao().buscarPorTipoDocumento(tipo);
	}

	/**
	 * The cast holds because this class's constructor is what gave the parent its DAO, and it lets
	 * callers reach the PDV-specific queries without casting.
	 */
	@Override
	public FinalizadorDAO getDao() {
		return (FinalizadorDAO) super.getDao();
	}

	// Preenche os valores de instalação conforme o id do finalizador padrão (1 a 9)
	public void setValorInstalacao(Finalizador finalizador, Sessao sessao) throws UnicoMensagemUsuarioException {
		// getId() must not be null, since compareTo is called on it in every branch; a branch sets
		// only the fields specific to that id, and setValorDefault at the end may still overwrite
		// them.
		if (finalizador.getId().compareTo(1L) == 0) {
			finalizador.setNome("");
			finalizador.setTroco(TipoTroco.DINHEIRO);
			finalizador.setFormaPagamentoNfce(FormaPagamentoNFE.DINHEIRO);
			finalizador.setTipoDocumento(TipoDocumentoFinalizador.DINHEIRO);
			finalizador.setRecebimento(1);
			finalizador.setValor(true);
			finalizador.setValorMaximo(BigDecimal.ZERO);
		} else if (finalizador.getId().compareTo(2L) == 0) {
			finalizador.setNome(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
			finalizador.setTipoDocumento(TipoDocumentoFinalizador.CHEQUE);
			finalizador.setFormaPagamentoNfce(FormaPagamentoNFE.CHEQUE);
			finalizador.setRecebimento(1);
			finalizador.setValor(true);
			finalizador.setCliente(true);
			finalizador.setTipoRetaguarda(TipoRetaguarda.GERAR_CONTAS_RECEBER);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.POR_CONDICAO_PAGAMENTO);
			finalizador.setMaximoParcelas(24);
			finalizador.setTipoEdicaoParcela(0);
			// An existing back-office document type is kept; the default is written only when the
			// field is null or empty.
			if (Util.stringNullOrEmpty(finalizador.getTipoDocumentoRetaguarda())) {
				finalizador.setTipoDocumentoRetaguarda("");
			}
			finalizador.setTipoVencimento(TipoVencimento.VENCIMENTO_CLIENTE);
			finalizador.setValorMaximo(BigDecimal.ZERO);
		} else if (finalizador.getId().compareTo(3L) == 0) {
			finalizador.setNome(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
			finalizador.setTipoDocumento(TipoDocumentoFinalizador.TEF);
			finalizador.setFormaPagamentoNfce(FormaPagamentoNFE.CARTAO_CREDITO);
			finalizador.setRecebimento(1);
			finalizador.setValor(true);
			finalizador.setTipoRetaguarda(TipoRetaguarda.GERAR_CONTAS_RECEBER);
			if (Util.stringNullOrEmpty(finalizador.getTipoDocumentoRetaguarda())) {
				finalizador.setTipoDocumentoRetaguarda(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
			}
			finalizador.setValorMaximo(BigDecimal.ZERO);
		} else if (finalizador.getId().compareTo(4L) == 0) {
			finalizador.setNome(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
			finalizador.setTipoDocumento(TipoDocumentoFinalizador.CREDIARIO);
			finalizador.setFormaPagamentoNfce(FormaPagamentoNFE.CREDITO_LOJA);
			finalizador.setCliente(true);
			finalizador.setTipoRetaguarda(TipoRetaguarda.GERAR_CONTAS_RECEBER);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.POR_CONDICAO_PAGAMENTO);
			finalizador.setMaximoParcelas(24);
			finalizador.setTipoEdicaoParcela(0);
			if (Util.stringNullOrEmpty(finalizador.getTipoDocumentoRetaguarda())) {
				finalizador.setTipoDocumentoRetaguarda("");
			}
			finalizador.setTipoVencimento(TipoVencimento.VENCIMENTO_CLIENTE);
			finalizador.setTipoImpressao(TipoImpressaoCrediario.IMPRIMIR);
		} else if (finalizador.getId().compareTo(5L) == 0) {
			finalizador.setNome(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
			finalizador.setFormaPagamentoNfce(FormaPagamentoNFE.OUTROS);
			finalizador.setTipoDocumento(TipoDocumentoFinalizador.SEM_DOCUMENTO);
			finalizador.setTroco(TipoTroco.SEM_TROCO);
			finalizador.setValor(true);
			finalizador.setValorMaximo(BigDecimal.ZERO);
			// Beyond the finalizer itself, id 5 also stores property 97 as false for the session.
			PropriedadeRN.getInstance().setPropriedade(sessao, 97, Boolean.valueOf(false));
		} else if ((finalizador.getId().compareTo(6L) == 0) || (finalizador.getId().compareTo(7L) == 0)) {
			if (finalizador.getId().compareTo(6L) == 0) {
				finalizador.setNome(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
				finalizador.setTipoDocumento(TipoDocumentoFinalizador.POS_CREDITO);
				finalizador.setFormaPagamentoNfce(FormaPagamentoNFE.CARTAO_CREDITO);
				if (Util.stringNullOrEmpty(finalizador.getTipoDocumentoRetaguarda())) {
					finalizador.setTipoDocumentoRetaguarda(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
				}
				finalizador.setMaximoParcelas(24);
			} else {
				finalizador.setNome(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
				finalizador.setTipoDocumento(TipoDocumentoFinalizador.POS_DEBITO);
				finalizador.setFormaPagamentoNfce(FormaPagamentoNFE.CARTAO_DEBITO);
				if (Util.stringNullOrEmpty(finalizador.getTipoDocumentoRetaguarda())) {
					finalizador.setTipoDocumentoRetaguarda(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
				}
			}

			// Both card-machine finalizers ask for the POS authorization and generate receivables.
			finalizador.setInformarAutorizacaoPOS(true);
			finalizador.setRecebimento(1);
			finalizador.setValor(true);
			finalizador.setTipoRetaguarda(TipoRetaguarda.GERAR_CONTAS_RECEBER);
			finalizador.setValorMaximo(BigDecimal.ZERO);
		} else if ((finalizador.getId().compareTo(8L) == 0) || (finalizador.getId().compareTo(9L) == 0)) {
			if (finalizador.getId().compareTo(8L) == 0)
				finalizador.setNome(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
			else {
				finalizador.setNome(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
			}
			finalizador.setTroco(TipoTroco.SEM_TROCO);
			finalizador.setFormaPagamentoNfce(FormaPagamentoNFE.OUTROS);
			finalizador.setTipoDocumento(TipoDocumentoFinalizador.SEM_DOCUMENTO);
			finalizador.setRecebimento(1);
			finalizador.setValor(true);
			finalizador.setValorMaximo(BigDecimal.ZERO);
		} else {
			// Any id outside 1 to 9, for example 0 or 10, raises a user message that includes the
			// finalizer's name, before any field has been changed.
			throw new UnicoMensagemUsuarioException(ExtratoCfeFactory.IiIIiiiiiiIiiI(""),
					VolumeTransportadoraNFE.IiIIiiiiiiIiiI("") + finalizador.getNome() + ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
		}

		// The code is copied from the id, so finalizer 6 gets code 6.
		finalizador.setCodigo(finalizador.getId().intValue());

		// The abbreviation copies the name just chosen by the branch above.
		finalizador.setAbreviacao(finalizador.getNome());
		finalizador.setVenda(1);
		finalizador.setCpf(false);
		finalizador.setData(false);
		finalizador.setCartaoFidelidadePontos(0);
		finalizador.setCartaoFidelidadeValor(BigDecimal.ZERO);

		// Runs last, so the type defaults win. For id 6 (POS_CREDITO) this leaves tipoParcela
		// POR_PARCELA and troco SEM_TROCO. For id 4 (CREDIARIO) it sets recebimento to 0, which
		// the branch never set.
		setValorDefault(finalizador);
	}

	/**
	 * Sets the fields that each document type fixes and leaves every other field as the caller
	 * left it; it is also run on its own outside setValorInstalacao.
	 */
	public void setValorDefault(Finalizador finalizador) {
		// A null document type is treated as SEM_DOCUMENTO, because a Java switch on a null enum
		// throws NullPointerException.
		TipoDocumentoFinalizador tipo = finalizador.getTipoDocumento() == null ? TipoDocumentoFinalizador.SEM_DOCUMENTO : finalizador
				.getTipoDocumento();
		// A document type without a case here falls out of the switch with no field changed.
		switch (tipo) {
		// Cash and no-document finalizers take no down payment, no parcels and no back-office
		// financial entry.
		case SEM_DOCUMENTO:
		case DINHEIRO:
			finalizador.setEntrada(TipoFinalizadorEntrada.NAO);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.SEM_PARCELAMENTO);
			finalizador.setTipoRetaguarda(TipoRetaguarda.NAO_GERAR_FINANCEIRO);
			finalizador.setTipoEdicaoParcela(0);
			break;
		// Cheque keeps whatever the caller set, such as id 2's receivables, the 24-parcel limit
		// and the client-chosen due date.
		case CHEQUE:
			break;
		case CMC7:
			finalizador.setEntrada(TipoFinalizadorEntrada.PRAZO);
			finalizador.setBanco(true);
			finalizador.setAgencia(true);
			finalizador.setCartaoFidelidade(false);
			break;
		case ABATIMENTO_PONTOS:
			finalizador.setEntrada(TipoFinalizadorEntrada.NAO);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.SEM_PARCELAMENTO);
			finalizador.setTroco(TipoTroco.SEM_TROCO);
			finalizador.setTipoEdicaoParcela(0);
			finalizador.setCartaoFidelidade(false);
			break;
		// Contra-vale and TEF share the single-payment, no-change settings but keep their
		// back-office type, so id 3's GERAR_CONTAS_RECEBER survives.
		case CONTRA_VALE:
		case TEF:
			finalizador.setEntrada(TipoFinalizadorEntrada.NAO);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.SEM_PARCELAMENTO);
			finalizador.setTroco(TipoTroco.SEM_TROCO);
			finalizador.setTipoEdicaoParcela(0);
			break;
		// Crediário requires a down payment on credit (PRAZO), gives no change and clears
		// recebimento.
		case CREDIARIO:
			finalizador.setEntrada(TipoFinalizadorEntrada.PRAZO);
			finalizador.setTroco(TipoTroco.SEM_TROCO);
			finalizador.setRecebimento(0);
			break;
		// Devolução generates payables instead of receivables.
		case DEVOLUCAO:
			finalizador.setTicketRefeicao(false);
			finalizador.setEntrada(TipoFinalizadorEntrada.NAO);
			finalizador.setTroco(TipoTroco.SEM_TROCO);
			finalizador.setTipoRetaguarda(TipoRetaguarda.GERAR_CONTAS_PAGAR);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.SEM_PARCELAMENTO);
			break;
		case POS_CREDITO:
			finalizador.setEntrada(TipoFinalizadorEntrada.NAO);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.POR_PARCELA);
			finalizador.setTroco(TipoTroco.SEM_TROCO);
			finalizador.setTipoEdicaoParcela(0);
			break;
		case POS_DEBITO:
			finalizador.setEntrada(TipoFinalizadorEntrada.NAO);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.PARCELA_UNICA);
			finalizador.setTroco(TipoTroco.SEM_TROCO);
			finalizador.setTipoEdicaoParcela(0);
			break;
		// Pre-paid clears its own prePago flag and the value flag and forces a single parcel
		// without financial entries.
		case PRE_PAGO:
			finalizador.setEntrada(TipoFinalizadorEntrada.SIM);
			finalizador.setValor(false);
			finalizador.setPrePago(false);
			finalizador.setTicketRefeicao(false);
			finalizador.setCartaoFidelidade(false);
			finalizador.setTipoRetaguarda(TipoRetaguarda.NAO_GERAR_FINANCEIRO);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.PARCELA_UNICA);
			break;
		case TICKET_REFEICAO:
			finalizador.setPrePago(false);
			finalizador.setTicketRefeicao(false);
			finalizador.setCartaoFidelidade(false);
			finalizador.setEntrada(TipoFinalizadorEntrada.SIM);
			finalizador.setValor(true);
			finalizador.setTipoRetaguarda(TipoRetaguarda.NAO_GERAR_FINANCEIRO);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.PARCELA_UNICA);
			break;
		// Merchandise exchange sets the most fields of any case: one parcel at most, a required
		// client, no printing and no value flag.
		case TROCA_MERCADORIA:
			finalizador.setPrePago(false);
			finalizador.setTicketRefeicao(false);
			finalizador.setCartaoFidelidade(false);
			finalizador.setRecargaCelular(false);
			finalizador.setEntrada(TipoFinalizadorEntrada.SIM);
			finalizador.setTipoRetaguarda(TipoRetaguarda.NAO_GERAR_FINANCEIRO);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.PARCELA_UNICA);
			finalizador.setMaximoParcelas(1);
			finalizador.setTroco(TipoTroco.SEM_TROCO);
			finalizador.setCliente(true);
			finalizador.setTipoImpressao(TipoImpressaoCrediario.NAO_IMPRIMIR);
			finalizador.setValor(false);
			finalizador.setVenda(1);
			break;
		case TEF_CREDITO:
		case TEF_DEBITO:
			finalizador.setEntrada(TipoFinalizadorEntrada.NAO);
			finalizador.setTroco(TipoTroco.SEM_TROCO);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.SEM_PARCELAMENTO);
			finalizador.setTipoEdicaoParcela(0);
			break;
		// Pix and digital wallet finalizers share the TEF single-payment settings.
		case PIX:
		case CARTEIRA_DIGITAL:
		case TEF_CARTEIRA_DIGITAL_PIX:
			finalizador.setEntrada(TipoFinalizadorEntrada.NAO);
			finalizador.setTroco(TipoTroco.SEM_TROCO);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.SEM_PARCELAMENTO);
			finalizador.setTipoEdicaoParcela(0);
			break;
		case CARTEIRA_DIGITAL_PIX_INTEGRACAO:
			finalizador.setEntrada(TipoFinalizadorEntrada.NAO);
			finalizador.setTipoRetaguarda(TipoRetaguarda.NAO_GERAR_FINANCEIRO);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.SEM_PARCELAMENTO);
			finalizador.setTroco(TipoTroco.SEM_TROCO);
			break;
		// Dotz redemption and cashback also clear the value flag and create no financial entry.
		case RESGATE_DOTZ:
		case CASH_BACK:
			finalizador.setValor(false);
			finalizador.setEntrada(TipoFinalizadorEntrada.NAO);
			finalizador.setTroco(TipoTroco.SEM_TROCO);
			finalizador.setTipoRetaguarda(TipoRetaguarda.NAO_GERAR_FINANCEIRO);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.SEM_PARCELAMENTO);
			break;
		case VALE_PRESENTE:
			finalizador.setVenda(1);
			finalizador.setValor(false);
			finalizador.setEntrada(TipoFinalizadorEntrada.NAO);
			finalizador.setTroco(TipoTroco.SEM_TROCO);
			finalizador.setTipoRetaguarda(TipoRetaguarda.NAO_GERAR_FINANCEIRO);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.SEM_PARCELAMENTO);
			break;
		case VALE_COMPRAS_INTEGRACAO:
			finalizador.setVenda(1);
			finalizador.setEntrada(TipoFinalizadorEntrada.NAO);
			finalizador.setTroco(TipoTroco.SEM_TROCO);
			finalizador.setTipoRetaguarda(TipoRetaguarda.NAO_GERAR_FINANCEIRO);
			finalizador.setTipoParcela(TipoParcelaCrediarioECF.SEM_PARCELAMENTO);
			break;
		}
	}

	public FormaPagamentoNFE getFormaPagamentoCfe(Finalizador finalizador, Pagamento pagamento) {
		// The document type must not be null, since a switch on a null enum throws
		// NullPointerException. Cheque and CMC7 both report CHEQUE.
		switch (finalizador.getTipoDocumento()) {
		case DINHEIRO:
			return FormaPagamentoNFE.DINHEIRO;
		case CHEQUE:
			return FormaPagamentoNFE.CHEQUE;
		case POS_CREDITO:
			return FormaPagamentoNFE.CARTAO_CREDITO;
		case POS_DEBITO:
			return FormaPagamentoNFE.CARTAO_DEBITO;
		case CMC7:
			return FormaPagamentoNFE.CHEQUE;
		case TEF:
			// For generic TEF the NFC-e form depends on the payment: its TEF form id is resolved
			// to a TipoFormaPagamentoTef before choosing.
			TipoFormaPagamentoTef formaTef = EnumUtils.getPorId(TipoFormaPagamentoTef.class, pagamento.getTefFormaPagamento());
			switch (formaTef) {
			case DEBITO:
				return FormaPagamentoNFE.CARTAO_DEBITO;
			case PIX:
			case CARTEIRA_DIGITAL:
				return FormaPagamentoNFE.OUTROS;
			// Any other TEF form is reported as credit card.
			default:
				return FormaPagamentoNFE.CARTAO_CREDITO;
			}
		case TEF_DEBITO:
			return FormaPagamentoNFE.CARTAO_DEBITO;
		case TEF_CREDITO:
			return FormaPagamentoNFE.CARTAO_CREDITO;
		case PIX:
		case CARTEIRA_DIGITAL:
		case TEF_CARTEIRA_DIGITAL_PIX:
		case CARTEIRA_DIGITAL_PIX_INTEGRACAO:
			return FormaPagamentoNFE.OUTROS;
		case CREDIARIO:
			return FormaPagamentoNFE.CREDITO_LOJA;
		case VALE_PRESENTE:
			return FormaPagamentoNFE.VALE_PRESENTE;
		}
		// Types without a case above, such as SEM_DOCUMENTO or DEVOLUCAO, reach this point and use
		// the finalizer's configured NFC-e form, or OUTROS when none is set.
		if (finalizador.getFormaPagamentoNfce() != null) {
			return finalizador.getFormaPagamentoNfce();
		}
		return FormaPagamentoNFE.OUTROS;
	}

	public boolean existeFinalizadorShop() {
		return getDao().existeFinalizadorShop();
	}

	public List<Finalizador> buscarFinalizadoresShop() {
		return getDao().buscarFinalizadoresShop();
	}

	/**
	 * Works through the DAO list in its order. Finalizers are kept by document type; if two share
	 * a type, the whole call fails with a user message naming that type, and nothing is returned.
	 */
	public List<Finalizador> buscaFinalizadoresMobile() throws UnicoMensagemUsuarioException {
		List<Finalizador> lista = new ArrayList<Finalizador>();
		Map<Object, Finalizador> mapDuplicidade = new HashMap<Object, Finalizador>();
		Finalizador existeFinalizador;
		for (Finalizador finalizador : getDao().buscaFinalizadoresMobile()) {
			// Sem documento só é aceito quando a forma de pagamento é dinheiro
			if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.SEM_DOCUMENTO
					&& finalizador.getFormaPagamentoNfce() != FormaPagamentoNFE.DINHEIRO) {
				continue;
			}
			// Keyed by document type, so a second CHEQUE finalizer finds the first and raises the
			// message built from the first one's type description.
			if ((existeFinalizador = mapDuplicidade.get(finalizador.getTipoDocumento())) != null) {
				throw new UnicoMensagemUsuarioException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")
						+ existeFinalizador.getTipoDocumento().getDescricao() + VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
			}
			mapDuplicidade.put(finalizador.getTipoDocumento(), finalizador);
			// A kept SEM_DOCUMENTO finalizer keeps DINHEIRO; every other finalizer has its NFC-e
			// form replaced with the one defined by its document type.
			if (finalizador.getTipoDocumento() != TipoDocumentoFinalizador.SEM_DOCUMENTO)
				finalizador.setFormaPagamentoNfce(finalizador.getTipoDocumento().getFormaPagamentoNfe());
			lista.add(finalizador);
		}
		return lista;
	}
}

/*
 * Business rules for payments (Pagamento) of a sale operation. Most lookups and totals go straight
 * to PagamentoDAO. It also finds TEF payments that have no network yet, saves them once a network
 * name is filled in, and links payments to a current account. It builds the document number of
 * each payment from the operation's fiscal document (NFC-e, cupom fiscal by COO, or CF-e) and
 * traces which operations and returns are linked by a credit voucher. Finalizers are looked up
 * through FinalizerRN, operations through OperacaoRN and returns through DevolucaoRN.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoRetaguarda;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.PagamentoCommonRN;
import br.telnerio.commons.modulo.pdv.dao.PagamentoDAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unico.importacao.ConfiguracaoBandoDadosImportacao;
import java.time.LocalDate;

public class PagamentoRN extends PagamentoCommonRN {

    /**
     * Built at class load. Several methods below call getInstance() instead of this, so they
     * always act on this object.
     */
    private static final PagamentoRN instance = new PagamentoRN();

    public static PagamentoRN getInstance() {
        return instance;
    }

    public PagamentoRN() {
        super(new PagamentoDAO());
    }

    /**
     * Narrows the inherited DAO so that PagamentoDAO-only queries such as buscarPorUuid and
     * getTotalBaixaDevolucao can be called.
     */
    @Override
    public PagamentoDAO getDao() {
        return (PagamentoDAO) super.getDao();
    }

    public Pagamento buscarPorUuid(UUID pUuid) {
        return getDao().buscarPorUuid(pUuid);
    }

    /**
     * Takes the session first and returns the Long that the DAO's incluir gives back.
     */
    public Long incluir(Sessao pSessao, Pagamento pPagamento) {
        return getDao().incluir(pSessao, pPagamento);
    }

    /**
     * Loads every payment of the operation, then applies the filter of the list overload.
     */
    public List<Pagamento> getPagamentosRedeEmBranco(Long idoperacao) {
        return getPagamentosRedeEmBranco(buscarListaPorOperacao(idoperacao));
    }

    /**
     * Keeps a payment only when both rede and nomeRede are null or empty and its finalizer exists
     * and is TEF. A payment missing only one of the two fields is dropped, as is one whose
     * finalizer code finds nothing. An empty input gives an empty list.
     */
    public List<Pagamento> getPagamentosRedeEmBranco(List<Pagamento> pagamentos) {
        List<Pagamento> lr = new ArrayList<Pagamento>(pagamentos.size());
        for (Pagamento pp : pagamentos) {
            boolean hr = Util.stringNullOrEmpty(pp.getRede()) && Util.stringNullOrEmpty(pp.getNomeRede());
            if (hr) {
                Finalizador tf = FinalizadorRN.getInstance().buscarPorCodigo(pp.getFinalizador());
                if (tf != null && tf.isTef()) {
                    lr.add(pp);
                }
            }
        }
        return lr;
    }

    /**
     * All or nothing: if any payment still has an empty nomeRede, the exception is thrown before
     * any alterar, so none of the list is saved.
     */
    public void atualizarPagamentoSemAdm(List<Pagamento> pPagamentosSemAdm, Sessao pSessao) throws UnicoMensagemUsuarioException {
        if (pPagamentosSemAdm.stream().anyMatch(p -> Util.stringNullOrEmpty(p.getNomeRede()))) {
            throw new UnicoMensagemUsuarioException(TcDadosIntermediario2.IiIIiiiiiiIiiI(""),
                    ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
        }
        //chamar alterar para tudo :)
        for (Pagamento p : pPagamentosSemAdm) {
            getInstance().alterar(p, pSessao);
        }
    }

    public BigDecimal getTotalBaixaDevolucao(String pEspecie, Long pIdPdv, Integer pNumeroCupom, Long pIdFilial) {
        return getDao().getTotalBaixaDevolucao(pEspecie,pIdPdv,pNumeroCupom,pIdFilial);
    }

    /**
     * Fills pIdContaCorrente only into payments of the operation whose idContaCorrente is null or
     * zero and which match at least one of the three cases below. Payments that already have an
     * account keep it. Each change is saved on its own with alterar.
     */
    public void atualizarPagamentosSemContaCorrente(Sessao pSessao, Long pIdContaCorrente, Long pIdOperacao) throws UnicoMensagemUsuarioException {
        List<Pagamento> pagamentosSemContaCorrente = getInstance().buscarListaPorOperacao(pIdOperacao);
        for (Pagamento p : pagamentosSemContaCorrente) {
            Finalizador finalizador =  FinalizadorRN.getInstance().buscarPorCodigo(p.getFinalizador());
            boolean ccC = false;
            boolean isFormaPgtoCarteiraDigitalPix = false;
            boolean isFormaPgtoPIX = false;

            // The first case is a finalizer configured to post to a current account.
            if (finalizador.getTipoRetaguarda() == TipoRetaguarda.LANCAR_CONTA_CORRENTE) {
                ccC = true;
            }

            // The second case is the PIX digital-wallet integration finalizer, but only when the
            // payment's wallet is empty or equal to the value returned by the helper call.
            if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO &&
                    (p.getCarteiraDigital().equalsIgnoreCase("") || p.getCarteiraDigital().equalsIgnoreCase(TcDadosIntermediario2.IiIIiiiiiiIiiI("")))) {
                isFormaPgtoCarteiraDigitalPix = true;
            }

            // The third case is a TEF finalizer, plain or PIX digital wallet, whose TEF payment
            // form is PIX.
            if (finalizador.getTipoDocumento().in(new AbstractEnum[]{TipoDocumentoFinalizador.TEF, TipoDocumentoFinalizador.TEF_CARTEIRA_DIGITAL_PIX}) &&
                    p.getTefFormaPagamento().equals(TipoFormaPagamentoTef.PIX.getId())) {
                isFormaPgtoPIX = true;
            }
            // For example, a payment with idContaCorrente 0 and a PIX TEF finalizer gets the
            // account, while the same payment with idContaCorrente 7 is skipped.
            boolean aplicarCC = Util.longNullOuZero(p.getIdContaCorrente()) && (ccC || isFormaPgtoCarteiraDigitalPix || isFormaPgtoPIX);

            if (aplicarCC) {
                p.setIdContaCorrente(pIdContaCorrente);
                getInstance().alterar(p, pSessao);
            }
        }
    }

    public List<Pagamento> buscarPorGrupo(Long pIdOperacao, int pGrupo) {
        return getDao().buscarPorGrupo(pIdOperacao, pGrupo);
    }

    public String buscarSmartPosTransactionIdPorNsu(String pNsu) throws UnicoMensagemUsuarioException {
       return getDao().buscarSmartPosTransactionIdPorNsu(pNsu);
    }

	/**
	 * Returns all payments of the operation. The grouping, document numbering and traceability
	 * methods below start from this list.
	 */
	public List<Pagamento> buscarListaPorOperacao(Long codigoOperacao) {
		return getDao().buscarListaPorOperacao(codigoOperacao);
	}

	public BigDecimal getPagamentos(String tipoFinalizador, String primeiroValor, String segundoValor, LocalDate data, Integer[] tiposFinalizadores, Long codigoMinimo) {
		return getDao().getPagamentos(tipoFinalizador, primeiroValor, segundoValor, data, tiposFinalizadores, codigoMinimo);
	}

	public BigDecimal getValorPagamentoFechamento(Long idFechamento, boolean isCupom, Integer[] idTiposFinalizadores) {
		return getDao().getValorPagamentoFechamento(idFechamento, isCupom, idTiposFinalizadores);
	}

	public BigDecimal getTroco(String tipoFinalizador, String primeiroValor, String segundoValor, LocalDate data, Integer[] tiposFinalizadores, Long codigoMinimo) {
		return getDao().getTroco(tipoFinalizador, primeiroValor, segundoValor, data, tiposFinalizadores, codigoMinimo);
	}

	public BigDecimal getTrocoFechamento(Long idFechamento, boolean isCupom, Integer[] idTiposFinalizadores) {
		return getDao().getTrocoFechamento(idFechamento, isCupom, idTiposFinalizadores);
	}

	/** NFC-e number as printed on documents: series (3 digits) followed by the number (9 digits). */
	public String getNumeroNotaNfce(String serie, String numero) {
		// A null series or number counts as empty, and both are trimmed before padding. So series
		// "1" and number " 123" are padded separately to 3 and 9 places and then joined.
		return Util.zeroEsquerda(serie == null ? "" : serie.trim(), 3) + Util.zeroEsquerda(numero == null ? "" : numero.trim(), 9);
	}

	/** CF-e (SAT) number as printed on documents: 6 digits. */
	public String getNumeroNotaCfe(String numero) {
		// A null number counts as empty, and it is trimmed before padding to 6 places.
		return Util.zeroEsquerda(numero == null ? "" : numero.trim(), 6);
	}

	/**
	 * Uses the operation's series together with its NFC-e number.
	 */
	public String getNumeroDocumentoNfce(Operacao operacao) {
		return getNumeroNotaNfce(operacao.getSerieNfce(), operacao.getNumeroNfce());
	}

	/**
	 * The CF-e number is read from the same numeroNfce field that the NFC-e form uses, without the
	 * series.
	 */
	public String getNumeroDocumentoCfe(Operacao operacao) {
		return getNumeroNotaCfe(operacao.getNumeroNfce());
	}

	public String getNumeroDocumentoCupomFiscal(Operacao operacao) {
		// A null COO counts as empty before padding to 6 places.
		return Util.zeroEsquerda(operacao.getCoo() == null ? "" : String.valueOf(operacao.getCoo()), 6);
	}

	/**
	 * Gives each payment of the operation that has no document the document formed by its counter,
	 * its finalizer and the number of the fiscal document.
	 */
	private List<Pagamento> gerarNumeroDocumento(Operacao operacao, String numeroDocumento) {
		List<Pagamento> gerados = new ArrayList<>();
		if (operacao.getPagamentos() != null) {
			for (Pagamento pagamento : operacao.getPagamentos()) {
				if (Util.stringNullOrEmpty(pagamento.getDocumento())) {
					pagamento.setDocumento(String.valueOf(pagamento.getContador()) + pagamento.getFinalizador() + numeroDocumento);
					gerados.add(pagamento);
				}
			}
		}
		return gerados;
	}

	private void gravarNumeroDocumento(Operacao operacao, String numeroDocumento, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Only payments with an id that is neither null nor zero are saved with alterar. The
		// others keep the new document in memory only.
		for (Pagamento pagamento : gerarNumeroDocumento(operacao, numeroDocumento)) {
			if (!Util.longNullOuZero(pagamento.getId())) {
				alterar(pagamento, sessao);
			}
		}
	}

	/** Numero de documento dos pagamentos sem documento, conforme o documento fiscal da operacao (NFC-e, cupom fiscal ou CF-e). */
	public void gerarNumeroDocumento(Operacao operacao) {
		String numeroDocumento;
		if (operacao.isNfce()) {
			numeroDocumento = getNumeroDocumentoNfce(operacao);
		} else if (operacao.getCoo() != null && operacao.getCoo().intValue() > 0) {
			numeroDocumento = getNumeroDocumentoCupomFiscal(operacao);
		} else {
			numeroDocumento = getNumeroDocumentoCfe(operacao);
		}
		gerarNumeroDocumento(operacao, numeroDocumento);
	}

	public void gerarNumeroDocumentoNfce(Operacao operacao) {
		gerarNumeroDocumento(operacao, getNumeroDocumentoNfce(operacao));
	}

	public void gravarNumeroDocumentoNfce(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
		gravarNumeroDocumento(operacao, getNumeroDocumentoNfce(operacao), sessao);
	}

	public void gravarNumeroDocumentoCfe(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
		gravarNumeroDocumento(operacao, getNumeroDocumentoCfe(operacao), sessao);
	}

	/**
	 * Despite the gerar prefix, this one saves, because it goes through gravarNumeroDocumento.
	 */
	public void gerarNumeroDocumentoCupomFiscal(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
		gravarNumeroDocumento(operacao, getNumeroDocumentoCupomFiscal(operacao), sessao);
	}

	/** The operations paid with the credit voucher (document) of a return. */
	public List<RastreabilidadeDocumento> buscarListaRastrealidadeDevolucaoPorDocumento(String documentoContraVale) {
		List<RastreabilidadeDocumento> lista = new ArrayList<>();
		for (Long idOperacao : getDao().buscarIdsOperacaoPorDocumentoContraVale(documentoContraVale)) {
			Operacao operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);
			if (operacao != null) {
				lista.add(new RastreabilidadeDocumento(operacao, operacao.isNfce() ? TipoRastreabilidadeDocumento.NFC_E : TipoRastreabilidadeDocumento.SAT));
			}
		}
		return lista;
	}

	/** The returns whose credit voucher paid the operation. */
	public List<RastreabilidadeDocumento> buscarListaRastrealidadeDevolucaoNFCe(Long idOperacao) {
		List<RastreabilidadeDocumento> lista = new ArrayList<>();
		for (Pagamento pagamento : buscarListaPorOperacao(idOperacao)) {
			String documento = pagamento.getDocumentoContraVale();
			if (documento != null && documento.trim().matches("\\d+")) {
				Devolucao devolucao = DevolucaoRN.getInstance().buscarPorCodigoDevolucao(Long.valueOf(documento.trim()));
				if (devolucao != null) {
					lista.add(new RastreabilidadeDocumento(devolucao, TipoRastreabilidadeDocumento.DEVOLUCAO));
				}
			}
		}
		return lista;
	}
}

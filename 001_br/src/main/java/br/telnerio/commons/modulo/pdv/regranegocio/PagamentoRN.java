package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pagamento;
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

    private static final PagamentoRN instance = new PagamentoRN();

    public static PagamentoRN getInstance() {
        return instance;
    }

    public PagamentoRN() {
        super(new PagamentoDAO());
    }

    @Override
    public PagamentoDAO getDao() {
        return (PagamentoDAO) super.getDao();
    }

    public Pagamento buscarPorUuid(UUID pUuid) {
        return getDao().buscarPorUuid(pUuid);
    }

    public Long incluir(Sessao pSessao, Pagamento pPagamento) {
        return getDao().incluir(pSessao, pPagamento);
    }

    public List<Pagamento> getPagamentosRedeEmBranco(Long idoperacao) {
        return getPagamentosRedeEmBranco(buscarListaPorOperacao(idoperacao));
    }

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

    public void atualizarPagamentosSemContaCorrente(Sessao pSessao, Long pIdContaCorrente, Long pIdOperacao) throws UnicoMensagemUsuarioException {
        List<Pagamento> pagamentosSemContaCorrente = getInstance().buscarListaPorOperacao(pIdOperacao);
        for (Pagamento p : pagamentosSemContaCorrente) {
            Finalizador finalizador =  FinalizadorRN.getInstance().buscarPorCodigo(p.getFinalizador());
            boolean ccC = false;
            boolean isFormaPgtoCarteiraDigitalPix = false;
            boolean isFormaPgtoPIX = false;

            if (finalizador.getTipoRetaguarda() == TipoRetaguarda.LANCAR_CONTA_CORRENTE) {
                ccC = true;
            }

            if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO &&
                    (p.getCarteiraDigital().equalsIgnoreCase("") || p.getCarteiraDigital().equalsIgnoreCase(TcDadosIntermediario2.IiIIiiiiiiIiiI("")))) {
                isFormaPgtoCarteiraDigitalPix = true;
            }

            if (finalizador.getTipoDocumento().in(new AbstractEnum[]{TipoDocumentoFinalizador.TEF, TipoDocumentoFinalizador.TEF_CARTEIRA_DIGITAL_PIX}) &&
                    p.getTefFormaPagamento().equals(TipoFormaPagamentoTef.PIX.getId())) {
                isFormaPgtoPIX = true;
            }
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
}

package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.RateioConhecimentoItemNotaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

	private void validarInformacoesAgropecuarias(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		boolean possuiInfTrasEntrada = notaFiscal.getTipoGuiaTransito() != null;
		boolean possuiInfTrasSaida = !Util.stringNullOrEmpty(notaFiscal.getNumeroGuiaTransito());
		if (possuiInfTrasEntrada != possuiInfTrasSaida) {
			throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		}
		if (!Util.listNullOrEmpty(notaFiscal.getDefensivosAgricolas()) && possuiInfTrasEntrada) {
			throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		}
	}

	private void gravarCustoCustoNotaFiscal(int operacao, NotaFiscal notaFiscal, Sessao sessaoBanco, CacheLocal cacheLocal, Filial filial) throws UnicoMensagemUsuarioException {
		if (operacao == 1 && notaFiscal.getOrigem() != 39) {
			RateioConhecimentoItemNotaRN.getInstance().alterarNotaFiscal(sessaoBanco, notaFiscal.getId(), notaFiscal.getNotaFiscalItens());
		}
		CustoProdutoRN.getInstance().gravarCustoNotaFiscal(notaFiscal.getOrigemPrincipal(), cacheLocal, sessaoBanco, notaFiscal.getDataHoraEmissao(), filial, notaFiscal.getId(), notaFiscal.getNotaFiscalItens(), operacao);

	}

	public void movimentarNotaFiscalConferencia(Sessao sessaoBanco, NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		CacheLocal cacheLocal = new CacheLocal();
		Filial filial = FilialRN.getInstance().buscarPorId(notaFiscal.getIdFilial());
		notaFiscal.setNotaFiscalItens(NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId()));
		gravarCustoCustoNotaFiscal(1, notaFiscal, sessaoBanco, cacheLocal, filial);
		for (NotaFiscalItem nfi : notaFiscal.getNotaFiscalItens()) {
			Produto produto = cacheLocal.getProduto(nfi.getIdProduto());
			int casasDecimais = cacheLocal.getUnidadeMedida(produto.getIdUnidadeMedida()).getCasasdecimais().intValue();
			BigDecimal quantidade = nfi.getQuantidade().multiply(nfi.getEmbalagem()).setScale(casasDecimais, RoundingMode.HALF_EVEN);
			if (produto.getTipo().equals(TipoRegistroProduto.PRODUTO)) {
				NotaFiscalItemRN.getInstance().geraMovimentoEstoqueNotaFiscal(sessaoBanco, notaFiscal, nfi, produto, notaFiscal.getDataHoraEmissao(), nfi.getId(), quantidade, nfi.getEmbalagem(), cacheLocal, filial);
			}
		}
	}

	private boolean isNotaImportadaXml(NotaFiscal notaFiscal) {
		return notaFiscal.getOrigemPrincipal() == 11;
	}

	private void atualizarTipoNotaDebitoCredito(NotaFiscal notaFiscal, ParametrosNotaFiscalInterface parametrosEmpresa) {
		// Notas importadas de XML mantêm a informação do próprio XML
		if (isNotaImportadaXml(notaFiscal)) {
			return;
		}

		notaFiscal.setTipoNotaDebito(null);
		notaFiscal.setTipoNotaCredito(null);
		notaFiscal.setDestacarTributosLegados(false);
		if (FinalidadeEmissaoNfeCFOP.DEBITO.equals(parametrosEmpresa.getFinalidadeEmissaoNfe())) {
			notaFiscal.setTipoNotaDebito(parametrosEmpresa.getTipoNotaDebito());
			notaFiscal.setDestacarTributosLegados(parametrosEmpresa.isDestacarTributosLegados());
		} else if (FinalidadeEmissaoNfeCFOP.CREDITO.equals(parametrosEmpresa.getFinalidadeEmissaoNfe())) {
			notaFiscal.setTipoNotaCredito(parametrosEmpresa.getTipoNotaCredito());
			notaFiscal.setDestacarTributosLegados(parametrosEmpresa.isDestacarTributosLegados());
		}
	}

}

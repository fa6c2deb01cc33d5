package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

	private boolean isValidaDataBaixaEmissao(Long idTipoDocumento) {
		boolean validar = false;
		if (!Util.longNullOuZero(idTipoDocumento)) {
			TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumento);

			if (tipoDocumentoFinanceiro != null) {
				TipoAcaoFinanceiro acao = tipoDocumentoFinanceiro.getAcao();
				validar = acao.in(new AbstractEnum[] { TipoAcaoFinanceiro.PAGAR, TipoAcaoFinanceiro.RECEBER, TipoAcaoFinanceiro.CARTEIRA_DIGITAL,
					TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO, TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO,
					TipoAcaoFinanceiro.PAGAR_CARTAO_DEBITO, TipoAcaoFinanceiro.PAGAR_CARTAO_CREDITO, TipoAcaoFinanceiro.CHEQUE,
					TipoAcaoFinanceiro.CHEQUE_TERCEIRO });
			}
		}

		return validar;
	}

	// Delegates to the overload that takes an extra leading argument, passing null for it
	private EventoFinanceiro baixarDocumentosFinanceiro(Sessao sessao, TipoFinanceiro tipoFinanceiro,
		List<FinanceiroDado> listaDocumentosFinanceiro, List<PagamentoFinanceiro> listaPagamentosFinanceiro,
		BigDecimal valorPago, BigDecimal valorDesconto, BigDecimal valorJuros, LocalDate dataBaixa, LocalDate dataContabil,
		String observacao, String historico, Long idCentroCusto, boolean zerarJurosMulta, Long idPlanoConta, Usuario usuario,
		Long idBanco, Long idContaCorrente, Long idFormaPagamento, TipoRateioCentroCusto tipoRateioCentroCustoPrimario,
		List<CentroCustoRateio> centrosCustoPrimario, TipoRateioCentroCusto tipoRateioCentroCustoSecundario,
		List<CentroCustoRateio> centrosCustoSecundario, TipoRateioCentroCusto tipoRateioCentroCustoTerciario,
		List<CentroCustoRateio> centrosCustoTerciario, int indexPagamentoJurosMulta, Long idFilial) throws UnicoMensagemUsuarioException {

		return this.baixarDocumentosFinanceiro(
			null, sessao, tipoFinanceiro, listaDocumentosFinanceiro, listaPagamentosFinanceiro, valorPago, valorDesconto, valorJuros,
			dataBaixa, dataContabil, observacao, historico, idCentroCusto, zerarJurosMulta, idPlanoConta, usuario, idBanco,
			idContaCorrente, idFormaPagamento, tipoRateioCentroCustoPrimario, centrosCustoPrimario, tipoRateioCentroCustoSecundario,
			centrosCustoSecundario, tipoRateioCentroCustoTerciario, centrosCustoTerciario, indexPagamentoJurosMulta, idFilial);
	}

	private void validarContaCorrenteDestinoInformada(PagamentoFinanceiro pagamento, TipoDocumentoFinanceiro tipoDocumento) throws UnicoMensagemUsuarioException {
		if (Util.longNullOuZero(pagamento.getIdDestino())) {
			throw new UnicoMensagemUsuarioException(
				ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + tipoDocumento.getDescricao() + ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		}
	}

}

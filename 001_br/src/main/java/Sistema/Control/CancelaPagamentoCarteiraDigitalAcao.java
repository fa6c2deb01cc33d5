/*
 * Finds a sale, gathers its payments that name a digital wallet, asks the user to confirm, and
 * passes them to CarteiraDigitalManager for cancellation. Each wallet payment is copied into a
 * PagamentoCarteiraDigital with the document as id, the integrator, the total value and the
 * end-to-end code. Once the confirmation step is over, whether accepted or declined, control goes
 * to the digital wallet admin screen. A sale without wallet payments stops earlier with a user
 * error.
 */
package Sistema.Control;

import Sistema.RN.CateriraDigital.CarteiraDigitalManager;
import Sistema.RN.CateriraDigital.PagamentoCarteiraDigital;
import Sistema.RN.Model.NovoParamComprovanteCredito;
import Sistema.Remoto.Model.Limite;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import java.util.ArrayList;
import java.util.List;

/**
 * Acao para cancelar um pagamento da carteira digital
 * 
 *
 */
public class CancelaPagamentoCarteiraDigitalAcao extends BuscaOperacaoAcao{

	/**
	 * The wallet admin action is fixed as the previous action, and the caller chooses only the
	 * return action class.
	 */
	public CancelaPagamentoCarteiraDigitalAcao(final Class<? extends Acao> acaoRetorno){
		super(new AdmCarteiraDigitalAcao(),acaoRetorno);
	}
	
	@Override
	public void executaProximaAcao(final String codPdv, final String coo, final Integer codOperador, final Integer idMesa)
			throws UnicoMensagemUsuarioException {
		// Busca a operação na base de dados
		final Operacao operacao = getOperacao(codPdv, coo, codOperador, idMesa);
		// Busca os pagamentos associados a operação que são da carteira digital
		final List<Pagamento> pagamentos = PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getId());
		final List<PagamentoCarteiraDigital> pagamentosCarteiraDigital = new ArrayList<>();
		for (Pagamento pagamento : pagamentos) {
			// Only payments whose carteiraDigital value is non-null and non-empty count as wallet
			// payments; all others are skipped.
			if(!Util.stringNullOrEmpty((pagamento).getCarteiraDigital())){
				final PagamentoCarteiraDigital pagamentoCarteiraDigital = new PagamentoCarteiraDigital();
				pagamentoCarteiraDigital.setId(pagamento.getDocumento());
				pagamentoCarteiraDigital.setIntegrador(pagamento.getIntegradorCarteiraDigital());
				pagamentoCarteiraDigital.setValor(pagamento.getValorTotal());
				pagamentoCarteiraDigital.setEnd2End(pagamento.getEnd2End());
				pagamentosCarteiraDigital.add(pagamentoCarteiraDigital);
			}
		}
		// Throwing here skips both the confirmation and the redirect to the admin screen at the
		// end.
		if(pagamentosCarteiraDigital.isEmpty()) {
			throw new UnicoMensagemUsuarioException(Limite.decodifica(""), NovoParamComprovanteCredito.decodifica(""));
		}
		// Solicita confirmação do usuário
		if(getPC().confirma(
				Limite.decodifica(""), 
				NovoParamComprovanteCredito.decodifica(""), 
				new StringBuilder(2&5).append(Limite.decodifica("")).append(getDescOperacao(operacao)).toString())){
			//Processa o cancelamento do pagamento
			CarteiraDigitalManager.getInstance().cancelarPagamentos(pagamentosCarteiraDigital);
			// The success message appears only after cancelarPagamentos returns; a declined
			// confirmation skips both calls and goes straight to the redirect below.
			getPC().exibeMensagem(
					NovoParamComprovanteCredito.decodifica(""),
					Limite.decodifica(""));
		}
		// Direciona para a tela de adm da carteira digital
		getPC().executaAcao(new AdmCarteiraDigitalAcao());
	}

	/**
	 * Builds the sale label for the confirmation text: series and number for NFC-e, SAT series and
	 * number for SAT, otherwise PDV and COO, followed by date-time and net value.
	 */
	private String getDescOperacao(Operacao operacao) {
		final StringBuilder descOperacao = new StringBuilder();
		// Calling equals on the model id means a null getModeloNfce cannot throw here; such a sale
		// falls through to the PDV/COO branch.
		if(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId().equals(operacao.getModeloNfce())) {
			descOperacao.append(operacao.getSerieNfce()).append(NovoParamComprovanteCredito.decodifica("")).append(operacao.getNumeroNfce());
		} else if(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId().equals(operacao.getModeloNfce())) {
			descOperacao.append(operacao.getSatSerie()).append(Limite.decodifica("")).append(operacao.getNumeroNfce());
		} else {
			descOperacao.append(operacao.getPdv()).append(NovoParamComprovanteCredito.decodifica("")).append(operacao.getCoo());
		}
		return descOperacao.append(Limite.decodifica("")).append(Util.formataDataHora(operacao.getData(), NovoParamComprovanteCredito.decodifica(""))).append(Limite.decodifica("")).append(Util.formataNumero(operacao.getValorLiquido(), NovoParamComprovanteCredito.decodifica(""))).toString();
	}

}

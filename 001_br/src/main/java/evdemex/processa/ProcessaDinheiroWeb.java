/*
 * Turns a cash payment into a cash-register entry and appends it to a financial event's
 * destinations. getLancamentoCaixa fills a FinanceiroDado as a receivable already paid in full on
 * the operation date. The entry is linked to the branch's default cash account and to the ledger
 * account of the operation's CFOP.
 */
package evdemex.processa;

import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;

public class ProcessaDinheiroWeb {

	public void processar (Operacao ocorrencia, Pagamento pagamento, Sessao s, EventoFinanceiro eventoFinanceiro) {
		FinanceiroDado contaSae = getLancamentoCaixa(s, ocorrencia, pagamento);		
		eventoFinanceiro.addListaDestinos(contaSae);
	}

	private FinanceiroDado getLancamentoCaixa(Sessao sessao, Operacao ocorrencia, Pagamento pgtoDinheiro) {
		// When the branch has no default cash account, -1 is stored as the account id instead of
		// null.
		Long CONTA_SAE = ContaCorrenteRN.getInstance().getIDCaixaPadraoLancamentoFilial(sessao.getIdFilial());
		FinanceiroDado contaSae = new FinanceiroDado();
		if (CONTA_SAE == null)
			CONTA_SAE = -1L;
		
		// idPlanoContas stays null when the CFOP code finds no nature of operation, so the entry
		// then has no ledger account.
		Long idPlanoContas = null;
		NaturezaOperacao cfop = NaturezaOperacaoRN.getInstance().buscarPorCodigo(ocorrencia.getCfop());
		if (cfop != null) {
			idPlanoContas = cfop.getIdplanocontas();
		}
		
		// Emission, entry, due and payment dates all equal the operation date, and the value and
		// paid value both equal the payment total. The entry is therefore settled at creation,
		// while the registration time is the current date-time.
		contaSae.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
		contaSae.setParcela(0);
		contaSae.setIdOrigem(ocorrencia.getId());
		contaSae.setIdFilial(sessao.getIdFilial());
		contaSae.setIdEntidade(null);		
		contaSae.setTipo(TipoFinanceiro.RECEBER.getId());
		contaSae.setTipoOrigem(1);
		contaSae.setEmissao(ocorrencia.getData());
		contaSae.setEntrada(ocorrencia.getData());
		contaSae.setRegistro(DataHoraFactory.getDataHora());
		
		contaSae.setVencimento(ocorrencia.getData());
		contaSae.setValor(pgtoDinheiro.getValorTotal());
		contaSae.setTipoDocumento(TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(-1L));
		
		contaSae.setPagamento(contaSae.getEmissao());		
		contaSae.setValorPago(pgtoDinheiro.getValorTotal());
		contaSae.setIdContaCorrenteOrigemDestino(CONTA_SAE);
		contaSae.setIdUsuario(sessao.getIdUsuario());
		contaSae.setIdCodigoContabil(idPlanoContas);
		
		// The document number is the series followed by the number; for example, series 1 and
		// number 250 give "1250". The same string is stored as documento and, after a fixed
		// prefix, as historico.
		String numeroDoc = (new StringBuilder().insert(0, ocorrencia.getSerieNfce()).append("").append(ocorrencia.getNumeroNfce()).toString());
		
		contaSae.setHistorico(WSUtils.IiIIiiiiiiIiiI("") + numeroDoc);
		contaSae.setDocumento(numeroDoc);		
		
		return contaSae;
	}
}

/*
 * Records financial events that come from payment receipts: it either settles one open receivable
 * or payable document, or posts an expense as a debit on a cash or bank account. Both entry points
 * check their input in a fixed order and return a refused result with a message at the first
 * failure, before anything is written. Settlement resolves the account, a payment form that
 * matches the account kind, and the filial's plans for interest, fine and discount, then hands
 * everything to FinanceiroDadoRN. The expense path builds a ContaCorrenteLancamento directly and
 * audits it after inserting it.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroImagem;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.Permissao;
import br.telnerio.commons.domain.pojo.PermissaoAcao;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoCobranca;
import br.telnerio.commons.domain.pojo.enuns.TipoLancamentoContaCorrente;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissaoAcao;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.DespesaPorComprovante;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ResultadoGravacaoDocumento;
import br.telnerio.commons.domain.pojo.financeiro.TipoContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.FinanceiroImagemCommonRN;
import br.telnerio.commons.domain.regranegocio.NegociacaoFinanceiroOrigemCommonRN;
import br.telnerio.commons.domain.regranegocio.PermissaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoAcaoRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.dao.ContaCorrenteLancamentoDAO;
import br.telnerio.commons.modulo.financeiro.dao.FinanceiroDadoDAO;
import br.telnerio.commons.modulo.financeiro.enums.OperacaoLancamentoFinanceiro;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import evdemex.servidor.StatusServidor;

/**
 * Baixa documentos ou lança despesas a partir de comprovantes.
 */
public class LancadorDocumentoFinanceiroRN extends
		AbstractRegraNegocio<FinanceiroDado, FinanceiroDadoDAO> {

	/**
	 * Binds this rule to a fresh FinanceiroDadoDAO through the base class.
	 */
	public LancadorDocumentoFinanceiroRN() {
		super(new FinanceiroDadoDAO());
	}

	/**
	 * Returns the instance kept by PoolRegraNegocio rather than building a new one.
	 */
	public static LancadorDocumentoFinanceiroRN getInstance() {

		return PoolRegraNegocio.getInstance()
				.getRegraNegocio(LancadorDocumentoFinanceiroRN.class);
	}
	/**
	 * Baixa o documento financeiro usando a primeira forma de pagamento do mesmo tipo (caixa ou conta corrente)
	 * da conta de destino. Os planos de juros, multa e desconto variam entre "PAGAR" e "RECEBER".
	 */
	public ResultadoGravacaoDocumento baixar(BaixaPorComprovante baixa, FinanceiroImagem imagem, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Only a document that exists and is still ABERTO can be settled; anything else is refused
		// before any other lookup.
		FinanceiroDado documento = FinanceiroDadoRN.getInstance().buscarPorId(baixa.getIdFinanceiro());
		if (documento == null || !StatusDocumentoFinanceiro.ABERTO.getId().equals(documento.getStatus())) {
			return ResultadoGravacaoDocumento.recusado(StatusServidor.IiIIiiiiiiIiiI(""));
		}
		// A zero or negative paid amount, or a missing payment date, is refused.
		if (baixa.getValorPago() == null || baixa.getValorPago().signum() <= 0 || baixa.getDataPagamento() == null) {
			return ResultadoGravacaoDocumento.recusado(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
		}
		// Runs before any write; its return value is ignored.
		NegociacaoFinanceiroOrigemCommonRN.getInstance().validaFinanceiroJaNegociado(Collections.singletonList(documento));

		// Any type other than the RECEBER id is treated as PAGAR, which later picks the payable
		// payment forms and plan codes.
		TipoFinanceiro tipoCobranca = TipoFinanceiro.RECEBER.getId().equals(documento.getTipo()) ? TipoFinanceiro.RECEBER : TipoFinanceiro.PAGAR;

		// An inactive or unknown destination account refuses the settlement.
		ContaCorrente contaCorrente = ContaCorrenteRN.getInstance().buscarPorId(baixa.getIdContaCorrente());
		if (contaCorrente == null || contaCorrente.isInativo()) {
			return ResultadoGravacaoDocumento.recusado(StatusServidor.IiIIiiiiiiIiiI(""));
		}
		// A null result means no payment form has the action matching the account kind (cash or
		// current account), so the refusal message is assembled from parts chosen by account kind
		// and by receivable or payable.
		TipoDocumentoFinanceiro tipoDocumentoFinanceiro = getFormaPagamento(tipoCobranca, contaCorrente, sessao);
		if (tipoDocumentoFinanceiro == null) {
			return ResultadoGravacaoDocumento.recusado(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + (isCaixa(contaCorrente) ? StatusServidor.IiIIiiiiiiIiiI("") : ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")) + StatusServidor.IiIIiiiiiiIiiI("")
					+ (tipoCobranca == TipoFinanceiro.RECEBER ? ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") : StatusServidor.IiIIiiiiiiIiiI("")));
		}

		// Falls back to the face value when no balance has been stored yet, so an untouched
		// document is settled against its full amount.
		BigDecimal saldoDocumento = documento.getSaldo() != null ? documento.getSaldo() : documento.getValor();
		Encargos encargos = Encargos.de(baixa, saldoDocumento);

		// códigos das propriedades da filial com os planos de contas de juros, multa e desconto
		Long idPlanoJuros = getPlano(sessao, tipoCobranca == TipoFinanceiro.RECEBER ? 439 : 468);
		// Each plan comes back as null when the property is missing or zero.
		Long idPlanoMulta = getPlano(sessao, tipoCobranca == TipoFinanceiro.RECEBER ? 438 : 467);
		Long idPlanoDesconto = getPlano(sessao, tipoCobranca == TipoFinanceiro.RECEBER ? 440 : 469);
		// Refuses the settlement when a nonzero charge has no plan configured.
		String preferenciaDePlanoFaltando = getPreferenciaDePlanoFaltando(encargos, idPlanoJuros, idPlanoMulta, idPlanoDesconto);
		if (preferenciaDePlanoFaltando != null) {
			return ResultadoGravacaoDocumento.recusado(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + preferenciaDePlanoFaltando + StatusServidor.IiIIiiiiiiIiiI(""));
		}

		// One payment for the whole paid amount into the chosen account, with an empty document
		// number and no new document.
		PagamentoFinanceiro pagamento = new PagamentoFinanceiro();
		pagamento.setIdFormaPagamento(tipoDocumentoFinanceiro.getId());
		pagamento.setIdDestino(contaCorrente.getId());
		pagamento.setValor(baixa.getValorPago());
		pagamento.setEmissao(baixa.getDataPagamento());
		pagamento.setDocumento("");
		pagamento.setNovoDocumento(false);

		FinanceiroDadoRN financeiroDadoRN = FinanceiroDadoRN.getInstance();
		// Builds a cost-center split for each charge from the document's own id, the matching plan
		// and that charge's amount.
		List ratJuros = financeiroDadoRN.getRateiosParaValor(documento.getId(), idPlanoJuros, encargos.juros());
		List ratMulta = financeiroDadoRN.getRateiosParaValor(documento.getId(), idPlanoMulta, encargos.multa());
		List ratDesconto = financeiroDadoRN.getRateiosParaValor(documento.getId(), idPlanoDesconto, encargos.desconto());

		String detalhe = ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + (Util.stringNullOrEmpty(baixa.getIdentificacao()) ? ""
				: StatusServidor.IiIIiiiiiiIiiI("") + baixa.getIdentificacao());
		// Settles a single document with a single payment; every split is passed as percentual,
		// and the accounting code is taken from the document itself.
		financeiroDadoRN.efetuarBaixaDocumentosFinanceiro(sessao, tipoCobranca, Collections.singletonList(documento), Collections.singletonList(pagamento)
				, encargos.desconto(), encargos.juros(), encargos.multa(), baixa.getDataPagamento(), DataHoraFactory.getData(), detalhe, null, documento.getIdCodigoContabil(), false,
				null, idPlanoJuros, idPlanoMulta, idPlanoDesconto, TipoRateioCentroCusto.PERCENTUAL, ratJuros, TipoRateioCentroCusto.PERCENTUAL, ratMulta,
				TipoRateioCentroCusto.PERCENTUAL, ratDesconto, 0, null);

		// The optional image is stored only after the settlement and is linked to the settled
		// document's id.
		if (imagem != null) {
			imagem.setIdFinanceiro(documento.getId());
			imagem.setTipoDocumento(TipoDocumentoCobranca.DOCUMENTO);
			imagem.setDescricao(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
			FinanceiroImagemCommonRN.getInstance().gravarArquivosPorIdFinanceiro(sessao, Collections.singletonList(imagem), Collections.singletonList(documento.getId()));
		}

		// Remaining balance after this payment: for balance 100, paid 90, interest 2, fine 1 and
		// discount 5 it is 100 - 90 + 2 + 1 - 5 = 8.
		BigDecimal saldoInicial = saldoDocumento.subtract(baixa.getValorPago()).add(encargos.juros()).add(encargos.multa()).subtract(encargos.desconto());
		String prefixo = (tipoCobranca == TipoFinanceiro.RECEBER ? StatusServidor.IiIIiiiiiiIiiI("") : ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")) + Objects.toString(documento.getDocumento(), "");
		// A positive remainder adds the formatted amount to the message; zero or negative gives
		// the plain message.
		return ResultadoGravacaoDocumento.gravado(saldoInicial.signum() > 0 ? prefixo + StatusServidor.IiIIiiiiiiIiiI("") + moeda(saldoInicial) + ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") : prefixo + StatusServidor.IiIIiiiiiiIiiI(""));
	}
	/**
	 * Lança uma despesa como débito na conta corrente informada.
	 */
	public ResultadoGravacaoDocumento lancarDespesa(DespesaPorComprovante despesa, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Checks run in order (account, amount and date, plan, cost center, similar debit), and
		// the first failure is returned.
		ContaCorrente cc = ContaCorrenteRN.getInstance().buscarPorId(despesa.getIdContaCorrente());
		if (cc == null || cc.isInativo()) {
			return ResultadoGravacaoDocumento.recusado(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
		}
		if (despesa.getValor() == null || despesa.getValor().signum() <= 0 || despesa.getData() == null) {
			return ResultadoGravacaoDocumento.recusado(StatusServidor.IiIIiiiiiiIiiI(""));
		}

		// A null or zero plan id skips the lookup and is refused like an unknown plan.
		HierarquiaPlanoContas planoContas = Util.longNullOuZero(despesa.getIdPlanoContas()) ? null
						: HierarquiaPlanoContasRN.getInstance().buscarPorId(despesa.getIdPlanoContas());
		// Entry-type plans are refused, because the entry is posted as an outgoing debit.
		if (planoContas == null || TipoMovimentoPlanoContas.ENTRADA.equals(planoContas.getTipoMovimento())) {
			return ResultadoGravacaoDocumento.recusado(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
		}
		// Refused when the plan requires a cost center and the cost-center feature is on, since
		// the entry built here carries no cost-center split.
		if (planoContas.isCentroCustoObrigatorio() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
			return ResultadoGravacaoDocumento.recusado(StatusServidor.IiIIiiiiiiIiiI(""));
		}
		// Without confirmation, a similar debit already on the account on that date for that
		// amount returns a "parecida" result instead of recording; resubmitting with
		// confirmarParecida set skips this check.
		if (!despesa.isConfirmarParecida() && new ContaCorrenteLancamentoDAO().existeDebitoParecido(cc.getId(), despesa.getData(), despesa.getValor())) {
			return ResultadoGravacaoDocumento.parecida(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + moeda(despesa.getValor()) + StatusServidor.IiIIiiiiiiIiiI(""));
		}
		ContaCorrenteLancamento cl = new ContaCorrenteLancamento();
		cl.setIdcontacorrente(cc.getId());
		cl.setIdFilial(cc.getIdFilial());
		// The cash or bank kind is decided by the static isCaixa, which also counts negative ids
		// as cash.
		cl.setTipoContaCorrente(isCaixa(cc) ? TipoContaCorrente.CAIXA : TipoContaCorrente.BANCOS);
		cl.setOperacao(OperacaoLancamentoFinanceiro.SAIDA);
		cl.setTipo(TipoLancamentoContaCorrente.DEBITO.getId());
		cl.setDatahora(despesa.getData());
		cl.setValor(despesa.getValor());
		cl.setIdplanocontas(planoContas.getId());
		// An empty or missing history is replaced by a default text.
		cl.setHistorico(Util.stringNullOrEmpty(despesa.getHistorico()) ? ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") : despesa.getHistorico());
		// Documents longer than 30 characters are cut to their first 30.
		cl.setDocumento(cortar(despesa.getDocumento(), getTamanhoDocumento()));
		cl.setIdusuario(sessao.getIdUsuario());
		ContaCorrenteLancamentoRN.getInstance().incluir(cl, sessao);

		// Audit is written after the insert, so it sees the entry as it was stored.
		ContaCorrenteLancamentoRN.getInstance().gravaAuditoriaContaCorrenteLancamento(sessao, cl);

		return ResultadoGravacaoDocumento.gravado(StatusServidor.IiIIiiiiiiIiiI("") + moeda(despesa.getValor()) + ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + cc.getDescricao() + StatusServidor.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Administrators pass at once; a missing user is denied. Others need ACESSO_LIBERADO on the
	 * program in their profile, and only an explicit ACESSO_NEGADO for the action denies them, so
	 * a missing action record allows it.
	 */
	public boolean isPermitido(Sessao sessao, int programaCodigo, String acao) {
		Usuario usuario = sessao.getUsuario();
		if (usuario == null) {
			return false;
		}
		if (usuario.isAdministrador()) {
			return true;
		}
		List<Permissao> psl = PermissaoCommonRN.getInstance().buscarListaPorIdPerfil(usuario.getIdPerfil());
		if (!psl.stream().anyMatch(p -> Objects.equals(p.getPrograma(), Integer.valueOf(programaCodigo)) && p.getPermissao() == TipoPermissao.ACESSO_LIBERADO)) {
			return false;
		}

		PermissaoAcao permissao = PermissaoAcaoRN.getInstance().buscarPorIdPerfilIdProgramaIdAcao(usuario.getIdPerfil(), programaCodigo, acao);
		return permissao == null || permissao.getPermissao() != TipoPermissaoAcao.ACESSO_NEGADO;
	}

	/**
	 * @return {@code false} para id {@code null}; {@code true} para id negativo ou quando o valor consultado da conta é vazio.
	 */
	public boolean isCaixa(Long idContaCorrente) {
		if (idContaCorrente == null) {
			return false;
		}
		// String.valueOf turns a null lookup result into "null", so only an actual empty value
		// marks a non-negative id as cash.
		if (idContaCorrente >= 0 && !"".equals(String.valueOf(ContaCorrenteRN.getInstance().buscarValorPorID(idContaCorrente, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""))))) {
			return false;
		}
		return true;
	}

	private static boolean isCaixa(ContaCorrente contaCorrente) {
		// Cash when the account is flagged as cash or has a negative id; an unflagged account with
		// a null id is not cash.
		if (!contaCorrente.isCaixa() && (contaCorrente.getId() == null || contaCorrente.getId() >= 0)) {
			return false;
		}
		return true;
	}

	/**
	 * Takes the first form in the web combo list for receivable or payable whose action equals the
	 * account kind, so list order decides between several matches.
	 */
	private TipoDocumentoFinanceiro getFormaPagamento(TipoFinanceiro tipoCobranca, ContaCorrente contaCorrente, Sessao sessao) {
		TipoAcaoFinanceiro tipoAcao = isCaixa(contaCorrente) ? TipoAcaoFinanceiro.CAIXA : TipoAcaoFinanceiro.CONTA_CORRENTE;
		List<TipoDocumentoFinanceiro> formasPagamento = tipoCobranca == TipoFinanceiro.RECEBER ?
				TipoDocumentoFinanceiroRN.getInstance().getComboFormaPagamentoReceberWeb(sessao) :
				TipoDocumentoFinanceiroRN.getInstance().getComboFormaPagamentoPagarWeb(sessao);

		return formasPagamento.stream().filter(f -> tipoAcao.equals(f.getAcao())).findFirst().orElse(null);
	}

	/**
	 * Reads the filial property as a Long and maps null or zero to null, so callers only test for
	 * null.
	 */
	private static Long getPlano(Sessao sessao, int codigoPreferencia) {
		Long plano = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), codigoPreferencia);
		return Util.longNullOuZero(plano) ? null : plano;
	}

	/**
	 * Checked only when the plan-of-accounts feature is active. Juros, multa and desconto are
	 * tested in that order, and the first nonzero charge, negative included, without a plan gives
	 * its message.
	 */
	private static String getPreferenciaDePlanoFaltando(Encargos encargos, Long idPlanoJuros, Long idPlanoMulta, Long idPlanoDesconto) {
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
			return null;
		}
		if (encargos.juros().signum() != 0 && idPlanoJuros == null) {
			return StatusServidor.IiIIiiiiiiIiiI("");
		}
		if (encargos.multa().signum() != 0 && idPlanoMulta == null) {
			return ResultadoBaixaSicoob.IiIIiiiiiiIiiI("");
		}
		if (encargos.desconto().signum() != 0 && idPlanoDesconto == null) {
			return StatusServidor.IiIIiiiiiiIiiI("");
		}
		return null;
	}

	/**
	 * A null input stays null; for example a 35-character document with size 30 keeps its first 30
	 * characters.
	 */
	private static String cortar(String str, int tamanho) {
		if (str == null) {
			return null;
		}
		if (str.length() > tamanho) {
			return str.substring(0, tamanho);
		}
		return str;
	}

	/**
	 * Formats as currency with a Locale built from a language string and an empty country.
	 */
	private static String moeda(BigDecimal decimal) {
		return NumberFormat.getCurrencyInstance(new Locale(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "")).format(decimal);
	}

	/**
	 * Maximum document length used when posting an expense.
	 */
	private int getTamanhoDocumento() {
		return 30;
	}
}

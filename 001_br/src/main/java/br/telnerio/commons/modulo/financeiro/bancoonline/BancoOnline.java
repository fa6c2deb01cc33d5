/*
 * Contract each online bank integration implements: certificate setup, boleto registration,
 * printing, extension, write-off, negative listing and protest, statements and balance, bill
 * payment and receipts, DDA search, first-time account setup and webhook notifications. Most
 * operations take the environment, a credential and a token, and most return a BancoOnlineRetorno.
 * Default methods split date ranges into months, supply feature flags that implementations can
 * override, and split a full nosso número into everything but its last character and that last
 * character.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.b2c.WebHookNotificacao;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

public interface BancoOnline {

	/**
	 * Lists every month from the month of inicio to the month of fim, both included: day 15 of the
	 * first month to day 2 of the third gives three entries. When inicio falls in a later month
	 * than fim, the list is empty.
	 */
	default List<YearMonth> getMesesEntreDatas(LocalDate inicio, LocalDate fim) {
		List<YearMonth> meses = new ArrayList<>();
		YearMonth mesAtual = YearMonth.from(inicio);
		YearMonth mesFim = YearMonth.from(fim);

		while (!mesAtual.isAfter(mesFim)) {
			meses.add(mesAtual);
			mesAtual = mesAtual.plusMonths(1);
		}

		return meses;
	}

	/**
	 * The default ignores both arguments and does nothing; implementations may override it.
	 */
	default void setKeyPair(String caminhoCertificado, String senha) throws UnicoMensagemUsuarioException {

	}

	BancoOnlineRetorno envioArquivoCSR(String csr, String cnpjComprador, String chaveBoleto, String banco,
	                                   String urlBase, String tokenAcesso) throws UnicoMensagemUsuarioException;

	BancoOnlineRetornoBoleto consultarBoleto(ContaCorrente conta, String nossoNumero, String seuNumero,
	                                         LocalDate vencimento) throws UnicoMensagemUsuarioException;

	/**
	 * Batch operations receive all the boletos of one call together and report on them through a
	 * single BancoOnlineRetorno.
	 */
	BancoOnlineRetorno enviarBoletos(TipoAmbiente ambiente, String credencial, String token, List<Boleto> boletos) throws UnicoMensagemUsuarioException;

	BancoOnlineRetorno imprimirBoleto(TipoAmbiente ambiente, String credencial, String token, Boleto boleto) throws UnicoMensagemUsuarioException;

	BancoOnlineRetorno prorrogarBoletos(TipoAmbiente ambiente, String credencial, String token, List<Boleto> boletos) throws UnicoMensagemUsuarioException;

	BancoOnlineRetorno comandarBaixaBoletos(TipoAmbiente ambiente, String credencial, String token, List<Boleto> boletos) throws UnicoMensagemUsuarioException;

	BancoOnlineRetorno negativarPagadoresBoletos(TipoAmbiente ambiente, String credencial, String token, List<Boleto> boletos) throws UnicoMensagemUsuarioException;

	BancoOnlineRetorno protestarBoletos(TipoAmbiente ambiente, String credencial, String token, List<Boleto> boletos) throws UnicoMensagemUsuarioException;

	BancoOnlineRetorno buscarMovimentacoes(Sessao sessao, TipoAmbiente ambiente, String credencial, String token, String cnpj, String agencia, String numeroConta, String digitoConta,
	                                       LocalDate dataInicio, LocalDate dataFim, boolean segundaVia) throws UnicoMensagemUsuarioException;

	BancoOnlineRetorno buscarExtratoContaCorrente(TipoAmbiente ambiente, String credencial, String token, String cpfCnpj,
	                                              LocalDate dataInicio, LocalDate dataFim) throws UnicoMensagemUsuarioException;

	BancoOnlineRetorno buscarSaldoContaCorrente(TipoAmbiente ambiente, String credencial, String token, String cpfCnpj) throws UnicoMensagemUsuarioException;

	BancoOnlineRetornoPagamento consultarBoletoPagamento(TipoAmbiente ambiente, String credencial, String token,
	                                                     String cpfCnpj, String codigoBarras,
	                                                     LocalDate dataMovimento) throws UnicoMensagemUsuarioException;

	BancoOnlineRetorno pagarBoletos(TipoAmbiente ambiente, String credencial, String token, String cpfCnpj, String agencia, List<FinanceiroDado> pagamentos, LocalDate dataExecucao) throws UnicoMensagemUsuarioException;

	BancoOnlineRetorno buscarComprovantePagamento(TipoAmbiente ambiente, String credencial, String token, String cpfCnpj, List<FinanceiroDado> pagamentos) throws UnicoMensagemUsuarioException;

	BancoOnlineRetorno removerPagamentoAgendado(TipoAmbiente ambiente, String credencial, String token, String cpfCnpj, List<FinanceiroDado> pagamentos) throws UnicoMensagemUsuarioException;

	BancoOnlineRetorno buscarBoletosDDA(TipoAmbiente ambiente, String credencial, String token,
	                                    String cpfCnpj, LocalDate dataInicio,
	                                    LocalDate dataFim, SituacaoBoletoDDA enumSituacao, TipoDataBoletoDDA tipoData
	) throws UnicoMensagemUsuarioException;

	BancoOnlineRetorno configuracaoInicial(Sessao sessao, ContaCorrente contaCorrente, ConfigInicialWrapper wrapper) throws UnicoMensagemUsuarioException;

	void processarNotificacao(List<WebHookNotificacao> notificacoes) throws UnicoMensagemUsuarioException;

	/**
	 * Statement lookup counts as available unless an implementation overrides this, while online
	 * payment and DDA lookup stay off unless an implementation turns them on.
	 */
	default boolean possuiConsultaExtratoOnline() {
		return true;
	}

	default boolean possuiPagamentoOnline() {
		return false;
	}

	default boolean possuiConsultaDDA() {
		return false;
	}

	/**
	 * Trims the input and drops its last character, so "12345" gives "1234". Null or empty input
	 * comes back unchanged.
	 */
	default String getNossoNumero(String nossoNumeroCompleto) {
		String nossoNumero = nossoNumeroCompleto;
		if (!Util.stringNullOrEmpty(nossoNumeroCompleto)) {
			nossoNumero = nossoNumeroCompleto.trim().substring(0, nossoNumeroCompleto.trim().length() - 1);
		}
		return nossoNumero;
	}

	/**
	 * Counterpart of getNossoNumero: "12345" gives "5", and null or empty input gives an empty
	 * string.
	 */
	default String getDvNossoNumero(String nossoNumeroCompleto) {
		String dv = "";
		if (!Util.stringNullOrEmpty(nossoNumeroCompleto)) {
			dv = nossoNumeroCompleto.trim().substring(nossoNumeroCompleto.trim().length() - 1);
		}
		return dv;
	}

}

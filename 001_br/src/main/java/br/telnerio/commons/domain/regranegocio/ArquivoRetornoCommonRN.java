/*
 * Business rules for cobranca return files (ArquivoRetorno), backed by ArquivoRetornoCommonDAO. It
 * asks the online-bank integration of a checking account for the return files of a date range. It
 * also maps a description stored on an occurrence back to its AcaoRetornoCobrancaEscritural
 * constant.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ArquivoRetornoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ArquivoRetornoCommonRN extends AbstractRegraNegocio<ArquivoRetorno, ArquivoRetornoCommonDAO> {

	/**
	 * The no-argument constructor builds its own DAO, while the second constructor uses the DAO
	 * the caller passes in.
	 */
	public ArquivoRetornoCommonRN() {
		super(new ArquivoRetornoCommonDAO());
	}

	public ArquivoRetornoCommonRN(ArquivoRetornoCommonDAO dao) {
		super(dao);
	}

	/**
	 * Callers get the instance that PoolRegraNegocio holds for this class instead of constructing
	 * one.
	 */
	public static ArquivoRetornoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ArquivoRetornoCommonRN.class);
	}

	/** Arquivos de retorno da cobranca que o banco da conta devolve pela API no periodo. */
	public List<ArquivoRetorno> buscaArquivosRetornoAPI(Sessao sessao, ContaCorrente contaCorrente, LocalDate dataInicio, LocalDate dataFim)
			throws UnicoMensagemUsuarioException {
		// Each call builds a new IntegracaoBancoOnline for the given session and account, and the
		// return files come from the result of buscarMovimentacoes.
		BancoOnlineRetorno retorno = new IntegracaoBancoOnline(sessao, contaCorrente).buscarMovimentacoes(sessao, dataInicio, dataFim);
		// A null result or a null list becomes an empty, mutable list, so callers can iterate
		// without a null check.
		if (retorno == null || retorno.getArquivosRetorno() == null) {
			return new ArrayList<>();
		}
		return retorno.getArquivosRetorno();
	}

	/** The return action whose description is the given one (as the occurrence stores it), or null. */
	public br.telnerio.commons.core.uboleto.enums.AcaoRetornoCobrancaEscritural buscarAcaoPorDescricao(String descricao) {
		// Null or blank input returns null before the constants are scanned.
		if (descricao == null || descricao.trim().isEmpty()) {
			return null;
		}
		for (br.telnerio.commons.core.uboleto.enums.AcaoRetornoCobrancaEscritural acao : br.telnerio.commons.core.uboleto.enums.AcaoRetornoCobrancaEscritural.values()) {
			// The match trims the input and ignores case, so " Abc " matches a description "ABC".
			// The first constant in declaration order wins.
			if (acao.getDescricao().equalsIgnoreCase(descricao.trim())) {
				return acao;
			}
		}
		return null;
	}
}

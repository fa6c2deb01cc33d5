/*
 * Business rules for ledger accounts. Lookups go to the DAO, and the overloads that take a Sessao
 * fill in the company of the session's branch. buscarContaPorCodigoReduzido first finds the
 * accounting year for a date, then scans that year's accounts. The class also builds the code mask
 * from the configured digits of each level and walks up the parent chain to find a grouping
 * account.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ContaContabilCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import java.util.List;

public class ContaContabilCommonRN extends AbstractRegraNegocio<ContaContabil, ContaContabilCommonDAO> {

	public ContaContabilCommonRN() {
		super(new ContaContabilCommonDAO());
	}

	public ContaContabilCommonRN(ContaContabilCommonDAO dao) {
		super(dao);
	}

	public static ContaContabilCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContaContabilCommonRN.class);
	}

	public ContaContabil buscaContaContabil(String codigoExtenso, Long idExercicioContabil, Long idEmpresa) {
		return getDao().buscaContaContabil(codigoExtenso, idExercicioContabil, idEmpresa);
	}

	public ContaContabil buscaContaContabil(br.telnerio.commons.core.sistema.Sessao sessao, String codigoExtenso, Long idExercicioContabil) {
		// The company comes from the session's branch, so the session must have a branch.
		return buscaContaContabil(codigoExtenso, idExercicioContabil, sessao.getFilial().getIdEmpresa());
	}

	public List<ContaContabil> buscaContaContabilAnalitica(Long idExercicioContabil, Long idEmpresa) {
		return getDao().buscaContaContabilAnalitica(idExercicioContabil, idEmpresa);
	}

	public ContaContabil buscaContaContabilPorExtensoReduzido(String codigoCompletoReduzido, String codigoCompletoExtenso, Long idExercicioContabil, Long idEmpresa) {
		return getDao().buscaContaContabilPorExtensoReduzido(codigoCompletoReduzido, codigoCompletoExtenso, idExercicioContabil, idEmpresa);
	}

	public ContaContabil buscaContaContabilPorExtensoReduzido(br.telnerio.commons.core.sistema.Sessao sessao, String codigoExtenso, String codigoReduzido, Long idExercicioContabil) {
		// This overload takes the long code first, but the other overload takes the short code
		// first, so the two are passed in swapped order here.
		return buscaContaContabilPorExtensoReduzido(codigoReduzido, codigoExtenso, idExercicioContabil, sessao.getFilial().getIdEmpresa());
	}

	/**
	 * Account of the filial's company with the given short code, in the accounting year of the date.
	 */
	public ContaContabil buscarContaPorCodigoReduzido(br.telnerio.commons.core.sistema.Sessao sessao, java.time.LocalDate data,
			String codigoReduzido, br.telnerio.commons.domain.pojo.Filial filial) {
		// A missing date, code or branch returns null without querying anything.
		if (data == null || codigoReduzido == null || filial == null) {
			return null;
		}
		// The accounting year is looked up by the date's calendar year and the branch's company.
		// If no year exists, there are no accounts to search.
		br.telnerio.commons.domain.pojo.contabil.ExercicioContabil exercicio = ExercicioContabilCommonRN.getInstance()
				.buscaExercicioContabil(data.getYear(), filial.getIdEmpresa());
		if (exercicio == null) {
			return null;
		}
		// Linear scan of every account in that year; the first one whose short code is equal is
		// returned.
		for (ContaContabil conta : buscaContaPorExercicioContabil(exercicio.getId(), filial.getIdEmpresa())) {
			if (codigoReduzido.equals(conta.getCodigoReduzido())) {
				return conta;
			}
		}
		return null;
	}

	public List<ContaContabil> buscaContaPorExercicioContabil(Long idExercicioContabil, Long idEmpresa) {
		return getDao().buscaContaPorExercicioContabil(idExercicioContabil, idEmpresa);
	}

	/** Mask of the account code up to the level: each level's digits ('#'), levels joined by '.'. */
	public String getMascaraExercicioContabil(Integer nivel, ConfiguracaoContabilidade configContabilidade) {
		StringBuilder mascara = new StringBuilder();
		// A null level gives an empty mask. For example, with level sizes 1, 2 and 3 and level 3,
		// the result is "#.##.###".
		for (int i = 1; nivel != null && i <= nivel; i++) {
			if (mascara.length() > 0) {
				mascara.append('.');
			}
			for (int j = 0; j < getTamanhoNivel(i, configContabilidade); j++) {
				mascara.append('#');
			}
		}
		return mascara.toString();
	}

	private static int tamanho(Integer tamanho) {
		return tamanho == null ? 0 : tamanho;
	}

	/**
	 * A null configuration and any level outside 1 to 9 both count as zero digits.
	 */
	private static int getTamanhoNivel(int nivel, ConfiguracaoContabilidade config) {
		if (config == null) {
			return 0;
		}
		switch (nivel) {
			case 1: return tamanho(config.getTamanhoNivel1());
			case 2: return tamanho(config.getTamanhoNivel2());
			case 3: return tamanho(config.getTamanhoNivel3());
			case 4: return tamanho(config.getTamanhoNivel4());
			case 5: return tamanho(config.getTamanhoNivel5());
			case 6: return tamanho(config.getTamanhoNivel6());
			case 7: return tamanho(config.getTamanhoNivel7());
			case 8: return tamanho(config.getTamanhoNivel8());
			case 9: return tamanho(config.getTamanhoNivel9());
			default: return 0;
		}
	}

	/** The account itself or its nearest ancestor that is a grouping (aglutinadora) account. */
	public ContaContabil buscaContaAglutinadora(Long idConta) {
		// Starting from the given account, each step loads the parent by id until an account is a
		// grouping account. If idConta is null, or the chain ends without one, the result is null.
		ContaContabil conta = idConta != null ? buscarPorId(idConta) : null;
		while (conta != null && !conta.isContaAglutinadora()) {
			conta = conta.getIdContaPai() != null ? buscarPorId(conta.getIdContaPai()) : null;
		}
		return conta;
	}
}

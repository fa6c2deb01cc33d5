/*
 * Keeps the revenue natures that have no contribution, each identified by a code together with a
 * PIS/COFINS CST. It looks them up, builds a selection prompt over them, and decides whether a CST
 * and rate require one. It also loads them from text tables: a new code is inserted, and a known
 * code has its description updated.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.ReceitaSemContribuicaoDAO;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ReceitaSemContribuicaoRN extends AbstractRegraNegocio<ReceitaSemContribuicao, ReceitaSemContribuicaoDAO> {

	public ReceitaSemContribuicaoRN() {
		super(new ReceitaSemContribuicaoDAO());
	}

	@Override
	protected ReceitaSemContribuicaoDAO getDao() {
		return (ReceitaSemContribuicaoDAO) super.getDao();
	}

	/**
	 * The lookup key is the code and the CST together, so the same code can exist under several
	 * CSTs; atualizaTabela relies on this when it loads one table per CST.
	 */
	public ReceitaSemContribuicao buscarReceita(String codigoReceita, CstPisCofins cstPisCofins) {
		return getDao().buscarReceita(codigoReceita, cstPisCofins);
	}

	/**
	 * Builds a grid over this business rule with three columns of widths 0, 15 and 85, then wraps
	 * the grid in a prompt along with three further column definitions.
	 */
	public PromptControler<ReceitaSemContribuicao, ReceitaSemContribuicaoRN> getPrompt(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", Remessa.IiIIiiiiiiIiiI(""), 0, true));
		colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 15, true));
		colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 85, true));
		GridControler<ReceitaSemContribuicaoRN> grid = new GridControler<ReceitaSemContribuicaoRN>(sessao, this, colunas);
		return new PromptControler<ReceitaSemContribuicao, ReceitaSemContribuicaoRN>(grid, new ColunaSQL(""),
				new ColunaSQL(Remessa.IiIIiiiiiiIiiI("")), new ColunaSQL(Remessa.IiIIiiiiiiIiiI("")));
	}

	public static ReceitaSemContribuicaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ReceitaSemContribuicaoRN.class);
	}

	/**
	 * A natureza da receita (tabelas de receitas sem contribuição) é obrigatória para as receitas monofásicas,
	 * com alíquota zero, isentas, sem incidência ou com suspensão, e na substituição tributária sem alíquota.
	 */
	public boolean isObrigatorio(CstPisCofins cst, BigDecimal aliquota) {
		// A missing CST means no nature is required.
		if (cst == null) {
			return false;
		}
		switch (cst) {
			case TRIBUTAVEL_MONOFASICO:
			case TRIBUTAVEL_ALIQUOTA_ZERO:
			case ISENTA_CONTRIBUICAO:
			case SEM_INCIDENCIA_CONTRIBUICAO:
			case SUSPENCAO_CONTRIBUICAO:
				return true;
			// For substitution the result depends only on Util.bigDecimalNullOrZero applied to the
			// rate.
			case TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA:
				return Util.bigDecimalNullOrZero(aliquota);
			// Any other CST, TRIBUTAVEL_ALIQUOTA_DIFERENCIADA included, is not required.
			default:
				return false;
		}
	}

	/**
	 * Updates the revenue natures from the SPED tables 4.3.10 to 4.3.16 (one stream each, "code|description|..."
	 * lines after a header): monophasic, zero rate, no incidence, suspension, exempt, tax substitution and
	 * differentiated rate, each under its CST. A stream that is not there is skipped.
	 */
	public void atualizaTabela(InputStream monofasica, InputStream aliquotaZero, InputStream semIncidencia, InputStream suspensao,
			InputStream isencao, InputStream substituicaoTributaria, InputStream aliquotaDiferenciada, Sessao sessao) throws UnicoMensagemUsuarioException {
		// The tables load one after another in this order, and each one is tagged with the CST
		// given beside it.
		atualizaTabela(monofasica, CstPisCofins.TRIBUTAVEL_MONOFASICO, sessao);
		atualizaTabela(aliquotaZero, CstPisCofins.TRIBUTAVEL_ALIQUOTA_ZERO, sessao);
		atualizaTabela(semIncidencia, CstPisCofins.SEM_INCIDENCIA_CONTRIBUICAO, sessao);
		atualizaTabela(suspensao, CstPisCofins.SUSPENCAO_CONTRIBUICAO, sessao);
		atualizaTabela(isencao, CstPisCofins.ISENTA_CONTRIBUICAO, sessao);
		atualizaTabela(substituicaoTributaria, CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA, sessao);
		atualizaTabela(aliquotaDiferenciada, CstPisCofins.TRIBUTAVEL_ALIQUOTA_DIFERENCIADA, sessao);
	}

	/**
	 * A null stream is skipped without error.
	 */
	private void atualizaTabela(InputStream inputStream, CstPisCofins cst, Sessao sessao) throws UnicoMensagemUsuarioException {
		if (inputStream == null) {
			return;
		}
		// The whole stream is read into one string through ContribuicaoPrevidenciariaRN and split
		// on newline characters only; trimming the two fields that are used drops any carriage
		// return left over from Windows line endings.
		String[] linhas = ContribuicaoPrevidenciariaRN.getInstance().inputStreamToString(inputStream).split("\n");
		// Starting at index 1 skips the header line.
		for (int i = 1; i < linhas.length; i++) {
			// Limit -1 keeps trailing empty fields; for example, "101|Desc|" gives three fields,
			// with code 101 and description Desc.
			String[] campos = linhas[i].split("\\|", -1);
			String codigo = campos[0].trim();
			// Lines without a pipe, which give a single field, and lines with a blank code, such
			// as a trailing empty line, are skipped; campos[0] always exists because split returns
			// at least one element.
			if (campos.length < 2 || Util.stringNullOrEmpty(codigo)) {
				continue;
			}
			// A code already stored under this CST is updated; otherwise a new record gets the
			// code and CST. Either way, the description is the only field refreshed from the file.
			ReceitaSemContribuicao receita = buscarReceita(codigo, cst);
			if (receita == null) {
				receita = new ReceitaSemContribuicao();
				receita.setCodigo(codigo);
				receita.setCst(cst);
			}
			receita.setDescricao(campos[1].trim());
			// A null id marks a record that is not stored yet, so it is inserted instead of
			// updated.
			if (receita.getId() == null) {
				incluir(receita, sessao);
			} else {
				alterar(receita, sessao);
			}
		}
	}
}

/*
 * Builds an MD5-based identifier from one configuration property and the results of several
 * single-value SQL queries. getIdentificador runs each query through executa, which returns the
 * first column of the result and turns any failure into null, so a failing query does not stop the
 * hash. The first query's result decides whether a fallback query, which embeds the property
 * value, is run. All parts are joined with fixed texts in a set order and then hashed as UTF-8
 * bytes.
 */
package br.telnerio.commons.core.logtracker;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoRetornoEventoMDFE;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Util;

import java.nio.charset.StandardCharsets;

import evdemex.helper.CorrigeMovimentoHelper;

public class GetIdentificadorIsItOk
{

	public static String getIdentificador()
	{
		String tres = Contexto.getInstance().getProperties().getProperty("");
		String um = InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("");
		// The fallback query text concatenates the raw property value straight into the SQL.
		String quatro = CorrigeMovimentoHelper.IiIIiiiiiiIiiI("") + tres + InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("");
		String cincoUm = CorrigeMovimentoHelper.IiIIiiiiiiIiiI("");
		String cincoDois = InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("");
		String cincoTres = CorrigeMovimentoHelper.IiIIiiiiiiIiiI("");
		String cincoUmRes;
		String cincoDoisRes;
		String cincoTresRes;
		String seisRes;

		// A null or empty first result, including one from a failed query, sends control to the
		// fallback branch.
		String tmp = executa(um);

		if (Util.stringNullOrEmpty(tmp))
		{
			// second query is only tried when the first one returns nothing
			cincoUmRes = executa(quatro);
			if (!Util.stringNullOrEmpty(cincoUmRes))
			{
				// A non-empty fallback result gets a fixed prefix. An empty one is kept as is, and
				// a null one becomes the text null when concatenated.
				cincoUmRes = InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("") + cincoUmRes;
			}
		}
		else
			cincoUmRes = CorrigeMovimentoHelper.IiIIiiiiiiIiiI("") + tmp;

		// These three queries always run, in this order, whichever branch was taken above. Each
		// may yield null.
		cincoDoisRes = executa(cincoUm);
		cincoTresRes = executa(cincoDois);
		seisRes = executa(cincoTres);

		// The hash input order matters: changing any fixed text, any query or the order of the
		// parts changes the resulting identifier.
		return Util.getMd5((InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("") + tres + cincoUmRes + CorrigeMovimentoHelper.IiIIiiiiiiIiiI("") + cincoDoisRes + InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("") + cincoTresRes + CorrigeMovimentoHelper.IiIIiiiiiiIiiI("") + seisRes).getBytes(StandardCharsets.UTF_8));
	}

	private static String executa(String sql)
	{
		try
		{
			return new SqlNativo(sql).executaValorQuery(resultSet -> resultSet.getString(1));
		}
		catch (Throwable e)
		{
			// Because Throwable is caught, even errors such as a missing table give null here
			// instead of propagating to getIdentificador.
			return null;
		}
	}
}

/*
 * Builds a birthday report: it queries person rows, keeps those whose birth month and day fall
 * inside the month/day window of the two given dates whatever the year, sorts them and writes them
 * through a UViewer whose Remessa is returned. Data goes from a USelect through a Sql cursor into
 * a list of REntidade, then to the viewer in a fixed order of parameter, titles, rows and footer.
 */
package br.telnerio.commons.modulo.cadastros.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class AniversariantesRelatorio extends AbstractRelatorio
{

	/**
	 * ordenacao 0 sorts by name and any other value by birth month, day, then name;
	 * somenteVerdadeiros adds one more filter to the query.
	 */
	public Remessa getRelatorio(SaidaRelatorio destino, LocalDate dataInicial, LocalDate dataFinal, int ordenacao, boolean somenteVerdadeiros) throws UnicoMensagemUsuarioException
	{
		// A null start or end becomes January 1 or December 31, so with both null the month/day
		// window spans the whole year and no birthday is dropped.
		dataInicial = dataInicial == null ? DataHoraFactory.of(1, 1, 1) : dataInicial;
		dataFinal = dataFinal == null ? DataHoraFactory.of(9999, 12, 31) : dataFinal;

		USelect select = new USelect(ShippingItem.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
		
		select.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(ShippingItem.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ShippingItem.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));

		// The first condition compares a column with 1; the group after it pairs each TipoPessoa
		// id (FISICA, then JURIDICA) with an IS NOT NULL check, joined by OU.
		select.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoPessoa.FISICA.getId().intValue()));
		select.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoPessoa.JURIDICA.getId().intValue()));
		select.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		// When set, rows are also limited to a column equal to the EnumSimNao.NAO id.
		if (somenteVerdadeiros)
			select.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

		List<REntidade> lista = new ArrayList<>();

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next())
		{
			// The first date column is used when present; otherwise the row falls back to the
			// second date column.
			LocalDate anivPessoa = sql.getDate(ShippingItem.IiIIiiiiiiIiiI(""));
			if (anivPessoa == null)
			{
				anivPessoa = sql.getDate(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
			}

			// Compara apenas mês e dia, ignorando o ano
			if (anivPessoa.getMonthValue() < dataInicial.getMonthValue())
			{
				continue;
			}
			else if (anivPessoa.getMonthValue() > dataFinal.getMonthValue())
			{
				continue;
			}
			else if (anivPessoa.getMonthValue() == dataInicial.getMonthValue())
			{
				// Only month and day are compared; the year of both the range and the birth date
				// is ignored.
				if (anivPessoa.getDayOfMonth() < dataInicial.getDayOfMonth())
				{
					continue;
				}
			}
			// This is a separate if, not an else, so when start and end share a month both day
			// bounds apply; e.g. range 10/03 to 20/05 drops 05/03 (day 5 below 10) and 21/05 (day
			// 21 above 20) but keeps 30/04.
			if (anivPessoa.getMonthValue() == dataFinal.getMonthValue())
			{
				if (anivPessoa.getDayOfMonth() > dataFinal.getDayOfMonth())
				{
					continue;
				}
			}
			// Each kept row becomes a REntidade built from four string columns plus the chosen
			// birth date.
			lista.add(new REntidade(sql.getString(""), sql.getString(ShippingItem.IiIIiiiiiiIiiI("")), sql.getString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")), sql.getString(ShippingItem.IiIIiiiiiiIiiI("")), anivPessoa));
		}
		sql.close();

		if (ordenacao == 0)
		{
			// Ordering uses REntidade::getNome in natural order.
			lista = lista.stream().sorted(Comparator.comparing(REntidade::getNome)).collect(Collectors.toList());
		}
		else
		{
			lista.sort(new Comparator<REntidade>()
			{
				// These two arrays are reused and overwritten on every compare call, so each
				// comparison reads month, day and name fresh.
				Comparable[] objs1 = new Comparable[3];
				Comparable[] objs2 = new Comparable[3];
				
				@Override
				public int compare(REntidade o1, REntidade o2)
				{
					objs1[0] = o1.getNascimento().getMonthValue();
					objs1[1] = o1.getNascimento().getDayOfMonth();
					objs1[2] = o1.getNome();
					
					objs2[0] = o2.getNascimento().getMonthValue();
					objs2[1] = o2.getNascimento().getDayOfMonth();
					objs2[2] = o2.getNome();
					
					// The arrays are handed to Util.compararObjetos in month, day, name order,
					// which gives their priority.
					return Util.compararObjetos(objs1, objs2);
				}
			});
		}

		// The five widths line up with the five titles and the five columns written for each row.
		UViewer viewer = new UViewer(destino, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new int[] { 10, 20, 10, 10, 10 });
		viewer.inicioRelatorio();
		// The parameter line shows the effective start and end dates, so null inputs appear as the
		// substituted dates.
		viewer.escreveParametro(ShippingItem.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicial, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")) + ShippingItem.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFinal, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
		viewer.inicioTitulo();
		viewer.escreveTitulo(ShippingItem.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(ShippingItem.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(ShippingItem.IiIIiiiiiiIiiI(""), false);
		viewer.fimTitulo();

		for (REntidade entidade : lista)
		{
			viewer.inicioLinha();
			viewer.escreveColuna(entidade.getCodigo());
			viewer.escreveColuna(entidade.getNome());
			viewer.escreveColuna(Util.formataDataHora(entidade.getNascimento(), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
			viewer.escreveColuna(entidade.getTelefone());
			viewer.escreveColuna(entidade.getCelular());
			viewer.fimLinha();
		}

		viewer.inicioRodape();
		viewer.escreveRodape(1, "");
		// The count printed is the size of the list after the month/day filter, not the number of
		// rows the query returned.
		viewer.escreveRodape(2, ShippingItem.IiIIiiiiiiIiiI("") + lista.size());
		viewer.fimRodape();
		viewer.fimRelatorio();
		
		return viewer.getRemessa();
	}
}

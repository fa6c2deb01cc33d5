/*
 * Builds a contact-history report between two dates, optionally for one entity, grouped under each
 * name. Rows are read into RContatos objects, sorted by name and collected into an
 * insertion-ordered map. The viewer then prints a parameter line, a four-column title row, and for
 * each name a heading followed by its entries.
 */
package br.telnerio.commons.modulo.cadastros.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class HistoricoOcorrenciasRelatorio extends AbstractRelatorio {

	public Remessa getRelatorio(SaidaRelatorio saida, LocalDate dataInicial, LocalDate dataFinal, Entidade entidade) throws UnicoMensagemUsuarioException {

		// Missing bounds become 0001-01-01 and 9999-12-31 (0x7c & 0xf = 12), so an omitted date
		// leaves that side effectively open.
		LocalDate dataini = dataInicial != null ? dataInicial : DataHoraFactory.of(1, 1, 1);
		LocalDate datafim = dataFinal != null ? dataFinal : DataHoraFactory.of(9999, 0x7c & 0xf, 31);

		USelect select = new USelect(DAVPDVFacade.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));

		// Each of the three joined columns gets a one-element key array: 5 >> 2 and -(-1) are both
		// 1, and index 3 & 4 is 0.
		String[] array = new String[5 >> 2];
		array[3 & 4] = DAVPDVFacade.IiIIiiiiiiIiiI("");

		select.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), array));
		String[] array1 = new String[-(-1)];
		array1[3 & 4] = TokenContratoApiCorreios.IiIIiiiiiiIiiI("");
		select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), array1));
		String[] array2 = new String[5 >> 2];
		array2[3 & 4] = DAVPDVFacade.IiIIiiiiiiIiiI("");
		select.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), array2));

		// Without an entity, records of every entity are listed.
		if (entidade != null) {
			select.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));
		}
		// Both dates are non-null after the defaults, so both inclusive range conditions are
		// always added.
		if (dataini != null) {
			select.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataini));
		}
		if (datafim != null) {
			select.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, datafim));
		}
		// SQL ordering on two fields; the later sort by name is stable, so this order is kept
		// inside each name.
		select.add(new Ordem(DAVPDVFacade.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));

		// Rows become RContatos, are sorted by name in String order and grouped into a
		// LinkedHashMap that keeps that order: rows (B,d1), (A,d2), (B,d3) give A→[d2], B→[d1,d3].
		// A null name would make the comparator or groupingBy throw.
		final Map<String, List<RContatos>> mapa = new Sql(select).executaQuery(sql -> {
			RContatos contatos = new RContatos();
			contatos.nome = sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI(""));
			contatos.descricao = sql.getString(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
			contatos.descricaoHistoricoContato = sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI(""));
			contatos.nomeUsuario = sql.getString(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
			contatos.data = sql.getDate(DAVPDVFacade.IiIIiiiiiiIiiI(""));
			return contatos;
		}).stream().sorted(Comparator.comparing(RContatos::getNome)).collect(Collectors.groupingBy(RContatos::getNome, LinkedHashMap::new, Collectors.toList()));

		// Four columns of widths 8, 30, 8 and 8, matching the four values written per entry.
		UViewer viewer = new UViewer(saida, DAVPDVFacade.IiIIiiiiiiIiiI(""), new int[] { 8, 30, 8, 8 });

		viewer.inicioRelatorio();

		// The parameter line shows the effective range, so defaulted bounds print as their extreme
		// dates; capacity and insert index 2 & 5 are 0.
		viewer.escreveParametro(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), new StringBuilder((2 & 5)).insert(2 & 5, Util.formataDataHora(dataini, "")).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(datafim, "")).toString());

		viewer.inicioTitulo();
		// All four flags evaluate to false, since 3 >> 2 and 5 >> 3 are 0.
		viewer.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), (3 >> 2) != 0);
		viewer.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), (5 >> 3) != 0);
		viewer.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), (5 >> 3) != 0);
		viewer.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), (3 >> 2) != 0);
		viewer.fimTitulo();

		Set<Map.Entry<String, List<RContatos>>> entries = mapa.entrySet();
		for (Map.Entry<String, List<RContatos>> entry : entries) {
			viewer.inicioLinha();
			// Group heading: a label followed by the name, then a blank line before that name's
			// entries.
			viewer.escreveTexto(new StringBuilder(3 >> 2).insert(3 >> 2, TokenContratoApiCorreios.IiIIiiiiiiIiiI("")).append(entry.getKey()).toString());
			viewer.fimLinha();
			viewer.saltaLinha();

			for (RContatos valor : entry.getValue()) {
				viewer.inicioLinha();
				viewer.escreveColuna(Util.formataDataHora(valor.data, ""));
				viewer.escreveColuna(valor.descricao);
				viewer.escreveColuna(valor.descricaoHistoricoContato);
				viewer.escreveColuna(valor.nomeUsuario);
				viewer.fimLinha();
			}
		}

		viewer.inicioRodape();
		// Footer entry with 5 >> 2 = 1 as its first argument and empty text.
		viewer.escreveRodape(5 >> 2, "");
		viewer.fimRodape();

		viewer.fimRelatorio();

		return viewer.getRemessa();
	}

}

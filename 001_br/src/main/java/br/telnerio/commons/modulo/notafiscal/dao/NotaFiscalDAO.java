/*
 * Reads and updates fiscal note records: each public method builds a query with USelect from
 * columns, Referencia joins, Condicao filters and Ordem or Agrupamento entries, runs it through
 * Sql, and turns the rows into ids, NotaFiscal objects, maps or REST transfer objects. Many
 * lookups work in two steps: a hand-built select first collects matching ids, and the inherited
 * buscarLista or buscarPorId then loads the full notes. The class declares no fields, so calls
 * share nothing but the database. The writers (ICMS reclassification, consignment status, clearing
 * links) load a note, change it and save it with alterar or a UUpdate, and rethrow$ passes checked
 * exceptions on without declaring them.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import java.util.ArrayList;
import java.util.List;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import java.util.stream.Collectors;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import java.util.HashMap;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavItemUltimaVendaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;
import java.util.Collections;
import java.util.Objects;
import org.jetbrains.annotations.NotNull;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRanking;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavRankingREST;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.NotaFiscalEntradaAccera;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoRankingREST;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscalConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoEmissaoRegimeEspecial;
import java.time.temporal.TemporalAdjusters;

/**
 * Extends NotaFiscalCommonDAO, whose getTabela, buscarPor, buscarLista, buscarListaValores,
 * buscarPorId, alterar and transformarSqlParaListaMap are what every method here builds on; with
 * no fields of its own, each call depends only on its arguments and the database.
 */
public class NotaFiscalDAO extends NotaFiscalCommonDAO {
	
	// Counts the non-cancelled notes of a supplier with the given number, model and series
	public int getNumeroOcorrenciasNumeroNotaFiscalPorFornecedor(Long idFornecedor, String numeroNotaFiscal, String modelo, String serie) {
		// The count is made by stepping the cursor row by row rather than with an aggregate, so
		// the result equals the number of rows that pass every filter, for example 2 when two rows
		// match, and 0 when nothing does.
		int numOcorrencias = 0;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		// Cancelled notes are dropped by comparing against the CANCELADA id unboxed to an int; the
		// other four conditions are plain equalities, and a null argument goes into its condition
		// unchanged.
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroNotaFiscal));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next())
			numOcorrencias++;
		// The cursor is closed only after the loop, once every row has been counted.
		sql.close();
		return numOcorrencias;
	}

	/**
	 * Looks up one note through the inherited buscarPor with three equality conditions; no
	 * argument is optional here and no status filter is applied, so a cancelled note can be
	 * returned.
	 */
	public NotaFiscal buscarPorNumeroModeloIdFilial(String numero, String modelo, Long idFilial) {
		return buscarPor(new Condicao[] {
			new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero),
			new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo),
			new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial)
		});
	}	
	
	/**
	 * Loads every note whose id is in the array with a single CONTIDO_EM condition, the same
	 * pattern the id-collecting queries below use for their second step.
	 */
	public List<NotaFiscal> buscarListaPorIds(Long[] idsNotaFiscal) {
		return buscarLista(new Condicao[] {
			new Condicao("", Operador.CONTIDO_EM, idsNotaFiscal)
		});
	}
		
	/**
	 * Resolves a note in two steps: a select with joins returns the id of the first matching row,
	 * then buscarPorId loads the full object; null comes back when no row matches.
	 */
	public NotaFiscal buscarPorNumeroModeloIdFilialIdEntidade(String numero, String modelo, String serie, Long idFilial, Long idEntidade) {
		try {
			USelect select = new USelect(getTabela());
			select.add(new ColunaSQL(""));
			select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));			
			select.add(new Referencia(Funcao.STR2INT, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));			
			// The text number is turned into an int with Util.string2int and compared with an
			// expression wrapped in Funcao.STR2INT, so the comparison is made between integers on
			// both sides rather than between texts.
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.string2int(numero)));
			select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo));
			select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
			select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));	
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
			// The join and filter for idEntidade are added only when it is non-null and non-zero,
			// so passing 0 or null searches across every entity.
			if (!Util.longNullOuZero(idEntidade)) {
				select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));	
				select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
			}
			Long idNotaFiscal = null;
			// try-with-resources closes the cursor before buscarPorId opens its own query; only
			// the first row is read, so with several matches the note returned depends on the
			// order the database returns rows.
			try (Sql sql = new Sql(select)) {
				sql.executaQuery();
				if (sql.next()) {
					idNotaFiscal = sql.getLong("");
				}
			}
			if (idNotaFiscal != null) {
				return buscarPorId(idNotaFiscal);			
			}
			return null;
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
	
	/**
	 * All five arguments are required filters, and tipoNotaFiscal must not be null because its id
	 * is read while the array is built.
	 */
	public NotaFiscal buscarPorNumeroModeloSerieIdFilial(String numero, String modelo, String serie, Long idFilial, TipoNotaFiscal tipoNotaFiscal) {
		return buscarPor(new Condicao[] {
			new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero),
			new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo),
			new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie),
			new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
			new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoNotaFiscal.getId())
		});
	}
	
	public NotaFiscal buscarNota(String numero, String modelo, String serie, Long idEntidade, Long idEntidade2) {
		// Conditions are gathered in a list so that blank strings and null or zero ids can be left
		// out; the status filter is the only one always added.
		List<Condicao> condicoes = new ArrayList<>();
		// Only notes with status NORMAL, NFE_AUTORIZADA or NFE_NEGADA qualify, so cancelled or
		// rejected notes are never found here; with every other argument blank, buscarPor still
		// receives this one filter.
		condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, 
				new Integer[] {
					StatusNotaFiscal.NORMAL.getId(),
					StatusNotaFiscal.NFE_AUTORIZADA.getId(),
					StatusNotaFiscal.NFE_NEGADA.getId() }));
		
		// Util.stringNullOrEmpty skips both null and empty text, so an empty numero behaves like
		// an absent one.
		if (!Util.stringNullOrEmpty(numero)) {
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL , numero));
		}
		if (!Util.stringNullOrEmpty(modelo)) {
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL , modelo));
		}
		if (!Util.stringNullOrEmpty(serie)) {
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL , serie));
		}
		// Ids that are null or zero are skipped by Util.longNullOuZero, so 0 means no entity
		// filter rather than a search for id 0.
		if (!Util.longNullOuZero((idEntidade))) {
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL , idEntidade));
		}
		if (!Util.longNullOuZero((idEntidade2))) {
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL , idEntidade2));
		}
		// The list is copied into an array of exactly its size before being handed to buscarPor.
		return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
	}
	
	public NotaFiscal buscarNota(String numero, String modelo, String serie, Long idEntidade2, TipoNotaFiscal tipoNotaFiscal, Long idEntidade) {
		// Delegates to buscarListaNota and keeps element 0, in whatever order that list comes
		// back; an empty list yields null.
		List<NotaFiscal> listaNotasFiscais = buscarListaNota(numero, modelo, serie, idEntidade2, tipoNotaFiscal, idEntidade);
		if (!Util.listNullOrEmpty(listaNotasFiscais)) {
			return listaNotasFiscais.get(0);
		}
		return null;
	}

	public List<NotaFiscal> buscarListaNota(String numero, String modelo, String serie, Long idEntidade2, TipoNotaFiscal tipoNotaFiscal, Long idEntidade) {
		// Works in two steps: the select below collects ids using only the joins each given filter
		// needs, then one buscarLista call loads the full notes by CONTIDO_EM on those ids.
		List<Long> idsNotasFiscais = new ArrayList<>();
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		// Each optional filter adds its Referencia join together with its Condicao, so a join is
		// present only when its filter is; the number again goes through Util.string2int against a
		// Funcao.STR2INT expression.
		if (!Util.stringNullOrEmpty(numero)) {
			select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));			
			select.add(new Referencia(Funcao.STR2INT, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));			
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.string2int(numero)));			
		}
		if (!Util.stringNullOrEmpty(modelo)) {
			select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo));			
		}
		if (!Util.stringNullOrEmpty(serie)) {
			select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));			
		}
		// idEntidade2 and idEntidade each bring their own join, so giving both adds two joins and
		// two equalities.
		if (!Util.longNullOuZero(idEntidade2)) {
			select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade2));						
		}
		// A null type adds neither join nor condition, so notes of every type are searched.
		if (tipoNotaFiscal != null) {
			select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoNotaFiscal.getId()));									
		}
		if (!Util.longNullOuZero(idEntidade)) {
			select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));												
		}
		Sql sql = new Sql(select);
		sql.executaQuery();
		// Every id is collected before the cursor is closed; a note matched through several joined
		// rows appears more than once here, but the IN of the second query loads it once.
		while (sql.next()) {
			idsNotasFiscais.add(sql.getLong(""));
		}
		sql.close();
		// Without ids the second query is skipped and a new, mutable empty ArrayList is returned
		// instead of running an IN with no values.
		if (!Util.listNullOrEmpty(idsNotasFiscais)) {
			return buscarLista(new Condicao[] {
					new Condicao("", Operador.CONTIDO_EM, idsNotasFiscais.toArray(new Long[idsNotasFiscais.size()]))
				});
		}
		return new ArrayList<>();
	}

	/**
	 * Same optional-filter pattern in a single buscarLista call, but several filiais are accepted
	 * through CONTIDO_EM; a null or empty idsFilial means no filial filter. Example: idsFilial {1,
	 * 2} with type SAIDA returns exit notes of either filial.
	 */
	public List<NotaFiscal> buscarListaNota(String numero, String modelo, String serie, Long [] idsFilial, TipoNotaFiscal tipoNotaFiscal, Long idEntidade) {
		List<Condicao> condicoes = new ArrayList<>();
		if (!Util.stringNullOrEmpty(numero)) {
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL , numero));
		}
		if (!Util.stringNullOrEmpty(modelo)) {
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL , modelo));
		}
		if (!Util.stringNullOrEmpty(serie)) {
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL , serie));
		}
		if (!Util.arrayNullOrEmpty((idsFilial))) {
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM , idsFilial));
		}
		if (tipoNotaFiscal != null) {
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL , tipoNotaFiscal.getId()));
		}
		if (!Util.longNullOuZero((idEntidade))) {
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL , idEntidade));
		}
		return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
	}


    public NotaFiscal buscarNotaTransferencia(String codigo, String serie, Long numero) {
        List<Condicao> condicoes = new ArrayList<>();
        // Two filters are always present: the type must be SAIDA and a second column must equal 1.
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

        // codigo and serie are optional refinements, added only when non-blank.
        if (!Util.stringNullOrEmpty(codigo))
            condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));

        if (!Util.stringNullOrEmpty(serie))
            condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));

        // The number is mandatory: when it is null or zero no query runs and null is returned,
        // even if codigo and serie were given.
        if (!Util.longNullOuZero(numero)) {
            condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero));
            return this.buscarPor(condicoes.toArray(new Condicao[0]));
        }
        return null;
    }

    @Override
    public NotaFiscal buscarPorChaveNFe(String chave) {
        // Matches on the key alone, so a key recorded by notes of several filiais goes to
        // buscarPor with no further filter; the two-argument overload narrows it by filial.
        return buscarPor(new Condicao[]{new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave)});
    }

    public List<Map<String,Object>> buscarListaComCbsPorFiliais(Long[] filiais, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, LocalDate dataInicial, LocalDate dataFinal) {
        // Asks the inherited buscarListaValores for the listed fields only, so the result is one
        // map per row rather than NotaFiscal objects.
        List<String> campos = Arrays.asList("",
                ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        // Rows are sorted by a single column through this Ordem.
        Ordem ordem = new Ordem(ProdutoNFE.IiIIiiiiiiIiiI(""));

        List<Condicao> condicoes = new ArrayList<>();
        // filiais goes into a CONTIDO_EM condition, and tipoNotaFiscal and tipoEmissaoNotaFiscal
        // must not be null since their ids are read while the list is built.
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoNotaFiscal.getId()));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEmissaoNotaFiscal.getId()));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        // The MAIOR_QUE BigDecimal.ZERO condition keeps only rows whose value in that column is
        // positive; zero or negative rows drop out.
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));

        // The array length 8 equals the eight conditions added above, so toArray fills it exactly;
        // by the List contract a larger array would get a null after the last element and a
        // smaller one would be replaced by a new array, so the size has to follow the number of
        // conditions.
        return buscarListaValores(campos, ordem, condicoes.toArray(new Condicao[8]));

    }

    public List<Map<String, Object>> buscarListaPorFinalidadesComCbs(Long[] filiais, Integer[] finalidadesNotaFiscal, LocalDate dataInicial, LocalDate dataFinal) {
        // Same shape as buscarListaComCbsPorFiliais, but the notes are filtered by a set of
        // finalidade ids instead of type and emission type, and one more field is returned per
        // row.
        List<String> campos = Arrays.asList("",
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        Ordem ordem = new Ordem(ProdutoNFE.IiIIiiiiiiIiiI(""));

        List<Condicao> condicoes = new ArrayList<>();
        // Both arrays go into CONTIDO_EM conditions, so a note must belong to one of the filiais
        // and carry one of the finalidade ids.
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, finalidadesNotaFiscal));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));

        // The array length 7 matches the seven conditions added above, so toArray fills it
        // exactly.
        return buscarListaValores(campos, ordem, condicoes.toArray(new Condicao[7]));
    }

    /**
     * Returns the id of the first row whose key matches among notes with
     * TipoEmissaoNotaFiscal.PROPRIA, or null when none does.
     */
    public Long buscarIdPorChaveNfeEmissaoPropria(String chaveNfe) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()));

        Sql sql = new Sql(select);

        sql.executaQuery();

        Long id = null;

        // Only the first row is read; a second note with the same key and emission type would be
        // ignored.
        if (sql.next()) {
            id = sql.getLong("");
        }

        sql.close();

        return id;
    }

    /**
     * Looks up many keys at once and returns a map with two fields per match; keys that match no
     * note simply produce no row, so callers have to pair the results back to their keys.
     */
    public List<Map<String, Object>> buscarIdsPorChavesNfe(String[] chavesNfe, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal) {
        List<String> campos = Arrays.asList("",
                                            ProdutoNFE.IiIIiiiiiiIiiI(""));
        Ordem ordem = new Ordem("");
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, chavesNfe));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEmissaoNotaFiscal.getId()));
        // The array length 2 matches the two conditions added above.
        return buscarListaValores(campos, ordem, condicoes.toArray(new Condicao[2]));

    }

    /**
     * Works like buscarIdPorChaveNfeEmissaoPropria but accepts only TERCEIROS emission, returning
     * the first matching id or null.
     */
    public Long buscarIdPorChaveNfeTerceiros(String chaveNfe) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));

        Sql sql = new Sql(select);

        sql.executaQuery();

        Long id = null;

        if (sql.next()) {
            id = sql.getLong("");
        }

        sql.close();

        return id;
    }

    /**
     * Selects a fixed set of columns, some aliased and some reached through joins, for TERCEIROS
     * notes with the given key, and returns the List of MapResultSet produced by
     * transformarSqlParaListaMap.
     */
    public List<MapResultSet> buscarMapPorChaveDeTerceiros(String chaveNfe) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
        // These column entries take a third argument, an array of names, besides the two plain
        // names.
        select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[]{ProdutoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[]{ProdutoNFE.IiIIiiiiiiIiiI("")}));

        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));

        return transformarSqlParaListaMap(select);
    }

    /**
     * A second equality against a fixed value is added to the key, so only notes meeting both
     * conditions match.
     */
    public NotaFiscal buscarPorChaveNFeEmissaoPropria(String chave) {
        return buscarPor(new Condicao[]{new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave),
                         new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, "")});
    }

    /**
     * Narrows the key lookup to one filial, so a key present at several filiais resolves to the
     * note of the given one.
     */
    @Override
    public NotaFiscal buscarPorChaveNFe(String chave, Long filialId) {
        return buscarPor(new Condicao[]{new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave),
                         new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId)});
    }

    /**
     * Every argument is optional; with all of them blank or zero, buscarPor receives an empty
     * condition array.
     */
    public NotaFiscal buscarPorSerieNumeroFilialTipo(String chave, String serie, TipoNotaFiscal tipoNotaFiscal, Long filialId, String chaveCte) {
        List<Condicao> condicoes = new ArrayList<>();
        if (!Util.stringNullOrEmpty(serie))
            condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
        if (!Util.stringNullOrEmpty(chave))
            condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave));
        if (!Util.stringNullOrEmpty(chaveCte))
            condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveCte));
        // When filialId is set it is compared against two different columns, so a note must hold
        // that filial in both to match.
        if (!Util.longNullOuZero(filialId))
            condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId));
        if (!Util.longNullOuZero(filialId))
            condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId));
        if (tipoNotaFiscal != null)
            condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoNotaFiscal.getId()));
        return buscarPor(condicoes.toArray(new Condicao[0]));
    }


    /**
     * Answers false both for a note that is not printed and for an id with no note, since
     * buscarPorId returning null short-circuits the test.
     */
    public boolean isNotaFiscalImpressa(Long id) {
        NotaFiscal notaFiscal = buscarPorId(id);
        return notaFiscal != null && notaFiscal.isImpresso();
    }

    public StatusNotaFiscal getStatusNotaFiscal(Long id) {
        // A null id returns null without any query; an id with no row also returns null, while a
        // found row is mapped to the enum through EnumUtils.getPorId using the stored int.
        if (id == null) {
            return null;
        }

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        // The note is picked by a single equality on the id column.
        select.add(new Condicao("", Operador.IGUAL, id));

        Sql sql = new Sql(select);
        sql.executaQuery();

        StatusNotaFiscal statusNotaFiscal = null;
        if (sql.next()) {
            statusNotaFiscal = EnumUtils.getPorId(StatusNotaFiscal.class,
                    sql.getInt(ProdutoNFE.IiIIiiiiiiIiiI("")));
        }

        sql.close();
        return statusNotaFiscal;
    }

    public boolean isNotaFiscalTransferencia(Long id) {
        // A null id answers false at once; otherwise the note counts as a transfer only when the
        // integer read equals 1, and a missing row also gives false.
        if (id == null) return false;

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, id));

        Sql sql = new Sql(select);
        sql.executaQuery();

        boolean isTransferencia = false;
        if (sql.next()) {
            isTransferencia = sql.getInt(ProdutoNFE.IiIIiiiiiiIiiI("")) == 1;
        }

        sql.close();
        return isTransferencia;
    }

    /**
     * Same single-column lookup as getStatusNotaFiscal, but the stored value is read as a string
     * before EnumUtils.getPorId maps it; null for a null id or a missing row.
     */
    public TipoEmissaoNotaFiscal getTipoEmissasoNotaFiscal(Long id) {
        if (id == null) {
            return null;
        }

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, id));

        Sql sql = new Sql(select);
        sql.executaQuery();

        TipoEmissaoNotaFiscal emissaoNotaFiscal = null;
        if (sql.next()) {
            emissaoNotaFiscal = EnumUtils.getPorId(TipoEmissaoNotaFiscal.class,
                    sql.getString(ProdutoNFE.IiIIiiiiiiIiiI("")));
        }

        sql.close();
        return emissaoNotaFiscal;
    }

    public List<NotaFiscal> buscaNotasFiscaisPorVendedor(Long idVendedor, LocalDate dataInicial, LocalDate dataFinal) {
        // Every filial returned by FilialRN.buscarLista is included, so the session's filial does
        // not restrict the result.
        Long[] filiais = FilialRN.getInstance().buscarLista().stream().map(Filial::getId).toArray(Long[]::new);

        // Besides the inclusive date range, SAIDA type and the statuses NORMAL, NFE_AUTORIZADA or
        // NFSE_AUTORIZADA, the seller may appear in either of two columns; the explicit E and the
        // parentheses make that OR one term, so it cannot loosen the other filters.
        return buscarLista(new Condicao[] {
                new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais),
                new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial),
                new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal),
                new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()),
                new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
                        StatusNotaFiscal.NORMAL.getId(),
                        StatusNotaFiscal.NFE_AUTORIZADA.getId(),
                        StatusNotaFiscal.NFSE_AUTORIZADA.getId()}),
                new Condicao(OperadorLogico.E),
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor),
                new Condicao(OperadorLogico.OU),
                new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor),
                new Condicao(Separador.FECHA_PARENTESIS)
        });
    }

    public boolean temNotaFiscalTransmitidaPeloPdvComVendedor(Long idVendedor) {
        try {
            // Null or zero seller ids answer false before any query is built.
            if (Util.longNullOuZero(idVendedor)) {
                return false;
            }

            // Existence check on another base table joined three times, requiring a column equal
            // to 1, the seller, a flag equal to EnumSimNao.SIM, a status other than CANCELADA and
            // a value above 0; one row is enough for true.
            USelect subQuery = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""));
            subQuery.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            subQuery.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            subQuery.add(new ColunaSQL(""));
            subQuery.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                    ProdutoNFE.IiIIiiiiiiIiiI(""), new String[] {InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
            subQuery.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""),
                    InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[] {ProdutoNFE.IiIIiiiiiiIiiI("")}));
            subQuery.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                    ProdutoNFE.IiIIiiiiiiIiiI(""), new String[] {InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
            subQuery.add(new Condicao("", Operador.IGUAL, 1));
            subQuery.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
            subQuery.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
            subQuery.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));
            // The 0L literal makes the comparison a Long one, matching the type of the other id
            // conditions.
            subQuery.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L));

            try (Sql sql = new Sql(subQuery)) {
                sql.executaQuery();

                // Returning inside the try still closes the Sql, and only whether a first row
                // exists is read.
                return sql.next();
            }
        } catch (Throwable erro) {
            throw rethrow$(erro);
        }
    }

    public List<Long> buscaNotasFiscaisEntradaOriginadasDeDevolucao(Long idRemetente, LocalDate dataInicial, LocalDate dataFinal) {
        List<Long> notasFiscaisDevolvidas = new ArrayList<>();

        // The non-PDV query runs first and the PDV query second; each reads its ids from a
        // different column, and both append to the same list.
        USelect consultaNfe = montaConsultabuscaFiscaisEntradaOriginadasDeDevolucao(idRemetente, dataInicial, dataFinal, false);

        Sql sql = new Sql(consultaNfe);
        sql.executaQuery();

        while(sql.next()) {
            // Each row contributes one id, so a note reached through several joined rows is added
            // several times until the distinct step below.
            notasFiscaisDevolvidas.add(sql.getLong(ProdutoNFE.IiIIiiiiiiIiiI("")));
        }

        sql.close();

        USelect consultaPdv = montaConsultabuscaFiscaisEntradaOriginadasDeDevolucao(idRemetente, dataInicial, dataFinal, true);

        sql = new Sql(consultaPdv);
        sql.executaQuery();

        while(sql.next()) {
            notasFiscaisDevolvidas.add(sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        }

        sql.close();

        // distinct keeps the first occurrence in encounter order, so results [4, 7] from the first
        // query and [7, 9] from the second give [4, 7, 9].
        return notasFiscaisDevolvidas.stream().distinct().collect(Collectors.toList());
    }

    /**
     * Builds one of two selects. With isPDV it starts from one table, joins three times and
     * requires a flag equal to EnumSimNao.SIM; otherwise it joins four times and requires a column
     * equal to 3 and the ENTRADA type. In both, the remetente filter is dropped for a null or zero
     * id, and both date bounds always apply.
     */
    private USelect montaConsultabuscaFiscaisEntradaOriginadasDeDevolucao(Long idRemetente, LocalDate dataInicial, LocalDate dataFinal, boolean isPDV) {
        USelect consulta;

        if (isPDV) {
            consulta = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""));
            consulta.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            consulta.add(new Referencia("", ProdutoNFE.IiIIiiiiiiIiiI("")));
            consulta.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
            consulta.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            // The remetente filter is applied to a different column in each branch.
            if (!Util.longNullOuZero(idRemetente)) {
                consulta.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRemetente));
            }
            consulta.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            consulta.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
            consulta.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        } else {
            consulta = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""));
            consulta.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            consulta.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[] {ProdutoNFE.IiIIiiiiiiIiiI("")}));
            consulta.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), new String[] {InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
            consulta.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[] {ProdutoNFE.IiIIiiiiiiIiiI("")}));
            consulta.add(new Referencia(""));
            // This equality on a column of the joined tables applies only to the non-PDV select.
            consulta.add(new Condicao("", Operador.IGUAL, 3));
            if (!Util.longNullOuZero(idRemetente)) {
                consulta.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRemetente));
            }
            consulta.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            consulta.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
            consulta.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        }

        return consulta;
    }


    /**
     * Report query for one filial and date range returning one MapResultSet per row, with several
     * aliased columns, a CASE-built column and three joins always present.
     */
    public List<MapResultSet> buscaNotasFiscais(Long idFilial, LocalDate dataInicial, LocalDate dataFinal, Long idSerie) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[]{ProdutoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), new String[]{InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[]{ProdutoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), new String[]{InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[]{ProdutoNFE.IiIIiiiiiiIiiI("")}));
        // coluna calculada por CASE sobre um campo igual a 1
        select.add(new ColunaSQL(new Escolha(new Caso(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1), ProdutoNFE.IiIIiiiiiiIiiI("")), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")), ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        // The serie join and filter are added only for a non-null, non-zero idSerie; otherwise
        // every serie of the filial is included.
        if (!Util.longNullOuZero(idSerie)) {
            select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSerie));
        }
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        // idFilial and both dates are always applied; a null here goes into its condition
        // unchanged.
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        // somente notas autorizadas ou canceladas
        select.add(new Condicao(OperadorLogico.E));
        // The explicit E and the parentheses keep the two status alternatives together as one term
        // alongside the other filters.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NFE_AUTORIZADA.getId().intValue()));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.CANCELADA.getId().intValue()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Three Ordem entries sort the rows by three columns, in the order they are added.
        select.add(new Ordem(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(ProdutoNFE.IiIIiiiiiiIiiI("")));
        Sql sql = new Sql(select);
        sql.executaQuery();
        // This overload reads from the already executed Sql, so close has to come after the
        // transformation.
        List<MapResultSet> lista = transformarSqlParaListaMap(sql);
        sql.close();
        return lista;
    }

    /**
     * A null date drops its bound, so both null means no date limit; the equality, type,
     * inequality, not-null and filial filters always apply.
     */
    public List<NotaFiscal> buscaNotasFiscaisEletronicasSaida(LocalDate dataInicial, LocalDate dataFinal, Long idFilial) {
        List<Condicao> condicoes = new ArrayList<Condicao>();

        if (dataInicial != null) {
            condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        // The SAIDA type and the IS_NOT_NULL check restrict the list to exit notes where that
        // column holds a value.
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        // The inherited buscarLista overload that takes an Ordem sorts the notes by one column.
        return this.buscarLista(new Ordem(ProdutoNFE.IiIIiiiiiiIiiI("")), condicoes.toArray(new Condicao[]{}));
    }

    /**
     * Reclassifies ICMS on notes of ENTRADA type in a date range: items whose tax situation code
     * matches either of two codes have their ICMS, base and internal FCP amounts moved into the
     * non-used fields and zeroed, and the parent note's totals are rebuilt and saved.
     */
    public void atualizarICMSCst1070(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {

        // The select starts from the item table of NotaFiscalItemRN and needs only the parent note
        // id; each row is processed in full, saves included, before the next one is read.
        USelect select = new USelect(NotaFiscalItemRN.getInstance().getTabela());
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), new String[]{InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", new String[]{InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[]{ProdutoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        // The grouped OR keeps rows where either of two columns ends with a given text, joined to
        // the date and type filters by the explicit E.
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.TERMINE_COM, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.TERMINE_COM, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Ordem(""));

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            // The note is reloaded by id for each row, and a row whose id does not load is
            // skipped.
            NotaFiscal notaFiscal = this.buscarPorId(sql.getLong(""));
            if (notaFiscal != null) {
                // Notes without items are left as they are, since the sums below would all stay
                // zero.
                List<NotaFiscalItem> itens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId());
                if (!Util.listNullOrEmpty(itens)) {
                    BigDecimal baseIcmsNaoAprov = BigDecimal.ZERO;
                    BigDecimal icmsNaoAprov = BigDecimal.ZERO;
                    BigDecimal baseIcmsAprov = BigDecimal.ZERO;
                    BigDecimal icmsAprov = BigDecimal.ZERO;
                    BigDecimal icmsFcpInterno = BigDecimal.ZERO;
                    // Items with a null situation code are skipped entirely and count toward
                    // neither sum.
                    for (NotaFiscalItem item : itens) {
                        String situacaoTributaria = item.getSituacaotributaria();
                        if (situacaoTributaria != null) {
                            // descarta o digito de origem da mercadoria
                            if (situacaoTributaria.length() > 2) {
                                // Example: a three-character code such as "X12" becomes "12"
                                // before the comparison; codes of two characters or fewer are
                                // compared unchanged.
                                situacaoTributaria = situacaoTributaria.substring(1);
                            }
                            if (situacaoTributaria.equals(ProdutoNFE.IiIIiiiiiiIiiI("")) || situacaoTributaria.equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))) {
                                // Matching items add ICMS, base and internal FCP to the non-used
                                // sums, and their per-item values are copied before being zeroed,
                                // because zeroing first would copy zeros.
                                icmsNaoAprov = icmsNaoAprov.add(item.getIcms());
                                baseIcmsNaoAprov = baseIcmsNaoAprov.add(item.getBaseIcms());
                                icmsFcpInterno = icmsFcpInterno.add(item.getIcmsFundoPobrezaInterno());
                                item.setBaseIcmsNaoAproveitado(item.getBaseIcms());
                                item.setIcmsNaoAproveitado(item.getIcms());
                                item.setPercentualIcmsNaoAproveitado(item.getPercentualIcms());
                                item.setPercentualReducaoIcmsNaoAprov(item.getPercentualReducaoIcms());
                                item.setBaseFcpInternoNaoAproveitado(item.getBaseFundoPobrezaInterno());
                                item.setIcmsFcpInternoNaoAprovaitado(item.getIcmsFundoPobrezaInterno());
                                item.setPercFcpInternoNaoAproveitado(item.getPercIcmsFundoPobrezaInterno());
                                // After the copy, ICMS, rate, reduction and FCP fields are set to
                                // zero, and the item is saved right away through
                                // NotaFiscalItemRN.alterar.
                                item.setBaseIcms(BigDecimal.ZERO);
                                item.setIcms(BigDecimal.ZERO);
                                item.setPercentualIcms(BigDecimal.ZERO);
                                item.setPercentualReducaoIcms(BigDecimal.ZERO);
                                item.setBaseFundoPobrezaInterno(BigDecimal.ZERO);
                                item.setIcmsFundoPobrezaInterno(BigDecimal.ZERO);
                                item.setPercIcmsFundoPobrezaInterno(BigDecimal.ZERO);
                                NotaFiscalItemRN.getInstance().alterar(item, sessao);
                            } else {
                                // Non-matching items are not changed; only their ICMS and base are
                                // summed, and their FCP is not.
                                icmsAprov = icmsAprov.add(item.getIcms());
                                baseIcmsAprov = baseIcmsAprov.add(item.getBaseIcms());
                            }
                        }
                    }
                    // The note is saved only when something was moved. Example: a matching item
                    // with ICMS 18, base 100 and FCP 2 plus a non-matching one with ICMS 12 and
                    // base 100 give note base 100, ICMS 12, non-used base 100, non-used ICMS 18,
                    // and the note's FCP reduced by 2.
                    if (!(Util.bigDecimalNullOrZero(baseIcmsNaoAprov) && Util.bigDecimalNullOrZero(icmsNaoAprov) && Util.bigDecimalNullOrZero(icmsFcpInterno))) {
                        notaFiscal.setBaseIcms(baseIcmsAprov);
                        notaFiscal.setIcms(icmsAprov);
                        notaFiscal.setBaseIcmsNaoAproveitado(baseIcmsNaoAprov);
                        notaFiscal.setIcmsNaoAproveitado(icmsNaoAprov);
                        // The FCP total is reduced by the moved amount rather than replaced,
                        // because the FCP of non-matching items is never summed.
                        notaFiscal.setIcmsFundoPobrezaInterno(notaFiscal.getIcmsFundoPobrezaInterno().subtract(icmsFcpInterno));
                        // The note is saved through this DAO's alterar, while the items were saved
                        // earlier through NotaFiscalItemRN.
                        this.alterar(sessao, notaFiscal);
                    }
                }
            }
        }
        sql.close();
    }

    /**
     * A note counts as the last issued when no note of the same filial and serie has a larger
     * number. Example: for number "105", a stored note numbered 106 in that serie makes the answer
     * false.
     */
    public boolean isUltimaNotaEmitida(NotaFiscal notaFiscal) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        // The number column is wrapped in Funcao.STR2INT so that the comparison below is between
        // integers.
        select.add(new Referencia(Funcao.STR2INT, ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        // filial and serie come from the given note, so the note must be non-null and carry both
        // ids.
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, notaFiscal.getIdFilial()));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, notaFiscal.getIdSerie()));
        // The note's own number is turned into an int with Util.string2int before the MAIOR_QUE
        // comparison, so the note itself never matches.
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, Util.string2int(notaFiscal.getNumeroNotaFiscal())));
        Sql sql = new Sql(select);
        sql.executaQuery();
        // nenhuma nota com numero maior na mesma filial e serie
        boolean retorno = !sql.next();
        sql.close();
        return retorno;
    }

	
	
	/**
	 * Returns the largest number among the notes of the filial and model, through Funcao.MAXSTR,
	 * or null when there is none.
	 */
	public Integer buscarMaiorNumeroNotaSerie(Long idFilial, Long idModelo) {
		try {
			USelect usql = new USelect(getTabela());
			usql.add(new ColunaSQL(Funcao.MAXSTR,ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
			usql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,idFilial));
			usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,idModelo));		
			// max stays null unless a row is read and holds a value.
			Integer max = null;
			try (Sql sql = new Sql(usql)) {
				sql.executaQuery();
				// The value is tested with getObject before getInt reads it, so a row whose value
				// is null leaves max null instead of turning into a number.
				if(sql.next() && sql.getObject(ProdutoNFE.IiIIiiiiiiIiiI("")) != null) {
					max = sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));			
				}			
			}
			return max;
		} catch (Throwable thrown) {
			// rethrows checked exceptions without declaring them
			throw rethrow$(thrown);
		}
	}
	
	/**
	 * Two-step lookup of PROPRIA notes of a filial and model whose number lies between
	 * numeroInicial and numeroFinal; both bounds must be non-null since intValue is called on
	 * them. Example: 10 and 12 find the numbers 10, 11 and 12.
	 */
	public List<NotaFiscal> buscarListaPorFaixaNumeracaoFilialModelo(Long idFilial, Long idModelo, Integer numeroInicial, Integer numeroFinal) {
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(""));
		usql.add(new Referencia(Funcao.STR2INT,ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		// The bounds are compared against the number wrapped in Funcao.STR2INT, so the range is
		// numeric, not textual.
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.MAIOR_IGUAL_QUE,numeroInicial.intValue()));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.MENOR_IGUAL_QUE,numeroFinal.intValue()));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,idFilial));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,idModelo));	
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,TipoEmissaoNotaFiscal.PROPRIA.getId()));//Retornar apenas se for propria emissao
		List<Long> listaId = new ArrayList<>();
		Sql sql = new Sql(usql);
		sql.executaQuery();
		while (sql.next()) {
			listaId.add(sql.getLong(""));
		}
		sql.close();
		// An empty id list returns a new empty list without a second query.
		if(listaId.size() > 0) {
			return buscarLista(new Condicao("",Operador.CONTIDO_EM,listaId.toArray(new Long[] {})));
		}
		return new ArrayList<>();
	}
	
	
	/**
	 * Sums one column over the entity's notes that pass fixed conditions: an equality with a fixed
	 * value, either of two columns equal to 1, a status in StatusNotaFiscal.getListaFaturadas and
	 * another column equal to 0. BigDecimal.ZERO is kept only when no row comes back; otherwise
	 * whatever getBigDecimal reads is returned.
	 */
	public BigDecimal buscaValorFaturadoPorEntidade(Long idEntidade) {
		BigDecimal valor = BigDecimal.ZERO;
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(Funcao.SUM,InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),""));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),ProdutoNFE.IiIIiiiiiiIiiI("")));	
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,""));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		// The two equalities to 1 are grouped by the parentheses, so meeting either one is enough
		// without loosening the other filters.
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,1));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,1));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.CONTIDO_EM,StatusNotaFiscal.getListaFaturadas()));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,idEntidade));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,0));
		Sql sql = new Sql(usql);
		sql.executaQuery();
		if (sql.next()) {
			valor = sql.getBigDecimal("");
		}
		sql.close();
		return valor ;
	}
	

	/**
	 * Returns the date from the first row of PROPRIA, SAIDA notes of the customer under an Ordem
	 * flagged true, or null when the customer has no such note.
	 */
	public LocalDate getUltimaDataCompraDoCliente(Long idCliente) {

		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,idCliente));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,TipoEmissaoNotaFiscal.PROPRIA.getId()));//Retornar apenas se for propria emissao
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,TipoNotaFiscal.SAIDA.getId()));
		usql.add(new Ordem(ProdutoNFE.IiIIiiiiiiIiiI(""),true));
		
		Sql sql = new Sql(usql);
		sql.executaQuery();

		LocalDate data = null;
		if (sql.next()) {
			data = sql.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		}

		sql.close();
		return data;
	}
	
	
	/**
	 * Builds one string of the notes' integer numbers, in row order: the builder starts with one
	 * fixed string, a separator is added before a number whenever the builder's text differs from
	 * the value it is compared against, and a closing string is appended after the loop; with no
	 * rows the result is just the opening and closing strings.
	 */
	public String buscarNumerosNotaFiscalPorListaId(List<Long> listaNfs){
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(""));
		usql.add(new Condicao("",Operador.CONTIDO_EM,listaNfs.toArray(new Long[] {})));
				
		Sql sql = new Sql(usql);
		sql.executaQuery();
		StringBuilder sb = new StringBuilder(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		while (sql.next()){
			// The separator test compares the whole accumulated text on every row, rebuilding it
			// with toString each time.
			if(!sb.toString().equals(ProdutoNFE.IiIIiiiiiiIiiI(""))) {
				sb.append(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
			}
			sb.append(sql.getInt(ProdutoNFE.IiIIiiiiiiIiiI("")));
		}
		
		sb.append(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		sql.close();
		return sb.toString();
	}
	
	
	/**
	 * Same string building as buscarNumerosNotaFiscalPorListaId, but the numbers come from another
	 * table filtered by item ids.
	 */
	public String buscarNumerosNotaFiscalPorIdsItens(List<Long> idsItens){
		USelect usql = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(""));
		usql.add(new Condicao("",Operador.CONTIDO_EM,idsItens.toArray(new Long[] {})));
		// setDistinct removes repeated numbers, so a note shared by several of the items appears
		// once.
		usql.setDistinct(true);
				
		Sql sql = new Sql(usql);
		sql.executaQuery();
		StringBuilder sb = new StringBuilder(ProdutoNFE.IiIIiiiiiiIiiI(""));
		while (sql.next()){
			if(!sb.toString().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))) {
				sb.append(ProdutoNFE.IiIIiiiiiiIiiI(""));
			}
			sb.append(sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		}
		sb.append(ProdutoNFE.IiIIiiiiiiIiiI(""));
		sql.close();
		return sb.toString();
	}
	
	
	/**
	 * Lists notes of one filial in an inclusive date range; filial must not be null, while a null
	 * entidade drops the entity filter.
	 */
	public List<NotaFiscal> buscarNfePorEmissao(LocalDate dataEmissaoInicial, LocalDate dataEmissaoFinal,Filial filial, Entidade entidade) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.MAIOR_IGUAL_QUE,dataEmissaoInicial) );
		condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.MENOR_IGUAL_QUE,dataEmissaoFinal) );
		condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,filial.getId()));
		condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,""));
		if(entidade != null) 
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,entidade.getId()));
		
		// The group admits NFE_AUTORIZADA, NFE_NEGADA or CANCELADA, or, in a nested group, ENTRADA
		// notes of TERCEIROS emission with a non-null column; the two closing parentheses end the
		// nested group and then the outer one.
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,StatusNotaFiscal.NFE_AUTORIZADA.getId().intValue()) );
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,StatusNotaFiscal.NFE_NEGADA.getId().intValue()));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,StatusNotaFiscal.CANCELADA.getId().intValue()));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()) );
		condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IS_NOT_NULL) );
		condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()) );
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		return buscarLista(condicoes.toArray(new Condicao[] {}));
		
	}


	/**
	 * Finds notes in the filial's NFSe series; returns null, not an empty list, when SerieRN finds
	 * no such series for the filial, so callers have to handle null.
	 */
	public List<NotaFiscal> buscarNfsePorEmissao(LocalDate dtInicial, LocalDate dtFinal, Filial filial, Entidade fornecedorNfse) {
		List<Serie> series = SerieRN.getInstance().buscarSeriesNFSe(filial.getId());
		if (!Util.listNullOrEmpty(series)) {
			// The series ids become a Long array for the CONTIDO_EM condition below.
			Long[] idsSerie = series.stream().map(Serie::getId).toArray(Long[]::new);

			List<Condicao> condicoes = new ArrayList<>();
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dtInicial));
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dtFinal));
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsSerie));

			if (fornecedorNfse != null)
				condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, fornecedorNfse.getId()));

			// Only NFSE_AUTORIZADA or CANCELADA notes pass, with the two alternatives grouped and
			// joined to the rest by the explicit E.
			condicoes.add(new Condicao(OperadorLogico.E));

			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NFSE_AUTORIZADA.getId().intValue()));
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.CANCELADA.getId().intValue()));
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

			return buscarLista(condicoes.toArray(new Condicao[0]));
		}

		return null;
	}

	/**
	 * Lists NORMAL notes of the filial in one calendar month, from day 1 to the last day given by
	 * Util.getUltimoDiaMes, returning one MapResultSet per row.
	 */
	public List<MapResultSet> buscarNotasFiscaisDIA(int mes, int ano, Filial filial) {
		LocalDate dtInicial = DataHoraFactory.of(ano, mes, 1);
		LocalDate dtFinal = DataHoraFactory.of(ano, mes, Util.getUltimoDiaMes(mes, ano));

		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NORMAL.getId().intValue()));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));

		// ENTRE takes both month bounds in one condition.
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.ENTRE, dtInicial, dtFinal));

		// Notes are kept only when this column differs from filial.getEstado(), and the next
		// column differs from a fixed value.
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, filial.getEstado()));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		return transformarSqlParaListaMap(usql);
	}

	/**
	 * Finds PROPRIA NF-e notes of the filial with status NORMAL or NFE_REJEITADA, dated from
	 * dtEmissao up to, but not including, the current date from DataHoraFactory.getData.
	 */
	public List<NotaFiscal> buscaNFeNaoTransmitidaRejeitadaPorEmissaoStatus(LocalDate dtEmissao, Filial filial) {
		List<Condicao> where = new ArrayList<>();

		where.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dtEmissao));
		where.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, DataHoraFactory.getData()));

		where.add(new Condicao(OperadorLogico.E));

		where.add(new Condicao(Separador.ABRE_PARENTESIS));
		where.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NORMAL.getId().intValue()));
		where.add(new Condicao(OperadorLogico.OU));
		where.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NFE_REJEITADA.getId().intValue()));
		where.add(new Condicao(Separador.FECHA_PARENTESIS));
		where.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()));
		where.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()));
		where.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));

		// The notes are sorted by one column with an Ordem flagged true.
		Ordem ordem = new Ordem(ProdutoNFE.IiIIiiiiiiIiiI(""), true);
		return buscarLista(ordem, where.toArray(new Condicao[0]));
	}

	/**
	 * Reads three text values of one note into a new map; an id with no note gives an empty map,
	 * not null.
	 */
	public Map<String, Object> buscarDadosNotaFiscalMovimentoEstoque(Long id) {
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { ProdutoNFE.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(""));
		sql.add(new Condicao("", Operador.IGUAL, id));
		Map<String, Object> map = new HashMap<>();
		Sql query = new Sql(sql);
		query.executaQuery();
		// Only the first row is read, and each value is stored under its own key.
		if (query.next()) {
			map.put(ProdutoNFE.IiIIiiiiiiIiiI(""), query.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			map.put(ProdutoNFE.IiIIiiiiiiIiiI(""), query.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			map.put(ProdutoNFE.IiIIiiiiiiIiiI(""), query.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		}
		query.close();
		return map;
	}

	/**
	 * Checks for a note of type CONHECIMENTO_TRANSPORTE from the supplier with the same number,
	 * key and serie; only the first row is tested, so the result is 0 or 1 whatever the number of
	 * matches.
	 */
	public int getNumeroOcorrenciasNumeroConhecimentoPorFornecedor(Long idFornecedor, String serie,
			String numeroConhecimento, String chave, Long idDesconsiderado) {
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(""));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));

		// All four arguments go into equalities unchanged, including null values.
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroConhecimento));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));

		// A non-zero idDesconsiderado adds a join and excludes that id, so a note can be checked
		// without counting itself.
		if (!(Util.longNullOuZero(idDesconsiderado))) {
			usql.add(new Referencia("", ""));
			usql.add(new Condicao("", Operador.DIFERENTE, idDesconsiderado));
		}

		Sql sql = new Sql(usql);
		sql.executaQuery();
		int numeroNotasEncontradas = 0;
		if (sql.next())
			numeroNotasEncontradas++;
		sql.close();
		return numeroNotasEncontradas;
	}

	/**
	 * Regra para determinar se a nota pode receber um CTe referenciado<br/>
	 * Notas com status normal, autorizada e negada podem receber
	 *
	 * @param idNf id da nota fiscal que o CTe ira referenciar
	 * @return boolean
	 */
	public boolean isStatusValidoParaAdicionarConhecimento(Long idNf) {
		// False when no note has that id; otherwise the stored status int is tested against the
		// three allowed ids with Util.intExistsIn.
		boolean valido = false;
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(""));
		usql.add(new Condicao("", Operador.IGUAL, idNf));
		Sql sql = new Sql(usql);
		sql.executaQuery();
		if (sql.next()) {
			int nfStatus = sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
			Integer[] statusValidos = new Integer[] { StatusNotaFiscal.NORMAL.getId(),
					StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFE_NEGADA.getId() };
			valido = Util.intExistsIn(nfStatus, statusValidos);
		}
		sql.close();
		return valido;
	}

	/**
	 * @param filiais Filiais de origem das notas
	 * @param dataInicial Data minima de movimento que deve ser buscado
	 * @param dataFinal Data maxima de movimento que deve ser buscado
	 * @return Lista de ids das notas que estão com status Cancelado foram movimentadas na data entre dataInicial e
	 * dataFinal
	 */
	public List<Long> buscaIdsNotasCanceladas(final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal) {
		// Collects, in row order, the ids of SAIDA notes with status CANCELADA in the inclusive
		// date range whose filial is among the given ones.
		final List<Long> ids = new ArrayList<>();
		USelect sql = new USelect(getTabela());

		sql.add(new ColunaSQL(""));
		sql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

		sql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		sql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		sql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		sql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.CANCELADA.getId().intValue()));
		// The cast gives the array the static type AbstractPojo[], which decides which Condicao
		// constructor is chosen for the filial list.
		sql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));

		Sql query = new Sql(sql);
		query.executaQuery();

		while (query.next()) {
			ids.add(query.getLong(""));
		}
		query.close();
		return ids;
	}


    /**
     * Builds last-sale records from one select: rows are grouped first by representada id and then
     * by note id, one header per pair, and every row adds one item to its header.
     */
    public List<DavUltimaVendaREST> buscarUltimasVendasPorCliente(Sessao sessao, Long idCliente, int limiteVendas, Long[] idsProduto, List<Long> idsCliente) {
        try {
        // The boolean property read for the session's filial decides below whether rows are also
        // limited to idCliente.
        final boolean atualizarHistoricoProdutoCliente = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 759);
        final Map<Long, Map<Long,DavUltimaVendaREST>> davUltimaVendaRESTMap = new HashMap<>();

            USelect uSelect = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(""));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(""));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            // One column must not exceed limiteVendas, another must be non-null, and the product
            // must be among idsProduto.
            uSelect.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, limiteVendas));
            uSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            uSelect.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProduto));

            // A non-empty idsCliente limits the rows to those ids; otherwise the session's filial
            // is used instead.
            if (!Util.listNullOrEmpty(idsCliente)) {
                uSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsCliente.toArray(new Long[0])));
            } else {
                uSelect.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
            }

            // With the property on, an equality on idCliente is added on top of the filter chosen
            // above.
            if (atualizarHistoricoProdutoCliente) {
                uSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
            }

            try (Sql sql = new Sql(uSelect)) {
                sql.executaQuery();
                while (sql.next()) {
                    final var idRepresentada = sql.getLong(ProdutoNFE.IiIIiiiiiiIiiI(""));
                    // computeIfAbsent creates the inner map the first time a representada id
                    // appears. Example: rows (rep 1, note 10, item A), (rep 1, note 10, item B)
                    // and (rep 2, note 10, item C) produce two headers, rep 1 with items A and B
                    // and rep 2 with item C.
                    final Map<Long,DavUltimaVendaREST> ultimaVendaRESTMap = davUltimaVendaRESTMap.computeIfAbsent(idRepresentada, k -> new HashMap<>());
                    final Long idNota = sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
                    DavUltimaVendaREST davUltimaVenda = ultimaVendaRESTMap.get(idNota);

                    // The header is filled from the first row of its pair only; on later rows of
                    // the same pair the header columns are ignored and only an item is added.
                    if (davUltimaVenda == null) {
                        davUltimaVenda = getDavUltimaVendaREST(sql);
                        ultimaVendaRESTMap.put(idNota, davUltimaVenda);
                    }

                    final DavItemUltimaVendaREST ultimaVendaItemREST = getDavItemUltimaVendaREST(sql);
                    davUltimaVenda.getItens().add(ultimaVendaItemREST);
                }
        }
        // No rows gives Collections.emptyList, which cannot be modified; otherwise the flattened
        // list follows HashMap iteration order, not the query's order.
        if (davUltimaVendaRESTMap.isEmpty()) {
            return Collections.emptyList();
        }

        // Null maps and null headers are filtered out before flattening.
        return davUltimaVendaRESTMap.values().stream().filter(Objects::nonNull)
                            .flatMap(map -> map.values().stream().filter(Objects::nonNull)).collect(Collectors.toList());
        } catch (Throwable ex) {
            throw rethrow$(ex);
        }
    }

    /**
     * Reads one item from the current row, so it has to be called while the cursor is on that row,
     * before the next call to next.
     */
    @NotNull
    private static DavItemUltimaVendaREST getDavItemUltimaVendaREST(Sql sql) {
        final DavItemUltimaVendaREST ultimaVendaItemREST = new DavItemUltimaVendaREST();
        ultimaVendaItemREST.setIdRepresentada(sql.getLong(ProdutoNFE.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setIdNota(sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setNumeroNota(sql.getString(ProdutoNFE.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setSerie(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setIdProduto(sql.getLong(ProdutoNFE.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setDesconto(sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setDescontoSubTotal(sql.getBigDecimal(ProdutoNFE.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setAcrescimo(sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setAcrescimoSubTotal(sql.getBigDecimal(ProdutoNFE.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setPrecoTotal(sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setPrecoUnitario(sql.getBigDecimal(ProdutoNFE.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setCodigoProduto(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setNomeProduto(sql.getString(ProdutoNFE.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setQuantidade(sql.getBigDecimal(""));
        ultimaVendaItemREST.setIdUnidadeMedida(sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setOrdem(sql.getInt(ProdutoNFE.IiIIiiiiiiIiiI("")));
        ultimaVendaItemREST.setUnidadeMedida(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        return ultimaVendaItemREST;
    }

    /**
     * Reads the header of a sale from the current row; like the item reader, it depends on the
     * cursor's current position.
     */
    @NotNull
    private static DavUltimaVendaREST getDavUltimaVendaREST(Sql sql) {
        final DavUltimaVendaREST davUltimaVenda = new DavUltimaVendaREST();
        davUltimaVenda.setIdRepresentada(sql.getLong(ProdutoNFE.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setIdCliente(sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setIdFilial(sql.getLong(ProdutoNFE.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setNumeroNota(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setSerie(sql.getString(ProdutoNFE.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setDataLancamento(sql.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setIdCondicao(sql.getLong(ProdutoNFE.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setDsCondicao(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setTotalVenda(sql.getBigDecimal(ProdutoNFE.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setDesconto(sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        davUltimaVenda.setFrete(sql.getBigDecimal(ProdutoNFE.IiIIiiiiiiIiiI("")));
        // The flag is true only when the integer read equals 2.
        davUltimaVenda.setNotaFiscal(sql.getInt("") == 2);
        return davUltimaVenda;
    }


     /**
      * Private query over another table with two virtual columns, limited to the filial or to
      * idsFiltro, for rows whose column is in idsClientes or is null; the rows are post-processed
      * below.
      */
     private List<MapResultSet> buscarUltimasVendasPorClienteModelo65(Sessao sessao, Long[] idsClientes,
            List<Long> idsFiltro) {
        USelect select = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""),
                new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""),
                new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
        // The column marked virtual with setVirtual(true) is kept apart from the ordinary ones.
        ColunaSQL colunaSQLNotaFiscal = new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""));
        colunaSQLNotaFiscal.setVirtual(true);
        select.add(colunaSQLNotaFiscal);
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI("")));
        ColunaSQL colunaSQLAux = new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        colunaSQLAux.setVirtual(true);
        select.add(colunaSQLAux);
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI("")));
        // A non-empty idsFiltro replaces the filial filter, the same choice
        // buscarUltimasVendasPorCliente makes.
        if (!Util.listNullOrEmpty(idsFiltro)) {
            Long[] ids = idsFiltro.toArray(new Long[idsFiltro.size()]);
            select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                    Operador.CONTIDO_EM, ids));
        } else {
            select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    sessao.getFilial().getId()));
        }
        // A column must be 1 or 31 and another must equal 0; the group after the explicit E
        // accepts rows whose column is in idsClientes or is null.
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM, new Integer[] { 1, 31 }));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, 0));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM, idsClientes));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),
                Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Rows are sorted by one column with an Ordem flagged true.
        select.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true));

        List<MapResultSet> list = transformarSqlParaListaMap(select);
        // Converts the two text fields to numbers when they hold only digits, otherwise stores zero
        for (MapResultSet m : list) {
            // A key is set to false on every map before the numeric conversion. A text such as
            // "12A" fails Util.isApenasNumeros and takes the zero branch, while "0042" passes and
            // becomes 42L.
            m.put(ProdutoNFE.IiIIiiiiiiIiiI(""), false);
            String primeiroTexto = (String) m.get(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
            String segundoTexto = (String) m.get(ProdutoNFE.IiIIiiiiiiIiiI(""));
            if (!primeiroTexto.isEmpty() && Util.isApenasNumeros(primeiroTexto)) {
                m.put(ProdutoNFE.IiIIiiiiiiIiiI(""), Long.valueOf(primeiroTexto));
            } else {
                m.put(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), 0L);
            }
            // The second text is converted with Util.string2BigDecimal when it holds only digits;
            // otherwise BigDecimal.ZERO is stored.
            if (!segundoTexto.isEmpty() && Util.isApenasNumeros(segundoTexto)) {
                m.put(ProdutoNFE.IiIIiiiiiiIiiI(""), Util.string2BigDecimal(segundoTexto));
            } else {
                m.put(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
            }
        }
        return list;
    }

    /**
     * True when the asset has at least one PROPRIA NF-e in the inclusive date range whose status
     * is not NFE_AUTORIZADA, CANCELADA or NFE_NEGADA.
     */
    public boolean verificaSePossuiNotaInvalidaAtivo(Long ativoId,LocalDate dataInicial,LocalDate dataFinal){
        ArrayList<StatusNotaFiscal> status = new ArrayList<>();
        status.add(StatusNotaFiscal.NFE_AUTORIZADA);
        status.add(StatusNotaFiscal.CANCELADA);
        status.add(StatusNotaFiscal.NFE_NEGADA);

        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ativoId));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        // The list holds the enum constants themselves, not their ids, and is passed unchanged to
        // NAO_CONTIDO_EM.
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, status));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()));
        // setLimit(1) stops after the first such note, since only existence matters.
        select.setLimit(1);
        Sql sql = new Sql(select);
        sql.executaQuery();
        boolean retorno = sql.next();
        sql.close();
        return retorno;
    }

    /**
     * Lists notes of the user in the inclusive date range with status NORMAL, NFE_AUTORIZADA or
     * NFSE_AUTORIZADA, sorted by two Ordem entries flagged true.
     */
    public List<DavRankingREST> buscaNotasFiscaisPorVendedorMobile(Long usuarioId, LocalDate dataInicial, LocalDate dataFinal){
        USelect select = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""), new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ProdutoNFE.IiIIiiiiiiIiiI(""), new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, usuarioId));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[] {
                StatusNotaFiscal.NORMAL.getId(),
                StatusNotaFiscal.NFE_AUTORIZADA.getId(),
                StatusNotaFiscal.NFSE_AUTORIZADA.getId() }));
        select.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),true));
        select.add(new Ordem("",true));

        List<MapResultSet> list = transformarSqlParaListaMap(select);
        // ConversorRanking.getDavRanking turns the row maps into ranking entries.
        List<DavRankingREST> ranking = ConversorRanking.getDavRanking(list);
        return ranking;
    }


	/**
	 * Sums two values per group of three columns for the seller and filial, among notes with
	 * status NORMAL, NFE_AUTORIZADA or NFSE_AUTORIZADA; vendedor and filial must not be null
	 * because their ids are read.
	 */
	public List<ProdutoRankingREST> buscaRankingProdutosPorVendedorMobile(Entidade vendedor, Filial filial, LocalDate dataInicial, LocalDate dataFinal) {


		final USelect select = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(Funcao.SUM, ProdutoNFE.IiIIiiiiiiIiiI(""), ""));
		select.add(new ColunaSQL(Funcao.SUM, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

		// Here the three status ids are passed as separate varargs instead of an Integer array.
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId()));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor.getId()));
		// Each optional date bound is preceded by an explicit E, so a null date leaves that bound
		// out entirely.
		if (dataInicial != null) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if (dataFinal != null) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		}

		// The three Agrupamento entries are the grouping the two SUM columns are computed over.
		select.add(new Agrupamento(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));



		// ConversorRanking.getProdutoRanking turns the grouped rows into product ranking entries.
		return ConversorRanking.getProdutoRanking(transformarSqlParaListaMap(select)) ;
	}

	/**
	 * Finds the entry note linked to the given fatura and, when one is found, clears one of its
	 * columns directly with a UUpdate on this table, without loading or saving the note through
	 * alterar.
	 */
	public void removerNotaFiscalTransferenciaDestino(Long idFatura){
		final USelect select = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFatura));

		Long notaEntrada;
		// The id read by executaValorQuery is assigned and tested in one step; a null or zero id
		// means nothing is linked, so no update runs.
		if(!Util.longNullOuZero(notaEntrada = new Sql(select).executaValorQuery(rs -> rs.getLong(ProdutoNFE.IiIIiiiiiiIiiI("")) ))){
			// The cast of null to Long picks the ColunaUPD constructor for a Long value while
			// setting that column to null.
			final Sql sql = new Sql(new UUpdate(getTabela(), getClazz(), notaEntrada, new ColunaUPD(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), (Long) null )));
			sql.executaUpdate();
			sql.close();
		}
	}

	/**
	 * Builds entry records for an external integration: sums two values per group of two columns
	 * over ENTRADA notes of TERCEIROS emission with status NORMAL in the inclusive date range,
	 * sorted by one column.
	 */
	public List<NotaFiscalEntradaAccera> buscarListaNFEntradaIntegracaoAccera(LocalDate dataInicial, LocalDate dataFinal) {
		final USelect select = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, "", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NORMAL.getId().intValue()));
		select.add(new Agrupamento(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(ProdutoNFE.IiIIiiiiiiIiiI("")));

		// The lambda maps each row to one record, and the action field gets the same fixed value
		// on every record.
		return new Sql(select).executaQuery((sql) ->{
			final NotaFiscalEntradaAccera nfe = new NotaFiscalEntradaAccera();
			nfe.setNumeroNF(sql.getString(ProdutoNFE.IiIIiiiiiiIiiI("")));
			nfe.setAcao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
			nfe.setValor(sql.getBigDecimal(ProdutoNFE.IiIIiiiiiiIiiI("")));
			nfe.setQuantidade(sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			nfe.setDataRecebimento(sql.getDate(ProdutoNFE.IiIIiiiiiiIiiI("")));
			nfe.setDataEntradaEstoque(sql.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			return nfe;
		});
	}

	/**
	 * True when any note in the table has status NFE_EMITIDA_EPEC, regardless of filial or date.
	 */
	public boolean possuiNotaComStatusEpec() {
		final USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NFE_EMITIDA_EPEC.getId().intValue()));
		Sql sql = new Sql(select);
		sql.executaQuery();
		boolean retorno = sql.next();
		sql.close();
		return retorno;
	}


	/**
	 * Returns null when no note has that id; otherwise a map holding flags for SAIDA, ENTRADA and
	 * PROPRIA, a flag compared with EnumSimNao.SIM, two raw values and the StatusNotaFiscal.
	 */
	public Map<String, Object> isPermiteGeracaoNFeWeb(Long idNotaFiscal) {

		Map<String, Object> imap = null;

		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(""));

		uSelect.add(new Condicao("", Operador.IGUAL, idNotaFiscal));

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		if (sql.next()) {

			// Type and emission are read as strings and status as an int before EnumUtils.getPorId
			// maps each to its enum.
			TipoNotaFiscal tipoNotaFiscal = EnumUtils.getPorId(TipoNotaFiscal.class,
					sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			StatusNotaFiscal statusNotaFiscal = EnumUtils.getPorId(StatusNotaFiscal.class,
					sql.getInt(ProdutoNFE.IiIIiiiiiiIiiI("")));
			TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal = EnumUtils.getPorId(TipoEmissaoNotaFiscal.class,
					sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

			imap = new HashMap<>();

			// The flag is true only when the stored int equals the id of EnumSimNao.SIM.
			imap.put(ProdutoNFE.IiIIiiiiiiIiiI(""), sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue());
			imap.put(ProdutoNFE.IiIIiiiiiiIiiI(""), sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			imap.put(ProdutoNFE.IiIIiiiiiiIiiI(""), sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			imap.put(ProdutoNFE.IiIIiiiiiiIiiI(""), tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA));
			imap.put(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA));
			imap.put(ProdutoNFE.IiIIiiiiiiIiiI(""), statusNotaFiscal);
			imap.put(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), tipoEmissaoNotaFiscal.equals(TipoEmissaoNotaFiscal.PROPRIA));
		}

		sql.close();

		return imap;
	}

	/**
	 * Returns the stored number text of the note, or null when no note has that id.
	 */
	public String getNumeroNotaFiscal(Long nota) {

		String numero = null;

		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(""));

		uSelect.add(new Condicao("", Operador.IGUAL, nota));

		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		if (sql.next())
			numero = sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));

		sql.close();

		return numero;
	}

	public boolean isTodasNotasComStatusDeConsignacao(List<Long> codigos) {
		// any note found without the consignment status makes the result false
		boolean isTodasComStatusIgualAConsignada = true;

		// The query keeps only notes among codigos whose value in one column is null, and a single
		// such row decides the answer; ids that match no note do not affect it.
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));

		uSelect.add(new Condicao("", Operador.CONTIDO_EM, codigos.toArray(new Long[0])));

		uSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NULL));

		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		if (sql.next())
			isTodasComStatusIgualAConsignada = Boolean.FALSE;

		sql.close();
		return isTodasComStatusIgualAConsignada;
	}

	/**
	 * Joins the numbers of notes among codigos whose consignment status is CONCLUIDA; a separator
	 * goes before every number except the first, so "12" and "15" give "12", separator, "15", and
	 * no match gives an empty string.
	 */
	public String buscarNumerosNotasConsignadasConcluidas(List<Long> codigos) {
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(""));

		uSelect.add(new Condicao("", Operador.CONTIDO_EM, codigos.toArray(new Long[0])));

		uSelect.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscalConsignacaoEntrada.CONCLUIDA.getId().intValue()));

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		StringBuilder stringBuilder = new StringBuilder();

		while (sql.next()) {
			if (stringBuilder.length() > 0)
				stringBuilder.append(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
			stringBuilder.append(sql.getString(ProdutoNFE.IiIIiiiiiiIiiI("")));
		}

		sql.close();

		return stringBuilder.toString();
	}

	/**
	 * Groups the notes among codigos by one column and counts the groups. Example: notes that all
	 * share a supplier give one row and true; a second supplier produces a second row and false at
	 * once, and no rows at all also give true.
	 */
	public boolean isTodasNotasPertencemAoMesmoFornecedor(List<Long> codigos) {
		boolean isTodasNotasDoMesmoFornecedor = true;

		USelect uSelect = new USelect(getTabela());

		uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(""));

		uSelect.add(new Condicao("", Operador.CONTIDO_EM, codigos.toArray(new Long[0])));

		uSelect.add(new Agrupamento(ProdutoNFE.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		int count = 0;

		// more than one group means more than one supplier
		while (sql.next()) {
			count++;
			// The loop stops at the second row, so the rest of the groups are not read.
			if (count > 1) {
				isTodasNotasDoMesmoFornecedor = Boolean.FALSE;
				break;
			}
		}

		sql.close();

		return isTodasNotasDoMesmoFornecedor;
	}

	/**
	 * Returns the date of the first note among codigos under the Ordem on one column, or null when
	 * none matches.
	 */
	public LocalDate buscarDataPrimeiraEntrada(List<Long> codigos) {
		LocalDate dataPrimeiraEntrada = null;
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(""));

		uSelect.add(new Condicao("", Operador.CONTIDO_EM, codigos.toArray(new Long[0])));

		uSelect.add(new Ordem(ProdutoNFE.IiIIiiiiiiIiiI("")));

		// setLimit(1) fetches just that first row.
		uSelect.setLimit(1);

		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		if (sql.next())
			dataPrimeiraEntrada = sql.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));

		sql.close();

		return dataPrimeiraEntrada;
	}

	/**
	 * Works like buscarDataPrimeiraEntrada but returns the id, ordered by a different column and
	 * with one join.
	 */
	public Long buscarIdPrimeiraEntrada(List<Long> codigos) {
		Long idPrimeiraEntrada = null;

		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));

		uSelect.add(new Condicao("", Operador.CONTIDO_EM, codigos.toArray(new Long[0])));

		uSelect.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

		uSelect.setLimit(1);

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		if (sql.next())
			idPrimeiraEntrada = sql.getLong("");

		sql.close();

		return idPrimeiraEntrada;
	}

	/**
	 * Loads the note, sets its consignment status and saves it with alterar; the id must belong to
	 * an existing note, because the loaded object is used without a null check.
	 */
	public void atualizaStatusConsignacaoEntrada(Sessao sessao, StatusNotaFiscalConsignacaoEntrada status,
			Long idNotaFiscal) {
		NotaFiscal notaFiscal = buscarPorId(idNotaFiscal);
		notaFiscal.setStatusConsignacaoEntrada(status);
		alterar(sessao, notaFiscal);
	}

	/**
	 * Builds on getSelectComboWeb, passing tipo as its limit, texto as the text filter and
	 * idUsuario as the id filter, then adds joins, the filial, a fixed-value equality and the
	 * status group.
	 */
	public List<NotaFiscal> buscarNotasFiscalAutoCompleteMDFEWeb(Long idFilial, int tipo, String texto, Long idUsuario) {
		USelect uSql = getSelectComboWeb(tipo, texto, idUsuario);

		uSql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		uSql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		uSql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		uSql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		uSql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));

		uSql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		uSql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));

		uSql.add(new Condicao(OperadorLogico.E));
		uSql.add(new Condicao(Separador.ABRE_PARENTESIS));

		// Outer group: either NFE_AUTORIZADA or NFE_EMITIDA_EPEC with SAIDA, or NORMAL or
		// NFE_AUTORIZADA with ENTRADA, a non-null column and a column different from a fixed
		// value; every condition inside the groups is joined by an explicit E or OU.
		uSql.add(new Condicao(Separador.ABRE_PARENTESIS));

		uSql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFE_EMITIDA_EPEC.getId() }));

		uSql.add(new Condicao(OperadorLogico.E));

		uSql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));

		uSql.add(new Condicao(Separador.FECHA_PARENTESIS));

		uSql.add(new Condicao(OperadorLogico.OU));

		uSql.add(new Condicao(Separador.ABRE_PARENTESIS));
		uSql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId() }));

		uSql.add(new Condicao(OperadorLogico.E));

		uSql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));

		uSql.add(new Condicao(OperadorLogico.E));

		uSql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));

		uSql.add(new Condicao(OperadorLogico.E));

		uSql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
		uSql.add(new Condicao(Separador.FECHA_PARENTESIS));

		uSql.add(new Condicao(Separador.FECHA_PARENTESIS));

		uSql.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true));

		Sql sql = new Sql(uSql);
		// NotaFiscal::new is passed to executaQueryToObject to create the result objects.
		return sql.executaQueryToObject(NotaFiscal::new);
	}

	/**
	 * Shares the combo select; restricts to the filial and, only when comFiltro is true, adds one
	 * more join and an equality with a fixed value.
	 */
	public List<NotaFiscal> buscarNotasFiscalAutoCompleteGNREWeb(Long idFilial, int tipo, String texto, Long idUsuario,
			boolean comFiltro) {
		USelect uSql = getSelectComboWeb(tipo, texto, idUsuario);

		uSql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));

		uSql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		uSql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));

		if (comFiltro) {

			uSql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

			uSql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		}

		uSql.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true));

		Sql sql = new Sql(uSql);
		return sql.executaQueryToObject(NotaFiscal::new);
	}


    /**
     * Shared base for the web auto-complete lists: fixed columns, an optional filter, an optional
     * limit and ordering on one column. Example: limit 10, text "12" and no id give up to 10 notes
     * where either of two columns contains "12".
     */
    private USelect getSelectComboWeb(int limit, String filtroDescricao, Long idFiltro) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        // A given id takes precedence over the text filter
        if (Util.longNullOuZero(idFiltro)) {
            // With no id and blank text no filter is added here, so only the callers' conditions
            // narrow the list.
            if (!Util.stringNullOrEmpty(filtroDescricao)) {
                select.add(new Condicao(Separador.ABRE_PARENTESIS));
                select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.CONTEM, filtroDescricao));
                select.add(new Condicao(OperadorLogico.OU));
                select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTEM,
                        filtroDescricao));
                select.add(new Condicao(Separador.FECHA_PARENTESIS));
            }
        } else {
            // The id equality is wrapped in its own parentheses, like the text group, before
            // callers append their conditions.
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao("", Operador.IGUAL,
                    idFiltro));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        // A limit of 0 means no limit is set.
        if (limit != 0) {
            select.setLimit(limit);
        }
        // Callers add their own Ordem after this one.
        select.add(new Ordem(ProdutoNFE.IiIIiiiiiiIiiI(""), true));
        return select;
    }

    /**
     * Adds joins requiring status NFE_AUTORIZADA and a column equal to a fixed value on top of the
     * shared combo select.
     */
    public List<NotaFiscal> buscarNotasFiscalAutoCompleteExportacaoWeb(int limit, String filtroDescricao, Long idFiltro) {

        USelect select = getSelectComboWeb(limit, filtroDescricao, idFiltro);

        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NFE_AUTORIZADA.getId().intValue()));

        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        return sql.executaQueryToObject(NotaFiscal::new);

    }

    /**
     * Keeps only ENTRADA notes from the shared combo select.
     */
    public List<NotaFiscal> buscarNotasFiscalAutoCompleteEntradaWeb(int limit, String filtroDescricao, Long idFiltro) {

        USelect select = getSelectComboWeb(limit, filtroDescricao, idFiltro);

        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));

        Sql sql = new Sql(select);
        return sql.executaQueryToObject(NotaFiscal::new);

    }

    /**
     * Keeps only notes of TERCEIROS emission that also equal a fixed value in one column.
     */
    public List<NotaFiscal> buscarNotasFiscalAutoCompleteTerceirosWeb(int limit, String filtroDescricao, Long idFiltro) {

        USelect select = getSelectComboWeb(limit, filtroDescricao, idFiltro);

        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));

        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));

        Sql sql = new Sql(select);
        return sql.executaQueryToObject(NotaFiscal::new);

    }

    /**
     * Lists notes linked to the expedition through one joined column, one MapResultSet per note
     * with aliased columns.
     */
    public List<MapResultSet> buscarNotasExpedicaoVinculadas(Long idExpedicao) {

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idExpedicao));


        return transformarSqlParaListaMap(select);

    }

    public List<MapResultSet> buscarNotaTransferenciaVinculada(Long idNotaVinculada) {

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaVinculada));

        return transformarSqlParaListaMap(select);

    }

    /**
     * Unlinks every note returned by buscarNotasExpedicaoVinculadas by setting its
     * idNotaFiscalVendaExpedicao to null and saving it; rows whose id does not load are skipped.
     */
    public void removerRelacionamentoNotaExpedicao(Sessao sessao, Long idExpedicao) {

        List<MapResultSet> listaNotas = buscarNotasExpedicaoVinculadas(idExpedicao);
        NotaFiscal notaFiscal;

        for (MapResultSet registro : listaNotas) {

            // The id is read from the map under one key and cast to Long, so that entry must hold
            // a Long or the cast fails.
            notaFiscal = buscarPorId((Long) registro.get(ProdutoNFE.IiIIiiiiiiIiiI("")));

            if (notaFiscal != null) {
                notaFiscal.setIdNotaFiscalVendaExpedicao(null);
                alterar(sessao, notaFiscal);
            }

        }


    }

    public List<NotaFiscal> buscaNotasFiscaisPreparacaoPorData(Long idEstabelecimento, LocalDate dataConferencia) {

        // Uses the inherited buscarLista varargs overload to find PROPRIA notes of the
        // establishment on exactly the given date with a status in
        // StatusNotaFiscal.getListaFaturadas.
        return buscarLista(new Condicao("", Operador.IGUAL, idEstabelecimento),
                new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, dataConferencia),
                new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()),
                new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas())
        );

    }

    /**
     * Returns an empty string when no note matches; otherwise a fixed prefix followed by one
     * column's text.
     */
    public String buscarOrigemDocumento(Long idDocumento) {
        String origem = "";

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, idDocumento));

        Sql sql = new Sql(select);
        sql.executaQuery();

        if (sql.next()) {
            if (sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")) == 1) {

                // When the int column equals 1, the prefix and the column used depend on whether
                // another text column is blank; otherwise a third prefix is used.
                origem = !Util.stringNullOrEmpty(sql.getString(ProdutoNFE.IiIIiiiiiiIiiI(""))) ? InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") + sql.getString(ProdutoNFE.IiIIiiiiiiIiiI(""))
                        : InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") + sql.getString(ProdutoNFE.IiIIiiiiiiIiiI(""));

            } else {
                origem = InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") + sql.getString(ProdutoNFE.IiIIiiiiiiIiiI(""));
            }
        }
        sql.close();

        return origem;
    }

    /**
     * Returns the largest number, through Funcao.MAXSTR, among notes of the establishment, serie
     * and modelo, or 0 when no row comes back.
     */
    public Long getUltimoNumeroNfseTransmitido(Long idEstabelecimento, String serie, String modelo) {
        USelect select = new USelect(getTabela());

        select.add(new ColunaSQL(Funcao.MAXSTR, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstabelecimento));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo));
        Long numeroNota = 0L;
        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            numeroNota = sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        return numeroNota;
    }


	/**
	 * Works like getUltimoNumeroNfseTransmitido, but counts only notes with status NFSE_AUTORIZADA
	 * or CANCELADA.
	 */
	public Long getUltimoNumeroNfeTransmitido(Long idEmpresa, String serie, String modelo) {
		Long retorno = 0L;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.MAXSTR, ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new Object[] {}));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNotaFiscal.NFSE_AUTORIZADA.getId(), StatusNotaFiscal.CANCELADA.getId() }));
		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			retorno = sql.getLong(ProdutoNFE.IiIIiiiiiiIiiI(""));
		}
		sql.close();
		// The 0L default covers only a missing row; this check also turns a null read by getLong
		// into 0.
		if (retorno == null) {
			return 0L;
		}
		return retorno;
	}

	/**
	 * Returns two columns of the record owning the item joined into one text with an empty string
	 * between them; setLimit(1) keeps it to one row.
	 */
	public String buscarDescricaoNFPorIdItem(Long idItem) {
		USelect select = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""),
				InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				ProdutoNFE.IiIIiiiiiiIiiI(""),
				InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao("", Operador.IGUAL, idItem));
		select.setLimit(1);
		Sql sql = new Sql(select);
		return sql.executaValorQuery("", rs -> new StringBuilder().insert(0, rs.getString(ProdutoNFE.IiIIiiiiiiIiiI("")))
				.append("").append(rs.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).toString());
	}

	/**
	 * Same column layout as buscarNotasExpedicaoVinculadas, but the expedition is reached through
	 * a different join.
	 */
	public List<MapResultSet> buscarOperacaoExpedicaoVinculadas(Long idExpedicao) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idExpedicao));
		return transformarSqlParaListaMap(select);
	}

	/**
	 * Returns one text column of the first matching non-cancelled note of the company for the
	 * given regime type within the calendar month of data.
	 */
	public String buscarNotaFiscalEstornoCreditoRegimeEspecial(Long idEmpresa, LocalDate data,
			TipoEmissaoRegimeEspecial tipo) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		// TemporalAdjusters widens any day of data to the first and last day of its month, so both
		// bounds always cover the whole month.
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, data.with(TemporalAdjusters.firstDayOfMonth())));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data.with(TemporalAdjusters.lastDayOfMonth())));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));
		Sql sql = new Sql(select);
		return sql.executaValorQuery(rs -> rs.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
	}

	/**
	 * Lists PROPRIA notes of the company that are NFE_AUTORIZADA or CANCELADA and equal a fixed
	 * value in one column, sorted by two columns.
	 */
	public List<MapResultSet> buscaNotasFiscaisConciliacao(Long idEmpresa, LocalDate dataInicial, LocalDate dataFinal) {
		USelect select = new USelect(getTabela());
		// Each column entry also carries a number and a flag, given per column.
		select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""), 0, false));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 30, true));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 30, true));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 30, true));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 30, true));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 100, true));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 30, true));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		// A null date drops its bound, so both null means no date limit.
		if(dataInicial != null) {
			select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if(dataFinal != null) {
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NFE_AUTORIZADA.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.CANCELADA.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true));
		select.add(new Ordem(ProdutoNFE.IiIIiiiiiiIiiI("")));
		Sql sql = new Sql(select);
		sql.executaQuery();
		// The executed Sql is turned into maps before it is closed.
		List<MapResultSet> retorno = transformarSqlParaListaMap(sql);
		sql.close();
		return retorno;
	}

	// Rethrows any throwable without declaring it as a checked exception.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The unchecked cast to the type parameter is erased, so no check runs and the original
		// Throwable is thrown as is; because T is inferred as RuntimeException at each call,
		// nothing needs declaring, and callers write throw rethrow$(x) so the compiler treats that
		// branch as ending.
		throw (T) thrown;
	}
}

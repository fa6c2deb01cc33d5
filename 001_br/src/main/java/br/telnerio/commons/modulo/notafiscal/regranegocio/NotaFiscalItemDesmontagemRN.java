/*
 * Builds the grid queries and traceability lookups for invoice items involved in disassembly, on
 * top of NotaFiscalItemRN. Both grid builders assemble a USelect in the same order. They add
 * columns, copy those columns into the list handed to GridControler, then add joins, filters and
 * orderings that shape only the query. The returned grid uses checkboxes and runs that select. The
 * reclassified-item grid can be narrowed to items tied to one master item by pairing
 * getReferenciaProdutoVendido with getCondicaoProdutoMestre, join first.
 * buscarListaRastreabilidade turns the disassembly origins of an item into traceability records.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemOrigem;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoReclassificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.regranegocio.DesmontagemOrigemRN;
import br.telnerio.commons.domain.regranegocio.DesmontagemRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.enuns.StatusDesmontagemNotaFiscalItem;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Business rule for disassembly invoice items; the grids pass this instance to GridControler as
 * their rule object.
 */
public class NotaFiscalItemDesmontagemRN extends NotaFiscalItemRN {

	/**
	 * Delegates to PoolRegraNegocio for the instance registered under this class instead of
	 * constructing one.
	 */
	public static NotaFiscalItemDesmontagemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalItemDesmontagemRN.class);
	}

	/**
	 * Grid com os itens de nota fiscal de entrada de produtos mestre
	 * 
	 * @param sessao
	 * @param comDesmontagem
	 * @param listFilialNotaFiscal
	 * @param status
	 */
	public GridControler<NotaFiscalItemDesmontagemRN> getGridItensMestre(Sessao sessao, boolean comDesmontagem,
			List<Filial> listFilialNotaFiscal, StatusDesmontagemNotaFiscalItem status) {
		// The first four columns are declared with width 0 and not visible, so they are selected
		// with each row without being displayed.
		USelect sqlItens = new USelect(RegistroTabela.IiIIiiiiiiIiiI(""));
		
		sqlItens.add(new ColunaSQL("", "", DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), 0, false, new String[0]));
		sqlItens.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				RegistroTabela.IiIIiiiiiiIiiI(""), 0, false, new String[] { DetalheImpostoPisNFE.IiIIiiiiiiIiiI("") }));

		sqlItens.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				RegistroTabela.IiIIiiiiiiIiiI(""), 0, false, new String[] { DetalheImpostoPisNFE.IiIIiiiiiiIiiI("") }));
		sqlItens.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				RegistroTabela.IiIIiiiiiiIiiI(""), 0, false,
				new String[] { DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("") }));

		// The master grid gets this extra 30-wide visible column only when comDesmontagem is true.
		// The reclassified grid instead always adds its column and uses the flag as that column's
		// visibility.
		if (comDesmontagem) {
			sqlItens.add(new ColunaSQL("", DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "", 30, true,
					new String[] { RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI("") }));
		}
		

		sqlItens.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				RegistroTabela.IiIIiiiiiiIiiI(""), 80, true, new String[] { DetalheImpostoPisNFE.IiIIiiiiiiIiiI("") }));

		sqlItens.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				RegistroTabela.IiIIiiiiiiIiiI(""), 30, true, new String[] { DetalheImpostoPisNFE.IiIIiiiiiiIiiI("") }));
		
		sqlItens.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				RegistroTabela.IiIIiiiiiiIiiI(""), 100, true, new String[] { DetalheImpostoPisNFE.IiIIiiiiiiIiiI("") }));
		sqlItens.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				RegistroTabela.IiIIiiiiiiIiiI(""), 250, true, new String[] { DetalheImpostoPisNFE.IiIIiiiiiiIiiI("") }));
		sqlItens.add(new ColunaSQL("", RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), 80,
				true, new String[] { RegistroTabela.IiIIiiiiiiIiiI("") }));
		sqlItens.add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), "", 200,
				true, new String[] { DetalheImpostoPisNFE.IiIIiiiiiiIiiI("") }));
		sqlItens.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				RegistroTabela.IiIIiiiiiiIiiI(""), 30, true, new String[0]));
		sqlItens.add(new ColunaSQL("", "", DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), 80, true, new String[0]));
		sqlItens.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				RegistroTabela.IiIIiiiiiiIiiI(""), 80, true, new String[0]));
		sqlItens.add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), 120, true, new String[0]));

		// Closing column, 120 wide and visible, whose values are rendered through
		// StatusDesmontagemNotaFiscalItem, the same enum the optional status filter compares
		// against.
		ColunaSQL cmp = new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				RegistroTabela.IiIIiiiiiiIiiI(""), 120, true, new String[0]);
		cmp.setClasseEnum(StatusDesmontagemNotaFiscalItem.class);
		cmp.setNaoAlterarValorEnum(false); // TRUE não altera descricao e FALSE altera a descricao para alimentar o combo simples
		sqlItens.add(cmp);

		// The copy fixes the grid's column list at the columns added so far. The joins, conditions
		// and orders added after this point go only into the query.
		List<ColunaSQL> listColuna = new ArrayList<>(sqlItens.getColunas());
		// Se listFilialNotaFiscal não está vazia,
		// adiciona condição igualando as filiais da lista
		if (!Util.listNullOrEmpty(listFilialNotaFiscal)) {
			// The join is added only together with the filial filter, so a null or empty list adds
			// neither and no filial restriction applies. Here filiais are matched by getId as
			// Longs; the reclassified grid matches by getCodigo.
			sqlItens.add(new Referencia(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""),
					DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));
			sqlItens.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					listFilialNotaFiscal.stream().map(f -> f.getId()).toArray(Long[]::new)));
		}

		sqlItens.add(new Referencia(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));
		// Fixed filters: only ENTRADA invoices, sorted by two columns, then a second join whose
		// product type must be MESTRE.
		sqlItens.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		sqlItens.add(
				new Ordem(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), true));
		sqlItens.add(
				new Ordem(RegistroTabela.IiIIiiiiiiIiiI(""), true));
		sqlItens.add(new Referencia(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));
		// The MESTRE id is narrowed with intValue, so the condition compares against an int rather
		// than the Long returned by getId.
		sqlItens.add(
				new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						TipoProdutoReclassificacao.MESTRE.getId().intValue()));
		// A null status adds no condition, so items of every status are listed.
		if(status != null) sqlItens.add(new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId()));

		// The grid shows the columns in listColuna and runs the fully built sqlItens, which must
		// already hold every join and filter.
		GridControler<NotaFiscalItemDesmontagemRN> griControler = new GridControler<>(sessao, this, listColuna, false);
		griControler.setUsarCheckbox(true);
		griControler.setSelect(sqlItens);
		return griControler;
	}

	/**
	 * Grid com os itens de nota fiscal de produtos reclassificados
	 * 
	 * @param sessao
	 * @param comDesmontagem
	 * @param listFilialNotaFiscal
	 * @param dataInicial
	 * @param dataFinal
	 * @param status
	 */
	public GridControler<NotaFiscalItemDesmontagemRN> getGridItensReclassificados(Sessao sessao, boolean comDesmontagem,
			List<Filial> listFilialNotaFiscal, LocalDate dataInicial, LocalDate dataFinal,StatusDesmontagemNotaFiscalItem status) {
		// Passes null as idItemMestre. Util.longNullOuZero then treats it as absent, so no
		// master-item restriction is added.
		return getGridItensReclassificados(sessao, comDesmontagem, listFilialNotaFiscal, dataInicial, dataFinal, status, null);
	}
	
	/**
	 * Grid com os itens de nota fiscal de produtos reclassificados
	 * 
	 * @param sessao
	 * @param comDesmontagem
	 * @param listFilialNotaFiscal
	 * @param dataInicial
	 * @param dataFinal
	 * @param status
	 * @param idItemMestre
	 */
	public GridControler<NotaFiscalItemDesmontagemRN> getGridItensReclassificados(Sessao sessao, boolean comDesmontagem,
			List<Filial> listFilialNotaFiscal, LocalDate dataInicial, LocalDate dataFinal,StatusDesmontagemNotaFiscalItem status, Long idItemMestre) {
		// The first three columns have width 0 and are hidden, so they are selected but not shown.
		USelect sqlItens = new USelect(RegistroTabela.IiIIiiiiiiIiiI(""));
		sqlItens.add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "", RegistroTabela.IiIIiiiiiiIiiI(""), 0,
				false, new String[0]));
		
		sqlItens.add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), 0, false, new String[0]));
		sqlItens.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				RegistroTabela.IiIIiiiiiiIiiI(""), 0, false, new String[0]));
		// This 30-wide column is always part of the query. Only its visibility follows
		// comDesmontagem.
		sqlItens.add(new ColunaSQL("", "", "", 30, comDesmontagem, new String[0]));
		sqlItens.add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), 80, true, new String[0]));
		sqlItens.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				RegistroTabela.IiIIiiiiiiIiiI(""), 80, true, new String[0]));
		sqlItens.add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), 100, true, new String[0]));
		sqlItens.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				RegistroTabela.IiIIiiiiiiIiiI(""), 250, true, new String[0]));
		sqlItens.add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), 80, true, new String[0]));
		sqlItens.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "", 200,
				true, new String[0]));
		sqlItens.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				RegistroTabela.IiIIiiiiiiIiiI(""), 30, true, new String[0]));
		sqlItens.add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "", RegistroTabela.IiIIiiiiiiIiiI(""), 80,
				true, new String[0]));
		sqlItens.add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), 80, true, new String[0]));
		sqlItens.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				RegistroTabela.IiIIiiiiiiIiiI(""), 120, true, new String[0]));
		sqlItens.add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), 30, true, new String[0]));

		// subconsulta com a contagem de desmontagens do item
		USelect cmpReclassificacao = new USelect(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
		// Counts over the subquery's joined tables. The two IGUAL_REFERENCIA_EXTERNA conditions
		// below bind it to the current outer row, so the count is computed per item.
		cmpReclassificacao.add(new ColunaSQL(Funcao.COUNT, "", RegistroTabela.IiIIiiiiiiIiiI("")));
		cmpReclassificacao.add(new Referencia(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));
		cmpReclassificacao.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI("")));
		cmpReclassificacao.add(new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL_REFERENCIA_EXTERNA, RegistroTabela.IiIIiiiiiiIiiI("")));
		cmpReclassificacao.add(new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		
		// The per-item count is selected as a column with width 0 and not visible.
		sqlItens.add(new ColunaSQL(cmpReclassificacao, RegistroTabela.IiIIiiiiiiIiiI(""), 0, false));
		
		// CASE column that yields the first constant when the referenced value is greater than 0
		// and the second otherwise. For example, 2 gives the first constant, while 0 or -1 gives
		// the second. The setters then make it visible, 120 wide and mapped through
		// StatusDesmontagemNotaFiscalItem.
		ColunaSQL cmpTeste = 
				new ColunaSQL( 
								new Escolha( new Caso(new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0) 
										,new Constante("")) 
									,new Constante("") 
								)
								,RegistroTabela.IiIIiiiiiiIiiI("")
				) ;
		
		cmpTeste.setDescricao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
		cmpTeste.setTamanho(120);
		cmpTeste.setVisivel(true);
		cmpTeste.setClasseEnum(StatusDesmontagemNotaFiscalItem.class);
		cmpTeste.setNaoAlterarValorEnum(false); // TRUE não altera descricao e FALSE altera a descricao para alimentar o combo simples
		sqlItens.add(cmpTeste);
		
		// The snapshot is taken after the count and CASE columns are added, so both belong to the
		// grid's columns. The date, filial and type filters below do not.
		List<ColunaSQL> listColuna = new ArrayList<>(sqlItens.getColunas());
		
		// Both date bounds are inclusive (>= and <=), and a null bound leaves that side open. For
		// example, with only dataFinal set, every item up to and including that day passes.
		if (dataInicial != null) {
			sqlItens.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if (dataFinal != null) {
			sqlItens.add(new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		// Se listFilialNotaFiscal não está vazia,
		// adiciona condição igualando as filiais da lista
		if (!Util.listNullOrEmpty(listFilialNotaFiscal)) {
			// Unlike the master grid, filiais here are compared by getCodigo as Strings. A null or
			// empty list adds neither this join nor the condition.
			sqlItens.add(new Referencia(""));
			sqlItens.add(new Condicao("", Operador.CONTIDO_EM,
					listFilialNotaFiscal.stream().map(f -> f.getCodigo()).toArray(String[]::new)));
		}

		sqlItens.add(new Ordem(RegistroTabela.IiIIiiiiiiIiiI(""), true));
		sqlItens.add(new Ordem("", true));
		sqlItens.add(new Referencia(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""),
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));
		// Restricts the joined product type to RECLASSIFICADO.
		sqlItens.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoProdutoReclassificacao.RECLASSIFICADO.getId().intValue()));
		
		// A second correlated count subquery, joined below as a derived table. The MAIOR_QUE 0
		// condition added right after it keeps only outer rows whose referenced value is above 0.
		USelect sql = new USelect(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""));
		sql.add(new ColunaSQL(Funcao.COUNT, "", DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia("", RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));
		// incluir a contagem de desmontagem
		Referencia ref = new Referencia(sql, RegistroTabela.IiIIiiiiiiIiiI(""));
		sqlItens.add(ref);
		sqlItens.add(new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		// DESMONTADO requires one value to be greater than 0. Any other non-null status requires
		// another value to equal 0. For example, a status other than DESMONTADO selects only rows
		// with 0 there. A null status adds neither.
		if(status != null) {
			if(StatusDesmontagemNotaFiscalItem.DESMONTADO.equals(status)) {
				sqlItens.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
			}else {
				sqlItens.add(new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
			}
		}
		// A null or zero idItemMestre skips the master restriction. Otherwise the join is added
		// before the IN condition built from idItemMestre.
		if(!Util.longNullOuZero(idItemMestre)) {
			sqlItens.add(this.getReferenciaProdutoVendido());
			sqlItens.add(this.getCondicaoProdutoMestre(idItemMestre));
		}
		// Same grid setup as the master grid: the snapshot columns, checkboxes and the finished
		// query.
		GridControler<NotaFiscalItemDesmontagemRN> griControler = new GridControler<>(sessao, this, listColuna, false);
		griControler.setUsarCheckbox(true);
		griControler.setSelect(sqlItens);
		return griControler;
	}
	
	/**
	 * Join that getGridItensReclassificados adds to the outer query just before the condition from
	 * getCondicaoProdutoMestre.
	 */
	public Referencia getReferenciaProdutoVendido() {
		return new Referencia("", RegistroTabela.IiIIiiiiiiIiiI(""),
				new String[] { DetalheImpostoPisNFE.IiIIiiiiiiIiiI("") });
	}
	
	/**
	 * Builds a subquery selecting one column from joined rows whose key equals idItemMestre, then
	 * returns a CONTIDO_EM condition against it. An outer row passes when its value appears in
	 * that subquery's result. idItemMestre is used as given; getGridItensReclassificados screens
	 * out null and zero first.
	 */
	public Condicao getCondicaoProdutoMestre(Long idItemMestre) {
		USelect sql = new USelect(RegistroTabela.IiIIiiiiiiIiiI(""));
		sql.add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(RegistroTabela.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(RegistroTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL,  idItemMestre));
		
		return new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, sql);
	}
	
	/**
	 * Returns a new list that is empty, not null, when no origins are found. The lookup passes
	 * idItemOriginal as a one-element array together with modeloNotaFiscalItemBase.
	 */
	public List<RastreabilidadeDocumento> buscarListaRastreabilidade(ModeloNotaFiscal modeloNotaFiscalItemBase, Long idItemOriginal) {
		List<RastreabilidadeDocumento> listRastreabilidade = new ArrayList<RastreabilidadeDocumento>();
		List<DesmontagemOrigem> listDesmontagemOrigem;
		
		listDesmontagemOrigem = DesmontagemOrigemRN.getInstance().buscarOrigensPorModeloIdItemOrigem(modeloNotaFiscalItemBase, new Long[] { idItemOriginal });
		
		if (!Util.listNullOrEmpty(listDesmontagemOrigem)) {
			for (DesmontagemOrigem desmontagemOrigem : listDesmontagemOrigem) {
				// The disassembly is fetched by id once per origin, so N origins cost N lookups.
				// Two origins pointing at the same disassembly id produce two records of type
				// DESMONTAGEM.
				listRastreabilidade.add( new RastreabilidadeDocumento(
						DesmontagemRN.getInstance().buscarPorId(desmontagemOrigem.getIdDesmontagem()),
						TipoRastreabilidadeDocumento.DESMONTAGEM, 
						RegistroTabela.IiIIiiiiiiIiiI("") ) );
			}
		}
		

		return listRastreabilidade;
	}

}

/*
 * Business rules for referential chart-of-accounts entries: queries for top-level and child
 * accounts, a two-pass text import that builds the account tree, and grid, prompt and tree
 * controllers for display. The import first inserts or updates every line and collects the
 * accounts by code. It then links each account to the nearest ancestor code found in that import,
 * so a parent may appear after its children in the input. getPrompt builds on getGrid, and
 * persistence goes through the ContaContabilReferencialDAO given to the superclass.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.tree.TreeControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.contabil.ContaContabilReferencial;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.domain.regranegocio.ContaContabilReferencialCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.contabilidade.dao.ContaContabilReferencialDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evlarix.microterminal.ListagemItemConta;

public class ContaContabilReferencialRN extends ContaContabilReferencialCommonRN {

	public ContaContabilReferencialRN() {
		super(new ContaContabilReferencialDAO());
	}

	/**
	 * Asks PoolRegraNegocio on each call, since this class keeps no cached instance.
	 */
	public static ContaContabilReferencialRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContaContabilReferencialRN.class);
	}
	
	public List<ContaContabilReferencial> buscaContasNivel1() {
		return getDao().buscaContasNivel1();
	}
	
	public List<ContaContabilReferencial> buscaContasFilhas(Long idConta) {
		return getDao().buscaContasFilhas(idConta);
	}
	
	/**
	 * Runs the whole import in one transaction. The commit runs only if executaImportacao returns
	 * normally, so a rejected line skips it.
	 */
	public void importaPlanoContas(Sessao sessao, List<String> linhas) 
			throws UnicoMensagemUsuarioException {
		ConnectionSql.inicioTransacao();
		executaImportacao(sessao, linhas);
		ConnectionSql.commit();
	}
	
	public void executaImportacao(Sessao sessao, List<String> linhas)
			throws UnicoMensagemUsuarioException {
		// A null list does nothing, and an empty list also writes nothing.
		if (linhas == null) {
			return;
		}
		// Keyed by the account code as read from the file, so a repeated code keeps the last
		// account stored for it.
		HashMap<String, ContaContabilReferencial> contas = new HashMap<String, ContaContabilReferencial>();
		for (String linha:linhas) {
			String[] linhaParts = linha.split(PesoDados.IiIIiiiiiiIiiI(""));
			// 0x2d & 0x5b is 9, so every line must split into exactly nine fields, or the import
			// stops with a user message. Only the first five fields are read below.
			if (linhaParts == null || linhaParts.length != (0x2d & 0x5b)) {
				throw new UnicoMensagemUsuarioException(ListagemItemConta.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			}
			// 5 >> 3 is 0, so the first field is the account code. It is used to find an existing
			// account, so a repeated import updates records instead of adding new ones.
			String codigoConta = linhaParts[5 >> 3];
			ContaContabilReferencial conta = getDao().buscaConta(codigoConta, ListagemItemConta.IiIIiiiiiiIiiI(""));
			if (conta == null) {
				conta = new ContaContabilReferencial();
				conta.setCodigoConta(codigoConta);
				conta.setCodigoInstituicao(PesoDados.IiIIiiiiiiIiiI(""));
			}
			// 2 ^ 3 is 1, so the description comes from the second field and is overwritten on
			// both new and existing accounts.
			conta.setDescricao(linhaParts[2 ^ 3]);
			// Fields 2 and 3 become null when empty and are otherwise parsed as LocalDate with a
			// fixed pattern. Field 4 selects the account type.
			conta.setInicioValidade(linhaParts[1 ^ 3].isEmpty()?null:DataHoraFactory.string2LocalDate(linhaParts[-(-2)], ListagemItemConta.IiIIiiiiiiIiiI("")));
			conta.setFimValidade(linhaParts[-(-3)].isEmpty()?null:DataHoraFactory.string2LocalDate(linhaParts[-(-3)], PesoDados.IiIIiiiiiiIiiI("")));
			conta.setTipoConta(TipoContaContabil.getById(linhaParts[-(-4)]));
			// A missing id marks a new record. incluir returns the generated id, which is kept
			// because the parent-linking pass reads contaPai.getId().
			if (conta.getId() == null) {
				conta.setId(incluir(conta, sessao));
			} else {
				alterar(conta, sessao);
			}
			contas.put(conta.getCodigoConta(), conta);
		}
		// This pass runs only after every line is saved, so each parent already has an id whatever
		// the line order.
		for (ContaContabilReferencial conta:contas.values()) {
			String codigoConta = conta.getCodigoConta();
			// A code ending in the given suffix loses its last character (substring from 3 & 4 = 0
			// to length - 1) before it is split into parts.
			if (conta.getCodigoConta().endsWith(ListagemItemConta.IiIIiiiiiiIiiI(""))) {
				codigoConta = conta.getCodigoConta().substring(
						3 & 4, 
						conta.getCodigoConta().length() - -(-1));
			}
			String[] codigoParts = codigoConta.split(PesoDados.IiIIiiiiiiIiiI(""));
			// 3 & 5 is 1, so single-part codes stay roots. Longer codes must find an ancestor in
			// this import, or the import fails.
			if (codigoParts.length > (3 & 5)) {
				ContaContabilReferencial contaPai = buscaPai(contas, codigoParts, 2 ^ 3);
				if (contaPai == null) {
					throw new UnicoMensagemUsuarioException(ListagemItemConta.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
				}
				conta.setIdContaPai(contaPai.getId());
				alterar(conta, sessao);
			}
		}
	}

	/**
	 * Joins the first codigoParts.length - i parts with a separator and looks that code up, and on
	 * a miss retries with one part fewer. Example: parts a, b, c with i = 1 try the key for a and
	 * b, then for a alone. The recursion stops once i is no longer below the part count.
	 */
	public ContaContabilReferencial buscaPai(
			HashMap<String, ContaContabilReferencial> contas,
			String[] codigoParts,
			int i) {
		StringBuilder sb = new StringBuilder();
		for (int ii = 5 >> 3; ii < codigoParts.length - i; ii++) {
			sb.append(codigoParts[ii]);
			if (ii != codigoParts.length - i - (2 ^ 3)) {
				sb.append(ListagemItemConta.IiIIiiiiiiIiiI(""));
			}
		}
		ContaContabilReferencial contaPai = contas.get(sb.toString());
		if (contaPai == null && codigoParts.length > i) {
			return buscaPai(contas, codigoParts, i + (3 & 5));
		} else {
			return contaPai;
		}
	}

	@Override
	public GridControler<ContaContabilReferencialRN> getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		// The column arguments evaluate to 10 and false, then 10 and true, then 210 and true.
		colunas.add(new ColunaSQL("", PesoDados.IiIIiiiiiiIiiI(""), 0x1b & 0x6e, (3 ^ 3) != 0)); 
		colunas.add(new ColunaSQL(ListagemItemConta.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x1e & 0x6b, -(-1) != 0)); 
		colunas.add(new ColunaSQL(ListagemItemConta.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x38fe & 0x47d3, -(-1) != 0)); 
		return new GridControler<ContaContabilReferencialRN>(sessao, this, colunas);	
	}
	
	/**
	 * The prompt reuses the grid from getGrid for the same session and adds its own two columns.
	 */
	public PromptControler<ContaContabilReferencial, ContaContabilReferencialRN> getPrompt(Sessao sessao) {
		GridControler<ContaContabilReferencialRN> grid = getGrid(sessao);
		return new PromptControler<ContaContabilReferencial, ContaContabilReferencialRN>(
				grid, 
				new ColunaSQL(ListagemItemConta.IiIIiiiiiiIiiI("")),
				new ColunaSQL(PesoDados.IiIIiiiiiiIiiI("")));
	}
	
	@Override
	public ContaContabilReferencialDAO getDao() {
		return (ContaContabilReferencialDAO) super.getDao();
	}
	
	/**
	 * The column arguments evaluate to 0/false, 150/true, 300/true, 300/true and 0/false. The two
	 * overrides below place the rows, and a default Ordem sorts the tree.
	 */
	public TreeControler<ContaContabilReferencialRN> getTreeControler(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", ListagemItemConta.IiIIiiiiiiIiiI(""), 2 & 5, (2 & 5) != 0)); 
		colunas.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""), 0x6cf6 & 0x139f, (2 ^ 3) != 0)); 
		colunas.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""), 0x316f & 0x4fbc, (4 ^ 5) != 0)); 
		colunas.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""), 0x3fee & 0x413d, (4 ^ 5) != 0)); 
		colunas.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""), 5 >> 3, (5 >> 3) != 0)); 
		TreeControler<ContaContabilReferencialRN> treeControler = 
			new TreeControler<ContaContabilReferencialRN>(sessao, this, colunas) {
			@Override
			protected boolean isPrincipal(Object[] linha) {
				return Util.longNullOuZero((Long) linha[getIndexColunaSQL(ConversorResultSet.IiIIiiiiiiIiiI(""))]);
			}
			@Override
			protected boolean isFilhoDe(Object[] linhaPai, Object[] linha) {
				return ((Long) linhaPai[getIndexColunaSQL("")]).equals((Long) linha[getIndexColunaSQL(Join.IiIIiiiiiiIiiI(""))]);
			}
		};
		treeControler.setOrdemDefault(new Ordem(PesoDados.IiIIiiiiiiIiiI("")));
		return treeControler;
	}

}

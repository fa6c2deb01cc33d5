/*
 * Business rules for Cidade records: builds the full and combo grids, offers lookups by code,
 * name, state and IBGE code, and can register a new city. Most lookups delegate straight to
 * CidadeCommonDAO. buscarPorCodigoIBGE adds a guard before the query, and cadastraNovaCidade fills
 * an entity and persists it through the inherited incluir.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CidadeCommonDAO;
import br.telnerio.commons.domain.pojo.Cidade;

import java.util.ArrayList;
import java.util.List;

import evdemex.helper.InfoCargaBase;

public class CidadeCommonRN extends AbstractRegraNegocio<Cidade, CidadeCommonDAO> {
	
	public CidadeCommonRN() {
		super(new CidadeCommonDAO());
	}

	public CidadeCommonRN(CidadeCommonDAO dao) {
		super(dao);
	}

	/**
	 * Callers obtain an instance from PoolRegraNegocio by class rather than constructing one; the
	 * no-argument constructor supplies its own CidadeCommonDAO.
	 */
	public static CidadeCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CidadeCommonRN.class);
	}

	public GridControler<CidadeCommonRN> getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", LoteJoinville.IiIIiiiiiiIiiI(""), 0, Boolean.FALSE));
		colunas.add(new ColunaSQL("", InfoCargaBase.IiIIiiiiiiIiiI(""), 0x32, Boolean.TRUE));
		colunas.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 0x64, Boolean.TRUE));
		colunas.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), 0x64, Boolean.TRUE, new String[] {InfoCargaBase.IiIIiiiiiiIiiI("")}));
		// The last column passes a two-element String array, where the previous column passes a
		// single element.
		colunas.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""), 0x64, Boolean.TRUE, new String[] {InfoCargaBase.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")}));
		
		return new GridControler<CidadeCommonRN>(sessao, this, colunas);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public GridControler getGridCombo(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", InfoCargaBase.IiIIiiiiiiIiiI(""), 0, Boolean.FALSE));
		colunas.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 0x64, Boolean.TRUE));
		colunas.add(new ColunaSQL("", LoteJoinville.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 0x64, Boolean.TRUE, new String[] { LoteJoinville.IiIIiiiiiiIiiI("") }));
		
		// Unlike getGrid, the combo grid uses the four-argument GridControler constructor with
		// Boolean.FALSE as its last argument.
		return new GridControler<CidadeCommonRN>(sessao, this, colunas, Boolean.FALSE);
	}
	
	public UnicoComboboxControler getComboPorEstado(Long idEstado) {
		// The DAO's select for the given estado id is wrapped directly in a
		// UnicoComboboxControler; nothing is filtered here.
		return new UnicoComboboxControler(getDao().getSelectPorIDEstado(idEstado));
	}

	public List<Cidade> getCidadesPorEstadoWeb(Long... idEstado) {
		// The varargs are forwarded as an array, so a call with no ids hands the DAO an empty
		// array.
		return getDao().getCidadesPorEstadoWeb(idEstado);
	}
	
	public Cidade buscarPorCodigo(Long codigo) {
		return getDao().buscarPorCodigo(codigo);
	}
	
	public Cidade buscarPorNome(String nome, Long idEstado) {
		return getDao().buscarPorNome(nome, idEstado);
	}
	
	public Cidade buscarPorNomeIgual(String nome, Long idEstado){
		// The three name lookups differ only in which DAO query they call; none of them checks
		// nome or idEstado first.
		return getDao().buscarPorNomeIgual(nome, idEstado);
	}
	
	public Cidade buscarPorNomeSemAcento(String nome, Long idEstado) {
		return getDao().buscarPorNomeSemAcento(nome, idEstado);
	}
	
	public Cidade buscarPorCodigoIBGE(Long ibge) {
		// Returns null without querying the DAO whenever Util.longNullOuZero(ibge) is true.
		if (Util.longNullOuZero(ibge)) {
			return null;
        }
		
		return getDao().buscarPorCodigoIBGE(ibge);
	}
	
	/**
	 * Cadastra uma nova cidade, usando o código informado também como código IBGE.
	 * Retorna null quando não há sessão.
	 * @param codigo
	 * @param nome
	 * @param estado
	 * @param sessao
	 * @return
	 * @throws UnicoMensagemUsuarioException 
	 */
	public Cidade cadastraNovaCidade(Long codigo, String nome, Long estado, Sessao sessao) throws UnicoMensagemUsuarioException { 
		Cidade cidade = null;
		if (sessao!=null){
			cidade = new Cidade();
			cidade.setCodigo(codigo);
			cidade.setCodigoIBGE(codigo);
			cidade.setNome(nome);
			cidade.setIdEstado(estado);
			// incluir receives the same instance that is returned, and any
			// UnicoMensagemUsuarioException it throws leaves this method without a return value.
			incluir(cidade, sessao);
		}
		return cidade;
	}
}

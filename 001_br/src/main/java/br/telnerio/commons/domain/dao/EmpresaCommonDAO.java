/*
 * Serves Empresa lookups: a two-column combo select, lists limited to companies matched by a
 * shared subquery condition, a lookup by code list, and a native query per profile.
 * getCondicaoPossuiFilialAtiva builds that subquery condition, and both
 * getSelectComboComFilialAtiva and buscarListaComFilialAtiva reuse it. getComboPorPerfil skips the
 * condition builders and joins filial ids into raw SQL text.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Empresa;
import br.telnerio.commons.domain.regranegocio.PerfilFilialCommonRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class EmpresaCommonDAO extends AbstractDAO<Empresa> {
    
    /**
     * Passes null for the two middle USelect arguments and supplies only the two columns.
     */
    public USelect getSelectCombo() {
        ColunaSQL[] colunas = new ColunaSQL[] {
                new ColunaSQL("", ""),
                new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""))
        };
        return new USelect(getTabela(), null, null, colunas);
    }

    /**
     * Starts from getSelectCombo and adds the subquery condition and an ordering, so the combo
     * columns stay the same.
     */
    public USelect getSelectComboComFilialAtiva(Long idFilial) {
        USelect sel = getSelectCombo();
        sel.add(getCondicaoPossuiFilialAtiva(idFilial));
        sel.add(new Ordem(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
        return sel;
    }
    
	/**
	 * Builds ( subquery-condition [OU id = idEmpresa] ) [E name CONTEM nomeFiltro]. The
	 * parentheses let idEmpresa be returned beside the subquery matches while the name filter
	 * still applies to both. For example, idEmpresa 5 and nomeFiltro "abc" give (sub OU id = 5) E
	 * name contains "abc".
	 */
	public List<Empresa> buscarListaComFilialAtiva(Long idFilial, String nomeFiltro, Long idEmpresa, int limite) {
		List<Condicao> listCond = new ArrayList<>();

		listCond.add(new Condicao(Separador.ABRE_PARENTESIS));
		listCond.add(getCondicaoPossuiFilialAtiva(idFilial));

		if (!Util.longNullOuZero(idEmpresa)) {
			listCond.add(new Condicao(OperadorLogico.OU));
			listCond.add(new Condicao("", Operador.IGUAL, idEmpresa));
		}

		listCond.add(new Condicao(Separador.FECHA_PARENTESIS));

		if (!Util.stringNullOrEmpty(nomeFiltro)) {
			listCond.add(new Condicao(OperadorLogico.E));
			listCond.add(new Condicao(ConversorProdutoREST.IiIIiiiiiiIiiI(""), Operador.CONTEM, nomeFiltro));
		}

		Condicao[] cond = listCond.toArray(new Condicao[listCond.size()]);

		// A positive limite picks the overload that takes a limit. The two branches also pass
		// different Ordem column arguments.
		if (limite > 0) {
			return buscarLista(new Ordem(GnreLoteProcessado.IiIIiiiiiiIiiI("")), limite, cond);
		} else {
			return buscarLista(new Ordem(ConversorProdutoREST.IiIIiiiiiiIiiI("")), cond);
		}
	}

	/**
	 * The inner select keeps one column through a Referencia and requires (column =
	 * InativoFilial.NAO id OU column IS NULL). A non-null, non-zero idFilial adds a second
	 * Referencia and E column CONTIDO_EM a nested select filtered by idFilial. The result is
	 * wrapped as a single CONTIDO_EM condition against the inner select.
	 */
	private Condicao getCondicaoPossuiFilialAtiva(Long idFilial) {
		USelect usPossuiFilialAtiva = new USelect("");
		usPossuiFilialAtiva.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		usPossuiFilialAtiva.add(new Referencia(ConversorProdutoREST.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		usPossuiFilialAtiva.add(new Condicao(Separador.ABRE_PARENTESIS));
		usPossuiFilialAtiva.add(new Condicao(ConversorProdutoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, InativoFilial.NAO.getId().intValue()));
		usPossuiFilialAtiva.add(new Condicao(OperadorLogico.OU));
		usPossuiFilialAtiva.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		usPossuiFilialAtiva.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		if(!Util.longNullOuZero(idFilial)) {
			USelect usEmpresaDaPerfilFilial = new USelect(ConversorProdutoREST.IiIIiiiiiiIiiI(""));
			usEmpresaDaPerfilFilial.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
			usEmpresaDaPerfilFilial.add(new Referencia(ConversorProdutoREST.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")));
			usEmpresaDaPerfilFilial.add(new Condicao(ConversorProdutoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
			
			usPossuiFilialAtiva.add(new Referencia("", ""));
			usPossuiFilialAtiva.add(new Condicao(OperadorLogico.E));
			usPossuiFilialAtiva.add(new Condicao("", Operador.CONTIDO_EM, usEmpresaDaPerfilFilial));
		}
		
		return new Condicao("", Operador.CONTIDO_EM, usPossuiFilialAtiva);
	}
	
	/**
	 * listCodigoEmp must not be null, because toArray is called on it directly.
	 */
	public List<Empresa> buscarListaPorCodigo(List<String> listCodigoEmp){
		return buscarLista(
				new Condicao("", Operador.CONTIDO_EM, listCodigoEmp.toArray(new String[0]))
				);
	}
	
	/**
	 * Gets the filial ids for the profile, passing true to PerfilFilialCommonRN, then splices them
	 * into the SQL between two fixed fragments. Each Long is turned into text with
	 * Objects::toString and joined by a separator, so [3, 7] gives "3", separator, "7". Each
	 * result row is mapped with Empresa::new.
	 */
	public List<Empresa> getComboPorPerfil(Long idPerfil) {
	    
	    List<Long> idFiliais = PerfilFilialCommonRN.getInstance().buscarListaLongPorIdPerfil(idPerfil, true);
	    
	    return new SqlNativo(GnreLoteProcessado.IiIIiiiiiiIiiI("")
	                             + idFiliais.stream().map(Objects::toString)
	                                 .collect(Collectors.joining(ConversorProdutoREST.IiIIiiiiiiIiiI("")))
	                             + GnreLoteProcessado.IiIIiiiiiiIiiI(""))
	            .executaQueryToObject(Empresa::new);
	    
	}
}

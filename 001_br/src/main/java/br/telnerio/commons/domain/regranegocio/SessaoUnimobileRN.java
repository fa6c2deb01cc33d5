/*
 * Business rules for SessaoUnimobile records: lookups by user, by device code and by session type,
 * each optionally narrowed by TipoSessaoUnimobile, are passed to SessaoUnimobileDAO. Two list
 * methods do more than the DAO. One sorts the sessions by id, and the other fills each session's
 * seller name from UsuarioCommonRN. getGrid describes the columns of a grid over this class, and
 * excluirTodosPorTipo hands bulk deletion by type to the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.SessaoUnimobile;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;
import br.telnerio.commons.modulo.r2d2rest.dao.SessaoUnimobileDAO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SessaoUnimobileRN extends AbstractRegraNegocio<SessaoUnimobile, SessaoUnimobileDAO> {

    public SessaoUnimobileRN() {
        super(new SessaoUnimobileDAO());
    }

    public SessaoUnimobileRN(SessaoUnimobileDAO dao) {
        super(dao);
    }

    public static SessaoUnimobileRN getInstance() {
        return (SessaoUnimobileRN) PoolRegraNegocio.getInstance().getRegraNegocio(SessaoUnimobileRN.class);
    }

    public List<SessaoUnimobile> buscarPorIdUsuario(Long idUsuario) {
        return this.getDao().buscarPorIdUsuario(idUsuario);
    }

    public List<SessaoUnimobile> buscarPorIdUsuario(TipoSessaoUnimobile tipoSessaoUnimobile, Long idUsuario) {
        return this.getDao().buscarPorIdUsuario(tipoSessaoUnimobile, idUsuario);
    }

    public SessaoUnimobile buscarPorCdDispositivo(String cdDispositivo) {
        return this.getDao().buscarPorCdDispositivo(cdDispositivo);
    }

    public SessaoUnimobile buscarPorCdDispositivo(TipoSessaoUnimobile tipoSessaoUnimobile,String cdDispositivo) {
        return this.getDao().buscarPorCdDispositivo(tipoSessaoUnimobile, cdDispositivo);
    }

    public List<SessaoUnimobile> buscarListaPorTipoSessao(TipoSessaoUnimobile tipoSessaoUnimobile) {
        List<SessaoUnimobile> sessoes;
        if (TipoSessaoUnimobile.TODOS.equals(tipoSessaoUnimobile)) {
            sessoes = this.getDao().buscarLista();
        } else {
            sessoes = this.getDao().buscarListaPorTipoSessao(tipoSessaoUnimobile);
        }
        // ordena pelo id
        sessoes.sort(Comparator.comparing(SessaoUnimobile::getId));
        return sessoes;
    }

    public List<SessaoUnimobile> buscarListaYoda() {
        List<SessaoUnimobile> sessoes = this.getDao().buscarLista();
        if (!Util.listNullOrEmpty(sessoes)) {
            for (SessaoUnimobile sessao : sessoes) {
                // One user lookup per session, keyed by the session's user id. The result is cast
                // to String, so a non-string value throws ClassCastException. The list is returned
                // whether or not it was filled.
                String nomeVendedor = (String) UsuarioCommonRN.getInstance()
                		.buscarValorPorID(sessao.getIdUsuario(), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));
                sessao.setNomeVendedor(nomeVendedor);
            }
        }
        return sessoes;
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> listaColunaSQL = new ArrayList<ColunaSQL>();
        // Eight columns; constant expressions supply each int and boolean argument. Here 3 >> 2
        // gives 0 and false. The later columns give 100 or 50 and true: for example, 0x76 & 0x6d
        // is 100 and 0x7e & 0x33 is 50.
        listaColunaSQL.add(new ColunaSQL("", USelect.IiIIiiiiiiIiiI(""), 3  >>2 , (3 >> 2 != 0)));
        listaColunaSQL.add(new ColunaSQL(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 0x76 & 0x6d, (-(-1) != 0), new String[] { USelect.IiIIiiiiiiIiiI("") }));
        listaColunaSQL.add(new ColunaSQL(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), 0x7e & 0x33,  ((5 >> 1) != 0)));
        listaColunaSQL.add(new ColunaSQL(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), 0x7b & 0x36,  ((8 ^ 11) != 0)));
        listaColunaSQL.add(new ColunaSQL(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""),USelect.IiIIiiiiiiIiiI(""), 0x3f & 0x72, (-(-1) != 0)));
        listaColunaSQL.add(new ColunaSQL(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""),USelect.IiIIiiiiiiIiiI(""), 0x3a & 0x77,  ((3 & 5) != 0)));
        listaColunaSQL.add(new ColunaSQL(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""),USelect.IiIIiiiiiiIiiI(""), 0x7a & 0x37,  ((3 & 5) != 0)));
        listaColunaSQL.add(new ColunaSQL(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""),USelect.IiIIiiiiiiIiiI(""), 0x37 & 0x7a,  ((5 >> 2) != 0)));
        return new GridControler<>(sessao, this, listaColunaSQL);
    }

	/**
	 * Bulk removal by type is left entirely to the DAO and runs under the caller's session.
	 */
	public void excluirTodosPorTipo(Sessao sessao, TipoSessaoUnimobile tipoSessaoUnimobile) {
		this.getDao().excluirTodosPorTipo(sessao,tipoSessaoUnimobile);		
	}

}

/*
 * Provides the business rules for InformativoUsuarioSite records on top of AbstractRegraNegocio,
 * with its own InformativoUsuarioSiteDAO. getGridPorIdInformativo takes the id of one Informativo
 * and returns a GridControler whose default condition keeps only rows equal to that id. It also
 * adds a default reference and a default order to that grid. The instance is obtained through
 * getInstance, which looks it up in PoolRegraNegocio by class.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.InformativoUsuarioSite;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.InformativoUsuarioSiteDAO;

import java.util.ArrayList;
import java.util.List;

public class InformativoUsuarioSiteRN extends AbstractRegraNegocio<InformativoUsuarioSite, InformativoUsuarioSiteDAO> {

	public InformativoUsuarioSiteRN() {
		super(new InformativoUsuarioSiteDAO());
	}

	public static InformativoUsuarioSiteRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(InformativoUsuarioSiteRN.class);
	}

	/**
	 * idInformativo is not checked here; it goes straight into the equality condition, so a null
	 * value is handed on to Condicao as is.
	 */
	public GridControler getGridPorIdInformativo(Sessao sessao, Long idInformativo) {
		final InformativoUsuarioSiteRN rn = this;
		final List<ColunaSQL> colunas = new ArrayList<>();

		colunas.add(new ColunaSQL("", OrigemCalculoBonificacao.decodificar(""), 0, false));
		// The columns use several ColunaSQL constructor forms: this one takes seven arguments, the
		// next two take six, and the last takes four.
		colunas.add(new ColunaSQL(PropriedadeEndpointWeb.decodificar(""), OrigemCalculoBonificacao.decodificar(""), PropriedadeEndpointWeb.decodificar(""), 150, true, OrigemCalculoBonificacao.decodificar(""), PropriedadeEndpointWeb.decodificar("")));
		colunas.add(new ColunaSQL(OrigemCalculoBonificacao.decodificar(""), PropriedadeEndpointWeb.decodificar(""), OrigemCalculoBonificacao.decodificar(""), 150, true, PropriedadeEndpointWeb.decodificar("")));
		colunas.add(new ColunaSQL(OrigemCalculoBonificacao.decodificar(""), PropriedadeEndpointWeb.decodificar(""), OrigemCalculoBonificacao.decodificar(""), 150, true, PropriedadeEndpointWeb.decodificar("")));
		colunas.add(new ColunaSQL(OrigemCalculoBonificacao.decodificar(""), PropriedadeEndpointWeb.decodificar(""), 100, true));
		final GridControler grid = new GridControler(sessao, rn, colunas);
		grid.addReferenciaDefault(new Referencia(OrigemCalculoBonificacao.decodificar("")));
		// Adding the condition as a default is what ties the grid to a single Informativo; without
		// it nothing in this method restricts the rows to the given id.
		grid.addCodicaoDefault(new Condicao(PropriedadeEndpointWeb.decodificar(""), Operador.IGUAL, idInformativo));
		grid.setOrdemDefault(new Ordem(OrigemCalculoBonificacao.decodificar(""), true));
		return grid;
	}
}

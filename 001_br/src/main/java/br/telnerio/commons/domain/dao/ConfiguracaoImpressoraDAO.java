/*
 * Loads printer configurations with their models attached and lists them by print type and printer
 * ids. getObjeto enriches each object the base mapping produces with the models from the
 * type-model business rule. The two buscarListaPorTipoImpressao overloads differ on empty input:
 * the typed one returns null, the untyped one an empty list.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.integracaodotz.layouts.GeraLayoutDotz1To1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoImpressora;
import br.telnerio.commons.domain.regranegocio.ConfImpressoraTipoModeloRN;

import java.util.Collections;
import java.util.List;

public class ConfiguracaoImpressoraDAO extends AbstractDAO<ConfiguracaoImpressora> {
	
	/**
	 * Returns a select that has not been run yet: two columns and a reference, ordered by the
	 * second column with the true flag; callers execute it.
	 */
	public USelect getConfiguracaoImpressora() {
		USelect select = new USelect(getTabela());
		
		select.add(new ColunaSQL(""))
			  .add(new ColunaSQL(GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")))
			  .add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")))
			  .add(new Ordem(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), true));
		
		return select;
	}
	
	@Override
	protected ConfiguracaoImpressora getObjeto(Sql sql) {
		ConfiguracaoImpressora configuracaoImpressora;
		if ((configuracaoImpressora = super.getObjeto(sql)) != null) {
			// Attaches the models for this configuration's id after the base mapping fills the
			// object.
			configuracaoImpressora.setModelos(ConfImpressoraTipoModeloRN.getInstance().buscarPorIdConfImpressora(configuracaoImpressora.getId()));
		}
		
		return configuracaoImpressora;
	}

	public List<ConfiguracaoImpressora> buscarListaPorTipoImpressao(TipoImpressao tipoImpressao, List<Long> idsImpressoras) {
		// A null or empty id list returns before any query, so callers of this overload must
		// handle a null result.
		if (Util.listNullOrEmpty(idsImpressoras)) {
			return null;
		}

		// Both conditions apply together: the type id as an int, and the ids as a Long array for
		// CONTIDO_EM. For example, ids [3, 7] match only those two printers, and only when they
		// have that type.
		Condicao[] condicoes = new Condicao[] {
					new Condicao("", Operador.IGUAL, tipoImpressao.getId().intValue()),
					new Condicao("", Operador.CONTIDO_EM, idsImpressoras.toArray(new Long[idsImpressoras.size()])),
		};
		return buscarLista(condicoes);
	}
	
	public List<ConfiguracaoImpressora> buscarListaPorTipoImpressao(List<Long> idsImpressoras) {

		// Unlike the typed overload, empty input gives an immutable empty list rather than null.
		if (Util.listNullOrEmpty(idsImpressoras)) {
			return Collections.emptyList();
		}

		// Only the id list filters here; the print type is not restricted.
		Condicao[] condicoes = new Condicao[] {
				new Condicao("", Operador.CONTIDO_EM, idsImpressoras.toArray(new Long[idsImpressoras.size()]))
		};

		return buscarLista(condicoes);
	}
}

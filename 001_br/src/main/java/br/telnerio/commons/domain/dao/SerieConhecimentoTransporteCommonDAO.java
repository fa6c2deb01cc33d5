/*
 * Data access for transport document series, built on AbstractDAO. Three overrides give the
 * inherited sequencer a branch filter from the session, a reference list and a field name.
 * buscaSerie fetches one series by three equality conditions. getSelectCombo builds an ordered,
 * branch-filtered query that getComboWeb widens, runs and maps into entities.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.conhecimento.SerieConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.abrahao.json.ItemResult;

public class SerieConhecimentoTransporteCommonDAO extends AbstractDAO<SerieConhecimentoTransporte> 
{

	/**
	 * The sequencer gets one equality condition on the session's branch id, so sessao and its
	 * filial must be non-null because getId is called on them directly.
	 */
	@Override
	public List<Condicao> getCondicoesSequenciador(Sessao sessao) 
	{
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(ItemResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
		return condicoes;
	}

	@Override
	public List<Referencia> getReferenciasSequenciador() 
	{
		// A new list is built on every call, so a caller may change it without affecting later
		// calls.
		List<Referencia> referencias = new ArrayList<>();
		referencias.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		return referencias;
	}

	@Override
	public String getCampoSequenciador() 
	{
		return ItemResult.IiIIiiiiiiIiiI("");
	}

	public SerieConhecimentoTransporte buscaSerie(ModeloNotaFiscal modelo, String serie, Long numero) 
	{
		// Delegates to buscarPor with three equality conditions on series, model id and number, so
		// modelo must be non-null because its id is read here.
		return buscarPor(
				new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie),
				new Condicao(ItemResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo.getId()),
				new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero));
	}
	
	public USelect getSelectCombo(Sessao sessao)
	{
		// This base query is shared with getComboWeb. It is ordered, limited to the session's
		// branch, and carries two column definitions and one reference.
		return new USelect(getTabela(), new Ordem(ItemResult.IiIIiiiiiiIiiI("")), 
				new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()),  
				new ColunaSQL("", ""), new ColunaSQL(ItemResult.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")),
				new Referencia(ItemResult.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
	}
	
	public List<SerieConhecimentoTransporte> getComboWeb(Sessao sessao) 
	{
		// The mapper below reads columns by name, so every column it reads must be selected either
		// here or in getSelectCombo.
		USelect uSelect = getSelectCombo(sessao);
		uSelect.add(new ColunaSQL(ItemResult.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ItemResult.IiIIiiiiiiIiiI("")));
		
		Sql sql = new Sql(uSelect);
		return sql.executaQuery((Sql s) -> {
			SerieConhecimentoTransporte obj = new SerieConhecimentoTransporte();
			
			obj.setId(s.getLong(""));
			obj.setSerie(s.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			obj.setIdFilial(s.getLong(ItemResult.IiIIiiiiiiIiiI("")));
			// The model is read as a string and turned back into a ModeloNotaFiscal through
			// EnumUtils.getPorId.
			obj.setModelo(EnumUtils.getPorId(ModeloNotaFiscal.class, s.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))));
			obj.setProximoNumeroConhecimento(s.getLong(ItemResult.IiIIiiiiiiIiiI("")));
			return obj;
		});
	}

}

/*
 * Queries e-commerce integration configurations: lookups by branch, integration type and active
 * flag, plus combo selects for lists. getSelectCombo(boolean, boolean) builds the select that
 * getComboPergutasRespostasWeb executes and maps row by row, while getComboWeb builds and maps its
 * own four-column select. Objects loaded through the generic lookups pass through getObjeto, which
 * decodes the stored Base64 password and attaches the configuration's stock-branch list.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceFilialEstoqueRN;
import br.telnerio.commons.domain.regranegocio.PerguntasRespostasEcommerceRN;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

public class ConfiguracaoEcommerceCommonDAO extends AbstractDAO<ConfiguracaoEcommerce> {
	
	public List<ConfiguracaoEcommerce> buscarPorIdFilial(Long idFilial) {
		return this.buscarLista(new Condicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}
	
	@Override
	public USelect getSelectCombo() {
		return new USelect(getTabela(), new Ordem(USelect.IiIIiiiiiiIiiI("")), null,
							new ColunaSQL[] {	new ColunaSQL(""),
												new ColunaSQL(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""))
											});
	}
	
	/**
	 * Delegates with the question-and-answer restriction turned off.
	 */
	public USelect getSelectCombo(boolean ativo) {
		return getSelectCombo(ativo, false);
	}
	
	/**
	 * Starts with three columns and a reference, then appends the optional conditions; the
	 * ordering is added last.
	 */
	public USelect getSelectCombo(boolean ativo, boolean suportaPerguntaResposta) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(USelect.IiIIiiiiiiIiiI("")));
		
		// With ativo true, rows are restricted to a column equal to the NAO id as an int; with
		// false, this filter is not added.
		if (ativo) {
			select.add(new Condicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		}
		
		// Restricts a column to the ids of the integration types that the business rule reports as
		// supporting questions and answers; the stream turns each enum into its Integer id for the
		// CONTIDO_EM array.
		if (suportaPerguntaResposta) {
			select.add(new Condicao(USelect.IiIIiiiiiiIiiI(""), 
						Operador.CONTIDO_EM, 
						PerguntasRespostasEcommerceRN.getInstance().getEcommerceSuportaPerguntaResposta().stream().map(TipoIntegracaoEcommerce::getId).toArray(Integer[]::new)));
		}
		
		select.add(new Ordem(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")));
		return select;
	}
	public List<ConfiguracaoEcommerce> getComboPergutasRespostasWeb() {
		// Runs the select with both filters on and builds each object directly in the lambda from
		// the id, a string column and the integration type resolved from its int id, so
		// getObjeto's password decoding and stock list are not applied.
		return new Sql(getSelectCombo(true, true)).executaQuery(sql -> {
			ConfiguracaoEcommerce configuracaoEcommerce = new ConfiguracaoEcommerce(sql.getLong(""), sql.getString(USelect.IiIIiiiiiiIiiI("")));
			configuracaoEcommerce.setTipoIntegracao(EnumUtils.getPorId(TipoIntegracaoEcommerce.class, sql.getInt(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""))));
			return configuracaoEcommerce;
		});
	}
	public List<ConfiguracaoEcommerce> getComboWeb(boolean ativo) {
		// The ternary passes a null condition when ativo is false, so the select then has no
		// filter.
		Sql sql = new Sql(
			new USelect(
				getTabela(),
				new Ordem(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")),
				(ativo ? new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()) : null),
				new ColunaSQL[] {
					new ColunaSQL(""),
					new ColunaSQL(USelect.IiIIiiiiiiIiiI("")),
					new ColunaSQL(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")),
					new ColunaSQL(USelect.IiIIiiiiiiIiiI("")),
				}
			)
		);
		return sql.executaQuery(s -> {
			ConfiguracaoEcommerce configuracaoEcommerce = new ConfiguracaoEcommerce(s.getLong(""), s.getString(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")));
			configuracaoEcommerce.setTipoIntegracao(EnumUtils.getPorId(TipoIntegracaoEcommerce.class, s.getInt(USelect.IiIIiiiiiiIiiI(""))));
			// A stored 1 marks the configuration inactive; any other value leaves it active.
			configuracaoEcommerce.setInativo(s.getInt(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")) == 1 ? true : false);
			return configuracaoEcommerce;
		});
	}
	
	public List<ConfiguracaoEcommerce> buscarPorTipoIntegracaoEcommerce(TipoIntegracaoEcommerce tipoIntegracaoEcommerce) {
		// tipoIntegracaoEcommerce must not be null, since its id is read and compared as an int.
		return this.buscarLista(new Condicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoIntegracaoEcommerce.getId().intValue()));
	}
	
	/**
	 * Active here means a column that differs from the SIM id, so rows holding any other value,
	 * such as NAO, are returned.
	 */
	public List<ConfiguracaoEcommerce> buscaListaAtivos(Long idFilial) {
		return this.buscarLista(new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
								new Condicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
	}
	
	public List<ConfiguracaoEcommerce> buscaListaAtivos() {
		return this.buscarLista(new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
	}
	
	@Override
	protected ConfiguracaoEcommerce getObjeto(Sql sql) {
		ConfiguracaoEcommerce configuracaoEcommerce;
		// Enrichment runs only when the base mapping returned an object.
		if ((configuracaoEcommerce = super.getObjeto(sql)) != null) {
			// A null or empty stored value leaves senha unset; otherwise the Base64 text is
			// decoded from its UTF-8 bytes and converted back to a string.
			if (!Util.stringNullOrEmpty(configuracaoEcommerce.getSenhaCriptografada())) {
				byte[] byte64 = Base64.getDecoder().decode(configuracaoEcommerce.getSenhaCriptografada().getBytes(StandardCharsets.UTF_8));
				configuracaoEcommerce.setSenha(Util.byteArrayToString(byte64));
			}
			// Looks up the related stock-branch configurations by this id on every object load, so
			// each loaded row costs one further lookup.
			configuracaoEcommerce.setListaConfiguracaoEcommerceFilialEstoque(ConfiguracaoEcommerceFilialEstoqueRN.getInstance().buscarListaPorIdConfiguracaoEcommerce(configuracaoEcommerce.getId()));
		}
		return configuracaoEcommerce;
	}
}

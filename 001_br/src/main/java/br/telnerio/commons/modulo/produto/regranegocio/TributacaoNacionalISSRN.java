package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TributacaoNacionalISS;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.TributacaoNacionalISSDAO;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TributacaoNacionalISSRN extends AbstractRegraNegocio<TributacaoNacionalISS, TributacaoNacionalISSDAO> {

	public TributacaoNacionalISSRN() {
		super(new TributacaoNacionalISSDAO());
	}

	@Override
	protected TributacaoNacionalISSDAO getDao() {
		return (TributacaoNacionalISSDAO) super.getDao();
	}

	public static TributacaoNacionalISSRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TributacaoNacionalISSRN.class);
	}

	/** Subitems (item+subitem, 4 digits) of the national service list whose ISS is due where the service is provided. */
	private static final Set<String> SUBITENS_LOCAL_PRESTACAO = new HashSet<>(Arrays.asList(
			"0305", "0702", "0704", "0705", "0709", "0710", "0711", "0712", "0716", "0717", "0718", "0719",
			"1101", "1102", "1104", "1601", "1602", "1705", "1710", "2001", "2002", "2003", "2201"));

	/** Subitems whose ISS is due at the customer's domicile. */
	private static final Set<String> SUBITENS_DOMICILIO_TOMADOR = new HashSet<>(Arrays.asList(
			"0422", "0423", "0509", "1004", "1501", "1509"));

	private String getSubitem(TributacaoNacionalISS tributacao) {
		String codigo = tributacao == null ? null : Util.apenasNumeros(tributacao.getCodigo());
		return codigo == null || codigo.length() < 4 ? "" : codigo.substring(0, 4);
	}

	public boolean isDevidoNoLocalDaPrestacao(TributacaoNacionalISS tributacao) {
		String subitem = getSubitem(tributacao);
		return SUBITENS_LOCAL_PRESTACAO.contains(subitem) || subitem.startsWith("12");
	}

	public boolean isDevidoNoDomicilioDoTomador(TributacaoNacionalISS tributacao) {
		return SUBITENS_DOMICILIO_TOMADOR.contains(getSubitem(tributacao));
	}

	/** Prompt of the national service taxation codes (ISS) by code and description. */
	public br.telnerio.commons.core.prompt.PromptControler<TributacaoNacionalISS, TributacaoNacionalISSRN> getPrompt(br.telnerio.commons.core.sistema.Sessao sessao) {
		java.util.List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo", "Código", 60, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("descricao", "Descrição", 300, true));
		br.telnerio.commons.core.GridControler<TributacaoNacionalISSRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		return new br.telnerio.commons.core.prompt.PromptControler<>(grid, new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo"),
				new br.telnerio.commons.core.sql.usql.ColunaSQL("descricao"));
	}
}

package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.sql.model.Tabela;

public class NaturezaOperacaoTB extends Tabela {

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "").descricao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "").descricao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "").descricao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "").descricao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "").descricao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	protected void adicionaPublicaApi() {
		setPublicaApi(5 == 1 + 1 * 4);
		setListaCamposApi(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
	}
}

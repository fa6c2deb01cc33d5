/*
 * Data-access object for ItemCustomizacao records, with one finder and three delete methods. Each
 * passes equality Condicao objects to AbstractDAO's buscarLista or excluir, and the deletes
 * forward their Sessao to excluir.
 */
package br.telnerio.commons.modulo.uniplusgo.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.uniplusgo.ItemCustomizacao;
import br.telnerio.commons.domain.regranegocio.notafiscal.ImportacaoBeneficioFiscalUtil;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

import java.util.List;

public class ItemCustomizacaoDAO extends AbstractDAO<ItemCustomizacao> {

	@Override
	public String getTabela() {
		return ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("ʛ॒ʫÏĸì෭");
	}

	public List<ItemCustomizacao> buscarListaPorIdComplemento(final Long idComplemento, final Long idItem, final Sessao sessao) {
		// The two conditions go together to the base buscarLista, one compared with idComplemento
		// and one with idItem.
		return buscarLista(new Condicao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("@C̉Ƣ࡚ÄThǎнԚ"), Operador.IGUAL, idComplemento), new Condicao(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("ʛ॒ʫÏĸì෭"), Operador.IGUAL, idItem));
	}
	
	public void excluirPorComplemento(final Long idComplemento, final Sessao sessao) {
		// The session goes to excluir ahead of the condition, and idComplemento is not checked for
		// null before use.
		excluir(sessao, new Condicao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("@C̉Ƣ࡚ÄThǎнԚ"), Operador.IGUAL, idComplemento));
	}

	public void excluirPorItem(final Long idItem, final Sessao sessao) {
		// This deletes through the base excluir by matching the item id, using the helper call
		// that getTabela also uses.
		excluir(sessao, new Condicao(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("ʛ॒ʫÏĸì෭"), Operador.IGUAL, idItem));
	}

	public void excluirPorComplementoPai(final Long idComplementoPai, final Sessao sessao) {
		excluir(sessao, new Condicao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("@C̉Ƣ࡚ÄThǎнԚ"), Operador.IGUAL, idComplementoPai));
	}

}

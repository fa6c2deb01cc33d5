package br.telnerio.commons.modulo.contrato.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ContratoVendaNotaFiscalDetalheCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaNotaFiscalDetalhe;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;

import java.util.List;

/**
 * Data Access Object da entidade ContratoVendaNotaFiscalDetalhe
 */
public class ContratoVendaNotaFiscalDetalheDAO extends ContratoVendaNotaFiscalDetalheCommonDAO {

	/**
	 * Busca a lista de detalhes do contrato nota fiscal para o contrato nota fiscal.
	 * 
	 * @param idContratoNotaFiscal o id do contrato nota fiscal
	 * @return a {@linkplain List} com o detalhe do contrato nota fiscal
	 */
	public List<ContratoVendaNotaFiscalDetalhe> buscaListaPorContratoNotaFiscal(Long idContratoNotaFiscal) {
		return buscarLista(new Condicao(SaidasESS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContratoNotaFiscal));
	}

	/**
	 * Busca a lista de detalhes do contrato nota fiscal para os contratos nota fiscal.
	 * 
	 * @param idsContratoNotaFiscal os ids dos contratos nota fiscal
	 * @return a {@linkplain List} com os detalhes dos contratos nota fiscal
	 */
	public List<ContratoVendaNotaFiscalDetalhe> buscaListaPorIdsContratoNotaFiscal(List<Long> idsContratoNotaFiscal) {
		return buscarLista(//
				new Condicao(//
						CabecalhoConsulta.IiIIiiiiiiIiiI(""), //
						Operador.CONTIDO_EM, //
						Util.lista2Array(Long.class, idsContratoNotaFiscal)//
				));
	}

	public void excluirPorContratoNotaFiscal(Sessao sessao, Long idContratoNotaFiscal) {
		excluirLista(sessao, new Condicao(SaidasESS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContratoNotaFiscal));
	}

}

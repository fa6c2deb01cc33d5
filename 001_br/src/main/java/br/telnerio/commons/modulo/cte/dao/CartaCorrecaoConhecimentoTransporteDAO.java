/*
 * Looks up a single CartaCorrecaoConhecimentoTransporte record with the inherited buscarPor. Both
 * queries rely on the inherited getUltimaSequenciaPorIdConhecimento, which runs as a separate
 * lookup before buscarPor receives its conditions.
 */
package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.CartaCorrecaoConhecimentoTransporteCommonDAO;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusCartaCorrecaoConhecimento;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;

public class CartaCorrecaoConhecimentoTransporteDAO extends CartaCorrecaoConhecimentoTransporteCommonDAO {

	public CartaCorrecaoConhecimentoTransporte getUltimaCartaCorrecaoPorIdConhecimento(Long idConhecimento) {

		// Two equality conditions are used: the column from TipoAnuncioMercadoLivreWeb must equal
		// idConhecimento, and the column from CalculoImpostoRateio must equal the last sequence
		// value found for that id.
		return buscarPor(
				new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						idConhecimento),
				new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						getUltimaSequenciaPorIdConhecimento(idConhecimento)));
	}

	public CartaCorrecaoConhecimentoTransporte getUltimaCartaCorrecaoAutorizadaPorIdConhecimento(Long idConhecimento) {
		// Three equality conditions go to buscarPor: idConhecimento, the AUTORIZADA status id
		// narrowed to int, and the value from getUltimaSequenciaPorIdConhecimento, with the first
		// and third both naming the column from TipoAnuncioMercadoLivreWeb.
		return buscarPor(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, 
				idConhecimento), 
				new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.IGUAL, 
						StatusCartaCorrecaoConhecimento.AUTORIZADA.getId().intValue()),
				new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, 
						getUltimaSequenciaPorIdConhecimento(idConhecimento)));
	}

}

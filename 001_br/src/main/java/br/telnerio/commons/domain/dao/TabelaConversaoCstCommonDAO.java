/*
 * Looks up CST conversion entries, either by target CST alone or by a source and target pair.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.domain.pojo.TabelaConversaoCst;

public class TabelaConversaoCstCommonDAO extends AbstractDAO<TabelaConversaoCst> {
	public TabelaConversaoCst buscarTabelaConversaoCstPorCstPara(String cstPara) {
		return buscarPor(new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, cstPara));
	}	
	
	/**
	 * Despite the name, this returns the matching entry rather than a boolean. Both conditions go
	 * to buscarPor, so cstDe and cstPara must match together.
	 */
	public TabelaConversaoCst existeDePara(String cstDe, String cstPara){
		return buscarPor(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.IGUAL, cstDe), new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, cstPara));
	}
}

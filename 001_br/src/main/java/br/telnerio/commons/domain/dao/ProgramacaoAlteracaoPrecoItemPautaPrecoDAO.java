package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.TotalizadorMDFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItemPautaPreco;

import java.util.List;

public class ProgramacaoAlteracaoPrecoItemPautaPrecoDAO extends AbstractDAO<ProgramacaoAlteracaoPrecoItemPautaPreco> {

	@Override
	public String getTabela() {
		return Join.IiIIiiiiiiIiiI("");
	}

	public List<ProgramacaoAlteracaoPrecoItemPautaPreco> buscarListaPorIdProgramacao(Long idProgramacao) {
		return this.buscarLista(
				new Condicao(TotalizadorMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProgramacao));
	}
	
	/**
	 * Busca um item de pauta pela pauta e pela programação
	 * 
	 * @param idPauta Long - Id da pauta
	 * @param idProgramacao Long - Id da programação
	 * @return ProgramacaoAlteracaoPrecoItemPautaPreco
	 */
	public ProgramacaoAlteracaoPrecoItemPautaPreco buscarPorIdProgramacaoPauta(Long idPauta, Long idProgramacao) {
		return this.buscarPor(new Condicao(Join.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPauta), 
				new Condicao(TotalizadorMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProgramacao));
	}
	
    /**
     * Exclui lista de pautas de uma programação de alteração de preço
     * @param Sessao sessao
     * @param Long idProgramacao
     */
	public void excluirPorIdProgramacao(Sessao sessao, Long idProgramacao)
	{
		this.excluirLista(sessao, new Condicao(Join.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProgramacao));
	}

}

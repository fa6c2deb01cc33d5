/*
 * Abstract business-rule base for CFOP taxation records tied to a natureza de operação, generic
 * over the entity and its DAO so subclasses reuse it. Writes and deletes go straight to the DAO by
 * natureza id, and validation defers to BeneficioFiscalRN. Reads fill in benefit codes on each
 * loaded record by looking them up from its stored benefit ids.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.CfopTributacaoDAO;
import br.telnerio.commons.domain.pojo.CfopTributacao;

import java.util.List;

public abstract class CfopTributacaoRN<E extends CfopTributacao, DAO extends CfopTributacaoDAO<E>> extends
		AbstractRegraNegocio<E, DAO> {

	public CfopTributacaoRN(DAO dao) {
		super(dao);
	}
	
	public void validarObjeto(int indice, E valid, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Checks the record's benefit id against its St value for the session's filial; any
		// UnicoMensagemUsuarioException from BeneficioFiscalRN propagates to the caller.
		BeneficioFiscalRN.getInstance().validarBeneficioPorCST(sessao.getFilial(), valid.getIdBeneficioFiscal(), valid.getSt(), null);
	}

	public void excluirPorIdNaturezaOperacao(Sessao sessao, Long idNaturezaOperacao) {
		getDao().excluirPorIdNaturezaOperacao(sessao, idNaturezaOperacao);
	}

	public void gravarLista(Sessao sessao, Long idNaturezaOperacao, List<E> list) {
		getDao().gravarLista(sessao, idNaturezaOperacao, list);
	}

	public List<E> buscarPorIdNaturezaOperacao(Long idNaturezaOperacao) {
		List<E> list = getDao().buscarPorIdNaturezaOperacao(idNaturezaOperacao);
		
		// Each row costs four separate BeneficioFiscalRN lookups, so 10 rows mean 40 calls; rows
		// are updated in place and the same list is returned.
		for (CfopTributacao cfopTributacao : list) {
			cfopTributacao.setCodigoBeneficioFiscal(BeneficioFiscalRN.getInstance().buscarCodigoPorId(cfopTributacao.getIdBeneficioFiscal()));
			cfopTributacao.setCodigoBeneficioFiscalRed51(BeneficioFiscalRN.getInstance().buscarCodigoPorId(cfopTributacao.getIdBeneficioFiscalRed51()));
			cfopTributacao.setCodigoBeneficioFiscalNfPresu(BeneficioFiscalRN.getInstance().buscarCodigoPorId(cfopTributacao.getIdBeneficioFiscalNfPresu()));
			cfopTributacao.setCodigoBeneficioFiscalNfPresuImportado(BeneficioFiscalRN.getInstance().buscarCodigoPorId(cfopTributacao.getIdBeneficioFiscalNfPresuImport()));
		}
		
		return list;
	}
}

/*
 * Looks up EmissaoCertificadoSolicitacao records by cnpjBase, paired with either a status or a
 * user id, through AbstractDAO's buscarPor and buscarLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.EmissaoCertificadoSolicitacao;
import br.telnerio.commons.domain.pojo.enuns.StatusSolicitacaoCertificado;

import java.util.List;

import evdemex.helper.FechamentoPdvHelper;

public class EmissaoCertificadoSolicitacaoDAO extends AbstractDAO<EmissaoCertificadoSolicitacao>{

	/**
	 * status must not be null, because getId() is called on it while the conditions are built.
	 */
	public EmissaoCertificadoSolicitacao buscarPorCnpjBaseEStatus(String cnpjBase, StatusSolicitacaoCertificado status) {
		return buscarPor(
						new Condicao(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjBase),
						new Condicao(XStreamUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId().intValue())
						);
	}
	
	/**
	 * Lists the records for a cnpjBase and user, passing true as the Ordem flag.
	 */
	public List<EmissaoCertificadoSolicitacao> buscarPorCnpjBaseEUsuario(String cnpjBase ,Long idUsuario){
		return buscarLista(new Ordem(FechamentoPdvHelper.IiIIiiiiiiIiiI(""),true),
						   new Condicao(XStreamUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjBase),
						   new Condicao(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario)
						);
	}	
	

	/**
	 * Returns true exactly when buscarPor, called with the leading argument 1, finds a record for
	 * the pair.
	 */
	public boolean existePorCnpjBaseEUsuario(String cnpjBase, Long idUsuario) {
		EmissaoCertificadoSolicitacao produto = buscarPor(1,
				new Condicao(XStreamUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjBase),
				new Condicao(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
		return produto != null;
	}
	
}

/*
 * Loads, lists and deletes the earlier documents linked to a transport document, filtering each
 * query on the emitter id. getTabela supplies the table name, and each loaded object gets a
 * description copied from its document-type enum.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteDocumentoAnterior;

import java.util.List;

public class ConhecimentoTransporteDocumentoAnteriorCommonDAO extends AbstractDAO<ConhecimentoTransporteDocumentoAnterior> {
	
	@Override
	public String getTabela() {
		return ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("");
	}

	
	public void excluirPorIdEmissor(Sessao sessao, Long idEmissor) {
		excluir(sessao, new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmissor));
	}
	
	
	/**
	 * Buscar lista por id do emissor
	 * @param idEmissor id do emissor
	 * @return lista encontrada
	 */
	public List<ConhecimentoTransporteDocumentoAnterior> buscarListaPorIdEmissor(Long idEmissor) {
		return buscarLista(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmissor));
	}
	
	
	@Override
	protected ConhecimentoTransporteDocumentoAnterior getObjeto(Sql sql) {
		ConhecimentoTransporteDocumentoAnterior objeto;
		// A null from super.getObjeto passes straight through. The description is filled only when
		// tipoDocumento is present and is otherwise left as it was.
		if ((objeto = super.getObjeto(sql)) != null && objeto.getTipoDocumento() != null) {
			objeto.setDescTipoDocumento(objeto.getTipoDocumento().getDescricao());
		}
		return objeto;
	}
}

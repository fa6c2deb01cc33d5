/*
 * Reads and deletes the reboque rows of a manifesto through the generic AbstractDAO helpers, each
 * matching one column against the manifesto id. Every row loaded through getObjeto is then filled
 * with the descricao of its MeioTransporte, so callers get the vehicle text without a separate
 * query.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsEnvio2;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoReboque;
import br.telnerio.commons.domain.pojo.vendas.MeioTransporte;
import br.telnerio.commons.domain.regranegocio.MeioTransporteCommonRN;

import java.util.List;

public class ManifestoReboqueCommonDAO extends AbstractDAO<ManifestoReboque> {
	
	public List<ManifestoReboque> buscarListaPorIdManifesto(Long idManifesto) {
		// Equality filter on the column named by ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI; each
		// matching row passes through getObjeto below.
		return buscarLista(new Condicao(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
	}
	
	
	public void excluirPorIdManifesto(Sessao sessao, Long idManifesto) {
		// Runs within the caller's sessao, so it follows that session's handling; the column name
		// comes from ExecutarBackup.IiIIiiiiiiIiiI.
		excluir(sessao, new Condicao(ExecutarBackup.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
	}
	
	
	@Override
	protected ManifestoReboque getObjeto(Sql sql) {
		ManifestoReboque manifestoReboque = super.getObjeto(sql);
		
		if (manifestoReboque != null) {
			// Costs one extra lookup by id for every loaded row; if none is found, descricao keeps
			// whatever super.getObjeto set.
			MeioTransporte meioTransporte = MeioTransporteCommonRN.getInstance().buscarPorId(manifestoReboque.getIdMeioTransporte());
			
			if (meioTransporte != null) {
				manifestoReboque.setDescricao(meioTransporte.getDescricao());
			}
		}
		
		return manifestoReboque;
	}
}

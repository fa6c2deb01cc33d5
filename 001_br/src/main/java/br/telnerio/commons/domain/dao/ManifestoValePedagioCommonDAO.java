/*
 * Lists and deletes the vale-pedágio rows of a manifesto by equality on one column against the
 * manifesto id. getObjeto adds to each loaded ManifestoValePedagio the name of its fornecedor,
 * looked up as an Entidade by id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoValePedagio;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

import java.util.List;

public class ManifestoValePedagioCommonDAO extends AbstractDAO<ManifestoValePedagio> {
	
	public List<ManifestoValePedagio> buscarListaPorIdManifesto(Long idManifesto) {
		// Equality filter on the column named by AdditionalInfo.IiIIiiiiiiIiiI; rows are built
		// through getObjeto below.
		return buscarLista(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
	}
	
	
	public void excluirPorIdManifesto(Sessao sessao, Long idManifesto) {
		// Deletion runs in the caller's sessao with its column name taken from
		// DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI.
		excluir(sessao, new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
	}
	
	
	@Override
	protected ManifestoValePedagio getObjeto(Sql sql) {
		ManifestoValePedagio manifestoValePedagio = super.getObjeto(sql);
		
		if (manifestoValePedagio != null) {
			// Costs one extra query per row; when the fornecedor is not found, nomeFornecedor
			// stays as loaded.
			Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(manifestoValePedagio.getIdFornecedor());
			if (entidade != null) {
				manifestoValePedagio.setNomeFornecedor(entidade.getNome());
			}
		}
		
		return manifestoValePedagio;
	}
}

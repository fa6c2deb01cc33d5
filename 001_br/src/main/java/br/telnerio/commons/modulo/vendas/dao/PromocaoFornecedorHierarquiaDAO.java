/*
 * Looks up one promotion record linked to a supplier and a hierarchy by three ids, and fills in
 * the hierarchy's display name on every record it loads. The query hands its conditions to the
 * inherited buscarPor, which builds each result through the overridden getObjeto, so the name
 * lookup runs for every record returned.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.domain.dao.PromocaoFornecedorHierarquiaCommonDAO;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.PromocaoFornecedorHierarquia;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.TotalizaCancelamentoFechamento;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

public class PromocaoFornecedorHierarquiaDAO extends PromocaoFornecedorHierarquiaCommonDAO {

	/**
	 * Busca Promocao Fornecedor Hierarquia
	 * @param idPromocao
	 * @param idHierarquia
	 * @param idFornecedor
	 * @return
	 */
    public PromocaoFornecedorHierarquia buscaPorPromocaoFornecedor(Long idPromocao, Long idHierarquia, Long idFornecedor) {
		// Each id is compared with Operador.IGUAL against its own column, and buscarPor yields a
		// single PromocaoFornecedorHierarquia rather than a list.
		return buscarPor(new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao),
						 new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idHierarquia),
						 new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
	}

	@Override
	protected PromocaoFornecedorHierarquia getObjeto(Sql s) {
		// The parent builds the object from the row; this override only adds the hierarchy name.
		PromocaoFornecedorHierarquia po = super.getObjeto(s);
		
		if (po != null) {
			// Costs one HierarquiaGrupoProdutoRN lookup per loaded record; if no hierarchy is
			// found, the name stays as the parent built it instead of failing.
			Hierarquia hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(po.getIdHierarquia());
			
			if (hierarquia != null) {
				po.setNomeHierarquia(hierarquia.getNome());
			}
		}
		
		return po;
	}	
}

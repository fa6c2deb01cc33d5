/*
 * Reads promotion-product rows and enriches each loaded record with product code, product name and
 * family data looked up by product id. The single-record query adds one yes/no condition chosen by
 * the brinde flag. The list query always filters on EnumSimNao.SIM. Both go through the inherited
 * buscarPor or buscarLista, which build objects via the overridden getObjeto, so every returned
 * record carries the extra lookups.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PromocaoProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

public class PromocaoProdutoDAO extends PromocaoProdutoCommonDAO {

	/**
	 * Busca produto promocao
	 * @param idProduto
	 * @param idPromocao
	 * @param brinde
	 * @return
	 */
  public PromocaoProduto buscaPorProdutoPromocao(Long idProduto, Long idPromocao, boolean brinde) {
    // A list is used so the last condition can be chosen at run time before it is converted to the
    // array that buscarPor takes.
    List<Condicao> condicoes = new ArrayList<>();
    condicoes.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
    condicoes.add(new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));

    // With brinde true the column is compared to SIM's id as an int, and with false to NAO's id;
    // exactly one of the two is added, so the query always has three conditions.
    if (brinde) {
      condicoes.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
    } else {
      condicoes.add(new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
    }

    return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));

  }

    /**
     * Busca produto brinde por promocao
     * @param idPromocao
     * @return
     */
	public List<PromocaoProduto> buscaProdutoBrindePorIdPromocao(Long idPromocao) {
		// Same promotion filter, but the yes/no condition is fixed to SIM and every match is
		// returned as a list instead of one record.
		return buscarLista(
			new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao),
			new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue())
		);
	}

	@Override
	protected PromocaoProduto getObjeto(Sql s) {
		PromocaoProduto po = super.getObjeto(s);
		
		// Skips all product lookups when the record is null or Util.longNullOuZero holds for its
		// product id.
		if (po != null && !Util.longNullOuZero(po.getIdProduto())) {
			Map valoresProduto = ProdutoRN.getInstance().buscarValoresPorID(po.getIdProduto(), "", StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""));
			
			if (valoresProduto != null) {
				po.setCodigoproduto((String) valoresProduto.get(""));
				po.setNomeproduto((String) valoresProduto.get(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
				
				// The map entry is read through Number so any numeric type converts, for example
				// an Integer 12 becomes Long 12; a null entry yields a null family id instead.
				Long idFamilia = valoresProduto.get(GoWebPdvRequests.IiIIiiiiiiIiiI("")) == null ? null : Long.valueOf(((Number)valoresProduto.get(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))).longValue());
				
				// Family id and name are set only when Util.longNullOuZero is false for the family
				// id; otherwise they stay as the parent built them.
				if (!Util.longNullOuZero(idFamilia)) {
					po.setIdFamilia(idFamilia);
					po.setNomeFamilia((String) FamiliaProdutoRN.getInstance().buscarValorPorID(idFamilia, GoWebPdvRequests.IiIIiiiiiiIiiI("")));
				}
			}
		}
		
		return po;
	}
	
}

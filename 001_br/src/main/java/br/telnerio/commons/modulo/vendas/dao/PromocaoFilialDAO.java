/*
 * Finds the row linking a promotion to a branch by both ids and, while mapping each row, copies
 * the branch's code, name and CNPJ from FilialRN onto the result. A null row skips the lookup, and
 * the three fields stay unset when no branch matches the stored branch id.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.PromocaoFilialCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;

public class PromocaoFilialDAO extends PromocaoFilialCommonDAO {

	/**
	 * The promotion id and the branch id each become one equality condition passed to the
	 * inherited buscarPor.
	 */
	public PromocaoFilial buscaPorPromocaoFilial(Long idPromocao, Long idFilial){
		return this.buscarPor(
				new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao),
				new Condicao(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
	}
	
	@Override
	protected PromocaoFilial getObjeto(Sql sql) {
		final PromocaoFilial promocaoFilial = super.getObjeto(sql);
		if (promocaoFilial != null) {
			final Filial filial = FilialRN.getInstance().buscarPorId(promocaoFilial.getIdFilial());
			if (filial != null) {
				promocaoFilial.setCodigoFilial(filial.getCodigo());
				promocaoFilial.setDescricaoFilial(filial.getNome());
				promocaoFilial.setCnpjFilial(filial.getCnpj());
			}
		}

		return promocaoFilial;
	}
}

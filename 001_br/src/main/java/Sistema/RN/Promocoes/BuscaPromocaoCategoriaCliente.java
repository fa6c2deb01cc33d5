/*
 * Chain handler that searches for a promotion by the customer's category. With no customer or
 * category id it hands off to the next handler. Otherwise it fills in the parameter, runs the
 * detail lookup and falls through to the next handler if nothing is found.
 */
package Sistema.RN.Promocoes;

import Sistema.Model.Promocao;

import br.telnerio.commons.core.util.Util;

import evdemex.pojo.Cliente;

public class BuscaPromocaoCategoriaCliente extends BuscaPromocao {

	public BuscaPromocaoCategoriaCliente(BuscaPromocao proximo) {
		super(proximo);
	}

	@Override
	public Promocao buscar(Cliente cliente, BuscaPromocaoParam parametro, BuscaPromocaoDetalhe buscaDetalhe) {
		if (cliente == null || Util.longNullOuZero(cliente.getIdCategoriaCliente())) {
			return proximo(cliente, parametro, buscaDetalhe);
		}

		// These values stay set on the shared parametro when later handlers run.
		parametro.setClienteFidelidade(false);
		parametro.setIdCategoriaCliente(cliente.getIdCategoriaCliente());

		Promocao promocao = super.buscar(cliente, parametro, buscaDetalhe);
		if (promocao != null) {
			return promocao;
		}

		return proximo(cliente, parametro, buscaDetalhe);
	}

}

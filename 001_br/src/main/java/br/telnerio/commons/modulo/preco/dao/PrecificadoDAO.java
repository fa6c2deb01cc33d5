package br.telnerio.commons.modulo.preco.dao;

import java.time.LocalDateTime;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.dao.PrecificadoCommonDAO;

public class PrecificadoDAO extends PrecificadoCommonDAO {

	/** There is a pricing of the product made after the given moment. */
	public boolean existePrecificado(Long idProduto, LocalDateTime dataHora) {
		return buscarPor(new Condicao("idproduto", Operador.IGUAL, idProduto),
				new Condicao("datahora", Operador.MAIOR_QUE, dataHora)) != null;
	}
}

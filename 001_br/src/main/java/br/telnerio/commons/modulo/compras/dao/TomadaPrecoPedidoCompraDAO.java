package br.telnerio.commons.modulo.compras.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoPedidoCompra;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings ("serial" )
public class TomadaPrecoPedidoCompraDAO extends AbstractDAO<TomadaPrecoPedidoCompra> {

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.domain.dao.AbstractDAO#getTabela()
	 */
	@Override
	public String getTabela() {
		return AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI ("" );
	}

	/**
	 * Método que retorna o vínculo com o pedido de compra, de acordo com o ID da tomada de preço.
	 *
	 * @param idTomadaPreco ID da Tomada de Preço
	 * @return POJO TomadaPrecoPedidoCompra
	 */
	public TomadaPrecoPedidoCompra buscarPorIdTomadaPreco(Long idTomadaPreco) {
		return buscarPor(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI ("" ), Operador.IGUAL, idTomadaPreco ));
	}

	/**
	 * Método que retorna se existe ao menos uma Tomada de Preço atribuída ao
	 * ID do pedido de compra informado.
	 *
	 * @param idPedidoCompra ID do Pedido de Compra
	 * @return boolean sendo true, EXISTE tomada de preço, ou false, NÃO existe tomada de preço.
	 */
	@SuppressWarnings ("unchecked" )
	public boolean existePedidoCompraVinvulado(Long idPedidoCompra) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.COUNT, "" , "" ));
		select.add(new Referencia(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI ("" ), AdditionalInfo.IiIIiiiiiiIiiI ("" ), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI ("" )));
		select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI ("" ), Operador.IGUAL, idPedidoCompra ));

		boolean existeTomadaPreco = false;

		Sql sql = new Sql(select);
		sql.executaQuery();

		if (sql.next()) {
			existeTomadaPreco = sql.getInt("" )>0 ? true : false;
		}
		sql.close();

		return existeTomadaPreco;
	}

	/**
	 * Método que retorna o vinculo, de acordo com o ID do Pedido de Compra.
	 * @param idPedidoCompra ID do Pedido de Compra
	 * @return List de POJO TomadaPrecoPedidoCompra
	 */
	public List<TomadaPrecoPedidoCompra> buscaPorIdPedidoCompra(Long idPedidoCompra) {
		return buscarLista(new Condicao(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI ("" ), Operador.IGUAL, idPedidoCompra ));
	}

	/**
	 * Método que retorna List de ID do pedido de compra, verificando quais estão vinculados com
	 * alguma tomada de preço
	 *
	 * @param idsPedidoCompra List de ID do pedido de compra
	 * @return List Long de ID do pedido de compra vinculado com alguma tomada de preço
	 */
	@SuppressWarnings ("unchecked" )
	public List<Long> buscaListaIdsPedidoCompra(List<Long> idsPedidoCompra) {
		List<Long> ids = new ArrayList<Long>();
		if (!Util.listNullOrEmpty(idsPedidoCompra)) {
			USelect select = new USelect(getTabela());
			select.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI ("" )));
			select.add(new Referencia(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI ("" )));
			select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI ("" ), Operador.CONTIDO_EM, idsPedidoCompra.toArray(new Long[0 ] )));

			Sql sql = new Sql(select);
			sql.executaQuery();
			while (sql.next()) {
				ids.add(sql.getLong(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI ("" )));
			}
			sql.close();
		}
		return ids;
	}

	/**
	 * Método que faz o vínculo entre os campos idTomadaPreço e IdPedidoCompra,
	 * com seus respectivos parâmetros.
	 *
	 * @param idsTomadaPreco List Long de ID de tomada de preço com sua respectiva ID do pedido de compra
	 * @return Mapa de idTomadaPreco e IdPedidoCompra
	 */
	@SuppressWarnings ({"unchecked", "rawtypes" })
	public Map<Long, Long> buscaMapIdsPedidoCompra(List<Long> idsTomadaPreco) {
		Map<Long, Long> ids = new HashMap<Long, Long>();
		if (!Util.listNullOrEmpty(idsTomadaPreco)) {
			USelect select = new USelect(getTabela());
			select.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI ("" )));
			select.add(new ColunaSQL(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI ("" )));
			select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI ("" ), Operador.CONTIDO_EM, idsTomadaPreco.toArray(new Long[0 ] )));

			Sql sql = new Sql(select);
			sql.executaQuery();
			while (sql.next()) {
				ids.put(sql.getLong(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI ("" )), sql.getLong(AdditionalInfo.IiIIiiiiiiIiiI ("" )));
			}
			sql.close();
		}
		return ids;
	}
}

/*
 * Looks up RoteadorEcommerce settings for an e-commerce configuration, filtered by router type
 * and, for a single record, by an identifier, through the base class buscarLista and buscarPor.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;

import java.util.List;

public class RoteadorEcommerceDAO extends AbstractDAO<RoteadorEcommerce> 
{
	/**
	 * tipoRoteador must not be null; its id is compared as an int, so the Long id is narrowed
	 * before matching.
	 */
	public List<RoteadorEcommerce> buscarListaConfiguracaoEcommerceTipoRoteador(Long idConfiguracaoEcommerce, TipoRoteadorEcommerce tipoRoteador)
	{
		return buscarLista(
				new Condicao(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracaoEcommerce), new Condicao(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRoteador.getId().intValue())
				);
	}
	
	/**
	 * buscarPor yields a single RoteadorEcommerce for the three equality conditions; tipoRoteador
	 * must not be null here either.
	 */
	public RoteadorEcommerce buscarPorConfiguracaoEcommerceIdentificadorRoterador(Long idConfiguracaoEcommerce, String identificadorRoteador, TipoRoteadorEcommerce tipoRoteador)
	{
		return buscarPor(
				new Condicao(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracaoEcommerce),
				new Condicao(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, identificadorRoteador),
				new Condicao(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRoteador.getId().intValue())
				);
	}
}

/*
 * Defines a database view built on Visao. The constructor passes the view's two names to the
 * superclass. adicionaColunas registers the output columns, and getSQL supplies the query text.
 * Column names and SQL fragments come from two static string helpers. The status values in the
 * query come from StatusPedidoCompra. No foreign keys are declared.
 */
package br.telnerio.commons.domain.dicionario.clubcotacao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ChaveRPS;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.StatusPedidoCompra;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;

public class ClubCotacaoPendenciasComprasVW extends Visao {

	public ClubCotacaoPendenciasComprasVW() {
		super(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaColunas() {
		// Each call registers one column through the Visao helpers. varChar also takes a length,
		// and numeric takes two further size arguments.
		bigInt(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""));
		bigInt("", TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));
		bigInt(ChaveRPS.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));
		varChar(ChaveRPS.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 0x1b & 0x7d);
		bigInt(ChaveRPS.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));		
		varChar(ChaveRPS.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 0x1f & 0x74);
		varChar(ChaveRPS.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 0x6d & 0x3a);
		// Takes its definition from Dominio.CODIGOPRODUTO rather than from literal size arguments.
		dominio(ChaveRPS.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));
		varChar(ChaveRPS.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 0x7d & 0x3e);
		// The last argument, -(-3), evaluates to 3. The numeric columns below use the same value.
		numeric("", ChaveRPS.IiIIiiiiiiIiiI(""), 0x3c & 0x4f, -(-3));
	
		// Takes its definition from Dominio.PRECO6 rather than from literal size arguments.
		dominio(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ChaveRPS.IiIIiiiiiiIiiI(""));
		numeric(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), 0x5d & 0x2e, -(-3));
		numeric(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), 0x3e & 0x4d, -(-3));
		smallInt(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""));
		varChar(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), 0x1e & 0x7f);
		date(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""));
		
	}
	
	/**
	 * The view declares no foreign keys, so this override adds nothing.
	 */
	@Override
	protected void adicionaChavesEstrangeiras() {
		
	}
	
	
	
	@Override
	public String getSQL() {
		
		// Inserting at index 3 ^ 3, which is 0, into an empty builder works like an append. The
		// query then alternates fixed fragments with the ids of StatusPedidoCompra.ABERTO and
		// PARCIAL, in the order ABERTO, PARCIAL, ABERTO, PARCIAL. The resulting text therefore
		// depends on those enum ids at call time.
		return new StringBuilder()			
			.insert(3 ^ 3, TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")) 

			.append(StatusPedidoCompra.ABERTO.getId())
			.append(ChaveRPS.IiIIiiiiiiIiiI("")) 
			
			.append(StatusPedidoCompra.PARCIAL.getId())
			.append(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")) 
			
			.append(StatusPedidoCompra.ABERTO.getId())
			.append(ChaveRPS.IiIIiiiiiiIiiI("")) 
			
			.append(StatusPedidoCompra.PARCIAL.getId())
			.append(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""))
		.toString();
		


 	}

}

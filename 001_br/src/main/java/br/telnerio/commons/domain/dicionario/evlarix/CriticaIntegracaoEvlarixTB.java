/*
 * Declares a database table through the Tabela model. The constructor sets the OUTRAS category and
 * the primary key and marks the table as resettable. adicionaColunas declares twelve columns, and
 * this class does not override adicionaChavesEstrangeiras.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;

import evlarix.pojo.TipoCriticaIntegracaoEvlarix;
import evlarix.pojo.TipoIntegracaoEvlarix;

public class CriticaIntegracaoEvlarixTB extends Tabela {

	/**
	 * NOME is public and static, so other code can read it without an instance; the constructor
	 * does not use it.
	 */
	public static final String NOME = "";

	public CriticaIntegracaoEvlarixTB() {
		super("", AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), "");
		// The table is marked resettable, a setting ControleSupervisorGourmetTB never applies.
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).notNull();
		varChar(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 64).notNull();
		smallInt(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoIntegracaoEvlarix.class).notNull();
		smallInt(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoCriticaIntegracaoEvlarix.class).notNull();
		smallInt(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		varChar(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 255).notNull();
		varChar(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 120);
		varChar(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 100);
		dominio(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		varChar(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 120);
		varChar(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 40);
		dominio(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
	}

}

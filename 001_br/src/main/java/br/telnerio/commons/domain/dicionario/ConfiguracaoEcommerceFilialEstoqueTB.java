/*
 * Describes a registration table to the Tabela schema code. The constructor supplies its names,
 * the CADASTROS type, a one-column primary key and permission to reset. adicionaColunas lists one
 * serial column and three smallint columns, and adicionaChavesEstrangeiras declares three foreign
 * keys. Each table and column name comes from an IiIIiiiiiiIiiI call on one of two helper classes.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;

public class ConfiguracaoEcommerceFilialEstoqueTB extends Tabela {

	public ConfiguracaoEcommerceFilialEstoqueTB() {
        super(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        // The primary key is built from a one-element column array, so it covers a single column.
        setChavePrimaria(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), new String[] { "" });
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        // The serial column is required, and notMostrarGrid keeps it out of grid listings, so
        // users never see or edit it there.
        serial("", TcInfRps2Tecnos.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // These three smallint columns take no enum binding or default, so they hold plain
        // numbers.
        smallInt(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));
        smallInt(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI("")); 
        smallInt(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI("")); 
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Each addChaveEstrangeira call takes four string arguments and declares its own foreign
        // key, giving three keys in all.
        addChaveEstrangeira(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), "");  
        addChaveEstrangeira(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), "", ""); 
        addChaveEstrangeira(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), "");
    }

}

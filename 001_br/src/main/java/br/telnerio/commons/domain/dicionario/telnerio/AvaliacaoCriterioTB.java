/*
 * Declares a table in the CADASTROS category with a serial column, a 512-character varChar, a
 * bigInt and two foreign keys. The constructor hands Tabela two decoded strings and the category
 * and sets a single-column primary key. Names come from decodificar on
 * AtualizarStatusPedidoEcommerceTrayCommerce and VeiculoCiot.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;

public class AvaliacaoCriterioTB extends Tabela
{

    public AvaliacaoCriterioTB()
    {
        super(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""), VeiculoCiot.decodificar(""), TipoTabela.CADASTROS);
        setChavePrimaria(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""), new String[] { "" });
    }

    @Override
    public void adicionaColunas()
    {

        serial("", VeiculoCiot.decodificar("")).notNull().notMostrarGrid();
        // Free-text column capped at 512 characters.
        varChar(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""), VeiculoCiot.decodificar(""), 512);
        bigInt(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""), VeiculoCiot.decodificar(""));
    }

    @Override
    public void adicionaChavesEstrangeiras()
    {

        // Both foreign keys take four arguments, with a decoded name third and a literal fourth.
        addChaveEstrangeira(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""), VeiculoCiot.decodificar(""),
                AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""), "");
        addChaveEstrangeira(VeiculoCiot.decodificar(""), AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""),
                VeiculoCiot.decodificar(""), "");
    }
}

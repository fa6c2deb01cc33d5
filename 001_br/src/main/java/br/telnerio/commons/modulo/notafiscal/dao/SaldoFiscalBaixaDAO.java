package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.SaldoFiscalBaixaCommonDAO;
import br.telnerio.commons.domain.pojo.SaldoFiscalBaixa;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;

public class SaldoFiscalBaixaDAO extends SaldoFiscalBaixaCommonDAO {

    /**
     * Busca a baixa de saldo fiscal do item de nota fiscal de saída
     *
     * @return SaldoFiscalBaixa referente ao item informado como parâmetro
     */
    public SaldoFiscalBaixa buscaBaixaPorItemNotaFiscalSaida(NotaFiscalItem itemNota) {
        return buscarPor(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0),
                new Condicao(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, itemNota.getId()));
    }

}

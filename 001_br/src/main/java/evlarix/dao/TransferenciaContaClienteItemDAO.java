package evlarix.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;

import java.util.List;

import evlarix.pojo.TransferenciaContaClienteItem;

import evdemex.helper.FinanceiroHelper;

public class TransferenciaContaClienteItemDAO extends ItemConsumoDAO<TransferenciaContaClienteItem> {

    /**
     * Método responsável por buscar a lista de itens de consumo de transferência por id da transferência.
     * @param idTransferencia id da transferência.
     * @return Lista de itens de consumo da transferência.
     */
    public List<TransferenciaContaClienteItem> buscarListaPorTransferencia(Long idTransferencia) {
        return buscarLista(new Condicao(FinanceiroHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTransferencia));
    }

    @Override
    public String getTabela() {
        return DetalheEventoCTe.IiIIiiiiiiIiiI("");
    }
}

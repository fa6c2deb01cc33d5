package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;

public class CartaoFidelidadeConfiguracaoDAO extends AbstractDAO<CartaoFidelidadeConfiguracao> {

    @Override
    public String getTabela() {
        return "cartaofidelidadeconfiguracao";
    }
}

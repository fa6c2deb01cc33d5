package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.entidade.CategoriaCliente;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;
import br.telnerio.commons.modulo.entidade.dao.CategoriaClienteDAO;
import br.telnerio.commons.modulo.r2d2rest.pojo.PromocaoREST;

import java.util.ArrayList;
import java.util.List;

/**
 * Categoria de Cliente
 */
public class CategoriaClienteRN extends AbstractRegraNegocio<CategoriaCliente, CategoriaClienteDAO> {

    /**
     * Construtor padrão
     */
    public CategoriaClienteRN() {
        super(new CategoriaClienteDAO());
    }

    /**
     * Instância compartilhada
     */
    private static final CategoriaClienteRN instance
                            = new CategoriaClienteRN();

    /**
     * Retorna a instância compartilhada da Classe
     */
    public static CategoriaClienteRN getInstance() {
        return instance;
    }

    /**
     * Constrói um GridControler a partir da Lista de Campos disponível
     * @param sessao Sessão requerente
     * @return O GridControler solicitado
     */
    @Override
    public GridControler getGrid(final Sessao sessao) {
        final CategoriaClienteRN regraNegocio = this;
        final List<ColunaSQL> listaCampos = new ArrayList<>();
        listaCampos.add(new ColunaSQL("", AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 0, false));
        listaCampos.add(new ColunaSQL("", PromocaoREST.IiIIiiiiiiIiiI(""), 30, true));
        listaCampos.add(new ColunaSQL(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""), 100, true));
        return new GridControler<>(sessao, regraNegocio, listaCampos);
    }

    /**
     * Monta um PromptControler a partir do GridControler
     * @param sessao Sessão requerente
     * @return O PromptControler solicitado
     */
    public PromptControler<CategoriaCliente, CategoriaClienteRN> getPrompt(Sessao sessao) {
        return new PromptControler<>(getGrid(sessao), new ColunaSQL(""), new ColunaSQL[]{new ColunaSQL(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""))});
    }
}

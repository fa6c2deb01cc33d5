/*
 * Business rules for VariacaoTemplate records. getGrid builds the search grid and getCombo builds
 * the combo box. Deletion, lookup and next-code requests by template code go to
 * VariacaoTemplateCommonDAO. The grid shows only rows whose type column equals the id of
 * TipoVariacao.TIPO_VARIACAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.dao.VariacaoTemplateCommonDAO;
import br.telnerio.commons.domain.pojo.VariacaoTemplate;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;

import java.util.ArrayList;
import java.util.List;

import evdemex.helper.ConsultaContaHelper;

public class VariacaoTemplateCommonRN extends AbstractRegraNegocio<VariacaoTemplate, VariacaoTemplateCommonDAO> {

    public VariacaoTemplateCommonRN() {
        super(new VariacaoTemplateCommonDAO());
    }

    public VariacaoTemplateCommonRN(VariacaoTemplateCommonDAO dao) {
        super(dao);
    }

    @Override
    @SuppressWarnings("unchecked")
    public GridControler getGrid(Sessao sessao) {
        // The list is raw, hence the unchecked suppression. It has two columns, with widths 50 and
        // 100.
        List colunas = new ArrayList();
        colunas.add(new ColunaSQL("", ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(ConsultaContaHelper.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), 100, true));

        GridControler retorno = new GridControler(sessao, this, colunas);

        // The reference, filter and ordering are added only after the controller exists, since
        // they are set on it rather than passed to its constructor.
        retorno.addReferencia(new Referencia(ConsultaContaHelper.IiIIiiiiiiIiiI("")));
        // The filter compares with the integer id of TIPO_VARIACAO, so templates of other
        // variation types never appear in this grid.
        retorno.addCondicao(new Condicao(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoVariacao.TIPO_VARIACAO.getId().intValue()));
        retorno.addOrdem(new Ordem(""));
        return retorno;
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // The combo is filled from the DAO's own select, not from the grid's filter above.
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    public void excluirPorCodigo(Sessao sessao, Long codigo) {
        getDao().excluirPorCodigo(sessao, codigo);
    }

    /**
     * A list is returned, so one code can match several rows; excluirPorCodigo removes by the same
     * code.
     */
    public List<VariacaoTemplate> buscarListaPorCodigo(Long codigo) {
        return getDao().buscarListaPorCodigo(codigo);
    }

    public Long getProximoCodigo() {
        return getDao().getProximoCodigo();
    }

    /**
     * Returns the pooled instance, so callers share one object instead of building their own DAO.
     */
    public static VariacaoTemplateCommonRN getInstance() {
        return (VariacaoTemplateCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(VariacaoTemplateCommonRN.class);
    }
}

/*
 * Business rules for MotivoRebaixa records, backed by MotivoRebaixaCommonDAO. It defines a
 * three-column grid and a combo box, plus a prompt built on top of that grid. It also offers a
 * lookup by code. Validation goes straight to the base class, and shared instances come from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.MotivoRebaixaCommonDAO;
import br.telnerio.commons.domain.pojo.MotivoRebaixa;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem;

import java.util.ArrayList;
import java.util.List;

public class MotivoRebaixaCommonRN extends AbstractRegraNegocio<MotivoRebaixa, MotivoRebaixaCommonDAO> {

    public MotivoRebaixaCommonRN() {
        super(new MotivoRebaixaCommonDAO());
    }

    public MotivoRebaixaCommonRN(MotivoRebaixaCommonDAO dao) {
        super(dao);
    }

    /**
     * The prompt reuses getGrid for its listing, so each call builds a fresh grid, and it adds two
     * ColunaSQL values built from single strings.
     */
    public PromptControler<MotivoRebaixa, MotivoRebaixaCommonRN> getPrompt(Sessao sessao) {
        return new PromptControler<MotivoRebaixa, MotivoRebaixaCommonRN>(getGrid(sessao), new ColunaSQL(""), new ColunaSQL(
                ResultadoSicoob.IiIIiiiiiiIiiI("")));
    }

    /**
     * The code goes to the DAO unchanged, with no check here for null or blank input.
     */
    public MotivoRebaixa buscarMotivoRebaixaPorCodigo(String codigo) {
        return getDao().buscarPorCodigo(codigo);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        // Three columns in display order: the first gets 0 and false, and the other two get 50 and
        // 100 with true.
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        colunas.add(new ColunaSQL("", FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL("", ResultadoSicoob.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), 100, true));
        return new GridControler<>(sessao, this, colunas);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    @Override
    public void validarObjeto(int filtro, MotivoRebaixa pojo, Sessao sessao) throws UnicoMensagemUsuarioException {
        super.validarObjeto(filtro, pojo, sessao);
    }

    /**
     * Returns the pooled instance from PoolRegraNegocio rather than creating one.
     */
    public static MotivoRebaixaCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MotivoRebaixaCommonRN.class);
    }

}

/*
 * Business rules for fiscal operations. They wrap DAO queries as combo box controllers or
 * autocomplete lists, and check whether an operation may be used for a PDV NF-e. No method keeps
 * state: each call runs its query again, and getInstance fetches from the pool on every call.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.OperacaoFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.OperacaoFiscalDAO;

import java.util.List;

public class OperacaoFiscalRN extends OperacaoFiscalCommonRN {

    public OperacaoFiscalRN() {
        super(new OperacaoFiscalDAO());
    }

    public static OperacaoFiscalRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(OperacaoFiscalRN.class);
    }

    /**
     * With no arguments the varargs array is empty; what that selects is decided by the DAO query.
     */
    public UnicoComboboxControler getComboPorFinalidade(FinalidadeEmissaoNfeCFOP... finalidades) {
        return new UnicoComboboxControler(getDao().getSelectComboPorFinalidade(finalidades));
    }

    public UnicoComboboxControler getComboValidaNfePdv() {
        return new UnicoComboboxControler(getDao().getSelectValidaNfePdv());
    }

    /**
     * carregarValores is passed to the controller, unlike the other combo methods, which use its
     * one-argument constructor.
     */
    public UnicoComboboxControler getComboCarregaInicio(boolean carregarValores) {
        return new UnicoComboboxControler(getDao().getSelectCombo(), carregarValores);
    }

    public UnicoComboboxControler getSelectComboPorTipoConsignacao(TipoCfopConsignacao tipoConsignacao) {
        return new UnicoComboboxControler(getDao().getSelectComboPorTipoConsignacao(tipoConsignacao));
    }

    /**
     * valor and limit are handed unchanged to the DAO query together with the finalidade filter.
     */
    public List<OperacaoFiscal> getDadosAutoCompleteFinalidadeWeb(FinalidadeEmissaoNfeCFOP finalidade, String valor, int limit) {
        return getDao().getDadosAutoCompleteFinalidadeWeb(finalidade, valor, limit);
    }

    public List<OperacaoFiscal> getDadosAutoCompletePorTipoConsignacaoWeb(TipoCfopConsignacao tipoConsignacao, String valor, int limit) {
        return getDao().getDadosAutoCompletePorTipoConsignacaoWeb(tipoConsignacao, valor, limit);
    }

    @Override
    public OperacaoFiscalDAO getDao() {
        return (OperacaoFiscalDAO) super.getDao();
    }

	public List<OperacaoFiscal> buscarListaValidaNfePdv() {
		return getDao().buscarListaValidaNfePdv();
	}

	/**
	 * Fails for a null id or for an id absent from the valid list. For example, id 5 passes when
	 * the list holds ids 3 and 5, but id 4 fails. The full list is queried again on each call.
	 */
	public void validarParaNfePdv(Long idOperacaoFiscal) throws UnicoMensagemUsuarioException {
		if (idOperacaoFiscal == null || buscarListaValidaNfePdv().stream().noneMatch(op -> idOperacaoFiscal.equals(op.getId()))) {
			throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
		}
	}
}

/*
 * Business rules for fiscal document adjustments. Three builders share the same DAO: a
 * fixed-column list grid, a combo grid whose columns and select come from the DAO, and a lookup
 * prompt built on the list grid. The validation step stops an update from changing the apuração
 * type of an adjustment already used by a credito estimulo record.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.AjusteDocumentoFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.AjusteDocumentoFiscal;
import br.telnerio.commons.sped.regranegocio.CreditoEstimuloRN;

import java.util.ArrayList;
import java.util.List;

public class AjusteDocumentoFiscalCommonRN extends AbstractRegraNegocio<AjusteDocumentoFiscal, AjusteDocumentoFiscalCommonDAO> {

	
	public AjusteDocumentoFiscalCommonRN(){
		super(new AjusteDocumentoFiscalCommonDAO());
	}
	
	public AjusteDocumentoFiscalCommonRN(AjusteDocumentoFiscalCommonDAO dao) {
		super(dao);
	}

	/**
	 * Defines three columns: a zero-width first column with its flag off, then two visible columns
	 * of width 50 and 110.
	 */
	@Override
	public GridControler<AjusteDocumentoFiscalCommonRN> getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", FiltroListener.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", XStreamUtil.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(FiltroListener.IiIIiiiiiiIiiI(""), XStreamUtil.IiIIiiiiiiIiiI(""), 110, true));
		
		return new GridControler<AjusteDocumentoFiscalCommonRN>(sessao, this, colunas);
	}
	
	/**
	 * Takes both the column set and the select from the DAO, so the combo layout is set entirely
	 * there. It also passes false to the constructor's extra flag.
	 */
	public GridControler<AjusteDocumentoFiscalCommonRN> getGridAjuste(Sessao sessao) {
		GridControler<AjusteDocumentoFiscalCommonRN> grid = new GridControler<AjusteDocumentoFiscalCommonRN>(sessao, this, getDao().getColunasComboAjusteDocFiscal(), false);
		grid.setSelect(getDao().getSelectCombo());
		return grid;
	}

	/**
	 * Reuses getGrid, so the prompt lists exactly those columns. It adds a key column and one
	 * search column.
	 */
	public PromptControler<AjusteDocumentoFiscal, AjusteDocumentoFiscalCommonRN> getPrompt(Sessao sessao) {
		GridControler<AjusteDocumentoFiscalCommonRN> grid = getGrid(sessao);
		return new PromptControler<AjusteDocumentoFiscal, AjusteDocumentoFiscalCommonRN>(grid, new ColunaSQL(""), new ColunaSQL[] {new ColunaSQL(FiltroListener.IiIIiiiiiiIiiI(""))});
	}
	
	public static AjusteDocumentoFiscalCommonRN getInstance() {
		return (AjusteDocumentoFiscalCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(AjusteDocumentoFiscalCommonRN.class);
	}
	
	/**
	 * Only operation 1 is checked, and only when CreditoEstimuloRN reports the adjustment as in
	 * use. The stored record is reloaded and its tipoApuracao compared with the incoming one. A
	 * change throws, and the message includes the stored type id. Every other operation passes
	 * without checks.
	 */
	@Override
	public void validarObjeto(int operacao, AjusteDocumentoFiscal ajuste, Sessao sessao) throws UnicoMensagemUsuarioException {
		if(operacao==1 && CreditoEstimuloRN.getInstance().isAjusteUtilizadoCreditoEstimulo(ajuste.getId())){
			AjusteDocumentoFiscal ajusteBanco = buscarPorId(ajuste.getId());
			if(!ajusteBanco.getTipoApuracao().equals(ajuste.getTipoApuracao())){
				throw new UnicoMensagemUsuarioException(XStreamUtil.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("") + ajusteBanco.getTipoApuracao().getId() + XStreamUtil.IiIIiiiiiiIiiI(""));
			}
		}
	}
	
}

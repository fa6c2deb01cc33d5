/*
 * Business rules for fiscal-entry observation records, built on AbstractRegraNegocio with its own
 * ObservacaoLancamentoFiscalDAO. getGrid defines the listing columns, and getPrompt builds its
 * prompt on top of a fresh grid from getGrid. Code-existence checks and combo data go straight to
 * the DAO.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.sped.ObservacaoLancamentoFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.ObservacaoLancamentoFiscalDAO;

import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.dto.selfservice.ComandaItem;

import evdemex.pojo.nfce.DanfeNfcePagamento;

public class ObservacaoLancamentoFiscalRN extends AbstractRegraNegocio<ObservacaoLancamentoFiscal, ObservacaoLancamentoFiscalDAO> {

	public ObservacaoLancamentoFiscalRN() {
		// Each instance is built around a newly created DAO, which getDao() later hands back to
		// the methods below.
		super(new ObservacaoLancamentoFiscalDAO());
	}

	@Override
	public GridControler<ObservacaoLancamentoFiscalRN> getGrid(Sessao sessao)  {
		ObservacaoLancamentoFiscalRN rn = this;
		// Columns are shown in the order they are added. The last argument of the first column
		// evaluates to false, since 1110 & 0001 is 0. The other two evaluate to true, since 110 &
		// 011 is 010 and 1101 & 0011 is 0001.
		List<ColunaSQL> colunas = new ArrayList<>();
		
		colunas.add(new ColunaSQL("", DanfeNfcePagamento.IiIIiiiiiiIiiI(""), (byte) 0b000, (0b1110 & 0b0001) != 0));
		colunas.add(new ColunaSQL("", ComandaItem.IiIIiiiiiiIiiI(""), (byte) 0b0011110, (0b110 & 0b011) != 0));
		colunas.add(new ColunaSQL(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""), (byte) 0b0111100, (0b1101 & 0b0011) != 0));
		
		return new GridControler<ObservacaoLancamentoFiscalRN>(sessao, rn, colunas);
	}

	/**
	 * Calls getGrid on every call, so any column change there also changes the prompt's grid.
	 */
	public PromptControler<ObservacaoLancamentoFiscal, ObservacaoLancamentoFiscalRN> getPrompt(Sessao sessao)  {
		return new PromptControler<ObservacaoLancamentoFiscal, ObservacaoLancamentoFiscalRN>(
				getGrid(sessao), 
				new ColunaSQL(""), 
				new ColunaSQL[] { new ColunaSQL(DanfeNfcePagamento.IiIIiiiiiiIiiI("")) }
		);
	}

	public static ObservacaoLancamentoFiscalRN getInstance() {
		// Takes the instance from the shared PoolRegraNegocio, keyed by this class, instead of
		// constructing one.
		return PoolRegraNegocio.getInstance().getRegraNegocio(ObservacaoLancamentoFiscalRN.class);
	}
	
	/**
	 * Método que verifica se existe o código passado por parâmetro, já esteja
	 * cadastrado na base de dados.
	 */
	public boolean codigoExisteNaBase(String codigo,
			ObservacaoLancamentoFiscal conta) {
		// The answer is exactly the DAO's answer, with the code and the record passed on as given.
		return getDao().codigoExisteNoSistema(codigo, conta);
	}
	

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}
}

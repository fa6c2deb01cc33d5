/*
 * Reads fiscal-note observation records through the inherited AbstractDAO lookups and fills in
 * each loaded record's description from its linked ObservacaoLancamentoFiscal. Rows the base class
 * maps through getObjeto, such as those from both finder methods here, get that extra lookup.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoObsLancamentoFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalObsLancamentoFiscal;
import br.telnerio.commons.domain.pojo.sped.ObservacaoLancamentoFiscal;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;
import br.telnerio.commons.sped.regranegocio.ObservacaoLancamentoFiscalRN;

import java.util.List;

import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;

public class NotaFiscalObsLancamentoFiscalCommonDAO extends AbstractDAO<NotaFiscalObsLancamentoFiscal> {
		
	@Override
	protected NotaFiscalObsLancamentoFiscal getObjeto(Sql sql) {
		NotaFiscalObsLancamentoFiscal retorno = super.getObjeto(sql);
		// A null or zero observation id skips the lookup, leaving the description unset.
		if(retorno != null && !Util.longNullOuZero(retorno.getIdObservacaoLancamentoFiscal())) {
			// This runs one extra lookup for every row that is mapped.
			ObservacaoLancamentoFiscal obsLanc = ObservacaoLancamentoFiscalRN.getInstance().buscarPorId(retorno.getIdObservacaoLancamentoFiscal());
			// If no observation is found, the record is still returned with its description as the
			// base mapping left it.
			if(obsLanc != null) {
				retorno.setDescricaoObservacaoLancamentoFiscal(obsLanc.getDescricao());
			}
		}
		return retorno;
	}
	
	/**
	 * Retorna as observações por id nota fiscal
	 * 
	 * @param idNotaFiscal
	 * @return
	 */
	public List<NotaFiscalObsLancamentoFiscal> buscarPorIdNotaFiscal(Long idNotaFiscal) {
		return super.buscarLista(new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
	}
	
	/**
	 * Retorna as observações por id nota fiscal e tipo observação
	 * 
	 * @param idNotaFiscal
	 * @param tipo
	 * @return 
	 */
	public List<NotaFiscalObsLancamentoFiscal> buscarPorIdNotaFiscalTipo(Long idNotaFiscal, TipoObsLancamentoFiscal tipo) {
		// tipo and its id must be non-null, since the id is read and narrowed to int before the
		// query runs.
		return super.buscarLista(new Condicao(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal),
								 new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
	}

}

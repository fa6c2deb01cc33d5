/*
 * Business rules for LogOperacao entries, obtained from PoolRegraNegocio. It delegates to
 * LogOperacaoDAO for pending-replication lists, existence checks by UUID and sales operations for
 * one filial on one date.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.pafecf.LogOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.LogOperacaoDAO;

import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

@SuppressWarnings({"rawtypes","unchecked"})
public class LogOperacaoRN extends AbstractRegraNegocio<LogOperacao, LogOperacaoDAO> {
	
    public static LogOperacaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(LogOperacaoRN.class);
    }
    
	public LogOperacaoRN() {
		super(new LogOperacaoDAO());
	}

	public List<LogOperacao> buscarListaPendenteReplicacao() {
		return getDao().buscarListaPendenteReplicacao();
	}

	// The answer comes straight from the DAO on each call, since this class caches nothing.
	public boolean existeLogOperacao(UUID uuid) {
		return getDao().existeLogOperacao(uuid);
	}

    // Filters by the filial code as a String and by a whole calendar day, since LocalDate carries
    // no time part.
    public List<LogOperacao> buscarListaOperacoesVendas(String codigoFilial, LocalDate data) {
        return getDao().buscarListaOperacoesVendas(codigoFilial, data);
    }

}

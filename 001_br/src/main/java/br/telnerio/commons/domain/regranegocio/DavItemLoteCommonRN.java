/*
 * Stores the batch records of an order item and builds printable text from them. gravarLotes
 * stamps each batch with the item id before inserting it. Both print paths read rows through
 * buscarDadosParaImpressao and follow TipoExibicaoLoteVendas: NAO_IMPRIMIR yields an empty string,
 * and IMPRIMIR_SEM_VENCIMENTO drops the dates.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.DavItemLoteCommonDAO;
import br.telnerio.commons.domain.pojo.DavItemLote;
import br.telnerio.commons.domain.pojo.enuns.TipoExibicaoLoteVendas;

import java.time.temporal.Temporal;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.processa.ProcessaSangriaSuprimento;

public class DavItemLoteCommonRN extends AbstractRegraNegocio<DavItemLote, DavItemLoteCommonDAO> {

	public DavItemLoteCommonRN() {
		super(new DavItemLoteCommonDAO());
	}

	public DavItemLoteCommonRN(DavItemLoteCommonDAO DavItemLoteCommonDAO) {
		super(DavItemLoteCommonDAO);
	}

	public static DavItemLoteCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DavItemLoteCommonRN.class);
	}

	public void exluirPorIdDavItem(Sessao sessao, Long idDavItem) {
		getDao().exluirPorIdDavItem(sessao, idDavItem);
	}

	/**
	 * Each batch is given the item id before its insert, so callers need not set it.
	 */
	public void gravarLotes(Sessao sessao, List<DavItemLote> listaLotes, Long idDavItem) throws UnicoMensagemUsuarioException {
		for (DavItemLote davItemLote : listaLotes) {
			davItemLote.setIdDavItem(idDavItem);
			incluir(davItemLote, sessao);
		}
	}

	public List<DavItemLote> buscarPorIdDavItem(Long idDavItem) {
		return getDao().buscarPorIdDavItem(idDavItem);
	}

	/**
	 * dado must not be null. Two recognised keys select a date column, formatted as a date; any
	 * other value prints a fixed column as plain text.
	 */
	public String buscarDadoLoteParaImpressao(Long idDavItem, TipoExibicaoLoteVendas tipoExibicao, String dado) {
		if (dado.equals(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""))) {
			return juntarDadoLoteParaImpressao(idDavItem, tipoExibicao, ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""), true);
		} else if (dado.equals(OperatorMercafacil.IiIIiiiiiiIiiI(""))) {
			return juntarDadoLoteParaImpressao(idDavItem, tipoExibicao, "vencimento", true);
		}
		return juntarDadoLoteParaImpressao(idDavItem, tipoExibicao, OperatorMercafacil.IiIIiiiiiiIiiI(""), false);
	}

    /**
     * Returns an empty string for NAO_IMPRIMIR, and also for date output under
     * IMPRIMIR_SEM_VENCIMENTO. Otherwise it maps each row to one value and joins the non-empty
     * ones with a separator.
     */
    private String juntarDadoLoteParaImpressao(Long idDavItem, TipoExibicaoLoteVendas tipoExibicao, String dado, boolean formatar) {
        if(TipoExibicaoLoteVendas.NAO_IMPRIMIR.equals(tipoExibicao)
        	|| formatar && TipoExibicaoLoteVendas.IMPRIMIR_SEM_VENCIMENTO.equals(tipoExibicao)) {
        	return "";
        }

        List<MapResultSet> lista = getDao().buscarDadosParaImpressao(idDavItem);
        return lista.stream()
                .map((linha) -> {
					if (formatar) {
						// When formatar is set, the column must hold a Temporal, or the cast
						// fails.
						return Util.formataDataHora((Temporal) linha.get(dado), "dd/MM/yyyy");
					}
					return Util.all2Atring(linha.get(dado));
				})
                .filter(item -> !Util.stringNullOrEmpty(item))
                .collect(Collectors.joining(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("")));
    }

	public String buscarDadosParaImpressao(Long idDavItem, TipoExibicaoLoteVendas tipoExibicao) {
		if(TipoExibicaoLoteVendas.NAO_IMPRIMIR.equals(tipoExibicao)) return "";
		List<MapResultSet> lista = getDao().buscarDadosParaImpressao(idDavItem);
		// The builder stays null until the first row, so the prefix appears only when there is
		// data, and no rows returns an empty string.
		StringBuilder texto = null;
		for (MapResultSet linha : lista) {
			if(texto == null) {
				texto = new StringBuilder(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			} else {
				texto.append(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
			}
			// Each row adds a space and the batch column value.
			texto.append(new StringBuilder().insert(0, " ").append((Object) linha.get(OperatorMercafacil.IiIIiiiiiiIiiI(""))).toString());
			// The formatted expiry date follows each value except under IMPRIMIR_SEM_VENCIMENTO.
			if(!TipoExibicaoLoteVendas.IMPRIMIR_SEM_VENCIMENTO.equals(tipoExibicao)) {
				texto.append(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("")).append(Util.formataDataHora((Temporal) linha.get("vencimento"), "dd/MM/yyyy"));
			}
		}
		if(texto != null) {
			return texto.toString();
		}
		return "";
	}

}

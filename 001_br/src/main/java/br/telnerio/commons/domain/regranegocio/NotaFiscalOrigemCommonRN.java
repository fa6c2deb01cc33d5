/*
 * Links a nota fiscal to the documents it came from, using NotaFiscalOrigem records that pair a
 * nota id with an origin id and an int origin type. Queries go to NotaFiscalOrigemCommonDAO, and
 * gravaLista writes only the links that are not there yet. The traceability methods work in both
 * directions. buscarListaRastreabilidadeDestino finds the notas created from an origin document.
 * buscarListaRastreabilidadeOrigem finds the documents behind a nota, and buscarPojoOrigem loads
 * each one from the business-rule class that matches its TipoRastreabilidadeDocumento.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.NotaFiscalOrigemCommonDAO;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.util.ArrayList;
import java.util.List;

/**
 * Regra de negócio para a nota fiscal NotaFiscalOrigem referente ao Common.
 */
public class NotaFiscalOrigemCommonRN extends AbstractRegraNegocio<NotaFiscalOrigem, NotaFiscalOrigemCommonDAO> {
	/**
	 * Construtor sem parâmetros.
	 */
	public NotaFiscalOrigemCommonRN() {
		super(new NotaFiscalOrigemCommonDAO());
	}

	/**
	 * Construtor baseado no DAO
	 * 
	 * @param pojoDAO -
	 *            DAO
	 */
	public NotaFiscalOrigemCommonRN(NotaFiscalOrigemCommonDAO pojoDAO) {
		super(pojoDAO);
	}

	/**
	 * Gets the instance from PoolRegraNegocio rather than building a new one with its own DAO
	 * through the constructors.
	 */
	public static NotaFiscalOrigemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalOrigemCommonRN.class);
	}

	/**
	 * Excluir por nota fiscal.
	 * 
	 * @param sessao -
	 *            Sessao
	 * @param idNotaFiscal -
	 *            id nota fiscal
	 */
	public void excluirPorNotaFiscal(Sessao sessao, Long idNotaFiscal) {
		getDao().excluirPorNotaFiscal(sessao, idNotaFiscal);
	}

	/**
	 * Goes through every origin of the nota and returns true at the first record whose type equals
	 * tpOrigem. For example, origins with types [1, 3] and tpOrigem 3 give true on the second
	 * record. A null list is treated as having no origins.
	 */
	public boolean isNotaFiscalOrigemDe(Long idNotaFiscal, int tpOrigem) {
		List<NotaFiscalOrigem> listaOrigem = buscaLista(idNotaFiscal);
		if (listaOrigem != null) {
			for (NotaFiscalOrigem nfo : listaOrigem) {
				if (nfo.getOrigem() == tpOrigem) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * This one-argument overload filters by nota fiscal id only. buscaListaIdOperacao calls the
	 * DAO's two-argument buscaLista instead.
	 */
	public List<NotaFiscalOrigem> buscaLista(Long idNotaFiscal) {
		return ((NotaFiscalOrigemCommonDAO) getDao()).buscaLista(idNotaFiscal);
	}

	/**
	 * 
	 * @param idOrigem -
	 *            id origem
	 * @param tpOrigem -
	 *            tipo origem
	 * @return - origem encontrada
	 */
	public NotaFiscalOrigem buscarNotaFiscalOrigemporIdOrigem(Long idOrigem, int tpOrigem) {
		return getDao().buscarNotaFiscalOrigemporIdOrigem(idOrigem, tpOrigem);
	}

	/**
	 * Uses somenteCoo = false, so the DAO is not asked to restrict the result.
	 */
	public List<NotaFiscalOrigem> buscaNotasFiscaisOrigemPorIdOrigem(Long idOrigem, int tpOrigem) {
		return this.buscaNotasFiscaisOrigemPorIdOrigem(idOrigem, tpOrigem, false);
	}

	public List<NotaFiscalOrigem> buscaNotasFiscaisOrigemPorIdOrigem(Long idOrigem, int tpOrigem, boolean somenteCoo) {
		return ((NotaFiscalOrigemCommonDAO) getDao())
				.buscaNotasFiscaisOrigemPorIdOrigem(idOrigem, tpOrigem, somenteCoo);
	}

    public List<NotaFiscalOrigem> buscaNotasFiscaisOrigemPorIdNota(Long idOrigem, int tpOrigem) {
        return ((NotaFiscalOrigemCommonDAO) getDao()).buscaNotasFiscaisOrigemPorIdNota(idOrigem, tpOrigem);
    }
	
	/**
	 * Busca a lista de ids de origem da nota fiscal para o tipo de origem informado.
	 * 
	 * @param iOrigem -
	 *            id usado na busca
	 * @param tpOrigem -
	 *            tipo origem
	 * @return List<Long> - Lista de ids de origem.
	 */
	public List<Long> buscaListaIdOperacao(Long iOrigem, int tpOrigem) {
		// Returns one idOrigem per link of type tpOrigem, in the order the DAO returns them. When
		// no links are found, the result is an empty list.
		NotaFiscalOrigemCommonDAO notaOrigemDAO = (NotaFiscalOrigemCommonDAO) getDao();

		List<Long> retorno = new ArrayList<Long>();

		List<NotaFiscalOrigem> listaIdOrigem = notaOrigemDAO.buscaLista(iOrigem, tpOrigem);

		for (NotaFiscalOrigem iNotaOrigem : listaIdOrigem) {
			retorno.add(iNotaOrigem.getIdOrigem());
		}

		return retorno;
	}
	
	/**
	 * Método que retorna uma lista de ids de notas fiscais baseado no número da NFC-e recebido no parâmetro.
	 * 
	 * @param numeroNota
	 * @return
	 */
	public List<Long> buscaListaNotasPorNumeroNfce(String numeroNota) {
		NotaFiscalOrigemCommonDAO notaOrigemDAO = (NotaFiscalOrigemCommonDAO) getDao();

		List<Long> retorno = new ArrayList<Long>();

		// Unlike buscaListaIdOperacao, this method collects idNotaFiscal from each match, so the
		// result holds the ids of the notas and not the ids of their origins.
		List<NotaFiscalOrigem> listaIdOrigem = notaOrigemDAO.buscaListaNotasPorNumeroNfce(numeroNota);

		for (NotaFiscalOrigem iNotaOrigem : listaIdOrigem) {
			retorno.add(iNotaOrigem.getIdNotaFiscal());
		}

		return retorno;
	}

	public void gravaLista(Sessao sessao, Long idNotaFiscal, List<Long> lstIdNotas, int tpOrigem) throws UnicoMensagemUsuarioException {

		// A single variable is reused on every pass. It holds either the existing link found by
		// the lookup or the newly built one.
		NotaFiscalOrigem notaOrigem = null;

		// Puxar a dao
		NotaFiscalOrigemCommonDAO pedidoOrigemDAO = getDao();

		for (Long iLong : lstIdNotas) {

			// Inclui a origem caso ainda não exista
			notaOrigem = pedidoOrigemDAO.buscaNotaFiscalOrigem(idNotaFiscal, iLong, tpOrigem);
			if (notaOrigem == null) {

				notaOrigem = new NotaFiscalOrigem();
				notaOrigem.setIdNotaFiscal(idNotaFiscal);
				notaOrigem.setIdOrigem(iLong);
				notaOrigem.setOrigem(tpOrigem);
				// Uses incluir, not gravar, because a link is inserted here only after the lookup
				// has returned null.
				incluir(notaOrigem, sessao);
			}
		}
	}

	/**
	 * 
	 * @param idOrigem -
	 *            id origem
	 * @param tpOrigem -
	 *            tipo origem
	 * @return - origem encontrada
	 */
	public NotaFiscalOrigem buscaOrigem(Long idOrigem, int tpOrigem) {
		return getDao().buscaOrigem(idOrigem, tpOrigem);
	}

	/**
	 * Searches origin type 1 for id and returns true as soon as one linked nota exists and is not
	 * CANCELADA. Linked notas that cannot be found are skipped. If every linked nota is cancelled
	 * or missing, the result is false.
	 */
	public boolean isCOOPossuiNota(Long id) {
		List<NotaFiscalOrigem> notasOrigens = buscaNotasFiscaisOrigemPorIdOrigem(id, 1);
		for (NotaFiscalOrigem notaFiscalOrigem : notasOrigens) {
			NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(notaFiscalOrigem.getIdNotaFiscal());
			if (notaFiscal != null && !notaFiscal.getStatus().equals(StatusNotaFiscal.CANCELADA)) {
				return true;
			}
		}
		return false;
	}
	
	public NotaFiscalOrigem buscarNotaFiscalOrigemPorFilialSerieNumeroOrigem(Long idOrigem, String numeroNotaVenda, String serieNotaVenda, int origem) {
		NotaFiscalOrigem notaFiscalOrigem = getDao().buscarNotaFiscalOrigemPorFilialSerieNumeroOrigem(idOrigem, numeroNotaVenda, serieNotaVenda, origem);
		return notaFiscalOrigem;
	}
	
	public List<RastreabilidadeDocumento> buscarListaRastreabilidadeDestino(Long idOrigem, TipoRastreabilidadeDocumento tipoRastreabilidadeDocumento) {
        List<RastreabilidadeDocumento> lstRastreabilidadeDocumento = new ArrayList<RastreabilidadeDocumento>();
	    // The enum's id selects the origin type in the query. Each result is still labelled
	    // NOTAFISCAL, because the documents returned here are the destination notas, not the
	    // origin.
	    List<NotaFiscalOrigem> lstNotaFiscalOrigem = buscaNotasFiscaisOrigemPorIdOrigem(idOrigem, tipoRastreabilidadeDocumento.getId().intValue());
	    for (NotaFiscalOrigem notaFiscalOrigem : lstNotaFiscalOrigem) {
	        NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(notaFiscalOrigem.getIdNotaFiscal());
	        // Links that point to a nota no longer found are left out of the result instead of
	        // causing an error.
	        if (notaFiscal != null) {
	            lstRastreabilidadeDocumento.add(new RastreabilidadeDocumento(notaFiscal, TipoRastreabilidadeDocumento.NOTAFISCAL));
	        }
	    }
	    return lstRastreabilidadeDocumento;
	}

	public List<RastreabilidadeDocumento> buscarListaRastreabilidadeOrigem(Long idNotaFiscal) {
	    List<RastreabilidadeDocumento> lstRastreabilidadeDocumento = new ArrayList<RastreabilidadeDocumento>();
        // Runs one DAO query for each enum constant, plus one load for each record found. The
        // results come out grouped in the order the enum constants are declared.
        for (TipoRastreabilidadeDocumento tipoRastreabilidadeDocumento : TipoRastreabilidadeDocumento.values()) {
            // The nota fiscal id is passed as the first argument, so the DAO matches on the nota
            // side of the link, not on the origin side.
            List<NotaFiscalOrigem> lstNotaFiscalOrigem = buscaNotasFiscaisOrigemPorIdNota(idNotaFiscal, tipoRastreabilidadeDocumento.getId());
            for (NotaFiscalOrigem notaFiscalOrigem : lstNotaFiscalOrigem) {
                AbstractPojo abstractPojo = buscarPojoOrigem(notaFiscalOrigem.getIdOrigem(), tipoRastreabilidadeDocumento);
                if (abstractPojo != null) {
                    RastreabilidadeDocumento rastreabilidadeDocumento = new RastreabilidadeDocumento(abstractPojo, tipoRastreabilidadeDocumento);
                    // Only DAV-based documents have their observation copied onto the traceability
                    // entry.
                    if (abstractPojo instanceof AbstractDav) {
                        rastreabilidadeDocumento.setObservacao(((AbstractDav) abstractPojo).getObservacao());
                    }
                    lstRastreabilidadeDocumento.add(rastreabilidadeDocumento);
                }
            }
        }
        return lstRastreabilidadeDocumento;
    }
    
    /**
     * Maps a traceability type to the business-rule class that can load the origin. Several types
     * share a loader: ORCAMENTO and PEDIDO use DavCommonRN, PDV, NFC_E and SAT use
     * OperacaoCommonRN, and NOTAFISCAL and RECLASSIFICACAO use NotaFiscalCommonRN. Any other type
     * leaves the result null, and the caller then drops it.
     */
    private AbstractPojo buscarPojoOrigem(Long idOrigem, TipoRastreabilidadeDocumento tipoRastreabilidadeDocumento) {
        AbstractPojo abstractPojo = null;
        if (tipoRastreabilidadeDocumento.equals(TipoRastreabilidadeDocumento.DEVOLUCAO)) {
            abstractPojo = DevolucaoCommonRN.getInstance().buscarPorId(idOrigem);
        } else if (tipoRastreabilidadeDocumento.equals(TipoRastreabilidadeDocumento.NOTAFISCAL)) {
            abstractPojo = NotaFiscalCommonRN.getInstance().buscarPorId(idOrigem);
        } else if (tipoRastreabilidadeDocumento.equals(TipoRastreabilidadeDocumento.ORCAMENTO) ||
                   tipoRastreabilidadeDocumento.equals(TipoRastreabilidadeDocumento.PEDIDO)) {
            abstractPojo = DavCommonRN.getInstance().buscarPorId(idOrigem);
        } else if (tipoRastreabilidadeDocumento.equals(TipoRastreabilidadeDocumento.ORCAMENTO_FATURAMENTO)) {
            abstractPojo = OrcamentoFaturamentoCommonRN.getInstance().buscarPorId(idOrigem);
        } else if (tipoRastreabilidadeDocumento.equals(TipoRastreabilidadeDocumento.ORDEMSERVICO)) {
            abstractPojo = OrdemServicoCommonRN.getInstance().buscarPorId(idOrigem);
        } else if (tipoRastreabilidadeDocumento.equals(TipoRastreabilidadeDocumento.PDV) ||
                   tipoRastreabilidadeDocumento.equals(TipoRastreabilidadeDocumento.NFC_E) ||
                   tipoRastreabilidadeDocumento.equals(TipoRastreabilidadeDocumento.SAT)) {
            abstractPojo = OperacaoCommonRN.getInstance().buscarPorId(idOrigem);
        } else if (tipoRastreabilidadeDocumento.equals(TipoRastreabilidadeDocumento.PEDIDO_COMPRA)) {
            abstractPojo = PedidoCompraCommonRN.getInstance().buscarPorId(idOrigem);
        } else if (tipoRastreabilidadeDocumento.equals(TipoRastreabilidadeDocumento.PEDIDO_FATURAMENTO)) {
            abstractPojo = PedidoCommonRN.getInstance().buscarPorId(idOrigem);
        } else if (tipoRastreabilidadeDocumento.equals(TipoRastreabilidadeDocumento.CONHECIMENTO_COMPLEMENTO_VIAGEM)) {
            abstractPojo = ConhecimentoTransporteCommonRN.getInstance().buscarPorId(idOrigem);
        } else if (tipoRastreabilidadeDocumento.equals(TipoRastreabilidadeDocumento.RECLASSIFICACAO)) {
            abstractPojo = NotaFiscalCommonRN.getInstance().buscarPorId(idOrigem);
        } 
        return abstractPojo;
    }
	
}

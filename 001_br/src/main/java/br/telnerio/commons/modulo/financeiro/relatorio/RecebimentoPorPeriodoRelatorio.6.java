package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RecebimentoPorPeriodoRelatorio extends AbstractRelatorio {

    private final HashMap<Long,TipoDocumentoFinanceiro> cacheTipoDocumentoPDV = new HashMap<>();

    private void adicionaFiltroTipoDocumentoPagamentoPDV(USelect uSelect, String csTipoDocumentoFinalizador, Long tipoPagamento, boolean comCredito) {
        if(Util.longNullOuZero(tipoPagamento)) {
            List<Integer> tipoPagamentoTefs = new ArrayList<>(Arrays.asList(
                    0,
                    TipoFormaPagamentoTef.DEBITO.getId(),
                    TipoFormaPagamentoTef.CARTEIRA_DIGITAL.getId(),
                    TipoFormaPagamentoTef.PIX.getId()
            ));
            if(comCredito) {
                tipoPagamentoTefs.add(TipoFormaPagamentoTef.CREDITO.getId());
            }
            uSelect.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipoPagamentoTefs.toArray(new Integer[]{})));
        } else {
            List<Integer> tipoDocumentoFinalizadores = new ArrayList<>();
            List<Integer> tipoPagamentoTefs = new ArrayList<>();
            // ids fixos de tipo de documento financeiro do PDV
            if (tipoPagamento.compareTo(-1L) == 0) {
                tipoDocumentoFinalizadores.add(TipoDocumentoFinalizador.SEM_DOCUMENTO.getId());
                tipoDocumentoFinalizadores.add(TipoDocumentoFinalizador.DINHEIRO.getId());
                tipoPagamentoTefs.add(0);
            } else if (tipoPagamento.compareTo(-14L) == 0) {
                tipoDocumentoFinalizadores.add(TipoDocumentoFinalizador.PIX.getId());
                tipoPagamentoTefs.add(TipoFormaPagamentoTef.PIX.getId());
            } else if (tipoPagamento.compareTo(-16L) == 0) {
                tipoDocumentoFinalizadores.add(TipoDocumentoFinalizador.CARTEIRA_DIGITAL.getId());
                tipoDocumentoFinalizadores.add(TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO.getId());
                tipoPagamentoTefs.add(TipoFormaPagamentoTef.CARTEIRA_DIGITAL.getId());
            } else if (tipoPagamento.compareTo(-15L) == 0) {
                tipoPagamentoTefs.add(TipoFormaPagamentoTef.DEBITO.getId());
            }
    
            if (Util.listNullOrEmpty(tipoDocumentoFinalizadores) && Util.listNullOrEmpty(tipoPagamentoTefs)) {
                return;
            }
            
            if (Util.listNullOrEmpty(tipoDocumentoFinalizadores)) {
                uSelect.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipoPagamentoTefs.toArray(new Integer[]{})));
                return;
            }
            uSelect.add(new Condicao(OperadorLogico.E));
            uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
            uSelect.add(new Condicao(csTipoDocumentoFinalizador, Operador.CONTIDO_EM, tipoDocumentoFinalizadores.toArray(new Integer[]{})));
            if (!Util.listNullOrEmpty(tipoPagamentoTefs)) {
                uSelect.add(new Condicao(OperadorLogico.OU));
                uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
                uSelect.add(new Condicao(csTipoDocumentoFinalizador, Operador.IGUAL, TipoDocumentoFinalizador.TEF.getId().intValue()));
                uSelect.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipoPagamentoTefs.toArray(new Integer[]{})));
                uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
            }
            uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
    }

    private TipoDocumentoFinanceiro buscaTipoFinanceiroPDV(Long tipoFinalizador, String csIdTipoDocumentoFinanceiro, Long csIdTipoPagamento) {
        TipoDocumentoFinanceiro tipoDocumentoFinanceiro = null;
        if (!Util.stringNullOrEmpty(csIdTipoDocumentoFinanceiro)) {
            Long id = Long.parseLong(csIdTipoDocumentoFinanceiro);
            tipoDocumentoFinanceiro = cacheTipoDocumentoPDV.get(id);
            if (tipoDocumentoFinanceiro == null) {
                tipoDocumentoFinanceiro = TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(id);
                if(tipoDocumentoFinanceiro != null && (tipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO) ||
                   tipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO))) {
                    tipoDocumentoFinanceiro.setDescricao(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                    cacheTipoDocumentoPDV.put(id, tipoDocumentoFinanceiro);
                } else if(tipoDocumentoFinanceiro != null && tipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.CHEQUE)) {
                    tipoDocumentoFinanceiro.setDescricao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
                    cacheTipoDocumentoPDV.put(id, tipoDocumentoFinanceiro);
                } else {
                    return null;
                }
            }
        } else if(tipoFinalizador.compareTo(Long.valueOf(TipoDocumentoFinalizador.SEM_DOCUMENTO.getId().intValue())) == 0 ||
                  tipoFinalizador.compareTo(Long.valueOf(TipoDocumentoFinalizador.DINHEIRO.getId().intValue())) == 0) {
            return buscaTipoDocumentoFinanceiroEmCache(-1L);
        } else if(tipoFinalizador.compareTo(Long.valueOf(TipoDocumentoFinalizador.PIX.getId().intValue())) == 0) {
            return buscaTipoDocumentoFinanceiroEmCache(-14L);
        } else if(tipoFinalizador.compareTo(Long.valueOf(TipoDocumentoFinalizador.CONTRA_VALE.getId().intValue())) == 0) {
            return buscaTipoDocumentoFinanceiroEmCache(-19L);
        } else if(tipoFinalizador.compareTo(Long.valueOf(TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO.getId().intValue())) == 0 ||
                  tipoFinalizador.compareTo(Long.valueOf(TipoDocumentoFinalizador.CARTEIRA_DIGITAL.getId().intValue())) == 0) {
            return buscaTipoDocumentoFinanceiroEmCache(-16L);
        } else if(tipoFinalizador.compareTo(Long.valueOf(TipoDocumentoFinalizador.TEF.getId().intValue())) == 0) {
            tipoDocumentoFinanceiro = buscaTipoFinanceiroTef(csIdTipoPagamento);
        }
        return tipoDocumentoFinanceiro;
    }

    private TipoDocumentoFinanceiro buscaTipoFinanceiroTef(Long idTipoPagamento) {
        if(idTipoPagamento.compareTo(TipoFormaPagamentoTef.DEBITO.getId().longValue()) == 0 ||
                idTipoPagamento.compareTo(TipoFormaPagamentoTef.CREDITO.getId().longValue()) == 0) {
            // tipo de documento financeiro fixo para cartão via TEF
            return new TipoDocumentoFinanceiro(-99L, InformacaoSeguro.IiIIiiiiiiIiiI(""));
        }else if(idTipoPagamento.compareTo(0L) == 0) {
            return buscaTipoDocumentoFinanceiroEmCache(-1L);
        } else if(idTipoPagamento.compareTo(TipoFormaPagamentoTef.PIX.getId().longValue()) == 0) {
            return buscaTipoDocumentoFinanceiroEmCache(-14L);
        } else if(idTipoPagamento.compareTo(TipoFormaPagamentoTef.CARTEIRA_DIGITAL.getId().longValue()) == 0) {
            return buscaTipoDocumentoFinanceiroEmCache(-16L);
        } else {
            return null;
        }
    }

    private TipoDocumentoFinanceiro buscaTipoDocumentoFinanceiroEmCache(Long id) {
        return cacheTipoDocumentoPDV.computeIfAbsent(id, key -> TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(key));
    }
}

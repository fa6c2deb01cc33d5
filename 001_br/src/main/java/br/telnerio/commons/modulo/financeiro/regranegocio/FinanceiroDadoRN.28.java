package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroImagem;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoleto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

    /**
     * Atualiza os dados dos boletos no Financeiro Dado
     */
    public void atualizaDadosBoletoFinanceiro(BancoOnlineRetorno retorno, boolean buscaNossoNumero) {
        if (retorno != null && !Util.listNullOrEmpty(retorno.getBoletos())) {
            for (BancoOnlineRetornoBoleto boleto : retorno.getBoletos()) {
                if (Util.stringNullOrEmpty(boleto.getIdentificacaoBoletoEmpresa())) {
                    continue;
                }

                List<ColunaUPD> colunas = new ArrayList<ColunaUPD>();

                if (!Util.stringNullOrEmpty(boleto.getQrCode())) {
                    colunas.add(new ColunaUPD(ValoresCbsIPM.IiIIiiiiiiIiiI(""), boleto.getQrCode()));
                }

                if (!Util.stringNullOrEmpty(boleto.getReferenciaParceiro())) {
                    colunas.add(new ColunaUPD(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), boleto.getReferenciaParceiro()));
                }

                //Json retorno boleto
                if (!Util.stringNullOrEmpty(boleto.getJsonRetornoDocumento())) {
                    colunas.add(new ColunaUPD(ValoresCbsIPM.IiIIiiiiiiIiiI(""), boleto.getJsonRetornoDocumento()));
                }

                //Salvar URL Documento
                if (!Util.stringNullOrEmpty(boleto.getUrlDocumento())) {
                    colunas.add(new ColunaUPD(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), boleto.getUrlDocumento()));
                }

                //grava o status da cobranca, independente do resultado
                if (boleto.getStatusCobrancaOnline() != null) {
                    colunas.add(new ColunaUPD(ValoresCbsIPM.IiIIiiiiiiIiiI(""), boleto.getStatusCobrancaOnline().getId()));
                }

                if (!boleto.isSucesso() && StatusCobrancaOnline.PENDENTE.equals(boleto.getStatusCobrancaOnline())) {
                    colunas.add(new ColunaUPD(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 3 >> 2));
                }

                if (buscaNossoNumero) {
                    colunas.add(new ColunaUPD("", boleto.getNossoNumero()));
                }

                UUpdate upd = new UUpdate(ValoresCbsIPM.IiIIiiiiiiIiiI(""), getDao().getClazz(), Util.string2Long(boleto.getIdentificacaoBoletoEmpresa()), Util.lista2Array(ColunaUPD.class, colunas));
                Sql sql = new Sql(upd);
                sql.executaUpdate();
                sql.close();

            }
        }
    }

    public void excluirDocumentos(Sessao sessao, List<FinanceiroDado> documentosExclusao, int modoEstorno) throws UnicoMensagemUsuarioException {
        if (modoEstorno == 0) {
            for (FinanceiroDado financeiroDado : documentosExclusao) {
                FinanceiroDadoRN.getInstance().excluirDocumentoSemEventoFinanceiro(sessao, financeiroDado);
            }
        } else {
            List<Long> idEventos = documentosExclusao.stream().map(FinanceiroDado::getEvento).distinct().collect(Collectors.toList());
            for (Long idEvento : idEventos) {
                EventoFinanceiro eventoFinanceiro = EventoFinanceiroRN.getInstance().buscarPorId(idEvento);
                if (eventoFinanceiro != null) {
                    EventoFinanceiroRN.getInstance().estornaDocumento(eventoFinanceiro, sessao);
                }
            }

            List<FinanceiroDado> documentosEventoUnico = documentosExclusao
                    .stream()
                    .filter(f -> !idEventos.contains(f.getEvento()))
                    .collect(Collectors.toList());

            for (FinanceiroDado financeiroDado : documentosEventoUnico) {
                FinanceiroDadoRN.getInstance().excluirDocumentoSemEventoFinanceiro(sessao, financeiroDado);
            }
        }
    }

    /**
     * Verifica se possui documentos recorrentes na lista.
     */
    public boolean isPossuiDocumentoRecorrenteSelecionado(List<FinanceiroDado> documentosParaEstorno) {
        List<Long> idEventos = documentosParaEstorno.stream().map(FinanceiroDado::getEvento).distinct().collect(Collectors.toList());
        return idEventos
                .stream()
                .anyMatch(idEvento -> EventoFinanceiroRN.getInstance().isEventoCadastroComRepeticoes(idEvento));
    }

    public List<FinanceiroDado> buscarDocumentosParaConciliacao(ConfiguracaoConciliadoraRecebimento configuracao, List<TipoAcaoFinanceiro> acoes) {
        return getDao().buscarDocumentosParaConciliacaoRecebimento(configuracao, acoes);
    }

    public void baixarDocumentosFinanceiroPorConciliacaoRecebimento(Sessao sessao, List<FinanceiroDado> documentos, List<PagamentoFinanceiro> pagamentos,
                                                                    LocalDate dataBaixa, Long idFormaPagamento, Long idContaCorrente, Long idConciliacao) throws UnicoMensagemUsuarioException {
        String historico = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
        this.baixarDocumentosFinanceiro(
                sessao,
                TipoFinanceiro.RECEBER,
                documentos,
                pagamentos,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                dataBaixa,
                dataBaixa,
                historico,
                "",
                idFormaPagamento,
                false,
                idContaCorrente,
                sessao.getUsuario(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                -31,
                idConciliacao);
    }

    public Map<Long, BigDecimal> buscarValorDosDocumentosPorIds(List<Long> ids) {
        return getDao().buscarValorDosDocumentosPorIds(ids);
    }

    @FunctionalInterface
    public interface FornecedorBytesAnexo {
        byte[] getBytes(FinanceiroImagem chave);
    }
}

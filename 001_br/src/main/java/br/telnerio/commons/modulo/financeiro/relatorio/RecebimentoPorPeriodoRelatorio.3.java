package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class RecebimentoPorPeriodoRelatorio extends AbstractRelatorio {

        private Remessa getRelatorioAnaliticoPorCliente(final Sessao sessao,
                        final SaidaRelatorio saida,
                        final LocalDate dataInicial,
                        final LocalDate dataFinal,
                        final Entidade entidade,
                        final Long idEntidade,
                        final String modeloDocumento,
                        final String filtro,
                        final List<Filial> filiais,
                        final List<Filial> filiaisAdicionais,
                        final boolean incluiInativos,
                        final Long codigoFilial,
                        final int tipoFiltro,
                        final List<Long> codigos,
                        final boolean detalhado,
                        final String texto,
                        final String tipoDocumento,
                        final boolean comMeiosPagamento,
                        final TipoOperacaoRecebimentoPeriodo tipoOperacao) throws UnicoMensagemUsuarioException {

                // Query
                final List<RecebimentoAuxRelatorio> buscarDocumentos = buscarDocumentos(sessao,
                                                                                        dataInicial,
                                                                                        dataFinal,
                                                                                        entidade,
                                                                                        filiais,
                                                                                        filiaisAdicionais,
                                                                                        idEntidade,
                                                                                        incluiInativos,
                                                                                        codigoFilial,
                                                                                        tipoFiltro,
                                                                                        codigos,
                                                                                        texto,
                                                                                        tipoDocumento,
                                                                                        modeloDocumento,
                                                                                        tipoOperacao);

                // ordena elementos por cliente, depois documento, data de pagamento e vencimento
                final List<RecebimentoAuxRelatorio> documentos = buscarDocumentos
                                .stream()
                                .sorted(Comparator
                                                .comparing(RecebimentoAuxRelatorio::getNomeEntidade)
                                                .thenComparing(RecebimentoAuxRelatorio::getDocumento)
                                                .thenComparing(RecebimentoAuxRelatorio::getDataPagamento)
                                                .thenComparing(RecebimentoAuxRelatorio::getVencimento))
                                .collect(Collectors.toList());

                final String tipoModeloDocumentoFiltrado = modeloDocumento;

                if (!Util.stringNullOrEmpty(tipoModeloDocumentoFiltrado)) {
                        final Iterator<RecebimentoAuxRelatorio> iterator = documentos.iterator();

                        while (iterator.hasNext()) {
                                final RecebimentoAuxRelatorio aux = iterator.next();

                                if (aux.getModeloDocumentoFiscal() != null
                                                && !aux.getModeloDocumentoFiscal().equalsIgnoreCase(tipoModeloDocumentoFiltrado)) {
                                        iterator.remove();
                                }
                        }
                }

                int[] tamanhoColunas;

                if (detalhado) {
                        tamanhoColunas = new int[] { 20, 5, 10, 9, 9, 9, 11, 9, 11, 9, 11, 11, 10 };
                } else {
                        tamanhoColunas = new int[] { 20, 5, 10, 9, 9, 9, 11, 9, 11, 9, 11, 11 };
                }

                // com meios de pagamento a ultima coluna nao e exibida
                if (comMeiosPagamento) {
                        tamanhoColunas = Arrays.copyOf(tamanhoColunas, tamanhoColunas.length - 1);
                }

                final UViewer viewer = new UViewer(saida, InformacaoSeguro.IiIIiiiiiiIiiI(""), tamanhoColunas);

                viewer.inicioRelatorio();
                viewer.setFonte(new Font(Font.HELVETICA, 5.0F, Font.NORMAL));

                escreveParametros(viewer, filtro,
                                dataInicial, dataFinal, entidade, filiais, filiaisAdicionais, idEntidade, modeloDocumento,
                                codigoFilial,
                                tipoFiltro, codigos, tipoOperacao != null ? tipoOperacao.getDescricao() : ConferenciaItemDTO.IiIIiiiiiiIiiI(""));

                viewer.inicioTitulo();
                viewer.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo("", false);
                viewer.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);
                viewer.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), true);
                viewer.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), true);
                viewer.escreveTitulo("", true);
                viewer.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);

                if (!comMeiosPagamento) {
                        viewer.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), false);
                }

                if (detalhado) {
                        viewer.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
                }
                viewer.fimTitulo();

                BigDecimal vlrJurosMultaCliente = BigDecimal.ZERO;

                BigDecimal vlrDescontoCliente = BigDecimal.ZERO;

                BigDecimal vlrSaldoCliente = BigDecimal.ZERO;

                BigDecimal vlrTotalCliente = BigDecimal.ZERO;

                BigDecimal vlrValorTotalCliente = BigDecimal.ZERO;

                BigDecimal vlrJurosMulta = BigDecimal.ZERO;

                BigDecimal vlrDesconto = BigDecimal.ZERO;

                BigDecimal vlrSaldo = BigDecimal.ZERO;

                BigDecimal vlrTotal = BigDecimal.ZERO;

                BigDecimal vlrValorTotal = BigDecimal.ZERO;

                String keyDocumento = null;

                String codigosCliente = null;

                if (!Util.listNullOrEmpty(documentos)) {
                        for (final RecebimentoAuxRelatorio documento : documentos) {
                                if (codigosCliente == null || !codigosCliente.equals(documento.getCodigoEntidade())) {
                                        if (codigosCliente != null) {

                                                escreveRodapeCliente(viewer, vlrTotalCliente, vlrSaldoCliente, vlrJurosMultaCliente, vlrDescontoCliente, vlrValorTotalCliente, detalhado,
                                                                comMeiosPagamento);
                                        }

                                        viewer.saltaLinha();
                                        viewer.escreveTexto(new StringBuilder().insert(0, ConferenciaItemDTO.IiIIiiiiiiIiiI(""))
                                                        .append(documento.getCodigoEntidade()).append(InformacaoSeguro.IiIIiiiiiiIiiI(""))
                                                        .append(documento.getNomeEntidade())
                                                        .append(Util.stringNullOrEmpty(documento.getCnpjCpf()) ? "" : new StringBuilder().insert(0, ConferenciaItemDTO.IiIIiiiiiiIiiI(""))
                                                                        .append(documento.getCnpjCpf()).toString())
                                                        .toString());

                                        codigosCliente = documento.getCodigoEntidade();
                                        vlrJurosMultaCliente = BigDecimal.ZERO;
                                        vlrDescontoCliente = BigDecimal.ZERO;
                                        vlrSaldoCliente = BigDecimal.ZERO;
                                        vlrTotalCliente = BigDecimal.ZERO;
                                        vlrValorTotalCliente = BigDecimal.ZERO;
                                }

                                // valor e saldo sao somados apenas na primeira linha de cada documento
                                final String documentoAtual = getKeyDocumento(documento);
                                boolean showDocumento = keyDocumento == null || !keyDocumento.equals(documentoAtual);
                                keyDocumento = documentoAtual;
                                if (comMeiosPagamento) {
                                        escreveLinhaMeioPagamento(viewer, documento, showDocumento, false, detalhado);
                                        escrevePagamento(viewer, documento.getRegistrosMeiosPagamento(), detalhado, false);
                                } else {
                                        escreveLinha(viewer, documento, showDocumento, false, detalhado, false);
                                }

                                if (showDocumento) {
                                        vlrTotalCliente = vlrTotalCliente.add(documento.getValor());
                                        vlrSaldoCliente = vlrSaldoCliente.add(documento.getSaldo());
                                        vlrTotal = vlrTotal.add(documento.getValor());
                                        vlrSaldo = vlrSaldo.add(documento.getSaldo());
                                }

                                vlrJurosMultaCliente = vlrJurosMultaCliente.add(documento.getJurosMulta());
                                vlrDescontoCliente = vlrDescontoCliente.add(documento.getDesconto());
                                vlrValorTotalCliente = vlrValorTotalCliente.add(documento.getValorTotal());

                                vlrJurosMulta = vlrJurosMulta.add(documento.getJurosMulta());
                                vlrDesconto = vlrDesconto.add(documento.getDesconto());
                                vlrValorTotal = vlrValorTotal.add(documento.getValorTotal());
                        }

                        escreveRodapeCliente(viewer, vlrTotalCliente, vlrSaldoCliente, vlrJurosMultaCliente, vlrDescontoCliente, vlrValorTotalCliente, detalhado, comMeiosPagamento);
                }

                viewer.saltaLinha();
                viewer.inicioRodape();
                viewer.escreveRodape(1, InformacaoSeguro.IiIIiiiiiiIiiI(""));
                viewer.escreveRodape(6, vlrTotal);
                viewer.escreveRodape(7, vlrSaldo);
                viewer.escreveRodape(9, vlrJurosMulta);
                viewer.escreveRodape(10, vlrDesconto);
                viewer.escreveRodape(11, vlrValorTotal);

                if (!comMeiosPagamento) {
                        viewer.escreveRodape(12, "");
                }

                if (detalhado) {
                        viewer.escreveRodape(12 + (!comMeiosPagamento ? 1 : 0), "");
                }
                viewer.fimRodape();

                escreveResumoPorMeioPagamento(viewer, documentos);

                viewer.fimRelatorio();

                return viewer.getRemessa();
                
        }

        private void escreveRodapeCliente(UViewer viewer, BigDecimal vlrTotalCliente, BigDecimal vlrSaldoCliente, BigDecimal vlrJurosMultaCliente, BigDecimal vlrDescontoCliente, BigDecimal vlrValorTotalCliente, boolean d, boolean mp) {

                viewer.inicioRodape();
                viewer.escreveRodape(1, ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
                viewer.escreveRodape(6, vlrTotalCliente);
                viewer.escreveRodape(7, vlrSaldoCliente);
                viewer.escreveRodape(9, vlrJurosMultaCliente);
                viewer.escreveRodape(10, vlrDescontoCliente);
                viewer.escreveRodape(11, vlrValorTotalCliente);
                if (!mp) {
                        viewer.escreveRodape(12, "");
                }
                if (d) {
                        viewer.escreveRodape(12 + (!mp ? 1 : 0), "");
                }

                viewer.fimRodape();
        }
}

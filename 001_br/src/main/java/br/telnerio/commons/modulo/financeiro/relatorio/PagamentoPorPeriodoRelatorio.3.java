package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class PagamentoPorPeriodoRelatorio extends AbstractRelatorio {

    private Remessa getRelatorioSintetico(SaidaRelatorio saida, LocalDate dataInicio, LocalDate dataFim,
            Entidade entidade, Long tipoDocumentoId, String statusNF, List<Filial> listFilialInt, List<Filial> listFilial,
            boolean concatenarObservacao, Long usuarioId, List<Long> listCodigo) throws UnicoMensagemUsuarioException {
        List<RecebimentoAuxRelatorio> documentos = buscarDocumentos(dataInicio, dataFim,
                entidade, listFilialInt, listFilial, tipoDocumentoId, concatenarObservacao,
                usuarioId, listCodigo)
                .stream()
                .sorted(Comparator.comparing(RecebimentoAuxRelatorio::getNomeEntidade)).collect(Collectors.toList());

        String posicao = ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("");
        int[] larguras = new int[]{10, 30, 15, 10, 10, 10, 10, 10};
        UViewer viewer = new UViewer(saida, posicao, larguras);
        viewer.inicioRelatorio();
        viewer.setFonte(new Font(1, 5.0f, 0));
        escreveParametros(viewer, statusNF, dataInicio, dataFim, entidade, listFilialInt, listFilial, tipoDocumentoId, usuarioId);

        viewer.inicioTitulo();
        viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                false);
        viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""),
                false);
        viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();

        BigDecimal juros = BigDecimal.ZERO;
        BigDecimal desconto = BigDecimal.ZERO;
        BigDecimal saldo = BigDecimal.ZERO;
        BigDecimal valorTotal = BigDecimal.ZERO;
        BigDecimal valor = BigDecimal.ZERO;
        BigDecimal jurosEntidade = BigDecimal.ZERO;
        BigDecimal descontoEntidade = BigDecimal.ZERO;
        BigDecimal saldoEntidade = BigDecimal.ZERO;
        BigDecimal valorTotalEntidade = BigDecimal.ZERO;
        BigDecimal valorEntidade = BigDecimal.ZERO;

        if (!Util.listNullOrEmpty(documentos)) {
            String codigoEntidade = documentos.get(0).getCodigoEntidade();
            String nomeEntidade = documentos.get(0).getNomeEntidade();
            String cnpjCpf = documentos.get(0).getCnpjCpf();
            List<String> listDocumentos = new ArrayList<>();
            for (Iterator<RecebimentoAuxRelatorio> iterator = documentos.iterator(); iterator.hasNext(); ) {
                RecebimentoAuxRelatorio documento = iterator.next();
                if (!documento.getCodigoEntidade().equals(codigoEntidade)) {
                    escreveTotalFornecedor(viewer, jurosEntidade, descontoEntidade, saldoEntidade, valorTotalEntidade,
                            valorEntidade, codigoEntidade, nomeEntidade, cnpjCpf);
                    jurosEntidade = BigDecimal.ZERO;
                    descontoEntidade = BigDecimal.ZERO;
                    saldoEntidade = BigDecimal.ZERO;
                    valorTotalEntidade = BigDecimal.ZERO;
                    valorEntidade = BigDecimal.ZERO;
                    codigoEntidade = documento.getCodigoEntidade();
                    nomeEntidade = documento.getNomeEntidade();
                    cnpjCpf = documento.getCnpjCpf();
                }

                String keyDocumento = getKeyDocumento(documento);

                // valor and saldo belong to the document, so each document counts only once
                if (!listDocumentos.contains(keyDocumento)) {
                    listDocumentos.add(keyDocumento);
                    valorEntidade = valorEntidade.add(documento.getValor());
                    saldoEntidade = saldoEntidade.add(documento.getSaldo());

                    valor = valor.add(documento.getValor());
                    saldo = saldo.add(documento.getSaldo());
                }

                jurosEntidade = jurosEntidade.add(documento.getJurosMulta());
                descontoEntidade = descontoEntidade.add(documento.getDesconto());
                valorTotalEntidade = valorTotalEntidade.add(documento.getValorTotal());

                juros = juros.add(documento.getJurosMulta());
                desconto = desconto.add(documento.getDesconto());
                valorTotal = valorTotal.add(documento.getValorTotal());
            }

            escreveTotalFornecedor(viewer, jurosEntidade, descontoEntidade, saldoEntidade, valorTotalEntidade,
                    valorEntidade, codigoEntidade, nomeEntidade, cnpjCpf);
        }
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(4, valor);
        viewer.escreveRodape(5, saldo);
        viewer.escreveRodape(6, juros);
        viewer.escreveRodape(7, desconto);
        viewer.escreveRodape(8, valorTotal);
        viewer.fimRodape();
        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    private void escreveTotalFornecedor(UViewer viewer, BigDecimal jurosEntidade, BigDecimal descontoEntidade,
            BigDecimal saldoEntidade, BigDecimal valorTotalEntidade, BigDecimal valorEntidade, String codigoEntidade,
            String nomeEntidade, String cnpjCpf) {
        viewer.inicioLinha();
        viewer.escreveColuna(codigoEntidade);
        viewer.escreveColuna(nomeEntidade);
        viewer.escreveColuna(cnpjCpf);

        viewer.escreveColuna(valorEntidade);
        viewer.escreveColuna(saldoEntidade);
        viewer.escreveColuna(jurosEntidade);
        viewer.escreveColuna(descontoEntidade);
        viewer.escreveColuna(valorTotalEntidade);
        viewer.fimLinha();
    }

    private String getKeyDocumento(RecebimentoAuxRelatorio documento) {
        return new StringBuilder().append(documento.getDocumento()).append("")
                .append(documento.getCodigoEntidade())
                .append(documento.getTipo()).append("")
                .append(documento.getEmissao()).toString();
    }

    private String extrairNumeroCheque(String numero, String numeroAgrupado) {
        if (!Util.stringNullOrEmpty(numero)) {
            return numero.trim();
        }
        if (!Util.stringNullOrEmpty(numeroAgrupado)) {
            String[] cheques = numeroAgrupado.split("");
            return cheques[0];
        }

        return null;
    }

    private void escreveParametros(UViewer viewer, String statusNF, LocalDate dataInicio, LocalDate dataFim,
            Entidade entidade, List<Filial> listFilialInt, List<Filial> listFilial, Long tipoDocumentoId,
            Long usuarioId) {
        imprimirParametroFilias(viewer, listFilialInt);
        imprimirParametroFilias(viewer, TcItemServico.IiIIiiiiiiIiiI(""),
                listFilial);

        viewer.escreveParametro(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                getDataPeriodo(dataInicio, dataFim));
        if (entidade != null) {
            viewer.escreveParametro(TcItemServico.IiIIiiiiiiIiiI(""),
                    entidade.toString());
        }
        if (tipoDocumentoId != null) {
            TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance()
                    .buscarPorId(tipoDocumentoId);

            if (tipoDocumentoFinanceiro != null) {
                viewer.escreveParametro(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                        tipoDocumentoFinanceiro.toString());
            }
        }

        if (!Util.stringNullOrEmpty(statusNF)) {
            viewer.escreveParametro(TcItemServico.IiIIiiiiiiIiiI(""), statusNF);
        }

        if (!Util.longNullOuZero(usuarioId)) {
            Usuario usuario = UsuarioRN.getInstance().buscarPorId(usuarioId);
            if (usuario != null) {
                viewer.escreveParametro(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), usuario.toString());
            }
        }
    }

    private List<RecebimentoAuxRelatorio> buscarDocumentos(LocalDate dataInicio, LocalDate dataFim, Entidade entidade,
            List<Filial> listFilialInt, List<Filial> listFilial, Long tipoDocumentoId, boolean concatenarObservacao,
            Long usuarioId, List<Long> listCodigo) {
        List<RecebimentoAuxRelatorio> documentos = new ArrayList<>();
        documentos.addAll(buscarPagamentosDocumentos(listCodigo, listFilialInt, dataInicio, dataFim, listFilial, usuarioId,
                tipoDocumentoId, entidade, concatenarObservacao));
        documentos.addAll(buscarPagamentosNotaFiscalAvista(dataInicio, dataFim, entidade, listFilialInt, tipoDocumentoId,
                usuarioId, listCodigo));

        // only documents with at least one payment method
        return documentos.stream()
                .filter(d -> {
                    if (!d.getRegistrosMeiosPagamento().isEmpty()) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());

    }

}

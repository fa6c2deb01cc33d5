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
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class RecebimentoPorPeriodoRelatorio extends AbstractRelatorio {
    private Entidade vendedor;

    private Remessa getRelatorioSintetico(Sessao sessao, SaidaRelatorio saida, LocalDate dataInicial, LocalDate dataFinal, Entidade entidade, Long idTipoDocumento, String modeloDocumento, String descricaoDocumento, List<Filial> filiais, List<Filial> filiaisOutras, boolean considerarSaldo, Long idUsuario, int situacao, List<Long> idsContaCorrente, String documentoInicial, String documentoFinal, TipoOperacaoRecebimentoPeriodo tipoOperacao) throws UnicoMensagemUsuarioException {
        List<RecebimentoAuxRelatorio> registros = buscarDocumentos(sessao, dataInicial, dataFinal, entidade, filiais, filiaisOutras, idTipoDocumento, considerarSaldo, idUsuario, situacao, idsContaCorrente, documentoInicial, documentoFinal, modeloDocumento, tipoOperacao)
                .stream()
                .sorted(Comparator.comparing(RecebimentoAuxRelatorio::getNomeEntidade)
                        .thenComparing(RecebimentoAuxRelatorio::getCodigoEntidade))
                .collect(Collectors.toList());

        if (!Util.stringNullOrEmpty(modeloDocumento)) {
            for (Iterator<RecebimentoAuxRelatorio> lista = registros.iterator(); lista.hasNext(); ) {
                RecebimentoAuxRelatorio relatorio = lista.next();
                if (relatorio.getModeloDocumentoFiscal() != null && !relatorio.getModeloDocumentoFiscal().equalsIgnoreCase(modeloDocumento)) {
                    lista.remove();
                }
            }
        }

        int[] tamanhoColunas = new int[8];
        tamanhoColunas[0] = 10;
        tamanhoColunas[1] = 30;
        tamanhoColunas[2] = 13;
        tamanhoColunas[3] = 10;
        tamanhoColunas[4] = 10;
        tamanhoColunas[5] = 10;
        tamanhoColunas[6] = 10;
        tamanhoColunas[7] = 10;

        UViewer uviewer = new UViewer(saida, InformacaoSeguro.concat(""), tamanhoColunas);
        uviewer.inicioRelatorio();
        // fonte do relatorio
        uviewer.setFonte(new Font(Font.HELVETICA, 5f, Font.NORMAL));

        escreveParametros(uviewer, descricaoDocumento, dataInicial, dataFinal, entidade, filiais, filiaisOutras, idTipoDocumento, modeloDocumento, idUsuario, situacao, idsContaCorrente, tipoOperacao != null ? tipoOperacao.getDescricao() : ConferenciaItemDTO.concat(""));

        uviewer.inicioTitulo();
        uviewer.escreveTitulo(InformacaoSeguro.concat(""), false);
        uviewer.escreveTitulo(ConferenciaItemDTO.concat(""), false);
        uviewer.escreveTitulo(InformacaoSeguro.concat(""), false);
        uviewer.escreveTitulo(ConferenciaItemDTO.concat(""), true);
        uviewer.escreveTitulo(InformacaoSeguro.concat(""), true);
        uviewer.escreveTitulo(ConferenciaItemDTO.concat(""), true);
        uviewer.escreveTitulo("", true);
        uviewer.escreveTitulo(InformacaoSeguro.concat(""), true);
        uviewer.fimTitulo();

        BigDecimal totalJurosMulta = BigDecimal.ZERO;
        BigDecimal totalDesconto = BigDecimal.ZERO;
        BigDecimal totalSaldo = BigDecimal.ZERO;
        BigDecimal totalValorTotal = BigDecimal.ZERO;
        BigDecimal totalValor = BigDecimal.ZERO;

        BigDecimal jurosMultaCliente = BigDecimal.ZERO;
        BigDecimal descontoCliente = BigDecimal.ZERO;
        BigDecimal saldoCliente = BigDecimal.ZERO;
        BigDecimal valorTotalCliente = BigDecimal.ZERO;
        BigDecimal valorCliente = BigDecimal.ZERO;

        if (!Util.listNullOrEmpty(registros)) {
            String codigoEntidade = (registros.get(0)).getCodigoEntidade();
            String nomeEntidade = (registros.get(0)).getNomeEntidade();
            String cnpjCpfEntidade = (registros.get(0)).getCnpjCpf();
            List<String> controleDocumentos = new ArrayList<>();

            for (RecebimentoAuxRelatorio recebimentoAuxRelatorio : registros) {
                RecebimentoAuxRelatorio registro = recebimentoAuxRelatorio;

                if (!registro.getCodigoEntidade().equals(codigoEntidade)) {
                    escreveTotalCliente(uviewer, jurosMultaCliente, descontoCliente, saldoCliente, valorTotalCliente, valorCliente, codigoEntidade, nomeEntidade, cnpjCpfEntidade);

                    jurosMultaCliente = BigDecimal.ZERO;
                    descontoCliente = BigDecimal.ZERO;
                    saldoCliente = BigDecimal.ZERO;
                    valorTotalCliente = BigDecimal.ZERO;
                    valorCliente = BigDecimal.ZERO;

                    codigoEntidade = registro.getCodigoEntidade();
                    nomeEntidade = registro.getNomeEntidade();
                    cnpjCpfEntidade = registro.getCnpjCpf();
                }

                // valor e saldo entram uma vez por documento
                String keyDocumento = getKeyDocumento(registro);
                if (!controleDocumentos.contains(keyDocumento)) {
                    controleDocumentos.add(keyDocumento);
                    valorCliente = valorCliente.add(registro.getValor());
                    saldoCliente = saldoCliente.add(registro.getSaldo());

                    totalValor = totalValor.add(registro.getValor());
                    totalSaldo = totalSaldo.add(registro.getSaldo());
                }

                jurosMultaCliente = jurosMultaCliente.add(registro.getJurosMulta());
                descontoCliente = descontoCliente.add(registro.getDesconto());
                valorTotalCliente = valorTotalCliente.add(registro.getValorTotal());

                totalJurosMulta = totalJurosMulta.add(registro.getJurosMulta());
                totalDesconto = totalDesconto.add(registro.getDesconto());
                totalValorTotal = totalValorTotal.add(registro.getValorTotal());
            }

            escreveTotalCliente(uviewer, jurosMultaCliente, descontoCliente, saldoCliente, valorTotalCliente, valorCliente, codigoEntidade, nomeEntidade, cnpjCpfEntidade);
        }

        uviewer.inicioRodape();
        uviewer.escreveRodape(1, "");
        uviewer.escreveRodape(2, "");
        uviewer.escreveRodape(3, ConferenciaItemDTO.concat(""));
        uviewer.escreveRodape(4, totalValor);    //valor
        uviewer.escreveRodape(5, totalSaldo);    //saldo
        uviewer.escreveRodape(6, totalJurosMulta); //juros multa
        uviewer.escreveRodape(7, totalDesconto);//desconto
        uviewer.escreveRodape(8, totalValorTotal);   //valor Total
        uviewer.fimRodape();

        escreveResumoPorMeioPagamento(uviewer, registros);

        uviewer.fimRelatorio();
        return uviewer.getRemessa();
    }

    private void escreveTotalCliente(UViewer uviewer, BigDecimal juros, BigDecimal desconto, BigDecimal saldo, BigDecimal valorTotalCliente,
            BigDecimal valorCliente, String codigoEntidade, String nomeEntidade, String cnpjCpfEntidade) {
        uviewer.inicioLinha();
        uviewer.escreveColuna(codigoEntidade);
        uviewer.escreveColuna(nomeEntidade);
        uviewer.escreveColuna(cnpjCpfEntidade);
        uviewer.escreveColuna(valorCliente); // valor
        uviewer.escreveColuna(saldo); // saldo
        uviewer.escreveColuna(juros); // juros e multa
        uviewer.escreveColuna(desconto); // descontos
        uviewer.escreveColuna(valorTotalCliente); // valor total

        uviewer.fimLinha();
    }

    private String getKeyDocumento(RecebimentoAuxRelatorio recebimentoAuxRelatorio) {
        StringBuilder sb = new StringBuilder();
        sb.append(recebimentoAuxRelatorio.getDocumento());
        sb.append("");
        sb.append(recebimentoAuxRelatorio.getCodigoEntidade());
        sb.append(recebimentoAuxRelatorio.getTipo());
        sb.append("");
        sb.append(recebimentoAuxRelatorio.getEmissao());
        return sb.toString();
    }

    private String extrairNumeroCheque(String numeroCheque, String saidaFormatadaLancamento) {
        if (!Util.stringNullOrEmpty(numeroCheque)) {
            return numeroCheque.trim();
        }

        if (!Util.stringNullOrEmpty(saidaFormatadaLancamento)) {
            return saidaFormatadaLancamento.split("")[0];
        }

        return null;
    }

    private void escreveParametros(UViewer uviewer, String comNumeroDocumento, LocalDate dataInicial, LocalDate dataFinal, Entidade entidade, List<Filial> filiais, List<Filial> filiaisOutras, Long idTipoDocumento, String modeloDocumento, Long idUsuario, int situacao, List<Long> idsContaCorrente, String descricaoTipoOperacao) {
        imprimirParametroFilias(uviewer, filiais);
        imprimirParametroFilias(uviewer, InformacaoSeguro.concat(""), filiaisOutras);

        uviewer.escreveParametro(ConferenciaItemDTO.concat(""), getDataPeriodo(dataInicial, dataFinal));
        if (entidade != null) {
            uviewer.escreveParametro(InformacaoSeguro.concat(""), entidade.toString());
        }
        if (vendedor != null) {
            uviewer.escreveParametro("", new StringBuilder().append(vendedor.getCodigo()).append("").append(vendedor.getNome()).toString());
        }
        if (idTipoDocumento != null) {
            TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance()
                    .buscarPorId(idTipoDocumento);

            if (tipoDocumentoFinanceiro != null) {
                uviewer.escreveParametro(ConferenciaItemDTO.concat(""), tipoDocumentoFinanceiro.toString());
            }
        }
        if (!Util.stringNullOrEmpty(modeloDocumento)) {
            uviewer.escreveParametro(InformacaoSeguro.concat(""), modeloDocumento);
        }
        if (!Util.stringNullOrEmpty(comNumeroDocumento)) {
            uviewer.escreveParametro(ConferenciaItemDTO.concat(""), comNumeroDocumento);
        }
        if (!Util.stringNullOrEmpty(descricaoTipoOperacao)) {
            uviewer.escreveParametro(InformacaoSeguro.concat(""), descricaoTipoOperacao);
        }
        if (!Util.longNullOuZero(idUsuario)) {
            Usuario u = UsuarioRN.getInstance()
                    .buscarPorId(idUsuario);

            if (u != null) {
                uviewer.escreveParametro(ConferenciaItemDTO.concat(""), u.toString());
            }
        }
        if (situacao > 0) {
            uviewer.escreveParametro(InformacaoSeguro.concat(""), situacao == 1 ? ConferenciaItemDTO.concat("") : InformacaoSeguro.concat(""));
        }
        if (!Util.listNullOrEmpty(idsContaCorrente)) {
            StringBuilder sb = new StringBuilder();
            for (Long id : idsContaCorrente) {
                ContaCorrente cc = ContaCorrenteCommonRN.getInstance()
                        .buscarPorId(id);

                if (cc != null) {
                    if (sb.length() > 0) {
                        sb.append(ConferenciaItemDTO.concat(""));
                    }
                    sb.append(cc.getDescricao());
                }
            }
            uviewer.escreveParametro(InformacaoSeguro.concat(""), sb.toString());
        }
    }

    private List<RecebimentoAuxRelatorio> buscarDocumentos(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Entidade entidade, List<Filial> filiais, List<Filial> filiaisOutras, Long idTipoDocumento, boolean considerarSaldo, Long idUsuario, int situacao, List<Long> idsContaCorrente, String documentoInicial, String documentoFinal, String modeloDocumento, TipoOperacaoRecebimentoPeriodo tipoOperacao) {
        List<RecebimentoAuxRelatorio> registros = new ArrayList<>();

        if (TipoOperacaoRecebimentoPeriodo.TODAS.equals(tipoOperacao) || TipoOperacaoRecebimentoPeriodo.RECEBIMENTOS.equals(tipoOperacao)) {
            registros.addAll(buscarDocumentosFinanceiroLancamento(sessao, dataInicial, dataFinal, entidade, filiais, filiaisOutras, idTipoDocumento, idUsuario, situacao, idsContaCorrente, documentoInicial, documentoFinal, considerarSaldo));
        }
        if (TipoOperacaoRecebimentoPeriodo.TODAS.equals(tipoOperacao) || TipoOperacaoRecebimentoPeriodo.VENDAS.equals(tipoOperacao)) {
            registros.addAll(buscarDocumentosNotaFiscalAvista(dataInicial, dataFinal, entidade, filiais, idTipoDocumento, idUsuario, idsContaCorrente, documentoFinal, modeloDocumento));
        }
        registros.addAll(buscarDocumentosOperacoesAvista(sessao, dataInicial, dataFinal, entidade, filiais, idTipoDocumento, idUsuario, idsContaCorrente, documentoInicial, documentoFinal, tipoOperacao));
        return registros.stream()
                .filter(c -> !c.getRegistrosMeiosPagamento()
                        .isEmpty())
                .collect(Collectors.toList());
    }
}

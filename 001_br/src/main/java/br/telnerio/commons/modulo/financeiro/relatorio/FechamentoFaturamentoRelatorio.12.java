package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FechamentoFaturamentoRelatorio extends AbstractRelatorio {

    private final List<InformacoesRelatorio> listaResumo = new ArrayList<>();

    private boolean analitico;

    Map<String, List<InformacoesDocumentosRelatorio>> mapInfomacoesDocumentos;

    private void montarResumo(String nomeResumo, BigDecimal valor, int qtd) {

        InformacoesRelatorio resumo = new InformacoesRelatorio();
        resumo.setDescricao(nomeResumo);
        resumo.setValorTotal(valor);
        resumo.setQtd(qtd);

        if (listaResumo.stream().anyMatch(x -> x.getDescricao().equals(resumo.getDescricao()))) {
            listaResumo.stream().filter(x -> x.getDescricao().equals(resumo.getDescricao()))
                    .forEach(x -> x.setValorTotal(x.getValorTotal().add(resumo.getValorTotal())));
            listaResumo.stream().filter(x -> x.getDescricao().equals(resumo.getDescricao()))
                    .forEach(x -> x.setQtd(x.getQtd() + resumo.getQtd()));
        } else {
            listaResumo.add(resumo);
        }
    }

    private void escreveLinhas(UViewer uViewer, String descricao, BigDecimal valor, int qtd, int nivel) {
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            if (nivel == 0) {
                montarResumo(descricao, valor, qtd);
            }
            uViewer.inicioLinha();
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna(descricao);
            uViewer.escreveColuna(qtd);
            uViewer.escreveColuna(valor);
            uViewer.fimLinha();
        }
    }

    /**
     * Metodo para escrever os documentos do bloco das administradoras
     */
    private void escreverDocumentosBlocoAdministradoras(UViewer uViewer) {
        if (analitico) {
            escreverDocumentos(uViewer, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

            List<InformacoesDocumentosRelatorio> listaDebitos = mapInfomacoesDocumentos.get(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
            if (!Util.listNullOrEmpty(listaDebitos)) {
                List<InformacoesDocumentosRelatorio> listaCredito = mapInfomacoesDocumentos
                        .get(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
                if (!Util.listNullOrEmpty(listaCredito)) {
                    int[] colunasAlinhadas = new int[1];
                    colunasAlinhadas[0] = 200;
                    uViewer.inicioNivel(colunasAlinhadas);
                    uViewer.inicioLinha();
                    uViewer.setGrauCinza((float) 0.8);
                    uViewer.escreveColuna(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), 5 > 6);
                    uViewer.setGrauCinza(1);
                    uViewer.fimLinha();
                    uViewer.fimNivel();
                }

                // somente os recebimentos em cartao de credito ou debito
                escreverDocumentos(uViewer, listaDebitos.stream().filter(x ->
                        TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(x.getOpcao()) ||
                                TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(x.getOpcao())).collect(Collectors.toList()),
                        EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * Metodo para escrever os documentos gerados no fechamento
     */
    private void escreverDocumentos(UViewer uViewer, String tipoInformacao) {
        if (analitico) {
            List<InformacoesDocumentosRelatorio> listaInformacoes = mapInfomacoesDocumentos.get(
                    tipoInformacao);
            if (!Util.listNullOrEmpty(listaInformacoes)) {
                escreverDocumentos(uViewer, listaInformacoes, tipoInformacao);
            }
        }
    }

    /**
     * Metodo para escrever os documentos gerados no fechamento
     */
    private void escreverDocumentos(UViewer uViewer, List<InformacoesDocumentosRelatorio> listaInformacoes,
            String tipoInformacao) {
        if (analitico) {
            if (!Util.listNullOrEmpty(listaInformacoes)) {
                listaInformacoes.sort(Comparator.comparing(InformacoesDocumentosRelatorio::getData).thenComparing(
                        Comparator.comparing(InformacoesDocumentosRelatorio::getValorDocumento).reversed()));
                int[] colunasAlinhadas = new int[5];
                colunasAlinhadas[0] = 10;
                colunasAlinhadas[1] = 35;
                colunasAlinhadas[2] = 45;
                colunasAlinhadas[3] = 35;
                colunasAlinhadas[4] = 15;
                uViewer.inicioNivel(colunasAlinhadas);
                uViewer.inicioTitulo();
                uViewer.setGrauCinza((float) 0.9);
                uViewer.escreveTituloSemFundo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), (3 ^ 3) != 0);
                uViewer.escreveTituloSemFundo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
                uViewer.escreveTituloSemFundo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), (3 & 4) != 0);
                uViewer.escreveTituloSemFundo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), (3 & 4) != 0);
                uViewer.escreveTituloSemFundo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true);
                uViewer.setGrauCinza(1);
                uViewer.fimTitulo();

                List<InformacoesDocumentosRelatorio> lista = listaInformacoes;

                if (tipoInformacao.equalsIgnoreCase(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")) || tipoInformacao
                        .equalsIgnoreCase(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))) {
                    lista = new ArrayList<>();
                    for (InformacoesDocumentosRelatorio aux : listaInformacoes.stream().sorted(Comparator
                            .comparing(InformacoesDocumentosRelatorio::getIdFinanceiro)).collect(Collectors.toList())) {
                        tratamentoParaNaoDuplicarRecebimento(lista, aux, tipoInformacao);
                    }
                }

                for (InformacoesDocumentosRelatorio aux : lista) {
                    uViewer.inicioLinha();
                    uViewer.escreveColuna(aux.getData());
                    uViewer.escreveColuna(aux.getDocumento());
                    uViewer.escreveColuna(aux.getEntidade());
                    uViewer.escreveColuna(aux.getMeioPagamento());
                    uViewer.escreveColuna(aux.getValorDocumento());
                    uViewer.fimLinha();
                }

                uViewer.fimNivel();
            }
        }
    }

    /**
     * Metodo para tratar a duplicidade de recebimento
     */
    private void tratamentoParaNaoDuplicarRecebimento(List<InformacoesDocumentosRelatorio> lista,
            InformacoesDocumentosRelatorio aux, String tipoInformacao) {
        InformacoesDocumentosRelatorio informacoesDocumentosRelatorioAux = null;
        if (tipoInformacao.equalsIgnoreCase(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))) {
            informacoesDocumentosRelatorioAux = lista.stream()
                    .filter(x -> x.getIdEventoDestino().equals(aux.getIdEventoDestino()) && x.getNomeAdministradora()
                            .equalsIgnoreCase(aux.getNomeAdministradora())).findFirst().orElse(null);
        } else {
            informacoesDocumentosRelatorioAux = lista.stream()
                    .filter(x -> x.getIdEventoDestino().equals(aux.getIdEventoDestino())).findFirst().orElse(null);
        }

        if (aux.getOpcao() == TipoAcaoFinanceiro.TROCA_ENDOSSO.getId() && informacoesDocumentosRelatorioAux == null) {
            informacoesDocumentosRelatorioAux = lista.stream()
                    .filter(x -> x.getIdFinanceiro().equals(aux.getIdFinanceiro()) && x.getOpcao() == aux.getOpcao()
                            && x.getValorDocumento().equals(aux.getValorDocumento())).findFirst().orElse(null);
        }

        if (informacoesDocumentosRelatorioAux != null) {
            lista.remove(informacoesDocumentosRelatorioAux);
            String barra = informacoesDocumentosRelatorioAux.getDocumento().equals(aux.getDocumento()) ? "" :
                    new StringBuilder().insert(2 & 5, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")).append(aux.getDocumento()).toString();
            informacoesDocumentosRelatorioAux.setDocumento(informacoesDocumentosRelatorioAux.getDocumento() + barra);
            lista.add(informacoesDocumentosRelatorioAux);
        } else {
            informacoesDocumentosRelatorioAux = new InformacoesDocumentosRelatorio();

            informacoesDocumentosRelatorioAux.setDocumento(aux.getDocumento());
            informacoesDocumentosRelatorioAux.setIdEventoDestino(aux.getIdEventoDestino());
            informacoesDocumentosRelatorioAux.setValorDocumento(aux.getValorDocumento());
            informacoesDocumentosRelatorioAux.setData(aux.getData());
            informacoesDocumentosRelatorioAux.setIdFinanceiro(aux.getIdFinanceiro());
            informacoesDocumentosRelatorioAux.setEntidade(aux.getEntidade());
            informacoesDocumentosRelatorioAux.setIdTipoDocFinanceiro(aux.getIdTipoDocFinanceiro());
            informacoesDocumentosRelatorioAux.setMeioPagamento(aux.getMeioPagamento());
            informacoesDocumentosRelatorioAux.setOpcao(aux.getOpcao());
            informacoesDocumentosRelatorioAux.setNomeAdministradora(aux.getNomeAdministradora());
            lista.add(informacoesDocumentosRelatorioAux);
        }
    }

    /**
     * Metodo para inserir o meio de pgto do documento
     */
    private void insereMeioPagamentoDocumento(InformacoesDocumentosRelatorio aux, Sql sql, String descricaoMeioPagamento,
            String tabela_coluna) {
        BigDecimal valor = sql.getBigDecimal(tabela_coluna);
        if (aux != null && !Util.bigDecimalNullOrZero(valor)) {
            String meioPagamento = aux.getMeioPagamento();
            if (!Util.stringNullOrEmpty(meioPagamento)) {
                meioPagamento = new StringBuilder().insert(0, meioPagamento).append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).toString();
            }
            aux.setMeioPagamento(new StringBuilder().insert(0, meioPagamento)
                    .append(descricaoMeioPagamento).toString());
        }
    }

}

package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FechamentoFaturamentoRelatorio extends AbstractRelatorio {

    private final List<InformacoesRelatorio> listaResumo = new ArrayList<InformacoesRelatorio>();
    Map<String, List<InformacoesDocumentosRelatorio>> mapInfomacoesDocumentos;
    private void escreveBlocoRecebimento(UViewer report, List<InformacoesRelatorio> lista) {

        report.fimLinha();
        report.inicioNivel(new int[]{200});
        report.inicioLinha();
        report.setGrauCinza(0.8f);
        report.escreveColuna(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
        report.setGrauCinza(1f);
        report.fimLinha();
        report.fimNivel();
        escreverDocumentos(report, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        report.inicioNivel(new int[]{200});
        report.inicioLinha();
        report.setGrauCinza(0.8f);
        report.escreveColuna(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
        report.setGrauCinza(1f);
        report.fimLinha();
        report.fimNivel();
        report.inicioNivel(new int[]{10, 35, 45, 35, 15});
        report.inicioTitulo();
        report.setGrauCinza(0.90f);
        report.escreveTituloSemFundo("", false);
        report.escreveTituloSemFundo("", false);
        report.escreveTituloSemFundo("", false);
        report.escreveTituloSemFundo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), true);
        report.escreveTituloSemFundo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true);
        report.setGrauCinza(1f);
        report.fimTitulo();

        if (!Util.listNullOrEmpty(lista)) {

            //buscar os recebimentos manuais para poder agrupar os resultados
            List<InformacoesRelatorio> recebimentosPorContaCorrente = buscaEntradasManuaisPorContaCorrente();
            List<InformacoesRelatorio> recebimentosPorDinheiro = buscaEntradasManuaisPorDinheiro();

            boolean contaCorenteVazia = true;
            boolean dinheiroVazio = true;
            int qtd = 0;
            BigDecimal totalValor = BigDecimal.ZERO;
            //soma os recebimentos agrupados pela descrição
            for (Map.Entry<String, BigDecimal> entry : lista
                    .stream()
                    .collect(Collectors.groupingBy(InformacoesRelatorio::getDescricao, Collectors.mapping(InformacoesRelatorio::getValorTotal, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))))
                    .entrySet()) {
                BigDecimal valor = BigDecimal.ZERO;
                valor = valor.add(entry.getValue());
                int quantidade = lista
                        .stream()
                        .filter(info -> info.getDescricao().equals(entry.getKey()))
                        .filter(info -> info.getValorTotal().compareTo(BigDecimal.ZERO)>0)
                        .mapToInt(info -> info.qtd)
                        .sum();

                if (Util.stringContem("", entry.getKey())) {
                    contaCorenteVazia = false;
                    if (!Util.listNullOrEmpty(recebimentosPorDinheiro)) {
                        valor = valor.add(recebimentosPorDinheiro.stream().map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
                        quantidade += recebimentosPorDinheiro.size();
                    }
                }
                if (Util.stringContem(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), entry.getKey())) {
                    dinheiroVazio = false;
                    if (!Util.listNullOrEmpty(recebimentosPorContaCorrente)) {
                        valor = valor.add(recebimentosPorContaCorrente.stream().map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
                        quantidade += recebimentosPorContaCorrente.size();
                    }
                }
                escreveLinhas(report, entry.getKey(), valor, quantidade, 0);

                totalValor = totalValor.add(valor);
                qtd += quantidade;
            }
            if (contaCorenteVazia && !Util.listNullOrEmpty(recebimentosPorDinheiro)) {
                //recebimentos por dinheiro que não foram somados a nenhuma linha
                BigDecimal valor = recebimentosPorDinheiro.stream().map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
                int quantidade = recebimentosPorDinheiro.size();
                escreveLinhas(report, "", valor, quantidade, 0);
                totalValor = totalValor.add(valor);
                qtd += quantidade;
            }
            if (dinheiroVazio && !Util.listNullOrEmpty(recebimentosPorContaCorrente)) {
                //recebimentos por conta que não foram somados a nenhuma linha
                BigDecimal valor = recebimentosPorContaCorrente.stream().map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
                int quantidade = recebimentosPorContaCorrente.size();
                escreveLinhas(report, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), valor, quantidade, 0);
                totalValor = totalValor.add(valor);
                qtd += quantidade;
            }
            if (qtd > 0) {
                imprimirTotalBloco(report, totalValor, qtd);
            }
        }
        report.fimNivel();
    }

    private void imprimirTotalBloco(UViewer report, BigDecimal totalValor, int qtd) {
        report.inicioRodape();
        report.escreveRodape(1, "");
        report.escreveRodape(2, "");
        report.escreveRodape(3, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        if (!Util.intNullOuZero(qtd)) {
            report.escreveRodape(4, qtd);
        } else {
            report.escreveRodape(4, "");
        }
        report.escreveRodape(5, totalValor);
        report.fimRodape();
    }

    private void escreveResumo(UViewer report) {
        report.inicioNivel(new int[]{200});
        report.inicioLinha();
        report.setGrauCinza(0.8f);
        report.escreveColuna(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
        report.setGrauCinza(1f);
        report.fimLinha();
        report.fimNivel();

        report.inicioNivel(new int[]{10, 35, 45, 35, 15});
        escreveTitulo(report, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));


        BigDecimal totalValor = BigDecimal.ZERO;
        int qtd = 0;
        for (InformacoesRelatorio resumo : listaResumo) {
            escreveLinhas(report, resumo.getDescricao(), resumo.getValorTotal(), resumo.getQtd(), 1);
            totalValor = totalValor.add(resumo.getValorTotal());
            qtd += resumo.getQtd();
        }
        if (qtd > 0) {
            imprimirTotalBloco(report, totalValor, qtd);
        }
        report.fimNivel();
    }
    private void escreveBlocoAdministradoras(UViewer report, List<InformacoesRelatorio> lista, List<InformacoesRelatorio> listaRecebimentoAdministradora) {

        report.inicioLinha();
        if(!Util.listNullOrEmpty(mapInfomacoesDocumentos.get(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))){
            report.inicioNivel(new int[]{200});
            report.inicioLinha();
            report.setGrauCinza(0.8f);
            report.escreveColuna(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
            report.setGrauCinza(1f);
            report.fimLinha();
            report.fimNivel();

        }else if(!Util.listNullOrEmpty(mapInfomacoesDocumentos.get(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))){
            report.inicioNivel(new int[]{200});
            report.inicioLinha();
            report.setGrauCinza(0.8f);
            report.escreveColuna(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
            report.setGrauCinza(1f);
            report.fimLinha();
            report.fimNivel();

        }else{
            report.inicioNivel(new int[]{200});
            report.inicioLinha();
            report.setGrauCinza(0.8f);
            report.escreveColuna(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
            report.setGrauCinza(1f);
            report.fimLinha();
            report.fimNivel();
        }
        report.fimLinha();


        escreverDocumentosBlocoAdministradoras(report);


        //-----------------------Configurar titulos.-----------------------
        report.inicioNivel(new int[]{10, 35, 45, 35, 15});
        escreveTitulo(report, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        //-----------------------------------------------------------------

            if (!Util.listNullOrEmpty(lista)) {

                int qtd = 0;
                List<InformacoesRelatorio> listaAdmnistradoar = new ArrayList<>();
                BigDecimal totalValor = BigDecimal.ZERO;

                for (InformacoesRelatorio informacoes : lista) {
                    BigDecimal valor = informacoes.getValorTotal();
                    int quantidade = informacoes.getQtd();
                    if(!Util.stringNullOrEmpty(informacoes.getDescricao())) {
                        valor = valor.add(listaRecebimentoAdministradora.stream().filter(info ->
                                info.getDescricao2().equals(informacoes.getDescricao()) //Quando a administradora estiver preenchida.
                                && (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(info.getOpcao())
                                || TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(info.getOpcao())))
                                .map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));

                        quantidade += listaRecebimentoAdministradora.stream().filter(info -> info.getDescricao2().equals(informacoes.getDescricao()))
                                .count();

                        escreveLinhas(report, informacoes.getDescricao(), valor, quantidade, 1);

                        totalValor = totalValor.add(valor);
                        qtd += quantidade;
                    }else{
                        if(informacoes.getOpcao() != 0){
                            for (InformacoesRelatorio info : listaRecebimentoAdministradora) {
                                if(Util.stringNullOrEmpty(info.getDescricao2()) //Quando a administradora não estiver preenchida.
                                        && (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(info.getOpcao())
                                        || TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(info.getOpcao())) ){
                                    quantidade +=1;
                                    valor = valor.add(info.getValorTotal());
                                }
                            }
                            escreveLinhas(report,"",valor, quantidade,1);
                            totalValor = totalValor.add(valor);
                            qtd += quantidade;
                        }
                    }
                }

                //Administradoras dos documentos que ainda não têm linha; o valor do documento entra uma vez por evento de destino.
                List<InformacoesDocumentosRelatorio> documentos = mapInfomacoesDocumentos.get(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
                if (!Util.listNullOrEmpty(documentos)) {
                    Long idEventoAnterior = 0L;
                    for (InformacoesDocumentosRelatorio documento : documentos) {
                        if (lista.stream().noneMatch(info -> info.getDescricao().equals(documento.getNomeAdministradora())
                                && info.getOpcao() != 0)) {
                            InformacoesRelatorio administradora = new InformacoesRelatorio();
                            administradora.setDescricao(documento.getNomeAdministradora());
                            if (!idEventoAnterior.equals(documento.getIdEventoDestino())) {
                                administradora.setValorTotal(documento.getValorDocumento());
                                idEventoAnterior = documento.getIdEventoDestino();
                            }
                            listaAdmnistradoar.add(administradora);
                        }
                    }
                }

//soma o valor dos registros com base na descrição
                Map<String, BigDecimal> somaPorDescricao = listaAdmnistradoar.stream()
                        .collect(Collectors.groupingBy(InformacoesRelatorio::getDescricao,
                                Collectors.mapping(InformacoesRelatorio::getValorTotal,
                                        Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));

                for (Map.Entry<String, BigDecimal> entry : somaPorDescricao.entrySet()) {
                    int quantidade = (int) listaAdmnistradoar.stream().filter(info -> info.getDescricao().equals(entry.getKey())).count();
                    if(!Util.stringNullOrEmpty(entry.getKey())){

                        escreveLinhas(report, entry.getKey(), entry.getValue(), quantidade, 1);

                    }else{

                        escreveLinhas(report, "", entry.getValue(), quantidade , 1);
                    }
                    totalValor = totalValor.add(entry.getValue());
                    qtd += quantidade;
                }
                if (qtd > 0) {
                    imprimirTotalBloco(report, totalValor, qtd);
                }
            }
        report.fimNivel();
    }
}

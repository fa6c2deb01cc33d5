package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FechamentoFaturamentoRelatorio extends AbstractRelatorio {

    private void escreveBlocoVendas(UViewer r, List<InformacoesRelatorio> consolidadoVendasEntradasARQ, List<InformacoesRelatorio> consolidadoVendasEntradasDB) {
        r.inicioNivel(new int[]{200});
        r.inicioLinha();
        r.setGrauCinza(0.8F);
        r.escreveColuna(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
        r.setGrauCinza(1.0F);
        r.fimLinha();
        r.fimNivel();
        this.escreverDocumentos(r, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        r.inicioNivel(new int[]{200});
        r.inicioLinha();
        r.setGrauCinza(0.8F);
        r.escreveColuna(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
        r.setGrauCinza(1.0F);
        r.fimLinha();
        r.fimNivel();
        r.inicioNivel(new int[]{10, 35, 45, 35, 15});
        r.inicioTitulo();
        r.setGrauCinza(0.9F);
        r.escreveTituloSemFundo("", false);
        r.escreveTituloSemFundo("", false);
        r.escreveTituloSemFundo("", false);
        r.escreveTituloSemFundo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true);
        r.escreveTituloSemFundo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), true);
        r.setGrauCinza(1.0F);
        r.fimTitulo();

        BigDecimal valorContesting = BigDecimal.ZERO;
        int totalDocsContabilizadosVendaIntegral = 0;

        if (!Util.listNullOrEmpty(consolidadoVendasEntradasARQ)) {
            //VALORES DO ARQUIVO
            BigDecimal valorTipo1 = consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equalsIgnoreCase(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorTipo2 = consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorTipo3 = consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorTipo4 = consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals("")).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorTipo5 = consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorTipo6 = consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorTipo7 = consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals("")).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorTipo8 = consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);

            //QUANTIDADES DO ARQUIVO
            int docsTipo1 = (int) consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equalsIgnoreCase(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).count();
            int docsTipo2 = (int) consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).count();
            int docsTipo3 = (int) consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).count();
            int docsTipo4 = (int) consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals("")).filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).count();
            int docsTipo5 = (int) consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).count();
            int docsTipo6 = (int) consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).count();
            int docsTipo7 = (int) consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals("")).filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).count();
            int docsTipo8 = (int) consolidadoVendasEntradasARQ.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).count();

            //VALOR DOCUMENTOS DA BASE
            if (!Util.listNullOrEmpty(consolidadoVendasEntradasDB)) {
                valorTipo1 = valorTipo1.add(consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
                valorTipo2 = valorTipo2.add(consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
                valorTipo3 = valorTipo3.add(consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
                valorTipo4 = valorTipo4.add(consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals("")).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
                valorTipo5 = valorTipo5.add(consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
                valorTipo6 = valorTipo6.add(consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
                valorTipo7 = valorTipo7.add(consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals("")).map(InformacoesRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));

                //QUANTIDADE DOCUMENTOS DA BASE
                docsTipo1 += (int) consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).filter(registro -> {
                    if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                        return true;
                    }
                    return false;
                }).count();
                docsTipo2 += (int) consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).filter(registro -> {
                    if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                        return true;
                    }
                    return false;
                }).count();
                docsTipo3 += (int) consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).filter(registro -> {
                    if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                        return true;
                    }
                    return false;
                }).count();
                docsTipo4 += (int) consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals("")).filter(registro -> {
                    if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                        return true;
                    }
                    return false;
                }).count();
                docsTipo5 += (int) consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).filter(registro -> {
                    if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                        return true;
                    }
                    return false;
                }).count();
                docsTipo6 += (int) consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).filter(registro -> {
                    if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                        return true;
                    }
                    return false;
                }).count();
                docsTipo7 += (int) consolidadoVendasEntradasDB.stream().filter(t -> t.getDescricao().equals("")).filter(registro -> {
                    if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                        return true;
                    }
                    return false;
                }).count();
            }

            //VALOR TOTAL
            valorContesting = valorTipo1.add(valorTipo2).add(valorTipo3).add(valorTipo4).add(valorTipo5).add(valorTipo6).add(valorTipo7).add(valorTipo8);
            totalDocsContabilizadosVendaIntegral = docsTipo1 + docsTipo2 + docsTipo3 + docsTipo4 + docsTipo5 + docsTipo6 + docsTipo7 + docsTipo8;

            this.escreveLinhas(r, "", valorTipo4, docsTipo4, 0);
            this.escreveLinhas(r, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), valorTipo5, docsTipo5, 0);
            this.escreveLinhas(r, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), valorTipo6, docsTipo6, 0);
            this.escreveLinhas(r, "", valorTipo7, docsTipo7, 0);
            this.escreveLinhas(r, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), valorTipo8, docsTipo8, 0);
            this.escreveLinhas(r, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), valorTipo1, docsTipo1, 0);
            this.escreveLinhas(r, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), valorTipo2, docsTipo2, 0);
            this.escreveLinhas(r, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), valorTipo3, docsTipo3, 0);
        }

        List<String> chaves = new ArrayList<>();
        if (!Util.listNullOrEmpty(consolidadoVendasEntradasDB)) {
            Map<String, BigDecimal> groupedByMap = consolidadoVendasEntradasDB.stream().filter(registro -> {
                if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }).collect(Collectors.groupingBy(InformacoesRelatorio::getDescricao, Collectors.mapping(InformacoesRelatorio::getValorTotal, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
            for (Map.Entry<String, BigDecimal> entry : groupedByMap.entrySet()) {
                if (
                        !(Util.stringContem("", entry.getKey())) &&
                                !(Util.stringContem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), entry.getKey())) &&
                                !(Util.stringContem(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), entry.getKey())) &&
                                !(Util.stringContem("", entry.getKey()))
                ) {
                    int docsOutrosValorContabilizado = (int) consolidadoVendasEntradasDB.stream().filter(registro -> registro.getDescricao().equals(entry.getKey())).filter(registro -> {
                        if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                            return true;
                        }
                        return false;
                    }).count();
                    this.escreveLinhas(r, entry.getKey(), entry.getValue(), docsOutrosValorContabilizado, 1);
                    valorContesting = valorContesting.add(entry.getValue());
                    totalDocsContabilizadosVendaIntegral += docsOutrosValorContabilizado;
                    chaves.add(entry.getKey());
                }
            }
            for (String chave : chaves) {
                BigDecimal valorRealOutros = consolidadoVendasEntradasDB.stream().filter(registro -> {
                    if (registro.getDescricao().compareTo(chave) == 0) {
                        return true;
                    }
                    return false;
                }).map(registro -> registro.getValorTotal().subtract(registro.getValorSubstituido())).reduce(BigDecimal.ZERO, BigDecimal::add);
                if (!Util.bigDecimalNullOrZero(valorRealOutros)) {
                    this.montarResumo(chave, valorRealOutros, (int) consolidadoVendasEntradasDB.stream().filter(registro -> {
                        if (registro.getDescricao().compareTo(chave) == 0) {
                            return true;
                        }
                        return false;
                    }).filter(registro -> {
                        if (registro.getValorTotal().compareTo(BigDecimal.ZERO) > 0) {
                            return true;
                        }
                        return false;
                    }).count());
                }
            }
        }

        if (totalDocsContabilizadosVendaIntegral > 0) {
            this.imprimirTotalBloco(r, valorContesting, totalDocsContabilizadosVendaIntegral);
        }
        r.fimNivel();
    }

}

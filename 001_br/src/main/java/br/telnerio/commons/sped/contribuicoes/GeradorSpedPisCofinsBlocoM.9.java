package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC170Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM110;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM115;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM510;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class GeradorSpedPisCofinsBlocoM extends AbstractRemota {

    private void ajustarPisCofinsDevolucaoCompra(RegistroC100Contribuicoes nota, HashMap<String, RegistroM110> registrosM110, HashMap<String, RegistroM510> registrosM510) {
        boolean isNotaDevolucao = FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.equals(nota.getFinalidadeCFOP());
        boolean temTributacao = true;
        if (Util.bigDecimalNullOrZero(nota.getValorPIS()) && Util.bigDecimalNullOrZero(nota.getValorCofins())) {
            temTributacao = false;
        }

        boolean isNaoCumulativo = IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1.equals(getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria());
        
        boolean exigeDetalhamentoM115M515 = ((nota.isSaida() && isNotaDevolucao && temTributacao && isNaoCumulativo));

        if (!isNaoCumulativo) {
            getModel().getExcecoesArquivo().add(new SpedException(UBoleto.IiIIiiiiiiIiiI(""), RegistroM110.class, TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
        }

        if (exigeDetalhamentoM115M515) {
            LocalDate data = nota.getDataEmissao();
            String descricaoComplementar = UBoleto.IiIIiiiiiiIiiI("");

            nota.setValorPIS(BigDecimal.ZERO);
            nota.setValorCofins(BigDecimal.ZERO);

            for (RegistroC170Contribuicoes item : nota.getRegistroC170().stream().filter(i -> {
                if (Util.bigDecimalNullOrZero(i.getValorPIS()) && Util.bigDecimalNullOrZero(i.getValorCofins())) {
                    return false;
                }
                return true;
            }).collect(Collectors.toList())) {
                CstPisCofins cst = buscarCstNotaCompra(nota.getIdNotasReferenciadas(), item.getIdProduto(), nota.getChaveOutrosDocumentosProprios(), item.getCodigoItem(), nota.getNumeroDocumento(), nota.getSerieDocumento());

                BigDecimal aliquotaPis = null;
                BigDecimal aliquotaCofins = null;
                BigDecimal baseCalculoPis = null;
                BigDecimal baseCalculoCofins = null;

                if (item.getAliquotaCofinsPercentual().compareTo(BigDecimal.ZERO) > 0) {
                    aliquotaPis = item.getAliquotaPISPercentual();
                    aliquotaCofins = item.getAliquotaCofinsPercentual();
                    baseCalculoPis = item.getValorBasePIS();
                    baseCalculoCofins = item.getValorBaseCofins();
                } else {
                    aliquotaPis = item.getAliquotaPISReais();
                    aliquotaCofins = item.getAliquotaCofinsReais();
                    baseCalculoPis = item.getQuantidadeBasePIS();
                    baseCalculoCofins = item.getQuantidadeBaseCofins();
                }

                TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(cst, aliquotaPis, aliquotaCofins);
                String codigoTipoCredito = tipoCredito != null ? tipoCredito.getCodigo() : "";

                if(!item.isEstornarPisCofinsDevolucao()) {
                 // PIS
                    RegistroM110 registroM110 = buscarRegistroM110(registrosM110, nota, descricaoComplementar, codigoTipoCredito, nota.getIdNotaFiscal(), item.getValorPIS());
                    gerarRegistroM115(registroM110, aliquotaPis, cst, data, baseCalculoPis, item.getValorPIS(), item.getCodigoContaContabil());

                    // Cofins
                    RegistroM510 registroM510 = buscarRegistroM510(registrosM510, nota, descricaoComplementar, codigoTipoCredito, nota.getIdNotaFiscal(), item.getValorCofins());
                    gerarRegistroM515(registroM510, aliquotaCofins, cst, data, baseCalculoCofins, item.getValorCofins(), item.getCodigoContaContabil());
                }

                item.setAliquotaPISPercentual(BigDecimal.ZERO);
                item.setAliquotaCofinsPercentual(BigDecimal.ZERO);
                item.setAliquotaPISReais(BigDecimal.ZERO);
                item.setAliquotaCofinsReais(BigDecimal.ZERO);
                item.setValorBasePIS(BigDecimal.ZERO);
                item.setValorPIS(BigDecimal.ZERO);
                item.setValorBaseCofins(BigDecimal.ZERO);
                item.setValorCofins(BigDecimal.ZERO);
                item.setQuantidadeBasePIS(BigDecimal.ZERO);
                item.setQuantidadeBaseCofins(BigDecimal.ZERO);
                item.setCstCofins(CstPisCofins.OUTRAS_OPERACOES_SAIDA);
                item.setCstPis(CstPisCofins.OUTRAS_OPERACOES_SAIDA);
            }

        }
    }

    private void escriturarDevolucaoCompraComCST49PisCofinsNaoTributado() {
        for (RegistroFilial filial : getModel().getFiliaisRegistros()) {
            for (RegistroC100Contribuicoes nota : filial.getRegistroC010().getRegistroC100()) {
                boolean isNotaDevolucao = FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.equals(nota.getFinalidadeCFOP());
                boolean exigeDetalhamentoM115M515 = ((nota.isSaida() && isNotaDevolucao) ? true : false);

                if (exigeDetalhamentoM115M515) {

                    // Only items where PIS or COFINS is missing
                    for (RegistroC170Contribuicoes item : nota.getRegistroC170().stream().filter(i -> {
                        if (!Util.bigDecimalNullOrZero(i.getValorPIS()) && !Util.bigDecimalNullOrZero(i.getValorCofins())) {
                            return false;
                        }
                        return true;
                    }).collect(Collectors.toList())) {
                        if (Util.bigDecimalNullOrZero(item.getValorPIS())) {
                            item.setCstPis(CstPisCofins.OUTRAS_OPERACOES_SAIDA);
                        }

                        if (Util.bigDecimalNullOrZero(item.getValorCofins())) {
                            item.setCstCofins(CstPisCofins.OUTRAS_OPERACOES_SAIDA);
                        }
                    }

                }
            }
        }
    }

    private RegistroM110 buscarRegistroM110(HashMap<String, RegistroM110> registrosM110, RegistroC100Contribuicoes nota, String descricaoComplementar, String codigoTipoCredito, Long idNota, BigDecimal valorDebito) {
        String chaveM110 = codigoTipoCredito + "" + idNota;

        RegistroM110 registroM110 = registrosM110.get(chaveM110);
        if (registroM110 == null) {
            registroM110 = new RegistroM110();
            registroM110.setAjusteContribuicaoCredito(CodigoAjusteContribuicaoCredito.ESTORNO);
            registroM110.setData(nota.getDataEmissao());
            registroM110.setTipoAjuste(TipoAjuste.REDUCAO);
            registroM110.setNumeroProcesso(nota.getNumeroDocumento());
            registroM110.setDescricaoAjuste(descricaoComplementar);
            registroM110.setCodigoTipoCredito(codigoTipoCredito);
            registrosM110.put(chaveM110, registroM110);
        }

        registroM110.somaValorAjuste(valorDebito);
        return registroM110;
    }

    private RegistroM510 buscarRegistroM510(HashMap<String, RegistroM510> registrosM510, RegistroC100Contribuicoes nota, String descricaoComplementar, String codigoTipoCredito, Long idNota, BigDecimal valorDebito) {
        String chaveM510 = codigoTipoCredito + "" + idNota;

        RegistroM510 registroM510 = registrosM510.get(chaveM510);
        if (registroM510 == null) {
            registroM510 = new RegistroM510();
            registroM510.setAjusteContribuicaoCredito(CodigoAjusteContribuicaoCredito.ESTORNO);
            registroM510.setData(nota.getDataEmissao());
            registroM510.setTipoAjuste(TipoAjuste.REDUCAO);
            registroM510.setNumeroProcesso(nota.getNumeroDocumento());
            registroM510.setDescricaoAjuste(descricaoComplementar);
            registroM510.setCodigoTipoCredito(codigoTipoCredito);
            registrosM510.put(chaveM510, registroM510);
        }

        registroM510.somaValorAjuste(valorDebito);
        return registroM510;
    }

    private CstPisCofins buscarCstNotaCompra(List<Long> idNotasReferenciadas, Long idProduto, String chaveOutrosDocumentos, String codigoItem, String numeroNota, String serieNota) {
        boolean temChaveNfe = !Util.stringNullOrEmpty(chaveOutrosDocumentos);
        boolean temNotaReferenciada = !Util.listNullOrEmpty(idNotasReferenciadas);

        CstPisCofins cstInformada = null;
        if ((temNotaReferenciada || temChaveNfe) && !Util.longNullOuZero(idProduto)) {
            USelect select = new USelect(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));

            select.add(new ColunaSQL(UBoleto.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(UBoleto.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), new String[]{TcDadosServicoTecnos.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(UBoleto.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new String[]{UBoleto.IiIIiiiiiiIiiI("")}));
            select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), new String[]{TcDadosServicoTecnos.IiIIiiiiiiIiiI("")}));
            select.add(new Condicao(UBoleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));

            select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            if (temNotaReferenciada) {
                select.add(new Condicao(UBoleto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idNotasReferenciadas.toArray(new Long[]{})));
            }

            if (temChaveNfe) {
                if (temNotaReferenciada) {
                    select.add(new Condicao(OperadorLogico.OU));
                }
                select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveOutrosDocumentos));
            }

            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            select.add(new Ordem(UBoleto.IiIIiiiiiiIiiI(""), true));

            Sql sql = new Sql(select);
            sql.executaQuery();
            // Stops at the first taxed CST (or one without taxation info); otherwise keeps the last one read
            while (sql.next()) {
                cstInformada = EnumUtils.getPorId(CstPisCofins.class, sql.getString(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
                if (cstInformada == null) {
                    continue;
                }
                if (cstInformada.getTributado() == null || cstInformada.getTributado()) {
                    break;
                }
            }

            if (cstInformada == null) {
                getModel().getExcecoesArquivo().add(new SpedException(UBoleto.IiIIiiiiiiIiiI(""), RegistroM110.class, TcDadosServicoTecnos.IiIIiiiiiiIiiI("") + codigoItem + UBoleto.IiIIiiiiiiIiiI("") + numeroNota + "" + serieNota + TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
                cstInformada = CstPisCofins.OPERACOES_CREDITO_TRIBUTADA_MERCADO_INTERNO;
            }

            sql.close();
        }
        return cstInformada;
    }

    private void gerarRegistroM115(RegistroM110 registroM110, BigDecimal aliquota, CstPisCofins cst, LocalDate data, BigDecimal baseCalculo, BigDecimal valorAjuste, String codigoContaContabil) {
        String chaveM115 = (cst != null ? cst.getId() : "") + "" + (codigoContaContabil != null ? codigoContaContabil : "");

        RegistroM115 n = (RegistroM115) registroM110.getRegistrosM115().get(chaveM115);

        if (n == null) {
            n = new RegistroM115();
            n.setAliquota(aliquota);
            n.setCst(cst);
            n.setData(data);
            n.setCodigoConta(codigoContaContabil);
            registroM110.getRegistrosM115().put(chaveM115, n);
        }
        n.somaValorBaseCalculo(baseCalculo);
        n.somaValorReduzidoAcrescido(valorAjuste);
    }

}

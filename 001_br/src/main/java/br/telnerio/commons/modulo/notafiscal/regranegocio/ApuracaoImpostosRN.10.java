package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ReflexoApuracaoICMS;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItem;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.pojo.fiscal.TipoImpostoApuracaoRelatorio;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.FundoCombatePobrezaCommonRN;
import br.telnerio.commons.domain.regranegocio.RegistroAtivoImobilizadoCommonRN;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemPisCofinsRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemSpedRelatorio;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE111;
import br.telnerio.commons.sped.regranegocio.AjusteApuracaoImpostoRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoItemRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Regras de negócio para apuração de impostos.
 */
public class ApuracaoImpostosRN extends AbstractRegraNegocioSimplificada {

    private List<Filial> filiais;
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private List<ApuracaoImpostoItemRelatorio> itens;
    private List<ApuracaoImpostoItemPisCofinsRelatorio> itensECF;
    
    private void processarLancamentosSpedIcms() throws UnicoMensagemUsuarioException {
        LocalDate mesInicial;
        LocalDate mesFinal;
        //Carrega apenas ajustes para a geração do arquivo SPED
        mesInicial = dataInicial.withDayOfMonth(1);
        mesFinal = dataFinal.withDayOfMonth(1);
        while (mesInicial.compareTo(mesFinal) <= 0) {

            for (Filial f : filiais) {
                List<ApuracaoImpostoItem> itensImposto = ApuracaoImpostoItemRN.getInstance().buscaListaPorPeriodo(mesInicial, TipoImposto.ICMS, f.getId());
                for (ApuracaoImpostoItem item : itensImposto) {
                    ApuracaoImpostoItemSpedRelatorio itemSped = new ApuracaoImpostoItemSpedRelatorio();
                    itemSped.setData(mesInicial);
                    itemSped.setImposto(TipoImpostoApuracaoRelatorio.ICMS);

                    if (item.getAjuste() != null) {
                        if (item.getAjuste().getTipoAjusteApuracao().equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR)) {
                            // crédito de período anterior soma no saldo credor anterior do E110
                            itemSped.setDescricao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
                            itemSped.setValor(item.getValorAjuste());
                            itemSped.setTipoMovimento(TipoMovimentoContabil.CREDITO);
                            getRegistroE110().somaValorSaldoCredorAnterior(item.getValorAjuste());

                        } else {
                            itemSped.setDescricao(item.getAjuste().getTipoAjusteApuracao().getDescricao());
                            itemSped.setValor(item.getValorAjuste());
                            itemSped.setTipoMovimento(item.getAjuste().getTipoAjusteApuracao().isCredito() ? TipoMovimentoContabil.CREDITO : TipoMovimentoContabil.DEBITO);
                            itemSped.setRegistro(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
                            itemSped.setCodigoSped(AjusteApuracaoImpostoRN.getInstance().getCodigoSped(item.getAjuste(), TipoImposto.ICMS));
                            processarRegistroE110(item);
                        }
                        getItensSped().add(itemSped);
                    }
                }

                RegistroAtivoImobilizado registroAtivoImobilizado = RegistroAtivoImobilizadoCommonRN.getInstance().buscaPorFilialAnoMes(f.getId(), String.valueOf(mesInicial.getYear()), EnumUtils.getPorId(MesFiscal.class, mesInicial.getMonthValue()));
                if (registroAtivoImobilizado != null && !Util.bigDecimalNullOrZero(registroAtivoImobilizado.getIcmsApropriado())) {
                    ApuracaoImpostoItemSpedRelatorio itemSped = new ApuracaoImpostoItemSpedRelatorio();
                    itemSped.setData(mesInicial);
                    itemSped.setImposto(TipoImpostoApuracaoRelatorio.ICMS);
                    itemSped.setTipoMovimento(TipoMovimentoContabil.CREDITO);
                    itemSped.setValor(registroAtivoImobilizado.getIcmsApropriado());
                    itemSped.setDescricao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
                    itemSped.setRegistro(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
                    itemSped.setData(mesInicial);
                    getItensSped().add(itemSped);
                }
            }
            //Pula para o próximo mês
            mesInicial = mesInicial.plusMonths(1);
        }

        //Processa os ajustes de apuração
        Sql sql;

        USelect sel = new USelect(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
        sel.add(new ColunaSQL("", "", new String[]{PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
                new String[]{ClassificacaoPromocao.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
                new String[]{PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
                new String[]{PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")}));
        sel.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
                new String[]{PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")}));
        sel.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
                new String[]{PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")}));
        sel.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        sel.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        sel.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));
        sel.add(new Condicao(OperadorLogico.E));

        sel.add(new Condicao(Separador.ABRE_PARENTESIS));
        sel.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId()}));
        sel.add(new Condicao(OperadorLogico.OU));
        sel.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));
        sel.add(new Condicao(Separador.FECHA_PARENTESIS));
        sql = new Sql(sel);

        for (sql.executaQuery(); sql.next(); ) {
            BigDecimal sqlvOPOVALOR = sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
            String sqlCodigoReflexo = sql.getString("");

            // terceiro caractere do código: reflexo da apuração; quarto: tipo de apuração
            ReflexoApuracaoICMS reflexo = EnumUtils.getPorId(ReflexoApuracaoICMS.class, sqlCodigoReflexo.substring(2, 3));
            TipoApuracao tipoApuracao = EnumUtils.getPorId(TipoApuracao.class, sqlCodigoReflexo.substring(3, 4));

            if (reflexo == null || tipoApuracao == null || Util.bigDecimalNullOrZero(sqlvOPOVALOR)) {
                continue;
            }

            boolean isAjustesCredito = reflexo.equals(ReflexoApuracaoICMS.C_CREDITO_POR_ENTRADA) || reflexo.equals(ReflexoApuracaoICMS.C_OUTROS_CREDITOS) || reflexo.equals(ReflexoApuracaoICMS.C_ESTORNO_DE_DEBITO);
            boolean isValidoTipoApuracao = tipoApuracao != TipoApuracao.OPERACAO_POR_ST && tipoApuracao != TipoApuracao.OUTRAS_APURACOES && tipoApuracao != TipoApuracao.INFORMATIVO;
            boolean isAjustesCreditoValido = isAjustesCredito && isValidoTipoApuracao;

            boolean isAjustesDeDebitos = reflexo.equals(ReflexoApuracaoICMS.D_OUTROS_DEBITOS) || reflexo.equals(ReflexoApuracaoICMS.D_DEBITO_POR_SAIDA) || reflexo.equals(ReflexoApuracaoICMS.D_ESTORNO_DE_CREDITO) || reflexo.equals(ReflexoApuracaoICMS.DEBITOS_ESPECIAIS) ;
            boolean isAjustesDeDebitosValido = isAjustesDeDebitos && isValidoTipoApuracao;

            boolean isAjustesDeducao = reflexo.equals(ReflexoApuracaoICMS.DEDUCAO) && tipoApuracao.equals(TipoApuracao.OPERACAO_PROPRIA);
            boolean isAjustesCreditoST = isAjustesCredito && tipoApuracao.equals(TipoApuracao.OPERACAO_POR_ST);
            boolean isAjustesDebitoST = isAjustesDeDebitos && tipoApuracao.equals(TipoApuracao.OPERACAO_POR_ST);
            boolean isDeducaoST = reflexo.equals(ReflexoApuracaoICMS.DEDUCAO)&& tipoApuracao.equals(TipoApuracao.OPERACAO_POR_ST);

            ApuracaoImpostoItemSpedRelatorio ajusteApuracaoSPEDItem = new ApuracaoImpostoItemSpedRelatorio();
            if (isAjustesCreditoValido) {
                ajusteApuracaoSPEDItem.setImposto(TipoImpostoApuracaoRelatorio.ICMS);
                ajusteApuracaoSPEDItem.setTipoMovimento(TipoMovimentoContabil.CREDITO);
                getRegistroE110().somaValorAjusteCreditos(sqlvOPOVALOR);
            } else if(isAjustesDeducao) {
                ajusteApuracaoSPEDItem.setImposto(TipoImpostoApuracaoRelatorio.ICMS);
                ajusteApuracaoSPEDItem.setTipoMovimento(TipoMovimentoContabil.CREDITO);
                getRegistroE110().somaValorTotalDeducoes(sqlvOPOVALOR);
            }else if(isAjustesDeDebitosValido) {
                ajusteApuracaoSPEDItem.setImposto(TipoImpostoApuracaoRelatorio.ICMS);
                ajusteApuracaoSPEDItem.setTipoMovimento(TipoMovimentoContabil.DEBITO);
                getRegistroE110().somaValorAjusteDebitos(sqlvOPOVALOR);
            }else if(isAjustesCreditoST || isDeducaoST) {
                ajusteApuracaoSPEDItem.setImposto(TipoImpostoApuracaoRelatorio.ICMS_ST);
                ajusteApuracaoSPEDItem.setTipoMovimento(TipoMovimentoContabil.CREDITO);
            }else if(isAjustesDebitoST) {
                ajusteApuracaoSPEDItem.setImposto(TipoImpostoApuracaoRelatorio.ICMS_ST);
                ajusteApuracaoSPEDItem.setTipoMovimento(TipoMovimentoContabil.DEBITO);
            } else {
                continue;
            }

                ajusteApuracaoSPEDItem.setCodigoSped(sqlCodigoReflexo);
                ajusteApuracaoSPEDItem.setValor(sqlvOPOVALOR);
                ajusteApuracaoSPEDItem.setRegistro(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")).equals(TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()) ? ClassificacaoPromocao.IiIIiiiiiiIiiI("") : PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
                ajusteApuracaoSPEDItem.setDescricao(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
                ajusteApuracaoSPEDItem.setData(sql.getDate(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
                getItensSped().add(ajusteApuracaoSPEDItem);
        }
        sql.close();

        for (Filial filial : filiais) {
            BigDecimal vOPOVALOR;
            if(
                    (FundoCombatePobrezaCommonRN.getInstance().filialPossuiFcpImplementado(filial)
                    && !Util.bigDecimalNullOrZero((vOPOVALOR = FundoCombatePobrezaCommonRN.getInstance().buscarValorAPagarFCP(filial, dataInicial, dataFinal))))) {
                ApuracaoImpostoItemSpedRelatorio relatorio = new ApuracaoImpostoItemSpedRelatorio();
                relatorio.setImposto(TipoImpostoApuracaoRelatorio.OUTROS);
                relatorio.setTipoMovimento(TipoMovimentoContabil.DEBITO);
                relatorio.setValor(vOPOVALOR);
                relatorio.setRegistro(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
                relatorio.setDescricao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
                getItensSped().add(relatorio);

                RegistroE111 registroE111 = new RegistroE111();
                String codigoAjusteFCP = filial.getParametroSpedFiscal().getCodigoAjusteFCP();
                if (!Util.stringNullOrEmpty(codigoAjusteFCP)) {
                    registroE111.setCodigoAjuste(codigoAjusteFCP);
                    registroE111.setValorAjuste(vOPOVALOR);
                    getRegistroE110().atualizaValoresE111(registroE111);
                }
                String codigoAjusteFCPDebitoEspecial = filial.getParametroSpedFiscal().getCodigoAjusteFCPDebitoEspecial();
                if (!Util.stringNullOrEmpty(codigoAjusteFCPDebitoEspecial)) {
                    registroE111.setCodigoAjuste(codigoAjusteFCPDebitoEspecial);
                    getRegistroE110().atualizaValoresE111(registroE111);
                }
            }
        }
    }

    private void processarRegistroE110(ApuracaoImpostoItem itemAjuste) {
        switch (itemAjuste.getAjuste().getTipoAjusteApuracao()) {
            case CREDITO:
                getRegistroE110().somaValorEstornoCreditos(itemAjuste.getValorAjuste());
                break;
            case DEBITO:
                getRegistroE110().somaValorEstornoDebitos(itemAjuste.getValorAjuste());
                break;
            case OUTROS_CREDITOS:
                getRegistroE110().somaValorTotalAjusteCreditos(itemAjuste.getValorAjuste());
                break;
            case OUTROS_DEBITOS:
                getRegistroE110().somaValorTotalAjusteDebitos(itemAjuste.getValorAjuste());
                break;
            default:
                break;
        }
    }

    private List<ApuracaoImpostoItemRelatorio> getItens() {
        if (this.itens == null) {
            this.itens = new ArrayList<>();
        }
        return this.itens;
    }

    private List<ApuracaoImpostoItemPisCofinsRelatorio> getItensECF() {
        if (this.itensECF == null) {
            this.itensECF = new ArrayList<>();
        }
        return this.itensECF;
    }

}

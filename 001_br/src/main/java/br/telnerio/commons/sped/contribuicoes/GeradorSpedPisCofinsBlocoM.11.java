package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.fiscal.TipoRegistroSped;
import br.telnerio.commons.domain.pojo.sped.BaseCalculoCredito;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF700;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM100;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM200;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM210;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM220;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM225;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM600;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM610;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM620;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM625;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.regranegocio.BaseCalculoCreditoRN;
import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;
import br.telnerio.commons.sped.regranegocio.LancamentoSpedRN;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;
import java.util.HashMap;
import java.util.Map;

public class GeradorSpedPisCofinsBlocoM extends AbstractRemota {

    private final Map<Long, TipoCredito> cacheTipoCredito = new HashMap<>();
    private final Map<Long, ReceitaSemContribuicao> cacheReceitaSemContribuicao = new HashMap<>();
    private final Map<Long, ContribuicaoSocialApurada> cacheContribuicaoSocialApurada = new HashMap<>();

    private BaseCalculoCredito baseCalculoEnergia;
    private BaseCalculoCredito baseCalculoAgua;
    private BaseCalculoCredito baseCalculoGas;
    private BaseCalculoCredito baseCalculoComunicacao;
    private BaseCalculoCredito baseCalculoTelecomunicacao;

    private void processarF700() {
        this.getModel().getFiliaisRegistros().forEach((RegistroFilial rf) -> {
            LancamentoSpedRN.getInstance().buscarLancamentoParaSped(TipoRegistroSped.F700, this.getModel().getDataInicial(), rf.getFilial().getId()).forEach(lan -> {
                RegistroF700 f700 = new RegistroF700(EnumUtils.getPorId(IndicadorOrigemDeducao.class, lan.getTexto2()), EnumUtils.getPorId(IndicadorNaturezaDeducao.class, Integer.valueOf(lan.getTexto3())),
                    lan.getValor1(), lan.getValor2(), lan.getValor3(), lan.getTexto4(), lan.getTexto1());
                rf.getRegistroF010().getRegistroF700().add(f700);
                if (f700.isCumulativa()) {
                    this.getModel().getRegistroM200().somaValorOutrasDeducoesCumulativo(f700.getValorDeduzirPis());
                    this.getModel().getRegistroM600().somaValorOutrasDeducoesCumulativo(f700.getValorDeduzirCofins());
                } else {
                    this.getModel().getRegistroM200().somaValorOutrasDeducoesNC(f700.getValorDeduzirPis());
                    this.getModel().getRegistroM600().somaValorOutrasDeducoesNC(f700.getValorDeduzirCofins());
                }
            });
        });
    }

    private TipoCredito buscaTipoCredito(Long idTipoCredito, String pis, String codigo) {
        TipoCredito tipoCredito = null;
        if (!Util.longNullOuZero(idTipoCredito)) {
            tipoCredito = cacheTipoCredito.get(idTipoCredito);
            if (tipoCredito == null) {
                tipoCredito = TipoCreditoRN.getInstance().buscarPorId(idTipoCredito);
                if (tipoCredito != null) {
                    cacheTipoCredito.put(idTipoCredito, tipoCredito);
                }
            }
        }
        if (tipoCredito == null) {
            getModel().getExcecoesArquivo().add(new SpedException(UBoleto.IiIIiiiiiiIiiI(""), RegistroM100.class, TcDadosServicoTecnos.IiIIiiiiiiIiiI("") + codigo + UBoleto.IiIIiiiiiiIiiI("") + pis));
        }
        return tipoCredito;
    }

    private ContribuicaoSocialApurada buscaContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
        ContribuicaoSocialApurada contribuicaoSocialApurada = null;
        if (!Util.longNullOuZero(idContribuicaoSocialApurada)) {
            contribuicaoSocialApurada = cacheContribuicaoSocialApurada.get(idContribuicaoSocialApurada);
            if (contribuicaoSocialApurada == null) {
                contribuicaoSocialApurada = ContribuicaoSocialApuradaRN.getInstance().buscarPorId(idContribuicaoSocialApurada);
                if (contribuicaoSocialApurada != null) {
                    cacheContribuicaoSocialApurada.put(idContribuicaoSocialApurada, contribuicaoSocialApurada);
                }
            }
        }
        return contribuicaoSocialApurada;
    }

    private ReceitaSemContribuicao buscaReceitaSemContribuicao(Long idReceitaSemContribuicao) {
        ReceitaSemContribuicao receitaSemContribuicao = null;
        if (!Util.longNullOuZero(idReceitaSemContribuicao)) {
            receitaSemContribuicao = cacheReceitaSemContribuicao.get(idReceitaSemContribuicao);
            if (receitaSemContribuicao == null) {
                receitaSemContribuicao = ReceitaSemContribuicaoRN.getInstance().buscarPorId(idReceitaSemContribuicao);
                if (receitaSemContribuicao != null) {
                    cacheReceitaSemContribuicao.put(idReceitaSemContribuicao, receitaSemContribuicao);
                }
            }
        }
        return receitaSemContribuicao;
    }

    private boolean isCreditoApropriadoRateio() {
        return getModel().getRegistro0110().getApropriacaoCredito().equals(IndicadorApropriacaoCredito.RATEIO);
    }

    private boolean isCstMultiplaReceita(CstPisCofins cstPisCofins) {
        if (cstPisCofins.getId().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")) || cstPisCofins.getId().equals(UBoleto.IiIIiiiiiiIiiI("")) || cstPisCofins.getId().equals("") ||
            cstPisCofins.getId().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")) || cstPisCofins.getId().equals(UBoleto.IiIIiiiiiiIiiI("")) || cstPisCofins.getId().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")) ||
            cstPisCofins.getId().equals(UBoleto.IiIIiiiiiiIiiI("")) || cstPisCofins.getId().equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))) {
            return true;
        } else {
            return false;
        }
    }

    private String getDescricaoOutrosCreditos() {
        String retorno = getModel().getEmpresa().getParametroSpedPisCofins().getDescricaoOutrosCreditos();
        if (!Util.stringNullOrEmpty(retorno)) {
            return retorno;
        }
        return UBoleto.IiIIiiiiiiIiiI("");
    }

    public BaseCalculoCredito getBaseCalculoAgua() {
        if (baseCalculoAgua == null) {
            baseCalculoAgua = BaseCalculoCreditoRN.getInstance().buscarPorId(getModel().getEmpresa().getParametroSpedPisCofins().getIdBaseCalculoCreditoAgua());
        }
        return baseCalculoAgua;
    }

    public BaseCalculoCredito getBaseCalculoComunicacao() {
        if (baseCalculoComunicacao == null) {
            baseCalculoComunicacao = BaseCalculoCreditoRN.getInstance().buscarPorId(getModel().getEmpresa().getParametroSpedPisCofins().getIdBaseCalculoCredComunicacao());
        }
        return baseCalculoComunicacao;
    }

    public BaseCalculoCredito getBaseCalculoEnergia() {
        if (baseCalculoEnergia == null) {
            baseCalculoEnergia = BaseCalculoCreditoRN.getInstance().buscarPorId(getModel().getEmpresa().getParametroSpedPisCofins().getIdBaseCalculoCreditoEnergia());
        }
        return baseCalculoEnergia;
    }

    public BaseCalculoCredito getBaseCalculoGas() {
        if (baseCalculoGas == null) {
            baseCalculoGas = BaseCalculoCreditoRN.getInstance().buscarPorId(getModel().getEmpresa().getParametroSpedPisCofins().getIdBaseCalculoCreditoGas());
        }
        return baseCalculoGas;
    }

    public BaseCalculoCredito getBaseCalculoTelecomunicacao() {
        if (baseCalculoTelecomunicacao == null) {
            baseCalculoTelecomunicacao = BaseCalculoCreditoRN.getInstance().buscarPorId(getModel().getEmpresa().getParametroSpedPisCofins().getIdBaseCalculoCredTelecomunic());
        }
        return baseCalculoTelecomunicacao;
    }

    private void processarReducaoBeneficioLC225_2205(RegistroM200 registroM200, RegistroM600 registroM600) {
        if (!Util.mapNullOrEmpty(getModel().getReducoesBeneficios()) || !Util.mapNullOrEmpty(getModel().getReducoesBeneficiosDevolucoes())) {
            IndicadorIncidenciaTributaria indicadorIncidenciaTributaria = this.getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria();
            String codigoContribuicaoSocialApurada = indicadorIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1) ||
                indicadorIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3) ? "" : TcDadosServicoTecnos.IiIIiiiiiiIiiI("");
            RegistroM210 registroM210 = getRegistroM210ParaReducaoLC225_2025(registroM200, codigoContribuicaoSocialApurada);
            RegistroM610 registroM610 = getRegistroM610ParaReducaoLC225_2025(registroM600, codigoContribuicaoSocialApurada);
            //processando redução
            String descricao = UBoleto.IiIIiiiiiiIiiI("");
            TipoAjuste tipoAjuste = TipoAjuste.ACRESCIMO;
            CodigoAjusteContribuicaoCredito codigoAjusteContribuicaoCredito = CodigoAjusteContribuicaoCredito.REDUCAO;
            for (ReducaoBeneficioLC_224_2025 r : getModel().getReducoesBeneficios().values()) {
                if (!Util.bigDecimalNullOrZero(r.getValorPis())) {
                    processarAjusteLC_224_2025_Pis(r, descricao, registroM210, tipoAjuste, codigoAjusteContribuicaoCredito);
                }
                if (!Util.bigDecimalNullOrZero(r.getValorCofins())) {
                    processarAjusteLC_224_2025_Cofins(r, descricao, registroM610, tipoAjuste, codigoAjusteContribuicaoCredito);
                }
            }
            //processando estorno redução
            descricao = TcDadosServicoTecnos.IiIIiiiiiiIiiI("");
            tipoAjuste = TipoAjuste.REDUCAO;
            codigoAjusteContribuicaoCredito = CodigoAjusteContribuicaoCredito.ESTORNO;
            for (ReducaoBeneficioLC_224_2025 r : getModel().getReducoesBeneficiosDevolucoes().values()) {
                if (!Util.bigDecimalNullOrZero(r.getValorPis())) {
                    processarAjusteLC_224_2025_Pis(r, descricao, registroM210, tipoAjuste, codigoAjusteContribuicaoCredito);
                }
                if (!Util.bigDecimalNullOrZero(r.getValorCofins())) {
                    processarAjusteLC_224_2025_Cofins(r, descricao, registroM610, tipoAjuste, codigoAjusteContribuicaoCredito);
                }
            }
        }
    }

    private void processarAjusteLC_224_2025_Pis(ReducaoBeneficioLC_224_2025 reducao, String informacao, RegistroM210 registroM210, TipoAjuste tipoAjuste, CodigoAjusteContribuicaoCredito codigoAjusteContribuicaoCredito) {
        RegistroM220 registroM220 = new RegistroM220();
        registroM220.setTipoAjuste(tipoAjuste);
        registroM220.setValorAjuste(reducao.getValorPis());
        registroM220.setAjusteContribuicaoCredito(codigoAjusteContribuicaoCredito);
        registroM220.setNumeroProcesso(reducao.getChave());
        registroM220.setDescricaoAjuste(informacao);
        registroM220.setData(reducao.getData());
        registroM220.setDataFinalGeracao(getModel().getDataFinal());
        if (TipoAjuste.ACRESCIMO.equals(tipoAjuste)) {
            RegistroM225 registroM225 = new RegistroM225();
            registroM225.setValorAjustes(reducao.getValorPis());
            registroM225.setCst(reducao.getCst());
            registroM225.setBase(reducao.getBase());
            registroM225.setAliquota(reducao.getAliquotaPis());
            registroM225.setData(reducao.getData());
            registroM225.setDescricao(reducao.getChave());
            registroM225.setConta(getGerador().processarContaContabil(getModel().getEmpresa().getParametroSpedPisCofins().getIdContaContabilM225M625Red()));
            registroM225.setInformacaoComplementar(informacao);
            registroM220.setRegistroM225(registroM225);
        }
        registroM210.getRegistroM220().add(registroM220);
        if (TipoAjuste.ACRESCIMO.equals(tipoAjuste)) {
            registroM210.somaValorAjustesAcrescimos(reducao.getValorPis());
        } else {
            registroM210.somaValorAjustesReducao(reducao.getValorPis());
        }
    }

    private void processarAjusteLC_224_2025_Cofins(ReducaoBeneficioLC_224_2025 reducao, String informacao, RegistroM610 registroM610, TipoAjuste tipoAjuste, CodigoAjusteContribuicaoCredito codigoAjusteContribuicaoCredito) {
        RegistroM620 registroM620 = new RegistroM620();
        registroM620.setTipoAjuste(tipoAjuste);
        registroM620.setValorAjuste(reducao.getValorCofins());
        registroM620.setAjusteContribuicaoCredito(codigoAjusteContribuicaoCredito);
        registroM620.setNumeroProcesso(reducao.getChave());
        registroM620.setDescricaoAjuste(informacao);
        registroM620.setData(reducao.getData());
        registroM620.setDataFinalGeracao(getModel().getDataFinal());
        if (TipoAjuste.ACRESCIMO.equals(tipoAjuste)) {
            RegistroM625 registroM625 = new RegistroM625();
            registroM625.setValorAjustes(reducao.getValorCofins());
            registroM625.setCst(reducao.getCst());
            registroM625.setBase(reducao.getBase());
            registroM625.setAliquota(reducao.getAliquotaCofins());
            registroM625.setData(reducao.getData());
            registroM625.setDescricao(reducao.getChave());
            registroM625.setConta(getGerador().processarContaContabil(getModel().getEmpresa().getParametroSpedPisCofins().getIdContaContabilM225M625Red()));
            registroM625.setInformacaoComplementar(informacao);
            registroM620.setRegistroM625(registroM625);
        }
        registroM610.getRegistroM620().add(registroM620);
        if (TipoAjuste.ACRESCIMO.equals(tipoAjuste)) {
            registroM610.somaValorAjustesAcrescimos(reducao.getValorCofins());
        } else {
            registroM610.somaValorAjustesReducao(reducao.getValorCofins());
        }
    }

    private RegistroM610 getRegistroM610ParaReducaoLC225_2025(RegistroM600 registroM600, String codigoContribuicaoSocial) {
        RegistroM610 registro = registroM600.getRegistroM610().values().stream().filter(r -> codigoContribuicaoSocial.equals(r.getCodigoContribuicaoSocialApurada())).findFirst().orElse(null);
        if (registro == null) {
            ContribuicaoSocialApurada contribuicaoSocialApurada = ContribuicaoSocialApuradaRN.getInstance().buscarPorCodigo(codigoContribuicaoSocial);
            registro = new RegistroM610();
            registro.setIdContribuicaoSocialApurada(contribuicaoSocialApurada != null ? contribuicaoSocialApurada.getId() : null);
            registro.setCodigoContribuicaoSocialApurada(codigoContribuicaoSocial);
            registro.setDataFinalGeracao(getModel().getDataFinal());
            registroM600.getRegistroM610().put(codigoContribuicaoSocial, registro);
        }
        return registro;
    }

    private RegistroM210 getRegistroM210ParaReducaoLC225_2025(RegistroM200 registroM200, String codigoContribuicaoSocial) {
        RegistroM210 registro = registroM200.getRegistroM210().values().stream().filter(r -> codigoContribuicaoSocial.equals(r.getCodigoContribuicaoSocialApurada())).findFirst().orElse(null);
        if (registro == null) {
            ContribuicaoSocialApurada contribuicaoSocialApurada = ContribuicaoSocialApuradaRN.getInstance().buscarPorCodigo(codigoContribuicaoSocial);
            registro = new RegistroM210();
            registro.setIdContribuicaoSocialApurada(contribuicaoSocialApurada != null ? contribuicaoSocialApurada.getId() : null);
            registro.setCodigoContribuicaoSocialApurada(codigoContribuicaoSocial);
            registro.setDataFinalGeracao(getModel().getDataFinal());
            registroM200.getRegistroM210().put(codigoContribuicaoSocial, registro);
        }
        return registro;
    }
}

package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.CartaCorrecaoConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD100;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD101;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD130;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD190;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.util.HashMap;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value = {"DB_DUPLICATE_BRANCHES"},justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

    
    private final GeradorSpedFiscal geradorSpedFiscal;

    private final HashMap<Long, Long> cacheContaContabilCfop = new HashMap<>();

    
    public void processaConhecimentoTransporteSaida() throws UnicoMensagemUsuarioException {
        boolean formatarNumeroSerieC100 = getModel().getFilial().isFormatarNumeroSerieC100();
        HashMap<Long, NaturezaOperacao> operacoes = new HashMap<>();
        for (ConhecimentoTransporte conhecimento : ConhecimentoTransporteCommonRN.getInstance()
                .buscarConhecimentoPorPeriodo(
                        getGeradorSpedFiscal().getModel().getDataInicial(),
                        getGeradorSpedFiscal().getModel().getDataFinal(),
                        getGeradorSpedFiscal().getModel().getFilial().getId(), null, null, new StatusConhecimento[0])) {
            Long tomadorServicoDocumento = ConhecimentoTransporteCommonRN.getInstance().getIdTomadorServico(conhecimento);
            IndicadorFrete frete = TomadorServico.OUTROS.equals(conhecimento.getTomadorServico()) ? IndicadorFrete.TERCEIROS : IndicadorFrete.DESTINATARIO_REMETENTE;

            String identificacao = OperatorMercafacil.IiIIiiiiiiIiiI("") + conhecimento.getNumeroConhecimento() + Bill.IiIIiiiiiiIiiI("") + conhecimento.getSerie() + OperatorMercafacil.IiIIiiiiiiIiiI("");
            if (tomadorServicoDocumento == null) {
                getGeradorSpedFiscal().getModel().getExcecoesArquivo().add(
                        new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroD100.class, OperatorMercafacil.IiIIiiiiiiIiiI("")+
                                identificacao));
            }
            String cfopConhecimentoTransporte = "";
            CartaCorrecaoConhecimentoTransporte uCCE = CartaCorrecaoConhecimentoTransporteCommonRN.getInstance()
                    .getUltimaCartaTransmitida(conhecimento.getId());
            NaturezaOperacao naturezaOperacao;
            if (uCCE != null
                    && Util.longNullOuZero(uCCE.getIdCfop()) == false) {
                naturezaOperacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(uCCE.getIdCfop());
            } else {
                naturezaOperacao = operacoes.get(conhecimento.getIdNaturezaOperacao());
            }

            if (naturezaOperacao == null) {
                naturezaOperacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(conhecimento.getIdNaturezaOperacao());
                operacoes.put(conhecimento.getIdNaturezaOperacao(), naturezaOperacao);
            }

            SituacaoDocumentoFiscal situacaoDocumento = null;
            if (StatusConhecimento.CANCELADA.equals(conhecimento.getStatus())) {
                situacaoDocumento = SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO;
            } else if (StatusConhecimento.CTE_AUTORIZADA.equals(conhecimento.getStatus())) {
                if (conhecimento.getTipoCte().equals(TipoCte.COMPLEMENTO_VALORES)) {
                    situacaoDocumento = SituacaoDocumentoFiscal.DOCUMENTO_FISCAL_COMPLEMENTAR;
                } else if (naturezaOperacao != null && naturezaOperacao.isRegimeEspecial()) {
                    situacaoDocumento = SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL;
                } else {
                    situacaoDocumento = SituacaoDocumentoFiscal.DOCUMENTO_REGULAR;
                }
            } else if (StatusConhecimento.CTE_NEGADA.equals(conhecimento.getStatus())) {
                situacaoDocumento = SituacaoDocumentoFiscal.NFE_DENEGADA;
            }
            if (situacaoDocumento == null) {
                getGeradorSpedFiscal().getModel().getExcecoesArquivo().add(
                        new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroD100.class, OperatorMercafacil.IiIIiiiiiiIiiI("")+
                                identificacao));

            }
            BigDecimal valorNaoTributado = BigDecimal.ZERO;
            if (Util.bigDecimalNullOrZero(conhecimento.getValorIcms()) == false) {
                if (conhecimento.getValorBaseCalculoIcms().compareTo(conhecimento.getValorTotalPrestacaoServicos()) < 0) {
                    valorNaoTributado = conhecimento.getValorTotalPrestacaoServicos().subtract(conhecimento.getValorBaseCalculoIcms());
                }
            } else {
                valorNaoTributado = conhecimento.getValorTotalPrestacaoServicos();
            }
            String codigoInfComplementarCteGerado = "";
            String obs = conhecimento.getObservacaoGeral();
            if (Util.stringNullOrEmpty(obs) == false
                    && conhecimento.getStatus().equals(StatusConhecimento.CANCELADA) == false) {
                codigoInfComplementarCteGerado = "" + conhecimento.getId();
                getGeradorSpedFiscal().processarInformacoesComplementaresCte(conhecimento.getId(), obs);
            }
            String codigoConta = "";
            if (naturezaOperacao != null) {
                cfopConhecimentoTransporte = naturezaOperacao.getCodigo();
                if (cfopConhecimentoTransporte.length() > 4) {
                    cfopConhecimentoTransporte = cfopConhecimentoTransporte.substring(0, 4);
                }

                if (informarContaContabil()
                        && Util.longNullOuZero(naturezaOperacao.getIdplanocontas()) == false) {
                    Long idConta = cacheContaContabilCfop.get(conhecimento.getIdNaturezaOperacao());
                    if (idConta == null) {

                        USelect sql = new USelect(Bill.IiIIiiiiiiIiiI(""));

                        sql.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                        sql.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
                        sql.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                        sql.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, getModel().getFilial().getIdEmpresa()));
                        sql.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, naturezaOperacao.getIdplanocontas()));

                        Sql sqlPlc = new Sql(sql);
                        sqlPlc.executaQuery();

                        while (sqlPlc.next()) {
                            idConta = sqlPlc.getLong(Bill.IiIIiiiiiiIiiI(""));
                            cacheContaContabilCfop.put(conhecimento.getIdNaturezaOperacao(), idConta);
                        }

                        sqlPlc.close();
                    }
                    codigoConta = getGeradorSpedFiscal().buscarCodigoContaSem0500(idConta);
                }
            }

            BigDecimal valorReducaoBaseCalculo = BigDecimal.ZERO;
            if (Util.bigDecimalNullOrZero(conhecimento.getPercentualReducaoBaseCalculo()) == false) {
                valorReducaoBaseCalculo = conhecimento.getValorTotalPrestacaoServicos().subtract(conhecimento.getValorBaseCalculoIcms());
            }

            String chaveCtRaferenciado = "";
            if (Util.longNullOuZero(conhecimento.getIdConhecimentoOrigem()) == false
                    && conhecimento.getTipoCte().isSubstituto()) {
                ConhecimentoTransporte conhecimentoOrigem = ConhecimentoTransporteCommonRN.getInstance().buscarPorId(conhecimento.getIdConhecimentoOrigem());
                if (conhecimentoOrigem != null) {
                    chaveCtRaferenciado = conhecimentoOrigem.getChaveAcesso();
                }
            }

            RegistroD100 reg = new RegistroD100(formatarNumeroSerieC100);
            if (conhecimento.getTipoDocumento().equals(OperatorMercafacil.IiIIiiiiiiIiiI(""))) {
                reg.setTipoOperacao(TipoOperacao.ENTRADA);
            } else {
                reg.setTipoOperacao(TipoOperacao.SAIDA);

            }

            String codigoEntidade = "";
            if (situacaoDocumento != null
                    && (situacaoDocumento.isTributa() || situacaoDocumento.equals(SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL) == true)
                    && Util.longNullOuZero(tomadorServicoDocumento) == false) {
                codigoEntidade = getGeradorSpedFiscal().processarEntidade(tomadorServicoDocumento, false);
            }
            reg.setTipoEmitente(TipoEmitente.PROPRIO);
            reg.setCodigoEntidade(codigoEntidade);
            reg.setModelo(conhecimento.getModelo());
            reg.setSituacaoDocumento(situacaoDocumento);
            reg.setSerieDocumento(conhecimento.getSerie());
            reg.setNumeroDocumento(conhecimento.getNumeroConhecimento());
            reg.setChaveNFE(conhecimento.getChaveAcesso());
            reg.setChaveCTeReferenciado(chaveCtRaferenciado);
            reg.setDataEmissao(conhecimento.getDataHoraEmissao().toLocalDate());
            reg.setDataEntradaSaida(conhecimento.getDataHoraEmissao().toLocalDate());
            reg.setValorTotalDocumento(conhecimento.getValorTotalPrestacaoServicos());
            reg.setIndicadorFrete(frete);
            reg.setValorTotalPrestacaoServico(conhecimento.getValorTotalPrestacaoServicos());
            reg.setValorBaseICMS(conhecimento.getValorBaseCalculoIcms());
            reg.setValorICMS(conhecimento.getValorIcms());
            reg.setValorNaoTributado(valorNaoTributado);
            reg.setCodigoInformacaoComplementarCTe(codigoInfComplementarCteGerado);
            reg.setTipoCTe(conhecimento.getTipoCte());
            reg.setIdEstadoTomador(conhecimento.getIdEstadoTomador());
            reg.setCodigoConta(codigoConta);
            reg.setDataFinalGeracao(geradorSpedFiscal.getModel().getDataFinal());
            if (conhecimento.getTipoCte().isSimplificado()) {
                // CT-e simplificado: município de origem/destino informado com código genérico
                long codigoMunicipioIgnorado = 9999998L;
                reg.setCodigoMunicipioOrigem(codigoMunicipioIgnorado);
                reg.setCodigoMunicipioDestino(codigoMunicipioIgnorado);
            } else {
                Cidade cidadeOrigem = CidadeRN.getInstance().buscarPorId(conhecimento.getIdCidadeOrigem());
                Cidade cidadeDestino = CidadeRN.getInstance().buscarPorId(conhecimento.getIdCidadeDestino());
                if (cidadeOrigem != null) {
                    reg.setCodigoMunicipioOrigem(cidadeOrigem.getCodigoIBGE());
                }
                if (cidadeDestino != null) {
                    reg.setCodigoMunicipioDestino(cidadeDestino.getCodigoIBGE());
                }
            }

            RegistroD190 item_reg = new RegistroD190();
            item_reg.setAliquotaICMS(conhecimento.getAliquotaIcms());
            item_reg.setCfop(cfopConhecimentoTransporte);
            item_reg.setCstICMS(conhecimento.getCstIcms());
            item_reg.setDataFinalGeracao(getGeradorSpedFiscal().getModel().getDataFinal());
            item_reg.setNumeroNota(conhecimento.getNumeroConhecimento());
            item_reg.setTipoOperacao(TipoOperacao.SAIDA);
            item_reg.setOrigemProduto(OrigemProduto.NACIONAL);

            item_reg.somaValorTotal(conhecimento.getValorTotalPrestacaoServicos());
            item_reg.somaValorICMS(conhecimento.getValorIcms());
            item_reg.somaValorReducaoBaseICMS(valorReducaoBaseCalculo);

            item_reg.somaValorBaseICMS(conhecimento.getValorBaseCalculoIcms());

            BigDecimal valorIcmsDestino = conhecimento.getIcmsDestino();
            BigDecimal valorIcmsOrigem = conhecimento.getIcmsOrigem();
            BigDecimal valorFundoPobreza = conhecimento.getIcmsFundoPobreza();

            boolean preenchido = Util.bigDecimalNullOrZero(valorIcmsDestino) == false
                    || Util.bigDecimalNullOrZero(valorIcmsOrigem) == false
                    || Util.bigDecimalNullOrZero(valorFundoPobreza) == false;
            if (preenchido
                    && situacaoDocumento != null
                    && situacaoDocumento.isTributa()) {
                RegistroD101 d101 = new RegistroD101();
                d101.setFundoCombatePobreza(valorFundoPobreza);
                d101.setValorIcmsDestino(valorIcmsDestino);
                d101.setValorIcmsRemetente(valorIcmsOrigem);
                reg.setDifal(d101);
            }

            if (situacaoDocumento != null
                    && (situacaoDocumento.equals(SituacaoDocumentoFiscal.DOCUMENTO_REGULAR)
                    || situacaoDocumento.equals(SituacaoDocumentoFiscal.DOCUMENTO_FISCAL_COMPLEMENTAR)
                    || situacaoDocumento.equals(SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL))) {
                String chaveRegistroD190 = item_reg.getCstICMS() != null ? item_reg.getCstICMS().getId() : Bill.IiIIiiiiiiIiiI("");
                reg.getCfopsD190().put(chaveRegistroD190, item_reg);
            }
            gerarRegistroD130(conhecimento, reg);

            getModel().getRegistrosD100().put(OperatorMercafacil.IiIIiiiiiiIiiI("")+conhecimento.getId(), reg);
        }
    }

    private void gerarRegistroD130(ConhecimentoTransporte conhecimento, RegistroD100 reg) {
        if(conhecimento.isSimplificado() &&
                reg.getSituacaoDocumento() != null
                && reg.getSituacaoDocumento().isTributa()){
            USelect query = new USelect(Bill.IiIIiiiiiiIiiI(""));
            query.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
            query.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
            query.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, conhecimento.getId()));

            reg.setListaD130(new Sql(query).executaQuery((resultado) ->  {

                RegistroD130 d130 = new RegistroD130();
                d130.setCodigoParticipanteConsignatario(reg.getCodigoEntidade());
                d130.setTipoFrete(EnumUtils.getPorId(TipoFreteRedespacho.class, resultado.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
                d130.setCodigoMunicipioOrigem(resultado.getLong(Bill.IiIIiiiiiiIiiI("")));
                d130.setCodigoMunicipioDestino(resultado.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                d130.setValorLiquido(resultado.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
                d130.setValorTotalFrete(resultado.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));

                return d130;
            }));
        }
    }

}

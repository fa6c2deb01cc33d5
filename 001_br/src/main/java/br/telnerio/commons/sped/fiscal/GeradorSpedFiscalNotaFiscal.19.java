package br.telnerio.commons.sped.fiscal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.NaturezaOperacaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.GeradorSpedPisCofins;
import br.telnerio.commons.sped.contribuicoes.RegistroFilial;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD100Contribuicoes;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD100;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD190;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES", justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

    // 1: SPED Fiscal; outros valores: SPED PIS/COFINS
    private final int tipoSped;

    private final GeradorSpedFiscal geradorSpedFiscal;
    private final GeradorSpedPisCofins geradorSpedPisCofins;

    public void processaConhecimentoTransporte() throws UnicoMensagemUsuarioException {
        Sql notasFiscais = new Sql(getUSelectConhecimentoEntrada(getModel().getFilial().getId(), getModel().getDataInicial(), getModel().getDataFinal()));
        notasFiscais.executaQuery();
        List<? extends RegistroD100> lista = criaListaConhecimentos(notasFiscais, RegistroD100.class, null, "");
        HashSet<String> cs = new HashSet<>();
        for (RegistroD100 registroD100 : lista) {
            getModel().getRegistrosD100().put(registroD100.getIdNotaFiscal().toString(), registroD100);
            if (tipoSped == 1 && registroD100.getSituacaoDocumento().isGerarC195()) {
                getGeradorSpedFiscal().processarObservacoesLancamentoFiscal(registroD100);
            }
            String chave = Util.tiraZerosDaFrente(registroD100.getNumeroDocumento()) +
                    "" +
                    (registroD100.getModelo() != null ? registroD100.getModelo().getId() : "") +
                    "" +
                    (registroD100.getSituacaoDocumento() != null ? registroD100.getSituacaoDocumento().getId() : "") +
                    "" +
                    registroD100.getSerieDocumento() +
                    "" +
                    registroD100.getCodigoEntidade();
            if (cs.contains(chave)) {
                getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""),
                        RegistroD100.class,
                        Bill.IiIIiiiiiiIiiI("")
                                + Util.tiraZerosDaFrente(registroD100.getNumeroDocumento())
                                + OperatorMercafacil.IiIIiiiiiiIiiI("")
                                + registroD100.getSerieDocumento()
                                + Bill.IiIIiiiiiiIiiI("")
                                + registroD100.getCodigoEntidade()
                                + OperatorMercafacil.IiIIiiiiiiIiiI("")));
            } else {
                cs.add(chave);
            }
        }
        notasFiscais.close();
    }

    public List<? extends RegistroD100> criaListaConhecimentos(Sql consulta, Class<? extends RegistroD100> classe, RegistroFilial
            registroFilial, String sql) {
        boolean formatarNumeroSerie = tipoSped == 1 ? getModel().getFilial().isFormatarNumeroSerieC100() :
                registroFilial.getFilial().isFormatarNumeroSerieC100();
        Filial filial = tipoSped == 1 ? getModel().getFilial() : registroFilial.getFilial();
        List<RegistroD100> registros = new ArrayList<>();
        while (consulta.next()) {
            String numeroDocumento = consulta.getString(Bill.IiIIiiiiiiIiiI(""));
            BigDecimal valorBaseIcms = consulta.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            BigDecimal valorIcms = consulta.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
            BigDecimal aliquotaIcms = consulta.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            Long idNotaFiscal = consulta.getLong(Bill.IiIIiiiiiiIiiI(""));
            BigDecimal valorTotal = consulta.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            TipoCte tipoCte = EnumUtils.getPorId(TipoCte.class, consulta.getString(Bill.IiIIiiiiiiIiiI("")));
            if (tipoSped == 1) {
                getGeradorSpedFiscal().processarEntidade(consulta.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")), false);
            } else {
                getGeradorSpedPisCofins().gerarRegistroParticipante(consulta.getLong(Bill.IiIIiiiiiiIiiI("")),
                        registroFilial.getRegistro0140(), false);
            }
            String codigoModelo = consulta.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            String codigoNatureza = !Util.stringNullOrEmpty(consulta.getString(Bill.IiIIiiiiiiIiiI("")))
                    ? consulta.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")) : consulta.getString(Bill.IiIIiiiiiiIiiI(""));
            if (!Util.stringNullOrEmpty(codigoNatureza)) {
                if (!codigoNatureza.contains(OperatorMercafacil.IiIIiiiiiiIiiI(""))) {
                    codigoNatureza = codigoNatureza.charAt(0)
                            + Bill.IiIIiiiiiiIiiI("")
                            + codigoNatureza.substring(1, 4);
                }
            }
            NaturezaOperacaoConhecimentoTransporte naturezaOperacao = EnumUtils.getPorId(NaturezaOperacaoConhecimentoTransporte.class, codigoNatureza);

            if (naturezaOperacao != null) {
                //Aqui gera a conta contabil
                String conta = "";
                if (informarContaContabil()) {
                    conta = getCodigoContaContabil(tipoSped == 1
                            ? filial.getIdContaContabilConhecEntrada()
                            : getGeradorSpedPisCofins().getModel().getEmpresa().getIdContaContabilConhecEntrada());
                }
                RegistroD100 d100;
                if (classe.equals(RegistroD100.class)) {
                    d100 = new RegistroD100(formatarNumeroSerie);
                    registros.add(d100);
                    d100.setDataFinalGeracao(getGeradorSpedFiscal().getModel().getDataFinal());
                    if (tipoCte == null || !tipoCte.isSimplificado()) {
                        if (!Util.longNullOuZero(consulta.getLong(Bill.IiIIiiiiiiIiiI("")))) {
                            d100.setCodigoMunicipioOrigem(consulta.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                        }
                        if (!Util.longNullOuZero(consulta.getLong(Bill.IiIIiiiiiiIiiI("")))) {
                            d100.setCodigoMunicipioDestino(consulta.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                        }
                    } else {
                        // CT-e simplificado: municípios de origem e destino recebem o código fixo 9999998
                        d100.setCodigoMunicipioOrigem(9999998L);
                        d100.setCodigoMunicipioDestino(9999998L);
                    }
                } else {
                    d100 = new RegistroD100Contribuicoes(formatarNumeroSerie);
                    registros.add(d100);
                    geraRegistroPisCofins((RegistroD100Contribuicoes) d100, consulta, sql, conta);
                    ((RegistroD100Contribuicoes) d100).setIdTipoCeedito(consulta.getLong(Bill.IiIIiiiiiiIiiI("")));
                    String informacao = geraInformacaoComplementarConhecimento(consulta.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                    if (!informacao.isEmpty()) {
                        geradorSpedPisCofins.processarInformacoesComplementares(idNotaFiscal, informacao, registroFilial.getRegistro0140());
                        d100.setDescricaoInformacaoComplementar(informacao);
                    }
                }
                d100.setCodigoConta(conta);
                d100.setIdNotaFiscal(idNotaFiscal);
                d100.setTipoOperacao(TipoOperacao.ENTRADA);
                d100.setTipoEmitente(TipoEmitente.TERCEIROS);
                d100.setCodigoEntidade(consulta.getString(Bill.IiIIiiiiiiIiiI("")));
                d100.setTipoCTe(tipoCte);
                ModeloNotaFiscal m = (ModeloNotaFiscal) EnumUtils.getPorId(ModeloNotaFiscal.class,
                        consulta.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                d100.setModelo(m);
                d100.setSituacaoDocumento(SituacaoDocumentoFiscal.DOCUMENTO_REGULAR);
                d100.setSerieDocumento(consulta.getString(Bill.IiIIiiiiiiIiiI("")));
                d100.setNumeroDocumento(numeroDocumento);
                d100.setDataEmissao(consulta.getDate(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                d100.setDataEntradaSaida(consulta.getDate(Bill.IiIIiiiiiiIiiI("")));
                d100.setValorTotalDocumento(valorTotal);
                TipoFrete tipoFrete = (TipoFrete) EnumUtils.getPorId(TipoFrete.class,
                        Integer.valueOf(consulta.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
                if (tipoFrete.equals(TipoFrete.EMITENTE)) {
                    d100.setIndicadorFrete(IndicadorFrete.EMITENTE);
                } else if (tipoFrete.equals(TipoFrete.TERCEIROS)) {
                    d100.setIndicadorFrete(IndicadorFrete.TERCEIROS);
                } else if (tipoFrete.equals(TipoFrete.DESTINATARIO)) {
                    d100.setIndicadorFrete(IndicadorFrete.DESTINATARIO_REMETENTE);
                } else {
                    d100.setIndicadorFrete(IndicadorFrete.SEM_COBRANCA_FRETE);
                }
                d100.setValorTotalPrestacaoServico(consulta.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
                d100.setValorBaseICMS(valorBaseIcms);
                d100.setValorICMS(valorIcms);
                BigDecimal valorNaoTributado = valorTotal.subtract(valorBaseIcms);
                if (valorNaoTributado.compareTo(BigDecimal.ZERO) > 0) {
                    d100.setValorNaoTributado(valorNaoTributado);
                } else {
                    d100.setValorNaoTributado(BigDecimal.ZERO);
                }
                if (m != null) {
                    if (m.equals(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO) || m.equals(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO_OS)) {
                        d100.setChaveNFE(consulta.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                        if (tipoCte != null && tipoCte.isSubstituto()) {
                            d100.setChaveCTeReferenciado(consulta.getString(Bill.IiIIiiiiiiIiiI("")));
                        }
                    }
                }
                if (tipoSped == 1) {
                    CstICMS cst = EnumUtils.getPorId(CstICMS.class,
                            consulta.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                    CstSNICMS snicms = EnumUtils.getPorId(CstSNICMS.class,
                            consulta.getString(Bill.IiIIiiiiiiIiiI("")));
                    boolean regimeSimples = getModel().getFilial().isSimplesNacional();
                    boolean snInvalido = regimeSimples && snicms == null;
                    boolean cstInvalido = !regimeSimples && cst == null;
                    if (snInvalido || cstInvalido) {
                        String msg = OperatorMercafacil.IiIIiiiiiiIiiI("")
                                + d100.getNumeroDocumento()
                                + Bill.IiIIiiiiiiIiiI("");
                        getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""),
                                RegistroD100.class,
                                msg));
                        if (snInvalido) {
                            snicms = CstSNICMS.OUTROS;
                        }
                        if (cstInvalido) {
                            cst = CstICMS.OUTROS;
                        }
                    }
                    RegistroD190 reg190 = new RegistroD190();
                    String chave = String.valueOf(OrigemProduto.NACIONAL.getId()) + (regimeSimples ? snicms.getId() : cst.getId()) +
                            naturezaOperacao.getCodigo() + aliquotaIcms;
                    d100.getCfopsD190().put(chave, reg190);
                    if (regimeSimples) {
                        if (getModel().isSubstituiCsonPor900() && snicms.isSubstituirPor900()) {
                            snicms = CstSNICMS.OUTROS;
                        }
                        reg190.setCstICMSSN(snicms);
                    } else {
                        reg190.setCstICMS(cst);
                    }
                    reg190.setOrigemProduto(OrigemProduto.NACIONAL);
                    reg190.setCfop(naturezaOperacao.getCodigo());
                    reg190.somaValorTotal(valorTotal);
                    reg190.setAliquotaICMS(aliquotaIcms);
                    reg190.somaValorBaseICMS(valorBaseIcms);
                    reg190.somaValorICMS(valorIcms);
                    boolean reducaoBase = (cst != null && cst.isPossuiReducaoBaseIcms()) || (snicms != null
                            && snicms.isPossuiReducaoBaseIcms());
                    if (reducaoBase) {
                        BigDecimal valor = consulta.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
                        if (!Util.bigDecimalNullOrZero(valor)) {
                            BigDecimal reducao = Util.valorDesconto(valorTotal, valor, 2);
                            reg190.somaValorReducaoBaseICMS(reducao);
                        }
                    }
                }
            } else {
                getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""),
                        RegistroD100.class,
                        codigoModelo.equals(ModeloNotaFiscal.NOTA_FISCAL_SERVICO_TRANSPORTE.getId())
                                ? Bill.IiIIiiiiiiIiiI("")
                                : OperatorMercafacil.IiIIiiiiiiIiiI("")));
            }
        }

        return registros;
    }
}

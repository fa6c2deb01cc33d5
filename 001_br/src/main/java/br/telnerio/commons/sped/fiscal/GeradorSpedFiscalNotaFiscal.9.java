package br.telnerio.commons.sped.fiscal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoReferenciado;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalDocumentoReferenciadoRN;
import br.telnerio.commons.sped.contribuicoes.RegistroFilial;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC500Contribuicoes;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC190;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD100;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD700;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES", justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

    private final int tipoSped;

    public void processarRegistroC100(Sql conexao, Class<? extends RegistroDocumentoFiscal> classeRegistro, ModeloNotaFiscal modelo,
                                      RegistroDocumentoFiscal registroDocumentoFiscal, RegistroFilial regFilial, Filial filial)
            throws UnicoMensagemUsuarioException {
        int notaZerada = conexao.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == 1 ? 1 : 0;
        Long idEntidade = conexao.getLong(Bill.IiIIiiiiiiIiiI(""));
        String cnpj_cpf = conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        Long idModelo = conexao.getLong(Bill.IiIIiiiiiiIiiI(""));
        String tipoOperacao = conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        String tipoFreteString = conexao.getString(Bill.IiIIiiiiiiIiiI(""));
        int tipoFrete;
        try {
            tipoFrete = Integer.parseInt(tipoFreteString);
        } catch (NumberFormatException e) {
            tipoFrete = 9;
        }
        TipoFrete tipoFreteEnum = EnumUtils.getPorId(TipoFrete.class, tipoFrete);
        int situacao = conexao.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        Integer tipoPessoa = conexao.getInt(Bill.IiIIiiiiiiIiiI(""));
        String cfop = conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        String numero = conexao.getString(Bill.IiIIiiiiiiIiiI(""));
        BigDecimal valorContabil = conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        BigDecimal valorServicos = conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
        BigDecimal baseICMS = conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        BigDecimal funrural = conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
        BigDecimal valorAvista = conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 2);
        BigDecimal valorAprazo = conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 2);
        BigDecimal valorAbatimento = conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 2);
        BigDecimal valorDesconto1 = conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 2);
        BigDecimal valorDesconto2 = conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 2);
        BigDecimal valorDesconto3 = conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 2);
        BigDecimal valorDesconto4 = conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 2);
        BigDecimal valorDesconto5 = conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 2);
        BigDecimal totalDescontoGeral = valorDesconto1.add(valorDesconto2).add(valorDesconto3).add(valorDesconto4).add(valorDesconto5);

        FinalidadeEmissaoNfeCFOP finalidadeNf = EnumUtils.getPorId(FinalidadeEmissaoNfeCFOP.class, conexao.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")));

        LocalDate dataEmissao;
        LocalDate dataEntrada;

        TipoOperacao tipoOperacaoEnum;
        if (tipoOperacao.trim().equals(Bill.IiIIiiiiiiIiiI(""))) {
            tipoOperacaoEnum = TipoOperacao.ENTRADA;
            dataEmissao = conexao.getDate(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            dataEntrada = conexao.getDate(Bill.IiIIiiiiiiIiiI(""));

        } else {
            tipoOperacaoEnum = TipoOperacao.SAIDA;
            dataEmissao = conexao.getDate(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            dataEntrada = conexao.getDate(Bill.IiIIiiiiiiIiiI(""));
            if (tipoSped == 1 && (dataEntrada != null && getModel().getDataFinal().isBefore(dataEntrada))) {
                dataEntrada = null;
            }
        }
        SituacaoDocumentoFiscal situacaoDocumentoFiscal = buscarSituacaoNotaFiscal(situacao, conexao, numero, tipoOperacaoEnum);

        // Converte o código textual do frete no índice usado para o indicador do SPED.
        int indiceFrete = -1;
        switch (tipoFreteString.hashCode()) {
            case 48:
                if (tipoFreteString.equals("")) {
                    indiceFrete = 0;
                }
                break;
            case 49:
                if (tipoFreteString.equals("")) {
                    indiceFrete = 1;
                }
                break;
            case 50:
                if (tipoFreteString.equals("")) {
                    indiceFrete = 2;
                }
                break;
            default:
                break;
        }

        IndicadorFrete indicadorFrete = null;
        switch (indiceFrete) {
            case 0:
                indicadorFrete = IndicadorFrete.DESTINATARIO_REMETENTE;
                break;
            case 1:
                indicadorFrete = IndicadorFrete.TERCEIROS;
                break;
            case 2:
                indicadorFrete = IndicadorFrete.EMITENTE;
                break;
            default:
                indicadorFrete = IndicadorFrete.SEM_COBRANCA_FRETE;
                break;
        }

        TipoPagamento tipoPagamento = null;
        if (valorAprazo.compareTo(BigDecimal.ZERO) > 0) {
            tipoPagamento = TipoPagamento.APRAZO;
        } else if (valorAvista.compareTo(BigDecimal.ZERO) > 0) {
            tipoPagamento = TipoPagamento.AVISTA;
        } else if ((tipoSped == 1 ? getModel().getDataInicial() : getGeradorSpedPisCofins().getModel().getDataInicial()).compareTo(DataHoraFactory.of(2012, 7, 1)) >= 0) {
            tipoPagamento = TipoPagamento.OUTROS;
        } else {
            tipoPagamento = TipoPagamento.SEM_PAGAMENTO;
        }

        final boolean consumidorFinal = conexao.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == 1;
        final boolean consideraDevolucaoVenda = conexao.getInt(Bill.IiIIiiiiiiIiiI("")) == 1 || conexao.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA.getId();
        final boolean consideraDevolucaoCompra = conexao.getInt(Bill.IiIIiiiiiiIiiI("")) == 1 || conexao.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.getId();
        final boolean devolucaoAutomatica = conexao.getInt(Bill.IiIIiiiiiiIiiI("")) == 1 ? true : false;
        registroDocumentoFiscal.setConsideraDevolucaoVenda(consideraDevolucaoVenda);
        registroDocumentoFiscal.setConsideraDevolucaoCompra(consideraDevolucaoCompra);
        registroDocumentoFiscal.setDevolucaoAutomatica(devolucaoAutomatica);
        registroDocumentoFiscal.setTipoFrete2012(tipoFreteEnum);
        registroDocumentoFiscal.setTipoOperacao(tipoOperacaoEnum);
        registroDocumentoFiscal.setEnviarDadosPisCofinsSpedFiscal(enviarDadosPisCofinsSpedFiscal());
        String codigoEntidade = conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        if (tipoSped == 1) {
            registroDocumentoFiscal.setDataFinalGeracao(getModel().getDataFinal());
        } else {
            registroDocumentoFiscal.setDataFinalGeracao(getGeradorSpedPisCofins().getModel().getDataFinal());
        }
        registroDocumentoFiscal.setCodigoEntidade(codigoEntidade);
        registroDocumentoFiscal.setChaveOutrosDocumentosProprios(conexao.getString(Bill.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setModelo(modelo);
        registroDocumentoFiscal.setCnpjCpf(cnpj_cpf);
        registroDocumentoFiscal.setTipoPessoa(tipoPessoa);
        registroDocumentoFiscal.setSituacaoDocumento(situacaoDocumentoFiscal);
        registroDocumentoFiscal.setSerieDocumento(conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setSubserie(conexao.getString(Bill.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setNumeroDocumento(numero);
        registroDocumentoFiscal.setChaveNFE(conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setDataEmissao(dataEmissao);
        registroDocumentoFiscal.setDataEntradaSaida(dataEntrada);
        registroDocumentoFiscal.setFunrural(funrural);
        registroDocumentoFiscal.setUfFilial(filial.getEstado());
        if (notaZerada != 0) {
            registroDocumentoFiscal.setValorTotalDocumento(BigDecimal.ZERO);
            registroDocumentoFiscal.setValorDesconto(BigDecimal.ZERO);
        } else {
            registroDocumentoFiscal.setValorTotalDocumento(conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 2));
            registroDocumentoFiscal.setValorDesconto(totalDescontoGeral);
        }
        registroDocumentoFiscal.setValorAbatimento(valorAbatimento);
        registroDocumentoFiscal.setIndicadorFrete(indicadorFrete);
        registroDocumentoFiscal.setTipoPagamento(tipoPagamento);
        registroDocumentoFiscal.setFunrural(conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setValorFrete(conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 2));
        registroDocumentoFiscal.setValorSeguro(conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 2));
        registroDocumentoFiscal.somaValorOutrasDespesas(conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 2));
        registroDocumentoFiscal.setValorBaseICMS(baseICMS);
        registroDocumentoFiscal.setValorICMS(conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 2));
        registroDocumentoFiscal.setValorPIS(conexao.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setValorCofins(conexao.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setTipoAssinante(conexao.getString(Bill.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setCodigoConsumo(
                Util.stringNullOrEmpty(conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")))
                        ? conexao.getString(Bill.IiIIiiiiiiIiiI(""))
                        : conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setTipoLigacao(conexao.getString(Bill.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setTipoTensao(conexao.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setConsideraVenda(conexao.getInt(Bill.IiIIiiiiiiIiiI("")) == 1 ? true : false);
        registroDocumentoFiscal.setCodigoIbgeCidadeNotaFiscal(conexao.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setProdutorRural(
                conexao.getInt(Bill.IiIIiiiiiiIiiI("")) == 1
                        ? true
                        : false);
        registroDocumentoFiscal.setFinalidadeCFOP(finalidadeNf);
        registroDocumentoFiscal.setIdContaContabilCabecalho(conexao.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        registroDocumentoFiscal.setConsumidorFinal(conexao.getInt(Bill.IiIIiiiiiiIiiI("")) == 1);
        List<NotaFiscalDocumentoReferenciado> notasDocumentosReferenciados;
        if (!Util.listNullOrEmpty(notasDocumentosReferenciados = NotaFiscalDocumentoReferenciadoRN.getInstance().buscarPorNotaFiscal(conexao.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")), 2))) {
            registroDocumentoFiscal.setIdNotasReferenciadas(notasDocumentosReferenciados.stream().map(NotaFiscalDocumentoReferenciado::getIdDocumentoReferenciado).collect(Collectors.toList()));
        }
        if (!Util.listNullOrEmpty(notasDocumentosReferenciados = NotaFiscalDocumentoReferenciadoRN.getInstance().buscarPorNotaFiscal(conexao.getLong(Bill.IiIIiiiiiiIiiI("")), 1))) {
            registroDocumentoFiscal.getIdNfcesReferenciadas().addAll(notasDocumentosReferenciados.stream().map(NotaFiscalDocumentoReferenciado::getIdDocumentoReferenciado).collect(Collectors.toList()));
        }
        if (!Util.listNullOrEmpty(notasDocumentosReferenciados = NotaFiscalDocumentoReferenciadoRN.getInstance().buscarPorNotaFiscal(conexao.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")), 35))) {
            registroDocumentoFiscal.getIdNfcesReferenciadas().addAll(notasDocumentosReferenciados.stream().map(NotaFiscalDocumentoReferenciado::getIdDocumentoReferenciado).collect(Collectors.toList()));
        }
        Long idCfopCabecalho = getIdCfopCabecalho(conexao, idEntidade);
        if (tipoSped == 1) {
            registroDocumentoFiscal.setCfop(getGeradorSpedFiscal().getCfop(idCfopCabecalho, cfop, registroDocumentoFiscal.getTipoOperacao(), registroDocumentoFiscal.getNumeroDocumento(),
                    false,
                    null,
                    filial));
        } else {
            registroDocumentoFiscal.setCfop(getGeradorSpedFiscal().getCfop(idCfopCabecalho, cfop, registroDocumentoFiscal.getTipoOperacao(), registroDocumentoFiscal.getNumeroDocumento(),
                    true,
                    getGeradorSpedPisCofins().getModel(),
                    filial));
        }
        if (tipoOperacaoEnum.equals(TipoOperacao.SAIDA)) {
            registroDocumentoFiscal.setTipoEmitente(TipoEmitente.PROPRIO);
        } else {
            registroDocumentoFiscal.setTipoEmitente(conexao.getString(Bill.IiIIiiiiiiIiiI("")).equals(TipoEmissaoNotaFiscal.PROPRIA.getId()) ? TipoEmitente.PROPRIO : TipoEmitente.TERCEIROS);
        }

        registroDocumentoFiscal.setValorTotalPrestacaoServico(valorContabil.add(valorServicos));
        if (classeRegistro.equals(RegistroC500.class) || classeRegistro.equals(RegistroD500.class) || classeRegistro.equals(RegistroD700.class)) {
            BigDecimal valorNaoTributado = buscaValorNaoTributado(idEntidade, baseICMS);
            registroDocumentoFiscal.setValorNaoTributado(valorNaoTributado);
            if (classeRegistro.equals(RegistroD700.class)) {
                registroDocumentoFiscal.setValorTributadoICMSPrestacaoServico(registroDocumentoFiscal.getValorTotalDocumento().subtract(valorNaoTributado));
            }
        }
        if (situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL)
                && !NotaFiscalCommonRN.getInstance().isNfeAvulsa(registroDocumentoFiscal.getSerieDocumento(), registroDocumentoFiscal.getModelo().getId())) {
            processarInformacoesComplementaresRegimeEspecialRegistroC110((RegistroC100) registroDocumentoFiscal,
                    conexao,
                    regFilial);
            if (tipoSped == 1) {
                RegistroC190 registroC190 = new RegistroC190();
                registroC190.setAliquotaICMS(BigDecimal.ZERO);
                registroC190.setCfop(getGeradorSpedFiscal().getCfop(idCfopCabecalho, cfop, registroDocumentoFiscal.getTipoOperacao(), registroDocumentoFiscal.getNumeroDocumento(),
                        false,
                        null,
                        filial));
                registroC190.setCstICMS(CstICMS.OUTROS);
                registroC190.setDataFinalGeracao(getModel().getDataFinal());
                registroC190.setNumeroNota(registroDocumentoFiscal.getNumeroDocumento());
                registroC190.setOrigemProduto(OrigemProduto.NACIONAL);
                ((RegistroC100) registroDocumentoFiscal).getCfops()
                        .put(new StringBuilder().append(OrigemProduto.NACIONAL.getId())
                                .append(CstICMS.TRIBUTADO_INTEGRALMENTE.getId()).append(registroC190.getCfop())
                                .append(BigDecimal.ZERO).toString(), registroC190);
            }
        }
        if (registroDocumentoFiscal.isProcessarEntidade()) {
            // Processa informações do participante.
            if (tipoSped == 1) {
                getGeradorSpedFiscal().processarEntidade(idModelo, consumidorFinal);
            } else {
                getGeradorSpedPisCofins().gerarRegistroParticipante(idModelo, regFilial.getRegistro0140(), consumidorFinal);
            }
        }

        if (classeRegistro.equals(RegistroC100.class) && situacaoDocumentoFiscal.isGeraC010()) {
            processarDifalNota(conexao, (RegistroC100) registroDocumentoFiscal);
        }


        if (classeRegistro.equals(RegistroD700.class)) {
            ((RegistroD700) registroDocumentoFiscal).setFaturamento(EnumUtils.getPorId(FaturamentoNFCom.class, conexao.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
            ((RegistroD700) registroDocumentoFiscal).setFinalidade(EnumUtils.getPorId(FinalidadeNFCom.class, conexao.getInt(Bill.IiIIiiiiiiIiiI(""))));
        }

        if (situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL) && Contexto.getInstance().getFilial().getParametroSpedFiscal().isEmitirItensNfRegimeEspecial() && Util.stringExistsIn(registroDocumentoFiscal.getCfop(),
                new String[] { OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") }
        )) {
            if (tipoSped == 1) {
                processarItensRegistroC100RegimeEspecial(idEntidade,
                        registroDocumentoFiscal);
            }
        }
        if (tipoSped == 1) {
            if (classeRegistro.equals(RegistroC100.class) && (situacaoDocumentoFiscal.isGerarC195())) {
                getGeradorSpedFiscal().processarObservacoesLancamentoFiscal(registroDocumentoFiscal);
            }
        }

        String codigoConta = "";
        if (informarContaContabil()) {
            codigoConta = getCodigoContaContabil(registroDocumentoFiscal.getIdContaContabilCabecalho());
        }
        registroDocumentoFiscal.setCodigoConta(codigoConta);

        if (situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.DOCUMENTO_REGULAR)
                || situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.DOCUMENTO_FISCAL_COMPLEMENTAR)
                || situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.DOCUMENTO_REGULAR_EXTEMPORANEO)
                || situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.DOCUMENTO_FISCAL_COMPLEMENTAR_EXTEMPORANEO)
                || situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.INVALIDO)
                || situacaoDocumentoFiscal.equals(SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL)
                && NotaFiscalCommonRN.getInstance().isNfeAvulsa(registroDocumentoFiscal.getSerieDocumento(), registroDocumentoFiscal.getModelo().getId())) {

            if (classeRegistro.equals(RegistroC100.class)) {
                if (tipoOperacaoEnum.equals(TipoOperacao.SAIDA)
                        && (registroDocumentoFiscal.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_MODELO_1)
                        || registroDocumentoFiscal.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_MODELO_1A))) {
                    processaRegistroC130(conexao, (RegistroC100) registroDocumentoFiscal);
                }

                // Processa Fatura
                if (modelo == ModeloNotaFiscal.NOTA_FISCAL_MODELO_01
                        || modelo == ModeloNotaFiscal.NOTA_FISCAL_MODELO_1
                        || modelo == ModeloNotaFiscal.NOTA_FISCAL_MODELO_1A) {
                    processarFaturas(((RegistroC100) registroDocumentoFiscal), idEntidade, dataEmissao,
                            numero);
                    if (tipoOperacaoEnum.equals(TipoOperacao.SAIDA)) {
                        processarVolumeTransportador(((RegistroC100) registroDocumentoFiscal), conexao);
                    }
                } else if (modelo == ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA
                        && getModel().isExportacaoJB()) {
                    processarFaturas(((RegistroC100) registroDocumentoFiscal), idEntidade, dataEmissao,
                            numero);
                }

                // Processa Itens
                processarItensRegistroC100(idEntidade, registroDocumentoFiscal, RegistroC100.class,
                        cfop, regFilial, cnpj_cpf, filial.getCnpj(), finalidadeNf, notaZerada != 0);

                if (modelo == ModeloNotaFiscal.NOTA_FISCAL_MODELO_1 || modelo == ModeloNotaFiscal.NOTA_FISCAL_MODELO_01
                        || modelo == ModeloNotaFiscal.NOTA_FISCAL_MODELO_1A
                        || modelo == ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL
                        || modelo == ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA) {
                    processarInformacoesComplementaresRegistroC110((RegistroC100) registroDocumentoFiscal,
                            conexao, regFilial);
                    if (registroDocumentoFiscal.isImportacao() && modelo != ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL) {
                        processarInformacoesImportacao((RegistroC100) registroDocumentoFiscal,
                                conexao);
                    }
                }
            } else if (classeRegistro.equals(RegistroC500.class)) {
                processarItensRegistroC100(idEntidade, registroDocumentoFiscal, RegistroC500.class, cfop,
                        regFilial, cnpj_cpf, filial.getCnpj(), finalidadeNf, notaZerada != 0);
            } else if (classeRegistro.equals(RegistroD100.class)) {
                processarItensRegistroC100(idEntidade, registroDocumentoFiscal, RegistroD100.class,
                        cfop, regFilial, cnpj_cpf, filial.getCnpj(), finalidadeNf, notaZerada != 0);
            } else if (classeRegistro.equals(RegistroD500.class)) {
                processarItensRegistroC100(idEntidade, registroDocumentoFiscal, RegistroD500.class, cfop,
                        regFilial, cnpj_cpf, filial.getCnpj(), finalidadeNf, notaZerada != 0);
            } else if (classeRegistro.equals(RegistroD700.class)) {
                processarItensRegistroC100(idEntidade, registroDocumentoFiscal, RegistroD700.class, cfop,
                        regFilial, cnpj_cpf, filial.getCnpj(), finalidadeNf, notaZerada != 0);
            } else if (classeRegistro.equals(RegistroC500Contribuicoes.class)) {
                processarItensRegistroC500PisCofins(idEntidade, registroDocumentoFiscal);
            } else if (classeRegistro.equals(br.telnerio.commons.sped.contribuicoes.blocod.RegistroD500.class)) {
                processarItensRegistroD500PisCofins(idEntidade, registroDocumentoFiscal);
            } else if (classeRegistro.equals(RegistroC100Contribuicoes.class)) {
                processarItensRegistroC100(idEntidade, registroDocumentoFiscal,
                        RegistroC100Contribuicoes.class, cfop, regFilial, cnpj_cpf, filial.getCnpj(), finalidadeNf,
                        notaZerada != 0);
                if (registroDocumentoFiscal.isImportacao() && modelo != ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL) {
                    processarInformacoesImportacao((RegistroC100) registroDocumentoFiscal, conexao);
                }
            }
        }
    }

}

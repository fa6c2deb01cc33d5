package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OperacaoValores;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorioRankingVendas;
import br.telnerio.commons.domain.pojo.financeiro.ComissaoVendedor;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.anotaai.json.Response;

public class RankingVendasLucratividadeRelatorio extends AbstractRelatorio {

    private TipoRelatorioRankingVendas tipoRelatorio;  

    private TipoCalculoCusto tipoCusto;

    private final Map<LocalDate, LocalDate> mapDatas;  
    
    private LocalDate periodoInicial;
    private LocalDate periodoFinal;
    private final HashMap<String, Entidade> mapClienteCodigo;


    private void getDadosSQLAnalitico(final Sessao sessao, final int tipo, final Sql sql, final Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> mapaRegistros, final List<Filial> filiais,
            final boolean parametroComissao) throws UnicoMensagemUsuarioException {
        // Período em que a redução de benefício da LC 224/2025 é aplicada
        final LocalDate dataInicioReducao = DataHoraFactory.of(2026, 4, 1);
        final LocalDate dataFimReducao = DataHoraFactory.of(2026, 12, 31);
        //Variaveis e Metodos para o calculo da comissão
        final OperacaoValores valoresSemComissao = new OperacaoValores();
        if (tipo != 0) {
            final OperacaoValores valoresAprazo = OperacaoCommonRN.getInstance().buscaValorDaVendaPorTipoAVistaAPrazoPeriodo(this.periodoInicial, this.periodoFinal);
            final OperacaoValores valoresTaxaAprazo = OperacaoCommonRN.getInstance().getValorTaxaVendaComCartaoPorPeriodo(this.periodoInicial, this.periodoFinal);
            valoresSemComissao.setValoresAprazo(valoresAprazo.getValoresAprazo());
            valoresSemComissao.setValoresAvista(valoresAprazo.getValoresAvista());
            valoresSemComissao.setValoresTaxaAprazo(valoresTaxaAprazo.getValoresTaxaAprazo());
            valoresSemComissao.setValoresTaxaAvista(valoresTaxaAprazo.getValoresTaxaAvista());
        }
        sql.executaQuery();
        while (sql.next()) {
            final Long idFilial = sql.getLong(Response.IiIIiiiiiiIiiI(""));
            final Long idRegistro = sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI(""));
            final String codigo = sql.getString(Response.IiIIiiiiiiIiiI(""));
            String codigoHW = sql.getString(ImpostoNFE.IiIIiiiiiiIiiI(""));
            final String ippt = sql.getString(Response.IiIIiiiiiiIiiI(""));
            final Long idNotaFiscal = sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI(""));
            final BigDecimal quantidade = sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 3);
            BigDecimal totalComissao = BigDecimal.ZERO;
            //Calculo da comissao
            if(ModuloManager.getInstance().isAtivo(Modulo.COMISSAO) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.COMISSAO)) {
                AbstractPojo objeto1,objeto2;
                if (tipo == 0) {
                    final NotaFiscal pojo = new NotaFiscal();
                    pojo.setId(idNotaFiscal);
                    pojo.setIdRepresentante(sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    pojo.setIdRepresentante2(sql.getLong(Response.IiIIiiiiiiIiiI("")));
                    pojo.setPautaPreco(sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    pojo.setAVista(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    pojo.setAPrazo(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    pojo.setValorTotalNota(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    pojo.setIcmsSubstituicao(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    pojo.setIpi(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    pojo.setFrete(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    pojo.setSeguro(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    pojo.setOutrasDespesas(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    pojo.setPercentualComissaoFaturamento(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    pojo.setPercentualComissaoQuitacao(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    pojo.setPercentualComissaoFaturamento2(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    pojo.setPercentualComissaoQuitacao2(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    pojo.setIdCfop(sql.getLong(Response.IiIIiiiiiiIiiI("")));
                    objeto1 = pojo;
    
                    final NotaFiscalItem item = new NotaFiscalItem();
                    item.setId(sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setQuantidade(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setPrecoUnitario(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setTotal(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setIcmsSubstituicao(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setIpi(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setFrete(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setSeguro(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setOutrasDespesas(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setIdCfop(sql.getLong(Response.IiIIiiiiiiIiiI("")));
                    item.setIdnotafiscal(sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setComissao(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setComissaoAVista(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setComissaoAPrazo(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setPrecoUnitario(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setComissaoQuitacao(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setIdProduto(sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setIdPromocao(sql.getLong(Response.IiIIiiiiiiIiiI("")));
                    item.setPautaPreco(sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    objeto2 = item;
                } else {
                    final Operacao pojo = new Operacao();
                    pojo.setId(sql.getLong(Response.IiIIiiiiiiIiiI("")));
                    pojo.setValorLiquido(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    objeto1 = pojo;
    
                    final Item item = new Item();
                    item.setQuantidade(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setPrecoUnitario(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setPrecoLiquido(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setIdVendedor(sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setIdVendedor2(sql.getLong(Response.IiIIiiiiiiIiiI("")));
                    item.setCancelado(sql.getInt(ImpostoNFE.IiIIiiiiiiIiiI("")) > 0 ? true : false);
                    item.setComissao(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setComissaoAVista(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setComissaoAPrazo(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setComissaoQuitacao(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setComissao2(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setComissaoAVista2(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setComissaoAPrazo2(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setComissaoQuitacao2(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setProduto(sql.getString(Response.IiIIiiiiiiIiiI("")));
                    item.setPauta(sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setPromocao(sql.getString(Response.IiIIiiiiiiIiiI("")));
                    objeto2 = item;
                }
                final ComissaoVendedor objSalvar = ComissaoVendedorRN.getInstance().buscaComissaoVenda(sessao,objeto1,objeto2,parametroComissao,getCache(),valoresSemComissao);
                if (objSalvar != null) {
                    totalComissao = objSalvar.getValorComissao();
                }
            }
            BigDecimal valorTotal = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), 5 >> 1);
            BigDecimal valorTotalBruto = sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 2);
            final BigDecimal valorDesconto = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""));
            BigDecimal outrosValores = BigDecimal.ZERO;
            BigDecimal valorICMS = BigDecimal.ZERO;
            BigDecimal valorISS = BigDecimal.ZERO;
            BigDecimal valorPis = BigDecimal.ZERO;
            BigDecimal valorCofins = BigDecimal.ZERO;
            BigDecimal valorIPI = BigDecimal.ZERO;
            BigDecimal valorICMSST = BigDecimal.ZERO;
            LocalDate dataEmissao;
            String nomeHierarquia;
            Long idCliente;
            String nomeCliente;

            if (tipo == 0) {
                nomeCliente = new StringBuilder().append(sql.getString(Response.IiIIiiiiiiIiiI(""))).append(ImpostoNFE.IiIIiiiiiiIiiI("")).append(sql.getString(Response.IiIIiiiiiiIiiI(""))).toString();
                idCliente = sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI(""));

                final Long idVendedor = sql.getLong(Response.IiIIiiiiiiIiiI(""));
                if (!Util.longNullOuZero(idVendedor)) {
                    valorTotal = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), -(-2));
                    valorTotalBruto = valorTotal.subtract(valorDesconto);
                }

                BigDecimal fatMultiplicador = BigDecimal.ONE;

                if (!Util.bigDecimalNullOrZero(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")))) {
                    fatMultiplicador = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")).divide(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")), 20, RoundingMode.HALF_EVEN);
                }

                outrosValores = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")).multiply(fatMultiplicador).setScale(-(-2), RoundingMode.HALF_EVEN);
                valorICMS = sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 5 >> 1).multiply(fatMultiplicador).setScale(5 >> 1, RoundingMode.HALF_EVEN);
                valorISS = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), -(-2)).multiply(fatMultiplicador).setScale(5 >> 1, RoundingMode.HALF_EVEN);
                valorPis = sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""), -(-2)).multiply(fatMultiplicador).setScale(5 >> 1, RoundingMode.HALF_EVEN);
                valorCofins = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), 5 >> 1).multiply(fatMultiplicador).setScale(5 >> 1, RoundingMode.HALF_EVEN);
                valorIPI = sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""), -(-2)).multiply(fatMultiplicador).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
                valorICMSST = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), 2).multiply(fatMultiplicador).setScale(2, RoundingMode.HALF_EVEN);
                dataEmissao = sql.getDate(Response.IiIIiiiiiiIiiI(""));
            } else {
                final Entidade pessoa = mapClienteCodigo.get(sql.getString(ImpostoNFE.IiIIiiiiiiIiiI("")));
                idCliente = null;
                if (pessoa == null) {
                    final Entidade cliente = EntidadeRN.getInstance().buscarPorCodigo(sql.getString(Response.IiIIiiiiiiIiiI("")));
                    if (cliente != null) {
                        this.mapClienteCodigo.put(cliente.getCodigo(), cliente);
                        idCliente = cliente.getId();
                        nomeCliente = new StringBuilder().append(cliente.getCodigo()).append(ImpostoNFE.IiIIiiiiiiIiiI("")).append(cliente.getNome()).toString();
                    } else {
                        nomeCliente = null;
                    }
                } else {
                    idCliente = pessoa.getId();
                    nomeCliente = new StringBuilder().append(pessoa.getCodigo()).append(ImpostoNFE.IiIIiiiiiiIiiI("")).append(pessoa.getNome()).toString();
                }

                final String cr = sql.getString(Response.IiIIiiiiiiIiiI(""));
                if (!Util.stringNullOrEmpty(cr) && cr.charAt(5 & 2) == 'T' && !sessao.getFilial().getTipoEnquadramento().equals(TipoEnquadramentoFilial.SIMPLESNACIONAL)) {
                    final BigDecimal aliquotaICMS = Util.string2BigDecimal(cr.substring(3 & 5));
                    if (!Util.bigDecimalNullOrZero(aliquotaICMS)) {
                        final BigDecimal percentualAliquota = aliquotaICMS.divide(Util.DEZ_MIL, 0x1f & 0x66, RoundingMode.HALF_DOWN);
                        BigDecimal vtt = valorTotal;
                        final BigDecimal desconto = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""));
                        if (!Util.bigDecimalNullOrZero(desconto)) {
                            vtt = Util.valorComDesconto(vtt, desconto, 0x77 & 0xe);
                        }
                        valorICMS = vtt.multiply(percentualAliquota);
                    }
                } else if(!Util.stringNullOrEmpty(cr) && cr.charAt(3 ^ 3) == 'S'){
                    BigDecimal aliquotaISS = Util.string2BigDecimal(cr.substring(2 ^ 3));
                    if (!Util.bigDecimalNullOrZero(aliquotaISS)) {
                        valorISS = valorTotal.multiply(aliquotaISS.divide(Util.DEZ_MIL,0x47 & 0x3e,RoundingMode.HALF_DOWN));
                    }
                }
                final PisCofinsAuxRelRankingVendas pisCofins = calcularPisCofins(sql.getString(Response.IiIIiiiiiiIiiI("")), quantidade, valorTotal, sql.getDate(""), valorICMS, getCache().getFilial(idFilial));
                if (pisCofins != null) {
                    valorPis = pisCofins.getPis();
                    valorCofins = pisCofins.getCofins();
                }
                dataEmissao = sql.getDate("");
            }
    
            if (isCst06Ou07(sql)) 
                if (Util.bigDecimalNullOrZero(valorPis) 
                        && Util.bigDecimalNullOrZero(valorCofins) 
                        && !dataEmissao.isBefore(dataInicioReducao) 
                        && !dataEmissao.isAfter(dataFimReducao)) {
                        
                    final ReducaoBeneficioLC_224_2025 reducao = new ReducaoBeneficioLC_224_2025(valorTotal, valorICMS, sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), 4),
                                    sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 4), sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), 4), sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 4));
                    valorPis = reducao.getValorPis();
                    valorCofins = reducao.getValorCofins();
                
                }

            Map<Long, RegistroMestreAuxRelRankingVendas> mapaHierarquia = mapaRegistros.computeIfAbsent(idFilial, k -> new HashMap<>());
            RegistroMestreAuxRelRankingVendas registroMestre;
            if (this.tipoRelatorio.in(TipoRelatorioRankingVendas.ANALITICO_CLIENTE, TipoRelatorioRankingVendas.SINTETICO_CLIENTE)) {
                registroMestre = mapaHierarquia.get(idCliente);
            } else {
                registroMestre = mapaHierarquia.get(idRegistro);
            }
            
            // Cria Registro Mestre quando não existe
            if (registroMestre == null) {
                nomeHierarquia = sql.getString(ImpostoNFE.IiIIiiiiiiIiiI(""));

                registroMestre = new RegistroMestreAuxRelRankingVendas();
                registroMestre.setIdHierarquia(idRegistro);
                registroMestre.setCodigoHierarquia(codigo);
                registroMestre.setIdCliente(idCliente);
                registroMestre.setNomeHierarquia(nomeHierarquia);
                registroMestre.setNomeCliente(nomeCliente);

                if (Util.longNullOuZero(idRegistro)) {
                    registroMestre.setNomeHierarquia("");
                }
                if (Util.longNullOuZero(idCliente)) {
                    registroMestre.setNomeCliente("");
                }

                if (this.tipoRelatorio.in(TipoRelatorioRankingVendas.ANALITICO_CLIENTE, TipoRelatorioRankingVendas.SINTETICO_CLIENTE)) {
                    mapaHierarquia.put(idCliente, registroMestre);
                } else {
                    mapaHierarquia.put(idRegistro, registroMestre);
                }
            }

            final Long idProduto = sql.getLong(Response.IiIIiiiiiiIiiI(""));
            
            if (TipoRelatorioRankingVendas.SINTETICO_DIARIO.equals(this.tipoRelatorio)) {
                codigoHW = new StringBuilder().append(codigoHW).append(dataEmissao.toString()).toString();
                this.mapDatas.put(dataEmissao, dataEmissao);
            }

            RegistroDetalheAuxRelRankingVendas registroDetalhe = registroMestre.getDetalhe(codigoHW);
            
            // Cria um Registro Detalhe quando não existe
            if (registroDetalhe == null) {
                registroDetalhe = new RegistroDetalheAuxRelRankingVendas();
                registroDetalhe.setCasasDecimaisCustoProduto(sql.getInt(ImpostoNFE.IiIIiiiiiiIiiI("")));
                registroDetalhe.setCasasDecimaisProduto(sql.getInt(Response.IiIIiiiiiiIiiI("")));
                registroDetalhe.setIdProduto(idProduto);
                registroDetalhe.setCodigoProduto(codigoHW);
                registroDetalhe.setNomeProduto(sql.getString(ImpostoNFE.IiIIiiiiiiIiiI("")));
                registroDetalhe.setUnidadeMedida(sql.getString(Response.IiIIiiiiiiIiiI("")));
                registroDetalhe.setDataEmissao(dataEmissao);
                registroDetalhe.setIppt(ippt);
                
                buscarPercentuaisMargemContribuicaoFilial(sql, registroDetalhe, idFilial, idProduto);

                if (tipoCusto == TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL) {
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL) && filiais.size() > -(-1)) {
                        if (idFilial.equals(filiais.get(3 & 4).getId())) {
                            registroDetalhe.setCustoCalculado(quantidade.multiply(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto())).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN));
                        } else {
                            registroDetalhe.setCustoCalculado(quantidade.multiply(registroDetalhe.getCustoFilial(idFilial)).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN));
                        }
                    } else {
                        registroDetalhe.setPrecoCusto(sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto()));
                    }
                    if (Util.bigDecimalNullOrZero(registroDetalhe.getPrecoCusto())) {
                        registroDetalhe.setPrecoCusto(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto()));
                    }
                } else if (tipoCusto == TipoCalculoCusto.CUSTO_MEDIO_ATUAL) {
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL) && filiais.size() > -(-1)) {
                        if (idFilial.equals(filiais.get(5 >> 3).getId())) {
                            registroDetalhe.setCustoCalculado(quantidade.multiply(sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto())).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN));
                        } else {
                            registroDetalhe.setCustoCalculado(quantidade.multiply(registroDetalhe.getCustoMedioFilial(idFilial)).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN));
                        }
                    } else {
                        registroDetalhe.setPrecoCusto(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto()));
                    }
                } else if (tipoCusto == TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL) {
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL) && filiais.size() > 3 >> 1) {
                        if (idFilial.equals(filiais.get(2 & 5).getId())) {
                            registroDetalhe.setCustoCalculado(quantidade.multiply(sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto())).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN));
                        } else {
                            registroDetalhe.setCustoCalculado(quantidade.multiply(registroDetalhe.getCustoAquisicaoFilial(idFilial)).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN));
                        }
                    } else {
                        registroDetalhe.setPrecoCusto(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto()));
                    }
                } else if (tipoCusto == TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA) {
                    registroDetalhe.setCustoCalculado(quantidade.multiply(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN)));
                } else if (tipoCusto == TipoCalculoCusto.CUSTO_MEDIO_DATA) {
                    registroDetalhe.setCustoCalculado(quantidade.multiply(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN)));
                } else if (tipoCusto == TipoCalculoCusto.CUSTO_AQUISICAO_DATA) {
                    registroDetalhe.setCustoCalculado(quantidade.multiply(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN)));
                }
                registroMestre.addDetalhe(codigoHW, registroDetalhe);
            } else {
                if (tipoCusto == TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL || tipoCusto == TipoCalculoCusto.CUSTO_MEDIO_ATUAL || tipoCusto == TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL) {
                    BigDecimal custoSistema = BigDecimal.ZERO;
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL) && filiais.size() > 1) {
                        if (tipoCusto == TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL) {
                            if (idFilial.equals(filiais.get(0).getId())) {
                                custoSistema = sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto());
                            } else {
                                custoSistema =  registroDetalhe.getCustoFilial(idFilial);
                            }
                        } else if (tipoCusto == TipoCalculoCusto.CUSTO_MEDIO_ATUAL) {
                            if (idFilial.equals(filiais.get(0).getId())) {
                                custoSistema = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto());
                            } else {
                                custoSistema =  registroDetalhe.getCustoMedioFilial(idFilial);
                            }
                        } else {
                            if (idFilial.equals(filiais.get(0).getId())) {
                                custoSistema = sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 3);
                            } else {
                                custoSistema =  registroDetalhe.getCustoAquisicaoFilial(idFilial);
                            }
                        }
                    }
                    if (!Util.bigDecimalNullOrZero(custoSistema)) {
                        registroDetalhe.setCustoCalculado(registroDetalhe.getCustoCalculado().add(quantidade.multiply(custoSistema)).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN));
                    }
                } else {
                    BigDecimal custo = BigDecimal.ZERO;
                    if (tipoCusto == TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA) {
                        custo = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""));
                    } else if (tipoCusto == TipoCalculoCusto.CUSTO_MEDIO_DATA) {
                        custo = sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""));
                    } else if (tipoCusto == TipoCalculoCusto.CUSTO_AQUISICAO_DATA) {
                        custo = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""));
                    }
                    
                    if (!Util.bigDecimalNullOrZero(custo)) {
                        registroDetalhe.setCustoCalculado(registroDetalhe.getCustoCalculado().add(quantidade.multiply(custo)).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN));
                    }
                }
            }

            if (!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO) && !Util.bigDecimalNullOrZero(registroDetalhe.getPercentualComissao())) {
                BigDecimal totalComissaoAux = valorTotal;
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 180)) {
                    totalComissaoAux = totalComissaoAux.subtract(valorICMSST).subtract(valorIPI);
                }
                totalComissao = totalComissaoAux.multiply(registroDetalhe.getPercentualComissao()).divide(Util.CEM, 0x1e & 0x6b, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
            }

            registroDetalhe.somaQuantidade(quantidade);
            registroDetalhe.somaValorTotal(valorTotal);
            registroDetalhe.somaValorTotalBruto(valorTotalBruto);
            registroDetalhe.somaValorDesconto(valorDesconto);
            registroDetalhe.somaOutrosValores(outrosValores);
            registroDetalhe.somaValorICMS(valorICMS);
            registroDetalhe.somaValorISS(valorISS);
            registroDetalhe.somaValorPis(valorPis);
            registroDetalhe.somaValorCofins(valorCofins);
            registroDetalhe.somaValorIPI(valorIPI);
            registroDetalhe.somaValorICMSST(valorICMSST);
            registroDetalhe.somaComissao(totalComissao);
        }
    }
   
}

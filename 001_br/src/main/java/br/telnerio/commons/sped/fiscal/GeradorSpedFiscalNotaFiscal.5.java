package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC175;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value="DB_DUPLICATE_BRANCHES",justification="Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {
    
    private final int tipoSped;
    private HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores;
    private final HashMap<Long, NaturezaOperacao> cacheNaturezaOperacao = new HashMap<>();
    
    private void gerarRegistroC175Contribuicoes(Sql sql, RegistroC100Contribuicoes registro, NaturezaOperacao natureza, Filial filial, BigDecimal valorAdicional) {
        Long idProduto = sql.getLong(Bill.IiIIiiiiiiIiiI(""));
        BigDecimal valorDeducaoIcms = BigDecimal.ZERO;
        BigDecimal valorBase = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        BigDecimal valorOperacao = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
        String codigoProduto = sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        Long idNaturezaOperacao = sql.getLong(Bill.IiIIiiiiiiIiiI(""));
        BigDecimal somaValores = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")).add(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""))).add(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""))).add(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
        
        TributacaoAnteriorProduto tributacaoAnteriorProduto;
        BigDecimal aliquotaPis = null;
        BigDecimal aliquotaCofins = null;
        CstPisCofins cstPis = null;
        CstPisCofins cstCofins = null;
        Long idContribuicaoSocialApurada = null;
        Long idReceitaSemContribuicao = null;
        
        if ((tributacaoAnteriorProduto = this.getTributacaoAnteriorProduto(idProduto, registro.getDataEmissao()))!=null) {
            aliquotaPis = tributacaoAnteriorProduto.getAliquotaPis();
            aliquotaCofins = tributacaoAnteriorProduto.getAliquotaCofins();
            cstPis = tributacaoAnteriorProduto.getCstPisCofins();
            cstCofins = tributacaoAnteriorProduto.getCstPisCofins();
            idContribuicaoSocialApurada = tributacaoAnteriorProduto.getIdContribuicaoSocialApurada();
            idReceitaSemContribuicao = tributacaoAnteriorProduto.getIdReceitaSemContribuicao();
        } else {
            aliquotaPis = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            aliquotaCofins = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
            cstPis = EnumUtils.getPorId(CstPisCofins.class, sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
            cstCofins = EnumUtils.getPorId(CstPisCofins.class, sql.getString(Bill.IiIIiiiiiiIiiI("")));
            idContribuicaoSocialApurada = sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            idReceitaSemContribuicao = sql.getLong(Bill.IiIIiiiiiiIiiI(""));
            valorDeducaoIcms = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            // Sem CST: tenta os campos alternativos da consulta
            if (cstCofins == null && cstPis == null) {
                aliquotaPis = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
                aliquotaCofins = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
                cstPis = EnumUtils.getPorId(CstPisCofins.class, sql.getString(Bill.IiIIiiiiiiIiiI("")));
                cstCofins = EnumUtils.getPorId(CstPisCofins.class, sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
                idContribuicaoSocialApurada = sql.getLong(Bill.IiIIiiiiiiIiiI(""));
                idReceitaSemContribuicao = sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""));
                valorDeducaoIcms = BigDecimal.ZERO;
            }
            // Ainda sem CST: usa a tributação da natureza de operação
            if (cstCofins == null && cstPis == null) {
                cstPis = natureza.getCstpis();
                cstCofins = natureza.getCstcofins();
                aliquotaPis = natureza.getAliquotapis();
                aliquotaCofins = natureza.getAliquotacofins();
                idContribuicaoSocialApurada = natureza.getIdContribuicaoSocialApurada();
                idReceitaSemContribuicao = natureza.getIdReceitaSemContribuicao();
            }
        }
        
        CalculoPisCofins calculo = new CalculoPisCofins(cstPis, sql.getBigDecimal(""), valorBase, aliquotaPis, aliquotaCofins, valorAdicional, filial, valorDeducaoIcms);
        
        BigDecimal aliquotaPisUnidade = calculo.getAliquotaPisUnidade();
        BigDecimal aliquotaPisPercentual = calculo.getAliquotaPisPercentual();
        BigDecimal aliquotaCofinsUnidade = calculo.getAliquotaCofinsUnidade();
        BigDecimal aliquotaCofinsPercentual = calculo.getAliquotaCofinsPercentual();
        
        String idCstPis = cstPis != null ? cstPis.getId() : "";
        String idCstCofins = cstCofins != null ? cstCofins.getId() : "";
        
        StringBuilder chaveC175 = new StringBuilder()
                .append(idCstPis)
                .append(idCstCofins)
                .append(sql.getString(Bill.IiIIiiiiiiIiiI("")))
                .append(aliquotaPisPercentual.setScale(4, RoundingMode.HALF_EVEN))
                .append(aliquotaCofinsPercentual.setScale(4, RoundingMode.HALF_EVEN))
                .append(aliquotaPisUnidade.setScale(4, RoundingMode.HALF_EVEN))
                .append(aliquotaCofinsUnidade.setScale(4, RoundingMode.HALF_EVEN))
                .append(codigoProduto);
        
        // Busca a contribuição social apurada quando não informada ou quando ela deve ser recalculada.
        if (Util.longNullOuZero(idContribuicaoSocialApurada) || this.getGeradorSpedPisCofins().getModel().getCalcularContribuicaoSocialApurada()) {
            String codigoContribuicao = ContribuicaoSocialApuradaRN.getInstance().buscaCodigoContribuicaoSocialCofins(this.getGeradorSpedPisCofins().getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria(), cstCofins, aliquotaCofinsPercentual);
            ContribuicaoSocialApurada apurada;
            if ((apurada = this.getGeradorSpedPisCofins().getModel().getMapContribuicoesSociais().get(codigoContribuicao)) != null) idContribuicaoSocialApurada = apurada.getId();
        }
        
        RegistroC175 registroC175;
        if ((registroC175 = registro.getRegistroC175ParaBlocoM().get(chaveC175.toString())) == null) {
            registroC175 = new RegistroC175();
            
            NaturezaOperacao operacao;
            if ((operacao = this.cacheNaturezaOperacao.get(idNaturezaOperacao)) == null) {
                operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(idNaturezaOperacao);
                this.cacheNaturezaOperacao.put(idNaturezaOperacao, operacao);
            }
            
            registroC175.setCfop(UtilSped.getCfop(operacao, filial.getEstado(), TipoOperacao.SAIDA, filial));
            registroC175.setCstPisPasep(cstPis);
            registroC175.setCstCofins(cstCofins);
            registroC175.setAliquotaPisPasep(aliquotaPisPercentual);
            registroC175.setAliquotaPisPasepReais(aliquotaPisUnidade);
            registroC175.setAliquotaCofins(aliquotaCofinsPercentual);
            registroC175.setAliquotaCofinsReais(aliquotaCofinsUnidade);
            registroC175.setCodigoProduto(codigoProduto);
            registroC175.setIdContribuicaoSocialApurada(idContribuicaoSocialApurada);
            registroC175.setIdReceitaSemContribuicao(idReceitaSemContribuicao);
            registroC175.setIgnorarRegistroViaCfop(sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == 1);
            registroC175.setAliquotaPisRedBeneficioProduto(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
            registroC175.setAliquotaCofinsRedBeneficioProduto(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
            registroC175.setAliquotaPisRedBeneficioNcm(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
            registroC175.setAliquotaCofinsRedBeneficioNcm(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
            
            registro.getRegistroC175ParaBlocoM().put(chaveC175.toString(), registroC175);
        }
        
        registroC175.somaIcms(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
        
        registroC175.somaQuantidadeBaseCofins(calculo.getBaseCalculoUnidade());
        registroC175.somaValorBaseCofins(calculo.getBaseCalculoPercentual());
        registroC175.somaQuantidadeBasePisPasep(calculo.getBaseCalculoUnidade());
        registroC175.somaValorBasePisPasep(calculo.getBaseCalculoPercentual());
        registroC175.somaValorCofins(calculo.getValorCofins());
        registroC175.somaValorPisPasep(calculo.getValorPis());
        
        registroC175.somaValorDesconto(somaValores.add(tipoSped == 2 && !filial.getParametroSpedPisCofins().isNaoEscriturarICMSDescontoC175() ? calculo.getDeducaoIcmsBasePisCofins() : BigDecimal.ZERO));
        registroC175.somaValorOperacao(valorOperacao.add(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""))).add(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""))).add(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
        
        registro.somaValorCofins(calculo.getValorCofins());
        registro.somaValorPIS(calculo.getValorPis());
        
        registro.getRegistroC175ParaBlocoM().put(chaveC175.toString(), registroC175);
    }
    
    private TributacaoAnteriorProduto getTributacaoAnteriorProduto(Long idProduto, LocalDate data) {
        TributacaoAnteriorProduto resultado = null;
        List<TributacaoAnteriorProduto> list;
        
        if (this.tributacoesAnteriores != null && (list = this.tributacoesAnteriores.get(idProduto)) != null) {
            for (TributacaoAnteriorProduto tributacao : list) {
                if (data.compareTo(tributacao.getDataInicial()) >= 0 && data.compareTo(tributacao.getDataFinal()) <= 0) {
                    resultado = tributacao;
                    break;
                }
            }
        }
        return resultado;
    }
    
    private List<RegistroC100> buscarNFCe(Class<? extends RegistroC100> classeRegistro, HashMap<String, RegistroC100> mapaRegistros, Sql sql, Filial filial, LocalDate data) {
        String serie = sql.getString(Bill.IiIIiiiiiiIiiI(""));
        String numeroNfce = sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        String chaveNfce = sql.getString(Bill.IiIIiiiiiiIiiI(""));
        StatusNfce statusNfce = EnumUtils.getPorId(StatusNfce.class, Integer.valueOf(sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
        List<RegistroC100> registros = new ArrayList<>();
        
        registros.add(this.buscarNFCe(classeRegistro, mapaRegistros, sql, filial, data, 1, serie, numeroNfce, chaveNfce, statusNfce, false));
        
        String serieSubstituta = sql.getString(Bill.IiIIiiiiiiIiiI(""));
        String numeroNfceSubstituta = sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        String chaveNfceSubstituta = sql.getString(Bill.IiIIiiiiiiIiiI(""));
        StatusNfce statusNfceSubstituta = EnumUtils.getPorId(StatusNfce.class, Integer.valueOf(sql.getInt(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
        
        boolean existeSubstituta = !Util.stringNullOrEmpty(numeroNfceSubstituta) && !Util.stringNullOrEmpty(chaveNfceSubstituta);
        boolean isInutilizada = StatusNfce.NUMERACAO_INUTILIZADA.equals(statusNfceSubstituta);
        
        if (existeSubstituta && !isInutilizada) {
            boolean isOriginalAutorizada = StatusNfce.AUTORIZADA.equals(statusNfce) || StatusNfce.AUTORIZADA_COM_PENDENCIA.equals(statusNfce);
            boolean isSubstitutaAutorizada = StatusNfce.AUTORIZADA.equals(statusNfceSubstituta) || StatusNfce.AUTORIZADA_COM_PENDENCIA.equals(statusNfceSubstituta);
            
            registros.add(this.buscarNFCe(classeRegistro, mapaRegistros, sql, filial, data, 2, serieSubstituta, numeroNfceSubstituta, chaveNfceSubstituta, statusNfceSubstituta, isOriginalAutorizada && isSubstitutaAutorizada));
        }
        
        return registros;
    }
    
}

package br.telnerio.commons.sped.sintegra;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsTributadoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.notafiscal.IcmsSTAnterior;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;
import br.telnerio.commons.sped.fiscal.TipoOperacao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Sintegra extends AbstractRegraNegocioSimplificada {

    private int totalTipo10;
    private int totalTipo11;
    private int totalTipo50;
    private int totalTipo51;
    private int totalTipo53;
    private int totalTipo54;
    private int totalTipo57;
    private int totalTipo60;
    private int totalTipo61;
    private int totalTipo74;
    private int totalTipo75;
    private int totalTipo76;
    private int totalTipo77;
    private int totalTipo70;
    private int totalTipo71;
    private int totalTipo85;
    private int totalTipo86;
    private int totalTipo88;
    private int totalTipo88EAN;
    private int totalTipo88STES;
    private int totalTipo88STITNF;

    private List<Sintegra88STITNF> lista88STITNFParaImpressao;

    private Sintegra88STITNF montaRegistro88STITNF(Sql sql, Filial filial) {
        boolean isSimplesNacional = filial.getTipoEnquadramento() != null && filial.getTipoEnquadramento().equals(TipoEnquadramentoFilial.SIMPLESNACIONAL);
        Sintegra88STITNF registro = new Sintegra88STITNF();
        registro.setCnpjRemetente(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));
        registro.setModelo(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        registro.setSerie(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));
        registro.setNumero(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        registro.setCfop(getCfop(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")), sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), TipoOperacao.ENTRADA));
        registro.setCst(buscaSituacaoTributaria(sql, isSimplesNacional));
        registro.setOrdem(sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")));
        registro.setDataEntrada(sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        registro.setCodigoProduto(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));
        registro.setQuantidade(sql.getBigDecimal("").multiply(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))));
        registro.setValorProduto(registro.getQuantidade().multiply(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""))));
        registro.setValorDesconto(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).add(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""))));
        registro.setChaveNfe(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        registro.setValorIpi(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
        registro.setNomeProduto(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        BigDecimal valorBaseIcmsST;
        if (!Util.bigDecimalNullOrZero(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")))) {
            registro.setValorBaseIcms(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
            registro.setAliquotaIcmsOperacaoPropria(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
        } else {
            ImpostoIcmsNFE icmsNotaOriginal = buscarDadosIcmsNotaOriginal(sql);
            if (icmsNotaOriginal != null) {
                if (icmsNotaOriginal instanceof IcmsTributadoNFE) {
                    valorBaseIcmsST = Util.getOrElse(((IcmsTributadoNFE)icmsNotaOriginal).getValorBase(), BigDecimal.ZERO);
                    registro.setValorBaseIcms(valorBaseIcmsST);
                    registro.setAliquotaIcmsOperacaoPropria(Util.getOrElse(((IcmsTributadoNFE)icmsNotaOriginal).getAliquota(), BigDecimal.ZERO));
                }
            } else {
                getExcecoes().add(new SintegraException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("") + sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) + TcDadosServico1.IiIIiiiiiiIiiI("") + sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) + TcDadosServico1.IiIIiiiiiiIiiI("")));
            }
        }

        BigDecimal baseIcmsSTVerificada = Util.bigDecimalNullOrZero(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))) ? sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")) : sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
        valorBaseIcmsST = Util.bigDecimalNullOrZero(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""))) ? sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) : sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
        BigDecimal aliquotaIcmsST = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
        IcmsSTAnterior icmsSTAnterior;
        if (Util.bigDecimalNullOrZero(baseIcmsSTVerificada)) {
            icmsSTAnterior = NotaFiscalItemCommonRN.getInstance().gerarIcmsSTAnterior(sql.getBytes(TcDadosServico1.IiIIiiiiiiIiiI("")), BigDecimal.ZERO, BigDecimal.ZERO);
            if (Util.bigDecimalNullOrZero(icmsSTAnterior.getValorIcmsSt())) {
                getExcecoes().add(new SintegraException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("") + sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) + TcDadosServico1.IiIIiiiiiiIiiI("") + sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) + TcDadosServico1.IiIIiiiiiiIiiI("")));
            } else {
                aliquotaIcmsST = icmsSTAnterior.getPercentualIcmsST();
                valorBaseIcmsST = icmsSTAnterior.getBaseIcmsSt();
            }
        }

        registro.setValorBaseIcmsST(valorBaseIcmsST);
        registro.setAliquotaIcmsST(aliquotaIcmsST);
        return registro;
    }

    private void incluiRegistro88STITNF(ArquivoSintegra conteudo, Sintegra88STITNF item) {
        conteudo.append(this.formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 8));
        conteudo.append(this.formatar(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(item.getCnpjRemetente()), 14));
        conteudo.append(this.formatar(item.getModelo(), 2));
        conteudo.append(this.formatar(item.getSerie(), 3));
        conteudo.append(this.formatar(item.getNumero(), 9));
        conteudo.append(this.formatar(item.getCfop(), 4));
        conteudo.append(this.formatar(item.getCst(), 3));
        conteudo.append(this.formatar(item.getOrdem() + "", 3));
        conteudo.append(this.formatar(item.getDataEntrada()));
        conteudo.append(this.formatarSemLimparCaracter(item.getCodigoProduto(), 60));
        conteudo.append(this.formatar(item.getQuantidade().setScale(3, RoundingMode.HALF_EVEN), 11));
        conteudo.append(this.formatar(item.getValorProduto().setScale(2, RoundingMode.HALF_EVEN), 12));
        conteudo.append(this.formatar(item.getValorDesconto().setScale(2, RoundingMode.HALF_EVEN), 12));
        conteudo.append(this.formatar(item.getValorBaseIcms().setScale(2, RoundingMode.HALF_EVEN), 12));
        conteudo.append(this.formatar(item.getValorBaseIcmsST().setScale(2, RoundingMode.HALF_EVEN), 12));
        conteudo.append(this.formatar(item.getAliquotaIcmsST().setScale(2, RoundingMode.HALF_EVEN), 4));
        conteudo.append(this.formatar(item.getAliquotaIcmsOperacaoPropria().setScale(2, RoundingMode.HALF_EVEN), 4));
        conteudo.append(this.formatar(item.getValorIpi().setScale(2, RoundingMode.HALF_EVEN), 12));
        conteudo.append(this.formatar(item.getChaveNfe(), 44));
        conteudo.append(Util.newLine());
        ++this.totalTipo88STITNF;
        this.lista88STITNFParaImpressao.add(item);
    }

    private void registro90(ArquivoSintegra conteudo, Sessao sessao) {
        Map<String, Integer> registros90 = this.getMapRegistros90();
        registros90.put(TcDadosServico1.IiIIiiiiiiIiiI(""), registros90.get(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) + this.quantidadeLinhas90(registros90.size()));
        // each line holds up to nine totals after the header fields
        int regAux = 1;
        int linha = 0;
        boolean possuiLinhaIncompleta = true;
        Iterator<Map.Entry<String, Integer>> iterator = registros90.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entrada = iterator.next();
            String key = entrada.getKey();
            Integer valor = entrada.getValue();
            possuiLinhaIncompleta = true;
            if (regAux == 1) {
                ++linha;
                if (linha > 1) {
                    conteudo.append(Util.newLine());
                }

                conteudo.append(this.formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
                conteudo.append(this.formatar(sessao.getFilial().getCnpj(), 14, true));
                conteudo.append(this.formatar(sessao.getFilial().getInscricaoEstadual(), 14, false));
            }

            conteudo.append(this.formatar(key, 2));
            conteudo.append(this.formatar(valor.intValue(), 8, true));
            if (regAux == 9) {
                conteudo.append(this.formatar("", 5));
                conteudo.append(this.formatar(this.quantidadeLinhas90(registros90.size()) + "", 1));
                regAux = 0;
                possuiLinhaIncompleta = false;
            }

            ++regAux;
        }

        if (possuiLinhaIncompleta) {
            conteudo.append(this.formatar("", (10 - regAux) * 10));
            conteudo.append(this.formatar("", 5));
            conteudo.append(this.formatar(this.quantidadeLinhas90(registros90.size()) + "", 1));
        }

    }

    private int quantidadeLinhas90(int tamanho) {
        BigDecimal quantidade = (new BigDecimal(tamanho)).divide(new BigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), 2, RoundingMode.HALF_EVEN);
        int intValor = quantidade.intValue();
        return quantidade.compareTo(new BigDecimal(intValor)) > 0 ? intValor + 1 : intValor;
    }

    private int totalRegistros() {
        return this.totalTipo10 + this.totalTipo11 + this.totalTipo50 + this.totalTipo51 + this.totalTipo53 + this.totalTipo54 + this.totalTipo57 + this.totalTipo60 + this.totalTipo61 + this.totalTipo70 + this.totalTipo71 + this.totalTipo74 + this.totalTipo75 + this.totalTipo76 + this.totalTipo77 + this.totalTipo85 + this.totalTipo86 + this.totalTipo88 + this.totalTipo88EAN + this.totalTipo88STES + this.totalTipo88STITNF;
    }

    private Map<String, Integer> getMapRegistros90() {
        Map<String, Integer> mapa = new LinkedHashMap<>();
        if (this.totalTipo50 > 0) {
            mapa.put(TcDadosServico1.IiIIiiiiiiIiiI(""), this.totalTipo50);
        }

        if (this.totalTipo51 > 0) {
            mapa.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), this.totalTipo51);
        }

        if (this.totalTipo53 > 0) {
            mapa.put(TcDadosServico1.IiIIiiiiiiIiiI(""), this.totalTipo53);
        }

        if (this.totalTipo54 > 0) {
            mapa.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), this.totalTipo54);
        }

        if (this.totalTipo57 > 0) {
            mapa.put(TcDadosServico1.IiIIiiiiiiIiiI(""), this.totalTipo57);
        }

        if (this.totalTipo60 > 0) {
            mapa.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), this.totalTipo60);
        }

        if (this.totalTipo61 > 0) {
            mapa.put("", this.totalTipo61);
        }

        if (this.totalTipo70 > 0) {
            mapa.put(TcDadosServico1.IiIIiiiiiiIiiI(""), this.totalTipo70);
        }

        if (this.totalTipo71 > 0) {
            mapa.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), this.totalTipo71);
        }

        if (this.totalTipo74 > 0) {
            mapa.put(TcDadosServico1.IiIIiiiiiiIiiI(""), this.totalTipo74);
        }

        if (this.totalTipo75 > 0) {
            mapa.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), this.totalTipo75);
        }

        if (this.totalTipo76 > 0) {
            mapa.put(TcDadosServico1.IiIIiiiiiiIiiI(""), this.totalTipo76);
        }

        if (this.totalTipo77 > 0) {
            mapa.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), this.totalTipo77);
        }

        if (this.totalTipo85 > 0) {
            mapa.put(TcDadosServico1.IiIIiiiiiiIiiI(""), this.totalTipo85);
        }

        if (this.totalTipo86 > 0) {
            mapa.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), this.totalTipo86);
        }

        int totalRegistros88 = this.totalTipo88 + this.totalTipo88EAN + this.totalTipo88STES + this.totalTipo88STITNF;
        if (totalRegistros88 > 0) {
            mapa.put(TcDadosServico1.IiIIiiiiiiIiiI(""), totalRegistros88);
        }

        mapa.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), this.totalRegistros());
        return mapa;
    }

}

package br.telnerio.commons.modulo.notafiscal.impressao;

import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ImpressaoNotaFiscal extends ImpressaoDocumentoConfigurado {

    private Map<String, Object> buffer;

    @Override
    public List<TipoImpressao> getListTiposImpressao() {
        return Arrays.asList(TipoImpressao.MATRICIAL, TipoImpressao.GRAFICO, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO);
    }

    @Override
    public boolean isProdutos() { return true; }

    @Override
    public int getNumeroMinimoLinhasDocumento() {
        return 0;
    }

    @Override
    public USelect getUSelectCorpo(Long... ids) {
        USelect usql = new USelect(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI("")));

        usql.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));

        usql.add(new Condicao("", Operador.IGUAL, ids[0]));

        return usql;
    }

    @Override
    public USelect getUSelectItem(Long ids) {

        USelect usql = new USelect(ArquivoRemessa.IiIIiiiiiiIiiI(""));

        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI("")));

        usql.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));

        usql.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new String[] { ArquivoRemessa.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new String[] { TituloRegistroBanrisul.IiIIiiiiiiIiiI("") }));

        usql.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new String[] { ArquivoRemessa.IiIIiiiiiiIiiI("") }));

        usql.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, ids));

        usql.add(new Ordem(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        usql.add(new Ordem(""));

        return usql;
    }

    @Override
    public Object trataValor(Sessao sessao, VariavelLayout variavelLayout, Object object, Sql sql) {
        BigDecimal value = null;

        switch (variavelLayout.getTratamento()) {

            case TRUNCAR_CASAS_DECIMAIS:
                int casas = sql.getInt(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
                value = ((BigDecimal) object).setScale(casas == 0 ? 2 : casas, BigDecimal.ROUND_HALF_EVEN);
                return value;

            case ARRENDONDAR:
                value = ((BigDecimal) object).setScale(sql.getInt(ArquivoRemessa.IiIIiiiiiiIiiI("")), BigDecimal.ROUND_HALF_EVEN);
                return value;
            case PRODUTO:
                String descricao = (String) object;

                String variacoes = getVariacoes(sql.getLong(""), sql.getLong(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
                String serie = getNumeroSeries(sql.getLong(""));

                if (variacoes != null) {
                    descricao = descricao.concat(variacoes);
                }

                if (serie != null) {

                    String str = descricao;
                    int limit;

                    // o tamanho da descrição vem da máscara, a partir do segundo caractere
                    if (variavelLayout.getMascara().contains(ArquivoRemessa.IiIIiiiiiiIiiI("")))
                        limit = Util.string2int(variavelLayout.getMascara().substring(1, variavelLayout.getMascara().indexOf(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""))));
                    else
                        limit = Util.string2int(variavelLayout.getMascara().substring(1));

                    if (str.length() <= limit) {
                        long complemento = limit - str.length();
                        str = Util.padl(str, (int) complemento) + " " + serie;
                    } else {
                        str = str + " " + serie;
                    }
                    descricao = str;
                }

                serie = sql.getString(ArquivoRemessa.IiIIiiiiiiIiiI(""));
                if (!Util.stringNullOrEmpty(serie)) {
                    descricao = descricao + " " + serie;
                }

                if (PropriedadeRN.getInstance()
                        .getPropriedadeBoolean(sessao.getFilial(),
                                318)) {
                    BigDecimal qtdeLitros = sql.getBigDecimal(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
                    if (qtdeLitros.compareTo(BigDecimal.ZERO) > 0) {
                        BigDecimal pesoBruto = sql.getBigDecimal(ArquivoRemessa.IiIIiiiiiiIiiI(""));
                        BigDecimal pesoLiquido = sql.getBigDecimal(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
                        BigDecimal poder = sql.getBigDecimal(ArquivoRemessa.IiIIiiiiiiIiiI(""));
                        descricao = descricao + TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + qtdeLitros;

                        if (poder.compareTo(BigDecimal.ZERO) > 0) {
                            descricao = descricao + ArquivoRemessa.IiIIiiiiiiIiiI("") + poder;
                        }
                        descricao = descricao + TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + pesoBruto + ArquivoRemessa.IiIIiiiiiiIiiI("") + pesoLiquido;
                    }
                }
                return descricao;

            case UNIDADE_METRO_M13:
                String uni = (String) object;
                String unidade = Util.getUnidadeMedidaEmbalagem(uni, sql.getBigDecimal(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), sql.getInt(ArquivoRemessa.IiIIiiiiiiIiiI("")));
                return unidade;

            case IPI_ISENTO:
                if (sql.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")).equalsIgnoreCase(ArquivoRemessa.IiIIiiiiiiIiiI(""))) {
                    return TituloRegistroBanrisul.IiIIiiiiiiIiiI("");
                } else {
                    return "";
                }

            case ICMS_ISENTO:
                if (sql.getString(ArquivoRemessa.IiIIiiiiiiIiiI("")).equalsIgnoreCase(""))
                    return TituloRegistroBanrisul.IiIIiiiiiiIiiI("");
                else
                    return "";

            case REFERENCIA:
                String texto = new StringBuilder().insert(+0, sql.getString(ArquivoRemessa.IiIIiiiiiiIiiI(""))).append(" ").append(sql.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""))).toString();

                return texto;

            case CFOP_FORMATADO:
                return verificaCFOP((String) object, sql.getLong(ArquivoRemessa.IiIIiiiiiiIiiI("")), sql.getLong(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));

            case CFOP_FORMATADO2:
                return verificaCFOP((String) object, sql.getLong(ArquivoRemessa.IiIIiiiiiiIiiI("")) , sql.getLong(""));

            case BUSCAR_FORMA_PAGAMENTO:
                TipoFrete frete = EnumUtils.getPorId(TipoFrete.class, object);
                if (frete != null) {
                    return frete.getCodigoModeloA1();
                }
                return object;
            default:
                return buffer.get(variavelLayout.getCodigo());
        }
    }
}

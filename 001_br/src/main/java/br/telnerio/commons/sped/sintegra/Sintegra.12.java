package br.telnerio.commons.sped.sintegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

public class Sintegra extends AbstractRegraNegocioSimplificada {

    private void registro60r(ArquivoSintegra arquivo, LocalDate data, String chaveAcesso, String numeroCupom, Integer numeroAcumulado) {
        USelect select = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", "", new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        select.add(new ColunaSQL(Funcao.SUM, TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(""));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia("", "", new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
                br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.VENDA.getId(),
                br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.DESCARGA_PREVENDAS.getId(),
                br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId() }));
        select.add(new Condicao("", Operador.IGUAL, chaveAcesso));
        select.add(new Condicao("", Operador.IGUAL, data));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroCupom));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));
        if (!Util.intNullOuZero(numeroAcumulado)) {
            select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroAcumulado.intValue()));
        }
        select.add(new Agrupamento(""));
        select.add(new Agrupamento(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(""));
        select.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        Sql sql;
        (sql = new Sql(select)).executaQuery();
        // Rows are grouped by tax code, product and date
        Map<String, Sintegra60R> map = new LinkedHashMap<>();
        while (sql.next()) {
            String tributacao = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).isEmpty() ? "" : sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
            String produto = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
            String dataFormatada = Util.formataDataHora(sql.getDate(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
            if (sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")) != 1 && sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) != 1) {
                if (tributacao.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))) {
                    tributacao = "";
                }
            } else {
                tributacao = TcDadosServico1.IiIIiiiiiiIiiI("");
            }
            String chave = new StringBuilder().insert(0, tributacao).append(produto).append(dataFormatada).toString();
            Sintegra60R sintegra60R;
            if ((sintegra60R = map.get(chave)) == null) {
                sintegra60R = new Sintegra60R();
                sintegra60R.setProduto(produto);
                sintegra60R.setTributacaoProduto(tributacao);
                sintegra60R.setData(dataFormatada);
                map.put(chave, sintegra60R);
            }
            sintegra60R.somaPrecoLiquido(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
            sintegra60R.somaQuantidade(sql.getBigDecimal(""));
        }
        sql.close();
        for (Sintegra60R sintegra60R : map.values()) {
            arquivo.append(sintegra60R.getTipoRegistro());
            arquivo.append(formatar(sintegra60R.getData(), 6));
            arquivo.append(formatarSemLimparCaracter(sintegra60R.getProduto(), 14));
            arquivo.append(formatar(sintegra60R.getQuantidade(), 13));
            arquivo.append(formatar(sintegra60R.getPrecoLiquido(), 16));
            arquivo.append(formatar(sintegra60R.getBaseCalculo(), 16));
            arquivo.append(formatar(sintegra60R.getTributacao(), 4));
            arquivo.append(formatar("", 54));
            arquivo.append(Util.newLine());
            this.totalTipo60++;
            incluirProdutoPorCodigo(sintegra60R.getProduto(), null);
        }
    }

    private int totalTipo60 = 0;
}

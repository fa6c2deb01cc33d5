package br.telnerio.commons.domain.regranegocio.pvdav;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pafecf.RegistroE3Paf;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;
import java.time.LocalDate;
import java.util.Map;
import evdemex.HashPafEcf;

public class ImplantarHashRN extends AbstractRegraNegocioSimplificada
{
    private void notaFiscalItens()
    {
        String campoTabela = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        logar(Evento204207.IiIIiiiiiiIiiI(""));

        long contador = 0;
        Long ultimoId = -9999L;

        // processa em lotes a partir do último id lido, até não haver mais registros
        for (;;)
        {
            Sql sql = new Sql(getUSelectNotaFiscalItem(ultimoId));
            sql.executaQuery();

            int lidos = 0;
            while (sql.next())
            {
                ultimoId = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                Map<String, Object> itemConteudo = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), campoTabela);

                String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sql.getString(Evento204207.IiIIiiiiiiIiiI("")));
                String campoTexto1 = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String campoTexto2 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String campoTexto3 = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));

                LocalDate data = sql.getDate(Evento204207.IiIIiiiiiiIiiI(""));

                // no mínimo duas casas decimais
                int casasDecimais = Util.getCasasDecimais(sql.getBigDecimal(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                if (casasDecimais < 2)
                    casasDecimais = 2;

                int casasDecimais2 = Util.getCasasDecimais(sql.getBigDecimal(""));

                // ajusta os campos do mapa antes de gerar o hash
                itemConteudo.put(Evento204207.IiIIiiiiiiIiiI(""), casasDecimais);
                itemConteudo.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), casasDecimais2);
                itemConteudo.put(Evento204207.IiIIiiiiiiIiiI(""), cpfCnpj);
                itemConteudo.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), data);
                itemConteudo.put(Evento204207.IiIIiiiiiiIiiI(""), campoTexto1);
                itemConteudo.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), campoTexto2);
                itemConteudo.put(Evento204207.IiIIiiiiiiIiiI(""), campoTexto3);
                itemConteudo.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), "");

                long hashNEW = HashPafEcf.getInstance().gerarHash(itemConteudo, campoTabela);

                // atualiza no banco
                upd(campoTabela, NotaFiscalItem.class, ultimoId, //
                    new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), casasDecimais),//
                    new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), casasDecimais2),//
                    new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), cpfCnpj),//
                    new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), data),//
                    new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), campoTexto1),//
                    new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), campoTexto2),//
                    new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), campoTexto3),//
                    new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), ""),//
                    new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), hashNEW));
                lidos++;
            }
            sql.close();
            if (lidos == 0)
                return;
            contador += lidos;
            logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + contador);
        }
    }

    /**
     * Salva os hashes dos registros E3.
     */
    private void registroE3()
    {
        String campoTabela = Evento204207.IiIIiiiiiiIiiI("");
        logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));

        long contador = 0;
        Long ultimoId = -1L;

        for (;;)
        {
            Sql sql = new Sql(getUSelectRegistroE3(ultimoId));
            sql.executaQuery();

            int lidos = 0;
            while (sql.next())
            {
                ultimoId = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));
                long hashNEW = HashPafEcf.getInstance().gerarHash(sql.getResultSet(), campoTabela);

                upd(campoTabela, RegistroE3Paf.class, ultimoId, //
                    new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), hashNEW)//
                );
                lidos++;
            }
            sql.close();
            if (lidos == 0)
                return;

            contador += lidos;
            logar(Evento204207.IiIIiiiiiiIiiI("") + contador);
        }
    }

    private void controle()
    {
        HashPafEcf.getInstance().gerarHashControle();
    }

    private USelect getUSelectProdutos(Long ultimoId)
    {
        USelect usql = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] {Evento204207.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] {Evento204207.IiIIiiiiiiIiiI("")}));
        usql.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        usql.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
        usql.setLimit(1000);
        return usql;
    }

    private USelect getUSelectSaldoEstoque(Long ultimoId)
    {
        USelect usql = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", "", new String[] {ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                new String[] {Evento204207.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
                new String[] {ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                new String[] {Evento204207.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
                new String[] {ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                new String[] {Evento204207.IiIIiiiiiiIiiI("")}));
        usql.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        usql.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
        usql.setLimit(1000);
        return usql;
    }
}

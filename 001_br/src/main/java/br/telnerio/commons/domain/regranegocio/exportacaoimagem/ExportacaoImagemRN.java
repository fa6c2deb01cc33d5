/*
 * Writes product images to files in a given directory. Two queries fill one map keyed by product
 * id. The first reads the product table and turns each non-null main image and icon into an entry;
 * the second reads the product image table for additional images with their stored type. Each map
 * entry is then written as one file per image, named from the first entry's EAN or code plus the
 * image type id.
 */
package br.telnerio.commons.domain.regranegocio.exportacaoimagem;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.domain.pojo.exportacaoimagem.ExportacaoImagem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoImagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExportacaoImagemRN extends AbstractRegraNegocioSimplificada {
    public void exportar(String caminho) {
        // Both queries fill this map. Entries from the first query come first in each product's
        // list, and that first entry later decides the base file name.
        Map<Long, List<ExportacaoImagem>> mapItens = new HashMap<>();

        // Busca imagens do PRODUTO
        {
            USelect select = new USelect(ProdutoRN.getInstance().getTabela())
                    .add(new ColunaSQL(""))
                    .add(new ColunaSQL(Agrupamento.IiIIiiiiiiIiiI("")))
                    .add(new ColunaSQL(InformacaoCFECanc.IiIIiiiiiiIiiI("")))
                    .add(new ColunaSQL(""))
                    .add(new ColunaSQL(Agrupamento.IiIIiiiiiiIiiI("")))
                    .add(new Condicao(Separador.ABRE_PARENTESIS))
                    .add(new Condicao(InformacaoCFECanc.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL)).add(new Condicao(OperadorLogico.OU))
                    .add(new Condicao(Agrupamento.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL))
                    .add(new Condicao(Separador.FECHA_PARENTESIS));

            // The query runs once here and is then read row by row with next() until it is
            // exhausted.
            Sql sql = new Sql(select, 150);
            sql.executaQuery();

            while (sql.next()) {
                Long idProduto = sql.getLong("");
                // getOrDefault together with putIfAbsent: a list already in the map is appended to
                // in place, while a fresh list is stored only on the product's first row.
                List<ExportacaoImagem> itens = mapItens.getOrDefault(idProduto, new ArrayList<>());

                byte[] imagem = sql.getBytes(InformacaoCFECanc.IiIIiiiiiiIiiI(""));
                byte[] icone = sql.getBytes(Agrupamento.IiIIiiiiiiIiiI(""));

                // One row can give up to two entries, a PADRAO for the image and an ICONE for the
                // icon, both with the same code.
                if (imagem != null) {
                    ExportacaoImagem exportacao = new ExportacaoImagem();
                    exportacao.setCodigo(sql.getString(""));
                    exportacao.setEan(sql.getString(InformacaoCFECanc.IiIIiiiiiiIiiI("")));
                    exportacao.setImagem(imagem);
                    exportacao.setTipo(TipoProdutoImagem.PADRAO);
                    itens.add(exportacao);
                }

                if (icone != null) {
                    ExportacaoImagem exportacao = new ExportacaoImagem();
                    exportacao.setCodigo(sql.getString(""));
                    exportacao.setEan(sql.getString(Agrupamento.IiIIiiiiiiIiiI("")));
                    exportacao.setImagem(icone);
                    exportacao.setTipo(TipoProdutoImagem.ICONE);
                    itens.add(exportacao);
                }

                mapItens.putIfAbsent(idProduto, itens);
            }

            sql.close();
        }

        // Busca imagens extras
        {
            // Extra images come ordered by the query's sort column and are appended after any main
            // image or icon of the same product.
            USelect select = new USelect(ProdutoImagemRN.getInstance().getTabela())
                    .add(new ColunaSQL(InformacaoCFECanc.IiIIiiiiiiIiiI("")))
                    .add(new ColunaSQL(Agrupamento.IiIIiiiiiiIiiI("")))
                    .add(new ColunaSQL(InformacaoCFECanc.IiIIiiiiiiIiiI("")))
                    .add(new ColunaSQL("", "", new String[] { Agrupamento.IiIIiiiiiiIiiI("") }))
                    .add(new ColunaSQL(InformacaoCFECanc.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""),
                            new String[] { InformacaoCFECanc.IiIIiiiiiiIiiI("") }))
                    .add(new Condicao(Agrupamento.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL))
                    .add(new Ordem(InformacaoCFECanc.IiIIiiiiiiIiiI("")));

            Sql sql = new Sql(select, 150);
            sql.executaQuery();

            while (sql.next()) {
                Long idProduto = sql.getLong(Agrupamento.IiIIiiiiiiIiiI(""));
                List<ExportacaoImagem> itens = mapItens.getOrDefault(idProduto, new ArrayList<>());

                ExportacaoImagem imagem = new ExportacaoImagem();
                imagem.setCodigo(sql.getString(""));
                imagem.setEan(sql.getString(InformacaoCFECanc.IiIIiiiiiiIiiI("")));
                imagem.setImagem(sql.getBytes(Agrupamento.IiIIiiiiiiIiiI("")));
                // The stored integer is mapped back to a TipoProdutoImagem by its id through
                // EnumUtils.
                imagem.setTipo((TipoProdutoImagem) EnumUtils.getPorId(TipoProdutoImagem.class, sql.getInt(InformacaoCFECanc.IiIIiiiiiiIiiI(""))));

                itens.add(imagem);
                mapItens.putIfAbsent(idProduto, itens);
            }

            sql.close();
        }

        // Exporta arquivos
        for (Map.Entry<Long, List<ExportacaoImagem>> entry : mapItens.entrySet()) {
            // The base name comes from the first entry: its EAN when non-empty, else its code.
            ExportacaoImagem primeiro = entry.getValue().get(0);
            String nomeBase = (!Util.stringNullOrEmpty(primeiro.getEan()) ? primeiro.getEan() : primeiro.getCodigo()) + "";

            for (ExportacaoImagem exportacaoImagem : entry.getValue()) {
                // The file name joins the base name, the type id and a fixed suffix; for example,
                // base 789 with type id 2 gives 7892 followed by the suffix.
                String nomeArquivo = nomeBase + exportacaoImagem.getTipo().getId() + Agrupamento.IiIIiiiiiiIiiI("");
                // Uses the image bytes when present and non-empty, otherwise the entry's icon
                // bytes.
                byte[] conteudo = exportacaoImagem.getImagem() != null && exportacaoImagem.getImagem().length > 0 ? exportacaoImagem.getImagem() : exportacaoImagem.getIcone();
                // Each file goes directly under caminho, joined with the platform's file
                // separator.
                Util.byteArray2File(conteudo, new File(caminho + File.separator + nomeArquivo));
            }
        }
    }
}

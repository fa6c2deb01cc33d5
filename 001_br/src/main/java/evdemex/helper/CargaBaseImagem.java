/*
 * Describes how image data is loaded into a base. Implementers supply carregarBytesImagem, which
 * reads from a result set for a given table. The default methods give the table names and, for
 * each table, which column holds an image path and which holds the image itself. Every name comes
 * from an IiIIiiiiiiIiiI("") call on one of two classes, evaluated again on each call to the
 * defaults.
 */
package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface CargaBaseImagem {

    /**
     * Receives the column names and the current table along with the result set; SQL and
     * user-message exceptions propagate to the caller.
     */
    void carregarBytesImagem(String[] colunas, ResultSet rs, String tabela, boolean exibeImagemProduto) throws SQLException, UnicoMensagemUsuarioException;

    /**
     * Builds a fresh mutable list of eight entries on each call, so a caller may change it without
     * affecting later calls; entries come back in the order they are added.
     */
    default List<String> tabelas() {
        final List<String> tabelas = new ArrayList<>();
        tabelas.add(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        tabelas.add(InformacoesDPS.IiIIiiiiiiIiiI(""));
        tabelas.add(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        tabelas.add(InformacoesDPS.IiIIiiiiiiIiiI(""));
        tabelas.add(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        tabelas.add(InformacoesDPS.IiIIiiiiiiIiiI(""));
        tabelas.add(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        tabelas.add(InformacoesDPS.IiIIiiiiiiIiiI(""));
        return tabelas;
    }

    /**
     * A HashMap keeps one value per key, so if two of these calls yield the same table name, the
     * later put replaces the earlier list; iteration order is not defined.
     */
    default Map<String, List<ImagemCarga>> getColunas() {
        final Map<String, List<ImagemCarga>> colunas = new HashMap<>();

        // Each value lists ImagemCarga pairs of path column and image column. A singletonList
        // value cannot be changed and an Arrays.asList value cannot grow, so a caller must copy a
        // list before adding columns.
        colunas.put(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Collections.singletonList(new ImagemCarga(InformacoesDPS.IiIIiiiiiiIiiI(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))));
        colunas.put(InformacoesDPS.IiIIiiiiiiIiiI(""), Collections.singletonList(new ImagemCarga(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""))));

        colunas.put(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            Collections.singletonList(new ImagemCarga(InformacoesDPS.IiIIiiiiiiIiiI(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))));
        colunas.put(InformacoesDPS.IiIIiiiiiiIiiI(""),
            Collections.singletonList(new ImagemCarga(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""))));

        colunas.put(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            Collections.singletonList(new ImagemCarga(InformacoesDPS.IiIIiiiiiiIiiI(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))));
        colunas.put(InformacoesDPS.IiIIiiiiiiIiiI(""),
            Arrays.asList(new ImagemCarga(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")),
                          new ImagemCarga(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""))));

        colunas.put(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            Collections.singletonList(new ImagemCarga(InformacoesDPS.IiIIiiiiiiIiiI(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))));
        // This table maps to four pairs, and the last one passes an empty path-column name,
        // leaving only an image column.
        colunas.put(InformacoesDPS.IiIIiiiiiiIiiI(""),
            Arrays.asList(new ImagemCarga(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")),
                          new ImagemCarga(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")),
                          new ImagemCarga(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")),
                          new ImagemCarga("", CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))));

        return colunas;
    }

    /**
     * Declared inside an interface, this class is implicitly public and static. It pairs one path
     * column with one image column, and with final fields and no setters it never changes after
     * construction.
     */
    class ImagemCarga {

        private final String campoCaminhoImagem;
        private final String campoImagem;

        public ImagemCarga(String campoCaminhoImagem, String campoImagem) {
            this.campoCaminhoImagem = campoCaminhoImagem;
            this.campoImagem = campoImagem;
        }

        public String getCampoImagem() {
            return campoImagem;
        }

        public String getCampoCaminhoImagem() {
            return campoCaminhoImagem;
        }
    }

}

/*
 * Builds and prints a stock-per-reseller report from the filters on the form panel. imprimir()
 * reads the optional filters and builds a USelect. For each filter that is set, it adds a join and
 * a condition. Each result row becomes a LicencaEstoque, and the rows are grouped by reseller. A
 * UViewer then writes the active parameters and a title. After that it writes one block per
 * reseller, in key order, with product rows sorted by product. The preview window opens unless the
 * output mode is 4.
 */
package br.telnerio.desktop.modulo.telnerio.relatorios;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.ShortCutUtil;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Report window typed to EstoqueRevendaRelatorioView, whose lazily built components supply every
 * filter value read during printing.
 */
public class EstoqueRevendaRelatorio extends JanelaRelatorio<EstoqueRevendaRelatorioView> {

    /**
     * Installs a fresh view as the form panel; imprimir depends on it being set, since all filter
     * reads go through getFormPanel().
     */
    public EstoqueRevendaRelatorio() {
        super(null, CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        setFormPanel(new EstoqueRevendaRelatorioView());
    }

    @Override
    protected void imprimir() throws UnicoMensagemUsuarioException {
        Long idRevenda = getFormPanel().getTxtRevenda().getValor();
        Long idEstado = getFormPanel().getComboEstado().getValorLong();
        Long idGerente = getFormPanel().getTxtGerente().getValor();
        // Empty means no product filter; the list is used directly, so the component must return a
        // non-null list.
        List<Long> listaIdSelecionado = getFormPanel().getComboLicencas().getListaIdSelecionado();
        boolean visualizarZero = getFormPanel().getChkVisualizarLicencaEstoqueZero().isSelected();

        USelect query = new USelect(ShortCutUtil.IIiiIiiiiIIii(""));

        query.add(new ColunaSQL(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
        query.add(new ColunaSQL(ShortCutUtil.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii("")));
        query.add(new ColunaSQL(""));

        // Each filter adds its Referencia before the matching Condicao, so the joined table is
        // present only when its condition needs it.
        if(idRevenda != null) {
            query.add(new Referencia(CompatibilidadeMacOs.IIiiIiiiiIIii("")));
            query.add(new Condicao(ShortCutUtil.IIiiIiiiiIIii(""), Operador.IGUAL, idRevenda));
        }

        if(idEstado != null) {
            query.add(new Referencia(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
            query.add(new Condicao(ShortCutUtil.IIiiIiiiiIIii(""), Operador.IGUAL, idEstado));
        }

        if(idGerente != null) {
            query.add(new Referencia(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
            query.add(new Condicao(ShortCutUtil.IIiiIiiiiIIii(""), Operador.IGUAL, idGerente));
        }

        if(!listaIdSelecionado.isEmpty()) {
            query.add(new Referencia(CompatibilidadeMacOs.IIiiIiiiiIIii("")));
            // The selected ids are copied into a Long array for CONTIDO_EM; three ticked products
            // give an array of length 3 and an IN-style match on those ids.
            query.add(new Condicao(ShortCutUtil.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, listaIdSelecionado.toArray(new Long[listaIdSelecionado.size()])));
        }

        // With the checkbox unticked, only rows whose quantity is greater than zero are kept, so
        // zero and negative stock are dropped.
        if(!visualizarZero) {
            query.add(new Condicao("", Operador.MAIOR_QUE, BigDecimal.ZERO));
        }

        // Each result row is mapped by the lambda into a new LicencaEstoque holding the reseller
        // name, the product name and the quantity.
        List<LicencaEstoque> listaEstoques = new Sql(query).executaQuery(sql -> {
            LicencaEstoque licencaEstoque = new LicencaEstoque();
            licencaEstoque.setRevenda(sql.getString(CompatibilidadeMacOs.IIiiIiiiiIIii("")));
            licencaEstoque.setProduto(sql.getString(ShortCutUtil.IIiiIiiiiIIii("")));
            licencaEstoque.setQuantidade(sql.getBigDecimal(""));

            return licencaEstoque;
        });
        // groupingBy gives no key order, which is why the output loop sorts the entries; a row
        // with a null reseller name would make the collector throw NullPointerException.
        Map<String, List<LicencaEstoque>> revendasLicencas = listaEstoques.stream().collect(Collectors.groupingBy(LicencaEstoque::getRevenda));
        
        // The two widths, 60 and 40, match the two columns written per row: product and quantity.
        UViewer viewer = new UViewer(true, CompatibilidadeMacOs.IIiiIiiiiIIii(""), getSaida(), getDelimitador(), new int[]{60, 40});
        viewer.inicioRelatorio();

        // Each filter is echoed as a report parameter only when set; getOrDefault prints an empty
        // string if the lookup lacks the requested field.
        if(idRevenda != null) {
            String revenda = (String) EntidadeRN.getInstance().buscarValoresPorID(idRevenda, ShortCutUtil.IIiiIiiiiIIii("")).getOrDefault(CompatibilidadeMacOs.IIiiIiiiiIIii(""), "");
            viewer.escreveParametro(ShortCutUtil.IIiiIiiiiIIii(""), revenda);
        }
        if(idEstado != null) {
            String estado = (String) EstadoRN.getInstance().buscarValoresPorID(idEstado, CompatibilidadeMacOs.IIiiIiiiiIIii("")).getOrDefault(ShortCutUtil.IIiiIiiiiIIii(""), "");
            viewer.escreveParametro(CompatibilidadeMacOs.IIiiIiiiiIIii(""), estado);
        }
        if(idGerente != null) {
            String gerente = (String) EntidadeRN.getInstance().buscarValoresPorID(idGerente, ShortCutUtil.IIiiIiiiiIIii("")).getOrDefault(CompatibilidadeMacOs.IIiiIiiiiIIii(""), "");
            viewer.escreveParametro(ShortCutUtil.IIiiIiiiiIIii(""), gerente);
        }
        // The zero-stock flag is always printed, with one of two texts depending on the checkbox.
        viewer.escreveParametro(CompatibilidadeMacOs.IIiiIiiiiIIii(""), visualizarZero ? ShortCutUtil.IIiiIiiiiIIii("") : CompatibilidadeMacOs.IIiiIiiiiIIii(""));

        viewer.saltaLinha();

        viewer.inicioTitulo();
        viewer.escreveTitulo(ShortCutUtil.IIiiIiiiiIIii(""), false);
        viewer.escreveTitulo(CompatibilidadeMacOs.IIiiIiiiiIIii(""), true);
        viewer.fimTitulo();

        // Entries are sorted by reseller name in natural String order, and forEachOrdered keeps
        // that order when writing.
        revendasLicencas.entrySet().stream()
            .sorted(Map.Entry.comparingByKey())
            .forEachOrdered(revendaLicencas -> {
                viewer.escreveTexto(ShortCutUtil.IIiiIiiiiIIii("") + revendaLicencas.getKey());
                // Sorts each reseller's list in place by product name; a null product name would
                // throw inside Comparator.comparing.
                revendaLicencas.getValue().sort(Comparator.comparing(LicencaEstoque::getProduto));
                for (LicencaEstoque licenca : revendaLicencas.getValue()) {
                    viewer.inicioLinha();
                    viewer.escreveColuna(licenca.getProduto());
                    // The quantity is floored to a whole number, so 2.7 prints as 2 and -0.5 as
                    // -1; a null quantity would throw here.
                    viewer.escreveColuna(licenca.getQuantidade().setScale(0, BigDecimal.ROUND_FLOOR));
                    viewer.fimLinha();
                }
                viewer.saltaLinha();
            });

        viewer.fimRelatorio();
        // Output mode 4 skips the preview window; every other mode hands the finished output to
        // JanelaRelatorio2.
        if (getSaida() != 4) {
            JanelaRelatorio2.visualizar(viewer.getRemessa());
        }
    }

    /**
     * Plain mutable holder for one query row; instances live only inside imprimir.
     */
    static class LicencaEstoque {
        private String revenda;
        private String produto;
        private BigDecimal quantidade;

        public String getRevenda() {
            return revenda;
        }

        public void setRevenda(String revenda) {
            this.revenda = revenda;
        }

        public String getProduto() {
            return produto;
        }

        public void setProduto(String produto) {
            this.produto = produto;
        }

        public BigDecimal getQuantidade() {
            return quantidade;
        }

        public void setQuantidade(BigDecimal quantidade) {
            this.quantidade = quantidade;
        }
    }
}

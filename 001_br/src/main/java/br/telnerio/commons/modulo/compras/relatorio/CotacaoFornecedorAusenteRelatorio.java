/*
 * Builds a report listing the suppliers of one quotation who entered no price at all. getRelatorio
 * first collects the rows through getDados, then opens a UViewer with four columns, writes a
 * heading line, the column titles and one line per supplier, and returns the viewer's Remessa. The
 * fields rel and listaDados are instance state that each call replaces, and escreveTitulo and
 * escreveLinhas read them, so these two only work after getRelatorio has set both fields.
 */
package br.telnerio.commons.modulo.compras.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompraAprovacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.compras.regranegocio.ProdutoCotacaoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CotacaoFornecedorAusenteRelatorio extends AbstractRelatorio {

    /**
     * Set on every getRelatorio call and used by the private writers; it is null until the first
     * call.
     */
    UViewer rel;

    List<Dados> listaDados = new ArrayList<>();

    public Remessa getRelatorio(
            Sessao sessao,
            SaidaRelatorio saida,
            Long idCotacao,
            String titulo
    ) throws UnicoMensagemUsuarioException {

        // The data must be loaded before the viewer opens, because escreveLinhas later walks this
        // list.
        listaDados = this.getDados(sessao, idCotacao);

        // Holds one width per column, in the order escreveLinhas writes them: code, name, CNPJ,
        // state.
        int larguraColunas[] = {
            15, 30, 15, 15
        };

        rel = new UViewer(saida, DRECustosOperacionais.IiIIiiiiiiIiiI(""), larguraColunas);
        rel.inicioRelatorio();
        // The heading is the text returned by the helper followed by the caller's title. Inserting
        // at offset 3 ^ 3, which is zero, on an empty builder is the same as appending.
        rel.escreveTextoSemFundo(new StringBuilder().insert(3 ^ 3, TcPedidoCancelamento2.IiIIiiiiiiIiiI("")).append(titulo).toString());
        this.escreveTitulo();
        this.escreveLinhas();
        rel.fimRelatorio();

        return rel.getRemessa();
    }

    private void escreveTitulo() {
        rel.inicioTitulo();
        // Writes four titles, one for each of the four widths in larguraColunas. Each carries a
        // boolean flag that UViewer.escreveTitulo interprets.
        rel.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), (2 & 5) != 0);
        rel.escreveTitulo(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), (3 ^ 3) != 0);
        rel.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), (3 ^ 3) != 0);
        rel.escreveTitulo(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), (3 >> 2) != 0);
        rel.fimTitulo();
    }

    private void escreveLinhas() {

        // Writes one line per row, with columns in the same order as the titles. An empty list
        // gives a report with only the heading and the titles.
        for (Dados dados : listaDados) {

            rel.inicioLinha();
            rel.escreveColuna(dados.getCodigoFornecedor());
            rel.escreveColuna(dados.getNomeFornecedor());
            rel.escreveColuna(dados.getCnpj());
            rel.escreveColuna(dados.getEstadoFornecedor());
            rel.fimLinha();

        }

    }

    private List<Dados> getDados(Sessao sessao, Long idCotacao) {

        List<Dados> listaRetorno = new ArrayList<>();
        Map<Long, String> mapCnpj = new HashMap<>();

        // Loads the approval rows of the quotation. Several rows can belong to the same supplier,
        // one per quoted item.
        List<CotacaoCompraAprovacao> listaCotacaoCompraAprovacoes = ProdutoCotacaoRN.getInstance()
                .carregaCotacoesParaAprovacao(sessao, idCotacao, (5 >> 3) != 0, -(-1) != 0, null);

        for (CotacaoCompraAprovacao aprovacao : listaCotacaoCompraAprovacoes) {

            // For each row this scans the whole list again, counting that supplier's rows whose
            // net price passes Util.bigDecimalNullOrZero as false. The cost grows with the square
            // of the row count. Example: supplier A with prices null and 0 gets a count of 0,
            // while supplier B with one row at 10.00 gets 1.
            long quantidadePrecoPreenchido = listaCotacaoCompraAprovacoes.stream().filter(
                    x -> x.getIdFornecedor().equals(aprovacao.getIdFornecedor())
                    && !Util.bigDecimalNullOrZero(x.getPrecoLiquido())).count();

            // only suppliers that filled in no price are listed
            if (quantidadePrecoPreenchido > (3 ^ 3)) {
                continue;
            }

            // Caches the CNPJ per supplier id so each supplier is looked up once. A cached empty
            // value counts as missing, so an empty lookup result is fetched again for every row of
            // that supplier.
            String cnpj = mapCnpj.getOrDefault(aprovacao.getIdFornecedor(), "");

            if (Util.stringNullOrEmpty(cnpj)) {
                // Calls toString() on the lookup result, so a null return from buscarValorPorID
                // throws NullPointerException here.
                cnpj = EntidadeRN.getInstance().buscarValorPorID(
                        aprovacao.getIdFornecedor(),
                        DRECustosOperacionais.IiIIiiiiiiIiiI("")
                ).toString();
                mapCnpj.put(aprovacao.getIdFornecedor(), cnpj);
            }

            // Only the first qualifying row of a supplier creates an entry, and its code, name and
            // state are the ones shown. The list keeps the order in which suppliers first appear.
            boolean conter = listaRetorno.stream().noneMatch(
                    dados -> dados.getIdFornecedor().equals(aprovacao.getIdFornecedor()));

            if (conter) {
                Dados dados = new Dados();
                dados.setIdFornecedor(aprovacao.getIdFornecedor());
                dados.setCodigoFornecedor(aprovacao.getCodigoFornecedor());
                dados.setNomeFornecedor(aprovacao.getNomeFornecedor());
                dados.setCnpj(cnpj);
                dados.setEstadoFornecedor(aprovacao.getEstadoFornecedor());

                listaRetorno.add(dados);
            }

        }

        return listaRetorno;
    }

    /**
     * Holds one output row per supplier. getDados never fills nomeVendedor, so it stays null in
     * this report.
     */
    public static class Dados {

        private Long idFornecedor;
        private String codigoFornecedor;
        private String nomeFornecedor;
        private String nomeVendedor;
        private String cnpj;
        private String estadoFornecedor;

        public Long getIdFornecedor() {
            return idFornecedor;
        }

        public void setIdFornecedor(Long idFornecedor) {
            this.idFornecedor = idFornecedor;
        }

        public String getCodigoFornecedor() {
            return codigoFornecedor;
        }

        public void setCodigoFornecedor(String codigoFornecedor) {
            this.codigoFornecedor = codigoFornecedor;
        }

        public String getNomeFornecedor() {
            return nomeFornecedor;
        }

        public void setNomeFornecedor(String nomeFornecedor) {
            this.nomeFornecedor = nomeFornecedor;
        }

        public String getCnpj() {
            return cnpj;
        }

        public void setCnpj(String cnpj) {
            this.cnpj = cnpj;
        }

        public String getNomeVendedor() {
            return nomeVendedor;
        }

        public void setNomeVendedor(String nomeVendedor) {
            this.nomeVendedor = nomeVendedor;
        }

        public String getEstadoFornecedor() {
            return estadoFornecedor;
        }

        public void setEstadoFornecedor(String estadoFornecedor) {
            this.estadoFornecedor = estadoFornecedor;
        }
    }

}
